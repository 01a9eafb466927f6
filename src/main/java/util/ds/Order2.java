package util.ds;

import java.util.ArrayList;
import java.util.List;

/**
 * One purchase of the order history (order tracking): id, date, SOMS flag, payment, delivery
 * address name and its groups.
 */
public class Order2 {
    private String orderId = "";
    private String purchaseDate = "";
    private boolean somsOrder;
    private PaymentInfo paymentInfo;
    private String deliveryAddressName = "";
    private List<OrderGroup> orderGroups = new ArrayList<>();

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public boolean isSomsOrder() {
        return somsOrder;
    }

    public void setSomsOrder(boolean somsOrder) {
        this.somsOrder = somsOrder;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public String getDeliveryAddressName() {
        return deliveryAddressName;
    }

    public void setDeliveryAddressName(String deliveryAddressName) {
        this.deliveryAddressName = deliveryAddressName;
    }

    public List<OrderGroup> getOrderGroups() {
        return orderGroups;
    }

    public void setOrderGroups(List<OrderGroup> orderGroups) {
        this.orderGroups = orderGroups;
    }

    // ---- the same values under the names the screens read ----

    public String getOrderNumber() {
        return orderId;
    }

    public List<OrderGroup> getGroups() {
        return orderGroups;
    }

    public List<OrderGroup> getBillingGroups() {
        return orderGroups;
    }
}
