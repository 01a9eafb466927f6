/*
 * Describes one payment used on a confirmed order as Gson-bound string fields with plain
 * accessors, plus two enums giving text values for payment method and PayPal cancellation. Every
 * field, including dates and the expiry month and year, is kept as the raw string from the JSON,
 * so no parsing or validation happens here. The fields are typed as String rather than as the
 * enums, and the enums' toString values are the strings that can be compared with them.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import com.google.gson.annotations.SerializedName;

public class PaymentDetail{
    @SerializedName("cieExpiryDate")
    private String cieExpiryDate;
    @SerializedName("creditCardNumber")
    private String creditCardNumber;
    @SerializedName("creditCardType")
    private String creditCardType;
    /**
     * The JSON key is the capitalized Estatus, and Gson matches keys case-sensitively, so a
     * lowercase estatus key would leave this field null.
     */
    @SerializedName("Estatus")
    private String Estatus;
    /**
     * Month and year arrive as separate strings; leading zeros and two-digit years are kept
     * exactly as sent.
     */
    @SerializedName("expirationMonth")
    private String expirationMonth;
    @SerializedName("expirationYear")
    private String expirationYear;
    @SerializedName("payPalCancelation")
    private String payPalCancelation;
    @SerializedName("paymentMethod")
    private String paymentMethod;
    @SerializedName("purchaseDate")
    private String purchaseDate;


    @SerializedName("cieExpiryDate")
    public String getCieExpiryDate() {
        return cieExpiryDate;
    }
    @SerializedName("creditCardNumber")
    public String getCreditCardNumber() {
        return creditCardNumber;
    }
    @SerializedName("creditCardType")
    public String getCreditCardType() {
        return creditCardType;
    }
    @SerializedName("Estatus")
    public String getEstatus() {
        return Estatus;
    }
    @SerializedName("expirationMonth")
    public String getExpirationMonth() {
        return expirationMonth;
    }
    @SerializedName("expirationYear")
    public String getExpirationYear() {
        return expirationYear;
    }
    @SerializedName("payPalCancelation")
    public String getPayPalCancelation() {
        return payPalCancelation;
    }
    @SerializedName("paymentMethod")
    public String getPaymentMethod() {
        return paymentMethod;
    }
    @SerializedName("purchaseDate")
    public String getPurchaseDate() {
        return purchaseDate;
    }
    @SerializedName("cieExpiryDate")
    public void setCieExpiryDate(String cieExpiryDate) {
        this.cieExpiryDate = cieExpiryDate;
    }
    @SerializedName("creditCardNumber")
    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }
    @SerializedName("creditCardType")
    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }
    @SerializedName("Estatus")
    public void setEstatus(String estatus) {
        Estatus = estatus;
    }
    @SerializedName("expirationMonth")
    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }
    @SerializedName("expirationYear")
    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }
    @SerializedName("payPalCancelation")
    public void setPayPalCancelation(String payPalCancelation) {
        this.payPalCancelation = payPalCancelation;
    }
    @SerializedName("paymentMethod")
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
    @SerializedName("purchaseDate")
    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * toString returns the wire text rather than the constant name. For example, CIE.toString()
     * gives CIEBancomer and CREDIT_CARD.toString() gives creditCard. Comparisons with the
     * paymentMethod string must therefore use toString, and they are case-sensitive.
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
     * Same pattern as PaymentMethod: SYSTEM prints as system and NIGHTBOX as nightbox. name()
     * still returns the uppercase constant, so turning such a string back into a constant means
     * matching on toString, not calling valueOf.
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
