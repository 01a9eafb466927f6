/*
 * Turns a one-page checkout summary DTO into the order view. populate copies the coupon, order and
 * session ids, builds the totals, payment info and an AddressHolder, and maps each shipping group
 * into a SummaryItemMapper. checkDigital runs first because its result feeds
 * PaymentInfo.fromPaymentDetails. When values are missing from the DTO, the totals and shipping
 * groups stay as they were, and the getters give null or 0 when totals were never set.
 */
package util.cart;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.ShippingAddress;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryShippingGroup;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageSummaryDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.ordersummary.OrderTotals;

public class OrderSummary {
    private boolean packageEligible;
    private boolean hasDigitalItems;
    private String couponCode;
    private String orderId;
    private String pageSessionId;
    private PaymentInfo deliveryInfo;
    private AddressHolder addressHolder;
    private ShippingAddress shippingAddress;
    private OrderTotals totals;
    /**
     * Starts empty so getShippingGroups returns a list before populate runs; setShippingGroups
     * needs it non-null in order to clear it.
     */
    private ArrayList<SummaryItemMapper> shippingGroups = new ArrayList<>();
    private String couponDescription;

    /**
     * True as soon as any item in any group has commerce type "Digital" in any case. A null DTO, a
     * null group list or null item lists count as no digital items.
     */
    public Boolean checkDigital(OnePageSummaryDto dto){
        if (dto != null && dto.getShippingGroups()!= null){
            for (SummaryShippingGroup group : dto.getShippingGroups()) {
                if (group.getItems() != null) {
                    for (SummaryItem item : group.getItems()) {
                        if (item.getCommerceItemType() != null && item.getCommerceItemType().equalsIgnoreCase("Digital")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void populate(@NonNull OnePageSummaryDto dto) {
        // Must run before setDeliveryInfo, which passes the hasDigitalItems field to PaymentInfo.
        setHasDigitalItems(checkDigital(dto));
        setCouponCode(dto.getCouponCode());
        setOrderId(dto.getOrderID());
        setCouponDescription(dto.getCouponDescription());
        setPageSessionId(dto.getPageSessionId());
        // Without a total summary the previous totals stay in place.
        if (dto.getTotalSummary() != null)
            setTotals(OrderTotals.fromTotalSummary(dto.getTotalSummary(), true));
        setDeliveryInfo(PaymentInfo.fromPaymentDetails(dto.getPaymentDetails(), hasDigitalItems, dto.getDwPaymentDetail()));
        // A null shipping address yields the HOLDER_WITHOUT_ADDRESS holder.
        setAddressHolder(AddressHolder.fromShippingAddress(dto.getShippingAddress()));
        setShippingAddress(dto.getShippingAddress());
        setPackageEligible(Boolean.valueOf(dto.getIsPackageEligible()));
        // Groups are replaced only when the DTO has them; otherwise the earlier list is kept.
        if (dto.getShippingGroups() != null) {
            ArrayList<SummaryItemMapper> shippingGroups = buildShippingGroups(dto.getShippingGroups());
            setShippingGroups(shippingGroups);
        }
    }

    public String getCouponCode() {
        return couponCode;
    }

    public AddressHolder getAddressHolder() {
        return addressHolder;
    }

    /**
     * Null until totals are set.
     */
    public String getTotalText() {
        return totals != null ? totals.getTotal() : null;
    }

    public ArrayList<SummaryItemMapper> getShippingGroups() {
        return shippingGroups;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPageSessionId() {
        return pageSessionId;
    }

    public PaymentInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    /**
     * Reports 0 when totals were never set.
     */
    public int getItemCount() {
        return totals != null ? totals.getItemCount() : 0;
    }

    public OrderTotals getTotals() {
        return totals;
    }

    public boolean isPackageEligible() {
        return packageEligible;
    }

    public boolean isHasDigitalItems() {
        return hasDigitalItems;
    }

    public void setPackageEligible(boolean packageEligible) {
        this.packageEligible = packageEligible;
    }

    public void setHasDigitalItems(boolean hasDigitalItems) {
        this.hasDigitalItems = hasDigitalItems;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setAddressHolder(AddressHolder addressHolder) {
        this.addressHolder = addressHolder;
    }

    /**
     * The old list is cleared before it is replaced unless it is the same object, so a list
     * obtained earlier from getShippingGroups becomes empty. The new list is kept by reference.
     */
    public void setShippingGroups(ArrayList<SummaryItemMapper> shippingGroups) {
        if (this.shippingGroups != shippingGroups)
            this.shippingGroups.clear();
        this.shippingGroups = shippingGroups;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageSessionId(String pageSessionId) {
        this.pageSessionId = pageSessionId;
    }

    public void setDeliveryInfo(PaymentInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setTotals(OrderTotals totals) {
        this.totals = totals;
    }

    /**
     * Returns an empty list for null input; otherwise it returns one SummaryItemMapper per group,
     * in input order.
     */
    public ArrayList<SummaryItemMapper> buildShippingGroups(List<SummaryShippingGroup> shippingGroups) {
        ArrayList<SummaryItemMapper> summaryGroups = new ArrayList<>();
        if (shippingGroups == null)
            return summaryGroups;
        SummaryItemMapper itemMapper;
        for (SummaryShippingGroup group : shippingGroups) {

            itemMapper = new SummaryItemMapper();

            // Each group string is copied into the mapper setter on its line, and null or empty
            // source values are stored as "", so these fields never hold null.
            itemMapper.setGiftMessage(!TextUtils.isEmpty(group.getEventNumber()) ? group.getEventNumber() : "");
            itemMapper.setLastNameAddress(!TextUtils.isEmpty(group.getLastName()) ? group.getLastName() : "");
            itemMapper.setFirstNameAddress(!TextUtils.isEmpty(group.getFirstName()) ? group.getFirstName() : "");
            itemMapper.setEdd(!TextUtils.isEmpty(group.getFirstNameAddress()) ? group.getFirstNameAddress() : "");
            itemMapper.setEddError(!TextUtils.isEmpty(group.getLastNameAddress()) ? group.getLastNameAddress() : "");
            itemMapper.setEventNumber(!TextUtils.isEmpty(group.getItemType()) ? group.getItemType() : "");
            itemMapper.setEventType(!TextUtils.isEmpty(group.getShippingGroupId()) ? group.getShippingGroupId() : "");
            itemMapper.setDeliveryDate(!TextUtils.isEmpty(group.getPackageDeliveryDate()) ? group.getPackageDeliveryDate() : "");
            itemMapper.setSellerName(!TextUtils.isEmpty(group.getPackageDeliveryError()) ? group.getPackageDeliveryError() : "");

            // Replaces the seller name set above. An error equal, ignoring case, to the
            // remote-config string R.string.error_edd_itemInfoNotAvailMessage shows the
            // remote-config R.string.order_no_show_fee text instead. Any other error is shown as
            // it is, and a null error gives "".
            if (group.getPackageDeliveryError() != null) {
                if (group.getPackageDeliveryError().equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.error_edd_itemInfoNotAvailMessage))) {
                        itemMapper.setSellerName(AppSession.getInstance().getRemoteConfig().getString(R.string.order_no_show_fee));
                } else {
                    itemMapper.setSellerName(group.getPackageDeliveryError());
                }
            } else {
                itemMapper.setSellerName("");
            }

            // The mapper's total keeps its default when the group has no subtotal.
            if (group.getSubTotal() != null)
                itemMapper.setTotal(group.getSubTotal());

            // The mapper builds its own items from the same group.
            itemMapper.setItems(itemMapper.mapItems(group));
            summaryGroups.add(itemMapper);
        }
        return summaryGroups;
    }
}
