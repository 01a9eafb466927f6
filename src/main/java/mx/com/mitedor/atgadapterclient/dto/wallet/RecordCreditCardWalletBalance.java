/*
 * Describes one card in a wallet balance listing: identifiers and display text as strings, plus a
 * set of boolean status flags. Each field has a plain getter and setter, with no validation and no
 * derived values.
 */
package mx.com.mitedor.atgadapterclient.dto.wallet;

public class RecordCreditCardWalletBalance {

    private String activityId;

    /**
     * The balance is text, not a number, so any comparison or sum needs parsing by the caller.
     */
    private String balance;

    /**
     * Block codes are held as a single String, and any splitting into individual codes happens
     * outside this class.
     */
    private String blockCodes;

    private String cardNumber;

    private String cardType;

    /**
     * Each boolean from here through virtual is primitive, so an unset flag reads false rather
     * than null. For example, a record built without setExpired reports isExpired() as false.
     */
    private boolean autoEnroll;

    private boolean excludeRUCFlow;

    private boolean expired;

    private boolean frictionFree;

    private boolean lpCardStatus;

    private boolean reliable;

    private boolean trusted;

    private boolean virtual;

    /**
     * id is a separate field from activityId and cardNumber, and nothing here links or checks them
     * against each other.
     */
    private String id;

    private String name;

    /**
     * nickName sits beside name; both are free text and may be null.
     */
    private String nickName;

    public String getActivityId() {
        return this.activityId;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getBlockCodes() {
        return this.blockCodes;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return this.name;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isAutoEnroll() {
        return this.autoEnroll;
    }

    public boolean isExcludeRUCFlow() {
        return this.excludeRUCFlow;
    }

    public boolean isExpired() {
        return this.expired;
    }

    public boolean isFrictionFree() {
        return this.frictionFree;
    }

    /**
     * Under JavaBeans naming, this getter and setLpCardStatus pair up as the boolean property
     * lpCardStatus.
     */
    public boolean isLpCardStatus() {
        return this.lpCardStatus;
    }

    public boolean isReliable() {
        return this.reliable;
    }

    public boolean isTrusted() {
        return this.trusted;
    }

    public boolean isVirtual() {
        return this.virtual;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAutoEnroll(boolean autoEnroll) {
        this.autoEnroll = autoEnroll;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBlockCodes(String blockCodes) {
        this.blockCodes = blockCodes;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setExcludeRUCFlow(boolean excludeRUCFlow) {
        this.excludeRUCFlow = excludeRUCFlow;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setFrictionFree(boolean frictionFree) {
        this.frictionFree = frictionFree;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLpCardStatus(boolean lpCardStatus) {
        this.lpCardStatus = lpCardStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReliable(boolean reliable) {
        this.reliable = reliable;
    }

    public void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }
}
