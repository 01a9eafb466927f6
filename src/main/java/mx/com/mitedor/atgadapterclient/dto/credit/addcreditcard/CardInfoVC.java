/*
 * Describes one card as held in the data field of ValidateCreditCardNumberDto, with each field
 * bound to a JSON key through its Gson annotation. Most values are strings, even yes-or-no ones
 * such as isVirtual and isZeroFriction, so callers compare text rather than test booleans. Four
 * flags are primitive booleans that read false when their key is absent, while requiereNip is a
 * boxed Boolean that can be null.
 */
package mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard;

import com.google.gson.annotations.SerializedName;

public class CardInfoVC {

    /**
     * As a primitive, this reads false both when the key is absent and when it is explicitly
     * false; the two cases can't be told apart.
     */
    @SerializedName("addCardLock")
    private boolean addCardLock;
    @SerializedName("autoEnrollment")
    private boolean autoEnrollment;
    @SerializedName("cardBlockingCategory")
    private String cardBlockingCategory;
    @SerializedName("cardEmail")
    private String cardEmail;
    @SerializedName("cardHolderName")
    private String cardHolderName;
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("cardImagePath")
    private String cardImagePath;
    @SerializedName("cardIsOwned")
    private boolean cardIsOwned;
    @SerializedName("cardType")
    private String cardType;
    @SerializedName("cardUserType")
    private String cardUserType;
    @SerializedName("clabe")
    private String clabe;
    /**
     * Gson binds this field to the JSON key cardNumber; Gson maps fields rather than accessors, so
     * the creditCardNumber key named on its getter and setter does not change that.
     */
    @SerializedName("cardNumber")
    private String creditCardNumber;
    @SerializedName("displayName")
    private String displayName;
    /**
     * The key keeps the spelling encripted, unlike encryptedCardNumber below; the key must match
     * the JSON exactly for Gson to fill the field.
     */
    @SerializedName("encriptedEmail")
    private String encriptedEmail;
    @SerializedName("encriptedPhoneNumber")
    private String encriptedPhoneNumber;
    @SerializedName("encryptedCardNumber")
    private String encryptedCardNumber;
    @SerializedName("globalCardType")
    private String globalCardType;
    /**
     * Only deserialization fills this flag, because the class has no setter for it; a newly
     * constructed instance reports false.
     */
    @SerializedName("isTransferAllowed")
    private boolean isTransferAllowed;
    /**
     * Kept as a string, so a caller testing it must compare against the text the JSON sends rather
     * than use it as a boolean.
     */
    @SerializedName("isVirtual")
    private String isVirtual;
    @SerializedName("isZeroFriction")
    private String isZeroFriction;
    @SerializedName("maskedEmailVPL")
    private String maskedEmailVPL;
    @SerializedName("maskedPhoneNumberVPL")
    private String maskedPhoneNumberVPL;
    @SerializedName("messageFront")
    private String messageFront;
    /**
     * Boxed, so it is null when the key is absent; assigning getRequiereNip straight to a boolean
     * then throws NullPointerException.
     */
    @SerializedName("requiereNip")
    private Boolean requiereNip;
    @SerializedName("statusCard")
    private String statusCard;
    @SerializedName("weakHardFlow")
    private String weakHardFlow;

    public boolean getAddCardLock() {
        return addCardLock;
    }

    public String getCardBlockingCategory() {
        return cardBlockingCategory;
    }

    public String getCardEmail() {
        return cardEmail;
    }

    /**
     * The JSON key comes from the field annotation; this accessor annotation repeats it.
     */
    @SerializedName("cardHolderName")
    public String getCardHolderName() {
        return cardHolderName;
    }

    @SerializedName("cardId")
    public String getCardId() {
        return cardId;
    }

    @SerializedName("cardImagePath")
    public String getCardImagePath() {
        return cardImagePath;
    }

    public boolean getCardIsOwned() {
        return cardIsOwned;
    }

    @SerializedName("cardType")
    public String getCardType() {
        return cardType;
    }

    public String getCardUserType() {
        return cardUserType;
    }

    public String getClabe() {
        return clabe;
    }

    /**
     * Returns the value Gson read from the cardNumber key.
     */
    @SerializedName("creditCardNumber")
    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEncriptedEmail() {
        return encriptedEmail;
    }

    public String getEncriptedPhoneNumber() {
        return encriptedPhoneNumber;
    }

    public String getEncryptedCardNumber() {
        return encryptedCardNumber;
    }

    @SerializedName("globalCardType")
    public String getGlobalCardType() {
        return globalCardType;
    }

    public String getIsVirtual() {
        return isVirtual;
    }

    public String getMaskedEmailVPL() {
        return maskedEmailVPL;
    }

    public String getMaskedPhoneNumberVPL() {
        return maskedPhoneNumberVPL;
    }

    public String getMessageFront() {
        return messageFront;
    }

    public Boolean getRequiereNip() {
        return requiereNip;
    }

    public String getStatusCard() {
        return statusCard;
    }

    public String getWeakHardFlow() {
        return weakHardFlow;
    }

    /**
     * The accessor name drops the is prefix, so getZeroFriction returns the isZeroFriction field.
     */
    public String getZeroFriction() {
        return isZeroFriction;
    }

    public boolean isAutoEnrollment() {
        return autoEnrollment;
    }

    /**
     * Reads the isTransferAllowed field, which only Gson can set.
     */
    public boolean isTransferAllowed() {
        return isTransferAllowed;
    }

    public void setAddCardLock(boolean addCardLock) {
        this.addCardLock = addCardLock;
    }

    public void setAutoEnrollment(boolean autoEnrollment) {
        this.autoEnrollment = autoEnrollment;
    }

    public void setCardBlockingCategory(String cardBlockingCategory) {
        this.cardBlockingCategory = cardBlockingCategory;
    }

    public void setCardEmail(String cardEmail) {
        this.cardEmail = cardEmail;
    }

    @SerializedName("cardHolderName")
    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    @SerializedName("cardId")
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @SerializedName("cardImagePath")
    public void setCardImagePath(String cardImagePath) {
        this.cardImagePath = cardImagePath;
    }

    public void setCardIsOwned(boolean cardIsOwned) {
        this.cardIsOwned = cardIsOwned;
    }

    @SerializedName("cardType")
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardUserType(String cardUserType) {
        this.cardUserType = cardUserType;
    }

    public void setClabe(String clabe) {
        this.clabe = clabe;
    }

    @SerializedName("creditCardNumber")
    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEncriptedEmail(String encriptedEmail) {
        this.encriptedEmail = encriptedEmail;
    }

    public void setEncriptedPhoneNumber(String encriptedPhoneNumber) {
        this.encriptedPhoneNumber = encriptedPhoneNumber;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.encryptedCardNumber = encryptedCardNumber;
    }

    @SerializedName("globalCardType")
    public void setGlobalCardType(String globalCardType) {
        this.globalCardType = globalCardType;
    }

    public void setIsVirtual(String isVirtual) {
        this.isVirtual = isVirtual;
    }

    public void setMaskedEmailVPL(String maskedEmailVPL) {
        this.maskedEmailVPL = maskedEmailVPL;
    }

    public void setMaskedPhoneNumberVPL(String maskedPhoneNumberVPL) {
        this.maskedPhoneNumberVPL = maskedPhoneNumberVPL;
    }

    public void setMessageFront(String messageFront) {
        this.messageFront = messageFront;
    }

    public void setRequiereNip(Boolean requiereNip) {
        this.requiereNip = requiereNip;
    }

    public void setStatusCard(String statusCard) {
        this.statusCard = statusCard;
    }

    public void setWeakHardFlow(String weakHardFlow) {
        this.weakHardFlow = weakHardFlow;
    }

    /**
     * Writes the isZeroFriction field; the name drops the is prefix in the same way the getter
     * does.
     */
    public void setZeroFriction(String isZeroFriction) {
        this.isZeroFriction = isZeroFriction;
    }
}
