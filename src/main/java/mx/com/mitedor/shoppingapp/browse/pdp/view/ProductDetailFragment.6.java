package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.daimajia.slider.library.Tricks.c;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.product.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.account.product.ProductDto;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ITRStatus;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Flag;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.EstimatedDeliveryDateDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.RatingsAndReviewsFragment;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import org.apache.commons.lang3.BooleanUtils;

import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.navigation2.AtgRepository;
import util.callback3.ProductCallback;
import util.callback3.StoreSelectionListener;
import util.callback3.DeliveryDateListener;
import util.base2.BaseFragment2;
import util.events.PdpEventListener;
import util.pdp.PdpHelper;
import util.pdp.ProductDetailPresenter;
import util.network.AtgAdapterClient;
import util.network.ApiClient;
import util.tabs.TabFragmentHost;

public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback,
        View.OnClickListener, c.h, ParamChangeListener, WriteReviewFragment.ReviewListener, DataCustomProduct, TabFragmentHost.TabFragmentListener, PdpEventListener, ProductCallback, DeliveryDateListener, StoreSelectionListener {

    private String brandId;
    private EditText quantityInput;
    private ImageView arrowImage;
    private boolean bagUpdatePending;
    private LinearLayout bagLayout;

    public Button addToBagButton3;
    private Button buyNowButton;

    private TextView inventoryText;
    private TextView getTodayText;
    private TextView moreStoresLink;
    private View rootView;
    RelativeLayout rootLayout;

    private TextView ccEddMessage;
    private TextView addressEddMessage;
    private ProductDetailPresenter presenter;
    private PdpHelper pdpHelper;
    private TextView bagCountText;
    private FragmentManager fragmentManager;

    private String deliveryLabel;
    private boolean editMode;
    private static final String pdpKey = AppConstants.AnalyticsScreen.PDP.getValue();
    public ProductDetailDto productDetail;

    RatingsAndReviewsFragment randrFragment;
    private TextView expressDeliveryText;

    public enum DeliveryOption {
        RECEIVE_TOMORROW("receiveTomorrow"),
        RECEIVE_IN_HOURS("receiveInHours"),
        RECEIVE_TODAY("receiveToday"),
        PICK_UP_TOMORROW("pickUpTomorrow"),
        PICK_UP_IN_HOURS("pickUpInHours"),
        RANGE_OF_DAYS("rangeOfDays");

        private final String key;

        DeliveryOption(String key) {
            this.key = key;
        }

        /**
         * Matching ignores case. An unknown or null key throws IllegalArgumentException, which
         * also stops processDeliveryInfos partway through its list.
         */
        public static DeliveryOption fromKey(String key) {
            for (DeliveryOption option : values()) {
                if (option.getKey().equalsIgnoreCase(key)) {
                    return option;
                }
            }
            throw new IllegalArgumentException("No existe un delivery con la clave:" + key);
        }

        public String getKey() {
            return key;
        }
    }

    private final String bagKey;
    private final String categoryId2;
    private final String addressKey;
    public LinearLayout deliveryOptionsLayout;
    public String deliveryKey;
    private final TextView.OnEditorActionListener editorActionListener;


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
                    showReceiveOption(info);
                    break;
                case PICK_UP_IN_HOURS:
                case PICK_UP_TOMORROW:
                    showPickUpSoonOption(info, isBtAsa);
                    break;
                // Range-of-days entries with the CNC pick-pack fulfilment type are shown as store
                // pickup. All other range-of-days entries are shown as a range of days.
                case RANGE_OF_DAYS:
                    if (info.getFulfillmentType().equalsIgnoreCase("Liverpool_CNC_PICK_PACK")) {
                        showPickUpOption(info, isBtAsa);
                    }else{
                        showRangeOfDaysOption(info);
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
            if(!TextUtils.isEmpty(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_plataform)))) {
                collectionProduct.setPlatform(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_plataform)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_edition)))){
                collectionProduct.setEdition(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_edition)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_format)))){
                collectionProduct.setFormat(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_format)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_license)))) {
                collectionProduct.setLicense(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_license)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_validity)))) {
                collectionProduct.setValidity(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_validity)));
            }

            if(!TextUtils.isEmpty(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_language)))) {
                collectionProduct.setLanguage(presenter.getSectionHelper().getAttributeValue(CommonUtils.getStringSafe(R.string.attribute_dynamic_language)));
            }

        } else {
            if (presenter.getSelectedVariant() != null && presenter.getSelectedVariant().getSize() != null) {
                collectionProduct.setSize(presenter.getSelectedVariant().getSize());
            }

            if (presenter.getSelectedVariant() != null && presenter.getSelectedVariant().getSize() != null) {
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
        if (ProductDetailPresenter.productDetail.getProductInfo().getEddInfo().getSpecialSale() == true) {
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
        String productType=presenter.getSectionHelper()!=null && !presenter.getSectionHelper().getProductInfo().getType().equalsIgnoreCase("") ?
                presenter.getSectionHelper().getProductInfo().getType() : productDetail.getProductInfo().getType();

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
    int counter, deliveryModeA, deliveryModeC;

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
                    onRangeDeliveryInfoUnavailable();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                onRangeDeliveryInfoUnavailable();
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
                   onPickUpInfoUnavailable();
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                onPickUpInfoUnavailable();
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
                    onEddDeliveryInfoUnavailable();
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

}
