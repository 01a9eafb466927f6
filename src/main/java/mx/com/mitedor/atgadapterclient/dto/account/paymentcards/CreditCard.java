package mx.com.mitedor.atgadapterclient.dto.account.paymentcards;

import java.io.Serializable;

/**
 * This class contains the value of the object Credit Card
 */
public class CreditCard implements Serializable {

    /**
     * Auto Enroll
     */
    private boolean autoEnroll;
    /**
     * Billing Address
     */
    private BillingAddress billingAddress;
    /**
     * Block Codes
     */
    private String blockCodes;
    /**
     * Card ID
     */
    private String cardId;
    /**
     * Card Nick Name
     */
    private String cardNickname;
    /**
     * Card Nick Name Temp
     */
    private String cardNicknameTemp;
    /**
     * Card Number
     */
    private String cardNumber;
    /**
     * Card Type
     */
    private String cardType;
    /**
     * Encrypted Credit Card Number
     */
    private String encryptedCreditCardNumber;
    /**
     * Friction Free
     */
    private boolean isFrictionFree;

    /**
     * Reliable flag of the card
     */
    private boolean isReliable;

    /**
     * Trusted flag of the card
     */
    private boolean isTrusted;

    /**
     * Virtual flag of the card
     */
    private boolean isVirtual;

    /**
     * LP Status value
     */
    private boolean lpCardStatus;

    /**
     * Constructor Default of the Crediit CArd object
     */
    public CreditCard() {
    }

    /**
     * This method retreives the autoenroll status of the user
     *
     * @return retrieves a bolean if the auto enroll is true of false
     */
    public boolean getAutoEnroll() {
        // All flags in this class are primitive booleans: they default to false and can never be
        // null.
        return autoEnroll;
    }

    /**
     * This method retrieves the Billing Address Object of the user
     *
     * @return retrieves the Billing Address Object
     */
    public BillingAddress getBillingAddress() {
        // Null until set. The returned address is the stored instance, so edits to it change this
        // card.
        return billingAddress;
    }

    /**
     * This method retrieves the Block codes of the card
     *
     * @return reteieves the Block Code value
     */
    public String getBlockCodes() {
        // Held as a single String; no splitting into separate codes happens here.
        return blockCodes;
    }

    /**
     * This method retrieves the CArd Id
     *
     * @return retrieves the Card Id
     */
    public String getCardId() {
        // Null until set; no id is generated here.
        return cardId;
    }

    /**
     * This method retrieves the Nick Name of the card
     *
     * @return retrieves the name or nickname of the client card
     */
    public String getCardNickname() {
        return cardNickname;
    }

    /**
     * This method retrieves the Nick Name Temp of the card
     *
     * @return retrieves the Nickname temp
     */
    public String getCardNicknameTemp() {
        // Separate from cardNickname; neither setter copies into the other.
        return cardNicknameTemp;
    }

    /**
     * This method retrieves the value of the card of the user.
     *
     * @return retrieves the number of the card
     */
    public String getCardNumber() {
        // Stored as a String, so leading zeros and separators survive as given.
        return cardNumber;
    }

    /**
     * This method retrieves the type of credit card
     *
     * @return retrieves the card type
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * This method retrieves the encrypted credit card number
     *
     * @return retreives the encrypted card number
     */
    public String getEncryptedCreditCardNumber() {
        // Kept separately from cardNumber; setting one never updates the other.
        return encryptedCreditCardNumber;
    }

    /**
     * This method retrieves the value of thr friction Free card
     *
     * @return retrieves the value if the card is frictionFree
     */
    public boolean getFrictionFree() {
        // Stays false until setFrictionFree(true) is called.
        return isFrictionFree;
    }

    /**
     * This method retrieves the value of the LPCardStatus
     *
     * @return retirves if the value card is true or false
     */
    public boolean getLpCardStatus() {
        // Stored as a flag only; nothing here derives it from blockCodes.
        return lpCardStatus;
    }

    /**
     * This method retrieves the Reliable data veification
     *
     * @return retrives the data if is reliable
     */
    public boolean getReliable() {
        return isReliable;
    }

    /**
     * This method retrieves the trusted value of the card
     *
     * @return retrieves the true / false of the trusted
     */
    public boolean getTrusted() {
        // Like isReliable and isVirtual, this is false until set; no flag depends on another.
        return isTrusted;
    }

    /**
     * This method retrieves if the card is Virtual
     *
     * @return retrieeve the virtual value of the card.
     */
    public boolean getVirtual() {
        return isVirtual;
    }

    /**
     * This method sets the auto enroll value of the card.
     *
     * @param autoEnroll Boolean value of the auto enroll
     */
    public void setAutoEnroll(boolean autoEnroll) {
        this.autoEnroll = autoEnroll;
    }

    /**
     * This method sets the Billing Address of the card
     *
     * @param billingAddress Billing Address object
     */
    public void setBillingAddress(BillingAddress billingAddress) {
        // Keeps the caller's instance rather than a copy.
        this.billingAddress = billingAddress;
    }

    /**
     * This method modifies the Block Code of the card
     *
     * @param blockCodes String value of the blockCodes
     */
    public void setBlockCodes(String blockCodes) {
        this.blockCodes = blockCodes;
    }

    /**
     * This method sets the value of the cardId
     *
     * @param cardId String value of the cardId
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * This method modifies the Card Nichname Value
     *
     * @param cardNickname String value of th cardNickname
     */
    public void setCardNickname(String cardNickname) {
        this.cardNickname = cardNickname;
    }

    /**
     * This method modifies the Card Nick Name Temp Value
     *
     * @param cardNicknameTemp String value of th CardNicknameTemp
     */
    public void setCardNicknameTemp(String cardNicknameTemp) {
        this.cardNicknameTemp = cardNicknameTemp;
    }

    /**
     * This method modify the value CardNumber
     *
     * @param cardNumber String value of th CardNumber
     */
    public void setCardNumber(String cardNumber) {
        // Stored as given, with no length or digit check.
        this.cardNumber = cardNumber;
    }

    /**
     * This method modfies the value of the CardType
     *
     * @param cardType String value of th cardType
     */
    public void setCardType(String cardType) {
        // Free text, not checked against CardTypeDetailsDTO or any list of types.
        this.cardType = cardType;
    }

    /**
     * This method modfies the Encrypted Credit Card number Value
     *
     * @param encryptedCreditCardNumber String value of th encryptedCreditCardNumber
     */
    public void setEncryptedCreditCardNumber(String encryptedCreditCardNumber) {
        this.encryptedCreditCardNumber = encryptedCreditCardNumber;
    }

    /**
     * This method modifies the identificator if the friction Free of the card is false or true
     *
     * @param isFrictionFree Boolean value of the friction free flag
     */
    public void setFrictionFree(boolean isFrictionFree) {
        this.isFrictionFree = isFrictionFree;
    }

    /**
     * This method modifies the value of the LPCardStatus
     *
     * @param lpCardStatus Boolean value of true/ false
     */
    public void setLpCardStatus(boolean lpCardStatus) {
        this.lpCardStatus = lpCardStatus;
    }

    /**
     * This method modifies the value of the Reliable data
     *
     * @param isReliable Boolean value of the Reliable identifieres
     */
    public void setReliable(boolean isReliable) {
        this.isReliable = isReliable;
    }

    /**
     * This method modifies the value of the Istrusted data
     *
     * @param isTrusted boolean data
     */
    public void setTrusted(boolean isTrusted) {
        this.isTrusted = isTrusted;
    }

    /**
     * This method set the value it the card is Virtual
     *
     * @param isVirtual Boolean value it the card is virtual
     */
    public void setVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * Prints only some fields: autoEnroll, blockCodes, isFrictionFree, isTrusted and isVirtual are
     * left out.
     */
    @Override
    public String toString() {
        // billingAddress is nested through BillingAddress.toString or printed as null.
        // cardNicknameTemp is printed without quotes, unlike cardNickname.
        return "CreditCard{" +
                "cardNickname='" + this.cardNickname + '\'' +
                ", cardId='" + this.cardId + '\'' +
                ", cardNumber='" + this.cardNumber + '\'' +
                ", cardType='" + this.cardType + '\'' +
                ", isReliable=" + this.isReliable +
                ", lpCardStatus=" + this.lpCardStatus +
                ", billingAddress=" + this.billingAddress +
                ", cardNicknameTemp=" + this.cardNicknameTemp +
                ", encryptedCreditCardNumber='" + this.encryptedCreditCardNumber + '\'' +
                '}';
    }
}
