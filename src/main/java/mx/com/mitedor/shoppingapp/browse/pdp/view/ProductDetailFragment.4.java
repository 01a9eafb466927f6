package mx.com.mitedor.shoppingapp.browse.pdp.view;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.daimajia.slider.library.Tricks.c;
import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import java.util.ArrayList;
import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.account.product.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ITRStatus;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import util.navigation2.AnalyticsManager;
import util.navigation2.CartTracker;
import util.base2.BaseFragment2;
import util.carousel3.CarouselListener;
import util.config.ParamChangeListener;
import util.presenter.BagPresenter;
import util.pdp.ProductDetailPresenter;
import util.recommendation.RecommendationData;
import util.screen.ScreenListener;
import util.sizing.ClothingSizeEntry;
import util.callback3.DeliveryDateListener;
import util.store.StoreInventoryListener;
import util.callback3.StoreSelectionListener;
import util.tabs.TabFragmentHost;

/**
 * Product detail screen. It takes presenter responses and reacts to delivery date, store inventory
 * and store selection events through the interfaces it implements.
 */
public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback, View.OnClickListener,
        c.h,
        ParamChangeListener, WriteReviewFragment.ReviewListener,
        DataCustomProduct,
        TabFragmentHost.TabFragmentListener, ScreenListener,
        StoreInventoryListener, DeliveryDateListener, StoreSelectionListener {



    private static final String SCREEN_NAME = AppConstants.AnalyticsScreen.PDP.getValue();

    private LinearLayout deliveryLayout2;
    private TextView inventoryText;

    /**
     * Static, so every instance of this fragment shares one value, and it outlasts a single
     * product page until something resets it.
     */
    private static Boolean hasSizeSelected = false;
    public ProductDetailDto productDetail;
    private ProductDetailPresenter presenter;
    private FragmentManager fragmentManager;


    String estimatedDeliveryDate, deliveryPickupCode;
    boolean hideDeliveryInfo;
    private final String categoryId2;
    int deliveryModeA, deliveryModeC, counter;
    private final String addressKey;
    private ClothingSizeEntry sizeRecommendation;
    private String colorName, materialName, deliveryLabel;

    public String actionName;
    private boolean isRefreshing;
    private Button buyNowButton, addToBagButton2;
    private final String bagKey;
    private Campaign campaign;

    private BagPresenter bagPresenter;
    private TextView bagCountText;
    private Boolean buyNowFlag;
    private Integer buyNowQuantity;
    private String defaultCartText;
    private String deliveryPriority;
    private EditText quantityInput;
    public String analyticsSource;

    /**
     * Delivery priorities are sent as the key strings, not as the enum names.
     */
    public enum DeliveryOption {
        RECEIVE_TOMORROW("receiveTomorrow"),
        RECEIVE_IN_HOURS("receiveInHours"),
        RECEIVE_TODAY("receiveToday"),
        PICK_UP_TOMORROW("pickUpTomorrow"),
        PICK_UP_IN_HOURS("pickUpInHours"),
        RANGE_OF_DAYS("rangeOfDays");

        private final String key;

        DeliveryOption(String key) {
            this.key = key;
        }

        /**
         * Matching ignores case. A null or unknown key throws IllegalArgumentException, because
         * equalsIgnoreCase(null) is false for every option.
         */
        public static DeliveryOption fromKey(String key) {
            for (DeliveryOption option : DeliveryOption.values()) {
                if (option.getKey().equalsIgnoreCase(key)) {
                    return option;
                }
            }
            throw new IllegalArgumentException("No existe un delivery con la clave:" + key);
        }

        public String getKey() {
            return key;
        }
    }


    /**
     * The pickup click listener is rebound on every response. The estimate fields are refreshed
     * only when one of the three counters equals 3. The hide flag applies whatever the counters
     * hold.
     */
    private void bindDeliveryInfo(DeliveryInfo response) {
        addToBagButton2.setOnClickListener(v -> onPickupPurchase(v));
        // The estimated date set here is what trackAddToCart later reports as delivery_estimation
        // for pickup.
        if (deliveryModeA == 3 || deliveryModeC == 3 || counter == 3) {

            estimatedDeliveryDate = response.getEstimatedDeliveryDate();
            setDeliveryCodes(response.getShippingType());
            trackDeliveryEstimation(deliveryPickupCode, estimatedDeliveryDate, StoreSelection.getInstance().selectedStore, productDetail.getProductInfo().getDisplayName(), productDetail.getProductInfo().getDefaultSkuId());
        }

        if (hideDeliveryInfo) {
            inventoryText.setVisibility(View.GONE);
            deliveryLayout2.setVisibility(View.GONE);
        }
    }


    /**
     * The button is disabled at once so repeated taps do nothing. It is restored 500 ms later on
     * the calling thread's looper, whether or not canBuyNow passed.
     */
    private void onBuyNowClicked2(View v) {
        buyNowButton.setClickable(false);

        AppSession.getInstance().setDeepLink("Comprar ahora");

        if (canBuyNow()) {
            // Buy now always uses quantity 1 and the pick-up-tomorrow priority. actionName must be
            // "comprar" before trackAddToCart runs, since the event label is chosen from it.
            buyNowFlag = true;
            buyNowQuantity = 1;
            deliveryPriority = DeliveryOption.PICK_UP_TOMORROW.getKey();
            setBuyNowState(false, true);
            actionName = "comprar";
            trackAddToCart(true);
        }
        new Handler(Looper.myLooper()).postDelayed(() -> restoreBuyNowButton(), 500);
    }

    /**
     * This is a substring match, not equality. A selected SKU "123" matches an ITR SKU of "A1234".
     */
    private boolean hasCurrentSku(ITRStatus itr) {
        return itr.getSkuId() != null && itr.getSkuId().contains(presenter.getSelectedSku());
    }

    /**
     * The handler is registered only under the login or guest target that fits the current
     * session. After the first campaign arrives, both targets are cleared, so the carousel loads
     * once per screen. With a null screen nothing is tracked.
     */
    private void setupCampaign(Screen screen) {
        if (screen != null) {
            screen.setCampaignHandler(new CampaignHandler() {
                @Override
                public void handleCampaign(@NonNull Campaign campaign) {
                    ProductDetailFragment.this.loadCarousel(campaign);
                    screen.trackImpression(campaign);
                    screen.setCampaignHandler(null, "CarruselPDPLogin");
                    screen.setCampaignHandler(null, "CarruselPDPGuest");
                }
            }, AppSession.getInstance().isUserLoggedIn() ? "CarruselPDPLogin" : "CarruselPDPGuest");
            screen.trackAction("PDP");
        }
    }

    /**
     * Price rules: the base is the list price, replaced by the sale price when that is valid and
     * lower. The special price is the promo price, only when valid and below that base. The
     * reported price is the special price if it is above zero, else the base. For example, list
     * 1000, sale 800, promo 700 gives base 800 and price 700. With promo 900, the special price
     * stays 0 and the price is 800.
     */
    private void trackAddToCart(boolean isPickUp) {
        String qty;
        Double basePrice = productDetail.getProductInfo().getListPrice();
        if (PriceUtils.isValidPrice(productDetail.getProductInfo().getSalePrice()) && productDetail.getProductInfo().getSalePrice() < basePrice)
            basePrice = productDetail.getProductInfo().getSalePrice();
        Double specialPrice = null;
        if (PriceUtils.isValidPrice(productDetail.getProductInfo().getPromoPrice()) && productDetail.getProductInfo().getPromoPrice() < basePrice) {
            specialPrice = productDetail.getProductInfo().getPromoPrice();
        }

        if (basePrice == null)
            basePrice = 0.0;

        if (specialPrice == null)
            specialPrice = 0.0;

        // Use specialPrice price only in case that product has discount price.
        Double priceWithDiscount = specialPrice;
        if (!(priceWithDiscount != null && priceWithDiscount > 0)) {
            priceWithDiscount = basePrice;
        }
        // An absent or empty quantity field counts as "1".
        qty = quantityInput != null && !quantityInput.getText().toString().isEmpty() ? quantityInput.getText().toString() : "1";
        // Called before the selected SKU's variant is read for the size.
        presenter.prepareAddToCart();
        String size;
        String sizeFitAdult = "N";
        if (presenter.getVariantSelector() == null) {
            size = "";
        } else {
            size = presenter.getVariantSelector().getVariant(presenter.getSelectedSku()).getSize();
        }


        String sizeFitKid;
        if (sizeRecommendation != null) {
            if (!TextUtils.isEmpty(sizeRecommendation.getRecommendedSize())) {
                sizeFitKid = sizeRecommendation.getRecommendedSize();
            } else {
                sizeFitKid = "";
            }
            // "Y" marks the add as attributed to the size recommender. This holds only while a
            // recommendation exists.
            if (hasSizeSelected || isRefreshing) {
                sizeFitAdult = "Y";
            }


            // The recommendation is stored under the current product id before it is saved.
            sizeRecommendation.setProductId(presenter.getProductId2());
            AppSession.saveSizeRecommendation(sizeRecommendation);
        } else {
            // The literal text "null" differs from "" when a recommendation has no size. The first
            // gives "eVar42=null", the second "eVar42= null".
            sizeFitKid = "null";
        }
        String mktPlace;
        if (!TextUtils.isEmpty(productDetail.getProductInfo().getSellerName())) {
            mktPlace = "marketplace - " + productDetail.getProductInfo().getSellerName();
        } else {
            mktPlace = "Mercadia";
        }
        // Read with an empty default, so a missing engine value is sent as "".
        SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", 0);
        String sfEngine = prefs.getString("sfEngine", "");

        List<String> eventPDP = new ArrayList<>();
        Bundle bundle = new Bundle();

        bundle.putString(getString(R.string.eventCategory), "ecommerce");
        bundle.putString(getString(R.string.eventAction), "addToCart");
        if (presenter.getVariantSelector() != null && presenter.getVariantSelector().getSizeData() != null) {
            presenter.getVariantSelector().getSizeData().getTallaNoWidget();
        }

        // Precondition: actionName is not null. "agregar" labels as "add" whether or not a size
        // was chosen. Any action other than the four handled leaves eventLabel unset.
        if (!hasSizeSelected && actionName.equalsIgnoreCase("agregar")) {

            bundle.putString(getString(R.string.eventLabel), "add");
        } else if (hasSizeSelected && actionName.equalsIgnoreCase("agregar")) {

            bundle.putString(getString(R.string.eventLabel), "add");
        } else if (
                actionName.equalsIgnoreCase("comprar")) {

            bundle.putString(getString(R.string.eventLabel), "Comprar ahora");
        } else if (actionName.equalsIgnoreCase("talla")
        ) {
            bundle.putString(getString(R.string.eventLabel), getString(R.string.aceptotalla));

        }


        bundle.putString(getString(R.string.qty_analytics), qty);
        bundle.putString(getString(R.string.name_analytics), productDetail.getProductInfo().getDisplayName());
        bundle.putString(getString(R.string.sku_generic), productDetail.getProductInfo().getProductId());
        bundle.putString(getString(R.string.category_analytics), productDetail.getProductInfo().getCategoryName());
        bundle.putString(getString(R.string.brand), productDetail.getProductInfo().getBrand());
        bundle.putString(getString(R.string.price), String.valueOf(priceWithDiscount));
        bundle.putString(getString(R.string.MarketPlace), mktPlace);
        bundle.putString(getString(R.string.priceBase), String.valueOf(basePrice));
        bundle.putString(getString(R.string.priceWithTax), "0");
        bundle.putString(getString(R.string.talla), size);

        bundle.putString(getString(R.string.color), colorName);
        bundle.putString(getString(R.string.sku_specific), presenter.getSelectedSku());
        bundle.putString(getString(R.string.material_analytics), materialName);
        bundle.putString(getString(R.string.texture), deliveryLabel);
        bundle.putString(getString(R.string.recommendedSize), sizeFitKid);
        bundle.putString(getString(R.string.recommenderAttribution), sizeFitAdult);

        bundle.putString(getString(R.string.phase), "PDP");

        // Pickup events report the chosen store as both the selected store and the delivery
        // destination, with an empty shipping cost.
        if (isPickUp) {
            bundle.putString("selected_store", StoreSelection.getInstance().selectedStore);
            bundle.putString("delivery_destination", StoreSelection.getInstance().selectedStore);
            bundle.putString("delivery_estimation", estimatedDeliveryDate);
            bundle.putString("shipping_cost", "");
        }
        bundle.putString("addToCart", "1");
        bundle.putString("sfEngine", sfEngine);

        if (!TextUtils.isEmpty(productDetail.getProductInfo().getDisplayName())) {
            // Semicolons are stripped because the products string uses ";" as its field separator.
            // A name containing one would shift every later field.
            eventPDP.add("eVar13=" + productDetail.getProductInfo().getDisplayName().replace(",", "").replace(";", ""));
        }
        if (!TextUtils.isEmpty(productDetail.getProductInfo().getProductId())) {
            eventPDP.add("eVar21=" + productDetail.getProductInfo().getProductId());
        }
        if (!TextUtils.isEmpty(productDetail.getProductInfo().getCategoryName())) {
            eventPDP.add("eVar23=" + productDetail.getProductInfo().getCategoryName());
        }


        eventPDP.add("eVar47=N/A");
        if (!TextUtils.isEmpty(productDetail.getProductInfo().getBrand())) {
            eventPDP.add("eVar16=" + productDetail.getProductInfo().getBrand());
        }
        // String.valueOf never returns an empty string ("null" at worst), so eVar18 and eVar17 are
        // always added.
        if (!TextUtils.isEmpty(String.valueOf(priceWithDiscount))) {
            eventPDP.add("eVar18=" + priceWithDiscount);
        }
        if (!TextUtils.isEmpty(mktPlace)) {
            eventPDP.add("eVar41=" + mktPlace);
        }
        if (!TextUtils.isEmpty(String.valueOf(basePrice))) {
            eventPDP.add("eVar17=" + basePrice);
        }
        eventPDP.add("eVar19=0");
        if (!TextUtils.isEmpty(size)) {
            eventPDP.add("eVar20=" + size);
        }
        if (!TextUtils.isEmpty(colorName)) {
            eventPDP.add("eVar44=" + colorName);
        }
        if (!TextUtils.isEmpty(presenter.getSelectedSku())) {
            eventPDP.add("eVar22=" + presenter.getSelectedSku());
        }
        if (!TextUtils.isEmpty(materialName)) {
            eventPDP.add("eVar45=" + materialName);
        }
        if (!TextUtils.isEmpty(deliveryLabel)) {
            eventPDP.add("eVar46=" + deliveryLabel);
        }
        if (!TextUtils.isEmpty(sizeFitKid)) {
            eventPDP.add("eVar42=" + sizeFitKid);
        } else {
            eventPDP.add("eVar42= null");
        }
        if (!TextUtils.isEmpty(sizeFitAdult)) {
            eventPDP.add("eVar43=" + sizeFitAdult);
        }

        // Format: category;name;qty;total;;eVars joined by "|". The total is price times quantity,
        // so qty "2" at 700.0 gives "...;2;1400.0;;eVar13=...". The category name is not stripped
        // of separators.
        bundle.putString("&&products", productDetail.getProductInfo().getCategoryName() + ";" +
                productDetail.getProductInfo().getDisplayName().replace(",", "").replace(";", "") + ";" +
                qty + ";" +
                Double.valueOf(priceWithDiscount) * Integer.parseInt(qty) + ";;" +
                TextUtils.join(
                        "|", eventPDP));

        LiverpoolAnalytics.publish(getString(R.string.addToCart), bundle, ShoppingAppApplication.getAppContext());

        addToCartTracking();

        Double priceForTracking = CommonUtils.minPositive(priceWithDiscount, basePrice);
        int qtyProduct;
        // Quantity is parsed again with a fallback of 1 for the two trackers below.
        try {
            qtyProduct = Integer.parseInt(qty);
        } catch (Exception e) {
            qtyProduct = 1;
        }
        AnalyticsManager.getInstance().trackAddToCart(priceForTracking, qtyProduct, CommonUtils.productInfosToBundles(productDetail.getProductInfo()));
        CartTracker.getInstance().trackAdd(productDetail.getProductInfo().getProductId(), qty, priceForTracking);
    }

    private CarouselListener createRecommendationListener() {
        return new CarouselListener() {
            @Override
            public void onItemClicked(RecommendedItem item, String url) {
                // Every recommendation click is tagged with the "category|secondary" pair built
                // from resources.
                String category = AppSession.getInstance().getAppContext().getString(R.string.category) + "|"
                        + AppSession.getInstance().getAppContext().getString(R.string.secondary);
                // Only "collection" and "mac collection" group types (any case) open a collection.
                // An empty or other group type opens a product page.
                if (!TextUtils.isEmpty(item.getGroupType())) {
                    if (item.getGroupType().equalsIgnoreCase("collection") || item.getGroupType().equalsIgnoreCase("mac collection")) {
                        presenter.requestGoTo(item.getProductId(), "collection", "", category, "", "pdp", "", "");

                    } else {
                        presenter.requestGoTo(item.getProductId(), "pdp", "", category, "", "pdp", "", "");
                    }
                } else{
                    presenter.requestGoTo(item.getProductId(), "pdp", "", category, "", "pdp", "", "");
                }

                // A clickthrough is tracked only when the item's campaign id matches the campaign
                // currently loaded.
                if (!TextUtils.isEmpty(item.getSalesForceCampaign())) {
                    Context screen = Melvalor.getInstance().getScreenForActivity(getActivity());
                    if (screen != null && campaign != null
                            && campaign.getCampaignId().equalsIgnoreCase(item.getSalesForceCampaign())) {
                        screen.trackClickthrough(campaign);
                    }
                }
                SharedPreferences getRecoComingfrom = getContext().getSharedPreferences("WaysToPDP", 0);
                // A Boolean false marketplace flag reports "Mercadia" with the plain category. A
                // null flag also reports "Mercadia", but prefixes the category with "-". The
                // position comes from the "WaysToPDP" preferences and falls back to the item's own
                // position.
                if (item.getMarketPlace() != null) {
                    AnalyticsManager.getInstance().trackSearchEventWithSession(
                            "",
                            url,
                            item.getCategory() + "|secondary",
                            item.getMarketPlace() ? ("MarketPlace - " + item.getSeller()) : "Mercadia",
                            item.getCategory(),
                            String.valueOf(getRecoComingfrom.getInt("position", item.getPosition())),
                            item.getBrand(),
                            item.getProductId(),
                            String.valueOf(CommonUtils.getRecommendedListPrice(item)),
                            String.valueOf(CommonUtils.getRecommendedDisplayPrice(item)),
                            item.getDisplayName(),
                            "",
                            "",
                            "pdp");

                } else {
                    AnalyticsManager.getInstance().trackSearchEventWithSession(
                            "",
                            url,
                            "-" + item.getCategory() + "|secondary",
                            "Mercadia",
                            item.getCategory(),
                            String.valueOf(getRecoComingfrom.getInt("position", item.getPosition())),
                            item.getBrand(),
                            item.getProductId(),
                            String.valueOf(CommonUtils.getRecommendedListPrice(item)),
                            String.valueOf(CommonUtils.getRecommendedDisplayPrice(item)),
                            item.getDisplayName(),
                            "",
                            "",
                            "pdp");

                }
            }

            @Override
            public void onMoreLinkClicked(RecommendationData recommendationData) {

            }
        };
    }

    /**
     * The postal code is the user's default, or the remote-config default when that is empty. A
     * null response does nothing. The delivery estimate is requested only once the product id and
     * presenter exist.
     */
    private void applyUserPostalCode(GetUserEventsDto response) {
        if (response != null) {
            if (!response.getDefaultPostalCode().isEmpty()) {
                defaultCartText = response.getDefaultPostalCode();
            } else {
                defaultCartText = AppSession.getInstance().getRemoteConfig().getString(R.string.cp_default);
            }
            if (productDetail != null) {
                if (productDetail.getProductInfo() != null && productDetail.getProductInfo().getProductId() != null) {
                    if (presenter != null) {
                        presenter.requestEstimatedDelivery(productDetail.getProductInfo().getProductId(), defaultCartText, StoreSelection.getInstance().storeId);
                    }
                }
            }
        }
    }

    /**
     * Same substring rule as hasCurrentSku. "123" matches "A1234".
     */
    private boolean matchesCurrentSku(ITRStatus itr) {
        return itr.getSkuId() != null && itr.getSkuId().contains(presenter.getSelectedSku());
    }
}
