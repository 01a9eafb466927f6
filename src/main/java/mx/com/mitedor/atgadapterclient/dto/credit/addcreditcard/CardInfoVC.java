package mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard;

import util.u5.c;

/**
 * The primitive booleans read false when unset, but requiereNip is a Boolean wrapper and can be
 * null, so check it before unboxing.
 */
public class CardInfoVC {

    @c("addCardLock")
    private boolean addCardLock;
    @c("autoEnrollment")
    private boolean autoEnrollment;
    @c("cardBlockingCategory")
    private String cardBlockingCategory;
    @c("cardEmail")
    private String cardEmail;
    @c("cardHolderName")
    private String cardHolderName;
    @c("cardId")
    private String cardId;
    @c("cardImagePath")
    private String cardImagePath;
    @c("cardIsOwned")
    private boolean cardIsOwned;
    @c("cardType")
    private String cardType;
    @c("cardUserType")
    private String cardUserType;
    @c("clabe")
    private String clabe;
    /**
     * This field carries the tag "cardNumber", but getCreditCardNumber and setCreditCardNumber
     * carry "creditCardNumber"; keep the difference in mind when editing either tag.
     */
    @c("cardNumber")
    private String creditCardNumber;
    @c("displayName")
    private String displayName;
    /**
     * encriptedEmail, encriptedPhoneNumber and encryptedCardNumber are held exactly as given; this
     * class does no decryption or masking itself.
     */
    @c("encriptedEmail")
    private String encriptedEmail;
    @c("encriptedPhoneNumber")
    private String encriptedPhoneNumber;
    @c("encryptedCardNumber")
    private String encryptedCardNumber;
    @c("globalCardType")
    private String globalCardType;
    @c("isTransferAllowed")
    private boolean isTransferAllowed;
    /**
     * isVirtual and isZeroFriction are Strings, not booleans, so compare their text rather than
     * treating them as flags.
     */
    @c("isVirtual")
    private String isVirtual;
    @c("isZeroFriction")
    private String isZeroFriction;
    @c("maskedEmailVPL")
    private String maskedEmailVPL;
    @c("maskedPhoneNumberVPL")
    private String maskedPhoneNumberVPL;
    @c("messageFront")
    private String messageFront;
    @c("requiereNip")
    private Boolean requiereNip;
    @c("statusCard")
    private String statusCard;
    @c("weakHardFlow")
    private String weakHardFlow;

    /**
     * addCardLock and cardIsOwned use get-style accessors even though they are primitive booleans.
     */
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
     * Only some accessors repeat their field's tag. Where they do, the tags match the field's,
     * except for the card number pair.
     */
    @c("cardHolderName")
    public String getCardHolderName() {
        return cardHolderName;
    }

    @c("cardId")
    public String getCardId() {
        return cardId;
    }

    @c("cardImagePath")
    public String getCardImagePath() {
        return cardImagePath;
    }

    public boolean getCardIsOwned() {
        return cardIsOwned;
    }

    @c("cardType")
    public String getCardType() {
        return cardType;
    }

    public String getCardUserType() {
        return cardUserType;
    }

    public String getClabe() {
        return clabe;
    }

    @c("creditCardNumber")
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

    @c("globalCardType")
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
     * Some accessor names drop the field's "is" prefix: isZeroFriction is read through
     * getZeroFriction and set through setZeroFriction, while isTransferAllowed keeps its name as
     * the getter.
     */
    public String getZeroFriction() {
        return isZeroFriction;
    }

    public boolean isAutoEnrollment() {
        return autoEnrollment;
    }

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

    @c("cardHolderName")
    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    @c("cardId")
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @c("cardImagePath")
    public void setCardImagePath(String cardImagePath) {
        this.cardImagePath = cardImagePath;
    }

    public void setCardIsOwned(boolean cardIsOwned) {
        this.cardIsOwned = cardIsOwned;
    }

    @c("cardType")
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardUserType(String cardUserType) {
        this.cardUserType = cardUserType;
    }

    public void setClabe(String clabe) {
        this.clabe = clabe;
    }

    @c("creditCardNumber")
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

    @c("globalCardType")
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

    public void setZeroFriction(String isZeroFriction) {
        this.isZeroFriction = isZeroFriction;
    }
}
