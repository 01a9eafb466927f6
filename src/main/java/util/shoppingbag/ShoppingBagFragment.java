/*
 * Runs the shopping bag screen: the fragment builds its view once, gives the bag list to a
 * BagAdapter, and sends user actions to a BagPresenter, which reports back through the BagView
 * callbacks below. Many callbacks (coupon, summary, carousel) do not touch views directly. They
 * install binder lambdas on the adapter, which runs them when it binds the matching row, so
 * results show up on the next bind. bagDetails is the shared state: showBagDetails stores it, and
 * the tracking helpers and updateResumeVisibility read it. Checkout runs either directly or
 * through a login activity whose result resumes the flow that started it.
 */
package util.shoppingbag;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.google.gson.Gson;
import com.salesforce.marketingcloud.events.EventManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.ClaimCouponResultData;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ProductDetailFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.CampaignResponses;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.utils.CollectionsUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.tabs.TabFragmentHost;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.bag.BagPresenter;
import util.bag2.BagAdapter;
import util.bag2.ProductsShipmentModel;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.config.FirebaseManager;
import util.confirm2.ConfirmDialog;
import util.giftwrap.ui.GiftWrappingFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.ChannelChecker;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.ordersummary.OrderTotals;
import util.recommendation.RecommendationData;
import util.wishlist3.WishlistSelectionFragment;
import util.wishlist3.WishlistSelectionListener;

/**
 * Acts as the presenter's view and summary listener, and as the click listener for the pay,
 * keep-buying and go-to-login buttons. The tab hooks do nothing except hand back the cached root
 * view.
 */
public class ShoppingBagFragment extends BaseFragment2 implements BagPresenter.BagView, View.OnClickListener, BagPresenter.BagSummaryListener, TabFragmentHost.TabFragmentListener {
    public static final String TAG = "ShoppingBagFragment";
    /**
     * Passed to setTAG in the constructor, so the base fragment registers under the simple class
     * name.
     */
    public static final String CLASS_TAG = ShoppingBagFragment.class.getSimpleName();
    /**
     * Login request code for the bottom pay button; onActivityResult answers it with
     * presenter.continueCheckout() on success.
     */
    private final int loginPayRequestCode = 999;
    /**
     * Login request code for the per-item buy-now action; onActivityResult answers it with
     * startCheckout(pendingCheckoutItem) on success.
     */
    private final int loginBuyNowRequestCode = 998;
    /**
     * Sent as the wishlist analytics screen and as the SCREEN_NAME extra when the pay button opens
     * login.
     */
    private final String screenName = "Mi bolsa";
    private final String buyLabel = "Comprar";
    private RecyclerView itemsRecyclerView;
    private BagPresenter presenter;
    private BagAdapter adapter;
    private View rootView;
    /**
     * Null until showBagDetails stores it. The tracking helpers read it inside try blocks and fall
     * back to null values. updateResumeVisibility reads it directly, so setCheckoutEnabled must
     * run after showBagDetails.
     */
    private BagDetailsDto bagDetails;
    private LinearLayout errorMessageLayout;
    private TextView errorMessageView;
    private ConstraintLayout resumeLayout;
    private TextView amountView;
    private LinearLayout emptyStateLayout;
    private Button payButton;
    private Button goToLoginButton, keepBuyingButton;
    /**
     * Item chosen for express checkout, kept across the login activity round trip so the checkout
     * can resume after RESULT_OK.
     */
    private ProductsShipmentModel pendingCheckoutItem;
    /**
     * Last campaign that carried an "Items" payload. The campaign carousel's click handler uses it
     * for clickthrough tracking. setupCampaignBanner resets it to null before each new request.
     */
    private Campaign campaign;
    /**
     * Compared in showGiftGroups against each item's sku reference and quantity to decide whether
     * to warn that the requested quantity exceeds what the bag holds.
     */
    private String selectedSku, selectedQuantity;
    /**
     * One-shot gates for loadVisibleItems. idleLoadEnabled allows one load per idle state after a
     * drag. scrollLoadEnabled allows one load on a zero-delta onScrolled and is re-armed by
     * showBagItems and updateWishlistItem.
     */
    private boolean idleLoadEnabled, scrollLoadEnabled;
    /**
     * Kept so addScrollListeners can remove the previous listener before adding a new one;
     * otherwise each showGiftGroups call would stack another listener and trigger duplicate loads.
     */
    private RecyclerView.OnScrollListener bagScrollListener;

    {
        // The instance initializer runs before the constructor body. Both gates start open, so the
        // first idle state and the first layout pass after items arrive each trigger a load.
        selectedSku = "";
        selectedQuantity = "";
        idleLoadEnabled = true;
        scrollLoadEnabled = true;
    }

    public ShoppingBagFragment() {
        setTAG(CLASS_TAG);
    }

    /**
     * Hides the soft keyboard using the edit text's window token; getContext() must be non-null,
     * so the fragment has to be attached.
     */
    private void hideKeyboard3(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Asks for confirmation before turning a gift item back into a normal one. On confirm it
     * re-requests the bag with the item's gift data, then sends events for the other items and for
     * the gift removal. It does nothing if the item or its gift data is null.
     */
    private void showNotGiftDialog(final ProductsShipmentModel item) {
        ConfirmDialog.showConfirmDialog(
                getActivity(),
                "QuantityMoreSelectorDialog",
                getString(R.string.alert_not_gift_title),
                getString(R.string.alert_not_gift_confirmation),
                true,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (item != null && item.getGiftData() != null) {
                            presenter.requestBagInfo(item.getGiftData());
                            trackOtherItems(null);
                            trackNotGiftRemoval(item);
                        }
                    }
                });
    }

    /**
     * Returns early when the adapter is missing or the item has no sku reference. Check card and
     * coupon description are read inside the try, so a missing ecommerce object or an unloaded
     * bagDetails just leaves them null and the event is still sent.
     */
    private void trackGiftSearch(ProductsShipmentModel idArticulo) {
        if (adapter == null) {
            return;
        }
        if (idArticulo.getSkuReference() == null || idArticulo.getSkuReference().isEmpty()) {
            return;
        }
        String checkCardChezEcommerce = null;
        String couponDesciption = null;
        try {
            checkCardChezEcommerce = idArticulo.getEcommerceData().getCheckCard();
            if (bagDetails.getCouponDescription() != null) {
                couponDesciption = bagDetails.getCouponDescription();
            }
        } catch (Exception e) {
        }

        AnalyticsManager.getInstance().trackGiftTableSearch(idArticulo, checkCardChezEcommerce, couponDesciption, AppSession.getInstance().getCustomerId());
    }

    /**
     * Same guards and null fallbacks as trackGiftSearch; reports that a gift item was turned back
     * into a regular bag item.
     */
    private void trackNotGiftRemoval(ProductsShipmentModel data) {
        if (adapter == null) { return; }
        if (data.getSkuReference() == null || data.getSkuReference().isEmpty()) {
            return;
        }

        String checkCardChezEcommerce = null;
        String couponCampaign = null;
        try {
            checkCardChezEcommerce = data.getEcommerceData().getCheckCard();
            if (bagDetails.getCouponDescription() != null){
                couponCampaign = bagDetails.getCouponDescription();
            }
        } catch (Exception e) { }

        AnalyticsManager.getInstance().trackGiftRemoval(data, checkCardChezEcommerce, couponCampaign, AppSession.getInstance().getCustomerId());

    }

    /**
     * Sends the express-checkout event with only the check card value; the early returns match the
     * other tracking helpers.
     */
    private void trackCheckoutStart(ProductsShipmentModel data) {
        if (adapter == null) { return; }
        if (data.getSkuReference() == null || data.getSkuReference().isEmpty()) {
            return;
        }

        String checkCardChezEcommerce = null;
        try {
            checkCardChezEcommerce = data.getEcommerceData().getCheckCard();
            bagDetails.getCouponDescription();
        } catch (Exception e) { }

        AnalyticsManager.getInstance().trackExpressCheckout(data, checkCardChezEcommerce, AppSession.getInstance().getCustomerId());
    }

    private void trackAddToWishlist(ProductsShipmentModel data) {
        // Strips currency formatting before tracking, for example "$1,299.00" becomes "1299.00".
        // It needs a non-null first price.
        String cleanPriceItem = data.getFirstPrice().replace("$", "").replace(",", "");
        AnalyticsManager.getInstance().trackWishlistMove(
                data.getSku(),
                data.getSkuReference(),
                screenName,
                "Mover a Wishlist",
                cleanPriceItem,
                data.getProductName(),
                data.getBrand(),
                false,
                "");
    }

    /**
     * Sets up the Melvalor campaign carousel.
     */
    private void setupCampaignBanner(LinearLayout liCampaignLayout) {
        liCampaignLayout.setVisibility(View.GONE);
        campaign = null;
        // With no campaign screen for the activity, the slot simply stays hidden and no action is
        // tracked.
        final Screen screen = Melvalor.getInstance().getScreenForActivity(getActivity());
        if (screen != null) {
            screen.setCampaignHandler(new CampaignHandler() {
                @Override
                public void handleCampaign(@NonNull Campaign campaign) {
                    bindCampaign(campaign, liCampaignLayout);
                    screen.trackImpression(campaign);
                    screen.setCampaignHandler(null,
                            "carruselShoppingBagConProductos");
                    screen.setCampaignHandler(null,
                            "carruselShoppingBagSinProductos");
                }
            },
                    presenter.getBagItemCount() > 0 ?
                            "carruselShoppingBagConProductos" :
                            "carruselShoppingBagSinProductos"
            );

            // The action is tracked whenever a screen exists, whether or not a campaign is
            // delivered.
            screen.trackAction("Shopping Cart");
        }
    }

    /**
     * Adds an item to the presenter's pending list when the min-pieces cache marks its trimmed SKU
     * as custom and the session's custom products hold no entry with an equal SKU. showGiftGroups
     * then offers to delete the first pending item.
     */
    private void addCustomProductIfNeeded(ProductsShipmentModel productsShipment) {
        MinPiecesCache minPiecesCache = MinPiecesCache.getInstance();
        if (minPiecesCache.getMinPieces() != null &&
                minPiecesCache.getMinPieces().containsKey(productsShipment.getSku().trim()) &&
                minPiecesCache.getMinPieces().get(productsShipment.getSku().trim()).getCustom()) {
            // The session comparison uses the SKU as stored, while the cache lookup above uses the
            // trimmed SKU.
            if (AppSession.getInstance().getCustomProducts() != null && !AppSession.getInstance().getCustomProducts().isEmpty()) {
                boolean custom = false;
                for (CustomProductObj customProductObj : AppSession.getInstance().getCustomProducts()) {
                    if (customProductObj.getSku().equals(productsShipment.getSku())) {
                        custom = true;
                        break;
                    }
                }
                if (!custom) {
                    presenter.getPendingItemsList().add(productsShipment);
                }
            } else {
                // With no session custom products at all, every custom-flagged item counts as
                // pending.
                presenter.getPendingItemsList().add(productsShipment);
            }
        }
    }

    /**
     * Finds the rows currently on screen and sends those that have no details yet to
     * presenter.loadEddAndSubscribe. Null entries such as the trailing row are filtered out.
     */
    private void loadVisibleItems(@NonNull RecyclerView recyclerView) {
        List<ProductsShipmentModel> items = adapter.getItems();

        // The cast relies on onCreateView installing a LinearLayoutManager on this list.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();

            // The range is only used when the last visible index lies inside the list. For
            // example, first 2 and last 5 give subList(2, 6), which is four items with the end
            // index exclusive.
            if (items != null && lastVisible < items.size()) {
                List<ProductsShipmentModel> visibleItems = items.subList(firstVisible, lastVisible + 1);
                Collection<ProductsShipmentModel> itemsToMerge = CollectionsUtils.filter(visibleItems, item -> {
                    if (item != null && item.getDetails() == null) return true;
                    return false;
                });
                if (!itemsToMerge.isEmpty()) {
                    // The filtered items are copied into a new list so the presenter does not hold
                    // a view backed by the adapter's list.
                    presenter.loadEddAndSubscribe(new ArrayList<>(itemsToMerge));
                }
            }
        }
    }

    /**
     * Lets the presenter fetch the product. The callback serializes it to JSON with Gson and opens
     * ProductDetailFragment under the "PdpFragment" tag, passing the id and an origin marker.
     */
    private void openProductDetail(String productId) {
        presenter.openProductDetail(productId, new ProductDetailCallback() {
            @Override
            public void onProductDetailLoaded(ProductDetailDto product) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", productId);
                bundle.putString("productData", new Gson().toJson(product));
                bundle.putString("fromPdp","order_other_options");
                ScreenManager.getInstance().showFragmentWithTag(new ProductDetailFragment(), "PdpFragment", true, bundle);
            }
        });
    }

    /**
     * Turns a campaign's JSON payload into carousel items and shows them in the given slot. Only a
     * payload with "Items" is bound. getString and getDouble throw on missing keys, so any item
     * without name, imageUrl, url, listPrice or price aborts the whole binding, and the slot stays
     * hidden as setupCampaignBanner left it.
     */
    private void bindCampaign(Campaign campaign, LinearLayout liCampaign) {
        try {
            JSONObject dataSales = campaign.getData();
            if (dataSales.has("Items")) {
                this.campaign = campaign;
                List<RecommendedItem> recommendedItems = new ArrayList<>();

                String carouselName = "";
                if (dataSales.has("Nombre")) {
                    carouselName = dataSales.getString("Nombre");
                }
                JSONArray jsonArray = dataSales.getJSONArray("Items");

                if (jsonArray != null) {
                    for (int recomendation = 0; recomendation < jsonArray.length(); recomendation++) {
                        JSONObject rec = jsonArray.getJSONObject(recomendation);
                        String productIdFromUrl;
                        String skuIdFromUrl;

                        if (rec != null) {
                            String title = rec.getString("name");
                            String imageUrl = rec.getString("imageUrl");
                            String url = "";
                            // The "url" key must exist even when empty, because getString throws
                            // on a missing key. An empty value leaves url as "".
                            if (!TextUtils.isEmpty(rec.getString("url"))) {
                                url = rec.getString("url");
                            }

                            // Product and SKU ids come from the url when there is one; otherwise
                            // both fall back to "_id", or to "" when that is empty too.
                            if (!TextUtils.isEmpty(url)) {
                                productIdFromUrl = CommonUtils.getProductIdFromUrl(url);
                            } else {
                                if (!TextUtils.isEmpty(rec.getString("_id"))) {
                                    productIdFromUrl = rec.getString("_id");
                                } else {
                                    productIdFromUrl = "";
                                }
                            }

                            if (!TextUtils.isEmpty(url)) {
                                skuIdFromUrl = CommonUtils.getSkuIdFromUrl(url);
                            } else {
                                if (!TextUtils.isEmpty(rec.getString("_id"))) {
                                    skuIdFromUrl = rec.getString("_id");
                                } else {
                                    skuIdFromUrl = "";
                                }
                            }

                            // Without a url, the first entry of "skuIds" replaces the product id.
                            // For example, _id "P1" and skuIds ["S9"] give product "S9" and sku
                            // "P1".
                            if (TextUtils.isEmpty(url) && rec.has("skuIds")) {
                                JSONArray skuIds = rec.getJSONArray("skuIds");
                                if (skuIds.length() > 0) {
                                    productIdFromUrl = skuIds.getString(0);
                                }
                            }
                            // The payload's "price" becomes the item's list price and its
                            // "listPrice" becomes the promo price, as set just below.
                            Double listPrice = rec.getDouble("listPrice");
                            Double maxPrice = rec.getDouble("price");
                            final RecommendedItem recommendedItem = new RecommendedItem();
                            recommendedItem.setDisplayName(title);
                            recommendedItem.setProductId(productIdFromUrl);
                            // The default SKU is set only when it differs from the product id,
                            // ignoring case. In the example above "P1" differs from "S9", so it is
                            // set.
                            if (!productIdFromUrl.equalsIgnoreCase(skuIdFromUrl)) {
                                recommendedItem.setDefaultSkuId(skuIdFromUrl);
                            }
                            recommendedItem.setListPrice(maxPrice);
                            recommendedItem.setPromoPrice(listPrice);
                            recommendedItem.setLargeImage(imageUrl);
                            recommendedItem.setSalesForceCampaign(campaign.getCampaignId());

                            String categoria = "";
                            if (rec.has("categories")) {
                                JSONArray categories = rec.getJSONArray("categories");
                                if (categories.length() > 0) {
                                    // The category comes from the last entry of "categories", and
                                    // the brand below comes from the last entry of
                                    // dimensions.Brand.
                                    JSONObject category = categories.getJSONObject((categories.length() - 1));
                                    if (!TextUtils.isEmpty(category.getString("_id"))) {
                                        categoria = category.getString("_id");
                                    }
                                }
                            }

                            String brand = "";
                            if (rec.has("dimensions")) {
                                JSONObject dimensions = rec.getJSONObject("dimensions");
                                if (dimensions.has("Brand")) {
                                    JSONArray brandArray = dimensions.getJSONArray("Brand");
                                    if (brandArray.length() > 0) {
                                        brand = brandArray.getString(brandArray.length() - 1);
                                    }
                                }
                            }

                            // Only the top level of a category path is kept: "Ropa>Hombre>Camisas"
                            // becomes "Ropa". A "|" separator is used only when no ">" is present.
                            if (categoria.contains(">")) {
                                String[] separatedValues = categoria.split(">");
                                if (separatedValues.length > 0) {
                                    categoria = separatedValues[0];
                                }
                            } else if (categoria.contains("|")) {
                                String[] separatedValues = categoria.split("\\|");
                                if (separatedValues.length > 0) {
                                    categoria = separatedValues[0];
                                }
                            }
                            recommendedItem.setCategory(categoria);
                            recommendedItem.setBrand(brand);
                            // Positions are 1-based, so the third JSON item gets position 3;
                            // analytics later uses this as its fallback position.
                            recommendedItem.setPosition(recomendation+1);
                            recommendedItems.add(recommendedItem);
                        }
                    }

                    // If no item could be built, the slot is cleared and hidden instead of showing
                    // an empty carousel.
                    if (recommendedItems.size() > 0) {
                        CarouselContent content = new CarouselContent();
                        // The record limit equals the number of parsed items, and prices are
                        // hidden.
                        content.setMaximumNumRecords(recommendedItems.size());
                        content.setMinNumRecords(0);
                        content.setMoreLinkCategory("");
                        content.setMoreLinkStaticTextField("");
                        content.setName(carouselName);
                        content.setShowPrices(false);
                        content.setRecommendedItems(recommendedItems);
                        liCampaign.setVisibility(View.VISIBLE);
                        liCampaign.removeAllViews();

                        // The impression is tracked once per bind, before the view is built.
                        AnalyticsManager.getInstance().trackCarouselImpression("", content.getName(), "Shopping Bag",String.valueOf(content.getRecommendedItems().size()),"");
                        CarouselView carouselView = new CarouselView(getContext(), content, new CarouselListener() {
                            @Override
                            public void onItemClicked(RecommendedItem recommendedItem, String sectionName) {
                                String sectionValue = AppSession.getInstance().getAppContext().getString(R.string.category) + "|" + AppSession.getInstance().getAppContext().getString(R.string.secondary);
                                if (!TextUtils.isEmpty(recommendedItem.getDefaultSkuId())) {
                                    presenter.setPlpSkuid(recommendedItem.getDefaultSkuId());
                                }
                                if (!TextUtils.isEmpty(recommendedItem.getGroupType())) {
                                    // A group type of "collection" or "mac collection", in any
                                    // case, opens a collection page. Any other or empty group type
                                    // opens the product page.
                                    if (recommendedItem.getGroupType().toLowerCase().equalsIgnoreCase("collection") ||
                                            recommendedItem.getGroupType().toLowerCase().equalsIgnoreCase("mac collection")) {
                                        presenter.requestGoTo(recommendedItem.getProductId(), "collection", recommendedItem.getHybrid() != null ? recommendedItem.getHybrid().toString() : "", sectionValue, "", "shopping bag", "", "");
                                    } else {
                                        presenter.requestGoTo(recommendedItem.getProductId(), "pdp", recommendedItem.getHybrid() != null ? recommendedItem.getHybrid().toString() : "", sectionValue, "", "shopping bag", "", "");
                                    }
                                } else {
                                    presenter.requestGoTo(recommendedItem.getProductId(), "pdp", recommendedItem.getHybrid() != null ? recommendedItem.getHybrid().toString() : "", sectionValue, "", "shopping bag", "", "");
                                }
                                // Every item built above carries the campaign id, so a
                                // clickthrough is recorded unless that id was empty.
                                if (!TextUtils.isEmpty(recommendedItem.getSalesForceCampaign())) {
                                    Context screen = Melvalor.getInstance().getScreenForActivity(getActivity());
                                    if (screen != null) {
                                        screen.trackClickthrough(ShoppingBagFragment.this.campaign);
                                    }
                                }
                                // The tracked position prefers the value stored under "position"
                                // in the "WaysToPDP" preferences and falls back to the item's own
                                // position.
                                SharedPreferences prefsWays = getContext().getSharedPreferences("WaysToPDP", android.content.Context.MODE_PRIVATE);
                                // A null marketplace flag is reported like false: under the store
                                // label, not as a marketplace seller.
                                if (recommendedItem.getMarketPlace() != null) {
                                    AnalyticsManager.getInstance().trackProductClick("", sectionName, recommendedItem.getCategory() + "|secondary",
                                            recommendedItem.getMarketPlace() ? "MarketPlace - " + recommendedItem.getSeller() : "ExampleStore",
                                            recommendedItem.getCategory(),
                                            prefsWays.getInt("position",recommendedItem.getPosition())+"",
                                            recommendedItem.getBrand(),
                                            recommendedItem.getProductId(),
                                            CommonUtils.getItemListPrice(recommendedItem)+"",
                                            CommonUtils.getItemSalePrice(recommendedItem)+"",
                                            recommendedItem.getDisplayName(),
                                            "",
                                            "",
                                            "Shopping Bag");
                                }else{
                                    AnalyticsManager.getInstance().trackProductClick("", sectionName, recommendedItem.getCategory() + "|secondary",
                                            "ExampleStore",
                                            recommendedItem.getCategory(),
                                            prefsWays.getInt("position",recommendedItem.getPosition())+"",
                                            recommendedItem.getBrand(),
                                            recommendedItem.getProductId(),
                                            CommonUtils.getItemListPrice(recommendedItem)+"",
                                            CommonUtils.getItemSalePrice(recommendedItem)+"",
                                            recommendedItem.getDisplayName(),
                                            "",
                                            "",
                                            "Shopping Bag");
                                }
                            }

                            @Override
                            public void onMoreLinkClicked(RecommendationData data)
                            {

                            }
                        }, false, false, true, 2.5, "shopping bag", "carousel");
                        // The pager is hidden before the carousel is inserted into the slot.
                        carouselView.hidePager();
                        liCampaign.addView(carouselView);
                    } else {
                        liCampaign.setVisibility(View.GONE);
                        liCampaign.removeAllViews();
                    }
                }
            }
        } catch (JSONException jsonException) {

        }
    }

    /**
     * When the wishlist feature flag is on, the header is built with the fifth flag false and the
     * wishlist button is shown. Otherwise that flag is true and the button is left as it was.
     */
    private void updateHeader() {
        if (FirebaseManager.getInstance().isWishListEnable()) {
            interactionListener.initCustomHeader(false, false, false, false, false, CommonUtils.getString(R.string.tab_name_my_purchase), false);
            interactionListener.showWishlistButton(true);
        } else {
            interactionListener.initCustomHeader(false, false, false, false, true, CommonUtils.getString(R.string.tab_name_my_purchase), false);
        }
    }

    /**
     * Installs the lazy-detail loader only when the adapter already has rows, and first removes
     * any earlier listener so only one is ever attached.
     */
    private void addScrollListeners() {
        if (itemsRecyclerView.getAdapter() != null && itemsRecyclerView.getAdapter().getItemCount() > 0) {
            if (bagScrollListener != null) {
                itemsRecyclerView.removeOnScrollListener(bagScrollListener);
            }
            bagScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Loads once when scrolling comes to rest. The gate then stays closed until
                    // the user starts dragging again, so flings that settle repeatedly do not
                    // reload.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && idleLoadEnabled) {
                        idleLoadEnabled = false;
                        loadVisibleItems(recyclerView);
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        idleLoadEnabled = true;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // RecyclerView also calls onScrolled with dx and dy both 0 when the visible
                    // range changes after a layout pass. That case loads the first screen of items
                    // before any user scroll.
                    if (dx == 0 && dy == 0 && scrollLoadEnabled) {
                        scrollLoadEnabled = false;
                        loadVisibleItems(recyclerView);
                    }
                }
            };
            itemsRecyclerView.addOnScrollListener(bagScrollListener);
        }
    }

    /**
     * The coupon code is read from the edit text, not from the string argument. The keyboard is
     * hidden first. Empty text shows an error instead of calling the presenter.
     */
    private void applyCoupon(View view, String cupon) {
        EditText editText = (EditText) view;
        hideKeyboard3(editText);
        if (editText.getText().toString().equalsIgnoreCase("")) {
            showErrorAlertNotification(getString(R.string.msg_cupon));
        } else {
            presenter.applyCoupon(editText.getText().toString());
        }
    }

    /**
     * Both arguments are ignored; the adapter's coupon callback only needs to trigger a full bag
     * refresh.
     */
    private void refreshBag(View view, String zipcode) {
        presenter.refreshBag();
    }

    private void showTooltipFor(String tooltip, View view) {
        showTooltip(view, tooltip, Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
    }

    /**
     * Dispatches row actions from the adapter. Every action first leaves editing mode. Unknown
     * action strings do nothing beyond that.
     */
    private void onBagAction(String action, ProductsShipmentModel item, int position) {
        presenter.setEditing(false);
        switch (action) {
            case "bag_delete":
                // Deleting and changing the quantity both mark the coupon as pending before the
                // bag changes.
                presenter.setCouponPending(true);
                deleteItem(item);
                break;
            case "bag_quantity":
                presenter.setCouponPending(true);
                checkPieceLimit(item);
                break;
            case "bag_add_wish_list":
                showAddToWishlistDialog(item);
                trackAddToWishlist(item);
                trackOtherItems(item);
                break;
            case "bag_buy_for_gift_table":
            case "bag_new_search":
                // These assignments switch analytics debug and tracking on globally, for all later
                // events and not only this one.
                AnalyticsManager.isDebugEnabled = true;
                AnalyticsManager.isTrackingEnabled = true;
                Bundle bundle = new Bundle();
                bundle.putString("FROM", "shopping bag");
                bundle.putParcelable("Product", item);
                presenter.requestGoTo(bundle, "event_search_gift", "shopping bag");
                trackOtherItems(null);
                trackGiftSearch(item);
                break;
            case "bag_write_message":
            case "bag_edit_message": {
                bundle = new Bundle();
                bundle.putParcelable("Product", item);
                bundle.putString("MESSAGE", item.getGiftMessage());
                presenter.requestGoTo(bundle, "gift_table_options", "shopping bag");
                break;
            }
            case "bag_not_gift":
                showNotGiftDialog(item);
                break;
            case "bag_start_express_checkout":
                // The item is stored before the login check so that onActivityResult can resume
                // checkout after login with request code 998.
                pendingCheckoutItem = item;
                if (AppSession.getInstance().isLoggedIn()) {
                    startCheckout(pendingCheckoutItem);
                } else {
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    i.putExtra("fromBuyNow", true);
                    startActivityForResult(i, loginBuyNowRequestCode);
                }
                break;
            case "bag_gift_wrapping":
                bundle = new Bundle();
                bundle.putParcelable("PRODUCT_DETAIL", item);
                Fragment fragment = new GiftWrappingFragment();
                fragment.setArguments(bundle);
                ScreenManager.getInstance().showFragment(fragment, "GiftWrappingFragment");
                AnalyticsManager.getInstance().trackGiftWrappingOpen();
                break;
        }
    }

    /**
     * Called 500 ms after a pay tap to undo the click lock. The null check covers the case where
     * the view is not set.
     */
    private void enablePayButton() {
        if (payButton != null) {
            payButton.setClickable(true);
        }
    }

    /**
     * Runs when the adapter binds the carousel row. It shows or hides the row depending on whether
     * content exists, rebuilds the carousel from scratch, and then always refreshes the campaign
     * slot, even when there is no content.
     */
    private void bindCarousel(CarouselContent content, CampaignResponses campaignResponses, View carousel, View campaignLayout) {
        carousel.setVisibility(content == null ? View.GONE : View.VISIBLE);
        ((LinearLayout) carousel).removeAllViews();

        if (content != null) {
            AnalyticsManager.getInstance().trackCarouselImpression("", content.getName(), "Shopping Bag",String.valueOf(content.getRecommendedItems().size()),"");
            CarouselView carouselView = new CarouselView(getContext(), content,
                    new CarouselListener() {
                        @Override
                        public void onItemClicked(RecommendedItem recommendedItem, String sectionName) {
                            String sectionValue = AppSession.getInstance().getAppContext().getString(R.string.category) + "|" + AppSession.getInstance().getAppContext().getString(R.string.secondary);
                            SharedPreferences prefsWays = getContext().getSharedPreferences("WaysToPDP", android.content.Context.MODE_PRIVATE);
                            if (recommendedItem.getMarketPlace() != null) {
                                AnalyticsManager.getInstance().trackProductClick("", sectionName, recommendedItem.getCategory() + "|secondary",
                                        recommendedItem.getMarketPlace() ? "MarketPlace - " + recommendedItem.getSeller() : "ExampleStore",
                                        recommendedItem.getCategory(),
                                        prefsWays.getInt("position",recommendedItem.getPosition())+"",
                                        recommendedItem.getBrand(),
                                        recommendedItem.getProductId(),
                                        CommonUtils.getItemListPrice(recommendedItem)+"",
                                        CommonUtils.getItemSalePrice(recommendedItem)+"",
                                        recommendedItem.getDisplayName(),
                                        "",
                                        "",
                                        "Shopping Bag");
                            }else{
                                AnalyticsManager.getInstance().trackProductClick("", sectionName, recommendedItem.getCategory() + "|secondary",
                                        "ExampleStore",
                                        recommendedItem.getCategory(),
                                        prefsWays.getInt("position",recommendedItem.getPosition())+"",
                                        recommendedItem.getBrand(),
                                        recommendedItem.getProductId(),
                                        CommonUtils.getItemListPrice(recommendedItem)+"",
                                        CommonUtils.getItemSalePrice(recommendedItem)+"",
                                        recommendedItem.getDisplayName(),
                                        "",
                                        "",
                                        "Shopping Bag");
                            }
                            if (!TextUtils.isEmpty(recommendedItem.getDefaultSkuId())) {
                                presenter.setPlpSkuid(recommendedItem.getDefaultSkuId());
                            }
                            if (!TextUtils.isEmpty(recommendedItem.getGroupType())) {
                                if (recommendedItem.getGroupType().toLowerCase().equalsIgnoreCase("collection") ||
                                        recommendedItem.getGroupType().toLowerCase().equalsIgnoreCase("mac collection")) {
                                    presenter.requestGoTo(recommendedItem.getProductId(), "collection", recommendedItem.getHybrid() != null ? recommendedItem.getHybrid().toString() : "", sectionValue, "", "shopping bag", "", "");
                                } else {
                                    presenter.requestGoTo(recommendedItem.getProductId(), "pdp", recommendedItem.getHybrid() != null ? recommendedItem.getHybrid().toString() : "", sectionValue, "", "shopping bag", "", "");
                                }
                            } else {
                                presenter.requestGoTo(recommendedItem.getProductId(), "pdp", recommendedItem.getHybrid() != null ? recommendedItem.getHybrid().toString() : "", sectionValue, "", "shopping bag", "", "");
                            }
                            // Clicks in this carousel are reported through the presenter with the
                            // campaign responses, rather than through an Melvalor clickthrough.
                            presenter.sendCampaignClick(recommendedItem, campaignResponses);
                        }

                        @Override
                        public void onMoreLinkClicked(RecommendationData data) {

                        }
                    },
                    false, true, true, 2.5, "shopping bag", "carousel");
            carouselView.hidePager();
            ((LinearLayout) carousel).addView(carouselView);
        }
        setupCampaignBanner((LinearLayout) campaignLayout);
    }

    /**
     * Uses the summary's bonus message when there is one, otherwise the default wallet help text.
     */
    private void showWalletTooltip(OrderTotals summary, View walletLabel) {
        String walletTooltipText = TextUtils.isEmpty(summary.getDwBonusMessage()) ?
                AppSession.getInstance().getAppContext().getString(R.string.wallet_help_bag) : summary.getDwBonusMessage();
        showTooltip(walletLabel, walletTooltipText,
                Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
    }

    private void bindSummary(OrderTotals summary,
                             TextView altBagItems,
                             TextView subTotal,
                             TextView saved,
                             TextView shipment,
                             TextView discount,
                             TextView grandTotal,
                             TextView wallet,
                             View walletLabel,
                             View walletImage) {
        // The plural form follows the item count: 1 picks the singular wording, and the count is
        // also the format argument.
        altBagItems.setText(AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.text_onepage_subtotal_summary_bag, summary.getTotalItems(), summary.getTotalItems()));
        subTotal.setText(summary.getSubTotal());
        saved.setText(summary.getInstitutionalDiscount());
        // Shipping always shows the free-shipment text, whatever the totals contain.
        shipment.setText(AppSession.getInstance().getAppContext().getString(R.string.text_shipment_free));
        discount.setText(summary.getCouponDiscount());
        grandTotal.setText(summary.getTotal());

        // The wallet row appears only for a non-empty bonus other than "$0.00" (case-insensitive).
        // The tooltip click is attached only in that case.
        if (!TextUtils.isEmpty(summary.getMedBonusAmount()) && !summary.getMedBonusAmount().equalsIgnoreCase("$0.00")) {
            walletLabel.setVisibility(View.VISIBLE);
            wallet.setText(summary.getMedBonusAmount());
            walletImage.setOnClickListener(view -> showWalletTooltip(summary, view));
        } else {
            walletLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the wishlist picker. The chosen list id may be null and is passed to the presenter
     * with its name and the item.
     */
    private void showAddToWishlistDialog(final ProductsShipmentModel item) {
        WishlistSelectionFragment fragment = new WishlistSelectionFragment();
        fragment.setListener(new WishlistSelectionListener() {
            @Override
            public void onWishlistSelected(@Nullable String id, String name) {
               presenter.addToWishlist(item, id, name);
            }
        });
        fragment.setHasSelection(true);
        fragment.show(getParentFragmentManager(), "AddProductToWishlistFragment");
    }

    /**
     * Tracks the start, then either runs the channel check on the merged item behind a progress
     * dialog, which is hidden when the check completes, or goes straight to presenter checkout.
     * The activity must be a BaseActivity2 for the cast.
     */
    private void startCheckout(ProductsShipmentModel item) {
        trackCheckoutStart(item);
        if (ChannelChecker.isEnabled()) {
            ChannelChecker channelChecker = new ChannelChecker();
            showProgressDialog(null);
            channelChecker.check((BaseActivity2) getActivity(), mergeWithSameSku(item), new ChannelChecker.ProgressCallback() {
                @Override
                public void onComplete() {
                    hideProgressDialog();
                }
            });
        } else {
            presenter.continueCheckout();
        }
    }

    /**
     * Looks up piece limits by trimmed product id; the lookup leaves null when there is no cache
     * entry. If an update is allowed, "Big Ticket" items go through a stock check and others
     * update directly. Otherwise a plural message shows the maximum pieces.
     */
    private void checkPieceLimit(final ProductsShipmentModel productsShipmentModel) {
        MinPiecesObject minPiecesObject = null;
        if (MinPiecesCache.getInstance().getMinPieces() != null && productsShipmentModel.getProductId() != null && MinPiecesCache.getInstance().getMinPieces().containsKey(productsShipmentModel.getProductId().trim())) {
            minPiecesObject = MinPiecesCache.getInstance().getMinPieces().get(productsShipmentModel.getProductId().trim());
        }
        if (ShoppingAppUtils.canUpdateQuantity(minPiecesObject)) {
            if (productsShipmentModel.getProductType().equalsIgnoreCase("Big Ticket")) {
                presenter.checkStock(productsShipmentModel, productsShipmentModel.getNewQuantity(), null);
            } else {
                presenter.updateBagQuantity(productsShipmentModel.getItemId(), productsShipmentModel.getNewQuantity(), productsShipmentModel);
            }

        } else {
            DialogUtils.showMessage(AppSession.getInstance().getAppContext(), null, getResources().getQuantityString(R.plurals.alert_max_pieces, minPiecesObject.getMaxPieces(), minPiecesObject.getMaxPieces()), R.string.aceptar, null);
        }
    }

    /**
     * Links an item with the first row whose parent line id equals its line id, ignoring case, and
     * writes the combined values into the same object. For example, line "L1" with SKU "100" and
     * child line "L2" with SKU "200" give merged SKUs "100, 200" and line ids "L1, L2". Without a
     * child, only its own values are set.
     */
    private ProductsShipmentModel mergeWithSameSku(ProductsShipmentModel item) {
        ProductsShipmentModel itemWithSameSku =
                adapter.getItems()
                        .stream()
                        .filter(i -> i != null && !TextUtils.isEmpty(i.getParentLineId()) && item.getLineId().equalsIgnoreCase(i.getParentLineId()))
                        .findFirst()
                        .orElse(null);
        if (itemWithSameSku != null) {
            item.setLinkedProductType(itemWithSameSku.getProductType());
            item.setLinkedSkuReference(itemWithSameSku.getSkuReference());
            item.setMergedSkus(item.getSku() + ", " + itemWithSameSku.getSku());
            item.setMergedProductTypes(item.getProductType() + ", " + itemWithSameSku.getProductType());
            item.setMainLineId(item.getLineId());
            item.setLinkedData(itemWithSameSku.getLinkedData());
            item.setMergedLineIds(item.getLineId() + ", " + itemWithSameSku.getLineId());
        } else {
            item.setMergedSkus(item.getSku());
            item.setMergedProductTypes(item.getProductType());
            item.setMergedLineIds(item.getLineId());
        }
        return item;
    }

    private void startInAppMessage() {
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            // requireNonNull makes a null event from customEvent throw instead of being skipped;
            // this runs only when the remote flag is on.
            Objects.requireNonNull(EventManager.customEvent("shoppingBag_")).track();
        }
    }

    private void deleteItem(ProductsShipmentModel item) {
        // Removal goes through the quantity update with quantity "0".
        presenter.updateBagQuantity(item.getItemId(), "0", item);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showGiftGroups(List<ProductsShipmentModel> productsShipments) {
        boolean onlyAppBag2Items = false;
        int selectAllCount = 0, onlyShownCount = 0, quantityVerificationCount = 0;
        boolean showGiftWrapping = false;
        for (int i = 0; i < productsShipments.size(); i++) {
            final ProductsShipmentModel productsShipmentModel = productsShipments.get(i);
            if (!TextUtils.isEmpty(productsShipmentModel.getSku())) {
                addCustomProductIfNeeded(productsShipmentModel);
            }

            // Only lines with a sku reference count. Example: 3 such lines with 3 gift-wrap
            // eligible gives digital and only-digital both true; with 2 eligible only digital is
            // true. With no referenced lines both counts are 0, so only-digital is also true.
            if (productsShipmentModel.getSkuReference() != null) {
                selectAllCount++;
                if (productsShipmentModel.getSkuReference().equalsIgnoreCase("SKU:" + selectedSku) && Integer.parseInt(selectedQuantity) > Integer.parseInt(productsShipmentModel.getQuantity().toString())) {
                    quantityVerificationCount++;
                }
                if (productsShipmentModel.isGiftWrapEligible()) {
                    onlyShownCount++;
                    showGiftWrapping = true;
                }
            }
        }

        if (selectAllCount == onlyShownCount) {
            onlyAppBag2Items = true;
        }
        // The quantity warning is shown once, however many lines matched.
        if (quantityVerificationCount != 0) {
            AppSession.getInstance().getCurrentActivity().showAlert(true, CommonUtils.getString(R.string.aviso),getString(R.string.message_add_bag_quantity));
        }
        presenter.setDigital(showGiftWrapping);
        presenter.setOnlyDigital(onlyAppBag2Items);
        presenter.setProductList(productsShipments);

        // A trailing null entry is appended to the list the adapter gets. The loaders, trackers
        // and merge filters skip nulls, and scrollToLastItem targets this last row.
        productsShipments.add(null);
        adapter.setItems(productsShipments);
        adapter.setCouponApplyListener((text, value) -> applyCoupon(text, value));
        adapter.setCouponCallback((text, value) -> refreshBag(text, value));

        adapter.setItemClickListener(presenter);
        adapter.setActionListener((text, view) -> showTooltipFor(text, view));
        adapter.setMessageListener(sku -> openProductDetail(sku));
        adapter.setQuantityListener((type, item, index) -> onBagAction(type, item, index));
        // The adapter is set again on each delivery, which rebinds every row with the listeners
        // above.
        this.itemsRecyclerView.setAdapter(adapter);

        addScrollListeners();

        // Confirming the alert deletes only the first pending custom item by setting its quantity
        // to "0".
        if (!presenter.getPendingItemsList().isEmpty()) {
            AppSession.getInstance().getCurrentActivity().showAlert(false, getString(R.string.aviso), getString(R.string.alert_delete_custom_products),
                    getString(R.string.alert_default_ok_text), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            presenter.updateBagQuantity(presenter.getPendingItemsList().get(0).getItemId(),"0",presenter.getPendingItemsList().get(0));
                        }

                    }
            );
        }
    }

    @Override
    public void showCarousel(CarouselContent carouselContent, CampaignResponses campaignResponses) {
        if (adapter != null) {
            adapter.setCartBinder((carousel, campaignLayout) -> bindCarousel(carouselContent, campaignResponses, carousel, campaignLayout));
        }
    }

    /**
     * Sends a bag-product event for every non-null line except the one passed in; null excludes
     * none. Lines titled "TUS PRODUCTOS" (case-insensitive) or without a sku reference are
     * skipped.
     */
    public void trackOtherItems(ProductsShipmentModel item) {
        if (adapter == null) { return; }

        List<ProductsShipmentModel> shipmentModelList =  adapter.getItems();
        if (shipmentModelList == null || shipmentModelList.isEmpty()) {
            return;
        }

        for (ProductsShipmentModel other : shipmentModelList) {
            if (other != null && !other.equals(item)) {
                String checkCardChezEcommerce = null;
                String couponCampaign = null;
                try {
                    checkCardChezEcommerce = other.getEcommerceData().getCheckCard();
                    if (bagDetails.getCouponDescription() != null){
                        couponCampaign = bagDetails.getCouponDescription();
                    }
                } catch (Exception e) { }

                if (!other.getSectionTitle().equalsIgnoreCase("TUS PRODUCTOS") && other.getSkuReference() != null) {
                    AnalyticsManager.getInstance().trackBagProduct(other, checkCardChezEcommerce, couponCampaign, AppSession.getInstance().getCustomerId());
                }
            }
        }
    }

    @Override
    public void setCheckoutEnabled(boolean enabled) {
        if (enabled) {
            updateResumeVisibility(true);
            itemsRecyclerView.setVisibility(View.VISIBLE);
            emptyStateLayout.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            keepBuyingButton.setVisibility(View.VISIBLE);

        } else {
            updateResumeVisibility(false);
            itemsRecyclerView.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            keepBuyingButton.setVisibility(View.VISIBLE);
            goToLoginButton.setVisibility(View.GONE);

            if (!AppSession.getInstance().isLoggedIn()) {
                goToLoginButton.setVisibility(View.VISIBLE);
                keepBuyingButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showCouponMessage(final String coupon, final Boolean showErrorMessage) {
        if (adapter != null) {
            adapter.setCouponBinder((text, message) -> {
                if (showErrorMessage) {
                    text.setVisibility(View.GONE);
                    message.setVisibility(View.VISIBLE);
                    ((TextView)message).setText(coupon);
                } else {
                    text.setVisibility(View.VISIBLE);
                    message.setVisibility(View.GONE);
                    ((TextView)text).setText(coupon);
                }
            });
        }
    }

    @Override
    public void hideCoupon() {
        if (adapter != null) {
            adapter.setGiftBinder((couponText, couponView) -> {
                couponText.setVisibility(View.GONE);
                couponView.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onBagSummary(OrderTotals orderTotals) {
        if (adapter != null) {
            adapter.setSummaryBinder((altBagItems, subTotal, saved, shipment, discount, grandTotal, wallet, walletLabel, walletImage) -> {
                bindSummary(orderTotals, altBagItems, subTotal, saved, shipment, discount, grandTotal, wallet, walletLabel, walletImage);
            });
        }
    }

    @Override
    public void updateWishlistItem(ProductsShipmentModel item) {
        scrollLoadEnabled = true;
        if (adapter != null) {
            int position = adapter.indexOfItem(item);
            adapter.notifyItemChanged(position, item);
        }
    }

    @Override
    public void showBagItems(List<ProductsShipmentModel> items) {
        scrollLoadEnabled = true;
        if (adapter != null) {
            for (ProductsShipmentModel item : items) {
                int position = adapter.indexOfItem(item);
                adapter.notifyItemChanged(position, item);
            }
        }
    }

    @Override
    public void setCouponButtonText(String text) {
        if (adapter != null) {
            adapter.setPromoBinder((applyBtn, cupon) -> {
                ((TextView)applyBtn).setText(text);
            });
        }
    }

    @Override
    public void bagAnimationUpdate() {
        if (interactionListener != null) {
            interactionListener.bagAnimationUpdate();
        }
    }

    @Override
    public void showCouponResult(ClaimCouponResultData data) {
        if (adapter != null) {
            adapter.setFooterBinder((text, message) -> {
                text.setVisibility(View.VISIBLE);
                if (data.getCouponDescription() != null && !TextUtils.isEmpty(data.getCouponDescription())) {
                    ((TextView)text).setText(data.getCouponDescription());
                    message.setVisibility(View.GONE);
                } else {
                    ((TextView)text).setText(R.string.cupon_vacio);
                }
            });
        }
    }

    @Override
    public void setCouponVisibility(int visibility) {
        if (adapter != null) {
            adapter.setMessageBinder((applyBtn, cupon) -> {
                applyBtn.setVisibility(visibility);
            });
        }
    }

    @Override
    public void showBagDetails(BagDetailsDto bagDetailsDto) {
        bagDetails = bagDetailsDto;
        presenter.onBagLoaded(bagDetailsDto);
        presenter.notifySummaryReady();
        // The express flag is static; it is cleared here so the all-items tracking runs once per
        // express activation.
        if (presenter.isExpressEnabled()) {
            BagPresenter.setExpressEnabled(false);
            trackOtherItems(null);
        }

        if (bagDetailsDto.getShoppingBagItems() != null && bagDetailsDto.getShoppingBagItems().size() > 0) {
            // The bag size is tracked only for a non-empty bag, with the count as a string and "0"
            // as the second value.
            AnalyticsManager.getInstance().trackBagSize(bagDetailsDto.getShoppingBagItems()!= null ? bagDetailsDto.getShoppingBagItems().size()+"":"0" , "0");
        }
    }

    /**
     * Scrolls to the final adapter row, which after showGiftGroups is the appended trailing row.
     */
    public void scrollToLastItem() {
        int totalItems = ((BagAdapter) itemsRecyclerView.getAdapter()).getItemCount();
        itemsRecyclerView.scrollToPosition(totalItems-1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restores this fragment's activity as the session's current activity after the login
        // screen returns.
        AppSession.getInstance().setCurrentActivity((BaseActivity2) getActivity());
        // Only RESULT_OK continues. A cancelled login leaves the flow stopped and
        // pendingCheckoutItem kept.
        if (requestCode == loginPayRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.continueCheckout();
            }
        } else if (requestCode == loginBuyNowRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                startCheckout(pendingCheckoutItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPayBottom:
                // The pay button stays unclickable for 500 ms on the main looper whatever the
                // outcome, which absorbs repeated taps.
                payButton.setClickable(false);
                AppSession.getInstance().setCheckoutOrigin("cart");
                if (AppSession.getInstance().isLoggedIn()) {
                    presenter.continueCheckout();
                } else {
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    i.putExtra("SCREEN_NAME", screenName);
                    i.putExtra(AppConstants.screenActionExtra, buyLabel);
                    startActivityForResult(i, loginPayRequestCode);
                }
                new Handler(Looper.getMainLooper()).postDelayed(() -> enablePayButton(), 500);
                break;
            case R.id.btnGoToLogin:
                // The login button's current label is passed to the presenter.
                presenter.goToPurchases(goToLoginButton.getText().toString());
                break;
            case R.id.btnKeepBuying:
                presenter.keepBuying();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and the adapter are created once per fragment instance, and the adapter
        // shares this presenter.
        presenter = new BagPresenter(this);
        adapter = new BagAdapter(presenter);
        onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showBottomNavigation(false);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shopping_bag, container, false);
            payButton = rootView.findViewById(R.id.btnPayBottom);
            payButton.setOnClickListener(this);
            keepBuyingButton = rootView.findViewById(R.id.btnKeepBuying);
            keepBuyingButton.setOnClickListener(this);
            emptyStateLayout = rootView.findViewById(R.id.llWithoutProducts);
            itemsRecyclerView = rootView.findViewById(R.id.items_products);
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            itemsRecyclerView.setHasFixedSize(false);
            itemsRecyclerView.setNestedScrollingEnabled(false);
            errorMessageLayout = rootView.findViewById(R.id.lnErrorMessage);
            errorMessageLayout.setVisibility(View.GONE);
            errorMessageView = rootView.findViewById(R.id.txtErrorMessage);
            goToLoginButton = rootView.findViewById(R.id.btnGoToLogin);
            goToLoginButton.setOnClickListener(this);

            resumeLayout = rootView.findViewById(R.id.resume_layout_shoppingbag);
            amountView = rootView.findViewById(R.id.text_shoppingbag_amount);
            // Marks the presenter as editing when the view is first built; any row action in
            // onBagAction clears it.
            presenter.setEditing(true);

            SharedPreferences sharedPreferences = AppSession.getInstance().getAppContext().getSharedPreferences("Site", android.content.Context.MODE_PRIVATE);
            SharedPreferences searchExperimentPrefs = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", android.content.Context.MODE_PRIVATE);
            SharedPreferences salesForcePrefs = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", android.content.Context.MODE_PRIVATE);

            String ecommerceSite = sharedPreferences.getString("DCC", "");
            String searchExperimentName = searchExperimentPrefs.getString("experimentId", "");
            String salesForceEngine = salesForcePrefs.getString("sfEngine", "");
            // The site name is the stored value with "Site" removed, for example "MainSite"
            // becomes "Main".
            String siteName = ecommerceSite != null && ecommerceSite != "" ? ecommerceSite.replace("Site", "") : ecommerceSite;

            Bundle params = new Bundle();
            params.putString(getString(R.string.name_open_view), "Cart");
            params.putString("action", "customOpenView");
            params.putString(getString(R.string.result_analytics), "");
            params.putString(getString(R.string.cat_analytics), "");
            params.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
            params.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
            params.putString("customOpenView", "1");
            params.putString("site", siteName);
            params.putString("experimentId", searchExperimentName);
            params.putString("sfEngine", salesForceEngine);
            LiverpoolAnalytics.publish(getString(R.string.customOpenView), params, ShoppingAppApplication.getInstance());
        }

        // The gift-wrap availability flag is static and is reset on every view creation, including
        // when the cached view is returned.
        BagPresenter.setGiftWrapAvailable(false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's subscription so pending work does not call back into a
        // destroyed fragment.
        if (presenter != null && presenter.getSubscription() != null) {
            presenter.getSubscription().dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        showSelectStore();
        AppSession.getInstance().getSessionData().remove("kindDelivery");
        updateHeader();
        AnalyticsManager.getInstance().trackBagScreen();
        startInAppMessage();
        // A new presenter is created only when none exists.
        if (presenter == null) {
            presenter = new BagPresenter(this);
        }
        presenter.setSummaryListener(this);
        presenter.requestWishlistSync();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    /**
     * The summary bar shows only when the flag is true and the bag has items. Its underlined total
     * scrolls to the last row when tapped.
     */
    public void updateResumeVisibility(boolean shouldShow) {
        if (bagDetails.getShoppingBagItems() != null && bagDetails.getShoppingBagItems().size() > 0 && shouldShow) {
            resumeLayout.setVisibility(View.VISIBLE);
            amountView.setText(PriceUtils.formatPrice(bagDetails.getShoppingBagSumary().getTotalPrice()));
            amountView.setPaintFlags(amountView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            amountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToLastItem();
                }
            });
        } else {
            resumeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces all rows and rebinds the whole list; unlike showGiftGroups, it appends no trailing
     * row.
     */
    public void replaceItems(List<ProductsShipmentModel> items) {
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }

    /**
     * Lets openProductDetail receive the loaded product once the presenter has fetched it.
     */
    public interface ProductDetailCallback {
        void onProductDetailLoaded(ProductDetailDto productDetailDto);
    }

    /**
     * Has the same parameters as onBagAction: action type, line item and row position.
     */
    public interface BagActionListener {
        void onAction(String type, ProductsShipmentModel item, int position);
    }
}
