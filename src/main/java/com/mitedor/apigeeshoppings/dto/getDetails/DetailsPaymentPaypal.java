/*
 * PayPal data for a payment, made of two folio strings and reached through
 * DetailsPayment.getPayPal.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

public class DetailsPaymentPaypal {
    private String folioPago;
    private String folioPaypal;

    public String getFolioPago() {
        return folioPago;
    }

    public String getFolioPaypal() {
        return folioPaypal;
    }
}
