package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.daimajia.slider.library.Tricks.c;
import com.melvalor.android.Campaign;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import mx.com.mitedor.atgadapterclient.dto.account.product.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ITRStatus;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatusDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryPdpObject;
import mx.com.mitedor.shoppingapp.browse.pdp.promotions.PromotionsFragment;
import mx.com.mitedor.shoppingapp.browse.pdp.servicesInstall.ServicesInstallActivity;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.RatingsAndReviewsFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalAddProductToGiftTableActivity;
import mx.com.mitedor.shoppingapp.common.QuantityPicker;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.widgets.viewpager.TabPagerAdapter;
import mx.com.mitedor.shoppingapp.utils.CollectionUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.base2.BaseFragment2;
import util.callback3.DeliveryDateListener;
import util.callback3.ProductActionListener;
import util.callback3.ScreenStateListener;
import util.callback3.StoreSelectionListener;
import util.carousel3.CarouselView;
import util.config.ParamChangeListener;
import util.listing.EventStatus;
import util.monitor.Monitor;
import util.monitor.MonitorListener;
import util.navigation2.ScreenManager;
import util.pdp.GalleryAdapter;
import util.pdp.ProductDetailPresenter;
import util.pdpcomponents.ComponentHelper;
import util.quantity.QuantityMoreSelectorDialog;
import util.tabs.TabFragmentHost;
import util.us.ClothingSizeEntry;

/**
 * Pantalla Pdp.
 */
public class ProductDetailFragment extends BaseFragment2
        implements ProductDetailPresenter.ResponseCallback, View.OnClickListener,
        c.h, ParamChangeListener, WriteReviewFragment.ReviewListener,
        DataCustomProduct, TabFragmentHost.TabFragmentListener,
        MonitorListener, ProductActionListener, DeliveryDateListener, StoreSelectionListener {

    /**
     * Prioridades de entrega con su clave.
     */
    public enum DeliveryPriority {
        /**
         * The keys are the values the delivery service sends in the delivery priority field.
         */
        RECEIVE_TOMORROW("receiveTomorrow"),
        RECEIVE_IN_HOURS("receiveInHours"),
        RECEIVE_TODAY("receiveToday"),
        PICK_UP_TOMORROW("pickUpTomorrow"),
        PICK_UP_IN_HOURS("pickUpInHours"),
        RANGE_OF_DAYS("rangeOfDays");

        private final String key;

        DeliveryPriority(String key) {
            this.key = key;
        }

        /**
         * Matching ignores case, so a key such as "PICKUPTOMORROW" resolves to PICK_UP_TOMORROW.
         * An unknown key throws IllegalArgumentException instead of returning null, and so does a
         * null key, because equalsIgnoreCase(null) is false for every constant. Callers that pass
         * a raw server value must be ready to catch this.
         */
        public static DeliveryPriority fromKey(String key) {
            for (DeliveryPriority priority : values()) {
                if (priority.getKey().equalsIgnoreCase(key)) {
                    return priority;
                }
            }
            throw new IllegalArgumentException("No existe un delivery con la clave:" + key);
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Static fields are shared by every PDP instance on the back stack, so one instance's change
     * affects the others.
     */
    private static boolean isFirstLoad = true;
    private static boolean isReturningFromLogin;
    /**
     * This is a public static listener, so whichever instance assigned it last receives store
     * selection events.
     */
    public static StoreSelectionListener globalListener;
    private static final String SCREEN_TAG = AppConstants.Screen.PDP.getTag();
    private static Boolean pendingRefresh = Boolean.FALSE;
    private static boolean showDeliveryTooltip = true;
    private Monitor stateMonitor;
    private WebView descriptionWebView;
    private MinPiecesObject minPieces;
    public String productId;
    private TextView productNameText;
    TextView itrView;
    public ProductDetailDto productDetail;
    private TextView deliveryTitleText;
    public LinearLayout deliveryOptionsContainer;
    private TextView deliveryDateText;
    public LinearLayout deliveryLayout3;
    private TextView pickupDateText;
    private LinearLayout colorLayout;
    private TextView pickupStoreText;
    private ImageView mainImage;
    private TextView ratingCountText;
    private TextView pickupMessageText;
    private View lineView;
    private TextView expressDeliveryText;
    private TextView badgeText;
    private Button addToGiftRegistryButton;
    private CardView featuresCard;
    private Button cancelButton;
    private TextView promotionsLabel;
    private TextView freeShippingText;
    private LinearLayout attributesLayout;
    private TextView oldPriceText;
    private TextView legalText;
    private TabLayout promotionsTabLayout;
    private LinearLayout installLayout;
    private View divider;
    private LinearLayout deliveryContainer;
    private LinearLayout expandLayout;
    private View additionalInfoMenu;
    private LinearLayout bottomLayout;
    private TextView discountTextView;
    private TextView availabilityText;
    private TextView minPromoPriceText;
    private TextView availabilityText2;
    private CardView offersCard;
    private TextView maxListPriceText;
    private CardView policyCard;
    private TextView minListPriceText;
    CarouselView recommendationsCarousel;
    private CardView comfortServiceCard;
    private MaterialRatingBar ratingBar;
    CarouselView alsoBoughtCarousel;
    private LinearLayout ratingContainer;
    RatingsAndReviewsFragment randrFragment;
    private RelativeLayout addToBagContainer;
    private TextView inventoryText;
    private RelativeLayout bannerLayout;
    private TextView counterText;
    private TextView descriptionLabel;
    private String deliveryLabel;
    private ProductDetailPresenter presenter;
    private TextView linkText;
    private ItrStatusDto itrStatus;
    private LinearLayout deliveryLayout;
    private LinearLayout deliveryDateLayout;
    private ComponentHelper componentHelper;
    private CardView cardContainer;
    private LinearLayout deliveryOptionsLayout;
    private LottieAnimationView lottieView;
    private RelativeLayout overlayLayout;
    private TextView addressEddMessage;
    private RelativeLayout promotionsContainer;
    private TextView ccEddMessage;
    private DeliveryDateListener callbackListener;
    private LinearLayout eddLayout;
    private TextView receiveDocText;
    private LinearLayout carouselContainer;
    private TextView compareText;
    private TextView deliveryMessageView;
    private Campaign campaign;
    private LinearLayout footerLayout;
    private ImageView arrowImage;
    private TextView moreStoresLink;
    private TextView addressText;
    private TextView changeAddressLink;
    private TextView getTodayText;
    private TextView emptyLabel;
    private LinearLayout installUsLayout;
    RelativeLayout rootLayout;
    private TextView customProductText;
    private TextView productDisplayNameText;
    private ScreenStateListener screenStateListener;
    private KeyListener keyListener;
    String currentSku;
    private FragmentManager manager;
    String selectedSize;
    private WriteReviewFragment ratingAdapter;
    private View rootView;
    private ImageView arrowImage2;
    private ImageView itrInfoIcon;
    private FrameLayout galleryFrame;
    private ViewPager viewPager;
    private final int maxPieces;
    private final String entityIdKey;
    private final String entityGenericSkuKey;
    private final String campaignTarget;
    private final String pageName;
    private final String buyNowLabel;
    private final TextView headerText;
    private final TextView footerText;
    private final ArrayList<String> imageUrls;
    private final List<GalleryPdpObject> galleryItems;
    private final GetUserEventsDto userEvents;
    private final String pageType;
    private final String defaultSku;
    private final String defaultSize;
    private final String defaultColor;
    private final String defaultMaterial;
    private final String firstReviewText;
    private final String loggedCarouselId;
    private final String guestCarouselId;
    public String actionName;
    public LinearLayout priceLayout;
    public LinearLayout quantityLayout;
    public LinearLayout buttonsLayout;
    public TextView quantityLabel;
    public Button addToBagButton;
    public Button buyNowButton;
    public Button pickInStoreButton;
    public boolean hasStock;
    public boolean isPaused;
    public String deliveryInfoText;
    public String pickupInfoText;
    public boolean isFirstRender;
    Boolean isGiftRegistry;
    String selectedColor;
    int deliveryModeA;
    int counter;
    int deliveryModeC;
    boolean hideDeliveryInfo;
    private final TextView.OnEditorActionListener quantityEditorListener;
    private boolean isSecondaryEnabled;
    private boolean isInputEnabled;
    private PromotionsFragment liverpoolPromotionsFragment;
    private PromotionsFragment otherPromotionsFragment;
    private TextView brandLabel;
    private TextView counterText2;
    private TextView countLabel;
    private TextView availableLabel;
    private Button addToBagButton2;
    private Button addToBagButton3;
    private Button acceptButton;
    private EditText quantityInput;
    private LinearLayout stockLayout;
    private LinearLayout bagLayout;
    private LinearLayout examineLayout;
    private LinearLayout giftLayout;
    private TextView availableAtStoreText;
    private CardView attributesCard;
    private ClothingSizeEntry clothingSizeEntry;
    private String selectedVariantName;
    private String selectedVariantColor;
    private String selectedVariantSize;
    private String selectedVariantPrice;
    private TextView priceOffText;
    private int selectedPosition;
    private int imagePosition;
    private LinearLayout shoeSizeLayout;
    private GalleryAdapter galleryAdapter;
    private boolean isFavorite;
    private boolean isLoadingFavorite;
    private boolean isQuantityEnabled;
    private String deliveryMode;
    private int selectedQuantity;
    private String deliveryPriority;
    private AddCollectionItemsParams collectionItemsParams;
    private boolean isCollection;
    private Boolean isShippingAvailable;
    private Boolean isPickupAvailable;
    private Boolean isInstallAvailable;
    private TabPagerAdapter tabAdapter;
    private int currentTab;
    private int variantIndex;
    private CustomProductObj customProduct;
    private ArrayList<String> liverpoolPromotionsList;
    private ArrayList<String> otherPromotionsList;
    private Bundle savedState;
    private String recirculationSku;
    private Boolean buyNowFlag;
    private Integer buyNowQuantity;
    private String deliveryTypeGlobal;
    private String brandId;
    private String categoryId;
    private String pickupCode;
    private boolean eventTracked;
    private boolean moreStoresVisible;
    private final QuantityPicker.Listener bagResponseListener;

    public ProductDetailFragment() {
        // This is the upper bound for selectable quantity. The lower bound comes from minPieces,
        // or 1 when none is set.
        maxPieces = 999;
        entityIdKey = "entity.id";
        entityGenericSkuKey = "entity.genericSku";
        campaignTarget = "app-pdp-main";
        pageName = "PDP";
        buyNowLabel = "Comprar ahora";
        headerText = null;
        footerText = null;
        imageUrls = new ArrayList<>();
        galleryItems = new ArrayList<>();
        userEvents = new GetUserEventsDto();
        pageType = "pdp";
        defaultSku = "";
        defaultSize = "";
        defaultColor = "";
        defaultMaterial = "";
        firstReviewText = "S\u00e9 el primero en opinar";
        loggedCarouselId = "CarruselPDPLogin";
        guestCarouselId = "CarruselPDPGuest";
        actionName = "";
        priceLayout = null;
        quantityLayout = null;
        buttonsLayout = null;
        quantityLabel = null;
        addToBagButton = null;
        buyNowButton = null;
        pickInStoreButton = null;
        hasStock = true;
        isPaused = false;
        deliveryInfoText = "";
        pickupInfoText = "";
        isFirstRender = true;
        isGiftRegistry = Boolean.FALSE;
        selectedColor = "";
        deliveryModeA = 0;
        counter = 0;
        deliveryModeC = 0;
        hideDeliveryInfo = false;
        quantityEditorListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the Done action is handled and consumed by returning true. Other actions
                // return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty field becomes the minimum piece count when one above 0 is set,
                    // otherwise "1". A value below the minimum is raised to it and an alert is
                    // shown. For example, with a minimum of 6 and "3" typed, the field becomes
                    // "6".
                    if (ProductDetailFragment.this.quantityInput.getText().toString()
                            .equalsIgnoreCase("")) {
                        // Sin cantidad capturada se usa el minimo de piezas o 1
                        if (minPieces != null && minPieces.getMinimunAmount() > 0) {
                            quantityInput.setText(String.valueOf(minPieces.getMinimunAmount()));
                        } else {
                            ProductDetailFragment.this.quantityInput.setText("1");
                        }
                    } else if (minPieces != null && minPieces.getMinimunAmount() > 0) {
                        if (minPieces.getMinimunAmount() > CommonUtils.parseInt(quantityInput.getText().toString(), 10)) {
                            quantityInput.setText(String.valueOf(minPieces.getMinimunAmount()));
                            String msg = String.format(CommonUtils.getStringSafe(R.string.min_pieces),
                                    minPieces.getMinimunAmount());
                            DialogUtils.showSimpleAlert(AppSession.getInstance()
                                    .getAppContext(), null, msg, R.string.aceptar, null);
                        }
                    }
                    // Removing touch focus and the key listener locks the field against typing
                    // after confirmation. It stays read-only until something restores a key
                    // listener.
                    ProductDetailFragment.this.quantityInput.setFocusableInTouchMode(false);
                    ProductDetailFragment.this.quantityInput.setKeyListener(null);
                    InputMethodManager imm2 = (InputMethodManager) AppSession.getInstance()
                            .getCurrentActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current visibility rather than forcing
                    // it hidden. It relies on the keyboard being open while the field was being
                    // edited.
                    imm2.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    ProductDetailFragment.this.quantityInput.clearFocus();
                    return true;
                }
                return false;
            }
        };
        isSecondaryEnabled = false;
        isInputEnabled = false;
        liverpoolPromotionsFragment = null;
        otherPromotionsFragment = null;
        brandLabel = null;
        counterText2 = null;
        countLabel = null;
        availableLabel = null;
        addToBagButton2 = null;
        addToBagButton3 = null;
        acceptButton = null;
        quantityInput = null;
        stockLayout = null;
        bagLayout = null;
        examineLayout = null;
        giftLayout = null;
        availableAtStoreText = null;
        attributesCard = null;
        clothingSizeEntry = null;
        selectedVariantName = "";
        selectedVariantColor = "";
        selectedVariantSize = "";
        selectedVariantPrice = "";
        priceOffText = null;
        this.selectedPosition = 0;
        imagePosition = 0;
        shoeSizeLayout = null;
        galleryAdapter = null;
        isFavorite = false;
        isLoadingFavorite = false;
        isQuantityEnabled = true;
        deliveryMode = "";
        selectedQuantity = 0;
        deliveryPriority = "";
        collectionItemsParams = null;
        isCollection = false;
        isShippingAvailable = Boolean.TRUE;
        isPickupAvailable = Boolean.TRUE;
        isInstallAvailable = Boolean.TRUE;
        tabAdapter = null;
        currentTab = 0;
        variantIndex = 0;
        customProduct = null;
        liverpoolPromotionsList = new ArrayList<>();
        otherPromotionsList = new ArrayList<>();
        savedState = null;
        recirculationSku = "";
        buyNowFlag = Boolean.FALSE;
        buyNowQuantity = null;
        deliveryTypeGlobal = "";
        brandId = null;
        categoryId = null;
        pickupCode = null;
        eventTracked = false;
        moreStoresVisible = false;
        bagResponseListener = new QuantityPicker.Listener() {
            @Override
            public void onMoreClicked() {
                // The picker starts from the minimum piece count when it is above 0, otherwise
                // from 1.
                int i = ProductDetailFragment.this.minPieces != null && ProductDetailFragment
                        .this.minPieces
                        .getMinimunAmount() > 0 ? ProductDetailFragment.this.minPieces
                        .getMinimunAmount() : 1;
                QuantityMoreSelectorDialog
                        .show(getActivity(), "QuantityMoreSelectorDialog",
                                i, true, new QuantityMoreSelectorDialog.QuantityListener() {
                            @Override
                            public void onQuantitySelected(String quantity) {
                                quantityInput.setText(quantity);
                                // Delivery dates depend on quantity, so they are recalculated
                                // after every quantity change.
                                updateDeliveryInfo(true);
                            }
                        });
            }

            @Override
            public void onValueSelected(String i) {
                // A value picked from the list also leaves the field without a key listener, so it
                // cannot be typed into afterwards.
                ProductDetailFragment.this.quantityInput.setKeyListener(null);
                ProductDetailFragment.this.quantityInput.setText(i);
                ProductDetailFragment.this.quantityInput.clearFocus();
                updateDeliveryInfo(true);
            }
        };
        // The constructor also runs when the system recreates the fragment, so the home-button
        // session flag is reset on every recreation, not only on user navigation.
        AppSession.getInstance().getSessionParams().put("botonHome", Boolean.FALSE);
        setTAG(SCREEN_TAG);
    }

    private String buildPickupText(DeliveryInfo deliveryInfo) {
        String pickupText = AppSession.getInstance().getAppContext()
                .getString(R.string.recoge_en) + " " + deliveryInfo.getTimeToDeliver() + " "
                + AppSession.getInstance().getAppContext()
                .getString(R.string.open_store);
        // A non-empty time message from the service always takes precedence. The assembled "recoge
        // en … open store" text is only the fallback.
        return !TextUtils.isEmpty(deliveryInfo.getTimeMsg()) ? deliveryInfo.getTimeMsg() : pickupText;
    }

    private boolean isSkuMatch(ITRStatus itrStatus) {
        // This is an exact match that ignores case. A null ITR SKU counts as no match rather than
        // throwing.
        return itrStatus.getSkuId() != null && itrStatus.getSkuId().equalsIgnoreCase(presenter
                .getSelectedSku());
    }

    private void openAddToGiftTable(GetUserEventsDto events, AddCollectionItemsParams params) {
        // With no events nothing opens, so the caller gets no result for request code 44.
        if (CollectionUtils.isNotEmpty(events)) {
            Intent intent = new Intent(getActivity(), ModalAddProductToGiftTableActivity.class);
            Bundle bundle = new Bundle();
            // The same product model is built twice and sent both as an intent extra and inside
            // the bundle under the same key.
            intent.putExtra("KEY_PRODUCT", buildAddItemToEventModel(params));
            bundle.putParcelableArrayList("KEY_EVENTS", (ArrayList) events.getEventList());
            bundle.putInt("keyTo", 1);
            bundle.putParcelable("KEY_PRODUCT", buildAddItemToEventModel(params));
            intent.putExtra("BUNDLE", bundle);
            startActivityForResult(intent, 44);
        }
    }

    private String buildDeliveryMessage(DeliveryInfo deliveryInfo) {
        // Only the pick-up-tomorrow priority uses pickup wording. Every other priority, including
        // store pickup in hours, uses the delivery text. getDeliveryPriority() must not be null
        // here.
        if (deliveryInfo.getDeliveryPriority().equalsIgnoreCase(DeliveryPriority.PICK_UP_TOMORROW.getKey())) {
            return buildPickupText(deliveryInfo);
        }
        return buildDeliveryText(deliveryInfo);
    }

    private void addEmptyGalleryItem() {
        // This adds a placeholder with an empty URL so the gallery is never left without items.
        // galleryAdapter must already be created.
        GalleryPdpObject galleryItem = new GalleryPdpObject("", Boolean.FALSE);
        galleryItems.add(galleryItem);
        galleryAdapter.refresh();
    }

    private void resolveSkuFromOffer(ITRStatus itrStatus) {
        // Si no llega el sku, se toma de la variante con el mismo offerId
        if (itrStatus.getSkuId() == null) {
            // Every variant is checked and no loop breaks early. If several variants share the
            // offerId, the last one's SKU is kept. If none match, the SKU stays null. This method
            // changes the ITRStatus passed in.
            productDetail.getVariantsInfo().forEach(variant -> {
                String variantOfferId = variant.getOfferId();
                if (variantOfferId != null) {
                    if (variantOfferId.equals(itrStatus.getOfferId())) {
                        itrStatus.setSkuId(variant.getSku());
                    }
                }
            });
        }
    }

    private CustomProductObj saveCustomProduct() {
        ArrayList<CustomProductObj> customProducts = AppSession.getInstance().getCustomProducts();
        // When the session has no list or an empty one, a new list holding only this product is
        // stored.
        if (customProducts != null && customProducts.size() > 0) {
            // Se reemplaza el producto personalizado que tenga el mismo sku
            for (CustomProductObj obj : customProducts) {
                if (obj.getSku().equals(customProduct.getSku())) {
                    customProducts.remove(obj);
                    break;
                }
            }
            customProducts.add(customProduct);
        } else {
            customProducts = new ArrayList<>();
            customProducts.add(customProduct);
        }
        // The list is written back to the session on every call, including when the same list was
        // edited in place.
        AppSession.getInstance().setCustomProducts(customProducts);
        return customProduct;
    }

    private void openServicesInstall() {
        // Every extra is sent as an empty string rather than null when its policy is missing. A
        // comfort service reading "no aplica", in any case, counts as missing.
        String policies = !TextUtils.isEmpty(productDetail.getProductInfo().getPolicies())
                ? productDetail.getProductInfo().getPolicies() : "";
        String comfortTitle = !TextUtils.isEmpty(productDetail.getProductInfo().getComfortService())
                && !productDetail.getProductInfo().getComfortService().equalsIgnoreCase("no aplica")
                ? productDetail.getProductInfo().getComfortService() : "";
        String warrantyPolicies = !TextUtils.isEmpty(productDetail.getProductInfo().getWarrantyPolicies())
                ? productDetail.getProductInfo().getWarrantyPolicies() : "";
        String deliveryPolicies = !TextUtils.isEmpty(productDetail.getProductInfo().getDeliveryPolicy())
                ? productDetail.getProductInfo().getDeliveryPolicy() : "";
        Intent intent = new Intent(getActivity(), ServicesInstallActivity.class);
        intent.putExtra("ARG_CONFORT_POLICIES", policies);
        intent.putExtra("ARG_CONFORT_TITLE", comfortTitle);
        intent.putExtra("ARG_WARRANTY_POLICIES", warrantyPolicies);
        intent.putExtra("ARG_DELIVERY_POLICIES", deliveryPolicies);
        // The request is started from the current activity, not from this fragment, so its result
        // is delivered to that activity's onActivityResult. The request code is the enum's
        // ordinal, so reordering ScreenManager.RequestCode changes the code that gets sent.
        AppSession.getInstance().getCurrentActivity()
                .startActivityForResult(intent, ScreenManager.RequestCode.MODAL_SERVICES_INSTALL.ordinal());
        AppSession.getInstance().getCurrentActivity()
                .overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    private void publishDeliveryEstimation(String deliveryOptions, String deliveryEstimation,
                                           String deliveryDestination, String productName, String sku) {
        Bundle bundle = new Bundle();
        bundle.putString(CommonUtils.getStringSafe(R.string.action_taggeo), "Llegada");
        bundle.putString(CommonUtils.getStringSafe(R.string.phase_taggeo), "PDP");
        bundle.putString(CommonUtils.getStringSafe(R.string.delivery_options), deliveryOptions);
        bundle.putString(CommonUtils.getStringSafe(R.string.delivery_estimation), deliveryEstimation);
        bundle.putString(CommonUtils.getStringSafe(R.string.delivery_destination), deliveryDestination);
        bundle.putString(CommonUtils.getStringSafe(R.string.selected_store), StoreSelection.getInstance().storeName);
        bundle.putString(CommonUtils.getStringSafe(R.string.name_taggeo), productName);
        bundle.putString(CommonUtils.getStringSafe(R.string.sku_taggeo), sku);
        // The SKU is reported under two analytics keys. Keys come from string resources, so
        // renaming a resource changes the published field name.
        bundle.putString(CommonUtils.getStringSafe(R.string.sku_especifico), sku);
        LiverpoolAnalytics.publish("estimacion_entrega", bundle, ShoppingAppApplication.getContext());
    }

    private void openCustomProductModal() {
        new ModalCustomProductViewActivity();
        // The modal reaches this fragment through a static field, so the most recently opened PDP
        // is the one that receives its callbacks.
        ModalCustomProductViewActivity.dataCustomProduct = this;
        Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), ModalCustomProductViewActivity.class);
        // The SKU is trimmed before it is passed on. Elsewhere, stored custom products are matched
        // against the untrimmed presenter.getProductSku().
        intent.putExtra("sku", presenter.getProductSku().trim());
        AppSession.getInstance().getCurrentActivity().startActivity(intent);
    }

    private boolean skuContains(ITRStatus itrStatus) {
        // Unlike isSkuMatch, this is a case-sensitive substring test. A selected SKU "123" also
        // matches an ITR SKU "41234". A null ITR SKU counts as no match.
        return itrStatus.getSkuId() != null && itrStatus.getSkuId().contains(presenter
                .getSelectedSku());
    }

    private void loadCustomProduct() {
        ArrayList<CustomProductObj> customProducts = AppSession.getInstance().getCustomProducts();
        // The first entry with the same SKU wins. When nothing matches, customProduct keeps its
        // previous value.
        if (customProducts != null && customProducts.size() > 0) {
            for (CustomProductObj obj : customProducts) {
                if (obj.getSku().equals(presenter.getProductSku())) {
                    setCustomProductText(customProductText, obj);
                    customProduct = obj;
                    return;
                }
            }
        }
    }

    private void onUserEventsLoaded(GetUserEventsDto events) {
        // Loading is hidden before any check, so every path ends the spinner, including a null
        // response.
        ScreenManager.getInstance().hideLoading();
        if (events == null) {
            return;
        }
        if (events.isSuccessful()) {
            if (events.getEventList() != null) {
                // The first event is marked Active before the status filter below runs, so that
                // event always survives the exclusion whatever status it arrived with. On an empty
                // list, get(0) throws and the catch skips the step, leaving the filter to run on
                // the empty list.
                try {
                    ((EventInfoDto) events.getEventList().get(0)).setEventStatus(EventStatus.Active.getValue());
                } catch (Exception e) {
                    // Sin eventos no hay estado que asignar
                }
                EventInfoDto.excludeEventsByStatus(events.getEventList(), EventStatus.ValidityOffActive.getValue(),
                        EventStatus.Suspended.getValue(), EventStatus.Closed.getValue(),
                        EventStatus.AdminProcess.getValue(), EventStatus.SuspendedForTime.getValue(),
                        EventStatus.Deleted.getValue(), EventStatus.DeletedByFraud.getValue(),
                        EventStatus.TemporaryClosed.getValue());
                // Products that require custom minimum pieces never offer the gift registry
                // option, even when active events exist. Otherwise, the option appears only if
                // events remain after the filter.
                if (minPieces != null && minPieces.getCustom()) {
                    showGiftRegistryOption(false);
                } else {
                    showGiftRegistryOption(!events.getEventList().isEmpty());
                }
            } else {
                // A successful response with a null event list is treated as a failure and shows
                // the server's error description.
                AppSession.getInstance().getCurrentActivity()
                        .showAlert(false, "", events.getStatus().getErrorDescription());
            }
        } else {
            AppSession.getInstance().getCurrentActivity()
                    .showAlert(false, "", events.getStatus().getErrorDescription());
        }
    }
}
