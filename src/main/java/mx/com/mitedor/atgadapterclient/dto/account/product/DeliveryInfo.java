/*
 * Describes one delivery option as a flat set of strings and a day count, with no parsing or
 * checks; ProductDto holds a list of these. It does not extend AtgAdapterDto, so it carries no
 * status of its own, and its only per-entry message field is errorMessage.
 */
package mx.com.mitedor.atgadapterclient.dto.account.product;

public class DeliveryInfo {
    private String btAsaFlag;
    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int daysToDeliver;
    private String deliveryPriority;
    private String errorMessage;
    /**
     * Dates and times are kept as the raw strings received; any formatting or comparison is left
     * to the caller.
     */
    private String estimatedDeliveryDate;
    private String fulfillmentType;
    private String shipNode;
    private String shippingType;
    private String timeBeforeToOrder;
    private String timeMsg;
    /**
     * timeToDeliver and timeMsg are separate strings, and nothing here keeps them consistent with
     * daysToDeliver.
     */
    private String timeToDeliver;

    public String getBtAsaFlag() {
        return btAsaFlag;
    }

    public int getDaysToDeliver() {
        return daysToDeliver;
    }

    public String getDeliveryPriority() {
        return deliveryPriority;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public String getFulfillmentType() {
        return fulfillmentType;
    }

    public String getShipNode() {
        return shipNode;
    }

    public String getShippingType() {
        return shippingType;
    }

    public String getTimeBeforeToOrder() {
        return timeBeforeToOrder;
    }

    public String getTimeMsg() {
        return timeMsg;
    }

    public String getTimeToDeliver() {
        return timeToDeliver;
    }

    public void setBtAsaFlag(String btAsaFlag) {
        this.btAsaFlag = btAsaFlag;
    }

    public void setDaysToDeliver(int daysToDeliver) {
        this.daysToDeliver = daysToDeliver;
    }

    public void setDeliveryPriority(String deliveryPriority) {
        this.deliveryPriority = deliveryPriority;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public void setFulfillmentType(String fulfillmentType) {
        this.fulfillmentType = fulfillmentType;
    }

    public void setShipNode(String shipNode) {
        this.shipNode = shipNode;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public void setTimeBeforeToOrder(String timeBeforeToOrder) {
        this.timeBeforeToOrder = timeBeforeToOrder;
    }

    public void setTimeMsg(String timeMsg) {
        this.timeMsg = timeMsg;
    }

    public void setTimeToDeliver(String timeToDeliver) {
        this.timeToDeliver = timeToDeliver;
    }
}
