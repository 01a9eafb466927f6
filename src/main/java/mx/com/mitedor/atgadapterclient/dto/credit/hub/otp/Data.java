/*
 * Holds five values of a single otp result as plain fields with public getters and setters and no
 * logic; GenerateOtpDto carries one instance in its data field.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.hub.otp;

public class Data {
    private String customerId;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when never set; unboxing a null
     * into a boolean throws NullPointerException.
     */
    private Boolean generated;
    private String identifier;
    private String type;
    private Boolean validated;

    public String getCustomerId() {
        return customerId;
    }

    public Boolean getGenerated() {
        return generated;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public Boolean getValidated() {
        return validated;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setGenerated(Boolean generated) {
        this.generated = generated;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidated(Boolean validated) {
        this.validated = validated;
    }
}
