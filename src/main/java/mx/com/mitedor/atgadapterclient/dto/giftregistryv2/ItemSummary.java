/*
 * Holds totals for purchased registry items: the amounts eligible and not eligible for bonus, the
 * bonus amount, the total purchased amount and an item count. It implements Serializable rather
 * than Parcelable, so it travels through Java serialization, for example in a Bundle via
 * putSerializable.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.io.Serializable;

public class ItemSummary implements Serializable {

    /**
     * The amounts are primitive doubles and the count an int, so an unset summary reports 0.0 and
     * 0, never null. No method here checks that the two eligibility amounts add up to the total.
     */
    private double totalAmountEligibleForBonus;
    private double totalAmountNotEligibleForBonus;
    private double totalBonusAmount;
    private double totalPurchasedAmount;
    private int totalPurchasedItemsCount;

    public double getTotalAmountEligibleForBonus() {
        return totalAmountEligibleForBonus;
    }

    public double getTotalAmountNotEligibleForBonus() {
        return totalAmountNotEligibleForBonus;
    }

    public double getTotalBonusAmount() {
        return totalBonusAmount;
    }

    public double getTotalPurchasedAmount() {
        return totalPurchasedAmount;
    }

    public int getTotalPurchasedItemsCount() {
        return totalPurchasedItemsCount;
    }

    public void setTotalAmountEligibleForBonus(double totalAmountEligibleForBonus) {
        this.totalAmountEligibleForBonus = totalAmountEligibleForBonus;
    }

    public void setTotalAmountNotEligibleForBonus(double totalAmountNotEligibleForBonus) {
        this.totalAmountNotEligibleForBonus = totalAmountNotEligibleForBonus;
    }

    public void setTotalBonusAmount(double totalBonusAmount) {
        this.totalBonusAmount = totalBonusAmount;
    }

    public void setTotalPurchasedAmount(double totalPurchasedAmount) {
        this.totalPurchasedAmount = totalPurchasedAmount;
    }

    public void setTotalPurchasedItemsCount(int totalPurchasedItemsCount) {
        this.totalPurchasedItemsCount = totalPurchasedItemsCount;
    }
}
