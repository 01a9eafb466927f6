package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import util.u5.c;

/**
 * Every field is a String, so dates, months, years and the status are kept as text with no format
 * or range check. A value of "13" is accepted as an expirationMonth.
 */
public class PaymentDetail{
    @c("cieExpiryDate")
    private String cieExpiryDate;
    @c("creditCardNumber")
    private String creditCardNumber;
    @c("creditCardType")
    private String creditCardType;
    @c("Estatus")
    private String Estatus;
    @c("expirationMonth")
    private String expirationMonth;
    @c("expirationYear")
    private String expirationYear;
    @c("payPalCancelation")
    private String payPalCancelation;
    /**
     * This is held as free text rather than as PaymentMethod, so it can carry values outside that
     * enum. Compare it against PaymentMethod.toString(), not name().
     */
    @c("paymentMethod")
    private String paymentMethod;
    @c("purchaseDate")
    private String purchaseDate;


    @c("cieExpiryDate")
    public String getCieExpiryDate() {
        return cieExpiryDate;
    }
    @c("creditCardNumber")
    public String getCreditCardNumber() {
        return creditCardNumber;
    }
    @c("creditCardType")
    public String getCreditCardType() {
        return creditCardType;
    }
    @c("Estatus")
    public String getEstatus() {
        return Estatus;
    }
    @c("expirationMonth")
    public String getExpirationMonth() {
        return expirationMonth;
    }
    @c("expirationYear")
    public String getExpirationYear() {
        return expirationYear;
    }
    @c("payPalCancelation")
    public String getPayPalCancelation() {
        return payPalCancelation;
    }
    @c("paymentMethod")
    public String getPaymentMethod() {
        return paymentMethod;
    }
    @c("purchaseDate")
    public String getPurchaseDate() {
        return purchaseDate;
    }
    @c("cieExpiryDate")
    public void setCieExpiryDate(String cieExpiryDate) {
        this.cieExpiryDate = cieExpiryDate;
    }
    @c("creditCardNumber")
    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }
    @c("creditCardType")
    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }
    @c("Estatus")
    public void setEstatus(String estatus) {
        // The field name starts with a capital letter and the parameter does not, so the
        // assignment reaches the field without this.
        Estatus = estatus;
    }
    @c("expirationMonth")
    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }
    @c("expirationYear")
    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }
    @c("payPalCancelation")
    public void setPayPalCancelation(String payPalCancelation) {
        this.payPalCancelation = payPalCancelation;
    }
    @c("paymentMethod")
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
    @c("purchaseDate")
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * toString() returns the text form, which differs from name(). CIE gives "CIEBancomer" and
     * CREDIT_CARD gives "creditCard", and equals() against these strings is case-sensitive.
     */
    public enum PaymentMethod {
        CREDIT_CARD("creditCard"),
        PAYPAL("paypal"),
        EFECTIVO("efectivo"),
        CIE("CIEBancomer");

        private final String paymentMethodName;

        PaymentMethod(String paymentMethodName) {
            this.paymentMethodName = paymentMethodName;
        }

        @Override
        public String toString() {
            return paymentMethodName;
        }
    }

    /**
     * This follows the same rule as PaymentMethod: SYSTEM.toString() is "system" while
     * SYSTEM.name() is "SYSTEM".
     */
    public enum PayPalCancelation {
        SYSTEM("system"),
        NIGHTBOX("nightbox");

        private final String cancelationName;

        PayPalCancelation(String cancelationName) {
            this.cancelationName = cancelationName;
        }

        @Override
        public String toString() {
            return cancelationName;
        }
    }

}
