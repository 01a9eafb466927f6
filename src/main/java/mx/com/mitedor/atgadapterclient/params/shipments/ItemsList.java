/*
 * Identifies one item for the cancellation check by remission number, commerce item id and order
 * id; CanCancelItemsParams.toString reads all three getters for each list element.
 */
package mx.com.mitedor.atgadapterclient.params.shipments;

public class ItemsList {
    private String remissionNumber;
    private String commerceItemId;
    private String orderId;

    public String getCommerceItemId() {
        return commerceItemId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRemissionNumber() {
        return remissionNumber;
    }

    public void setCommerceItemId(String commerceItemId) {
        this.commerceItemId = commerceItemId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRemissionNumber(String remissionNumber) {
        this.remissionNumber = remissionNumber;
    }
}
