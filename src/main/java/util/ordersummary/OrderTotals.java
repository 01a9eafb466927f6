/*
 * Holds the display strings of an order summary, built either from a checkout TotalSummary or from
 * a bag BagSummary, with prices formatted by PriceUtils before they are stored. fromTotalSummary
 * creates a complete new object, while fillFromBag updates an existing one in place.
 */
package util.ordersummary;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagSummary;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.TotalSummary;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

public class OrderTotals {

    /**
     * itemCount is set only by fromTotalSummary, while totalItems is set by both builders.
     */
    private int itemCount;
    private int totalItems;
    private String subTotal;
    private String total;
    private String shipping;
    private String couponDiscount;
    private String institutionalDiscount;
    private String dwBonusMessage;
    private String medBonusAmount;

    public String getDwBonusMessage() {
        return dwBonusMessage;
    }

    public String getMedBonusAmount() {
        return medBonusAmount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getShipping() {
        return shipping;
    }

    public String getTotal() {
        return total;
    }

    public String getInstitutionalDiscount() {
        return institutionalDiscount;
    }

    /**
     * Defaults to false; only fromTotalSummary or the setter changes it.
     */
    private boolean pickupOnly = false;

    public boolean isPickupOnly() {
        return pickupOnly;
    }


    /**
     * Both item counters receive the same total item count, and a missing bonus message becomes an
     * empty string.
     */
    public static OrderTotals fromTotalSummary(TotalSummary totalSummary, boolean isPickUp) {
        OrderTotals totals = new OrderTotals();
        totals.setSubTotal(PriceUtils.formatPrice(totalSummary.getSubTotal()));
        totals.setInstitutionalDiscount(PriceUtils.formatPrice(totalSummary.getInstitutionalPromotionDiscount()));
        totals.setCouponDiscount(PriceUtils.formatPrice(totalSummary.getCouponDiscount()));
        totals.setTotal(PriceUtils.formatPrice(totalSummary.getTotal()));
        totals.setShipping(PriceUtils.formatPrice(totalSummary.getShipping()));
        totals.setTotalItems(totalSummary.getTotalItems());
        totals.setPickupOnly(isPickUp);
        totals.setItemCount(totalSummary.getTotalItems());
        totals.setDwBonusMessage(!TextUtils.isEmpty(totalSummary.getDwBonusSummaryMessage()) ? totalSummary.getDwBonusSummaryMessage() : "");
        // The bonus amount arrives as text and is reduced to a number before formatting:
        // "$1,200.50" becomes "1200.50" and then 1200.5, while an empty value becomes "0". Text
        // that is still unparseable after stripping makes Double.valueOf throw.
        totals.setMedBonusAmount(PriceUtils.formatPrice(Double.valueOf(!TextUtils.isEmpty(totalSummary.getTotalMedBonusAmount()) ? totalSummary.getTotalMedBonusAmount().replace("$", "")
                .replace(",", "") : "0")));

        return totals;
    }

    /**
     * A null bag leaves every field unchanged. Otherwise six fields are overwritten, and
     * itemCount, pickupOnly, the bonus message and the bonus amount keep their earlier values.
     */
    public void fillFromBag(BagSummary bagSummary) {
        if (bagSummary != null) {
            setSubTotal(PriceUtils.formatPrice(bagSummary.getRawSubtotal()));
            // The bag's save price fills the institutional discount and its coupon save price
            // fills the coupon discount, matching the fields fromTotalSummary uses.
            setInstitutionalDiscount(PriceUtils.formatPrice(bagSummary.getSavePrice()));
            setCouponDiscount(PriceUtils.formatPrice(bagSummary.getCouponSavePrice()));
            setTotal(PriceUtils.formatPrice(bagSummary.getTotalPrice()));
            setShipping(PriceUtils.formatPrice(bagSummary.getShippingCost()));
            setTotalItems(bagSummary.getTotalItems());
        }
    }

    public int getTotalItems() {
        return totalItems;
    }


    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setDwBonusMessage(String dwBonusMessage) {
        this.dwBonusMessage = dwBonusMessage;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setInstitutionalDiscount(String institutionalDiscount) {
        this.institutionalDiscount = institutionalDiscount;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public void setPickupOnly(boolean pickupOnly) {
        this.pickupOnly = pickupOnly;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public void setMedBonusAmount(String medBonusAmount) {
        this.medBonusAmount = medBonusAmount;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
