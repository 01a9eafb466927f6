package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.slider.library.Tricks.c;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import java.util.ArrayList;
import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.params.browse.SearchParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryPdpObject;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MultimediaObjectModel;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.QuantityPicker;
import mx.com.mitedor.shoppingapp.common.MinPiecesCache;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.pending.PendingRequests;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.callback3.DeliveryDateListener;
import util.callback3.ProductUpdateListener;
import util.callback3.StoreSelectionListener;
import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.pdp.GallerySliderListener;
import util.pdp.GallerySliderView;
import util.pdp.ProductDetailPresenter;
import util.screen.ScreenListener;
import util.sizing.ClothingSizeEntry;
import util.recommendation.RecommendationData;

/**
 * Product detail screen: binds a ProductDetailDto to the page, builds the recommendation carousels
 * and the image gallery, and switches the add-to-bag controls between normal and edit mode.
 */
public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback,
        View.OnClickListener, c.h, ParamChangeListener, WriteReviewFragment.ReviewListener, DataCustomProduct, TabFragmentHost.TabFragmentListener, ScreenListener,
        DeliveryDateListener, StoreSelectionListener, ProductUpdateListener {

    private static final String pdpKey = AppConstants.AnalyticsScreen.PDP.getScreenName();
    private PendingRequests pendingRequests;
    public TextView availabilityText;
    private LinearLayout alsoBoughtContainer;
    private LinearLayout galleryContainer;
    private LottieAnimationView loadingAnimation;
    private RelativeLayout addToBagContainer;
    public ProductDetailDto productDetail;
    public Button addToBagButton;
    public Button addToBagDigitalButton;
    public Button addToBagButton3;
    public String selectedSize;
    private LinearLayout bagLayout;
    CarouselView recommendationsCarousel;
    CarouselView alsoBoughtCarousel;
    private ProductDetailPresenter presenter;

    private RelativeLayout overlayLayout;
    private LinearLayout deliveryContainer;
    private ImageView arrowImage;
    private TextView minAmountText;
    private LinearLayout bottomContainer;
    private CardView offersCard;
    private View dividerView;
    private CardView attributesCard;
    private CardView policyCard;
    private GallerySliderView bagPresenter;
    private ClothingSizeEntry sizeRecommendation;

    private int galleryY;
    private String deliveryLabel;
    private int galleryX;
    private String colorName;
    private CardView cardContainer;
    private final QuantityPicker.CartCallback bagResponseListener;
    private String campaignTag;
    private Button cancelButton;
    private Button acceptButton;
    private EditText quantityInput;
    private boolean editMode;
    private final String categoryId2;
    private final String bagKey;
    private final String addressKey;
    int deliveryModeA;
    int counter;
    int deliveryModeC;
    private final String guestCarouselName;
    private MinPiecesObject minPieces;
    private TextView bagCountText;

    private View rootView;
    private LinearLayout addToBagLayout;
    private final int maxQuantity;
    String estimatedDeliveryDate;
    private LinearLayout customContainer;
    private final ArrayList<String> imageNames;
    private FragmentManager fragmentManager;
    public String productId;
    private final List<GalleryPdpObject> galleryItems;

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
                public void onItemClick(RecommendedItem item, String xiData) {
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
                    AnalyticsManager.getInstance().trackProductClick(productDetail.getProductInfo().getProductId(), productDetail.getRecommendations() != null ? productDetail.getRecommendations().getName() : "", productDetail.getProductInfo().getCategoryName()+"|"+"secondary", isMarketPlace && presenter.getSellerInfo() != null ? "MarketPlace - " + presenter.getSellerInfo().getBestSeller() : "Liverpool", item.getCategory(), position != -1 ? String.valueOf(position + 1) : String.valueOf(position), item.getBrand(), item.getProductId(), String.valueOf(CommonUtils.getItemPrice(item)), String.valueOf(CommonUtils.getItemSalePrice(item)),item.getDisplayName(), "", "", "PDP");

                    // Obtain the shared Tracker instance.
                    ProductAction productAction = new ProductAction("click");

                    Tracker tracker = AnalyticsManager.getInstance().getTracker();

                    HitBuilders.ScreenViewBuilder builder =
                            new HitBuilders.ScreenViewBuilder();
                    builder.setProductAction(productAction);

                    // Missing id, name or first-level parent become empty strings. The impression
                    // uses the 0-based position.
                    builder.addImpression(new com.google.android.gms.analytics.ecommerce.Product().f(!TextUtils.isEmpty(item.getProductId()) ?
                                    item.getProductId() : "").g(!TextUtils.isEmpty(item.getDisplayName()) ? item.getDisplayName() : "")
                                    .b(!TextUtils.isEmpty(productDetail.getProductInfo().getFirstLevelParent()) ?
                                            productDetail.getProductInfo().getFirstLevelParent() : "")
                                    .a("")
                                    .h(position)
                            , AnalyticsManager.IMPRESSION_LIST);

                    tracker.h(AnalyticsManager.SCREEN_NAME);
                    tracker.e(builder.d());

                }

                @Override
                public void onRecommendation(RecommendationData item) {

                }
            }, false, true, true, 3.0, "pdp");

            recommendationsCarousel.render();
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
                public void onItemClick(RecommendedItem item, String xiData) {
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
                    AnalyticsManager.getInstance().trackProductClick(productDetail.getProductInfo().getProductId(), productDetail.getAlsoBought().getName(), brand2+"|secondary", isMarketPlace && presenter.getSellerInfo() != null ? "MarketPlace - " + presenter.getSellerInfo().getBestSeller() : "Liverpool",item.getCategory(), position != -1 ? String.valueOf(position + 1) : String.valueOf(position), item.getBrand(), item.getProductId(), String.valueOf(CommonUtils.getItemPrice(item)), String.valueOf(CommonUtils.getItemSalePrice(item)),item.getDisplayName(), "", "", "Purchase");
                }

                @Override
                public void onRecommendation(RecommendationData item) {

                }
            }, false, true, true, 3.0, "pdp");


            alsoBoughtCarousel.render();
            alsoBoughtContainer.addView(alsoBoughtCarousel);
            AnalyticsManager.getInstance().trackCarouselImpression(productDetail.getProductInfo().getDisplayName(), productDetail.getProductInfo().getAlsoBought().getName(), "PDP",String.valueOf(productDetail.getAlsoBought().getRecommendedItems().size()),"");

        }

        // The related carousel is appended to bagLayout after the recommendations carousel.
        if(productDetail.getRelated() != null){
            SearchParams searchParams =  new SearchParams();
            CarouselView testCarrousel = new CarouselView(AppSession.getInstance().getCurrentActivity(), productDetail.getRelated(), new CarouselListener() {
                @Override
                public void onItemClick(RecommendedItem item, String xiData) {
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

                    builder.addImpression(new com.google.android.gms.analytics.ecommerce.Product().f(!TextUtils.isEmpty(item.getProductId()) ?
                                    item.getProductId() : "").g(!TextUtils.isEmpty(item.getDisplayName()) ? item.getDisplayName() : "")
                                    .b(!TextUtils.isEmpty(productDetail.getProductInfo().getFirstLevelParent()) ?
                                            productDetail.getProductInfo().getFirstLevelParent() : "")
                                    .a("")
                                    .h(position)
                            , AnalyticsManager.IMPRESSION_LIST);

                    tracker.h(AnalyticsManager.SCREEN_NAME);
                    tracker.e(builder.d());


                }

                @Override
                public void onRecommendation(RecommendationData item) {

                }
            }, false, true, true, 3.0, "pdp");

            testCarrousel.render();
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
        finishProductBinding();
    }
}
