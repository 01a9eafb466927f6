package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.slider.library.Tricks.c;
import com.melvalor.android.Campaign;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ITRStatus;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DynamicAttribute;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Flag;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.browse.pdp.promotions.PromotionsFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalGuideSizeActivity;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.widgets.viewpager.TabPagerAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.base2.BaseFragment2;
import util.callback3.DeliveryDateListener;
import util.callback3.PdpEventListener;
import util.callback3.StoreSelectionListener;
import util.carousel3.CarouselView;
import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.fitanalytics.FitAnalyticsCallback;
import util.fitanalytics.FitAnalyticsHelper;
import util.pdp.ProductDetailHelper;
import util.pdp.ProductDetailPresenter;
import util.sizing.ClothingSizeEntry;
import util.address6.StoreSelectorDialog;
import util.tabs.TabFragmentHost;

/**
 * Hosts the product detail screen and is registered as the listener for presenter responses,
 * clicks, config changes, reviews, custom products, tabs, fit analytics, delivery dates and store
 * selection.
 */
public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback,View.OnClickListener, c.h, ParamChangeListener,
        WriteReviewFragment.ReviewListener, DataCustomProduct, TabFragmentHost.TabFragmentListener, FitAnalyticsCallback, PdpEventListener,DeliveryDateListener,
        StoreSelectionListener {

    private static final double ASPECT_RATIO=3.0;
    Boolean isFavorite;
    String currentSku;
    public LinearLayout deliveryDateLayout;
    public String actionName;

    public String pageTitle;
    private ProductDetailPresenter presenter;
    private ProductDetailHelper productDetailHelper;
    private mx.com.mitedor.shoppingapp.browse.pdp.promotions.PromotionsFragment firstPromoFragment;
    private mx.com.mitedor.shoppingapp.browse.pdp.promotions.PromotionsFragment otherPromotionsFragment;
    private String campaignTag;
    private TextView deliveryMessage;
    private TextView countLabel;
    private ClothingSizeEntry sizeRecommendation;
    private WebView webView;
    private FitAnalyticsHelper fitAnalyticsHelper;
    private TextView fitAnalyticsText;
    private Campaign campaign;
    private final String addressKey;
    private final String screenTag;
    private TextView addressEddMessage;
    private Boolean buyNowFlag;
    private Integer buyNowQuantity;
    private RelativeLayout promotionsContainer;
    private LottieAnimationView loadingAnimation;
    private ImageView closeImage;
    private boolean hasEdd=false;
    private boolean bagUpdatePending;
    private LinearLayout colorLayout;
    private LinearLayout carouselContainer;
    private RelativeLayout bannerLayout;
    private ViewPager imagePager;
    private Boolean hasPromotions;
    private ArrayList<String> liverpoolPromotionsList;
    private ArrayList<String> otherPromotionsList;
    private TabLayout promotionsTabLayout;
    private TabPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private Bundle savedState;
    private ImageView arrowImage;
    private View dividerView;
    private View lineView;
    private Button buyNowButton;
    private RelativeLayout overlayLayout;
    private String pickupCode2;
    private String deliveryPriority;
    private Button addToBagButton2;
    public Button addToBagButton3;
    private String brandId;
    public LinearLayout deliveryOptionsLayout;
    private TextView freeShippingText;
    private TextView inventoryText;
    private TextView getTodayText;
    private TextView ccEddMessage;
    private TextView moreStoresLink;
    private TextView changeAddressLink;
    public ProductDetailDto productDetail;
    private TextView receiveDocText;
    private TextView bagCountText;
    private LinearLayout expandLayout;
    private RelativeLayout addToBagContainer;
    private boolean editMode;
    private String deliveryLabel;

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
            fitAnalyticsHelper = new FitAnalyticsHelper(webView, this);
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
            String aux = sizeEntry.getSize().replace(" ","");
            sizeSelected = aux;
            fitAnalyticsText.setText(underlinedText(0,getString(R.string.size_selected_fit_analytics)+(sizeSelected)));
            actionName= "";
            if( !sizeSelected.isEmpty()) {
                actionName = "talla";
            }
            trackProductEvent("Recomendacion automatica", sizeSelected);
            VariantsObjDetail selectedVariant = null;
            // The first size variant that matches, ignoring case, is selected; with no match the
            // selection is unchanged.
            for (VariantsObjDetail variantsObjDetail : this.presenter.getVariantSelector().getSizeVariants()) {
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
        if (isSelectionValid()) {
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
            prepareCartRequest(false, true);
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
        if (isSelectionValid()) {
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
            prepareCartRequest(false, true);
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

                promotionsTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
                });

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
        if (isSelectionValid()) {
            buyNowFlag = true;
            // Buy now always adds a single unit.
            buyNowQuantity = 1;
            prepareCartRequest(false, true);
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

}
