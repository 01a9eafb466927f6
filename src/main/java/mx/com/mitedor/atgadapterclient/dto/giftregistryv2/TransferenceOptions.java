/*
 * Collects the choices and amounts offered for a transference. It holds six lists: available
 * wallets, transference methods, available cards, saved cards, saved wallets and bank names. It
 * also holds four double amounts: the transferable amount, the bonus percentage, the bonus amount
 * and the maximum eligible bonus. It moves between Android components as a Parcelable. Every list
 * is written with writeTypedList and rebuilt with its element type's CREATOR. writeToParcel and
 * the Parcel constructor must keep the same order: the six lists first, then the four doubles.
 */
package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TransferenceOptions implements Parcelable {
    /**
     * Each list starts as null. Through a parcel round trip a null list stays null and a non-null
     * list becomes a new ArrayList.
     */
    private List<AvailableWalletsInfo> availableWalletsInfo = null;
    private List<TransferenceMethod> transferenceMethods = null;
    private List<AvailableCardsInfo> availableCardsInfo = null;
    private List<SavedCardsInfo> savedCardsInfo = null;
    private List<SavedWalletsInfo> savedWalletsInfo = null;
    private List<AvailableBankName> availableBankNames = null;
    /**
     * The four amounts are independent primitive doubles, each 0.0 until set. Nothing in this
     * class derives one from another.
     */
    private double transferableAmount;
    private double bonusPercentage;
    private double bonusAmount;
    private double maxEligibleBonusAmount;

    public List<AvailableBankName> getAvailableBankNames() {
        return availableBankNames;
    }

    public List<AvailableCardsInfo> getAvailableCardsInfo() {
        return availableCardsInfo;
    }

    public List<AvailableWalletsInfo> getAvailableWalletsInfo() {
        return availableWalletsInfo;
    }

    public double getBonusAmount() {
        return bonusAmount;
    }

    public double getBonusPercentage() {
        return bonusPercentage;
    }

    public double getMaxEligibleBonusAmount() {
        return maxEligibleBonusAmount;
    }

    public List<SavedCardsInfo> getSavedCardsInfo() {
        return savedCardsInfo;
    }

    public List<SavedWalletsInfo> getSavedWalletsInfo() {
        return savedWalletsInfo;
    }

    public double getTransferableAmount() {
        return transferableAmount;
    }

    public List<TransferenceMethod> getTransferenceMethods() {
        return transferenceMethods;
    }

    public void setAvailableBankNames(List<AvailableBankName> availableBankNames) {
        this.availableBankNames = availableBankNames;
    }

    public void setAvailableCardsInfo(List<AvailableCardsInfo> availableCardsInfo) {
        this.availableCardsInfo = availableCardsInfo;
    }

    public void setAvailableWalletsInfo(List<AvailableWalletsInfo> availableWalletsInfo) {
        this.availableWalletsInfo = availableWalletsInfo;
    }

    public void setBonusAmount(double bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public void setBonusPercentage(double bonusPercentage) {
        this.bonusPercentage = bonusPercentage;
    }

    public void setMaxEligibleBonusAmount(double maxEligibleBonusAmount) {
        this.maxEligibleBonusAmount = maxEligibleBonusAmount;
    }

    public void setSavedCardsInfo(List<SavedCardsInfo> savedCardsInfo) {
        this.savedCardsInfo = savedCardsInfo;
    }

    public void setSavedWalletsInfo(List<SavedWalletsInfo> savedWalletsInfo) {
        this.savedWalletsInfo = savedWalletsInfo;
    }

    public void setTransferableAmount(double transferableAmount) {
        this.transferableAmount = transferableAmount;
    }

    public void setTransferenceMethods(List<TransferenceMethod> transferenceMethods) {
        this.transferenceMethods = transferenceMethods;
    }

    public TransferenceOptions() {
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances. Its position before the
     * constructor has no effect.
     */
    public static final Creator<TransferenceOptions> CREATOR = new Creator<TransferenceOptions>() {
        @Override
        public TransferenceOptions createFromParcel(Parcel source) {
            return new TransferenceOptions(source);
        }

        @Override
        public TransferenceOptions[] newArray(int size) {
            return new TransferenceOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the lists in the order wallets, methods, available cards, saved cards, saved
        // wallets, bank names, then the four doubles. The constructor below mirrors this order
        // exactly.
        dest.writeTypedList(this.availableWalletsInfo);
        dest.writeTypedList(this.transferenceMethods);
        dest.writeTypedList(this.availableCardsInfo);
        dest.writeTypedList(this.savedCardsInfo);
        dest.writeTypedList(this.savedWalletsInfo);
        dest.writeTypedList(this.availableBankNames);
        // The doubles come after all the lists. Moving one of them earlier here without doing the
        // same in the constructor would make the reader treat double bytes as a list length.
        dest.writeDouble(this.transferableAmount);
        dest.writeDouble(this.bonusPercentage);
        dest.writeDouble(this.bonusAmount);
        dest.writeDouble(this.maxEligibleBonusAmount);
    }

    protected TransferenceOptions(Parcel in) {
        // createTypedArrayList uses each element type's CREATOR. It returns null when
        // writeTypedList stored a null list, and a fresh ArrayList otherwise.
        this.availableWalletsInfo = in.createTypedArrayList(AvailableWalletsInfo.CREATOR);
        this.transferenceMethods = in.createTypedArrayList(TransferenceMethod.CREATOR);
        this.availableCardsInfo = in.createTypedArrayList(AvailableCardsInfo.CREATOR);
        this.savedCardsInfo = in.createTypedArrayList(SavedCardsInfo.CREATOR);
        this.savedWalletsInfo = in.createTypedArrayList(SavedWalletsInfo.CREATOR);
        this.availableBankNames = in.createTypedArrayList(AvailableBankName.CREATOR);
        this.transferableAmount = in.readDouble();
        this.bonusPercentage = in.readDouble();
        this.bonusAmount = in.readDouble();
        this.maxEligibleBonusAmount = in.readDouble();
    }
}
