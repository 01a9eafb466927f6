/*
 * Lists the marketplace seller offers for one product and lets the user add a chosen offer to the
 * bag or buy it now. The host injects state through the setters before the fragment is shown:
 * product detail, selected variant, delivery-estimate (EDD) model, bag parameters, image URL and
 * hybrid-seller variants. onCreateView binds the views, and onViewCreated and onResume fill the
 * delivery block from session params keyed by the variant SKU. onResume then calls
 * presenter.openScreen with a SKU. Results come back through handleServiceResult: seller offers go
 * to bindSellerOffers, and add-to-bag or express-checkout results go to analytics and navigation.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.GetSellersOfferDetailsPdpDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.SellersOfferDetails;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.MarketPLacePdpModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.OfferMPModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.OffersMarketPlaceAdapter;
import mx.com.mitedor.shoppingapp.browse.pdp.model.OffersMarketPlaceModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductEDD;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CircleTransform;
import mx.com.mitedor.shoppingapp.common.CircleView;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.tabs.TabFragmentHost;
import util.adapters.ColorVariantAdapter;
import util.adapters.VariantBoxAdapter;
import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.navigation2.AnalyticsManager;
import util.navigation2.CartTracker;
import util.navigation2.ChannelChecker;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.shoppingbag.ShoppingBagFragment;
import util.pdp.PdpCheckoutRequest;
import util.recommendation.RecommendationData;
import util.variants.VariantsHelper;

/**
 * Shows the offers fragment with market place with the product detail
 */

public class PdpOffersFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Delivery-estimate state, set by the host through setEddModel and mutated in place by
     * bindEddInfo. bindSellerOffers dereferences it without a check, so it must be set before
     * offers arrive.
     */
    private EstimatedDeliveryDateModel eddModel;
    /**
     * Only tested for null in bindSellerOffers, where a null value skips rendering the header, the
     * offers and the carousel.
     */
    private MarketPLacePdpModel marketPlacePdpModel;
    /**
     * Bag request built by the host. addOfferToBag writes the chosen seller's data into it and
     * sends this same object to the presenter.
     */
    private AddCollectionItemsParams collectionParams;
    private ProductDetailDto productDetail;
    /**
     * Created in the constructor with handleServiceResult as its result callback, so every request
     * it issues reports back into this fragment.
     */
    private PdpCheckoutRequest presenter;
    /**
     * Variant picked on the main product page. Its SKU is the suffix of the session keys
     * "eddValue", "eddCP" and "eddNickname" read in bindEddInfo.
     */
    private VariantsInfo selectedVariant;
    private RecyclerView offersRecycler;
    private OffersMarketPlaceAdapter offersAdapter;
    private View rootView;
    /**
     * Filled from the "sku" argument in onCreate, with "" when the key is absent.
     */
    private String sku;
    /**
     * Set by selectOffer before the bag request. On a successful AddCollectionItems result it
     * decides between a confirmation alert (false) and opening the shopping bag (true).
     */
    private boolean buyNowFlag;
    /**
     * True after construction. onCreate overwrites it from the "buyAgain" argument, which falls
     * back to false when arguments exist but lack the key.
     */
    private boolean buyAgainFlag;
    private ImageView productImage;
    private TextView productTitle;
    private MaterialRatingBar ratingBar;
    private ProductBasicDetailsModel productBasicDetails;
    private LinearLayout detailContainer;
    private LinearLayout sizeLayout;
    private LinearLayout colorLayout;
    private LinearLayout carouselContainer;

    private TextView sizeText;
    /**
     * Loaded into productImage by bindSellerOffers, but only when the product info has a large
     * image entry.
     */
    private String imageUrl;
    private CircleView colorCircle;
    private ImageView colorImage;
    /**
     * Hex string for the single-variant color circle. "" stands for no color and draws a white
     * circle.
     */
    private String selectedColorHex;

    private LinearLayout variantsContainer;
    private LinearLayout sizeContainer;

    //Variant selector
    private RecyclerView colorRecycler;
    /**
     * The size and color selectors below are shown only when both colorVariants and sizeVariants
     * are non-null (see hasVariants).
     */
    private RecyclerView sizeRecycler;
    private VariantsObj colorVariants;
    private VariantsObj sizeVariants;
    /**
     * Variants with a hybrid seller, built by setVariants. A size click requests a new screen only
     * when its SKU appears in this list.
     */
    private List<VariantsInfo> hybridVariantsInfo;
    /**
     * Currently highlighted color entry. Click handlers clear its selected flag before replacing
     * it, so one color stays marked at a time.
     */
    private VariantsObjDetail selectedColorDetail;
    private VariantsObjDetail selectedSizeDetail;
    private ColorVariantAdapter colorAdapter;
    private VariantBoxAdapter sizeAdapter;

    private LinearLayout eddContainer;
    /**
     * Postal code read from the session key "eddCP" plus the variant SKU, and attached to the bag
     * item as the EDD zip code. It stays "" when that key is missing.
     */
    private String eddPostalCode;
    /**
     * Shown in place of the list when the seller-offers result contains no offers.
     */
    private TextView emptyMessageView;

    /**
     * Drops the current offers so a list for a previous SKU does not remain visible. Nulling
     * offersAdapter also stops bindEddInfo from switching its delivery mode until bindSellerOffers
     * builds a new one.
     */
    private void clearOffersList() {
        offersAdapter = null;
        offersRecycler.removeAllViews();
        offersRecycler.removeAllViewsInLayout();
        offersRecycler.setAdapter(null);
    }

    /**
     * Callback to notify the class when user selects an offer
     */
    public interface OfferSelectionListener {
        /**
         * buyNow is true for the immediate-purchase action. estimatedDelivery is the delivery text
         * shown for that offer.
         */
        void onOfferSelected(OfferMPModel offer, boolean buyNow, String estimatedDelivery);
    }

    /**
     * Sets defaults so "" and false are safe before any setter runs. buyAgainFlag starts true
     * until onCreate reads arguments.
     */
    public PdpOffersFragment() {
        selectedColorHex = "";
        eddPostalCode = "";
        buyNowFlag = false;
        // Required empty public constructor
        buyAgainFlag = true;
        this.presenter = new PdpCheckoutRequest(this::handleServiceResult, this);
    }

    /**
     * Rebuilds the color selector with a fresh adapter each time. A click marks the color, derives
     * the sizes sold for it and rebuilds both selectors.
     */
    private void setupColorVariants() {
        colorAdapter = new ColorVariantAdapter(getContext(), colorVariants, (groupName, variantsObjDetail) -> {
            // The new entry is marked before the old one is cleared. The old one is cleared only
            // if present.
            variantsObjDetail.setSelected(true);
            if (selectedColorDetail != null) {
                selectedColorDetail.setSelected(false);
            }
            selectedColorDetail = variantsObjDetail;
            colorAdapter.notifyDataSetChanged();

            // Sizes come from VariantsHelper.sizesForColor over the hybrid-seller variants only.
            // They are copied into a new list and typed "size", so the size branch of
            // selectDefaultVariants applies to them.
            sizeVariants = new VariantsObj("size", new ArrayList<>(VariantsHelper.sizesForColor(variantsObjDetail, hybridVariantsInfo)));
            // Recreates both adapters from the new lists. Because it calls setupColorVariants,
            // colorAdapter is itself replaced after this click.
            refreshVariantViews();
            // The offers on screen belonged to the old color's SKU, so they are removed until a
            // size is chosen.
            clearOffersList();
        });

        // Color swatches scroll horizontally in one row.
        colorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        colorRecycler.setAdapter(colorAdapter);
        colorRecycler.setHasFixedSize(true);
    }

    /**
     * Rebuilds the size selector. A click marks the size, flags it through
     * setTallaNoWidget("true") and requests the offers screen for that size's SKU.
     */
    private void setupSizeVariants() {
        sizeAdapter = new VariantBoxAdapter(getContext(), sizeVariants, (groupName, variantsObjDetail) -> {
            // As with colors, the new entry is marked before the previous one is cleared, so
            // exactly one size stays selected.
            variantsObjDetail.setSelected(true);
            if (selectedSizeDetail != null) {
                selectedSizeDetail.setSelected(false);
            }
            selectedSizeDetail = variantsObjDetail;
            selectedSizeDetail.setTallaNoWidget("true");
            sizeAdapter.notifyDataSetChanged();

            try {
                // A size whose SKU is not among the hybrid-seller variants only changes the
                // highlight and triggers no request. Any exception from the lookup or the request
                // is printed and swallowed.
                if(VariantsHelper.Companion.containsSku(hybridVariantsInfo, variantsObjDetail.getSku())) {
                    presenter.openScreen(variantsObjDetail.getSku());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 0);
        // Size boxes also scroll horizontally.
        sizeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        sizeRecycler.setAdapter(sizeAdapter);
    }

    /**
     * True only when setVariants has built both lists. When it returns false, bindSellerOffers
     * shows the single selected variant's size and color instead of the selectors.
     */
    private Boolean hasVariants(){
        return colorVariants != null && sizeVariants != null;
    }

    /**
     * The flag is stored first because addOfferToBag passes buyNowFlag to its analytics call, and
     * handleServiceResult reads it later when the bag request completes.
     */
    private void selectOffer(OfferMPModel offer, boolean buyNowParam,String estimatedDelivery){
        this.buyNowFlag = buyNowParam;
        addOfferToBag(offer, buyNowParam,estimatedDelivery);
    }

    /**
     * Processes the server request for different cases
     *
     * @param payloadDataDto The server payload
     * @param requestId      The identifier of the request
     */
    private void handleServiceResult(AtgAdapterDto payloadDataDto, ApiClient.Endpoint requestId) {
        // A status code of 0 counts as success. A null payload or any other code produces no
        // action in this method. Each endpoint is matched against requestId.
        if (requestId == ApiClient.Endpoint.GetSellersOfferDetailsPdp) {
            if (payloadDataDto != null) {
                if (payloadDataDto.getStatus().getStatusCode() == 0) {
                    // Only this endpoint returns a GetSellersOfferDetailsPdpDto, so the cast holds
                    // for this branch.
                    bindSellerOffers((GetSellersOfferDetailsPdpDto) payloadDataDto);
                }
            }
        } else if (requestId == ApiClient.Endpoint.AddCollectionItems) {
            if (payloadDataDto != null) {
                if (payloadDataDto.getStatus().getStatusCode() == 0) {
                    // Builds the ecommerce product from productInfo, using "" for any empty field.
                    // Brand is always "" and the variant is the product's default SKU, not the SKU
                    // of the chosen offer.
                    Product product = new Product()
                            .setId(!TextUtils.isEmpty
                                    (productDetail.getProductInfo().getProductId()) ?
                                    productDetail.getProductInfo().getProductId() : "")
                            .setName(!TextUtils.isEmpty
                                    (productDetail.getProductInfo().getDisplayName()) ?
                                    productDetail.getProductInfo().getDisplayName() : "")
                            .setCategory(!TextUtils.isEmpty
                                    (productDetail.getProductInfo().getFirstLevelParent()) ?
                                    productDetail.getProductInfo().getFirstLevelParent(): "")
                            .setBrand("")
                            .setVariant(!TextUtils.isEmpty
                                    (productDetail.getProductInfo().getDefaultSkuId()) ?
                                    productDetail.getProductInfo().getDefaultSkuId() : "");

                    // Sent as both an impression in the add-to-cart list and an "add" product
                    // action, under the add-to-cart screen name.
                    ProductAction productAction = new ProductAction("add");
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                            .addImpression(product, AnalyticsManager.ADD_TO_CART_LIST)
                            .addProduct(product).setProductAction(productAction).setAction(AnalyticsManager.ADD_TO_CART_EVENT);
                    Tracker tracker = AnalyticsManager.getInstance().getTracker();
                    // The screen name is set on the shared tracker before sending, so the hit is
                    // attributed to the add-to-cart screen.
                    tracker.setScreenName(AnalyticsManager.ADD_TO_CART_SCREEN);
                    tracker.send(eventBuilder.build());

                    // interactionListener comes from the base fragment. It is notified of the bag
                    // change before loading is hidden.
                    interactionListener.bagAnimationUpdate();
                    ScreenManager.getInstance().hideLoading();
                    // A plain add stays on this screen with an alert. Buy-now opens the shopping
                    // bag fragment.
                    if (!buyNowFlag) {
                        showDoneAlertNotification(getString(R.string.pdp_add_bag_message), 0);

                    } else {
                        ShoppingBagFragment fragment = new ShoppingBagFragment();
                        ScreenManager.getInstance().showFragment(fragment, ShoppingBagFragment.CLASS_TAG);
                    }

                }
            }

        } else if (requestId == ApiClient.Endpoint.PostStartExpressCheckout) {
            // Express checkout success sends the same add-to-cart hit as above, then hides loading
            // and hands off to ChannelChecker with an empty bundle.
            if (payloadDataDto != null) {
                if (payloadDataDto.getStatus().getStatusCode() == 0) {
                    Product product = new Product()
                            .setId(!TextUtils.isEmpty
                                    (productDetail.getProductInfo().getProductId()) ?
                                    productDetail.getProductInfo().getProductId() : "")
                            .setName(!TextUtils.isEmpty
                                    (productDetail.getProductInfo().getDisplayName()) ?
                                    productDetail.getProductInfo().getDisplayName() : "")
                            .setCategory(!TextUtils.isEmpty
                                    (productDetail.getProductInfo().getFirstLevelParent()) ?
                                    productDetail.getProductInfo().getFirstLevelParent(): "")
                            .setBrand("")
                            .setVariant(!TextUtils.isEmpty
                                    (productDetail.getProductInfo().getDefaultSkuId()) ?
                                    productDetail.getProductInfo().getDefaultSkuId() : "");

                    ProductAction productAction = new ProductAction("add");
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                            .addImpression(product, AnalyticsManager.ADD_TO_CART_LIST)
                            .addProduct(product).setProductAction(productAction).setAction(AnalyticsManager.ADD_TO_CART_EVENT);
                    Tracker tracker = AnalyticsManager.getInstance().getTracker();
                    tracker.setScreenName(AnalyticsManager.ADD_TO_CART_SCREEN);
                    tracker.send(eventBuilder.build());

                    ScreenManager.getInstance().hideLoading();
                    ChannelChecker checker = new ChannelChecker();
                    checker.openExpressCheckout(AppSession.getInstance().getRemoteConfig(),new Bundle());
                }
            }
        }
    }

    /**
     * Render the view with the data from the service
     *
     * @param payloadDataDto DTO that represents the result of request
     */
    private void bindSellerOffers(GetSellersOfferDetailsPdpDto payloadDataDto) {
        // Without product info or the marketplace model, rendering is skipped entirely, but the
        // rating below is still applied.
        if (productDetail != null && productDetail.getProductInfo() != null && marketPlacePdpModel != null) {

            // Tapping the delivery block asks the presenter to open the delivery-estimate screen.
            eddContainer.setOnClickListener(v -> presenter.openEdd());

            productTitle.setText(productDetail.getProductInfo().getDisplayName());
            // The large image only gates the load. The URL used is imageUrl from setImageUrl, with
            // placeholder and error drawables.
            if (productDetail.getProductInfo().getImages() != null &&
                    productDetail.getProductInfo().getImages().getLg() != null) {
                GlideHelper.withActivity(AppSession.getInstance().getRemoteConfig())
                        .load(imageUrl)
                        .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp)
                        .into(productImage);
            }

            // Maps each seller offer to a row model. Prices are multiplied by 1.0 to widen them to
            // double. A null review count becomes 0, a null rating 0.0 and null ids or names "".
            // Example: an offer with listPrice 1200, promoPrice 999 and null totalReviews becomes
            // priceList 1200.0, priceFinal 999.0, opinions 0.
            OffersMarketPlaceModel offersList = new OffersMarketPlaceModel();
            ArrayList<OfferMPModel> list = new ArrayList<>();
            for (SellersOfferDetails sellersOfferDetail : payloadDataDto.getSellersOfferDetails()) {
                OfferMPModel offerMPModel = new OfferMPModel();
                offerMPModel.setPriceList(sellersOfferDetail.getListPrice() * 1.0);
                offerMPModel.setPriceFinal(sellersOfferDetail.getPromoPrice() * 1.0);
                offerMPModel.setProvider(sellersOfferDetail.getSellerName());
                // The sent-by flag, wallet, install and repair fields are fixed defaults for every
                // seller offer, not taken from the response.
                offerMPModel.setSentByLiverpool(false);
                offerMPModel.setEddSLCC(sellersOfferDetail.getEddSLCC());
                offerMPModel.setEddSLHome(sellersOfferDetail.getEddSLHome());
                offerMPModel.setOpinions(sellersOfferDetail.getTotalReviews() != null ?sellersOfferDetail.getTotalReviews().intValue() : 0);
                offerMPModel.setRating(sellersOfferDetail.getSellerRating()!= null ?sellersOfferDetail.getSellerRating() * 1.0 : 0);
                offerMPModel.setOfferId(sellersOfferDetail.getOfferId() != null ?sellersOfferDetail.getOfferId() : "" );
                offerMPModel.setSellerId(sellersOfferDetail.getSellerId() != null ? sellersOfferDetail.getSellerId() : "");
                offerMPModel.setSellerName(sellersOfferDetail.getSellerName() != null ?sellersOfferDetail.getSellerName() :"");
                offerMPModel.setSellerOperatorId(sellersOfferDetail.getSellerOperatorId() != null ?sellersOfferDetail.getSellerOperatorId() : "");
                offerMPModel.setSellerSkuId(sellersOfferDetail.getSellerSkuId() != null ?sellersOfferDetail.getSellerSkuId() : "");
                offerMPModel.setElectronicWallet("");
                offerMPModel.setServiceInstall(false);
                offerMPModel.setServiceRepair(false);
                list.add(offerMPModel);
            }

            offersList.setOffers(list);
            // A non-empty list replaces any previous adapter. An empty one hides the recycler and
            // shows the empty message.
            if (!offersList.getOffers().isEmpty()) {
                BaseActivity2 context = AppSession.getInstance().getRemoteConfig();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                // Row actions go through selectOffer, which records the buy-now flag before adding
                // the offer to the bag.
                offersAdapter = new OffersMarketPlaceAdapter(offersList, AppSession.getInstance().getRemoteConfig(),(offer, buyNow, estimation) -> selectOffer(offer, buyNow, estimation));
                // Home delivery is chosen when the delivery block is in its default visual state
                // or a delivery address is known. Otherwise rows use the CC mode. bindEddInfo may
                // flip this later.
                if (eddModel.getDeliveryVisual() || eddModel.isDeliveryAddressAvailable()) {
                    offersAdapter.setEddHome(true);
                } else {
                    offersAdapter.setEddCC(true);
                }
                offersRecycler.setHasFixedSize(true);
                offersRecycler.setNestedScrollingEnabled(false);
                offersRecycler.setLayoutManager(linearLayoutManager);
                offersRecycler.setAdapter(offersAdapter);
                offersRecycler.setVisibility(View.VISIBLE);
                emptyMessageView.setVisibility(View.GONE);
            } else {
                offersRecycler.setVisibility(View.GONE);
                emptyMessageView.setVisibility(View.VISIBLE);
            }

            //carousel
            if (productDetail.getRecommendations() != null) {
                // Cleared first so that repeated offer results do not stack several carousels.
                carouselContainer.removeAllViews();
                BaseActivity2 context = AppSession.getInstance().getRemoteConfig();
                CarouselView carousel = new CarouselView(context, productDetail.getRecommendations(), new CarouselListener() {
                    @Override
                    public void onItemClicked(RecommendedItem recommendedItem, String type) {
                        // Collection group types, compared case-insensitively, navigate with type
                        // "collection". Any other or empty group type opens a product page and
                        // passes the hybrid flag as text, or "" when it is null.
                        if (!TextUtils.isEmpty(recommendedItem.getGroupType())) {
                            if (recommendedItem.getGroupType().toLowerCase().equalsIgnoreCase("collection") ||
                                    recommendedItem.getGroupType().toLowerCase().equalsIgnoreCase("mac collection")) {
                                presenter.requestGoTo(recommendedItem.getProductId(), "collection", "",
                                        "pdp", "", "", "", "");
                            } else {
                                presenter.requestGoTo(recommendedItem.getProductId(), "pdp",
                                        recommendedItem.getHybrid() != null ? recommendedItem.getHybrid().toString() : "",
                                        "pdp", "", "", "", "");
                            }
                        } else {
                            presenter.requestGoTo(recommendedItem.getProductId(), "pdp",
                                    recommendedItem.getHybrid() != null ? recommendedItem.getHybrid().toString() : "",
                                    "pdp", "", "", "", "");
                        }
                    }

                    @Override
                    public void onMoreLinkClicked(RecommendationData recommendationData) {
                    }
                }, false, true, true, 3.0, "");
                carouselContainer.addView(carousel);
            }



            // Hidden by default. It is shown only when a single variant is selected and no variant
            // lists exist.
            detailContainer.setVisibility(View.GONE);
            if (selectedVariant != null && !hasVariants()) {
                detailContainer.setVisibility(View.VISIBLE);
                // Size wins over dimension. Example: size "M" shows the localized size title
                // followed by " M". A null size with dimension "30x40" shows that dimension. An
                // empty value hides the text.
                if (selectedVariant.getSize() != null) {
                    if (selectedVariant.getSize().length() != 0) {
                        sizeText.setText(CommonUtils.getStringSafe(R.string.itr_title_size) + " "
                                + selectedVariant.getSize());
                    } else {
                        sizeText.setText("");
                        sizeText.setVisibility(View.GONE);
                    }
                } else {
                    if (selectedVariant.getDimension() != null) {
                        if (selectedVariant.getDimension().length() != 0) {
                            sizeText.setText(CommonUtils.getStringSafe(R.string.itr_title_size) + " "
                                    + selectedVariant.getDimension());
                        } else {
                            sizeText.setText("");
                            sizeText.setVisibility(View.GONE);
                        }
                    } else {
                        sizeText.setText("");
                        sizeText.setVisibility(View.GONE);
                    }
                }

                //Color or image
                if (selectedVariant.getColorImage() != null && !selectedVariant.getColorImage().equals("")) {
                    colorImage.setVisibility(View.VISIBLE);
                    colorCircle.setVisibility(View.GONE);
                    Picasso.get().load(selectedVariant.getImages().getSm()).placeholder(
                            ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(),
                                    R.drawable.ic_placeholder_image_plp)).
                            error(R.drawable.ic_placeholder_not_available_image_plp).
                            config(Bitmap.Config.RGB_565).transform(new CircleTransform()).into(colorImage);

                } else {
                    // Null and empty hex both collapse to "", which the check below turns into a
                    // white circle.
                    selectedColorHex = "";
                    if (selectedVariant.getColorHex() != null) {
                        if (selectedVariant.getColorHex().length() != 0) {
                            selectedColorHex = selectedVariant.getColorHex();
                        } else {
                            selectedColorHex = "";
                        }
                    } else {
                        selectedColorHex = "";
                    }

                    colorImage.setVisibility(View.GONE);
                    colorCircle.setVisibility(View.VISIBLE);
                    if (selectedColorHex.equalsIgnoreCase("")) {
                        colorCircle.setCircleColor(Color.WHITE);
                    } else {
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException for text it cannot parse.
                        colorCircle.setCircleColor(Color.parseColor(selectedColorHex));
                    }
                }

                // A variant with no size, dimension or hex color gets no detail row, even if it
                // has a color image.
                if (selectedVariant.getSize() == null && selectedVariant.getDimension() == null && selectedVariant.getColorHex() == null) {
                    detailContainer.setVisibility(View.GONE);
                }
            } else {
                // With variant lists present, the selectors are rebuilt instead of the
                // single-variant row.
                refreshVariantViews();
            }

        }

        // A rating of 0 or below leaves the bar as it was.
        if (productBasicDetails != null && productBasicDetails.getProductCurrentRating() > 0) {
            ratingBar.setRating(productBasicDetails.getProductCurrentRating());
        }
    }

    /**
     * Fills eddModel from the EstimatedDeliveryDateDto stored under "eddValue" plus the variant
     * SKU. selectedVariant must be set, because the SKU is read from it. With no stored value only
     * deliveryVisual is set to true. With a value, the error branch or the normal branch fills the
     * model and the view is refreshed.
     */
    private void bindEddInfo() {
        EstimatedDeliveryDateDto estimatedDeliveryDate;
        // The local name refers to the same object as the field, so every setter below changes the
        // fragment's model directly.
        EstimatedDeliveryDateModel eddModel = this.eddModel;
        estimatedDeliveryDate = (EstimatedDeliveryDateDto) AppSession.getInstance().getSessionParams().get("eddValue" + getVariant().getSku());

        eddModel.setDeliveryVisual(true);

        if (estimatedDeliveryDate != null) {
            eddModel.setDeliveryVisual(false);

            // An error response still shows delivery info: the first error message becomes the
            // date range text, and the address comes from the postal-code info when present.
            if (estimatedDeliveryDate.getEddErrorMessages() != null && !estimatedDeliveryDate.getEddErrorMessages().isEmpty()) {
                eddModel.setDeliveryDateAvailable(true);
                eddModel.setDeliveryDateRangeAvailable(true);

                eddModel.setDeliveryAddressNicknameAvailable(false);
                PostalCodeDto postalCodeInfo = estimatedDeliveryDate.getPostalCodeInfo();
                if (postalCodeInfo == null) {
                    eddModel.setDeliveryAddressAvailable(false);

                    // Without postal-code info the address is hidden, but a saved nickname for
                    // this SKU is still shown.
                    if (AppSession.getInstance().getSessionParams().get("eddNickname" + getVariant().getSku()) != null) {
                        eddModel.setDeliveryAddressNicknameAvailable(true);
                        eddModel.setDeliveryAddressNickname(AppSession.getInstance().getSessionParams().get("eddNickname" + getVariant().getSku()).toString());
                    } else {
                        eddModel.setDeliveryAddressNicknameAvailable(false);
                        eddModel.setDeliveryAddressNickname("");
                    }

                } else {
                    try {
                        // A missing "eddCP" key makes toString throw. The exception is printed and
                        // eddPostalCode keeps its previous value.
                        eddPostalCode = AppSession.getInstance().getSessionParams().get("eddCP" + selectedVariant.getSku()).toString();
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }

                    if (AppSession.getInstance().getSessionParams().get("eddNickname" + getVariant().getSku()) != null) {
                        eddModel.setDeliveryAddressNicknameAvailable(true);
                        eddModel.setDeliveryAddressNickname(AppSession.getInstance().getSessionParams().get("eddNickname" + getVariant().getSku()).toString());
                    } else {
                        eddModel.setDeliveryAddressNicknameAvailable(false);
                        eddModel.setDeliveryAddressNickname("");
                    }


                    String postalCodeString = AppSession.getInstance().getSessionParams().get("eddCP" +getVariant().getSku()) != null ? AppSession.getInstance().getSessionParams().get("eddCP" +getVariant().getSku()).toString() : "";

                    eddModel.setDeliveryAddressAvailable(true);
                    // With a state name the address reads, for example, "C.P.12345, Centro,
                    // Estado". Without one it is just "C.P.12345", or nothing is set when no
                    // postal code was saved.
                    if (estimatedDeliveryDate.getPostalCodeInfo().getStateName() != null) {

                        eddModel.setDeliveryAddress("C.P." + postalCodeString + ", " +

                                estimatedDeliveryDate.getPostalCodeInfo().getSettlementName().toString() +
                                ", " + estimatedDeliveryDate.getPostalCodeInfo().getStateName().toString());

                    } else {
                        if (!postalCodeString.equalsIgnoreCase("")) {
                            eddModel.setDeliveryAddress("C.P." + postalCodeString);
                        }
                    }
                }
                // Safe to take index 0 because the list was checked to be non-empty above.
                eddModel.setEstimatedDateRange(estimatedDeliveryDate.getEddErrorMessages().get(0).getErrorMessage());
            } else {

                // Normal case: the estimated date is shown, or the pdp_edd_issue string when the
                // response has none.
                eddModel.setDeliveryDateAvailable(true);
                eddModel.setDeliveryDateRangeAvailable(true);
                eddModel.setDeliveryAddressAvailable(true);
                try {
                    eddPostalCode = AppSession.getInstance().getSessionParams().get("eddCP" + selectedVariant.getSku()).toString();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

                try {
                    if (estimatedDeliveryDate.getEstimatedDeliveryDate() != null) {
                        eddModel.setEstimatedDateRange(estimatedDeliveryDate.getEstimatedDeliveryDate());
                    } else {
                        eddModel.setEstimatedDateRange(CommonUtils.getStringSafe(R.string.pdp_edd_issue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Falls back to "" when no postal code is saved for this SKU.
                String codigoPostal = "";
                try {
                    codigoPostal = AppSession.getInstance().getSessionParams().get("eddCP" + getVariant().getSku()).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    codigoPostal = "";
                }

                // Here the address has a space after "C.P.", for example "C.P. 12345, Centro,
                // Estado". Missing postal-code info hides the address line.
                if (estimatedDeliveryDate.getPostalCodeInfo() != null) {
                    PostalCodeDto postalCodeDto = estimatedDeliveryDate.getPostalCodeInfo();

                    eddModel.setDeliveryAddress("C.P. " + codigoPostal
                            + ", " + postalCodeDto.getSettlementName() + ", " + postalCodeDto.getStateName());
                } else {
                    eddModel.setDeliveryAddressAvailable(false);
                    eddModel.setDeliveryAddress("");
                }

                if (AppSession.getInstance().getSessionParams().get("eddNickname" + getVariant().getSku()) != null) {
                    eddModel.setDeliveryAddressNicknameAvailable(true);
                    eddModel.setDeliveryAddressNickname(AppSession.getInstance().getSessionParams().get("eddNickname" + getVariant().getSku()).toString());
                } else {
                    eddModel.setDeliveryAddressNicknameAvailable(false);
                    eddModel.setDeliveryAddressNickname("");
                }

            }
            // If offers are already on screen, their delivery mode follows the new address state.
            // Home is used only when an address exists and is available.
            if (offersAdapter != null) {
                if (eddModel.getDeliveryAddress() != null && eddModel.isDeliveryAddressAvailable()) {
                    //This is a Home delivery
                    offersAdapter.setEddHome(true);
                } else {
                    //This is a CC
                    offersAdapter.setEddCC(true);
                }
            }
            // Re-stores the same model reference, then pushes its nickname and address into the
            // delivery views.
            setEddModel(eddModel);
            refreshEddAddress();
        }
        // These session flags are removed on every call, whether or not a delivery estimate was
        // stored.
        AppSession.getInstance().getSessionParams().remove("isJumpPdp");
        AppSession.getInstance().getSessionParams().remove("isPdp");
    }

    /**
     * Handle view variants cases
     */
    private void refreshVariantViews() {
        // Defaults are chosen before the adapters are built, so the selected fields point at the
        // entries the new adapters show as marked. Both adapters are replaced on each call.
        selectDefaultVariants();
        updateVariantsVisibility();
        setupColorVariants();
        setupSizeVariants();
    }

    /**
     * For colors, each of the three branches requires the selected flag, so the first selected
     * color is taken whatever its image or name. Sizes must also have a non-empty size, or a
     * non-empty dimension when the list type is "dimension". If nothing matches, the previous
     * selection is kept.
     */
    private void selectDefaultVariants() {
        for (VariantsObjDetail item : colorVariants.getListVariants()) {
            if (!TextUtils.isEmpty(item.getColorImage()) && item.getSelected() == true) {
                selectedColorDetail = item;
                break;
            } else if (!TextUtils.isEmpty(item.getColor()) && item.getSelected() == true) {
                selectedColorDetail = item;
                break;
            } else if (item.getSelected() == true) {
                //No color no colorImage
                selectedColorDetail = item;
                break;
            }
        }

        for (VariantsObjDetail item : sizeVariants.getListVariants()) {
            if (sizeVariants.getType().equals("dimension")) {
                if (!TextUtils.isEmpty(item.getDimension()) && item.getSelected() == true) {
                    selectedSizeDetail = item;
                    break;
                }
            } else if (!TextUtils.isEmpty(item.getSize()) && item.getSelected() == true) {
                selectedSizeDetail = item;
                break;
            }
        }
    }

    /**
     * The two layouts are mutually exclusive. The selector recyclers show when variant lists
     * exist, and the fixed single-variant size and color rows show otherwise.
     */
    private void updateVariantsVisibility() {
        if (hasVariants()) {
            detailContainer.setVisibility(View.VISIBLE);
            variantsContainer.setVisibility(View.VISIBLE);
            sizeContainer.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
        } else {
            detailContainer.setVisibility(View.GONE);
            variantsContainer.setVisibility(View.GONE);
            sizeContainer.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            colorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Publishes an addToCart event through the analytics library, keyed by localized resource
     * names. The label is "add" or "Comprar ahora" depending on buyNow. The variant is "N/A", and
     * price is the text of the Double, for example 999.0 becomes "999.0". The seller is a fixed
     * store label unless the product has a seller name, in which case it is "marketplace - "
     * followed by that name.
     */
    private void trackAddToCart(CollectionProduct collectionProduct, boolean buyNow, Double price){
        String quantity = collectionProduct.getQuantity().toString();
        String recommendedSize = selectedVariant != null ? selectedVariant.getSize() : "";
        String seller = "Liverpool";
        if (!TextUtils.isEmpty(productDetail.getProductInfo().getSellerName())) {
            seller = "marketplace - " + productDetail.getProductInfo().getSellerName();
        }
        new ArrayList<>();
        Bundle uqBundle = new Bundle();
        uqBundle.putString(getString(R.string.eventCategory), "ecommerce");
        uqBundle.putString(getString(R.string.eventAction), "addToCart");
        if (!buyNow) {
            uqBundle.putString(getString(R.string.eventLabel), "add");
        }else{
            uqBundle.putString(getString(R.string.eventLabel), "Comprar ahora");
        }
        uqBundle.putString(getString(R.string.phase), "PDP");
        uqBundle.putString(getString(R.string.name_analytics), productDetail.getProductInfo().getDisplayName());
        uqBundle.putString(getString(R.string.sku_generic), productDetail.getProductInfo().getProductId());
        uqBundle.putString(getString(R.string.variant), "N/A");
        uqBundle.putString(getString(R.string.price), String.valueOf(price));
        uqBundle.putString(getString(R.string.brand), productDetail.getProductInfo().getBrand());
        uqBundle.putString(getString(R.string.qty_analytics), quantity);
        // The color name is lowercased before ShoppingAppUtils.capitalizeWords. An empty color is
        // sent as "".
        uqBundle.putString(getString(R.string.color), !TextUtils.isEmpty(selectedVariant.getColor()) ? ShoppingAppUtils.capitalizeWords(selectedVariant.getColor().toLowerCase()) : "");
        uqBundle.putString(getString(R.string.talla), recommendedSize);
        uqBundle.putString(getString(R.string.MarketPlace), seller);
        uqBundle.putString(getString(R.string.sku), productDetail.getProductInfo().getProductId());
        uqBundle.putString(getString(R.string.material_analytics), selectedVariant.getMaterial());
        uqBundle.putString(getString(R.string.texture), selectedVariant.getTexture());
        uqBundle.putString(getString(R.string.recommendedSize), recommendedSize);
        uqBundle.putString(getString(R.string.recommenderAttribution), "");
        LiverpoolAnalytics.publish(getString(R.string.addToCart), uqBundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Safe to call before the view exists, because a null eddContainer makes this do nothing.
     * Visibility follows the model's availability flags, not whether the text is empty.
     */
    public void refreshEddAddress() {
        if (eddContainer != null){
            TextView edd_nickname = eddContainer.findViewById(R.id.txt_edd_nickname);
            TextView edd_message = eddContainer.findViewById(R.id.txt_edd_message);

            edd_nickname.setText(eddModel.getDeliveryAddressNickname());
            edd_nickname.setVisibility(eddModel.isDeliveryAddressNicknameAvailable() ? View.VISIBLE : View.GONE);

            edd_message.setText(eddModel.getDeliveryAddress());
            edd_message.setVisibility(eddModel.isDeliveryAddressAvailable() ? View.VISIBLE : View.GONE);
        }
    }

    /****GETTERS AND SETTERS**/
    public VariantsInfo getVariant() {
        return selectedVariant;
    }

    public AddCollectionItemsParams getCollectionParams() {
        return collectionParams;
    }

    public ProductDetailDto getProductDetail() {
        return productDetail;
    }

    /**
     * Fills the first bag product whose id matches the page's product id (case-insensitive) with
     * the chosen seller's data, records delivery and analytics, and then sends the request.
     * Buy-now goes to express checkout or login. A normal add, or buy-now when express checkout is
     * off, goes through addCollectionItems.
     */
    public void addOfferToBag(OfferMPModel offer, boolean buyNow,String estimatedDelivery) {
        AddCollectionItemsParams collectionParams = getCollectionParams();
        for (CollectionProduct collectionProduct : collectionParams.getCollectionProducts()) {
            if (productDetail.getProductInfo().getProductId().equalsIgnoreCase(collectionProduct.getProductId())) {
                collectionProduct.setCatalogRefIds(collectionProduct.getSku());
                collectionProduct.setSellerId(offer.getSellerId());
                collectionProduct.setSellerOperatorId(offer.getSellerOperatorId());
                collectionProduct.setSellerSkuId(offer.getSellerSkuId());
                collectionProduct.setSellerName(offer.getSellerName());
                collectionProduct.setOfferId(offer.getOfferId());
                // offersAdapter supplies the delivery text for this offer, so an adapter must be
                // bound when an offer is selected.
                collectionProduct.setEstimatedDeliveryDate(offersAdapter.getEddString(offer));
                collectionProduct.setEddZipCode(eddPostalCode);
                Double listPrice = offer.getPriceList();
                Double salePrice = offer.getPriceFinal();
                // The sale price is the lower of the two prices, falling back to the offer's final
                // price when the list price is null. Example: list 1200.0 and final 999.0 give
                // sale 999.0. List 999.0 and final 1200.0 keep sale 999.0. The list price is
                // always the offer's own.
                if ((salePrice != null && listPrice != null && salePrice < listPrice) || listPrice == null) {
                    listPrice = salePrice;
                }

                collectionProduct.setSalePrice(listPrice);
                collectionProduct.setListPrice(offer.getPriceList());

                //Upadate the estimated delivery date fro marketplace selling
                if(!TextUtils.isEmpty(estimatedDelivery)){
                    if(AppSession.getInstance().getProductEdds() == null){
                        AppSession.getInstance().setProductEdds(new ArrayList<>());
                    }

                    //Select each MP item to update the wanted preferences
                    if(!(AppSession.getInstance().getProductEdds().size() <= 0)){
                        // Iterates over a copy because removing from the list being looped over
                        // would throw ConcurrentModificationException.
                        ArrayList<ProductEDD> pEDDTemporal = new ArrayList<>();
                        pEDDTemporal.addAll(AppSession.getInstance().getProductEdds());
                        for (ProductEDD productEdd : pEDDTemporal){
                            if(productEdd.getProductID().equals(offer.getSellerSkuId())){
                                AppSession.getInstance().getProductEdds().remove(productEdd);
                            }
                        }

                    }

                    //Add the current product to the list
                    ProductEDD productEDD = new ProductEDD();
                    productEDD.setProductID(offer.getSellerSkuId());
                    productEDD.setDelivery_estimation(estimatedDelivery);
                    productEDD.setDelivery_destination("");
                    productEDD.setPreference("");
                    AppSession.getInstance().getProductEdds().add(productEDD);

                }

                // The tracked price is whatever CommonUtils.minPositive returns for the list and
                // sale price. It is reported to the analytics manager, the cart tracker and the
                // bundle event.
                Double price = CommonUtils.minPositive(collectionProduct.getListPrice(), collectionProduct.getSalePrice());
                AnalyticsManager.getInstance().trackAddToCart(price, collectionProduct.getQuantity(), CommonUtils.collectionProductsToBundles(collectionProduct));
                CartTracker.getInstance().addItem(collectionProduct.getProductId(), String.valueOf(collectionProduct.getQuantity()), price);
                trackAddToCart(collectionProduct, buyNowFlag, price);
                // Only the first matching product is updated and tracked.
                break;

            }
        }

        if (buyNow) {
            // Express checkout keeps catalogRefIds as set above. A logged-out user is sent to
            // LoginActivity with request code 33 instead, and no bag request is sent here.
            if (ChannelChecker.isExpressCheckoutEnabled()) {
                if (AppSession.getInstance().isUserLoggedIn()) {
                    this.presenter.startExpressCheckout(collectionParams);
                } else {
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), LoginActivity.class);
                    startActivityForResult(intent, 33);
                }
            } else {
                // Before a normal add, catalogRefIds is cleared on the first product in the list,
                // which can differ from the product matched above.
                if (collectionParams.getCollectionProducts() != null && !collectionParams.getCollectionProducts().isEmpty()) {
                    collectionParams.getCollectionProducts().get(0).setCatalogRefIds(null);
                }
                this.presenter.addCollectionItems(collectionParams);
            }
        } else {
            if (collectionParams.getCollectionProducts() != null && !collectionParams.getCollectionProducts().isEmpty()) {
                collectionParams.getCollectionProducts().get(0).setCatalogRefIds(null);
            }
            this.presenter.addCollectionItems(collectionParams);
        }
    }

    /**
     * Keeps only entries whose hybrid-seller flag is true (null counts as false), then types the
     * lists "color" and "size". The fields are assigned only after all three loops, so any
     * exception, such as a null list, leaves them unchanged and hasVariants keeps its previous
     * answer.
     */
    public void setVariants(List<VariantsObjDetail> colorList, List<VariantsObjDetail> sizeList, List<VariantsInfo> variantsList) {
        try {
            ArrayList<VariantsInfo> hybridList = new ArrayList<>();
            for (VariantsInfo variantsInfo : variantsList) {
                if (variantsInfo.getHasHybridSeller() != null && variantsInfo.getHasHybridSeller()) {
                    hybridList.add(variantsInfo);
                }
            }

            ArrayList<VariantsObjDetail> hybridColorList = new ArrayList<>();
            for (VariantsObjDetail color : colorList) {
                if (color.getHasHybridSeller() != null && color.getHasHybridSeller()) {
                    hybridColorList.add(color);
                }
            }

            ArrayList<VariantsObjDetail> hybridSizeList = new ArrayList<>();
            for (VariantsObjDetail size : sizeList) {
                if (size.getHasHybridSeller() != null && size.getHasHybridSeller()) {
                    hybridSizeList.add(size);
                }
            }

            hybridVariantsInfo = hybridList;
            colorVariants = new VariantsObj("color", hybridColorList);
            sizeVariants = new VariantsObj("size", hybridSizeList);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void setVariant(VariantsInfo variant) {
        this.selectedVariant = variant;
    }

    /**
     * Must run before offers are bound or bindEddInfo runs, since both use the model without a
     * null check.
     */
    public void setEddModel(EstimatedDeliveryDateModel eddModel) {
        this.eddModel = eddModel;
    }

    public void setMarketPlacePdpModel(MarketPLacePdpModel marketPlacePdpModel) {
        this.marketPlacePdpModel = marketPlacePdpModel;
    }

    /**
     * The object passed here is the one addOfferToBag later changes and sends.
     */
    public void setCollectionParams(AddCollectionItemsParams collectionParams) {
        this.collectionParams = collectionParams;
    }

    public void setProductDetail(ProductDetailDto productDetail) {
        this.productDetail = productDetail;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional. Without them buyAgainFlag stays true and sku stays null.
        Bundle args = getArguments();
        if (args != null) {
            buyAgainFlag = args.getBoolean("buyAgain", false);
            sku = args.getString("sku", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_offers_market_place, container, false);
        productImage = rootView.findViewById(R.id.img_offers_mp);
        productTitle = rootView.findViewById(R.id.title_offers_mp);
        ratingBar = rootView.findViewById(R.id.ranking_offers_mp);
        offersRecycler = rootView.findViewById(R.id.recycler_offers_mp);
        carouselContainer = rootView.findViewById(R.id.lnCarousel);

        sizeText = rootView.findViewById(R.id.txtItrSize);
        colorCircle = rootView.findViewById(R.id.imgColor);
        colorImage = rootView.findViewById(R.id.imgSmoosh);
        detailContainer = rootView.findViewById(R.id.lnDetail);
        eddContainer = rootView.findViewById(R.id.optEdd);
        emptyMessageView = rootView.findViewById(R.id.lbl_message);

        variantsContainer = rootView.findViewById(R.id.layout_variants);
        sizeContainer = rootView.findViewById(R.id.layout_size_container);

        sizeLayout = rootView.findViewById(R.id.lnSize);
        colorLayout = rootView.findViewById(R.id.lnColor);

        colorRecycler = rootView.findViewById(R.id.option_variant_recycler_color);
        sizeRecycler = rootView.findViewById(R.id.recyclerView_size);

        return rootView;
    }

    /**
     * Delivery info is refreshed on every resume. The screen is then opened for the selected
     * variant's SKU, or for the product's default SKU when no variant was set, which requires
     * productDetail.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindEddInfo();

        if (selectedVariant != null) {
            this.presenter.openScreen(selectedVariant.getSku());
        } else {
            this.presenter.openScreen(productDetail.getProductInfo().getDefaultSkuId());
        }
    }

    /**
     * Returns the retained view and writes nothing to outState.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    /**
     * Binds delivery info early only when an estimate is already stored for this SKU. Visibility
     * is set here so the correct layout shows before any offers arrive.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (AppSession.getInstance().getSessionParams().get("eddValue" + getVariant().getSku()) != null) {
            bindEddInfo();
        }

        updateVariantsVisibility();
    }

    /**
     * The tab host's restore, dismiss and present events need no handling here.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

}
