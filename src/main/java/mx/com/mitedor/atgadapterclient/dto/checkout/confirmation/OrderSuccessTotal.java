/*
 * Holds the totals and payment references of a confirmed checkout as a plain Gson data object.
 * Every field carries a @SerializedName key, and Gson fills and reads the object through those
 * fields. The getters and setters only pass values in and out, with no checks or conversion. Money
 * amounts use boxed Double, so a key missing from the JSON leaves them null, while the two item
 * counts are primitive int and fall back to 0. The nested payment details are bound to their own
 * DwPaymentDetails object.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson can use, so values not present in the
 * JSON keep Java defaults: null for the String, Double and DwPaymentDetails fields and 0 for the
 * counts.
 */
public class OrderSuccessTotal{
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("cieBancomerReference")
    private String cieBancomerReference;
    @SerializedName("clabe")
    private String clabe;
    /**
     * The amounts from here on are nullable, so arithmetic on them needs a null check first;
     * unboxing a missing couponDiscount into a double throws NullPointerException.
     */
    @SerializedName("couponDiscount")
    private Double couponDiscount;
    @SerializedName("discountAmount")
    private Double discountAmount;
    @SerializedName("dwPaymentDetails")
    private DwPaymentDetails dwPaymentDetails;
    @SerializedName("expiryTime")
    private String expiryTime;
    @SerializedName("firstDayPurchaseAmount")
    private Double firstDayPurchaseAmount;
    @SerializedName("institutionalPromotionDiscount")
    private Double institutionalPromotionDiscount;
    @SerializedName("nightOrderReferenceNumber")
    private String nightOrderReferenceNumber;
    /**
     * The JSON key is spelled exactly openPayExiryMessage. The Java name can change freely, but
     * the annotation string must match what the server sends or the value stays null.
     */
    @SerializedName("openPayExiryMessage")
    private String openPayExiryMessage;
    @SerializedName("orderTotal")
    private Double orderTotal;
    /**
     * Kept as free text under the key spelled payemntMethod; nothing in this class restricts it to
     * a fixed set of values.
     */
    @SerializedName("payemntMethod")
    private String payemntMethod;
    @SerializedName("shippingCost")
    private Double shippingCost;
    @SerializedName("subTotal")
    private Double subTotal;
    /**
     * Primitive int: an absent key, an explicit JSON null and a real 0 all read back as 0, so a
     * caller cannot tell whether the server sent the count.
     */
    @SerializedName("totalNumberOfFailedItems")
    private int totalNumberOfFailedItems;
    @SerializedName("totalNumberOfItems")
    private int totalNumberOfItems;


    public String getBankname() {
        return bankname;
    }

    /**
     * Gson binds keys through the field annotations, so this getter's annotation only repeats the
     * key on cieBancomerReference; the JSON key is set by the field's annotation.
     */
    @SerializedName("cieBancomerReference")
    public String getCieBancomerReference() {
        return cieBancomerReference;
    }

    public String getClabe() {
        return clabe;
    }

    @SerializedName("couponDiscount")
    public Double getCouponDiscount() {
        return couponDiscount;
    }

    @SerializedName("discountAmount")
    public Double getDiscountAmount() {
        return discountAmount;
    }

    @SerializedName("dwPaymentDetails")
    public DwPaymentDetails getDwPaymentDetails() {
        return dwPaymentDetails;
    }

    @SerializedName("expiryTime")
    public String getExpiryTime() {
        return expiryTime;
    }

    @SerializedName("firstDayPurchaseAmount")
    public Double getFirstDayPurchaseAmount() {
        return firstDayPurchaseAmount;
    }

    @SerializedName("institutionalPromotionDiscount")
    public Double getInstitutionalPromotionDiscount() {
        return institutionalPromotionDiscount;
    }

    @SerializedName("nightOrderReferenceNumber")
    public String getNightOrderReferenceNumber() {
        return nightOrderReferenceNumber;
    }

    @SerializedName("openPayExiryMessage")
    public String getOpenPayExiryMessage() {
        return openPayExiryMessage;
    }

    @SerializedName("orderTotal")
    public Double getOrderTotal() {
        return orderTotal;
    }

    @SerializedName("payemntMethod")
    public String getPayemntMethod() {
        return payemntMethod;
    }

    @SerializedName("shippingCost")
    public Double getShippingCost() {
        return shippingCost;
    }

    @SerializedName("subTotal")
    public Double getSubTotal() {
        return subTotal;
    }

    /**
     * Returns 0, never null, when the server omitted the count, because the backing field is a
     * primitive.
     */
    @SerializedName("totalNumberOfFailedItems")
    public int getTotalNumberOfFailedItems() {
        return totalNumberOfFailedItems;
    }

    @SerializedName("totalNumberOfItems")
    public int getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    /**
     * Setters store the argument as given, including null, with no sign or range checks on
     * amounts.
     */
    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    @SerializedName("cieBancomerReference")
    public void setCieBancomerReference(String cieBancomerReference) {
        this.cieBancomerReference = cieBancomerReference;
    }

    public void setClabe(String clabe) {
        this.clabe = clabe;
    }

    @SerializedName("couponDiscount")
    public void setCouponDiscount(Double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    @SerializedName("discountAmount")
    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * Stores the passed reference itself, so later changes made to that DwPaymentDetails instance
     * are visible through this object.
     */
    public void setDwPaymentDetails(DwPaymentDetails dwPaymentDetails) {
        this.dwPaymentDetails = dwPaymentDetails;
    }

    @SerializedName("expiryTime")
    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    @SerializedName("firstDayPurchaseAmount")
    public void setFirstDayPurchaseAmount(Double firstDayPurchaseAmount) {
        this.firstDayPurchaseAmount = firstDayPurchaseAmount;
    }

    @SerializedName("institutionalPromotionDiscount")
    public void setInstitutionalPromotionDiscount(Double institutionalPromotionDiscount) {
        this.institutionalPromotionDiscount = institutionalPromotionDiscount;
    }

    @SerializedName("nightOrderReferenceNumber")
    public void setNightOrderReferenceNumber(String nightOrderReferenceNumber) {
        this.nightOrderReferenceNumber = nightOrderReferenceNumber;
    }

    @SerializedName("openPayExiryMessage")
    public void setOpenPayExiryMessage(String openPayExiryMessage) {
        this.openPayExiryMessage = openPayExiryMessage;
    }

    @SerializedName("orderTotal")
    public void setOrderTotal(Double orderTotal) {
        this.orderTotal = orderTotal;
    }

    @SerializedName("payemntMethod")
    public void setPayemntMethod(String payemntMethod) {
        this.payemntMethod = payemntMethod;
    }

    @SerializedName("shippingCost")
    public void setShippingCost(Double shippingCost) {
        this.shippingCost = shippingCost;
    }

    @SerializedName("subTotal")
    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    @SerializedName("totalNumberOfFailedItems")
    public void setTotalNumberOfFailedItems(int totalNumberOfFailedItems) {
        this.totalNumberOfFailedItems = totalNumberOfFailedItems;
    }

    @SerializedName("totalNumberOfItems")
    public void setTotalNumberOfItems(int totalNumberOfItems) {
        this.totalNumberOfItems = totalNumberOfItems;
    }
}
