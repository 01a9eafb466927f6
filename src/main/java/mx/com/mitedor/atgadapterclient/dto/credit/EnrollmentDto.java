/*
 * Carries the values of an enrollment exchange: a cellphone, two registration codes, a pin and a
 * token, added to the fields inherited from AtgAdapterDto. It is Serializable, so it can be
 * written with Java serialization, and every field declared here is a String.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import java.io.Serializable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class EnrollmentDto extends AtgAdapterDto implements Serializable {

    private String cellphone;
    private String partialRegistrationCode;
    /**
     * Kept as a String, so any leading zeros in the pin are preserved.
     */
    private String pin;
    private String registrationCode;
    private String token;

    public String getCellphone() {
        return cellphone;
    }

    public String getPartialRegistrationCode() {
        return partialRegistrationCode;
    }

    public String getPin() {
        return pin;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public String getToken() {
        return token;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setPartialRegistrationCode(String partialRegistrationCode) {
        this.partialRegistrationCode = partialRegistrationCode;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
