/*
 * Presenter behind the shopping bag screen. It asks BagCache or AtgRepository for the bag,
 * receives the answers in the endpoint switches of onSuccessResponse and onErrorResponse, turns
 * bag products into ProductsShipmentModel rows and hands them to a BagView. Rows are built by
 * buildGiftItems, which sets the instance flags giftWrapFlag, giftTableFlag and giftMessageFlag
 * right before each toCartItem call that reads them. Quantity changes, queued removals, coupon
 * claims and wishlist moves keep their in-flight state in fields such as pendingItem,
 * quantityDelta, pendingAction and couponCode until the matching response arrives. Checkout starts
 * from a CheckProfile response, which sets canCheckout and grConvertible and may first run a stock
 * check, while delivery estimates use an RxJava observable and the recommendation carousel loads
 * on a plain background thread.
 */
package util.bag;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.checkprofile.CheckProfileDto;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.ClaimCouponResultData;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftMessageOptions;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.EddDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.EdderrorMessagesItem;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.ProductsItem;
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetItemsInWishlistsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.atgadapterclient.params.browse.ProductDetailsParams;
import mx.com.mitedor.atgadapterclient.params.browse.SkuListStockAvailabilityParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.UpdateBagParams;
import mx.com.mitedor.atgadapterclient.params.checkout.coupon.ClaimCouponParams;
import mx.com.mitedor.atgadapterclient.params.checkoutonepage.EddDetailParams;
import mx.com.mitedor.atgadapterclient.params.checkoutonepage.ItemDetailsItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ImageRequest;
import mx.com.mitedor.shoppingapp.common.ImageUrlBuilder;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.ApiSalesForceResponse;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.Attributes;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.CampaignResponses;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.ListPrice;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.ProductToShow;
import mx.com.mitedor.shoppingapp.home.model.campaingSalesForceResponse.Skus;
import mx.com.mitedor.shoppingapp.utils.AppUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

import util.airtime2.CardAction;
import util.bag2.BagAdapter;
import util.bag2.ProductsShipmentModel;
import util.bag2.StringPair;
import util.shoppingbag.ShoppingBagFragment;
import util.base2.BaseController;
import util.config.FirebaseManager;
import util.sizes.ClothingSizeEntry;
import util.giftwrap.ui.GiftWrappingFragment;
import util.loader.LoaderHelper;
import util.logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.CartTracker;
import util.navigation2.ChannelChecker;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import util.ordersummary.OrderTotals;
import util.ordersummary.ValueListParcel;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;

/**
 * Besides presenting the bag, this class is the BagAdapter click listener: a row click opens the
 * gift wrapping screen. The constructor takes a ShoppingBagFragment and stores it both as mainView
 * and as the BagView, so the assignment compiles only because that fragment implements BagView.
 */
public class BagPresenter extends BaseController implements BagAdapter.OnItemClickListener {
    /**
     * Static, so the value passed to setExpressEnabled is shared by every BagPresenter instance
     * and is still there when a new presenter is created for the screen.
     */
    private static boolean expressEnabled = false;

    public static void setExpressEnabled(boolean expressEnabled) {
        BagPresenter.expressEnabled = expressEnabled;
    }

    public boolean isExpressEnabled() {
        return expressEnabled;
    }

    /**
     * Sent as the isStep3 parameter of every bag update in updateBagQuantity; no code in this
     * class assigns it any other value.
     */
    private static String step3Flag = "false";

    public static void setGiftWrapAvailable(boolean giftWrapAvailable) {
        BagPresenter.giftWrapAvailable = giftWrapAvailable;
    }

    /**
     * Static like expressEnabled, so setGiftWrapAvailable affects all presenter instances at once.
     */
    private static boolean giftWrapAvailable = false;
    /**
     * Bag stored by onBagLoaded. startCheckout, toCartItem, updateBagQuantity and the CheckProfile
     * branch use it directly, so a bag must have been loaded before any of them runs; trackBagPage
     * and loadWishlistStatus check it for null first.
     */
    private BagDetailsDto bagDetails = null;
    /**
     * Groups of the last non-empty bag. onBagLoaded does not clear it when a later bag is empty,
     * and updateBagQuantity falls back to bagDetails when it is still null.
     */
    private List<BagItem> bagItems = null;
    /**
     * Row-building flags read by toCartItem. buildGiftItems resets all three and sets them again
     * for each row, so their values only have meaning while a buildGiftItems pass is running.
     */
    private boolean giftWrapFlag = true;
    private boolean giftTableFlag = false;
    /**
     * Set by buildGiftItems when any ordinary group holds a product whose type is not "Digital";
     * applyCoupon and the checkout decision in the CheckProfile branch read it.
     */
    private boolean hasNonDigital = false;
    private boolean giftMessageFlag = false;
    /**
     * Client used only for the HEAD requests that probe candidate image URLs in toCartItem.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    /**
     * Boxed flags set from outside through setDigital and setOnlyDigital; both are copied into the
     * checkout bundle, isDigital also allows a coupon claim and onlyDigital takes part in the
     * canCheckout decision.
     */
    Boolean isDigital = false;
    Boolean onlyDigital = false;
    BagView view = null;
    private boolean wishlistActive = false;
    private boolean editing = false;
    private boolean couponPending = false;
    /**
     * Last code given to applyCoupon; the ClaimCoupon response handlers compare it with the
     * built-in promotional code to decide whether to show an alert.
     */
    private String couponCode;
    /**
     * Holds "REMOVE_ITEM" while a quantity-zero update is in flight; the UpdateProductShoppingBag
     * success branch resets it to an empty string.
     */
    private String pendingAction = "";
    /**
     * Wishlist name kept between addToWishlist and its response, used in the success notification
     * and the move-to-wishlist tracking.
     */
    private String pendingWishlistText;
    /**
     * EDD subscription created by loadEddAndSubscribe and exposed through getSubscription so the
     * owner can dispose it.
     */
    private Disposable subscription;
    /**
     * Assigned only in toItemDetailsList and only ever to true, so once a Big Ticket product has
     * been seen every later EDD request from this presenter adds the nearby store data.
     */
    private boolean hasBigTicket;
    /**
     * canCheckout and grConvertible are computed in the CheckProfile success branch and read later
     * by continueCheckout, which may run after an asynchronous stock check.
     */
    private boolean canCheckout;
    private boolean grConvertible;
    ShoppingBagFragment mainView;
    /**
     * Rows waiting for wishlist marks; loadWishlistStatus fills in the marks from the server
     * answer, hands the rows to mainView and then sets this back to null.
     */
    private List<ProductsShipmentModel> productList;
    /**
     * Alert texts read from remote configuration in the constructor; zeroCouponMessage is read
     * again in applyCoupon when it was empty at construction.
     */
    private String zeroCouponMessage;
    private String couponErrorMessage;
    private String couponSuccessMessage;
    private BagSummaryListener summaryListener;
    /**
     * One OrderTotals reused for the whole screen: onBagLoaded and the coupon response refill it
     * with fillFromBag, and notifySummaryReady and mainView.onBagSummary hand out this same
     * instance.
     */
    private OrderTotals bagSummary = null;
    /**
     * Number of groups in the last loaded bag; onBagLoaded sets it to 0 first, so an empty or
     * missing list leaves it at 0.
     */
    private int bagItemCount = 0;
    /**
     * Units added by the last quantity raise. A positive value makes the next successful update
     * open checkout; both update response branches reset it to 0.
     */
    private int quantityDelta;
    /**
     * Row of the request in flight. updateBagQuantity and addToWishlist both write it, and both
     * response paths set it back to null, so overlapping requests of the two kinds share one slot.
     */
    private ProductsShipmentModel pendingItem;
    /**
     * Queue of rows to delete one request at a time; the head is the removal currently in flight
     * and removeFirstPending advances it.
     */
    private ArrayList<ProductsShipmentModel> pendingRemovals;

    public BagPresenter(ShoppingBagFragment mainView) {
        this.mainView = mainView;
        view = mainView;
        bagSummary = new OrderTotals();
        // The three coupon texts are read once here; a configuration value that arrives later is
        // picked up only for zeroCouponMessage, in applyCoupon.
        zeroCouponMessage = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageErrorZero);
        couponErrorMessage = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageError);
        couponSuccessMessage = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageSuccess);
        pendingRemovals = new ArrayList<>();
    }

    public boolean isGiftWrapAvailable() {
        return giftWrapAvailable;
    }

    /**
     * Receives the shared bagSummary when notifySummaryReady is called.
     */
    public interface BagSummaryListener {
        void onBagSummary(OrderTotals summary);
    }

    private void startCheckout(boolean isCheckoutEnabled, boolean grEligible) {
        // Packs the bag for the checkout screen and hands it to ChannelChecker, which chooses the
        // flow from the remote config and isCheckoutEnabled. Needs bagDetails and bagItems to be
        // loaded.
        Bundle result = new Bundle();
        // A null or empty order id is sent as an empty string rather than left out of the bundle.
        result.putString("order_id",
                !TextUtils.isEmpty(bagDetails.getOrderID()) ? bagDetails.getOrderID() : "");
        result.putBoolean("isDigital", isDigital);
        result.putBoolean("onlyDigital", onlyDigital);
        result.putBoolean("isGRconvertible", grEligible);
        // The items are copied into a new ArrayList because putParcelableArrayList accepts an
        // ArrayList, while bagItems is only declared as a List.
        ArrayList<BagItem> itemsCart = new ArrayList<>();
        for (BagItem item : bagItems) {
            itemsCart.add(item);
        }
        result.putParcelableArrayList("arrayItems", itemsCart);
        new ChannelChecker().openCheckout(AppSession.getInstance().getRemoteConfig(), isCheckoutEnabled, result);
    }

    // Applies the EDD response to each ProductsShipmentModel
    private void applyEddDetails(AtgAdapterDto eddDetails, List<ProductsShipmentModel> list) {
        // Only a status code of 0 is mapped; with any other status the rows are still handed to
        // the view, just without new delivery data.
        if (eddDetails.getStatus().getStatusCode() == 0) {
            EddDetailsDto eddDetailItem = (EddDetailsDto) eddDetails;
            Iterator<ProductsShipmentModel> iteratorProductsShipmentModel = list.iterator();
            while (iteratorProductsShipmentModel.hasNext()) {
                ProductsShipmentModel item = iteratorProductsShipmentModel.next();
                // Every row is compared with every product of the response. A row matches when its
                // product id or its catalog reference id equals the response product id; when
                // several response products match, the last one wins.
                Iterator<ProductsItem> iterator = eddDetailItem.getEddDetails().getProducts()
                        .iterator();
                while (iterator.hasNext()) {
                    ProductsItem pItem = iterator.next();
                    if (item.getProductId().equals(pItem.getProductId())
                            || item.getCatalogRefId().equals(pItem.getProductId())) {
                        // With no date in the response, the error messages are searched for the
                        // same SKU. A message becomes the date text unless it is null or equals
                        // the not-available resource text, in which case the order_no_show_fee
                        // remote string is used. With no matching message the date stays empty.
                        if (pItem.getEstimatedDeliveryDate().isEmpty()) {
                            // take the date from the matching error message, if any
                            Iterator<EdderrorMessagesItem> iterator1 = eddDetailItem.getEddDetails()
                                    .getEdderrorMessages().iterator();

                            while (iterator1.hasNext()) {
                                EdderrorMessagesItem errItem = iterator1.next();
                                if (item.getProductId().equals(errItem.getSku())
                                        || item.getCatalogRefId().equals(errItem.getSku())) {

                                    if (errItem.getMessage() != null
                                            && !errItem.getMessage().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.error_edd_itemInfoNotAvailMessage))) {
                                        pItem.setEstimatedDeliveryDate(errItem.getMessage());
                                    } else {
                                        pItem.setEstimatedDeliveryDate(
                                                AppSession.getInstance().getRemoteConfig().getString(R.string.order_no_show_fee));
                                    }
                                }
                            }
                        }

                        // The row is marked as having an estimate and gets the response item even
                        // when its date is still empty; the response item is changed in place, so
                        // the row sees the filled-in date.
                        item.setExistsEdd(true);
                        item.setProductsItem(pItem);
                    }
                }

            }
        }
        // Runs for every response, including error DTOs delivered through buildEddCallback, so the
        // list always appears.
        view.showBagItems(list);
    }

    private void syncStoreProducts(BagDetailsDto bagModel) {
        // Trims the session's locally stored products down to those still present in the bag
        // returned by the server.
        ArrayList<CustomProductObj> localProducts = AppSession.getInstance().getCustomProducts();
        ArrayList<CustomProductObj> matchedProducts = new ArrayList<>();

        if (localProducts != null && localProducts.size() > 0 && bagModel.getShoppingBagItems().size() > 0) {
            for (BagItem bagItem : bagModel.getShoppingBagItems()) {
                for (BagProduct bagProduct : bagItem.getProducts()) {
                    for (CustomProductObj localProduct : localProducts) {
                        // The product id is tried first and the catalog reference id only when the
                        // product id does not match; a stored product that matches several bag
                        // products is added once per match.
                        if (!bagProduct.getProductId().isEmpty() && bagProduct.getProductId().equals(localProduct.getSku())) {
                            matchedProducts.add(localProduct);
                        } else if (!bagProduct.getCatalogRefId().isEmpty() && bagProduct.getCatalogRefId().equals(localProduct.getSku())) {
                            matchedProducts.add(localProduct);
                        }
                    }
                }
            }
        }

        // An empty bag, an empty store or no match at all clears the stored products.
        if (matchedProducts.size() > 0) {
            AppSession.getInstance().setCustomProducts(matchedProducts);
        } else {
            AppSession.getInstance().clearCustomProducts();
        }
    }

    /**
     * Called after a removal succeeds and the queue is non-empty; remove(0) would throw on an
     * empty list. The next head is sent with quantity "0". Example: with [A, B, C], A's success
     * drops A and sends B, B's success drops B and sends C, and C's success empties the queue and
     * stops.
     */
    private void removeFirstPending() {
        pendingRemovals.remove(0);
        if (!pendingRemovals.isEmpty()) {
            updateBagQuantity(getPendingItemsList().get(0).getCommerceItemId(), "0", pendingRemovals.get(0));
        }
    }

    /**
     * Both callbacks emit the DTO and complete, so a server error never reaches the subscriber's
     * error handler; onEddLoaded receives error DTOs too, and applyEddDetails filters them by
     * status code.
     */
    @NonNull
    private AtgAdapterClient.ResponseListener buildEddCallback(ObservableEmitter<AtgAdapterDto> emitter) {
        return new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto errMsg) {
                emitter.onNext(errMsg);
                emitter.onComplete();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto msg) {
                emitter.onNext(msg);
                emitter.onComplete();
            }
        };
    }

    /**
     * Converts one row into an EDD request item, reading the raw seller data that toCartItem put
     * on the row's parent item.
     */
    private ItemDetailsItem toItemDetails(ProductsShipmentModel selectedProduct) {
        ItemDetailsItem currentItem = new ItemDetailsItem();
        currentItem.setSkuId(selectedProduct.getProductId());
        // A non-empty catalog reference id replaces the product id set on the line above.
        if (selectedProduct.getCatalogRefId() != null && !selectedProduct.getCatalogRefId().isEmpty()) {
            currentItem.setSkuId(selectedProduct.getCatalogRefId());
        }

        ProductsShipmentModel parent = selectedProduct.getParentItem();
        String ribbonCode = null;
        if (parent != null) {
            String offerId = !StringUtils.isEmpty(selectedProduct.getParentItem().getOfferId()) ? selectedProduct.getParentItem().getOfferId() : null;
            // An empty value becomes null, and the "SKU:" prefix is removed: "SKU:12345" becomes
            // "12345".
            String sellerSkuId = !StringUtils.isEmpty(selectedProduct.getParentItem().getSellerSkuId()) ? selectedProduct.getParentItem().getSellerSkuId().replace("SKU:", "") : null;
            currentItem.setOfferId(offerId);
            currentItem.setSellerSapSkuId(sellerSkuId);
            // An item counts as a marketplace item only when its parent has a non-null, non-empty
            // seller id.
            currentItem.setMarketPlaceItem(selectedProduct.getParentItem().getSellerId() != null && !selectedProduct.getParentItem().getSellerId().isEmpty());
        }

        // Marketplace items send the row's ribbon code as lead time; for all others ribbonCode is
        // still null, so null is sent.
        currentItem.setLeadTimeToShip(currentItem.isMarketPlaceItem() ? selectedProduct.getRibbonCode() : ribbonCode);

        // giftWrapType holds the bag product's type, which toCartItem copied from getProductType.
        currentItem.setProductType(selectedProduct.getGiftWrapType());
        currentItem.setQuantity(selectedProduct.getQuantity());
        return currentItem;
    }

    @NonNull
    private EddDetailParams buildEddParams(ArrayList<ItemDetailsItem> items) {
        // Store ids and zip codes come from the StoreSelection singleton at the moment of the
        // call, so a store change after this point is not reflected in the request.
        EddDetailParams eddParams = new EddDetailParams();
        eddParams.setFavoriteStoreId(StoreSelection.getInstance().favoriteStoreId);
        // The abandoned-cart state is sent as the string "true" or "false", not as a boolean.
        eddParams.setIsTimedOut(AppSession.getInstance().isCartAbandonedValid() ? "true" : "false");
        eddParams.setFavStoreZipCode(StoreSelection.getInstance().favStoreZipCode);
        eddParams.setItemDetails(items);
        return eddParams;
    }

    private ArrayList<ItemDetailsItem> toItemDetailsList(List<ProductsShipmentModel> productsList) {
        // Besides converting rows, this sets hasBigTicket when any row has the "Big Ticket" type,
        // and loadEddAndSubscribe depends on that side effect happening before it reads the field.
        ArrayList<ItemDetailsItem> items = new ArrayList<>(0);
        for (ProductsShipmentModel selectedProduct : productsList) {
            items.add(toItemDetails(selectedProduct));
            if (selectedProduct.getGiftWrapType() != null && "Big Ticket".equals(selectedProduct.getGiftWrapType())) {
                this.hasBigTicket = true;
            }
        }
        return items;
    }

    public void continueCheckout() {
        // Both branches start checkout with the values from the last CheckProfile answer; only
        // when checkout is disabled is the loading dialog hidden first.
        if (ChannelChecker.isCheckoutEnabled()) {
            startCheckout(canCheckout, grConvertible);
        } else {
            ScreenManager.getInstance().hideLoading();
            startCheckout(canCheckout, grConvertible);
        }
    }

    /**
     * Runs on the thread started by loadCampaigns. It turns a campaign response into a carousel of
     * RecommendedItem; a null or incomplete response makes the view show no carousel.
     */
    private void handleCampaign(CampaignResponses campaignResponses) {
        if (campaignResponses != null && campaignResponses.getPayload() != null && campaignResponses.getPayload().getProducts() != null) {
            String carouselName = (campaignResponses.getPayload().getCarrusel() != null && !TextUtils.isEmpty(campaignResponses.getPayload().getCarrusel().getLabel())) ? campaignResponses.getPayload().getCarrusel().getLabel() : "";
            // Without a configured maximum the carousel is limited to 12 products.
            int maxNumberProductsToShow = (campaignResponses.getPayload().getMaximumNumberOfProducts() != null) ? campaignResponses.getPayload().getMaximumNumberOfProducts().intValue() : 12;
            String experienceId = !TextUtils.isEmpty(campaignResponses.getExperienceId()) ? campaignResponses.getExperienceId() : "";
            String apiId = (campaignResponses.getPayload() != null && campaignResponses.getPayload().getCarrusel() != null && !TextUtils.isEmpty(campaignResponses.getPayload().getCarrusel().getId())) ? campaignResponses.getPayload().getCarrusel().getId() : "";

            List<RecommendedItem> recommendations = new ArrayList<>();
            // Products lacking attributes or a SKU map are skipped, so the carousel may hold fewer
            // entries than the payload.
            for (ProductToShow productItem : campaignResponses.getPayload().getProducts()) {
                if (productItem.getAttributes() != null && productItem.getSkus() != null) {
                    Attributes attributes = productItem.getAttributes();

                    String category = (productItem.getCategories() != null && productItem.getCategories().size() > 0) ? productItem.getCategories().get(0) : "";
                    String brand = (productItem.getDimensions() != null && productItem.getDimensions().getBrand() != null && productItem.getDimensions().getBrand().size() > 0) ? productItem.getDimensions().getBrand().get(0) : "";
                    // Hyphens in names become spaces: "silla-de-comedor" shows as "silla de
                    // comedor".
                    String productName = (attributes.getName() != null && !TextUtils.isEmpty(attributes.getName().getValue())) ? attributes.getName().getValue().replace("-", " ") : "";
                    String imageUrl = (attributes.getImageUrl() != null && !TextUtils.isEmpty(attributes.getImageUrl().getValue())) ? attributes.getImageUrl().getValue() : "";

                    String productUrl;
                    if (attributes.getUrl() != null && !TextUtils.isEmpty(attributes.getUrl().getValue())) {
                        productUrl = attributes.getUrl().getValue();
                    } else {
                        productUrl = "";
                    }

                    // The product id is taken from the last URL segment, else from the product's
                    // own id, else left empty; the SKU id below follows the same order.
                    String productId = !TextUtils.isEmpty(productUrl) ? CommonUtils.getUriLastSegment(productUrl)
                            : !TextUtils.isEmpty(productItem.getId()) ? productItem.getId() : "";

                    String skuId;
                    if (!TextUtils.isEmpty(productUrl)) {
                        skuId = CommonUtils.getSkuIdFromUrl(productUrl);
                    } else if (!TextUtils.isEmpty(productItem.getId())) {
                        skuId = productItem.getId();
                    } else {
                        skuId = "";
                    }

                    // Without a URL, the product id is replaced by the first key of the SKU map,
                    // in whatever order that map iterates.
                    if (TextUtils.isEmpty(productUrl)) {
                        Map<String, Skus> skusMap = productItem.getSkus();
                        if (skusMap != null && skusMap.size() > 0) {
                            Iterator<Map.Entry<String, Skus>> skuIterator = skusMap.entrySet().iterator();
                            if (skuIterator.hasNext()) {
                                productId = skuIterator.next().getKey();
                            }
                        }
                    }

                    ListPrice listPrice = attributes.getListPrice();
                    double price = 0.0;
                    // Missing prices default to 0.0.
                    Double netWorth = (listPrice != null && attributes.getListPrice().getValue() != null) ? attributes.getListPrice().getValue().doubleValue() : 0.0;
                    if (attributes.getPrice() != null && attributes.getPrice().getValue() != null) {
                        price = attributes.getPrice().getValue();
                    }
                    Double sellingPrice = price;

                    RecommendedItem item = new RecommendedItem();
                    item.setDisplayName(productName);
                    item.setProductId(productId);
                    // A default SKU is set only when it differs from the product id, ignoring
                    // case.
                    if (!productId.equalsIgnoreCase(skuId)) {
                        item.setDefaultSkuId(skuId);
                    }
                    // The item's list price receives the price attribute and its promo price
                    // receives the list price attribute.
                    item.setListPrice(sellingPrice);
                    item.setPromoPrice(netWorth);
                    item.setLargeImage(imageUrl);
                    item.setSalesForceCampaign("");
                    item.setCategory(category);
                    item.setBrand(brand);
                    item.setSalesForceExperienceId(experienceId);
                    item.setSalesForceApiId(apiId);
                    recommendations.add(item);
                }
            }

            final CarouselContent carousel = new CarouselContent();
            carousel.setMaximumNumRecords(maxNumberProductsToShow);
            carousel.setMinNumRecords(0);
            carousel.setMoreLinkCategory("");
            carousel.setMoreLinkStaticTextField("");
            carousel.setName(carouselName);
            carousel.setShowPrices(Boolean.FALSE);
            carousel.setRecommendedItems(recommendations);
            LoaderHelper.hideLoader();
            // The impression is sent from the background thread before the view update is posted.
            AtgRepository.getInstance().sendCampaignImpression(campaignResponses);
            // The view is touched only inside runOnUiThread on the object returned by
            // getRemoteConfig, because this method runs off the main thread.
            AppSession.getInstance().getRemoteConfig().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoaderHelper.hideLoader();
                    view.showCarousel(carousel, campaignResponses);
                }
            });
        } else {
            AppSession.getInstance().getRemoteConfig().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoaderHelper.hideLoader();
                    // Two nulls tell the view that no campaign is available.
                    view.showCarousel(null, null);
                }
            });
        }
    }

    /**
     * Runs inside Observable.create on the io scheduler; the answer arrives through the emitter in
     * buildEddCallback.
     */
    private void fetchEdd(ArrayList itemsList, boolean hasBigTicket, ObservableEmitter<AtgAdapterDto> emitter) throws Exception {
        EddDetailParams eddDetailParams = buildEddParams(itemsList);
        // Big Ticket items also send the nearby store and zip code read from StoreSelection.
        if (hasBigTicket) {
            eddDetailParams.setNearByStoreId(StoreSelection.getInstance().nearByStoreId);
            eddDetailParams.setNearByZipCode(StoreSelection.getInstance().nearByZipCode);
        }

        AtgRepository.getInstance().requestEdd(buildEddCallback(emitter), eddDetailParams);
    }

    /**
     * Runs on the main thread because loadEddAndSubscribe observes on it.
     */
    private void onEddLoaded(List productsList, AtgAdapterDto eddDetails) throws Exception {
        applyEddDetails(eddDetails, productsList);
    }

    public void setEditing(boolean b) {
        editing = b;
    }

    public void sendCampaignClick(RecommendedItem recommendedItem, CampaignResponses responseIn) {
        // The click is reported from a new thread to keep network work off the caller; with a null
        // response nothing is sent, and exceptions are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (responseIn != null) {
                        AtgRepository.getInstance().sendCampaignClick(responseIn, recommendedItem.getProductId(), recommendedItem.getSalesForceApiId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setDigital(Boolean isDigital) {
        this.isDigital = isDigital;
    }

    public void setProductList(List<ProductsShipmentModel> items) {
        productList = items;
    }

    public void applyCoupon(String couponCode) {
        // The code is stored before the request so the response handlers can compare it with the
        // built-in promotional code.
        this.couponCode = couponCode;
        // A claim is sent only when the bag holds a non-digital product or isDigital is set;
        // otherwise the zero-coupon alert is shown and no request is made.
        if (hasNonDigital || isDigital) {
            ClaimCouponParams claimCouponParams = new ClaimCouponParams();
            claimCouponParams.setCouponCode(couponCode);
            AtgRepository.getInstance().claimCoupon(this, claimCouponParams);
        } else {
            if (TextUtils.isEmpty(zeroCouponMessage)) {
                zeroCouponMessage = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.couponMessageErrorZero);
            }

            // The button listener is empty; the dialog only informs.
            AppSession.getInstance().getRemoteConfig().showAlert(true, "", zeroCouponMessage, CommonUtils.getStringSafe(R.string.alert_default_ok_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    public void setSummaryListener(BagSummaryListener summaryListener) {
        this.summaryListener = summaryListener;
    }

    public void onBagLoaded(BagDetailsDto bagDetails) {
        // Reset first, so a bag without items leaves the count at 0.
        bagItemCount = 0;
        this.bagDetails = bagDetails;
        // getCouponDescription is called before the null check below, so a null bag fails here.
        if (bagDetails.getCouponDescription() != null) {
            view.showCouponMessage(this.bagDetails.getCouponDescription(), false);
        } else {
            view.hideCoupon();
        }
        if (this.bagDetails != null) {
            bagSummary.fillFromBag(this.bagDetails.getShoppingBagSumary());
            // The raw summary is also placed in the session parameters under "bagSummary".
            AppSession.getInstance().getSessionParams().put("bagSummary", this.bagDetails.getShoppingBagSumary());
            // The bonus text is cleaned before parsing: "$1,250.50" becomes "1250.50" and then
            // 1250.5; an empty value or the literal "null" becomes "0". Other characters make
            // Double.valueOf throw.
            bagSummary.setMedBonusAmount(PriceUtils.formatPrice(Double.valueOf(!TextUtils.isEmpty(this.bagDetails.getTotalMedBonusAmount()) && !this.bagDetails.getTotalMedBonusAmount().equalsIgnoreCase("null") ? this.bagDetails.getTotalMedBonusAmount().replace("$", "").replace(",", "") : "0")));
            // The promotional coupon row is visible only when its remote flag is on, the user is
            // not logged in and the bag has items. A positive coupon saving marks the code as
            // applied, which switches the button text.
            if (FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.PocketMenos5CouponEnabled) && !AppSession.getInstance().isUserLoggedIn()) {
                if (this.bagDetails.getShoppingBagItems() != null && !this.bagDetails.getShoppingBagItems().isEmpty()) {
                    view.setCouponVisibility(View.VISIBLE);
                    if (this.bagDetails.getShoppingBagSumary().getCouponSavePrice() != null && this.bagDetails.getShoppingBagSumary().getCouponSavePrice() > 0.0) {
                        AppSession.markPocketMenos5Applied();
                    }
                    view.setCouponButtonText(CommonUtils.getStringSafe(!AppSession.isPocketMenos5Applied() ? R.string.aplicar : R.string.applied));
                } else {
                    view.setCouponVisibility(View.GONE);
                }
            } else {
                view.setCouponVisibility(View.GONE);
            }
            // Only a non-empty bag updates bagItems, enables checkout, rebuilds the rows and sends
            // the checkout analytics event.
            if (this.bagDetails.getShoppingBagItems() != null && this.bagDetails.getShoppingBagItems().size() > 0) {
                bagItemCount = this.bagDetails.getShoppingBagItems().size();
                bagItems = this.bagDetails.getShoppingBagItems();
                view.setCheckoutEnabled(true);
                buildGiftItems(bagItems);
                Tracker mTracker = AnalyticsManager.getInstance().getTracker();
                ProductAction productAction = new ProductAction("checkout").setProductActionList(AnalyticsManager.CHECKOUT_STEP);
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setProductAction(productAction).setCategory(AnalyticsManager.CHECKOUT_OPTION).setAction(AnalyticsManager.CHECKOUT_OPTION_VALUE);
                // Null groups are skipped; each product is added with empty strings for missing
                // id, name, category and variant, and an empty brand.
                for (BagItem bagitem : this.bagDetails.getShoppingBagItems()) {
                    if (bagitem != null) {
                        for (BagProduct bagProd : bagitem.getProducts()) {
                            builder.addProduct(new Product()
                                    .setId(((!TextUtils.isEmpty(bagProd.getProductId())) ? bagProd.getProductId() : ""))
                                    .setName((!TextUtils.isEmpty(bagProd.getBasicInformation().getItemDisplayName()) ? bagProd.getBasicInformation().getItemDisplayName() : ""))
                                    .setCategory(((!TextUtils.isEmpty(bagProd.getProductType())) ? bagProd.getProductType() : ""))
                                    .setBrand("")
                                    .setPrice(bagProd.getBasicInformation().getTotalPriceWithDiscount())
                                    .setQuantity(bagProd.getBasicInformation().getQuantity())
                                    .setVariant((!TextUtils.isEmpty(bagProd.getSku())) ? bagProd.getSku() : ""));
                        }
                    }
                }
                mTracker.send(builder.build());
            } else {
                // With an empty bag checkout is disabled, while bagItems keeps the groups of the
                // previous non-empty bag.
                view.setCheckoutEnabled(false);
            }
        }

        // The carousel reloads after every bag load, empty or not.
        loadCampaigns();
    }

    public void setOnlyDigital(Boolean isOnlyDigital) {
        this.onlyDigital = isOnlyDigital;
    }

    public void requestBagInfo(String owner) {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        // The loading dialog stays until the bag response hides it.
        BagCache.getInstance().fetchBagById(owner, this);
    }

    /**
     * Maps one bag product to a display row plus a parent item holding the same data without
     * labels. It reads bagDetails and the flags giftWrapFlag, giftTableFlag and giftMessageFlag,
     * so it must run inside buildGiftItems after a bag has been stored.
     */
    public ProductsShipmentModel toCartItem(BagProduct bagItem, GiftMessageOptions options, String group, String eventId, String cards, HashMap<String, ValueListParcel> eventMap) {
        ProductsShipmentModel item = new ProductsShipmentModel();
        // available carries the wishlist state (loadWishlistStatus later overwrites it), while
        // selectable carries the product's availability.
        item.setAvailable(bagItem.isItemInWishlist());
        item.setSelectable(bagItem.getAvailable());
        item.setCommerceItemId(bagItem.getCommerceItemId());
        item.setCategoryId(((!TextUtils.isEmpty(bagItem.getCategoryId()) ? bagItem.getCategoryId() : "")));
        item.setGiftWrapType((bagItem.getProductType()));
        item.setWeight(bagItem.getBasicInformation().getAverageRating());
        item.setHeader(false);
        item.setGiftTable(false);
        item.setOptionsMap(eventMap);
        item.setGiftOptionsLabel(cards);
        item.setDetail(bagItem.getBasicInformation().getInventoryLegendMessage());
        item.setProductsItem(bagItem.getDetailEdd());
        item.toString();
        String itemDisplayName = bagItem.getBasicInformation().getItemDisplayName();
        // The name is lowercased and then every word capitalized: "MESA DE CENTRO" becomes "Mesa
        // De Centro".
        String title = WordUtils.capitalize(itemDisplayName.toLowerCase());
        // The parent item receives seller data, SKU, variants and price without label prefixes;
        // toItemDetails and checkStock read it from there.
        item.setParentItem(new ProductsShipmentModel());
        String gwDescription = (bagItem.getBasicInformation().getProductDisplayName() != null) ? bagItem.getBasicInformation().getProductDisplayName() : bagItem.getBasicInformation().getItemDisplayName();
        // The product display name is preferred over the item name and only its first letter is
        // capitalized: "MESA ROBLE" becomes "Mesa roble".
        gwDescription = (gwDescription != null) ? StringUtils.capitalize(gwDescription.toLowerCase()) : "";
        item.setCategoryGroup(gwDescription);
        // Any exception ends this block silently. For example a null seller SKU id makes trim
        // throw, leaving sellerSkuId unset while the fields set earlier in the block stay.
        try {
            if (bagItem.getBasicInformation() != null) {
                item.setRibbonCodeValue(bagItem.getBasicInformation().getLeadTimeToShip());
                item.getParentItem().setSellerId(bagItem.getBasicInformation().getSellerId() != null ? bagItem.getBasicInformation().getSellerId() : "");
                item.getParentItem().setOfferId(bagItem.getBasicInformation().getOfferId() != null ? bagItem.getBasicInformation().getOfferId() : "");
                item.getParentItem().setSellerOperatorId(bagItem.getBasicInformation().getSellerOperatorId() != null ? bagItem.getBasicInformation().getSellerOperatorId() : "");
                item.getParentItem().setSellerName(bagItem.getBasicInformation().getSellerName() != null ? bagItem.getBasicInformation().getSellerName() : "");
                item.getParentItem().setSellerSkuId(bagItem.getBasicInformation().getSellerSkuId() != null ? bagItem.getBasicInformation().getSellerSkuId() : "");
                item.setHeaderImage(bagItem.getBasicInformation().isLastPieces());
            }

            String cardMsg = (bagItem.getBasicInformation() != null) ? bagItem.getBasicInformation().getMarketplaceMessage() : null;
            // The flag records whether a marketplace message exists; the message itself goes to
            // cardMessageValue.
            item.setExistsGiftWrap(cardMsg != null);
            item.setCardMessageValue(cardMsg);
            // The row shows the SKU label plus the trimmed id, while the parent gets the trimmed
            // id alone.
            item.setSellerSkuId(CommonUtils.getStringSafe(R.string.sku) + bagItem.getBasicInformation().getSellerSkuId().trim());
            item.getParentItem().setSellerSkuId(bagItem.getBasicInformation().getSellerSkuId().trim());
        } catch (Exception e) {

        }
        item.setProductId(bagItem.getProductId());
        item.setTitle(title);

        // A non-null event id marks both the row and its parent as belonging to a registry event.
        if (eventId != null) {
            item.setEventNumberSuffixValue(eventId);
            item.setExistsGiftRegistry2(true);
            item.getParentItem().setEventNumberSuffixValue(eventId);
            item.getParentItem().setExistsGiftRegistry2(true);
        }
        // A variant counts only when it is non-null, non-empty and not "NA" ignoring case. The row
        // gets the label resource plus the capitalized value, the parent only the capitalized
        // value; otherwise both get empty strings and false flags, so each of the five variants is
        // always defined.
        if (bagItem.getSelectedVariants().getColor() != null && !bagItem.getSelectedVariants().getColor().equalsIgnoreCase("") && !bagItem.getSelectedVariants().getColor().equalsIgnoreCase("NA")) {
            item.setColor(CommonUtils.getStringSafe(R.string.color_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getColor().trim()));
            item.setExistsColor(true);
            item.getParentItem().setColor(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getColor().trim()));
            item.getParentItem().setExistsColor(true);
        } else {
            item.setColor("");
            item.setExistsColor(false);
            item.getParentItem().setColor("");
            item.getParentItem().setExistsColor(false);
        }

        if (bagItem.getSelectedVariants().getDimension() != null && !bagItem.getSelectedVariants().getDimension().equalsIgnoreCase("") && !bagItem.getSelectedVariants().getDimension().equalsIgnoreCase("NA")) {
            item.setDimension(CommonUtils.getStringSafe(R.string.dimension_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getDimension().trim()));
            item.setExistsDimension(true);
            item.getParentItem().setDimension(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getDimension().trim()));
            item.getParentItem().setExistsDimension(true);
        } else {
            item.setDimension("");
            item.setExistsDimension(false);
            item.getParentItem().setDimension("");
            item.getParentItem().setExistsDimension(false);
        }

        if (bagItem.getSelectedVariants().getSize() != null && !bagItem.getSelectedVariants().getSize().equalsIgnoreCase("") && !bagItem.getSelectedVariants().getSize().equalsIgnoreCase("NA")) {
            item.setSize(CommonUtils.getStringSafe(R.string.size_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getSize().trim()));
            item.setExistsSize(true);
            item.getParentItem().setSize(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getSize().trim()));
            item.getParentItem().setExistsSize(true);
        } else {
            item.setSize("");
            item.setExistsSize(false);
            item.getParentItem().setSize("");
            item.getParentItem().setExistsSize(false);
        }
        if (bagItem.getSelectedVariants().getTexture() != null && !bagItem.getSelectedVariants().getTexture().equalsIgnoreCase("") && !bagItem.getSelectedVariants().getTexture().equalsIgnoreCase("NA")) {
            item.setTexture(CommonUtils.getStringSafe(R.string.texture_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getTexture().trim()));
            item.setExistsTexture(true);
            item.getParentItem().setTexture(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getTexture().trim()));
            item.getParentItem().setExistsTexture(true);
        } else {
            item.setTexture("");
            item.setExistsTexture(false);
            item.getParentItem().setTexture("");
            item.getParentItem().setExistsTexture(false);
        }

        // Materials use the existsSelectable flag, and the parent's value is trimmed but not
        // capitalized.
        if (bagItem.getSelectedVariants().getMaterials() != null && !bagItem.getSelectedVariants().getMaterials().equalsIgnoreCase("") && !bagItem.getSelectedVariants().getMaterials().equalsIgnoreCase("NA")) {
            item.setMaterials(CommonUtils.getStringSafe(R.string.material_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getMaterials().trim()));
            item.setExistsSelectable(true);
            item.getParentItem().setMaterials(bagItem.getSelectedVariants().getMaterials().trim());
            item.getParentItem().setExistsSelectable(true);
        } else {
            item.setMaterials("");
            item.setExistsSelectable(false);
            item.getParentItem().setMaterials("");
            item.getParentItem().setExistsSelectable(false);
        }

        if (bagItem.getCatalogRefId() != null) {
            item.setCatalogRefId(bagItem.getCatalogRefId());
        }

        // The flag is true when the product type equals the digital type resource text, ignoring
        // case; later steps give such rows the digital download estimate and never a ribbon.
        item.setGiftWrapPresent(bagItem.getProductType().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.tipo_digital)));

        // Starts false; any of the six optional variants below switches it on for the row and its
        // parent.
        item.setSpecialOffer(false);

        // These six optional variants only need a non-null value, without the empty or "NA" checks
        // used above.
        if (bagItem.getSelectedVariants() != null && bagItem.getSelectedVariants().getPlatform() != null) {
            item.setPlatform(CommonUtils.getStringSafe(R.string.platform_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getPlatform()));
            item.setExistsFabric(true);
            item.setSpecialOffer(true);
            item.getParentItem().setPlatform(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getPlatform()));
            item.getParentItem().setExistsFabric(true);
            item.getParentItem().setSpecialOffer(true);
        }
        if (bagItem.getSelectedVariants() != null && bagItem.getSelectedVariants().getEdition() != null) {
            item.setEdition(CommonUtils.getStringSafe(R.string.edition_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getEdition()));
            item.setExistsEdition(true);
            item.setSpecialOffer(true);
            item.getParentItem().setEdition(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getEdition()));
            item.getParentItem().setExistsEdition(true);
            item.getParentItem().setSpecialOffer(true);
        }
        if (bagItem.getSelectedVariants() != null && bagItem.getSelectedVariants().getFormat() != null) {
            item.setFormat(CommonUtils.getStringSafe(R.string.format_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getFormat()));
            item.setExistsPricePromotion(true);
            item.setSpecialOffer(true);
            item.getParentItem().setFormat(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getFormat()));
            item.getParentItem().setExistsPricePromotion(true);
            item.getParentItem().setSpecialOffer(true);
        }
        if (bagItem.getSelectedVariants() != null && bagItem.getSelectedVariants().getLicense() != null) {
            item.setLicense(CommonUtils.getStringSafe(R.string.license_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getLicense()));
            item.setExistsNote(true);
            item.setSpecialOffer(true);
            item.getParentItem().setLicense(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getLicense()));
            item.getParentItem().setExistsNote(true);
            item.getParentItem().setSpecialOffer(true);
        }
        if (bagItem.getSelectedVariants() != null && bagItem.getSelectedVariants().getValidity() != null) {
            item.setValidity(CommonUtils.getStringSafe(R.string.validitiy_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getValidity()));
            item.setExistsLabel(true);
            item.setSpecialOffer(true);
            item.getParentItem().setValidity(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getValidity()));
            item.getParentItem().setExistsLabel(true);
            item.getParentItem().setSpecialOffer(true);
        }
        if (bagItem.getSelectedVariants() != null && bagItem.getSelectedVariants().getLanguage() != null) {
            item.setLanguage(CommonUtils.getStringSafe(R.string.language_variants) + ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getLanguage()));
            item.setExistsGiftWrapFlag(true);
            item.setSpecialOffer(true);
            item.getParentItem().setLanguage(ShoppingAppUtils.capitalizeText(bagItem.getSelectedVariants().getLanguage()));
            item.getParentItem().setExistsGiftWrapFlag(true);
            item.getParentItem().setSpecialOffer(true);
        }

        // The estimate is chosen in this order: digital products, then a delivery priority key,
        // then a date on the EDD detail, else none.
        if (item.isGiftWrapPresent()) {
            item.setEstimatedDeliveryDate(CommonUtils.getStringSafe(R.string.descarga_digital));
            item.setExistsEdd(true);
        } else if (bagItem.getDetailEdd() != null && !TextUtils.isEmpty(bagItem.getDetailEdd().getDeliveryPriority())) {
            item.setExistsEdd(true);
            String eddKey = bagItem.getDetailEdd().getDeliveryPriority();
            // The key is compared, ignoring case, with localized resource texts, and a match
            // selects the companion resource text as the estimate.
            String PICK_UP_TODAY = CommonUtils.getStringSafe(R.string.pick_up_today);
            String PICK_UP_TOMMOROW = CommonUtils.getStringSafe(R.string.pick_up_tommorow);
            String RECEIVE_TODAY = CommonUtils.getStringSafe(R.string.receive_today);
            String RECEIVE_TOMOROW = CommonUtils.getStringSafe(R.string.receive_tomorrow);
            String RANGE_OF_DAYS = CommonUtils.getStringSafe(R.string.range_of_days);
            String PICK_IN = CommonUtils.getStringSafe(R.string.pick_in_hours);
            String RECEIVE_IN = CommonUtils.getStringSafe(R.string.recieve_in_hours);

            String PICK_UP_TODAY_VAL = CommonUtils.getStringSafe(R.string.pick_up_today_string);
            String PICK_UP_TOMMOROW_VAL = CommonUtils.getStringSafe(R.string.pick_up_tommorow_string);
            String RECEIVE_TODAY_VAL = CommonUtils.getStringSafe(R.string.receive_today_string);
            String RECEIVE_TOMMOROW_VAL = CommonUtils.getStringSafe(R.string.receive_tomorrow_string);

            // The in-hours keys need a delivery time and the range key needs the product's own
            // date; an unknown key or missing data sets the flag to false and leaves the date
            // unset.
            if (eddKey.equalsIgnoreCase(PICK_UP_TODAY))
                item.setEstimatedDeliveryDate(PICK_UP_TODAY_VAL);
            else if (eddKey.equalsIgnoreCase(PICK_UP_TOMMOROW))
                item.setEstimatedDeliveryDate(PICK_UP_TOMMOROW_VAL);
            else if (eddKey.equalsIgnoreCase(RECEIVE_TODAY))
                item.setEstimatedDeliveryDate(RECEIVE_TODAY_VAL);
            else if (eddKey.equalsIgnoreCase(RECEIVE_TOMOROW))
                item.setEstimatedDeliveryDate(RECEIVE_TOMMOROW_VAL);
            else if (eddKey.equalsIgnoreCase(PICK_IN) && !TextUtils.isEmpty(bagItem.getBasicInformation().getTimeToDeliver()))
                item.setEstimatedDeliveryDate(CommonUtils.getStringFormatted(R.string.pick_up_in, bagItem.getBasicInformation().getTimeToDeliver()));
            else if (eddKey.equalsIgnoreCase(RECEIVE_IN) && !TextUtils.isEmpty(bagItem.getBasicInformation().getTimeToDeliver()))
                item.setEstimatedDeliveryDate(CommonUtils.getStringFormatted(R.string.receive_in, bagItem.getBasicInformation().getTimeToDeliver()));
            else if (eddKey.equalsIgnoreCase(RANGE_OF_DAYS) && !TextUtils.isEmpty(bagItem.getEstimatedDeliveryDate()))
                item.setEstimatedDeliveryDate(bagItem.getEstimatedDeliveryDate());
            else
                item.setExistsEdd(false);
        } else if (bagItem.getDetailEdd() != null && !bagItem.getDetailEdd().getEstimatedDeliveryDate().equalsIgnoreCase("")) {
            item.setEstimatedDeliveryDate(bagItem.getEstimatedDeliveryDate());
            item.setExistsEdd(true);
        } else {
            item.setEstimatedDeliveryDate("");
            item.setExistsEdd(false);
        }

        // A non-empty catalog reference id gives the labelled SKU; otherwise the not-available
        // resource is shown and the parent SKU is empty.
        if (bagItem.getCatalogRefId() != null && !bagItem.getCatalogRefId().equalsIgnoreCase("")) {
            item.setSku(CommonUtils.getStringSafe(R.string.sku) + bagItem.getCatalogRefId().trim());
            item.getParentItem().setSku(bagItem.getCatalogRefId().trim());
        } else {
            item.setSku(CommonUtils.getStringSafe(R.string.sku_n_a));
            item.getParentItem().setSku("");
        }

        // Three prices: list, discounted list ("net") and sale. The branches below choose which
        // formatted prices the row shows and which value the parent keeps as its list price.
        double listPrice = bagItem.getBasicInformation().getListPrice();
        double netPrice = bagItem.getBasicInformation().getListPriceWithDiscount();
        double sellingPrice = bagItem.getBasicInformation().getSalePrice();
        // Example: list 100, sale 90, net 80 shows 80 first and 100 second, and the parent keeps
        // 100. This branch takes any non-zero net that is below list, and any non-zero net when
        // list is above sale.
        if (listPrice > sellingPrice && netPrice != 0.0 || (netPrice < listPrice && netPrice != 0.0)) {
            item.setFirstPriceValue(PriceUtils.formatPrice(netPrice));
            item.setExistsFirstPrice(true);
            item.setSecondPrice(PriceUtils.formatPrice(listPrice));
            item.setExistsSecondPrice(true);
            item.getParentItem().setListPrice(listPrice);
        } else if (listPrice > sellingPrice && (netPrice == 0.0 || netPrice == sellingPrice)) {
            item.setFirstPriceValue(PriceUtils.formatPrice(listPrice));
            item.setExistsFirstPrice(true);
            item.setSecondPrice(PriceUtils.formatPrice(netPrice));
            item.setExistsSecondPrice(true);
            item.getParentItem().setListPrice(netPrice);
        } else if (netPrice <= 0.0 && listPrice > 0.0) {
            item.setFirstPriceValue(PriceUtils.formatPrice(listPrice));
            item.setExistsFirstPrice(true);
            item.setSecondPrice("");
            item.setExistsSecondPrice(false);
            item.getParentItem().setListPrice(listPrice);
        } else if (listPrice <= 0.0) {
            item.setFirstPriceValue(PriceUtils.formatPrice(netPrice));
            item.setExistsFirstPrice(true);
            item.setSecondPrice("");
            item.setExistsSecondPrice(false);
            item.getParentItem().setListPrice(netPrice);
        } else if (listPrice == netPrice) {
            item.setFirstPriceValue(PriceUtils.formatPrice(netPrice));
            item.setExistsFirstPrice(true);
            item.setSecondPrice("");
            item.setExistsSecondPrice(false);
            item.getParentItem().setListPrice(netPrice);
        } else {
            item.setFirstPriceValue(PriceUtils.formatPrice(listPrice));
            item.setExistsFirstPrice(true);
            item.setSecondPrice(PriceUtils.formatPrice(netPrice));
            item.setExistsSecondPrice(true);
            item.getParentItem().setListPrice(netPrice);
        }

        // Gift-with-purchase items also record their parent SKU and gift message. In both branches
        // the quantity is copied as a string and left unset when null.
        if (bagItem.getPromotionalParentSkuId() != null && !bagItem.getPromotionalParentSkuId().equalsIgnoreCase("")) {
            item.setExistsPromotionalGift(true);
            item.setParentGwpProduct(bagItem.getPromotionalParentSkuId());
            item.setCardMessage(bagItem.getPromotionalGiftItemMessage());
            if (bagItem.getBasicInformation().getQuantity() != null) {
                item.setQuantity("" + bagItem.getBasicInformation().getQuantity());
            }
        } else {
            if (bagItem.getBasicInformation().getQuantity() != null) {
                item.setQuantity("" + bagItem.getBasicInformation().getQuantity());
            }
            item.setExistsPromotionalGift(false);
        }
        // Image choice: the product URL when present and the group is not entitled to a gift
        // message; the product URL as given for four specific catalog ids; otherwise candidate
        // URLs are probed.
        if (!TextUtils.isEmpty(bagItem.getBasicInformation().getProductImageURL()) && !options.getEntitledForGiftMessage()) {
            item.setImageUrl(bagItem.getBasicInformation().getProductImageURL());
        } else if (!TextUtils.isEmpty(bagItem.getCatalogRefId()) && (bagItem.getCatalogRefId().equalsIgnoreCase("790000002501") || bagItem.getCatalogRefId().equalsIgnoreCase("790000005003") || bagItem.getCatalogRefId().equalsIgnoreCase("790000007502") || bagItem.getCatalogRefId().equalsIgnoreCase("790000010007"))) {
            item.setImageUrl(bagItem.getBasicInformation().getProductImageURL());
        } else {
            ImageRequest req = new ImageRequest(ImageRequest.ImageSize.Small, bagItem.getCatalogRefId());
            String[] imgURL = ImageUrlBuilder.buildUrls(req);

            final String backupImgURL = bagItem.getBasicInformation().getProductImageURL();
            // probe each candidate image URL and keep the one that answers
            for (String url : imgURL) {
                // Each candidate gets a HEAD request. A successful answer on a URL that
                // PriceUtils.isInvalidUrl accepts sets the image on the UI thread, so with several
                // successes the last one to arrive wins; failures are ignored and every response
                // is closed.
                Request request = new Request.Builder().url(url).head().build();
                FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String currentUrl = call.request().url().toString();
                        if (response.isSuccessful() && !PriceUtils.isInvalidUrl(currentUrl)) {
                            AppSession.getInstance().getRemoteConfig().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    item.setImageUrl(currentUrl);
                                }
                            });
                        }
                        response.close();
                    }
                });
            }
            // This runs right after the probes are queued, and their results are posted to the UI
            // thread, so when this method runs there they cannot land first. Gift-message groups
            // get the backup URL here, and a later successful probe replaces it.
            if (item.getImageUrl() == null && options.getEntitledForGiftMessage() && backupImgURL != null) {
                item.setImageUrl(backupImgURL);
            }
        }

        item.setGiftMessageEnabled(giftMessageFlag);

        // With a gift message and an event number, the celebrated name falls back to the literal
        // "eventName" and the event name to "celebrate" when empty.
        if (giftMessageFlag && !TextUtils.isEmpty(options.getEventNumber())) {
            item.setCelebratedName((TextUtils.isEmpty(options.getCelebrated())) ? "eventName" : options.getCelebrated());
            item.setEventName((TextUtils.isEmpty(options.getEventName())) ? "celebrate" : options.getEventName());
            item.setGiftMessage((TextUtils.isEmpty(options.getGiftMessage())) ? "" : options.getGiftMessage());
            item.setEventType(options.getEventType());
        }

        // A ribbon is offered to non-digital rows when all three flags are set, or when the
        // product has wrap options, the GiftWrapEnabled remote flag is on and giftMessageFlag is
        // set.
        if (giftWrapFlag && giftTableFlag && giftMessageFlag && !item.isGiftWrapPresent()) {
            item.setRibbonAvailable(true);
        } else if (bagItem.getGiftWrapOptions() != null && FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.GiftWrapEnabled) && giftMessageFlag && !item.isGiftWrapPresent()) {
            item.setRibbonAvailable(true);
        } else {
            item.setRibbonAvailable(false);
        }

        // The packaging key with a message is chosen only when all three flags are set, which
        // buildGiftItems does only for the last product of a registry group.
        if (giftWrapFlag && giftTableFlag && giftMessageFlag) {
            item.setGiftPackagingType("bag_gift_wrapping_message", true);
        } else {
            item.setGiftPackagingType("bag_gift_wrapping", true);
        }

        if (bagItem.getRelatedProducts() != null && bagItem.getRelatedProducts().size() > 0) {
            item.setRelatedProducts(bagItem.getRelatedProducts());
        }
        // Remaining characters: registry messages count from 45, wrap messages from 200. Example:
        // "Feliz cumple" has 12 characters, so 45 - 12 leaves 33.
        if (giftWrapFlag && giftTableFlag && options.getEntitledForGiftMessage() && !TextUtils.isEmpty(options.getGiftMessage())) {
            item.setShippingMethodValue(options.getGiftMessage());
            item.setGiftCardText(String.format(CommonUtils.getStringSafe(R.string.gift_message_count), (45 - options.getGiftMessage().length())));
        } else if (bagItem.getGiftWrapOptions() != null && bagItem.getGiftWrapOptions().getGiftWrapMessage() != null && bagItem.getGiftWrapOptions().getGiftWrapMessage().getAvailable()) {
            item.setShippingMethodValue(bagItem.getGiftWrapOptions().getGiftWrapMessage().getSelectedMessage());
            item.setGiftCardText(String.format(CommonUtils.getStringSafe(R.string.gift_message_count), (200 - bagItem.getGiftWrapOptions().getGiftWrapMessage().getSelectedMessage().length())));
        }

        // The message option flag is copied only when the message text is non-empty; in the wrap
        // branch the flag takes the message's availability.
        if (giftWrapFlag && giftTableFlag && options.getEntitledForGiftMessage()) {
            if (!TextUtils.isEmpty(options.getGiftMessage())) {
                item.setExistsGiftMessageOptions(options.getEntitledForGiftMessage());
            }
        } else if (bagItem.getGiftWrapOptions() != null && bagItem.getGiftWrapOptions().getGiftWrapMessage() != null
                && !TextUtils.isEmpty(bagItem.getGiftWrapOptions().getGiftWrapMessage().getSelectedMessage())) {
            item.setExistsGiftMessageOptions(bagItem.getGiftWrapOptions().getGiftWrapMessage().getAvailable());
        }
        item.setGiftOptionsNote(bagItem.getSku());
        item.setGiftMessageOptions(options);
        item.setGiftWrapOptions(bagItem.getGiftWrapOptions());
        // Both catalogs come from bagDetails, so the bag must already be stored.
        item.setGiftRibbonsCatalog(bagDetails.getGiftWrapAvailableRibbonsCatalog());
        item.setGiftRibbonNames(bagDetails.getGiftWrapAvailableWrapsCatalog());
        item.setGiftRecipient(bagItem.getShippingGroupId());

        try {
            // The registry conversion eligibility is stored in the size-option flag; an exception
            // leaves the flag unchanged.
            item.setExistsSizeOption(bagItem.getBasicInformation().isGRConversionEligible());
        } catch (Exception e) {

        }

        if (bagItem.getPromotionalGiftItemMessage() != null && !bagItem.getPromotionalGiftItemMessage().equalsIgnoreCase("")) {
            item.setPromotionalGiftItemMessage(bagItem.getPromotionalGiftItemMessage());
        }
        // The shipping flag mirrors whether the user is logged in when the row is built.
        item.setShipping(AppSession.getInstance().isUserLoggedIn());
        // Without promotion info both texts become empty strings rather than null.
        if (bagItem.getBasicInformation() != null && bagItem.getBasicInformation().getDwPromotionInfo() != null) {
            item.setGiftItem(((!TextUtils.isEmpty(bagItem.getBasicInformation().getDwPromotionInfo().getdWPromoDescription())) ? bagItem.getBasicInformation().getDwPromotionInfo().getdWPromoDescription() : ""));
            item.setDefaultTag(((!TextUtils.isEmpty(bagItem.getBasicInformation().getDwPromotionInfo().getDwToolTipInfo())) ? bagItem.getBasicInformation().getDwPromotionInfo().getDwToolTipInfo() : ""));
        } else {
            item.setGiftItem("");
            item.setDefaultTag("");
        }
        item.setExpressDelivery(bagItem.getBasicInformation().isExpressDelivery());

        // Each row gets its own freshly built list of eleven actions.
        item.setOptions(getGiftOptions());
        // Registry details are copied only when both the options' event number and the eventId
        // argument are non-empty; missing values become empty strings and the price is the
        // discounted list price.
        if (options != null && !TextUtils.isEmpty(options.getEventNumber()) && !TextUtils.isEmpty(eventId)) {
            item.getParentItem().setExistsGiftRegistry2(true);
            item.setEventType((!TextUtils.isEmpty(options.getEventType())) ? options.getEventType() : "");
            item.setGiftRegistryEventNumberValue((!TextUtils.isEmpty(options.getEventNumber())) ? options.getEventNumber() : "");
            item.setRecipientIndex((!TextUtils.isEmpty(options.getEventRecipientIndex())) ? options.getEventRecipientIndex() : "");
            item.setRegistryItemName(itemDisplayName);
            item.setPrice(netPrice);
            item.setTelephoneNumber((!TextUtils.isEmpty(options.getPhoneNumber())) ? options.getPhoneNumber() : "");
            item.setFirstName((!TextUtils.isEmpty(options.getFirstName())) ? options.getFirstName() : "");
            item.setLastNameValue((!TextUtils.isEmpty(options.getLastName())) ? options.getLastName() : "");
            item.setAddress1((!TextUtils.isEmpty(options.getAddress1())) ? options.getAddress1() : "");
            item.setAddress2((!TextUtils.isEmpty(options.getAddress2())) ? options.getAddress2() : "");
            item.setCity((!TextUtils.isEmpty(options.getCity())) ? options.getCity() : "");
            item.setState((!TextUtils.isEmpty(options.getState())) ? options.getState() : "");
            item.setPostalCode((!TextUtils.isEmpty(options.getPostalCode())) ? options.getPostalCode() : "");
            item.setCountry((!TextUtils.isEmpty(options.getCountry())) ? options.getCountry() : "");
            item.setDeliveryMode((!TextUtils.isEmpty(options.getEventDeliveryMode())) ? options.getEventDeliveryMode() : "");
            item.setEventDate((!TextUtils.isEmpty(options.getEventDate())) ? options.getEventDate() : "");
            item.setCelebrity1Name((!TextUtils.isEmpty(options.getCelebrity1Name())) ? options.getCelebrity1Name() : "");
            item.setOwnerName((!TextUtils.isEmpty(options.getOwnerName())) ? options.getOwnerName() : "");
        }
        return item;
    }

    public void loadCampaigns() {
        // The fetch runs on a new thread; handleCampaign is always reached, with null on an empty
        // answer, no matching carousel or any exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CampaignResponses campaignResponsesItem = null;
                    String campaignResponseString = AtgRepository.getInstance().fetchCarousel();
                    if (!campaignResponseString.isEmpty()) {
                        Gson gson = new Gson();
                        ApiSalesForceResponse apiSalesForceResponse = gson.fromJson(campaignResponseString, ApiSalesForceResponse.class);

                        if (apiSalesForceResponse != null && apiSalesForceResponse.getCampaignResponses() != null && apiSalesForceResponse.getCampaignResponses().size() > 0) {
                            for (CampaignResponses cItemResponse : apiSalesForceResponse.getCampaignResponses()) {
                                if (cItemResponse.getPayload() != null && cItemResponse.getPayload().getCarrusel() != null) {
                                    // The first campaign whose carousel id equals the campaign
                                    // resource string is used; reading that string needs a current
                                    // fragment, and its absence ends in the catch block with a
                                    // null campaign.
                                    if (!TextUtils.isEmpty(cItemResponse.getPayload().getCarrusel().getId()) && cItemResponse.getPayload().getCarrusel().getId().equalsIgnoreCase(ScreenManager.getInstance().getCurrentFragment().getString(R.string.campaing_api_carrusel))) {
                                        campaignResponsesItem = cItemResponse;
                                        break;
                                    }
                                }
                            }
                        }
                        if (campaignResponsesItem != null) {
                            handleCampaign(campaignResponsesItem);
                        } else {
                            handleCampaign(null);
                        }
                    } else {
                        handleCampaign(null);
                    }
                } catch (Exception e) {
                    handleCampaign(null);
                }
            }
        }).start();
    }

    public ArrayList<ProductsShipmentModel> getPendingItemsList() {
        // Returns the live queue, so items a caller adds here are processed by removeFirstPending.
        return pendingRemovals;
    }

    public void trackBagPage() {
        // Builds a comma-terminated SKU list (two products give "111,222,"), the total item count
        // and the order id for the keep-shopping event.
        String skuList = "";
        String prodViews = "";
        String orderId = "";
        if (bagDetails != null) {
            if (bagDetails.getShoppingBagItems() != null) {
                for (int i = 0; i < bagDetails.getShoppingBagItems().size(); i++) {
                    BagItem item = bagDetails.getShoppingBagItems().get(i);
                    for (int j = 0; j < item.getProducts().size(); j++) {
                        if (item.getProducts().get(j).getCatalogRefId() != null) {
                            skuList += item.getProducts().get(j).getCatalogRefId() + ",";
                        }
                    }
                }
            }

            if (bagDetails.getShoppingBagSumary() != null && bagDetails.getShoppingBagSumary().getTotalItems() != null) {
                prodViews = String.valueOf(bagDetails.getShoppingBagSumary().getTotalItems());
            }

            if (bagDetails.getOrderID() != null) {
                orderId = bagDetails.getOrderID();
            }
        }

        // The event is sent only when all three values are non-empty; the bottom bar is collapsed
        // in every case.
        if (!prodViews.equals("") && !orderId.equals("") && !skuList.equals("")) {
            AnalyticsManager.getInstance().trackKeepShoppingClick(orderId, "", prodViews, skuList);
        }

        ScreenManager.getInstance().collapseBottomBar();
    }

    public Disposable getSubscription() {
        return subscription;
    }

    public void trackInventoryError(String skuid) {
        // Publishes an error event for an inventory shortfall, with the SKU inside the message
        // text, a fixed phase and the session id.
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.error_tracking), "Inventario insuficiente por " + skuid + " de BT");
        bundle.putString(CommonUtils.getStringSafe(R.string.phase), "Mi bolsa");
        bundle.putString(CommonUtils.getStringSafe(R.string.user_ID), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.eventError), bundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Sends a new quantity for one row and tracks it as an add or a removal. quantity must be a
     * string of digits, since Integer.parseInt throws on anything else; "0" means remove. The
     * server's answer arrives in the UpdateProductShoppingBag branches.
     */
    public void updateBagQuantity(String commerceId, final String quantity, ProductsShipmentModel selectedItem) {
        if (quantity.equals("0")) {
            pendingAction = "REMOVE_ITEM";
        }
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.update_bag_msg), R.id.fragment_container);
        UpdateBagParams params = new UpdateBagParams();
        params.setQuantity(quantity);
        params.setCommerceId(commerceId);
        params.setIsStep3(step3Flag);

        ClothingSizeEntry itemCustomSize = null;
        // No break, so when several stored sizes match the product id the last one is used.
        ArrayList<ClothingSizeEntry> customSizes = AppSession.getCustomSizes();
        if (customSizes.size() > 0) {
            for (ClothingSizeEntry cSize : customSizes) {
                if (!TextUtils.isEmpty(cSize.getSku()) && selectedItem.getProductId().equalsIgnoreCase(cSize.getSku())) {
                    itemCustomSize = cSize;
                }
            }
        }

        // A removal is reported with the custom size, and "Y" or "N" for whether a custom size
        // exists.
        if (quantity.equalsIgnoreCase("0")) {
            String sizeCustom = "", defaultSizeCustom = "", customSizeIndicator;
            if (itemCustomSize != null && !TextUtils.isEmpty(itemCustomSize.getSize())) {
                sizeCustom = itemCustomSize.getSize();
            }
            if (!TextUtils.isEmpty(selectedItem.getSize())) {
                defaultSizeCustom = selectedItem.getSize();
            }

            customSizeIndicator = (itemCustomSize != null) ? "Y" : "N";
            AnalyticsManager.getInstance().trackCartDelete(selectedItem.getCommerceItemId(), sizeCustom, customSizeIndicator, "");
        }

        final int quantityToVerify = Integer.parseInt(quantity);

        // bagDetails must already be set here, because it is read without a null check.
        if (bagItems == null && bagDetails.getShoppingBagItems() != null) {
            bagItems = bagDetails.getShoppingBagItems();
        }

        if (bagItems != null && bagItems.size() > 0) {
            String customSizeIndicator = "Y";
            if (itemCustomSize == null) {
                customSizeIndicator = "N";
            }
            // a larger quantity than in the bag is tracked as add to cart, otherwise as remove from cart
            boolean shouldAddToCart = false;
            int previousQuantity = 0;
            // The product is found by product id ignoring case, and the last match decides both
            // the previous quantity and the direction. An unchanged quantity counts as a removal
            // of 0 units: previous 2, new 2 gives 0.
            for (BagItem bagItemv : bagItems) {
                for (BagProduct bagProd : bagItemv.getProducts()) {
                    if (bagProd.getProductId().equalsIgnoreCase(selectedItem.getProductId())) {
                        shouldAddToCart = bagProd.getBasicInformation().getQuantity().intValue() < Integer.parseInt(quantity);
                        previousQuantity = bagProd.getBasicInformation().getQuantity();
                    }
                }
            }

            String sizeCustom = "";
            if (itemCustomSize != null && !TextUtils.isEmpty(itemCustomSize.getSize())) {
                sizeCustom = itemCustomSize.getSize();
            }
            String defaultSizeCustom = "";
            if (!TextUtils.isEmpty(selectedItem.getSize())) {
                defaultSizeCustom = selectedItem.getSize();
                defaultSizeCustom = defaultSizeCustom.replace("Talla:", "");
            }

            // "$1,299.00" becomes "1,299.00" here; the commas are removed later for parsing, so
            // any other character makes parseDouble throw.
            String firstPrice = selectedItem.getFirstPrice();
            firstPrice = firstPrice.replace("$", "");
            String catalogRefId = selectedItem.getSku();
            catalogRefId = catalogRefId.replace("SKU:", "");
            if (shouldAddToCart) {
                // Example: previous 2 and new 5 report 3 added units.
                final int finalQuantityUpdated = quantityToVerify - previousQuantity;
                for (BagItem bagItemLoop : bagItems) {
                    for (BagProduct bagProd : bagItemLoop.getProducts()) {
                        // Products are matched here by catalog reference id with the "SKU:" prefix
                        // removed, unlike the product id search above. The break below leaves only
                        // the inner loop, so a match in a later group is tracked as well.
                        if (catalogRefId.equalsIgnoreCase(bagProd.getCatalogRefId())) {
                            List<String> s47Value = new ArrayList<String>();
                            String marketPlace;
                            // A seller name gives a "marketplace - " label with that name; without
                            // one a fixed house label is used.
                            if (!TextUtils.isEmpty(bagProd.getBasicInformation().getSellerName())) {
                                marketPlace = "marketplace - " + bagProd.getBasicInformation().getSellerName();
                            } else {
                                marketPlace = "Northwind";
                            }

                            Bundle bundleAddToCart = new Bundle();
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.eventCategory), "ecommerce");
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.eventAction), "addToCart");
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.eventLabel), "add");
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.qty_analytics), String.valueOf(finalQuantityUpdated));
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.name_analytics), (!selectedItem.getTitle().isEmpty() ? selectedItem.getTitle() : ""));
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.sku_generic), bagProd.getProductId());
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.category_analytics), (!selectedItem.getCategoryIdValue().isEmpty() ? selectedItem.getCategoryIdValue() : ""));
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.variant), "N/A");
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.brand), bagProd.getBrand());
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.price), firstPrice);
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.MarketPlace), marketPlace);
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.priceBase), String.valueOf(bagProd.getBasicInformation().getListPrice()));
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.priceWithTax), "0");
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.talla), String.valueOf(bagProd.getSelectedVariants().getSize()));
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.color), String.valueOf(bagProd.getSelectedVariants().getColor()));
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.sku_specific), catalogRefId);
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.material_analytics), String.valueOf(bagProd.getSelectedVariants().getMaterial()));
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.texture), String.valueOf(bagProd.getSelectedVariants().getTexture()));
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.recommendedSize), sizeCustom);
                            bundleAddToCart.putString(CommonUtils.getStringSafe(R.string.recommenderAttribution), customSizeIndicator);

                            String sProductName = (!selectedItem.getTitle().isEmpty() ? selectedItem.getTitle() : "");
                            bundleAddToCart.putString("eventName", CommonUtils.getStringSafe(R.string.addToCart));
                            bundleAddToCart.putString("addToCart", "1");

                            Double sPriceItem = Double.parseDouble(firstPrice.replace(",", ""));

                            // Builds key=value pairs for the analytics products string, skipping
                            // empty values except for the fixed entries and the custom size, which
                            // becomes "eVar42= null" when absent.
                            if (!TextUtils.isEmpty(sProductName)) {
                                s47Value.add("eVar13=" + sProductName.replace(",", "").replace(";", ""));
                            }
                            if (!TextUtils.isEmpty(bagProd.getProductId())) {
                                s47Value.add("eVar21=" + bagProd.getProductId());
                            }
                            if (!TextUtils.isEmpty(selectedItem.getCategoryIdValue())) {
                                s47Value.add("eVar23=" + selectedItem.getCategoryIdValue());
                            }
                            s47Value.add("eVar47=N/A");
                            if (!TextUtils.isEmpty(bagProd.getBrand())) {
                                s47Value.add("eVar16=" + bagProd.getBrand());
                            }
                            if (!TextUtils.isEmpty(firstPrice)) {
                                s47Value.add("eVar18=" + firstPrice);
                            }
                            if (!TextUtils.isEmpty(marketPlace)) {
                                s47Value.add("eVar41=" + marketPlace);
                            }
                            if (!TextUtils.isEmpty(String.valueOf(bagProd.getBasicInformation().getListPrice()))) {
                                s47Value.add("eVar17=" + String.valueOf(bagProd.getBasicInformation().getListPrice()));
                            }
                            s47Value.add("eVar19=0");
                            if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getSize())) {
                                s47Value.add("eVar20=" + bagProd.getSelectedVariants().getSize());
                            }
                            if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getColor())) {
                                s47Value.add("eVar44=" + bagProd.getSelectedVariants().getColor());
                            }
                            if (!TextUtils.isEmpty(catalogRefId)) {
                                s47Value.add("eVar22=" + catalogRefId);
                            }
                            if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getMaterial())) {
                                s47Value.add("eVar45=" + bagProd.getSelectedVariants().getMaterial());
                            }
                            if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getTexture())) {
                                s47Value.add("eVar46=" + bagProd.getSelectedVariants().getTexture());
                            }

                            if (!TextUtils.isEmpty(sizeCustom)) {
                                s47Value.add("eVar42=" + sizeCustom);
                            } else {
                                s47Value.add("eVar42= null");
                            }

                            if (!TextUtils.isEmpty(customSizeIndicator)) {
                                s47Value.add("eVar43=" + customSizeIndicator);
                            }

                            // Fields are separated by semicolons, so commas and semicolons are
                            // removed from the name. Example: category "c1", title "Mesa, roble",
                            // 3 units at 1299.0 give "c1;Mesa roble;3;3897.0;;" followed by the
                            // pairs joined with "|".
                            bundleAddToCart.putString("&&products", selectedItem.getCategoryIdValue() + ";" + sProductName.replace(",", "").replace(";", "") + ";" + finalQuantityUpdated + ";" + (finalQuantityUpdated * sPriceItem) + ";;" + TextUtils.join("|", s47Value));

                            LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.addToCart), bundleAddToCart, ShoppingAppApplication.getAppContext());

                            // The price comes from CommonUtils.minPositive over the list, sale and
                            // discounted list prices of the bag product.
                            Double priceToUse = CommonUtils.minPositive(bagProd.getBasicInformation().getListPrice(), bagProd.getBasicInformation().getSalePrice(), bagProd.getBasicInformation().getListPriceWithDiscount());

                            AnalyticsManager tracker = AnalyticsManager.getInstance();

                            tracker.trackAddToCart(priceToUse, finalQuantityUpdated, CommonUtils.bagProductsToBundles(bagProd));

                            // The cart tracker receives the new total quantity string, not the
                            // number of added units.
                            CartTracker.getInstance().trackQuantityChange(bagProd.getProductId(), quantity, priceToUse);

                            break;
                        }
                    }
                }
            } else {
                // Example: previous 3 and new 1 report 2 removed units; removing a row of 3 with
                // "0" reports 3.
                final int finalQuantityUpdated = previousQuantity - quantityToVerify;
                for (BagItem bagItemLoop : bagItems) {
                    for (final BagProduct bagProd : bagItemLoop.getProducts()) {
                        if (catalogRefId.equalsIgnoreCase(bagProd.getCatalogRefId())) {
                            List<String> s47Value = new ArrayList<String>();
                            String marketPlace;
                            if (!TextUtils.isEmpty(bagProd.getBasicInformation().getSellerName())) {
                                marketPlace = "marketplace - " + bagProd.getBasicInformation().getSellerName();
                            } else {
                                marketPlace = "Northwind";
                            }

                            Bundle bundleDeleteItem = new Bundle();
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.eventCategory), "ecommerce");
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.eventAction), "removeFromCart");
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.eventLabel), "remove");
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.qty_analytics), String.valueOf(finalQuantityUpdated));
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.name_analytics), (!selectedItem.getTitle().isEmpty() ? selectedItem.getTitle() : ""));
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.sku_generic), bagProd.getProductId());
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.category_analytics), selectedItem.getCategoryIdValue());
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.variant), "N/A");
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.brand), bagProd.getBrand());
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.price), firstPrice);
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.MarketPlace), marketPlace);
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.priceBase), String.valueOf(bagProd.getBasicInformation().getListPrice()));
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.priceWithTax), "0");
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.talla), bagProd.getSelectedVariants().getSize());
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.color), bagProd.getSelectedVariants().getColor());
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.sku_specific), catalogRefId);
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.material_analytics), bagProd.getSelectedVariants().getMaterial());
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.texture), bagProd.getSelectedVariants().getTexture());
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.recommendedSize), sizeCustom);
                            bundleDeleteItem.putString(CommonUtils.getStringSafe(R.string.recommenderAttribution), customSizeIndicator);
                            bundleDeleteItem.putString("eventName", CommonUtils.getStringSafe(R.string.customRemoveCart));
                            bundleDeleteItem.putString("removeFromCart", "1");
                            String sProductName = (!selectedItem.getTitle().isEmpty() ? selectedItem.getTitle() : "");
                            Double sPriceItem = Double.parseDouble(firstPrice.replace(",", ""));

                            if (!TextUtils.isEmpty(sProductName)) {
                                s47Value.add("eVar13=" + sProductName.replace(",", "").replace(";", ""));
                            }
                            if (!TextUtils.isEmpty(bagProd.getProductId())) {
                                s47Value.add("eVar21=" + bagProd.getProductId());
                            }
                            if (!TextUtils.isEmpty(selectedItem.getCategoryIdValue())) {
                                s47Value.add("eVar23=" + selectedItem.getCategoryIdValue());
                            }
                            s47Value.add("eVar47=N/A");
                            if (!TextUtils.isEmpty(bagProd.getBrand())) {
                                s47Value.add("eVar16=" + bagProd.getBrand());
                            }
                            if (!TextUtils.isEmpty(firstPrice)) {
                                s47Value.add("eVar18=" + firstPrice);
                            }
                            if (!TextUtils.isEmpty(marketPlace)) {
                                s47Value.add("eVar41=" + marketPlace);
                            }
                            if (!TextUtils.isEmpty(String.valueOf(bagProd.getBasicInformation().getListPrice()))) {
                                s47Value.add("eVar17=" + String.valueOf(bagProd.getBasicInformation().getListPrice()));
                            }
                            s47Value.add("eVar19=0");
                            if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getSize())) {
                                s47Value.add("eVar20=" + bagProd.getSelectedVariants().getSize());
                            }
                            if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getColor())) {
                                s47Value.add("eVar44=" + bagProd.getSelectedVariants().getColor());
                            }
                            if (!TextUtils.isEmpty(catalogRefId)) {
                                s47Value.add("eVar22=" + catalogRefId);
                            }
                            if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getMaterial())) {
                                s47Value.add("eVar45=" + bagProd.getSelectedVariants().getMaterial());
                            }
                            if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getTexture())) {
                                s47Value.add("eVar46=" + bagProd.getSelectedVariants().getTexture());
                            }
                            if (!TextUtils.isEmpty(sizeCustom)) {
                                s47Value.add("eVar42=" + sizeCustom);
                            } else {
                                s47Value.add("eVar42= null");
                            }
                            if (!TextUtils.isEmpty(customSizeIndicator)) {
                                s47Value.add("eVar43=" + customSizeIndicator);
                            }
                            bundleDeleteItem.putString("&&products", selectedItem.getCategoryIdValue() + ";" + sProductName.replace(",", "").replace(";", "") + ";" + finalQuantityUpdated + ";" + (finalQuantityUpdated * sPriceItem) + ";;" + TextUtils.join("|", s47Value));

                            LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.customRemoveCart), bundleDeleteItem, ShoppingAppApplication.getAppContext());

                            // The removal is also sent to AnalyticsManager with the category name,
                            // the row's category group, the unit price and the removed units.
                            AnalyticsManager.getInstance().trackRemoveFromCart(bagProd.getCategoryName(), selectedItem.getCategoryGroup(), sPriceItem, finalQuantityUpdated);
                            break;
                        }
                    }
                }
            }
        }

        // remember how many units were added so the checkout flow can be informed on success
        int totalQuantity = ((!TextUtils.isEmpty(params.getQuantity()) && params.getQuantity().matches("\\d+")) ? Integer.parseInt(params.getQuantity()) : 0)
                - ((!TextUtils.isEmpty(params.getQuantity()) && selectedItem.getQuantity().matches("\\d+")) ? Integer.parseInt(selectedItem.getQuantity()) : 0);
        // Example: a new quantity "5" over a row quantity "2" gives 3, so quantityDelta becomes 3
        // and the row is kept; a lower or equal quantity leaves both fields as they were. A
        // non-digit quantity counts as 0.
        if (totalQuantity > 0) {
            quantityDelta = totalQuantity;
            pendingItem = selectedItem;
        }

        // The update goes through BagCache with this presenter as listener and the new-EDD flag
        // read from StoreSelection at the moment of the call.
        BagCache.getInstance().updateBag(this, params, StoreSelection.getInstance().enableNewEddCallForCart);
    }

    public ArrayList<CardAction> getGiftOptions() {
        // Builds eleven actions in a fixed order, each a new object, so rows never share action
        // instances.
        ArrayList<CardAction> options = new ArrayList<CardAction>();
        CardAction option1 = new CardAction();
        option1.setActionKey("bag_buy_for_gift_table");
        option1.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_buy_for_gift_table));
        options.add(option1);
        CardAction option2 = new CardAction();
        option2.setActionKey("bag_not_gift");
        option2.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_not_gift));
        options.add(option2);
        CardAction option3 = new CardAction();
        option3.setActionKey("bag_start_express_checkout");
        option3.setActionLabel(CommonUtils.getStringSafe(R.string.buy_now_button));
        options.add(option3);
        CardAction option4 = new CardAction();
        option4.setActionKey("bag_edit_message");
        option4.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_edit_message));
        options.add(option4);
        CardAction option5 = new CardAction();
        option5.setActionKey("bag_write_message");
        option5.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_write_message));
        options.add(option5);
        CardAction option6 = new CardAction();
        option6.setActionKey("bag_gift_wrapping_message");
        option6.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_gift_wrapping_message));
        options.add(option6);
        CardAction option7 = new CardAction();
        option7.setActionKey("bag_new_search");
        option7.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_new_search));
        options.add(option7);
        CardAction option8 = new CardAction();
        option8.setActionKey("bag_add_wish_list");
        option8.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_add_to_wishlist));
        options.add(option8);
        CardAction option9 = new CardAction();
        option9.setActionKey("bag_product_in_wishlist");
        option9.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_product_in_wishlist));
        options.add(option9);
        CardAction option10 = new CardAction();
        option10.setActionKey("bag_gift_wrapping");
        option10.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_gift_wrapping));
        options.add(option10);
        CardAction delete = new CardAction();
        delete.setActionKey("bag_delete");
        delete.setActionLabel(CommonUtils.getStringSafe(R.string.text_option_delete));
        options.add(delete);
        return options;
    }

    /**
     * Counts groups, not products.
     */
    public int getBagItemCount() {
        return bagItemCount;
    }

    public void loadWishlistStatus() {
        // Runs only when the wishlist is enabled, a bag is loaded and BagCache holds no wishlist
        // yet; otherwise nothing is requested.
        if (FirebaseManager.getInstance().isWishListEnable()) {
            List<String> skuValues = new ArrayList<>();
            if (bagDetails != null && BagCache.getInstance().getWishlist() == null) {
                // Every product id in the bag is sent, so the answer covers all rows.
                Iterator<BagItem> sItems = bagDetails.getShoppingBagItems().iterator();
                while (sItems.hasNext()) {
                    Iterator<BagProduct> sProds = sItems.next().getProducts().iterator();
                    while (sProds.hasNext()) {
                        BagProduct bProd = sProds.next();
                        skuValues.add(bProd.getProductId());
                    }
                }

                // Marks are cleared before the request so rows never keep marks from an earlier
                // answer.
                if (productList != null && productList.size() > 0) {
                    for (ProductsShipmentModel aItem : productList) {
                        if (aItem != null) {
                            aItem.setAvailable(false);
                        }
                    }
                }

                ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
                AtgRepository.getInstance().getItemsInWishlists(new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errMsg) {
                        // On error only the loading dialog is hidden, and the rows keep the
                        // cleared marks.
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto msg) {
                        ScreenManager.getInstance().hideLoading();
                        GetItemsInWishlistsDto bDto = (GetItemsInWishlistsDto) msg;
                        // The answer is cached, so later calls skip the request because
                        // getWishlist is no longer null.
                        BagCache.getInstance().saveWishlist(bDto);
                        BagCache.getInstance().applyWishlistInfo(msg);
                        if (productList != null && productList.size() > 0) {
                            for (ItemInWishlist iItem : bDto.getWishlistInfo()) {
                                for (ProductsShipmentModel item : productList) {
                                    // A row is marked when its product id equals a wishlist
                                    // entry's product id.
                                    if (item != null && iItem.getProductId().equals(item.getProductId())) {
                                        item.setAvailable(true);
                                    }
                                }
                            }
                            // The rows are handed to mainView once and then dropped, so later
                            // answers cannot change them.
                            mainView.replaceItems(productList);
                            productList = null;
                        }
                    }
                }, skuValues);
            }
        }
    }

    public Observable<AtgAdapterDto> buildEddObservable(final ArrayList<ItemDetailsItem> list, final boolean hasBigTicket) {
        // The observable is cold: nothing is requested until it is subscribed, and each
        // subscription sends a new EDD request. An exception thrown by fetchEdd is delivered to
        // the subscriber's error handler.
        return Observable.create(emitter -> fetchEdd(list, hasBigTicket, emitter));
    }

    public void openProductDetail(String skuId, ShoppingBagFragment.ProductDetailCallback callBack) {
        ProductDetailsParams pdpParams = new ProductDetailsParams();
        pdpParams.setProductId(skuId);
        // The callback runs only on success; an error just hides the loading dialog.
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().getProductDetails(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errMsg) {
                ScreenManager.getInstance().hideLoading();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto msg) {
                ScreenManager.getInstance().hideLoading();
                callBack.onProductDetailLoaded((ProductDetailDto) msg);
            }
        }, pdpParams);
    }

    /**
     * Checks stock before a quantity change (selectedItem given) or before checkout (selectedItem
     * null with a prepared list). When sSkuList is null a single entry is built from selectedItem,
     * which must then be non-null.
     */
    public void checkStock(ProductsShipmentModel selectedItem, String quantity, List<SkuListStockAvailabilityParams> sSkuList) {

        if (sSkuList == null) {
            sSkuList = new ArrayList<>();
            SkuListStockAvailabilityParams skuList = new SkuListStockAvailabilityParams();
            skuList.setProductName(selectedItem.getTitle());
            skuList.setQuantity(quantity);
            // The raw SKU is taken from the parent item, or from the row's labelled SKU with the
            // label removed.
            skuList.setSkuId((selectedItem.getParentItem() != null) ? selectedItem.getParentItem().getSku() : selectedItem.getSku().replace(CommonUtils.getStringSafe(R.string.sku), ""));
            sSkuList.add(skuList);
        }
        // A null item means the checkout path: the type defaults to "Big Ticket", the channel
        // becomes "Cart" and the in-stock flag false.
        String sProductType = (selectedItem != null && selectedItem.getGiftWrapType() != null) ? selectedItem.getGiftWrapType() : "Big Ticket";
        String channel = (selectedItem == null) ? "Cart" : "Collection";
        boolean sInStock = selectedItem != null && selectedItem.isInStock();

        AtgRepository.getInstance().checkStockAvailability(sProductType, channel, sInStock, sSkuList, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto msg) {
                StockAvailabilityDto stockDto = (StockAvailabilityDto) msg;
                // Only the first SKU result is inspected. Status "1001" stops the update or
                // checkout and shows that SKU's description. An error response shows its
                // description, and neither the update nor the checkout happens.
                if (!stockDto.getStockAvailability().getSkuList().isEmpty()
                        && stockDto.getStockAvailability().getSkuList().get(0).getStatusInventory().equalsIgnoreCase("1001")) {

                    AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(stockDto.getStockAvailability().getSkuList().get(0).getDescription());
                    if (selectedItem != null) {
                        trackInventoryError((selectedItem.getParentItem() != null) ? selectedItem.getParentItem().getSku() : selectedItem.getSku().replace(CommonUtils.getStringSafe(R.string.sku), ""));
                    }
                } else {
                    if (selectedItem != null) {
                        updateBagQuantity(selectedItem.getCommerceItemId(), quantity, selectedItem);
                    } else {
                        continueCheckout();
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errMsg) {
                // The message falls back to an empty string when the error or its status is
                // missing.
                ScreenManager.getInstance().hideLoading();
                mainView.showErrorAlertNotification(errMsg != null && errMsg.getStatus() != null && errMsg.getStatus().getErrorDescription() != null ? errMsg.getStatus().getErrorDescription() : "");
            }
        });
    }

    /**
     * Both requests show the loading dialog; one asks BagCache to load the bag and the next one
     * asks it to reload.
     */
    public void requestWishlistSync() {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        BagCache.getInstance().loadBag(this);
    }

    public void requestBagRefresh() {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        BagCache.getInstance().reloadBag(this);
    }

    public void goToPurchases(String pendingOrderId) {
        // Navigation to the login destination happens before the purchases tab is tracked.
        ScreenManager.getInstance().navigate(ScreenManager.Destination.LOGIN);
        AnalyticsManager.getInstance().trackMyPurchases(pendingOrderId, "", AppSession.getInstance().getAppContext().getString(R.string.tab_name_my_purchase_string));
    }

    @Override
    public void onItemClick(ProductsShipmentModel item) {
        // The row is passed to GiftWrappingFragment as a parcelable argument, and the gift
        // wrapping view is tracked.
        Bundle info = new Bundle();
        info.putParcelable("PRODUCT_DETAIL", item);
        Fragment wrappingFragment = new GiftWrappingFragment();
        wrappingFragment.setArguments(info);
        ScreenManager.getInstance().showFragment(wrappingFragment, "GiftWrappingFragment");
        AnalyticsManager.getInstance().trackGiftWrapping();
    }

    public void openPdp(String url, Boolean headerImage) {
        // Everything up to and including the first colon is dropped: "SKU:123" becomes "123".
        // Without a colon indexOf gives -1, so substring(0) keeps the whole string.
        requestGoTo(url.substring(url.indexOf(":") + 1), "pdp", headerImage.toString(), "shopping bag", "", "", "", "");
    }

    public void notifySummaryReady() {
        // setSummaryListener must have been called first, since the listener is used without a
        // null check.
        summaryListener.onBagSummary(bagSummary);
    }

    public boolean isCouponPending() {
        return couponPending;
    }

    public boolean isWishlistActive() {
        return wishlistActive;
    }

    public boolean isEditing() {
        return editing;
    }

    public void requestBagLoad() {
        // Unlike requestBagRefresh this goes straight to AtgRepository, bypassing BagCache, and
        // shows the dialog with an empty message.
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        AtgRepository.getInstance().loadBag(this);
    }

    public void loadEddAndSubscribe(List<ProductsShipmentModel> productsList) {
        // Java evaluates arguments left to right, so toItemDetailsList sets hasBigTicket before
        // the field is read. The request runs on the io scheduler, results arrive on the main
        // thread, and errors are only logged.
        subscription = buildEddObservable(toItemDetailsList(productsList), hasBigTicket)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eddDetails -> onEddLoaded(productsList, eddDetails),
                        error -> Logger2.logError(error, "Error:"));
    }

    /**
     * Turns bag groups into rows in three passes: collect registry data, add one row per ordinary
     * group, then a header and one row per product for each registry group. It resets the flags
     * read by toCartItem and sets them for each row before calling it.
     */
    public void buildGiftItems(List<BagItem> bItems) {
        hasNonDigital = false;
        giftWrapFlag = false;
        giftTableFlag = false;
        giftMessageFlag = false;
        List<BagItem> giftTableItems = new ArrayList<>();
        List<ProductsShipmentModel> shipmentModels = new ArrayList<>();
        List<String> refs = new ArrayList<>();
        ArrayList<String> allCards = new ArrayList<>();
        HashMap<String, ValueListParcel> map = new HashMap<>();

        for (BagItem bagItem : bItems) {
            // Only groups entitled to a gift message contribute: their catalog reference ids go
            // into a per-event entry of the map and into the shared list.
            if (bagItem.getGiftMessageOptions().getEntitledForGiftMessage()) {
                ArrayList<String> sCatalogRef = new ArrayList<>();
                for (BagProduct bProd : bagItem.getProducts()) {
                    sCatalogRef.add(bProd.getCatalogRefId());
                    refs.add(bProd.getCatalogRefId());
                }
                // Keyed by event number, so a later group with the same event replaces an earlier
                // one.
                map.put(bagItem.getGiftMessageOptions().getEventNumber(), new ValueListParcel(sCatalogRef, bagItem.getGiftMessageOptions().getGiftMessage()));
            }
        }

        // allProducts lists every registry catalog reference id, e.g. "111,222,333", and is passed
        // as the group argument of each registry row.
        String allProducts = TextUtils.join(",", refs);
        String sCards = TextUtils.join("|", allCards);
        int currentIndex = 0;
        for (BagItem item : bItems) {
            giftMessageFlag = false;
            // Registry groups are deferred to the next loop, so they always appear after the
            // ordinary rows.
            if (item.getGiftMessageOptions().getEntitledForGiftMessage()) {
                giftTableItems.add(item);
                continue;
            }
            for (BagProduct bagProduct : item.getProducts()) {
                // One non-digital product is enough to set the flag; the comparison with "Digital"
                // ignores case.
                if (!bagProduct.getProductType().equalsIgnoreCase("Digital")) {
                    hasNonDigital = true;
                    break;
                }
            }
            // Only the first product of an ordinary group becomes a row; an empty group makes
            // get(0) throw.
            BagProduct bagItem = item.getProducts().get(0);
            // Ordinary rows are built with giftMessageFlag and giftWrapFlag set, while
            // giftTableFlag stays false.
            giftMessageFlag = true;
            giftWrapFlag = true;
            currentIndex++;
            if (currentIndex == item.getProducts().size()) {
                giftMessageFlag = true;
            }
            shipmentModels.add(toCartItem(bagItem, item.getGiftMessageOptions(), bagItem.getCatalogRefId(), null, null, null));
        }
        // every gift registry group gets its own header row followed by its products
        for (BagItem item : giftTableItems) {
            giftWrapFlag = false;
            giftMessageFlag = false;
            giftTableFlag = true;
            // Each registry group starts with a header row carrying the registry title.
            ProductsShipmentModel tableItem = new ProductsShipmentModel();
            tableItem.setHeader(true);
            tableItem.setGiftTable(true);
            tableItem.setTitle(CommonUtils.getStringSafe(R.string.table_gift));
            shipmentModels.add(tableItem);

            int productIndex = 0;
            for (BagProduct bagItem : item.getProducts()) {
                productIndex++;
                // Only the last product of a group is built with all three flags set. Example: for
                // three products, the first two get giftTableFlag only and the third gets all
                // three, so only it receives the message packaging key.
                if (productIndex == item.getProducts().size()) {
                    giftWrapFlag = true;
                    giftTableFlag = true;
                    giftMessageFlag = true;
                }

                shipmentModels.add(toCartItem(bagItem, item.getGiftMessageOptions(), allProducts, item.getGiftMessageOptions().getEventNumber(), sCards, map));
            }
        }
        // All rows reach the view in one call, ordinary groups first and registry groups after
        // them.
        view.showGiftGroups(shipmentModels);
    }

    public void addToWishlist(ProductsShipmentModel selectedItem, String wishlistId, String wishlistName) {
        // The name and row are kept for the AddItemToWishlist response, which shows the name and
        // marks the row.
        pendingWishlistText = wishlistName;
        pendingItem = selectedItem;
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        // The SKU label resource is removed from the row's SKU before it is sent.
        AtgRepository.getInstance().addItemToWishlist(selectedItem.getProductId(), selectedItem.getSku().replace(CommonUtils.getStringSafe(R.string.sku), ""), wishlistId, selectedItem.getSizeLabel(), "", "", this);
    }

    public void applyPocketMenos5Coupon() {
        // The code is claimed only while the session has not marked it as applied.
        if (!AppSession.isPocketMenos5Applied()) {
            couponCode = "POCKETMENOS5";
            applyCoupon("POCKETMENOS5");
        }
    }

    /** "Seguir comprando": back to the home tab. */
    public void keepBuying() {
        ScreenManager.getInstance().resetToHome();
    }

    public void refreshBag() {
        requestBagRefresh();
    }

    public void refreshBagAfterUpdate(boolean secondAction) {
        // Both branches reload the bag in the same way.
        if (!secondAction) {
            requestBagRefresh();
        } else {
            requestBagRefresh();
        }
    }

    public void setCouponPending(boolean couponPending) {
        this.couponPending = couponPending;
    }

    public void setWishlistActive(boolean wishlistActive) {
        this.wishlistActive = wishlistActive;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errMsg) {
        // Reports failures of the calls made with this presenter as listener, keyed by endpoint;
        // every branch hides the loading dialog or starts a refresh that replaces it.
        switch (endpoint) {
            case Bag:
            case BagV3:
                ScreenManager.getInstance().hideLoading();
                // The error's status is read without a null check, unlike in the update branch
                // below.
                view.showCouponMessage(errMsg.getStatus().getErrorDescription(), true);
                break;
            case ClaimCoupon:
                ScreenManager.getInstance().hideLoading();
                view.showCouponMessage(errMsg.getStatus().getErrorDescription(), true);
                // The alert appears only when a configured message exists and the code is not the
                // built-in promotional one, whose errors show only in the coupon area.
                if (couponErrorMessage != null && !couponErrorMessage.isEmpty()) {
                    if (!TextUtils.isEmpty(couponCode)) {
                        if (!couponCode.equals("POCKETMENOS5")) {
                            AppSession.getInstance().getRemoteConfig().showAlert(true, "", this.couponErrorMessage, CommonUtils.getStringSafe(R.string.alert_default_ok_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            // The invalid-code event is tracked only when the configured text
                            // equals this exact message.
                            if (couponErrorMessage.equals("No se pudo aplicar el cup\u00f3n.")) {
                                AnalyticsManager.getInstance().trackCouponError(CheckoutPage.MyBag.toString(), ErrorMessage.InvalidPromotionCode.toString(), AppSession.getInstance().getLoggedCustomerId());
                            }
                        }
                    }
                }
                break;
            case UpdateProductShoppingBag:
                // The bag is reloaded before the error is shown, so the view goes back to the
                // server's quantities.
                refreshBag();
                String errorDescription = errMsg != null && errMsg.getStatus() != null && errMsg.getStatus().getErrorDescription() != null ? errMsg.getStatus().getErrorDescription() : "";
                mainView.showErrorAlertNotification(errorDescription);
                if (errorDescription.equals("No contamos con el inventario suficiente")) {
                    AnalyticsManager.getInstance().trackCouponError(CheckoutPage.MyBag.toString(), ErrorMessage.InsufficientInventory.toString(), AppSession.getInstance().getLoggedCustomerId());
                }
                // Clearing these keeps a failed quantity raise from opening checkout later;
                // pendingAction is not reset here.
                pendingItem = null;
                quantityDelta = 0;
                break;
            case CheckProfile:
                ScreenManager.getInstance().hideLoading();
                // Profile errors are left to BaseController's handling.
                super.onErrorResponse(endpoint, errMsg);
                break;
            case AddItemToWishlist:
                ScreenManager.getInstance().hideLoading();
                // The stashed wishlist request is dropped so a later response cannot use it.
                pendingWishlistText = null;
                pendingItem = null;
                mainView.showErrorAlertNotification(errMsg.getStatus().getErrorDescription());
                break;
            default:
                ScreenManager.getInstance().hideLoading();
                break;
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto msg) {
        String MY_LOG = "Got a successful response from operation: " + endpoint;
        switch (endpoint) {
            // After a bag arrives, the view gets the bag, the locally stored products are trimmed
            // to it, and wishlist marks are requested.
            case Bag:
            case BagV3:
                ScreenManager.getInstance().hideLoading();
                if (view != null) {
                    view.showBagDetails((BagDetailsDto) msg);
                }
                syncStoreProducts((BagDetailsDto) msg);
                loadWishlistStatus();
                break;
            case ClaimCoupon:
                ClaimCouponResultData couponResult = (ClaimCouponResultData) msg;
                // The summary is refilled from the coupon answer and pushed to mainView before the
                // full bag refresh.
                bagSummary.fillFromBag(couponResult.getShoppingBagSumary());
                view.showCouponResult(couponResult);
                mainView.onBagSummary(bagSummary);
                // The server's bag now carries the coupon: the local copy is stale.
                BagCache.getInstance().markStale();
                refreshBag();
                ScreenManager.getInstance().hideLoading();
                // Success alerts follow the same rule as error alerts: none for the built-in
                // promotional code.
                if (couponSuccessMessage != null && !couponSuccessMessage.isEmpty()) {
                    if (!TextUtils.isEmpty(couponCode)) {
                        if (!couponCode.equals("POCKETMENOS5")) {
                            AppSession.getInstance().getRemoteConfig().showAlert(true, "", this.couponSuccessMessage, CommonUtils.getStringSafe(R.string.alert_default_ok_text), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    }
                }
                // The promotion input is tracked with the code from the server's result.
                AnalyticsManager.getInstance().trackPromotionInput(couponResult.getCouponCode());
                break;
            case UpdateProductShoppingBag:
                // With status 0, an error description is shown as a warning; only when there is
                // none does the removal queue move on.
                if (msg.getStatus().getStatusCode() == 0) {
                    if (msg.getStatus().getErrorDescription() != null) {
                        ScreenManager.getInstance().hideLoading();
                        AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), msg.getStatus().getErrorDescription().toString());
                    } else if (!pendingRemovals.isEmpty()) {
                        ScreenManager.getInstance().hideLoading();
                        removeFirstPending();
                    }
                }
                if (view != null) {
                    view.bagAnimationUpdate();
                }
                // Both paths reload the bag from the server.
                if (pendingAction == "REMOVE_ITEM") {
                    refreshBagAfterUpdate(false);
                } else {
                    refreshBag();
                }
                // A quantity raise opens checkout with the row and the added units, e.g. 3 after
                // going from 2 to 5.
                if (quantityDelta > 0) {
                    AppUtils.getInstance().goToCheckout(AppUtils.CheckoutType.FROM_BAG_TYPE, pendingItem, quantityDelta);
                }
                // All in-flight update state is cleared so the next update starts fresh.
                pendingAction = "";
                pendingItem = null;
                quantityDelta = 0;
                break;
            case CheckProfile:
                // Only a logged-in customer continues to checkout; the rest are sent to login.
                boolean customerLoggedIn = ((CheckProfileDto) msg).isLoggedIn();

                if (customerLoggedIn) {
                    ArrayList<StringPair> eddsPairs = new ArrayList<>();
                    List<SkuListStockAvailabilityParams> sSkuList = new ArrayList<>();
                    String prodViews = "";
                    // Collects all catalog reference ids for analytics, the delivery dates as
                    // id/date pairs serialized with Gson, and a stock-check entry for each Big
                    // Ticket product.
                    for (int i = 0; i < bagDetails.getShoppingBagItems().size(); i++) {
                        BagItem item = bagDetails.getShoppingBagItems().get(i);
                        for (int j = 0; j < item.getProducts().size(); j++) {

                            prodViews += item.getProducts().get(j).getCatalogRefId() + ",";

                            if (!TextUtils.isEmpty(item.getProducts().get(j).getEstimatedDeliveryDate())) {
                                StringPair eddPair = new StringPair();
                                eddPair.setFirst(item.getProducts().get(j).getCatalogRefId());
                                eddPair.setSecond(item.getProducts().get(j).getEstimatedDeliveryDate());
                                eddsPairs.add(eddPair);
                            }
                            if (item.getProducts().get(j).getProductType().equalsIgnoreCase("Big Ticket")) {
                                SkuListStockAvailabilityParams skuList = new SkuListStockAvailabilityParams();
                                skuList.setProductName(item.getProducts().get(j).getBasicInformation().getItemDisplayName());
                                skuList.setQuantity(String.valueOf(item.getProducts().get(j).getBasicInformation().getQuantity()));
                                skuList.setSkuId(item.getProducts().get(j).getSku());
                                sSkuList.add(skuList);
                            }
                        }
                    }

                    AnalyticsManager.getInstance().trackCheckoutPayClick(bagDetails.getOrderID(), "", String.valueOf(bagDetails.getShoppingBagSumary().getTotalItems()), prodViews, bagDetails.getOrderID(), AnalyticsManager.BAG_SOURCE, new Gson().toJson(eddsPairs));

                    if (bagItems != null && bagItems.size() > 0) {
                        ArrayList<ClothingSizeEntry> customSizes = AppSession.getCustomSizes();
                        for (BagItem bItem : bagItems) {
                            for (BagProduct bagProd : bItem.getProducts()) {
                                String bagSkuIdXSize = "";
                                if (!TextUtils.isEmpty(bagProd.getSelectedVariants().getSize())) {
                                    bagSkuIdXSize = bagProd.getSelectedVariants().getSize();
                                }
                                if (customSizes.size() > 0) {
                                    for (ClothingSizeEntry cSize : customSizes) {
                                        if (!TextUtils.isEmpty(cSize.getSku())
                                                && bagProd.getProductId().equalsIgnoreCase(cSize.getSku())
                                                && !TextUtils.isEmpty(cSize.getSize())) {
                                            bagSkuIdXSize = cSize.getSize();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    boolean onlyRunners = false;
                    boolean isGiftRegistry = false;
                    // Both values are computed only when the user has events. onlyRunners becomes
                    // true as soon as any group's event number matches one of the user's events,
                    // ignoring case, and the outer loop then stops.
                    if (AppSession.getUserEvents() != null && AppSession.getUserEvents().getEventList() != null && AppSession.getUserEvents().getEventList().size() > 0) {
                        for (EventInfoDto evt : AppSession.getUserEvents().getEventList()) {
                            for (BagItem bItems : bagDetails.getShoppingBagItems()) {
                                if (bItems.getGiftMessageOptions() != null && bItems.getGiftMessageOptions().getEventNumber() != null
                                        && evt.getEventId().equalsIgnoreCase(bItems.getGiftMessageOptions().getEventNumber())) {
                                    onlyRunners = true;
                                    break;
                                }
                            }
                            if (onlyRunners) {
                                break;
                            }
                        }

                        // only the first product of each group decides the conversion eligibility
                        for (BagItem bItems : bagDetails.getShoppingBagItems()) {
                            Iterator<BagProduct> bProducts = bItems.getProducts().iterator();
                            if (bProducts.hasNext() && bProducts.next().getBasicInformation().isGRConversionEligible()) {
                                isGiftRegistry = true;
                            }
                        }
                    }
                    // Checkout is blocked when the bag mixes in non-digital products without the
                    // only-digital flag, or when a group belongs to one of the user's own events;
                    // otherwise it is allowed.
                    if (!onlyDigital && hasNonDigital) {
                        canCheckout = false;
                    } else {
                        if (onlyRunners) {
                            canCheckout = false;
                        } else {
                            canCheckout = true;
                        }
                    }
                    grConvertible = isGiftRegistry;
                    // Big Ticket products are checked for stock first; checkStock with a null row
                    // calls continueCheckout when no SKU is rejected.
                    if (!sSkuList.isEmpty()) {
                        checkStock(null, null, sSkuList);
                    } else {
                        continueCheckout();
                    }

                } else {
                    ScreenManager.getInstance().hideLoading();
                    ScreenManager.getInstance().navigate(ScreenManager.Destination.LOGIN);
                }
                break;

            case AddItemToWishlist:
                // pendingItem was set by addToWishlist and must still be present, since it is used
                // without a null check.
                ScreenManager.getInstance().hideLoading();
                mainView.showDoneAlertNotification(CommonUtils.getStringSafe(R.string.lbl_move_to_wish_list) + " " + pendingWishlistText, 0);
                pendingItem.setAvailable(true);
                view.updateWishlistItem(pendingItem);
                BagCache.getInstance().markInWishlist(pendingItem.getProductId());
                GetItemsInWishlistsDto wishlistDto = BagCache.getInstance().getWishlist();
                // When a wishlist is cached, the new product id is appended and saved so the
                // cached list includes it.
                if (wishlistDto != null) {
                    wishlistDto.getWishlistInfo().add(new ItemInWishlist(pendingItem.getProductId()));
                    BagCache.getInstance().saveWishlist(wishlistDto);
                }
                // The price is sent without "$" or commas: "$1,299.00" becomes "1299.00".
                AnalyticsManager.getInstance().trackMoveToWishlist(pendingItem.getProductId(), pendingItem.getSku().replace(CommonUtils.getStringSafe(R.string.sku), ""), "Mi bolsa", "Movimiento exitoso a Wishlist", pendingItem.getFirstPrice().replace("$", "").replace(",", ""), pendingItem.getBrand(), pendingItem.getSizeLabel(), true, pendingWishlistText);
                pendingWishlistText = null;
                pendingItem = null;
                break;
            case DisassociateProductToEvent:
                // The bag is reloaded after removing a product from an event so the rows match the
                // server.
                view.bagAnimationUpdate();
                refreshBag();
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks the presenter uses to update the screen; ShoppingBagFragment implements it, and
     * most callbacks are made on the thread that delivered the response, while showCarousel runs
     * through runOnUiThread.
     */
    public interface BagView {
        void showGiftGroups(List<ProductsShipmentModel> items);

        void showCarousel(CarouselContent carouselObject, CampaignResponses campaignResponses);

        void setCheckoutEnabled(boolean state);

        void showCouponMessage(String couponDescription, Boolean hasErrorMessage);

        void hideCoupon();

        void updateWishlistItem(ProductsShipmentModel item);

        void showBagItems(List<ProductsShipmentModel> productsItemsList);

        void setCouponButtonText(String message);

        void bagAnimationUpdate();

        void showCouponResult(ClaimCouponResultData response);

        void setCouponVisibility(int visibility);

        void showBagDetails(BagDetailsDto bagDetails);
    }

}
