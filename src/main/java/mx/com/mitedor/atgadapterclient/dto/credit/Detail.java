/*
 * Holds one line of a movement, mapped by Gson field by field from the JSON keys in the
 * annotations; Movement keeps a list of these under its detail key. The amount is a boxed Double
 * and isInternalPurchase is a boxed Boolean, so either can be null when its key is missing. The
 * remaining values stay as strings.
 */
package mx.com.mitedor.atgadapterclient.dto.credit;

import com.google.gson.annotations.SerializedName;

public class Detail {

    /**
     * Boxed Double: it is null, not 0.0, when absent, so unboxing it into a double throws a
     * NullPointerException.
     */
    @SerializedName("amount")
    private Double amount;
    @SerializedName("cardHolder")
    private String cardHolder;
    @SerializedName("department")
    private String department;
    /**
     * Boxed Boolean with three states: true, false, or null when the server omits the key.
     */
    @SerializedName("isInternalPurchase")
    private Boolean isInternalPurchase;
    /**
     * A date kept as text; this class does no parsing or format check on it.
     */
    @SerializedName("largeDate")
    private String largeDate;
    /**
     * Text as received; this class does not derive it from any card number.
     */
    @SerializedName("lastDigits")
    private String lastDigits;
    @SerializedName("movementType")
    private String movementType;
    @SerializedName("paymentMessage")
    private String paymentMessage;
    @SerializedName("promotion")
    private String promotion;
    @SerializedName("store")
    private String store;
    /**
     * transactionType and movementType are independent free strings, and this class does not tie
     * them together.
     */
    @SerializedName("transactionType")
    private String transactionType;

    /**
     * @return The amount
     */
    @SerializedName("amount")
    public Double getAmount() {
        // Returns null if the JSON had no amount.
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
    @SerializedName("department")
    public String getDepartment() {
        return department;
    }

    /**
     * @return The isInternalPurchase
     */
    public Boolean getIsInternalPurchase() {
        // May return null, so test it with Boolean.TRUE.equals rather than unboxing it.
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
    @SerializedName("paymentMessage")
    public String getPaymentMessage() {
        return paymentMessage;
    }

    /**
     * @return The promotion
     */
    @SerializedName("promotion")
    public String getPromotion() {
        return promotion;
    }

    /**
     * @return The store
     */
    @SerializedName("store")
    public String getStore() {
        return store;
    }

    /**
     * @return The transactionType
     */
    @SerializedName("transactionType")
    public String getTransactionType() {
        return transactionType;
    }

    /**
     * @param amount The amount
     */
    @SerializedName("amount")
    public void setAmount(Double amount) {
        // Passing null clears the amount, and no range or sign check is applied.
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
    @SerializedName("department")
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * @param isInternalPurchase The isInternalPurchase
     */
    public void setIsInternalPurchase(Boolean isInternalPurchase) {
        // Accepts null, which puts the flag back into its unknown state.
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
    @SerializedName("paymentMessage")
    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    /**
     * @param promotion The promotion
     */
    @SerializedName("promotion")
    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    /**
     * @param store The store
     */
    @SerializedName("store")
    public void setStore(String store) {
        this.store = store;
    }

    /**
     * @param transactionType The transactionType
     */
    @SerializedName("transactionType")
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
