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
import util.callback3.StoreSelectionListener;
import util.carousel3.CarouselView;
import util.config.ParamChangeListener;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;
import util.productdetail.GallerySliderView;
import util.pdp.ProductDetailPresenter;
import util.quantity.QuantityMoreSelectorDialog;
import util.tabs.TabFragmentHost;
import util.sizes.ClothingSizeEntry;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import androidx.annotation.StringRes;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DynamicAttribute;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Flag;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.ModalGuideSizeActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.config.FirebaseManager;
import util.m1.SizeAdvisorWidget;
import util.address6.StoreSelectorDialog;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import com.melvalor.android.Melvalor;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Product;
import com.salesforce.marketingcloud.events.EventManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.fitanalytics.ModalFitAnalyticsActivity;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AddItemToEventModel;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.uicomponents.Tooltips;
import org.apache.commons.lang3.BooleanUtils;
import util.navigation2.AnalyticsManager;
import util.navigation2.ChannelChecker;
import android.content.SharedPreferences;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Screen;
import util.navigation2.CartTracker;
import util.carousel3.CarouselListener;
import util.recommendation.RecommendationData;
import android.content.DialogInterface;
import android.webkit.URLUtil;
import com.salesforce.marketingcloud.events.Event;
import java.sql.Timestamp;
import java.util.Objects;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import androidx.constraintlayout.widget.ConstraintLayout;
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.product.ProductDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import util.navigation2.AtgRepository;
import util.network.AtgAdapterClient;
import util.network.ApiClient;
import android.util.TypedValue;
import android.view.LayoutInflater;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetItemsInWishlistsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetWishListResponseDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductEDD;
import util.network.ApiClient.Endpoint;
import util.m1.SizeAdvisorSize;
import android.view.ViewGroup;
import com.squareup.picasso.Picasso;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GiftWithPurchaseModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MultimediaObjectModel;
import mx.com.mitedor.shoppingapp.utils.AnalyticsBundleFactory;
import util.navigation2.PropertiesManager;
import util.m1.SizeAdvisorWidgetHandler;
import util.m1.SizeAdvisorOptions;
import util.productdetail.GallerySliderListener;
import android.graphics.Paint;
import android.view.MotionEvent;
import java.util.Locale;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.squareup.picasso.Target;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetAllOffersPdpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetSellersOfferDetailsPdpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.SharingDataDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.AddedCollectionDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import androidx.annotation.RequiresApi;
import com.google.gson.Gson;
import java.util.Collections;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagDetailsV2Dto;
import mx.com.mitedor.shoppingapp.common.PixelTracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import mx.com.mitedor.atgadapterclient.params.browse.SearchParams;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import android.app.Activity;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.additem.AddItemToEventDto;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObjDetail;
import mx.com.mitedor.shoppingapp.clean.modules.otp.views.OtpBottomSheet;
import util.base2.BaseActivity2;
import util.pdp.PdpDynamicAttributes;
import android.graphics.Point;
import androidx.annotation.Nullable;
import mx.com.mitedor.shoppingapp.browse.pdp.characteristics.CharacteristicsActivity;
import android.graphics.Typeface;
import androidx.fragment.app.Fragment;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import mx.com.mitedor.atgadapterclient.params.browse.SharingDataParams;
import util.callback3.BrandHelper;
import util.callback3.WishlistDetailsListener;
import util.config.FirebaseParamsManager;
import util.loader.LoaderHelper;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Pantalla Pdp.
 *
 * Hosts the product detail screen and is registered as the listener for presenter responses,
 * clicks, config changes, reviews, custom products, tabs, fit analytics, delivery dates and store
 * selection.
 *
 * Product detail screen. It shows the product, its promotions, ratings and delivery options, and
 * starts add-to-bag, buy-now and wishlist actions. It is the callback target for its presenter and
 * for several option, delivery and store listeners.
 *
 * Product detail screen. It takes presenter responses and reacts to delivery date, store inventory
 * and store selection events through the interfaces it implements.
 *
 * Product detail screen. onResponse receives every presenter result for it and decides what to
 * show, share or track.
 *
 * Product detail screen: binds a ProductDetailDto to the page, builds the recommendation carousels
 * and the image gallery, and switches the add-to-bag controls between normal and edit mode.
 *
 * Product detail screen. Most click branches share one guard: presenter.getSellerType() returns an
 * empty string when the variant selection is complete, and otherwise the text appended to the
 * variant warning.
 *
 * Product detail screen. Many listener roles land on this one instance. The presenter and several
 * views are created in onCreateView, so the callbacks below assume the view has been built.
 */
public class ProductDetailFragment extends BaseFragment2
        implements ProductDetailPresenter.ResponseCallback, View.OnClickListener,
        ViewPagerEx.OnPageChangeListener, ParamChangeListener, WriteReviewFragment.ReviewListener,
        DataCustomProduct, TabFragmentHost.TabFragmentListener,
        ProductActionListener, DeliveryDateListener, StoreSelectionListener, SizeAdvisorWidgetHandler {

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
     *
     * Static, so it always points at the most recently created instance, even while an earlier one
     * is still on the back stack.
     */
    public static StoreSelectionListener globalListener;
    private static final String SCREEN_TAG = AppConstants.Screen.PDP.getTag();
    private static Boolean pendingRefresh = Boolean.FALSE;
    private static boolean showDeliveryTooltip = true;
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
    public LinearLayout bottomLayout;
    private TextView discountTextView;
    public TextView availabilityText;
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
    public LinearLayout deliveryLayout;
    public LinearLayout deliveryDateLayout;
    private CardView cardContainer;
    public LinearLayout deliveryOptionsLayout;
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
    private KeyListener keyListener;
    String currentSku = "";
    private FragmentManager manager;
    public String selectedSize;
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
    /**
     * While false, the next trackPdpView call sends nothing and sets this to true.
     */
    public boolean hasStock;
    public boolean isPaused;
    public String deliveryInfoText;
    public String pickupInfoText;
    public boolean isFirstRender;
    Boolean isGiftRegistry;
    public String selectedColor;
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
    public Button addToBagButton3;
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
    int selectedPosition;
    private int imagePosition;
    private LinearLayout shoeSizeLayout;
    private GallerySliderView galleryAdapter;
    private boolean isFavorite;
    private boolean isLoadingFavorite;
    private boolean isQuantityEnabled;
    private String deliveryMode;
    /**
     * Holds the quantity from the last successful add, or 1 after a gift match. addToBag2 reads it
     * in its limit and update steps.
     */
    int selectedQuantity;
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
    public String pickupCode;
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
        imageNames = new ArrayList<>();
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
        if (CollectionUtils.isNotEmpty(events.getEventList())) {
            Intent intent = new Intent(getActivity(), ModalAddProductToGiftTableActivity.class);
            Bundle bundle = new Bundle();
            // The same product model is built twice and sent both as an intent extra and inside
            // the bundle under the same key.
            intent.putExtra("KEY_PRODUCT", buildAnalyticsModel(params));
            bundle.putParcelableArrayList("KEY_EVENTS", (ArrayList) events.getEventList());
            bundle.putInt("keyTo", 1);
            bundle.putParcelable("KEY_PRODUCT", buildAnalyticsModel(params));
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
        return buildDeliveryMessage2(deliveryInfo);
    }

    private void addEmptyGalleryItem() {
        // This adds a placeholder with an empty URL so the gallery is never left without items.
        // galleryAdapter must already be created.
        GalleryPdpObject galleryItem = new GalleryPdpObject("", Boolean.FALSE);
        galleryItems.add(galleryItem);
        galleryAdapter.notifyGalleryChanged();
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
        LiverpoolAnalytics.publish("estimacion_entrega", bundle, ShoppingAppApplication.getAppContext());
    }

    private void openCustomProductModal() {
        new ModalCustomProductViewActivity();
        // The modal reaches this fragment through a static field, so the most recently opened PDP
        // is the one that receives its callbacks.
        ModalCustomProductViewActivity.productData = this;
        Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), ModalCustomProductViewActivity.class);
        // The SKU is trimmed before it is passed on. Elsewhere, stored custom products are matched
        // against the untrimmed presenter.getSelectedSku().
        intent.putExtra("sku", presenter.getSelectedSku().trim());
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
                if (obj.getSku().equals(presenter.getSelectedSku())) {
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
                    events.getEventList().get(0).setEventStatus(EventStatus.Active.getLabel());
                } catch (Exception e) {
                    // Sin eventos no hay estado que asignar
                }
                EventInfoDto.excludeEventsByStatus(events.getEventList(), EventStatus.ValidityOffActive.getLabel(),
                        EventStatus.Suspended.getLabel(), EventStatus.Closed.getLabel(),
                        EventStatus.AdminProcess.getLabel(), EventStatus.SuspendedForTime.getLabel(),
                        EventStatus.Deleted.getLabel(), EventStatus.DeletedByFraud.getLabel(),
                        EventStatus.TemporaryClosed.getLabel());
                // Products that require custom minimum pieces never offer the gift registry
                // option, even when active events exist. Otherwise, the option appears only if
                // events remain after the filter.
                if (minPieces != null && minPieces.getCustom()) {
                    updateGiftRegistryButton(false);
                } else {
                    updateGiftRegistryButton(!events.getEventList().isEmpty());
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


    private static final double ASPECT_RATIO=3.0;

    public String pageTitle;
    private PromotionsFragment firstPromoFragment;
    private String campaignTag;
    private TextView deliveryMessage;
    private ClothingSizeEntry sizeRecommendation;
    private WebView webView;
    private SizeAdvisorWidget fitAnalyticsHelper;
    private TextView fitAnalyticsText;
    private LottieAnimationView loadingAnimation;
    private ImageView closeImage;
    private boolean hasEdd=false;
    private boolean bagUpdatePending;
    private ViewPager imagePager;
    private Boolean hasPromotions;
    private TabPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private TabLayout.OnTabSelectedListener promotionsTabListener;
    private View dividerView;
    private String pickupCode2;
    private TextView bagCountText;
    private boolean editMode;

    private void loadCarousel(Campaign campaign) {
        carouselContainer.removeAllViews();
        // getString, getJSONObject and getDouble throw when a key is missing, so one item without
        // name, imageUrl, url, _id, listPrice or price drops the whole carousel, including items
        // already parsed. The container was cleared first, so it stays empty.
        try {
            JSONObject messageObj=campaign.getData();
            // The campaign is kept only when its data has an "Items" array; otherwise the
            // container is just cleared.
            if( messageObj.has("Items") ) { //get the JSON object that contains the information
                this.campaign = campaign;
                String text = "";
                String title = "";
                List<RecommendedItem> recommendedItems = new ArrayList<>();
                // "Titulo" takes precedence over "Title"; with neither, the carousel title is
                // empty.
                if( messageObj.has("Titulo")) {
                    title = messageObj.getString("Titulo");
                } else if( messageObj.has("Title")) {
                    title = messageObj.getString("Title");
                }
                JSONArray items = messageObj.getJSONArray("Items");
                if( items != null ) {
                    for(int i = 0; i < items.length(); i++ ) {
                        JSONObject jsonObject = items.getJSONObject(i);
                        if( jsonObject != null ) {
                            String name = jsonObject.getString("name");
                            String image = jsonObject.getString("imageUrl");
                            String url = "";
                            String skuId = "";
                            String defaultSkuId = "";
                            if( !TextUtils.isEmpty(jsonObject.getString("url"))) {
                                url = jsonObject.getString("url"); //let's try to get the product from the url value.
                            }
                            if(!TextUtils.isEmpty(url) ) {
                                skuId = CommonUtils.getProductIdFromUrl(url);
                            } else if(!TextUtils.isEmpty(jsonObject.getString("_id"))) { //Let's try to get it from the _id
                                skuId = jsonObject.getString("_id");
                            }
                            if(!TextUtils.isEmpty(url) ) {
                                defaultSkuId = CommonUtils.getSkuIdFromUrl(url);
                            } else if(!TextUtils.isEmpty(jsonObject.getString("_id"))) { //Let's try to get it from the _id
                                defaultSkuId = jsonObject.getString("_id");
                            }
                            // With no url, the first entry of skuIds replaces the _id taken above
                            // as the product id, but defaultSkuId keeps the _id.
                            if( TextUtils.isEmpty(url) && jsonObject.has("skuIds") ) { // no url, let's try getting it from skus
                                    JSONArray skus = jsonObject.getJSONArray("skuIds");
                                    if( skus.length() > 0 ) {
                                        skuId = skus.getString(0);
                                    }
                            }
                            Double pricePromo = jsonObject.getDouble("listPrice");
                            Double price = jsonObject.getDouble("price");

                            RecommendedItem recommend = new RecommendedItem();
                            recommend.setDisplayName(name);
                            recommend.setProductId(skuId);
                            // The default SKU is set only when it differs from the product id,
                            // ignoring case.
                            if( !skuId.equalsIgnoreCase(defaultSkuId) ) {
                                recommend.setDefaultSkuId(defaultSkuId);
                            }
                            recommend.setListPrice(price);
                            recommend.setLargeImage(image);
                            recommend.setPromoPrice(pricePromo);

                            // campaign id of the carousel
                            recommend.setSalesForceCampaign(campaign.getCampaignId());
                            // Positions are 1-based: the first item is position 1.
                            recommend.setPosition(i + 1);

                            String catId = "";
                            if( jsonObject.has("categories")) { //get categoryId of last category .. should be the most specific one
                                JSONArray categories = jsonObject.getJSONArray("categories");
                                if( categories.length() > 0 ) {
                                    // The last category is used, e.g. of ["ropa", "hombre",
                                    // "camisas"] the id of "camisas".
                                    JSONObject cat = categories.getJSONObject(categories.length() - 1);
                                    if(!TextUtils.isEmpty(cat.getString("_id"))) { //Let's try to get it from the _id
                                        catId = cat.getString("_id");
                                    }

                                }
                            }

                            if( jsonObject.has("dimensions")) { //get brand from dimensions
                                JSONObject dimensions = jsonObject.getJSONObject("dimensions");
                                if( dimensions.has("Brand") ) {
                                    JSONArray brands = dimensions.getJSONArray("Brand");
                                    String brand = "";
                                    if(brands.length() > 0 ) {
                                        // The last brand in the Brand array is used; an empty
                                        // array gives an empty brand.
                                        brand = brands.getString(brands.length() - 1);
                                    }
                                    recommend.setCategory(catId);
                                    recommend.setBrand(brand);
                                }
                            }

                            recommendedItems.add(recommend);
                        }
                    }

                    //Now that we have the dynamic carousel let's set it up

                    CarouselContent content = new CarouselContent();
                    // The carousel is sized to exactly the parsed items, with no minimum.
                    content.setMaximumNumRecords(recommendedItems.size());
                    content.setMinNumRecords(0);
                    content.setMoreLinkCategory(text);
                    content.setMoreLinkStaticTextField("");
                    content.setName(title);
                    content.setRecommendedItems(recommendedItems);
                    CarouselView view = new CarouselView(getContext(),
                            content,
                            createRecommendationListener(),
                            false, false, true,
                            ASPECT_RATIO, "pdp", "carousel");
                    view.hidePager();
                    carouselContainer.addView(view);
                }
            }

        } catch (JSONException e) {
            // malformed campaign data: no carousel is shown
        }
    }

    /**
     * Matches by substring, not equality: a selected SKU "123" also matches an ITR SKU "41234".
     * String.contains throws on a null selected SKU, so a variant must be selected first.
     */
    private boolean itrMatchesSelectedSku(ITRStatus itr){
        return itr.getSkuId()!=null && itr.getSkuId().contains(presenter.getSelectedSku());
    }

    private void setupFitAnalytics() {
        // The flag is a Boolean; the null check keeps unboxing from throwing, and null counts as
        // unavailable.
        if(FirebaseManager.getInstance().isFitAnalyticsAvailable()!=null && FirebaseManager.getInstance().isFitAnalyticsAvailable()) {
            fitAnalyticsHelper = new SizeAdvisorWidget(webView, this);
            fitAnalyticsHelper.load();

        }else {
            // Without fit analytics the size recommendation row is hidden.
            colorLayout.setVisibility(View.GONE);
        }
    }

    private boolean itrMatchesVariant(ITRStatus itr){
        return itr.getSkuId()!=null && itr.getSkuId().contains(presenter.getSelectedSku());
    }

    private void updateFreeShippingText(){
        // Hidden by default, so it stays hidden when no postal code or store applies.
        freeShippingText.setVisibility(View.GONE);
        if(AppSession.getInstance().isUserLoggedIn()) {
            if (!TextUtils.isEmpty("")) {
                freeShippingText.setVisibility(View.VISIBLE);
                freeShippingText.setText(AppSession.getInstance().getAppContext().getString(R.string.envia_gratis)+" ");
            }
            else if (!TextUtils.isEmpty(StoreSelection.getInstance().postalCode)) {
                // A numeric value is shown as a postal code; anything else falls back to the store
                // id.
                if( isNumeric(StoreSelection.getInstance().postalCode)) {
                    freeShippingText.setVisibility(View.VISIBLE);
                    freeShippingText.setText(getString(R.string.envia_gratis_cp) + " " + StoreSelection.getInstance().postalCode);
                } else {
                    freeShippingText.setVisibility(View.VISIBLE);
                    freeShippingText.setText(AppSession.getInstance().getAppContext().getString(R.string.envia_gratis) + " " + StoreSelection.getInstance().storeId);
                }
            }
        } else if( isNumeric(StoreSelection.getInstance().postalCode)) {
            freeShippingText.setVisibility(View.VISIBLE);
            freeShippingText.setText(getString(R.string.envia_gratis_cp) + " " + StoreSelection.getInstance().postalCode);
        }
    }

    private boolean isAppointmentEnabled(){
        return FirebaseManager.getInstance().isCitasEnabled();
    }

    private boolean itrMatchesProduct(ITRStatus itr){
        return itr.getSkuId()!=null && itr.getSkuId().contains(presenter.getSelectedSku());
    }

    /**
     * Only the first presale flag whose value is true is handled; the loop stops after it. With
     * several launch date attributes, the last one wins.
     */
    private void checkPresaleFlags(List<Flag> flagList) {
        for(Flag flag:flagList){
            if(flag.getName().equalsIgnoreCase("presale")){
                if(flag.getValue()){
                    if(productDetail.getProductInfo().getDynamicAttributes()!=null){
                        for(DynamicAttribute attribute: productDetail.getProductInfo().getDynamicAttributes()){
                            if(attribute.getName().equalsIgnoreCase("Fecha de lanzamiento")){
                                isFavorite=true;
                                currentSku=attribute.getName()+" "+attribute.getValue();
                                deliveryDateLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // currentSku must be non-null here or isEmpty throws. When no launch date
                        // attribute exists, a "date not available" text is used.
                        if(currentSku.isEmpty()){ //presale without a launch date
                            isFavorite=true;
                            currentSku=CommonUtils.getStringSafe(R.string.pdp_delivery_date_not_available);
                        }

                    }
                    break;
                }
            }
        }
    }

    private void updateStockLabel(int stock,
                                  boolean isInStock,
                                  String itemStock) {

        if (isInStock) {

            // Check if product is Big Ticket
            boolean isBigTicket = productDetail
                    .getProductInfo()
                    .getType()
                    .equalsIgnoreCase("Big Ticket");

            // Big Ticket products do not show the label here; the stock count goes to the
            // presenter as a string with mode 2. getType must be non-null.
            if (isBigTicket) {

                presenter.checkStock(String.valueOf(stock), 2);

            } else {

                countLabel.setVisibility(View.VISIBLE);

                // Any other itemStock value leaves the label visible with its previous text.
                if (itemStock.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {

                    // Low stock scenario
                    countLabel.setText(getResources().getString(R.string.latestParts));

                } else if (itemStock.equalsIgnoreCase("OUT_OF_STOCK")) {

                    // Product no longer available
                    countLabel.setText(getResources().getString(R.string.pdp_stock_text_out));
                }

            }

        } else {

            // Product not in stock
            countLabel.setText("");
            countLabel.setVisibility(View.GONE);

        }

    }

    /**
     * Returns the pending bag update flag: while it is true, submitSelection hides the message
     * instead of loading ITR status.
     */
    private boolean isUiReady(){
        return  bagUpdatePending;
    }

    private boolean itrSkuMatches(ITRStatus itr){
        return itr.getSkuId()!=null && itr.getSkuId().contains(presenter.getSelectedSku());
    }

    private void setCustomProductText(TextView textView, CustomProductObj customProduct) {
        String customProductString=getString(R.string.pdp_custom_product);
        SpannableString customProductSpan = new SpannableString(
                customProductString+"\n"+customProduct.getText()+", Color:"+customProduct.getColor()+", "+customProduct.getFont()
        );

        // The smaller size covers everything after the header, including the line break, e.g. a
        // 13-character header gives a span from 13 to the end.
        int start =  customProductString.length();
        int end = customProductSpan.length();

        // AbsoluteSizeSpan(int) is in pixels, so the size does not scale with screen density.
        customProductSpan.setSpan(new AbsoluteSizeSpan(45), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(customProductSpan);
    }

    private boolean hasLimitedPieces(){
        // The first "limitedPieces" flag decides; with no such flag the result is false.
        for(Flag flag: productDetail.getProductInfo().getFlags()){
            if(flag.getName().equalsIgnoreCase("limitedPieces")){
                return flag.getValue();
            }
        }
        return false;
    }

    private boolean itrSkuIsSelected(ITRStatus itr){
        return itr.getSkuId()!=null && itr.getSkuId().contains(presenter.getSelectedSku());
    }

    /**
     * Returns the string resource, or the given text when resourceId is 0, underlined.
     */
    private SpannableString underlinedText(@StringRes int resourceId, String text) {
        SpannableString content;
        // A resourceId of 0 means "use text instead"; the whole result is underlined.
        if( resourceId != 0 ) {
            content = new SpannableString(getString(resourceId));
        } else {
            content = new SpannableString(text);
        }
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        return content;
    }

    /**
     * Integer.parseInt rejects null, empty and non-digit input, and values outside int range, e.g.
     * "3000000000". It accepts a leading sign such as "-5" and leading zeros such as "01000".
     */
    private static boolean isNumeric( String price ) {
        try {
            int number = Integer.parseInt(price);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void applyFitRecommendation(ClothingSizeEntry sizeEntry) {
        // Stored even when null, and before the isAdded check, so the latest recommendation is
        // kept while the view is detached.
        sizeRecommendation = sizeEntry;
        if (sizeEntry != null && this.presenter != null) {
            // The SKU is written onto the entry before the isAdded check, so it is set even when
            // nothing is shown.
            sizeEntry.setSkuId(!TextUtils.isEmpty(this.presenter.getSelectedSku())? this.presenter.getSelectedSku(): "");
            if (!isAdded() || sizeEntry.getSize()==null) {
                return;
            }
            colorLayout.setVisibility(View.VISIBLE);
            String  sizeSelected = "";
            // Spaces are removed only for display and tracking; matching below uses the original
            // size against the trimmed variant size, e.g. "28 x 30" is shown as "28x30".
            sizeSelected = sizeEntry.getSize().replace(" ","");
            fitAnalyticsText.setText(underlinedText(0,getString(R.string.size_selected_fit_analytics)+(sizeSelected)));
            actionName= "";
            if( !sizeSelected.isEmpty()) {
                actionName = "talla";
            }
            trackProductEvent("Recomendacion automatica", sizeSelected);
            VariantsObjDetail selectedVariant = null;
            // The first size variant that matches, ignoring case, is selected; with no match the
            // selection is unchanged.
            for (VariantsObjDetail variantsObjDetail : this.presenter.getVariantSelector().getSizesDistinct()) {
                if (TextUtils.isEmpty(sizeEntry.getSize()) || !sizeEntry.getSize().equalsIgnoreCase(variantsObjDetail.getSize().trim())) {
                    continue;
                }
                selectedVariant = variantsObjDetail;
                break;
            }
            if (selectedVariant != null) {
                this.presenter.getVariantSelector().selectVariant("size", selectedVariant);
            }
        }
    }

    private boolean isPresale() {
        // The first "presale" flag decides; with no such flag the product is not presale.
        for (Flag flag : productDetail.getProductInfo().getFlags()) {
            if (flag.getName().equalsIgnoreCase("presale")) {
                return flag.getValue();
            }
        }
        return false;
    }

    private void reenablePickupButton() {
        if (addToBagButton2 != null) {
            addToBagButton2.setClickable(true);
        }
    }

    private void submitSelection(final String productId, String channel) {
        if (!isUiReady()) {
            presenter.loadItrStatus(productId, channel);
        } else {
            hideMessage();
        }
    }

    private void showStorePickupOptions() {
        deliveryOptionsLayout.setVisibility(View.VISIBLE);
        inventoryText.setText(String.format("%s%s",
                AppSession.getInstance().getAppContext().getString(R.string.cc_inventario),
                StoreSelection.getInstance().storeName));
        // Big Ticket products hide the store inventory line.
        inventoryText.setVisibility(productDetail.getProductInfo().getType().equalsIgnoreCase("Big Ticket")? View.GONE: View.VISIBLE);

        getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_tienda));
        // In edit mode both purchase buttons are hidden.
        buyNowButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        ccEddMessage.setText(AppSession.getInstance().getAppContext()
                .getString(R.string.message_default_without_edd));
        moreStoresLink.setVisibility(View.VISIBLE);

        addToBagButton3.setVisibility(View.GONE);
        buyNowButton.setOnClickListener(v -> onBuyNowClicked(v));
        addToBagButton2.setOnClickListener(v -> onPickupClicked(v));

        receiveDocText.setText(AppSession.getInstance().getAppContext()
                .getString(R.string.recibe_doc));
        addToBagButton2.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // The default message is shown only when no estimated delivery date has been received.
        if(!hasEdd){
            addressEddMessage.setText(AppSession.getInstance().getAppContext()
                    .getString(R.string.message_default_without_edd));
        }
        changeAddressLink.setVisibility(View.VISIBLE);
        addToBagButton3.setVisibility(View.GONE);
    }

    private void onPickupClicked(View v) {
        // The button stays unclickable for 500 ms after every tap, valid or not, so rapid taps
        // send at most one cart request.
        addToBagButton2.setClickable(false);
        if (validateCustomProduct()) {
            buyNowFlag = true;
            buyNowQuantity= null;
            // A numeric postal code with no store id means home delivery to that code; otherwise
            // the selected store is used for pickup. Exactly one of pickupCode2 and brandId is
            // set.
            if(isNumeric(StoreSelection.getInstance().postalCode) && TextUtils.isEmpty(StoreSelection.getInstance().storeId)) { // only a postal code is selected
                pickupCode2 = null;
                brandId = StoreSelection.getInstance().postalCode;
            } else { // a store is selected
                pickupCode2 = StoreSelection.getInstance().storeId;
                brandId = null;
            }
            handleAddToBagAction(false, true);
            trackAddToCart(true);
        }
        // Uses the calling thread's looper, so it must be called on a thread with a looper, as
        // click handlers are. The Handler keeps this fragment reachable for the delay.
        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(this::reenablePickupButton, 500);
    }

    private void reenablePickupButtonDelayed() {
        if (addToBagButton2 != null) {
            addToBagButton2.setClickable(true);
        }
    }

    private void openSizeGuide() {
        Intent intent=new Intent(getContext(), ModalGuideSizeActivity.class);
        intent.putExtra(ModalGuideSizeActivity.guideJsonExtra, productDetail.getsizeGuide());
        startActivity(intent); getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }

    private void reenableBuyNowButton() {
        if (buyNowButton != null) {
            buyNowButton.setClickable(true);
        }
    }

    private void onPickupPurchase(View v) {
        addToBagButton2.setClickable(false);
        if (validateCustomProduct()) {
            buyNowFlag = true;
            // Same as onPickupClicked, except it also clears deliveryPriority.
            deliveryPriority = null;
            buyNowQuantity= null;
            if(isNumeric(StoreSelection.getInstance().postalCode) && TextUtils.isEmpty(StoreSelection.getInstance().storeId)) { // only a postal code is selected
                pickupCode2 = null;
                brandId = StoreSelection.getInstance().postalCode;
            } else { // a store is selected
                pickupCode2 = StoreSelection.getInstance().storeId;
                brandId = null;
            }
            handleAddToBagAction(false, true);
            trackAddToCart(true);
        }

        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(this::reenablePickupButtonDelayed, 500);
    }

    private void togglePromotions() {
        // hasPromotions must be non-null, since it is unboxed. It works as a toggle: true expands
        // and sets it to false, false collapses and sets it to true.
        if (hasPromotions) {
            promotionsTabLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.VISIBLE);
            promotionsContainer.setVisibility(View.VISIBLE);
            imagePager.setVisibility(View.VISIBLE);
            int height = 0;
            if (productDetail.getProductInfo().getPromotions().getLpPromotions() != null) {
                // The pager height is 145 px per Liverpool promotion, e.g. 3 promotions give 435
                // px. Other promotions do not affect it.
                height = productDetail.getProductInfo().getPromotions().getLpPromotions().size() * 145;
            }
            // Both promotion fragments are created once and reused on later expands.
            if (firstPromoFragment == null) {
                savedState=new Bundle();
                // The promotion lists must be ArrayList instances; the cast throws otherwise,
                // outside the try below.
                liverpoolPromotionsList = (ArrayList<String>) productDetail.getProductInfo().getPromotions().getLpPromotions();
                savedState.putStringArrayList("promotions",liverpoolPromotionsList);
                firstPromoFragment = PromotionsFragment.newInstance(liverpoolPromotionsList);
                firstPromoFragment.setArguments(savedState);
            }
            if(otherPromotionsFragment == null)
            {
                savedState=new Bundle();
                otherPromotionsList = (ArrayList<String>)  productDetail.getProductInfo().getPromotions().getOtherPromotions();
                savedState.putStringArrayList("promotions",otherPromotionsList);
                otherPromotionsFragment = PromotionsFragment.newInstance(otherPromotionsList);
                otherPromotionsFragment.setArguments(savedState);
            }
            try {
                // The adapter is built once; later expands only refresh the banner.
                if (pagerAdapter == null) {
                    RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    imagePager.setPadding(15, 15, 15, 15);
                    relativeLayout.addRule(RelativeLayout.BELOW, R.id.viewOfertas);
                    fragmentManager = getChildFragmentManager();
                    pagerAdapter = new TabPagerAdapter(fragmentManager);
                    pagerAdapter.addFragment(firstPromoFragment, getString(R.string.title_tab_liverpool_promotions_pdp));
                    pagerAdapter.addFragment(otherPromotionsFragment, getString(R.string.title_tab_other_promotions_pdp));
                    imagePager.setLayoutParams(relativeLayout);
                    imagePager.setNestedScrollingEnabled(false);
                    imagePager.setAdapter(pagerAdapter);
                    promotionsTabLayout.setupWithViewPager(imagePager);
                } else {
                    bannerLayout.refreshDrawableState();
                }

                if (promotionsTabListener != null) {
                    promotionsTabLayout.removeOnTabSelectedListener(promotionsTabListener);
                }
                promotionsTabListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Only the "other promotions" tab is tracked, compared by its title text,
                        // and always against the first variant.
                        if(tab.getText().toString().equalsIgnoreCase(getString(R.string.title_tab_other_promotions_pdp))) {
                            presenter.trackProductShare("Ofertas y promociones - " + tab.getText().toString(),
                                    productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0),
                                    campaignTag);
                        }


                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                };
                promotionsTabLayout.addOnTabSelectedListener(promotionsTabListener);

            } catch (Exception e) {
                Log.e("TAG_ERROR", e.getMessage());
            }
            closeImage.setImageResource(R.drawable.ic_flecha_gris_arriba_);
            hasPromotions = false;
        } else {
            dividerView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            promotionsTabLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.INVISIBLE);
            promotionsContainer.setVisibility(View.GONE);
            imagePager.setVisibility(View.GONE);
            bannerLayout.refreshDrawableState();
            closeImage.setImageResource(R.drawable.ic_flecha_gris_abajo_);
            hasPromotions = true;
        }
    }

    private void onBuyNowClicked(View v) {
        buyNowButton.setClickable(false);
        // The deep link is recorded before validation, so it is set even when the selection is
        // invalid.
        AppSession.getInstance().setDeepLink("Comprar ahora");
        if (validateCustomProduct()) {
            buyNowFlag = true;
            // Buy now always adds a single unit.
            buyNowQuantity = 1;
            handleAddToBagAction(false, true);
            actionName="comprar";
            trackAddToCart(true);
        }

        final Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(this::reenableBuyNowButton, 500);
    }

    private void playLoadingAnimation() {
        enableViewClick(loadingAnimation);
    }

    private void showSelectStoreDialog(View view) {
        StoreSelectorDialog dialog=new StoreSelectorDialog();
        // Opens in PDP mode only when a store is already selected.
        dialog.pdpMode = !TextUtils.isEmpty(StoreSelection.getInstance().selectedStoreId);
        dialog.originCode="inventory";
        dialog.channelCode=productDetail.getProductInfo().getProductId();
        dialog.sellerCode=presenter.getSelectedVariant().getSku();
        dialog.showOtherStores=true;
        dialog.productType=productDetail.getProductInfo().getType();

        dialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "SelectMyStoreWithCPFragment");
        dialog.setCancelable(false);
    }

    private LinearLayout mainLayout;
    private TextView promotionsTitle;
    private LinearLayout alsoBoughtContainer;
    private TextView minAmountText;
    private TextView policyInfo;
    private LinearLayout customContainer;
    private TextView promoText;
    private FrameLayout containerLayout;
    public String categoryId2;
    public LinearLayout actionsLayout;
    public Button addToBagDigitalButton;
    public String productSku;
    private boolean isRefreshing;
    private TextView deliveryMessageText;
    private TextView myLocation;
    private GallerySliderView bagPresenter;
    private AddCollectionItemsParams addItemsParams;
    private boolean isExpanded;

    /**
     * Shows or hides the minimum-pieces promo label. Requires productDetail and its product info
     * to be loaded. An empty or null cache hides the label.
     */
    private void updatePromoLabel() {
        MinPiecesObject minPiecesObject = null;
        MinPiecesCache minPiecesCache =
                MinPiecesCache.getInstance();
        Map<String, MinPiecesObject> hashMap =
                minPiecesCache.getMinPiecesMap();

        if (hashMap != null && minPiecesCache.getMinPiecesMap().size() > 0) {
            for (Map.Entry<String, MinPiecesObject> minPiecesObjectEntry :
                    minPiecesCache.getMinPiecesMap().entrySet()) {

                // A SKU match on the product id wins and stops the search at once.
                if (minPiecesObjectEntry.getValue().getSku() != null &&
                        minPiecesObjectEntry.getValue().getSku().equals(productDetail.getProductInfo()
                                .getProductId())) {
                    minPiecesObject = minPiecesObjectEntry.getValue();
                    break;
                } else {
                    // A category match on the first-level parent is kept but the loop goes on, so
                    // a later SKU match still replaces it. Among several category matches, the
                    // last one in HashMap iteration order wins, and that order is not defined.
                    if (minPiecesObjectEntry.getValue().getCatId() != null &&
                            minPiecesObjectEntry.getValue().getCatId().equals(productDetail.getProductInfo()
                                    .getFirstLevelParent())) {
                        minPiecesObject = minPiecesObjectEntry.getValue();
                    }
                }
            }
        }

        if (minPiecesObject != null && isPromoActive(minPiecesObject)) {
            promoText.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. In
            // that case the label falls back to a fixed dark gray instead of failing.
            try {
                promoText.setTextColor(Color.parseColor(minPiecesObject.getColorPromo()));
            } catch (IllegalArgumentException e) {
                promoText.setTextColor(Color.parseColor("#3b3b3e"));
            }
            promoText.setText(minPiecesObject.getPromo());
        } else {
            promoText.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the wishlist flow. The loading view is made non-clickable first so repeated taps are
     * ignored while a request is pending.
     */
    private void onWishlistClick(final View view) {
        // The loading animation starts 1.5 s after the tap whichever branch below runs.
        new Handler().postDelayed(() -> {
            playLoadingAnimation();
        }, 1500L);

        loadingAnimation.setEnabled(false);
        loadingAnimation.setClickable(false);
        showLoading(loadingAnimation);


        if (AppSession.getInstance().isUserLoggedIn()) {

            // For a logged-in user, isExpanded chooses between checking wishlist membership and
            // updating the wishlist status.
            if (isExpanded) {
                checkIfInWishlist();
            } else {
                updateWishlistStatus();
            }
        } else {

            // Setting isExpanded here means the next click made while logged in takes the
            // checkIfInWishlist branch.
            isExpanded = true;
            final Intent intent = new Intent(getContext(), LoginActivity.class);
            final String section = "PDP";
            intent.putExtra("SCREEN_NAME", section);
            intent.putExtra(AppConstants.screenActionExtra, "Comprar ahora");
            // Request code 55 identifies this login launch when its result is delivered.
            AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, 55);
            AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_start_sesion));
        }

    }

    /**
     * Shows the electronic wallet label from the presenter's basic details. If basic details are
     * null, the label keeps whatever state it had.
     */
    private void showElectronicWallet() {
        if (presenter.getBasicDetails() != null) {
            // Both null and the literal "NA" hide the label. An empty string also ends up hidden,
            // through the check on the next line.
            if (presenter.getBasicDetails().getElectronicWallet() != null && !presenter.getBasicDetails().getElectronicWallet().equals("NA")) {
                brandLabel.setVisibility(TextUtils.isEmpty(presenter.getBasicDetails().getElectronicWallet()) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(presenter.getBasicDetails().getElectronicWallet())) {
                    // A click tooltip is attached only when tooltip text exists. A listener set on
                    // an earlier call is not removed.
                    if (!TextUtils.isEmpty(presenter.getBasicDetails().getElectronicWalletToolTip())) {
                        brandLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTooltip(brandLabel, presenter.getBasicDetails().getElectronicWalletToolTip(), Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
                            }
                        });
                    }
                    brandLabel.setVisibility(View.VISIBLE);
                    // The flag-taking Html.fromHtml overload exists only from API 24 (N). Older
                    // devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        brandLabel.setText(Html.fromHtml(presenter.getBasicDetails().getElectronicWallet(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        brandLabel.setText(Html.fromHtml(presenter.getBasicDetails().getElectronicWallet()));
                    }
                }
            } else {
                brandLabel.setVisibility(View.GONE);
            }
        }
    }

    private void onInfoClick(View view) {
        openServicesInstall();
    }

    /**
     * Opens or closes the ratings panel. isShippingAvailable serves as the toggle here: true means
     * the next call opens the panel. It is a Boolean and is unboxed, so it must be set before the
     * first call.
     */
    private void toggleRatingsPanel() {
        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();


        if (isShippingAvailable) {
            AnalyticsManager.getInstance().trackPdpEvent("PDP",
                    productDetail.getProductInfo().getProductId(),
                    AnalyticsManager.RATINGS_AND_REVIEWS, null, null);
            if (randrFragment == null) {
                showRatingsFragment(fragmentTransaction);
            } else if (randrFragment != null) {
                // A ratings fragment with zero reviews is dropped and created again rather than
                // reused.
                if (randrFragment.reviewCount == 0) {
                    randrFragment = null;
                    showRatingsFragment(fragmentTransaction);
                }
            }

            // The panel opens, and the toggle flips, only when there are reviews or a positive
            // rating count. Otherwise it stays closed and the next tap tries again.
            if ((randrFragment != null && randrFragment.reviewCount > 0) ||
                    (productDetail.getProductInfo().getRatingCount() != null &&
                            productDetail.getProductInfo().getRatingCount() > 0)) {
                containerLayout.setVisibility(View.VISIBLE);
                arrowImage2.setImageResource(R.drawable.ic_flecha_gris_arriba_);
                isShippingAvailable = false;
            }


        } else {
            containerLayout.setVisibility(View.GONE);
            arrowImage2.setImageResource(R.drawable.ic_flecha_gris_abajo_);
            isShippingAvailable = true;
        }
    }

    private void enableBuyNowButton() {
        if (buyNowButton != null) {
            buyNowButton.setClickable(true);
        }
    }

    private void showGiftTableAdded() {
        showDoneAlertNotification(getString(R.string.pdp_add_product_gift_table), 0);
    }

    /**
     * Buy-now handler. The button is made non-clickable right away so a double tap cannot add the
     * item twice. deliveryInfo must be non-null.
     */
    private void onBuyNowClick(DeliveryInfo deliveryInfo, View view) {
        buyNowButton.setClickable(false);
        AppSession.getInstance().setDeepLink("Comprar ahora");
        if (validateCustomProduct()) {
            buyNowFlag = true;
            buyNowQuantity = 1;
            // Store the delivery priority
            deliveryPriority = !TextUtils.isEmpty(deliveryInfo.getDeliveryPriority()) ? deliveryInfo.getDeliveryPriority() : "";
            handleAddToBagAction(false, true);
            actionName = "comprar";
            trackAddToCart(true);
        }
        // The button is re-enabled after 500 ms whether or not validation passed.
        // Looper.myLooper() makes this run on the calling thread's looper.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> enableBuyNowButton(), 500);
    }

    /**
     * A null SKU id in the ITR status gives false. itrStatus itself must be non-null.
     */
    private boolean isItrSku(ITRStatus itrStatus) {
        return itrStatus.getSkuId() != null && itrStatus.getSkuId().contains(presenter.getSelectedSku());
    }

    private void openDeliveryOptions() {
        new ChannelChecker().open(getActivity(), new Bundle());
    }

    /**
     * Publishes the recommender analytics event at most once per fragment instance, guarded by
     * eventTracked. It needs an attached context because every bundle key comes from getString.
     */
    private void trackProductEvent(String sectionName, String typeRecommendation) {
        if (!eventTracked) {
            String strRecommendation = "";
            if (sizeRecommendation != null && !TextUtils.isEmpty(sizeRecommendation.getRecommendedSize())) {
                strRecommendation = sizeRecommendation.getRecommendedSize();
            }
            if ((sectionName != null || productDetail.getProductInfo().getCategoryName() != null
                    || productDetail.getProductInfo().getBrand() != null
                    || productDetail.getProductInfo().getDefaultSkuId() != null
                    || productDetail.getProductInfo().isMarketPlace() != null) && getContext() != null) {
                Bundle bundle = new Bundle();

                bundle.putString(getString(R.string.event), AnalyticsManager.RECOMMENDER_EVENT);
                bundle.putString(getString(R.string.event_category), AnalyticsManager.RECOMMENDER_CATEGORY);
                bundle.putString(getString(R.string.event_action), sectionName);
                bundle.putString(getString(R.string.event_label), AnalyticsManager.RECOMMENDER_LABEL);
                bundle.putString(getString(R.string.category_analytics), productDetail.getProductInfo().getCategoryName());
                //Brand
                bundle.putString(getString(R.string.brand), productDetail.getProductInfo().getBrand());
                bundle.putString(getString(R.string.sku_generic), productDetail.getProductInfo().getDefaultSkuId());
                String marketPlaceValue = "";
                // BooleanUtils.isTrue treats null as false, so an unknown marketplace flag is
                // reported as "Liverpool".
                if (BooleanUtils.isTrue(productDetail.getProductInfo().isMarketPlace())) {
                    marketPlaceValue = "Marketplace";
                } else {
                    marketPlaceValue = "Liverpool";
                }
                bundle.putString(getString(R.string.dimension36), marketPlaceValue);
                // Only the automatic recommendation section carries the recommended size. It is an
                // empty string when no recommendation exists.
                if ("Recomendacion automatica".equals(sectionName)) {
                    bundle.putString(getString(R.string.event_action), sectionName);
                    bundle.putString(getString(R.string.dimension44), strRecommendation);
                }
                eventTracked = true;
                LiverpoolAnalytics.publish(getString(R.string.recomendador),
                        bundle, ShoppingAppApplication.getAppContext());

            }
        }
    }

    /**
     * Find and initialize views
     *
     * @param view Current view
     */
    private void findViews(@NonNull View view) {

        featuresCard = view.findViewById(R.id.card_ver_mas_caracteristicas);
        offersCard = view.findViewById(R.id.card_ofertas_promociones);
        arrowImage2 = view.findViewById(R.id.img_randr);
        containerLayout = view.findViewById(R.id.fragment_container_randr);
        closeImage = (ImageView) view.findViewById(R.id.image_tabofertas);
        mainLayout = (LinearLayout) view.findViewById(R.id.lnPrincipal);
        closeImage = (ImageView) view.findViewById(R.id.image_tabofertas);
        webView = view.findViewById(R.id.widget_webview);
        deliveryLayout = view.findViewById(R.id.linear_webview);
        colorLayout = view.findViewById(R.id.linear_fit_analytics);
        fitAnalyticsText = view.findViewById(R.id.txtFitAnalytics);
        // Fit analytics launch. The thumbnail falls back to an empty string when the selected
        // variant has no XL image. The sizes list is cast to Serializable, so it must actually be
        // serializable or putExtra fails.
        fitAnalyticsText.setText(underlinedText(R.string.title_fit_analytics, null));
        fitAnalyticsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ModalFitAnalyticsActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("variant", presenter.getSelectedVariant().getColor());
                intent.putExtra("thumb",
                        presenter.getSelectedVariant().getImages() != null
                                && presenter.getSelectedVariant().getImages().getXl() != null
                                ? presenter.getSelectedVariant().getImages().getXl() : "");
                intent.putExtra("sizes", (Serializable) presenter.getVariantSelector().getSizesDistinct());
                // The request code is the enum ordinal. Reordering ScreenManager.Destination
                // changes the code this result is matched by.
                AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.MODAL_FIT_ANALYTICS.ordinal());
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                isRefreshing = true;
            }
        });
        countLabel = view.findViewById(R.id.txtStock);
        descriptionLabel = view.findViewById(R.id.txtDescription);
        availableLabel = view.findViewById(R.id.txtReview);
        deliveryDateLayout = view.findViewById(R.id.optEdd);
        deliveryOptionsLayout = view.findViewById(R.id.lnNewEdd);
        actionsLayout = (LinearLayout) view.findViewById(R.id.layoutQuantity);
        quantityLayout = actionsLayout;
        alsoBoughtContainer = (LinearLayout) view.findViewById(R.id.content_carrousel_compraron);
        mainImage = (ImageView) view.findViewById(R.id.ImageShareProduct);
        loadingAnimation = view.findViewById(R.id.add_to_wishlist_imageview);
        animWishlist = loadingAnimation;
        availabilityText = view.findViewById(R.id.txtDisponibility);
        quantityInput = (EditText) view.findViewById(R.id.txtQuantity);
        bagLayout = (LinearLayout) view.findViewById(R.id.content_carrousel);
        carouselContainer = (LinearLayout) view.findViewById(R.id.view_carrusel_sales_force);
        ratingContainer = view.findViewById(R.id.lnRaiting);

        // Buttons configuration
        addToBagButton = view.findViewById(R.id.btnAddMyBag);
        addToBagDigitalButton = view.findViewById(R.id.btnAddMyBagDigital);
        addToGiftRegistryButton = view.findViewById(R.id.btnAddMyBagGiftRegistry);
        addToBagButton3 = view.findViewById(R.id.btnPayNow);
        addToBagBtn = addToBagButton3;
        addToBagLayout = view.findViewById(R.id.lnAddToBag);
        buyNowLayout = view.findViewById(R.id.lnBuyNow);
        unavailableLayout = view.findViewById(R.id.lnUnavailable);
        shippingLayout = view.findViewById(R.id.lnShipping);
        giftLayout = (LinearLayout) view.findViewById(R.id.gwp_pdp);
        acceptButton = view.findViewById(R.id.btnAcept);
        cancelButton = view.findViewById(R.id.btnCancel);
        deliveryMessageText = view.findViewById(R.id.lnTxtDescription);
        additionalInfoText = view.findViewById(R.id.lnTxtinfoadicional);
        attributesCard = view.findViewById(R.id.card_mas_caracteristicas);
        policyCard = view.findViewById(R.id.lnPolicy);
        addToBagContainer = view.findViewById(R.id.lnReviews);
        overlayLayout = (RelativeLayout) view.findViewById(R.id.RelativewebInfoadicional);
        cardContainer = view.findViewById(R.id.lnRatingsAndReviews);
        deliveryContainer = view.findViewById(R.id.pdp_rating);
        minAmountText = view.findViewById(R.id.min_amount);
        customContainer = view.findViewById(R.id.btn_custom_product);
        customProductText = view.findViewById(R.id.tvCustomProduct);
        bannerLayout = view.findViewById(R.id.relative_viewpager);
        promotionsContainer = view.findViewById(R.id.relative_vp);
        promotionsTitle = view.findViewById(R.id.lnTxtofertaspromociones);
        promotionsTabLayout = view.findViewById(R.id.tabLayoutOfertasPromociones);
        dividerView = view.findViewById(R.id.viewMenuPromotions);
        imagePager = view.findViewById(R.id.viewpager_pdp_promotions_ofertas);
        lineView = view.findViewById(R.id.viewOfertas);
    }

    /**
     * Writes the selected gift-with-purchase into the first collection product. addItemsParams
     * must hold at least one product.
     */
    private void applyGiftToCollection() {
        CollectionProduct collectionProduct =
                addItemsParams.getCollectionProducts().get(0);
        // The type is read before any change, so the no-gift branch writes back the value it
        // found.
        String originalProductType = collectionProduct.getProductType();

        if (presenter.getSelectedGift() == null ||
                TextUtils.isEmpty(presenter.getSelectedGift().getAssociatedSkuId())) {
            // With no gift, the id, SKU and type are set back to the product alone. This
            // overwrites combined values left by an earlier call.
            collectionProduct.setProductId(productDetail.getProductInfo().getProductId());
            collectionProduct.setCatalogRefIds(presenter.getSelectedSku());
            collectionProduct.setProductType(originalProductType);
            return;
        }

        collectionProduct.setGiftProductType(presenter.getSelectedGift().getProductType());
        collectionProduct.setGiftSku(presenter.getSelectedGift().getAssociatedSkuId());
        // Requires getGwp() to be non-null whenever a gift with an associated SKU is selected.
        collectionProduct.setPromotionalGiftMessage(
                productDetail.getProductInfo().getGwp().getPromotionalGiftMessage()
        );
        // Product and gift values are joined with ", ". For example, product "123" and gift "456"
        // give "123, 456". Id, type and SKU follow the same order.
        collectionProduct.setProductId(productDetail.getProductInfo().getProductId()
                + ", "
                + presenter.getSelectedGift().getProductId());
        collectionProduct.setProductType(originalProductType
                + ", "
                + presenter.getSelectedGift().getProductType());
        collectionProduct.setCatalogRefIds(presenter.getSelectedSku()
                + ", "
                + presenter.getSelectedGift().getAssociatedSkuId());
    }

    private void restoreBuyNowButton() {
        if (buyNowButton != null) {
            buyNowButton.setClickable(true);
        }
    }

    private boolean isItrSkuInBag(ITRStatus itrStatus) {
        return itrStatus.getSkuId() != null && itrStatus.getSkuId().contains(presenter.getSelectedSku());
    }

    /**
     * Sends an add-to-cart line item to Melvalor when a screen context exists. The Marketing Cloud
     * event is sent on its own, independent of that.
     */
    private void addToCartTracking() {
        String name = "";
        String imageUrl = "";
        String url = "";
        String quantityString = "1";
        Double price = null;
        Double salePrice = null;

        com.melvalor.android.Context melvalorContext =
                Melvalor.getInstance().getScreenForActivity(getActivity());

        if (melvalorContext != null) {
            if (!TextUtils.isEmpty(productDetail.getProductInfo().getProductId())) {
                name = productDetail.getProductInfo().getProductId();
            }

            if (!TextUtils.isEmpty(productDetail.getProductInfo().getShortDescription())) {
                url = productDetail.getProductInfo().getShortDescription();
            }

            if (productDetail.getProductInfo().getImages() != null
                    && !TextUtils.isEmpty(productDetail.getProductInfo().getImages().getSm())) {
                imageUrl = productDetail.getProductInfo().getImages().getSm();
            }

            // The quantity defaults to "1". Integer.parseInt below needs the field to hold a whole
            // number.
            if (quantityInput != null && !quantityInput.getText().toString().isEmpty()) {
                quantityString = quantityInput.getText().toString();
            }

            // Price resolution starts at the list price. A valid sale price replaces it if lower.
            // A valid promo price then wins if lower than the result. Example: list 1000, sale
            // 800, promo 700 gives 700. With promo 900 it gives 800.
            price = productDetail.getProductInfo().getListPrice();

            if (PriceUtils.isValidPrice(productDetail.getProductInfo().getSalePrice())) {
                if (productDetail.getProductInfo().getSalePrice() < price) {
                    price = productDetail.getProductInfo().getSalePrice();
                }
            }

            if (PriceUtils.isValidPrice(productDetail.getProductInfo().getPromoPrice())) {
                if (productDetail.getProductInfo().getPromoPrice() < price) {
                    salePrice = productDetail.getProductInfo().getPromoPrice();
                }
            }

            if (salePrice != null) {
                price = salePrice;
            }

            Product product = new Product(name);
            product.imageUrl = imageUrl;
            // The short description goes into description and the product URL is sent empty.
            product.url = "";
            product.price = price;
            product.description = url;
            LineItem lineItem = new LineItem(product, Integer.parseInt(quantityString));

            melvalorContext.addToCart(lineItem);

        }
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            EventManager.customEvent("addToCart_").track();
        }
    }

    /**
     * Builds the add-to-event analytics model. Material and texture are set only when a variant is
     * selected, and department only when product info exists. Otherwise those fields stay unset.
     */
    private AddItemToEventModel buildAnalyticsModel(AddCollectionItemsParams params) {
        AddItemToEventModel model = new AddItemToEventModel();
        model.setAddCollectionItemsParams(params);

        if (presenter.getSelectedVariant() != null) {
            model.setMaterial(presenter.getSelectedVariant().getMaterial());
            model.setTexture(presenter.getSelectedVariant().getTexture());
        }

        if (presenter.getProductDetail() != null && presenter.getProductDetail().getProductInfo() != null) {
            model.setDepartmentId(
                    presenter.getProductDetail().getProductInfo().getDepartment()
            );
        }
        return model;
    }




    private static final String SCREEN_NAME = AppConstants.AnalyticsScreen.PDP.getValue();

    private LinearLayout deliveryLayout2;

    /**
     * Static, so every instance of this fragment shares one value, and it outlasts a single
     * product page until something resets it.
     *
     * Static, but onCreateView resets it to false, so each new view starts with no size selected.
     */
    private static Boolean hasSizeSelected = false;
    private String defaultCartText;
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

        DeliveryOption(final String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * Returns a {@code DeliveryOption} for the given key.
         *
         * @param key The key of the {@code DeliveryOption}.
         * @return The {@code DeliveryOption} that corresponds to the given key.
         * @throws IllegalArgumentException If there is no {@code DeliveryOption} with the given key.
         */
        public static DeliveryOption fromKey(String key) {
            // Matching ignores case, so "RECEIVETOMORROW" resolves to RECEIVE_TOMORROW.
            for (DeliveryOption option : DeliveryOption.values()) {
                if (option.getKey().equalsIgnoreCase(key)) {
                    return option;
                }
            }
            throw new IllegalArgumentException("No existe un delivery con la clave:" + key);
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
            publishDeliveryEstimation(deliveryPickupCode, estimatedDeliveryDate, StoreSelection.getInstance().selectedStore, productDetail.getProductInfo().getDisplayName(), productDetail.getProductInfo().getDefaultSkuId());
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

        if (validateCustomProduct()) {
            // Buy now always uses quantity 1 and the pick-up-tomorrow priority. actionName must be
            // "comprar" before trackAddToCart runs, since the event label is chosen from it.
            buyNowFlag = true;
            buyNowQuantity = 1;
            deliveryPriority = DeliveryOption.PICK_UP_TOMORROW.getKey();
            handleAddToBagAction(false, true);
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
            size = presenter.getVariantSelector().findVariantInfoBySku(presenter.getSelectedSku()).getSize();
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
        SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String sfEngine = prefs.getString("sfEngine", "");

        List<String> eventPDP = new ArrayList<>();
        Bundle bundle = new Bundle();

        bundle.putString(getString(R.string.eventCategory), "ecommerce");
        bundle.putString(getString(R.string.eventAction), "addToCart");
        if (presenter.getVariantSelector() != null && presenter.getVariantSelector().getSelectedSize() != null) {
            presenter.getVariantSelector().getSelectedSize().getTallaNoWidget();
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
                    com.melvalor.android.Context screen = Melvalor.getInstance().getScreenForActivity(getActivity());
                    if (screen != null && campaign != null
                            && campaign.getCampaignId().equalsIgnoreCase(item.getSalesForceCampaign())) {
                        screen.trackClickthrough(campaign);
                    }
                }
                SharedPreferences getRecoComingfrom = getContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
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

    private TextView additionalInfoText;
    private TextView eddRangeText;
    private final ArrayList<String> imageNames;
    public String selectionLabel;
    private boolean addToBagMode;

    /**
     * Synchronized because it clears and refills the shared imageNames and galleryItems lists.
     */
    private synchronized void refreshGallery(List<String> mImageUrls, boolean updatedGallery) {
        // The selection string is submitted only when no ITR status exists and the gallery was
        // updated. If itrStatus is null and updatedGallery is false, the else branch throws on
        // first access and its catch skips the stock update.
        if (itrStatus == null && updatedGallery) {
            try {
                // Comma-separated list of sku[:offerId] for every variant
                String[] sel = {""};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    productDetail.getVariantsInfo().stream().forEach(variantsInfo -> {
                        sel[0] = sel[0] + "," + variantsInfo.getSku() + (variantsInfo.getOfferId() != null && !variantsInfo.getOfferId().isEmpty() ? ":" + variantsInfo.getOfferId() : "");
                    });
                } else {
                    for (VariantsInfo v : productDetail.getVariantsInfo()) {
                        sel[0] = sel[0] + "," + v.getSku() + (v.getOfferId() != null && !v.getOfferId().isEmpty() ? ":" + v.getOfferId() : "");
                    }
                }
                // Drops the leading comma that every append adds. For variants A with offer 9 and
                // B with no offer, ",A:9,B" becomes "A:9,B". With no variants the string is empty,
                // substring(1) throws, and the catch submits only the selected SKU.
                sel[0] = sel[0].substring(1);
                submitSelection(sel[0], presenter.selectedVariant.getOfferId());
            } catch (Exception e) {
                submitSelection(presenter.getSelectedSku(), "");
            }
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Each findFirst().get() throws when no status passes its filter. The catch
                    // below then skips the stock label, and the gallery rebuild still runs.
                    if (itrStatus.getItrStatuses().stream().filter(this::isItrSku).findFirst().get().getStockStatus().equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
                        ITRStatus current = itrStatus.getItrStatuses().stream().filter(this::isItrSkuInBag).findFirst().get();
                        updateStockLabel(current.getQuantity(), true, "IN_STOCK_THRESHOLD");
                        // isPaused works as a once-flag: trackPdpView fires only on the first
                        // stock result while the flag stays true.
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    } else if (itrStatus.getItrStatuses().stream().filter(this::hasCurrentSku).findFirst().get().getStockStatus().equalsIgnoreCase("OUT_OF_STOCK")) {
                        ITRStatus skuStatus = itrStatus.getItrStatuses().stream().filter(this::matchesCurrentSku).findFirst().get();
                        updateStockLabel(skuStatus.getQuantity(), true, "OUT_OF_STOCK");
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    } else if (itrStatus.getItrStatuses().stream().filter(this::isCurrentSkuId).findFirst().get().getStockStatus().equalsIgnoreCase("IN_STOCK")) {
                        ITRStatus skuStatus = itrStatus.getItrStatuses().stream().filter(this::isSelectedSkuId).findFirst().get();
                        updateStockLabel(skuStatus.getQuantity(), false, "IN_STOCK");
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    }
                } else {
                    ITRStatus skuStatus = new ITRStatus();
                    for (ITRStatus status : itrStatus.getItrStatuses()) {
                        // Keeps the first status whose SKU equals the selected SKU, ignoring case.
                        // Unlike the stream path, this path compares whole IDs rather than using
                        // contains.
                        skuStatus = status.getSkuId().equalsIgnoreCase(presenter.getSelectedSku()) ? status : null;
                        if (skuStatus != null) {
                            break;
                        }
                    }
                    if (skuStatus.getStockStatus().equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
                        updateStockLabel(skuStatus.getQuantity(), true, "IN_STOCK_THRESHOLD");
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    } else if (skuStatus.getStockStatus().equalsIgnoreCase("OUT_OF_STOCK")) {
                        updateStockLabel(skuStatus.getQuantity(), true, "OUT_OF_STOCK");
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    } else if (skuStatus.getStockStatus().equalsIgnoreCase("IN_STOCK") && !isPaused) {
                        isPaused = true;
                        trackPdpView();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

        imageNames.clear();

        if (mImageUrls == null || mImageUrls.isEmpty()) {
            if (productDetail.getProductInfo().getImages() != null) {
                if (productDetail.getProductInfo().getImages().getXl() != null && !productDetail.getProductInfo().getImages().getXl().equalsIgnoreCase("")) {
                    mImageUrls.add(productDetail.getProductInfo().getImages().getXl());
                    GalleryPdpObject mediaPdpObject = new GalleryPdpObject(productDetail.getProductInfo().getImages().getXl(), false);
                    galleryItems.add(mediaPdpObject);
                }
                if (productDetail.getProductInfo().getImages().getGalleryImages() != null)
                    for (String url : productDetail.getProductInfo().getImages().getGalleryImages()) {
                        mImageUrls.add(url);
                        GalleryPdpObject mediaPdpObject = new GalleryPdpObject(url, false);
                        galleryItems.add(mediaPdpObject);
                    }
            }
        }

        if (mImageUrls != null) {
            if (mImageUrls.size() > 1) {
                try {
                    // Removes the second URL when it equals the first, or equals the first with
                    // https rewritten as http. Only the first two entries are compared.
                    if (mImageUrls.get(0).equalsIgnoreCase(mImageUrls.get(1))) {
                        mImageUrls.remove(1);
                    } else if (mImageUrls.get(0).replace("https", "http").equalsIgnoreCase(mImageUrls.get(1))) {
                        mImageUrls.remove(1);
                    }
                } catch (Exception e) {

                }
            }
        }

        // Works on a copy so the removals below never change the caller's mImageUrls.
        ArrayList<String> temporal = new ArrayList<>(copyList(mImageUrls));
        ArrayList<String> springImages = new ArrayList<>();

        if (mImageUrls.size() > 1) {
            // Drop images that share the same file name
            do {
                for (int i = 1; i < temporal.size(); i++) {
                    if (URLUtil.guessFileName(temporal.get(0), null, null).equalsIgnoreCase(URLUtil.guessFileName(temporal.get(i), null, null))) {
                        temporal.remove(i);
                        i--;
                    }
                }

                springImages.add(temporal.get(0));
                temporal.remove(0);
            } while (temporal.size() > 1);

            // After the loop at most one URL is left. The try covers the case where removals have
            // already emptied the list.
            try {
                springImages.add(temporal.get(0));
                temporal.remove(0);
            } catch (Exception e) {

            }
        } else {
            springImages.addAll(copyList(mImageUrls));
        }

        imageNames.clear();
        imageNames.addAll(copyList(springImages));

        // The gallery is rebuilt from the de-duplicated list, so entries added above are
        // discarded. Blank and YouTube URLs never become image items.
        this.galleryItems.clear();
        for (String url : springImages) {
            if (url != null) {
                if (!url.equalsIgnoreCase("") && !url.contains("youtube.com")) {
                    GalleryPdpObject mediaPdpObject = new GalleryPdpObject(url, false);
                    galleryItems.add(mediaPdpObject);
                }
            }
        }

        // The video, if any, is always appended last and flagged true, after every image.
        if (productDetail.getProductInfo().getVideoLink() != null && !productDetail.getProductInfo().getVideoLink().equalsIgnoreCase("")) {
            GalleryPdpObject mediaPdpObject = new GalleryPdpObject(productDetail.getProductInfo().getVideoLink(), true);
            galleryItems.add(mediaPdpObject);
        }

        // Notifies only after galleryItems is fully rebuilt, so observers never see a partial
        // list.
        bagPresenter.notifyGalleryChanged();
    }

    /** Redraws the gallery with the images it already holds. */
    private void refreshGallery() {
        refreshGallery(copyList(imageNames), false);
    }

    private static ArrayList<String> copyList(List<String> imageNames) {
        ArrayList<String> mImageNames = new ArrayList<String>(imageNames.size());
        mImageNames.addAll(imageNames);
        return mImageNames;
    }

    private boolean isCurrentSkuId(ITRStatus t) {
        // Matches by substring, so a selected SKU that is part of a longer ID also matches.
        // matchesSku requires full equality ignoring case.
        return t.getSkuId() != null && t.getSkuId().contains(presenter.getSelectedSku());
    }

    private void fillMissingSkuId(ITRStatus t) {
        if (t.getSkuId() == null) {
            // Only a null SKU is filled. forEachOrdered keeps overwriting, so the last variant
            // with the same offer ID wins.
            productDetail.getVariantsInfo().stream().forEachOrdered(variantsInfo -> {
                if (variantsInfo.getOfferId() != null && t.getOfferId().equals(variantsInfo.getOfferId())) {
                    t.setSkuId(variantsInfo.getSku());
                }
            });
        }
    }

    private void showEddMessage(String message) {
        // A null message leaves the EDD views untouched and sends no analytics event.
        if (message != null) {
            eddRangeText.setVisibility(View.VISIBLE);
            eddLayout.setVisibility(View.VISIBLE);
            eddRangeText.setText(message);
            // Removes any earlier click handler so the EDD row is not tappable while it shows this
            // message.
            eddLayout.setOnClickListener(null);

            // Tracks the text actually shown, tagged "Llegada", against the default SKU and
            // product ID.
            AnalyticsManager.getInstance().trackEvent("", eddRangeText.getText().toString(), "", productDetail.getProductInfo().getDefaultSkuId(), productDetail.getProductInfo().getProductId(), "PDP", CommonUtils.getProductDisplayPrice(productDetail.getProductInfo()), productDetail.getProductInfo().getDisplayName(), "Llegada");
        }
    }

    private boolean isSelectedSkuId(ITRStatus t) {
        return t.getSkuId() != null && t.getSkuId().contains(presenter.getSelectedSku());
    }

    /**
     * Returns true when adding may continue. Returns false only after showing the alert that leads
     * to the custom product view.
     */
    private boolean validateCustomProduct() {
        // Handle the case when the product is not a custom product
        if (minPieces == null || !minPieces.getCustom()) {
            return true;
        }

        // If the custom container is visible and the customProduct is not null, save the product to the bag
        if (customContainer.getVisibility() == View.VISIBLE && customProduct != null) {
            saveCustomProduct();
            return true;
        }

        // Otherwise, show an alert that opens the custom product view
        AppSession.getInstance().getRemoteConfig().showAlert(
                false,
                getString(R.string.aviso),
                getString(R.string.alert_pdp_custom_product_error),
                getString(R.string.alert_default_ok_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openCustomProductModal();
                    }
                }
        );

        return false;
    }

    private void bindClickListeners (){
        quantityInput.setFocusableInTouchMode(false);
        // Saves the original key listener before removing it so typing can be restored later. The
        // null check keeps a second call from overwriting the saved listener with null.
        if(quantityInput.getKeyListener() != null)
            keyListener = quantityInput.getKeyListener();
        actionsLayout.setOnClickListener(this);
        // With no key listener the quantity can't be typed. It changes only through the click
        // handler.
        quantityInput.setKeyListener(null);
        quantityInput.setOnClickListener(this);
        quantityInput.setOnEditorActionListener(quantityEditorListener);
        // The starting quantity is the minimum piece count when that is above 1, and 1 otherwise.
        if (minPieces != null && minPieces.getMinimunAmount() > 1){
            quantityInput.setText(String.valueOf(minPieces.getMinimunAmount()));
        } else {
            quantityInput.setText("1");
        }
        deliveryMessageText.setOnClickListener(this);
        deliveryDateLayout.setOnClickListener(this);
        availabilityText.setOnClickListener(this);
        mainImage.setOnClickListener(this);
        ratingContainer.setOnClickListener(this);
        addToBagButton.setOnClickListener(this);
        addToBagDigitalButton.setOnClickListener(this);
        addToGiftRegistryButton.setOnClickListener(this);
        addToBagButton3.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        policyCard.setOnClickListener(this);
        customContainer.setOnClickListener(this);
        addToBagContainer.setOnClickListener(this);
        promotionsTitle.setOnClickListener(this);
        loadingAnimation.setOnClickListener(this::onWishlistClick);
    }

    private void showStoreDelivery(DeliveryInfo deliveryInfo, boolean isDigital) {
        String messageSd = AppSession.getInstance().getAppContext().getString(R.string.cc_inventario);
        inventoryText.setText(String.format("%s%s", messageSd, StoreSelection.getInstance().storeName));
        // Inventory text is hidden for Big Ticket products, and always hidden for digital ones by
        // the check below.
        inventoryText.setVisibility(productDetail.getProductInfo().getType().equalsIgnoreCase("Big Ticket") ? View.GONE : View.VISIBLE);
        addToBagButton3.setVisibility(View.GONE);
        moreStoresLink.setVisibility(View.VISIBLE);
        buyNowButton.setVisibility(editMode ? View.GONE : View.VISIBLE);
        if (isDigital) {
            inventoryText.setVisibility(View.GONE);
        }
        // Any error message replaces the computed texts with the default pick-up texts.
        if (TextUtils.isEmpty(deliveryInfo.getErrorMessage())) {
            getTodayText.setText(deliveryInfo.getShippingType());
            ccEddMessage.setText(buildDeliveryMessage(deliveryInfo));
        } else {
            getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_tienda));
            ccEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
        }
        // The listener captures this deliveryInfo, so each call replaces the previous buy-now
        // target.
        buyNowButton.setOnClickListener(view -> onBuyNowClick(deliveryInfo, view));
    }

    private void fillSkuIdFromOffer(ITRStatus t) {
        if (t.getSkuId() == null) {
            productDetail.getVariantsInfo().stream().filter(variantsInfo -> {
                if (variantsInfo.getOfferId() != null && t.getOfferId() == variantsInfo.getOfferId()) {
                    t.setSkuId(variantsInfo.getSku());

                }
                return true;
            });
        }
    }

    private void showPickUpPlaceholder() {
        deliveryOptionsLayout.setVisibility(View.VISIBLE);
        getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_cc));
        // Inventory text is hidden when no store is selected or the product is Big Ticket.
        inventoryText.setVisibility(StoreSelection.getInstance().storeName.isEmpty() || productDetail.getProductInfo().getType().equalsIgnoreCase("Big Ticket") ? View.GONE : View.VISIBLE);
        buyNowButton.setVisibility(View.GONE);
        moreStoresLink.setVisibility(View.GONE);
        ccEddMessage.setText(R.string.selecciona_tienda);
        // hideDeliveryInfo hides these views after the lines above set them visible.
        if (hideDeliveryInfo) {
            inventoryText.setVisibility(View.GONE);
            deliveryLayout2.setVisibility(View.GONE);
        }
    }

    private void onBuyNowRequested() {
        if (AppSession.getInstance().isLoggedIn() && ChannelChecker.isExpressCheckoutEnabled()) {
            if (presenter.getProductDetail().getProductInfo().getType().equalsIgnoreCase("Big Ticket")) {
                // Big Ticket items check stock before adding. The second argument is 1 on this
                // logged-in buy-now path and 0 on the add-to-bag paths.
                presenter.checkStock(quantityInput.getText().toString(), 1);
            } else {
                addToBag();
            }
        } else if (ChannelChecker.isExpressCheckoutEnabled()) {
            // Buying now requires a session, so the user is sent to log in first
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("fromBuyNow", !AppSession.getInstance().isLoggedIn());
            intent.putExtra("SCREEN_NAME", "PDP");
            intent.putExtra(AppConstants.EXTRA_ACTION, "Comprar ahora");
            // Request code 33 identifies the return from login started by buy-now.
            startActivityForResult(intent, 33);
        } else {
            // addToBagMode is set to true only on this path, where buy-now is disabled.
            addToBagMode = true;
            if (presenter.getProductDetail().getProductInfo().getType().equalsIgnoreCase("Big Ticket")) {
                presenter.checkStock(quantityInput.getText().toString(), 0);
            } else {
                addToBag2();
            }
        }
    }

    private void setupLabels() {
        deliveryMessageText.setText(R.string.vermas);
        additionalInfoText.setText(R.string.infoadicional);
        additionalInfoText.setOnClickListener(this);
        promotionsTitle.setText(R.string.ofertaspromociones);
    }

    private void showDeliveryDetails(DeliveryInfo deliveryInfo) {
        String message = "";
        receiveDocText.setText(deliveryInfo.getShippingType());
        addToBagButton2.setVisibility(editMode ? View.GONE : View.VISIBLE);
        changeAddressLink.setVisibility(View.VISIBLE);
        addToBagButton3.setVisibility(View.GONE);
        // When hasEdd is true the message stays empty unless the override below applies, which
        // clears the text.
        if (!hasEdd) {
            message = AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd);
            if (TextUtils.isEmpty(deliveryInfo.getErrorMessage())) {
                message = buildDeliveryMessage2(deliveryInfo);
            }
        }
        // Overrides any message, even when hasEdd is set, for next-day delivery with the "Recibe
        // mañana" type. The key comparison is case-sensitive, unlike DeliveryOption.fromKey.
        message = (deliveryInfo.getDeliveryPriority().equals(DeliveryOption.RECEIVE_TOMORROW.getKey())
                && deliveryInfo.getShippingType().equals("Recibe mañana")) ? "Comprando antes de las 7 pm" : message;

        addressEddMessage.setText(message);
    }

    private void showDocumentPlaceholder() {
        // Free shipping text shows only after a postal code has been entered.
        freeShippingText.setVisibility(StoreSelection.getInstance().postalCode.isEmpty() ? View.GONE : View.VISIBLE);
        receiveDocText.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_doc));
        addressEddMessage.setText(R.string.ingresa_cp);
        addToBagButton2.setVisibility(View.GONE);
        changeAddressLink.setVisibility(View.GONE);
    }

    private boolean isPromoActive(MinPiecesObject minPieces) {
        // Compares in epoch seconds, inclusive at both ends. With start 1000, end 2000 and now
        // 1500 the promo is active. Non-numeric dates make parseLong throw NumberFormatException.
        long now = new Timestamp(System.currentTimeMillis()).getTime() / 1000L;
        return !TextUtils.isEmpty(minPieces.getPromo()) && !TextUtils.isEmpty(minPieces.getStartDate())
                && !TextUtils.isEmpty(minPieces.getEndDate()) && (now >= Long.parseLong(minPieces.getStartDate()) && now <= Long.parseLong(minPieces.getEndDate()));
    }

    private void showReceiveDocDelivery(DeliveryInfo deliveryInfo) {
        freeShippingText.setVisibility(View.VISIBLE);
        receiveDocText.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_doc));
        addToBagButton2.setVisibility(editMode ? View.GONE : View.VISIBLE);
        changeAddressLink.setVisibility(View.VISIBLE);
        addToBagButton3.setVisibility(View.GONE);

        if (TextUtils.isEmpty(deliveryInfo.getErrorMessage())) {
            // With an EDD already shown, the address message is left as it is.
            if (!hasEdd) {
                // Non-Big-Ticket items prefix the date with the "recibe entre" text. Big Ticket
                // items show the raw date, or the default text when it is empty.
                if (!productDetail.getProductInfo().getType().equals("Big Ticket")) {
                    addressEddMessage.setText(String.format("%s %s", AppSession.getInstance().getAppContext().getString(R.string.recibe_entre), deliveryInfo.getEstimatedDeliveryDate()));
                } else {
                    if (TextUtils.isEmpty(deliveryInfo.getEstimatedDeliveryDate())) {
                        addressEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
                    } else {
                        addressEddMessage.setText(deliveryInfo.getEstimatedDeliveryDate());
                    }
                }
            }
        } else {
            if (!hasEdd) {
                addressEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
            }
        }
    }

    private boolean matchesSku(ITRStatus t) {
        return t.getSkuId() != null && t.getSkuId().equalsIgnoreCase(presenter.getSelectedSku());
    }

    private void showEmptyDelivery() {
        showPickUpPlaceholder();
        showDocumentPlaceholder();
        // Runs after both placeholders so this button ends visible regardless of what they set.
        addToBagButton3.setVisibility(View.VISIBLE);
    }

    private void handleAddToBagAction(boolean b, boolean isBuyNow) {
        String sellerType = presenter.getSellerType();
        // A non-empty value from getSellerType blocks both add and buy-now, and is shown
        // translated in the alert.
        if (!sellerType.equals("")) {
            showErrorAlertNotification(CommonUtils.getStringSafe(R.string.message_variants) + " " + translateVariantName(sellerType));
        } else {
            if (isBuyNow) {
                onBuyNowRequested();
            } else {
                addToBagMode = b;
                if (presenter.getProductDetail().getProductInfo().getType().equalsIgnoreCase("Big Ticket")) {
                    presenter.checkStock(quantityInput.getText().toString(), 0);
                } else {
                    addToBag2();
                }
            }
        }
    }

    private void startInAppMessage() {
        // The in-app message event is sent only when the remote flag enables it.
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            String pdpIAMEvent = "pdp_";
            Event event = EventManager.customEvent(pdpIAMEvent);
            Objects.requireNonNull(event);
            event.track();
        }
    }

    private void tagSalesForce() {
        String productId = "";
        String categoryId = "";
        String brandId = "";
        Double price = null;
        String description = "";
        String imageUrl = "";
        String url = "";
        Screen screen = Melvalor.getInstance().getScreenForActivity(getActivity());
        // Nothing is sent when Melvalor has no screen for this activity.
        if (screen != null) {
            if (!TextUtils.isEmpty(productDetail.getProductInfo().getProductId())) {
                productId = productDetail.getProductInfo().getProductId();
            }
            if (!TextUtils.isEmpty(productDetail.getProductInfo().getCategoryId())) {
                categoryId = productDetail.getProductInfo().getCategoryId();
            }
            if (!TextUtils.isEmpty(productDetail.getProductInfo().getBrand())) {
                brandId = productDetail.getProductInfo().getBrand();
            }
            if (!TextUtils.isEmpty(productDetail.getProductInfo().getShortDescription())) {
                description = productDetail.getProductInfo().getShortDescription();
            }
            if (productDetail.getProductInfo().getImages() != null && !TextUtils.isEmpty(productDetail.getProductInfo().getImages().getSm())) {
                imageUrl = productDetail.getProductInfo().getImages().getSm();
            }
            // Reports the lowest of list, valid sale and valid promo prices. With list 500, sale
            // 450 and promo 400 the reported price is 400.
            price = productDetail.getProductInfo().getListPrice();
            if (PriceUtils.isValid(productDetail.getProductInfo().getSalePrice())) {
                if (productDetail.getProductInfo().getSalePrice() < price)
                    price = productDetail.getProductInfo().getSalePrice();
            }
            if (PriceUtils.isValid(productDetail.getProductInfo().getPromoPrice())) {
                if (productDetail.getProductInfo().getPromoPrice() < price)
                    price = productDetail.getProductInfo().getPromoPrice();
            }

            Product product = new Product(productId);
            product.imageUrl = imageUrl;
            product.url = url;
            product.price = price;
            product.description = description;
            screen.viewItem(product);

            setupCampaign(screen);
        }
    }

    private static final String pdpKey = AppConstants.AnalyticsScreen.PDP.getScreenName();
    public String deliveryKey;


    private void showPickUpOption(DeliveryInfo deliveryInfo, boolean isBtAsa) {

        inventoryText.setText(String.format("%s%s", AppSession.getInstance().getAppContext().getString(R.string.cc_inventario), StoreSelection.getInstance().storeName));
        // Inventory is hidden for "Big Ticket" products, and also for BT ASA below, whatever this
        // line sets.
        inventoryText.setVisibility(!productDetail.getProductInfo().getType().equalsIgnoreCase("Big Ticket") ? View.VISIBLE : View.GONE);

        getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_tienda));
        addToBagButton3.setVisibility(View.GONE);
        moreStoresLink.setVisibility(View.VISIBLE);
        buyNowButton.setVisibility(editMode? View.GONE: View.VISIBLE);

        if (isBtAsa) inventoryText.setVisibility(View.GONE);
        // A non-empty error message always shows the default text. Otherwise timeMsg wins, and the
        // "get it in store" text plus the date is used only when timeMsg is empty.
        if (TextUtils.isEmpty(deliveryInfo.getErrorMessage())) {
            ccEddMessage.setText(TextUtils.isEmpty(deliveryInfo.getTimeMsg()) ?
                    AppSession.getInstance().getAppContext().getString(R.string.getItStore) + " " + deliveryInfo.getEstimatedDeliveryDate() : deliveryInfo.getTimeMsg());
        } else {
            ccEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.message_default_without_edd));
        }

        buyNowButton.setOnClickListener(this::onBuyNowClicked2);
    }



    private void processDeliveryInfos(ProductDto productDto, boolean isBtAsa) {
        deliveryOptionsLayout.setVisibility(View.VISIBLE);
        List<DeliveryInfo> deliveryInfos = productDto.getDeliveryInfo();
        // Each entry is shown by its priority and then bound. bindDeliveryInfo runs for every
        // entry, whatever option it maps to.
        for (DeliveryInfo info : deliveryInfos) {
            DeliveryOption deliveryOption = DeliveryOption.fromKey(info.getDeliveryPriority());
            switch (deliveryOption) {
                case RECEIVE_TODAY:
                case RECEIVE_IN_HOURS:
                case RECEIVE_TOMORROW:
                    showReceiveDocDelivery(info);
                    break;
                case PICK_UP_IN_HOURS:
                case PICK_UP_TOMORROW:
                    showPickUpOption(info, isBtAsa);
                    break;
                // Range-of-days entries with the CNC pick-pack fulfilment type are shown as store
                // pickup. All other range-of-days entries are shown as a range of days.
                case RANGE_OF_DAYS:
                    if (info.getFulfillmentType().equalsIgnoreCase("Liverpool_CNC_PICK_PACK")) {
                        showPickUpOption(info, isBtAsa);
                    }else{
                        showDeliveryDetails(info);
                    }
                    break;
            }

            bindDeliveryInfo(info);
        }
    }

    private String translateVariantName(String name) {
        // Unknown names are returned unchanged. The name must not be null, because a switch on a
        // null String throws NullPointerException.
        switch (name) {
            case "color":
                return CommonUtils.getStringSafe(R.string.str_variants_color);
            case "size":
                return CommonUtils.getStringSafe(R.string.str_variants_size);
            case "dimension":
                return CommonUtils.getStringSafe(R.string.str_variants_dimension);
            case "material":
                return CommonUtils.getStringSafe(R.string.str_variants_material);
            case "texture":
                return CommonUtils.getStringSafe(R.string.str_variants_texture);
            default:
                return name;
        }
    }


    private AddCollectionItemsParams buildAddCollectionParams() {
        // Every field starts with a placeholder ("" or false, quantity 1), so any field that no
        // branch below sets still goes out with a value.
        AddCollectionItemsParams params = new AddCollectionItemsParams();
        List<CollectionProduct> result = new ArrayList<>();
        CollectionProduct collectionProduct = new CollectionProduct();
        collectionProduct.setProductId("");
        collectionProduct.setProductType("");
        collectionProduct.setPromotionalGiftMessage("");
        collectionProduct.setSpecialSale(false);
        collectionProduct.setSize("");
        collectionProduct.setQuantity(1);
        collectionProduct.setGiftSku("");
        collectionProduct.setGiftProductId("");
        collectionProduct.setGiftProductType("");
        collectionProduct.setColor("");
        collectionProduct.setImageURL("");
        if (presenter.marketPlaceSelected){

            // Lowest of list, sale and promo price
            Double selectedVariantPriceToUse = presenter.getSelectedVariant().getListPrice();
            if(PriceUtils.isValidPrice(presenter.getSelectedVariant().getSalePrice()) && presenter.getSelectedVariant().getSalePrice() <
                    selectedVariantPriceToUse){
                selectedVariantPriceToUse = presenter.getSelectedVariant().getSalePrice();
            }

            Double promoPrice;
            if(PriceUtils.isValidPrice(presenter.getSelectedVariant().getPromoPrice()) && presenter.getSelectedVariant().getPromoPrice() <
                    selectedVariantPriceToUse){
                promoPrice = presenter.getSelectedVariant().getPromoPrice();
            } else {
                promoPrice = null;
            }

            // Worked example: list 500, sale 450, promo 400 gives 400. With list 500, sale 450 and
            // no promo it gives 450. A sale or promo price is used only when PriceUtils accepts it
            // and it is below the running lowest.
            collectionProduct.setSalePrice(promoPrice != null && promoPrice.doubleValue() < selectedVariantPriceToUse.doubleValue() ?
                    promoPrice : selectedVariantPriceToUse);
            // When a sale price is present, the list price sent is the smaller of sale and list.
            // Example: list 500, sale 450 sends 450; list 400, sale 450 sends 400. With no sale
            // price, null is sent.
            collectionProduct.setListPrice(presenter.getSelectedVariant().getSalePrice() != null &&
            presenter.getSelectedVariant().getSalePrice() > presenter.getSelectedVariant().getListPrice()?
                    presenter.getSelectedVariant().getListPrice(): presenter.getSelectedVariant().getSalePrice());
        }
        else {
            // Outside marketplace, missing prices are sent as 0.0 instead of null.
            collectionProduct.setListPrice(presenter.getProductDetail().getProductInfo().getListPrice() != null
                    ? presenter.getProductDetail().getProductInfo().getListPrice() : 0.0);
            collectionProduct.setSalePrice(presenter.getProductDetail().getProductInfo().getSalePrice() != null
                    ? presenter.getProductDetail().getProductInfo().getSalePrice() : 0.0);
        }
        collectionProduct.setSku("");

        // Order of precedence: a saved address sends its zip code, or "" if it has none. Otherwise
        // the selected zip is used, then brandId as the zip. Only when none of these is set is the
        // store number sent. In the non-presale branch, presenter.getStoreId() can still replace
        // the store number later.
        if (!TextUtils.isEmpty(StoreSelection.getInstance().addressId)) {
            collectionProduct.setZipCode(!TextUtils.isEmpty(StoreSelection.getInstance().zipCode) ? StoreSelection.getInstance().zipCode : "");
        } else if (!TextUtils.isEmpty(StoreSelection.getInstance().zipCode)) {
            collectionProduct.setZipCode(StoreSelection.getInstance().zipCode);
        } else if(!TextUtils.isEmpty(this.brandId)){
            collectionProduct.setZipCode(this.brandId);
        }else if(!TextUtils.isEmpty(StoreSelection.getInstance().storeNumber)){
            collectionProduct.setStoreNumber(StoreSelection.getInstance().storeNumber);
        }

        collectionProduct.setEstimatedDeliveryDate("");

        collectionProduct.setDisplayName("");

        collectionProduct.setEddZipCode("");

        // Hybrid products carry their dynamic attributes, and each one is copied only when
        // non-empty. Other products get size and colour from the selected variant instead.
        if(presenter.getBasicDetails().isHybrid()) {
            collectionProduct.setHybrid(presenter.getBasicDetails().isHybrid());
            if(!TextUtils.isEmpty(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_plataform)))) {
                collectionProduct.setPlatform(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_plataform)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_edition)))){
                collectionProduct.setEdition(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_edition)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_format)))){
                collectionProduct.setFormat(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_format)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_license)))) {
                collectionProduct.setLicense(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_license)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_validity)))) {
                collectionProduct.setValidity(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_validity)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_language)))) {
                collectionProduct.setLanguage(presenter.getSectionHelper().getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_language)));
            }

        } else {
            if (presenter.getSelectedVariant() != null && presenter.getSelectedVariant().getSize() != null) {
                collectionProduct.setSize(presenter.getSelectedVariant().getSize());
            }

            if (presenter.getSelectedVariant() != null && presenter.getSelectedVariant().getColorHex() != null) {
                collectionProduct.setColor(presenter.getSelectedVariant().getColorHex());
            }
        }

        collectionProduct.setDisplayName(productDetail.getProductInfo().getDisplayName());
        collectionProduct.setImageURL(productDetail.getProductInfo().getImages().getXl());

        // An empty field, or an unavailable product, resets the visible input to "1" before
        // parsing. The field must hold an integer at this point, because parseInt throws on
        // anything else.
        if(quantityInput.getText().toString().equalsIgnoreCase("") || presenter.unavailable)
            quantityInput.setText("1");
        collectionProduct.setQuantity(Integer.parseInt(quantityInput.getText().toString()));


        collectionProduct.setSpecialSale(false);
        if (ProductDetailPresenter.productDetail.getProductInfo().getEddInfo() != null && BooleanUtils.isTrue(ProductDetailPresenter.productDetail.getProductInfo().getEddInfo().getSpecialSale())) {
            collectionProduct.setSpecialSale(true);
        }
        // Presale always marks the item as a special sale and replaces the date with the "not
        // available" text, whatever the EDD info says.
        if(presenter.isPresale()){
            collectionProduct.setEstimatedDeliveryDate(getString(R.string.pdp_delivery_date_not_available));
            collectionProduct.setSpecialSale(true);
        }else {
            if (ProductDetailPresenter.productDetail.getProductInfo().getEddInfo() != null && ProductDetailPresenter.productDetail.getProductInfo().getEddInfo().getEddEnabled()) {
                collectionProduct.setEstimatedDeliveryDate(ProductDetailPresenter.productDetail.getProductInfo().getEddInfo().getEdd());
            }

            if (presenter.getPostalCode() != null && !presenter.getPostalCode().isEmpty()) collectionProduct.setEddZipCode(presenter.getPostalCode());
            // The fallback zip from the store selection is used only when the presenter gave no
            // postal code and the zip is numeric.
            if( TextUtils.isEmpty(collectionProduct.getEddZipCode()) && isNumeric(StoreSelection.getInstance().zipCode)){
                collectionProduct.setEddZipCode(StoreSelection.getInstance().zipCode);
            }
            if (presenter.getStoreId() != null && !presenter.getStoreId().isEmpty()) collectionProduct.setStoreNumber(presenter.getStoreId());
        }

        // This runs after the presale and EDD branch, so an available date range replaces any
        // estimated date set there, including the presale "not available" text.
        if(presenter.getBasicDetails().getEddModel().getDeliveryDateRangeAvailable()){
            collectionProduct.setEstimatedDeliveryDate(presenter.getBasicDetails().getEddModel().getEstimatedDateRange());
            String stringEvent = "Agregando Edd: " + presenter.getBasicDetails().getEddModel().getEstimatedDateRange();
        }

        collectionProduct.setSku(presenter.getSelectedSku());
        if (presenter.getSelectedGift() != null) {
            // The product id is set in both branches. The gift fields are filled only when a gift
            // is selected.
            collectionProduct.setProductId(productDetail.getProductInfo().getProductId());
            collectionProduct.setGiftProductId(presenter.getSelectedGift().getProductId());
            collectionProduct.setGiftProductType(presenter.getSelectedGift().getProductType());
            collectionProduct.setGiftSku(presenter.getSelectedGift().getAssociatedSkuId());
            collectionProduct.setPromotionalGiftMessage(productDetail.getProductInfo().getGwp().getPromotionalGiftMessage());
        }else{
            collectionProduct.setProductId(productDetail.getProductInfo().getProductId());
        }

        // The section helper's type is preferred when it is non-empty; otherwise the product
        // detail's type is used.
        String productType=presenter.getSectionHelper()!=null && !presenter.getSectionHelper().getModel().getType().equalsIgnoreCase("") ?
                presenter.getSectionHelper().getModel().getType() : productDetail.getProductInfo().getType();

        // "Physical" is sent as "Soft Line"; every other type is passed through unchanged.
        collectionProduct.setProductType(productType.equalsIgnoreCase("Physical") ? "Soft Line" : productType);


        // SKU fallback chain: selected SKU, then the default SKU, then the product id. An empty
        // SKU also falls back to the product id, so a SKU is always sent.
        if(collectionProduct.getSku() == null) collectionProduct.setSku(productDetail.getProductInfo().getDefaultSkuId());
        if(collectionProduct.getSku() == null) collectionProduct.setSku(productDetail.getProductInfo().getProductId());
        if(collectionProduct.getSku().equalsIgnoreCase("")) collectionProduct.setSku(productDetail.getProductInfo().getProductId());

        // A special sale without a date range clears the estimated date to null. It has to run
        // after the range check above, which it depends on.
        if(presenter.getProductDetail().getProductInfo().getEddInfo() != null && presenter.getProductDetail().getProductInfo().getEddInfo().getSpecialSale() != null &&
                presenter.getProductDetail().getProductInfo().getEddInfo().getSpecialSale()
                && !presenter.getBasicDetails().getEddModel().getDeliveryDateRangeAvailable()){
            collectionProduct.setEstimatedDeliveryDate(null);
        }
        if(presenter.marketPlaceSelected){
            collectionProduct.setSellerId(presenter.getSelectedVariant().getSellerId());
            collectionProduct.setSellerOperatorId(presenter.getSelectedVariant().getSellerOperatorId());
            collectionProduct.setSellerSkuId(presenter.getSelectedVariant().getSellerSkuId());
            collectionProduct.setSellerName(presenter.getSelectedVariant().getBestSeller());
            collectionProduct.setOfferId(presenter.getSelectedVariant().getOfferId());
        }
        result.add(collectionProduct);
        params.setCollectionProducts(result);

        // This runs last, so for marketplace products it overrides every earlier estimated date.
        // The session value must be a Boolean: true picks the pickup text and false the home
        // delivery text. The product is already in the list, but the list holds the same object,
        // so the change still reaches params.
        if(AppSession.getInstance().getSessionParams().get("EDD_DUMMY_MARKETPLACE_IS_CC") != null && BooleanUtils.isTrue(presenter.getProductDetail().getProductInfo().isMarketPlace())){
            collectionProduct.setEstimatedDeliveryDate((Boolean) AppSession.getInstance().getSessionParams().get("EDD_DUMMY_MARKETPLACE_IS_CC")?
                    presenter.getCcEddText():
                    presenter.getHomeEddText());
        }
        return params;
    }

    private boolean matchesCurrentSku2(ITRStatus itrStatus) {
        return itrStatus.getSkuId() != null
                && itrStatus.getSkuId().equalsIgnoreCase(presenter.getSelectedSku());
    }

    private void showFlags(@NonNull View view, boolean isBtAsa, EstimatedDeliveryDateDto estimatedDeliveryDateDto) {

        List<Flag> flags = productDetail.getProductInfo().getFlags();
        // This adds a bt_asa flag straight into the product's own flag list, so that list must be
        // mutable. The flag is added only once, because hasAsaFlag guards it.
        if (!hasAsaFlag(flags) && isBtAsa) {
            Flag flag = new Flag();
            flag.setName("bt_asa");
            flag.setValue(true);
            flags.add(flag);
        }
        ArrayList<String> strings = presenter != null ? presenter.collectFlagLabels(flags) : new ArrayList<>();

        TextView txtFlag1 = view.findViewById(R.id.txtFlag1);
        TextView txtFlag2 = view.findViewById(R.id.txtFlag2);
        TextView txtFlag3 = view.findViewById(R.id.txtFlag3);

        if (strings!=null && !strings.isEmpty()) {
            for (int x = 0; x < strings.size(); x++) {
                var flag = strings.get(x);
                var expressFlag = CommonUtils.getFlagLabel(CommonUtils.ProductFlag.EXPRESSDELIVERY.toString());
                // The express delivery message is shown only when the express label is among the
                // first three labels, which are the only ones displayed.
                if (x < 3) {
                    if (flag.equalsIgnoreCase(expressFlag)) {
                        expressDeliveryText = view.findViewById(R.id.txtExpressDeliveryMessage);
                        if(expressDeliveryText != null) {
                            String txtExpressDelivery = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.txtExpressDelivery);
                            expressDeliveryText.setText(txtExpressDelivery);
                            expressDeliveryText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // At most three labels are shown and unused slots are hidden. With no labels, the whole
        // flags container is hidden.
        if (strings.size() >= 3) {
            txtFlag1.setText(strings.get(0));
            txtFlag2.setText(strings.get(1));
            txtFlag3.setText(strings.get(2));
        } else if (strings.size() == 2) {
            txtFlag1.setText(strings.get(0));
            txtFlag2.setText(strings.get(1));
            txtFlag3.setVisibility(View.GONE);
        } else if (strings.size() == 1) {
            txtFlag1.setText(strings.get(0));
            txtFlag2.setVisibility(View.GONE);
            txtFlag3.setVisibility(View.GONE);
            updateFlagsVisibility();
        } else {
            ConstraintLayout mConstraintFlags = view.findViewById(R.id.lnFlags);
            mConstraintFlags.setVisibility(View.GONE);
        }
        final TextView msgAddressEddBTAsaLink = rootView.findViewById(R.id.msgAddressEddBTAsaLink);
        if (isBtAsa) {
            // The date text is used only when the BT ASA flag parses as "true" and a date is
            // present. Otherwise the remote-config message is shown with a help link.
            if (estimatedDeliveryDateDto!=null && estimatedDeliveryDateDto.getBtAsaFlag()!=null &&
                    Boolean.parseBoolean(estimatedDeliveryDateDto.getBtAsaFlag()) && !TextUtils.isEmpty(estimatedDeliveryDateDto.getEstimatedDeliveryDate())) {
                String labelEdd = AppSession.getInstance().getAppContext().getString(R.string.recibe_entre)+" "+estimatedDeliveryDateDto.getEstimatedDeliveryDate();
                addressEddMessage.setText(labelEdd);
            }else{
                String msgAddressEddBTAsa = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EddASAMessage);
                addressEddMessage.setText(msgAddressEddBTAsa);
                msgAddressEddBTAsaLink.setVisibility(View.VISIBLE);
                msgAddressEddBTAsaLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agregar el handler para lanzar el modal y abrir el WebView
                        new ModalWebViewNavigationActivity();
                        // The intent opens the help URL from remote config in the modal web view,
                        // flagged as help.
                        Intent webUrlIntent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlHelp));
                        bundle.putString("title", getString(R.string.help));
                        bundle.putBoolean("ARG_IS_HELP", true);
                        webUrlIntent.putExtras(bundle);
                        AppSession.getInstance().getRemoteConfig().startActivity(webUrlIntent);
                    }
                });
            }
        } else {
            // The listener is cleared along with hiding the link, so a handler from an earlier BT
            // ASA binding cannot fire.
            msgAddressEddBTAsaLink.setVisibility(View.GONE);
            msgAddressEddBTAsaLink.setOnClickListener(null);
        }
    }




    /**
     * A null SKU never matches, and the comparison ignores case.
     */
    private boolean matchesSelectedSku(ITRStatus itrStatus) {
        return itrStatus.getSkuId() != null
                && itrStatus.getSkuId().equalsIgnoreCase(presenter.getSelectedSku());
    }

    private void requestRangeDeliveryInfo(boolean isEntryPointEnabled, String zipCode, String storeId, String skuId,
                                          String productId) {

        // productId goes in the last argument slot here, but in the earlier slot in
        // requestPickUpInfo. That placement is the only difference between the two requests.
        AtgRepository.getInstance().requestDeliveryInfo("pdp",zipCode, storeId, skuId , null, productId , new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // Counts successful range responses. Each of the three requests keeps its own
                // counter.
                counter++;
                ProductDto productDto = (ProductDto) response;

                // A response with no delivery info is handled the same way as an error.
                if (productDto.getDeliveryInfo() != null) {
                    processDeliveryInfos(productDto, isEntryPointEnabled);
                } else {
                    showEmptyDelivery();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                showEmptyDelivery();
            }
        });
    }

    private void requestPickUpInfo(boolean isEntryPointEnabled, String zipCode, String storeId, String skuId,
                                   String productId) {
        AtgRepository.getInstance().requestDeliveryInfo("pdp",zipCode, storeId, skuId , productId, null, new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                deliveryModeA++;
                ProductDto productDto = (ProductDto) response;
                if (productDto.getDeliveryInfo() != null) {
                    processDeliveryInfos(productDto, isEntryPointEnabled);
                } else {
                   showEmptyDelivery();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                showEmptyDelivery();
            }
        });
    }

    private void requestEddDeliveryInfo(boolean isEntryPointEnabled, String zipCode, String storeId, String skuId,
                                        String productId, String personalization) {
        AtgRepository.getInstance().requestEstimatedDelivery("pdp", zipCode, storeId, skuId, productId, personalization,  new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                deliveryModeC++;
                ProductDto productDto = (ProductDto) response;
                if (productDto.getDeliveryInfo() != null) {
                    processDeliveryInfos(productDto, isEntryPointEnabled);
                } else {
                    showEmptyDelivery();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                // On error, this request falls back to the store pickup options, not to
                // onEddDeliveryInfoUnavailable.
                showStorePickupOptions();
            }
        });
    }

    private void showRatingsFragment(FragmentTransaction transaction) {
        Bundle args = new Bundle();
        args.putString("sku", presenter.getProductId2());
        args.putString("name", presenter.getBasicDetails().getProductDisplayName());

        args.putStringArrayList("urlImages", presenter.getBasicDetails().getImages());
        randrFragment = new RatingsAndReviewsFragment();
        randrFragment.setArguments(args);

        // The fragment is added to the back stack, so Back returns to the product detail. The
        // transaction is committed here, so callers must not commit it again.
        transaction.replace(R.id.fragment_container_randr, randrFragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    private MinPiecesObject minPiecesObject;
    public String plpTitle;
    private TextView received;
    private LinearLayout exhibitLayout;
    private LinearLayout deliveryMessageLayout;
    private TextView btStoreTitle;
    private String nickName;
    private CardView addToBagCard;
    private LottieAnimationView animWishlist;
    private TextView extraText;
    private View v_pdp;
    public Button addToBagBtn;
    private LinearLayout fullLayoutAddToBag;
    private TextView floorText;
    private boolean hideBuyButtons;
    private int lastPosition;
    private Integer fromBuyNow;
    private String shipToAddressName;
    private String zipCode;

    /**
     * The options follow the order of the variant selector's size list. When the presenter, the
     * selector or its list is null, the result is an empty list.
     */
    private List<SizeAdvisorSize> buildSizeOptions() {
        List<SizeAdvisorSize> options = new ArrayList<>();
        List<VariantsObjDetail> sizeData = presenter != null
                && presenter.getVariantSelector() != null && presenter.getVariantSelector().getSizesDistinct() != null
                ? presenter.getVariantSelector().getSizesDistinct() : new ArrayList<>();

        for (VariantsObjDetail size : sizeData) {
            options.add(new SizeAdvisorSize(size.getSize(), size.getEnable()));
        }
        return options;
    }

    /**
     * A null ITR sku never matches. Otherwise skus are compared ignoring case.
     */
    private boolean isItrSameSku(ITRStatus status) {
        return status.getSkuId() != null && status.getSkuId().equalsIgnoreCase(presenter.getSelectedSku());
    }

    /**
     * This does nothing while store selection is disabled. forceUpdate only decides whether
     * non-marketplace delivery data is requested again.
     */
    private void updateDeliveryInfo(boolean forceUpdate) {
        if (StoreSelection.getInstance().enabled) {
            // Restore the zip code and nickname saved for the product detail screen.
            SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences(
                    "WaysToPDP", Context.MODE_PRIVATE);

            // The saved zip code is read into categoryId, with an empty string when nothing was
            // saved. A non-empty saved value that differs from the session overrides both the
            // pick-up and delivery zip codes.
            categoryId = prefs.getString("zipCode", "");
            nickName = prefs.getString("nickName", "");
            if (!categoryId.equals("") && !categoryId.equals(StoreSelection.getInstance().zipCode)) {
                StoreSelection.getInstance().zipCode = categoryId;
                StoreSelection.getInstance().deliveryZipCode = categoryId;
            }

            // These are placeholders for a missing store or zip. The blocks below may make the
            // same views visible again.
            if (TextUtils.isEmpty(StoreSelection.getInstance().storeName)) {
                inventoryText.setVisibility(View.GONE);
                buyNowButton.setVisibility(View.GONE);
                moreStoresLink.setVisibility(View.GONE);
                ccEddMessage.setText(R.string.selecciona_tienda);
                getTodayText.setText(R.string.recoge_cc);
            }
            if (TextUtils.isEmpty(StoreSelection.getInstance().zipCode)) {
                freeShippingText.setVisibility(View.GONE);
                addToBagButton2.setVisibility(View.GONE);
                changeAddressLink.setVisibility(View.GONE);
                if (!hasEdd) {
                    addressEddMessage.setText(R.string.ingresa_cp);
                }
                received.setText(R.string.recibe_doc);
            }

            // "Big Ticket" is matched case-insensitively here. The delivery row is hidden, and the
            // exhibit row is shown only when a store name is set.
            if (productDetail.getProductInfo().getType().equalsIgnoreCase("Big Ticket")) {
                deliveryLayout2.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(StoreSelection.getInstance().storeName)) {
                    inventoryText.setVisibility(View.GONE);
                    exhibitLayout.setVisibility(View.VISIBLE);
                    btStoreTitle.setText(getString(R.string.exhibido_en) + " " + StoreSelection.getInstance().storeName);
                } else {
                    inventoryText.setVisibility(View.GONE);
                    exhibitLayout.setVisibility(View.GONE);
                }
            }

            // This runs after the Big Ticket block, so hiding delivery info wins over the
            // visibility set there.
            if (hideDeliveryInfo) {
                inventoryText.setVisibility(View.GONE);
                deliveryLayout2.setVisibility(View.GONE);
            }

            // A numeric zip with no freeShippingZip shows the zip itself. In every other case the
            // freeShippingZip is shown when present, and the text is hidden when it is absent.
            if (isNumeric(StoreSelection.getInstance().zipCode)) {
                if (TextUtils.isEmpty(StoreSelection.getInstance().freeShippingZip)) {
                    freeShippingText.setVisibility(View.VISIBLE);
                    freeShippingText.setText(AppSession.getInstance().getAppContext().getString(R.string.envia_gratis_cp) + " " + StoreSelection.getInstance().zipCode);
                } else {
                    freeShippingText.setVisibility(View.VISIBLE);
                    freeShippingText.setText(AppSession.getInstance().getAppContext().getString(R.string.envia_gratis) + " " + StoreSelection.getInstance().freeShippingZip);

                }
            } else {
                if (!TextUtils.isEmpty(StoreSelection.getInstance().freeShippingZip)) {
                    freeShippingText.setVisibility(View.VISIBLE);
                    freeShippingText.setText(AppSession.getInstance().getAppContext().getString(R.string.envia_gratis) + " " + StoreSelection.getInstance().freeShippingZip);

                } else {
                    if (!TextUtils.isEmpty("")) {
                        freeShippingText.setVisibility(View.VISIBLE);
                        freeShippingText.setText(AppSession.getInstance().getAppContext().getString(R.string.envia_gratis) + " " + StoreSelection.getInstance().zipCode);
                    } else {
                        freeShippingText.setVisibility(View.GONE);
                    }
                }
            }

            // A null marketplace flag is treated as false.
            boolean isMarketPlace = productDetail.getProductInfo().isMarketPlace() != null && productDetail.getProductInfo().isMarketPlace();
            if (isMarketPlace) {
                // The selected variant's estimated dates take precedence over the product-level
                // ones whenever a variant is selected.
                VariantsInfo variantInfo = null;
                if (presenter != null && presenter.getSelectedVariant() != null)
                    variantInfo = presenter.getSelectedVariant();

                deliveryOptionsLayout.setVisibility(productDetail.getProductInfo().getEddInfo().getEddEnabled() ? View.VISIBLE : View.GONE);
                inventoryText.setText(AppSession.getInstance().getAppContext().getString(R.string.cc_inventario) + StoreSelection.getInstance().storeName);
                inventoryText.setVisibility(productDetail.getProductInfo().getType().equalsIgnoreCase("Big Ticket") ? View.GONE : View.VISIBLE);

                if (hideDeliveryInfo)
                    inventoryText.setVisibility(View.GONE);

                getTodayText.setText(AppSession.getInstance().getAppContext().getString(R.string.recoge_tienda));
                buyNowButton.setVisibility(hideBuyButtons ? View.GONE : View.VISIBLE);
                ccEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.getItStore) + " " + (variantInfo != null ? variantInfo.getEddSLCC() : productDetail.getProductInfo().getEddInfo().getEddSLCC()));
                moreStoresLink.setVisibility(View.VISIBLE);
                addToBagBtn.setVisibility(View.GONE);
                // setOnClickListener replaces the previous listener, so repeated calls to this
                // method do not stack handlers.
                buyNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is re-enabled 500 ms later whether or not the purchase was
                        // allowed. The null check covers views cleared in the meantime.
                        buyNowButton.setClickable(false);

                        String stringClose = "Comprar ahora";
                        AppSession.getInstance().setDeepLink(stringClose);

                        if (validateCustomProduct()) {
                            buyNowFlag = true;
                            // Buy now forces pick-up priority and marks the item with fromBuyNow =
                            // 1. The add-to-bag button below clears both.
                            deliveryPriority = DeliveryOption.PICK_UP_TOMORROW.getKey();
                            fromBuyNow = 1;

                            handleAddToBagAction(false, true);
                            actionName = "comprar";
                            trackAddToCart(true);
                        }

                        // Re-enable the button shortly after to avoid double taps.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (buyNowButton != null) {
                                    buyNowButton.setClickable(true);
                                }
                            }
                        }, 500);
                    }
                });

                addToBagButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToBagButton2.setClickable(false);
                        if (validateCustomProduct()) {
                            buyNowFlag = true;
                            deliveryPriority = null;
                            fromBuyNow = null;
                            // Exactly one of zipCode and shipToAddressName ends up non-null. With
                            // a numeric zip "12345" and no freeShippingZip, zipCode becomes
                            // "12345". Once a freeShippingZip exists, it is sent as the address
                            // name instead.
                            if (isNumeric(StoreSelection.getInstance().zipCode)) {
                                if (TextUtils.isEmpty(StoreSelection.getInstance().freeShippingZip)) {
                                    zipCode = StoreSelection.getInstance().zipCode;
                                    shipToAddressName = null;
                                } else {
                                    shipToAddressName = StoreSelection.getInstance().freeShippingZip;
                                    zipCode = null;
                                }
                            } else {
                                shipToAddressName = StoreSelection.getInstance().freeShippingZip;
                                zipCode = null;
                            }

                            handleAddToBagAction(false, true);
                            trackAddToCart(true);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (addToBagButton2 != null) {
                                    addToBagButton2.setClickable(true);
                                }
                            }
                        }, 500);
                    }
                });

                received.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_doc));
                addToBagButton2.setVisibility(hideBuyButtons ? View.GONE : View.VISIBLE);
                // An estimated delivery that is already shown is not overwritten by the static
                // messages.
                if (!hasEdd) {
                    if (!productDetail.getProductInfo().getType().equals("Big Ticket")) {
                        addressEddMessage.setText(AppSession.getInstance().getAppContext().getString(R.string.recibe_entre) + " " + (variantInfo != null ? variantInfo.getEddSLHome() : productDetail.getProductInfo().getEddInfo().getEddSLHome()));
                    } else {
                        addressEddMessage.setText((variantInfo != null ? variantInfo.getEddBTHome() : productDetail.getProductInfo().getEddInfo().getEddBTHome()));
                    }
                }
                changeAddressLink.setVisibility(View.VISIBLE);
                addToBagBtn.setVisibility(View.GONE);

            } else {
                // Digital and limited-piece products hide delivery options. Presale hides them
                // too, and skips every delivery request.
                if (productDetail.getProductInfo().getType().equals("Digital") || hasLimitedPieces()) {
                    deliveryOptionsLayout.setVisibility(View.GONE);
                }
                if (isPresale()) {
                    deliveryOptionsLayout.setVisibility(View.GONE);
                } else {
                    // Delivery requests run only on a forced update. With neither a delivery zip
                    // nor an address id, the section is reset instead and nothing is requested.
                    if (forceUpdate) {
                        if (TextUtils.isEmpty(StoreSelection.getInstance().deliveryZipCode) && TextUtils.isEmpty(StoreSelection.getInstance().addressId)) {
                            showEmptyDelivery();
                            if (hideDeliveryInfo) {
                                inventoryText.setVisibility(View.GONE);
                                deliveryLayout2.setVisibility(View.GONE);
                            }
                        } else {
                            Boolean edd_ric_single_call = FirebaseManager.getInstance().isPdpCallDefault();
                            boolean hide_delivery_info = hideDeliveryInfo;
                            // The quantity is sent as the raw text of the input, not parsed.
                            String qty = quantityInput.getText().toString();
                            String product_type = productDetail.getProductInfo().getType();
                            String product_id = productDetail.getProductInfo().getDefaultSkuId();
                            String location = StoreSelection.getInstance().deliveryZipCode;
                            String addres_id = StoreSelection.getInstance().addressId;
                            // A null remote flag counts as false and sends a single combined
                            // request. When it is true, pick-up (by zip) and range (by address id)
                            // are requested separately.
                            if (edd_ric_single_call != null && edd_ric_single_call) {
                                requestPickUpInfo(hide_delivery_info, product_type, qty, product_id, location);
                                requestRangeDeliveryInfo(hide_delivery_info, product_type, qty, product_id, addres_id);
                            } else {
                                requestEddDeliveryInfo(hide_delivery_info, product_type, qty, product_id, location, addres_id);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-empty server time message replaces the composed text. For a time of 3 the composed
     * form is the "comprando_antes" text, then " 3 ", then the "pm" text.
     */
    private String buildDeliveryMessage2(DeliveryInfo info) {
        String stringTimeBefore = "";
        String stringTimebefore = AppSession.getInstance().getAppContext().getString(R.string.comprando_antes);
        String stringTime = " " + info.getTimeBeforeToOrder() + " ";
        String stringPM = AppSession.getInstance().getAppContext().getString(R.string.pm);

        stringTimeBefore = stringTimebefore + stringTime + stringPM;
        if (!TextUtils.isEmpty(info.getTimeMsg())) {
            stringTimeBefore = info.getTimeMsg();
        }

        return stringTimeBefore;
    }

    /**
     * The request is made by product id, but items are matched against the currently selected sku.
     */
    private void checkIfInWishlist() {
        List<String> mProductIds = new ArrayList<>();
        mProductIds.add(productDetail.getProductInfo().getProductId());
        AtgRepository.getInstance().getItemsInWishlists(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(Endpoint endpoint, AtgAdapterDto response) {
                // On any error isExpanded is left true.
                isExpanded = true;
                showErrorAlertNotification(getString(R.string.error_service_response));
            }

            @Override
            public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto response) {
                GetItemsInWishlistsDto wishlistDetailDto = (GetItemsInWishlistsDto) response;
                if (wishlistDetailDto.getWishlistInfo() != null && wishlistDetailDto.getWishlistInfo().size() > 0) {
                    for (ItemInWishlist item : wishlistDetailDto.getWishlistInfo()) {
                        if (item.getSkuId().equals(presenter.getSelectedSku())) {
                            animWishlist.setImageResource(R.drawable.ic_liked_wishlist);
                            presenter.setWishlistItem(item);
                            isExpanded = true;
                            AtgRepository.getInstance().removeWishlistItem(presenter.getWishlistItem().getWishlistId(), presenter.getWishlistItem().getGiftItemId(), new AtgAdapterClient.ResponseListener() {
                                @Override
                                public void onErrorResponse(Endpoint endpoint, AtgAdapterDto response) {
                                    isExpanded = true;
                                    showErrorAlertNotification(getString(R.string.error_service_response));
                                }

                                @Override
                                public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto response) {
                                    animWishlist.setImageResource(R.drawable.ic_fill_favorite);
                                    isExpanded = false;
                                }
                            });
                        }
                    }
                }
            }
        }, mProductIds);

    }

    @Override
    public void hideCard() {
        addToBagCard.setVisibility(View.GONE);
    }

    /**
     * The last wishlist in the response is used. An empty list changes nothing.
     */
    public void updateWishlistStatus() {
        AtgRepository.getInstance().getWishlist(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(Endpoint endpoint, AtgAdapterDto response) {
                showAlert(response.getStatus().getErrorDescription());
            }

            @Override
            public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto response) {
                GetWishListResponseDto wishlistResponse = (GetWishListResponseDto) response;
                if (!wishlistResponse.getWishlist().isEmpty()) {
                    // Seller fields come from the first variant, with empty strings when there are
                    // no variants. Non-marketplace products always pass empty seller fields.
                    if (productDetail.getProductInfo().isMarketPlace()) {
                        isExpanded = presenter.toggleWishlistAnimation(animWishlist, isExpanded, productDetail.getProductInfo(), productDetail.getVariantsInfo().size() > 0 ? productDetail.getVariantsInfo().get(0).getSellerId() : "", wishlistResponse.getWishlist().get(wishlistResponse.getWishlist().size() - 1), productDetail.getVariantsInfo().size() > 0 ? productDetail.getVariantsInfo().get(0).getSellerOperatorId() : "", productDetail.getVariantsInfo().size() > 0 ?  productDetail.getVariantsInfo().get(0).getSellerSkuId() : "");
                    } else {
                        isExpanded = presenter.toggleWishlistAnimation(animWishlist, isExpanded, productDetail.getProductInfo(), "", wishlistResponse.getWishlist().get(wishlistResponse.getWishlist().size() - 1), "", "");
                    }
                }
            }
        });
    }

    /**
     * These keys are the ones updateDeliveryInfo reads back. apply() writes asynchronously.
     */
    public void saveDeliveryAddress(String addressKey, String nickName) {
        SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences(
                "WaysToPDP", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("zipCode", addressKey);
        editor.putString("nickName", nickName);
        editor.apply();
    }

    @Override
    public void hideBottomLayouts() {
        deliveryMessageLayout.setVisibility(View.GONE);
        bagLayout.setVisibility(View.GONE);
    }

    public void addToBag() {
        addItemsParams = buildAddCollectionParams();
        applyGiftToCollection();
        if (buyNowFlag) {
            // The first collection product's delivery fields are overwritten only when at least
            // one of the three values is set. All four are then written, nulls included. If all
            // three are empty, the product keeps the delivery fields it was built with.
            if (!TextUtils.isEmpty(deliveryPriority) || !TextUtils.isEmpty(zipCode) || !TextUtils.isEmpty(shipToAddressName)) {
                addItemsParams.getCollectionProducts().get(0).setDeliveryPriority(deliveryPriority);
                addItemsParams.getCollectionProducts().get(0).setZipCode(zipCode);
                addItemsParams.getCollectionProducts().get(0).setShipToAddressName(shipToAddressName);
                addItemsParams.getCollectionProducts().get(0).setFromBuyNow(fromBuyNow);
            }
        }
        // These fields are cleared after checkout starts, so a later plain add-to-bag does not
        // inherit a previous buy-now choice.
        presenter.startExpressCheckout(addItemsParams);
        buyNowFlag = false;
        deliveryPriority = null;
        shipToAddressName = null;
        zipCode = null;
    }

    /**
     * A null resource leaves the current header in place. The container is emptied first so that
     * only one custom header is ever shown.
     */
    @Override
    public void setCustomHeader(Integer headerRes) {
        if (headerRes != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivityContext());
            FrameLayout container = v_pdp.findViewById(R.id.custom_header_pdp);

            // Inflating without attaching lets the view take the container's layout params while
            // being added manually below.
            View customHeader = inflater.inflate(headerRes, container, false);

            container.removeAllViews();
            container.addView(customHeader);
        }
    }

    public void setEddVisible(boolean b) {
        bagUpdatePending = b;
    }

    public void bindEddView(View v, EstimatedDeliveryDateModel eddModel) {
        badgeText = (TextView) v.findViewById(R.id.lblEdd);
        eddLayout = v.findViewById(R.id.optEdd);
        boolean isStoreSelEnabled = StoreSelection.getInstance().enabled;
        // The layout is forced visible only when store selection is off. Otherwise its current
        // visibility is kept.
        if (!isStoreSelEnabled) {
            eddLayout.setVisibility(View.VISIBLE);
        }
        eddRangeText = v.findViewById(R.id.txtEddRange);

        extraText = v.findViewById(R.id.address_nickname_pdp);

        addressText = v.findViewById(R.id.address_pdp);

        // The carbon 15sp style is applied only when a range is available and is never reverted
        // here.
        if (eddModel != null && BooleanUtils.isTrue(eddModel.getDeliveryDateRangeAvailable())) {
            badgeText.setTextColor(getResources().getColor(R.color.carbon));
            badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        eddRangeText.setVisibility((eddModel != null && BooleanUtils.isTrue(eddModel.getDeliveryDateRangeAvailable())) ? View.VISIBLE : View.GONE);
        eddRangeText.setText(eddModel != null && !TextUtils.isEmpty(eddModel.getEstimatedDateRange())
                ? eddModel.getEstimatedDateRange() : "");

        // When isFavorite is true, it overrides the range text set above with currentSku and also
        // records a delivery-estimate analytics event.
        if (isFavorite) {
            eddRangeText.setVisibility(View.VISIBLE);
            eddRangeText.setText(currentSku);
            AnalyticsManager.getInstance().trackDeliveryEstimate("", currentSku, "", productDetail.getProductInfo().getDefaultSkuId(), productDetail.getProductInfo().getProductId(), "PDP", CommonUtils.getProductDisplayPrice(productDetail.getProductInfo()), productDetail.getProductInfo().getDisplayName(), "Llegada");
        }

        extraText.setText(eddModel != null && !TextUtils.isEmpty(eddModel.getDeliveryAddressNickname())
                ? eddModel.getDeliveryAddressNickname() : "");
        // Visibility follows the text just set, so an empty nickname hides the view.
        extraText.setVisibility(!TextUtils.isEmpty(extraText.getText()) ? View.VISIBLE : View.GONE);

        addressText.setText(eddModel != null && !TextUtils.isEmpty(eddModel.getDeliveryAddress())
                ? eddModel.getDeliveryAddress() : "");
        addressText.setVisibility(TextUtils.isEmpty(addressText.getText()) ? View.GONE : View.VISIBLE);

        updateEddText(eddModel);

        // Keep a single cached estimated delivery entry per product.
        if (eddModel != null && eddModel.getEstimatedDateRange() != null && !eddModel.getEstimatedDateRange().isEmpty()) {
            if (AppSession.getInstance().getProductEdds() == null) {
                AppSession.getInstance().setProductEdds(new ArrayList<>());
            }

            if (AppSession.getInstance().getProductEdds().size() > 0) {
                // Iterating a copy lets matching entries be removed from the session list without
                // a ConcurrentModificationException.
                List<ProductEDD> productEddList = new ArrayList<>();
                productEddList.addAll(AppSession.getInstance().getProductEdds());
                for (ProductEDD productEDD : productEddList) {
                    if (productEDD.getProductID().equals(productDetail.getProductInfo().getProductId())) {
                        AppSession.getInstance().getProductEdds().remove(productEDD);
                    }
                }
            }
            ProductEDD productEdd = new ProductEDD();
            productEdd.setProductID(productDetail.getProductInfo().getProductId());
            productEdd.setDelivery_estimation(eddModel.getEstimatedDateRange());
            productEdd.setDelivery_destination(eddModel.getDelivery_destination());
            productEdd.setPreference(eddModel.getPreference());

            AppSession.getInstance().getProductEdds().add(productEdd);
        }
    }

    private CardView hemCardView;
    private int galleryX;
    private int galleryY;
    private TextView ctaText;
    public String productReference;

    @Override
    public void onReviewSubmitted() {
        AppSession.getInstance().getRemoteConfig().showAlert(
                true,
                getString(R.string.aviso),
                getString(R.string.alert_product_already_reviewed)
        );
    }

    @Override
    public void updateButtonColors(int color, int mrDrableCustom, int mrBorderCustom) {
        // On API 23 and later, the default tints and borders are applied first. The custom
        // drawables below are set afterwards so they override them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addToBagButton3.setBackgroundTintList(getActivityContext().getColorStateList(R.color.black));
            addToBagButton.setBackgroundResource(R.drawable.button_white_border_gray);
            addToGiftRegistryButton.setBackgroundResource(R.drawable.button_white_border_gray);
            acceptButton.setBackgroundTintList(getActivityContext().getColorStateList(R.color.black));
            addToBagDigitalButton.setBackgroundTintList(getActivityContext().getColorStateList(R.color.black));
        }

        // A resource id of 0 means no custom drawable, so the default styling stays.
        if (mrDrableCustom != 0) {
            addToBagButton3.setBackground(getResources().getDrawable(mrDrableCustom));
        }

        if(mrBorderCustom != 0){
            addToBagButton.setBackground(getResources().getDrawable(mrBorderCustom));
            addToGiftRegistryButton.setBackground(getResources().getDrawable(mrBorderCustom));
        }
    }

    public void hideMessage() {
        // countLabel must already be bound here; unlike showMessage2, this method does not check
        // it for null.
        countLabel.setText("");
        countLabel.setVisibility(View.GONE);
    }

    @Override
    public void onReady(SizeAdvisorWidget recommendationRequestBuilder) {

        SizeAdvisorOptions recommendationRequest = new SizeAdvisorOptions()
                .setLanguage("es")
                .setCountry("MX")
                .setMetricSystem(util.m1.SizeAdvisorOptions.METRIC)
                .setOpen(true);

        String imageURL = "";

        // The XL image URL is sent only when the whole SKU-to-image chain is present and the URL
        // is non-empty. Otherwise no image URL is set.
        if (presenter != null && presenter.getSelectedVariant() != null && presenter.getSelectedVariant().getImages() != null
                && presenter.getSelectedVariant().getImages().getXl() != null) {
            imageURL = presenter.getSelectedVariant().getImages().getXl();
        }

        if (!imageURL.isEmpty()) {
            recommendationRequest.setThumb(imageURL);
        }

        String session = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId);
        // The session id is optional; without a session, the request omits it.
        if (session != null)
            recommendationRequest.setVisitId(session);

        recommendationRequest.setSizes(buildSizeOptions());

        recommendationRequestBuilder.configure(null, recommendationRequest);

    }

    public void enableViewClick(View view) {
        // Hides the loading overlay before re-enabling the view, so the user can tap it again.
        ScreenManager.getInstance().hideLoading();
        view.setEnabled(true);
        view.setClickable(true);
    }


    public void bindGiftWithPurchase(View view, GiftWithPurchaseModel giftWithPurchaseModel) {
        attributesLayout = view.findViewById(R.id.pdpGwp);
        arrowImage = view.findViewById(R.id.image_gwp_item);
        ctaText = view.findViewById(R.id.txt_gwp_item);
        deliveryMessageView = view.findViewById(R.id.txt_is_digital);

        // A null model hides the whole gift-with-purchase block and each of its parts.
        if (giftWithPurchaseModel != null) {
            attributesLayout.setVisibility(giftWithPurchaseModel.isEnableGWP() ? View.VISIBLE : View.GONE);
            // A null or empty image URL falls back to the local placeholder instead of loading
            // through Picasso.
            if(giftWithPurchaseModel.getUrlImageGWP()!=null && !giftWithPurchaseModel.getUrlImageGWP().equals("")) {
                Picasso.get().load(giftWithPurchaseModel.getUrlImageGWP()).into(arrowImage);
            } else{
                arrowImage.setImageDrawable(getContext().getDrawable(R.drawable.gift_placeholder));
            }
            ctaText.setText(giftWithPurchaseModel.getNameGWP());
            deliveryMessageView.setVisibility(giftWithPurchaseModel.isDigital() ? View.VISIBLE : View.GONE);
        } else {
            attributesLayout.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            ctaText.setVisibility(View.GONE);
            deliveryMessageView.setVisibility(View.GONE);
        }
    }

    public void setupGallerySlider() {
        expandLayout = rootView.findViewById(R.id.gallery_slider);

        // The old slider is detached before a new one is built, so rebuilding never stacks two
        // sliders in the container.
        if (bagPresenter != null) {
            expandLayout.removeView(bagPresenter);
            bagPresenter = null;
        }

        expandLayout.removeAllViews();

        bagPresenter = new GallerySliderView(getContext(), galleryItems, new GallerySliderListener() {
            @Override
            public void onVideoPlayed(String title) {
                // Tracking always reports the first variant, so productDetail must hold at least
                // one variant when the slider fires events.
                presenter.trackProductShare("Reproducir video - " + title, productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0), campaignTag);
            }

            @Override
            public void onImageClicked(int position) {
                // Null image names are skipped. The same URL serves as both thumbnail and full
                // content.
                ArrayList<MultimediaObjectModel> images = new ArrayList<>();
                for (int i = 0; i < imageNames.size(); i++) {
                    if (imageNames.get(i) != null) {
                        MultimediaObjectModel item = new MultimediaObjectModel();
                        item.setType("image");
                        item.setVideoURL("");
                        item.setThumbURL(imageNames.get(i));
                        item.setContentURL(imageNames.get(i));
                        images.add(item);
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("title", presenter.getBasicDetails().getProductDisplayName());
                bundle.putInt(GalleryActivity.EXTRA_IMAGE_SELECT, position);
                bundle.putSerializable("content", images);
                // The object from getRemoteConfig() acts as the launching context here and also
                // applies the slide-up transition.
                Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), GalleryActivity.class);
                intent.putExtras(bundle);
                AppSession.getInstance().getRemoteConfig().startActivity(intent);
                AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                trackMelvalorView();
            }

            @Override
            public void onImagesSlid() {
                presenter.trackProductShare("slide images", productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0), campaignTag);
            }
        }, galleryX, galleryY);
        expandLayout.addView(bagPresenter);

        refreshGallery();
    }


    @Override
    public void onLoad(SizeAdvisorWidget recommendationRequestBuilder) {
        // The passed client is not used; loading goes through loadRecommendations(true).
        loadRecommendations(true);
    }

    @Override
    public void onDeliveryDateSelected(EstimatedDeliveryDateDto eddDto, String edd) {
        // A detached fragment has no context, so the callback is dropped. Only a flag string equal
        // to "true" in any case marks the date; other values leave hasEdd unchanged.
        if (eddDto != null && eddDto.getBtAsaFlag() != null
                && getContext() != null) {
            if (eddDto.getBtAsaFlag().equalsIgnoreCase("true")) {
                hasEdd = true;
                showFlags(rootView, true, eddDto);

                LiverpoolAnalytics.publish(getContext().getString(R.string.event_name),
                        AnalyticsBundleFactory.getInstance5()
                                .buildDeliveryDateBundle(eddDto,
                                        edd),
                        getContext());

            }

        }
    }

    public void onOffersLayoutReady() {
        // The margins are in raw pixels, not dp. Changing the params in place does not relayout by
        // itself, so requestLayout() is needed.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) offersCard.getLayoutParams();
        params.setMargins(0, 32, 0, 40);
        offersCard.requestLayout();
    }


    public boolean isFlagEnabled() {
        return editMode;
    }

    public void showMessage2(String message) {
        if (countLabel != null) {
            countLabel.setText(message);
            countLabel.setVisibility(View.VISIBLE);
        }
    }

    public boolean isFreeShippingAvailable() {
        // The listener value is checked for null first, so a null result reads as false instead of
        // failing on unboxing.
        return FirebaseManager.getInstance().isFreeShippingAvailableListener() != null &&
                FirebaseManager.getInstance().isFreeShippingAvailableListener();
    }

    @Override
    public void R6(SizeAdvisorWidget recommendationRequestBuilder, String error, JSONObject productId) {
        // The error can arrive after the fragment is detached, and views are only touched while it
        // is added.
        if (isAdded()) {
            trackProductEvent("Recomendador no disponible", "");
            colorLayout.setVisibility(View.GONE);
        }
    }

    public void openDynamicAttributeSelect(AttributeDynamicObj obj) {
        Intent modalIntent = new Intent(
                AppSession.getInstance().getRemoteConfig(),
                DynamicAttributeSelectActivity.class
        );

        Bundle bundle = new Bundle();
        bundle.putSerializable("ATTRIBUTES_DYNAMIC", obj);
        modalIntent.putExtras(bundle);

        // The MODAL ordinal is the request code, so the result returns to this fragment's
        // onActivityResult.
        startActivityForResult(modalIntent, ScreenManager.Destination.MODAL.ordinal());
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
    }


    @Override
    public void onStoreSelected(String count) {

        inventoryText.setText(
                AppSession.getInstance().getAppContext()
                        .getString(R.string.cc_inventario) + count);

        // Big Ticket products never show the inventory count, though the text is still set. The
        // type must be non-null.
        inventoryText.setVisibility(productDetail.getProductInfo().
                getType().equalsIgnoreCase("Big Ticket") ? View.GONE : View.VISIBLE);

        // Delivery info is refreshed only after the inventory text is in place.
        updateDeliveryInfo(true);
    }

    public void updateGiftRegistryButton(boolean isLoading) {

        // Visibility is decided in stages, and each later stage can only hide the button: product
        // eligibility, then whether the user has events, then hybrid sellers. Outside loading or
        // edit mode, the registry button is hidden and the bag button is shown.
        if (isLoading || editMode) {
            addToGiftRegistryButton.setVisibility(
                    productDetail.getProductInfo().getGRConversionEligible() != null
                            && productDetail.getProductInfo().getGRConversionEligible()
                            && BooleanUtils.isFalse(productDetail.getProductInfo().isMarketPlace())
                            && !presenter.limitedPieces
                            ? View.VISIBLE
                            : View.GONE
            );

            // Only offer the gift registry when the user has at least one event
            if (addToGiftRegistryButton.getVisibility() == View.VISIBLE) {
                addToGiftRegistryButton.setVisibility(
                        userEvents == null || userEvents.getTotalEvents() == null ||
                                userEvents.getTotalEvents() == 0
                                ? View.GONE
                                : View.VISIBLE);
            }
            // A hybrid-seller SKU hides the registry button even after the checks above.
            // getSelectedSku() must be non-null whenever this branch runs.
            if (presenter.getSelectedVariant().getHasHybridSeller()) {
                addToGiftRegistryButton.setVisibility(View.GONE);
            }
        } else {
            addToGiftRegistryButton.setVisibility(View.GONE);
            addToBagButton.setVisibility(View.VISIBLE);
        }
    }

    public void updateFlagsVisibility() {
        ConstraintLayout lnFlags = rootView.findViewById(R.id.lnFlags);

        int childCount = lnFlags.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child of lnFlags must be a TextView, or this cast throws.
            TextView textView = (TextView) lnFlags.getChildAt(i);

            // Flags with empty text are hidden, so an empty flag takes no space.
            if (!textView.getText().toString().isEmpty()) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);

            }
        }

        // The container is shown even when every flag inside it is hidden.
        lnFlags.setVisibility(View.VISIBLE);
    }

    private TextView tomorrowText;
    public LinearLayout freeShippingLayout;
    private Button buyCcButton;
    private Button buyAddressButton;
    private TextView hemServiceText;
    private TextView addressTitleText;
    private TextView ccTitleText;
    private LinearLayout inventoryContentLayout;
    private LinearLayout inventoryLayout;
    private LinearLayout deliveryHomeLayout;
    private TextView productIdText;
    private TextView moreStoresLink2;
    private TextView listPriceRangeText;
    private LinearLayout strikePriceLayout;
    private TextView promoPriceRangeText;
    private TextView maxPromoPriceText;
    private LinearLayout priceContainer;
    private LinearLayout sizeGuideLayout;
    private TextView rateText;
    private TextView promotionText;
    public String productCode;
    private TextView walletText;
    private int ratingCount;

    /**
     * Binds the product header, prices, delivery and store links from the given root view and
     * fills them from product and productDetail. productDetail and presenter are dereferenced
     * without checks, so both must be set before this runs. isCalled is only passed on to
     * updateDeliveryInfo.
     */
    public void bindProductDetails(View view, ProductBasicDetailsModel product, boolean isCalled) {
        getTodayText = view.findViewById(R.id.txt_get_today);
        tomorrowText = view.findViewById(R.id.txt_tomorrow);
        moreStoresLink = view.findViewById(R.id.moreStores);
        ccEddMessage = view.findViewById(R.id.msgCCEdd);
        changeAddressLink = view.findViewById(R.id.changeAddress);
        addressEddMessage = view.findViewById(R.id.msgAddressEdd);
        buyCcButton = view.findViewById(R.id.btnBuyCC);
        buyAddressButton = view.findViewById(R.id.btnBuyAddress);
        addressTitleText = view.findViewById(R.id.titleAddress);
        ccTitleText = view.findViewById(R.id.titleCC);
        inventoryContentLayout = view.findViewById(R.id.contentInventoryBT);
        inventoryLayout = view.findViewById(R.id.inventoryBT);
        btStoreTitle = view.findViewById(R.id.titleBTStore);
        moreStoresLink2 = view.findViewById(R.id.moreStores2);
        deliveryHomeLayout = view.findViewById(R.id.contentDeliveryHome);
        // The delivery rows are filled under these names.
        buyNowButton = buyCcButton;
        addToBagButton2 = buyAddressButton;
        receiveDocText = tomorrowText;
        received = tomorrowText;
        inventoryText = ccTitleText;
        freeShippingText = addressTitleText;
        exhibitLayout = inventoryContentLayout;
        deliveryLayout2 = deliveryHomeLayout;
        moreStoresLink.setOnClickListener(view1 -> showSelectStoreDialog(view1));
        moreStoresLink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreSelectorDialog storeSelector = new StoreSelectorDialog();
                // pdpMode is true only when a store code is already selected. The other fields are
                // read at click time, not at bind time, so they reflect the variant selected when
                // the user taps.
                storeSelector.pdpMode = !TextUtils.isEmpty(StoreSelection.getInstance().storeCode);
                storeSelector.originCode = "inventory";
                storeSelector.channelCode = productDetail.getProductInfo().getProductId();
                storeSelector.sellerCode = presenter.getSelectedVariant().getSku();
                storeSelector.productType = productDetail.getProductInfo().getType();
                storeSelector.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(), "SelectMyStoreWithCPFragment");
            }
        });
        // Opens the same store selector, configured exactly as the second stores link does.
        ccEddMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreSelectorDialog storeSelector = new StoreSelectorDialog();
                storeSelector.pdpMode = !TextUtils.isEmpty(StoreSelection.getInstance().storeCode);
                storeSelector.originCode = "inventory";
                storeSelector.channelCode = productDetail.getProductInfo().getProductId();
                storeSelector.sellerCode = presenter.getSelectedVariant().getSku();
                storeSelector.productType = productDetail.getProductInfo().getType();
                storeSelector.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(), "SelectMyStoreWithCPFragment");
            }
        });
        changeAddressLink.setOnClickListener(new AddressClickListener(this, view, product));
        addressEddMessage.setOnClickListener(new AddressCpfClickListener(this, view, product));
        updateDeliveryInfo(isCalled);
        availabilityText = view.findViewById(R.id.txtDisponibility);

        if (StoreSelection.getInstance().hideAvailability) {
            availabilityText.setVisibility(View.GONE);
        } else {
            availabilityText.setVisibility(View.VISIBLE);
        }

        additionalInfoText = view.findViewById(R.id.lnTxtinfoadicional);
        additionalInfoMenu = view.findViewById(R.id.viewMenuinfoadicional);
        productDisplayNameText = view.findViewById(R.id.tv_productDisplayName);
        hemCardView = view.findViewById(R.id.hem_cardview);
        hemServiceText = view.findViewById(R.id.hem_textview);
        productIdText = view.findViewById(R.id.tv_productId);
        ratingCountText = view.findViewById(R.id.tv_productRatingCount);
        minListPriceText = view.findViewById(R.id.tv_productMinListPrice);
        listPriceRangeText = view.findViewById(R.id.tv_hasListPriceRange);
        ratingBar = (MaterialRatingBar) view.findViewById(R.id.library_tinted_normal_ratingbar);
        ratingBar.setOnClickListener(this);
        strikePriceLayout = view.findViewById(R.id.ll_strikePriceAvailable);
        maxListPriceText = view.findViewById(R.id.tv_productMaxListPrice);
        minPromoPriceText = view.findViewById(R.id.tv_productMinPromoPrice);
        promoPriceRangeText = view.findViewById(R.id.tv_hasPromoPriceRange);
        maxPromoPriceText = view.findViewById(R.id.tv_productMaxPromoPrice);
        installLayout = strikePriceLayout;
        counterText = listPriceRangeText;
        discountTextView = promoPriceRangeText;
        badgeTextView = maxPromoPriceText;
        priceContainer = view.findViewById(R.id.price_container_pdp);
        sizeGuideLayout = view.findViewById(R.id.linearGuideSize);
        freeShippingLayout = view.findViewById(R.id.ln_shipping_free);

        promoText = view.findViewById(R.id.tv_promo);

        // brandList stays null when the remote value is missing or its node cannot be read, and
        // the name is then shown without a brand prefix.
        List<String> brandList = null;
        JSONObject brands = FirebaseManager.getInstance().getJsonRemoteConfiguration(FirebaseManager.RemoteConfigKey.highlightedBrand) != null ?
                FirebaseManager.getInstance().getJsonRemoteConfiguration(FirebaseManager.RemoteConfigKey.highlightedBrand) : null;

        if (brands != null) {
            JSONArray list = null;
            try {
                // A missing node or one that is not an array throws JSONException. It is caught
                // here so binding continues.
                list = brands.getJSONArray(getContext().getString(R.string.plp_highlighted_brands_node));
                brandList = CommonUtils.jsonArrayToList(list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Used when the display name is null, so the view is cleared instead of keeping an earlier
        // name.
        CharSequence emptyText = "";
        // Highlighted brands are shown in bold before the product name
        if (brandList != null && productDetail.getProductInfo().getBrand() != null
                && brandList.indexOf(productDetail.getProductInfo().getBrand().toUpperCase(Locale.ROOT)) >= 0) {
            productDisplayNameText.setText(
                    product.getProductDisplayName() != null ?
                            Html.fromHtml("<b>" + productDetail.getProductInfo().getBrand() + " - " + "</b>" + product.getProductDisplayName()) : emptyText);
        } else {
            productDisplayNameText.setText(product.getProductDisplayName() != null ? Html.fromHtml(product.getProductDisplayName()) : emptyText);
        }

        productIdText.setText(String.format(AppSession.getInstance().getAppContext().getString(R.string.pdp_product_code), product.getProductId()));
        ratingBar.setRating(product.getProductCurrentRating());
        strikePriceLayout.setVisibility(product.isStrikePriceAvailable() ? View.VISIBLE : View.GONE);
        // This orientation is provisional; the check after the promo prices are set decides the
        // final value.
        priceContainer.setOrientation(product.isHasListPriceRange() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        listPriceRangeText.setVisibility(product.isHasListPriceRange() ? View.VISIBLE : View.GONE);
        maxListPriceText.setVisibility(product.isHasListPriceRange() ? View.VISIBLE : View.GONE);
        maxListPriceText.setText(CommonUtils.formatPriceSuperscript(product.getProductMaxListPrice()));
        // The list price is hidden only when both minimums are non-null and equal. List 499.00
        // with promo 499.00 shows a single price. If either is null, the list price stays visible.
        minListPriceText.setVisibility(product.getProductMinListPrice() != null && product.getProductMinPromoPrice() != null
                && product.getProductMinListPrice().equals(product.getProductMinPromoPrice()) ? View.GONE : View.VISIBLE);
        minListPriceText.setText(CommonUtils.formatPriceSuperscript(product.getProductMinListPrice()));
        minPromoPriceText.setText(CommonUtils.formatPriceSuperscript(product.getProductMinPromoPrice()));
        promoPriceRangeText.setVisibility(product.isHasPromoPriceRange() ? View.VISIBLE : View.GONE);
        maxPromoPriceText.setVisibility(product.isHasPromoPriceRange() ? View.VISIBLE : View.GONE);
        maxPromoPriceText.setText(CommonUtils.formatPriceSuperscript(product.getProductMaxPromoPrice()));

        // The card is only ever made visible here. When there is no service text it keeps whatever
        // visibility the layout gives it.
        if(productDetail.getProductInfo().getHemService() != null && !TextUtils.isEmpty(productDetail.getProductInfo().getHemService())){
            hemCardView.setVisibility(View.VISIBLE);
            hemServiceText.setText(productDetail.getProductInfo().getHemService());
        }

        // This must run after the promo texts are filled above, because it reads their text. A
        // promo range with both ends present forces a vertical layout. Otherwise the list-range
        // rule applies again.
        if (!minPromoPriceText.getText().toString().isEmpty() && !maxPromoPriceText.getText().toString().isEmpty() && product.isHasPromoPriceRange())
            priceContainer.setOrientation(LinearLayout.VERTICAL);
        else
            priceContainer.setOrientation(product.isHasListPriceRange() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Free shipping shows only when it is available, no bag update is pending, and the product
        // is not imported. A null importation flag counts as not imported.
        freeShippingLayout.setVisibility(isFreeShippingAvailable() && !bagUpdatePending && !BooleanUtils.isTrue(presenter.getProductDetail().getProductInfo().getImportationProduct()) ? View.VISIBLE : View.GONE);
        walletText = (TextView) view.findViewById(R.id.txt_wallet_pdp);
        brandLabel = walletText;
        rateText = view.findViewById(R.id.tv_rate);
        rateText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Only the release is tracked, so one tap sends one rate event.
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        //Liberado
                        AnalyticsManager.getInstance().trackEvent("PDP", productDetail.getProductInfo().getProductId(), AnalyticsManager.RATE_CLICK_EVENT, null, null);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view's normal touch and
                // click handling still runs.
                return false;
            }
        });
        promotionText = view.findViewById(R.id.promotion);
        linkText = promotionText;
        // OR-ing keeps the existing paint flags and adds only the underline.
        rateText.setPaintFlags(rateText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        promotionText.setPaintFlags(promotionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        this.ratingCount = product.getProductRatingCount();
        // A count of zero or less leaves the count label at its layout visibility and asks for a
        // first review instead.
        if (this.ratingCount > 0) {
            ratingCountText.setText(String.format(getString(R.string.pdp_rating_count_template), this.ratingCount));
            ratingCountText.setVisibility(View.VISIBLE);
            rateText.setText(getString(R.string.text_rate));
        } else {
            rateText.setText(getString(R.string.text_rate_first_time));
        }
        // The size guide row is shown only when the product has a size guide. The click listener
        // is attached either way.
        if (productDetail.getsizeGuide() != null)
            sizeGuideLayout.setVisibility(View.VISIBLE);
        else
            sizeGuideLayout.setVisibility(View.GONE);
        sizeGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSizeGuide();
            }
        });
        promotionText.setOnClickListener(this);
        updatePromoLabel();
        showFlags(view, false, null);
        loadReviewSummary();
    }

    public void showLoading(View view) {
        // Shown in the main fragment container. The view is both disabled and made unclickable so
        // it cannot be tapped again while loading.
        ScreenManager.getInstance().showMessageDialog("Cargando...", R.id.fragment_container);
        view.setEnabled(false);
        view.setClickable(false);
    }

	private TextView badgeTextView;
	public String referenceCode;
	private String colorName;
	private String materialName;

	/**
	 * Branches are tested in order and only the first match runs. Endpoint checks come before the
	 * type checks, so a response is handled by its endpoint branch first when one applies.
	 */
	@Override
	public void onResponse(final AtgAdapterDto response, ApiClient.Endpoint endpoint) {
		if (endpoint == ApiClient.Endpoint.GetSellersOfferDetailsPdp) {
			if ((response != null) && (response.getStatus()
			                                   .getStatusCode() == 0)) {
				if (response instanceof GetSellersOfferDetailsPdpDto) {
					GetSellersOfferDetailsPdpDto sellersOfferDetailsPdpDto = ((GetSellersOfferDetailsPdpDto) response);
				}
			}
		} else if (endpoint == ApiClient.Endpoint.GetAllOfferPdp) {
			if ((response != null) && (response.getStatus()
			                                   .getStatusCode() == 0) && (response instanceof GetAllOffersPdpDto)) {
				GetAllOffersPdpDto allOffersPdpDto = ((GetAllOffersPdpDto) response);
				presenter.updateMarketPlaceInfo();
			} else {
				presenter.updateMarketPlaceInfo();
			}
		} else if (endpoint == ApiClient.Endpoint.UpdateProductShoppingBag) {
			String errorMessage = "";
			interactionListener.bagAnimationUpdate();
			boolean isAddToCartResponseValid = (response.getStatus().getStatusCode() == 0) && (response.getStatus()
			                                                                                           .getErrorDescription() != null);
			// In add-to-bag mode, the delivery options open first. An alert follows only when the
			// status code is 0 and an error description is present.
			if (addToBagMode) {
				openDeliveryOptions();
				if (isAddToCartResponseValid) {
					mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), response.getStatus()
					                                                                                                                                 .getErrorDescription());
				}
			} else {
				// Outside add-to-bag mode, showAlert always runs, with an empty message if there
				// is no description.
				errorMessage = TextUtils.isEmpty(response.getStatus()
				                                         .getErrorDescription()) ? errorMessage : response.getStatus()
				                                                                                          .getErrorDescription();
				showAlert(errorMessage);
			}
		} else if (response instanceof SharingDataDto) {
			// Picasso calls onPrepareLoad before the image arrives, so the loading indicator is
			// hidden as soon as the load starts.
			Picasso.get().load(((SharingDataDto) response).getSkuLargeImage()).into(new Target() {
				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {
					ScreenManager.getInstance().hideLoading();
				}

				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					final Context context = getContext();
					// getContext is null once the fragment is detached. In that case nothing is
					// shared.
					if (context != null) {
						try {
							final File externalCacheDir = new File(context.getExternalCacheDir(), ".");
							if (!externalCacheDir.exists()) {
								externalCacheDir.mkdirs();
							}
							// The cache file is named after the product id, so sharing the same
							// product again overwrites the earlier image.
							final String fileName = productDetail.getProductInfo()
							                                     .getProductId() + ".png";
							final File file = new File(externalCacheDir, fileName);
							final FileOutputStream fos = new FileOutputStream(file);
							// The quality argument is ignored for PNG, which is lossless.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
							fos.flush();
							fos.close();
							// The authority must equal the FileProvider authority declared for
							// this app, or getUriForFile throws IllegalArgumentException.
							final Uri bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
							try {
								ScreenManager.getInstance().hideLoading();
							} catch (Exception e) {

							}
							String shareString = ((SharingDataDto) response).getShareUrl() + "\n" + ((SharingDataDto) response).getProductDisplayName();
							final Intent shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/*");
							shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
							shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
							startActivity(Intent.createChooser(shareIntent, getString(R.string.pdp_title_share)));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {
					ScreenManager.getInstance().hideLoading();
					String shareString = ((SharingDataDto) response).getShareUrl() + "\n" + ((SharingDataDto) response).getProductDisplayName();
					final Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
					startActivity(Intent.createChooser(shareIntent, getString(R.string.pdp_title_share)));
				}
			});
		} else if (response instanceof BagDetailsDto) {
			BagDetailsDto bagDetailsDto = (BagDetailsDto) response;
			if (bagDetailsDto.getShoppingBagItems() != null) {
				// Marks each gift of the current product as available only if it is the one placed
				// in the bag under the selected SKU. When several bag products match, the last one
				// processed decides the flags and the selected gift.
				for (BagItem item : bagDetailsDto.getShoppingBagItems()) {
					for (BagProduct product : item.getProducts()) {
						if (product.getPromotionalParentSkuId() != null && product.getPromotionalParentSkuId()
						                                                          .equalsIgnoreCase(presenter.getSelectedSku())) {
							// found gift in bag
							int iterator = 0;
							// iterator tracks the position of gift in the list, so get(iterator)
							// addresses the same gift the loop is visiting.
							for (Gift gift : productDetail.getProductInfo()
							                              .getGwp()
							                              .getGifts()) {
								if (product.getProductId()
								           .equalsIgnoreCase(gift.getProductId())) {
									productDetail.getProductInfo()
									             .getGwp()
									             .getGifts()
									             .get(iterator)
									             .setPromotionGiftSkuAvailable(true);
									presenter.setSelectedGift(gift);
								} else {
									productDetail.getProductInfo()
									             .getGwp()
									             .getGifts()
									             .get(iterator)
									             .setPromotionGiftSkuAvailable(false);
								}
								iterator++;
							}
						}
					}
				}
			}
			// Runs even when the bag has no items, so the gift-with-purchase section is always
			// rebuilt from the current flags.
			presenter.initGiftWithPurchase();
		} else if (response instanceof ItrStatusDto) {
			// Clears the stock label before either pass, so a response with no matching status
			// leaves the label empty rather than showing the previous SKU's stock.
			updateStockLabel(0, false, "");
			itrStatus = ((ItrStatusDto) response);
			// registerItrStatus runs only on API 24 and later. On older devices the statuses are
			// never registered, though the label logic below still runs on the first element.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				itrStatus.getItrStatuses()
				         .stream()
				         .forEachOrdered((ITRStatus status) -> {
					         fillMissingSkuId(status);
				         });
			}
			switch (endpoint) {
				case GetItrStatus:
					if ((itrStatus.getStatus()
					              .getStatusCode() == 0) && (itrStatus.getItrStatuses() != null)) {
						try {
							int listSize = itrStatus.getItrStatuses()
							                        .size();

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

								itrStatus.getItrStatuses()
								         .stream()
								         .forEachOrdered((ITRStatus status) -> {
									         resolveSkuFromOffer(status);
								         });
								// findFirst().get() throws when no status matches the current SKU.
								// The surrounding catch then ends this pass without updating the
								// stock label, and the view is not tracked.
								String status = itrStatus.getItrStatuses()
								                         .stream()
								                         .filter((ITRStatus statu) -> matchesCurrentSku(statu))
								                         .findFirst()
								                         .get()
								                         .getStockStatus();
								if (status.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
									int quantity = itrStatus.getItrStatuses()
									                        .stream()
									                        .filter((ITRStatus statuses) -> matchesCurrentSku2(statuses))
									                        .findFirst()
									                        .get()
									                        .getQuantity();
									updateStockLabel(quantity, true, "IN_STOCK_THRESHOLD");
									// isPaused is used here as a once-only guard for trackPdpView,
									// not as a lifecycle flag. It is set before tracking so the
									// second stock pass below, which runs for the same response,
									// does not track the view again.
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								} else if (itrStatus.getItrStatuses()
								                    .stream()
								                    .filter((ITRStatus statuses) -> matchesSelectedSku(statuses))
								                    .findFirst()
								                    .get()
								                    .getStockStatus()
								                    .equalsIgnoreCase("OUT_OF_STOCK")) {
									int quantity = itrStatus.getItrStatuses()
									                        .stream()
									                        .filter((ITRStatus statuses) -> isItrSameSku(statuses))
									                        .findFirst()
									                        .get()
									                        .getQuantity();
									updateStockLabel(quantity, true, "OUT_OF_STOCK");
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								} else if (itrStatus.getItrStatuses()
								                    .stream()
								                    .filter((ITRStatus statuses) -> isSkuMatch(statuses))
								                    .findFirst()
								                    .get()
								                    .getStockStatus()
								                    .equalsIgnoreCase("IN_STOCK")) {
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								}
							} else {
								// Streams need API 24, so older devices read only the first status
								// in the list, whatever its SKU. An empty list throws here, and
								// the catch swallows it.
								String itrStatusOBJ = itrStatus.getItrStatuses()
								                               .get(0)
								                               .getStockStatus();

								if (itrStatusOBJ.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
									int quantity = itrStatus.getItrStatuses()
									                        .get(0)
									                        .getQuantity();
									updateStockLabel(quantity, true, "IN_STOCK_THRESHOLD");
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								} else if (itrStatus.getItrStatuses()
								                    .get(0)
								                    .getStockStatus()
								                    .equalsIgnoreCase("OUT_OF_STOCK")) {
									int quantity = itrStatus.getItrStatuses()
									                        .get(0)
									                        .getQuantity();
									updateStockLabel(quantity, true, "OUT_OF_STOCK");
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								} else if (itrStatus.getItrStatuses()
								                    .get(0)
								                    .getStockStatus()
								                    .equalsIgnoreCase("IN_STOCK")) {
									if (!isPaused) {
										isPaused = true;
										trackPdpView();
									}
								}
							}
						} catch (Exception ex) {
						}
					}
					break;
				// The marketplace ITR response skips the first pass and goes straight to the
				// shared stock-label block below.
				case GetItrStatusMP:
					break;
				// Any other endpoint that returns an ItrStatusDto shows the error alert and
				// returns. Neither stock pass runs for it.
				default:
					mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), response.getStatus()
					                                                                                                                                 .getErrorDescription());
					return;
			}

			// Stock label for both ITR endpoints
			if ((itrStatus.getStatus()
			              .getStatusCode() == 0) && (itrStatus.getItrStatuses() != null)) {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						itrStatus.getItrStatuses()
						         .stream()
						         .forEachOrdered((ITRStatus status) -> {
							         resolveSkuFromOffer(status);
						         });
						String status = itrStatus.getItrStatuses()
						                         .stream()
						                         .filter((ITRStatus statuses) -> skuContains(statuses))
						                         .findFirst()
						                         .get()
						                         .getStockStatus();
						if (status.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
							int quantity = itrStatus.getItrStatuses()
							                        .stream()
							                        .filter((ITRStatus statuses) -> itrMatchesSelectedSku(statuses))
							                        .findFirst()
							                        .get()
							                        .getQuantity();
							updateStockLabel(quantity, true, "IN_STOCK_THRESHOLD");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						} else if (itrStatus.getItrStatuses()
						                    .stream()
						                    .filter((ITRStatus statuses) -> itrMatchesVariant(statuses))
						                    .findFirst()
						                    .get()
						                    .getStockStatus()
						                    .equalsIgnoreCase("OUT_OF_STOCK")) {
							int quantity = itrStatus.getItrStatuses()
							                        .stream()
							                        .filter((ITRStatus statuses) -> itrMatchesProduct(statuses))
							                        .findFirst()
							                        .get()
							                        .getQuantity();
							updateStockLabel(quantity, true, "OUT_OF_STOCK");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						} else if (itrStatus.getItrStatuses()
						                    .stream()
						                    .filter((ITRStatus statuses) -> itrSkuMatches(statuses))
						                    .findFirst()
						                    .get()
						                    .getStockStatus()
						                    .equalsIgnoreCase("IN_STOCK")) {
							int quantity = itrStatus.getItrStatuses()
							                        .stream()
							                        .filter((ITRStatus statuses) -> itrSkuIsSelected(statuses))
							                        .findFirst()
							                        .get()
							                        .getQuantity();
							// Unlike the first pass, plain IN_STOCK also updates the label here,
							// with the flag false and the real quantity.
							updateStockLabel(quantity, false, "IN_STOCK");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						}
					} else {
						// The pre-API-24 branch of this pass has no IN_STOCK case, so in-stock
						// items on those devices never reach trackPdpView from here.
						int listSize = itrStatus.getItrStatuses()
						                        .size();
						String status = itrStatus.getItrStatuses()
						                         .get(0)
						                         .getStockStatus();
						if (status.equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
							int quantity = itrStatus.getItrStatuses()
							                        .get(0)
							                        .getQuantity();
							updateStockLabel(quantity, true, "IN_STOCK_THRESHOLD");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						} else if (itrStatus.getItrStatuses()
						                    .get(0)
						                    .getStockStatus()
						                    .equalsIgnoreCase("OUT_OF_STOCK")) {
							int quantity = itrStatus.getItrStatuses()
							                        .get(0)
							                        .getQuantity();
							updateStockLabel(quantity, true, "OUT_OF_STOCK");
							if (!isPaused) {
								isPaused = true;
								trackPdpView();
							}
						}
					}
				} catch (Exception marketPlaceEx) {
				}
			}

		} else if (endpoint == ApiClient.Endpoint.GetUserEventsPdp) {
			onUserEventsLoaded(((GetUserEventsDto) response));
		} else if ((response != null) && (response.getStatus()
		                                          .getStatusCode() == 0)) {

			// The express-checkout start does not trigger the bag badge animation. Every other
			// successful response here does.
			if (endpoint != ApiClient.Endpoint.PostStartExpressCheckout) {
				interactionListener.bagAnimationUpdate();
			}
			ScreenManager.getInstance()
			             .hideLoading();
			if (addToBagMode) {
				openDeliveryOptions();
				// The final price is the lowest valid price among list, sale and promo. For
				// example, list 999, sale 799 and promo 699 give 699. With a promo of 899, the
				// result is 799. listPrice is overwritten with the sale price when that is lower,
				// so eVar17 carries 799 in both cases.
				Double listPrice = productDetail.getProductInfo()
				                                .getListPrice();
				Double finalPrice = null;
				if (PriceUtils.isValidPrice(productDetail.getProductInfo()
				                                         .getSalePrice()) && (productDetail.getProductInfo()
				                                                                            .getSalePrice() < listPrice)) {
					listPrice = productDetail.getProductInfo()
					                         .getSalePrice();
				}
				// A lower promo price wins over the list/sale price
				if (PriceUtils.isValidPrice(productDetail.getProductInfo().getPromoPrice()) && productDetail.getProductInfo()
				                                                                                          .getPromoPrice() < listPrice) {
					finalPrice = productDetail.getProductInfo()
					                          .getPromoPrice();
				}
				// Falls back to the list (or lower sale) price when there is no valid promo price
				// below it.
				if (finalPrice == null) {
					finalPrice = listPrice;
				}
				// An empty or missing quantity field counts as "1". The text is not checked for
				// being numeric at this point.
				String quantity = (quantityInput != null) && !(quantityInput.getText()
				                                                            .toString()
				                                                            .equals("")) ? quantityInput.getText()
				                                                                                        .toString() : "1";
				util.navigation2.AnalyticsManager.getInstance().trackAddToBag(presenter.getSelectedSku(), productDetail.getProductInfo()
				                                                                                                       .getDisplayName(), productDetail.getProductInfo()
				                                                                                                                                        .getFirstLevelParent(), quantity, String.valueOf(finalPrice));
				String quantityBundle = (quantityInput != null) && (!quantityInput.getText()
				                                                                  .toString()
				                                                                  .isEmpty()) ? quantityInput.getText()
				                                                                                             .toString() : "1";
				// The size is empty when there is no variant selector.
				String size = presenter.getVariantSelector() == null ? "" : presenter.getVariantSelector().findVariantInfoBySku(presenter.getSelectedSku()).getSize();


				String custom = "N";
				String custom_size = "";
				if (sizeRecommendation != null) {
					custom_size = TextUtils.isEmpty(sizeRecommendation.getRecommendedSize()) ? "" : sizeRecommendation.getRecommendedSize();
					// hasSizeSelected is static, so the "Y" attribution reflects a choice that any
					// instance of this fragment may have set.
					custom = hasSizeSelected ? "Y" : "N";
					// The recommendation is tagged with the current product id before it is saved
					// to the session.
					sizeRecommendation.setProductId(presenter.getProductId2());
					mx.com.mitedor.shoppingapp.common.AppSession.saveCustomSize(sizeRecommendation);
				}
				// Reads the value stored under "sfEngine" in the private preferences file of the
				// same name, or "" if none is stored.
				String sfEngine = mx.com.mitedor.shoppingapp.common.AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE).
						getString("sfEngine", "");

				List<String> eVars = new ArrayList<String>();
				// The default seller label is used unless the product carries a seller name, which
				// switches it to the "marketplace - " form.
				String seller = "ExampleStore";
				if (!TextUtils.isEmpty(productDetail.getProductInfo().getSellerName())) {
					seller = "marketplace - " + productDetail.getProductInfo().getSellerName();
				}

				Bundle bundle = new Bundle();
				bundle.putString(getString(R.string.eventCategory), "ecommerce");
				bundle.putString(getString(R.string.eventAction), "addToCart");
				bundle.putString(getString(R.string.eventLabel), "add");
				bundle.putString(getString(R.string.qty_analytics), quantityBundle);
				bundle.putString(getString(R.string.name_analytics), productDetail.getProductInfo().getDisplayName());
				bundle.putString(getString(R.string.sku_generic), productDetail.getProductInfo().getProductId());
				bundle.putString(getString(R.string.category_analytics), productDetail.getProductInfo().getFirstLevelParent());
				bundle.putString(getString(R.string.brand), productDetail.getProductInfo().getBrand());
				// Price, base price and the specific SKU come from the first entry of
				// variantsInfo, not from the selected SKU. An empty variant list throws here.
				bundle.putString(getString(R.string.price), String.valueOf(productDetail.getVariantsInfo().get(0).getSalePrice()));
				bundle.putString(getString(R.string.MarketPlace), seller);
				bundle.putString(getString(R.string.priceBase), String.valueOf(productDetail.getVariantsInfo().get(0).getListPrice()));
				bundle.putString(getString(R.string.priceWithTax), "0");
				bundle.putString(getString(R.string.talla), size);
				bundle.putString(getString(R.string.color), colorName);
				bundle.putString(getString(R.string.sku_specific), productDetail.getVariantsInfo().get(0).getSku());
				bundle.putString(getString(R.string.material_analytics), materialName);
				bundle.putString(getString(R.string.texture), deliveryLabel);
				bundle.putString(getString(R.string.recommendedSize), custom_size);
				bundle.putString(getString(R.string.recommenderAttribution), custom);
				bundle.putString(getString(R.string.phase), "PDP");
				bundle.putString("selected_store", StoreSelection.getInstance().selectedStore);
				bundle.putString("delivery_destination", StoreSelection.getInstance().selectedStore);
				bundle.putString("delivery_estimation", productDetail.getProductInfo().getEddInfo().getEdd());
				bundle.putString("shipping_cost", "");
				bundle.putString("addToCart","1");
				bundle.putString("sfEngine",sfEngine);

				if (!TextUtils.isEmpty(productDetail.getProductInfo().getDisplayName())) {
					eVars.add("eVar13=" + productDetail.getProductInfo().getDisplayName().replace(",", "").replace(";", ""));
				}
				if (!TextUtils.isEmpty(productDetail.getProductInfo().getProductId())) {
					eVars.add("eVar21=" + productDetail.getProductInfo().getProductId());
				}
				if (!TextUtils.isEmpty(productDetail.getProductInfo().getCategoryName())) {
					eVars.add("eVar23=" + productDetail.getProductInfo().getCategoryName());
				}
				eVars.add("eVar47=N/A");

				if (!TextUtils.isEmpty(productDetail.getProductInfo().getBrand())) {
					eVars.add("eVar16="+productDetail.getProductInfo().getBrand());
				}
				// String.valueOf never yields an empty string, so eVar18 is always added, even
				// when the price is null.
				if (!TextUtils.isEmpty(String.valueOf(finalPrice))) {
					eVars.add("eVar18=" + finalPrice);
				}
				if (!TextUtils.isEmpty(seller)) {
					eVars.add("eVar41="+seller);
				}
				// String.valueOf never yields an empty string, so eVar17 is always added.
				if (!TextUtils.isEmpty(String.valueOf(listPrice))) {
					eVars.add("eVar17=" + listPrice);
				}
				eVars.add("eVar19=0");

				if (!TextUtils.isEmpty(size)) {
					eVars.add("eVar20=" + size);
				}
				if (!TextUtils.isEmpty(colorName)) {
					eVars.add("eVar44="+colorName);
				}
				if (!TextUtils.isEmpty(presenter.getSelectedSku())) {
					eVars.add("eVar22="+presenter.getSelectedSku());
				}
				if (!TextUtils.isEmpty(materialName)) {
					eVars.add("eVar45="+materialName);
				}
				if (!TextUtils.isEmpty(deliveryLabel)) {
					eVars.add("eVar46=" + deliveryLabel);
				}
				if (!TextUtils.isEmpty(custom_size)) {
					eVars.add("eVar42=" + custom_size);
				}else{
					// When no size was recommended, the literal text " null" is sent as eVar42 so
					// the slot is never left out.
					eVars.add("eVar42= null");
				}
				if (!TextUtils.isEmpty(custom)) {
					eVars.add("eVar43=" + custom);
				}

				// The products entry has the form category;name;qty;sale price × qty;;eVars, with
				// the eVars joined by "|". For example, a first-variant sale price of 499.0 and
				// qty 2 give "998.0". The name has commas and semicolons stripped so it cannot
				// split the delimited string.
				bundle.putString("&&products", productDetail.getProductInfo().getCategoryName() + ";" + productDetail.getProductInfo().getDisplayName().replace(",", "").replace(";", "") + ";" + quantityBundle + ";" + (productDetail.getVariantsInfo().get(0).getSalePrice() * Integer.parseInt(quantityBundle)) + ";;" + TextUtils.join("|", eVars));

				LiverpoolAnalytics.publish(getString(R.string.addToCart), bundle, ShoppingAppApplication.getAppContext());

				Double analyticsPrice = CommonUtils.minPositive(productDetail.getProductInfo()
				                                                             .getListPrice(), productDetail.getProductInfo()
				                                                                                           .getProductPrice(), productDetail.getProductInfo()
				                                                                                                                            .getSalePrice(), productDetail.getProductInfo()
				                                                                                                                                                          .getPromoPrice());
				int qtyAdded;
				// A non-numeric quantity falls back to 1 for this tracker only. The products
				// string above parses the same text without a fallback.
				try {
					qtyAdded = Integer.parseInt(quantity);
				} catch (Exception ignored) {
					qtyAdded = 1;
				}
				util.navigation2.AnalyticsManager.getInstance()
				                  .trackAddToCart(analyticsPrice, qtyAdded, CommonUtils.productInfosToBundles(productDetail.getProductInfo()));
				addToCartTracking();
			} else {
				// Outside add-to-bag mode, the response is expected to be an AddedCollectionDto.
				// Any other type fails the cast, which is logged with no alert shown.
				String quantity = (quantityInput != null) && !(quantityInput.getText()
				                                                            .toString()
				                                                            .isEmpty()) ? quantityInput.getText()
				                                                                                       .toString() : "1";
				try {
					AddedCollectionDto addedCollectionDto = (AddedCollectionDto) response;

					if ((addedCollectionDto.getAddedProductsDetails() != null) &&
					    (addedCollectionDto.getAddedProductsDetails()
					                       .size() > 0) && (addedCollectionDto.getAddedProductsDetails()
					                                                          .get(0)
					                                                          .getQuantity() != null)) {
						int quantityEntered = Integer.valueOf(quantity);
						int quantityAdded = addedCollectionDto.getAddedProductsDetails()
						                                      .get(0)
						                                      .getQuantity();
					}
					String errorMessage = "";
					errorMessage = TextUtils.isEmpty(addedCollectionDto.getStatus()
					                                                   .getErrorDescription()) ? errorMessage : addedCollectionDto.getStatus()
					                                                                                                              .getErrorDescription();
					showAlert(errorMessage);
				} catch (Exception ex) {
					Log.e("TAG_ERROR", ex.getMessage());
				}
			}
		}
	}

  private SizeAdvisorWidget recommender;

  private TextView stockLabel;


  String deliveryPickupCode;


  public String deliveryModeCode;
  private String navigationSource;
  private String textureName;
  private LinearLayout bagLayout2;
  private String selectedVariant;

  public void setupInstallServices() {
    Boolean isInstallService = false;
    // Warranty counts when its text is "si", "yes" or "true", in any letter case.
    if (!TextUtils.isEmpty(productDetail.getProductInfo().getWarrantyService())) {
      isInstallService =
          productDetail.getProductInfo().getWarrantyService().equalsIgnoreCase("si") ||
              productDetail.getProductInfo().getWarrantyService().equalsIgnoreCase("yes") ||
              productDetail.getProductInfo().getWarrantyService().equalsIgnoreCase("true");
    }

    // Comfort and delivery policy count when present and not "no aplica", in any letter case.
    Boolean isComfort =
        !TextUtils.isEmpty(productDetail.getProductInfo().getComfortService()) &&
            !productDetail
                .getProductInfo()
                .getComfortService()
                .equalsIgnoreCase("no aplica");
    Boolean isEligible =
        !TextUtils.isEmpty(productDetail.getProductInfo().getDeliveryPolicy()) &&
            !productDetail
                .getProductInfo()
                .getDeliveryPolicy()
                .equalsIgnoreCase("no aplica");

    // Whatever the product offers, the section shows only when appointments are enabled.
    isInstallService = (isInstallService || isComfort || isEligible) && isAppointmentEnabled();

    bagLayout2 = rootView.findViewById(R.id.ly_install);
    bagLayout2.setVisibility(!isInstallService ? View.GONE : View.VISIBLE);
    TextView leaningBagView =
        bagLayout2.findViewById(R.id.txt_services_install_go_services);
    // The listener is removed while the section is hidden, so a hidden link cannot open the info
    // screen.
    leaningBagView.setOnClickListener(
        isInstallService ? view -> onInfoClick(view) : null
    );
  }

  @Override
  public void setButtonTextColor(int resourceId) {
    // setTextAppearance(int) exists only from API 23. Below that, the button's text style and
    // color are left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      addToBagButton.setTextAppearance(R.style.ButtonTextBlack);
      addToBagButton.setTextColor(getResources().getColor(resourceId));
    }
  }

  public void addToBag2() {
    // Cleared before each add, so a variant from an earlier gift match is not reused by updateBag.
    selectedVariant = "";
    addItemsParams = buildAddCollectionParams();

    // Skips the bag lookup when there is no selected gift and no positive piece limit. Otherwise
    // the bag must be fetched first to check the limit and gift state.
    if (
        presenter.getSelectedGift() == null &&
            (minPieces == null || minPieces.getMaxPieces() <= 0)
    ) {
      presenter.addToCollection(addItemsParams);
    } else {
      ScreenManager
          .getInstance()
          .showMessageDialog(
              CommonUtils.getStringSafe(R.string.dialog_msg_load),
              R.id.fragment_container
          );
      AtgRepository
          .getInstance()
          .getPurchasedItemsDetails(
              new AtgAdapterClient.ResponseListener() {
                private boolean isSelectedProduct(BagProduct product) {
                  return product
                      .getProductId()
                      .equals(
                          presenter.getProductId2()
                      );
                }

                // Despite the name, this assigns rather than adds. After it runs,
                // finalSelectedQty[0] holds the quantity of the last matching bag product, not a
                // sum across products.
                private void accumulateQuantity(
                    Integer[] finalSelectedQty,
                    BagItem item
                ) {
                  item
                      .getProducts()
                      .stream()
                      .filter(product -> isSelectedProduct(product))
                      .forEach(
                          product -> finalSelectedQty[0] =
                              product.getBasicInformation().getQuantity()
                      );
                }

                // stream() and List.forEach need API 24, hence the API level requirement.
                @Override
                @RequiresApi(api = Build.VERSION_CODES.N)
                public void onSuccessResponse(
                    ApiClient.Endpoint endPoint,
                    AtgAdapterDto response
                ) {

                  boolean hasMaxPiecesError = false;
                  boolean hasGift = false;
                  BagDetailsV2Dto bagDetails = (BagDetailsV2Dto) response;

                  if (bagDetails.getShoppingBagItems() != null) {
                    for (
                        String skuId :bagDetails.getShoppingBagItems()
                    ) {
                      // Gift handling runs only while a gift is selected. A bag SKU matching both
                      // the selected SKU and a gift id counts as one gift piece.
                      if (presenter.getSelectedGift() != null) {
                        if (
                            skuId != null && skuId.equalsIgnoreCase(presenter.getSelectedSku())
                        ) {
                          for (
                              Gift gift :
                                  productDetail
                                      .getProductInfo()
                                      .getGwp()
                                      .getGifts()
                          ) {
                            if (skuId.equalsIgnoreCase(gift.getProductId())) {
                              selectedQuantity = 1;
                              hasGift = true;
                            }
                          }
                        }
                        // The presenter's product id becomes the variant to update when the bag
                        // holds this product's own id.
                        if (
                            skuId.equalsIgnoreCase(
                                productDetail
                                    .getProductInfo()
                                    .getProductId()
                            )
                        ) {
                          selectedVariant = presenter.getProductId2();
                        }
                      }

                      if (
                          minPieces != null &&
                              minPieces.getSku().equalsIgnoreCase(skuId)
                      ) {
                        // Integer.parseInt throws NumberFormatException if the quantity field is
                        // empty or not numeric. This and the later check can each show the
                        // max-pieces alert, so one tap may raise it twice.
                        if (
                            minPieces.getMaxPieces() > 0 &&
                            selectedQuantity + Integer.parseInt(quantityInput.getText().toString()) >
                                minPieces.getMaxPieces()
                        ) {
                          DialogUtils
                              .showSimpleAlert(
                                  AppSession.getInstance().getAppContext(),
                                  null  ,
                                  getResources()
                                      .getQuantityString(
                                          R.plurals.alert_max_pieces,
                                          minPieces.getMaxPieces(),
                                          minPieces.getMaxPieces()
                                      )
                                  ,
                                  R.string.aceptar,
                                  null
                              );
                          hasMaxPiecesError = true;
                        }
                      }
                    }
                  }
                  // Starts as the number of bag SKU entries equal to presenter.getProductId2().
                  // For example, items ["A","A","B"] with id "A" give 2. If the presenter holds
                  // bag details, accumulateQuantity then replaces this count.
                  final Integer[] finalSelectedQty = {0,};
                  finalSelectedQty[0] =
                      Collections.frequency(
                          bagDetails.getShoppingBagItems(),
                          presenter.getProductId2()
                      );
                  if (presenter.getBagDetails() != null) {
                    presenter
                        .getBagDetails()
                        .getShoppingBagItems()
                        .forEach(
                            item -> accumulateQuantity(
                                finalSelectedQty,
                                item
                            )
                        );
                  }

                  // The limit applies only when the product is already in the bag (count above
                  // zero). For example, a maximum of 3, with 2 in the bag and 2 typed, gives 4 >
                  // 3, so the alert is shown and nothing is added.
                  if (
                      minPieces != null && // SI EXISTE ESPECIFICACION
                          minPieces.getMaxPieces() > 0 &&
                          finalSelectedQty[0] > 0 && // Y LA CANTIDAD SELECCIONADA
                          // NO ES CERO
                          finalSelectedQty[0] +
                              CommonUtils.parseInt(
                                  presenter
                                      .pdpView
                                      .quantityInput
                                      .getText()
                                      .toString(),
                                  1
                              ) >
                              minPieces.getMaxPieces() // Y LA CANTIDAD
                  // TOTAL ES MAYOR AL
                  // PERMITIDO
                  ) {
                    DialogUtils
                        .showSimpleAlert(
                            AppSession.getInstance().getAppContext(),
                            null,
                            getResources()
                                .getQuantityString(
                                    R.plurals.alert_max_pieces,
                                    minPieces.getMaxPieces(),
                                    minPieces.getMaxPieces()
                                )
                            ,
                            R.string.aceptar,
                            null
                        );
                    hasMaxPiecesError = true;
                  }

                  // A gift match only goes through updateBag when the presenter is not flagged
                  // unavailable. That path does not look at hasMaxPiecesError.
                  if (!hasGift || presenter.unavailable) {
                    if (!hasMaxPiecesError) {
                      presenter.addToCollection(addItemsParams);
                      PixelTracker.trackAddToCart();
                      // Remembers the quantity just added. A later gift match can then add the
                      // next typed amount to it.
                      selectedQuantity =
                          Integer.parseInt(
                              quantityInput.getText().toString()
                          );
                    } else {
                      // Clears the loading dialog opened before the bag request. Otherwise it
                      // would stay up when the add is refused.
                      hideProgressDialog();
                    }
                  } else {
                    // The new bag quantity is the typed amount plus selectedQuantity. For example,
                    // typing 2 after a gift match set selectedQuantity to 1 sends "3" for
                    // selectedVariant.
                    int quantity =
                        Integer.parseInt(quantityInput.getText().toString()) +
                            selectedQuantity;
                    presenter.updateBag(selectedVariant, quantity + "");
                  }
                }

                @Override
                public void onErrorResponse(
                    ApiClient.Endpoint endPoint,
                    AtgAdapterDto response
                ) {
                  hideProgressDialog();
                  showErrorAlertNotification(getString(R.string.error_service_response));
                }
              }
          );
    }
  }

  public void trackMelvalorView() {
    com.melvalor.android.Context melvalorScreen =
        com.melvalor.android.Melvalor.getInstance().getScreenForActivity(
            getActivity()
        );
    // Nothing is sent when the SDK has no screen for this activity.
    if (melvalorScreen != null) {
      String value = "";
      if (
          !TextUtils.isEmpty(productDetail.getProductInfo().getProductId())
      ) {
        value = productDetail.getProductInfo().getProductId();
      }
      String value2 = "";
      if (
          !TextUtils.isEmpty(productDetail.getProductInfo().getCategoryId())
      ) {
        value2 = productDetail.getProductInfo().getCategoryId();
      }
      String value3 = "";
      if (!TextUtils.isEmpty(productDetail.getProductInfo().getBrand())) {
        value3 = productDetail.getProductInfo().getBrand();
      }
      String value4 = "";
      if (
          !TextUtils.isEmpty(
              productDetail
                  .getProductInfo()
                  .getShortDescription()
          )
      ) {
        value4 = productDetail.getProductInfo().getShortDescription();
      }
      String value5 = "";
      if (
          productDetail.getProductInfo().getImages() != null &&
              !TextUtils.isEmpty(
                  productDetail
                      .getProductInfo()
                      .getImages()
                      .getSm()
              )
      ) {
        value5 = productDetail.getProductInfo().getImages().getSm();
      }
      Double itemPrice =
          productDetail.getProductInfo().getListPrice();

      // The tracked price is the lowest of list, valid sale and valid promo price. For example,
      // list 1000, sale 900 and promo 950 give 900.
      if (
          PriceUtils.isValidPrice(
              productDetail.getProductInfo().getSalePrice()
          ) &&
              productDetail.getProductInfo().getSalePrice() < itemPrice
      ) {
        itemPrice = productDetail.getProductInfo().getSalePrice();
      }

      if (
          PriceUtils.isValidPrice(
              productDetail.getProductInfo().getPromoPrice()
          ) &&
              productDetail.getProductInfo().getPromoPrice() < itemPrice
      ) {
        itemPrice = productDetail.getProductInfo().getPromoPrice();
      }

      Product currentProd = new Product(value);
      currentProd.imageUrl = value5;
      currentProd.url = "";
      currentProd.price = itemPrice;
      currentProd.description = value4;
      melvalorScreen.viewItemDetail(currentProd);
    }
  }

  public void trackPdpView() {
    if (productDetail != null && hasStock) {
      String provider = "Liverpool";
      // Defaults to "Liverpool". A marketplace seller gives "Market Place -" followed by its
      // provider name.
      if (
          presenter.getMarketPlaceModel() != null &&
              !TextUtils.isEmpty(
                  presenter
                      .getMarketPlaceModel()
                      .getActualProvider()
              )
      ) {
        provider =
            "Market Place -" +
                presenter.getMarketPlaceModel().getActualProvider();
      }

      VariantsInfo selectedVariant =
          presenter.getSelectedVariant();

      String sColor = "";

      StringBuilder sbColor = new StringBuilder();

      StringBuilder sbSize = new StringBuilder();
      StringBuilder sbMat = new StringBuilder();

      if (presenter.getVariantSelector() != null) {
        List<String> listColor =
            presenter.getVariantSelector().getValues("color");
        for (int i = 0; i <= listColor.size() - 1; i++) {
          if (i == listColor.size() - 1) {
            sbColor.append(listColor.get(i));
          } else {
            sbColor.append(listColor.get(i) + ", ");
          }
        }

        List<String> listSize =
            presenter.getVariantSelector().getValues("size");
        for (int i = 0; i <= listSize.size() - 1; i++) {
          if (i == listSize.size() - 1) {
            sbSize.append(listSize.get(i));
          } else {
            sbSize.append(listSize.get(i) + ", ");
          }
        }

        List<String> listMat =
            presenter.getVariantSelector().getValues("material");
        for (int i = 0; i <= listMat.size() - 1; i++) {
          if (i == listMat.size() - 1) {
            sbMat.append(listMat.get(i));
          } else {
            sbMat.append(listMat.get(i) + ", ");
          }
        }

        StringBuilder sbTex = new StringBuilder();

        List<String> listTex =
            presenter.getVariantSelector().getValues("texture");
        for (int i = 0; i <= listTex.size() - 1; i++) {
          if (i == listTex.size() - 1) {
            sbTex.append(listTex.get(i));
          } else {
            sbTex.append(listTex.get(i) + ", ");
          }
        }
      }

      if (
          presenter.getVariantSelector() != null &&
              !TextUtils.isEmpty(selectedVariant.getColor())
      ) {
        sColor = selectedVariant.getColor();
      }

      String sSize2 = "";
      if (selectedVariant != null) {
        sSize2 = selectedVariant.getSize();
        if (TextUtils.isEmpty(sSize2)) {
          sSize2 = "";
        }
      }

      String sThird = "";
      if (selectedVariant != null) {
        sThird = selectedVariant.getMaterial();
        if (TextUtils.isEmpty(sThird)) {
          sThird = "";
        }
      }

      String sFirth = "";
      if (selectedVariant != null) {
        sFirth = selectedVariant.getTexture();
        if (TextUtils.isEmpty(sFirth)) {
          sFirth = "";
        }
      }

      String sBrand = "";
      if (
          presenter.getProductDetail().getProductInfo() != null &&
              !TextUtils.isEmpty(
                  presenter
                      .getProductDetail()
                      .getProductInfo()
                      .getBrand()
              )
      ) {
        sBrand =
            presenter
                .getProductDetail()
                .getProductInfo()
                .getBrand();
      }

      String sBreadCrumb = "";
      if (
          presenter.getProductDetail().getProductInfo() != null &&
              !TextUtils.isEmpty(
                  presenter
                      .getProductDetail()
                      .getProductInfo()
                      .getCategoryName()
              )
      ) {
        sBreadCrumb =
            presenter
                .getProductDetail()
                .getProductInfo()
                .getCategoryName();
      }

      colorName = sColor;
      materialName = sThird;
      textureName = sFirth;

      String sProdName = "";
      if (
          productDetail.getProductInfo().getDisplayName() != null &&
              !TextUtils.isEmpty(
                  productDetail
                      .getProductInfo()
                      .getDisplayName()
              )
      ) {
        sProdName = productDetail.getProductInfo().getDisplayName();
      }

      String associatedSkuId = "";
      if (presenter.getSelectedGift() != null) {
        associatedSkuId = presenter.getSelectedGift().getAssociatedSkuId();
        if (TextUtils.isEmpty(associatedSkuId)) {
          associatedSkuId = "";
        }
      }

      // "Y" only when the selected gift carries a non-empty associated SKU.
      String gwFlag;
      if (associatedSkuId.isEmpty()) {
        gwFlag = "N";
      } else {
        gwFlag = "Y";
      }

      // primaryPrece takes promo over list over product price, whichever of these is positive.
      // basicPrice takes product price, otherwise list price. For example, product 0, list 500 and
      // promo 400 give primary 400 and basic 500.
      Double primaryPrece = 0.0;
      Double basicPrice = 0.0;

      if (
          productDetail.getProductInfo().getProductPrice() != null &&
              productDetail.getProductInfo().getProductPrice() > 0
      ) {
        primaryPrece = productDetail.getProductInfo().getProductPrice();
        basicPrice = productDetail.getProductInfo().getProductPrice();
      }

      if (
          productDetail.getProductInfo().getListPrice() != null &&
              productDetail.getProductInfo().getListPrice() > 0
      ) {
        primaryPrece = productDetail.getProductInfo().getListPrice();
        if (basicPrice == 0.0) {
          basicPrice = productDetail.getProductInfo().getListPrice();
        }
      }

      if (
          productDetail.getProductInfo().getPromoPrice() != null &&
              productDetail.getProductInfo().getPromoPrice() > 0
      ) {
        primaryPrece = productDetail.getProductInfo().getPromoPrice();
      }

      // This overwrites the field, so later calls see the mapped label. "clp" becomes the category
      // name followed by "|principal". For example, "Zapatos" becomes "Zapatos|principal".
      if (navigationSource.equalsIgnoreCase("clp")) {
        navigationSource = sBreadCrumb + "|principal";
      } else if (
          navigationSource.equalsIgnoreCase("shopping bag")
      ) {
        navigationSource = getString(R.string.my_bag_tag);
      } else if (
          navigationSource.equalsIgnoreCase(
              getString(R.string.save_for_later)
          )
      ) {
        navigationSource = getString(R.string.save_products_tag);
      } else if (navigationSource.equalsIgnoreCase("order_detail")) {
        navigationSource = getString(R.string.Track_pdp_from_myorders);
      } else if (navigationSource.equals("order_other_options")) {
        navigationSource = getString(R.string.Track_pdp_from_other_options);
      }

      String retailButton = "";
      if (!TextUtils.isEmpty(countLabel.getText().toString())) {
        retailButton = countLabel.getText().toString();
      }

      AnalyticsManager
          .getInstance()
          .trackProductDetailEvent(
              navigationSource,
              provider,
              sBreadCrumb,
              presenter.getProductDetail().getProductInfo().getProductId(),
              sBrand,
              presenter.getSelectedSku(),
              sColor,
              sSize2,
              sThird,
              sFirth,
              associatedSkuId,
              String.valueOf(primaryPrece),
              String.valueOf(basicPrice),
              sProdName,
              gwFlag,
              (presenter.getProductDetail() != null &&
                  presenter.getProductDetail().getProductInfo() != null) ?
                  presenter
                      .getProductDetail()
                      .getProductInfo()
                      .getBreadCrumb() :
                  "",
              navigationSource.contains("Search") ?
                  AppConstants.lastSearchTerm :
                  "",
              navigationSource.contains("Search") ?
                  AppConstants.lastSearchCategory :
                  "",
              retailButton
          );

      // Cleared after sending so the same search is not credited to a later product view.
      AppConstants.lastSearchTerm = "";
      AppConstants.lastSearchCategory = "";
    } else {
      // The first call with hasStock false only sets the flag and sends nothing. Tracking happens
      // on the next call.
      hasStock = true;
    }
  }

  public void trackInventoryError(String msg) {

    Bundle eventValues = new Bundle();
    eventValues.putString(
        getString(R.string.error_tracking),
        "Inventario insuficiente por " + msg + " de BT"
    );
    // Marks the error as raised on the product page, tagged with the session id from
    // PropertiesManager.
    eventValues.putString(getString(R.string.phase), "PDP");
    eventValues.putString(
        getString(R.string.user_ID),
        PropertiesManager.getInstance().getProperty(
            PropertiesManager.PropertyKey.SessionId
        )
    );
    LiverpoolAnalytics.publish(
        getString(R.string.eventError),
        eventValues,
        ShoppingAppApplication.getAppContext()
    );
  }

  // Maps a delivery option label to its pickup (C*) or delivery (E*) code
  public void setDeliveryCodes(String typeName) {
    // typeName must not be null, since switching on a null String throws NullPointerException.
    // Each known label sets only one of the two codes, and the other keeps its earlier value. Only
    // an unknown label clears both.
    switch (typeName) {
      case "Recibe":
        deliveryModeCode = "E3";
        break;
      case "Recoge en 2 horas":
        pickupCode = "C1";
        break;
      case "Recibe en 2 horas":
        deliveryModeCode = "E1";
        break;
      case "Recoge ma\u00f1ana":
        pickupCode = "C2";
        break;
      case "Range Of Days":
        pickupCode = "C3";
        break;
      case "Recibe ma\u00f1ana":
        deliveryModeCode = "E2";
        break;
      default:
        pickupCode = "";
        deliveryModeCode = "";
        break;
    }

    // Concatenates both parts. For example, "Recibe" followed by "Recoge en 2 horas" gives "C1E3".
    // A pickup label alone, with no earlier delivery, gives "C1" plus whatever deliveryModeCode
    // held.
    deliveryPickupCode = pickupCode + deliveryModeCode;
  }

  public void updatePriceViews(ProductBasicDetailsModel model) {
    // An empty seller type hides the range and discount views and clears their text. Only then is
    // the single min list and min promo price shown.
    if (presenter.getSellerType().equals("")) {
      installLayout.setVisibility(
          model.isStrikePriceAvailable() ?
              View.VISIBLE :
              View.GONE
      );
      counterText.setVisibility(View.GONE);
      maxListPriceText.setVisibility(View.GONE);
      maxListPriceText.setText("");
      minListPriceText.setText(model.getProductMinListPrice());
      minPromoPriceText.setText(model.getProductMinPromoPrice());
      discountTextView.setVisibility(View.GONE);
      badgeTextView.setVisibility(View.GONE);
      badgeTextView.setText("");
    } else {
      installLayout.setVisibility(
          model.isStrikePriceAvailable() ?
              View.VISIBLE :
              View.GONE
      );
      counterText.setVisibility(
          model.isHasListPriceRange() ? View.VISIBLE : View.GONE
      );
      maxListPriceText.setVisibility(
          model.isHasListPriceRange() ? View.VISIBLE : View.GONE
      );
      maxListPriceText.setText(model.getProductMaxListPrice());
      minListPriceText.setText(model.getProductMinListPrice());
      minPromoPriceText.setText(model.getProductMinPromoPrice());
      discountTextView.setVisibility(
          model.isHasPromoPriceRange() ? View.VISIBLE : View.GONE
      );
      badgeTextView.setVisibility(
          model.isHasPromoPriceRange() ? View.VISIBLE : View.GONE
      );
      badgeTextView.setText(model.getProductMaxPromoPrice());
    }
  }

  public void setGalleryPosition(int positionX, int positionY) {
    galleryX = positionX;
    galleryY = positionY;
  }

  @Override
  public void g6(
      SizeAdvisorWidget result,
      String errorCode,
      String errorMessage,
      JSONObject data
  ) {
    // errorMessage must not be null here. A "new user" answer tracks the event and repeats the
    // request through the new-user path. Otherwise any data is parsed as a ClothingSizeEntry.
    if (errorMessage.equalsIgnoreCase("new user")) {
      trackProductEvent("Recomendador disponible", "");
      loadRecommendations(true);
    } else if (data != null) {
      applyFitRecommendation(
          new Gson().fromJson(
              data.toString(),
              ClothingSizeEntry.class
          )
      );
    }
  }

  public void setPromotions(VariantsInfo selectedVariant) {
    // The adapter, fragments and saved state are dropped so togglePromotions builds them again for
    // this variant.
    pagerAdapter = null;
    otherPromotionsFragment = null;
    firstPromoFragment = null;
    savedState = null;

    // True when either list has at least one entry. Both lists must be non-null.
    hasPromotions =
        selectedVariant.getLiverpoolPromotions().size() > 0 ||
            selectedVariant.getOtherPromotions().size() > 0;

    // Both lists must be ArrayList instances, otherwise the cast throws ClassCastException.
    liverpoolPromotionsList =
        (ArrayList<String>) selectedVariant.getLiverpoolPromotions();
    otherPromotionsList =
        (ArrayList<String>) selectedVariant.getOtherPromotions();

    togglePromotions();
  }

  @Override
  public void hideRatings() {
    (
        (LinearLayout) rootView.findViewById(R.id.lnRaiting)
    ).setVisibility(View.GONE);
  }

  @Override
  public void hideOptionalViews() {
    CollectionUtils.hideText(deliveryMessageText);
    CollectionUtils.hideText(promotionsTitle);
    CollectionUtils.hideText(productDisplayNameText);
    CollectionUtils.hideText(oldPriceText);
    // Some views are looked up by id on each call rather than held in fields.
    CollectionUtils.hideText((TextView) rootView.findViewById(R.id.tvFreeShipping));
    CollectionUtils.hideText(promoText);
    CollectionUtils.hideText(availabilityText);
    CollectionUtils.hideText(bagCountText);
    CollectionUtils.hideButton(addToBagButton3);
    CollectionUtils.hideButton(addToBagButton);
    CollectionUtils.hideText(badgeText);
    CollectionUtils.hideText(descriptionLabel);
    CollectionUtils.hideText(headerText);
    CollectionUtils.hideText((TextView) rootView.findViewById(R.id.txtPolicy));
    CollectionUtils.hideText(emptyLabel);
    CollectionUtils.hideButton(cancelButton);
    CollectionUtils.hideButton(addToGiftRegistryButton);
    CollectionUtils.hideText(expressDeliveryText);
    CollectionUtils.hideText(minAmountText);
    CollectionUtils.hideText(addressText);
    CollectionUtils.hideText(extraText);
    CollectionUtils.hideText(eddRangeText);
    CollectionUtils.hideText(countLabel);
    CollectionUtils.hideText(stockLabel);
  }

  public void loadRecommendations(boolean isNewUser) {
    String colorId = "";
    if (
        presenter != null &&
            presenter.getSelectedVariant() != null &&
            presenter.getSelectedVariant().getColor() != null
    ) {
      // The color is upper-cased here and has its spaces removed later, forming the variant part
      // of the key.
      colorId =
          presenter.getSelectedVariant().getColor().toUpperCase();
    }

    SizeAdvisorOptions product =
        new SizeAdvisorOptions()
            .setLanguage("es")
            .setCountry("MX")
            .setMetricSystem(util.m1.SizeAdvisorOptions.METRIC)
            .setOpen(Boolean.TRUE);

    String image = "";
    if (
        presenter != null &&
            presenter.getSelectedVariant() != null &&
            presenter.getSelectedVariant().getImages() != null &&
            presenter.getSelectedVariant().getImages().getXl() != null
    ) {
      image =
          presenter.getSelectedVariant().getImages().getXl();
    }

    // The image URL is set only when the selected variant has an XL image.
    if (!image.isEmpty()) {
      product.setThumb(image);
    }

    // This local copy of the field is the one checked and used below.
    SizeAdvisorWidget recommender =
        this.fitAnalyticsHelper;

    if (recommender != null) {

      // A request is sent only when both the product id and the color are present.
      if (
          !TextUtils.isEmpty(productId) && !TextUtils.isEmpty(colorId)
      ) {
        String variantId = colorId.replace(" ", "");
        // For example, product "123" and color "Azul Marino" give "liverpool-123-AZULMARINO".
        String key = "liverpool-" + this.productId + "-" + variantId;
        if (isNewUser) {
          recommender.open(key, product);

        } else {
          recommender.configure(key, product);
        }
      }
    } else {
      setupFitAnalytics();
    }
  }

    private LinearLayout galleryContainer;
    private LinearLayout bottomContainer;
    public LinearLayout addToBagLayout;
    String estimatedDeliveryDate;

    /**
     * Rebuilds the whole screen from productDetail and productId. It may run more than once on the
     * same rootView, so old carousels and the old gallery slider are removed before new ones are
     * added. productId must be non-null. productDetail is dereferenced below without a check, so
     * it must be set even though this step guards it.
     */
    public void bindProductData() {

        // An empty id leaves the presenter's current id unchanged.
        if (!productId.isEmpty()) {
            presenter.setProductId(productId);
        }

        if (productDetail != null) {
            // This is a static call, so the detail is set on the presenter class, not on the
            // presenter instance.
            ProductDetailPresenter.setProductDetail(productDetail);
        }

        presenter.setRootView(rootView);
        presenter.eddLoaded = false;

        MinPiecesCache minPiecesCache = MinPiecesCache.getInstance();

        // The cache is keyed by the trimmed product id. If the id is not found, minPieces keeps
        // the value it had before this call.
        if(minPiecesCache.getMinPieces() != null && minPiecesCache.getMinPieces().containsKey(productDetail.getProductInfo().getProductId().trim())){
            minPieces = minPiecesCache.getMinPieces().get(productDetail.getProductInfo().getProductId().trim() );
        }

        // View fields are looked up here. Every view access below depends on this step running
        // first.
        findViews(rootView);

        // The loading animation is shown only while the wish list flag is enabled.
        loadingAnimation.setVisibility(FirebaseManager.getInstance().isWishListEnable() ? View.VISIBLE : View.GONE);

        // The minimum-pieces label is shown only for amounts above 1. For example, a minimum of 3
        // formats R.string.min_pieces with 3, while 0 or 1 hides the label.
        if(minPieces != null && minPieces.getMinimunAmount() > 1){
            minAmountText.setVisibility(View.VISIBLE);
            String minAmountTextValue = String.format(CommonUtils.getStringSafe(R.string.min_pieces), minPieces.getMinimunAmount());
            minAmountText.setText(minAmountTextValue);
        }else{
            minAmountText.setVisibility(View.GONE);
        }

        // The count is read once before the loop. The cast requires every child of bagLayout to be
        // a CarouselView, which holds as long as only carousels are added to it.
        final int bagLayoutChildCount = bagLayout.getChildCount();
        for (int i = 0; i < bagLayoutChildCount; i++) {
            ((CarouselView) bagLayout.getChildAt(0)).removeAllViews();
        }
        bagLayout.removeAllViews();

        final int alsoBoughtContainerChildCount = alsoBoughtContainer.getChildCount();
        for (int i = 0; i < alsoBoughtContainerChildCount; i++) {
            ((CarouselView) alsoBoughtContainer.getChildAt(0)).removeAllViews();
        }
        alsoBoughtContainer.removeAllViews();

        // substring(0, 4) needs an id of at least 4 characters. Ids that start with "prod" in any
        // case, such as "PROD123", hide the delivery and card sections.
        if (presenter.getProductId2().substring(0, 4).equalsIgnoreCase("prod")) {
            deliveryContainer.setVisibility(View.GONE);
            cardContainer.setVisibility(View.GONE);
        } else {
            deliveryContainer.setVisibility(View.VISIBLE);
            cardContainer.setVisibility(View.VISIBLE);
        }


        // Both this carousel and the related one further down go into bagLayout. This one is added
        // first, so it appears above.
        if (this.productDetail.getRecommendations() != null) {
            recommendationsCarousel = new CarouselView(AppSession.getInstance().getCurrentActivity(), productDetail.getRecommendations(),new CarouselListener() {
                @Override
                public void onItemClicked(RecommendedItem item, String xiData) {
                    String brand2LabelValue = AppSession.getInstance().getAppContext().getString(R.string.category) + "|" +
                            AppSession.getInstance().getAppContext().getString(R.string.secondary);
                    if (TextUtils.isEmpty(item.getGroupType())) {
                        presenter.requestGoTo(item.getProductId(), "pdp", item.getHybrid() != null ?
                                        item.getHybrid().toString() : "",
                                brand2LabelValue, "",  "",  "", "");
                    } else {
                        if (item.getGroupType().equalsIgnoreCase("collection") || item.getGroupType().equalsIgnoreCase("mac collection"))
                            presenter.requestGoTo(item.getProductId(), "collection", "",
                                    "pdp", "", "", "", "");
                        else
                            presenter.requestGoTo(item.getProductId(), "pdp", item.getHybrid() != null ?
                                            item.getHybrid().toString() : "",
                                    brand2LabelValue, "", "", "", "");
                    }


                    // Index of the clicked item, 0 when it is not in the list, -1 when there is no list
                    int position = -1;
                    if (productDetail.getRecommendations() != null && productDetail.getRecommendations().getRecommendedItems() != null) {
                        position = 0;
                        for (int i = 0; i < productDetail.getRecommendations().getRecommendedItems().size(); i++) {
                            if (productDetail.getRecommendations().getRecommendedItems().get(i).getProductId() != null) {
                                if (productDetail.getRecommendations().getRecommendedItems().get(i).getProductId().equals(item.getProductId())) {
                                    position = i;
                                    break;
                                } else {
                                    position = 0;
                                }
                            } else {
                                position = 0;
                            }
                        }
                    }

                    // A null marketplace flag counts as not marketplace.
                    final boolean isMarketPlace = item.getMarketPlace() != null ? item.getMarketPlace() : false;
                    AnalyticsManager.getInstance().trackRecommendationClick(item.getDisplayName(), item.getProductId(), "pdp", String.valueOf(position));

                    String category = "";
                    // The category is the last breadcrumb segment split on '>'. For example,
                    // "Mujer>Ropa>Vestidos" gives "Vestidos". Spaces are kept, so "A > B" gives "
                    // B".
                    if (!TextUtils.isEmpty(productDetail.getProductInfo().getBreadCrumb())) {
                        String breadCrumbs = productDetail.getProductInfo().getBreadCrumb();
                        String[] breadCrumbsArray = breadCrumbs.split(">");
                        category = breadCrumbsArray[breadCrumbsArray.length - 1];
                    }
                    AnalyticsManager.getInstance().trackListSelection(CommonUtils.toProductListItem(productDetail.getProductInfo()), "", String.format("%s|%s", category, "secondary"));
                    // trackProductClick gets a 1-based position, while trackRecommendationClick
                    // above gets the 0-based one. For example, index 2 reports "2" there and "3"
                    // here. An item that is not found reports 0 and 1. The marketplace seller
                    // label is used only when the item is marketplace and seller info exists;
                    // otherwise the fixed store label is used.
                    AnalyticsManager.getInstance().trackProductClick(productDetail.getProductInfo().getProductId(), productDetail.getRecommendations() != null ? productDetail.getRecommendations().getName() : "", productDetail.getProductInfo().getCategoryName()+"|"+"secondary", isMarketPlace && presenter.getSelectedVariant() != null ? "MarketPlace - " + presenter.getSelectedVariant().getBestSeller() : "Liverpool", item.getCategory(), position != -1 ? String.valueOf(position + 1) : String.valueOf(position), item.getBrand(), item.getProductId(), String.valueOf(CommonUtils.getItemPrice(item)), String.valueOf(CommonUtils.getItemSalePrice(item)),item.getDisplayName(), "", "", "PDP");

                    // Obtain the shared Tracker instance.
                    ProductAction productAction = new ProductAction("click");

                    Tracker tracker = AnalyticsManager.getInstance().getTracker();

                    HitBuilders.ScreenViewBuilder builder =
                            new HitBuilders.ScreenViewBuilder();
                    builder.setProductAction(productAction);

                    // Missing id, name or first-level parent become empty strings. The impression
                    // uses the 0-based position.
                    builder.addImpression(new com.google.android.gms.analytics.ecommerce.Product().setId(!TextUtils.isEmpty(item.getProductId()) ?
                                    item.getProductId() : "").setName(!TextUtils.isEmpty(item.getDisplayName()) ? item.getDisplayName() : "")
                                    .setCategory(!TextUtils.isEmpty(productDetail.getProductInfo().getFirstLevelParent()) ?
                                            productDetail.getProductInfo().getFirstLevelParent() : "")
                                    .setBrand("")
                                    .setPosition(position)
                            , AnalyticsManager.IMPRESSION_LIST);

                    tracker.setScreenName(AnalyticsManager.SCREEN_NAME);
                    tracker.send(builder.build());

                }

                @Override
                public void onMoreLinkClicked(RecommendationData item) {

                }
            }, false, true, true, 3.0, "pdp");

            recommendationsCarousel.hidePager();
            bagLayout.addView(recommendationsCarousel);
            int similarProductsSize = 0;
            if(productDetail.getRecommendations() != null && productDetail.getRecommendations().getRecommendedItems() != null){
                similarProductsSize = productDetail.getRecommendations().getRecommendedItems().size();
            }
            // The item count falls back to 0 when the recommended item list is null.
            AnalyticsManager.getInstance().trackCarouselImpression(productDetail.getProductInfo().getDisplayName(), productDetail.getRecommendations().getName(), "PDP",String.valueOf(similarProductsSize),"");

        }

        // This carousel is built only when there are more than 5 items, so at least 6. A list of
        // exactly 5 shows nothing.
        if(productDetail.getAlsoBought() != null && productDetail.getAlsoBought().getRecommendedItems() != null
                && productDetail.getAlsoBought().getRecommendedItems().size() > 5) {
            // The list name is overwritten with R.string.OtherPeople, so the carousel title and
            // the click tracking both use that text.
            productDetail.getAlsoBought().setName(AppSession.getInstance().getAppContext()
                    .getString(R.string.OtherPeople));
            alsoBoughtCarousel = new CarouselView(AppSession.getInstance().getCurrentActivity(), productDetail.getAlsoBought(), new CarouselListener() {
                @Override
                public void onItemClicked(RecommendedItem item, String xiData) {
                    String brand2LabelValue = AppSession.getInstance().getAppContext().getString(R.string.category) + "|" +
                            AppSession.getInstance().getAppContext().getString(R.string.secondary);
                    if (TextUtils.isEmpty(item.getGroupType())) {
                        String hybrid = item.getHybrid() != null ? item.getHybrid().toString() : "";
                        presenter.requestGoTo(item.getProductId(), "pdp", hybrid,
                                brand2LabelValue, "", "", "", "");
                    } else {
                        if (item.getGroupType().equalsIgnoreCase("collection") || item.getGroupType().equalsIgnoreCase("mac collection"))
                            presenter.requestGoTo(item.getProductId(), "collection", "",
                                    "pdp", "", "", "", "");
                        else
                            presenter.requestGoTo(item.getProductId(), "pdp", item.getHybrid() != null ?
                                            item.getHybrid().toString() : "",
                                    brand2LabelValue, "", "", "", "");
                    }
                    String brand2 = "Categoria";
                    int position = -1;
                    // This search runs over the also-bought list. When the clicked id is not
                    // found, the position is 0.
                    if (productDetail.getRecommendations() != null && productDetail.getAlsoBought().getRecommendedItems() != null) {
                        position = 0;
                        for (int i = 0; i < productDetail.getAlsoBought().getRecommendedItems().size(); i++) {
                            if (productDetail.getAlsoBought().getRecommendedItems().get(i).getProductId() != null) {
                                if (productDetail.getAlsoBought().getRecommendedItems().get(i).getProductId().equals(item.getProductId())) {
                                    position = i;
                                    break;
                                } else if (productDetail.getAlsoBought().getRecommendedItems().get(i).getProductId() != null) {
                                    position = 0;
                                }
                            }
                        }
                    }

                    final boolean isMarketPlace = item.getMarketPlace() != null ? item.getMarketPlace() : false;

                    AnalyticsManager.getInstance().trackRecommendationClick(item.getDisplayName(), item.getProductId(),"pdp", String.valueOf(position));
                    String category = "";
                    if (!TextUtils.isEmpty(productDetail.getProductInfo().getBreadCrumb())) {
                        String breadCrumbs = productDetail.getProductInfo().getBreadCrumb();
                        String[] breadCrumbsArray = breadCrumbs.split(">");
                        category = breadCrumbsArray[breadCrumbsArray.length - 1];
                    }

                    // Unlike the other carousels, the list-selection item here is built from the
                    // clicked item, not from the product on this page.
                    AnalyticsManager.getInstance().trackListSelection(CommonUtils.toRecommendedListItem(item), "", String.format("%s|%s", category, "secondary"));
                    // The list label uses the fixed "Categoria" prefix, not the breadcrumb
                    // category.
                    AnalyticsManager.getInstance().trackProductClick(productDetail.getProductInfo().getProductId(), productDetail.getAlsoBought().getName(), brand2+"|secondary", isMarketPlace && presenter.getSelectedVariant() != null ? "MarketPlace - " + presenter.getSelectedVariant().getBestSeller() : "Liverpool",item.getCategory(), position != -1 ? String.valueOf(position + 1) : String.valueOf(position), item.getBrand(), item.getProductId(), String.valueOf(CommonUtils.getItemPrice(item)), String.valueOf(CommonUtils.getItemSalePrice(item)),item.getDisplayName(), "", "", "Purchase");
                }

                @Override
                public void onMoreLinkClicked(RecommendationData item) {

                }
            }, false, true, true, 3.0, "pdp");


            alsoBoughtCarousel.hidePager();
            alsoBoughtContainer.addView(alsoBoughtCarousel);
            AnalyticsManager.getInstance().trackCarouselImpression(productDetail.getProductInfo().getDisplayName(), productDetail.getProductInfo().getAlsoBought().getName(), "PDP",String.valueOf(productDetail.getAlsoBought().getRecommendedItems().size()),"");

        }

        // The related carousel is appended to bagLayout after the recommendations carousel.
        if(productDetail.getRelated() != null){
            SearchParams searchParams =  new SearchParams();
            CarouselView testCarrousel = new CarouselView(AppSession.getInstance().getCurrentActivity(), productDetail.getRelated(), new CarouselListener() {
                @Override
                public void onItemClicked(RecommendedItem item, String xiData) {
                    if (TextUtils.isEmpty(item.getGroupType())) {
                        String hybrid = item.getHybrid() != null ? item.getHybrid().toString() : "";
                        presenter.requestGoTo(item.getProductId(), "pdp", hybrid,
                                "pdp", "", "", "", "");
                    } else {
                        if (item.getGroupType().equalsIgnoreCase("collection") || item.getGroupType().equalsIgnoreCase("mac collection"))
                            presenter.requestGoTo(item.getProductId(), "collection", "",
                                    "pdp", "", "", "", "");
                        else {
                            String hybrid = item.getHybrid() != null ? item.getHybrid().toString() : "";
                            presenter.requestGoTo(item.getProductId(), "pdp", hybrid,
                                    "pdp", "", "", "", "");
                        }

                    }
                    int position = -1;
                    if (productDetail.getRecommendations() != null && productDetail.getRecommendations().getRecommendedItems() != null) {
                        position = 0;
                        for (int i = 0; i < productDetail.getRecommendations().getRecommendedItems().size(); i++) {
                            if (productDetail.getRecommendations().getRecommendedItems().get(i).getProductId() != null) {
                                if (productDetail.getRecommendations().getRecommendedItems().get(i).getProductId().equals(item.getProductId())) {
                                    position = i;
                                    break;
                                } else {
                                    position = 0;
                                }
                            } else {
                                position = 0;
                            }
                        }
                    }
                    AnalyticsManager.getInstance().trackRecommendationClick(item.getDisplayName(), item.getProductId(),"pdp", String.valueOf(position));


                    // If the "WaysToPDP" preferences hold a non-empty "Categoria" value, that
                    // value becomes the list label prefix. Otherwise the literal "Categoria" is
                    // used.
                    SharedPreferences sharedPreferences = getActivityContext().getSharedPreferences("WaysToPDP", Context.MODE_PRIVATE);
                    String waysToPDP = sharedPreferences.getString("Categoria", "");
                    String category2 = "";
                    if (!waysToPDP.equals("")) {
                        category2 = sharedPreferences.getString("Categoria", "");
                    } else {
                        category2 = "Categoria";
                    }
                    boolean isMarketPlace = item.getMarketPlace() != null ? item.getMarketPlace() : false;
                    String category = "";
                    if (!TextUtils.isEmpty(productDetail.getProductInfo().getBreadCrumb())) {
                        String breadCrumbs = productDetail.getProductInfo().getBreadCrumb();
                        String[] breadCrumbsArray = breadCrumbs.split(">");
                        category = breadCrumbsArray[breadCrumbsArray.length - 1];
                    }
                    AnalyticsManager.getInstance().trackListSelection(CommonUtils.toProductListItem(productDetail.getProductInfo()), "", String.format("%s|%s", category, "secondary"));
                    // The position comes from the "Position" preference, with 0 as the default,
                    // not from the search above. The seller label uses item.getSeller() instead of
                    // the presenter's seller info.
                    AnalyticsManager.getInstance().trackProductClick(productDetail.getProductInfo().getProductId(), productDetail.getRelated().getName(), category2+"|secondary", isMarketPlace ? "MarketPlace - " + item.getSeller() : "Liverpool" ,item.getCategory(), String.valueOf(sharedPreferences.getInt("Position", 0)), item.getBrand(), item.getProductId(), String.valueOf(CommonUtils.getItemPrice(item)), String.valueOf(CommonUtils.getItemSalePrice(item)),item.getDisplayName(), "", "", "PDP");

                    // Obtain the shared Tracker instance.
                    ProductAction productAction = new ProductAction("click");

                    Tracker tracker = AnalyticsManager.getInstance().getTracker();

                    HitBuilders.ScreenViewBuilder builder =
                            new HitBuilders.ScreenViewBuilder();
                    builder.setProductAction(productAction);

                    builder.addImpression(new com.google.android.gms.analytics.ecommerce.Product().setId(!TextUtils.isEmpty(item.getProductId()) ?
                                    item.getProductId() : "").setName(!TextUtils.isEmpty(item.getDisplayName()) ? item.getDisplayName() : "")
                                    .setCategory(!TextUtils.isEmpty(productDetail.getProductInfo().getFirstLevelParent()) ?
                                            productDetail.getProductInfo().getFirstLevelParent() : "")
                                    .setBrand("")
                                    .setPosition(position)
                            , AnalyticsManager.IMPRESSION_LIST);

                    tracker.setScreenName(AnalyticsManager.SCREEN_NAME);
                    tracker.send(builder.build());


                }

                @Override
                public void onMoreLinkClicked(RecommendationData item) {

                }
            }, false, true, true, 3.0, "pdp");

            testCarrousel.hidePager();
            bagLayout.addView(testCarrousel);
            int similarLooksProductsSize = 0;
            if(productDetail.getRelated() != null && productDetail.getRelated().getRecommendedItems() != null){
                similarLooksProductsSize = productDetail.getRelated().getRecommendedItems().size();
            }
            AnalyticsManager.getInstance().trackCarouselImpression(productDetail.getProductInfo().getDisplayName(), productDetail.getRelated().getName(), "PDP",String.valueOf(similarLooksProductsSize),"");

        }

        // The old slider is detached and its reference dropped before a new one is built, so
        // repeated binding leaves exactly one slider.
        galleryContainer = rootView.findViewById(R.id.gallery_slider);
        if (bagPresenter != null) {
            galleryContainer.removeView(bagPresenter);
            bagPresenter = null;
        }
        galleryContainer.removeAllViews();
        // This is a static call, so each binding replaces the listener held by GalleryActivity.
        // Its callbacks track only when at least one variant exists.
        GalleryActivity.setListener(new GalleryActivity.GalleryListener() {
            @Override
            public void onAction(String title) {
                if (productDetail != null && productDetail.getVariantsInfo() != null && productDetail.getVariantsInfo().size() > 0) {
                    presenter.trackProductShare("Reproducir video - " + title, productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0), campaignTag);
                }
            }

            @Override
            public void onReadyChanged(boolean isReady) {
                if (productDetail != null && productDetail.getVariantsInfo() != null && productDetail.getVariantsInfo().size() > 0) {
                    presenter.trackProductShare("zoom images", productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0), campaignTag);
                }
            }
        });

        // onVideoPlayed and onImagesSlid read variant 0 without the size check used above. They
        // rely on productDetail having a non-empty variants list.
        bagPresenter = new GallerySliderView(
                getContext(),
                galleryItems,
                new GallerySliderListener() {
                    @Override
                    public void onVideoPlayed(String title) {
                        presenter.trackProductShare("Reproducir video - " + title, productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0), campaignTag);
                    }

                    @Override
                    public void onImageClicked(int position) {
                        // Only non-null image names become entries. Each entry uses the same URL
                        // for its thumb and its content, with an empty video URL.
                        ArrayList<MultimediaObjectModel> arrayList = new ArrayList<>();
                        for (int i = 0; i < imageNames.size(); i++) {
                            if (imageNames.get(i) != null) {
                                MultimediaObjectModel multimediaObjectModel = new MultimediaObjectModel();
                                multimediaObjectModel.setType("image");
                                multimediaObjectModel.setVideoURL("");
                                multimediaObjectModel.setThumbURL(imageNames.get(i));
                                multimediaObjectModel.setContentURL(imageNames.get(i));
                                arrayList.add(multimediaObjectModel);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("title", presenter.getBasicDetails().getProductDisplayName());
                        // The slider position is passed as the image that opens first in the
                        // gallery.
                        bundle.putInt(GalleryActivity.EXTRA_IMAGE_SELECT, position);
                        bundle.putSerializable("content", arrayList);
                        Intent intent = new Intent(AppSession.getInstance().getCurrentActivity(), GalleryActivity.class);
                        intent.putExtras(bundle);
                        AppSession.getInstance().getCurrentActivity().startActivity(intent);
                        // The gallery opens with the push_up_in animation while the current screen
                        // holds.
                        AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                        trackMelvalorView();
                    }

                    @Override
                    public void onImagesSlid() {
                        presenter.trackProductShare("slide images", productDetail.getProductInfo(), productDetail.getVariantsInfo().get(0), campaignTag);
                    }
                },
                galleryX,
                galleryY
        );
        // adding gallery
        galleryContainer.addView(bagPresenter);
        refreshGallery();
        String logMessage = "onCreateView: " + presenter.getProductDetail();

        showFlags(rootView, false, null);

        // The availability text is hidden for items that are not ITR eligible or that are
        // marketplace. BooleanUtils.isTrue treats a null marketplace flag as false.
        if(!presenter.getProductDetail().getProductInfo().getItrElegibility() || BooleanUtils.isTrue(presenter.getProductDetail().getProductInfo().isMarketPlace())){
            availabilityText.setVisibility(View.GONE);
        }

        presenter.updateNotAvailableEdd();

        // Edit mode swaps the add-to-bag buttons for accept and cancel and hides the carousels.
        // Outside edit mode, bagLayout visibility is left as it was.
        if(editMode){
            acceptButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            addToBagButton.setVisibility(View.GONE);
            addToBagButton3.setVisibility(View.GONE);
            bagLayout.setVisibility(View.GONE);
        }else{
            acceptButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            addToBagButton.setVisibility(View.VISIBLE);
            addToBagButton3.setVisibility(View.VISIBLE);
        }


        // Disable digital button.

         addToBagDigitalButton.setVisibility(View.GONE);

        // Offers are shown when the product-level promotions have any entries. In that branch
        // getLpPromotions and getOtherPromotions must both be non-null.
        if (this.productDetail.getProductInfo().getPromotions() != null &&
                (!this.productDetail.getProductInfo().getPromotions().getLpPromotions().isEmpty() ||
                        !this.productDetail.getProductInfo().getPromotions().getOtherPromotions().isEmpty())) {
            offersCard.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the promotions fall back to variant 0. This needs a non-empty variants
            // list.
            if (this.productDetail.getVariantsInfo() != null && this.productDetail.getVariantsInfo().get(0) != null) {
                if ((this.productDetail.getVariantsInfo().get(0).getLiverpoolPromotions() != null &&
                        !this.productDetail.getVariantsInfo().get(0).getLiverpoolPromotions().isEmpty()) ||
                        (this.productDetail.getVariantsInfo().get(0).getOtherPromotions() != null &&
                        !this.productDetail.getVariantsInfo().get(0).getOtherPromotions().isEmpty())) {
                    offersCard.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);

                    // Variant promotions are copied into the product promotions so that later
                    // readers of productInfo see them. This requires getPromotions() to be
                    // non-null.
                    if (this.productDetail.getVariantsInfo().get(0).getLiverpoolPromotions() != null &&
                            !this.productDetail.getVariantsInfo().get(0).getLiverpoolPromotions().isEmpty()) {
                        this.productDetail.getProductInfo().getPromotions().setLpPromotions(productDetail.getVariantsInfo().get(0).getLiverpoolPromotions());
                    }
                    if (this.productDetail.getVariantsInfo().get(0).getOtherPromotions() != null &&
                            !this.productDetail.getVariantsInfo().get(0).getOtherPromotions().isEmpty()) {
                        this.productDetail.getProductInfo().getPromotions().setOtherPromotions(productDetail.getVariantsInfo().get(0).getOtherPromotions());
                    }
                } else {
                    offersCard.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
            } else {
                offersCard.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }

        // The policy and attributes cards are only ever made visible here, never hidden. When
        // their data is absent they keep their earlier visibility.
        if(productDetail.getProductInfo().getRefundPolicy() != null && !productDetail.getProductInfo().getRefundPolicy().equalsIgnoreCase("")) {
            policyCard.setVisibility(View.VISIBLE);
        }

        if(productDetail.getProductInfo().getDynamicAttributes() != null && productDetail.getProductInfo().getDynamicAttributes().size() > 0) {
            attributesCard.setVisibility(View.VISIBLE);
        }

        if(productDetail.getProductInfo().getLongDescription() != null && !productDetail.getProductInfo().getLongDescription().equalsIgnoreCase(""))
            attributesCard.setVisibility(View.VISIBLE);

        // For a custom min-pieces product, the custom section and the policy card are shown, the
        // availability text is hidden, and the gift registry button is set off. Details are not
        // reloaded in this case.
        if(this.minPieces != null && this.minPieces.getCustom()){
            customContainer.setVisibility(View.VISIBLE);
            availabilityText.setVisibility(View.GONE);
            policyCard.setVisibility(View.VISIBLE);
            updateGiftRegistryButton(false);
        }else{
            // Details reload only for logged-in users, behind a loading dialog shown in
            // fragment_container.
            if(AppSession.getInstance().isUserLoggedIn()) {
                ScreenManager.getInstance().showLoadingDialog("Recuperando Informaci\u00f3n", R.id.fragment_container);
                presenter.loadProductDetails();
            }
        }

        // When isNotSinglePiece is false, all four compound drawables of the quantity field are
        // cleared. A resource id of 0 means no drawable.
        if(!ShoppingAppUtils.isNotSinglePiece(this.minPieces))
            quantityInput.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        // This runs last, after every visibility on this screen has been set.
        setupLabels();
    }

    private int pendingRequest;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the host activity first, because the 999 branch reads it back through
        // getRemoteConfig() and casts it.
        AppSession.getInstance().setRemoteConfig((BaseActivity2) getActivity());

        // This is a separate if, not part of the else-if chain below, so a code-44 result is still
        // checked against the later branches.
        if (requestCode == 44 && resultCode == Activity.RESULT_OK) {
            // Throws NullPointerException if the result carries no extras; these keys must match
            // the ones the sending screen uses.
            final String giftEventId = Objects.requireNonNull(data.getExtras()).getString(
                    "gitf_info_event");
            final String giftMode = data.getExtras().getString("MODE_GIFT");
            presenter.addItemsToEvent(giftEventId, buildAnalyticsModel(addItemsParams), new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                    // The added-to-table message shows on every success callback. The electronic
                    // gift is registered only when the mode is "electronic", the response reports
                    // success and it is an AddItemToEventDto.
                    ScreenManager.getInstance().hideLoading(); // the presenter's loading, hidden where its other flows' listener (BaseController) hides it
                    OtpBottomSheet otpBottomSheet = new OtpBottomSheet();
                    showGiftTableAdded();
                    if (giftMode != null) {
                        if (giftMode.equals("electronic")) {
                            if (response.isSuccessful()) {
                                if (response instanceof AddItemToEventDto) {
                                    String giftitemid = ((AddItemToEventDto) response).getItemInfo().getGiftitemid();
                                    otpBottomSheet.registerElectronicGift(giftEventId, giftMode, giftitemid);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
                    ScreenManager.getInstance().hideLoading();
                }
            });
        }

        // Request codes here come from enum ordinals, so reordering ScreenManager.Destination
        // changes which results this matches.
        if (requestCode == ScreenManager.Destination.MODAL.ordinal()) {
            if (data != null) {
                Bundle args = data.getExtras();
                // Both extras must be present; if either is missing, the attributes stay
                // unchanged.
                if (args.getSerializable("ATTRIBUTES_DYNAMIC_DETAIL") != null && args.getSerializable("ATTRIBUTES_DYNAMIC") != null) {
                    AttributeDynamicObj attributeDynamicObj = (AttributeDynamicObj) args.getSerializable("ATTRIBUTES_DYNAMIC");
                    AttributeDynamicObjDetail attributeDynamicObjDetail = (AttributeDynamicObjDetail) args
                            .getSerializable("ATTRIBUTES_DYNAMIC_DETAIL");

                    PdpDynamicAttributes pdpDynamicAttributes = presenter.getSectionHelper();
                    // The section helper can be null, and then the returned selection is dropped.
                    if (pdpDynamicAttributes != null) {
                        pdpDynamicAttributes.selectAttribute(attributeDynamicObj,
                                attributeDynamicObjDetail);
                    }
                }
            }
        } else if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                // In edit mode, hides the host toolbar before showing reviews; this cast throws if
                // the stored activity is a different type.
                if (editMode) {
                    ModalCollectionPdpActivity modalCollectionPdpActivity =
                            (ModalCollectionPdpActivity) AppSession.getInstance().getRemoteConfig();
                    modalCollectionPdpActivity.getToolbar().setVisibility(View.GONE);
                }
                ScreenManager.getInstance().showFragment(ratingAdapter, "RatingsAndReviews");
            }
        } else if (requestCode == 33) {
            if (resultCode == Activity.RESULT_OK) {
                // A pending action resumes only when the result is RESULT_OK; any other result
                // leaves it unresumed.
                onBuyNowRequested();
            }
        } else if (requestCode == ScreenManager.Destination.MODAL_FIT_ANALYTICS.ordinal() && data != null) {
            Bundle args = data.getExtras();
            if (args != null && args.containsKey("size_selected")) {
                // Size returned from the fit modal.
                boolean ns = args.getBoolean("setting_size", false);
                // The field is static, so this value is shared by every instance of this fragment.
                hasSizeSelected = ns;
                ClothingSizeEntry size = args.getParcelable("size_selected");
                // The returned size is applied even when it is not confirmed; the bag is added to
                // only when an add was requested and "setting_size" is true.
                applyFitRecommendation(size);
                if (addToBagMode && ns) {
                    handleAddToBagAction(false, false);
                }
            }
        } else if (requestCode == 2222 && resultCode == Activity.RESULT_OK) {
            presenter.setSelectedGift((Gift) data
                    .getExtras().getParcelable("giftSeleted"));
            presenter.setGwpModel((GiftWithPurchaseModel) data
                    .getExtras().getParcelable("GiftWithPurchaseModel"));
            // Replaces the shared static product detail with the product held by GwpActivity.
            ProductDetailPresenter.setProductDetail(GwpActivity.getProduct());
        } else if (requestCode == 55) {
            // Refreshes the wishlist state whatever the result code.
            updateWishlistStatus();
        } else if (requestCode == 2224) {
            // Back from the delivery-date screen, which keeps its answer in the session.
            presenter.updateEdd();
        }
    }

    private static boolean headerPdpDisabled = false;
    public LinearLayout linearHorizontal;
    private LinearLayout linearHorizontalVariantes;
    int positionVariantSelected;
    int cont;
    private String selectedSku;
    private boolean isEnabled;
    /**
     * Static, so this value is shared by every instance of this fragment in the process; the share
     * action turns it off for all of them.
     */
    private static boolean autoplay = true;


    /**
     * Dispatches taps by view id. Branches that exit with return skip the break; the effect is the
     * same, because nothing runs after the switch.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {

        switch (v.getId()) {

            //Add TO the Bag
            case R.id.btnAddMyBag:
                // The button is disabled before validation, so it is also blocked for 500 ms when
                // the selection is invalid and nothing is added.
                addToBagButton.setClickable(false);
                if (validateCustomProduct()) {
                    AppSession.getInstance().setDeepLink(AppSession.getInstance().getAppContext().getString(R.string.aceptotalla));
                    actionName = "agregar";
                    handleAddToBagAction(false, false);
                    if (presenter.getSellerType().equals("")) {
                        trackAddToCart(false);
                    }
                }
                // Re-enable the button shortly after to avoid double taps
                final Handler handler2 = new Handler();
                // Handler() binds to the looper of the calling thread. onClick runs on the main
                // thread, so the runnable also runs there.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field can be cleared during the 500 ms delay, so it is checked again
                        // before use.
                        if (addToBagButton != null){
                            addToBagButton.setClickable(true);
                        }
                    }
                }, 500);

                break;

            case R.id.ImageShareProduct:
                // Reads element 0 of the variants list, so at least one variant entry is required;
                // an empty list throws here. The same applies to the other trackProductShare
                // calls.
                presenter.trackProductShare(
                        "Compartir",
                        productDetail.getProductInfo(),
                        productDetail.getVariantsInfo().get(0),
                        campaignTag);
                autoplay = false;
                isEnabled = false;
                shareProduct();
                break;


            case R.id.btn_custom_product:
                openCustomProductModal();
                break;

            //Add TO the Bag
            case R.id.btnAddMyBagDigital:
                if (validateCustomProduct()) {
                    handleAddToBagAction(false, true);

                }
                break;

            //PAY NOW
            case R.id.btnPayNow:
                AppSession.getInstance().setDeepLink("Comprar ahora");
                if (validateCustomProduct()) {
                    // Same addProductToBag arguments as the digital button. actionName is still
                    // assigned before trackAddToCart in both bag branches.
                    handleAddToBagAction(false, true);
                    actionName = "comprar";
                    trackAddToCart(false);
                }
                break;

            case R.id.btnAddMyBagGiftRegistry:
                String errMessage = presenter.getSellerType();
                if (!errMessage.isEmpty()){
                    AppSession.getInstance().getRemoteConfig()
                            .showAlert(true,
                                    AppSession.getInstance().getAppContext().getString(R.string.aviso),
                                    AppSession.getInstance().getAppContext().getString(R.string.message_variants) + " " + translateVariantName(errMessage));
                    return;
                }
                addItemsParams = buildAddCollectionParams();
                openAddToGiftTable(userEvents, addItemsParams);
                break;

            case R.id.btnAcept:



                String errMessag = presenter.getSellerType();
                if (!errMessag.equals("")){
                    showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.message_variants) +" "+ translateVariantName(errMessag));
                    return;
                }else{

                    if(campaignTag != null && !campaignTag.equalsIgnoreCase("")){
                        // Unchecked cast of a session entry keyed by "arrayEdd" plus the campaign
                        // tag. The entry must already exist, because a missing map throws at the
                        // get below.
                        HashMap<String,EstimatedDeliveryDateModel> mapEdd = (HashMap<String,EstimatedDeliveryDateModel>) AppSession.getInstance().getSessionParams().get("arrayEdd"+campaignTag);
                        EstimatedDeliveryDateModel modelEdd = mapEdd.get(productDetail.getProductInfo().getProductId());
                        EstimatedDeliveryDateModel desaniolado_edd = presenter.getBasicDetails().getEddModel();
                        // Stores the presenter's current delivery estimate for this product,
                        // replacing any earlier value.
                        mapEdd.put(productDetail.getProductInfo().getProductId(),desaniolado_edd);
                        int size = 0;

                        // Counts products that have a non-null estimate. This count includes the
                        // entry just written.
                        for (Map.Entry<String, EstimatedDeliveryDateModel> entry : mapEdd.entrySet()) {
                            String key = entry.getKey();
                            EstimatedDeliveryDateModel value = entry.getValue();
                            if (value != null){
                                size++;
                            }
                        }

                        // When only one product has a delivery date, apply it to every product
                        if (size == 1){
                            // put on keys that already exist is not a structural change to a
                            // HashMap, so updating during iteration does not throw. Example:
                            // {A:null, B:null, C:e} gives size 1, and then A, B and C all hold the
                            // value just written.
                            for (Map.Entry<String, EstimatedDeliveryDateModel> entry : mapEdd.entrySet()) {
                                mapEdd.put(entry.getKey(),desaniolado_edd);
                            }

                        }

                        AppSession.getInstance().getSessionParams().put("arrayEdd"+campaignTag,mapEdd);
                    }




                    // The following session keys carry the chosen product, quantity, SKU, variant,
                    // gift, delivery data and type to whoever reads them. They are all written
                    // before finish() closes the hosting screen.
                    AppSession.getInstance().getSessionParams().put("objCollection",productDetail);

                    String type = "";

                    // An empty quantity field is stored as "1", so the saved quantity is never an
                    // empty string.
                    if (quantityInput.getText().toString().equalsIgnoreCase("")){
                        quantityInput.setText("1");
                    }

                    // The type from the dynamic attributes wins when a section helper exists and
                    // its type is non-empty. Otherwise the product's own type is used.
                    if(presenter.getSectionHelper() !=null && !presenter.getSectionHelper().getModel().getType().equalsIgnoreCase("")){
                        type = presenter.getSectionHelper().getModel().getType();
                    }else{
                        type =  productDetail.getProductInfo().getType();
                    }
                    String deliverType = "";
                    // Case-insensitive. Only "Physical" is renamed; every other type is passed
                    // through unchanged.
                    if (type.equalsIgnoreCase("Physical")){
                        deliverType = "Soft Line";
                    }else {
                        deliverType = type;
                    }


                    AppSession.getInstance().getSessionParams().put("objCollectionAcept", true);
                    AppSession.getInstance().getSessionParams().put("objCollectionQuantity", quantityInput.getText().toString());
                    AppSession.getInstance().getSessionParams().put("objCollectionSKU", presenter.getSelectedSku());
                    AppSession.getInstance().getSessionParams().put("objCollectionVARIANT",presenter.getSelectedVariant());
                    AppSession.getInstance().getSessionParams().put("objCollectionATTRIBUTESDYNAMIC", presenter.getSectionHelper() != null ? presenter.getSectionHelper().getModel() : null);
                    AppSession.getInstance().getSessionParams().put("objCollectionDATA", presenter.getProductDetail().getProductInfo());
                    AppSession.getInstance().getSessionParams().put("objCollectionGIFT",presenter.getSelectedGift());
                    AppSession.getInstance().getSessionParams().put("objCollectionEDD",productDetail.getProductInfo().getEddInfo());
                    AppSession.getInstance().getSessionParams().put("objCollectionTYPE",deliverType);
                    // Falls back to an empty string when either the gift-with-purchase object or
                    // its message is null.
                    AppSession.getInstance().getSessionParams().put("objCollectionPGMESSAGE",productDetail.getProductInfo().getGwp() != null &&
                            productDetail.getProductInfo().getGwp().getPromotionalGiftMessage() != null ? productDetail.getProductInfo().getGwp().getPromotionalGiftMessage() : "");

                    AppSession.getInstance().getRemoteConfig().finish();
                }


                break;

            case R.id.btnCancel:


                // Inside ModalCollectionPdpActivity, cancel closes the modal with an animation.
                // Anywhere else it returns to the home tab.
                if (ScreenManager.getInstance().getCurrentFragment().getActivity() instanceof ModalCollectionPdpActivity)
                    ScreenManager.getInstance().finishWithAnimation();
                else
                    ScreenManager.getInstance().goToHomeTab();
                break;

            case R.id.gwp_pdp:
                if (presenter.getSelectedGift() != null){
                    isEnabled = true;
                    GwpActivity.setProduct(presenter.getProductDetail());
                    Intent intent = new Intent(getContext(), GwpActivity.class);
                    intent.putExtra("giftSeleted", presenter.getSelectedGift());
                    // Request code 2222 separates the gift result from 2223, which both
                    // availability entry points use.
                    startActivityForResult(intent, 2222);
                }




                break;


            case R.id.txtQuantity:
            case R.id.layoutQuantity:
                // Starts at 1, or at the minimum amount when that is above 1. A max of 0 means no
                // positive maximum was given.
                int quantity = 1;
                int piecesMax = 0;
                if (minPieces != null) {

                    if (minPieces.getMinimunAmount() > 1) {
                        quantity = minPieces.getMinimunAmount();
                    }

                    if (minPieces.getMaxPieces() > 0) {
                        piecesMax = minPieces.getMaxPieces();
                    }


                }

                // Single-piece products get no selector. A starting quantity up to 5 uses the
                // picker; a higher one uses the dialog. Example: minimum 3 opens the picker at 3,
                // and minimum 6 opens the dialog at 6.
                if (ShoppingAppUtils.isNotSinglePiece(minPieces)) {
                    if (quantity <= 5) {
                        QuantityPicker.showPicker(getActivity(), quantity, piecesMax, bagResponseListener);
                    } else {
                        QuantityMoreSelectorDialog.show(getActivity(),
                                "QuantityMoreSelectorDialog",
                               quantity,
                               true,
                                new QuantityMoreSelectorDialog.QuantityListener() {
                                    @Override
                                    public void onQuantitySelected(String quantity) {
                                        // This quantity is the dialog's string parameter, which
                                        // shadows the int above. The text is written first, so the
                                        // delivery refresh uses the new value.
                                        quantityInput.setText(quantity);
                                        updateDeliveryInfo(true);
                                    }
                                });
                    }
                }

                break;

            case R.id.lnReviews:

                toggleRatingsPanel();
                break;

            case R.id.lnRaiting:
                // The choice of analytics action depends on the exact label text. If that text
                // changes, the first-review event stops firing.
                if (legalText.getText().equals("Sé el primero en opinar")){
                    AnalyticsManager.getInstance().trackReviewsEvent("PDP", productDetail.getProductInfo().getProductId(), AnalyticsManager.FIRST_REVIEW_ACTION,null,null);
                }else{
                    AnalyticsManager.getInstance().trackReviewsEvent("PDP", productDetail.getProductInfo().getProductId(), AnalyticsManager.REVIEWS_ACTION,null, null);
                }

                int[] out  = new int[2];
                availableLabel.getLocationInWindow(out);
                InputMethodManager imo = (InputMethodManager)getActivityContext().getSystemService(
                getActivityContext().INPUT_METHOD_SERVICE);

                Point cords = new Point(out[0], out[1]);
                // getLocationInWindow gives window coordinates, and those are used directly as the
                // view's scroll offset.
                requireView().scrollTo(cords.x, cords.y);
                toggleRatingsPanel();


                break;

            case R.id.lnPolicy:

                presenter.trackProductShare(
                        "Politicas",
                        productDetail.getProductInfo(),
                        productDetail.getVariantsInfo().get(0),
                        campaignTag);

                isEnabled = true;
                new OptionsPdpModalActivity();
                Intent intentModalPolicity = new Intent(AppSession.getInstance().getRemoteConfig(), OptionsPdpModalActivity.class);
                Bundle extrasPolicity = new Bundle();
                extrasPolicity.putString("title",AppSession.getInstance().getAppContext().getString(R.string.pdp_title_refound_policy));
                // Custom products send only a flag, and the refund policy text is not passed.
                if (minPieces != null && minPieces.getCustom()){
                    extrasPolicity.putBoolean(OptionsPdpModalActivity.POLICITY_CUSTOM_EXTRA, true);
                }else{
                    extrasPolicity.putString(OptionsPdpModalActivity.POLICITY_EXTRA, productDetail.getProductInfo().getRefundPolicy());
                }
                intentModalPolicity.putExtras(extrasPolicity);
                AppSession.getInstance().getRemoteConfig().startActivity(intentModalPolicity);
                break;

            case R.id.ln_sell_by:
                presenter.trackSellerProduct(productDetail.getProductInfo(),campaignTag);
                SellerDetailFragment detailSeller = new SellerDetailFragment();
                detailSeller.setProductId(presenter.getMarketPlaceModel().getActualProviderId());
                detailSeller.setProductDetail(productDetail);
                ScreenManager.getInstance().showFragment(detailSeller,"DetailSellerFragment");
                break;

            case R.id.ln_offer:
                String errMess = presenter.getSellerType();
                if (!errMess.equals("")){
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                            CommonUtils.getStringSafe(R.string.message_variants) +" "+ translateVariantName(errMess));
                    return;
                } else{
                    PdpOffersFragment offersMarketFragment = new PdpOffersFragment();
                    // The first image is used only when the list is non-empty, so the offers
                    // screen may get no image.
                    if (imageNames != null && !imageNames.isEmpty()){
                        offersMarketFragment.setImageUrl(imageNames.get(0));
                    }
                    offersMarketFragment.setMarketPlacePdpModel(presenter.getMarketPlaceModel());
                    offersMarketFragment.setProductDetail(productDetail);
                    offersMarketFragment.setEddModel(presenter.getBasicDetails().getEddModel());
                    offersMarketFragment.setCollectionParams(buildAddCollectionParams());
                    offersMarketFragment.setVariant(presenter.getSelectedVariant());
                    presenter.trackSellerProduct(productDetail.getProductInfo(),campaignTag);
                    // Passes both variant selections and the full variant list so the offers
                    // screen starts from the same choice.
                    offersMarketFragment.setVariants(presenter.getVariantSelector().getColorsDistinct(),presenter.getVariantSelector().getSizesDistinct(),presenter.getProductDetail().getVariantsInfo());
                    ScreenManager.getInstance().showFragment(offersMarketFragment,"OffersMarketPlaceFragment");
                }

                break;

            case R.id.lnTxtofertaspromociones:
                if (editMode){
                    presenter.trackProductShare(
                            promotionsTitle.getText().toString(),
                            productDetail.getProductInfo(),
                            productDetail.getVariantsInfo().get(0),
                            campaignTag);
                }
                togglePromotions();
                break;

                case R.id.txtDisponibility:
                    // The remote block flag is checked before variant completeness. While it is
                    // set, the variant warning never shows.
                    if (FirebaseManager.getInstance().getBlockPDPItr()){
                        AppSession.getInstance().getRemoteConfig().showAlert(true,"",FirebaseManager.getInstance().getMessageCnCBlocked());
                    }else{
                        String errMessagen = presenter.getSellerType();
                        if (!errMessagen.equals("")){
                            AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                                    CommonUtils.getStringSafe(R.string.message_variants) +" "+ translateVariantName(errMessagen));

                        }else{
                            isEnabled = true;
                            // These static fields are assigned before the activity starts; the
                            // intent itself carries only the category id.
                            ItrActivity.selectedVariant = presenter.getSelectedVariant();
                            ItrActivity.productCode = presenter.getSelectedSku();
                            ItrActivity.skuId = productDetail.getProductInfo().getType();
                            ItrActivity.imageUrl = productDetail.getProductInfo().getImages().getLg();
                            ItrActivity.productTitle = productDetail.getProductInfo().getDisplayName();
                            ItrActivity.productBasicDetails = presenter.getBasicDetails();
                            Bundle extras = new Bundle();
                            extras.putString("CATID", productDetail.getProductInfo().getCategoryId());
                            Intent intent = new Intent(getContext(), ItrActivity.class);
                            intent.putExtras(extras);
                            startActivityForResult(intent, 2223);
                        }
                    }
                    break;

            case R.id.lnTxtinfoadicional:

                // Unboxing a Boolean: the field must be non-null here, or this line throws
                // NullPointerException.
                if (isInstallAvailable){
                    WebView webViewData = new WebView(getContext());

                    RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rel_btn.addRule(RelativeLayout.BELOW, R.id.viewMenuinfoadicional);
                    // setMargins takes pixels, not dp, so the 16 px gap scales with screen
                    // density.
                    rel_btn.setMargins(0, 16, 0, 16);
                    webViewData.setId(R.string.IdWebViewInfoAdicional);
                    // Clears the container first so only one web view is ever attached to it.
                    overlayLayout.removeAllViews();
                    overlayLayout.addView(webViewData, rel_btn);
                    // The flag flips on every tap. false means the web view is attached, and the
                    // next tap removes it.
                    isInstallAvailable = false;
                }else{
                    overlayLayout.removeView(overlayLayout.findViewById(R.string.IdWebViewInfoAdicional));
                    isInstallAvailable = true;
                }


                break;

            case R.id.viewItr:
                if (FirebaseManager.getInstance().getBlockPDPItr()){
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "", FirebaseManager.getInstance().getMessageCnCBlocked());
                }else{
                    String errMessItr = presenter.getSellerType();
                    if (!errMessItr.equals("")){
                        AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                                CommonUtils.getStringSafe(R.string.message_variants) +" "+ translateVariantName(errMessItr));

                    }else{
                        isEnabled = true;
                        ItrActivity.selectedVariant = presenter.getSelectedVariant();
                        ItrActivity.productCode = presenter.getSelectedSku();
                        ItrActivity.skuId = productDetail.getProductInfo().getType();
                        ItrActivity.imageUrl = productDetail.getProductInfo().getImages().getLg();
                        ItrActivity.productTitle = productDetail.getProductInfo().getDisplayName();
                        ItrActivity.productBasicDetails = presenter.getBasicDetails();
                        Bundle extras = new Bundle();
                        extras.putString("CATID", productDetail.getProductInfo().getCategoryId());
                        // The only difference from the availability-label branch is this extra,
                        // which tells the two entry points apart.
                        extras.putBoolean("FromMoreStores", true);
                        Intent intent = new Intent(getContext(), ItrActivity.class);
                        intent.putExtras(extras);
                        startActivityForResult(intent, 2223);
                    }
                }
                break;



            case R.id.optEdd:
                String errMessn = presenter.getSellerType();
                if (!errMessn.equals("")){
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                            CommonUtils.getStringSafe(R.string.message_variants) +" "+ translateVariantName(errMessn));

                }else{
                    isEnabled = true;
                    presenter.openItrEdd();
                }

                break;



            case R.id.lnTxtDescription:
                trackMelvalorView();

                presenter.trackProductShare(
                        deliveryMessageText.getText().toString(),
                        productDetail.getProductInfo(),
                        productDetail.getVariantsInfo().get(0),
                        campaignTag);


                isEnabled = true;

                ArrayList<DynamicAttribute> listCaracteristicas = new ArrayList<>();



                if (productDetail.getProductInfo().getDynamicAttributes() != null){
                    listCaracteristicas.addAll(productDetail.getProductInfo().getDynamicAttributes());
                }



                // A result of 1 opens the characteristics screen. Any other result opens the
                // generic modal with the same list and description.
                int modal = new OptionsPdpModalActivity().prepareGroups(listCaracteristicas);

                if(modal == 1){
                    new CharacteristicsActivity();
                    Intent i = new Intent(AppSession.getInstance().getRemoteConfig(), CharacteristicsActivity.class);
                    Bundle b = new Bundle();
                    b.putString("title", getString(R.string.pdp_title_description));
                    b.putString(CharacteristicsActivity.bodyKey, productDetail.getProductInfo().getLongDescription());
                    b.putParcelableArrayList("characteristics",listCaracteristicas);
                    i.putExtras(b);
                    AppSession.getInstance().getRemoteConfig().startActivity(i);
                }else{
                    Intent intentModalDescription = new Intent(AppSession.getInstance().getRemoteConfig(), OptionsPdpModalActivity.class);
                    intentModalDescription.putParcelableArrayListExtra(OptionsPdpModalActivity.CHARACTERISTICS_ARRAY_EXTRA, listCaracteristicas);
                    Bundle extrasDescription = new Bundle();
                    extrasDescription.putString("CATID", productDetail.getProductInfo().getCategoryId());
                    extrasDescription.putString("title",AppSession.getInstance().getAppContext().getString(R.string.pdp_title_description));
                    extrasDescription.putString(OptionsPdpModalActivity.BODY_EXTRA,productDetail.getProductInfo().getLongDescription());
                    extrasDescription.putBoolean(OptionsPdpModalActivity.DESCRIPTION_EXTRA, true);
                    intentModalDescription.putExtras(extrasDescription);
                    AppSession.getInstance().getRemoteConfig().startActivity(intentModalDescription);
                }

                break;

            case R.id.promotion:
                presenter.trackProductShare(
                        linkText.getText().toString(),
                        productDetail.getProductInfo(),
                        productDetail.getVariantsInfo().get(0),
                        campaignTag);

                int[] out2  = new int[2];
                bannerLayout.getLocationInWindow(out2);
                InputMethodManager imo2 = (InputMethodManager)getActivityContext().getSystemService(
                        getActivityContext().INPUT_METHOD_SERVICE);

                Point cords2 = new Point(out2[0], out2[1]);
                getView().scrollTo(cords2.x, cords2.y);
                break;
            default:
                break;
        }
    }

    @Override
    public void onControllerUpdateNotification(@NonNull String action, @Nullable Object data) {
        super.onControllerUpdateNotification(action, data);

        // Appends the video link to the list returned by the presenter, then drops the first entry
        // if it is empty. After the add the list has at least one element, so get(0) cannot go out
        // of range. Example: ["", a] becomes ["", a, v] and then [a, v].
        if (action.equalsIgnoreCase("updateGallery")) {
            ArrayList<String> imgsUrl = presenter.getBasicDetails().getImages();
            imgsUrl.add(presenter.getProductDetail().getProductInfo().getVideoLink());
            if (imgsUrl.get(0).isEmpty()){
                imgsUrl.remove(0);
            }
            refreshGallery(imgsUrl,true);
        }else if (action.equalsIgnoreCase("resetGallery")) {
           refreshGallery();
        }
    }

    /**
     * Shared by every instance. The shown code only ever sets it to false, so once the header is
     * disabled it stays off for all later product pages in the process.
     */
    private static boolean firstLoad = true;
    private CompositeDisposable cartController;
    private int imageIndex;
    private BrandHelper brandHelper;
    private String skuId;

    public String storeId;

    public LinearLayout bottomLayout2;

    private DeliveryDateListener callbackListener2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalListener = this;
        // Keeps only events that are still open. Closed and suspended states come in both English
        // and Spanish labels, so each spelling is listed. equals is called on the status, so every
        // event is expected to carry one.
        ArrayList<EventInfoDto> eventInfoDtos = new ArrayList<>();
        if (AppSession.getUserEvents() != null && AppSession.getUserEvents().getEventList() != null) {
            for (int k = 0; k < AppSession.getUserEvents().getEventList().size(); k++) {
                EventInfoDto e = AppSession.getUserEvents().getEventList().get(k);
                String status = e.getEventStatus();
                if (!status.equals("Closed") && !status.equals("Cerrado") && !status.equals("Evento Extemporaneo") && !status.equals("Validity off active") && !status.equals("Suspendido") && !status.equals("Suspendido por Tiempo")) {
                    eventInfoDtos.add(e);
                }
            }
            userEvents.setEventList(eventInfoDtos);
            userEvents.setTotalEvents(eventInfoDtos.size());
        }
        // Resets the current tab to the first one whenever a product page is created.
        ScreenManager.getInstance().setCurrentTab(0);
        callbackListener2 = this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pdp, container, false);
        v_pdp = rootView;
        showBottomNavigation(false);
        hasPromotions = true;
        hasSizeSelected = false;
        interactionListener.initCustomHeader(true, true, firstLoad, true, true, "", hasSizeSelected);
        interactionListener.showNavigation(true);
        Bundle pArgs = getArguments();
        bagCountText = rootView.findViewById(R.id.tv_qty);
        itrView = rootView.findViewById(R.id.viewItr);
        itrView.setOnClickListener(this);
        itrLayout = itrView;

        if (pArgs != null) {
            Gson gson = new Gson();
            // The arguments only fill productId and productDetail when they are unset. A view
            // rebuilt on the same instance keeps the values it already holds.
            if (pArgs.containsKey("productId") && productId == null) {
                productId = pArgs.getString("productId");
            }

            if (pArgs.containsKey("productData") && productDetail == null) {
                productDetail = gson.fromJson(pArgs.getString("productData"), ProductDetailDto.class);
            }

            if (pArgs.containsKey("collections")) {
                isEnabled = pArgs.getBoolean("collections");
            }

            if (pArgs.containsKey("idCollection")) {
                campaignTag = pArgs.getString("idCollection");
            }

            if (pArgs.containsKey("fromPdp")) {
                navigationSource = pArgs.getString("fromPdp");
            }

        }
        // productDetail is dereferenced from here on, so the "productData" JSON argument (or an
        // earlier value) must be present.
        if (productDetail.getProductInfo() != null && productDetail.getProductInfo().getBrand() != null) {
            brandHelper = new BrandHelper(this, productDetail.getProductInfo().getBrand());
            brandHelper.load();
        }

        // The presenter is built once per instance and reused when the view is recreated.
        // onDestroy releases it and sets it to null.
        if (presenter == null) {
            presenter = new ProductDetailPresenter(imageIndex);
            presenter.pdpView = this;
            presenter.setControllerUpdatesListener(this);
            presenter.setCallback(this);
            presenter.setDeliveryListener(callbackListener2);
        }

        bindGiftWithPurchase(rootView, presenter.getGwpModel());
        try {
            // The cache key is "arrayEdd" plus the collection tag. With no "idCollection"
            // argument, string concatenation gives "arrayEddnull". A missing map or a value of
            // another type throws, and the catch below treats that as "no cached estimate".
            HashMap<String, EstimatedDeliveryDateModel> mapEdds = (HashMap<String, EstimatedDeliveryDateModel>) (AppSession.getInstance().getSessionParams().get("arrayEdd" + campaignTag));
            EstimatedDeliveryDateModel eddmodel = mapEdds.get(productDetail.getProductInfo().getProductId());
            if (eddmodel != null) {
                bindEddView(rootView, eddmodel);
            }
        }catch (Exception e){
            // No cached delivery estimate for this collection
        }

        // Consumes the one-shot gift registry flag, so later screens see it as false.
        if((AppSession.getInstance().getSessionParams().containsKey("isGiftRegistry") && (boolean) AppSession.getInstance().getSessionParams().get("isGiftRegistry"))){
            AppSession.getInstance().getSessionParams().put("isGiftRegistry",  false);
        }

        new FirebaseParamsManager(this).getParameter("blockR&R");
        bindProductData();

        // Logged-in users get their postal code from the wishlist details callback. Anonymous
        // users get an estimate for the default postal code text and the currently selected store.
        if (AppSession.getInstance().isUserLoggedIn()) {
            WishlistDetailsListener wishlistDetailsListener = dto -> applyUserPostalCode(dto);
            presenter.loadWishlistDetails(productDetail.getProductInfo().getProductId(), wishlistDetailsListener);
        }else{
            defaultCartText = AppSession.getInstance().getActivity().getString(R.string.cp_default);
            presenter.requestEstimatedDelivery(productDetail.getProductInfo().getProductId(), defaultCartText, StoreSelection.getInstance().selectedStore);
        }

        bindProductDetails(rootView, presenter.getBasicDetails(), false);
        setupFitAnalytics();
        setupInstallServices();

        checkPresaleFlags(productDetail.getProductInfo().getFlags());
        // Runs after any cached estimate was bound above, so the presenter's model is the one left
        // on screen when both exist.
        bindEddView(rootView, presenter.getBasicDetails().getEddModel());
        setupRecyclers();

        if (productDetail.getProductInfo().getPromotions() != null) {
            togglePromotions();
        }

        showElectronicWallet();
        return rootView;
    }

    @Override
    public void onDestroy() {
        GalleryActivity.setListener(null);

        if (rootLayout != null && rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
            rootLayout = null;
        }
        randrFragment = null;

        if (bagLayout != null) {
            int bagLayoutCount = bagLayout.getChildCount();
            for (int b = 0; b < bagLayoutCount; b++) {
                ((CarouselView) bagLayout.getChildAt(0)).removeAllViews();
            }
            bagLayout.removeAllViews();
        }

        if (ratingContainer != null) {
            int ratingLayoutCount = ratingContainer.getChildCount();
            for (int r = 0; r < ratingLayoutCount; r++) {
                ((CarouselView) ratingContainer.getChildAt(0)).removeAllViews();
            }
        }

        com.bumptech.glide.Glide.get(getContext()).clearMemory();

        if (presenter != null) {
            // The Runnable reads the presenter field, not a captured copy. It therefore depends on
            // running before the field is set to null further down.
            AppSession.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoaderHelper.hideLoader();
                    presenter.httpClient.dispatcher().cancelAll();
                }
            });

            // Order matters. Requests are cancelled and callbacks detached before release, so a
            // late response cannot call back into this destroyed fragment.
            presenter.httpClient.dispatcher().cancelAll();
            presenter.setCallback(null);
            presenter.setControllerUpdatesListener(null);
            presenter.release();
            presenter = null;
        }

        hasPromotions = false;

        try {
            // Ratings and reviews fragments live in the activity's manager, not this one, so they
            // are removed explicitly. commitNowAllowingStateLoss is used because onDestroy can run
            // after state has been saved, when a plain commit would throw.
            if (addToBagContainer != null && getActivity() != null) {
                List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof RatingsAndReviewsFragment) {
                            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                        }
                    }
                }
                addToBagContainer.removeAllViews();
            }
        } catch (Exception ex) {
            Log.e("PdpFragment", ex.getMessage());
        }

        if (cartController != null && cartController.isDisposed()) {
            cartController.dispose();
        }
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.bumptech.glide.Glide.get(getContext()).onLowMemory();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        String messageStr = "Página cambio: " + state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        String messageStr = "Página scroleo: " + position;
    }

    @Override
    public void onPageSelected(int position) {
        String messageStr = "Página selected: " + position;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on the presenter created in onCreateView. It is only null after onDestroy.
        presenter.showLoadingOnly();
        tagSalesForce();
        showSelectStore();

        if (StoreSelection.getInstance().deliveryEnabled) {
            updateFreeShippingText();
        } else {
            deliveryOptionsLayout.setVisibility(View.GONE);
        }

        Log.e("PdpFragment", "ONRESUME");
        saveDeliveryAddress("", nickName);
        // Stops the tab layout and image pager from saving and restoring their own state. Selected
        // positions are restored from the presenter and restoreSelections instead.
        promotionsTabLayout.setSaveEnabled(false);
        imagePager.setSaveEnabled(false);
        // When the home button flag is set, everything after this is skipped: header setup,
        // edit-mode restore, analytics and pixel tracking.
        if (AppSession.getInstance().getSessionParams().containsKey("botonHome") && (boolean) AppSession.getInstance().getSessionParams().get("botonHome")) {
            return;
        }

        // The remote value is a Boolean that may be null, so it is checked before unboxing.
        if (FirebaseManager.getInstance().isHeaderPDPDisable() != null && FirebaseManager.getInstance().isHeaderPDPDisable()) {
            firstLoad = false;
            headerPdpDisabled = FirebaseManager.getInstance().isHeaderPDPDisable();
        }
        interactionListener.enableMegaMenu(true);

        interactionListener.initCustomHeader(true, true, firstLoad, true, true, "", false, headerPdpDisabled,false);
        interactionListener.showNavigation(true);

        // In edit mode the product is reinitialised and the previous image selection is replayed.
        // Both branches pass a clone, so restoreSelections cannot change imageNames itself.
        if(editMode) {
            presenter.initProductDetail();

            if(imageNames!=null){
                ArrayList<String> clonedImageNames = (ArrayList<String>) imageNames.clone();

                if(clonedImageNames!=null){
                    if(clonedImageNames.size()!=0){
                        if(clonedImageNames.get(0)!=null){
                            if(clonedImageNames.get(0).isEmpty()){
                                clonedImageNames.remove(0);
                            }
                        }
                    }
                }
                if(presenter.marketPlaceSelected && imageNames.size()!=0 && presenter.getSelectedVariant() !=null ){
                    refreshGallery((ArrayList<String>) imageNames.clone(),false);
                }else{
                    refreshGallery((ArrayList<String>) imageNames.clone(),false);
                }
            }

        }else{
            editMode = false;
        }

        showElectronicWallet();
        addToBagMode = false;

        SharedPreferences sharedPref = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentIdPref = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences sfEnginePref = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

        String site = sharedPref.getString("DCC", "");
        String experimentId = experimentIdPref.getString("experimentId", "");
        String sfEngine = sfEnginePref.getString("sfEngine", "");

        // Strips the "Site" suffix from the stored value before it is sent to analytics, e.g.
        // "MainSite" becomes "Main".
        if (site != null && site != "") {
            site = site.replace("Site", "");
        }

        Bundle params2 = new Bundle();
        params2.putString(getString(R.string.name_open_view), "PDP");
        params2.putString("action", "customOpenView");
        params2.putString(getString(R.string.result_analytics), productDetail.getProductInfo().getType());
        params2.putString(getString(R.string.cat_analytics), productDetail.getProductInfo().getProductId());
        params2.putString("customOpenView", "1");
        params2.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
        params2.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
        params2.putString("site", site);
        params2.putString("experimentId", experimentId);
        params2.putString("sfEngine", sfEngine);

        LiverpoolAnalytics.publish(getString(R.string.customOpenView), params2, ShoppingAppApplication.getAppContext());

        // The token arrives asynchronously and may come after onDestroy, which is why presenter is
        // checked for null before the loading dialog is hidden.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    String token = task.getResult();
                    Map<String, String> params = new HashMap<>();

                    params.put(PixelTracker.skuParam, productDetail.getProductInfo().getDefaultSkuId());
                    params.put(PixelTracker.categoryParam, productDetail.getProductInfo().getCategoryId());
                    params.put(PixelTracker.uidParam, token);

                    PixelTracker.trackPdpView(params);
                    if (presenter != null) {
                        presenter.hideLoadingIfPending();
                    }
                }
            }
        });

        updateFlagsVisibility();
        setupInstallServices();
        startInAppMessage();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedState) {
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        int nFragmentsCount = 0;
        // Counts promotion fragments left in this fragment's manager. The screen holds two, the
        // first and the other promotions. More than that means stale copies have built up, so all
        // of them are removed and rebuilt later.
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null) {
                if (fragment instanceof PromotionsFragment) {
                    nFragmentsCount++;
                }
            }
        }
        if (nFragmentsCount > 2) {
            try {
                for (Fragment fragment : fragmentManager.getFragments()) {
                    if (fragment instanceof PromotionsFragment) {
                        // commit can throw once state has been saved. The exception is only
                        // logged, together with the count.
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    }
                }
            } catch (Exception ex) {
                Log.e("PdpFragment", ex.getMessage() + " - count " + nFragmentsCount);
            }
        }
        // Dropping these references forces the promotion tabs to be created again on the next
        // view.
        pagerAdapter = null;
        otherPromotionsFragment = null;
        firstPromoFragment = null;
        savedState = null;
    }

    @Override
    public void w6(SizeAdvisorWidget requestData, String messageKey, JSONObject messageData) {
        // The color section shows only while a request is in flight, and recommendations are
        // requested at its start.
        colorLayout.setVisibility(View.VISIBLE);

        loadRecommendations(false);
    }

    @Override
    public void a3(SizeAdvisorWidget requestData, String messageKey) {
        colorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (brandHelper != null) {
            brandHelper.attach();
        }
        // Every view is bound by now: the buttons, quantity and links get their listeners.
        bindClickListeners();
        // The product came with the arguments: the presenter builds its queue, header, prices and variants.
        presenter.initProductDetail();
    }

    @Override
    public void paramHasChanged(boolean paramState) {
        // Only a false value from the "blockR&R" parameter hides the card. True leaves the current
        // visibility unchanged.
        if (!paramState) {
            cardContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDataCustomProduct(CustomProductObj customProduct) {

        loadCustomProduct();
        setCustomProductText(customProductText, customProduct);
        // Stored after loadCustomProduct so that the new selection replaces any saved entry.
        this.customProduct = customProduct;

        AppSession.getInstance().getActivity().showAlert(false, getString(R.string.aviso), getString(R.string.alert_pdp_custom_product_ok));
    }

    /**
     * Presale messages are checked in priority order. First, a SKU text that is itself the "when
     * available" message. Next, a "when available" range replaced by the minimum-pieces estimate,
     * if that is non-empty. Last, a launch-date SKU text. A limited-pieces product then always
     * ends with the "when available" message, overriding any presale choice.
     */
    public void updateEddText(EstimatedDeliveryDateModel eddModel) {
        if (eddModel != null && eddModel.getEstimatedDateRange() != null) {

            if (isPresale()) {
                if (currentSku.equalsIgnoreCase("El envío se realizará cuando el artículo este disponible")) {
                    showEddMessage("El envío se realizará cuando el artículo este disponible");
                } else if (eddModel.getEstimatedDateRange().equalsIgnoreCase("El envío se realizará cuando el artículo este disponible") && minPieces != null && !TextUtils.isEmpty(minPieces.getEdd()) && !minPieces.getEdd().isEmpty()) {
                    showEddMessage(minPieces.getEdd());
                } else if (currentSku.toLowerCase(Locale.ROOT).contains("fecha de lanzamiento ")) {
                    showEddMessage(currentSku);
                }
            }

            if(presenter.limitedPieces){
                showEddMessage("El envío se realizará cuando el artículo este disponible");
            }
        }
    }

    /**
     * Streams need API 24 (N), so older devices use a plain loop. Both paths return true if any
     * flag is named "bt_asa". flags must not be null.
     */
    public boolean hasAsaFlag(List<Flag> flags) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (Flag flag : flags) {
                if (flag.getName().equals("bt_asa")) {
                    return true;
                }
            }
        } else {
            return flags.stream().anyMatch(flag -> flag.getName().equals("bt_asa"));
        }
        return false;
    }

    public void shareProduct() {
        ScreenManager.getInstance().showMessageDialog(getString(R.string.share_prepare_string), R.id.fragment_container);
        AnalyticsManager.getInstance().trackShare(productDetail.getProductInfo().getProductId(), AnalyticsManager.SHARE_EVENT);
        SharingDataParams sharingDataParams = new SharingDataParams();
        sharingDataParams.setProductId(productDetail.getProductInfo().getProductId());
        sharingDataParams.setIsPdp("true");
        presenter.shareProduct(sharingDataParams);
    }

    /**
     * An empty or null message means the add to bag succeeded. Anything else is shown as an error.
     */
    public void showAlert(String message) {
        if (TextUtils.isEmpty(message)) {
            showDoneAlertNotification(getString(R.string.pdp_add_bag_message), 0);
            return;
        }
        showErrorAlertNotification(message);
    }

    public void checkWishlistStatus() {

        List<String> productsList = new ArrayList<>();
        productsList.add(productDetail.getProductInfo().getProductId());

        loadingAnimation.setImageResource(R.drawable.ic_fill_favorite);
        isExpanded = false;
        if (productsList.size() > 0 && isExpanded) {
            updateWishlistStatus();
        }
        // Starts with the unfilled favourite icon and switches it to "liked" only if a returned
        // item matches the selected SKU. If several match, the last one becomes the presenter's
        // wishlist item. Errors leave the icon as it was.
        AtgRepository.getInstance().getItemsInWishlists(new AtgAdapterClient.ResponseListener() {

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                GetItemsInWishlistsDto wishlistsResponse = (GetItemsInWishlistsDto) response;
                if (wishlistsResponse.getWishlistInfo() != null && wishlistsResponse.getWishlistInfo().size() > 0) {
                    for (ItemInWishlist item : wishlistsResponse.getWishlistInfo()) {
                        if (item.getSkuId().equals(presenter.getSelectedSku())) {
                            loadingAnimation.setImageResource(R.drawable.ic_liked_wishlist);
                            presenter.setWishlistItem(item);
                            isExpanded = true;
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
            }
        }, productsList);
    }

    public void refreshDetails() {
        openDeliveryOptions();
    }

    /**
     * Each price view may not be bound yet, so null views are skipped. The other views are still
     * colored and made bold.
     */
    @Override
    public void setTextColors(Integer color) {
        if (minListPriceText != null) {
            minListPriceText.setTextColor(color);
            minListPriceText.setTypeface(null, Typeface.BOLD);
        }

        if (counterText != null) {
            counterText.setTextColor(color);
            counterText.setTypeface(null, Typeface.BOLD);
        }
        if (maxListPriceText != null) {
            maxListPriceText.setTextColor(color);
            maxListPriceText.setTypeface(null, Typeface.BOLD);
        }
        if (minPromoPriceText != null) {
            minPromoPriceText.setTextColor(color);
            minPromoPriceText.setTypeface(null, Typeface.BOLD);
        }
        if (discountTextView != null) {
            discountTextView.setTextColor(color);
            discountTextView.setTypeface(null, Typeface.BOLD);
        }
        if (badgeTextView != null) {
            badgeTextView.setTextColor(color);
            badgeTextView.setTypeface(null, Typeface.BOLD);
        }

    }

    /**
     * The presenter reads imageIndex only when it is constructed, so a later page count applies
     * only to a presenter created after this call.
     */
    @Override
    public void setPageCount(int pagesCount) {
        imageIndex = pagesCount;
    }

    public void onSecondaryAction() {

    }

    @Override
    public void x0(SizeAdvisorWidget requestData, String key) {

    }

    private TextView locationLabel;

    @Override
    public void q8(SizeAdvisorWidget response, String param, String subParam, JSONObject jsonObject){
    }

    @Override
    public void m5(SizeAdvisorWidget response, String param, String subParam, JSONObject jsonObject) {
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    /** The areas ProductDetailPresenter.setUnavailable shows or hides; bound in findViews. */
    public View itrLayout;
    public View unavailableLayout;
    public View shippingLayout;
    public View buyNowLayout;

    /** Pick-up in store (ITR) is offered unless the remote flag blocks it on the product page. */
    public boolean isItrEnabled() {
        return !BooleanUtils.isTrue(FirebaseManager.getInstance().getBlockPDPItr());
    }

    /** The reviews row invites the first review while there are no ratings, else counts them. */
    private void loadReviewSummary() {
        legalText = availableLabel;
        legalText.setText(ratingCount > 0
                ? String.format(getString(R.string.pdp_rating_count_template), ratingCount) : firstReviewText);
    }

    /** The carousels' lists scroll sideways inside the page and leave vertical scrolling to it. */
    private void setupRecyclers() {
        disableNestedScrolling(rootView);
    }

    private static void disableNestedScrolling(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            view.setNestedScrollingEnabled(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                disableNestedScrolling(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
