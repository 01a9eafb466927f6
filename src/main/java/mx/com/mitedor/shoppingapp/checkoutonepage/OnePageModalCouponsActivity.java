/*
 * Shows the user's coupons in a two-tab pager. The coupon DTO is read from the intent and split
 * into unclaimed coupons that apply to the order and all unclaimed coupons, which go to the
 * adapter as the main and the other lists. Selecting page 1 is tracked through analytics. While
 * the activity is resumed, and only if a remote flag is on and the Marketing Cloud SDK is ready,
 * an in-app message listener is installed and a custom event is tracked. On pause the listener is
 * cleared.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.events.EventManager;
import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.Coupon;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageCouponsListDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;
import util.config.FirebaseManager;
import util.coupon.CouponsPagerAdapter;
import util.navigation2.AnalyticsManager;

public class OnePageModalCouponsActivity extends BaseActivity2 {

    /**
     * Senders must use this key; readCouponsFromIntent only reads the DTO when the key is present.
     */
    public static String EXTRA_COUPONS_DTO = "CouponsDto";

    private OnePageCouponsListDto couponsDto;

    private CouponsPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_coupons);
        closeButton = findViewById(R.id.image_close_modal_coupons);
        closeButton.setOnClickListener(createCloseListener());
        // This must run before the adapter is filled. If the DTO is null, both coupon lists come
        // back empty rather than null.
        readCouponsFromIntent();
        pagerAdapter = new CouponsPagerAdapter(getSupportFragmentManager());
        // Coupons that are unclaimed and applicable to the order. Example: an unclaimed applicable
        // coupon A and an unclaimed non-applicable coupon B give [A] here and [A, B] on the next
        // line.
        pagerAdapter.setCoupons(getApplicableCoupons(couponsDto));
        // Applicability is not checked here, so applicable coupons show up in both lists.
        pagerAdapter.setOtherCoupons(getUnclaimedCoupons(couponsDto));
        setupViewPager();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with initInAppMessages in onResume, so the listener is only installed while this
        // screen is in the foreground.
        clearInAppMessageListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initInAppMessages();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewpager_cuopons);
        tabLayout = findViewById(R.id.tablayout_coupons);
        // Linking the tabs before the adapter is attached still works, because setupWithViewPager
        // listens for adapter changes and builds the tabs when setAdapter runs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a selection change to the second page is tracked; the first page shown on
                // open fires nothing.
                if (position == 1) {
                    AnalyticsManager.getInstance().trackCouponsTabSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void readCouponsFromIntent() {
        // Both a null extras bundle and a missing key leave couponsDto null, which the filter
        // methods handle.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_COUPONS_DTO)) {
            couponsDto = getIntent().getExtras().getParcelable(EXTRA_COUPONS_DTO);
        }
    }

    private void initInAppMessages() {
        // If the flag is off or the SDK is not ready yet, nothing is registered and no event is
        // tracked for this resume.
        if ((FirebaseManager.getInstance().getEnableInAppMessagesMC()) && MarketingCloudSdk.isReady()) {
            MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
                @Override
                public void ready(@NonNull MarketingCloudSdk marketingCloudSdk) {
                    // The SDK's in-app messages use the app's roboto_medium font.
                    Typeface typeface = ResourcesCompat.getFont(AppSession.getInstance().getRemoteConfig(), R.font.roboto_medium);
                    marketingCloudSdk.getInAppMessageManager().setTypeface(typeface);
                    marketingCloudSdk.getInAppMessageManager().setInAppMessageListener(new InAppMessageManager.EventListener() {

                        @Override
                        public boolean shouldShowMessage(@NonNull InAppMessage message) {
                            // Returning true lets every in-app message display; the show and close
                            // callbacks do nothing.
                            return true;
                        }

                        @Override
                        public void didShowMessage(@NonNull InAppMessage message) {
                        }

                        @Override
                        public void didCloseMessage(@NonNull InAppMessage message) {

                        }

                    });
                    // The flag is checked again inside the asynchronous callback, so a flag turned
                    // off after requestSdk was called stops the tracking.
                    if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
                        // requireNonNull throws a NullPointerException if customEvent returns
                        // null.
                        Objects.requireNonNull(EventManager.customEvent("cuponeraCheckout_")).track();
                    }


                }

            });
        }
    }

    private void clearInAppMessageListener() {
        // The listener is cleared even if initInAppMessages never installed one.
        MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void ready(@NonNull MarketingCloudSdk marketingCloudSdk) {
                marketingCloudSdk.getInAppMessageManager().setInAppMessageListener(null);
            }

        });

    }
    private View.OnClickListener createCloseListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() and the pop-down transition are called on the object returned by
                // getRemoteConfig(), not on this activity.
                AppSession.getInstance().getRemoteConfig().finish();
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);

            }
        };
    }

    /**
     * User coupons come before global coupons in the result. No duplicates are removed, and a null
     * DTO or null lists give an empty result.
     */
    private List<Coupon> getUnclaimedCoupons(OnePageCouponsListDto couponsDto) {
        List<Coupon> unclaimedCoupons = new ArrayList<>();
        if (couponsDto != null) {
            if (couponsDto.getUserCoupons() != null && couponsDto.getUserCoupons().size() > 0) {
                for (Coupon coupon : couponsDto.getUserCoupons()) {
                    if (!coupon.isClaimed()) {
                        unclaimedCoupons.add(coupon);
                    }
                }
            }
            if (couponsDto.getGlobalCoupons() != null && couponsDto.getGlobalCoupons().size() > 0) {
                for (Coupon coupon : couponsDto.getGlobalCoupons()) {
                    if (!coupon.isClaimed()) {
                        unclaimedCoupons.add(coupon);
                    }
                }
            }
        }
        return unclaimedCoupons;
    }

    /**
     * Same walk as getUnclaimedCoupons, with the extra rule that isApplicableForOrder() must be
     * true.
     */
    private List<Coupon> getApplicableCoupons(OnePageCouponsListDto couponsDto) {
        List<Coupon> applicableCoupons = new ArrayList<>();
        if (couponsDto != null) {
            if (couponsDto.getUserCoupons() != null && couponsDto.getUserCoupons().size() > 0) {
                for (Coupon coupon : couponsDto.getUserCoupons()) {
                    if (!coupon.isClaimed() && coupon.isApplicableForOrder()) {
                        applicableCoupons.add(coupon);
                    }
                }
            }
            if (couponsDto.getGlobalCoupons() != null && couponsDto.getGlobalCoupons().size() > 0) {
                for (Coupon coupon : couponsDto.getGlobalCoupons()) {
                    if (!coupon.isClaimed() && coupon.isApplicableForOrder()) {
                        applicableCoupons.add(coupon);
                    }
                }
            }
        }
        return applicableCoupons;
    }


}
