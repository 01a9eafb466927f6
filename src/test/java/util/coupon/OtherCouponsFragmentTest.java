package util.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.util.Collections;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageModalCouponsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupons modal's "other coupons" page: its list or its empty state follows the coupons it holds. */
@RunWith(RobolectricTestRunner.class)
public class OtherCouponsFragmentTest {

    @Test
    public void couponsArrivingAfterTheModalOpenedAreListed() {
        OnePageModalCouponsActivity modal = Robolectric.buildActivity(OnePageModalCouponsActivity.class).setup().get();
        OtherCouponsFragment page = null;
        for (Fragment fragment : modal.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OtherCouponsFragment) {
                page = (OtherCouponsFragment) fragment;
            }
        }
        assertEquals(View.GONE, page.requireView().findViewById(R.id.recycler_coupons).getVisibility());

        Coupon coupon = new Gson().fromJson("{\"couponId\":\"C200\",\"displayName\":\"$200 de descuento\"}", Coupon.class);
        page.setCoupons(Collections.singletonList(coupon));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.recycler_coupons).getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.image_empty_coupons).getVisibility());
    }
}
