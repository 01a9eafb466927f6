/*
 * Reports payment availability as boxed Boolean flags for credit card, PayPal and CIE, plus a
 * PayPal ineligibility flag and a NightBox flag. Each flag is read from the JSON key of the same
 * name. A flag can be true, false or null, where null means no value was given. The no-arg
 * constructor leaves all five null; the five-argument constructor sets them in one call.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodDto extends AtgAdapterDto {

    @SerializedName("creditCardPaymentAvailable")
    private Boolean creditCardPaymentAvailable;

    @SerializedName("paypalPaymentAvailable")
    private Boolean paypalPaymentAvailable;

    @SerializedName("ciePaymentAvailable")
    private Boolean ciePaymentAvailable;

    @SerializedName("notEligibleForPaypal")
    private Boolean notEligibleForPaypal;

    @SerializedName("nightBoxActive")
    private Boolean nightBoxActive;

    /**
     * Leaves all five flags null, the same state field defaults would give. Every getter therefore
     * returns null until a setter or deserialization assigns a value.
     */
    public PaymentMethodDto() {
        this.creditCardPaymentAvailable = null;
        this.paypalPaymentAvailable = null;
        this.ciePaymentAvailable = null;
        this.notEligibleForPaypal = null;
        this.nightBoxActive = null;
    }



    /**
     * These getters return the boxed value. Testing with Boolean.TRUE.equals avoids an unboxing
     * NullPointerException when a flag is null.
     */
    public Boolean getCiePaymentAvailable() {
        return ciePaymentAvailable;
    }

    public Boolean getCreditCardPaymentAvailable() {
        return creditCardPaymentAvailable;
    }

    public Boolean getNightBoxActive() {
        return nightBoxActive;
    }

    public Boolean getNotEligibleForPaypal() {
        return notEligibleForPaypal;
    }

    public Boolean getPaypalPaymentAvailable() {
        return paypalPaymentAvailable;
    }

    public void setCiePaymentAvailable(Boolean ciePaymentAvailable) {
        this.ciePaymentAvailable = ciePaymentAvailable;
    }

    public void setCreditCardPaymentAvailable(Boolean creditCardPaymentAvailable) {
        this.creditCardPaymentAvailable = creditCardPaymentAvailable;
    }

    public void setNightBoxActive(Boolean nightBoxActive) {
        this.nightBoxActive = nightBoxActive;
    }

    public void setNotEligibleForPaypal(Boolean notEligibleForPaypal) {
        this.notEligibleForPaypal = notEligibleForPaypal;
    }

    public void setPaypalPaymentAvailable(Boolean paypalPaymentAvailable) {
        this.paypalPaymentAvailable = paypalPaymentAvailable;
    }

    @Override
    public String toString() {
        // Labels the output PaymentMethodsAvailability instead of the class name, and prints any
        // unset flag as the text null.
        return "PaymentMethodsAvailability [creditCardPaymentAvailable=" + creditCardPaymentAvailable + ", paypalPaymentAvailable=" + paypalPaymentAvailable + ", ciePaymentAvailable=" + ciePaymentAvailable + ", notEligibleForPaypal=" + notEligibleForPaypal + ", nightBoxActive=" + nightBoxActive + "]";
    }

    /**
     * Takes the flags in declaration order: credit card, PayPal, CIE, PayPal ineligibility,
     * NightBox. All are Boolean, so swapped arguments still compile and silently set the wrong
     * flags.
     */
    public PaymentMethodDto(Boolean creditCardPaymentAvailable, Boolean paypalPaymentAvailable, Boolean ciePaymentAvailable, Boolean notEligibleForPaypal, Boolean nightBoxActive) {
        this.creditCardPaymentAvailable = creditCardPaymentAvailable;
        this.paypalPaymentAvailable = paypalPaymentAvailable;
        this.ciePaymentAvailable = ciePaymentAvailable;
        this.notEligibleForPaypal = notEligibleForPaypal;
        this.nightBoxActive = nightBoxActive;

    }

}
