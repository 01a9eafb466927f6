package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatusDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Flag;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetItemsInWishlistsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.atgadapterclient.params.browse.SharingDataParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.browse.pdp.promotions.PromotionsFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.RatingsAndReviewsFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PixelTracker;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.widgets.viewpager.TabPagerAdapter;
import org.json.JSONObject;

import util.base2.BaseFragment2;
import util.callback3.BrandHelper;
import util.callback3.DeliveryDateListener;
import util.callback3.PostalCodeListener;
import util.callback3.StoreSelectionListener;
import util.callback3.WishlistDetailsListener;
import util.carousel3.CarouselView;
import util.config.FirebaseManager;
import util.config.FirebaseParamsManager;
import util.config.ParamChangeListener;
import util.loader.LoaderHelper;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.pdp.ProductDetailPresenter;
import util.requests.RequestData;
import util.requests.RequestListener;
import util.rx.CompositeDisposable;
import util.sizing.ClothingSizeEntry;
import util.tabs.TabFragmentHost;

/**
 * Product detail screen. Many listener roles land on this one instance. The presenter and several
 * views are created in onCreateView, so the callbacks below assume the view has been built.
 */
public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback, View.OnClickListener, ViewPagerEx.OnPageChangeListener, ParamChangeListener, WriteReviewFragment.ReviewListener, DataCustomProduct, TabFragmentHost.TabFragmentListener, RequestListener, PostalCodeListener, DeliveryDateListener, StoreSelectionListener {
    private static final String pdpKey = AppConstants.AnalyticsScreen.PDP.getScreenName();
    /**
     * Static, so it always points at the most recently created instance, even while an earlier one
     * is still on the back stack.
     */
    public static StoreSelectionListener globalListener;
    /**
     * Shared by every instance. The shown code only ever sets it to false, so once the header is
     * disabled it stays off for all later product pages in the process.
     */
    private static boolean firstLoad = true;
    private static boolean headerPdpDisabled = false;
    private final ArrayList<String> imageNames;
    private final String bagKey;
    private final GetUserEventsDto userEvents;
    private final String categoryId2;
    private final String addressKey;
    private View rootView;
    public ProductDetailDto productDetail;
    public String productId;
    private ViewPager imagePager;
    private LinearLayout bagLayout;
    private LinearLayout colorLayout;
    private LinearLayout ratingContainer;
    private CardView cardContainer;
    private TextView additionalInfoText;
    private TextView customProductText;
    private LinearLayout giftLayout;
    private TabLayout promotionsTabLayout;
    private LinearLayout alsoBoughtContainer;
    private TextView minListPriceText;
    private TextView counterText;
    private TextView maxListPriceText;
    private TextView minPromoPriceText;
    private TabPagerAdapter pagerAdapter;
    private PromotionsFragment firstPromoFragment;
    private PromotionsFragment otherPromotionsFragment;
    private TextView discountTextView;
    public LinearLayout deliveryOptionsLayout;
    private TextView badgeTextView;
    private CompositeDisposable cartController;
    private TextView deliveryMessageText;
    private CardView policyCard;
    private FragmentManager fragmentManager;
    private int imageIndex;
    private CustomProductObj customProduct;
    private ClothingSizeEntry sizeRecommendation;
    private boolean isRefreshing;
    private LottieAnimationView loadingAnimation;
    private BrandHelper brandHelper;
    private Bundle savedState;
    private boolean addToBagMode;
    private boolean editMode;
    private RelativeLayout addToBagContainer;
    private RelativeLayout overlayLayout;
    RelativeLayout rootLayout;
    private ItrStatusDto itrStatus;
    TextView itrView;
    private boolean isExpanded;
    private TextView bagCountText;
    private ImageView arrowImage;

    RatingsAndReviewsFragment randrFragment;
    private String selectedVariant;
    private String skuId;
    private boolean isEnabled;
    private String campaignTag;
    private Boolean hasPromotions;

    private ProductDetailPresenter presenter;
    /**
     * Static, but onCreateView resets it to false, so each new view starts with no size selected.
     */
    private static Boolean hasSizeSelected = false;

    public String storeId;

    public LinearLayout bottomLayout2;

    private DeliveryDateListener callbackListener2;
    private String nickName;

    private MinPiecesObject minPieces;
    String currentSku;
    private String defaultCartText;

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
        showBottomNavigation(false);
        hasPromotions = true;
        hasSizeSelected = false;
        interactionListener.initCustomHeader(true, true, firstLoad, true, true, "", hasSizeSelected);
        interactionListener.showNavigation(true);
        Bundle pArgs = getArguments();
        bagCountText = rootView.findViewById(R.id.tv_qty);
        itrView = rootView.findViewById(R.id.viewItr);
        itrView.setOnClickListener(this);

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
                selectedVariant = pArgs.getString("fromPdp");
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

        com.bumptech.glide.c.c(getContext()).b();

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
        com.bumptech.glide.c.c(getContext()).onLowMemory();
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
                    restoreSelections((ArrayList<String>) imageNames.clone(),false);
                }else{
                    restoreSelections((ArrayList<String>) imageNames.clone(),false);
                }
            }

        }else{
            editMode = false;
        }

        showElectronicWallet();
        addToBagMode = false;

        SharedPreferences sharedPref = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences sharedPref2 = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences sharedPref3 = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);

        String site = sharedPref.getString("DCC", "");
        String experimentId = sharedPref2.getString("experimentId", "");
        String sfEngine = sharedPref3.getString("sfEngine", "");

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
                        presenter.hideLoadingDialog();
                    }
                }
            }
        });

        updateFlagsVisibility();
        refreshInstallServices();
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
    public void onRequestStarted(RequestData requestData, String messageKey, JSONObject messageData) {
        // The color section shows only while a request is in flight, and recommendations are
        // requested at its start.
        colorLayout.setVisibility(View.VISIBLE);

        loadRecommendations(false);
    }

    @Override
    public void onRequestFinished(RequestData requestData, String messageKey) {
        colorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (brandHelper != null) {
            brandHelper.attach();
        }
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

        setCustomProductText(customProductText, customProduct);
        // Stored before refreshCustomProduct so that the refresh sees the new selection.
        this.customProduct = customProduct;
        refreshCustomProduct();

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
                } else if (currentSku.contains("Fecha de Lanzamiento ")) {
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
        AtgRepository.getInstance().getCollectionGid(new AtgAdapterClient.ResponseListener() {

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

    @Override
    public void onSecondaryAction() {

    }

    @Override
    public void onSecondaryFailed(RequestData requestData, String key) {

    }
}
