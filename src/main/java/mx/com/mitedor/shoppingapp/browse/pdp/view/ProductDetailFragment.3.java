package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.daimajia.slider.library.Tricks.c;
import com.melvalor.android.Melvalor;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Product;
import com.google.android.material.tabs.TabLayout;
import com.salesforce.marketingcloud.events.EventManager;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import mx.com.mitedor.atgadapterclient.dto.account.product.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ITRStatus;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.fitanalytics.ModalFitAnalyticsActivity;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AddItemToEventModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.RatingsAndReviewsFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.uicomponents.Tooltips;

import org.apache.commons.lang3.BooleanUtils;

import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.navigation2.AnalyticsManager;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.sizes.ClothingSizeEntry;
import util.callback3.ProductOptionsListener;
import util.callback3.StoreSelectionListener;
import util.callback3.DeliveryDateListener;
import util.tabs.TabFragmentHost;
import util.listeners.ScreenEventListener;
import util.base2.BaseFragment2;
import util.pdp.ProductDetailPresenter;
import util.pdp.BagPresenter;

/**
 * Product detail screen. It shows the product, its promotions, ratings and delivery options, and
 * starts add-to-bag, buy-now and wishlist actions. It is the callback target for its presenter and
 * for several option, delivery and store listeners.
 */
public class ProductDetailFragment extends BaseFragment2
        implements ProductDetailPresenter.ResponseCallback,
        View.OnClickListener,
        c.h,
        ParamChangeListener,
        WriteReviewFragment.ReviewListener,
        DataCustomProduct,
        TabFragmentHost.TabFragmentListener,
        ScreenEventListener,
        ProductOptionsListener,
        DeliveryDateListener,
        StoreSelectionListener {

    private WebView webView;
    public String productId;
    private TextView fitAnalyticsText;
    public ProductDetailDto productDetail;
    public LinearLayout deliveryLayout;
    private LinearLayout colorLayout;
    private ImageView mainImage;
    private Button buyNowButton;
    private LinearLayout mainLayout;
    private TextView promotionsTitle;
    private TabLayout promotionsTabLayout;
    private View dividerView;
    private LinearLayout alsoBoughtContainer;
    private View lineView;
    private CardView attributesCard;
    private CardView featuresCard;
    private CardView offersCard;
    RatingsAndReviewsFragment randrFragment;
    private RelativeLayout bannerLayout;
    private RelativeLayout promotionsContainer;
    private ProductDetailPresenter presenter;
    private CardView cardContainer;
    private LottieAnimationView loadingAnimation;
    private RelativeLayout addToBagContainer;
    private TextView expressDeliveryText;
    private RelativeLayout overlayLayout;
    private LinearLayout deliveryContainer;
    private TextView minAmountText;
    private ImageView arrowImage;
    private TextView badgeText;
    private TextView policyInfo;
    private LinearLayout customContainer;
    private TextView customProductText;
    private TextView promoText;
    private FragmentManager fragmentManager;
    private ImageView arrowImage2;
    private ImageView closeImage;
    private FrameLayout containerLayout;
    private ViewPager imagePager;
    private final String addressKey;
    private final String categoryId2;
    private final String bagKey;
    public String actionName;
    public LinearLayout deliveryDateLayout;
    public LinearLayout deliveryOptionsLayout;
    public LinearLayout actionsLayout;
    public TextView availabilityText;
    public Button addToBagButton;
    public Button addToBagDigitalButton;
    public Button addToBagButton3;
    public String productSku;
    int selectedQuantity;
    private final TextView.OnEditorActionListener editorActionListener;
    private boolean isRefreshing;
    private TextView countLabel;
    private TextView descriptionLabel;
    private TextView availableLabel;
    private TextView brandLabel;
    private Button addToGiftRegistryButton;
    private Button cancelButton;
    private Button acceptButton;
    private EditText quantityInput;
    private LinearLayout bagLayout;
    private LinearLayout carouselContainer;
    private LinearLayout ratingContainer;
    private LinearLayout giftLayout;
    private TextView deliveryMessageText;
    private CardView policyCard;
    private ClothingSizeEntry sizeRecommendation;
    private TextView myLocation;
    private BagPresenter bagPresenter;
    private AddCollectionItemsParams addItemsParams;
    private boolean eventTracked;
    private Boolean isShippingAvailable;
    private Boolean buyNowFlag;
    private Integer buyNowQuantity;
    private String deliveryPriority;
    private boolean isExpanded;

    /**
     * Shows or hides the minimum-pieces promo label. Requires productDetail and its product info
     * to be loaded. An empty or null cache hides the label.
     */
    private void updatePromoLabel() {
        MinPiecesObject minPiecesObject = null;
        MinPiecesCache minPiecesCache =
                MinPiecesCache.getInstance();
        HashMap<String, MinPiecesObject> hashMap =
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

        if (minPiecesObject != null && isPromoApplicable(minPiecesObject)) {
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
        if (validateSelection()) {
            buyNowFlag = true;
            buyNowQuantity = 1;
            // Store the delivery priority
            deliveryPriority = !TextUtils.isEmpty(deliveryInfo.getDeliveryPriority()) ? deliveryInfo.getDeliveryPriority() : "";
            prepareAddToBag(false, true);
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
                intent.putExtra("sizes", (Serializable) presenter.getVariantSelector().getSizes());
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
        alsoBoughtContainer = (LinearLayout) view.findViewById(R.id.content_carrousel_compraron);
        mainImage = (ImageView) view.findViewById(R.id.ImageShareProduct);
        loadingAnimation = view.findViewById(R.id.add_to_wishlist_imageview);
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
        giftLayout = (LinearLayout) view.findViewById(R.id.gwp_pdp);
        acceptButton = view.findViewById(R.id.btnAcept);
        cancelButton = view.findViewById(R.id.btnCancel);
        deliveryMessageText = view.findViewById(R.id.lnTxtDescription);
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
}
