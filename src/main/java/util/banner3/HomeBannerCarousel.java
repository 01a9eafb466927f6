/*
 * Shows the banner items in an UltraViewPager carousel as wide as the screen. Its starting height
 * is 0.67 times the width, and it is replaced once the adapter reports the first image's height.
 * Taps come back through listenerPage with a page position, which indexes items to find the banner
 * item for the listener. A single item gets a static pager. Any other count gets infinite looping,
 * auto scrolling and a dot indicator.
 */
package util.banner3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.home.model.SimpleOnUltraPagerListener;
import mx.com.mitedor.shoppingapp.home.model.UltraPagerAdapter;

public class HomeBannerCarousel extends RelativeLayout {

    private UltraViewPager pager;
    private Context context;
    private BannerContent bannerContent;
    private UltraViewPager.Orientation orientation;
    private List<BannerItem> items;
    private final BannerItemListener clickListener;

    public HomeBannerCarousel(Context context, BannerContent bannerContent, BannerItemListener bannerContent1) {
        super(context);
        this.bannerContent = bannerContent;
        this.context = context;
        this.clickListener = bannerContent1;

        items = bannerContent.getBannerItems();
        this.setupCarousel();
    }
    private int defaultValue = 14;
    private void setupCarousel() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        final int screenWidth = displayMetrics.widthPixels;


        // For a 1080 px screen, the pager starts 723 px tall (723.6 truncated).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth,(int)(screenWidth * 0.67f));

        RelativeLayout.inflate(getContext(), R.layout.widget_home_banner_carousel_new, this);
        pager = (UltraViewPager) findViewById(R.id.ultra_view_pager);
        pager.setLayoutParams(layoutParams);

        pager.setAdapter(new UltraPagerAdapter(context, bannerContent, screenWidth, new SimpleOnUltraPagerListener() {
            @Override
            public void heightFirstImage(int height, double x) {

                // The layout change is handed to runOnUiThread on the object returned by
                // AppSession's remote config, so the view params are changed there rather than on
                // the callback's own thread.
                AppSession.getInstance()
                        .getRemoteConfig()
                        .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pager height follows the first image plus room for the indicator
                                double h = height;
                                // Example: a first image 600 px tall gives a pager 676 px tall,
                                // still as wide as the screen.
                                h = h + 76;

                                RelativeLayout.LayoutParams layoutParamsHeight = new RelativeLayout.LayoutParams(screenWidth,(int)(h));

                                // The indicator exists only if initIndicator ran, which happens
                                // only when the item count is not one.
                                if (pager.getIndicator() != null) {
                                    pager.getIndicator().setMargin(0,0,0,5);
                                }

                                pager.setLayoutParams(layoutParamsHeight);
                            }
                        });
            }

            @Override
            public void listenerPage(int position) {
                // The position is used directly as an index into items, so the adapter has to
                // report positions within the item list, even while looping.
                final BannerItem bannerItem = items.get(position);
                HomeBannerCarousel.this.clickListener.onBannerItemClicked(bannerItem,bannerContent.getBannerType());

            }
        }));
        pager.setClickable(true);

        // With one item, looping is off, auto scroll is 0 and no indicator is created. Otherwise
        // the pager scrolls every 4000 ms, and the indicator sits at bottom center with radius 20
        // and 4 dp padding converted to pixels with the display metrics.
        if (bannerContent.getBannerItems().size() == 1) {
            pager.setInfiniteLoop(false);
            pager.setAutoScroll(0);
        } else {
            orientation = UltraViewPager.Orientation.HORIZONTAL;
            pager.setInfiniteLoop(true);
            pager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            pager.setAutoScroll(4000);
            pager.initIndicator();
            pager.getIndicator().setOrientation(orientation);
            pager.getIndicator().setGravity(Gravity.CENTER | Gravity.BOTTOM);
            pager.getIndicator().setRadius(20);
            pager.getIndicator().setFocusColor(CommonUtils.getColorCompat(R.color.rosaLiverpool)).setNormalColor(ContextCompat.getColor(getContext(), R.color.gray4))
                    .setIndicatorPadding(( int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            pager.getIndicator().build();
        }

    }



}
