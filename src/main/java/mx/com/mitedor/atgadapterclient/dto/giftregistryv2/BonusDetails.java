/*
 * Groups bonus data: three nested per-category bonus objects plus a percentage, an eligible amount
 * and a total bonus amount, all stored as given. Unlike the Parcelable classes beside it, it
 * relies on Java serialization.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; changing its
 * fields makes previously serialized data unreadable.
 */
public class BonusDetails implements Serializable{
    /**
     * These fields are not transient, so each non-null one must itself be Serializable, or writing
     * the object throws NotSerializableException.
     */
    private PhysicalItemsBonusInfo  physicalItemsBonusInfo;
    private ElectronicItemsBonusInfo electronicItemsBonusInfo;
    private PersonalItemsBonusInfo  personalItemsBonusInfo;
    /**
     * No formula links these three doubles here; each keeps the value its setter received.
     */
    private double  bonusPercentage;
    private double  totalBonusEligibleAmount;
    private double  totalBonusAmount;

    public double getBonusPercentage() {
        return bonusPercentage;
    }
    public ElectronicItemsBonusInfo getElectronicItemsBonusInfo() {
        return electronicItemsBonusInfo;
    }
    public PersonalItemsBonusInfo getPersonalItemsBonusInfo() {
        return personalItemsBonusInfo;
    }
    public PhysicalItemsBonusInfo getPhysicalItemsBonusInfo() {
        return physicalItemsBonusInfo;
    }
    public double getTotalBonusAmount() {
        return totalBonusAmount;
    }
    public double getTotalBonusEligibleAmount() {
        return totalBonusEligibleAmount;
    }
    public void setBonusPercentage(double bonusPercentage) {
        this.bonusPercentage = bonusPercentage;
    }
    public void setElectronicItemsBonusInfo(ElectronicItemsBonusInfo electronicItemsBonusInfo) {
        this.electronicItemsBonusInfo = electronicItemsBonusInfo;
    }
    public void setPersonalItemsBonusInfo(PersonalItemsBonusInfo personalItemsBonusInfo) {
        this.personalItemsBonusInfo = personalItemsBonusInfo;
    }
    public void setPhysicalItemsBonusInfo(PhysicalItemsBonusInfo physicalItemsBonusInfo) {
        this.physicalItemsBonusInfo = physicalItemsBonusInfo;
    }
    public void setTotalBonusAmount(double totalBonusAmount) {
        this.totalBonusAmount = totalBonusAmount;
    }
    public void setTotalBonusEligibleAmount(double totalBonusEligibleAmount) {
        this.totalBonusEligibleAmount = totalBonusEligibleAmount;
    }
}
