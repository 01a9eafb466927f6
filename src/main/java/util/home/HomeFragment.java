/*
 * Builds and refreshes a scrolling home screen inside one LinearLayout from a list of typed page
 * sections, turning each section into a banner, countdown, video or product-carousel view. Server
 * home data comes in through reloadHome or applyHomeData. Campaign payloads caught by the handlers
 * registered on each resume, and the promo and recent carousels pushed in from outside, are parsed
 * into stored HomePageContent slots and merged into that list before it is drawn. Each such
 * arrival re-runs applyHomeData on the UI thread against the last stored home data, so the
 * container is torn down and rebuilt. The click listeners built here send taps to HomeController
 * navigation and to analytics, and match items back to stored campaigns by id so click-throughs
 * are credited to the right campaign.
 */
package util.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.Status;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.BannerItem;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.EndecaHomeDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.HomePageContent;
import mx.com.mitedor.atgadapterclient.dto.browse.home.TimerContent;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.auth0.WelcomeDialog;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BannerItemListener;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.banner3.BannerCardLayout;
import util.banner3.BannerGridLayout;
import util.banner3.BannerStackLayout;
import util.banner3.CountdownBanner;
import util.banner3.HomeBannerCarousel;
import util.banner3.HomeController;
import util.banner3.VideoBannerView;
import util.base2.BaseFragment2;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.recommendation.RecommendationData;
import util.tabs.TabFragmentHost;

public class HomeFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Screen name taken from the shared analytics enum and handed to the base fragment as its tag
     * in the constructor.
     */
    private final static String homeTag = AppConstants.AnalyticsScreen.HOME.getScreenName();

    /**
     * Set in onResume while the fragment is attached and cleared in onDestroy; getInstance reads
     * it.
     */
    private static HomeFragment instance;
    /**
     * Inflated once and then reused by onCreateView and onSaveTabFragmentInstance, so the section
     * views already built stay in place when the view is requested again.
     */
    private View rootView;
    /**
     * Last rendered section list. It is written to the arguments bundle under contentSaved and
     * read back in onCreate.
     */
    private ArrayList<? extends Parcelable> savedContent;
    /**
     * Container that receives every section view in list order, so child index i is meant to line
     * up with section i of the rendered list.
     */
    private LinearLayout contentLayout;
    /**
     * Stored section slots built from campaign payloads or pushed carousels. applyHomeData merges
     * each non-null slot into the server list, and sets the slot to null instead when no user is
     * logged in.
     */
    private HomePageContent sessionBanner;
    private HomePageContent categoryBanner;
    private HomePageContent carouselPage;
    private HomePageContent promoCarouselPage;
    private HomePageContent recentCarouselPage;
    /**
     * Copy of the last applied home data taken before any merge. Campaign parsers and carousel
     * setters re-render from it through postHomeUpdate.
     */
    private EndecaHomeDto homeDto;
    /**
     * Created in onCreateView. Navigation, home reloads, impression tracking and content
     * comparison all go through it.
     */
    private HomeController controller;
    /**
     * Items of the carousel most recently placed by replaceRecommendedCarousel.
     */
    private List<RecommendedItem> recommendedItems;
    /**
     * Campaigns whose payloads produced the slots above. They are kept so that a later tap on an
     * item carrying the same campaign id can report a click-through against the matching campaign.
     */
    private Campaign carouselCampaign;
    private Campaign bannerCampaign;
    private Campaign categoryCampaign;
    private Campaign cartCampaign;

    /**
     * Feedback button, looked up in onViewCreated and either wired up or hidden there.
     */
    private ExtendedFloatingActionButton floatingButton;

    private final String pageId = "liver_home_page";

    /**
     * Vertical scroll restored at the end of each applyHomeData. Only saveScrollPosition changes
     * it.
     */
    private int scrollOffset = 0;

    /**
     * One-shot guards for the four campaign handlers. registerCampaignHandlers sets them all to
     * true, and each handler flips its own flag to false on the first campaign it accepts.
     */
    private boolean carouselHandled = true;
    private boolean bannerHandled = true;
    private boolean categoryHandled = true;
    private boolean cartHandled = true;

    /**
     * Returns a new fragment on every call and does not touch the static instance.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Tags the fragment with the home screen name so the base class can identify it.
     */
    public HomeFragment() {
        setTAG(homeTag);
    }

    /**
     * Appends a carousel-style banner at the end of the container. It is skipped when the fragment
     * is detached, has no context, or the content is null. As with every add method, the order of
     * calls decides the on-screen order.
     */
    private void addCarouselBanner(BannerContent bannerContent) {
        if (isAdded() && getContext() != null && bannerContent != null) {
            HomeBannerCarousel banner = new HomeBannerCarousel(getContext(), bannerContent, createBannerListener());
            contentLayout.addView(banner);
        }
    }

    /**
     * Appends a grid banner. Unlike addCarouselBanner it has no null check on the content, so
     * callers pass the section's banner content straight in.
     */
    private void addGridBanner(BannerContent bannerContent) {
        if (isAdded() && getContext() != null) {
            BannerGridLayout banner = new BannerGridLayout(getContext(), bannerContent, createBannerListener());
            contentLayout.addView(banner);
        }
    }

    /**
     * Appends a vertical stack banner. This is the layout given to session campaign banners and to
     * category banners with a single item.
     */
    private void addStackBanner(final BannerContent bannerContent) {
        if (isAdded() && getContext() != null) {
            BannerStackLayout banner = new BannerStackLayout(getContext(), bannerContent, createBannerListener());
            contentLayout.addView(banner);
        }
    }

    /**
     * Appends a card banner, used when a section's bannerType is swipe.
     */
    private void addSwipeBanner(final BannerContent bannerContent) {
        if (isAdded() && getContext() != null) {
            BannerCardLayout banner = new BannerCardLayout(getContext(), bannerContent, createBannerListener());
            contentLayout.addView(banner);
        }
    }

    /**
     * Appends a video banner. onPause stops whichever player VideoBannerView reports as active.
     */
    private void addVideoBanner(final BannerContent bannerContent) {
        if (isAdded() && getContext() != null) {
            VideoBannerView banner = new VideoBannerView(getContext(), bannerContent, createBannerListener());
            contentLayout.addView(banner);
        }
    }

    /**
     * Appends a product carousel only when the section has enough items, trims it to the record
     * cap, then sends a carousel summary and one screen-view hit that lists every shown product as
     * an impression. The type string goes through to the carousel view and comes back with item
     * clicks.
     */
    private void addRecommendedCarousel(CarouselContent carouselContent, String type) {
        if (isAdded() && getContext() != null) {
            // The more link is shown only when a target category is set.
            boolean enableMoreLink = !TextUtils.isEmpty(carouselContent.getMoreLinkCategory());

            // The defaults of 6 and 12 apply when the section leaves a limit at zero. Campaign
            // carousels set min to 0, so they also fall back to a minimum of 6, and one with fewer
            // than six items is not drawn.
            int minRecordNum = 6;
            int maxRecordNum =  12;

            if (carouselContent.getMinNumRecords() != 0) {
                minRecordNum = carouselContent.getMinNumRecords();
            }

            if (carouselContent.getMaximumNumRecords() != 0) {
                maxRecordNum = carouselContent.getMaximumNumRecords();
            }

            // The cap is fixed at 12 even when the section asks for more: a maximum of 20 becomes
            // 12.
            if (maxRecordNum > 12) {
                maxRecordNum = 12;
            }

            // Sections below the minimum add nothing. With the defaults, 5 items are dropped and 6
            // are shown.
            if (carouselContent.getRecommendedItems().size() >= minRecordNum) {

                // Keeps the non-null items whose index is below the cap. With 15 items and a cap
                // of 12, indexes 0 to 11 survive, and any null among them leaves fewer than 12
                // items.
                List<RecommendedItem> limitedItems = new ArrayList<>();
                for(int i = 0; i < carouselContent.getRecommendedItems().size(); i++) {
                    if(carouselContent.getRecommendedItems().get(i) != null
                        && i < maxRecordNum) {
                        limitedItems.add(carouselContent.getRecommendedItems().get(i));
                    }
                }

                // Writes the trimmed list back into the section object, so later reads of this
                // content see only the trimmed items.
                carouselContent.setRecommendedItems(limitedItems);
                // The view gets the listener from createCarouselListener, the more-link flag, the
                // section's price flag and the fixed arguments shown, and its page indicator is
                // hidden right after.
                CarouselView carousel = new CarouselView(getContext(), carouselContent, createCarouselListener(), enableMoreLink, carouselContent.getShowPrices(), true,
                        3.0, "home", type);
                carousel.hidePager();
                contentLayout.addView(carousel);

                // Impression position counter. It starts at 1 for the first non-null item.
                int analyticsItemCount = 0;
                ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);
                HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder().setProductAction(productAction);

                // Each non-null item becomes one impression with empty strings for a missing id or
                // name and a blank brand. Counting past the cap stops the loop, and a null entry
                // ends the method before either analytics call below runs.
                for (RecommendedItem item : carouselContent.getRecommendedItems()) {
                    if (item != null) {
                        analyticsItemCount++;

                        if(analyticsItemCount > maxRecordNum) {
                            break;
                        }

                        Product product = new Product()
                                .setId(!TextUtils.isEmpty(item.getProductId()) ? item.getProductId() : "")
                                .setName(!TextUtils.isEmpty(item.getDisplayName()) ? item.getDisplayName() : "")
                                .setBrand("")
                                .setPosition(analyticsItemCount);

                        screenViewBuilder.addImpression(product, AnalyticsManager.IMPRESSION_LIST);
                    } else {
                        return;
                    }
                }
                // Reports the carousel name and its item count after trimming.
                AnalyticsManager.getInstance().trackRecommendedCarousel(carouselContent.getName(), "", String.valueOf(carouselContent.getRecommendedItems().size()), "Home");

                // The screen name is set on the shared tracker before sending, so the impressions
                // hit is recorded under that screen.
                Tracker gTracker = AnalyticsManager.getInstance().getTracker();
                gTracker.setScreenName(AnalyticsManager.TRACKER_SCREEN);
                gTracker.send(screenViewBuilder.build());

            }
        }
    }

    /**
     * Appends a countdown banner for a timer section. Null timer content is skipped.
     */
    private void addTimer(TimerContent timerContent) {
        if (isAdded() && getContext() != null && timerContent != null) {
            final CountdownBanner banner = new CountdownBanner(timerContent, getContext(), createBannerListener());
            contentLayout.addView(banner);
        }
    }

    /**
     * Builds the listener given to every product carousel. It reads controller and the stored
     * carousel and cart campaigns when a tap happens, not when the listener is created.
     */
    private CarouselListener createCarouselListener() {
        return new CarouselListener() {
            @Override
            public void onMoreLinkClicked(RecommendationData recommendation) {
                // Opens a category listing named by the recommendation title, then logs the
                // more-link click for the home screen.
                controller.navigateTo(recommendation.getTitle(), "clp", null, null, null);
                AnalyticsManager.getInstance().trackMoreLinkClick(AnalyticsManager.CLICK_ACTION, recommendation.getTitle(), AnalyticsManager.SCREEN_NAME_HOME);
            }

            @Override
            public void onItemClicked(final RecommendedItem item, String type) {

                // Order per tap: recommended-click and product-view analytics, a search-style
                // event, a product click hit, navigation, and then campaign attribution.
                AnalyticsManager.getInstance().trackRecommendedItemClick(item, type, AnalyticsManager.SCREEN_NAME_HOME);

                // The position reported below comes from the WaysToPDP preference when one is
                // stored, and otherwise from the item itself. onResume clears this file.
                SharedPreferences sPref = getContext().getSharedPreferences("WaysToPDP", android.content.Context.MODE_PRIVATE);

                String scategory = "";
                // Category label built as category|secondary, for example shoes|secondary. The
                // same pattern is rebuilt inline for the search event.
                scategory = String.format("%s|%s", item.getCategory(), "secondary");

                AnalyticsManager.getInstance().trackProductPdpView(CommonUtils.recommendedItemsToBundles(item), "",
                        scategory);

                // A non-null marketplace flag picks the seller label: true gives MarketPlace -
                // followed by the seller name, false gives the fixed store label. A null flag
                // takes the else branch, which also uses the fixed store label.
                if (item.getMarketPlace() != null) {
                    AnalyticsManager.getInstance().trackSearchEventWithSession(
                            "",
                            type, String.format("%s|%s", item.getCategory(), "secondary"),
                            item.getMarketPlace() ? "MarketPlace - " + item.getSeller() : "Liverpool",
                            item.getCategory(),
                            String.valueOf(sPref.getInt("position", item.getPosition())),
                            item.getBrand(),
                            item.getProductId(),
                            String.valueOf(CommonUtils.getRecommendedListPrice(item)),
                            String.valueOf(CommonUtils.getRecommendedDisplayPrice(item)),
                            item.getDisplayName(),
                            "",
                            "",
                            "Home"
                    );
                } else {
                    AnalyticsManager.getInstance().trackSearchEventWithSession(
                            "",
                            type, String.format("%s|%s", item.getCategory(), "secondary"), "Liverpool",
                            item.getCategory(),
                            String.valueOf(sPref.getInt("position", item.getPosition())),
                            item.getBrand(),
                            item.getProductId(),
                            String.valueOf(CommonUtils.getRecommendedListPrice(item)),
                            String.valueOf(CommonUtils.getRecommendedDisplayPrice(item)),
                            item.getDisplayName(),
                            "",
                            "",
                            "Home"
                    );
                }

                //Inicia recomendados
                ProductAction productAction = new ProductAction(ProductAction.ACTION_CLICK);
                // Product click hit with the same empty-string fallbacks as the impressions, but
                // with no position.
                HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder()
                        .setProductAction(productAction);

                Product product = new Product()
                        .setId(!TextUtils.isEmpty(item.getProductId()) ? item.getProductId() : "")
                        .setName(!TextUtils.isEmpty(item.getDisplayName()) ? item.getDisplayName() : "")
                        .setBrand("");

                screenViewBuilder.addImpression(product, AnalyticsManager.IMPRESSION_LIST);

                Tracker gTracker = AnalyticsManager.getInstance().getTracker();
                gTracker.setScreenName(AnalyticsManager.TRACKER_SCREEN);
                gTracker.send(screenViewBuilder.build());

                //Fin recomendados

                String searchTerm = AppSession.getInstance().getAppContext().getString(R.string.category) + "|" + AppSession.getInstance().getAppContext().getString(R.string.secondary);

                // A group type of collection or mac collection, in any case, opens the collection
                // view with the product id. Any other group type, including an empty one, opens
                // the product page with the item's default SKU and its hybrid flag as text, or
                // empty when that flag is null.
                if (!TextUtils.isEmpty(item.getGroupType())) {
                    if (item.getGroupType().toLowerCase().equalsIgnoreCase("collection") ||
                            item.getGroupType().toLowerCase().equalsIgnoreCase("mac collection")) {
                        //Pass the recordID to collections list view
                        controller.navigateTo(item.getProductId(), "collection", "", "", item.getDefaultSkuId());
                    } else {
                        controller.navigateToPlp(item.getProductId(), "pdp", item.getHybrid() != null ? item.getHybrid().toString() : "", "",
                                searchTerm, item.getDefaultSkuId());
                    }
                } else {
                    controller.navigateToPlp(item.getProductId(), "pdp", item.getHybrid() != null ? item.getHybrid().toString() : "", "",
                            searchTerm, item.getDefaultSkuId());
                }

                // Campaign items carry the id of the campaign they were parsed from. That id is
                // compared with the carousel campaign first and then with the cart campaign, and a
                // match reports a click-through on the activity's screen object. Items with no
                // campaign id but an experience id are reported through the controller instead.
                if (!TextUtils.isEmpty(item.getSalesForceCampaign())) {
                    Context screen = Melvalor.getInstance().getScreenForActivity(getActivity());
                    if (screen != null) {
                        if (carouselCampaign != null && carouselCampaign.getCampaignId().equalsIgnoreCase(item.getSalesForceCampaign())) {
                            screen.trackClickthrough(carouselCampaign);
                        } else if (cartCampaign != null && cartCampaign.getCampaignId().equalsIgnoreCase(item.getSalesForceCampaign())) {
                            screen.trackClickthrough(cartCampaign);
                        }
                    }
                } else if (!TextUtils.isEmpty(item.getSalesForceExperienceId())) {
                    controller.trackCampaignClick(item);
                }
            }
        };
    }

    /**
     * Swaps the view at position for a new carousel banner through the container's message queue,
     * so the swap runs after the current frame's work. When position is past the end, it replaces
     * only if the container has exactly one child; otherwise nothing changes.
     */
    private void replaceCarouselBanner(BannerContent bannerContent, int position) {
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                int childCount = contentLayout.getChildCount();
                HomeBannerCarousel banner = new HomeBannerCarousel(getContext(), bannerContent, createBannerListener());

                if (position < childCount) {
                    contentLayout.removeViewAt(position);
                    contentLayout.addView(banner, position);
                } else {
                    if (childCount == 1) {
                        contentLayout.removeViewAt(0);
                        contentLayout.addView(banner);
                    }
                }
            }
        });

    }

    /**
     * Uses the same replacement rule as replaceCarouselBanner, with a grid banner. Position 2 in a
     * five-child container replaces child 2 in place.
     */
    private void replaceGridBanner(BannerContent bannerContent, int position) {
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                BannerGridLayout banner = new BannerGridLayout(getContext(), bannerContent, createBannerListener());
                int childCount = contentLayout.getChildCount();

                if (position < childCount) {
                    contentLayout.removeViewAt(position);
                    contentLayout.addView(banner, position);
                } else {
                    if (childCount == 1) {
                        contentLayout.removeViewAt(0);
                        contentLayout.addView(banner);
                    }
                }
            }
        });

    }

    /**
     * Uses the same replacement rule as replaceCarouselBanner, with a stack banner.
     */
    private void replaceStackBanner(BannerContent bannerContent, int position) {
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                BannerStackLayout banner = new BannerStackLayout(getContext(), bannerContent, createBannerListener());
                int childCount = contentLayout.getChildCount();

                if (position < childCount) {
                    contentLayout.removeViewAt(position);
                    contentLayout.addView(banner, position);
                } else {
                    if (childCount == 1) {
                        contentLayout.removeViewAt(0);
                        contentLayout.addView(banner);
                    }
                }
            }
        });

    }

    /**
     * Replaces the view at position with a carousel when the section meets its minimum. It uses
     * the same 6 and 12 defaults as addRecommendedCarousel, but applies no cap of 12 and does no
     * trimming or impression tracking. When position is past the end, a single child is replaced;
     * otherwise the last child is removed and the carousel appended, and any exception there is
     * ignored.
     */
    private void replaceRecommendedCarousel(CarouselContent carouselContent, int position) {
        if (carouselContent == null) {
            return;
        }

        int minRecordNum = 6;
        int maxRecordNum = 12;

        if (carouselContent.getMinNumRecords() != 0) {
            minRecordNum = carouselContent.getMinNumRecords();
        }

        if (carouselContent.getMaximumNumRecords() != 0) {
            maxRecordNum = carouselContent.getMaximumNumRecords();
        }

        if (carouselContent.getRecommendedItems().size() >= minRecordNum) {
            contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Attachment is checked when the posted task runs, because the fragment may
                    // have detached after the post.
                    if (isAdded() && getContext() != null) {

                        boolean enableMoreLink = !TextUtils.isEmpty(carouselContent.getMoreLinkCategory());

                        CarouselView carouselView = new CarouselView(getContext(), carouselContent,
                                createCarouselListener(), enableMoreLink, carouselContent.getShowPrices(), true,
                                2.5, "home", null);
                        carouselView.hidePager();
                        recommendedItems = carouselContent.getRecommendedItems();
                        int childCount = contentLayout.getChildCount();

                        if (position < childCount) {
                            contentLayout.removeViewAt(position);
                            contentLayout.addView(carouselView, position);
                        } else {
                            if (childCount == 1) {
                                contentLayout.removeViewAt(0);
                                contentLayout.addView(carouselView);
                            } else if (position >= childCount) {
                                try {
                                    int lastElement = contentLayout.getChildCount() - 1;
                                    contentLayout.removeViewAt(lastElement);
                                    contentLayout.addView(carouselView);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads one banner item from a flat campaign payload whose keys carry a numeric suffix.
     * Position 0 uses bare keys such as image and redirectsTo, and position 3 uses image3 and
     * redirectsTo3. Returns null when the item is not present.
     */
    private BannerItem parseBannerItem(JSONObject data, int position, String campaignId) {
        String suffix = (position == 0 ? "" : String.valueOf(position));
        String suffixShort = (position == 0 ? "" : String.valueOf(position));

        String keyImage = "image" + suffix;
        String keyImageAlt2 = "Image" + suffix;
        String keyRedirect = "redirectsTo" + suffixShort;
        String keyType = "type" + suffixShort;
        String keyView = "view" + suffixShort;
        String keyTitle = "title" + suffixShort;
        String keyCampaign = "campaign" + suffixShort;
        String keyPosition = "position" + suffixShort;

        BannerItem item = null;

        // image or Image, plus redirectsTo and type, must be present. The view, title, campaign
        // and position keys are read with getString, which throws when a key is missing, and the
        // catch then leaves item null, so those keys must be present too.
        if ((!data.has(keyImage) && !data.has(keyImageAlt2)) || !data.has(keyRedirect) || !data.has(keyType)) {
            //No es un banner
        } else {
            try {
                // A non-empty image value wins. Image is used only when image is missing or empty.
                String image = (data.has(keyImage)) ? data.getString(keyImage) : "";
                String imageAlt = (data.has(keyImageAlt2)) ? data.getString(keyImageAlt2) : "";

                if (TextUtils.isEmpty(image)) {
                    if (!TextUtils.isEmpty(imageAlt)) {
                        image = imageAlt;
                    } else {
                        image = "";
                    }
                }

                String redirectTo = !TextUtils.isEmpty(data.getString(keyRedirect)) ? data.getString(keyRedirect) : "";
                // Any target containing credit, request or card, in any case, becomes the single
                // route request card. For example, CreditCardPromo becomes request card.
                if (redirectTo.toLowerCase().contains("credit") ||
                        redirectTo.toLowerCase().contains("request") ||
                        redirectTo.toLowerCase().contains("card")) {
                    redirectTo = "request card";
                }

                String type = !TextUtils.isEmpty(data.getString(keyType)) ? data.getString(keyType) : "";
                String view = !TextUtils.isEmpty(data.getString(keyView)) ? data.getString(keyView) : "";
                String title = !TextUtils.isEmpty(data.getString(keyTitle)) ? data.getString(keyTitle) : "";
                String campaign = !TextUtils.isEmpty(data.getString(keyCampaign)) ? data.getString(keyCampaign) : "";
                String posValue = !TextUtils.isEmpty(data.getString(keyPosition)) ? data.getString(keyPosition) : "";

                item = new BannerItem();
                item.setActive(true);
                item.setImage(image);
                item.setRedirectsTo(redirectTo);
                item.setType(type);
                item.setPosition(posValue);
                item.setView(view);
                item.setTitle(title);
                item.setCampaign(campaign);
                // Stamps the campaign id so the banner listener can match clicks back to
                // bannerCampaign or categoryCampaign.
                item.setSalesForceCampaign(campaignId);

                // An impression is logged for each item as soon as it is parsed, before any view
                // is drawn.
                AnalyticsManager.getInstance().trackPromotionImpression(item.getTitle(),
                        item.getView(), null,
                        "",
                        item.getTitle(),
                        item.getCampaign());
            } catch (JSONException e) {
            }
        }
        // Null when the suffixed keys are absent or a JSON read failed.
        return item;
    }

    /**
     * Runs on every resume. It re-arms the four one-shot flags, records a Home action on the
     * activity's screen object and installs one handler per campaign slot name. Each handler
     * accepts only the first campaign after arming: it parses the campaign, records an impression
     * and removes itself from its slot, so a slot gives at most one campaign per resume.
     */
    private void registerCampaignHandlers() {
        carouselHandled = true;
        bannerHandled = true;
        categoryHandled = true;
        cartHandled = true;

        // When the activity has no screen object, nothing is registered and the flags stay armed
        // until the next call.
        final Screen screen = Melvalor.getInstance().getScreenForActivity(getActivity());
        if (screen != null) {
            screen.trackAction("Home");
            CampaignHandler handlerRecomendedItems = new CampaignHandler() {
                @Override
                public void handleCampaign(@NonNull Campaign campaign) {
                    if (carouselHandled) {
                        carouselHandled = false;
                        handleCarouselCampaign(campaign);
                        screen.trackImpression(campaign);
                        screen.setCampaignHandler((CampaignHandler) null, "carrusel");
                    }
                }
            };
            // The bannerCLTV slot uses the same parser as the carrusel slot. That parser looks at
            // the payload keys to decide whether a carousel or a session banner results.
            CampaignHandler handlerBanner = new CampaignHandler() {
                @Override
                public void handleCampaign(@NonNull Campaign campaign) {
                    if (bannerHandled) {
                        bannerHandled = false;
                        handleCarouselCampaign(campaign);
                        screen.trackImpression(campaign);
                        screen.setCampaignHandler((CampaignHandler) null, "bannerCLTV");
                    }
                }
            };
            // The bannercategorias slot fills categoryBanner through handleBannerCampaign.
            CampaignHandler handlerCategory = new CampaignHandler() {
                @Override
                public void handleCampaign(@NonNull Campaign campaign) {
                    if (categoryHandled) {
                        categoryHandled = false;
                        handleBannerCampaign(campaign);
                        screen.trackImpression(campaign);
                        screen.setCampaignHandler((CampaignHandler) null, "bannercategorias");
                    }
                }
            };
            // The carruselcarrito slot fills carouselPage through the cart parser.
            CampaignHandler handlerCart = new CampaignHandler() {
                @Override
                public void handleCampaign(@NonNull Campaign campaign) {
                    if (cartHandled) {
                        cartHandled = false;
                        handleCartCampaign(campaign);
                        screen.trackImpression(campaign);
                        screen.setCampaignHandler((CampaignHandler) null, "carruselcarrito");
                    }
                }
            };
            screen.setCampaignHandler(handlerBanner, "bannerCLTV");
            screen.setCampaignHandler(handlerRecomendedItems, "carrusel");
            screen.setCampaignHandler(handlerCategory, "bannercategorias");
            screen.setCampaignHandler(handlerCart, "carruselcarrito");
        }
    }

    /**
     * Turns a campaign payload into either a carousel section in carouselPage or a stacked session
     * banner in sessionBanner, then asks for a re-render. Payloads with neither recommendedItems
     * nor all of image, redirectsTo and type are ignored. Any JSONException drops the payload
     * silently, but the campaign reference assigned at the start of a branch stays set.
     */
    private void handleCarouselCampaign(Campaign campaign){
        try {
            JSONObject data = campaign.getData();

            if (data.has("recommendedItems")) {
                carouselCampaign = campaign;
                List<RecommendedItem> items = new ArrayList<>();
                // The carousel title falls back to a string resource when the payload has no name.
                String name = data.has("name")? data.getString("name") : getString(R.string.recommended_items_title);
                JSONArray array = data.getJSONArray("recommendedItems");
                if (array != null) {

                    // getString and getDouble throw on missing keys, so every entry needs name,
                    // imageUrl, url, listPrice and price, and also _id when url is empty. One bad
                    // entry drops the whole carousel.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject recomended = array.getJSONObject(i);
                        if (recomended != null) {
                            String displayName = recomended.getString("name");
                            String largeImage = recomended.getString("imageUrl");
                            String simpleId = !TextUtils.isEmpty(recomended.getString("url")) ? recomended.getString("url") : "";
                            String productId = "";
                            String skuId = "";

                            // Product id is the last URI segment of url when url is set, otherwise
                            // _id. The SKU is taken from url, otherwise _id. When url is empty and
                            // skuIds has entries, its first SKU replaces the product id. For
                            // example, with url empty, _id P1 and skuIds [S9], productId becomes
                            // S9 and skuId stays P1.
                            if (!TextUtils.isEmpty(simpleId)) {
                                productId = CommonUtils.getUriLastSegment(simpleId);
                            } else if (!TextUtils.isEmpty(recomended.getString("_id"))) {
                                productId = recomended.getString("_id");
                            }

                            if (!TextUtils.isEmpty(simpleId)) {
                                skuId = CommonUtils.getSkuIdFromUrl(simpleId);
                            } else if (!TextUtils.isEmpty(recomended.getString("_id"))) {
                                skuId = recomended.getString("_id");
                            }

                            if (TextUtils.isEmpty(simpleId)) {
                                if (recomended.has("skuIds")) {
                                    JSONArray skuArray = recomended.getJSONArray("skuIds");
                                    if (skuArray.length() > 0) {
                                        productId = skuArray.getString(0);
                                    }
                                }
                            }

                            Double listPriceValue = recomended.getDouble("listPrice");
                            Double shortDescription = recomended.getDouble("price");

                            RecommendedItem item = new RecommendedItem();
                            item.setDisplayName(displayName);
                            item.setProductId(productId);
                            // A default SKU is set only when it differs from the product id,
                            // ignoring case. When both are P1 it stays unset.
                            if (!productId.equalsIgnoreCase(skuId)) {
                                item.setDefaultSkuId(skuId);
                            }
                            // The item's list price takes the payload's price, and its promo price
                            // takes the payload's listPrice.
                            item.setListPrice(shortDescription);
                            item.setLargeImage(largeImage);
                            item.setPromoPrice(listPriceValue);
                            item.setSalesForceCampaign(campaign.getCampaignId());
                            // Positions are 1-based by array index, so the first entry is position
                            // 1.
                            item.setPosition(i + 1);

                            String category = "";
                            String brandr = "";
                            // Category is the _id of the last categories entry, cut to its first
                            // segment at > or, if there is none, at |. A>B>C gives A, and A|B
                            // gives A. Brand is the last value of dimensions.Brand, or empty.
                            if (recomended.has("categories")) {
                                JSONArray categories = recomended.getJSONArray("categories");
                                if (categories.length() > 0) {
                                    JSONObject cat = categories.getJSONObject(categories.length() - 1);
                                    if (!TextUtils.isEmpty(cat.getString("_id"))) {
                                        category = cat.getString("_id");
                                    }
                                }
                            }

                            if (recomended.has("dimensions")) {
                                JSONObject dimensions = recomended.getJSONObject("dimensions");
                                if (dimensions.has("Brand")) {
                                    JSONArray brand = dimensions.getJSONArray("Brand");
                                    if (brand.length() > 0) {
                                        brandr = brand.getString((brand.length() - 1));
                                    }
                                }
                            }
                            if (category.contains(">")) {
                                String[] categoryArray = category.split(">");
                                if (categoryArray.length > 0) {
                                    category = categoryArray[0];
                                }
                            } else if (category.contains("|")) {
                                String[] categoryArray = category.split("\\|");
                                if (categoryArray.length > 0) {
                                    category = categoryArray[0];
                                }
                            }

                            item.setCategory(category);
                            item.setBrand(brandr);

                            items.add(item);
                        }
                    }

                    // Section limits: the maximum equals the parsed count and the minimum is 0,
                    // which addRecommendedCarousel treats as its default of 6. Prices are hidden
                    // and there is no more link.
                    CarouselContent carouselContent = new CarouselContent();
                    carouselContent.setMaximumNumRecords(items.size());
                    carouselContent.setMinNumRecords(0);
                    carouselContent.setMoreLinkCategory("");
                    carouselContent.setMoreLinkStaticTextField("");
                    carouselContent.setName(name);
                    carouselContent.setShowPrices(false);
                    carouselContent.setRecommendedItems(items);

                    carouselPage = new HomePageContent();
                    carouselPage.setType("carousel");
                    carouselPage.setCarouselContent(carouselContent);

                    // Re-renders from the stored home data. When no home data has been applied
                    // yet, the section is only kept until the next applyHomeData.
                    postHomeUpdate(homeDto);
                }

            } else if (data.has("image")
                    && data.has("redirectsTo")
                    && data.has("type")) {
                bannerCampaign = campaign;

                BannerContent content = new BannerContent();
                List<BannerItem> items = new ArrayList<>();
                // Session banner path: up to ten items, suffixes 0 to 9, each added only when
                // parseBannerItem returns one, laid out as a stack whatever the count.
                BannerItem item = parseBannerItem(data, 0, campaign.getCampaignId());
                if (item != null) {
                    items.add(item);
                }

                BannerItem item1 = parseBannerItem(data, 1, campaign.getCampaignId());
                if (item1 != null) {
                    items.add(item1);
                }

                BannerItem item2 = parseBannerItem(data, 2, campaign.getCampaignId());
                if (item2 != null) {
                    items.add(item2);
                }

                BannerItem item3 = parseBannerItem(data, 3, campaign.getCampaignId());
                if (item3 != null) {
                    items.add(item3);
                }

                BannerItem item4 = parseBannerItem(data, 4, campaign.getCampaignId());
                if (item4 != null) {
                    items.add(item4);
                }

                BannerItem item5 = parseBannerItem(data, 5, campaign.getCampaignId());
                if (item5 != null) {
                    items.add(item5);
                }

                BannerItem item6 = parseBannerItem(data, 6, campaign.getCampaignId());
                if (item6 != null) {
                    items.add(item6);
                }

                BannerItem item7 = parseBannerItem(data, 7, campaign.getCampaignId());
                if (item7 != null) {
                    items.add(item7);
                }

                BannerItem item8 = parseBannerItem(data, 8, campaign.getCampaignId());
                if (item8 != null) {
                    items.add(item8);
                }

                BannerItem item9 = parseBannerItem(data, 9, campaign.getCampaignId());
                if (item9 != null) {
                    items.add(item9);
                }

                content.setBannerItems(items);
                content.setBannerType("stack");
                content.setSalesForceCampaign(campaign.getCampaignId());

                // Replaces any earlier session banner. applyHomeData puts it first in the list for
                // logged-in users.
                sessionBanner = new HomePageContent();
                sessionBanner.setType("banner");
                sessionBanner.setBannerContent(content);

                postHomeUpdate(homeDto);
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Parses a cart recommendation payload the same way as the carousel branch of
     * handleCarouselCampaign, but it has no banner branch, skips null data, uses a different
     * fallback title and sends a carousel summary. It writes the same carouselPage slot, so a
     * later cart or carousel campaign replaces whichever one was stored.
     */
    private void handleCartCampaign(Campaign campaign){
        try {
            JSONObject data = campaign.getData();

            if (data != null && data.has("recommendedItems")) {
                cartCampaign = campaign;
                List<RecommendedItem> items = new ArrayList<>();
                String name = data.has("name")? data.getString("name") : getString(R.string.car_items_title);
                JSONArray array = data.getJSONArray("recommendedItems");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject recomended = array.getJSONObject(i);
                    if (recomended != null) {
                        String displayName = recomended.getString("name");
                        String largeImage = recomended.getString("imageUrl");
                        String simpleId = !TextUtils.isEmpty(recomended.getString("url")) ? recomended.getString("url") : "";
                        String productId = "";
                        String skuId = "";

                        if (!TextUtils.isEmpty(simpleId)) {
                            productId = CommonUtils.getUriLastSegment(simpleId);
                        } else if (!TextUtils.isEmpty(recomended.getString("_id"))) {
                            productId = recomended.getString("_id");
                        }

                        if (!TextUtils.isEmpty(simpleId)) {
                            skuId = CommonUtils.getSkuIdFromUrl(simpleId);
                        } else if (!TextUtils.isEmpty(recomended.getString("_id"))) {
                            skuId = recomended.getString("_id");
                        }

                        if (TextUtils.isEmpty(simpleId)) {
                            if (recomended.has("skuIds")) {
                                JSONArray skuArray = recomended.getJSONArray("skuIds");
                                if (skuArray.length() > 0) {
                                    productId = skuArray.getString(0);
                                }
                            }
                        }

                        Double listPriceValue = recomended.getDouble("listPrice");
                        Double shortDescription = recomended.getDouble("price");

                        RecommendedItem item = new RecommendedItem();
                        item.setDisplayName(displayName);
                        item.setProductId(productId);
                        if (!productId.equalsIgnoreCase(skuId)) {
                            item.setDefaultSkuId(skuId);
                        }
                        item.setListPrice(shortDescription);
                        item.setLargeImage(largeImage);
                        item.setPromoPrice(listPriceValue);
                        item.setSalesForceCampaign(campaign.getCampaignId());
                        item.setPosition(i + 1);

                        String category = "";
                        String brandr = "";
                        if (recomended.has("categories")) {
                            JSONArray categories = recomended.getJSONArray("categories");
                            if (categories != null) {
                                if (categories.length() > 0) {
                                    JSONObject cat = categories.getJSONObject(categories.length() - 1);
                                    if (!TextUtils.isEmpty(cat.getString("_id"))) {
                                        category = cat.getString("_id");
                                    }
                                }
                            }
                        }

                        if (recomended.has("dimensions")) {
                            JSONObject dimensions = recomended.getJSONObject("dimensions");
                            if (dimensions.has("Brand")) {
                                JSONArray brand = dimensions.getJSONArray("Brand");
                                if (brand.length() > 0) {
                                    brandr = brand.getString((brand.length() - 1));
                                }
                            }
                        }

                        if (category.contains(">")) {
                            String[] categoryArray = category.split(">");
                            if (categoryArray.length > 0) {
                                category = categoryArray[0];
                            }
                        } else if (category.contains("|")) {
                            String[] categoryArray = category.split("\\|");
                            if (categoryArray.length > 0) {
                                category = categoryArray[0];
                            }
                        }

                        item.setCategory(category);
                        item.setBrand(brandr);

                        items.add(item);
                    }
                }

                CarouselContent carouselContent = new CarouselContent();
                carouselContent.setMaximumNumRecords(items.size());
                carouselContent.setMinNumRecords(0);
                carouselContent.setMoreLinkCategory("");
                carouselContent.setMoreLinkStaticTextField("");
                carouselContent.setName(name);
                carouselContent.setShowPrices(false);
                carouselContent.setRecommendedItems(items);

                // Drops any previous carousel section, whether it came from the carousel handler
                // or an earlier cart campaign.
                if (carouselPage != null) {
                    carouselPage = null;
                }
                carouselPage = new HomePageContent();
                carouselPage.setType("carousel");
                carouselPage.setCarouselContent(carouselContent);

                // The summary reports the parsed count, before any trimming done at render time.
                AnalyticsManager.getInstance().trackRecommendedCarousel(name, "", String.valueOf(items.size()), "Home");

                postHomeUpdate(homeDto);
            }

        } catch (JSONException ignored) {
        }
    }

    /**
     * Builds the category banner from up to ten suffixed items. More than one item is shown as a
     * carousel, and one or zero as a stack, so three parsed items give carousel. parseBannerItem
     * catches its own JSON errors, so this method has no try block.
     */
    private void handleBannerCampaign(Campaign campaign){
        JSONObject data = campaign.getData();
        // At position 0 the entry test accepts image or Image, while handleCarouselCampaign
        // requires image.
        if ((data.has("image") || data.has("Image"))
                && data.has("redirectsTo")
                && data.has("type")) {

            categoryCampaign = campaign;

            BannerContent content = new BannerContent();
            List<BannerItem> items = new ArrayList<>();
            BannerItem item = parseBannerItem(data, 0, campaign.getCampaignId());
            if (item != null) {
                items.add(item);
            }

            BannerItem item1 = parseBannerItem(data, 1, campaign.getCampaignId());
            if (item1 != null) {
                items.add(item1);
            }

            BannerItem item2 = parseBannerItem(data, 2, campaign.getCampaignId());
            if (item2 != null) {
                items.add(item2);
            }

            BannerItem item3 = parseBannerItem(data, 3, campaign.getCampaignId());
            if (item3 != null) {
                items.add(item3);
            }

            BannerItem item4 = parseBannerItem(data, 4, campaign.getCampaignId());
            if (item4 != null) {
                items.add(item4);
            }

            BannerItem item5 = parseBannerItem(data, 5, campaign.getCampaignId());
            if (item5 != null) {
                items.add(item5);
            }

            BannerItem item6 = parseBannerItem(data, 6, campaign.getCampaignId());
            if (item6 != null) {
                items.add(item6);
            }

            BannerItem item7 = parseBannerItem(data, 7, campaign.getCampaignId());
            if (item7 != null) {
                items.add(item7);
            }

            BannerItem item8 = parseBannerItem(data, 8, campaign.getCampaignId());
            if (item8 != null) {
                items.add(item8);
            }

            BannerItem item9 = parseBannerItem(data, 9, campaign.getCampaignId());
            if (item9 != null) {
                items.add(item9);
            }

            content.setBannerItems(items);
            content.setBannerType(items.size() > 1 ? "carousel" : "stack");
            content.setSalesForceCampaign(campaign.getCampaignId());

            categoryBanner = new HomePageContent();
            categoryBanner.setType("banner");
            categoryBanner.setBannerContent(content);

            // As with the other campaign parsers, nothing is drawn until home data exists.
            postHomeUpdate(homeDto);
        }
    }

    /**
     * Builds the listener shared by every banner kind. A tap first reports a click-through when
     * the item's campaign id matches the stored session or category campaign, then navigates, then
     * sends promotion-select and promotion-click analytics.
     */
    private BannerItemListener createBannerListener() {
        return new BannerItemListener() {
            @Override
            public void onItemClicked(BannerItem item, String type) {

                if (item != null && !TextUtils.isEmpty(item.getSalesForceCampaign())) {
                    Context screen = Melvalor.getInstance().getScreenForActivity(getActivity());
                    if (screen != null) {
                        if (bannerCampaign != null && !TextUtils.isEmpty(bannerCampaign.getCampaignId()) &&
                                bannerCampaign.getCampaignId().equalsIgnoreCase(item.getSalesForceCampaign())) {
                            screen.trackClickthrough(bannerCampaign);

                        } else if (categoryCampaign != null && !TextUtils.isEmpty(categoryCampaign.getCampaignId()) &&
                                categoryCampaign.getCampaignId().equalsIgnoreCase(item.getSalesForceCampaign())) {
                            screen.trackClickthrough(categoryCampaign);
                        }
                    }
                }

                // Navigation order: collection items open the collection view. Otherwise a
                // non-empty search term runs a search. Swipe banners whose type is plp, blp or clp
                // in any case request that page. Every other case stores the encrypted URL and
                // search term on the controller and navigates by type and target.
                if (item.isCollection()) {
                    controller.navigateTo(item.getRedirectsTo(), "collection", item.getRefinement(), item.getVideo(), null);
                } else if (item.getSearch() != null && !item.getSearch().isEmpty()) {
                    controller.requestGoTo(item.getSearch(), "search", item.getRedirectsTo(), "home", item.getVideo(), "home", "", "");
                } else if (!TextUtils.isEmpty(type) && type.equals("swipe") && !TextUtils.isEmpty(item.getType())) {
                    String typeLower = item.getType().toLowerCase(Locale.ROOT);
                    if (typeLower.equals("plp") || typeLower.equals("blp") || typeLower.equals("clp")) {
                        controller.requestGoTo(item.getRedirectsTo(), item.getType(),
                                item.getRedirectsTo(), "home", item.getVideo(),
                                "home", item.getEncryptedFullUrl(), item.getSt());
                    }
                    // The encrypted URL is stored for swipe items of any type, after any page
                    // request made above.
                    controller.searchCategory = item.getEncryptedFullUrl();
                } else {
                    // These controller fields are assigned before navigateTo, so they are already
                    // in place when it runs.
                    controller.searchCategory = item.getEncryptedFullUrl();
                    controller.searchTerm = item.getSt();
                    controller.navigateTo(item.getRedirectsTo(), item.getType(), item.getRefinement(), item.getVideo(), null);
                }

                AnalyticsManager.getInstance().trackPromotionSelect(item.getCampaign(),
                        item.getTitle(),
                        item.getView(),
                        item.getPosition(),
                        null,
                        getString(R.string.promotion_click_home),
                        "");

                AnalyticsManager.getInstance().trackPromotionClick(item.getTitle(),
                        item.getView(), null,
                        "",
                        item.getTitle(),
                        item.getCampaign());
            }
        };
    }

    /**
     * Re-render entry point for the campaign parsers, the pushed carousels and reloadHome. It runs
     * applyHomeData on the UI thread, and does nothing when the data is null or the fragment has
     * no activity, so stored section updates wait for the next call.
     */
    private void postHomeUpdate(final EndecaHomeDto homeDto) {
        if (homeDto != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyHomeData(homeDto);
                }
            });
        }
    }

    /**
     * Returns the fragment stored by onResume, or, when none is stored, a new one that is not
     * stored.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            return new HomeFragment();
        } else {
            return instance;
        }
    }

    /**
     * Asks the controller to load home data. Before onCreateView has created the controller, this
     * does nothing.
     */
    private void resetController() {
        if (controller != null) {
            controller.loadHome();
        }
    }

    private void updateHeaderAndBag() {
        // Re-enables the mega menu and refreshes the bag animation through the host's interaction
        // listener.
        interactionListener.enableMegaMenu(true);
        interactionListener.bagAnimationUpdate();
    }

    private void stopBannerTimer() {
        // Stops the countdown banner that CountdownBanner reports as current, if there is one.
        if (CountdownBanner.current != null) {
            CountdownBanner.current.onStop();
        }
    }

    private void startInAppMessage(){
        //Code to show InAppMessage home_
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            Event customEvent = EventManager.customEvent("home_");
            customEvent.track();
        }
    }

    /**
     * Merges the stored campaign and pushed sections into the given home data and rebuilds the
     * container from the result. The input list is edited in place, including null removal and
     * insertions.
     */
    public void applyHomeData(final EndecaHomeDto homeDto) {
        if (homeDto != null) {

            if (this.homeDto != null) {
                this.homeDto = null;
            }

            // Copies the incoming list before any edit, so this.homeDto keeps the unmerged
            // sections. Later re-renders start from that copy and inject each stored slot once,
            // instead of on top of an earlier merge.
            List<HomePageContent> mainTempList = new ArrayList<>();

            if (homeDto.getHomePageContent() != null) {
                for (HomePageContent itemAux : homeDto.getHomePageContent()) {
                    mainTempList.add(itemAux);
                }
            }

            this.homeDto = new EndecaHomeDto();
            this.homeDto.setHomePageContent(mainTempList);
            this.homeDto.setStatus(homeDto.getStatus());

            Status status = homeDto.getStatus();

            // Only status code 0 merges and redraws. Any other status, or no status, keeps the
            // copy and only restores the scroll.
            if (status != null && status.getStatusCode() == 0) {

                if (homeDto.getHomePageContent() != null) {
                    // Nulls are removed first so the merge loops below can work on non-null
                    // sections.
                    Iterator<HomePageContent> iterator = homeDto.getHomePageContent().iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next() == null) {
                            iterator.remove();
                        }
                    }
                }

                // Removes the first server banner whose first image equals the session banner's
                // first image, ignoring case, so the same banner is not shown twice. It then puts
                // the session banner at index 0 for a logged-in user, or drops it otherwise. The
                // break right after the removal stops the for-each loop before it continues over
                // the changed list.
                if (sessionBanner != null) {
                    if (homeDto != null && homeDto.getHomePageContent() != null) {
                        for (HomePageContent itemHo : homeDto.getHomePageContent()) {
                            // Verificamos si el banner ya fue configurado previamente
                            if (itemHo != null && itemHo.getType() != null && itemHo.getType().equalsIgnoreCase("banner")) {
                                if (itemHo != null && itemHo.getBannerContent() != null) {
                                    if (itemHo.getBannerContent().getBannerItems() != null && itemHo.getBannerContent().getBannerItems().size() > 0) {
                                        if (sessionBanner != null && sessionBanner.getType() != null && sessionBanner.getType().equalsIgnoreCase("banner")) {
                                            if (sessionBanner.getBannerContent() != null) {
                                                if (sessionBanner.getBannerContent().getBannerItems() != null && sessionBanner.getBannerContent().getBannerItems().size() > 0) {
                                                    if (!TextUtils.isEmpty(itemHo.getBannerContent().getBannerItems().get(0).getImage()) &&
                                                            !TextUtils.isEmpty(sessionBanner.getBannerContent().getBannerItems().get(0).getImage())) {
                                                        if (itemHo.getBannerContent().getBannerItems().get(0).getImage().equalsIgnoreCase(sessionBanner.getBannerContent().getBannerItems().get(0).getImage())) {
                                                            homeDto.getHomePageContent().remove(itemHo);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (AppSession.getInstance().isUserLoggedIn()) {
                            homeDto.getHomePageContent().add(0, sessionBanner);
                        } else {
                            sessionBanner = null;
                        }
                    }
                }

                // Example: with [session S, banner B, carousel C], S matches itself by image and
                // is skipped, B sits at pos 1 and is replaced, giving [S, category, C]. When no
                // usable banner is found, pos reaches the list size and the category banner is
                // appended.
                if (categoryBanner != null) {
                    if (homeDto != null && homeDto.getHomePageContent() != null) {
                        int pos = 0;
                        for (HomePageContent itemHo : homeDto.getHomePageContent()) {
                            // The category banner takes the place of the first banner that is not the session banner
                            if (itemHo != null && itemHo.getType() != null && itemHo.getType().equalsIgnoreCase("banner")
                                    && itemHo.getBannerContent() != null
                                    && itemHo.getBannerContent().getBannerItems() != null && itemHo.getBannerContent().getBannerItems().size() > 0) {
                                if (sessionBanner != null && sessionBanner.getType() != null && (sessionBanner.getType().equalsIgnoreCase("banner") || sessionBanner.getType().equalsIgnoreCase("banner-carousel"))) {
                                    if (sessionBanner.getBannerContent() != null) {
                                        if (sessionBanner.getBannerContent().getBannerItems() != null && sessionBanner.getBannerContent().getBannerItems().size() > 0) {
                                            if (!TextUtils.isEmpty(itemHo.getBannerContent().getBannerItems().get(0).getImage()) &&
                                                    !TextUtils.isEmpty(sessionBanner.getBannerContent().getBannerItems().get(0).getImage())) {
                                                if (itemHo.getBannerContent().getBannerItems().get(0).getImage().equalsIgnoreCase(sessionBanner.getBannerContent().getBannerItems().get(0).getImage())) {
                                                    pos++;
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The first banner that is not the session banner stops the scan,
                                // and pos holds its index.
                                break;
                            }

                            pos++;
                        }

                        if (AppSession.getInstance().isUserLoggedIn()) {
                            if (pos < homeDto.getHomePageContent().size()) {
                                homeDto.getHomePageContent().remove(pos);
                                homeDto.getHomePageContent().add(pos, categoryBanner);
                            } else {
                                homeDto.getHomePageContent().add(categoryBanner);
                            }
                        } else {
                            categoryBanner = null;
                        }
                    }
                }

                // The recent carousel replaces the first carousel section, so [banner, carousel X,
                // carousel Y] becomes [banner, recent, carousel Y]. With no carousel it is
                // appended, and logged-out users lose the slot.
                if (recentCarouselPage != null) {
                    if (homeDto != null && homeDto.getHomePageContent() != null) {
                        int pos = 0;
                        for (HomePageContent itemHo : homeDto.getHomePageContent()) {
                            if (itemHo.getType() != null && !TextUtils.isEmpty(itemHo.getType())) {
                                if (itemHo.getType().equalsIgnoreCase("carousel")) {
                                    break;
                                }
                            }
                            pos++;
                        }

                        if (AppSession.getInstance().isUserLoggedIn()) {
                            if (pos < homeDto.getHomePageContent().size()) {
                                homeDto.getHomePageContent().remove(pos);
                                homeDto.getHomePageContent().add(pos, recentCarouselPage);
                            } else {
                                homeDto.getHomePageContent().add(recentCarouselPage);
                            }
                        } else {
                            recentCarouselPage = null;
                        }
                    }
                }

                // Skips a carousel whose name equals the recent carousel's. Because this step runs
                // after the recent step, that section is not overwritten: with [recent R, carousel
                // X] the campaign carousel replaces X at index 1.
                if (carouselPage != null) {
                    if (homeDto != null && homeDto.getHomePageContent() != null) {
                        int pos = 0;
                        for (HomePageContent itemHo : homeDto.getHomePageContent()) {
                            // The campaign carousel takes the place of the first carousel that is not the recent carousel
                            if (itemHo != null && itemHo.getType() != null && itemHo.getType().equalsIgnoreCase("carousel")) {
                                if (recentCarouselPage != null && itemHo.getCarouselContent() != null && !TextUtils.isEmpty(itemHo.getCarouselContent().getName())) {
                                    if (recentCarouselPage != null && recentCarouselPage.getCarouselContent() != null && !TextUtils.isEmpty(recentCarouselPage.getCarouselContent().getName())) {
                                        if (itemHo.getCarouselContent().getName().equalsIgnoreCase(recentCarouselPage.getCarouselContent().getName())) {
                                            pos++;
                                            continue;
                                        }
                                    }
                                }
                            } else {
                                pos++;
                                continue;
                            }
                            break;
                        }

                        if (AppSession.getInstance().isUserLoggedIn()) {
                            if (pos < homeDto.getHomePageContent().size()) {
                                homeDto.getHomePageContent().remove(pos);
                                homeDto.getHomePageContent().add(pos, carouselPage);
                            } else {
                                homeDto.getHomePageContent().add(carouselPage);
                            }
                        } else {
                            carouselPage = null;
                        }
                    }
                }

                // Runs last and skips both the campaign and recent carousels by name. With [R,
                // campaign K, carousel X] it replaces X at index 2, and with no other carousel it
                // appends.
                if (promoCarouselPage != null) {
                    if (homeDto != null && homeDto.getHomePageContent() != null) {
                        int pos = 0;
                        for (HomePageContent itemHo : homeDto.getHomePageContent()) {
                            // The promo carousel takes the place of the first carousel that is neither the campaign nor the recent carousel
                            if (itemHo.getType() != null && !TextUtils.isEmpty(itemHo.getType())
                                    && itemHo.getType().equalsIgnoreCase("carousel")) {
                                if (carouselPage != null && itemHo.getCarouselContent() != null && !TextUtils.isEmpty(itemHo.getCarouselContent().getName())) {
                                    if (carouselPage != null && carouselPage.getCarouselContent() != null && !TextUtils.isEmpty(carouselPage.getCarouselContent().getName())) {
                                        if (itemHo.getCarouselContent().getName().equalsIgnoreCase(carouselPage.getCarouselContent().getName())) {
                                            pos++;
                                            continue;
                                        }
                                    }
                                }
                                if (recentCarouselPage != null && itemHo.getCarouselContent() != null && !TextUtils.isEmpty(itemHo.getCarouselContent().getName())) {
                                    if (recentCarouselPage != null && recentCarouselPage.getCarouselContent() != null && !TextUtils.isEmpty(recentCarouselPage.getCarouselContent().getName())) {
                                        if (itemHo.getCarouselContent().getName().equalsIgnoreCase(recentCarouselPage.getCarouselContent().getName())) {
                                            pos++;
                                            continue;
                                        }
                                    }
                                }
                            } else {
                                pos++;
                                continue;
                            }
                            break;
                        }

                        if (AppSession.getInstance().isUserLoggedIn()) {
                            if (pos < homeDto.getHomePageContent().size()) {
                                homeDto.getHomePageContent().remove(pos);
                                homeDto.getHomePageContent().add(pos, promoCarouselPage);
                            } else {
                                homeDto.getHomePageContent().add(promoCarouselPage);
                            }
                        } else {
                            promoCarouselPage = null;
                        }
                    }
                }

                // Final merged order, which is both drawn and saved.
                List<HomePageContent> mainList = homeDto.getHomePageContent();

                //Revisar campaigns
                controller.trackBannerImpressions(mainList);

                savedContent = null;
                //Se debe remover y matar el timer del banner timer
                int childCount = contentLayout.getChildCount();
                // Pending countdown ticks are cancelled before the views are removed, so a
                // detached countdown banner stops posting updates.
                for (int i = 0; i < childCount; i++) {
                    View layout = contentLayout.getChildAt(i);
                    if (layout instanceof CountdownBanner) {
                        CountdownBanner banner = (CountdownBanner) layout;
                        if (banner.tickHandler != null) {
                            banner.tickHandler.removeCallbacks(banner.tickRunnable);
                        }
                    }
                }
                // All section views are discarded, and the list is drawn again from the start
                // below.
                contentLayout.removeAllViews();

                if (savedContent == null || contentLayout.getChildCount() == 0) {
                    //Reseting container
                    contentLayout.removeAllViews();
                    // Each section adds its views in list order. banner picks a layout from
                    // bannerType (carousel, stack, grid, video or swipe) and adds nothing for an
                    // unknown type. banner-carousel adds its banner then its carousel,
                    // carousel-banner does the reverse, and both offer only carousel, stack and
                    // grid banners. Any other type, timer included after its countdown is added,
                    // reaches the last branch, which adds a carousel only when carousel content is
                    // present.
                    for (int i = 0; i < mainList.size(); i++) {

                        HomePageContent item = mainList.get(i);

                        if (item != null && item.getType() != null) {
                            if (item.getType().equals("timer")) {
                                addTimer(item.getTimerContent());
                            }
                            if (item.getType().equals("banner")) {
                                BannerContent banner = item.getBannerContent();
                                // Banner sections need non-null banner content here, since
                                // getBannerType is called on it directly.
                                if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                    addCarouselBanner(banner);
                                } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                    addStackBanner(banner);
                                } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                    addGridBanner(banner);
                                } else if (banner.getBannerType() != null && banner.getBannerType().equals("video")) {
                                    addVideoBanner(banner);
                                } else if (banner.getBannerType() != null && banner.getBannerType().equals("swipe")) {
                                    addSwipeBanner(banner);
                                }
                            } else if (item.getType().equals("banner-carousel")) {
                                BannerContent banner = item.getBannerContent();
                                if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                    addCarouselBanner(banner);
                                } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                    addStackBanner(banner);
                                } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                    addGridBanner(banner);
                                }
                                CarouselContent carousel = item.getCarouselContent();
                                if (carousel != null) {
                                    addRecommendedCarousel(carousel, item.getType());
                                }
                            } else if (item.getType().equals("carousel-banner")) {
                                CarouselContent carousel = item.getCarouselContent();
                                if (carousel != null) {
                                    addRecommendedCarousel(carousel, item.getType());
                                }

                                BannerContent banner = item.getBannerContent();
                                if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                    addCarouselBanner(banner);
                                } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                    addStackBanner(banner);
                                } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                    addGridBanner(banner);
                                }
                            } else {
                                CarouselContent carousel = item.getCarouselContent();
                                if (carousel != null) {
                                    addRecommendedCarousel(carousel, item.getType());
                                }
                            }
                        }
                    }
                } else {

                    //Removing additional items
                    while (savedContent.size() > mainList.size() && mainList.size() > 0) {
                        savedContent.remove(savedContent.size() - 1);
                        int size = contentLayout.getChildCount();

                        if (savedContent.size() < size) {
                            contentLayout.removeViewAt(size - 1);
                        } else {
                            if (size == 1) {
                                contentLayout.removeViewAt(0);
                            }
                        }
                    }

                    boolean isRecommended = false;

                    for (int i = 0; i < mainList.size(); i++) {
                        HomePageContent newItem = mainList.get(i);
                        HomePageContent previewItem = null;
                        if (i < savedContent.size()) {
                            previewItem = (HomePageContent) savedContent.get(i);
                        }

                        if (previewItem == null) {
                            if (newItem != null && newItem.getType() != null) {
                                if (newItem.getType().equals("banner")) {
                                    BannerContent banner = newItem.getBannerContent();
                                    if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                        addCarouselBanner(banner);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                        addStackBanner(banner);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                        addGridBanner(banner);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("video")) {
                                        addVideoBanner(banner);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("swipe")) {
                                        addSwipeBanner(banner);
                                    }
                                } else if (newItem.getType().equals("banner-carousel")) {
                                    BannerContent banner = newItem.getBannerContent();
                                    if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                        addCarouselBanner(banner);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                        addStackBanner(banner);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                        addGridBanner(banner);
                                    }
                                    CarouselContent carousel = newItem.getCarouselContent();
                                    if (carousel != null) {
                                        addRecommendedCarousel(carousel, newItem.getType());
                                    }
                                    isRecommended = true;
                                } else if (newItem.getType().equals("carousel-banner")) {
                                    CarouselContent carousel = newItem.getCarouselContent();
                                    if (carousel != null) {
                                        addRecommendedCarousel(carousel, newItem.getType());
                                    }
                                    BannerContent banner = newItem.getBannerContent();
                                    if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                        addCarouselBanner(banner);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                        addStackBanner(banner);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                        addGridBanner(banner);
                                    }
                                    isRecommended = true;
                                } else {
                                    CarouselContent carousel = newItem.getCarouselContent();
                                    if (carousel != null) {
                                        addRecommendedCarousel(carousel, newItem.getType());
                                    }

                                }
                            }
                        } else {
                            if (controller.isContentChanged(previewItem, newItem)) {
                                if (newItem != null && newItem.getType() != null) {
                                    if (newItem.getType().equals("banner")) {
                                        BannerContent banner = newItem.getBannerContent();
                                        if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                            replaceCarouselBanner(banner, i);
                                        } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                            replaceStackBanner(banner, i);
                                        } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                            replaceGridBanner(banner, i);
                                        }
                                    } else if (newItem.getType().equals("banner-carousel")) {
                                        BannerContent banner = newItem.getBannerContent();
                                        if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                            replaceCarouselBanner(banner, i);
                                        } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                            replaceStackBanner(banner, i);
                                        } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                            replaceGridBanner(banner, i);
                                        }
                                        i++;
                                        replaceRecommendedCarousel(newItem.getCarouselContent(), i);
                                        isRecommended = true;
                                    } else if (newItem.getType().equals("carousel-banner")) {
                                        replaceRecommendedCarousel(newItem.getCarouselContent(), i);
                                        i++;
                                        BannerContent banner = newItem.getBannerContent();
                                        if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                            replaceCarouselBanner(banner, i);
                                        } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                            replaceStackBanner(banner, i);
                                        } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                            replaceGridBanner(banner, i);
                                        }
                                        isRecommended = true;
                                    } else {
                                        CarouselContent carousel = newItem.getCarouselContent();
                                        if (isRecommended) {
                                            replaceRecommendedCarousel(carousel, i + 1);
                                        } else {
                                            replaceRecommendedCarousel(carousel, i);
                                        }
                                    }
                                }
                            } else {
                                String temp = "Elemento: " + i + "--" + newItem.getType();
                                if (newItem.getType().equals("banner-carousel") || newItem.getType().equals("carousel-banner")) {
                                    isRecommended = true;
                                } else if (newItem.getType().equals("recentlyViewedCarousel")) {
                                    CarouselContent carousel = newItem.getCarouselContent();

                                    if (isRecommended) {
                                        replaceRecommendedCarousel(carousel, i + 1);
                                    } else {
                                        replaceRecommendedCarousel(carousel, i);
                                    }
                                } else if (newItem.getType().equals("banner")) {
                                    BannerContent banner = newItem.getBannerContent();
                                    if (banner.getBannerType() != null && banner.getBannerType().equals("carousel")) {
                                        replaceCarouselBanner(banner, i);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("stack")) {
                                        replaceStackBanner(banner, i);
                                    } else if (banner.getBannerType() != null && banner.getBannerType().equals("grid")) {
                                        replaceGridBanner(banner, i);
                                    }
                                }
                            }
                        }
                    }
                }

                // Kept as the last rendered list and copied into the arguments, so a recreated
                // fragment gets it back in onCreate.
                savedContent = (ArrayList<HomePageContent>) mainList;
                saveContentState(mainList);
            }

            // The scroll restore runs for every non-null input, even when the status was not 0.
            // Exceptions here are swallowed.
            try {
                contentLayout.setScrollY(scrollOffset);
            } catch (Exception e) {
                String temp = "Exception: " + e;
            }
        }
    }

    public void saveScrollPosition() {
        // Captures the container's current scroll so the next applyHomeData restores it.
        scrollOffset = contentLayout.getScrollY();
    }

    public void setPromoCarousel(CarouselContent carouselContent) {
        // Stores a promo carousel section, sends its summary and re-renders. A null or empty item
        // list is ignored, but the content object itself must not be null.
        if (carouselContent.getRecommendedItems() != null && carouselContent.getRecommendedItems().size() > 0) {
            promoCarouselPage = new HomePageContent();
            promoCarouselPage.setType("carousel");
            promoCarouselPage.setCarouselContent(carouselContent);
            AnalyticsManager.getInstance().trackRecommendedCarousel(carouselContent.getName(), "", String.valueOf(carouselContent.getRecommendedItems().size()), "Home");
            postHomeUpdate(homeDto);
        }
    }

    public void setRecentCarousel(CarouselContent carouselContent) {
        // Works like setPromoCarousel for the recently viewed slot, which applyHomeData merges
        // before the campaign and promo carousels so both of those can skip it by name.
        if (carouselContent.getRecommendedItems() != null && carouselContent.getRecommendedItems().size() > 0) {
            recentCarouselPage = new HomePageContent();
            recentCarouselPage.setType("carousel");
            recentCarouselPage.setCarouselContent(carouselContent);
            postHomeUpdate(homeDto);
            AnalyticsManager.getInstance().trackRecommendedCarousel(carouselContent.getName(), "", String.valueOf(carouselContent.getRecommendedItems().size()), "Home");
        }
    }

    public void saveContentState(List<HomePageContent> mainList) {
        // Writes the list into the arguments bundle only when arguments were set. The list must be
        // an ArrayList for the cast to succeed.
        if (getArguments() != null) {
            getArguments().putParcelableArrayList("contentSaved", (ArrayList<HomePageContent>) mainList);
        }
    }

    public void reloadHome(EndecaHomeDto homeDto) {
        // Public entry for new server data. Rendering happens on the UI thread through
        // postHomeUpdate, and null data is ignored.
        postHomeUpdate(homeDto);
    }

    // -------------------------------------- Fragment Lifecycle ---------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the last rendered list from the arguments written by saveContentState.
        if (getArguments() != null && getArguments().containsKey("contentSaved")) {
            savedContent = getArguments().getParcelableArrayList("contentSaved");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The root view, container and controller are created only once. Later calls return the
        // cached root, and the controller is built around this fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            contentLayout = rootView.findViewById(R.id.homeLayout);
            SpannableString spannerText = new SpannableString("");
            controller = new HomeController(this);
            ViewCompat.setNestedScrollingEnabled(rootView, true);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the static reference so getInstance stops returning a destroyed fragment.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops active video playback and the current countdown while the screen is not in front.
        if(VideoBannerView.activePlayer!=null){
            VideoBannerView.activePlayer.onStop();
        }
        stopBannerTimer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the site, search experiment and engine values sent in the open-view event. Missing
        // keys give empty strings.
        SharedPreferences usrPref = AppSession.getInstance().getAppContext().getSharedPreferences("Site", android.content.Context.MODE_PRIVATE);
        SharedPreferences usrPref_Search = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", android.content.Context.MODE_PRIVATE);
        SharedPreferences srPref_sfEngine = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", android.content.Context.MODE_PRIVATE);
        String siteAnalytics = usrPref.getString("DCC", "");
        String experimentId_Search = usrPref_Search.getString("experimentId", "");
        String sfEngine_Search = srPref_sfEngine.getString("sfEngine", "");

        // Removes the word Site from the stored site value, so Site12 becomes 12.
        if(siteAnalytics != null && siteAnalytics != ""){
            siteAnalytics = siteAnalytics.replace("Site","");
        }

        // The welcome dialog is shown once, then the flag is reset so later resumes skip it.
        if (AppSession.getInstance().isTutorialShown()) {
            WelcomeDialog.Companion.showWelcomeDialog(AppSession.getInstance().getRemoteConfig(), AppSession.getInstance().getUserFirstName()).show();
            AppSession.getInstance().setTutorialShown(false);
        }
        AppConstants.pushEnabled = false;

        showSelectStore();

        //Analytics
        Bundle bundleAnalytics = new Bundle();
        // Open-view event bundle with the screen name, the profile and session ids, and the three
        // stored values. Result and category are sent as null.
        bundleAnalytics.putString(getString(R.string.name_open_view), AnalyticsManager.SCREEN_NAME_HOME);
        bundleAnalytics.putString(getString(R.string.result_analytics), null);
        bundleAnalytics.putString(getString(R.string.cat_analytics), null);
        bundleAnalytics.putString("action", "customOpenView");
        bundleAnalytics.putString("customOpenView", "1");
        bundleAnalytics.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        bundleAnalytics.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        bundleAnalytics.putString("site", siteAnalytics);
        bundleAnalytics.putString("experimentId", experimentId_Search);
        bundleAnalytics.putString("sfEngine", sfEngine_Search);

        LiverpoolAnalytics.publish(getString(R.string.customOpenView), bundleAnalytics, ShoppingAppApplication.getAppContext());

        SharedPreferences sPref = this.getContext().getSharedPreferences("WaysToPDP", android.content.Context.MODE_PRIVATE);
        // Clears the stored product position used by item-click analytics, so clicks after this
        // resume use the item's own position unless something writes the preference again.
        sPref.edit().clear().apply();

        try {
            AnalyticsManager.getInstance().sendEvent("llamado onResume desde Fragment HomeFragment, esta adicionado a la actividad: " + this.isAdded());
        } catch (Exception ex) {
        }

        // The header, menu icons, instance registration and bottom navigation are set up only
        // while attached. When a notification payload is pending, the header and bag refresh and
        // the home reload are skipped.
        if (isAdded()) {
            interactionListener.initCustomHeader(false, false, false, false, true, "", true);
            if (AppSession.getInstance().getNotificationExtras() == null) {
                updateHeaderAndBag();
                resetController();
            }

            // When the object returned by AppSession's getRemoteConfig is a MainActivity, its menu
            // icons are reloaded.
            if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                MainActivity activity = (MainActivity) AppSession.getInstance().getRemoteConfig();
                activity.loadMenuIcons();
            }

            // Stored here so getInstance returns this fragment from now until onDestroy clears it.
            instance = this;
            try {
                showBottomNavigation(true);
            } catch (Exception e) {
            }
        }

        //SalesForce registration
        registerCampaignHandlers();

        //Code to show InAppMessage home_
        startInAppMessage();
    }

    @Nullable
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        // Hands the cached root view to the tab host.
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The feedback button is set up only when the FirebaseManager flag is on and the host is
        // MainActivity. When the flag is off, the button is hidden.
        floatingButton = view.findViewById(R.id.floating_action_button);

        if (FirebaseManager.getInstance().getShowMedallia()) {

            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();

                // When the button starts extended, it shrinks after the request timeout delay, its
                // icon grows by 1.4 with truncation (24 becomes 33) and the guideline end moves to
                // 135 pixels.
                if (floatingButton.isExtended()) {
                    Guideline guideLine = view.findViewById(R.id.guideline7);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatingButton.shrink();
                            floatingButton.setIconSize((int) (Double.valueOf(floatingButton.getIconSize()) * 1.4));
                            guideLine.setGuidelineEnd(135);
                        }
                    }, AppConstants.requestTimeoutMs.intValue());

                    // A tap logs the feedback event for the Home screen and opens the feedback
                    // survey.
                    floatingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mainActivity.trackCustomEvent(
                                    new String[]{"action", "section", "screen_name"},
                                    new String[]{"Te escuchamos", "eCommerce", "Home"},
                                    getString(R.string.voc_tag)
                            );
                            mainActivity.openFeedbackSurvey("Home");
                        }
                    });

                    if (mainActivity != null) {
                        // Lets the activity attach its feedback handling to this fragment and its
                        // view.
                        mainActivity.attachFeedbackButton(this, view);
                    }
                }
            }
        } else {
            floatingButton.setVisibility(View.GONE);
        }
    }
}
