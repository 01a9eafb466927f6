/*
 * Digital-wallet data for a payment: an account-number string and a boxed Double promotion amount
 * that may be null.
 */
package com.mitedor.apigeeshoppings.dto.getDetails;

public class DetailsPaymentDigitalWallet {
    private String dwAccountNumber;
    private Double promotionAmount;

    public String getDwAccountNumber() {
        return dwAccountNumber;
    }

    public Double getPromotionAmount() {
        return promotionAmount;
    }
}
