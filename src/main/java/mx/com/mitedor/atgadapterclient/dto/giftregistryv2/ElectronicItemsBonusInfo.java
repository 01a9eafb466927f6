/*
 * Holds three bonus totals for electronic items as primitive doubles, each 0.0 until set. It
 * implements Serializable instead of Parcelable, so it travels through Java serialization, which
 * writes fields by name rather than in a hand-kept order.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.io.Serializable;

public class ElectronicItemsBonusInfo implements Serializable {
    private double totalBonusAccumulated;
    private double totalAmountNotEligibleForBonus;
    /**
     * The Amont spelling carries into getTotalBonusEligibleAmont and setTotalBonusEligibleAmont,
     * so callers must use those names as written.
     */
    private double totalBonusEligibleAmont;
    
    public ElectronicItemsBonusInfo() {
    }
    
    public double getTotalAmountNotEligibleForBonus() {
        return totalAmountNotEligibleForBonus;
    }
    
    public double getTotalBonusAccumulated() {
        return totalBonusAccumulated;
    }
    
    public double getTotalBonusEligibleAmont() {
        return totalBonusEligibleAmont;
    }
    
    public void setTotalAmountNotEligibleForBonus( double totalAmountNotEligibleForBonus ) {
        this.totalAmountNotEligibleForBonus = totalAmountNotEligibleForBonus;
    }
    
    public void setTotalBonusAccumulated( double totalBonusAccumulated ) {
        this.totalBonusAccumulated = totalBonusAccumulated;
    }
    
    public void setTotalBonusEligibleAmont( double totalBonusEligibleAmont ) {
        this.totalBonusEligibleAmont = totalBonusEligibleAmont;
    }
}
