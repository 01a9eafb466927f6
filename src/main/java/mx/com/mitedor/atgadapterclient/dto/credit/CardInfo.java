/*
 * Holds the descriptive data for one card as parsed from JSON: Gson fills each private field from
 * the key named in its @SerializedName annotation, and callers then read or replace values through
 * the matching getters and setters. Nothing is validated, converted or derived, so every getter
 * returns exactly what was parsed or last set. Five fields hold nested objects, and the rest are
 * strings or primitive booleans. No constructor is declared, so the implicit no-argument one is
 * used. Any key absent from the payload leaves its field at the Java default: null for objects and
 * strings, false for booleans.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class CardInfo {

    @SerializedName("cardId")
    private String cardId;
    @SerializedName("cardHolderName")
    private String cardHolderName;
    @SerializedName("cardType")
    private String cardType;
    /**
     * Unlike the neighbouring flags, this one is a String, so callers must compare text rather
     * than test a boolean, and a missing key yields null rather than false.
     */
    @SerializedName("isVirtual")
    private String isVirtual;
    /**
     * Primitive boolean: a missing key leaves it false, so false cannot tell a card sent as false
     * from one where the key was never sent. The same holds for every boolean field in this class.
     */
    @SerializedName("requireNip")
    private boolean requireNip;
    @SerializedName("globalCardType")
    private String globalCardType;
    /**
     * The field keeps the is prefix while its accessors drop it (isTransferAllowed,
     * setTransferAllowed). JSON mapping goes through the field annotation, so renaming the
     * accessors does not change parsing.
     */
    @SerializedName("isTransferAllowed")
    private boolean isTransferAllowed;
    @SerializedName("statusCard")
    private String statusCard;
    @SerializedName("cardIsOwned")
    private boolean cardIsOwned;
    @SerializedName("cardImagePath")
    private String cardImagePath;
    @SerializedName("cardUserType")
    private String cardUserType;
    @SerializedName("messageFront")
    private String messageFront;
    @SerializedName("addCardLock")
    private boolean addCardLock;
    @SerializedName("displayName")
    private String displayName;
    /**
     * The category text is passed through unchanged; no mapping to an enum or code happens here.
     */
    @SerializedName("cardBlockingCategory")
    private String cardBlockingCategory;
    @SerializedName("autoEnrollment")
    private boolean autoEnrollment;
    /**
     * Nested objects such as this one are null when their key is absent or null in the payload, so
     * callers must check before reaching into them.
     */
    @SerializedName("lockButtons")
    private LockButton lockButtons;
    @SerializedName("increaseCreditLine")
    private IncreaseCreditLine increaseCreditLine;
    @SerializedName("cardEmail")
    private String cardEmail;
    /**
     * The plain and encrypted card numbers are separate keys set independently; neither is
     * computed from the other here.
     */
    @SerializedName("creditCardNumber")
    private String creditCardNumber;
    @SerializedName("encryptedCardNumber")
    private String encryptedCardNumber;
    @SerializedName("weakHardFlow")
    private String weakHardFlow;
    /**
     * Key and field keep this spelling because the payload is matched on the exact annotation
     * string; changing the annotation text would stop this value from being filled.
     */
    @SerializedName("encriptedPhoneNumber")
    private String encriptedPhoneNumber;
    @SerializedName("encriptedEmail")
    private String encriptedEmail;
    @SerializedName("flexPayments")
    private FlexPayments flexPayments;
    @SerializedName("insurancePif")
    private InsurancePif insurancePif;
    @SerializedName("maskedPhoneNumberVPL")
    private String maskedPhoneNumberVPL;
    /**
     * Masked values are stored as received; no masking happens in this class.
     */
    @SerializedName("maskedEmailVPL")
    private String maskedEmailVPL;
    @SerializedName("clabe")
    private String clabe;
    /**
     * PaymentHub is the last nested object, and like the others it is only carried, never
     * inspected, inside this class.
     */
    @SerializedName("paymentHub")
    private PaymentHub paymentHub;

    @SerializedName("cardId")
    public String getCardId() {
        return cardId;
    }

    @SerializedName("cardId")
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    @SerializedName("cardHolderName")
    public String getCardHolderName() {
        return cardHolderName;
    }

    @SerializedName("cardHolderName")
    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    @SerializedName("cardType")
    public String getCardType() {
        return cardType;
    }

    @SerializedName("cardType")
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(String isVirtual) {
        this.isVirtual = isVirtual;
    }

    public boolean isRequireNip() {
        return requireNip;
    }

    public void setRequireNip(boolean requireNip) {
        this.requireNip = requireNip;
    }

    @SerializedName("globalCardType")
    public String getGlobalCardType() {
        return globalCardType;
    }

    @SerializedName("globalCardType")
    public void setGlobalCardType(String globalCardType) {
        this.globalCardType = globalCardType;
    }

    public boolean isTransferAllowed() {
        return isTransferAllowed;
    }

    /**
     * Assigns without this. because the parameter name differs from the field, so nothing is
     * shadowed.
     */
    public void setTransferAllowed(boolean transferAllowed) {
        isTransferAllowed = transferAllowed;
    }

    public String getStatusCard() {
        return statusCard;
    }

    public void setStatusCard(String statusCard) {
        this.statusCard = statusCard;
    }

    public boolean getCardIsOwned() {
        return cardIsOwned;
    }

    public void setCardIsOwned(boolean cardIsOwned) {
        this.cardIsOwned = cardIsOwned;
    }

    @SerializedName("cardImagePath")
    public String getCardImagePath() {
        return cardImagePath;
    }

    @SerializedName("cardImagePath")
    public void setCardImagePath(String cardImagePath) {
        this.cardImagePath = cardImagePath;
    }

    public String getCardUserType() {
        return cardUserType;
    }

    public void setCardUserType(String cardUserType) {
        this.cardUserType = cardUserType;
    }

    public String getMessageFront() {
        return messageFront;
    }

    public void setMessageFront(String messageFront) {
        this.messageFront = messageFront;
    }

    public boolean getAddCardLock() {
        return addCardLock;
    }

    public void setAddCardLock(boolean addCardLock) {
        this.addCardLock = addCardLock;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCardBlockingCategory() {
        return cardBlockingCategory;
    }

    public void setCardBlockingCategory(String cardBlockingCategory) {
        this.cardBlockingCategory = cardBlockingCategory;
    }

    public boolean isAutoEnrollment() {
        return autoEnrollment;
    }

    public void setAutoEnrollment(boolean autoEnrollment) {
        this.autoEnrollment = autoEnrollment;
    }

    public LockButton getLockButtons() {
        return lockButtons;
    }

    /**
     * Stores the caller's reference, not a copy, so later changes made through that reference show
     * up here. The same holds for the other nested-object setters.
     */
    public void setLockButtons(LockButton lockButton) {
        this.lockButtons = lockButton;
    }

    public IncreaseCreditLine getIncreaseCreditLine() {
        return increaseCreditLine;
    }

    public void setIncreaseCreditLine(IncreaseCreditLine increaseCreditLine) {
        this.increaseCreditLine = increaseCreditLine;
    }

    public String getCardEmail() {
        return cardEmail;
    }

    public void setCardEmail(String cardEmail) {
        this.cardEmail = cardEmail;
    }

    @SerializedName("creditCardNumber")
    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    @SerializedName("creditCardNumber")
    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getEncryptedCardNumber() {
        return encryptedCardNumber;
    }

    public void setEncryptedCardNumber(String encryptedCardNumber) {
        this.encryptedCardNumber = encryptedCardNumber;
    }

    public String getWeakHardFlow() {
        return weakHardFlow;
    }

    public void setWeakHardFlow(String weakHardFlow) {
        this.weakHardFlow = weakHardFlow;
    }

    public String getEncriptedPhoneNumber() {
        return encriptedPhoneNumber;
    }

    public void setEncriptedPhoneNumber(String encriptedPhoneNumber) {
        this.encriptedPhoneNumber = encriptedPhoneNumber;
    }

    public String getEncriptedEmail() {
        return encriptedEmail;
    }

    public void setEncriptedEmail(String encriptedEmail) {
        this.encriptedEmail = encriptedEmail;
    }

    public FlexPayments getFlexPayments() {
        return flexPayments;
    }

    public void setFlexPayments(FlexPayments flexPayments) {
        this.flexPayments = flexPayments;
    }

    public InsurancePif getInsurancePif() {
        return insurancePif;
    }

    public void setInsurancePif(InsurancePif insurancePif) {
        this.insurancePif = insurancePif;
    }

    public String getMaskedPhoneNumberVPL() {
        return maskedPhoneNumberVPL;
    }

    public void setMaskedPhoneNumberVPL(String maskedPhoneNumberVPL) {
        this.maskedPhoneNumberVPL = maskedPhoneNumberVPL;
    }

    public String getMaskedEmailVPL() {
        return maskedEmailVPL;
    }

    public void setMaskedEmailVPL(String maskedEmailVPL) {
        this.maskedEmailVPL = maskedEmailVPL;
    }

    public String getClabe() {
        return clabe;
    }

    public void setClabe(String clabe) {
        this.clabe = clabe;
    }

    public PaymentHub getPaymentHub() {
        return paymentHub;
    }

    public void setPaymentHub(PaymentHub paymentHub) {
        this.paymentHub = paymentHub;
    }
}
