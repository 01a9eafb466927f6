package util.checkout.model;

import java.util.ArrayList;

/**
 * A purchase as the detail screen shows it: its orders, total, estimated date, delivery, payment
 * and gift registry event. The screen reads the order number as the name, the date label and
 * date as type and code, the total as the price, "single order" as the flag, the delivery as the
 * option, the payment as the delivery option, the gift registry flag as selected and the event
 * as message (celebrant), subtitle (event name) and label (event number).
 */
public class ShippingProduct {
    private Double total = 0D;
    private boolean giftRegistry;
    private String estimatedDate = "";
    private String estimatedDateLabel = "";
    private String orderNumber = "";
    private String celebrantName = "";
    private String eventName = "";
    private String eventNumber = "";
    private OptionInfo optionInfo;
    private Attribute2 paymentInfo;
    private ArrayList<ProductItem> productItems = new ArrayList<>();
    private boolean singleOrder;

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public boolean isGiftRegistry() {
        return giftRegistry;
    }

    public void setGiftRegistry(boolean giftRegistry) {
        this.giftRegistry = giftRegistry;
    }

    public String getEstimatedDate() {
        return estimatedDate;
    }

    public void setEstimatedDate(String estimatedDate) {
        this.estimatedDate = estimatedDate;
    }

    public String getEstimatedDateLabel() {
        return estimatedDateLabel;
    }

    public void setEstimatedDateLabel(String estimatedDateLabel) {
        this.estimatedDateLabel = estimatedDateLabel;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCelebrantName() {
        return celebrantName;
    }

    public void setCelebrantName(String celebrantName) {
        this.celebrantName = celebrantName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public OptionInfo getOptionInfo() {
        return optionInfo;
    }

    public void setOptionInfo(OptionInfo optionInfo) {
        this.optionInfo = optionInfo;
    }

    public Attribute2 getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(Attribute2 paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public ArrayList<ProductItem> getProductItems() {
        return productItems;
    }

    public void setProductItems(ArrayList<ProductItem> productItems) {
        this.productItems = productItems;
    }

    public boolean isSingleOrder() {
        return singleOrder;
    }

    public void setSingleOrder(boolean singleOrder) {
        this.singleOrder = singleOrder;
    }

    // ---- the same values under the names the screens read ----

    public String getName() {
        return orderNumber;
    }

    public String getType() {
        return estimatedDateLabel;
    }

    public String getCode() {
        return estimatedDate;
    }

    public double getPrice() {
        return total;
    }

    public boolean isFlag() {
        return singleOrder;
    }

    public OptionInfo getOption() {
        return optionInfo;
    }

    public boolean isSelected() {
        return giftRegistry;
    }

    public Attribute2 getDeliveryOption() {
        return paymentInfo;
    }

    public ArrayList<ProductItem> getItems() {
        return productItems;
    }

    public String getMessage() {
        return celebrantName;
    }

    public String getSubtitle() {
        return eventName;
    }

    public String getLabel() {
        return eventNumber;
    }
}
