/*
 * Holds five values that Gson binds to the JSON keys isBlocked, isEwallet, isTrusted, label and
 * status, with plain getters and setters for each. The three flags are boxed Booleans, so each
 * stays null when its key is missing instead of falling back to false.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class PaymentHub {
    @SerializedName("isBlocked")
    private Boolean isBlocked;
    @SerializedName("isEwallet")
    private Boolean isEwallet;
    @SerializedName("isTrusted")
    private Boolean isTrusted;
    @SerializedName("label")
    private String label;
    @SerializedName("status")
    private String status;

    /**
     * Accessor names drop the is prefix of the field and JSON key, so getBlocked reads isBlocked;
     * callers must check for null before unboxing any of the three flags.
     */
    public Boolean getBlocked() {
        return isBlocked;
    }

    public Boolean getEwallet() {
        return isEwallet;
    }

    public String getLabel() {
        return label;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getTrusted() {
        return isTrusted;
    }

    public void setBlocked(Boolean blocked) {
        isBlocked = blocked;
    }

    public void setEwallet(Boolean ewallet) {
        isEwallet = ewallet;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrusted(Boolean trusted) {
        isTrusted = trusted;
    }
}
