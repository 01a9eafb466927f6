package mx.com.mitedor.shoppingapp.browse.pdp.view;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.slider.library.Tricks.c;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.product.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ITRStatus;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetItemsInWishlistsDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetWishListResponseDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.ItemInWishlist;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductEDD;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import org.apache.commons.lang3.BooleanUtils;

import util.network.AtgAdapterClient;
import util.atgclient.AtgRequest.Endpoint;
import util.base2.BaseFragment2;
import util.callback3.DeliveryDateListener;
import util.callback3.DeliveryOptionsCallback;
import util.callback3.StoreSelectionListener;
import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.pdp.ProductDetailPresenter;
import util.pdp.ProductDetailState;
import util.sizeselector.SizeOption;
import util.sizeselector.SizeSelectionListener;
import util.sizing.ClothingSizeEntry;
import util.tabs.TabFragmentHost;

public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback, View.OnClickListener, c.h, ParamChangeListener, WriteReviewFragment.ReviewListener, DataCustomProduct, TabFragmentHost.TabFragmentListener,
        SizeSelectionListener, DeliveryOptionsCallback, DeliveryDateListener, StoreSelectionListener {
    private static final String pdpKey = AppConstants.AnalyticsScreen.PDP.getScreenName();
    private MinPiecesObject minPiecesObject;
    public String plpTitle;
    public ProductDetailDto productDetail;
    private TextView getTodayText;
    private TextView received;
    public LinearLayout bottomLayout;
    private TextView moreStoresLink;
    private TextView ccEddMessage;
    private TextView changeAddressLink;
    private TextView addressEddMessage;
    private Button buyNowButton;
    private Button addToBagButton2;
    private TextView freeShippingText;
    private TextView inventoryText;
    private LinearLayout deliveryLayout2;
    private LinearLayout exhibitLayout;
    private LinearLayout deliveryMessageLayout;
    private TextView btStoreTitle;
    private String nickName;
    private ProductDetailPresenter presenter;
    private CardView addToBagCard;
    private LinearLayout eddLayout;
    private LottieAnimationView animWishlist;
    private RelativeLayout addToBagContainer;
    private TextView badgeText;
    private TextView eddRangeText;
    private TextView extraText;
    private TextView addressText;
    private TextView bagCountText;
    private View v_pdp;
    private final String TAG;
    private final String pageName;
    private final String pageType;
    public String actionName;
    public LinearLayout deliveryOptionsLayout;
    public Button addToBagBtn;
    public String selectedColor;
    Boolean isFavorite;
    String currentSku;
    boolean hideDeliveryInfo;
    private boolean bagUpdatePending;
    private EditText quantityInput;
    private LinearLayout bagLayout;
    private LinearLayout fullLayoutAddToBag;
    private TextView deliveryMessageView;
    private ClothingSizeEntry sizeRecommendation;
    private TextView floorText;
    private ProductDetailState productDetailState;
    private boolean hideBuyButtons;
    private AddCollectionItemsParams finalCollectionParams;
    private int lastPosition;
    private Boolean buyingNow;
    private Integer fromBuyNow;
    private String deliveryPriority;
    private String shipToAddressName;
    private String zipCode;
    private String categoryId;
    private boolean isExpanded;
    private boolean hasEdd;

    /**
     * The options follow the order of the variant selector's size list. When the presenter, the
     * selector or its list is null, the result is an empty list.
     */
    private List<SizeOption> buildSizeOptions() {
        List<SizeOption> options = new ArrayList<>();
        List<VariantsObjDetail> sizeData = presenter != null
                && presenter.getVariantSelector() != null && presenter.getVariantSelector().getSizeOptions() != null
                ? presenter.getVariantSelector().getSizeOptions() : new ArrayList<>();

        for (VariantsObjDetail size : sizeData) {
            options.add(new SizeOption(size.getSize(), size.getEnable()));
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

                        if (isBuyNowAllowed()) {
                            buyingNow = true;
                            // Buy now forces pick-up priority and marks the item with fromBuyNow =
                            // 1. The add-to-bag button below clears both.
                            deliveryPriority = DeliveryOption.PICK_UP_TOMORROW.getKey();
                            fromBuyNow = 1;

                            setAddToBagState(false, true);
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
                        if (isBuyNowAllowed()) {
                            buyingNow = true;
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

                            setAddToBagState(false, true);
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
                            resetDeliveryInfo();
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
         * Keys match ignoring case. An unknown or null key throws IllegalArgumentException.
         */
        public static DeliveryOption fromKey(String key) {
            for (DeliveryOption delivery : values()) {
                if (delivery.getKey().equalsIgnoreCase(key)) return delivery;
            }

            throw new IllegalArgumentException("No existe un delivery con la clave:" + key);
        }

        public String getKey() {
            return key;
        }
    }

    public void addToBag() {
        finalCollectionParams = buildAddCollectionParams();
        applyGiftToCollection();
        if (buyingNow) {
            // The first collection product's delivery fields are overwritten only when at least
            // one of the three values is set. All four are then written, nulls included. If all
            // three are empty, the product keeps the delivery fields it was built with.
            if (!TextUtils.isEmpty(deliveryPriority) || !TextUtils.isEmpty(zipCode) || !TextUtils.isEmpty(shipToAddressName)) {
                finalCollectionParams.getCollectionProducts().get(0).setDeliveryPriority(deliveryPriority);
                finalCollectionParams.getCollectionProducts().get(0).setZipCode(zipCode);
                finalCollectionParams.getCollectionProducts().get(0).setShipToAddressName(shipToAddressName);
                finalCollectionParams.getCollectionProducts().get(0).setFromBuyNow(fromBuyNow);
            }
        }
        // These fields are cleared after checkout starts, so a later plain add-to-bag does not
        // inherit a previous buy-now choice.
        presenter.startExpressCheckout(finalCollectionParams);
        buyingNow = false;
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
}
