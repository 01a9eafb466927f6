package mx.com.mitedor.atgadapterclient.dto.credit;

import util.u5.c;

/**
 * One movement line. Both amount and isInternalPurchase are boxed and may be null. Unboxing them
 * into double or boolean throws NullPointerException when the value is absent.
 */
public class Detail {

    @c("amount")
    private Double amount;
    @c("cardHolder")
    private String cardHolder;
    @c("department")
    private String department;
    @c("isInternalPurchase")
    private Boolean isInternalPurchase;
    /**
     * largeDate is kept as text and never parsed here, so its format is whatever was set.
     */
    @c("largeDate")
    private String largeDate;
    /**
     * lastDigits is a String, so leading zeros are kept.
     */
    @c("lastDigits")
    private String lastDigits;
    @c("movementType")
    private String movementType;
    @c("paymentMessage")
    private String paymentMessage;
    @c("promotion")
    private String promotion;
    @c("store")
    private String store;
    @c("transactionType")
    private String transactionType;

    /**
     * @return The amount
     */
    @c("amount")
    public Double getAmount() {
        // May return null. Check before doing arithmetic on it.
        return amount;
    }

    /**
     * @return The cardHolder
     */
    public String getCardHolder() {
        return cardHolder;
    }

    /**
     * @return The department
     */
    @c("department")
    public String getDepartment() {
        return department;
    }

    /**
     * @return The isInternalPurchase
     */
    public Boolean getIsInternalPurchase() {
        // May return null. Avoid using it directly in an if condition.
        return isInternalPurchase;
    }

    /**
     * @return The largeDate
     */
    public String getLargeDate() {
        return largeDate;
    }

    /**
     * @return The lastDigits
     */
    public String getLastDigits() {
        return lastDigits;
    }

    /**
     * @return The movementType
     */
    public String getMovementType() {
        return movementType;
    }

    /**
     * @return The paymentMessage
     */
    @c("paymentMessage")
    public String getPaymentMessage() {
        return paymentMessage;
    }

    /**
     * @return The promotion
     */
    @c("promotion")
    public String getPromotion() {
        return promotion;
    }

    /**
     * @return The store
     */
    @c("store")
    public String getStore() {
        return store;
    }

    /**
     * @return The transactionType
     */
    @c("transactionType")
    public String getTransactionType() {
        return transactionType;
    }

    /**
     * @param amount The amount
     */
    @c("amount")
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * @param cardHolder The cardHolder
     */
    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    /**
     * @param department The department
     */
    @c("department")
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * @param isInternalPurchase The isInternalPurchase
     */
    public void setIsInternalPurchase(Boolean isInternalPurchase) {
        this.isInternalPurchase = isInternalPurchase;
    }

    /**
     * @param largeDate The largeDate
     */
    public void setLargeDate(String largeDate) {
        this.largeDate = largeDate;
    }

    /**
     * @param lastDigits The lastDigits
     */
    public void setLastDigits(String lastDigits) {
        this.lastDigits = lastDigits;
    }

    /**
     * @param movementType The movementType
     */
    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    /**
     * @param paymentMessage The paymentMessage
     */
    @c("paymentMessage")
    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    /**
     * @param promotion The promotion
     */
    @c("promotion")
    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * @param store The store
     */
    @c("store")
    public void setStore(String store) {
        this.store = store;
    }

    /**
     * @param transactionType The transactionType
     */
    @c("transactionType")
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
