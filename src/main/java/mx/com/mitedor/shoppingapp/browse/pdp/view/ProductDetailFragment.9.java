package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.daimajia.slider.library.Tricks.c;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.commons.lang3.BooleanUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.address6.StoreSelectorDialog;
import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.callback3.ProductSelectionListener;
import util.callback3.DeliveryDateListener;
import util.callback3.StoreSelectionListener;
import util.base2.BaseFragment2;
import util.dialog.ActionBottomDialog;
import util.pdp.ProductDetailPresenter;
import util.view.ViewEvents;

public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback,
        View.OnClickListener, c.h, ParamChangeListener, WriteReviewFragment.ReviewListener, DataCustomProduct,
        ViewEvents.ViewEventListener, ActionBottomDialog, ProductSelectionListener, DeliveryDateListener,
        StoreSelectionListener {

    private static final String pdpKey = AppConstants.AnalyticsScreen.PDP.getValue();
    public ProductDetailDto productDetail;
    private TextView getTodayText;
    private TextView tomorrowText;
    public LinearLayout freeShippingLayout;
    private TextView moreStoresLink;
    private TextView ccEddMessage;
    private TextView additionalInfoText;
    private TextView changeAddressLink;
    private View additionalInfoMenu;
    private TextView addressEddMessage;
    private TextView productDisplayNameText;
    private Button buyCcButton;
    private CardView hemCardView;
    private Button buyAddressButton;
    private TextView hemServiceText;
    private TextView addressTitleText;
    private TextView ccTitleText;
    private LinearLayout inventoryContentLayout;
    private LinearLayout inventoryLayout;
    private LinearLayout alsoBoughtContainer;
    private LinearLayout deliveryHomeLayout;
    private TextView productIdText;
    private TextView btStoreTitle;
    private TextView ratingCountText;
    private TextView moreStoresLink2;
    private TextView minListPriceText;
    private TextView listPriceRangeText;
    private MaterialRatingBar ratingBar;
    private LinearLayout strikePriceLayout;
    private TextView maxListPriceText;
    private TextView minPromoPriceText;
    private TextView promoPriceRangeText;
    private ProductDetailPresenter presenter;
    private TextView maxPromoPriceText;
    private LinearLayout priceContainer;
    private RelativeLayout overlayLayout;
    private LinearLayout sizeGuideLayout;
    private TextView rateText;
    private TextView promotionText;
    private TextView bagCountText;
    private TextView promoText;
    private final String bagKey;
    private final String addressKey;
    private final String categoryKey;
    private final String sourceKey;
    public TextView availabilityText;
    public String productCode;
    int counter;
    private boolean bagUpdatePending;
    private TextView walletText;
    private TextView expressDeliveryText;
    private int ratingCount;

    public enum DeliveryOption {
        RECEIVE_TOMORROW("receiveTomorrow"),
        RECEIVE_IN_HOURS("receiveInHours"),
        RECEIVE_TODAY("receiveToday"),
        PICK_UP_TOMORROW("pickUpTomorrow"),
        PICK_UP_IN_HOURS("pickUpInHours"),
        RANGE_OF_DAYS("rangeOfDays");

        private final String key;

        private DeliveryOption(String key) {
            this.key = key;
        }

        /**
         * Matching ignores case, so "RECEIVETODAY" resolves to RECEIVE_TODAY.
         */
        public static DeliveryOption fromKey(String key) {
            for(DeliveryOption option : values()){
                if(option.getKey().equalsIgnoreCase(key)){
                    return option;
                }
            }
            // An unknown or null key throws instead of returning null, so callers must catch this
            // or pass only the keys listed above.
            throw new IllegalArgumentException("No existe un delivery con la clave:" + key);
        }

        public String getKey() {
            return key;
        }
    }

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
                storeSelector.productId = productDetail.getProductInfo().getProductId();
                storeSelector.sku = presenter.getSelectedVariant().getSku();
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
                storeSelector.productId = productDetail.getProductInfo().getProductId();
                storeSelector.sku = presenter.getSelectedVariant().getSku();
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

}
