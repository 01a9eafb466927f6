package util.ordersummary;

import static org.junit.Assert.assertEquals;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagSummary;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bag's summary card shows the sums of the bag the server computed. */
@RunWith(RobolectricTestRunner.class)
public class BagSummaryTotalsTest {

    private static BagSummary bag(double subtotal, double coupon, double shipping, double total, int items) {
        BagSummary summary = new BagSummary();
        summary.setRawSubtotal(subtotal);
        summary.setSavePrice(0d);
        summary.setCouponSavePrice(coupon);
        summary.setShippingCost(shipping);
        summary.setTotalPrice(total);
        summary.setTotalItems(items);
        return summary;
    }

    @Test
    public void bagSumsFillTheSummaryAndAMissingBagKeepsThem() {
        OrderTotals totals = new OrderTotals();
        totals.fillFromBag(bag(1000d, 100d, 0d, 900d, 3));

        assertEquals(PriceUtils.formatPrice(1000d), totals.getSubTotal());
        assertEquals(PriceUtils.formatPrice(100d), totals.getCouponDiscount());
        assertEquals(PriceUtils.formatPrice(900d), totals.getTotal());
        assertEquals(3, totals.getTotalItems());

        totals.fillFromBag(null);
        assertEquals(PriceUtils.formatPrice(900d), totals.getTotal());
    }
}
