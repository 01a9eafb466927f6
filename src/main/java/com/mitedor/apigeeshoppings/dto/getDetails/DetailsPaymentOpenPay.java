/*
 * OpenPay data for a payment, reached through DetailsPayment.getOpenPayPayment. All five values
 * are plain Strings, including the expiry date and time, so a caller must parse that text before
 * comparing it with a time.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

public class DetailsPaymentOpenPay {
    private String estatus;
    private String openPayExiryMessage;
    private String openPayExpiryDateAndTim;
    private String openPayReference;
    private String paymentMethod;

    public String getEstatus() {
        return estatus;
    }

    public String getOpenPayExiryMessage() {
        return openPayExiryMessage;
    }

    public String getOpenPayExpiryDateAndTim() {
        return openPayExpiryDateAndTim;
    }

    public String getOpenPayReference() {
        return openPayReference;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
