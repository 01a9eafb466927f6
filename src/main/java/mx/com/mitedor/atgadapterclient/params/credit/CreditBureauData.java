/*
 * Answers about existing credit (personal, house, car) plus card digits, used as one part of
 * CreditCardRequestData. The all-arguments constructor sets every field at once. The no-argument
 * one leaves all four null for later setters, and toString prints the lot.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

public class CreditBureauData {

    /**
     * Boolean wrappers let "not answered" (null) be told apart from an explicit false, which
     * primitive booleans could not express.
     */
    private Boolean ownsPersonalCredit;

    private Boolean ownsHouseCredit;

    private Boolean ownsCarCredit;

    /**
     * Stored as text, so digits with leading zeros such as "0042" keep those zeros.
     */
    private String creditCardDigits;

    public CreditBureauData(Boolean ownsPersonalCredit, Boolean ownsHouseCredit, Boolean ownsCarCredit, String creditCardDigits) {
        this.ownsPersonalCredit = ownsPersonalCredit;
        this.ownsHouseCredit = ownsHouseCredit;
        this.ownsCarCredit = ownsCarCredit;
        this.creditCardDigits = creditCardDigits;
    }

    /**
     * Every field is explicitly null, which matches the defaults Java would give these reference
     * types anyway.
     */
    public CreditBureauData() {
        ownsPersonalCredit = null;
        ownsHouseCredit = null;
        ownsCarCredit = null;
        creditCardDigits = null;
    }

    public String getCreditCardDigits() {
        return creditCardDigits;
    }

    public Boolean getOwnsCarCredit() {
        return ownsCarCredit;
    }

    public Boolean getOwnsHouseCredit() {
        return ownsHouseCredit;
    }

    public Boolean getOwnsPersonalCredit() {
        return ownsPersonalCredit;
    }

    public void setCreditCardDigits(String creditCardDigits) {
        this.creditCardDigits = creditCardDigits;
    }

    public void setOwnsCarCredit(Boolean ownsCarCredit) {
        this.ownsCarCredit = ownsCarCredit;
    }

    public void setOwnsHouseCredit(Boolean ownsHouseCredit) {
        this.ownsHouseCredit = ownsHouseCredit;
    }

    public void setOwnsPersonalCredit(Boolean ownsPersonalCredit) {
        this.ownsPersonalCredit = ownsPersonalCredit;
    }

    @Override
    public String toString() {
        // For (true, false, null, "0042") this returns CreditBureauData{ownsPersonalCredit=true,
        // ownsHouseCredit=false, ownsCarCredit=null, creditCardDigits='0042'}.
        return "CreditBureauData{" +
                "ownsPersonalCredit=" + ownsPersonalCredit +
                ", ownsHouseCredit=" + ownsHouseCredit +
                ", ownsCarCredit=" + ownsCarCredit +
                ", creditCardDigits='" + creditCardDigits + '\'' +
                '}';
    }

}
