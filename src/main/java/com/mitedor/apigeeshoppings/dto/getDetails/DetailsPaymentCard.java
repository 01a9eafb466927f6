/*
 * Card data for a payment, stored as three strings: suffix, type and type id. It is reached
 * through DetailsPayment.getCardPayment.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

public class DetailsPaymentCard {
    private String cardSuffix;
    private String cardType;
    private String cardTypeId;


    public String getCardSuffix() {
        return cardSuffix;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }


}
