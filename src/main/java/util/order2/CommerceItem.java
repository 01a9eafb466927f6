/*
 * Holds one order line's display, pricing, shipping and cancellation or refund data as plain
 * fields with getters and setters. It also moves the whole record between Android components as a
 * Parcel. writeToParcel and the Parcel constructor handle the persisted fields as one fixed
 * sequence, so both must list the fields in the same order and with matching types. CREATOR is the
 * entry point the framework uses to rebuild single instances and arrays. OrderTracking.buildItem
 * fills a fresh instance through the setters, and OrderTracking and ShippingGroup2 carry lists of
 * these items inside their own parcels.
 */
package util.order2;

import android.os.Parcel;
import android.os.Parcelable;

public class CommerceItem implements Parcelable {

    private String commerceItemId;
    private String smallImage;
    private String displayName;
    private String productId;
    private String skuId;
    /**
     * Boxed so it can be null, which is why writeToParcel sends it with writeValue rather than
     * writeDouble.
     */
    private Double amount;
    private String itemStatus;
    private String sellerName;
    /**
     * buildItem sets this to false for every item it builds; it is never filled from the server
     * data.
     */
    private boolean selected;
    private String shippingGroupId;
    private int quantity;
    private String sellerSkuId;
    /**
     * Starts false. buildItem sets it from the cancel status, then clears it again for items
     * flagged gwpItem.
     */
    private boolean cancelled = false;
    private boolean gwpItem = false;
    private String cancellationStatus;
    private String noAuthorization;
    private int refundCancelledQuantity;
    private String refundStatus;
    private String omsCancelledRequestNumber;
    private String refundId;
    private int omsCancelledQuantity;
    private String orderNumber;
    private String trackingNumber;

    private String extraMessage;

    private String dwBonusMsg;
    /**
     * Kept as text rather than a number and written to the Parcel as a string.
     */
    private String dwBonusAmount;

    public String getCancelMessage() {
        return cancelMessage;
    }

    private String cancelMessage;
    /**
     * A primitive, unlike amount, so it defaults to 0.0, can never be null and travels with
     * writeDouble.
     */
    private double refundAmount;

    public String getExtraMessage() {
        return this.extraMessage;
    }

    /**
     * Leaves object fields null, ints at 0 and refundAmount at 0.0, with both default-false flags
     * unchanged. Callers fill the item through the setters.
     */
    public CommerceItem() {
    }

    public void setCommerceItemId(String commerceItemId) {
        this.commerceItemId = commerceItemId;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }


    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setNoAuthorization(String noAuthorization) {
        this.noAuthorization = noAuthorization;
    }

    public void setOmsCancelledQuantity(int omsCancelledQuantity) {
        this.omsCancelledQuantity = omsCancelledQuantity;
    }

    public void setOmsCancelledRequestNumber(String omsCancelledRequestNumber) {
        this.omsCancelledRequestNumber = omsCancelledRequestNumber;
    }

    public void setCancellationStatus(String cancellationStatus) {
        this.cancellationStatus = cancellationStatus;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundCancelledQuantity(int refundCancelledQuantity) {
        this.refundCancelledQuantity = refundCancelledQuantity;
    }

    public void setRefundId(String refund_id) {
        this.refundId = refund_id;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public void setSellerSkuId(String sellerSkuId) {
        this.sellerSkuId = sellerSkuId;
    }
    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }
    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getCommerceItemId() {
        return commerceItemId;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Double getAmount() {
        return amount;
    }

    public String getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getNoAuthorization() {
        return noAuthorization;
    }

    public int getOmsCancelledQuantity() {
        return omsCancelledQuantity;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getRefundCancelledQuantity() {
        return refundCancelledQuantity;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getSellerSkuId() {
        return sellerSkuId;
    }

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public boolean isGwpItem(){
        return this.gwpItem;
    }

    public boolean isCancelled(){
        return this.cancelled;
    }

    public boolean isSelected(){ return selected;
    }
    public void setRefundStatus(String refundStatus){
        this.refundStatus = refundStatus;
    }

    public void setCancelMessage(String message) {
        this.cancelMessage = message;
    }


    public void setDwBonusMsg(String dwBonusMsg) {
        this.dwBonusMsg = dwBonusMsg;
    }

    public void setDwBonusAmount(String dwBonusAmount) {
        this.dwBonusAmount = dwBonusAmount;
    }

    public void setGwpItem(boolean gwpItem){
        this.gwpItem = gwpItem;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is what the flag bits of this
        // method report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads the same fields in
        // exactly this sequence, so a new field must go at the same position in both places. A
        // mismatch shifts every later read onto the wrong field.
        dest.writeString(this.commerceItemId);
        dest.writeString(this.displayName);
        dest.writeString(this.smallImage);
        dest.writeString(this.skuId);
        dest.writeString(this.sellerSkuId);
        dest.writeString(this.productId);
        // writeValue tags the value with its type, so a null amount survives the round trip;
        // writeDouble could not express null.
        dest.writeValue(this.amount);
        dest.writeString(this.itemStatus);
        dest.writeString(this.sellerName);
        dest.writeString(this.shippingGroupId);
        dest.writeInt(this.quantity);
        // Each boolean takes one byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.cancelled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gwpItem ? (byte) 1 : (byte) 0);
        dest.writeString(this.cancellationStatus);
        dest.writeString(this.noAuthorization);
        dest.writeInt(this.refundCancelledQuantity);
        dest.writeString(this.refundStatus);
        dest.writeString(this.omsCancelledRequestNumber);
        dest.writeInt(this.omsCancelledQuantity);
        dest.writeString(this.refundId);
        dest.writeString(this.cancelMessage);
        dest.writeDouble(this.refundAmount);
        dest.writeString(this.trackingNumber);
        dest.writeString(this.orderNumber);
        dest.writeString(this.extraMessage);
        dest.writeString(this.dwBonusMsg);
        dest.writeString(this.dwBonusAmount);
        // giftNumber and category are the last two entries, and the constructor reads them last as
        // well.
        dest.writeString(this.giftNumber);
        dest.writeString(this.category);
    }

    /**
     * Rebuilds an item by reading the fields back in exactly the order writeToParcel wrote them.
     * It is reached through CREATOR.
     */
    protected CommerceItem(Parcel in) {
        this.commerceItemId = in.readString();
        this.displayName = in.readString();
        this.smallImage = in.readString();
        this.skuId = in.readString();
        this.sellerSkuId = in.readString();
        this.productId = in.readString();
        // readValue returns the boxed Double, or null when null was written, which matches the
        // writeValue call on the writing side.
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.itemStatus = in.readString();
        this.sellerName = in.readString();
        this.shippingGroupId = in.readString();
        this.quantity = in.readInt();
        this.selected = in.readByte() != 0;
        this.cancelled = in.readByte() != 0;
        this.gwpItem = in.readByte() != 0;
        this.cancellationStatus = in.readString();
        this.noAuthorization = in.readString();
        this.refundCancelledQuantity = in.readInt();
        this.refundStatus = in.readString();
        this.omsCancelledRequestNumber =  in.readString();
        this.omsCancelledQuantity =  in.readInt();
        this.refundId = in.readString();
        this.cancelMessage = in.readString();
        this.refundAmount = in.readDouble();
        this.trackingNumber = in.readString();
        this.orderNumber = in.readString();
        this.extraMessage = in.readString();
        this.dwBonusMsg = in.readString();
        this.dwBonusAmount = in.readString();
        this.giftNumber = in.readString();
        this.category = in.readString();
    }

    /**
     * Required by the Parcelable contract. The framework finds this static field by name to
     * rebuild items, and newArray supplies typed arrays when lists or arrays of items are read.
     */
    public static final Parcelable.Creator<CommerceItem> CREATOR = new Parcelable.Creator<CommerceItem>() {
        @Override
        public CommerceItem createFromParcel(Parcel source) {
            return new CommerceItem(source);
        }

        @Override
        public CommerceItem[] newArray(int size) {
            return new CommerceItem[size];
        }
    };

    /**
     * Gift registry number of the item; null when the item was not bought for a registry.
     */
    private String giftNumber;

    public String getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
    }

    /**
     * Category of the item's product, for analytics.
     */
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
