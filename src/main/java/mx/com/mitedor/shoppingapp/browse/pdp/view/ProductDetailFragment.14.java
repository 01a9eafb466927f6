package mx.com.mitedor.shoppingapp.browse.pdp.view;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import com.daimajia.slider.library.Tricks.c;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DynamicAttribute;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDetailDto;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.characteristics.CharacteristicsActivity;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.pdp.model.EstimatedDeliveryDateModel;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.RatingsAndReviewsFragment;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.QuantityPicker;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseFragment2;
import util.callback3.DeliveryDateListener;
import util.callback3.ProductActionListener;
import util.callback3.StoreSelectionListener;
import util.config.FirebaseManager;
import util.config.ParamChangeListener;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.pdp.ProductDetailPresenter;
import util.quantity.QuantityMoreSelectorDialog;
import util.tabs.TabFragmentHost;
import util.view.ViewEventListener;

/**
 * Product detail screen. Most click branches share one guard: presenter.getSellerType() returns an
 * empty string when the variant selection is complete, and otherwise the text appended to the
 * variant warning.
 */
public class ProductDetailFragment extends BaseFragment2 implements
    ProductDetailPresenter.ResponseCallback,
    View.OnClickListener,
    c.h,
    ParamChangeListener,
    WriteReviewFragment.ReviewListener,
    DataCustomProduct,
    TabFragmentHost.TabFragmentListener,
    ViewEventListener,
    DeliveryDateListener,
    ProductActionListener,
    StoreSelectionListener {

    private ProductDetailPresenter presenter;
    private static final String pdpKey = AppConstants.AnalyticsScreen.PDP.getScreenName();
    private final ArrayList<String> imageNames;
    private static boolean headerPdpDisabled = false;
    public ProductDetailDto productDetail;
    public LinearLayout linearHorizontal;
    private LinearLayout linearHorizontalVariantes;
    public String categoryId2;
    public String actionName;
    int positionVariantSelected;
    int cont;
    private MinPiecesObject minPieces;
    private String selectedVariant;
    private String selectedSku;
    private boolean isEnabled;
    private final TextView pendingView;
    private final QuantityPicker.Listener bagResponseListener;
    private final String emptyText;
    private final GetUserEventsDto userEvents;
    private AddCollectionItemsParams addItemsParams;
    RatingsAndReviewsFragment randrFragment;
    private FragmentManager fragmentManager;
    private String campaignTag;
    private boolean editMode;
    private Boolean isInstallAvailable;
    /**
     * Static, so this value is shared by every instance of this fragment in the process; the share
     * action turns it off for all of them.
     */
    private static boolean autoplay = true;
    private RelativeLayout bannerLayout;
    private TextView promotionsTitle;
    private TextView linkText;
    private EditText quantityInput;
    private LinearLayout deliveryContainer;
    private LinearLayout bagLayout;
    private TextView bagCountText;
    private LinearLayout bagLayout2;
    private TextView deliveryMessageText;
    private final String deliveryLabel;
    private TextView availableLabel;
    private TextView legalText;
    private TextView extraText;
    private RelativeLayout overlayLayout;
    private final String addressKey;
    private boolean bagUpdatePending;
    private final String bagKey;
    public static StoreSelectionListener globalListener;
    public Button addToBagButton;
    private final TextView.OnEditorActionListener editorActionListener;


    /**
     * Dispatches taps by view id. Branches that exit with return skip the break; the effect is the
     * same, because nothing runs after the switch.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {

        switch (v.getId()) {

            //Add TO the Bag
            case R.id.btnAddMyBag:
                // The button is disabled before validation, so it is also blocked for 500 ms when
                // the selection is invalid and nothing is added.
                addToBagButton.setClickable(false);
                if (isSelectionValid()) {
                    AppSession.getInstance().setDeepLink(AppSession.getInstance().getAppContext().getString(R.string.aceptotalla));
                    actionName = "agregar";
                    addProductToBag(false, false);
                    trackAddToCart(false);
                }
                // Re-enable the button shortly after to avoid double taps
                final Handler handler2 = new Handler();
                // Handler() binds to the looper of the calling thread. onClick runs on the main
                // thread, so the runnable also runs there.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The field can be cleared during the 500 ms delay, so it is checked again
                        // before use.
                        if (addToBagButton != null){
                            addToBagButton.setClickable(true);
                        }
                    }
                }, 500);

                break;

            case R.id.ImageShareProduct:
                // Reads element 0 of the variants list, so at least one variant entry is required;
                // an empty list throws here. The same applies to the other trackProductShare
                // calls.
                presenter.trackProductShare(
                        "Compartir",
                        productDetail.getProductInfo(),
                        productDetail.getVariantsInfo().get(0),
                        campaignTag);
                autoplay = false;
                isEnabled = false;
                shareProduct();
                break;


            case R.id.btn_custom_product:
                openCustomProductView();
                break;

            //Add TO the Bag
            case R.id.btnAddMyBagDigital:
                if (isSelectionValid()) {
                    addProductToBag(false, true);

                }
                break;

            //PAY NOW
            case R.id.btnPayNow:
                AppSession.getInstance().setDeepLink("Comprar ahora");
                if (isSelectionValid()) {
                    // Same addProductToBag arguments as the digital button. actionName is still
                    // assigned before trackAddToCart in both bag branches.
                    addProductToBag(false, true);
                    actionName = "comprar";
                    trackAddToCart(false);
                }
                break;

            case R.id.btnAddMyBagGiftRegistry:
                String errMessage = presenter.getSellerType();
                if (!errMessage.isEmpty()){
                    AppSession.getInstance().getRemoteConfig()
                            .showAlert(true,
                                    AppSession.getInstance().getAppContext().getString(R.string.aviso),
                                    AppSession.getInstance().getAppContext().getString(R.string.message_variants) + " " + translateVariantName(errMessage));
                    return;
                }
                addItemsParams = buildAddCollectionParams();
                openGiftTableModal(userEvents, addItemsParams);
                break;

            case R.id.btnAcept:



                String errMessag = presenter.getSellerType();
                if (!errMessag.equals("")){
                    showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.message_variants) +" "+ translateVariantName(errMessag));
                    return;
                }else{

                    if(campaignTag != null && !campaignTag.equalsIgnoreCase("")){
                        // Unchecked cast of a session entry keyed by "arrayEdd" plus the campaign
                        // tag. The entry must already exist, because a missing map throws at the
                        // get below.
                        HashMap<String,EstimatedDeliveryDateModel> mapEdd = (HashMap<String,EstimatedDeliveryDateModel>) AppSession.getInstance().getSessionParams().get("arrayEdd"+campaignTag);
                        EstimatedDeliveryDateModel modelEdd = mapEdd.get(productDetail.getProductInfo().getProductId());
                        EstimatedDeliveryDateModel desaniolado_edd = presenter.getBasicDetails().getEddModel();
                        // Stores the presenter's current delivery estimate for this product,
                        // replacing any earlier value.
                        mapEdd.put(productDetail.getProductInfo().getProductId(),desaniolado_edd);
                        int size = 0;

                        // Counts products that have a non-null estimate. This count includes the
                        // entry just written.
                        for (Map.Entry<String, EstimatedDeliveryDateModel> entry : mapEdd.entrySet()) {
                            String key = entry.getKey();
                            EstimatedDeliveryDateModel value = entry.getValue();
                            if (value != null){
                                size++;
                            }
                        }

                        // When only one product has a delivery date, apply it to every product
                        if (size == 1){
                            // put on keys that already exist is not a structural change to a
                            // HashMap, so updating during iteration does not throw. Example:
                            // {A:null, B:null, C:e} gives size 1, and then A, B and C all hold the
                            // value just written.
                            for (Map.Entry<String, EstimatedDeliveryDateModel> entry : mapEdd.entrySet()) {
                                mapEdd.put(entry.getKey(),desaniolado_edd);
                            }

                        }

                        AppSession.getInstance().getSessionParams().put("arrayEdd"+campaignTag,mapEdd);
                    }




                    // The following session keys carry the chosen product, quantity, SKU, variant,
                    // gift, delivery data and type to whoever reads them. They are all written
                    // before finish() closes the hosting screen.
                    AppSession.getInstance().getSessionParams().put("objCollection",productDetail);

                    String type = "";

                    // An empty quantity field is stored as "1", so the saved quantity is never an
                    // empty string.
                    if (quantityInput.getText().toString().equalsIgnoreCase("")){
                        quantityInput.setText("1");
                    }

                    // The type from the dynamic attributes wins when a section helper exists and
                    // its type is non-empty. Otherwise the product's own type is used.
                    if(presenter.getSectionHelper() !=null && !presenter.getSectionHelper().getDynamicAttributes().getType().equalsIgnoreCase("")){
                        type = presenter.getSectionHelper().getDynamicAttributes().getType();
                    }else{
                        type =  productDetail.getProductInfo().getType();
                    }
                    String deliverType = "";
                    // Case-insensitive. Only "Physical" is renamed; every other type is passed
                    // through unchanged.
                    if (type.equalsIgnoreCase("Physical")){
                        deliverType = "Soft Line";
                    }else {
                        deliverType = type;
                    }


                    AppSession.getInstance().getSessionParams().put("objCollectionAcept", true);
                    AppSession.getInstance().getSessionParams().put("objCollectionQuantity", quantityInput.getText().toString());
                    AppSession.getInstance().getSessionParams().put("objCollectionSKU", presenter.getSelectedSku());
                    AppSession.getInstance().getSessionParams().put("objCollectionVARIANT",presenter.getSelectedVariant());
                    AppSession.getInstance().getSessionParams().put("objCollectionATTRIBUTESDYNAMIC", presenter.getSectionHelper() != null ? presenter.getSectionHelper().getDynamicAttributes() : null);
                    AppSession.getInstance().getSessionParams().put("objCollectionDATA", presenter.getProductDetail().getProductInfo());
                    AppSession.getInstance().getSessionParams().put("objCollectionGIFT",presenter.getSelectedGift());
                    AppSession.getInstance().getSessionParams().put("objCollectionEDD",productDetail.getProductInfo().getEddInfo());
                    AppSession.getInstance().getSessionParams().put("objCollectionTYPE",deliverType);
                    // Falls back to an empty string when either the gift-with-purchase object or
                    // its message is null.
                    AppSession.getInstance().getSessionParams().put("objCollectionPGMESSAGE",productDetail.getProductInfo().getGwp() != null &&
                            productDetail.getProductInfo().getGwp().getPromotionalGiftMessage() != null ? productDetail.getProductInfo().getGwp().getPromotionalGiftMessage() : "");

                    AppSession.getInstance().getRemoteConfig().finish();
                }


                break;

            case R.id.btnCancel:


                // Inside ModalCollectionPdpActivity, cancel closes the modal with an animation.
                // Anywhere else it returns to the home tab.
                if (ScreenManager.getInstance().getCurrentFragment().getActivity() instanceof ModalCollectionPdpActivity)
                    ScreenManager.getInstance().finishWithAnimation();
                else
                    ScreenManager.getInstance().goToHomeTab();
                break;

            case R.id.gwp_pdp:
                if (presenter.getSelectedGift() != null){
                    isEnabled = true;
                    GwpActivity.setProduct(presenter.getProductDetail());
                    Intent intent = new Intent(getContext(), GwpActivity.class);
                    intent.putExtra("giftSeleted", presenter.getSelectedGift());
                    // Request code 2222 separates the gift result from 2223, which both
                    // availability entry points use.
                    startActivityForResult(intent, 2222);
                }




                break;


            case R.id.txtQuantity:
            case R.id.layoutQuantity:
                // Starts at 1, or at the minimum amount when that is above 1. A max of 0 means no
                // positive maximum was given.
                int quantity = 1;
                int piecesMax = 0;
                if (minPieces != null) {

                    if (minPieces.getMinimunAmount() > 1) {
                        quantity = minPieces.getMinimunAmount();
                    }

                    if (minPieces.getMaxPieces() > 0) {
                        piecesMax = minPieces.getMaxPieces();
                    }


                }

                // Single-piece products get no selector. A starting quantity up to 5 uses the
                // picker; a higher one uses the dialog. Example: minimum 3 opens the picker at 3,
                // and minimum 6 opens the dialog at 6.
                if (ShoppingAppUtils.isNotSinglePiece(minPieces)) {
                    if (quantity <= 5) {
                        QuantityPicker.showPicker(getActivity(), quantity, piecesMax, bagResponseListener);
                    } else {
                        QuantityMoreSelectorDialog.show(getActivity(),
                                "QuantityMoreSelectorDialog",
                               quantity,
                               true,
                                new QuantityMoreSelectorDialog.QuantityListener() {
                                    @Override
                                    public void onQuantitySelected(String quantity) {
                                        // This quantity is the dialog's string parameter, which
                                        // shadows the int above. The text is written first, so the
                                        // delivery refresh uses the new value.
                                        quantityInput.setText(quantity);
                                        updateDeliveryInfo(true);
                                    }
                                });
                    }
                }

                break;

            case R.id.lnReviews:

                toggleRatingsPanel();
                break;

            case R.id.lnRaiting:
                // The choice of analytics action depends on the exact label text. If that text
                // changes, the first-review event stops firing.
                if (legalText.getText().equals("Sé el primero en opinar")){
                    AnalyticsManager.getInstance().trackReviewsEvent("PDP", productDetail.getProductInfo().getProductId(), AnalyticsManager.FIRST_REVIEW_ACTION,null,null);
                }else{
                    AnalyticsManager.getInstance().trackReviewsEvent("PDP", productDetail.getProductInfo().getProductId(), AnalyticsManager.REVIEWS_ACTION,null, null);
                }

                int[] out  = new int[2];
                availableLabel.getLocationInWindow(out);
                InputMethodManager imo = (InputMethodManager)getActivityContext().getSystemService(
                getActivityContext().INPUT_METHOD_SERVICE);

                Point cords = new Point(out[0], out[1]);
                // getLocationInWindow gives window coordinates, and those are used directly as the
                // view's scroll offset.
                requireView().scrollTo(cords.x, cords.y);
                toggleRatingsPanel();


                break;

            case R.id.lnPolicy:

                presenter.trackProductShare(
                        "Politicas",
                        productDetail.getProductInfo(),
                        productDetail.getVariantsInfo().get(0),
                        campaignTag);

                isEnabled = true;
                new OptionsPdpModalActivity();
                Intent intentModalPolicity = new Intent(AppSession.getInstance().getRemoteConfig(), OptionsPdpModalActivity.class);
                Bundle extrasPolicity = new Bundle();
                extrasPolicity.putString("title",AppSession.getInstance().getAppContext().getString(R.string.pdp_title_refound_policy));
                // Custom products send only a flag, and the refund policy text is not passed.
                if (minPieces != null && minPieces.getCustom()){
                    extrasPolicity.putBoolean(OptionsPdpModalActivity.POLICITY_CUSTOM_EXTRA, true);
                }else{
                    extrasPolicity.putString(OptionsPdpModalActivity.POLICITY_EXTRA, productDetail.getProductInfo().getRefundPolicy());
                }
                intentModalPolicity.putExtras(extrasPolicity);
                AppSession.getInstance().getRemoteConfig().startActivity(intentModalPolicity);
                break;

            case R.id.ln_sell_by:
                presenter.trackSellerProduct(productDetail.getProductInfo(),campaignTag);
                DetailSellerFragment detailSeller = new DetailSellerFragment();
                detailSeller.setProductId(presenter.getMarketPlaceModel().getActualProviderId());
                detailSeller.setProductDetail(productDetail);
                ScreenManager.getInstance().showFragment(detailSeller,"DetailSellerFragment");
                break;

            case R.id.ln_offer:
                String errMess = presenter.getSellerType();
                if (!errMess.equals("")){
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                            CommonUtils.getStringSafe(R.string.message_variants) +" "+ translateVariantName(errMess));
                    return;
                } else{
                    OffersMarketPlaceFragment offersMarketFragment = new OffersMarketPlaceFragment();
                    // The first image is used only when the list is non-empty, so the offers
                    // screen may get no image.
                    if (imageNames != null && !imageNames.isEmpty()){
                        offersMarketFragment.setImageUrl(imageNames.get(0));
                    }
                    offersMarketFragment.setMarketPlacePdpModel(presenter.getMarketPlaceModel());
                    offersMarketFragment.setProductDetail(productDetail);
                    offersMarketFragment.setEddModel(presenter.getBasicDetails().getEddModel());
                    offersMarketFragment.setCollectionParams(buildAddCollectionParams());
                    offersMarketFragment.setVariant(presenter.getSelectedVariant());
                    presenter.trackSellerProduct(productDetail.getProductInfo(),campaignTag);
                    // Passes both variant selections and the full variant list so the offers
                    // screen starts from the same choice.
                    offersMarketFragment.setVariants(presenter.getVariantSelector().getPrimarySelection(),presenter.getVariantSelector().getSecondarySelection(),presenter.getProductDetail().getVariantsInfo());
                    ScreenManager.getInstance().showFragment(offersMarketFragment,"OffersMarketPlaceFragment");
                }

                break;

            case R.id.lnTxtofertaspromociones:
                if (editMode){
                    presenter.trackProductShare(
                            promotionsTitle.getText().toString(),
                            productDetail.getProductInfo(),
                            productDetail.getVariantsInfo().get(0),
                            campaignTag);
                }
                togglePromotions();
                break;

                case R.id.txtDisponibility:
                    // The remote block flag is checked before variant completeness. While it is
                    // set, the variant warning never shows.
                    if (FirebaseManager.getInstance().getBlockPDPItr()){
                        AppSession.getInstance().getRemoteConfig().showAlert(true,"",FirebaseManager.getInstance().getMessageCnCBlocked());
                    }else{
                        String errMessagen = presenter.getSellerType();
                        if (!errMessagen.equals("")){
                            AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                                    CommonUtils.getStringSafe(R.string.message_variants) +" "+ translateVariantName(errMessagen));

                        }else{
                            isEnabled = true;
                            // These static fields are assigned before the activity starts; the
                            // intent itself carries only the category id.
                            ItrActivity.variantInfo = presenter.getSelectedVariant();
                            ItrActivity.productCode = presenter.getSelectedSku();
                            ItrActivity.skuId = productDetail.getProductInfo().getType();
                            ItrActivity.imageUrl = productDetail.getProductInfo().getImages().getLg();
                            ItrActivity.titleHtml = productDetail.getProductInfo().getDisplayName();
                            ItrActivity.productDetails = presenter.getBasicDetails();
                            Bundle extras = new Bundle();
                            extras.putString("CATID", productDetail.getProductInfo().getCategoryId());
                            Intent intent = new Intent(getContext(), ItrActivity.class);
                            intent.putExtras(extras);
                            startActivityForResult(intent, 2223);
                        }
                    }
                    break;

            case R.id.lnTxtinfoadicional:

                // Unboxing a Boolean: the field must be non-null here, or this line throws
                // NullPointerException.
                if (isInstallAvailable){
                    WebView webViewData = new WebView(getContext());

                    RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    rel_btn.addRule(RelativeLayout.BELOW, R.id.viewMenuinfoadicional);
                    // setMargins takes pixels, not dp, so the 16 px gap scales with screen
                    // density.
                    rel_btn.setMargins(0, 16, 0, 16);
                    webViewData.setId(R.string.IdWebViewInfoAdicional);
                    // Clears the container first so only one web view is ever attached to it.
                    overlayLayout.removeAllViews();
                    overlayLayout.addView(webViewData, rel_btn);
                    // The flag flips on every tap. false means the web view is attached, and the
                    // next tap removes it.
                    isInstallAvailable = false;
                }else{
                    overlayLayout.removeView(overlayLayout.findViewById(R.string.IdWebViewInfoAdicional));
                    isInstallAvailable = true;
                }


                break;

            case R.id.viewItr:
                if (FirebaseManager.getInstance().getBlockPDPItr()){
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "", FirebaseManager.getInstance().getMessageCnCBlocked());
                }else{
                    String errMessItr = presenter.getSellerType();
                    if (!errMessItr.equals("")){
                        AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                                CommonUtils.getStringSafe(R.string.message_variants) +" "+ translateVariantName(errMessItr));

                    }else{
                        isEnabled = true;
                        ItrActivity.variantInfo = presenter.getSelectedVariant();
                        ItrActivity.productCode = presenter.getSelectedSku();
                        ItrActivity.skuId = productDetail.getProductInfo().getType();
                        ItrActivity.imageUrl = productDetail.getProductInfo().getImages().getLg();
                        ItrActivity.titleHtml = productDetail.getProductInfo().getDisplayName();
                        ItrActivity.productDetails = presenter.getBasicDetails();
                        Bundle extras = new Bundle();
                        extras.putString("CATID", productDetail.getProductInfo().getCategoryId());
                        // The only difference from the availability-label branch is this extra,
                        // which tells the two entry points apart.
                        extras.putBoolean("FromMoreStores", true);
                        Intent intent = new Intent(getContext(), ItrActivity.class);
                        intent.putExtras(extras);
                        startActivityForResult(intent, 2223);
                    }
                }
                break;



            case R.id.optEdd:
                String errMessn = presenter.getSellerType();
                if (!errMessn.equals("")){
                    AppSession.getInstance().getRemoteConfig().showAlert(true, CommonUtils.getStringSafe(R.string.aviso),
                            CommonUtils.getStringSafe(R.string.message_variants) +" "+ translateVariantName(errMessn));

                }else{
                    isEnabled = true;
                    presenter.openItrEdd();
                }

                break;



            case R.id.lnTxtDescription:
                trackMelvalorView();

                presenter.trackProductShare(
                        deliveryMessageText.getText().toString(),
                        productDetail.getProductInfo(),
                        productDetail.getVariantsInfo().get(0),
                        campaignTag);


                isEnabled = true;

                ArrayList<DynamicAttribute> listCaracteristicas = new ArrayList<>();



                if (productDetail.getProductInfo().getDynamicAttributes() != null){
                    listCaracteristicas.addAll(productDetail.getProductInfo().getDynamicAttributes());
                }



                // A result of 1 opens the characteristics screen. Any other result opens the
                // generic modal with the same list and description.
                int modal = new OptionsPdpModalActivity().prepareGroups(listCaracteristicas);

                if(modal == 1){
                    new CharacteristicsActivity();
                    Intent i = new Intent(AppSession.getInstance().getRemoteConfig(), CharacteristicsActivity.class);
                    Bundle b = new Bundle();
                    b.putString("title", getString(R.string.pdp_title_description));
                    b.putString(CharacteristicsActivity.DESCRIPTION_EXTRA, productDetail.getProductInfo().getLongDescription());
                    b.putParcelableArrayList("characteristics",listCaracteristicas);
                    i.putExtras(b);
                    AppSession.getInstance().getRemoteConfig().startActivity(i);
                }else{
                    Intent intentModalDescription = new Intent(AppSession.getInstance().getRemoteConfig(), OptionsPdpModalActivity.class);
                    intentModalDescription.putParcelableArrayListExtra(OptionsPdpModalActivity.CHARACTERISTICS_ARRAY_EXTRA, listCaracteristicas);
                    Bundle extrasDescription = new Bundle();
                    extrasDescription.putString("CATID", productDetail.getProductInfo().getCategoryId());
                    extrasDescription.putString("title",AppSession.getInstance().getAppContext().getString(R.string.pdp_title_description));
                    extrasDescription.putString(OptionsPdpModalActivity.BODY_EXTRA,productDetail.getProductInfo().getLongDescription());
                    extrasDescription.putBoolean(OptionsPdpModalActivity.DESCRIPTION_EXTRA, true);
                    intentModalDescription.putExtras(extrasDescription);
                    AppSession.getInstance().getRemoteConfig().startActivity(intentModalDescription);
                }

                break;

            case R.id.promotion:
                presenter.trackProductShare(
                        linkText.getText().toString(),
                        productDetail.getProductInfo(),
                        productDetail.getVariantsInfo().get(0),
                        campaignTag);

                int[] out2  = new int[2];
                bannerLayout.getLocationInWindow(out2);
                InputMethodManager imo2 = (InputMethodManager)getActivityContext().getSystemService(
                        getActivityContext().INPUT_METHOD_SERVICE);

                Point cords2 = new Point(out2[0], out2[1]);
                getView().scrollTo(cords2.x, cords2.y);
                break;
            default:
                break;
        }
    }

    @Override
    public void onControllerUpdateNotification(@NonNull String action, @Nullable Object data) {
        super.onControllerUpdateNotification(action, data);

        // Appends the video link to the list returned by the presenter, then drops the first entry
        // if it is empty. After the add the list has at least one element, so get(0) cannot go out
        // of range. Example: ["", a] becomes ["", a, v] and then [a, v].
        if (action.equalsIgnoreCase("updateGallery")) {
            ArrayList<String> imgsUrl = presenter.getBasicDetails().getImages();
            imgsUrl.add(presenter.getProductDetail().getProductInfo().getVideoLink());
            if (imgsUrl.get(0).isEmpty()){
                imgsUrl.remove(0);
            }
            setGalleryImages(imgsUrl,true);
        }else if (action.equalsIgnoreCase("resetGallery")) {
           refreshGallery();
        }
    }

}
