/*
 * Feeds a two-page pager of coupon lists: position 0 is a CouponFragment and position 1 is an
 * OtherCouponsFragment. The adapter holds both fragment instances for its whole life. setCoupons
 * and setOtherCoupons forward lists straight to those instances, so data can be pushed before or
 * after the pager asks for pages. Page titles come from string resources read through the
 * application instance.
 */
package util.coupon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.checkoutonepage.CouponFragment;

public class CouponsPagerAdapter extends FragmentPagerAdapter {

    private CouponFragment couponFragment;
    private OtherCouponsFragment otherCouponsFragment;

    public CouponsPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);

        // Both pages are built once up front, so setCoupons and setOtherCoupons can forward data
        // before the pager requests them. After recreation the pager shows the pages the manager
        // restored, so those take their place.
        couponFragment = new CouponFragment();
        otherCouponsFragment = OtherCouponsFragment.newInstance();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof CouponFragment) {
                couponFragment = (CouponFragment) fragment;
            } else if (fragment instanceof OtherCouponsFragment) {
                otherCouponsFragment = (OtherCouponsFragment) fragment;
            }
        }
    }

    /**
     * Forwards to whichever OtherCouponsFragment the constructor kept, restored or new. That
     * fragment delays its view update until it is resumed.
     */
    public void setOtherCoupons(List<Coupon> coupons) {
        otherCouponsFragment.setCoupons(coupons);
    }

    public void setCoupons(List<Coupon> coupons) {
        couponFragment.setCoupons(coupons);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 maps to the second page, and getCount limits positions to 0
        // and 1. For example, position 1 returns otherCouponsFragment.
        switch (position) {
            case 0:
                return couponFragment;
            default:
                return otherCouponsFragment;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position mapping as getItem, so each tab title matches its page.
        switch (position) {
            case 0:
                return ShoppingAppApplication.getInstance().getString(R.string.text_coupons_apply_now);
            default:
                return ShoppingAppApplication.getInstance().getString(R.string.text_title_other_coupons);

        }

    }

    @Override
    public int getCount() {
        return 2;
    }

}
