/*
 * Plain holder for a card's block state and contact details, filled through setters or its public
 * fields and read back through getters.
 */
package mx.com.mitedor.atgadapterclient.params.ruc.card;

public class DataCardOtp {

    public String blockedType;
    public String email;
    /**
     * The blocked status is kept as a String rather than a boolean, so callers compare its text
     * instead of testing it directly.
     */
    public String isBlocked;
    public String phone;

    public String getBlockedType() {
        return blockedType;
    }

    public String getEmail() {
        return email;
    }

    public String getIsBlocked() {
        return isBlocked;
    }

    public String getPhone() { return phone; }

    public void setBlockedType(String blockedType) {
        this.blockedType = blockedType;
    }

    public void setEmail(String email) { this.email = email; }

    public void setIsBlocked(String isBlocked) { this.isBlocked = isBlocked; }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
