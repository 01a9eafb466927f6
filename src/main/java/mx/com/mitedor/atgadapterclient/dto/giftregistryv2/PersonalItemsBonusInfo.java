/*
 * Holds three bonus amounts as doubles: bonus accumulated, amount eligible and amount not
 * eligible. It implements Serializable rather than Parcelable, so it travels through Java
 * serialization instead of a Parcel.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.io.Serializable;

public class PersonalItemsBonusInfo implements Serializable {

    private double totalBonusAccumulated;
    /**
     * The accessors use this exact spelling, totalBonusEligibleAmont, so any code or mapping that
     * goes by name must match it.
     */
    private double totalBonusEligibleAmont;
    private double totalAmountNotEligibleForBonus;

    public double getTotalAmountNotEligibleForBonus() {
        return totalAmountNotEligibleForBonus;
    }

    public double getTotalBonusAccumulated() {
        return totalBonusAccumulated;
    }

    public double getTotalBonusEligibleAmont() {
        return totalBonusEligibleAmont;
    }

    public void setTotalAmountNotEligibleForBonus(double totalAmountNotEligibleForBonus) {
        this.totalAmountNotEligibleForBonus = totalAmountNotEligibleForBonus;
    }

    public void setTotalBonusAccumulated(double totalBonusAccumulated) {
        this.totalBonusAccumulated = totalBonusAccumulated;
    }

    public void setTotalBonusEligibleAmont(double totalBonusEligibleAmont) {
        this.totalBonusEligibleAmont = totalBonusEligibleAmont;
    }
}
