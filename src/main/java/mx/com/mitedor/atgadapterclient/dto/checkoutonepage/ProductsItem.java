/*
 * Holds one product line of a checkout response as a plain mutable bean: one getter and one setter
 * per field, with no logic or validation. Every field is a String, including quantity, the
 * delivery dates and the flags, so callers must parse numbers, dates or yes/no values themselves
 * and handle null for any value that was never set. There are no @SerializedName annotations, so a
 * field-based JSON mapper matches each property by its field name, and renaming a field changes
 * the key it reads.
 */
package mx.com.mitedor.atgadapterclient.dto.checkoutonepage;

public class ProductsItem {
    /**
     * Field-name binding depends on this exact casing, so btASAFlag must stay as written.
     */
    private String btASAFlag;
    private String deliveryPriority;
    private String deliveryType;
    private String errorCode;
    private String errorMessage;
    private String estimatedDeliveryDate;
    private String expressDelivery;
    private String productId;
    /**
     * Quantity is text, not a number; Integer.parseInt on it throws NumberFormatException for
     * empty or non-numeric text, and a null check must come first.
     */
    private String quantity;
    private String spanishEDD;
    private String timeToDeliver;

    public String getBtASAFlag() {
        return btASAFlag;
    }

    public String getDeliveryPriority() {
        return deliveryPriority;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public String getExpressDelivery() {
        return expressDelivery;
    }

    public String getProductId() {
        return productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSpanishEDD() {
        return spanishEDD;
    }

    public String getTimeToDeliver() {
        return timeToDeliver;
    }

    public void setBtASAFlag(String btASAFlag) {
        this.btASAFlag = btASAFlag;
    }

    public void setDeliveryPriority(String deliveryPriority) {
        this.deliveryPriority = deliveryPriority;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public void setExpressDelivery(String expressDelivery) {
        this.expressDelivery = expressDelivery;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setSpanishEDD(String spanishEDD) {
        this.spanishEDD = spanishEDD;
    }

    public void setTimeToDeliver(String timeToDeliver) {
        this.timeToDeliver = timeToDeliver;
    }
}
