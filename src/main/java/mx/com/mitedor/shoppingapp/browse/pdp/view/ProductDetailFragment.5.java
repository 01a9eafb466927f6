package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.view.View;
import android.webkit.URLUtil;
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
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.melvalor.android.promote.Product;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import mx.com.mitedor.atgadapterclient.dto.account.product.DeliveryInfo;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ITRStatus;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatusDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.VariantsInfo;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.GalleryPdpObject;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;

import util.base2.BaseFragment2;
import util.callback3.DeliveryDateListener;
import util.callback3.PdpEventListener;
import util.callback3.StoreSelectionListener;
import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.pdp.BagPresenter;
import util.pdp.ProductDetailPresenter;
import util.tabs.TabFragmentHost;
import util.navigation2.AnalyticsManager;
import util.tracking.BuyNowSettings;
import util.widgets.WidgetCallback;

public class ProductDetailFragment extends BaseFragment2 implements ProductDetailPresenter.ResponseCallback, View.OnClickListener, c.h, ParamChangeListener, WriteReviewFragment.ReviewListener, DataCustomProduct, TabFragmentHost.TabFragmentListener, WidgetCallback, StoreSelectionListener, DeliveryDateListener, PdpEventListener {
    private MinPiecesObject minPieces;
    public ProductDetailDto productDetail;
    private TextView getTodayText;
    private TextView receiveDocText;
    private TextView moreStoresLink;
    private TextView ccEddMessage;
    private ImageView mainImage;
    private TextView additionalInfoText;
    private TextView changeAddressLink;
    private TextView addressEddMessage;
    private Button buyNowButton;
    private Button addToBagButton2;
    private TextView freeShippingText;
    private TextView promotionsTitle;
    private TextView inventoryText;
    private LinearLayout deliveryLayout2;
    private ProductDetailPresenter presenter;
    private ItrStatusDto itrStatus;
    private LinearLayout eddLayout;
    private LottieAnimationView loadingAnimation;
    private RelativeLayout addToBagContainer;
    private TextView bagCountText;
    private RelativeLayout overlayLayout;
    private TextView eddRangeText;
    private ImageView arrowImage;
    private LinearLayout customContainer;
    private KeyListener keyListener;
    private FragmentManager fragmentManager;
    private final String bagKey;
    private final ArrayList<String> imageNames;
    private final List<GalleryPdpObject> galleryItems;
    private final String addressKey;
    private final String categoryId2;
    public LinearLayout deliveryDateLayout;
    public LinearLayout deliveryOptionsLayout;
    public LinearLayout actionsLayout;
    public TextView availabilityText;
    public Button addToBagButton;
    public Button addToBagDigitalButton;
    public Button addToBagButton3;
    public boolean isPaused;
    public String selectionLabel;
    boolean hideDeliveryInfo;
    private final TextView.OnEditorActionListener editorActionListener;
    private Button addToGiftRegistryButton;
    private Button cancelButton;
    private Button acceptButton;
    private EditText quantityInput;
    private LinearLayout ratingContainer;
    private LinearLayout giftLayout;
    private TextView deliveryMessageText;
    private CardView policyCard;
    private TextView badgeText;
    private BagPresenter bagPresenter;
    private boolean addToBagMode;
    private boolean editMode;
    private CustomProductObj customProduct;
    private boolean hasEdd;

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
                        ITRStatus itrStatus2 = itrStatus.getItrStatuses().stream().filter(this::matchesCurrentSku).findFirst().get();
                        updateStockLabel(itrStatus2.getQuantity(), true, "OUT_OF_STOCK");
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    } else if (itrStatus.getItrStatuses().stream().filter(this::isCurrentSkuId).findFirst().get().getStockStatus().equalsIgnoreCase("IN_STOCK")) {
                        ITRStatus itrStatus2 = itrStatus.getItrStatuses().stream().filter(this::isSelectedSkuId).findFirst().get();
                        updateStockLabel(itrStatus2.getQuantity(), false, "IN_STOCK");
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    }
                } else {
                    ITRStatus itrStatus2 = new ITRStatus();
                    for (ITRStatus status : itrStatus.getItrStatuses()) {
                        // Keeps the first status whose SKU equals the selected SKU, ignoring case.
                        // Unlike the stream path, this path compares whole IDs rather than using
                        // contains.
                        itrStatus2 = status.getSkuId().equalsIgnoreCase(presenter.getSelectedSku()) ? status : null;
                        if (itrStatus2 != null) {
                            break;
                        }
                    }
                    if (itrStatus2.getStockStatus().equalsIgnoreCase("IN_STOCK_THRESHOLD")) {
                        updateStockLabel(itrStatus2.getQuantity(), true, "IN_STOCK_THRESHOLD");
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    } else if (itrStatus2.getStockStatus().equalsIgnoreCase("OUT_OF_STOCK")) {
                        updateStockLabel(itrStatus2.getQuantity(), true, "OUT_OF_STOCK");
                        if (!isPaused) {
                            isPaused = true;
                            trackPdpView();
                        }
                    } else if (itrStatus2.getStockStatus().equalsIgnoreCase("IN_STOCK") && !isPaused) {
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
            saveCustomProductToBag();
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
                        openCustomProductView();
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
        quantityInput.setOnEditorActionListener(editorActionListener);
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
        if (AppSession.getInstance().isLoggedIn() && BuyNowSettings.isEnabled()) {
            if (presenter.getProductDetail().getProductInfo().getType().equalsIgnoreCase("Big Ticket")) {
                // Big Ticket items check stock before adding. The second argument is 1 on this
                // logged-in buy-now path and 0 on the add-to-bag paths.
                presenter.checkStock(quantityInput.getText().toString(), 1);
            } else {
                addToBag();
            }
        } else if (BuyNowSettings.isEnabled()) {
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
        String sb = presenter.getSellerType();
        // A non-empty value from getSellerType blocks both add and buy-now, and is shown
        // translated in the alert.
        if (!sb.equals("")) {
            showErrorAlertNotification(CommonUtils.getStringSafe(R.string.message_variants) + " " + translateVariantName(sb));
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
}
