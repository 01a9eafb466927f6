/*
 * Shows a group of products as one detail screen, with a gallery, prices, a selectable product
 * list, carousels, wishlist, share, ratings and add-to-bag actions. onCreateView must run first,
 * because it creates the CollectionView presenter and looks up every view field. A first view then
 * calls loadCollection, whose callback stores the CollectionDto and calls bindCollection, then
 * trackPdpView, then loadWishlistStatus. When the collection is already held, onCreateView binds
 * again instead, after applying any selection stored by another screen. That selection lives in
 * AppSession session parameters under the objCollection keys, and restoreCollectionFromStore
 * consumes it. It is also consumed from onResume when the objCollectionAcept marker is set. The
 * fields collection, products, isMac and inWishlist are shared by all these paths and by the click
 * listeners.
 */
package mx.com.mitedor.shoppingapp.groupid.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DeliveryDateInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Gift;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.SharingDataDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.AddedCollectionDto;
import mx.com.mitedor.atgadapterclient.dto.collection.CollectionDto;
import mx.com.mitedor.atgadapterclient.dto.collection.Prices;
import mx.com.mitedor.atgadapterclient.dto.collection.ProductInfoImages;
import mx.com.mitedor.atgadapterclient.dto.collection.ProductsInfo;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetItemsInWishlistsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetWishListResponseDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.atgadapterclient.params.browse.SharingDataParams;
import mx.com.mitedor.atgadapterclient.params.browse.SkuListStockAvailabilityParams;
import mx.com.mitedor.atgadapterclient.params.collection.CollectionParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DynamicAttributesModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryPdpObject;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MultimediaObjectModel;
import mx.com.mitedor.shoppingapp.browse.pdp.view.GalleryActivity;
import mx.com.mitedor.shoppingapp.browse.pdp.view.RaitingActivity;
import mx.com.mitedor.shoppingapp.browse.pdp.view.DescriptionFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.RemovableFragment;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.utils.AppUtils;
import mx.com.mitedor.uicomponents.Tooltips;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.CartTracker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.pdp.GalleryListener;
import util.pdp.GalleryView;
import util.product.ProductInfo2;
import util.recommendation.RecommendationData;
import util.collection.CollectionView;

/**
 * Registered with the tab host as a listener. Every tab callback here is empty except
 * onSaveTabFragmentInstance, which hands back the inflated root view.
 */
public class GroupIdPdpFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Screen name of the collection analytics screen. The constructor sets it as this fragment's
     * tag.
     */
    private static final String collectionTag = AppConstants.AnalyticsScreen.COLLECTION.getScreenName();

    public GroupIdPdpFragment(){
        setTAG(collectionTag);
    }
    private final String screenName = "PDP";

    /**
     * Sent as the screen action extra when a signed-out user taps the wishlist icon and is sent to
     * login.
     */
    private final String buyNowLabel = "Comprar ahora";

    /**
     * Entries given to GalleryView: an optional video first, then the deduplicated image URLs.
     * Both gallery lists are cleared and refilled on each setGalleryImages call.
     */
    private final List<GalleryPdpObject> galleryObjects = new ArrayList<>();
    /**
     * Image URLs only, in the same order as the image entries of galleryObjects. It can be one
     * entry shorter than galleryObjects when a video is present, which is why onImageClicked
     * clamps the index.
     */
    private final ArrayList<String> galleryUrls = new ArrayList<>();

    public View rootView = null;

    /**
     * True when the collection group type equals MAC Collection, ignoring case. It is read from
     * the arguments first and recomputed on each load and bind. It sets the type and starting
     * clearance flag of built rows, and it is sent with addToBag.
     */
    Boolean isMac = false;
    /**
     * Collection id taken from the arguments. It is the load request id and the presenter list id,
     * and it is also the SKU id matched against wishlist entries.
     */
    String productId = "";

    TextView productIdText = null;
    TextView displayNameText = null;
    TextView descriptionText = null;

    ImageView shareButton = null;
    Button addToBagButton = null;
    LinearLayout descriptionLayout = null;

    /**
     * Performs the requests and binds prices, flags and product rows for this screen. It is
     * created in onCreateView and set to null in onDestroy.
     */
    CollectionView presenter = null;

    /**
     * Null until the load callback stores the response. Listeners and bind methods dereference it
     * directly, so they rely on a completed load.
     */
    CollectionDto collection = null;
    NestedScrollView scrollView = null;
    /**
     * Opens the ratings activity with the collection id, the average rating and the count for each
     * star level. The activity from getRemoteConfig starts it with the push-up transition.
     */
    View.OnClickListener ratingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("productId", collection.getProductId());
            bundle.putDouble("avgRate", collection.getRatingDetails().getAverageRating());
            bundle.putInt("rateTotal", collection.getRatingDetails().getRatingCount());
            bundle.putInt("rate5", collection.getRatingDetails().getFiveStarRatingCount());
            bundle.putInt("rate4", collection.getRatingDetails().getFourStarRatingCount());
            bundle.putInt("rate3", collection.getRatingDetails().getThreeStarRatingCount());
            bundle.putInt("rate2", collection.getRatingDetails().getTwoStarRatingCount());
            bundle.putInt("rate1", collection.getRatingDetails().getOneStarRatingCount());
            Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), RaitingActivity.class);
            intent.putExtras(bundle);
            AppSession.getInstance().getRemoteConfig().startActivity(intent);
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
        }
    };
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareProduct();

        }
    };
    /**
     * Opens DescriptionFragment with the long description as its HTML body and the display name as
     * its title. ScreenManager shows it under a fixed tag.
     */
    View.OnClickListener descriptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DescriptionFragment descriptionFragment = new DescriptionFragment();
            descriptionFragment.bodyHtml = collection.getLongDescription();
            descriptionFragment.titleText = collection.getDisplayName();
            ScreenManager.getInstance().showFragment(descriptionFragment, "DescriptionFragmentPDP");

        }
    };
    private LinearLayout mainLayout = null;
    private LinearLayout moreViewsLayout = null;
    private GalleryView gallerySlider = null;

    private RecyclerView collectionsRecycler = null;

    /**
     * Rows shown in the product list. bindCollection fills it only while it is empty. A list given
     * to setProducts, or patched by restoreCollectionFromStore, therefore survives rebinding.
     */
    private List<ProductInfo2> products = new ArrayList<>();

    /**
     * Counts rows whose clearance flag is set and sends an add-to-cart analytics event and a cart
     * event for each. Those whose brand equals Big Ticket, ignoring case, go into a stock-check
     * list. No flagged rows shows the empty-selection error and rebinds with updates allowed.
     * Otherwise the whole collection is added at once, or, when big-ticket rows exist, the
     * presenter checks their stock first.
     */
    View.OnClickListener addToBagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int validCount = 0;
            List<SkuListStockAvailabilityParams> bigTicketSkuList = new ArrayList<>();

            // Example: three rows, two flagged and one of those big-ticket, give validCount 3 and
            // one stock entry. checkStock then runs instead of addCollectionToBagAction.
            if (products != null && products.size() > 0)
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getClearance()) {
                        validCount++;
                        if (products.get(i).getBrand().equalsIgnoreCase("Big Ticket")) {
                            validCount++;
                            SkuListStockAvailabilityParams sku = new SkuListStockAvailabilityParams();
                            sku.setProductName(products.get(i).getDisplayName());
                            sku.setQuantity(String.valueOf(products.get(i).getStock()));
                            sku.setSkuId(products.get(i).getDefaultSku());
                            bigTicketSkuList.add(sku);
                        }


                        // Reports the price that CommonUtils.minPositive returns from the promo,
                        // list and sale prices. The row's stock value is sent as the quantity.
                        Double productPrice = CommonUtils.minPositive(products.get(i).getPromoPrice(), products.get(i).getListPrice(), products.get(i).getSalePrice());
                        AnalyticsManager.getInstance().trackAddToCart(productPrice, products.get(i).getStock(), CommonUtils.entriesToBundles(products.get(i)));
                        CartTracker.getInstance().sendEvent(products.get(i).getProductId(), String.valueOf(products.get(i).getStock()), productPrice);
                    }
                }

            if (validCount != 0) {
                if (bigTicketSkuList.isEmpty()) {
                    addCollectionToBagAction();
                } else {
                    presenter.checkStock(bigTicketSkuList, false);
                }
            } else {
                showErrorAlertNotification(getString(R.string.add_message_collection_empty));
                bindCollection(false, true);
            }

        }
    };
    private PagerIndicator pagerIndicator;
    private LinearLayout galleryContainer;
    /**
     * Set once a stored selection has been applied. onCreateView uses it to treat existing rows as
     * already chosen when the view is rebuilt.
     */
    private boolean collectionLoaded = false;
    /**
     * Origin passed in the arguments, or empty when that argument is absent. It is the first field
     * of the product detail analytics event.
     */
    private String fromPdp = "";
    /**
     * Whether the collection is in a wishlist. It decides between remove and add on a tap, and
     * each loadWishlistStatus call resets it to false before querying.
     */
    private boolean inWishlist = false;
    /**
     * Read from the objCollection session entry. restoreCollectionFromStore reads its ProductInfo,
     * so this must be set before that call.
     */
    private ProductDetailDto productDetail;
    private LottieAnimationView wishlistAnimationView;
    /**
     * Holds the Picasso target strongly. Picasso keeps targets only weakly, so the target could
     * otherwise be collected before its callbacks run.
     */
    private Target shareTarget;


    /**
     * Runs 1500 ms after a wishlist tap, whatever the request outcome. It hides the loading dialog
     * and makes the icon tappable again.
     */
    private void reEnableWishlist() {
        unlockView(wishlistAnimationView);
    }

    /**
     * Locks the icon and shows the loading dialog, after first scheduling the delayed unlock.
     * Signed-out users go to login, with the MYACCOUNTV2 ordinal as the request code. Signed-in
     * users remove the item when inWishlist is true. Otherwise loadWishlistState fetches the
     * wishlists and the presenter toggles the like.
     */
    private void onWishlistClick(View view) {
        // Handler bound to this thread's looper. The unlock fires after the delay even if the
        // request below is still pending.
        new Handler().postDelayed(this::reEnableWishlist, 1500);
        wishlistAnimationView.setEnabled(false);
        wishlistAnimationView.setClickable(false);
        lockView(wishlistAnimationView);

        if (!AppSession.getInstance().isUserLoggedIn()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("SCREEN_NAME", "PDP");
            intent.putExtra(AppConstants.screenActionExtra, buyNowLabel);
            AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.MYACCOUNTV2.ordinal());
            AnalyticsManager.getInstance().trackLoginOption(getString(R.string.menu_my_account) + "/" + getString(R.string.menu_start_sesion));
        } else {
            if (inWishlist) {
                removeFromWishlist();
            } else {
                loadWishlistState();
            }
        }
    }

    /**
     * Needs the item stored by loadWishlistStatus with both a wishlist id and a gift item id.
     * Without them it returns silently, and only the timed unlock restores the icon.
     */
    private void removeFromWishlist() {
        if (presenter.getSelectedItem() == null || presenter.getSelectedItem().getWishlistId() == null || presenter.getSelectedItem().getGiftItemId() == null) {
            return;
        }
        AtgRepository.getInstance().removeWishlistItem(presenter.getSelectedItem().getWishlistId(), presenter.getSelectedItem().getGiftItemId(), new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // A failure keeps the item marked as in the wishlist, so the next tap tries the
                // removal again.
                showErrorAlertNotification(getString(R.string.error_service_response));
                inWishlist = true;
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                showDoneAlertNotification(getString(R.string.success_item_deleted_list), 0);
                // On success the unfilled icon comes back and the flag is cleared, so the next tap
                // adds again.
                wishlistAnimationView.setImageResource(R.drawable.ic_fill_favorite);
                inWishlist = false;
            }
        });
    }

    /**
     * Pushes the loaded collection into the views and recomputes isMac. It rebuilds the gallery,
     * header texts, prices, flags and product rows, replaces the carousel area and reveals the
     * main layout. showAccordion and allowUpdate go unchanged to presenter.bindItems. It needs
     * collection, rootView and the view fields from onCreateView.
     */
    private void bindCollection(boolean showAccordion, boolean allowUpdate) {

        if (collection.getGroupType() != null) {
            isMac = collection.getGroupType().equalsIgnoreCase("MAC Collection");
        } else {
            isMac = false;
        }
        // Gallery order is the XL image first, then each gallery image; setGalleryImages then
        // removes duplicates.
        List<String> galleryImages = new ArrayList<>();
        if (collection.getImages().getXlImage() != null) {
            galleryImages.add(collection.getImages().getXlImage());
        }
        if (collection.getImages().getGalleryImages() != null) {
            for (int i = 0; i < collection.getImages().getGalleryImages().size(); i++) {
                galleryImages.add(collection.getImages().getGalleryImages().get(i));
            }
        }
        setGalleryImages(galleryImages);

        // The product code line is made visible only for a non-empty id; otherwise it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(collection.getProductId())) {
            productIdText.setText(String.format(getString(R.string.pdp_product_code), collection.getProductId()));
            productIdText.setVisibility(View.VISIBLE);
        }

        displayNameText.setText(collection.getDisplayName());

        descriptionLayout.setVisibility(View.GONE);

        Prices prices = collection.getPrices();
        this.presenter.bindPrices(prices, rootView);
        this.presenter.bindFlags(collection.getFlagsDefinition(), rootView);

        TextView tvDigitalBag = rootView.findViewById(R.id.tv_digital_wallet_bag);
        // The digital wallet promotion text is shown unless it is missing, empty or the literal NA
        // in any case.
        if(collection.getDwPromotionInfo()!=null && !TextUtils.isEmpty(collection.getDwPromotionInfo().getdWPromoDescription())
            && !collection.getDwPromotionInfo().getdWPromoDescription().equalsIgnoreCase("NA")){
            tvDigitalBag.setVisibility(View.VISIBLE);
            tvDigitalBag.setText(collection.getDwPromotionInfo().getdWPromoDescription());
        }else {
            tvDigitalBag.setVisibility(View.GONE);
        }

        // Rows are built only into an empty list, so a restored selection is not overwritten. Each
        // row gets collection type 1 for MAC collections and 0 otherwise. Its clearance flag
        // starts equal to isMac.
        if (products.size() == 0) {
            for (int i = 0; i < collection.getProductsInfo().size(); i++) {
                ProductsInfo productInfo = collection.getProductsInfo().get(i);

                boolean clearence = isMac;
                int collectionType = isMac ? 1 : 0;

                ProductInfo2 productInfo2 = new ProductInfo2(
                        collectionType,
                        clearence,
                        productInfo.getProductId(),
                        productInfo.getDisplayName(),
                        productInfo.getAverageRating(),
                        productInfo.getListPrice(),
                        productInfo.getPromoPrice(),
                        productInfo.getSalePrice(),
                        productInfo.getAvailable(),
                        productInfo.getImages(),
                        productInfo.getDefaultSku(),
                        productInfo.getDefaultColorName(),
                        productInfo.getDefaultColorURL(),
                        productInfo.getMinimumListPrice(),
                        productInfo.getMinimumPromoPrice(),
                        productInfo.getMaximumListPrice(),
                        productInfo.getMaximumPromoPrice(),
                        productInfo.getColorHex());

                // A missing hybrid value becomes false. A missing or empty wallet promotion
                // description or tooltip becomes an empty string.
                productInfo2.setHybrid(productInfo.getHybrid() != null ? productInfo.getHybrid().booleanValue() : false);
                productInfo2.setDistrict(productInfo.getDwPromotionInfo() != null &&
                        !TextUtils.isEmpty(productInfo.getDwPromotionInfo().getdWPromoDescription()) ? productInfo.getDwPromotionInfo().getdWPromoDescription() : "");

                productInfo2.setMunicipality(productInfo.getDwPromotionInfo() != null &&
                        !TextUtils.isEmpty(productInfo.getDwPromotionInfo().getDwToolTipInfo()) ? productInfo.getDwPromotionInfo().getDwToolTipInfo() : "");

                products.add(productInfo2);
            }
        }

        presenter.bindItems(products, showAccordion, allowUpdate, collection.getProductId(), GroupIdPdpFragment.this);

        // Recommended items carousel. A tap opens the collection screen when the group type is
        // collection or mac collection, in any case. It opens the single product screen otherwise,
        // including when the group type is empty.
        if (collection.getRecommendations() != null) {
            CarouselView carouselView = new CarouselView(
                    AppSession.getInstance().getRemoteConfig(),
                    collection.getRecommendations(),
                    new CarouselListener() {
                        @Override
                        public void onItemClicked(RecommendedItem item, String type) {
                            if (!TextUtils.isEmpty(item.getGroupType())) {
                                if (item.getGroupType().equalsIgnoreCase("collection") ||
                                        item.getGroupType().equalsIgnoreCase("mac collection")) {

                                    presenter.requestGoTo(
                                            item.getProductId(),
                                            "collection",
                                            "",
                                            "collection",
                                            "",
                                            "",
                                            "",
                                            ""
                                    );
                                } else {
                                    presenter.requestGoTo(
                                            item.getProductId(),
                                            "pdp",
                                            "",
                                            "collection",
                                            "",
                                            "",
                                            "",
                                            ""
                                    );
                                }
                            } else {
                                presenter.requestGoTo(
                                        item.getProductId(),
                                        "pdp",
                                        "",
                                        "collection",
                                        "",
                                        "",
                                        "",
                                        ""
                                );
                            }
                        }

                        @Override
                        public void onMoreLinkClicked(RecommendationData recomendationData) {

                        }
                    },
                    false,
                    true,
                    true,
                    2.5,
                    "pdp"
            );

            // Clears the area first, so only one carousel shows at a time. When related items also
            // exist, the carousel built below replaces this one.
            moreViewsLayout.removeAllViews();
            moreViewsLayout.addView(carouselView);
        }

        // Related items carousel with the same tap routing as above; only the last constructor
        // argument differs, being empty here.
        if (collection.getRelated() != null) {
            CarouselView carouselView = new CarouselView(
                    AppSession.getInstance().getRemoteConfig(),
                    collection.getRelated(),
                    new CarouselListener() {
                        @Override
                        public void onItemClicked(RecommendedItem item, String type) {
                            if (!TextUtils.isEmpty(item.getGroupType())) {
                                if (item.getGroupType().equalsIgnoreCase("collection") ||
                                        item.getGroupType().equalsIgnoreCase("mac collection")) {

                                    presenter.requestGoTo(
                                            item.getProductId(),
                                            "collection",
                                            "",
                                            "collection",
                                            "",
                                            "",
                                            "",
                                            ""
                                    );

                                } else {
                                    presenter.requestGoTo(
                                            item.getProductId(),
                                            "pdp",
                                            "",
                                            "collection",
                                            "",
                                            "",
                                            "",
                                            ""
                                    );
                                }
                            } else {
                                presenter.requestGoTo(
                                        item.getProductId(),
                                        "pdp",
                                        "",
                                        "collection",
                                        "",
                                        "",
                                        "",
                                        ""
                                );
                            }
                        }

                        @Override
                        public void onMoreLinkClicked(RecommendationData recomendationData) {

                        }
                    },
                    false,
                    true,
                    true,
                    2.5,
                    ""
            );

            moreViewsLayout.removeAllViews();
            moreViewsLayout.addView(carouselView);
        }

        // Refreshes the bag animation, then reveals the content, which stays hidden until the
        // first bind.
        this.interactionListener.bagAnimationUpdate();
        mainLayout.setVisibility(View.VISIBLE);



    }

    /**
     * Applies a selection left in the session under the objCollection keys. The quantity, SKU,
     * type and message entries must be non-null, since toString is called on them. The quantity
     * must also parse as an int. Returns true when products is non-empty and the rebuilt item
     * reports clearance; otherwise it returns the argument unchanged.
     */
    private boolean restoreCollectionFromStore(boolean clearenceLoad) {

        collectionLoaded = true;

        String objCollectionQuantity_data = AppSession.getInstance().getSessionParams().get("objCollectionQuantity").toString();
        String objCollectionSKU_data = AppSession.getInstance().getSessionParams().get("objCollectionSKU").toString();
        Gift objCollectionGIFT_data = (Gift) AppSession.getInstance().getSessionParams().get("objCollectionGIFT");
        DeliveryDateInfo objCollectionEDD_data = (DeliveryDateInfo) AppSession.getInstance().getSessionParams().get("objCollectionEDD");
        VariantsInfo objCollectionVARIANT_data = (VariantsInfo) AppSession.getInstance().getSessionParams().get("objCollectionVARIANT");
        DynamicAttributesModel objCollectionATTRIBUTESDYNAMIC_data = (DynamicAttributesModel) AppSession.getInstance().getSessionParams().get("objCollectionATTRIBUTESDYNAMIC");
        ProductInfo productInfo = (ProductInfo) AppSession.getInstance().getSessionParams().get("objCollectionDATA");
        String objCollectionTYPE_data = AppSession.getInstance().getSessionParams().get("objCollectionTYPE").toString();
        String objCollectionPGMESSAGE_data = AppSession.getInstance().getSessionParams().get("objCollectionPGMESSAGE").toString();

        // Every key, including the objCollectionAcept marker, is cleared before the item is built.
        // onResume therefore applies each stored selection only once.
        AppSession.getInstance().getSessionParams().put("objCollectionAcept", null);
        AppSession.getInstance().getSessionParams().put("objCollection", null);

        AppSession.getInstance().getSessionParams().put("objCollectionQuantity", null);
        AppSession.getInstance().getSessionParams().put("objCollectionSKU", null);
        AppSession.getInstance().getSessionParams().put("objCollectionGIFT", null);
        AppSession.getInstance().getSessionParams().put("objCollectionVARIANT", null);
        AppSession.getInstance().getSessionParams().put("objCollectionEDD", null);
        AppSession.getInstance().getSessionParams().put("objCollectionTYPE", null);
        AppSession.getInstance().getSessionParams().put("objCollectionPGMESSAGE", null);
        AppSession.getInstance().getSessionParams().put("objCollectionDATA", null);
        AppSession.getInstance().getSessionParams().put("objCollectionATTRIBUTESDYNAMIC", null);
        ProductInfo2 productInfo2;

        ProductInfoImages productInfoImages = new ProductInfoImages();
        // With a variant, prices, images, color, dimension and size come from the variant. Without
        // one, they come from the stored ProductInfo plus the chosen dynamic attributes.
        if (objCollectionVARIANT_data != null) {

            productInfoImages.setLg(objCollectionVARIANT_data.getImages().getLg());
            productInfoImages.setSm(objCollectionVARIANT_data.getImages().getSm());
            productInfoImages.setXl(objCollectionVARIANT_data.getImages().getXl());

            productInfo2 = new ProductInfo2(
                    Integer.parseInt(objCollectionQuantity_data),
                    true,
                    productDetail.getProductInfo().getProductId(),
                    productDetail.getProductInfo().getDisplayName(),
                    productDetail.getProductInfo().getAvgRating(),
                    objCollectionVARIANT_data.getListPrice(),
                    objCollectionVARIANT_data.getPromoPrice(),
                    objCollectionVARIANT_data.getSalePrice(),
                    true,
                    productInfoImages,
                    objCollectionSKU_data,
                    objCollectionVARIANT_data.getColor(),
                    objCollectionVARIANT_data.getColorImage(),
                    productDetail.getProductInfo().getMinimumListPrice(),
                    productDetail.getProductInfo().getMinimumPromoPrice(),
                    productDetail.getProductInfo().getMaximumListPrice(),
                    productDetail.getProductInfo().getMaximumPromoPrice(),
                    objCollectionVARIANT_data.getColorHex());
            productInfo2.setGift(objCollectionGIFT_data);
            productInfo2.setDeliveryDateInfo(objCollectionEDD_data);
            productInfo2.setBrand(objCollectionTYPE_data);
            productInfo2.setDescription(objCollectionPGMESSAGE_data);
            productInfo2.setFulfillment(objCollectionVARIANT_data.getDimension());
            productInfo2.setThumbnail(objCollectionVARIANT_data.getSize());
            // This branch also reads the stored ProductInfo, for the hybrid flag, so
            // objCollectionDATA must be present either way.
            productInfo2.setHybrid(productInfo.getHybrid() != null ? productInfo.getHybrid().booleanValue() : false);

            // Replaces every row whose product id matches, ignoring case. When no row matches, the
            // list stays unchanged and the built item is dropped.
            for (int i = 0; i < products.size(); i++) {
                if (productInfo2.getProductId().equalsIgnoreCase(products.get(i).getProductId())) {
                    products.set(i, productInfo2);
                }

                if (productInfo2.getClearance()) {
                    clearenceLoad = true;
                }
            }
        } else {

            productInfoImages.setLg(productInfo.getImages().getLg());
            productInfoImages.setSm(productInfo.getImages().getSm());
            productInfoImages.setXl(productInfo.getImages().getXl());


            productInfo2 = new ProductInfo2();
            productInfo2.setStock(Integer.parseInt(objCollectionQuantity_data));
            productInfo2.setClearance(true);
            productInfo2.setProductId(productInfo.getProductId());
            productInfo2.setDisplayName(productInfo.getDisplayName());
            productInfo2.setAverageRating(productInfo.getAvgRating());
            productInfo2.setListPrice(productInfo.getListPrice());
            productInfo2.setPromoPrice(productInfo.getPromoPrice());
            productInfo2.setSalePrice(productInfo.getSalePrice());
            productInfo2.setAvailable(true);

            productInfo2.setHybrid(productInfo.getHybrid() != null ? productInfo.getHybrid().booleanValue() : false);
            productInfo2.setImages(productInfoImages);
            productInfo2.setDefaultSku(objCollectionSKU_data);
            productInfo2.setMinimumListPrice(productDetail.getProductInfo().getMinimumListPrice());
            productInfo2.setMinimumPromoPrice(productDetail.getProductInfo().getMinimumPromoPrice());
            productInfo2.setMaximumListPrice(productDetail.getProductInfo().getMaximumListPrice());
            productInfo2.setMaximumPromoPrice(productDetail.getProductInfo().getMaximumPromoPrice());
            productInfo2.setGift(objCollectionGIFT_data);
            productInfo2.setDeliveryDateInfo(objCollectionEDD_data);
            productInfo2.setBrand(objCollectionTYPE_data);
            productInfo2.setDescription(objCollectionPGMESSAGE_data);

            /// SAVING DYNAMIC ATTRIBUTES

            productInfo2.setModel(objCollectionATTRIBUTESDYNAMIC_data.getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_plataform)));
            // Each dynamic attribute is looked up by a localized resource name, so the stored
            // DynamicAttributesModel must be non-null in this branch.
            productInfo2.setCity(objCollectionATTRIBUTESDYNAMIC_data.getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_edition)));
            productInfo2.setAddressLine(objCollectionATTRIBUTESDYNAMIC_data.getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_format)));
            productInfo2.setDeliveryMethod(objCollectionATTRIBUTESDYNAMIC_data.getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_validity)));
            productInfo2.setPostalCode(objCollectionATTRIBUTESDYNAMIC_data.getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_language)));
            productInfo2.setState(objCollectionATTRIBUTESDYNAMIC_data.getSelectedAttribute(CommonUtils.getStringSafe(R.string.attribute_dynamic_license)));

            for (int i = 0; i < products.size(); i++) {
                if (productInfo2.getProductId().equalsIgnoreCase(products.get(i).getProductId())) {
                    products.set(i, productInfo2);
                }

                if (productInfo2.getClearance()) {
                    clearenceLoad = true;
                }
            }

        }
        return clearenceLoad;
    }


    public void setGalleryImages(List<String> images) {
        if (images != null && !images.isEmpty()) {

            if (gallerySlider != null) {
                galleryContainer.removeView(gallerySlider);
                gallerySlider = null;
            }
            // Quick check on the second entry: it is dropped when it equals the first, or equals
            // the first with https changed to http.
            if (images.size() > 1) {
                if (images.get(0).equalsIgnoreCase(images.get(1))) {
                    images.remove(1);
                } else if (images.get(0).replace("https", "http").equalsIgnoreCase(images.get(1))) {
                    images.remove(1);
                }

            }
            final ArrayList<String> imagesDuplicates = new ArrayList<>();
            imagesDuplicates.addAll(images);


            final ArrayList<String> imagesDef = new ArrayList<>();
            if (images.size() > 1) {
                // Each pass removes later entries that match the head, then moves the head into
                // imagesDef. It stops once at most one entry is left, and that entry is appended
                // after the loop.
                do {
                    for (int i = 1; i < imagesDuplicates.size(); i++) {
                        String url1 = imagesDuplicates.get(0);
                        url1 = url1.replace("http://", "").replace("https://", "");
                        String url2 = imagesDuplicates.get(i);
                        url2 = url2.replace("http://", "").replace("https://", "");
                        if (url1.equalsIgnoreCase(url2)) {
                            imagesDuplicates.remove(i);
                        }
                    }

                    imagesDef.add(imagesDuplicates.get(0));
                    imagesDuplicates.remove(0);
                } while (imagesDuplicates.size() > 1);

                if (!imagesDuplicates.isEmpty()) {
                    imagesDef.add(imagesDuplicates.get(0));
                    imagesDuplicates.remove(0);
                }
            } else {
                imagesDef.addAll(images);
            }

            galleryObjects.clear();
            galleryUrls.clear();

            // A non-empty video URL becomes the first gallery entry, flagged as video. It is not
            // added to galleryUrls.
            if (collection.getVideo() != null && !collection.getVideo().equalsIgnoreCase("")) {
                GalleryPdpObject galleryPdpObjectModel = new GalleryPdpObject(collection.getVideo(), true);
                galleryObjects.add(galleryPdpObjectModel);
            }

            for (String currentImage : imagesDef) {
                GalleryPdpObject galleryPdpObjectModel = new GalleryPdpObject(currentImage, false);
                galleryObjects.add(galleryPdpObjectModel);
                galleryUrls.add(currentImage);
            }

            // The video and close callbacks do nothing; only image taps act, by opening
            // GalleryActivity.
            gallerySlider = new GalleryView(getContext(), galleryObjects, new GalleryListener() {

                @Override
                public void onVideoClicked(String url) {
                }

                @Override
                public void onGalleryClosed() {
                }

                @Override
                public void onImageClicked(int selected) {
                    // Builds one image entry per URL, using the same URL for thumbnail and
                    // content.
                    ArrayList<MultimediaObjectModel> content = new ArrayList<>();
                    for (int i = 0; i < galleryUrls.size(); i++) {
                        MultimediaObjectModel multimediaObjectModel = new MultimediaObjectModel();
                        multimediaObjectModel.setType("image");
                        multimediaObjectModel.setVideoURL("");
                        multimediaObjectModel.setThumbURL(galleryUrls.get(i));
                        multimediaObjectModel.setContentURL(galleryUrls.get(i));
                        content.add(multimediaObjectModel);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("title", collection.getDisplayName());
                    // Clamps the index into galleryUrls. Example: three URLs and a selected value
                    // of 3 give 2.
                    bundle.putInt(GalleryActivity.EXTRA_IMAGE_SELECT, selected >= galleryUrls.size() ? galleryUrls.size() - 1 : selected);
                    bundle.putSerializable("content", content);
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), GalleryActivity.class);
                    intent.putExtras(bundle);

                    AppSession.getInstance().getRemoteConfig().startActivity(intent);
                    AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                }
            }, 0, 0);

            // The old slider was removed above, so the container holds a single slider once this
            // one is added and started.
            galleryContainer.addView(gallerySlider);
            gallerySlider.startSlider();
        }
    }

    /**
     * Fetches the user's wishlists to add this collection. On success the presenter toggles the
     * like on the icon, and its return value becomes inWishlist.
     */
    public void loadWishlistState() {
        AtgRepository.getInstance().getWishlist(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                // Falls back to the generic service error text when the server description is
                // empty.
                String errorDescription = response.getStatus().getErrorDescription();
                showErrorAlert(TextUtils.isEmpty(errorDescription) ? getString(R.string.error_service_response) : errorDescription);
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                GetWishListResponseDto responseDto = (GetWishListResponseDto) response;
                // Only the last wishlist in the response is passed to the presenter, and only when
                // the list is non-empty.
                if (!responseDto.getWishlist().isEmpty()) {
                    inWishlist = presenter.toggleWishlistLike(wishlistAnimationView, inWishlist,
                            collection.getProductsInfo(),
                            responseDto.getWishlist().get(responseDto.getWishlist().size() - 1));
                }
            }
        });
    }

    /**
     * Counterpart of lockView: hides the loading dialog and re-enables the view.
     */
    public void unlockView(View view) {
        ScreenManager.getInstance().hideLoading();
        view.setEnabled(true);
        view.setClickable(true);
    }

    /**
     * Drops any held collection and requests it again by productId, with an empty loading dialog
     * shown meanwhile. The callback validates the product list, records an id map in the session,
     * then binds, tracks and checks the wishlist in that order.
     */
    public void loadCollection() {
        if (collection != null) {
            collection = null;
        }
        CollectionParams param = new CollectionParams();
        param.setCollectionID(productId);

        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        presenter.loadCollection(new CollectionView.ResultCallback() {
            @Override
            public void onResult(AtgAdapterDto response, ApiClient.Endpoint type) {

                collection = (CollectionDto) response;
                if (collection != null) {

                    // A missing or empty product list shows an alert whose OK button goes back,
                    // and nothing is bound.
                    if (collection.getProductsInfo() == null) {
                        AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), getString(R.string.register_msg_error), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppSession.getInstance().getRemoteConfig().onBackPressed();
                            }
                        });
                        return;
                    }

                    if (collection.getProductsInfo().size() == 0) {
                        AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), getString(R.string.register_msg_error), getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppSession.getInstance().getRemoteConfig().onBackPressed();
                            }
                        });
                        return;
                    }

                    // Maps every product id to null under arrayEdd plus the collection id.
                    // Duplicate ids collapse into one key.
                    Map<String, String> arrayEdd = new HashMap<>();
                    for (int i = 0; i < collection.getProductsInfo().size(); i++) {
                        arrayEdd.put(collection.getProductsInfo().get(i).getProductId(), null);
                    }

                    AppSession.getInstance().getSessionParams().put("arrayEdd" + collection.getProductId(), arrayEdd);

                    if (collection.getGroupType() != null) {
                        isMac = collection.getGroupType().equalsIgnoreCase("MAC Collection");
                    } else {
                        isMac = false;
                    }

                    // isMac also serves as showAccordion here. Tracking and the wishlist lookup
                    // use the collection, so they run after binding.
                    bindCollection(isMac, false);
                    trackPdpView();
                    loadWishlistStatus();
                }
            }
        }, param);
    }

    /**
     * Shows the unfilled icon and clears inWishlist, then asks which wishlists hold productId as a
     * SKU.
     */
    public void loadWishlistStatus() {
        List<String> currentSkuId = new ArrayList<>();
        currentSkuId.add(productId);
        wishlistAnimationView.setImageResource(R.drawable.ic_fill_favorite);
        inWishlist = false;
        AtgRepository.getInstance().getItemsInWishlists(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                GetItemsInWishlistsDto responseDto = (GetItemsInWishlistsDto) response;
                // Any returned entry whose SKU id equals productId marks the collection as liked.
                // It is also stored in the presenter for removeFromWishlist, and when several
                // match, the last one wins.
                if (responseDto.getWishlistInfo() != null && responseDto.getWishlistInfo().size() > 0) {
                    for (ItemInWishlist item : responseDto.getWishlistInfo()) {
                        if (item.getSkuId().equals(productId)) {
                            wishlistAnimationView.setImageResource(R.drawable.ic_liked_wishlist);
                            presenter.setSelectedItem(item);
                            inWishlist = true;
                        }
                    }
                } else {
                    if (responseDto.getWishlistInfo() != null && responseDto.getWishlistInfo().size() < 0) {
                        for (ItemInWishlist item : responseDto.getWishlistInfo()) {
                            if (item.getSkuId().equals(productId)) {
                                wishlistAnimationView.setImageResource(R.drawable.ic_liked_wishlist);
                                presenter.setSelectedItem(item);
                                inWishlist = true;
                            }
                        }
                    }
                }

            }

            // Errors are ignored, which keeps the not-in-wishlist state set above.
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

            }
        }, currentSkuId);
    }

    /**
     * Shows the loading dialog over the fragment container and disables the view. unlockView
     * reverses both.
     */
    public void lockView(View view) {
        ScreenManager.getInstance().showMessageDialog("Cargando...", R.id.fragment_container);
        view.setEnabled(false);
        view.setClickable(false);
    }

    /**
     * Public pass-through to the inherited showTooltip.
     */
    public void showProductTooltip(View anchor, String message, Tooltips.TooltipAlignment alignment, Tooltips.TooltipAnchor tooltipAnchor) {
        showTooltip(anchor, message, alignment, tooltipAnchor);
    }

    /**
     * Sends one product detail analytics event for the collection and returns at once if nothing
     * is loaded. Min and max promo and list prices are chosen first, then the collection is saved
     * through AppUtils. The pending title and deep link are attached to the event.
     */
    public void trackPdpView() {
        if (collection == null) {
            return;
        }

        String productName = "";
        if (collection.getDisplayName() != null && !TextUtils.isEmpty(collection.getDisplayName())) {
            productName = collection.getDisplayName();
        }
        Prices sp = collection.getPrices();
        Double pricePromo = null;
        Double priceMaxPromo = null;

        Double priceList = null;
        Double priceMaxList = null;

        // A price pair is used only when PriceUtils accepts both its minimum and its maximum.
        if (PriceUtils.isValidPrice(sp.getMinimumPromoPrice()) && PriceUtils.isValidPrice(sp.getMaximumPromoPrice())) {
            pricePromo = sp.getMinimumPromoPrice();
            priceMaxPromo = sp.getMaximumPromoPrice();
        }

        if (PriceUtils.isValidPrice(sp.getMinimumListPrice()) && PriceUtils.isValidPrice(sp.getMaximumListPrice())) {
            priceList = sp.getMinimumListPrice();
            priceMaxList = sp.getMaximumListPrice();
        }
        // Without a promo pair, the list pair moves into the promo slots. Example: list 100 to 150
        // with no promo sends promo 150.0 and an empty list price.
        if (pricePromo == null) {
            pricePromo = priceList;
            priceMaxPromo = priceMaxList;
            priceList = null;
            priceMaxList = null;
        }

        AppUtils.getInstance().saveCollection(collection);

        // A maximum price is sent in preference to the minimum, and a missing value becomes an
        // empty string. The breadcrumb comes from productDetail when it has product info.
        AnalyticsManager.getInstance().trackProductDetailEvent(
                fromPdp,
                "ExampleStore",
                "",
                collection.getProductId(),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                priceMaxPromo != null
                        ? String.valueOf(priceMaxPromo)
                        : pricePromo != null ? String.valueOf(pricePromo) : "",
                priceMaxList != null
                        ? String.valueOf(priceMaxList)
                        : priceList != null ? String.valueOf(priceList) : "",
                productName,
                "N",
                productDetail != null && productDetail.getProductInfo() != null ? productDetail.getProductInfo().getBreadCrumb() : "",
                AppConstants.pendingTitle,
                AppConstants.pendingDeepLink,
                null
        );

        // Cleared after sending, so the pending title and deep link go with one event only.
        AppConstants.pendingTitle = "";
        AppConstants.pendingDeepLink = "";
    }

    /**
     * Keeps the given list itself rather than a copy. When non-empty, bindCollection shows it
     * as-is.
     */
    public void setProducts(List<ProductInfo2> products_) {
        products = products_;
    }

    /**
     * Sets up the header and navigation, inflates the layout, creates the presenter, wires views
     * and listeners, then loads or rebinds the collection.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.interactionListener.initCustomHeader(false, true, true, true, true, "", false);
        this.interactionListener.showNavigation(true);
        rootView = layoutInflater.inflate(R.layout.fragment_pdp_gid, viewGroup, false);
        // Arguments are required: they supply productId and isMac, and optionally fromPdp.
        Bundle args = getArguments();
        showBottomNavigation(false);

        if (args.containsKey("fromPdp")) {
            fromPdp = args.getString("fromPdp");
        } else {
            fromPdp = "";
        }
        isMac = args.getBoolean("isMac");

        // The presenter is created here, so every method that uses it needs the view to have been
        // created first.
        presenter = new CollectionView(AppSession.getInstance().getAppContext());


        presenter.productHost = this;

        productId = args.getString("productId");
        presenter.setListId(productId);
        presenter.setSnackbarAnchor(rootView);


        pagerIndicator = (PagerIndicator) rootView.findViewById(R.id.custom_indicator);

        productIdText = (TextView) rootView.findViewById(R.id.txtProductIdGID);
        displayNameText = (TextView) rootView.findViewById(R.id.txtDisplayNameGID);
        descriptionText = (TextView) rootView.findViewById(R.id.txtDescription);

        shareButton = (ImageView) rootView.findViewById(R.id.btnShare);
        addToBagButton = (Button) rootView.findViewById(R.id.btnAddMyBag);
        descriptionLayout = (LinearLayout) rootView.findViewById(R.id.lnDescription);

        mainLayout = (LinearLayout) rootView.findViewById(R.id.lnPrincipal);

        moreViewsLayout = (LinearLayout) rootView.findViewById(R.id.carrouselMoreViews);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);

        wishlistAnimationView = rootView.findViewById(R.id.add_to_wishlist_imageview);

        shareButton.setOnClickListener(shareClickListener);
        addToBagButton.setOnClickListener(addToBagClickListener);
        descriptionLayout.setOnClickListener(descriptionClickListener);

        collectionsRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerCollections);
        collectionsRecycler.setNestedScrollingEnabled(false);
        // The wishlist icon is shown only when FirebaseManager reports the wishlist as enabled.
        wishlistAnimationView.setVisibility(FirebaseManager.getInstance().isWishListEnable() ? View.VISIBLE : View.GONE);
        wishlistAnimationView.setOnClickListener(
                view -> onWishlistClick(view)
        );

        presenter.recyclerView = collectionsRecycler;

        galleryContainer = rootView.findViewById(R.id.gallery_slider);

        // A first view loads the collection. A recreated view with a kept collection is rebound
        // instead.
        if (collection == null) {
            loadCollection();
        } else {
            boolean clearenceLoad = false;

            // With no stored detail, the accordion flag becomes true when rows exist and either
            // one has clearance set or a selection was applied earlier. Example: collectionLoaded
            // true and three rows give true; no rows give false. A stored detail is applied first
            // and decides the flag itself.
            productDetail = (ProductDetailDto) AppSession.getInstance().getSessionParams().get("objCollection");
            if (productDetail == null) {
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).getClearance()) {
                        clearenceLoad = true;
                        collectionLoaded = true;
                    }
                    if (collectionLoaded) {
                        clearenceLoad = true;
                    }
                }

            } else {
                clearenceLoad = restoreCollectionFromStore(clearenceLoad);
            }

            bindCollection(clearenceLoad, false);
        }
        return rootView;
    }


    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    /**
     * Hides the loading dialog, ignoring any failure, and clears the first carousel and Glide's
     * memory cache. It then detaches the presenter listener and removes the gallery.
     */
    @Override
    public void onDestroy() {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception ex) {
            ex.getMessage();
        }

        // Stops at the first CarouselView child of mainLayout by moving the index past the child
        // count.
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            if (mainLayout.getChildAt(i) instanceof CarouselView) {
                CarouselView carouselView = (CarouselView) mainLayout.getChildAt(i);
                carouselView.removeAllViews();
                i = mainLayout.getChildCount() + 1;
            }
        }

        com.bumptech.glide.Glide.get(getContext()).clearMemory();

        // After this block presenter is null, so no later call may use it.
        if (presenter != null) {
            presenter.setControllerUpdatesListener(null);
            presenter = null;
            galleryContainer.removeAllViews();
            gallerySlider = null;
        }

        super.onDestroy();
    }

    /**
     * Hides the loading dialog, ignoring any failure, and passes the low memory signal on to
     * Glide.
     */
    @Override
    public void onLowMemory() {
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Exception ex) {
            ex.getMessage();
        }

        super.onLowMemory();
        com.bumptech.glide.Glide.get(getContext()).onLowMemory();
    }

    /**
     * Removes the fragment held by getAnalyticsTracker when it is a RemovableFragment, then clears
     * Glide's memory cache.
     */
    @Override
    public void onPause() {
        String message = "Fragment: " + AppSession.getInstance().getAnalyticsTracker();
        String message2 = "Activity: " + AppSession.getInstance().getRemoteConfig();
        // commitAllowingStateLoss avoids the exception that a plain commit throws once state has
        // been saved.
        if (AppSession.getInstance().getAnalyticsTracker() instanceof RemovableFragment) {
            FragmentManager remoteManager = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
            remoteManager.beginTransaction().remove(AppSession.getInstance().getAnalyticsTracker()).commitAllowingStateLoss();
        }

        com.bumptech.glide.Glide.get(getContext()).clearMemory();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        showSelectStore();

        // objCollectionAcept marks a pending selection. restoreCollectionFromStore clears it, so
        // the restore and rebind run once for each selection. isAdded skips this when the fragment
        // is detached.
        if (isAdded() && AppSession.getInstance().getSessionParams().get("objCollectionAcept") != null) {
            collectionLoaded = true;

            productDetail = (ProductDetailDto) AppSession.getInstance().getSessionParams().get("objCollection");
            restoreCollectionFromStore(false);


            bindCollection(false, false);
        }
    }


    /**
     * The tab host gets the inflated root view back; restoring does nothing.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    /**
     * Asks the presenter for share data for the collection, then loads its large SKU image with
     * Picasso. A loaded image is shared together with the link and name; if loading fails, only
     * the text is shared.
     */
    public void shareProduct() {
        ScreenManager.getInstance().showMessageDialog(getString(R.string.share_prepare_string), R.id.fragment_container);

        SharingDataParams params = new SharingDataParams();
        params.setProductId(collection.getProductId());
        params.setIsPdp("false");
        presenter.shareItems(new CollectionView.ResultCallback() {
            @Override
            public void onResult(AtgAdapterDto response, ApiClient.Endpoint type) {
                if (response == null) {
                    return;
                }
                SharingDataDto sharingDataDto = (SharingDataDto) response;
                Picasso.get()
                        .load(((SharingDataDto) response).getSkuLargeImage())
                        .into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                // The image is written as productId.png in the external cache
                                // directory. PNG is lossless, so the quality value 100 has no
                                // effect.
                                File shareFolder = new File(getContext().getExternalCacheDir(), ".");
                                if (!shareFolder.exists()) {
                                    shareFolder.mkdirs();
                                }
                                File file = new File(shareFolder, collection.getProductId() + ".png");
                                FileOutputStream myOutputStream = null;
                                try {
                                    myOutputStream = new FileOutputStream(file);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, myOutputStream);
                                try {
                                    myOutputStream.flush();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    myOutputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    ScreenManager.getInstance().hideLoading();
                                } catch (Exception ex) {
                                }


                                // Shares through the app FileProvider, whose authority is the
                                // package name plus .provider. The text is the share URL and the
                                // product name on separate lines.
                                String message = sharingDataDto.getShareUrl() + "\n" + sharingDataDto.getProductDisplayName();
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                Uri uri = FileProvider.getUriForFile(
                                        AppSession.getInstance().getAppContext(),
                                        AppSession.getInstance().getAppContext().getApplicationContext().getPackageName() + ".provider",
                                        file);
                                intent.putExtra(Intent.EXTRA_STREAM, uri);
                                intent.putExtra(Intent.EXTRA_TEXT, message);
                                startActivity(Intent.createChooser(intent, getString(R.string.pdp_title_share)));

                            }

                            // When the image fails to load, only the URL and name are shared as
                            // plain text.
                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                Intent shareIntent = new Intent();
                                String message = sharingDataDto.getShareUrl() + "\n" + sharingDataDto.getProductDisplayName();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                                shareIntent.setType("text/plain");
                                startActivity(Intent.createChooser(shareIntent, null));
                                ScreenManager.getInstance().hideLoading();
                            }

                            // The loading dialog is hidden as soon as Picasso starts the load.
                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                ScreenManager.getInstance().hideLoading();
                            }
                        });
            }
        }, params);
    }

    /**
     * An empty message shows the added-to-bag success notice; any other text is shown as an error.
     */
    public void showAlert(String mensaje) {
        if (TextUtils.isEmpty(mensaje)) {

            showDoneAlertNotification(getString(R.string.pdp_add_bag_message), 0);
        } else {
            showErrorAlertNotification(mensaje);
        }
    }

    public void showErrorAlert(String mensaje) {
        showErrorAlertNotification(mensaje);
    }

    /**
     * Adds the whole collection, with isMac and its id, through the presenter. A non-null response
     * refreshes the bag animation and shows the success notice.
     */
    public void addCollectionToBagAction() {
        presenter.addToBag(new CollectionView.ResultCallback() {
            @Override
            public void onResult(AtgAdapterDto response, ApiClient.Endpoint type) {
                if (response != null) {
                    interactionListener.bagAnimationUpdate();
                    AddedCollectionDto addedCollectionDto = (AddedCollectionDto) response;
                    showDoneAlertNotification(getString(R.string.pdp_gid_add_bag_message), 0);
                }
            }
        }, isMac, collection.getProductId());
    }

    /**
     * Sets the product title to the selected count out of the collection's product total. Example:
     * 2 selected of 5 products fills the format with 2 and 5.
     */
    public void updateSelectedCount(int selected) {
        ((TextView) rootView.findViewById(R.id.txtTitleProductsGID)).setText(
                String.format(
                        getString(R.string.group_id_txt_select_products),
                        selected,
                        collection.getProductsInfo().size()
                )
        );
    }
}
