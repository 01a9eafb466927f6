/*
 * Turns the order-confirmation totals DTO into display strings through fillFrom. Item counts
 * become decimal text, money amounts go through PriceUtils.format, and reference numbers are
 * copied as they are. Null amounts stay null rather than becoming empty text, so callers must
 * check the getters for null. The setters overwrite single values afterwards with whatever string
 * is passed, without formatting, so a value set through them is shown exactly as passed.
 */
package mx.com.mitedor.shoppingapp.checkout.step4.model;

import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.OrderSuccessTotal;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

public class OrderSuccessTotalModel {

    /**
     * Every value is held as a string, counts and formatted amounts included.
     */
    private String totalNumberOfItems;
    private String totalNumberOfFailedItems;
    private String subTotal;
    private String shippingCost;
    private String orderTotal;
    private String nightOrderReferenceNumber;
    private String cieBancomerReference;
    private String firstDayPurchaseAmount;
    private String discountAmount;
    private String couponDiscount;
    private String institutionalPromotionDiscount;

    public String getCieBancomerReference() {
        return cieBancomerReference;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getNightOrderReferenceNumber() {
        return nightOrderReferenceNumber;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public String getShippingCost() {
        return shippingCost;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getTotalNumberOfItems() {
        return totalNumberOfItems;
    }

    /**
     * The argument must be non-null. A later call overwrites every field from the new source.
     */
    public void fillFrom(OrderSuccessTotal orderSuccessTotal) {
        // Counts pass through Integer.valueOf and toString, so 3 becomes "3"; they are never
        // formatted as prices.
        this.totalNumberOfItems = Integer.valueOf(orderSuccessTotal.getTotalNumberOfItems()).toString();
        this.totalNumberOfFailedItems = Integer.valueOf(orderSuccessTotal.getTotalNumberOfFailedItems()).toString();
        // Each amount follows the same pattern: a null source keeps the field null, and any other
        // value is formatted by PriceUtils.format.
        this.subTotal = orderSuccessTotal.getSubTotal() != null ? PriceUtils.format(orderSuccessTotal.getSubTotal()) : null;
        this.shippingCost = orderSuccessTotal.getShippingCost() != null ? PriceUtils.format(orderSuccessTotal.getShippingCost()) : null;
        this.orderTotal = orderSuccessTotal.getOrderTotal() != null ? PriceUtils.format(orderSuccessTotal.getOrderTotal()) : null;
        // The night-order and CIE references are copied without change, null included.
        this.nightOrderReferenceNumber = orderSuccessTotal.getNightOrderReferenceNumber();
        this.cieBancomerReference = orderSuccessTotal.getCieBancomerReference();
        this.firstDayPurchaseAmount = orderSuccessTotal.getFirstDayPurchaseAmount() != null ? PriceUtils.format(orderSuccessTotal.getFirstDayPurchaseAmount()) : null;
        this.discountAmount = orderSuccessTotal.getDiscountAmount() != null ? PriceUtils.format((orderSuccessTotal.getDiscountAmount())) : null;
        this.couponDiscount = orderSuccessTotal.getCouponDiscount() != null ? PriceUtils.format(orderSuccessTotal.getCouponDiscount()) : null;
        this.institutionalPromotionDiscount = orderSuccessTotal.getInstitutionalPromotionDiscount() != null ? PriceUtils.format(orderSuccessTotal.getInstitutionalPromotionDiscount()) : null;
    }

    /**
     * Setters store the string as given; unlike fillFrom, they do not run PriceUtils.format.
     */
    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setInstitutionalPromotionDiscount(String institutionalPromotionDiscount) {
        this.institutionalPromotionDiscount = institutionalPromotionDiscount;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    public void setShippingCost(String shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setTotalNumberOfItems(String totalNumberOfItems) {
        this.totalNumberOfItems = totalNumberOfItems;
    }

    @Override
    public String toString() {
        // Prints every field, including the failed-item count, the first-day purchase amount and
        // the institutional discount, which have no getters.
        return "OrderSuccessTotalModel{" +
                "totalNumberOfItems='" + totalNumberOfItems + '\'' +
                ", totalNumberOfFailedItems='" + totalNumberOfFailedItems + '\'' +
                ", subTotal='" + subTotal + '\'' +
                ", shippingCost='" + shippingCost + '\'' +
                ", orderTotal='" + orderTotal + '\'' +
                ", nightOrderReferenceNumber='" + nightOrderReferenceNumber + '\'' +
                ", cieBancomerReference='" + cieBancomerReference + '\'' +
                ", firstDayPurchaseAmount='" + firstDayPurchaseAmount + '\'' +
                ", discountAmount='" + discountAmount + '\'' +
                ", couponDiscount='" + couponDiscount + '\'' +
                ", institutionalPromotionDiscount='" + institutionalPromotionDiscount + '\'' +
                '}';
    }
}
