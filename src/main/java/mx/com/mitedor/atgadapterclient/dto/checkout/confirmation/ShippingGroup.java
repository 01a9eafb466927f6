package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.util.ArrayList;
import java.util.List;

import util.u5.c;

/**
 * Stores one shipping group's references, recipient names and amounts as given. No field is
 * checked against another or derived from another.
 */
public class ShippingGroup{
    @c("autorizacionBancaria")
    private String autorizacionBancaria;
    @c("ccAuthorization")
    private String ccAuthorization;
    /**
     * Starts null, unlike items, so callers must check it before iterating.
     */
    @c("deliveryInfo")
    private List<DeliveryInfo> deliveryInfo;
    @c("eventNbr")
    private String eventNbr;
    @c("firstName")
    private String firstName;
    @c("giftMessage")
    private String giftMessage;
    @c("invoicingCode")
    private String invoicingCode;
    /**
     * Defaults to false when never set. The accessors are isPackageApplied() and
     * setPackageApplied(), and the setter drops the "is" prefix.
     */
    @c("isPackageApplied")
    private boolean isPackageApplied;
    /**
     * Starts as an empty list so that getItems() on a fresh object can be iterated without a null
     * check. A later setItems(null) undoes that guarantee.
     */
    @c("items")
    private List<Item> items = new ArrayList<>();
    @c("lastName")
    private String lastName;
    @c("lpChargeNbr")
    private String lpChargeNbr;
    @c("ownerName")
    private String ownerName;
    @c("packageId")
    private String packageId;
    @c("payPalSerialNumber")
    private String payPalSerialNumber;
    @c("paymentSerialNumber")
    private String paymentSerialNumber;
    /**
     * shippingCost and subTotal are boxed Doubles and stay null until set. Unboxing a missing one
     * in arithmetic throws NullPointerException.
     */
    @c("shippingCost")
    private Double shippingCost;
    @c("shippingGroupId")
    private String shippingGroupId;
    @c("store")
    private String store;
    @c("subTotal")
    private Double subTotal;
    @c("terminal")
    private String terminal;
    @c("trackingNumber")
    private String trackingNumber;

    public String getAutorizacionBancaria() {
        return autorizacionBancaria;
    }

    @c("ccAuthorization")
    public String getCCAuthorization() {
        return ccAuthorization;
    }

    @c("deliveryInfo")
    public List<DeliveryInfo> getDeliveryInfo() {
        return deliveryInfo;
    }

    @c("eventNbr")
    public String getEventNbr() {
        return eventNbr;
    }

    @c("firstName")
    public String getFirstName() {
        return firstName;
    }

    @c("giftMessage")
    public String getGiftMessage() {
        return giftMessage;
    }

    @c("invoicingCode")
    public String getInvoicingCode() {
        return invoicingCode;
    }

    @c("items")
    public List<Item> getItems() {
        // Returns the held list itself rather than a copy, so adding or removing through it
        // changes this group.
        return items;
    }

    @c("lastName")
    public String getLastName() {
        return lastName;
    }

    @c("lpChargeNbr")
    public String getLpChargeNbr() {
        return lpChargeNbr;
    }

    public String getOwnerName() {
        return ownerName;
    }

    @c("packageId")
    public String getPackageId() {
        return packageId;
    }

    @c("payPalSerialNumber")
    public String getPayPalSerialNumber() {
        return payPalSerialNumber;
    }

    @c("paymentSerialNumber")
    public String getPaymentSerialNumber() {
        return paymentSerialNumber;
    }

    @c("shippingCost")
    public Double getShippingCost() {
        return shippingCost;
    }

    @c("shippingGroupId")
    public String getShippingGroupId() {
        return shippingGroupId;
    }

    @c("store")
    public String getStore() {
        return store;
    }

    @c("subTotal")
    public Double getSubTotal() {
        return subTotal;
    }

    @c("terminal")
    public String getTerminal() {
        return terminal;
    }

    @c("trackingNumber")
    public String getTrackingNumber() {
        return trackingNumber;
    }

    @c("isPackageApplied")
    public boolean isPackageApplied() {
        return isPackageApplied;
    }

    public void setAutorizacionBancaria(String autorizacionBancaria) {
        this.autorizacionBancaria = autorizacionBancaria;
    }

    @c("ccAuthorization")
    public void setCCAuthorization(String ccAuthorization) {
        this.ccAuthorization = ccAuthorization;
    }

    @c("deliveryInfo")
    public void setDeliveryInfo(List<DeliveryInfo> deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    @c("eventNbr")
    public void setEventNbr(String eventNbr) {
        this.eventNbr = eventNbr;
    }

    @c("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @c("giftMessage")
    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    @c("invoicingCode")
    public void setInvoicingCode(String invoicingCode) {
        this.invoicingCode = invoicingCode;
    }

    @c("items")
    public void setItems(List<Item> items) {
        // Keeps the caller's list reference as is, so later changes the caller makes to that list
        // show up here. Passing null replaces the initial empty list.
        this.items = items;
    }

    @c("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @c("lpChargeNbr")
    public void setLpChargeNbr(String lpChargeNbr) {
        this.lpChargeNbr = lpChargeNbr;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @c("isPackageApplied")
    public void setPackageApplied(boolean packageApplied) {
        // The parameter name differs from the field, so the assignment needs no this.
        isPackageApplied = packageApplied;
    }

    @c("packageId")
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @c("payPalSerialNumber")
    public void setPayPalSerialNumber(String payPalSerialNumber) {
        this.payPalSerialNumber = payPalSerialNumber;
    }

    @c("paymentSerialNumber")
    public void setPaymentSerialNumber(String paymentSerialNumber) {
        this.paymentSerialNumber = paymentSerialNumber;
    }

    @c("shippingCost")
    public void setShippingCost(Double shippingCost) {
        this.shippingCost = shippingCost;
    }

    @c("shippingGroupId")
    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }

    @c("store")
    public void setStore(String store) {
        this.store = store;
    }

    @c("subTotal")
    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    @c("terminal")
    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    @c("trackingNumber")
    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }



}
