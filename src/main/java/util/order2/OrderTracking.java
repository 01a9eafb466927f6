/*
 * Converts a server order-detail response into a flat list of CommerceItem objects. It also holds
 * an order's items, tracking events, payment details and shipping details so they can pass between
 * Android components. toItems walks each shipping group and each item in it, and leaves the field
 * mapping to buildItem, which replaces most missing text with empty strings and missing numbers
 * with zero. On the Parcelable side, both lists are written natively and payment and shipping
 * details go as JSON through Gson. The Parcel constructor must read everything back in the same
 * order.
 */
package util.order2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.DwPaymentDetails;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Commerceitems;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Shippingdetails;

public class OrderTracking implements Parcelable, Serializable {

    /**
     * Initialized empty, so getItems returns a list even before setItems is called.
     */
    private ArrayList<CommerceItem> items = new ArrayList<>();
    private ArrayList<TrackingEvent> trackingEvents = new ArrayList<>();
    private DwPaymentDetails paymentDetails;

    private String orderNumber;

    private String orderStatus;

    private String orderType;

    private List<Shippingdetails> shippingDetails;

    /**
     * True only when getSomsCancelStatus is non-empty and equals "1", ignoring case. For example,
     * "1" gives true, while "0", "" or null give false.
     */
    static boolean isCancelledItem(Commerceitems items){
        return !TextUtils.isEmpty(items.getSomsCancelStatus()) && (items.getSomsCancelStatus().equalsIgnoreCase("1"));
    }

    /**
     * Returns an empty list, never null, when the DTO or its shipping details are null. For
     * example, two shipping groups holding 2 and 1 items give 3 entries in server order, each with
     * its own group's id and tracking number plus the order number.
     */
    public static ArrayList<CommerceItem> toItems(OrderDetailDto orderDetailDto){
        ArrayList<CommerceItem> items = new ArrayList<>();

        if(orderDetailDto != null && orderDetailDto.getShippingdetails() != null ){
            for (Shippingdetails shippingdetail: orderDetailDto.getShippingdetails()) {

                // A missing group id becomes "", so items built from this group get an empty id
                // instead of null.
                String shippinggroupid = !TextUtils.isEmpty(shippingdetail.getShippinggroupid())?shippingdetail.getShippinggroupid():"";

                // A group without items is skipped rather than stopping the conversion of the
                // other groups.
                if(shippingdetail.getCommerceitems() != null){
                    for (Commerceitems commerceitem: shippingdetail.getCommerceitems()) {
                        CommerceItem commerceItem =  buildItem(commerceitem, shippinggroupid,
                                shippingdetail.getTrackingnumber(), orderDetailDto.getOrdernumber());
                        items.add(commerceItem);
                    }
                }
            }
        }


        return items;

    }

    /**
     * Copies one server item into a new CommerceItem. Text falls back to "", counts and amounts
     * fall back to 0, and the seller name falls back to a fixed store name. The tracking and order
     * numbers are stored exactly as passed, even when null.
     */
    public static CommerceItem buildItem(Commerceitems item, String shippingGroupId, String trackingNumber, String orderNumber) {

        CommerceItem commerceItem = new CommerceItem();

        commerceItem.setSmallImage(
                item != null && !TextUtils.isEmpty(item.getSmallimage()) ?
                        item.getSmallimage() : "");

        commerceItem.setDisplayName(
                item != null && !TextUtils.isEmpty(item.getDisplayname()) ?
                        item.getDisplayname(): "");

        commerceItem.setSkuId(
                item != null && !TextUtils.isEmpty(item.getSkuid()) ?
                        item.getSkuid() : "");

        commerceItem.setSellerSkuId(
                item != null && !TextUtils.isEmpty(item.getSellerskuid()) ?
                        item.getSellerskuid(): "");

        commerceItem.setProductId(
                item != null && !TextUtils.isEmpty(item.getProductid()) ?
                        item.getProductid(): "");

        commerceItem.setGwpItem(
                item != null && item.isGwpItem());

        commerceItem.setItemStatus(
                item != null && !TextUtils.isEmpty(item.getItemstatus()) ?
                        item.getItemstatus() : "");

        commerceItem.setQuantity(
                item != null ?
                        item.getQuantity() : 0);

        commerceItem.setAmount(
               item != null && item.getAmount() != null ?
                       item.getAmount() : 0.0);

        // A null or empty seller name is replaced with the fixed store name, not with an empty
        // string.
        commerceItem.setSellerName(
                item != null && item.getSellername() != null &&
                        !TextUtils.isEmpty(item.getSellername()) ?
                        item.getSellername() : "Tienda Ejemplo");


        commerceItem.setShippingGroupId(shippingGroupId);

        commerceItem.setCommerceItemId(
                !TextUtils.isEmpty(item.getCommerceItemId()) ?
                        item.getCommerceItemId() : "");


        // Selection is UI state, so each built item starts unselected.
        commerceItem.setSelected(false);

        // This is set before the gwpItem check at the end of the method, which can clear it again.
        commerceItem.setCancelled(isCancelledItem(item));

        // Each refund field first checks getRefundDetails() for null, so an item without refund
        // details gets empty strings and zero counts.
        commerceItem.setCancellationStatus(
                item.getRefundDetails() != null && !TextUtils.isEmpty(item.getRefundDetails().getCancellationStatus()) ?
                        item.getRefundDetails().getCancellationStatus() : "");

        commerceItem.setNoAuthorization(
                item.getRefundDetails() != null && !TextUtils.isEmpty(item.getRefundDetails().getNoAuthorization()) ?
                        item.getRefundDetails().getNoAuthorization() : "");

        commerceItem.setRefundCancelledQuantity(
                item.getRefundDetails() != null ?
                        item.getRefundDetails().getRefundCancelledQuantity() : 0);

        commerceItem.setRefundStatus(
                item.getRefundDetails() != null && !TextUtils.isEmpty(item.getRefundDetails().getCancellationStatus()) ?
                        item.getRefundDetails().getCancellationStatus() : "");


        commerceItem.setOmsCancelledRequestNumber(
                item.getRefundDetails() != null && !TextUtils.isEmpty(item.getRefundDetails().getOmsCancelledRequestNumber()) ?
                        item.getRefundDetails().getOmsCancelledRequestNumber() : "");


        commerceItem.setOmsCancelledQuantity(
                item.getRefundDetails() != null ?
                        item.getRefundDetails().getOmsCancelledQuantity() : 0);

        commerceItem.setRefundId(
                item.getRefundDetails() != null && !TextUtils.isEmpty(item.getRefundDetails().getRefund_id()) ?
                        item.getRefundDetails().getRefund_id() : "");




        commerceItem.setCancelMessage(
                item.getRefundDetails() != null && !TextUtils.isEmpty(item.getRefundDetails().getCancellationStatus()) ?
                        item.getRefundDetails().getCancellationStatus(): "");



        // refundAmount is a primitive double, so a missing refund block maps to 0.
        commerceItem.setRefundAmount(
                item.getRefundDetails() != null ?
                        item.getRefundDetails().getRefundCancelledAmount(): 0);


        commerceItem.setTrackingNumber(trackingNumber);
        commerceItem.setOrderNumber(orderNumber);

        // Both bonus fields are copied as they are, with no empty-string fallback, so they can
        // stay null.
        commerceItem.setDwBonusMsg(item.getDwBonusMsg());
        commerceItem.setDwBonusAmount(item.getdWBonusAmount());


        // Runs last so it overrides the cancel flag set earlier. An item flagged gwpItem is never
        // reported as cancelled, whatever its cancel status.
        if(commerceItem.isGwpItem()){
            commerceItem.setCancelled(false);
        }


        return commerceItem;
    }

    public OrderTracking() {
    }


    public ArrayList<CommerceItem> getItems() {
        return items;
    }

    public ArrayList<TrackingEvent> getTrackingEvents() {
        return trackingEvents;
    }

    public DwPaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setItems(ArrayList<CommerceItem> items) {
        this.items = items;
    }

    public void setTrackingEvents(ArrayList<TrackingEvent> trackingEvents) {
        this.trackingEvents = trackingEvents;
    }

    public void setPaymentDetails(DwPaymentDetails paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setShippingDetails(List<Shippingdetails> shippingDetails) {
        this.shippingDetails = shippingDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Items use the typed list with CommerceItem's CREATOR. Tracking events go through the
        // generic writeList, which records each element's class so that readList can recreate it.
        dest.writeTypedList(this.items);
        dest.writeList(this.trackingEvents);
        dest.writeString(this.orderNumber);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderType);
        // Neither class is Parcelable, so both travel as their JSON.
        Gson gson = new Gson();
        dest.writeString(gson.toJson(this.paymentDetails));
        dest.writeString(gson.toJson(this.shippingDetails));
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    protected OrderTracking(Parcel in) {
        this.items = in.createTypedArrayList(CommerceItem.CREATOR);
        this.trackingEvents = new ArrayList<>();
        // readList fills an existing list, hence the fresh ArrayList just above. The class loader
        // lets it resolve TrackingEvent.
        in.readList(this.trackingEvents, TrackingEvent.class.getClassLoader());
        this.orderNumber = in.readString();
        this.orderStatus = in.readString();
        this.orderType = in.readString();
        Gson gson = new Gson();
        this.paymentDetails = gson.fromJson(in.readString(), DwPaymentDetails.class);
        // The TypeToken keeps the element type that erasure would otherwise drop, so Gson builds
        // Shippingdetails objects rather than generic maps.
        this.shippingDetails = gson.fromJson(in.readString(), new TypeToken<List<Shippingdetails>>() { }.getType());
    }

    /**
     * The framework looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<OrderTracking> CREATOR = new Parcelable.Creator<OrderTracking>() {
        @Override
        public OrderTracking createFromParcel(Parcel source) {
            return new OrderTracking(source);
        }

        @Override
        public OrderTracking[] newArray(int size) {
            return new OrderTracking[size];
        }
    };
}
