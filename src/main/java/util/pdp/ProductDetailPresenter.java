/*
 * Runs the product detail screen. It loads a product through the repository, keeps it in the
 * static ProductDetailDto, works out the display models (prices, delivery estimate, gift with
 * purchase, marketplace seller, gallery) and pushes them into the ProductDetailFragment held in
 * pdpView. Network answers arrive in onSuccessResponse and onErrorResponse, which route by
 * endpoint, set responseReceived and pass the result to an optional ResponseCallback; that flag
 * also decides when the loading overlay is hidden. Variant choices come back from VariantPicker
 * through an anonymous listener, which rewrites the product's prices and images and re-runs
 * pricing, gallery and marketplace updates. setRootView and pdpView must be set before any binding
 * method runs.
 */
package util.pdp;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.RequestQueue;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DeliveryDateInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Flag;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GiftWithPurchase;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.AddedCollectionDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.dto.common.stockavailability.StockAvailabilityDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem;
import mx.com.mitedor.atgadapterclient.params.browse.ItrStatusParams;
import mx.com.mitedor.atgadapterclient.params.browse.ProductDetailsParams;
import mx.com.mitedor.atgadapterclient.params.browse.SharingDataParams;
import mx.com.mitedor.atgadapterclient.params.browse.SkuListStockAvailabilityParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.UpdateBagParams;
import mx.com.mitedor.atgadapterclient.params.checkout.express.StartCheckoutExpressParams;
import mx.com.mitedor.atgadapterclient.params.shipments.EstimatedDeliveryDateParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AddItemToEventModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DeliveryDateProductParams;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GiftWithPurchaseModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MarketPLacePdpModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ItrEddActivity;
import mx.com.mitedor.shoppingapp.browse.pdp.view.ProductDetailFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.AppUtils;
import mx.com.mitedor.shoppingapp.utils.CollectionUtils;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BaseController;
import util.bag.BagCache;
import util.callback3.DeliveryDateListener;
import util.callback3.WishlistDetailsListener;
import util.loader.LoaderHelper;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.CartTracker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.volley.RequestQueueFactory;

/**
 * Builds on BaseController, whose response handlers take every endpoint this class does not handle
 * itself, and whose controllerUpdatesListener, screen and getWebServicesManager are used
 * throughout.
 */
public class ProductDetailPresenter extends BaseController {


    /**
     * Set to true by updateMarketPlaceInfo once a marketplace seller has been written into the
     * model; no method of this class sets it back to false.
     */
    public boolean marketPlaceSelected = false;
    /**
     * Compared against the product type after lowercasing it, so "Big Ticket" in any casing
     * matches. requestEstimatedDelivery and loadWishlistDetails only send requests for this type.
     */
    private String bigTicketType = "big ticket";
    private ItemInWishlist wishlistItem;
    /**
     * Starts empty. setSelectedSku never stores null: it falls back to the product's default SKU.
     * The value is the suffix of every EDD session key this class reads or removes.
     */
    private String selectedSkuId = "";
    private DeliveryDateListener deliveryListener;
    private Gift selectedGift;
    private WishlistDetailsListener wishlistListener;
    private MarketPLacePdpModel marketPlaceModel;
    /**
     * Created once by setupProductView for hybrid or Digital products; later product loads only
     * rebind it.
     */
    private PdpDynamicAttributes sectionHelper;
    /**
     * Read by updateEddFromCache from the "eddStoreId" session entry of the selected SKU. It keeps
     * its last value when that entry is missing.
     */
    private String storeId = "";

    public void setWishlistItem(ItemInWishlist wishlistItem) {
        this.wishlistItem = wishlistItem;
    }

    public ItemInWishlist getWishlistItem() {
        return wishlistItem;
    }

    /**
     * Receives every response this presenter handles, through notifyResponseCallback. data is null
     * for errors and whenever responseReceived is false at the moment of notification.
     */
    public static interface ResponseCallback {
        void onResponse(AtgAdapterDto data, ApiClient.Endpoint endpoint);
    }

    private ProductBasicDetailsModel basicDetails;
    private GiftWithPurchaseModel gwpModel;
    private AddCollectionItemsParams addCollectionParams;
    private AddedCollectionDto addedCollection;
    private BagDetailsDto bagDetails;
    private ResponseCallback callback;
    /**
     * Built once by initVariantSelector and null for hybrid and Digital products, in which case
     * getSellerType returns an empty string.
     */
    private VariantPicker variantSelector;

    /**
     * Recomputed on each collectFlagLabels call and read through isPresale by the EDD and
     * availability logic.
     */
    private boolean presale = false;
    /**
     * Becomes true after the first updateEddFromCache run. From then on, updateEdd always takes
     * the cache path, even for a SKU with no cached value.
     */
    public boolean eddLoaded = false;
    public boolean unavailable = false;
    public boolean limitedPieces = false;
    public ProductDetailFragment pdpView = null;
    /**
     * Every call still queued or running on this client is cancelled at the start of each
     * loadGallery.
     */
    public OkHttpClient httpClient = new OkHttpClient();
    public RequestQueue requestQueue = null;
    String productId;
    /**
     * Static, so every presenter instance reads and writes the same product. Loading a product in
     * one instance replaces it for all of them. Nearly every method here dereferences it without
     * checking for null.
     */
    public static ProductDetailDto productDetail; //Main product detail data
    public VariantsInfo selectedVariant;
    public GiftWithPurchase giftWithPurchase;
    View rootView;
    private String postalCode = null;
    /**
     * False while a request started here is outstanding. When it is true, notifyResponseCallback
     * passes the real data. hideLoadingIfPending only hides the loader while it is false.
     */
    private boolean responseReceived = false;
    /**
     * Only passed on to the VariantPicker constructor.
     */
    private final int mode;
    String defaultLabel = "";
    //Filter gallery images
    List<String> galleryImages = null;
    /**
     * Rebuilt by each updateGalleryImages call from the images that appear both in galleryImages
     * and in the model's list.
     */
    List<String> filteredImages = null;

    /**
     * Creates the display models up front, including an empty EDD model, so the EDD and gift
     * methods can write into them before any product has loaded.
     */
    public ProductDetailPresenter(final int mode) {
        responseReceived = false;
        basicDetails = new ProductBasicDetailsModel();
        basicDetails.setEddModel(new EstimatedDeliveryDateModel());
        gwpModel = new GiftWithPurchaseModel();
        this.mode = mode;
    }

    /**
     * True only when a flag named exactly "giftWithPurchase" (case-sensitive) has the value true.
     * A null or empty flag list gives false. Unlike hasGiftsAvailable, it does not check that any
     * gift exists.
     */
    public boolean hasGiftWithPurchase() {
        final List<Flag> list = productDetail.getProductInfo().getFlags();

        if(list!= null && list.size() >0)
            for (int i = 0; i< list.size();i++ ) {
                final Flag flag = list.get(i);
                if (flag.getName().equals("giftWithPurchase")){
                    if (flag.getValue())
                        return true;
                }

            }
        return false;
    }

    /**
     * Rebuilds the gallery as the product's XL image followed by its gallery images; for example,
     * XL "a" with gallery ["b","c"] gives ["a","b","c"]. The same list is stored in galleryImages
     * and in the model, and updateGalleryImages then filters the model against it and notifies the
     * listener.
     */
    public void loadGallery(@NonNull String galleryHash) {
        httpClient.dispatcher().cancelAll();

        basicDetails.getImages().clear();
        // Tells the listener to clear its gallery before the new list is built, so the view does
        // not show the old images while the new ones are gathered.
        controllerUpdatesListener.onControllerUpdateNotification("resetGallery", null);

        final ProductInfo product = productDetail.getProductInfo();
        List<String> tmpImages = new ArrayList<>();
        // The XL image always takes the first slot. An empty string keeps that slot when the
        // product has no XL image.
        tmpImages.add(product.getImages().getXl() != null ? product.getImages().getXl() : "");
        tmpImages.addAll(product.getImages().getGalleryImages());

        basicDetails.getImages().clear();
        if (galleryImages != null)
            galleryImages = null;
        galleryImages = new ArrayList<>();
        galleryImages.addAll(tmpImages);
        basicDetails.getImages().addAll(tmpImages);
        updateGalleryImages();
    }

    public MarketPLacePdpModel getMarketPlaceModel() {
        return marketPlaceModel;
    }

    /**
     * Looks at the first flag named "giftWithPurchase" or "exclusivePromotion" whose value is true
     * and reports whether the product's gift list is empty; it stops at that first match. Any
     * exception, such as a null flag list, gift block or gift list, is swallowed and gives false.
     */
    private boolean hasEmptyGiftWithPurchase() {
        boolean hasEmpty = false;
        try {
            List<Flag> flags = productDetail.getProductInfo().getFlags();
            for (Flag flag : flags) {
                if ((flag.getName().equals("giftWithPurchase")
                        || flag.getName().equals("exclusivePromotion")) && flag.getValue()) {
                    if (productDetail.getProductInfo().getGwp().getGifts().size() == 0)
                        hasEmpty = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return hasEmpty;
    }


    /**
     * Shows the updating overlay and passes the quantity change to BagCache with this presenter as
     * listener, so the Bag response comes back through onSuccessResponse. The step-3 marker is
     * always the string "false", and the store selection's EDD setting is passed on as is.
     */
    public void updateBag(String commerceId, String quantity) {

        ScreenManager.getInstance().showLoading(CommonUtils.getStringSafe(R.string.update_bag_msg), R.id.fragment_container);

        UpdateBagParams updateBagParams = new UpdateBagParams();
        updateBagParams.setQuantity(quantity);
        updateBagParams.setCommerceId(commerceId);
        updateBagParams.setIsStep3("false");
        BagCache.getInstance().updateBag(this, updateBagParams, StoreSelection.getInstance().enableNewEddCallForCart);
    }

    /**
     * Returns display labels for the flags that are true. It skips "importBook", "CDL" and
     * "specialSale" (in any case), flags that CommonUtils.getFlagLabel maps to an empty label, and
     * one fixed seller label. It also recomputes presale and limitedPieces, so isPresale only
     * reflects the last list passed in. For example, presale=true and limitedPieces=false give one
     * label (if it maps to one) and presale true.
     */
    public ArrayList<String> collectFlagLabels(List<Flag> flags) {
        // Reset before the empty check, so a null or empty list leaves both flags false.
        presale = false;
        limitedPieces = false;
        final ArrayList<String> list = new ArrayList<>();

        if (flags == null || flags.size() <= 0)
            return list;

        for (int i = 0; i < flags.size(); i++) {
            final Flag flag = flags.get(i);
            if (!flag.getName().equalsIgnoreCase("importBook")
                    && !flag.getName().equalsIgnoreCase("CDL")
                    && !flag.getName().equalsIgnoreCase("specialSale")
                    && flag.getValue()) {

                if (!CommonUtils.getFlagLabel(flag.getName()).isEmpty() && !CommonUtils.getFlagLabel(flag.getName()).equalsIgnoreCase("Enviado por Almacenes Nova")) {
                    list.add(CommonUtils.getFlagLabel(flag.getName()));
                }
            }

            if (flag.getName().equalsIgnoreCase("presale") && flag.getValue())
                presale = true;

            // Matched by substring, so any true flag whose name contains "limitedPieces" counts.
            // presale, by contrast, must match the whole name.
            if (flag.getName().contains("limitedPieces") && flag.getValue()) {
                limitedPieces = true;
            }

        }
        return list;
    }

    /**
     * Fills the EDD model from the EstimatedDeliveryDateDto cached in the session under "eddValue"
     * plus the selected SKU, then binds it and sets eddLoaded. With no cached value, the model
     * only gets the placeholder visual before binding. A cached answer with error messages shows
     * its first message as the range; otherwise the estimated date is shown, or a generic issue
     * text. Postal code, store ID and nickname come from sibling session keys with the same SKU
     * suffix.
     */
    private void updateEddFromCache() {

        final EstimatedDeliveryDateDto cache = (EstimatedDeliveryDateDto) AppSession.getInstance().getSessionParams().get("eddValue" + getSelectedSku());
        final EstimatedDeliveryDateModel eddModel = basicDetails.getEddModel();
        eddModel.setDeliveryVisual(true);

        if (cache != null) {

            // A cached answer exists, so the placeholder visual is turned off before the branches
            // below fill in the fields.
            eddModel.setDeliveryVisual(false);

            if (cache.getEddErrorMessages() != null && cache.getEddErrorMessages().size() > 0) {
                eddModel.setDeliveryDateAvailable(true);
                eddModel.setDeliveryDateRangeAvailable(true);

                eddModel.setDeliveryAddressNicknameAvailable(false);
                // Without postal code info, the stored postal code entry for this SKU is removed
                // and the address is hidden; only the nickname can still be shown.
                if (cache.getPostalCodeInfo() == null) {
                    AppSession.getInstance().getSessionParams().remove("eddCP" + getSelectedSku());
                    eddModel.setDeliveryAddress("");
                    eddModel.setDeliveryAddressAvailable(false);
                    if(AppSession.getInstance().getSessionParams().get("eddNickname" + getSelectedSku())!=null){
                        eddModel.setDeliveryAddressNicknameAvailable(true);
                        eddModel.setDeliveryAddressNickname(AppSession.getInstance().getSessionParams().get("eddNickname" + getSelectedSku()).toString());
                    }else{
                        eddModel.setDeliveryAddressNicknameAvailable(false);
                        eddModel.setDeliveryAddressNickname("");
                    }

                } else {
                    if(AppSession.getInstance().getSessionParams().get("eddNickname" + getSelectedSku())!=null){
                        eddModel.setDeliveryAddressNicknameAvailable(true);
                        eddModel.setDeliveryAddressNickname(AppSession.getInstance().getSessionParams().get("eddNickname" + getSelectedSku()).toString());
                    }else{
                        eddModel.setDeliveryAddressNicknameAvailable(false);
                        eddModel.setDeliveryAddressNickname("");
                    }

                    // Reads the stored postal code directly. This branch relies on the "eddCP"
                    // entry being present whenever postal code info is cached.
                    postalCode = AppSession.getInstance().getSessionParams().get("eddCP" + getSelectedSku()).toString();
                    try {
                        storeId = AppSession.getInstance().getSessionParams().get("eddStoreId" + getSelectedSku()).toString();
                    } catch (Exception e) {
                    }
                    eddModel.setDeliveryAddressAvailable(true);
                    if (cache.getPostalCodeInfo().getStateName() != null) {
                        // Writes "C.P." immediately followed by the code. For example, code
                        // "12345", settlement "Centro" and state "Norte" give "C.P.12345, Centro,
                        // Norte". With no state name, only "C.P.12345" is written, and nothing at
                        // all when the code is empty.
                        eddModel.setDeliveryAddress("C.P." + AppSession.getInstance().getSessionParams().get("eddCP" + getSelectedSku()).toString() + ", " + cache.getPostalCodeInfo().getSettlementName().toString() + ", " + cache.getPostalCodeInfo().getStateName().toString());

                    } else if(!postalCode.equalsIgnoreCase("")){
                        eddModel.setDeliveryAddress("C.P." + postalCode);
                    }
                }
                eddModel.setEstimatedDateRange(cache.getEddErrorMessages().get(0).getErrorMessage());

                TextView range = (TextView) rootView.findViewById(R.id.txtEddRange);
                // When the first message contains the no-date text, the range is drawn in the red
                // colour resource; otherwise the view keeps its current colour.
                if (cache.getEddErrorMessages().get(0).getErrorMessage().toString().contains("No hay fecha"))
                    range.setTextColor(CommonUtils.getColorCompat(R.color.red_liverpool));


            } else {

                // Success path: the date, the range and the address all start out as available.
                eddModel.setDeliveryDateAvailable(true);
                eddModel.setDeliveryDateRangeAvailable(true);
                eddModel.setDeliveryAddressAvailable(true);

                try {
                    if (!TextUtils.isEmpty(cache.getEstimatedDeliveryDate())) {
                        if (cache.getPostalCodeInfo() != null) {
                            // The estimated date is shown unless the cached country is non-empty
                            // and equals, ignoring case, the configured street prefix string; in
                            // that case the generic issue text is shown. An empty country keeps
                            // the date. An empty date always gives the issue text.
                            if ((!TextUtils.isEmpty(cache.getPostalCodeInfo().getCountry())
                                    && !cache.getPostalCodeInfo().getCountry().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.prefijo_guatemala_street)))
                                    || TextUtils.isEmpty(cache.getPostalCodeInfo().getCountry()))
                                eddModel.setEstimatedDateRange(cache.getEstimatedDeliveryDate());
                            else
                                eddModel.setEstimatedDateRange(CommonUtils.getStringSafe(R.string.pdp_edd_issue));
                        } else {
                            eddModel.setEstimatedDateRange(cache.getEstimatedDeliveryDate());
                        }
                    } else {
                        eddModel.setEstimatedDateRange(CommonUtils.getStringSafe(R.string.pdp_edd_issue));
                    }
                } catch (Exception ex) {
                }

                // Each session read sits in its own try, so a missing entry, whose toString call
                // throws, leaves postalCode or storeId at its previous value and the rest of the
                // method still runs.
                try {
                    postalCode = AppSession.getInstance().getSessionParams().get("eddCP" + getSelectedSku()).toString();
                } catch (Exception ex) {

                }
                try {
                    storeId = AppSession.getInstance().getSessionParams().get("eddStoreId" + getSelectedSku()).toString();
                } catch (Exception e) {
                }
                if (cache.getPostalCodeInfo() != null) {
                    final PostalCodeDto data = cache.getPostalCodeInfo();
                    // This branch puts a space after the prefix and skips empty parts. For
                    // example, code "12345" with no settlement and state "Norte" gives "C.P.
                    // 12345, Norte".
                    String location = "C.P. " + postalCode;
                    if (!TextUtils.isEmpty(data.getSettlementName()))
                        location =location+ ", " + data.getSettlementName();

                    if (!TextUtils.isEmpty(data.getStateName()))
                        location =location+ ", " + data.getStateName();

                    eddModel.setDeliveryAddress(location);
                } else {
                    eddModel.setDeliveryAddressAvailable(false);
                    eddModel.setDeliveryAddress("");
                }
                if(AppSession.getInstance().getSessionParams().get("eddNickname" + getSelectedSku())!=null){
                    eddModel.setDeliveryAddressNicknameAvailable(true);
                    eddModel.setDeliveryAddressNickname(AppSession.getInstance().getSessionParams().get("eddNickname" + getSelectedSku()).toString());
                }else{
                    eddModel.setDeliveryAddressNicknameAvailable(false);
                    eddModel.setDeliveryAddressNickname("");
                }
            }
        }
        // When this session key holds a boolean and the product is marketplace, the range is
        // replaced with getCcEddText if the value is true and with getHomeEddText if it is false.
        if (AppSession.getInstance().getSessionParams().get("EDD_DUMMY_MARKETPLACE_IS_CC") != null) {
            if (BooleanUtils.isTrue(productDetail.getProductInfo().isMarketPlace())) {

                final boolean isCC = (boolean) AppSession.getInstance().getSessionParams().get("EDD_DUMMY_MARKETPLACE_IS_CC");
                eddModel.setEstimatedDateRange(isCC ? getCcEddText() : getHomeEddText());
            }
        }
        eddLoaded = true;
        eddModel.setPreference("preference");
        // The destination falls back to the session's "storeSelected" value when no address was
        // set. String concatenation turns a missing entry into the text "null".
        eddModel.setDelivery_destination(eddModel.getDeliveryAddress() != null && !eddModel.getDeliveryAddress().isEmpty() ? eddModel.getDeliveryAddress() : AppSession.getInstance().getSessionParams().get("storeSelected") + "");
        pdpView.bindEddView(rootView, eddModel);
        // The "isJumpPdp" and "isPdp" session markers are removed after each bind from this path.
        AppSession.getInstance().getSessionParams().remove("isJumpPdp");
        AppSession.getInstance().getSessionParams().remove("isPdp");
    }

    /**
     * Chooses the selected variant's text by exact, case-sensitive product type: getEddBT for "Big
     * Ticket", getEddSLHome for "Soft Line". It returns an empty string for any other type or when
     * no variant is selected.
     */
    public String getHomeEddText() {
        String homeEddText = "";
        if (selectedVariant != null) {
            switch (productDetail.getProductInfo().getType()) {
                case "Big Ticket":
                    homeEddText = selectedVariant.getEddBT();
                    break;
                case "Soft Line":
                    homeEddText = selectedVariant.getEddSLHome();
                    break;
                default:
                    homeEddText = "";
                    break;
            }
        }
        return homeEddText;
    }

    /**
     * Same switch as getHomeEddText, except that "Soft Line" uses getEddSLCC. Both methods return
     * the same text for "Big Ticket".
     */
    public String getCcEddText() {
        String ccEddText = "";
        if (selectedVariant != null) {
            switch (productDetail.getProductInfo().getType()) {
                case "Big Ticket":
                    ccEddText = selectedVariant.getEddBT();
                    break;
                case "Soft Line":
                    ccEddText = selectedVariant.getEddSLCC();
                    break;
                default:
                    ccEddText = "";
                    break;
            }
        }
        return ccEddText;
    }

    /**
     * Fills the EDD model from the product's own delivery info; updateEdd uses it when no cached
     * estimate exists and binds the result afterwards. Marketplace products and products whose ID
     * starts with "prod" return early, after deciding only whether a vendor text is shown or how
     * the range is coloured. Every other product gets its range from the delivery info, followed
     * by the presale and special-sale overrides.
     */
    private void updateEddFromProduct() {
        final DeliveryDateInfo delivery = productDetail.getProductInfo().getEddInfo();
        final EstimatedDeliveryDateModel eddModel = basicDetails.getEddModel();
        final LinearLayout eddPresale = (LinearLayout) rootView.findViewById(R.id.optEdd);

        boolean isEddEnabled = delivery.getEddEnabled();
        eddModel.setDeliveryDateAvailable(isEddEnabled);
        eddModel.setDeliveryVisual(true);
        //Validación para vendedor Big Ticket

        if (BooleanUtils.isTrue(productDetail.getProductInfo().isMarketPlace()) && productDetail.getProductInfo().getType().equalsIgnoreCase("Big Ticket")) {
            // Marketplace Big Ticket products with every variant type chosen (empty
            // getSellerType): when both the store and home texts exist, the date is hidden; when
            // only getEddBT exists, it is shown through showEddText. Every other case hides the
            // date, including one where a type is still unchosen.
            if (getSellerType().equalsIgnoreCase("") && !TextUtils.isEmpty(selectedVariant.getEddBTCC()) && !TextUtils.isEmpty(selectedVariant.getEddBTHome())) {

                eddModel.setDeliveryDateAvailable(false);
                return;
            } else if (getSellerType().equalsIgnoreCase("") && !TextUtils.isEmpty(selectedVariant.getEddBT())) {
                showEddText(eddModel, eddPresale, selectedVariant.getEddBT());
                return;
            } else {
                eddModel.setDeliveryDateAvailable(false);
                return;
            }
        }

        // For product IDs starting with "prod", the delivery info's edd text is shown only when
        // every variant type is chosen and the text is non-empty; otherwise the date is hidden.
        // Either way the method ends here.
        if (productDetail.getProductInfo().getProductId().startsWith("prod")) {
            String eddVendorSL = productDetail.getProductInfo().getEddInfo().getEdd();
            if (getSellerType().equalsIgnoreCase("") && (!TextUtils.isEmpty(eddVendorSL))) {
                showEddText(eddModel, eddPresale, eddVendorSL);
                return;
            } else {
                eddModel.setDeliveryDateAvailable(false);
                return;
            }
        } else {
            // Other marketplace products with every type chosen only recolour the range (the warn
            // colour for Big Ticket, the fine colour otherwise) and leave the model as it is.
            if (BooleanUtils.isTrue(productDetail.getProductInfo().isMarketPlace()) && getSellerType().equalsIgnoreCase("")) {
                TextView range = (TextView) rootView.findViewById(R.id.txtEddRange);
                int eddRangeColor = productDetail.getProductInfo().getType().equalsIgnoreCase("Big Ticket") ? R.color.warn : R.color.fine;
                range.setTextColor(CommonUtils.getColorCompat(eddRangeColor));
                return;
            }
        }

        // The error message is used only when edd is empty. For example, errors "X" with edd ""
        // give "X", while errors "X" with edd "3 days" give "3 days". An empty result hides the
        // range.
        String range = delivery.getEddErrorMessages();
        if (PriceUtils.isEmptyText(range) || !PriceUtils.isEmptyText(delivery.getEdd())) {
            range = delivery.getEdd();
        }
        eddModel.setEstimatedDateRange(range);
        eddModel.setDeliveryDateRangeAvailable(!PriceUtils.isEmptyText(range));

        // Soft Line products with neither text clear the range but keep the placeholder visual on.
        if (productDetail.getProductInfo().getType().equalsIgnoreCase("Soft Line") && PriceUtils.isEmptyText(delivery.getEdd()) && PriceUtils.isEmptyText(delivery.getEddErrorMessages())) {

            eddModel.setDeliveryDateRangeAvailable(false);
            eddModel.setEstimatedDateRange("");
            eddModel.setDeliveryVisual(true);
        }

        // Presale takes priority over special sale. It shows the presale row with the
        // not-available text and removes the row's click action.
        if (isPresale()) {
            eddPresale.setVisibility(View.VISIBLE);
            getBasicDetails().getEddModel().setEstimatedDateRange(CommonUtils.getStringSafe(R.string.pdp_delivery_date_not_available));
            getBasicDetails().getEddModel().setDeliveryDateAvailable(true);
            eddPresale.setOnClickListener(null);
            eddModel.setDeliveryVisual(false);
        } else {
            // A special sale with EDD disabled hides the date. A special sale with EDD enabled
            // hides the delivery options and shows the not-available text in the presale row
            // instead.
            if (delivery.getSpecialSale() && !isEddEnabled) {
                eddModel.setDeliveryDateAvailable(!delivery.getSpecialSale());
                eddModel.setDeliveryVisual(false);

            } else if (delivery.getSpecialSale() && isEddEnabled) {

                pdpView.deliveryOptionsLayout.setVisibility(View.GONE);
                getBasicDetails().getEddModel().setEstimatedDateRange(CommonUtils.getStringSafe(R.string.pdp_delivery_date_not_available));
                getBasicDetails().getEddModel().setDeliveryDateAvailable(true);
                eddPresale.setVisibility(View.VISIBLE);
                eddPresale.setOnClickListener(null);
                eddModel.setDeliveryVisual(false);
            }
        }
    }

    /**
     * Shows a ready-made vendor text as the range in the fine colour, removes the presale row's
     * click action and binds the model right away. Callers pass either getEddBT or the product's
     * edd text, and updateEdd binds the same model again when it called them.
     */
    private void showEddText(EstimatedDeliveryDateModel eddModel, LinearLayout eddPresale, String eddSLCC) {
        eddModel.setDeliveryDateAvailable(true);
        eddPresale.setOnClickListener(null);
        eddModel.setDeliveryVisual(false);
        eddModel.setEstimatedDateRange(eddSLCC);
        TextView range = (TextView) rootView.findViewById(R.id.txtEddRange);
        range.setTextColor(CommonUtils.getColorCompat(R.color.fine));

        pdpView.bindEddView(getRootView(), eddModel);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception e) {
        }

        if (endpoint == ApiClient.Endpoint.GetUserEvents) {
            return;
        }

        if (endpoint != ApiClient.Endpoint.AddCollectionItems) {

            super.onErrorResponse(endpoint, data);
        } else {
            if (endpoint == ApiClient.Endpoint.ProductDetail) {
                try {
                    ScreenManager.getInstance().hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // This exact description, ignoring case, is the one failure that skips the generic
                // alert, the flag update and the callback.
                if (data != null && data.getStatus() != null && data.getStatus().getErrorDescription() != null) {
                    if (data.getStatus().getErrorDescription().equalsIgnoreCase("allItemQuantityStockLevelError.message")) {
                        AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), CommonUtils.getStringSafe(R.string.pdp_stock_text_out));
                        return;
                    } else if (unavailable) {
                        pdpView.showAlert(data.getStatus().getErrorDescription());
                    }
                }
                AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso), data != null && data.getStatus() != null ? data.getStatus().getErrorDescription() : CommonUtils.getStringSafe(R.string.msg_error_connection), AppSession.getInstance().getAppContext().getString(R.string.alert_default_ok_text), (dialog, id) -> {
                    dismissAlert(dialog, id);
                });
            }
        }

        responseReceived = true;
        notifyResponseCallback(null, endpoint);
    }

    /**
     * OK handler of the add-to-bag error alert. It only hides the loader through BaseController's
     * screen and ignores its arguments.
     */
    private void dismissAlert(DialogInterface dialog, int id) {
        try {
            screen.hideLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessResponse(final ApiClient.Endpoint endpoint, AtgAdapterDto data) {
        responseReceived = true;

        notifyResponseCallback(data, endpoint);

        if (endpoint == ApiClient.Endpoint.AddCollectionItems) {

            // Every analytics field falls back to an empty string instead of null. The variant
            // sent is the default SKU, not the selected one, and brand is always empty.
            Product product = new Product()
                    .setId(!TextUtils.isEmpty(productDetail.getProductInfo().getProductId()) ? productDetail.getProductInfo().getProductId() : "")
                    .setName(!TextUtils.isEmpty(productDetail.getProductInfo().getDisplayName()) ? productDetail.getProductInfo().getDisplayName() : "")
                    .setCategory(!TextUtils.isEmpty(productDetail.getProductInfo().getFirstLevelParent()) ? productDetail.getProductInfo().getFirstLevelParent() : "")
                    .setBrand("")
                    .setVariant(!TextUtils.isEmpty(productDetail.getProductInfo().getDefaultSkuId()) ? productDetail.getProductInfo().getDefaultSkuId() : "");
            ProductAction productAction = new ProductAction("add");

            HitBuilders.HitBuilder builder = new HitBuilders.EventBuilder()
                    .addImpression(product, AnalyticsManager.IMPRESSION_LIST_NAME)
                    .addProduct(product)
                    .setProductAction(productAction)
                    .setAction(AnalyticsManager.ADD_TO_CART_EVENT);
            Tracker tracker = AnalyticsManager.getInstance().getTracker();
            tracker.setScreenName(AnalyticsManager.PRODUCT_SCREEN_NAME);
            tracker.send(builder.build());

            addedCollection = (AddedCollectionDto) data;

            // Saves the params kept by the preceding addToCollection as bag-type checkout input.
            AppUtils.getInstance().setCheckoutParams(AppUtils.CheckoutType.FROM_BAG_TYPE, addCollectionParams);
        } else if (endpoint == ApiClient.Endpoint.ProductDetail) {
            ProductDetailDto product = (ProductDetailDto) data;

            // The order matters. The static product goes in first, then the product ID and the
            // default SKU, because refreshProductInfo, the fragment's bind calls and
            // initProductDetail all read those values.
            setProductDetail(product);
            productId = productDetail.getProductInfo().getProductId();
            setSelectedSku(productDetail.getProductInfo().getDefaultSkuId());
            refreshProductInfo(true);

            pdpView.productDetail = productDetail;
            pdpView.productId = this.productId;
            pdpView.bindProductDetails(rootView, this.getBasicDetails(), false);
            pdpView.bindProductData();
            initProductDetail();
            loadGallery(product.getProductInfo().getDefaultSkuId());

            try {
                ScreenManager.getInstance().hideLoading();
            } catch (Exception e) {
            }

        } else if (endpoint == ApiClient.Endpoint.PostStartExpressCheckout) {
            pdpView.refreshDetails();
        } else if (endpoint == ApiClient.Endpoint.EstimatedDeliveryDate) {

            final EstimatedDeliveryDateDto dateRangeData = (EstimatedDeliveryDateDto) data;
            // Relies on setDeliveryListener having been called. The product ID passed along is
            // that of the current shared product.
            deliveryListener.onDeliveryDateSelected(dateRangeData, productDetail.getProductInfo().getProductId());
        } else if (endpoint == ApiClient.Endpoint.GetUserEventsPdp) {
            final GetUserEventsDto event = (GetUserEventsDto) data;
            // wishlistListener is the one stored by the most recent loadWishlistDetails call.
            wishlistListener.onUserEventsLoaded(event);

        } else if (endpoint == ApiClient.Endpoint.Bag) {
            // BaseController handles the bag first; the DTO is then kept for getBagDetails.
            super.onSuccessResponse(endpoint, data);
            bagDetails = (BagDetailsDto) data;
        } else
            super.onSuccessResponse(endpoint, data);
    }

    public BagDetailsDto getBagDetails() {
        return bagDetails;
    }

    /**
     * Static, so it replaces the product for every presenter instance at once.
     */
    public static void setProductDetail(ProductDetailDto data) {
        productDetail = data;
    }

    /**
     * Always hides the loader first, then calls the callback if one is set: with the data when
     * responseReceived is true, with null otherwise. Both response handlers set the flag before
     * calling, so null data from here means an error or a call made while the flag was false.
     */
    private void notifyResponseCallback(AtgAdapterDto data, ApiClient.Endpoint endpoint) {
        ScreenManager.getInstance().hideLoading();
        if (callback != null && responseReceived)
            callback.onResponse(data, endpoint);
        else if (callback != null) {
            callback.onResponse(null, endpoint);
        }
    }

    /**
     * Puts the express-checkout flag in the session; while it stays true,
     * updateGiftWithPurchaseView returns at once. The params are then saved as buy-now checkout
     * input and converted to express-checkout params, and the request is sent. Its success
     * response refreshes the fragment.
     */
    public void startExpressCheckout(AddCollectionItemsParams params) {
        AppSession.getInstance().getSessionParams().put("expressCheckout", true);
        pdpView.showProgressDialog(null);

        AppUtils.getInstance().setCheckoutParams(AppUtils.CheckoutType.BUY_NOW_TYPE, params);
        StartCheckoutExpressParams startCheckoutExpressParams = StartCheckoutExpressParams.fromCollectionParams(params);
        getWebServicesManager().startCheckoutExpress(startCheckoutExpressParams, this);
    }

    /**
     * Copies the name, ID, hybrid flag, wallet promotion texts and rating from the shared product
     * into the basic details model, recomputes prices, and rebinds the details when a fragment is
     * attached. A null hybrid flag counts as false, and null rating values leave the previous ones
     * in place. isInitLoad is only passed on to bindProductDetails.
     */
    public void refreshProductInfo(boolean isInitLoad) {

        if (basicDetails == null) {
            basicDetails = new ProductBasicDetailsModel();
        }

        ProductInfo product = productDetail.getProductInfo();

        basicDetails.setProductDisplayName(product.getDisplayName());
        basicDetails.setProductId(product.getProductId());
        boolean isHybrid = product.getHybrid() != null ? product.getHybrid() : false;
        basicDetails.setHybrid(isHybrid);

        if (product.getDwPromotionInfo() != null) {
            basicDetails.setElectronicWallet(!TextUtils.isEmpty(product.getDwPromotionInfo().getdWPromoDescription()) ? product.getDwPromotionInfo().getdWPromoDescription() : "");
            basicDetails.setElectronicWalletToolTip(!TextUtils.isEmpty(product.getDwPromotionInfo().getDwToolTipInfo()) ? product.getDwPromotionInfo().getDwToolTipInfo() : "");
        } else {
            basicDetails.setElectronicWallet("");
            basicDetails.setElectronicWalletToolTip("");
        }

        if (product.getAvgRating() != null) {
            basicDetails.setProductCurrentRating(product.getAvgRating().floatValue());
        }
        if (product.getRatingCount() != null) {
            basicDetails.setProductRatingCount(product.getRatingCount());
        }

        // Prices are computed from the product's current values, which the variant listener may
        // already have overwritten with the selected variant's prices.
        updatePrices(product);

        if (pdpView != null)
            pdpView.bindProductDetails(pdpView.getView(), getBasicDetails(), isInitLoad);
    }

    /**
     * Only Big Ticket products send a request; for other types the method returns without doing
     * anything. The request asks for quantity 1, with page name and API key both "pdp". The answer
     * arrives as EstimatedDeliveryDate in onSuccessResponse and goes to the delivery listener.
     */
    public void requestEstimatedDelivery(String selectedSkuId, String zipcode, String idStore) {
        if (productDetail.getProductInfo().getType().toLowerCase().equals(bigTicketType)) {
            DeliveryDateProductParams deliveryDateParam = new DeliveryDateProductParams();
            deliveryDateParam.setPage(DeliveryDateProductParams.Page.ProductDetail);
            deliveryDateParam.setProductId(getProductDetail().getProductInfo().getProductId());
            EstimatedDeliveryDateParams params = new EstimatedDeliveryDateParams();
            params.setPageName("pdp");
            params.setSkuId(selectedSkuId);
            params.setQuantity(1);
            params.setZipCode(zipcode);
            params.setProductType(productDetail.getProductInfo().getType());
            params.setApiKey("pdp");
            params.setStoreId(idStore);
            AtgRepository.getInstance().getEstimatedDeliveryDate(this, params);
        }
    }

    private void refreshMarketPlace() {
        updateMarketPlaceInfo();
    }

    /**
     * Chooses the EDD source. An unavailable product turns the date off and binds a null model.
     * With no cached value for the selected SKU and nothing loaded yet, the product's delivery
     * info is used and bound here. Otherwise the cache path runs, and it binds by itself.
     */
    public void updateEdd() {
        if (unavailable) {
            basicDetails.getEddModel().setDeliveryDateAvailable(false);
            pdpView.bindEddView(getRootView(), null);
            return;
        }
        if (AppSession.getInstance().getSessionParams().get("eddValue" + getSelectedSku()) == null && !eddLoaded) {
            updateEddFromProduct();
            pdpView.bindEddView(getRootView(), basicDetails.getEddModel());
        } else {
            updateEddFromCache();
        }

    }

    /**
     * Keeps the marketplace seller block in step with the selection. The first call only creates
     * the model from the views. Later calls copy the selected variant's seller, SKU, message,
     * offer count and price into it and reload it, so they need a non-null selectedVariant. The
     * market flag is then set, and in two cases the seller fields are filled again from a variant
     * and the availability text is hidden.
     */
    public void updateMarketPlaceInfo() {
        final String firstUnselectedType = getSellerType();
        if (marketPlaceModel == null) {
            marketPlaceModel = new MarketPLacePdpModel(rootView, pdpView);
        } else {
            // selected is true while some variant type is still unchosen. Only then are the
            // variant's seller, message and offer count copied here. With every type chosen they
            // are blanked, and the branch further down refills them when the variant has a seller
            // ID.
            final boolean selected = !firstUnselectedType.equalsIgnoreCase("");
            marketPlaceModel.setActualProvider(selected ? selectedVariant.getBestSeller() : "");
            marketPlaceModel.setActualProviderId(selected ? selectedVariant.getSellerId() : "");
            marketPlaceModel.setSkuId(!TextUtils.isEmpty(selectedVariant.getSku()) ? selectedVariant.getSku() : !TextUtils.isEmpty(getSelectedSku()) ? getSelectedSku() : "");
            marketPlaceModel.setStrSend(selected ? (TextUtils.isEmpty(selectedVariant.getBestSeller()) ? selectedVariant.getMarketPlaceMessage() : selectedVariant.getBestSeller()) : "");
            marketPlaceModel.setOffersQuantity(selected && selectedVariant.getSellersCount() != null ? selectedVariant.getSellersCount() : 0);
            // The offer price is the first non-null of promo, sale and list price, or 0.00 when
            // all three are null. For example, promo null, sale 90 and list 100 give 90.
            marketPlaceModel.setOffersPrice(selectedVariant.getPromoPrice() != null ? selectedVariant.getPromoPrice() : (selectedVariant.getSalePrice() != null ? selectedVariant.getSalePrice() : (selectedVariant.getListPrice() != null ? selectedVariant.getListPrice() : 0.00)));
            marketPlaceModel.reloadView(rootView, pdpView);
            marketPlaceModel.reloadData();
        }

        try {
            // A null marketplace Boolean or a missing variant throws when unboxed or dereferenced,
            // and the catch then sets the market flag to false.
            marketPlaceModel.setMarket(productDetail.getProductInfo().isMarketPlace() || selectedVariant.getHasHybridSeller());
        } catch (Exception e) {
            e.printStackTrace();
            marketPlaceModel.setMarket(false);
        }

        // With every variant type chosen and a seller ID on the variant, that variant's seller
        // data is written into the model and marketPlaceSelected is set.
        if (productDetail != null && (selectedVariant.getSellerId() != null && firstUnselectedType.equalsIgnoreCase(""))) {
            marketPlaceSelected = true;
            marketPlaceModel.setMarket(true);
            marketPlaceModel.setActualProvider(selectedVariant.getBestSeller());
            marketPlaceModel.setActualProviderId(selectedVariant.getSellerId());
            marketPlaceModel.setSkuId(selectedVariant.getSku());
            //Se valida el mensaje para marketplace
            marketPlaceModel.setStrSend(TextUtils.isEmpty(selectedVariant.getBestSeller()) ? selectedVariant.getMarketPlaceMessage() : selectedVariant.getBestSeller());
            marketPlaceModel.setOffersQuantity(selectedVariant.getSellersCount() != null ? selectedVariant.getSellersCount() : 0);
            marketPlaceModel.setOffersPrice(selectedVariant.getPromoPrice() != null ? selectedVariant.getPromoPrice() :
                    selectedVariant.getSalePrice() != null ? selectedVariant.getSalePrice() : selectedVariant.getListPrice() != null ? selectedVariant.getListPrice() : 0.00);
            pdpView.availabilityText.setVisibility(View.GONE);
            marketPlaceModel.reloadData();
        }else if (productDetail != null && productDetail.getProductInfo() != null && getProductDetail().getProductInfo().isMarketPlace() != null && getProductDetail().getProductInfo().isMarketPlace() && getProductDetail().getProductInfo().getDefaultSkuId() != null){

            marketPlaceSelected = true;
            // Otherwise marketplace products fall back to the variant matching the default SKU.
            // marketPlaceSelected is set even when the picker has no such variant, but then the
            // model is left unchanged.
            final VariantsInfo variant = variantSelector.findVariantInfoBySku(getProductDetail().getProductInfo().getDefaultSkuId());
            if(variant != null){
                marketPlaceModel.setMarket(true);
                marketPlaceModel.setActualProvider(variant.getBestSeller());
                marketPlaceModel.setActualProviderId(variant.getSellerId());
                marketPlaceModel.setSkuId(variant.getSku());
                marketPlaceModel.setStrSend(TextUtils.isEmpty(variant.getBestSeller()) ? variant.getMarketPlaceMessage() : variant.getBestSeller());
                marketPlaceModel.setOffersQuantity(variant.getSellersCount() != null ? variant.getSellersCount() : 0);
                marketPlaceModel.setOffersPrice(variant.getPromoPrice() != null ? variant.getPromoPrice() :
                        variant.getSalePrice() != null ? variant.getSalePrice() : variant.getListPrice() != null ? variant.getListPrice() : 0.00);
                pdpView.availabilityText.setVisibility(View.GONE);
                marketPlaceModel.reloadData();
            }
        }
    }

    /**
     * Returns the picker's first unselected variant type, with "size" and "dimension" replaced by
     * the localized size label. The result is empty when the product is unavailable, when no
     * picker exists, or when the picker itself returns an empty string. Pricing, EDD and
     * marketplace logic all branch on whether it is empty.
     */
    public String getSellerType() {
        String firstUnselectedType = "";
        if (!unavailable && variantSelector != null) {
            firstUnselectedType = variantSelector.getFirstUnselectedType();
            if (firstUnselectedType.equals("size") || firstUnselectedType.equals("dimension")) {
                firstUnselectedType = CommonUtils.getStringSafe(R.string.tallaotamano);
            }
        }

        return firstUnselectedType;
    }

    /**
     * Takes the range path only when all four bounds are non-null and valid, and the single-price
     * path otherwise. The two paths hand off to each other based on getSellerType: the range path
     * only continues while a variant type is unchosen, and the single path only when none is. So
     * one call hands off at most once and cannot loop.
     */
    private void updatePrices(@NonNull ProductInfo product) {
        final boolean rangeOfListFilled = product.getMinimumListPrice() != null && product.getMaximumListPrice() != null;
        final boolean rangeOfSaleFilled = product.getMinimumPromoPrice() != null && product.getMaximumPromoPrice() != null && PriceUtils.isValidPrice(product.getMinimumListPrice()) &&
                PriceUtils.isValidPrice(product.getMaximumListPrice()) && PriceUtils.isValidPrice(product.getMinimumPromoPrice()) && PriceUtils.isValidPrice(product.getMaximumPromoPrice());

        if (rangeOfListFilled && rangeOfSaleFilled) {
            updatePromoPriceRange(product);
            return;
        }

        updateSinglePrice(product);
    }

    /**
     * Three outcomes when a variant type is still unchosen. If list and promo bounds are equal
     * pair by pair, there is a promo range and no strike price. If there is one promo price below
     * one list price, that list price is struck through. In every other case, ranges are built
     * from the bounds, falling back to single prices. Example of that last case: list 100–200 with
     * promo 80–150 gives struck 100, list range up to 200 and promo range 80–150.
     */
    private void updatePromoPriceRange(@NonNull ProductInfo product) {
        boolean hasPromoPriceRange = true;

        // With every variant type chosen, the single-price path takes over.
        if (TextUtils.isEmpty(getSellerType())) {

            updateSinglePrice(product);
            return;

        } else if (getSellerType().equals("")) {
            updateSinglePrice(product);
            return;

        } else {

            // With all four bounds missing, the single-price path is used as well.
            if (product.getMinimumListPrice() == null && product.getMaximumListPrice() == null && product.getMinimumPromoPrice() == null && product.getMaximumPromoPrice() == null) {
                updateSinglePrice(product);
                return;
            } else if (product.getMinimumListPrice() == null || product.getMinimumPromoPrice() == null || product.getMaximumListPrice() == null || product.getMaximumPromoPrice() == null
                    || !PriceUtils.isValidPrice(product.getMinimumPromoPrice()) || !PriceUtils.isValidPrice(product.getMaximumPromoPrice())
                    || product.getMinimumPromoPrice().doubleValue() != product.getMinimumListPrice().doubleValue()
                    || product.getMaximumListPrice().doubleValue() != product.getMaximumPromoPrice().doubleValue()) {
                // This block is entered unless both ranges are single valid values with the list
                // price above the promo price; that case is handled just after the block as one
                // struck-through price.
                if (product.getMinimumListPrice() == null || product.getMinimumPromoPrice() == null || product.getMaximumListPrice() == null || product.getMaximumPromoPrice() == null ||
                        !PriceUtils.isValidPrice(product.getMinimumPromoPrice()) || !PriceUtils.isValidPrice(product.getMaximumPromoPrice()) || !PriceUtils.isValidPrice(product.getMinimumListPrice()) || !PriceUtils.isValidPrice(product.getMaximumListPrice())
                        || product.getMinimumPromoPrice().doubleValue() != product.getMaximumPromoPrice().doubleValue()
                        || product.getMinimumListPrice().doubleValue() != product.getMaximumListPrice().doubleValue()
                        || !(product.getMinimumListPrice() > product.getMinimumPromoPrice())) {


                    Double strikePrice = null;
                    Double productMinPricePromo;
                    Double productMaxPricePromo;
                    // Promo bounds become a range only when both are valid and the minimum is
                    // below the maximum. Otherwise a valid single promo price is used with no
                    // maximum; for example, bounds 80/80 with promo price 80 give minimum 80 and
                    // no maximum.
                    if (product.getMinimumListPrice() != null && product.getMinimumPromoPrice() != null && product.getMaximumListPrice() != null && product.getMaximumPromoPrice() != null &&
                            PriceUtils.isValidPrice(product.getMinimumPromoPrice()) && PriceUtils.isValidPrice(product.getMaximumPromoPrice()) && product.getMinimumPromoPrice() < product.getMaximumPromoPrice()) {
                        productMinPricePromo = product.getMinimumPromoPrice();
                        productMaxPricePromo = product.getMaximumPromoPrice();
                    } else if (product.getMinimumPromoPrice() != null && product.getMaximumPromoPrice() != null && PriceUtils.isValidPrice(product.getPromoPrice())) { //Si sólo viene un precio
                        productMinPricePromo = product.getPromoPrice();
                        productMaxPricePromo = null;
                    } else {
                        productMinPricePromo = null;
                        productMaxPricePromo = null;
                    }

                    Double productMinPriceList;
                    Double productMaxPriceList;
                    if (product.getMinimumListPrice() != null && product.getMaximumListPrice() != null && PriceUtils.isValidPrice(product.getMinimumListPrice()) && PriceUtils.isValidPrice(product.getMaximumListPrice()) && product.getMinimumListPrice() < product.getMaximumListPrice()) {
                        productMinPriceList = product.getMinimumListPrice();
                        productMaxPriceList = product.getMaximumListPrice();

                    } else if (product.getMinimumListPrice() != null && product.getMaximumListPrice() != null && PriceUtils.isValidPrice(product.getListPrice())) {
                        productMinPriceList = product.getListPrice();

                        if (product.getSalePrice() != null && PriceUtils.isValidPrice(product.getSalePrice()) && product.getSalePrice() < productMinPriceList) {
                            productMinPriceList = product.getSalePrice();
                        }

                        productMaxPriceList = null;
                    } else {
                        productMinPriceList = null;
                        productMaxPriceList = null;
                    }

                    // Without a promo price the list price is shown as the current price and nothing is struck through
                    if (productMinPricePromo == null) {
                        productMaxPricePromo = productMaxPriceList;
                        productMaxPriceList = null;
                        productMinPricePromo = productMinPriceList;
                    } else {
                        // When there is a promo price, the lowest list price becomes the
                        // struck-through value.
                        strikePrice = productMinPriceList;
                    }

                    // Missing values are stored as 0, and the availability flags tell the view
                    // which of the fields to show.
                    basicDetails.setStrikePriceAvailable(strikePrice != null);
                    basicDetails.setHasListPriceRange(productMaxPriceList != null);
                    basicDetails.setHasPromoPriceRange(productMaxPricePromo == null ? false : hasPromoPriceRange);
                    basicDetails.setProductMinListPrice(strikePrice == null ? 0 : strikePrice);
                    basicDetails.setProductMaxListPrice(productMaxPriceList == null ? 0 : productMaxPriceList);
                    basicDetails.setProductMinPromoPrice(productMinPricePromo == null ? 0 : productMinPricePromo);
                    basicDetails.setProductMaxPromoPrice(productMaxPricePromo == null ? 0 : productMaxPricePromo);
                    // Equal promo bounds collapse the range to one price.
                    if (productMinPricePromo != null && productMaxPricePromo != null) {
                        if (productMinPricePromo.doubleValue() == productMaxPricePromo.doubleValue()) {
                            basicDetails.setHasPromoPriceRange(false);
                        }
                    }
                    return;
                }
                // One promo price below one list price: the list price is struck through and no
                // range is shown. For example, list 100/100 with promo 80/80 shows 100 struck
                // through and 80.
                basicDetails.setStrikePriceAvailable(true);
                basicDetails.setProductMinListPrice(product.getMaximumListPrice());
                basicDetails.setProductMinPromoPrice(product.getMinimumPromoPrice());
                basicDetails.setHasListPriceRange(false);
                basicDetails.setHasPromoPriceRange(false);

                return;
            }

            // List and promo bounds match pair by pair, so there is no discount: the promo bounds
            // are shown as a range without a strike price, and bounds such as 100–100 collapse to
            // one price.
            basicDetails.setStrikePriceAvailable(false);
            basicDetails.setHasPromoPriceRange(true);
            basicDetails.setProductMinPromoPrice(product.getMinimumPromoPrice());
            basicDetails.setProductMaxPromoPrice(product.getMaximumPromoPrice());

            if (product.getMinimumPromoPrice().doubleValue() == product.getMaximumPromoPrice().doubleValue()) {
                basicDetails.setHasPromoPriceRange(false);
            }
        }
    }

    /**
     * While a variant type is still unchosen, this forwards to updatePromoPriceRange. Otherwise it
     * picks one list price and one shown price; the promo and sale prices must be non-null because
     * they are unboxed. Examples: list 100, sale 90, promo 80 gives 100 struck through and 80
     * shown. List 100, sale 90, promo 0 gives 100 struck through and 90 shown. List 100, sale 100,
     * promo 0 gives 100 with nothing struck.
     */
    private void updateSinglePrice(@NonNull ProductInfo product) {

        if (!TextUtils.isEmpty(getSellerType())) {
            updatePromoPriceRange(product);
            return;
        } else {
            Double listPrice = product.getListPrice();
            double promoPrice = product.getPromoPrice();
            double salesPrice = product.getSalePrice();

            if ((listPrice > salesPrice && promoPrice != 0) || (promoPrice < listPrice && promoPrice != 0)) {
                basicDetails.setStrikePriceAvailable(true);
                basicDetails.setProductMinListPrice(listPrice);
                basicDetails.setProductMinPromoPrice(promoPrice);
            } else if ((listPrice > salesPrice) && (promoPrice == 0 || promoPrice == salesPrice) && salesPrice != 0) {
                basicDetails.setStrikePriceAvailable(true);
                basicDetails.setProductMinListPrice(listPrice);
                basicDetails.setProductMinPromoPrice(salesPrice);
            } else if (promoPrice <= 0 && listPrice > 0) {
                basicDetails.setStrikePriceAvailable(false);
                basicDetails.setProductMinListPrice(listPrice);
                basicDetails.setProductMinPromoPrice(listPrice);
            } else if (listPrice <= 0) {
                basicDetails.setStrikePriceAvailable(false);
                basicDetails.setProductMinListPrice(0D);
                basicDetails.setProductMinPromoPrice(promoPrice);
            } else if (listPrice.equals(promoPrice)) {
                basicDetails.setStrikePriceAvailable(false);
                basicDetails.setProductMinListPrice(0D);
                basicDetails.setProductMinPromoPrice(promoPrice);
            } else {
                basicDetails.setStrikePriceAvailable(true);
                basicDetails.setProductMinListPrice(listPrice);
                basicDetails.setProductMinPromoPrice(promoPrice);
            }
        }

        // Skipped after forwarding because of the return above; otherwise the single-price path
        // always clears both ranges.
        basicDetails.setHasListPriceRange(false);
        basicDetails.setProductMaxListPrice(0D);
        basicDetails.setHasPromoPriceRange(false);
        basicDetails.setProductMaxPromoPrice(0D);
    }

    /**
     * Keeps, in galleryImages order, each model image that matches a gallery entry ignoring case,
     * then replaces the model's list with the result. Every matching pair adds one entry, so an
     * image listed twice in both lists ends up four times. The listener is notified even when
     * either list is null.
     */
    private void updateGalleryImages() {
        filteredImages = new ArrayList<>();

        if (basicDetails != null && galleryImages != null && basicDetails.getImages() != null) {
            for (int i = 0; i < galleryImages.size(); i++) {
                for (int j = 0; j < basicDetails.getImages().size(); j++) {
                    if (galleryImages.get(i).equalsIgnoreCase(basicDetails.getImages().get(j))) {
                        filteredImages.add(galleryImages.get(i));
                    }
                }
            }
            basicDetails.getImages().clear();
            basicDetails.getImages().addAll(filteredImages);
        }
        if (controllerUpdatesListener != null)
            controllerUpdatesListener.onControllerUpdateNotification("updateGallery", null);

    }

    /**
     * Requests the given product as a hybrid product. The answer comes back as ProductDetail in
     * onSuccessResponse, which replaces the shared product and rebuilds the screen. A failure to
     * show the loader is ignored.
     */
    public void loadHybridProduct(String productId) {
        try {
            ScreenManager.getInstance().showLoading("", R.id.fragment_container);
        } catch (Exception e) {

        }
        final mx.com.mitedor.atgadapterclient.params.browse.ProductDetailsParams params = new ProductDetailsParams();
        params.setProductId(productId);
        params.setHybridProduct(true);
        AtgRepository.getInstance().getProductDetails(this, params);
    }

    /**
     * Returns false as soon as any of "presale", "exclusiveProduct", "specialSale" or
     * "limitedPieces" (in any case) is true. A null flag list, or none of those flags being true,
     * gives true.
     */
    public boolean isPurchasable() {
        if (productDetail.getProductInfo().getFlags() == null)
            return true;

        for (Flag flag : productDetail.getProductInfo().getFlags()) {
            if ((flag.getName().equalsIgnoreCase("presale") && flag.getValue())
                    || (flag.getName().equalsIgnoreCase("exclusiveProduct") && flag.getValue())
                    || (flag.getName().equalsIgnoreCase("specialSale") && flag.getValue())
                    || (flag.getName().equalsIgnoreCase("limitedPieces") && flag.getValue()))

                return false;
        }
        return true;
    }

    /**
     * Moves an item between wishlists with its own listener, so the result does not pass through
     * this presenter's handlers or callback. Success on MoveAnotherWishlist shows the moved
     * message with type 0; any error shows the connection message with type 1.
     */
    public void addProductToWishlist(String wishlistId, String wishlistTargetId, String itemId) {
        AtgRepository.getInstance().moveToAnotherWishlist(wishlistId, wishlistTargetId, itemId, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
                if (endpoint == ApiClient.Endpoint.MoveAnotherWishlist) {
                    pdpView.showDoneAlertNotification(com.welrotec.idp.mobile.core.NativeLoader.getContext().getString(R.string.success_move_item), 0);
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
                pdpView.showDoneAlertNotification(CommonUtils.getStringSafe(R.string.msg_error_connection), 1);
            }
        });
    }

    /**
     * Replaces the request queue with a fresh one, stopping the previous one, before checking for
     * a product, so the queue is renewed even when no product is loaded. It then refreshes the
     * models and sets up either the dynamic attribute sections or the variant picker.
     */
    public void initProductDetail() {

        LoaderHelper.initialize(AppSession.getInstance().getAppContext());
        if (requestQueue != null)
            requestQueue.stop();
        requestQueue = RequestQueueFactory.create(AppSession.getInstance().getAppContext());

        if (productDetail == null)
            return;

        if (basicDetails == null) {
            basicDetails = new ProductBasicDetailsModel();
        }

        refreshProductInfo(false);
        setupProductView();
    }

    /**
     * Hybrid and "Digital" products use PdpDynamicAttributes, created once and rebound afterwards,
     * and update gift and wishlist state here. All other products go through the variant picker,
     * whose selection listener does that work.
     */
    private void setupProductView() {

        if (getBasicDetails().isHybrid() || productDetail.getProductInfo().getType().equalsIgnoreCase("Digital")) {
            if (sectionHelper == null) {
                sectionHelper = new PdpDynamicAttributes(rootView, this, pdpView, productDetail);
                // The default SKU and the gallery are only loaded here when the helper is first
                // created; rebinding keeps the current SKU.
                setSelectedSku(productDetail.getProductInfo().getDefaultSkuId());
                loadGallery(productDetail.getProductInfo().getDefaultSkuId());
            } else {
                sectionHelper.bind(rootView, productDetail);
            }

            updateGiftWithPurchaseView();

            pdpView.checkWishlistStatus();
        } else {
            initVariantSelector();
        }
    }

    /**
     * Creates the picker once, with a selection listener. Every call then gives the picker the
     * current product, resets the selected SKU to the default, rebinds the views, rebuilds the
     * variants and refreshes the marketplace info.
     */
    private void initVariantSelector() {

        if (variantSelector == null) {
            variantSelector = new VariantPicker(rootView, pdpView.getChildFragmentManager(), new ProductSelectionListener() {
                @Override
                public void onProductSelected(ProductInfo product, String skuId, VariantsInfo selectedVariant) {
                    setSelectedSku(skuId);
                    boolean updateGallery = false;
                    pdpView.checkWishlistStatus();
                    ProductDetailPresenter.this.selectedVariant = selectedVariant;

                    ProductInfo productInfo = productDetail.getProductInfo();

                    if (selectedVariant == null) {

                        loadGallery(skuId);
                        updateGallery = false;
                    } else {
                        // The variant has just been stored in the field, so the gallery is
                        // reloaded later in this method when the variant has a colour or has no
                        // offer ID.
                        if (ProductDetailPresenter.this.selectedVariant.getColor() != null && selectedVariant.getColor() != null || selectedVariant.getOfferId() == null) {
                            updateGallery = true;

                        }
                    }

                    if (ProductDetailPresenter.this.selectedVariant != null) {
                        productInfo.setListPrice(ProductDetailPresenter.this.selectedVariant.getListPrice() != null ? ProductDetailPresenter.this.selectedVariant.getListPrice() : product.getListPrice());
                        productInfo.setPromoPrice(ProductDetailPresenter.this.selectedVariant.getPromoPrice() != null ? ProductDetailPresenter.this.selectedVariant.getPromoPrice() : product.getPromoPrice());
                        productInfo.setSalePrice(ProductDetailPresenter.this.selectedVariant.getSalePrice() != null ? ProductDetailPresenter.this.selectedVariant.getSalePrice() : product.getSalePrice());
                        productInfo.setImages(ProductDetailPresenter.this.selectedVariant.getImages() != null ? ProductDetailPresenter.this.selectedVariant.getImages() : product.getImages());
                        if (productInfo.getPromotions() != null) {
                            productInfo.getPromotions().setLpPromotions(ProductDetailPresenter.this.selectedVariant.getLiverpoolPromotions() != null ? ProductDetailPresenter.this.selectedVariant.getLiverpoolPromotions() : product.getPromotions().getLpPromotions());
                            productInfo.getPromotions().setOtherPromotions(ProductDetailPresenter.this.selectedVariant.getOtherPromotions() != null ? ProductDetailPresenter.this.selectedVariant.getOtherPromotions() : product.getPromotions().getOtherPromotions());
                        }
                    } else {
                        productInfo.setListPrice(product.getListPrice());
                        productInfo.setPromoPrice(product.getPromoPrice());
                        productInfo.setSalePrice(product.getSalePrice());
                        productInfo.setImages(product.getImages());
                        if (productInfo.getPromotions() != null) {
                            productInfo.getPromotions().setLpPromotions(product.getPromotions().getLpPromotions());
                            productInfo.getPromotions().setOtherPromotions(product.getPromotions().getOtherPromotions());
                        }
                    }

                    refreshProductInfo(true);
                    // The tracked price is the smallest positive of product, list and promo price.
                    // It is replaced by the maximum list price when the list range spans different
                    // values, and then by the maximum promo price when the promo range does. For
                    // example, list 100–200 with promo 80–150 gives 150.
                    Double price = CommonUtils.minPositive(productInfo.getProductPrice(),
                            productInfo.getListPrice(),
                            productInfo.getPromoPrice());
                    if (productInfo.getMaximumListPrice() != null && productInfo.getMinimumListPrice() != null) {
                        if (productInfo.getMaximumListPrice().compareTo(productInfo.getMinimumListPrice()) != 0)
                            price = productInfo.getMaximumListPrice();
                    }
                    if (productInfo.getMaximumPromoPrice() != null && productInfo.getMinimumPromoPrice() != null) {
                        if (productInfo.getMaximumPromoPrice().compareTo(productInfo.getMinimumPromoPrice()) != 0)
                            price = productInfo.getMaximumPromoPrice();
                    }
                    AnalyticsManager.getInstance().trackProductView(price,
                            CommonUtils.productInfosToBundles(productInfo));
                    AppUtils.getInstance().setCurrentProduct(productInfo);


                    CartTracker.getInstance().trackProductPrice(productInfo.getProductId(), price);
                    pdpView.updatePriceViews(basicDetails);
                    // The marketplace block is only refreshed when a variant is chosen.
                    if (selectedVariant != null)
                        refreshMarketPlace();

                    if (updateGallery) {
                        pdpView.setupGallerySlider();
                        loadGallery(skuId);
                    }

                    // When the variant has a colour and a size or dimension, prices are recomputed
                    // once more through onLoadingChanged(false).
                    if (selectedVariant != null && ProductDetailPresenter.this.selectedVariant.getColor() != null && (ProductDetailPresenter.this.selectedVariant.getDimension() != null || ProductDetailPresenter.this.selectedVariant.getSize() != null)) {
                        onLoadingChanged(false);
                    }

                    updatePrices(productInfo);

                    updateGiftWithPurchaseView();


                    pdpView.loadRecommendations(true);

                    // Both branches clear isPaused; only the first render also clears
                    // isFirstRender.
                    if (pdpView.isFirstRender) {

                        pdpView.isPaused = false;
                        pdpView.isFirstRender = false;
                    } else {
                        pdpView.isPaused = false;
                    }
                    // Variants sold by a hybrid seller disable the gift registry button.
                    if (selectedVariant != null && ProductDetailPresenter.this.selectedVariant.getHasHybridSeller()) {

                        pdpView.updateGiftRegistryButton(false);

                    }

                    if (selectedVariant != null)
                        pdpView.setPromotions(ProductDetailPresenter.this.selectedVariant);

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                    selectedVariant = getSelectedVariant();
                    ProductInfo product = productDetail.getProductInfo();
                    if (selectedVariant != null) {
                        product.setListPrice(selectedVariant.getListPrice());
                        product.setPromoPrice(selectedVariant.getPromoPrice());
                        product.setSalePrice(selectedVariant.getSalePrice());
                    } else {
                        product.setListPrice(product.getListPrice());
                        product.setPromoPrice(product.getPromoPrice());
                        product.setSalePrice(product.getSalePrice());
                    }

                    if (getSellerType().equals("")) {
                        updateSinglePrice(product);
                    } else {
                        if (isLoading) {
                            updatePromoPriceRange(product);
                        } else {
                            updateSinglePrice(product);
                        }
                    }
                    pdpView.updatePriceViews(basicDetails);
                }
            }, mode);
        }

        variantSelector.setProductDetail(productDetail);
        // Every rebuild resets the selection to the default SKU before the picker builds its
        // variants.
        setSelectedSku(productDetail.getProductInfo().getDefaultSkuId());
        variantSelector.bindViews(rootView);
        variantSelector.buildVariants();
        refreshMarketPlace();
    }

    /**
     * Requests the user's events for this product's type, ID and default SKU. The answer arrives
     * as GetUserEventsPdp and goes to wishlistListener, which loadWishlistDetails sets.
     */
    public void loadProductDetails() {
        if (productDetail != null && productDetail.getProductInfo() != null) {
            final String firstLevelCat = productDetail.getProductInfo().getType();
            final String catId = productDetail.getProductInfo().getProductId();
            final String sku = productDetail.getProductInfo().getDefaultSkuId();
            getWebServicesManager().getUserEventsPdp(firstLevelCat, catId, sku, this);
        }
    }

    /**
     * Requests ITR status for the given SKU list, unless the product is unavailable, in which case
     * it only hides the message. Marketplace products use the marketplace request, and only when
     * an offer ID is given. Non-marketplace products, and products whose marketplace flag is null,
     * use the regular request. The offer ID is only used to decide whether the marketplace request
     * is sent.
     */
    public void loadItrStatus(String skuyList, String offerId) {

        if (!unavailable) {
            if (productDetail.getProductInfo().isMarketPlace() != null) {
                if (productDetail.getProductInfo().isMarketPlace()) {
                    responseReceived = false;
                    if (!TextUtils.isEmpty(offerId)) {
                        final mx.com.mitedor.atgadapterclient.params.browse.ItrStatusParams params = new ItrStatusParams();
                        params.setSkuyList(skuyList);

                        AtgRepository.getInstance().getMarketPlaceItrStatus(this, params);
                    }
                } else {
                    responseReceived = false;
                    final mx.com.mitedor.atgadapterclient.params.browse.ItrStatusParams params = new ItrStatusParams();
                    params.setSkuyList(skuyList);

                    AtgRepository.getInstance().getItrStatus(this, params);
                }
            } else {
                responseReceived = false;
                final mx.com.mitedor.atgadapterclient.params.browse.ItrStatusParams params = new ItrStatusParams();
                params.setSkuyList(skuyList);

                AtgRepository.getInstance().getItrStatus(this, params);
            }
        } else {
            pdpView.hideMessage();
        }

    }

    public ProductBasicDetailsModel getBasicDetails() {
        return basicDetails;
    }

    public ProductDetailDto getProductDetail() {
        return productDetail;
    }

    /**
     * Stores the listener and, for Big Ticket products only, requests the user's events, passing
     * the given id both as catalogue ID and as SKU. The result reaches the listener through
     * onSuccessResponse.
     */
    public void loadWishlistDetails(String id, WishlistDetailsListener listener) {
        this.wishlistListener=listener;

        if (productDetail.getProductInfo().getType().toLowerCase().equals(bigTicketType)) {
            final AtgRepository atgRepository = AtgRepository.getInstance();
            atgRepository.getUserEventsPdp(productDetail.getProductInfo().getType(), id, id, this);
        }

    }

    /**
     * Keeps the params so that a successful AddCollectionItems response can save them as checkout
     * input, then adds the items through BagCache with this presenter as listener.
     */
    public void addToCollection(final AddCollectionItemsParams params) {
        responseReceived = false;
        addCollectionParams = params;
        BagCache.getInstance().addCollectionItems(this, params);
    }

    public String getProductId2() {
        return productId;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Checks stock for the default SKU, plus gifts in some cases, and only then acts. stockType
     * chooses what follows a positive answer: 0 and 1 call the fragment's two add-to-bag methods,
     * and 2 only shows the returned description.
     */
    public void checkStock(String quantity, int stockType) {
        List<SkuListStockAvailabilityParams> skuListStockAvailabilityParams = new ArrayList<>();
        SkuListStockAvailabilityParams skuListStockAvailabilityParam = new SkuListStockAvailabilityParams();
        skuListStockAvailabilityParam.setProductName(productDetail.getProductInfo().getDisplayName());
        skuListStockAvailabilityParam.setQuantity(quantity);
        skuListStockAvailabilityParam.setSkuId(productDetail.getProductInfo().getDefaultSkuId());
        skuListStockAvailabilityParams.add(skuListStockAvailabilityParam);
        // Gifts are checked too only when the first gift is Big Ticket. With several gifts, those
        // whose description matches the gift name in gwpModel are added; with exactly one, that
        // gift is added.
        if (productDetail.getProductInfo().getGwp() != null && productDetail.getProductInfo().getGwp().getGifts() != null && !productDetail.getProductInfo().getGwp().getGifts().isEmpty() && productDetail.getProductInfo().getGwp().getGifts().get(0).getProductType().equalsIgnoreCase("Big Ticket")) {
            if (productDetail.getProductInfo().getGwp().getGifts().size() > 1) {
                for (mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift gift : productDetail.getProductInfo().getGwp().getGifts()) {
                    if (gift.getGiftDescription().equalsIgnoreCase(gwpModel.getNameGWP())) {
                        SkuListStockAvailabilityParams skuListStockAvailabilityParam2 = new SkuListStockAvailabilityParams();
                        skuListStockAvailabilityParam2.setProductName(gift.getGiftDescription());
                        skuListStockAvailabilityParam2.setQuantity(quantity);
                        skuListStockAvailabilityParam2.setSkuId(gift.getProductId());
                        skuListStockAvailabilityParams.add(skuListStockAvailabilityParam2);
                    }
                }
            } else {
                SkuListStockAvailabilityParams skuListStockAvailabilityParam2 = new SkuListStockAvailabilityParams();
                skuListStockAvailabilityParam2.setProductName(productDetail.getProductInfo().getGwp().getGifts().get(0).getGiftDescription());
                skuListStockAvailabilityParam2.setQuantity(quantity);
                skuListStockAvailabilityParam2.setSkuId(productDetail.getProductInfo().getGwp().getGifts().get(0).getProductId());
                skuListStockAvailabilityParams.add(skuListStockAvailabilityParam2);
            }
        }
        // The request uses the product type, the "Collection" label and the marketplace flag,
        // where a null flag counts as false.
        AtgRepository.getInstance().getStockAvailability(ProductDetailPresenter.productDetail.getProductInfo().getType(), "Collection", productDetail.getProductInfo().isMarketPlace() != null ? productDetail.getProductInfo().isMarketPlace() : false, skuListStockAvailabilityParams, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {
                StockAvailabilityDto stockAvailabilityDto = (StockAvailabilityDto) data;

                // Only the first SKU of the answer is examined. When its inventory status equals
                // the value compared here, its description is shown: as a message for stockType 2,
                // or otherwise as an alert plus an inventory-error event that falls back to the
                // default SKU. Nothing is added in that case.
                if (stockAvailabilityDto != null && stockAvailabilityDto.getStockAvailability()!= null && stockAvailabilityDto.getStockAvailability().getSkuList() != null && !stockAvailabilityDto.getStockAvailability().getSkuList().isEmpty()
                        && stockAvailabilityDto.getStockAvailability().getSkuList().get(0) != null && stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getStatusInventory() != null && stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getStatusInventory().equalsIgnoreCase("1001")) {
                    if (stockType == 2 && stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getDescription() != null) {
                        pdpView.showMessage2(stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getDescription());
                    } else {
                        pdpView.showAlert(stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getDescription());
                        pdpView.trackInventoryError(stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getSkuId() != null ? stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getSkuId() : ProductDetailPresenter.productDetail.getProductInfo().getDefaultSkuId());
                    }
                    return;
                } else {
                    // Any stockType other than 0, 1 or 2 does nothing.
                    switch (stockType) {
                        case 0:
                            pdpView.addToBag2();
                            break;
                        case 1:
                            pdpView.addToBag();
                            break;
                        case 2:
                            if (stockAvailabilityDto != null && stockAvailabilityDto.getStockAvailability() != null && stockAvailabilityDto.getStockAvailability().getSkuList() != null && !stockAvailabilityDto.getStockAvailability().getSkuList().isEmpty()
                                    && stockAvailabilityDto.getStockAvailability().getSkuList().get(0) != null && stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getDescription() != null) {
                                pdpView.showMessage2(stockAvailabilityDto.getStockAvailability().getSkuList().get(0).getDescription());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto data) {

            }
        });
    }


    /**
     * For products that isPurchasable rejects, sets the not-available text and turns the date off
     * in the model. It does not bind the view.
     */
    public void updateNotAvailableEdd() {
        if (!isPurchasable()) {
            getBasicDetails().getEddModel().setEstimatedDateRange(CommonUtils.getStringSafe(R.string.pdp_delivery_date_not_available));
            getBasicDetails().getEddModel().setDeliveryDateAvailable(false);
        }
    }

    public VariantPicker getVariantSelector() {
        return variantSelector;
    }

    /**
     * Only the first collection product is sent. When collectionData is null or CollectionUtils
     * finds its params empty, nothing is sent and the listener is never called.
     */
    public void addItemsToEvent(String giftId, AddItemToEventModel collectionData, final AtgAdapterClient.ResponseListener listener) {

        if (collectionData != null && !CollectionUtils.isNullOrEmpty(collectionData.getAddCollectionItemsParams())) {
            ScreenManager.getInstance().showLoading(AppSession.getInstance().getAppContext().getString(R.string.progress_text_updating_info), R.id.fragment_container);
            final CollectionProduct addCollectionItems = collectionData.getAddCollectionItemsParams().getCollectionProducts().get(0);

            getWebServicesManager().addItemToEvent(giftId, addCollectionItems.getSku(), addCollectionItems.getDisplayName(), collectionData.getDepartmentId(),
                    String.valueOf(addCollectionItems.getQuantity()), addCollectionItems.getImageURL(), collectionData.getMaterial(), addCollectionItems.getColor(),
                    addCollectionItems.getSize(), collectionData.getTexture(), addCollectionItems.getProductId(), listener);
        }
    }

    /**
     * Decides which gift section is shown and is skipped entirely while express checkout is
     * flagged. With a true "giftWithPurchase" flag and a gift block, available gifts show the
     * section and missing ones show the error view. Otherwise gwpModel is disabled, and is
     * re-enabled when gifts are available through "exclusivePromotion" (section shown) or when the
     * gift list is empty (error view). Each case that shows something also starts a bag load
     * through showLoadingDialog.
     */
    public void updateGiftWithPurchaseView() {
        if(AppSession.getInstance().getSessionParams().get("expressCheckout") != null && (boolean)AppSession.getInstance().getSessionParams().get("expressCheckout"))
            return;

        if (hasGiftWithPurchase() && productDetail.getProductInfo().getGwp() != null) {

            showLoadingDialog();

            if (hasGiftsAvailable(productDetail.getProductInfo().getFlags()) && productDetail.getProductInfo().getGwp() != null) {

                rootView.findViewById(R.id.gwp_pdp).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.gwp_pdp_error).setVisibility(View.GONE);

            } else {
                rootView.findViewById(R.id.gwp_pdp).setVisibility(View.GONE);
                rootView.findViewById(R.id.gwp_pdp_error).setVisibility(View.VISIBLE);
            }
        } else {
            gwpModel.setEnableGWP(false);

            if ((hasGiftsAvailable(productDetail.getProductInfo().getFlags()) && productDetail.getProductInfo().getGwp() != null) && !hasGiftWithPurchase()) {

                showLoadingDialog();
                rootView.findViewById(R.id.gwp_pdp).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.gwp_pdp_error).setVisibility(View.GONE);
                gwpModel.setEnableGWP(true);

            } else if (hasEmptyGiftWithPurchase()) {
                showLoadingDialog();
                rootView.findViewById(R.id.gwp_pdp).setVisibility(View.GONE);
                rootView.findViewById(R.id.gwp_pdp_error).setVisibility(View.VISIBLE);
                gwpModel.setEnableGWP(true);
            }
        }
    }

    /**
     * Shows the loader and loads the bag with this presenter as listener, then sets
     * responseReceived to false so that hideLoadingIfPending can still hide the loader.
     */
    public void showLoadingDialog() {
        ScreenManager.getInstance().showLoading(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);

        BagCache.getInstance().loadBag(ProductDetailPresenter.this);

        responseReceived = false;
    }

    /**
     * Sends the productId field and the selected SKU held by this presenter, together with the
     * given wishlist, item ID, quantity and comment. This presenter is the listener.
     */
    public void saveWishlistItem(String productCode, String skuCode, String wishlistId, String itemId, String quantity, String comment) {

        AtgRepository.getInstance().addItemToWishlist(productId, getSelectedSku(),
                wishlistId, itemId, quantity, comment, this);
    }

    /**
     * The first flag named "giftWithPurchase" or "exclusivePromotion" (case-sensitive) with the
     * value true decides the answer: true only when the product's gift list is non-null and
     * non-empty. No such flag, or a null or empty flag list, gives false.
     */
    public boolean hasGiftsAvailable(List<Flag> list) {
        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                Flag flag = list.get(i);
                if ((flag.getName().equals("giftWithPurchase") || flag.getName().equals("exclusivePromotion")) && flag.getValue())
                    return productDetail.getProductInfo().getGwp() != null && productDetail.getProductInfo().getGwp().getGifts() != null && productDetail.getProductInfo().getGwp().getGifts().size() > 0;

            }

        }
        return false;
    }

    public void initGiftWithPurchase() {
        if (gwpModel == null)
            gwpModel = new GiftWithPurchaseModel();

        giftWithPurchase = productDetail.getProductInfo().getGwp();
        if (giftWithPurchase != null) {
            // An already selected gift is kept. Otherwise the first gift whose promotion SKU is
            // available is picked, then the first gift, and finally an empty placeholder, so
            // selectedGift is never null after this block.
            if(selectedGift == null && giftWithPurchase.getGifts() != null && giftWithPurchase.getGifts().size() > 0){
                for(Gift gift: giftWithPurchase.getGifts()){
                    if(gift.getPromotionGiftSkuAvailable()){
                        selectedGift = gift;
                        break;
                    }
                }
            }
            if (selectedGift == null && giftWithPurchase.getGifts() != null && giftWithPurchase.getGifts().size() > 0 && giftWithPurchase.getGifts().get(0) != null)
                selectedGift = giftWithPurchase.getGifts().get(0);

            if (selectedGift == null)
                selectedGift = new Gift("", false, false, "", "", "", "", "");

            gwpModel.setEnableGWP(true);
            // Name, digital flag and image come from the selected gift only when the product lists
            // gifts; with the placeholder, the model keeps its earlier values.
            if (giftWithPurchase.getGifts() != null && giftWithPurchase.getGifts().size() > 0) {
                giftWithPurchase = productDetail.getProductInfo().getGwp();
                gwpModel.setNameGWP(selectedGift.getGiftDescription());
                gwpModel.setDigital(selectedGift.getProductType().equalsIgnoreCase("Digital"));
                gwpModel.setUrlImageGWP(selectedGift.getPromoSmallImageURL());
            }
            pdpView.bindGiftWithPurchase(rootView, getGwpModel());
            pdpView.trackPdpView();
        }
    }

    public GiftWithPurchaseModel getGwpModel() {
        return gwpModel;
    }

    /**
     * Changes the SKU and tracks a product view for it.
     */
    public void selectSku(String skuId) {
        setSelectedSku(skuId);

        pdpView.trackPdpView();
    }

    /**
     * Null falls back to the product's default SKU; for example, setSelectedSku(null) with default
     * "A1" stores "A1". An empty string is stored as it is, which prepareAddToCart then replaces.
     */
    public void setSelectedSku(String skuId) {
        if (skuId != null)
            selectedSkuId = skuId;
        else
            selectedSkuId = getProductDetail().getProductInfo().getDefaultSkuId();
    }

    /** Before an add to the bag reads the selected variant: with no SKU chosen, the default SKU. */
    public void prepareAddToCart() {
        if (TextUtils.isEmpty(selectedSkuId)) {
            setSelectedSku(null);
        }
    }

    /** Stops this presenter's own request queue once its screen is gone. */
    public void release() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    public String getSelectedSku() {
        return selectedSkuId;
    }

    /**
     * Only one callback is held at a time. A later call replaces it, and passing null stops
     * notifications.
     */
    public void setCallback(final ResponseCallback callback1) {
        callback = callback1;
    }

    public VariantsInfo getSelectedVariant() {
        return selectedVariant;
    }

    /**
     * Must be set before an EstimatedDeliveryDate answer arrives, because onSuccessResponse calls
     * it directly.
     */
    public void setDeliveryListener(final DeliveryDateListener listener) {
        this.deliveryListener = listener;
    }

    public PdpDynamicAttributes getSectionHelper() {
        return sectionHelper;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Packs the product type, selected SKU, product ID, quantity 1 and marketplace flag into a
     * parcelable, adds the EDD setting, the PDP marker and the category, and starts ItrEddActivity
     * for a result. The remote config object serves as both the intent's context and the activity
     * that launches it.
     */
    public void openItrEdd() {

        final DeliveryDateProductParams deliveryDateParam = new DeliveryDateProductParams();
        deliveryDateParam.setPage(DeliveryDateProductParams.Page.ProductDetail);
        deliveryDateParam.setProductType(productDetail.getProductInfo().getType());
        deliveryDateParam.setSku(getSelectedSku());
        deliveryDateParam.setProductId(getProductDetail().getProductInfo().getProductId());
        deliveryDateParam.setQuantity(1);
        deliveryDateParam.setMarketPlace(BooleanUtils.isTrue(productDetail.getProductInfo().isMarketPlace()));
        final Bundle bundleParams = new Bundle();
        bundleParams.putParcelable("selectedProductParams", deliveryDateParam);
        bundleParams.putBoolean("eddEnable", productDetail.getProductInfo().getEddInfo().getEddEnabled());
        bundleParams.putBoolean("isPDP", true);
        bundleParams.putString("CATID", productDetail.getProductInfo().getCategoryId());

        // These static fields are assigned before the start, so they hold this product and
        // selection when the activity opens.
        ItrEddActivity.variantInfo = getSelectedVariant();
        ItrEddActivity.itrCode = getSelectedSku();
        ItrEddActivity.sku = productDetail.getProductInfo().getType();
        ItrEddActivity.productImageUrl = productDetail.getProductInfo().getImages().getLg();
        ItrEddActivity.productTitle = productDetail.getProductInfo().getDisplayName();
        ItrEddActivity.availableOnly = productDetail.getProductInfo().isMarketPlace();
        ItrEddActivity.productDetails = getBasicDetails();
        ItrEddActivity.productId = productDetail.getProductInfo().getProductId();
        final Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ItrEddActivity.class);
        intent.putExtra("eddParamsBundle", bundleParams);
        AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 2224);
    }

    /**
     * Removes the four session entries keyed by the selected SKU. The next updateEdd then reads
     * the product data, unless eddLoaded is already true.
     */
    public void clearEddSession() {
        AppSession.getInstance().getSessionParams().remove("eddNickname" + getSelectedSku());
        AppSession.getInstance().getSessionParams().remove("eddValue" + getSelectedSku());
        AppSession.getInstance().getSessionParams().remove("eddCP" + getSelectedSku());
        AppSession.getInstance().getSessionParams().remove("eddStoreId" + getSelectedSku());
    }

    public Gift getSelectedGift() {
        return selectedGift;
    }

    public void setSelectedGift(Gift selectedGift) {
        this.selectedGift = selectedGift;
    }

    /**
     * Replaces the gift model and tracks a new product view. It does not rebind the gift section.
     */
    public void setGwpModel(GiftWithPurchaseModel gwp) {
        gwpModel = gwp;
        pdpView.trackPdpView();
    }

    /**
     * Returns the value from the last collectFlagLabels call, or false until that has run.
     */
    public boolean isPresale() {

        return presale;
    }

    /**
     * Read by saveWishlistItem and toggleWishlistAnimation; every ProductDetail response
     * overwrites it.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Must be called before any method that looks up views or builds helpers, since those read
     * rootView directly.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Shows the loader without sending a request and clears responseReceived, so a later
     * hideLoadingIfPending hides it.
     */
    public void showLoadingOnly() {
        ScreenManager.getInstance().showLoading(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        responseReceived = false;
    }

    /**
     * Uses the selected variant's best seller, or a fixed default seller name when it is null or
     * empty, in both the event label and the availability field. A selected variant is required.
     */
    public void trackSellerProduct(final ProductInfo data, final String pdpCollection) {

        String seller = "Almacenes Nova";

        if (selectedVariant.getBestSeller() != null && !selectedVariant.getBestSeller().isEmpty())
            seller = selectedVariant.getBestSeller();


        AnalyticsManager.getInstance().trackProductEvent(pdpCollection,
                "Vendido por " + seller,
                data.getDisplayName(),
                data.getProductId(),
                data.getDefaultSkuId(),
                data.getCategoryName(),
                "Market Place - " + seller,
                data.getBrand(),
                CommonUtils.getDisplayPrice(data));
    }

    /**
     * The sharing data comes back through onSuccessResponse, which BaseController handles, and
     * reaches the callback.
     */
    public void shareProduct(final SharingDataParams params) {
        responseReceived = false;
        AtgRepository.getInstance().getSharingData(this, params);
    }

    /**
     * Availability is "Market Place - " plus the best seller for marketplace products that have
     * one, empty for marketplace products without one, and a fixed store name for all other
     * products.
     */
    public void trackProductShare(final String eventName, final ProductInfo productInfo, final VariantsInfo variantsInfo, final String screenName) {
        String availableOn = "";

        if (productInfo.isMarketPlace() != null && productInfo.isMarketPlace()) {
            if (variantsInfo != null && variantsInfo.getBestSeller() != null && !variantsInfo.getBestSeller().equals("")) {
                availableOn = "Market Place - " + variantsInfo.getBestSeller();
            }
        } else {
            availableOn = "Almacenes Nova";
        }

        AnalyticsManager.getInstance().trackProductEvent(screenName,
                eventName,
                productInfo.getDisplayName(),
                productInfo.getProductId(),
                productInfo.getDefaultSkuId(),
                productInfo.getCategoryName(),
                availableOn,
                productInfo.getBrand(),
                CommonUtils.getDisplayPrice(productInfo));
    }

    /**
     * Sends an add-to-wishlist request with no wishlist ID, using a WishlistCallback that keeps
     * the item data for a later move or retry. It then animates: when not liked, the icon fades
     * in, plays the heart animation and ends on the liked icon; when liked, it fades out and its
     * alpha is reset. Returns the new liked state, which is the inverse of liked.
     */
    public boolean toggleWishlistAnimation(final LottieAnimationView like, boolean liked, final ProductInfo product, final String itemId,
                                           @NonNull final WishListItem wishlistItem, final String quantity, final String comment) {

        AtgRepository.getInstance().addItemToWishlist(productId, getSelectedSku(),
                null, itemId, quantity, comment,
                new WishlistCallback(this, wishlistItem, itemId, quantity, comment));

        if (!liked)


            like.animate().alpha(1f).setDuration(500).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animator) {
                    like.setAnimation(R.raw.corazon_final_liverpool);
                    like.playAnimation();

                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    like.setImageResource(R.drawable.ic_liked_wishlist);
                    like.setAlpha(1f);

                }

                @Override
                public void onAnimationCancel(final Animator animator) {

                }

                @Override
                public void onAnimationRepeat(final Animator animator) {

                }
            });
        else
            like.animate().alpha(0f).setDuration(200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animator) {

                }

                @Override
                public void onAnimationEnd(final Animator animator) {

                    like.setAlpha(1f);
                }

                @Override
                public void onAnimationCancel(final Animator animator) {

                }

                @Override
                public void onAnimationRepeat(final Animator animator) {

                }
            });
        return !liked;
    }

    /**
     * Applies availability to the whole purchase area. Unavailable hides delivery, quantity,
     * add-to-bag, availability and shipping, and binds a null EDD. Available shows them, reloads
     * ITR status with the variant's offer ID (empty when there is none) and recomputes the EDD.
     * Presale always hides the delivery options.
     */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
        final ProductDetailFragment fragment = pdpView;
        // The ITR row is visible only when the fragment enables ITR, the product is neither
        // marketplace nor imported, and it is available; a null marketplace or importation flag
        // counts as false.
        fragment.itrLayout.setVisibility(fragment.isItrEnabled() && !BooleanUtils.isTrue(getProductDetail().getProductInfo().isMarketPlace()) && !this.unavailable
                && !BooleanUtils.isTrue(getProductDetail().getProductInfo().getImportationProduct()) ? View.VISIBLE : View.GONE);
        pdpView.setEddVisible(this.unavailable);
        getBasicDetails().getEddModel().setDeliveryDateAvailable(!unavailable);
        rootView.findViewById(R.id.optEddPresale).setVisibility(View.GONE);
        if (isPresale()) {
            pdpView.deliveryOptionsLayout.setVisibility(View.GONE);
        }
        if (this.unavailable) {
            pdpView.deliveryOptionsLayout.setVisibility(View.GONE);
            pdpView.quantityLayout.setVisibility(View.GONE);
            pdpView.addToBagLayout.setVisibility(View.GONE);
            // When the fragment's flag is enabled, the unavailable layout also stays hidden.
            if (pdpView.isFlagEnabled()) {
                pdpView.unavailableLayout.setVisibility(View.GONE);
            } else {
                pdpView.unavailableLayout.setVisibility(View.VISIBLE);
            }
            pdpView.availabilityText.setVisibility(View.GONE);
            pdpView.shippingLayout.setVisibility(View.GONE);
            pdpView.deliveryOptionsLayout.setVisibility(View.GONE);
            pdpView.bindEddView(getRootView(), null);
        } else {
            if (StoreSelection.getInstance().deliveryOptionsEnabled) {
                pdpView.deliveryOptionsLayout.setVisibility(View.VISIBLE);
            }
            pdpView.quantityLayout.setVisibility(View.VISIBLE);
            final VariantsInfo variant = this.selectedVariant;
            if (variant != null) {
                if (!TextUtils.isEmpty(variant.getOfferId())) {
                    loadItrStatus(selectedSkuId, this.selectedVariant.getOfferId());
                } else {
                    loadItrStatus(selectedSkuId, "");
                }
            } else {
                loadItrStatus(selectedSkuId, "");
            }
            // The same fragment flag hides both purchase buttons even for an available product.
            if (pdpView.isFlagEnabled()) {
                pdpView.addToBagLayout.setVisibility(View.GONE);
                pdpView.buyNowLayout.setVisibility(View.GONE);
            } else {
                pdpView.addToBagLayout.setVisibility(View.VISIBLE);
                pdpView.buyNowLayout.setVisibility(View.VISIBLE);
            }
            pdpView.unavailableLayout.setVisibility(View.GONE);
            // The availability text is only turned on for ITR-eligible products; otherwise its
            // current visibility is kept.
            if (getProductDetail().getProductInfo().getItrElegibility()) {
                pdpView.availabilityText.setVisibility(View.VISIBLE);
            }
            pdpView.shippingLayout.setVisibility(View.VISIBLE);
            updateEdd();
        }
    }

    /**
     * Hides the loader only while no response has been recorded, then records one, so a second
     * call does nothing.
     */
    public void hideLoadingIfPending() {

        if (!responseReceived) {
            ScreenManager.getInstance().hideLoading();
            responseReceived = true;
        }

    }
}
