/*
 * Models one shipping group of a confirmed order as a Gson data object. It holds the line items
 * and delivery records as nested lists, plus names, authorization and serial numbers, store and
 * terminal identifiers, a package flag, and the group's own cost and subtotal. Gson fills the
 * fields by their @SerializedName keys, and the accessors read and replace those fields directly
 * without copying or validation. Only items starts with an empty list, so a group whose JSON lacks
 * that key still yields an iterable list, while a missing deliveryInfo stays null.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Relies on the implicit no-argument constructor, which lets the items initializer run when Gson
 * creates an instance.
 */
public class ShippingGroup{
    @SerializedName("autorizacionBancaria")
    private String autorizacionBancaria;
    @SerializedName("ccAuthorization")
    private String ccAuthorization;
    /**
     * Has no initializer: when the key is absent from the JSON this stays null, so callers must
     * null-check before iterating, unlike items.
     */
    @SerializedName("deliveryInfo")
    private List<DeliveryInfo> deliveryInfo;
    @SerializedName("eventNbr")
    private String eventNbr;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("giftMessage")
    private String giftMessage;
    @SerializedName("invoicingCode")
    private String invoicingCode;
    /**
     * The JSON key keeps the is prefix. As a primitive boolean, a missing or null value reads as
     * false.
     */
    @SerializedName("isPackageApplied")
    private boolean isPackageApplied;
    /**
     * Starts empty so that an absent key gives an empty list. An explicit JSON null, or
     * setItems(null), replaces it with null.
     */
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("lpChargeNbr")
    private String lpChargeNbr;
    @SerializedName("ownerName")
    private String ownerName;
    @SerializedName("packageId")
    private String packageId;
    @SerializedName("payPalSerialNumber")
    private String payPalSerialNumber;
    @SerializedName("paymentSerialNumber")
    private String paymentSerialNumber;
    /**
     * The per-group amounts are boxed Double and are null when the server omits them, so unbox
     * them only after a null check.
     */
    @SerializedName("shippingCost")
    private Double shippingCost;
    @SerializedName("shippingGroupId")
    private String shippingGroupId;
    @SerializedName("store")
    private String store;
    @SerializedName("subTotal")
    private Double subTotal;
    @SerializedName("terminal")
    private String terminal;
    @SerializedName("trackingNumber")
    private String trackingNumber;

    public String getAutorizacionBancaria() {
        return autorizacionBancaria;
    }

    /**
     * The accessors are spelled getCCAuthorization and setCCAuthorization, while the field and key
     * are ccAuthorization. JavaBeans introspection keeps the two leading capitals, so bean-based
     * tools see the property CCAuthorization.
     */
    @SerializedName("ccAuthorization")
    public String getCCAuthorization() {
        return ccAuthorization;
    }

    @SerializedName("deliveryInfo")
    public List<DeliveryInfo> getDeliveryInfo() {
        return deliveryInfo;
    }

    @SerializedName("eventNbr")
    public String getEventNbr() {
        return eventNbr;
    }

    @SerializedName("firstName")
    public String getFirstName() {
        return firstName;
    }

    @SerializedName("giftMessage")
    public String getGiftMessage() {
        return giftMessage;
    }

    @SerializedName("invoicingCode")
    public String getInvoicingCode() {
        return invoicingCode;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * group.
     */
    @SerializedName("items")
    public List<Item> getItems() {
        return items;
    }

    @SerializedName("lastName")
    public String getLastName() {
        return lastName;
    }

    @SerializedName("lpChargeNbr")
    public String getLpChargeNbr() {
        return lpChargeNbr;
    }

    public String getOwnerName() {
        return ownerName;
    }

    @SerializedName("packageId")
    public String getPackageId() {
        return packageId;
    }

    @SerializedName("payPalSerialNumber")
    public String getPayPalSerialNumber() {
        return payPalSerialNumber;
    }

    @SerializedName("paymentSerialNumber")
    public String getPaymentSerialNumber() {
        return paymentSerialNumber;
    }

    @SerializedName("shippingCost")
    public Double getShippingCost() {
        return shippingCost;
    }

    @SerializedName("shippingGroupId")
    public String getShippingGroupId() {
        return shippingGroupId;
    }

    @SerializedName("store")
    public String getStore() {
        return store;
    }

    @SerializedName("subTotal")
    public Double getSubTotal() {
        return subTotal;
    }

    @SerializedName("terminal")
    public String getTerminal() {
        return terminal;
    }

    @SerializedName("trackingNumber")
    public String getTrackingNumber() {
        return trackingNumber;
    }

    /**
     * This boolean accessor uses the is prefix, so the bean property name is packageApplied while
     * the JSON key is isPackageApplied.
     */
    @SerializedName("isPackageApplied")
    public boolean isPackageApplied() {
        return isPackageApplied;
    }

    public void setAutorizacionBancaria(String autorizacionBancaria) {
        this.autorizacionBancaria = autorizacionBancaria;
    }

    @SerializedName("ccAuthorization")
    public void setCCAuthorization(String ccAuthorization) {
        this.ccAuthorization = ccAuthorization;
    }

    /**
     * Stores the given list reference without copying. Null is accepted, and getDeliveryInfo then
     * returns null.
     */
    @SerializedName("deliveryInfo")
    public void setDeliveryInfo(List<DeliveryInfo> deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    @SerializedName("eventNbr")
    public void setEventNbr(String eventNbr) {
        this.eventNbr = eventNbr;
    }

    @SerializedName("firstName")
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @SerializedName("giftMessage")
    public void setGiftMessage(String giftMessage) {
        this.giftMessage = giftMessage;
    }

    @SerializedName("invoicingCode")
    public void setInvoicingCode(String invoicingCode) {
        this.invoicingCode = invoicingCode;
    }

    /**
     * Replaces the default empty list; passing null makes getItems return null.
     */
    @SerializedName("items")
    public void setItems(List<Item> items) {
        this.items = items;
    }

    @SerializedName("lastName")
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @SerializedName("lpChargeNbr")
    public void setLpChargeNbr(String lpChargeNbr) {
        this.lpChargeNbr = lpChargeNbr;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * The setter name drops the is prefix but writes the same isPackageApplied field that
     * isPackageApplied() reads.
     */
    @SerializedName("isPackageApplied")
    public void setPackageApplied(boolean packageApplied) {
        isPackageApplied = packageApplied;
    }

    @SerializedName("packageId")
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    @SerializedName("payPalSerialNumber")
    public void setPayPalSerialNumber(String payPalSerialNumber) {
        this.payPalSerialNumber = payPalSerialNumber;
    }

    @SerializedName("paymentSerialNumber")
    public void setPaymentSerialNumber(String paymentSerialNumber) {
        this.paymentSerialNumber = paymentSerialNumber;
    }

    @SerializedName("shippingCost")
    public void setShippingCost(Double shippingCost) {
        this.shippingCost = shippingCost;
    }

    @SerializedName("shippingGroupId")
    public void setShippingGroupId(String shippingGroupId) {
        this.shippingGroupId = shippingGroupId;
    }

    @SerializedName("store")
    public void setStore(String store) {
        this.store = store;
    }

    @SerializedName("subTotal")
    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    @SerializedName("terminal")
    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    @SerializedName("trackingNumber")
    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }



}
