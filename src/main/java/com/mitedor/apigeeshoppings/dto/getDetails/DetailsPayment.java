/*
 * One payment on an order: an authorized amount, a type string, a charge number, and one nested
 * object for each payment method (card, digital wallet, OpenPay, PayPal). Nothing here decides
 * which nested object is present, so callers should null-check each one.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

public class DetailsPayment {

    /**
     * A Float, while order and item amounts are Double; mixing them widens the float, so 0.1f
     * becomes 0.10000000149011612.
     */
    private Float authorizedAmount;
    private DetailsPaymentCard cardPayment;
    private String chargeNumber;
    private DetailsPaymentDigitalWallet digitalWallet;
    private DetailsPaymentOpenPay openPayPayment;
    private DetailsPaymentPaypal payPal;
    private String paymentType;

    public Float getAuthorizedAmount() {
        return authorizedAmount;
    }

    public DetailsPaymentCard getCardPayment() {
        return cardPayment;
    }

    public String getChargeNumber() {
        return chargeNumber;
    }

    public DetailsPaymentDigitalWallet getDigitalWallet() {
        return digitalWallet;
    }

    public DetailsPaymentOpenPay getOpenPayPayment() {
        return openPayPayment;
    }

    public DetailsPaymentPaypal getPayPal() {
        return payPal;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
