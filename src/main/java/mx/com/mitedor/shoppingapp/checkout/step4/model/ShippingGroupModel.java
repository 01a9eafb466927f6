/*
 * Represents one shipment or delivery group of an order confirmation: identifiers, costs, payment
 * references and recipient name, plus its lines. The lines are held either directly in
 * itemModelList or split into PaymentGroupModel packages in paymentGroups. hasAnyItems looks at
 * the direct list first and then at the packages, hasGiftCertificate scans package types, and
 * getFooterType picks a footer from whichever payment reference is present. Setters in the
 * trailing region write the same fields under other names, so values set there feed the same
 * queries.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

import android.text.TextUtils;

import java.util.List;

public class ShippingGroupModel {

    private String shippingGroupId;
    private String invoiceCode;
    private String shippingCost;
    private String store;
    private String terminal;
    private String trackingNumber;
    private String ccAuthorization;
    private String subTotal;
    private String firstName;
    private String lastName;
    /**
     * paypalSerialNumber and paymentSerialNumber are separate fields; only paypalSerialNumber
     * affects getFooterType.
     */
    private String paypalSerialNumber;
    private String paymentSerialNumber;
    private String giftMessage;
    private String eventNumber;
    private String chargeNumber;
    private String pickupPoint;

    private String deliveryType;

    /**
     * Set from outside, not derived from the items.
     */
    private boolean hasDigitalItems;

    /**
     * Both lists are stored by reference as passed and may be null; every query checks for null
     * first.
     */
    private List<ItemModel> itemModelList;
    private List<PaymentGroupModel> paymentGroups;

    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public void setItemModelList(List<ItemModel> itemModelList) {
        this.itemModelList = itemModelList;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setPickupPoint(String pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public void setHasDigitalItems(boolean hasDigitalItems) {
        this.hasDigitalItems = hasDigitalItems;
    }

    public void setPaymentSerialNumber(String paymentSerialNumber) {
        this.paymentSerialNumber = paymentSerialNumber;
    }

    public void setPaypalSerialNumber(String paypalSerialNumber) {
        this.paypalSerialNumber = paypalSerialNumber;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    // 0: no footer, 1: serial number footer, 2: authorization footer
    public int getFooterType() {
        String msg = "footerType: ccAutorization=[" + ccAuthorization + "] - paypalSerialNumber=[" + paymentSerialNumber + "]";
        // The outer test needs at least one of the three payment references to be non-empty;
        // otherwise the result stays 0.
        int ourFooterType = 0;
        if(!TextUtils.isEmpty(ccAuthorization) || !TextUtils.isEmpty(paypalSerialNumber) || !TextUtils.isEmpty(chargeNumber)) {
            // The PayPal serial number is checked first, so it wins: paypalSerialNumber "A1" with
            // ccAuthorization "B2" gives 1. A charge number or card authorization alone gives 2,
            // and all three null or empty give 0.
            if(paypalSerialNumber != null && !paypalSerialNumber.isEmpty()) {
                ourFooterType = 1;
            } else if (!TextUtils.isEmpty(chargeNumber)) {
                ourFooterType = 2;
            } else if (ccAuthorization != null && !ccAuthorization.isEmpty()) {
               ourFooterType = 2;
            } else if (hasAnyItems() && itemModelList.get(0).isPurchaseWithGift()) {
                ourFooterType = 2;
            }
        }
        return ourFooterType;
    }

    public String getCcAuthorization() {
        return ccAuthorization;
    }

    public String getChargeNumber() {
        return chargeNumber;
    }

    public List<PaymentGroupModel> getPaymentGroups() {
        return paymentGroups;
    }

    public String getEventNumber() {
        return eventNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public List<ItemModel> getItemModelList() {
        return itemModelList;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }

    public String getPaymentSerialNumber() {
        return paymentSerialNumber;
    }

    public String getPaypalSerialNumber() {
        return paypalSerialNumber;
    }

    public String getShippingGroupId() {
        return shippingGroupId;
    }

    public String getStore() {
        return store;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public boolean hasGiftCertificate() {
        // Matches the package type regardless of case, so "GIFT CERTIFICATE" counts. Null or empty
        // paymentGroups give false, and a package with a null type is skipped, since the literal
        // is the receiver of the comparison.
        if (paymentGroups != null && !paymentGroups.isEmpty()) {
            for (PaymentGroupModel paymentGroupModel : paymentGroups) {
                if ("Gift Certificate".equalsIgnoreCase(paymentGroupModel.getPaymentType())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasAnyItems() {

        // A non-empty direct list answers true without looking at packages; an empty but non-null
        // list falls through to them.
        if (itemModelList != null && itemModelList.size() > 0) {
            return true;
        } else if (paymentGroups != null && paymentGroups.size() > 0) {
           // True as soon as any package has a non-null, non-empty item list; packages with null
           // items count as empty.
           return  paymentGroups.stream().anyMatch(paymentGroupModel -> paymentGroupModel.getItems() != null && paymentGroupModel.getItems().size() > 0);
        } else {
            return false;
        }
    }

    public boolean hasEventNumber() {
        // Any non-empty text counts, including whitespace only.
        return eventNumber != null && eventNumber.isEmpty() == false;
    }

    public void setCcAuthorization(String ccAuthorization) {
        this.ccAuthorization = ccAuthorization;
    }

    public void setChargeNumber(String chargeNumber) {
        // A charge number alone makes getFooterType return 2 when no PayPal serial is set.
        this.chargeNumber = chargeNumber;
    }

    public void setPaymentGroups(List<PaymentGroupModel> paymentGroups) {
        this.paymentGroups = paymentGroups;
    }

    public void setEventNumber(String eventNumber) {
        this.eventNumber = eventNumber;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String toString() {
        // Leaves out deliveryType, pickupPoint, hasDigitalItems, paymentGroups and the fields of
        // the trailing region.
        return "ShippingGroupModel{" +
                "shippingGroupId='" + shippingGroupId + '\'' +
                ", invoiceCode='" + invoiceCode + '\'' +
                ", shippingCost='" + shippingCost + '\'' +
                ", store='" + store + '\'' +
                ", terminal='" + terminal + '\'' +
                ", trackingNumber='" + trackingNumber + '\'' +
                ", ccAuthorization='" + ccAuthorization + '\'' +
                ", subTotal='" + subTotal + '\'' +
                ", itemModelList=" + itemModelList +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", paypalSerialNumber='" + paypalSerialNumber + '\'' +
                ", paymentSerialNumber='" + paymentSerialNumber + '\'' +
                ", giftMessage='" + giftMessage + '\'' +
                ", eventNumber='" + eventNumber + '\'' +
                ", chargeNumber='" + chargeNumber + '\'' +
                '}';
    }

    //region Values CheckoutMapper writes under these names.
    private String ownerName;
    private boolean packageApplied;

    public void setBankAuthorization(String bankAuthorization) {
        // The bank authorization is stored in ccAuthorization, so it enables footer type 2 in
        // getFooterType.
        this.ccAuthorization = bankAuthorization;
    }

    public void setInvoicingCode(String invoicingCode) {
        this.invoiceCode = invoicingCode;
    }

    public void setPackageApplied(boolean packageApplied) {
        // Separate from the packageApplied fields of ItemModel and PaymentGroupModel.
        this.packageApplied = packageApplied;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPayPalSerialNumber(String payPalSerialNumber) {
        // Same field as setPaypalSerialNumber, so a non-empty value makes getFooterType return 1.
        this.paypalSerialNumber = payPalSerialNumber;
    }

    public void setDeliveryMediumType(String deliveryMediumType) {
        // Writes deliveryType, read by getDeliveryType.
        this.deliveryType = deliveryMediumType;
    }

    public void setItems(List<ItemModel> items) {
        // Same field as setItemModelList; hasAnyItems checks this list before the packages.
        this.itemModelList = items;
    }

    public void setDeliveryGroups(List<PaymentGroupModel> deliveryGroups) {
        // Same field as setPaymentGroups, so these groups feed hasGiftCertificate and hasAnyItems.
        this.paymentGroups = deliveryGroups;
    }

    /** The delivery (tracking or package) number groups of one order are merged by. */
    public String getDeliveryNumber() {
        // Returns the same value as getTrackingNumber.
        return trackingNumber;
    }
    //endregion
}
