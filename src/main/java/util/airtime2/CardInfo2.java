/*
 * Holds one payment card for the airtime screen: selection, default, primary and enabled flags,
 * display strings, a list of CardAction entries and status values copied from the service card.
 * AirtimeData.loadRegisteredData creates each card and fills it through the setters. The class is
 * Parcelable, so card lists can travel inside AirtimeData. Text fields start as empty strings and
 * the action list starts empty, so a fresh instance returns non-null values for them.
 */
package util.airtime2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CardInfo2 implements Parcelable {


    private boolean inReliableList = false;
    private boolean selected = false;
    private boolean defaultCard = false;
    private boolean primary = false;
    /**
     * Enabled starts true while every other flag starts false, so a new card is usable but not
     * selected, default or primary.
     */
    private boolean enabled = true;

    /**
     * Empty defaults keep getters non-null until a setter stores null.
     */
    private String nickname = "";
    private String maskedNumber = "";
    private String cardId = "";
    private String cardType = "";
    private String holderName = "";
    private String issuer = "";
    private String cardImage = "";
    private String displayLabel = "";

    /**
     * Created empty in the constructor and replaced by setActions; loadRegisteredData gives each
     * card a new empty list.
     */
    private ArrayList<CardAction> actions;
    /**
     * A boxed Boolean, so it can be null on a fresh instance. After unparceling it is always true
     * or false.
     */
    private Boolean lpCardStatus;
    private boolean virtual;
    private boolean expired;
    private boolean autoEnroll;
    private boolean trusted;
    private boolean frictionFree;
    private String blockCodes;

    public CardInfo2() {
        this.actions = new ArrayList<>();
    }
    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }
    public void setExpired(boolean expired) {
        this.expired = expired;
    }
    public void setFrictionFree(boolean frictionFree) {
        this.frictionFree = frictionFree;
    }

    public void setInReliableList(boolean inReliableList) {
        this.inReliableList = inReliableList;
    }

    /**
     * Stores the value as given, including null; the default of true for a missing status is
     * applied by the caller.
     */
    public void setLpCardStatus(Boolean lpCardStatus) {
        this.lpCardStatus = lpCardStatus;
    }

    public void setActions(ArrayList<CardAction> actions) {
        this.actions = actions;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isAutoEnroll() {
        return autoEnroll;
    }

    public String getBlockCodes() {
        return blockCodes;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public boolean isFrictionFree() {
        return frictionFree;
    }

    /**
     * Returns null on a new instance until the setter has been called.
     */
    public Boolean getLpCardStatus() {
        return lpCardStatus;
    }

    public ArrayList<CardAction> getActions() {
        return actions;
    }

    public boolean isTrusted() {
        return trusted;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setAutoEnroll(boolean autoEnroll) {
        this.autoEnroll = autoEnroll;
    }

    public void setBlockCodes(String blockCodes) {
        this.blockCodes = blockCodes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    // ---------- Parcelable ----------
    @Override
    public int describeContents() { return 0; }

    /**
     * Writes the five flags, then the eight strings, then the actions and finally the status byte.
     * The Parcel constructor depends on exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.inReliableList ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.defaultCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.primary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.nickname);
        dest.writeString(this.maskedNumber);
        dest.writeString(this.cardId);
        dest.writeString(this.cardType);
        dest.writeString(this.holderName);
        dest.writeString(this.issuer);
        dest.writeString(this.cardImage);
        dest.writeString(this.displayLabel);
        // writeTypedList relies on CardAction's own writeToParcel, and the constructor rebuilds
        // the list with CardAction.CREATOR.
        dest.writeTypedList(this.actions);
        // Written last; the Parcel constructor reads it back last. An unset status is written as
        // true, as a card with no status is not blocked.
        dest.writeByte(!Boolean.FALSE.equals(this.lpCardStatus) ? (byte) 1 : (byte) 0);
    }
    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. Any field added to one side has
     * to be added at the same position on the other side.
     */
    protected CardInfo2(Parcel in) {
        this.inReliableList = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.defaultCard = in.readByte() != 0;
        this.primary = in.readByte() != 0;
        this.enabled = in.readByte() != 0;
        this.nickname = in.readString();
        this.maskedNumber = in.readString();
        this.cardId = in.readString();
        this.cardType = in.readString();
        this.holderName = in.readString();
        this.issuer = in.readString();
        this.cardImage = in.readString();
        this.displayLabel = in.readString();
        this.actions = in.createTypedArrayList(CardAction.CREATOR);
        // Turns the stored byte back into a non-null Boolean, so a card that was written with no
        // status comes back as true.
        this.lpCardStatus = in.readByte() != 0;
    }

    public static final Creator<CardInfo2> CREATOR = new Creator<CardInfo2>() {
        @Override
        public CardInfo2 createFromParcel(Parcel source) { return new CardInfo2(source); }

        @Override
        public CardInfo2[] newArray(int size) { return new CardInfo2[size]; }
    };
}
