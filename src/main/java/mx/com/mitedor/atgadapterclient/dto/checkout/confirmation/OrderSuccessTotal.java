package mx.com.mitedor.atgadapterclient.dto.checkout.confirmation;

import util.u5.c;

/**
 * Holds the order-level totals and payment references as plain values. Nothing here checks that
 * orderTotal agrees with subTotal, shippingCost and the discounts, so each amount is kept exactly
 * as set.
 */
public class OrderSuccessTotal{
    @c("bankname")
    private String bankname;
    @c("cieBancomerReference")
    private String cieBancomerReference;
    @c("clabe")
    private String clabe;
    /**
     * The amount fields are boxed Doubles, so each one stays null until it is set. Unboxing in
     * arithmetic such as getSubTotal() + getShippingCost() throws NullPointerException when either
     * value is missing.
     */
    @c("couponDiscount")
    private Double couponDiscount;
    @c("discountAmount")
    private Double discountAmount;
    /**
     * Starts as null and stays null unless setDwPaymentDetails is called, so callers must check it
     * before reading nested values.
     */
    @c("dwPaymentDetails")
    private DwPaymentDetails dwPaymentDetails;
    @c("expiryTime")
    private String expiryTime;
    @c("firstDayPurchaseAmount")
    private Double firstDayPurchaseAmount;
    @c("institutionalPromotionDiscount")
    private Double institutionalPromotionDiscount;
    @c("nightOrderReferenceNumber")
    private String nightOrderReferenceNumber;
    @c("openPayExiryMessage")
    private String openPayExiryMessage;
    @c("orderTotal")
    private Double orderTotal;
    @c("payemntMethod")
    private String payemntMethod;
    @c("shippingCost")
    private Double shippingCost;
    @c("subTotal")
    private Double subTotal;
    /**
     * The item counts are primitive ints, so an unset count reads as 0 and cannot be told apart
     * from a real zero.
     */
    @c("totalNumberOfFailedItems")
    private int totalNumberOfFailedItems;
    /**
     * No rule keeps this count at or above totalNumberOfFailedItems. For example, 3 failed out of
     * 2 total is stored without complaint.
     */
    @c("totalNumberOfItems")
    private int totalNumberOfItems;


    public String getBankname() {
        return bankname;
    }

    @c("cieBancomerReference")
    public String getCieBancomerReference() {
        return cieBancomerReference;
    }

    public String getClabe() {
        return clabe;
    }

    @c("couponDiscount")
    public Double getCouponDiscount() {
        return couponDiscount;
    }

    @c("discountAmount")
    public Double getDiscountAmount() {
        return discountAmount;
    }

    @c("dwPaymentDetails")
    public DwPaymentDetails getDwPaymentDetails() {
        return dwPaymentDetails;
    }

    @c("expiryTime")
    public String getExpiryTime() {
        return expiryTime;
    }

    @c("firstDayPurchaseAmount")
    public Double getFirstDayPurchaseAmount() {
        return firstDayPurchaseAmount;
    }

    @c("institutionalPromotionDiscount")
    public Double getInstitutionalPromotionDiscount() {
        return institutionalPromotionDiscount;
    }

    @c("nightOrderReferenceNumber")
    public String getNightOrderReferenceNumber() {
        return nightOrderReferenceNumber;
    }

    @c("openPayExiryMessage")
    public String getOpenPayExiryMessage() {
        return openPayExiryMessage;
    }

    @c("orderTotal")
    public Double getOrderTotal() {
        // May return null, like every Double getter here, so check it before comparing or
        // unboxing.
        return orderTotal;
    }

    @c("payemntMethod")
    public String getPayemntMethod() {
        return payemntMethod;
    }

    @c("shippingCost")
    public Double getShippingCost() {
        return shippingCost;
    }

    @c("subTotal")
    public Double getSubTotal() {
        return subTotal;
    }

    @c("totalNumberOfFailedItems")
    public int getTotalNumberOfFailedItems() {
        return totalNumberOfFailedItems;
    }

    @c("totalNumberOfItems")
    public int getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    @c("cieBancomerReference")
    public void setCieBancomerReference(String cieBancomerReference) {
        this.cieBancomerReference = cieBancomerReference;
    }

    public void setClabe(String clabe) {
        this.clabe = clabe;
    }

    @c("couponDiscount")
    public void setCouponDiscount(Double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    @c("discountAmount")
    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDwPaymentDetails(DwPaymentDetails dwPaymentDetails) {
        this.dwPaymentDetails = dwPaymentDetails;
    }

    @c("expiryTime")
    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    @c("firstDayPurchaseAmount")
    public void setFirstDayPurchaseAmount(Double firstDayPurchaseAmount) {
        this.firstDayPurchaseAmount = firstDayPurchaseAmount;
    }

    @c("institutionalPromotionDiscount")
    public void setInstitutionalPromotionDiscount(Double institutionalPromotionDiscount) {
        this.institutionalPromotionDiscount = institutionalPromotionDiscount;
    }

    @c("nightOrderReferenceNumber")
    public void setNightOrderReferenceNumber(String nightOrderReferenceNumber) {
        this.nightOrderReferenceNumber = nightOrderReferenceNumber;
    }

    @c("openPayExiryMessage")
    public void setOpenPayExiryMessage(String openPayExiryMessage) {
        this.openPayExiryMessage = openPayExiryMessage;
    }

    @c("orderTotal")
    public void setOrderTotal(Double orderTotal) {
        this.orderTotal = orderTotal;
    }

    @c("payemntMethod")
    public void setPayemntMethod(String payemntMethod) {
        this.payemntMethod = payemntMethod;
    }

    @c("shippingCost")
    public void setShippingCost(Double shippingCost) {
        this.shippingCost = shippingCost;
    }

    @c("subTotal")
    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    @c("totalNumberOfFailedItems")
    public void setTotalNumberOfFailedItems(int totalNumberOfFailedItems) {
        this.totalNumberOfFailedItems = totalNumberOfFailedItems;
    }

    @c("totalNumberOfItems")
    public void setTotalNumberOfItems(int totalNumberOfItems) {
        this.totalNumberOfItems = totalNumberOfItems;
    }
}
