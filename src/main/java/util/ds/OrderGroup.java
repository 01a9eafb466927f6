package util.ds;

import java.util.ArrayList;
import java.util.List;

/**
 * One shipping group of a purchase (order tracking): status, products, seller, delivery stages,
 * estimated delivery and event data. Screens read the products as the items, the item status as
 * the status, the stages as the status details, the seller info as the seller, the shipping group
 * id as the group id and number, the tracking number as the order number and the status color as
 * the status and message color.
 */
public class OrderGroup implements android.os.Parcelable {
    private String currentStatus = "";
    private List<CollectionItem> products = new ArrayList<>();
    private Seller sellerInfo;
    private List<TrackingStage> statusDetails = new ArrayList<>();
    private String eventNumber = "";
    private String eventBeneficiary = "";
    private String shippingGroupId = "";
    private String orderStatusHexColor = "";
    private boolean packageApplied;
    private String trackingNumber = "";
    private String itemStatus = "";
    private String estimatedDeliveryDate = "";
    private String eddDisclaimer = "";
    private String eddError = "";
    private String eddColor = "";
    private String eddMessage = "";

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public List<CollectionItem> getProducts() {
        return products;
    }

    public void setProducts(List<CollectionItem> products) {
        this.products = products;
    }

    public Seller getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(Seller sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public List<TrackingStage> getStatusDetails() {
        return statusDetails;
    }

    public void setStatusDetails(List<TrackingStage> statusDetails) {
        this.statusDetails = statusDetails;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public String getEventBeneficiary() {
        return eventBeneficiary;
    }

    public void setEventBeneficiary(String eventBeneficiary) {
        this.eventBeneficiary = eventBeneficiary;
    }

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }

    public String getOrderStatusHexColor() {
        return orderStatusHexColor;
    }

    public void setOrderStatusHexColor(String orderStatusHexColor) {
        this.orderStatusHexColor = orderStatusHexColor;
    }

    public boolean isPackageApplied() {
        return packageApplied;
    }

    public void setPackageApplied(boolean packageApplied) {
        this.packageApplied = packageApplied;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public String getEddDisclaimer() {
        return eddDisclaimer;
    }

    public void setEddDisclaimer(String eddDisclaimer) {
        this.eddDisclaimer = eddDisclaimer;
    }

    public String getEddError() {
        return eddError;
    }

    public void setEddError(String eddError) {
        this.eddError = eddError;
    }

    public String getEddColor() {
        return eddColor;
    }

    public void setEddColor(String eddColor) {
        this.eddColor = eddColor;
    }

    public String getEddMessage() {
        return eddMessage;
    }

    public void setEddMessage(String eddMessage) {
        this.eddMessage = eddMessage;
    }

    // ---- the same values under the names the screens read ----

    public List<CollectionItem> getItems() {
        return products;
    }

    public String getStatus() {
        return itemStatus;
    }

    public List<TrackingStage> getStages() {
        return statusDetails;
    }

    public Seller getSeller() {
        return sellerInfo;
    }

    public String getGroupId() {
        return shippingGroupId;
    }

    public String getGroupNumber() {
        return shippingGroupId;
    }

    public String getOrderNumber() {
        return trackingNumber;
    }

    public String getSellerCode() {
        return trackingNumber;
    }

    public String getStatusColor() {
        return orderStatusHexColor;
    }

    public String getMessageColor() {
        return eddColor;
    }

    public String getDetailMessage() {
        return eddMessage;
    }

    public String getStatusType() {
        return currentStatus;
    }

    public String getDueDate() {
        return estimatedDeliveryDate;
    }

    public String getDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public String getEventOrderNumber() {
        return eventNumber;
    }

    public String getCelebratedDate() {
        return eventBeneficiary;
    }

    public boolean isTrackedByGroup() {
        return packageApplied;
    }

    // Shipping data the tracking response does not carry.
    private String shippingMethod = "";
    private String shippingType = "";
    private String deliveryOption = "";
    private String shippingCost = "";

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getShippingType() {
        return shippingType;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public String getShippingCost() {
        return shippingCost;
    }

    public String getShippingCharge() {
        return shippingCost;
    }

    public String getDefaultShippingCost() {
        return shippingCost;
    }

    /**
     * The estimated delivery date, or the disclaimer when there is none.
     */
    public android.text.Spannable getFormattedDueDate(android.content.Context context) {
        return new android.text.SpannableString(estimatedDeliveryDate != null && !estimatedDeliveryDate.isEmpty() ? estimatedDeliveryDate : eddDisclaimer);
    }

    // Parcelled as its JSON form.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final Creator<OrderGroup> CREATOR = new Creator<OrderGroup>() {
        @Override
        public OrderGroup createFromParcel(android.os.Parcel in) {
            return new com.google.gson.Gson().fromJson(in.readString(), OrderGroup.class);
        }

        @Override
        public OrderGroup[] newArray(int size) {
            return new OrderGroup[size];
        }
    };
}
