/*
 * Builds the order-confirmation screen shown after checkout and fills it from presenter callbacks.
 * onCreateView inflates the layout into rootView, which nearly every other method reads.
 * onViewCreated then reads the launch arguments, creates a CheckoutConfirmationPresenter and asks
 * it for the confirmation. The presenter calls back through the CheckoutView methods with payment
 * details, succeeded and failed shipping groups, the delivery address, totals, a night-order
 * notice and recommendations, and each callback shows or hides cards in that layout. Fields carry
 * state between callbacks: deliveryTitle feeds the delivery tracking events, nightboxShown changes
 * the payment title, and isReferencePayment sets the PDF request flag. Failed groups can be
 * re-added to the bag through the presenter, and analytics and campaign events go out along the
 * way.
 */
package util.checkout10;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.melvalor.android.promote.Order;
import com.salesforce.marketingcloud.events.EventManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.browse.home.CarouselContent;
import mx.com.mitedor.atgadapterclient.dto.browse.recomendations.RecommendedItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.AddCollectionItemsParams;
import mx.com.mitedor.atgadapterclient.params.checkout.bag.CollectionProduct;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.checkout.step4.model.BundleItemModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ItemModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.PaymentDetailModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.PaymentGroupModel;
import mx.com.mitedor.shoppingapp.checkout.step4.model.ShippingGroupModel;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.uicomponents.AdvertisementView;

import org.json.JSONException;
import org.json.JSONObject;

import util.base2.BaseActivity2;
import util.base2.BaseFragment2;
import util.carousel3.CarouselListener;
import util.carousel3.CarouselView;
import util.cardform.FormViews;
import util.checkout8.CheckoutConfirmationPresenter;
import util.config.FirebaseManager;
import util.digitalcell.DigitalCellStatus;
import util.digitalcell.ThankYouDigitalCellStatusView;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.recommendation.RecommendationData;
import util.sizes.ClothingSizeEntry;
import util.tabs.TabFragmentHost;

/**
 * Acts as the presenter's view: the CheckoutView methods below are its only way to change the
 * screen. onClick receives the clicks of the buttons wired in bindButtons and showDisclaimer. The
 * tab-host listener methods keep no state of their own, and onSaveTabFragmentInstance returns the
 * inflated root view.
 */
public class ThankYouPageFragment extends BaseFragment2 implements CheckoutView, TabFragmentHost.TabFragmentListener{

    /**
     * Screen name for checkout step 4, read once when the class loads. readArguments passes it to
     * setTAG, so every instance uses the same tag.
     */
    private static String stepTag = ((AppConstants.AnalyticsScreen) null).STEP_4.getScreenName();
    private CheckoutConfirmationPresenter presenter;
    private String placeholderText = null;
    private String unusedLabel = null;
    /**
     * Read from the "firstTime" argument and passed unchanged to the presenter's constructor in
     * onViewCreated.
     */
    private boolean firstTime = false;
    /**
     * When true, showDeliveryAddress returns at once, so the delivery card stays hidden and
     * deliveryTitle stays null for the delivery-estimation events.
     */
    private boolean onlyDigital = false;
    private boolean hasDefaultPayment;
    private boolean hasDefaultAddress;
    /**
     * Set in showPaymentDetail when the payment is a reference type (an OpenPay expiry message is
     * present or the method is "Transferencia"). Both PDF buttons pass it to
     * fetchOrderConfirmationWithFlag, so a download before showPaymentDetail runs sends false.
     */
    private boolean isReferencePayment = false;
    /**
     * Air-time orders hide the purchase-history button when the succeeded groups are shown.
     */
    private boolean isAirTime = false;
    /**
     * Layout inflated in onCreateView. Every findViewById in the view callbacks goes through it,
     * so none of them may run before onCreateView.
     */
    private View rootView;
    /**
     * Set by showNightOrderNotice. When showPaymentDetail runs later, it replaces the payment
     * title with the night-order title, unless the partial-payment branch returned early.
     */
    private Boolean nightboxShown = false;
    /**
     * Order id from the "order_id" argument, or "" when the argument is missing. onViewCreated
     * hands it to the presenter through setOrderIdOverride.
     */
    private String orderId = "";
    /**
     * Bag contents from the "arrayItems" argument. sendAnalytics empties the list it publishes
     * from, and readArguments then puts back a copy, so the presenter and onResume still see the
     * items.
     */
    private ArrayList<BagItem> bagItems = new ArrayList<>();
    private String couponAmount;
    private String couponCode;
    /**
     * The next four fields are scratch values overwritten for each item in showSucceededGroups.
     * They only hold the arguments of the latest trackDeliveryEstimation call.
     */
    private String orderNumber;
    private String productName;
    private String productSku;
    private String estimatedDelivery;
    /**
     * Display name from showDeliveryAddress. It goes out as the destination in each
     * delivery-estimation event, so it is null if the succeeded groups arrive before the address
     * or if the order is digital only.
     */
    private String deliveryTitle;
    /**
     * Campaign received by the handler registered in setupMelvalorCampaign. showCampaign reuses it
     * when it tracks a click-through.
     */
    private Campaign campaign;
    /**
     * Makes handleCampaign act only on the first campaign delivered, even if the library calls the
     * handler more than once before it is unregistered.
     */
    private boolean campaignHandled = false;
    /**
     * Campaign payload. When it is set, setupMelvalorCampaign shows the card straight away instead
     * of registering a new handler.
     */
    private JSONObject campaignJson;

    /**
     * Returns an empty builder when the argument is null. Otherwise it formats the string resource
     * with the argument and makes bold everything from index 0 up to the formatted length minus
     * the argument length. This bolds the label part only when the argument sits at the end. For
     * example, a 20-character result with an 8-character argument bolds characters 0–11 and leaves
     * the last 8 plain.
     */
    private SpannableStringBuilder buildBoldMessage(@StringRes int strId, String clabeBbva) {
        SpannableStringBuilder lSpannableString = new SpannableStringBuilder();

        if (clabeBbva != null) {
            String message = getString(strId, clabeBbva);
            int finalLength = message.length() - clabeBbva.length();
            lSpannableString.append(message).setSpan(new StyleSpan(
                            Typeface.BOLD),
                    0,
                    finalLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return lSpannableString;
    }

    /**
     * Fills and shows the campaign card from campaignJson. Because && binds tighter than ||, the
     * card is shown only when the JSON is non-null, has both "TextoBtn" and "Titulo", and has at
     * least one of "TerminosCondiciones" or "Footer". For example, keys {Titulo, TextoBtn, Footer}
     * show the card, while {Titulo, Footer} leaves it untouched.
     */
    private void showCampaign() throws JSONException {
        if (campaignJson == null || !campaignJson.has("TerminosCondiciones") && !campaignJson.has("Footer") ||
                !campaignJson.has("TextoBtn") || !campaignJson.has("Titulo")) {

        }else{

            View landingCardCampaign = rootView.findViewById(R.id.card_campaign_request_card);
            landingCardCampaign.setVisibility(View.VISIBLE);

            // JSON Values
            String paramValue = campaignJson.has("image") ? campaignJson.getString("image") : "";
            // The lowercase "image" key wins when it is non-empty. Otherwise "Image" is used, and
            // if both are empty no image is loaded into the card.
            String paramValueImage = campaignJson.has("Image") ? campaignJson.getString("Image") : "";

            if(TextUtils.isEmpty(paramValue)){
                if(!TextUtils.isEmpty(paramValueImage)){
                    paramValue = paramValueImage;
                } else {
                    paramValue = "";
                }
            }

            // getString throws JSONException if the key is missing, but the guard above has
            // already required "Titulo" and "TextoBtn".
            String paramValueTitle = !TextUtils.isEmpty(campaignJson.getString("Titulo")) ? campaignJson.getString("Titulo") : "";
            String paramValueText = !TextUtils.isEmpty(campaignJson.getString("TextoBtn")) ? campaignJson.getString("TextoBtn") : "";
            // "Footer" may be absent, which the guard above allows if "TerminosCondiciones" is
            // present. In that case the footer is left empty.
            String paramValueFooter = campaignJson.has("Footer") && !TextUtils.isEmpty(campaignJson.getString("Footer")) ? campaignJson.getString("Footer") : "";

            //Views
            ImageView landingImageCampaign = (ImageView) landingCardCampaign.findViewById(R.id.img_campaing);
            TextView landingTitleCampaign = (TextView) landingCardCampaign.findViewById(R.id.tv_title_campaign);
            TextView landingFooterCampaign = (TextView) landingCardCampaign.findViewById(R.id.tv_footer_campaign);
            TextView landingNameCampaign = (TextView) landingCardCampaign.findViewById(R.id.tv_campaing_action);
            LinearLayout landingDescriptionCampaing = (LinearLayout) landingCardCampaign.findViewById(R.id.layout_description_campaing);


            // Aplicar Values
            if(!paramValue.equals("")){
                // Picasso loads the image asynchronously, so the card is visible before the image
                // arrives.
                Picasso.get().load(paramValue).into(landingImageCampaign);
            }
            landingTitleCampaign.setText(paramValueTitle);
            landingFooterCampaign.setText(paramValueFooter);
            landingNameCampaign.setText(paramValueText);

            // crear bullets dinamicos
            for(int i=0; i<campaignJson.length(); i++){
                // Bullet keys are probed from "Bullet0" up to one less than the JSON's total key
                // count. For example, a payload with five keys checks Bullet0 to Bullet4, so
                // bullets must be numbered low enough to fit under that count. Each call adds new
                // bullet views to what the layout already holds.
                if(campaignJson.has("Bullet"+i)){

                    String bulletParamText = !TextUtils.isEmpty(campaignJson.getString("Bullet"+i)) ? campaignJson.getString("Bullet"+i) : "";

                    if(!bulletParamText.equals("")){
                        // Inflating with a null parent means the bullet's root layout params come
                        // from addView's defaults and not from the XML.
                        View layoutBullet = LayoutInflater.from(landingDescriptionCampaing.getContext()).inflate(R.layout.item_bullet_campaing, null);
                        //Agregando el Valor
                        TextView landingBulletCampaign = (TextView) layoutBullet.findViewById(R.id.text_bullet);
                        landingBulletCampaign.setText(bulletParamText);
                        //Agregando
                        landingDescriptionCampaing.addView(layoutBullet);
                    }
                }
            }

            // Tracking
            Screen screen = Melvalor.getInstance().getScreenForActivity(getActivity());
            // Without an Melvalor screen, no click listener is set and the action text does
            // nothing.
            if (screen != null) {
                // The listener captures the local screen. The campaign field read inside it was
                // set by the handler before loadCampaignData led here.
                landingNameCampaign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // track click
                        screen.trackClickthrough(campaign);
                        // After the click-through is tracked, the presenter is asked to start the
                        // card-payment request flow.
                        presenter.requestCardPayment();
                    }
                });
            }

        }
    }

    @Override
    public void hideRecommendations() {
        // Hides the recommendation container. showRecommendationCarousel makes it visible again
        // when a carousel is rebuilt.
        LinearLayout carouselLayout = (LinearLayout) rootView.findViewById(R.id.content_carrousel);
        carouselLayout.setVisibility(View.GONE);
    }

    /**
     * Converts a failed-order item into the request shape for re-adding to the bag. Every string
     * field starts as "" and quantity as 1, and only the values the item provides overwrite them.
     * Size, color and seller are copied only when non-null. Display name, image, SKU and product
     * id are copied as they are.
     */
    private CollectionProduct toCollectionProduct(ItemModel product) {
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
        collectionProduct.setSku("");
        collectionProduct.setEstimatedDeliveryDate("");
        collectionProduct.setDisplayName("");
        collectionProduct.setEddZipCode("");

        // Null checks keep the "" defaults for size and color. A null from the other getters below
        // goes into the request unchanged.
        if (product.getClothingSize() != null) {
            collectionProduct.setSize(product.getClothingSize());
        }

        if (product.getClothingColor() != null) {
            collectionProduct.setColor(product.getClothingColor());
        }

        collectionProduct.setDisplayName(product.getDisplayName());
        collectionProduct.setImageURL(product.getImageUrl());
        // A null or non-numeric quantity keeps the default of 1 set above.
        try {
            collectionProduct.setQuantity(Integer.parseInt(product.getQuantity()));
        } catch (NumberFormatException e) {

        }
        collectionProduct.setSpecialSale(false);
        collectionProduct.setSku(product.getSku());
        collectionProduct.setProductId(product.getProductId());

        // The item type "Physical", in any letter case, is sent as "Soft Line". Any other type,
        // including null, is passed through unchanged.
        String productType = product.getItemType();

        if (productType != null && productType.equalsIgnoreCase("Physical")) {
            productType = "Soft Line";
        }

        collectionProduct.setProductType(productType);

        if (product.getSellerBy() != null) {
            collectionProduct.setSellerName(product.getSellerBy());
        }

        return collectionProduct;
    }

    /**
     * Called from the campaign handler. It stores the campaign's data as campaignJson and renders
     * it. If showCampaign hits a missing key, the JSONException is dropped and the card stays as
     * it was.
     */
    private void loadCampaignData(){
        try{
            JSONObject mrsg = campaign.getData();
            campaignJson = mrsg;
            showCampaign();
        }catch (JSONException e){

        }
    }

    /**
     * Routes the back, PDF and purchase-history buttons to this fragment's onClick. The history
     * button's label switches between the "shoppings" and "orders" wording according to the
     * remote-config flag. The safe-payments text gets its own listener, which opens the security
     * page.
     */
    private void bindButtons(@NonNull View view) {
        Button btnOk = (Button) view.findViewById(R.id.btn_back);
        Button btnDownload = (Button) view.findViewById(R.id.btn_download_pdf);

        Button btnToPurchaseHistory = (Button) view.findViewById(R.id.btn_purchase_history);
        btnToPurchaseHistory.setText(getString(FirebaseManager.getInstance().getEnableMyShoppings() ? R.string.cancellations_go_to_shoppings : R.string.cancellations_go_to_orders));
        View infoSeguridad = view.findViewById(R.id.text_safe_payments);
        btnOk.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
        btnToPurchaseHistory.setOnClickListener(this);
        infoSeguridad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSecurityInfo();
            }
        });
    }

    /**
     * Decides whether a shipping group is digital by looking only at the first item. It checks the
     * group's own item list first and, only if that list is null, the first item of the first
     * payment group. A null model returns false.
     */
    private boolean isDigitalGroup(ShippingGroupModel model) {
        boolean isDigital = false;

        if (model == null) {
            return false;
        }

        // Any exception is caught and ends in false. For example, an empty but non-null item list
        // throws on get(0), so the payment groups are never checked.
        try {
            if (model.getItemModelList() != null &&
                    model.getItemModelList()
                            .get(0)
                            .isDigital()
                    ) {
                return true;
            }

            if (model.getPaymentGroups() != null &&
                    model.getPaymentGroups()
                            .get(0)
                            .getItems() != null &&
                    model.getPaymentGroups()
                            .get(0)
                            .getItems()
                            .get(0)
                            .isDigital()
                    ) {
                return true;
            }
        } catch (Exception exception) {

        }

        return isDigital;
    }

    /**
     * Shows the bolded expiration line only when an expiry time is present. Otherwise the view
     * keeps its layout visibility.
     */
    private void showPaymentExpiration(String expiryTime, View paymentSummaryLayout) {
        if (!TextUtils.isEmpty(expiryTime)) {
            TextView txt_tp_expiration_payment = (TextView) paymentSummaryLayout.findViewById(R.id.text_tp_expiration_payment);
            txt_tp_expiration_payment.setVisibility(View.VISIBLE);
            txt_tp_expiration_payment.setText(buildBoldMessage(R.string.checkout_step4_expiration, expiryTime));
        }
    }

    /**
     * Builds a geo URI centred on the given coordinates with the row type as its label, then hands
     * it to whatever app handles ACTION_VIEW.
     */
    private void openMap(String latitud, String longitud, String rowType) {

        // Coordinates are joined as text. For example, "19.4","-99.1" and "Store" give
        // geo:0,0?q=19.4,-99.1(Store).
        Uri uri = Uri.parse("geo:0,0?q=" + latitud + ","+ longitud +"(" + rowType + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Opens the in-app web view with the remote-config security URL, the security title and a
     * navigation bar, passed through the "url", "title" and "navigationBar" extras.
     */
    private void openSecurityInfo() {
        Intent intent;
        intent = new Intent(getContext(), ModalWebViewNavigationActivity.class);
        Bundle b = new Bundle();
        // If remote config has no value, the web view receives whatever
        // getStringRemoteConfiguration returns for the missing key.
        b.putString("url", FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.SecurityInfoUrl));
        b.putString("title", getString(R.string.text_security));
        b.putBoolean("navigationBar", true);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Builds the card for one shipping group. The products come from the group's own item list
     * when it has items, otherwise from its payment groups, and otherwise no list is added. A
     * group with an event number gets the gift-registry layout with celebrant, event and gift
     * details. Any other group gets the plain product layout.
     */
    private View buildShippingGroupView(boolean isGeneral, ShippingGroupModel shippingGroupModel, boolean succededShippingGroup) {
        String debugMessage = "populateShippingGroupLayout() called with: shippingGroupModel = [" + shippingGroupModel + "], succededShippingGroup = [" + succededShippingGroup + "]";
        ViewGroup listProducts = null;
        // If the item list is non-empty, the payment groups are ignored even when they also hold
        // items.
        if (shippingGroupModel.getItemModelList() != null && shippingGroupModel.getItemModelList().size() > 0) {
            listProducts = buildProductList(shippingGroupModel.getItemModelList(), succededShippingGroup);
        } else if (shippingGroupModel.getPaymentGroups() != null && shippingGroupModel.getPaymentGroups().size() > 0) {
            listProducts = buildDeliveryGroups(shippingGroupModel.getPaymentGroups(), succededShippingGroup);
        }
        View mainLayout;

        // Gift-registry branch. Both branches pick the succeeded or the failed heading from the
        // same flag, add the same headers, then the product list.
        if (shippingGroupModel.hasEventNumber()) {
            mainLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_thankyou_sg_gift_registry, null, false);
            LinearLayout layoutDeliveryAddress = (LinearLayout) mainLayout.findViewById(R.id.container_delivery_address);

            TextView textProductDetails;
            // The layouts have separate headings for succeeded and failed groups. Only the chosen
            // one has its visibility set here.
            if (!succededShippingGroup) {
                textProductDetails = (TextView) mainLayout.findViewById(R.id.text_products_details_failed);
            } else {
                textProductDetails = (TextView) mainLayout.findViewById(R.id.text_products_details);
            }

            // Only the first group in a list is built with isGeneral, so the products heading
            // appears once at the top.
            textProductDetails.setVisibility(isGeneral ? View.VISIBLE : View.GONE);
            // The bottom margin of 25 is in raw pixels, not dp, and is applied only when the
            // container's params support margins.
            ViewGroup.LayoutParams paddingLayoutParams = layoutDeliveryAddress.getLayoutParams();
            if (paddingLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) paddingLayoutParams).bottomMargin = 25;
                layoutDeliveryAddress.setLayoutParams(paddingLayoutParams);
            }
            ViewGroup linearLayout = (ViewGroup) layoutDeliveryAddress.findViewById(R.id.lly_gr_product_list);
            addGroupHeaders(linearLayout, shippingGroupModel);
            if (listProducts != null) {
                linearLayout.addView(listProducts);
            }

            String customerName;
            // The celebrant line shows the pickup point when one is set, otherwise first and last
            // name joined by a space.
            if (TextUtils.isEmpty(shippingGroupModel.getPickupPoint())) {
                customerName = shippingGroupModel.getFirstName() + " " + shippingGroupModel.getLastName();
            } else {
                customerName = shippingGroupModel.getPickupPoint();
            }

            showEventCelebrated(mainLayout, customerName);
            showEventNumber(mainLayout, shippingGroupModel.getEventNumber());
            showGiftMessage(mainLayout, shippingGroupModel.getGiftMessage());
            showGiftRegistry(mainLayout, shippingGroupModel.hasGiftCertificate());

        } else {
            // Margins are the large-margin dimension and half of it. For example, a 32 px
            // dimension gives 32 and 16 as the two values passed to createMarginParams.
            mainLayout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_thankyou_sg_products, null, false);
            int marginLayoutParam = getResources().getDimensionPixelSize(R.dimen.dimen_margin_large);
            int generalPaddingLayout = marginLayoutParam / 2;
            mainLayout.setLayoutParams(FormViews.createMarginParams(marginLayoutParam, generalPaddingLayout, marginLayoutParam, generalPaddingLayout));
            LinearLayout layoutDeliveryAddress = (LinearLayout) mainLayout.findViewById(R.id.container_delivery_address);

            TextView textProductDetails;
            if (!succededShippingGroup) {
                textProductDetails = (TextView) mainLayout.findViewById(R.id.text_products_details_failed);
            } else {
                textProductDetails = (TextView) mainLayout.findViewById(R.id.text_products_details);
            }

            // The list below receives the headers before the products, so headers always sit above
            // the items.
            textProductDetails.setVisibility(isGeneral ? View.VISIBLE : View.GONE);
            ViewGroup listGroups = (ViewGroup) layoutDeliveryAddress.findViewById(R.id.lly_product_list);
            addGroupHeaders(listGroups, shippingGroupModel);

            if (listProducts != null) {
                listGroups.addView(listProducts);
            }
        }

        return mainLayout;
    }

    /**
     * Returns the groups to render, in input order. Registry groups merge into an earlier one when
     * the event number, first name, last name (all case-insensitive) and a non-empty
     * shipping-group id match. The later group's items are appended to the kept group's item list,
     * so the input models are changed in place.
     */
    private List<ShippingGroupModel> mergeShippingGroups(List<ShippingGroupModel> groupModels) {
        List<ShippingGroupModel> uniqueGroups = new ArrayList<>();
        for (ShippingGroupModel groupModel : groupModels) {
            if (groupModel.hasEventNumber()) {
                boolean appended = false;
                for (ShippingGroupModel group : uniqueGroups) {
                    // For example, groups (event 10, "Ana", "Ruiz", sg1) and (event 10, "ana",
                    // "RUIZ", sg1) become one group holding both item lists. A different
                    // shipping-group id keeps them apart.
                    if (groupModel.getEventNumber().equalsIgnoreCase(group.getEventNumber()) && groupModel.getFirstName().equalsIgnoreCase(group.getFirstName()) && groupModel.getLastName().equalsIgnoreCase(group.getLastName()) &&
                            !TextUtils.isEmpty(groupModel.getShippingGroupId()) && !TextUtils.isEmpty(groupModel.getShippingGroupId()) && groupModel.getShippingGroupId().equalsIgnoreCase(group.getShippingGroupId())) {
                        group.getItemModelList().addAll(groupModel.getItemModelList());
                        appended = true;
                        break;
                    }
                }
                if (!appended) {
                    uniqueGroups.add(groupModel);
                }
            } else {
                // Non-registry groups keep only the payment groups that have items. A group whose
                // payment groups all come out empty is dropped, and setPaymentGroups replaces the
                // model's list even then.
                if (groupModel.getPaymentGroups() != null && groupModel.getPaymentGroups().size() > 0) {
                    List<PaymentGroupModel> paymentGroupModels = new ArrayList<>();
                    for (PaymentGroupModel paymentGroupModel : groupModel.getPaymentGroups()) {
                        if (paymentGroupModel.getItems() != null && paymentGroupModel.getItems().size() > 0) {
                            paymentGroupModels.add(paymentGroupModel);
                        }
                    }

                    groupModel.setPaymentGroups(paymentGroupModels);
                    if (paymentGroupModels.size() > 0) {
                        uniqueGroups.add(groupModel);
                    }
                } else {
                    // A non-registry group with no payment groups at all is kept as it is, so its
                    // own item list can still be rendered.
                    uniqueGroups.add(groupModel);
                }
            }
        }

        return uniqueGroups;
    }

    /**
     * Reads the launch arguments into fields and sends the step analytics. It must run before the
     * presenter is built, because the constructor and the setters in onViewCreated read the fields
     * it sets.
     */
    private void readArguments() {
        // A bundle with no "order_id" key gives "". A key present with a null value gives null.
        orderId = ( getArguments() != null && getArguments().containsKey("order_id")) ? getArguments().getString("order_id") : "";

        Bundle bundle = getArguments();
        if (bundle != null) {
            firstTime = bundle.getBoolean("firstTime");
            isAirTime = bundle.containsKey("airTime") ? bundle.getBoolean("airTime") : false;
            onlyDigital = bundle.getBoolean("onlydigital");
            hasDefaultPayment = bundle.getBoolean("argHasDefaultPaymentMethod");
            hasDefaultAddress = bundle.getBoolean("argHasDefaultDeliveryAddress");
            // The second put replaces the first, so the stored "firstTime" ends up equal to
            // onlyDigital. The field keeps the value read just above.
            bundle.putBoolean("firstTime", false);
            bundle.putBoolean("firstTime", onlyDigital);
            // Missing "arrayItems" gives an empty list, so sendAnalytics publishes nothing.
            bagItems = getArguments().containsKey("arrayItems") ? getArguments().getParcelableArrayList("arrayItems") : new ArrayList<BagItem>();
            couponAmount = bundle.getString("argCouponAmount");
            couponCode = bundle.getString("argCouponApply");
            // sendAnalytics clears the argument list once it has published. A copy is kept for
            // the presenter and for onResume.
            ArrayList<BagItem> publishedItems = bagItems != null ? new ArrayList<>(bagItems) : null;
            sendAnalytics();
            bagItems = publishedItems;
        }

        // The tag is set even when there are no arguments.
        setTAG(stepTag);
    }

    /**
     * Shows the campaign card immediately if a payload already arrived. Otherwise it hides the
     * card and, for supported card, PayPal, cash or transfer methods, registers a one-shot handler
     * under the "bannerthankyoupage" key. The handler tracks the impression, unregisters itself
     * and renders the payload through loadCampaignData.
     */
    private void setupMelvalorCampaign(PaymentDetailModel paymentDetailModel) {

        // A JSONException from an already loaded payload is printed and falls through, so the card
        // is hidden and a new handler is registered.
        if (campaignJson != null) {
            try {
                showCampaign();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The card stays hidden until the handler delivers a campaign and showCampaign makes it
        // visible.
        rootView.findViewById(R.id.card_campaign_request_card).setVisibility(View.GONE);
        // payment type y payment provider si aplica
        String paymentType = "";
        if (paymentDetailModel != null && !TextUtils.isEmpty(paymentDetailModel.getPaymentMethod())) {
            paymentType = paymentDetailModel.getPaymentMethod();
        }
        String paymentProvider = "";
        if (paymentDetailModel != null && !TextUtils.isEmpty(paymentDetailModel.getCreditCardType())) {
            paymentProvider = paymentDetailModel.getCreditCardType();
        }

        Screen screen = Melvalor.getInstance().getScreenForActivity(getActivity());
        // Without a screen for this activity, no handler is registered and the payment attribute
        // is not sent.
        if (screen != null) {
            // Both values are lowercased first. For example, method "creditCard" with card type
            // "VISA" matches through "visa".
            if (isSupportedPaymentMethod(paymentType.toLowerCase(), paymentProvider.toLowerCase())) {

                screen.setCampaignHandler(new CampaignHandler() {
                    @Override
                    public void handleCampaign(@NonNull Campaign campaign) {
                        // campaignHandled is never reset, so later payment-detail callbacks do not
                        // render a second campaign.
                        if (!campaignHandled) {
                            campaignHandled = true;
                            ThankYouPageFragment.this.campaign = campaign;
                            screen.trackImpression(campaign);
                            // Unregistering inside the callback stops further deliveries under
                            // this key.
                            screen.setCampaignHandler(null, "bannerthankyoupage");
                            loadCampaignData();
                        }
                    }
                }, "bannerthankyoupage");

            }

            // The attribute is set whether or not the method is supported, but only when an
            // Melvalor screen exists. An empty string is sent when no method is known.
            Melvalor.getInstance().setUserAttribute("ULTIMO_METODO_PAGO", paymentType);
        }

    }

    /**
     * Shows the download-ticket container and wires its button to onClick even when the disclaimer
     * is empty. Only the disclaimer text depends on the message. The text gets a red "IMPORTANTE:"
     * prefix and bold for the first place the expiry time appears.
     */
    private void showDisclaimer(String disclaimer, final String expiryTime) {

        LinearLayout layoutDownload = (LinearLayout) rootView.findViewById(R.id.container_download_ticket);
        TextView txt_disclaimer_validity = (TextView) layoutDownload.findViewById(R.id.txt_disclaimer_validity);
        layoutDownload.setVisibility(View.VISIBLE);
        Button button = (Button) layoutDownload.findViewById(R.id.btn_download_pdf_ticket);
        button.setOnClickListener(this);

        // The visibility test inside repeats this check, so the disclaimer view is always made
        // visible here.
        if (!TextUtils.isEmpty(disclaimer)) {
            txt_disclaimer_validity.setVisibility(!TextUtils.isEmpty(disclaimer) ? View.VISIBLE : View.GONE);
            // The check is on the uppercased text, so a lowercase "importante:" counts as present
            // and no prefix is added.
            if (!disclaimer.toUpperCase().contains("IMPORTANTE:")) {
                disclaimer = "IMPORTANTE: " + disclaimer;
            }
            Spannable spannable = new SpannableString(disclaimer);
            ForegroundColorSpan colorSpanishTerms = new ForegroundColorSpan(getResources().getColor(net.quarerio.pif.R.color.red));
            // "IMPORTANTE:" is 11 characters. After the check above the text is at least that
            // long, so span 0–11 always fits. It colors the prefix only when the prefix sits at
            // the start.
            spannable.setSpan(colorSpanishTerms, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For example, in "IMPORTANTE: paga antes de 10:00" with expiry "10:00", the first
            // occurrence at index 26 is bolded through index 31.
            if (!TextUtils.isEmpty(expiryTime) && disclaimer.contains(expiryTime)) {
                int startIndex = disclaimer.indexOf(expiryTime);
                int endIndex = startIndex + expiryTime.length();

                if (endIndex <= disclaimer.length()) {
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    spannable.setSpan(boldSpan, startIndex, endIndex, 0);
                }
            }
            txt_disclaimer_validity.setText(spannable, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Writes the registry event number into the registry layout. A null number clears the text.
     */
    private void showEventNumber(View root, String eventNumber) {
        TextView txt_checkout_label_event_number_value = (TextView) root.findViewById(R.id.txt_checkout_label_event_number_value);
        txt_checkout_label_event_number_value.setText(eventNumber);
    }

    /**
     * Only a group with a gift certificate changes the delivery title. Otherwise the layout's
     * default title remains.
     */
    private void showGiftRegistry(View root, boolean hasGiftRegistry) {
        if (hasGiftRegistry) {
            TextView text_gift_registry_delivery_title = (TextView) root.findViewById(R.id.text_gift_registry_delivery_title);
            text_gift_registry_delivery_title.setText(R.string.text_gift_certificate_for);
        }
    }

    /**
     * Headers are added in a fixed order: tracking number, then delivery reference, then the
     * gift-certificate banner. Each appears only when its own condition holds.
     */
    private void addGroupHeaders(ViewGroup viewGroup, ShippingGroupModel shippingGroupModel) {
        addOrderNumberHeader(viewGroup, shippingGroupModel);
        addReferenceHeader(viewGroup, shippingGroupModel);
        addGiftCertificateHeader(viewGroup, shippingGroupModel.hasGiftCertificate());
    }

    private void addGiftCertificateHeader(ViewGroup viewGroup, boolean hasGiftCertificate) {
        if (hasGiftCertificate) {
            LayoutInflater.from(getActivity()).inflate(R.layout.layout_thankyou_header_gift_certificate, viewGroup, true);
        }
    }


    /**
     * Adds a tracking-number header when the group has one. The label is the digital-reference
     * wording when the first item is digital or the first payment group's type is "digital" (any
     * case), otherwise the delivery-number wording.
     */
    private void addOrderNumberHeader(ViewGroup viewGroup, ShippingGroupModel shippingGroupModel) {
        if (!TextUtils.isEmpty(shippingGroupModel.getTrackingNumber())) {
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_thankyou_header_order_number, null, false);
            TextView txt_order_number = (TextView) rootView.findViewById(R.id.txt_order_number);
            TextView txt_order_label = (TextView) rootView.findViewById(R.id.txt_order_label);
            String labelDescription;

            // When the item list is null or empty, the label defaults to the delivery-number
            // wording before the payment-group check below.
            if (shippingGroupModel.getItemModelList() != null &&
                    shippingGroupModel.getItemModelList().size() > 0 &&
                    shippingGroupModel.getItemModelList().get(0).isDigital()) {
                labelDescription = CommonUtils.getStringSafe(R.string.checkout_step4_label_reference_digital);
            } else {
                labelDescription = CommonUtils.getStringSafe(R.string.checkout_step4_label_delivery_number);
            }

            // The payment-type check wins over labelDescription, so a digital first payment group
            // shows the digital label even for physical items.
            txt_order_label.setText((shippingGroupModel.getPaymentGroups() != null && shippingGroupModel.getPaymentGroups().size() > 0 &&
                    shippingGroupModel.getPaymentGroups().get(0).getPaymentType().equalsIgnoreCase("Digital".toLowerCase())) ? CommonUtils.getStringSafe(R.string.checkout_step4_label_reference_digital) : labelDescription);

            txt_order_number.setText(shippingGroupModel.getTrackingNumber());
            viewGroup.addView(rootView);
        }
    }

    /**
     * Shows the group's delivery type under the reference label, but only for non-digital groups
     * (isDigitalGroup looks at the first item only).
     */
    private void addReferenceHeader(ViewGroup viewGroup, ShippingGroupModel shippingGroupModel) {
        if (!TextUtils.isEmpty(shippingGroupModel.getDeliveryType()) && !isDigitalGroup(shippingGroupModel)) {
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_thankyou_header_order_number, null, false);
            TextView txt_order_number = (TextView) rootView.findViewById(R.id.txt_order_number);
            TextView txt_order_label = (TextView) rootView.findViewById(R.id.txt_order_label);
            txt_order_label.setText(getString(R.string.orders_number_reference_hint));
            txt_order_number.setText(shippingGroupModel.getDeliveryType());
            viewGroup.addView(rootView);
        }
    }

    /**
     * Builds a vertical list with one row per item. Each row has an image (a carrier logo for air
     * time), quantity when above 1, delivery date and messages, nested bundle rows and, for
     * succeeded digital items, a status view. It can also show the page-level cancellation
     * warning.
     */
    private ViewGroup buildProductList(List<ItemModel> itemModels, boolean succededShippingGroup) {
        LinearLayout listLayout = new LinearLayout(getActivity());
        int generatedId = View.generateViewId();
        String debugMessage = "showProducts: " + generatedId;
        listLayout.setId(generatedId);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        boolean hasCancellationMessage = false;
        String cancellationMessage = null;

        // Row order follows itemModels, and a digital status view is inserted directly after its
        // product row.
        for (ItemModel itemModel : itemModels) {
            String itemMessage = "showProducts: " + itemModel.toString();
            ViewGroup productLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_thankyou_product, listLayout, false);
            CommonUtils.setOptionalText((TextView) productLayout.findViewById(R.id.txt_product_message), itemModel.getProductMessage());
            ImageView productImage = (ImageView) productLayout.findViewById(R.id.img_product_image);

            // Air-time items get a carrier logo and a visible description line. Other items load
            // their product image URL.
            if (itemModel.getItemType().equals("Air Time")) {
                int carrierLogo;
                if (!TextUtils.isEmpty(itemModel.getCarrier())) {
                    // Carrier names are matched in lowercase. "att" and "at&t" share one logo, and
                    // an unknown or empty carrier gets the not-available placeholder.
                    switch (itemModel.getCarrier().toLowerCase()) {
                        case "iusacell":
                            carrierLogo = R.drawable.logo_iusacell;
                            break;
                        case "nextel":
                            carrierLogo = R.drawable.logo_nextel;
                            break;
                        case "telcel":
                            carrierLogo = R.drawable.logo_telcel;
                            break;
                        case "unefon":
                            carrierLogo = R.drawable.logo_unefon;
                            break;
                        case "movistar":
                            carrierLogo = R.drawable.logo_movistar;
                            break;
                        case "att":
                        case "at&t":
                            carrierLogo = R.drawable.logo_att;
                            break;
                        default:
                            carrierLogo = R.drawable.ic_placeholder_not_available_image_plp;
                            break;
                    }
                } else {
                    carrierLogo = R.drawable.ic_placeholder_not_available_image_plp;
                }

                // Picasso loads the resource id here, not a URL. On success the image is aligned
                // to the start.
                Picasso.get().load(carrierLogo)
                        .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp)
                        .into(productImage, new Callback() {
                            @Override
                            public void onError(Exception e) {
                                productImage.setImageDrawable(CommonUtils.getDrawableSafe(R.drawable.ic_placeholder_not_available_image_plp));
                            }

                            @Override
                            public void onSuccess() {
                                productImage.setScaleType(ImageView.ScaleType.FIT_START);
                            }
                        });

                // The cast only works when the image sits in a CoordinatorLayout. With any other
                // params type the ClassCastException is caught and the margins stay as in the
                // layout.
                try {
                    ViewGroup.MarginLayoutParams imageParams = (CoordinatorLayout.LayoutParams) productImage.getLayoutParams();
                    imageParams.setMargins(imageParams.leftMargin, FormViews.getDefaultMargin(), imageParams.rightMargin, FormViews.getDefaultMargin());
                    productImage.setLayoutParams(imageParams);
                } catch (Exception e) {

                }

                // The display name is formatted by ShoppingAppUtils before being shown as the
                // description.
                TextView txtLabelDescription = (TextView) productLayout.findViewById(R.id.txt_label_description);
                txtLabelDescription.setVisibility(View.VISIBLE);
                txtLabelDescription.setText(ShoppingAppUtils.formatDisplayName(itemModel.getDisplayName()));
            } else {
                Picasso.get().load(itemModel.getImageUrl())
                        .placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp)
                        .into(productImage, new Callback() {
                            @Override
                            public void onError(Exception e) {
                                productImage.setImageDrawable(CommonUtils.getDrawableSafe(R.drawable.ic_placeholder_not_available_image_plp));
                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            }

            if (itemModel.isGiftWithPurchase()) {
                TextView txtIsGwp = (TextView) productLayout.findViewById(R.id.text_is_gwp);
                if (txtIsGwp != null) {
                    txtIsGwp.setVisibility(View.VISIBLE);
                }
            }

            // A null quantity leaves the quantity view as the layout defines it.
            if (itemModel.getQuantity() != null) {
                TextView txtQuantity = (TextView) productLayout.findViewById(R.id.txt_product_quantity);
                try {
                    // Numeric quantities show only when above 1. For example, "3" shows "3" and
                    // "1" hides the view.
                    if (Integer.parseInt(itemModel.getQuantity()) > 1) {
                        txtQuantity.setVisibility(View.VISIBLE);
                        txtQuantity.setText(itemModel.getQuantity());
                    } else {
                        txtQuantity.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Non-numeric text such as "2 pz" cannot be parsed, so it is shown as it is.
                    txtQuantity.setVisibility(View.VISIBLE);
                    txtQuantity.setText(itemModel.getQuantity());
                }
            }

            TextView txtLabelDeliveryDate = (TextView) productLayout.findViewById(R.id.txt_label_delivery_date);
            // The delivery date appears only when it is non-empty and not hidden. The label
            // becomes "tomorrow" for the "receiveTomorrow" type.
            if (!TextUtils.isEmpty(itemModel.getEstimatedDeliveryDate()) && !itemModel.isDeliveryDateHidden()) {
                if (!TextUtils.isEmpty(itemModel.getDeliveryLabelType()) && itemModel.getDeliveryLabelType().equals("receiveTomorrow")) {
                    txtLabelDeliveryDate.setText(CommonUtils.getStringSafe(R.string.tomorrow));
                }
                TextView txtDeliveryDate = (TextView) productLayout.findViewById(R.id.txt_delivery_date);
                // A product message takes the place of the date, so the date text is shown only
                // when there is no message.
                if (TextUtils.isEmpty(itemModel.getProductMessage())) {
                    txtDeliveryDate.setVisibility(View.VISIBLE);
                    txtDeliveryDate.setText(itemModel.getEstimatedDeliveryDate());
                }
            }

            // The label's visibility depends only on success, so it can show while the date itself
            // stayed hidden above.
            if (succededShippingGroup) {
                txtLabelDeliveryDate.setVisibility(View.VISIBLE);
            } else {
                txtLabelDeliveryDate.setVisibility(View.GONE);
            }

            // The date message and the date error show only when non-blank after trimming and the
            // date is not hidden.
            if (itemModel.getDeliveryDateMessage() != null && !itemModel.getDeliveryDateMessage().trim().isEmpty() && !itemModel.isDeliveryDateHidden()) {
                TextView txtDeliveryDateMessage = (TextView) productLayout.findViewById(R.id.txt_delivery_date_message);
                txtDeliveryDateMessage.setVisibility(View.VISIBLE);
                txtDeliveryDateMessage.setText(itemModel.getDeliveryDateMessage());
            }

            if (itemModel.getDeliveryDateError() != null && !itemModel.getDeliveryDateError().trim().isEmpty() && !itemModel.isDeliveryDateHidden()) {
                TextView txtDeliveryDateError = (TextView) productLayout.findViewById(R.id.txt_delivery_date_error);
                txtDeliveryDateError.setVisibility(View.VISIBLE);
                txtDeliveryDateError.setText(itemModel.getDeliveryDateError());
            }

            // Bundle rows go into a separate vertical container, shown together with its separator
            // under the product.
            if (itemModel.isBundle()) {
                LinearLayout bundleLayout = new LinearLayout(getActivity());
                bundleLayout.setId(View.generateViewId());
                bundleLayout.setOrientation(LinearLayout.VERTICAL);
                bundleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                for (BundleItemModel bundleItem : itemModel.getBundleItems()) {
                    View bundleView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_checkout_include_bundle, null, false);
                    TextView txtBundleName = (TextView) bundleView.findViewById(R.id.txt_bundle_name);
                    txtBundleName.setText(bundleItem.getName());
                    TextView txtBundleSku = (TextView) bundleView.findViewById(R.id.txt_bundle_sku);
                    // The SKU is formatted through a string resource that takes the bundle SKU as
                    // its argument.
                    txtBundleSku.setText(getString(R.string.checkout_step4_label_product_sku, bundleItem.getSku()));
                    ImageView bundleImage = (ImageView) bundleView.findViewById(R.id.img_bundle_image);
                    Picasso.get().load(bundleItem.getImageUrl())
                            .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_placeholder_image_plp))
                            .error(R.drawable.ic_placeholder_not_available_image_plp)
                            .into(bundleImage, new Callback() {
                                @Override
                                public void onSuccess() {
                                    bundleImage.setScaleType(ImageView.ScaleType.FIT_START);
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                    bundleLayout.addView(bundleView);
                }

                productLayout.findViewById(R.id.lly_separator_bundle).setVisibility(View.VISIBLE);
                ViewGroup bundleList = (ViewGroup) productLayout.findViewById(R.id.lly_bundle_list);
                bundleList.setVisibility(View.VISIBLE);
                bundleList.addView(bundleLayout);
            }

            // The product row is added after all its parts are filled, and before the digital
            // status view.
            listLayout.addView(productLayout);

            // This runs after the label visibility set above, so for succeeded digital items the
            // label is hidden. The date view then shows the digital-download text instead of a
            // date.
            if (itemModel.isDigital() && succededShippingGroup) {
                DigitalCellStatus digitalCellStatus = new DigitalCellStatus(itemModel);
                listLayout.addView(new ThankYouDigitalCellStatusView(getContext(), digitalCellStatus));
                TextView txtDeliveryDate = (TextView) productLayout.findViewById(R.id.txt_delivery_date);
                txtDeliveryDate.setVisibility(View.VISIBLE);
                txtDeliveryDate.setText(CommonUtils.getStringSafe(R.string.descarga_digital));
                ((TextView) productLayout.findViewById(R.id.txt_label_delivery_date)).setVisibility(View.GONE);
            }

            // only the first product decides whether a cancellation message is shown
            if (!hasCancellationMessage) {
                // Items are read in order until one has a non-empty message, and later items are
                // ignored after that. For example, messages null, "", "X", "Y" keep "X".
                hasCancellationMessage = !TextUtils.isEmpty(itemModel.getCancellationMessage());
                cancellationMessage = itemModel.getCancellationMessage();
            }
        }

        // The warning lives in the fragment's view, not in this list, so a later call with a
        // message replaces the text set by an earlier one.
        if (hasCancellationMessage) {
            LinearLayout warningLayout = (LinearLayout) getView().findViewById(R.id.lnWarningMessage);
            TextView txtAlertMessage = (TextView) warningLayout.findViewById(R.id.txt_alert_message);
            warningLayout.setVisibility(View.VISIBLE);
            txtAlertMessage.setText(TextUtils.isEmpty(cancellationMessage) ? CommonUtils.getStringSafe(R.string.checkout_step4_label_paypal_cancelation_message) : cancellationMessage);
        }

        return listLayout;
    }

    /**
     * Builds one product list per payment group, stacked in payment-group order in a new vertical
     * container.
     */
    private ViewGroup buildDeliveryGroups(List<PaymentGroupModel> paymentGroups, boolean succededShippingGroup) {
        LinearLayout groupsLayout = new LinearLayout(getActivity());
        groupsLayout.setId(View.generateViewId());
        groupsLayout.setOrientation(LinearLayout.VERTICAL);
        groupsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (PaymentGroupModel paymentGroup : paymentGroups) {
            if (!TextUtils.isEmpty(paymentGroup.getDeliveryDate())) {
                boolean hasDigital = false;
                if (paymentGroup.getItems() != null && paymentGroup.getItems().size() > 0) {
                    for (ItemModel item : paymentGroup.getItems()) {
                        if (item.isDigital()) {
                            hasDigital = true;
                            break;
                        }
                    }
                }

                LinearLayout dateLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_checkout_billing_group_date, null, false);
                TextView txtGroupDate = (TextView) dateLayout.findViewById(R.id.tv_billingg_group_date1);
                String dateText;
                if (!hasDigital) {
                    dateText = CommonUtils.getStringSafe(R.string.product_estimated_delivery_date_text) + " " + paymentGroup.getDeliveryDate();
                } else {
                    dateText = paymentGroup.getDeliveryDate();
                }
                txtGroupDate.setText(dateText);

                if (dateText.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.pdp_delivery_date_not_available))) {
                    txtGroupDate.setTextColor(ContextCompat.getColor(getContext(), R.color.warn));
                } else {
                    txtGroupDate.setTextColor(ContextCompat.getColor(getContext(), R.color.fine));
                }
            }

            // The group's items go to buildProductList unchanged, so any cancellation warning can
            // come from any payment group.
            groupsLayout.addView(buildProductList(paymentGroup.getItems(), succededShippingGroup));
        }

        return groupsLayout;
    }

    /**
     * Shows the payment card. It sets isReferencePayment, then, if the fragment is attached, the
     * wallet section and the campaign. A digital-wallet payment combined with another method goes
     * to the partial-payment layout and stops. Otherwise the payment method string chooses which
     * title, reference, CLABE, bank and expiry lines appear.
     */
    @Override
    public void showPaymentDetail(final PaymentDetailModel paymentDetailModel) {
        View paymentSummaryLayout = rootView.findViewById(R.id.card_payment_order);
        TextView txt_tp_payments_title = (TextView) paymentSummaryLayout.findViewById(R.id.text_tp_payments_title);
        paymentSummaryLayout.setVisibility(View.VISIBLE);

        paymentDetailModel.getPurchaseDate();
        paymentDetailModel.getCieExpirationDate();
        String noOrder = paymentDetailModel.getOrderStatus();
        String referenceNumber = paymentDetailModel.getCieBancomerReference();
        String expiryTime = paymentDetailModel.getExpiryTime();
        String clabe = paymentDetailModel.getClabe();

        if (!TextUtils.isEmpty(noOrder)) {
            TextView txt_no_order = (TextView) rootView.findViewById(R.id.txt_payment_status);
            txt_no_order.setVisibility(View.VISIBLE);
            txt_no_order.setText(noOrder);
        }

        // This flag is set before the isAdded check, so the PDF buttons get the right value even
        // if the rest is skipped.
        isReferencePayment = (!TextUtils.isEmpty(paymentDetailModel.getOpenPayExpiryMessage())) ||
                (!TextUtils.isEmpty(paymentDetailModel.getPaymentMethod()) && paymentDetailModel.getPaymentMethod().equalsIgnoreCase("Transferencia"));

        // getString and the resources used below need an attached fragment. Otherwise the card
        // stays visible with only the status line filled.
        if (!isAdded()) {
            return;
        }

        // The wallet section is shown before the partial-payment return, so it also appears for
        // mixed payments.
        showWallet(paymentDetailModel);
        setupMelvalorCampaign(paymentDetailModel);

        // The early return also skips the night-order title override at the end.
        if (paymentDetailModel.isDwPaymentMethod() && paymentDetailModel.isAnotherPaymentMethod()) {
            showPartialPayment(paymentSummaryLayout, paymentDetailModel);
            return;
        }

        // The method names are matched exactly, with case. Any other method leaves the payment
        // title as the layout or earlier calls set it.
        switch (paymentDetailModel.getPaymentMethod()) {
            // The CIE title is set first. When a reference exists, the title is replaced by the
            // raw method name and the reference is shown unbolded.
            case "CIEBancomer":
                txt_tp_payments_title.setText(CommonUtils.getStringSafe(R.string.checkout_step4_label_cie_title));
                txt_tp_payments_title.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(referenceNumber)) {

                    showDisclaimer(paymentDetailModel.getOpenPayExpiryMessage(), paymentDetailModel.getExpiryTime());

                    // This replaces the CIE title set a few lines above.
                    txt_tp_payments_title.setText(paymentDetailModel.getPaymentMethod());
                    txt_tp_payments_title.setVisibility(View.VISIBLE);
                    TextView text_tp_ref_payment = (TextView) rootView.findViewById(R.id.text_tp_ref_payment);
                    text_tp_ref_payment.setVisibility(View.VISIBLE);
                    text_tp_ref_payment.setText(referenceNumber);
                }

                showPaymentExpiration(expiryTime, paymentSummaryLayout);
                break;
            // The cash disclaimer and download block are shown whether or not a reference exists.
            // The reference line is added only when present.
            case "Efectivo":
                txt_tp_payments_title.setText(R.string.text_tp_title_cash_payment);
                txt_tp_payments_title.setVisibility(View.VISIBLE);

                // An empty expiry message still makes the download container visible through
                // showDisclaimer.
                showDisclaimer(paymentDetailModel.getOpenPayExpiryMessage(), paymentDetailModel.getExpiryTime());

                if (!TextUtils.isEmpty(referenceNumber)) {
                    TextView text_tp_ref_payment = (TextView) rootView.findViewById(R.id.text_tp_ref_payment);
                    text_tp_ref_payment.setVisibility(View.VISIBLE);
                    text_tp_ref_payment.setText(buildBoldMessage(R.string.checkout_step4_reference, referenceNumber));
                }

                showPaymentExpiration(expiryTime, paymentSummaryLayout);
                break;
            // Transfer details (disclaimer, CLABE, reference, bank, title) appear only with a
            // reference number. The expiry line is shown either way.
            case "Transferencia":
                if (!TextUtils.isEmpty(referenceNumber)) {

                    showDisclaimer(paymentDetailModel.getOpenPayExpiryMessage(), paymentDetailModel.getExpiryTime());
                    TextView txt_tp_clabe_payment = (TextView) rootView.findViewById(R.id.text_tp_clabe_payment);
                    txt_tp_clabe_payment.setVisibility(View.VISIBLE);
                    // A null CLABE makes buildBoldMessage return an empty builder, so the line
                    // shows as empty.
                    txt_tp_clabe_payment.setText(buildBoldMessage(R.string.checkout_step4_clabe, clabe));
                    TextView text_tp_ref_payment = (TextView) rootView.findViewById(R.id.text_tp_ref_payment);
                    try {
                        // The reference is split into five groups of four. For example,
                        // "12345678901234567890" becomes "1234 - 5678 - 9012 - 3456 - 7890".
                        // Anything shorter than 20 characters throws and is shown as it is.
                        // Characters past the 20th are not shown.
                        String refBoldText = referenceNumber.substring(0, 4) + " - " + referenceNumber.substring(4, 8) + " - " + referenceNumber.substring(8, 12) + " - " + referenceNumber.substring(12, 16) + " - " + referenceNumber.substring(16, 20);
                        text_tp_ref_payment.setText(buildBoldMessage(R.string.checkout_step4_reference, refBoldText));
                    } catch (Exception e) {
                        text_tp_ref_payment.setText(buildBoldMessage(R.string.checkout_step4_reference, referenceNumber));
                    }

                    text_tp_ref_payment.setVisibility(View.VISIBLE);
                    TextView txt_tp_bank_payment = (TextView) rootView.findViewById(R.id.text_tp_bank_payment);
                    txt_tp_bank_payment.setVisibility(View.VISIBLE);
                    // The bank name falls back to a string resource when the model has none.
                    txt_tp_bank_payment.setText(buildBoldMessage(R.string.checkout_step4_bank, TextUtils.isEmpty(paymentDetailModel.getBankName()) ? getString(R.string.bbva_bancomer) : paymentDetailModel.getBankName()));
                    txt_tp_payments_title.setText(getString(R.string.checkout_payment_type_title_trans));
                }
                showPaymentExpiration(expiryTime, paymentSummaryLayout);
                break;
            // Card payments show the card name and its number text through FormViews.bindCardName.
            // The title text is left as is.
            case "creditCard":

                String last4Digits = paymentDetailModel.getCreditCardNumber();
                TextView text_tp_payments_method = (TextView) paymentSummaryLayout.findViewById(R.id.text_tp_payments_method);
                text_tp_payments_method.setVisibility(View.VISIBLE);
                txt_tp_payments_title.setVisibility(View.VISIBLE);
                // getCreditCardNumber is passed on as the digits for the card name, and
                // bindCardName decides how it is shown.
                FormViews.bindCardName(text_tp_payments_method, last4Digits, paymentDetailModel.getCreditCardType());

                break;
            // PayPal shows only its logo. No reference or expiry lines are added.
            case "paypal":
                View image_paypal = paymentSummaryLayout.findViewById(R.id.image_paypal);
                image_paypal.setVisibility(View.VISIBLE);
                break;
        }

        // The notice may arrive before this method, so the override is applied at the end and wins
        // over any title set in the switch.
        if (nightboxShown) {
            txt_tp_payments_title.setText(R.string.text_thankyou_page_payment_title_is_nightbox);
        }
    }

    /**
     * Replaces the success state with the failure card. It hides the PDF and history buttons,
     * shows a modal alert with the message, and makes the go-back text return to home.
     */
    @Override
    public void showServiceError(String message) {
        rootView.findViewById(R.id.btn_download_pdf).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_purchase_history).setVisibility(View.GONE);
        rootView.findViewById(R.id.card_success_order).setVisibility(View.GONE);
        View failedLayout = rootView.findViewById(R.id.card_failed_order);
        failedLayout.setVisibility(View.VISIBLE);
        // The alert's button listener does nothing, so pressing it only dismisses the dialog.
        AppSession.getInstance().getRemoteConfig().showAlert(
                true,
                "",
                message,
                getString(R.string.alert_default_ok_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                }
        );

        // The listener is set each time this runs, replacing any earlier one on the same view.
        failedLayout.findViewById(R.id.text_tp_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenManager.getInstance().resetToHome();
            }
        });
    }

    @Override
    public void sendOrder(Order order) {
        // A purchase is reported only when an Melvalor screen exists for the activity and the
        // order is non-null.
        Context screen = Melvalor.getInstance().getScreenForActivity(getActivity());
        if (screen != null && order != null) {
            screen.purchase(order);
        }
    }

    /**
     * Sets the flag right away so a later showPaymentDetail can use it. The warning itself is
     * shown 6 seconds later.
     */
    @Override
    public void showNightOrderNotice() {
        nightboxShown = true;
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getString needs the fragment to still be attached when the delayed runnable
                // fires, so nothing is shown once it has been detached.
                if (!isAdded()) {
                    return;
                }
                showWarningAlertNotification(getString(R.string.checkout_step4_label_nightbox_message));
            }
        }, 6000);
    }

    /**
     * Shows the confirmation-email line with the email in bold and a clickable, underlined link
     * that opens the orders screen. It does nothing when detached or when the email is null.
     */
    @Override
    public void showConfirmationEmail(String customerEmail) {
        if (isAdded() && customerEmail != null) {
            TextView txt_checkout_mail_received = (TextView) rootView.findViewById(R.id.txt_checkout_mail_received);
            // LinkMovementMethod is needed for the ClickableSpan to receive touch events.
            txt_checkout_mail_received.setMovementMethod(LinkMovementMethod.getInstance());
            String textEmail = getString(
                    FirebaseManager.getInstance().getEnableMyShoppings() ? R.string.text_thankyou_page_email_shoppings : R.string.text_thankyou_page_email,
                    customerEmail
            );
            SpannableString spannableString = new SpannableString(textEmail);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ScreenManager.getInstance().returnToOrders();
                }
            };



            // The link covers a fixed window, from 32 to 21 characters before the end of the
            // formatted text (11 characters). The text must be at least 32 characters long, or
            // setSpan throws.
            spannableString.setSpan(clickableSpan, textEmail.length() - 32, textEmail.length() - 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan boldEmail = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldEmail, 35, customerEmail.length() + 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, textEmail.length() - 32, textEmail.length() - 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_checkout_mail_received.setText(spannableString);
        }
    }
    /**
     * Publishes one "estimacion_entrega" event with fixed action "Llegada" and phase "purchase".
     * It adds the estimate, destination, selected store, product name and SKU (under both SKU
     * keys) and the order id.
     */
    public void trackDeliveryEstimation(String estimated_delivery, String order_title, String product_name, String product_sku, String orderID) {
        Bundle bundle_taggeo = new Bundle();
        bundle_taggeo.putString(getString(R.string.action_taggeo), "Llegada");
        bundle_taggeo.putString(getString(R.string.phase_taggeo), "purchase");
        bundle_taggeo.putString(getString(R.string.delivery_options), "");
        bundle_taggeo.putString(getString(R.string.delivery_estimation), estimated_delivery);
        bundle_taggeo.putString(getString(R.string.delivery_destination), order_title);
        bundle_taggeo.putString(getString(R.string.selected_store), StoreSelection.getInstance().selectedStore);
        bundle_taggeo.putString(getString(R.string.name_taggeo), product_name);
        bundle_taggeo.putString(getString(R.string.sku_taggeo), product_sku);
        bundle_taggeo.putString(getString(R.string.sku_especifico), product_sku);
        bundle_taggeo.putString(getString(R.string.pedido_taggeo), orderID);
        // The bundle keys come from string resources, so renaming a resource changes the event
        // schema.
        LiverpoolAnalytics.publish("estimacion_entrega", bundle_taggeo, ShoppingAppApplication.getAppContext());
    }

    /**
     * Reports each item, shows the succeeded-groups section and its merged cards, then tells the
     * presenter to submit the order. Nothing happens when the fragment is detached.
     */
    @Override
    public void showSucceededGroups(List<ShippingGroupModel> shippingGroupModels) {

        // Returning here also skips presenter.submitOrder().
        if (!isAdded()) return;
        startInAppMessage();
        if(shippingGroupModels.size() >0){
            for(int i=0;i<shippingGroupModels.size();i++){
                // Each item is tracked with its own group's tracking number and the current
                // deliveryTitle.
                orderNumber = shippingGroupModels.get(i).getTrackingNumber();
                // A group without payment groups is skipped. These casts need ArrayList
                // instances, and getItems must be non-null. Any other List type throws
                // ClassCastException.
                ArrayList<PaymentGroupModel> paymentGroupModels = (ArrayList<PaymentGroupModel>) shippingGroupModels.get(i).getPaymentGroups();
                if (paymentGroupModels == null) {
                    continue;
                }
                for (int j=0;j<paymentGroupModels.size();j++){
                    // A null item list in a payment group would throw here before any views are
                    // built.
                    ArrayList<ItemModel> itemModels = (ArrayList<ItemModel>) paymentGroupModels.get(j).getItems();
                    for(int k=0;k<itemModels.size();k++){
                        productName = itemModels.get(k).getDisplayName();
                        productSku = itemModels.get(k).getSku();
                        estimatedDelivery = itemModels.get(k).getEstimatedDeliveryDate();
                        // For example, two groups with 2 and 3 items send five events, in group
                        // order.
                        trackDeliveryEstimation(
                                estimatedDelivery,
                                deliveryTitle,
                                productName,
                                productSku,
                                orderNumber
                        );
                    }
                }
            }
        }



        String debugMessage = "showSuccessShippingGroups() called with: shippingGroupModels = [" + shippingGroupModels + "]";
        View cardSuccessShippingGroups = rootView.findViewById(R.id.container_success_shipping_groups);
        TextView txtConfirmationDistribuidora = rootView.findViewById(R.id.confirmation_distribuidora);
        txtConfirmationDistribuidora.setVisibility(View.VISIBLE);
        cardSuccessShippingGroups.setVisibility(View.VISIBLE);
        // The history button is hidden for air-time orders, which is read from the arguments.
        rootView.findViewById(R.id.btn_purchase_history).setVisibility(isAirTime ? View.GONE : View.VISIBLE);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.lly_success_shipping_groups);
        // Merging happens after tracking, so events are sent per original group while the cards
        // show merged groups.
        List<ShippingGroupModel> shippingGroupModels1 = mergeShippingGroups(shippingGroupModels);

        boolean registryGroup = false;
        boolean nonRegistryGroup = false;

        for (int i = 0; i < shippingGroupModels1.size(); i++) {
            ShippingGroupModel shippingGroupModel = shippingGroupModels1.get(i);
            if (shippingGroupModel.hasEventNumber() && !registryGroup) {
                registryGroup = true;
            } else if (!shippingGroupModel.hasEventNumber() && !nonRegistryGroup) {
                nonRegistryGroup = true;
            }
            // Only the first merged group is built as general, so the products heading appears
            // once.
            View shippingGroupView = buildShippingGroupView(i == 0, shippingGroupModel, true);
            layout.addView(shippingGroupView);
        }

        // Runs after the cards are added, on every attached call.
        presenter.submitOrder();
    }

    @Override
    public void hideSucceededGroups() {
        View cardSuccessShippingGroups = rootView.findViewById(R.id.container_success_shipping_groups);
        cardSuccessShippingGroups.setVisibility(View.GONE);
    }

    /**
     * Shows a warning that some products were not re-added, with the presenter's message appended
     * after a space. A colored "go to bag" link opens the default fragment. It does nothing when
     * the view is gone.
     */
    @Override
    public void showProductsNotAdded(String mensaje) {
        if (getView() != null) {
            AdvertisementView advertisementView = (AdvertisementView) getView().findViewById(R.id.advertisement_add_to_bag);
            // The message follows the mixed-success text. A null message adds the word "null".
            advertisementView.setText(getString(
                    R.string.text_add_to_bag_success_mixed
            ) + " " + mensaje);
            advertisementView.setType(AdvertisementView.AlertType.WARNING_LEFT);
            advertisementView.setVisibility(View.VISIBLE);

            SpannableString actionString = new SpannableString(
                    getString(R.string.text_go_to_my_bag));
            actionString.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    getActivity(),
                                    R.color.rosaLiverpool
                            )), 0, actionString.length()
                    , Spannable.SPAN_MARK_MARK);

            // The link text is fully colored with the brand color. The SPAN_MARK_MARK flag makes
            // the span grow when text is inserted at either end.
            advertisementView.setActionLink(
                    actionString,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScreenManager.getInstance().showDefaultFragment();
                        }
                    }
            );
        }
    }

    /**
     * Sets the celebrant name in the given registry layout.
     */
    public void showEventCelebrated(View root, String customerName) {
        TextView txt_checkout_label_event_celebrated_value = (TextView) root.findViewById(R.id.txt_checkout_label_event_celebrated_value);
        txt_checkout_label_event_celebrated_value.setText(customerName);
    }

    private void showGiftMessage(View root, String giftMessage) {
        if (!TextUtils.isEmpty(giftMessage)) {
            root.findViewById(R.id.card_message_gift).setVisibility(View.VISIBLE);
            TextView txt_footer_gift_message = (TextView) root.findViewById(R.id.txt_footer_gift_message);
            txt_footer_gift_message.setText(giftMessage);
        }
    }

    /**
     * Shows the success card with a thank-you line formatted with the session's user email, which
     * may differ from the email in showConfirmationEmail.
     */
    @Override
    public void showConfirmation() {
        rootView.findViewById(R.id.card_success_order).setVisibility(View.VISIBLE);
        TextView txt_checkout_thanks = (TextView) rootView.findViewById(R.id.txt_checkout_thank_you);
        String customerEmail = AppSession.getInstance().getUserEmail();
        txt_checkout_thanks.setText(getString(R.string.text_tp_thanks_order, customerEmail));
    }

    /**
     * Same failure card as showServiceError, without the alert. The purchase-history button keeps
     * its current visibility.
     */
    @Override
    public void showPaymentDeclined() {
        rootView.findViewById(R.id.btn_download_pdf).setVisibility(View.GONE);
        rootView.findViewById(R.id.card_success_order).setVisibility(View.GONE);
        View failedLayout = rootView.findViewById(R.id.card_failed_order);
        failedLayout.setVisibility(View.VISIBLE);
        failedLayout.findViewById(R.id.text_tp_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenManager.getInstance().resetToHome();
            }
        });
    }

    /**
     * Layout for a digital-wallet payment combined with another method. It hides the total and tax
     * lines, shows the card name with its amount and the digital wallet with its amount.
     */
    private void showPartialPayment(View paymentSummaryLayout, PaymentDetailModel paymentDetailModel) {
        // These views are looked up from rootView, while the partial-layout views come from the
        // payment card.
        View text_tp_payments_amount = rootView.findViewById(R.id.text_tp_payments_amount);
        text_tp_payments_amount.setVisibility(View.GONE);
        View text_tp_payments_iva = rootView.findViewById(R.id.text_tp_payments_iva);
        text_tp_payments_iva.setVisibility(View.GONE);

        View paymentPartialLayout = paymentSummaryLayout.findViewById(R.id.linear_partial_purchase);

        paymentPartialLayout.setVisibility(View.VISIBLE);
        TextView amountPayment = (TextView) paymentSummaryLayout.findViewById(R.id.text_tp_payment_partial_detail);
        TextView amountWallet = (TextView) paymentSummaryLayout.findViewById(R.id.text_tp_wallet_partial_detail);

        TextView monederoText = (TextView) paymentSummaryLayout.findViewById(R.id.text_tp_wallet_partial);
        TextView credCardMonedero = (TextView) paymentSummaryLayout.findViewById(R.id.text_tp_payment_partial);
        // The card name comes from the same FormViews helper used for plain card payments.
        FormViews.bindCardName(credCardMonedero, paymentDetailModel.getCreditCardNumber(), paymentDetailModel.getCreditCardType());

        monederoText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_monedero, 0, 0, 0);
        monederoText.setText("Monedero Digital");
        monederoText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));

        amountPayment.setText(paymentDetailModel.getCcPaymentAmount());
        amountWallet.setText(paymentDetailModel.getDwPaymentAmount());
    }

    /**
     * Shows the wallet balances when the order used or earned digital-wallet money. A
     * paper-voucher order hides the card again and shows the alert. A pending payment also shows
     * the alert, which carries the bonus amount.
     */
    private void showWallet(PaymentDetailModel paymentDetailModel) {
        View card_view_wallet = rootView.findViewById(R.id.card_view_wallet);
        // When neither wallet payment nor bonus applies, only the card is hidden. The voucher
        // warning below can still show.
        if(paymentDetailModel.isDwPaymentOrBonus()){
            card_view_wallet.setVisibility(View.VISIBLE);
            // A wallet-only payment shows "Monedero Digital" as the method, with its icon, in the
            // method line.
            if (paymentDetailModel.isDwPaymentMethod() && !paymentDetailModel.isAnotherPaymentMethod()) {
                TextView monederoText = (TextView) rootView.findViewById(R.id.text_tp_payments_method);
                monederoText.setVisibility(View.VISIBLE);
                monederoText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_monedero, 0, 0, 0);
                monederoText.setText("Monedero Digital");
                monederoText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));
            }

            final TextView balanceGained = (TextView) card_view_wallet.findViewById(R.id.txt_wallet_balance_past);
            final TextView balanceEarned = (TextView) card_view_wallet.findViewById(R.id.txt_wallet_balance_used);
            final TextView amountEarned = (TextView) card_view_wallet.findViewById(R.id.txt_wallet_balance_obtain);
            final TextView balanceAvailable = (TextView) card_view_wallet.findViewById(R.id.txt_wallet_balance_total);

            final View lauoyt_alert = rootView.findViewById(R.id.card_view_wallet_alert);
            // This can hide the card that was just made visible: voucher orders show only the
            // alert.
            card_view_wallet.setVisibility(paymentDetailModel.isValePapelOrder() ? View.GONE : View.VISIBLE);
            // The alert shows for a voucher order or a pending payment, and its text differs
            // between the two cases.
            lauoyt_alert.setVisibility(paymentDetailModel.isValePapelOrder() || paymentDetailModel.isPendingPayment() ? View.VISIBLE : View.GONE);

            final TextView amountEarned_alert = (TextView) lauoyt_alert.findViewById(R.id.txt_wallet_balance_obtain_alert);
            TextView text_wallet_balance_obtain_alert_text = (TextView) lauoyt_alert.findViewById(R.id.txt_wallet_balance_obtain_alert_text);
            // The alert's text is picked by the voucher flag alone, so a pending non-voucher order
            // gets the second message.
            text_wallet_balance_obtain_alert_text.setText( paymentDetailModel.isValePapelOrder()? getString(R.string.med_alert_med_off_2): getString(R.string.med_alert_med_off_3));
            balanceGained.setText(paymentDetailModel.getDwPreviousBalance());
            balanceEarned.setText(paymentDetailModel.getDwPaymentAmount());
            amountEarned.setText(paymentDetailModel.getDwOrderBonus());
            amountEarned_alert.setText(paymentDetailModel.getDwOrderBonus());
            balanceAvailable.setText(paymentDetailModel.getDwBalance());
        }else{
            card_view_wallet.setVisibility(View.GONE);
        }
        // Runs in both branches, so voucher orders always get the warning notification.
        if(paymentDetailModel.isValePapelOrder()){
            showWarningAlertNotification(getString(R.string.med_alert_med_off_1));
        }
    }

    /**
     * The next three view callbacks are left empty, so the presenter's discount, subtotal and CIE
     * notice calls change nothing on this page.
     */
    @Override
    public void showDiscount(String message) {

    }

    @Override
    public void showItemsSubtotal(String title, String warningMessage) {

    }

    @Override
    public void showCieBancomerReference(String noticeMessage) {

    }

    /**
     * Shows a success notice that the collection was added, with the same "go to bag" link as the
     * partial-failure notice. It does nothing when the view is gone.
     */
    @Override
    public void onCollectionAdded() {
        if (getView() != null) {
            AdvertisementView advertisementView = (AdvertisementView) getView().findViewById(R.id.advertisement_add_to_bag);
            advertisementView.setText(getString(R.string.text_add_to_bag_success));
            advertisementView.setType(AdvertisementView.AlertType.DONE_LEFT);
            advertisementView.setVisibility(View.VISIBLE);

            SpannableString actionString = new SpannableString(
                    getString(R.string.text_go_to_my_bag));
            actionString.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(
                                    getActivity(),
                                    R.color.rosaLiverpool
                            )), 0, actionString.length()
                    , Spannable.SPAN_MARK_MARK);

            advertisementView.setActionLink(
                    actionString,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScreenManager.getInstance().showDefaultFragment();
                        }
                    }
            );
        }
    }

    /**
     * Shows the failed groups, each built as a non-succeeded card. It collects their items into a
     * bag request and shows a button that sends that request. Nothing happens for a null or empty
     * list.
     */
    @Override
    public void showFailedGroups(List<ShippingGroupModel> shippingGroupModels, String errorMessage) {
        if (shippingGroupModels != null && shippingGroupModels.size() > 0) {
            rootView.findViewById(R.id.container_failed_shipping_groups).setVisibility(View.VISIBLE);

            // An empty message hides nothing, so the banner keeps its earlier state. A null
            // message would throw here.
            if (!errorMessage.equalsIgnoreCase("")) {

                AdvertisementView advertisementView = (AdvertisementView) rootView.findViewById(R.id.advertisement_not_purchased);
                advertisementView.setVisibility(View.VISIBLE);
                advertisementView.setText(errorMessage);
            }

            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.lly_failed_shipping_groups);
            // The params object is captured by the click listener, so the request holds the
            // products collected in this call.
            final AddCollectionItemsParams params = new AddCollectionItemsParams();
            List<CollectionProduct> collectionProducts = new ArrayList<>();

            // Every failed group's payment groups and items must be non-null, because the loops
            // below index them directly.
            for (int i = 0; i < shippingGroupModels.size(); i++) {
                ShippingGroupModel shippingGroupModel = shippingGroupModels.get(i);

                // For example, an item with list price 199.0 and a null sale price is included,
                // while an item whose list or sale price is exactly 0.01 is skipped.
                for (int j = 0; j < shippingGroupModel.getPaymentGroups().size(); j++) {
                    for (int k = 0; k < shippingGroupModel.getPaymentGroups().get(j).getItems().size(); k++) {

                        // items priced at 0.01 are not re-added to the bag
                        if ((shippingGroupModel.getPaymentGroups().get(j).getItems().get(k).getListPrice() == null ||
                                !(0.01 == shippingGroupModel.getPaymentGroups().get(j).getItems().get(k).getListPrice().doubleValue())) &&
                                (shippingGroupModel.getPaymentGroups().get(j).getItems().get(k).getSalePrice() == null ||
                                        !(0.01 == shippingGroupModel.getPaymentGroups().get(j).getItems().get(k).getSalePrice().doubleValue()))) {

                            collectionProducts.add(toCollectionProduct(shippingGroupModel.getPaymentGroups().get(j).getItems().get(k)));
                        }
                    }


                }

                // One view is added per shipping group, and the first shipping group is built as
                // general.
                View shippingGroupView = buildShippingGroupView(i == 0, shippingGroupModel, false);
                layout.addView(shippingGroupView);
            }

            // The presenter keeps the same product list that the request carries.
            presenter.setCollectionProducts(collectionProducts);

            params.setCollectionProducts(collectionProducts);

            Button btnBack = (Button) rootView.findViewById(R.id.btnAddToBag);
            btnBack.setVisibility(View.VISIBLE);
            // A repeat call replaces the listener, so only the latest failed-group list can be
            // sent.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog opens before the request. Hiding it is left to the
                    // presenter's later hideProgressDialog call.
                    showProgressDialog(null);
                    presenter.addCollectionItems(params);
                }
            });
        }
    }

    /**
     * Hides the global loading overlay shown by ScreenManager.
     */
    @Override
    public void hideProgressDialog() {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void hideFailedGroups() {
        View cardFailedShippingGroups = rootView.findViewById(R.id.container_failed_shipping_groups);
        cardFailedShippingGroups.setVisibility(View.GONE);
    }

    /**
     * Shows a "Cargando ..." message over the fragment container.
     */
    @Override
    public void showLoading() {
        ScreenManager.getInstance().showMessageDialog("Cargando ...", R.id.fragment_container);
    }

    /**
     * Opens the PDF viewer with the Base64 content and file name. The same bundle is set as the
     * fragment's arguments and also passed to showFragmentWithBundle.
     */
    @Override
    public void showOrderPdf(String base64String, String fileName) {
        Fragment fragment = new ShowPdfFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ShowPdfFragment.KEY_BASE64_PDF, base64String);
        arguments.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, fileName);
        // Setting the arguments here keeps them on the fragment whatever showFragmentWithBundle
        // does with the bundle.
        fragment.setArguments(arguments);
        ScreenManager.getInstance().showFragmentWithBundle(fragment, "", arguments);
    }

    @Override
    public void showAddCollectionError() {
        if (getView() != null) {
            AdvertisementView advertisementView = (AdvertisementView) getView().findViewById(R.id.advertisement_add_to_bag);
            advertisementView.setText(getString(R.string.text_add_to_bag_error));
            advertisementView.setType(AdvertisementView.AlertType.ERROR_LEFT);
            advertisementView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the formatted total into the payment card and, when the layout has it, into the
     * one-screen total label. It does nothing when detached.
     */
    @Override
    public void showOrderTotal(String totalAmount) {
        if (isAdded()) {
            TextView text_tp_payments_amount = (TextView) rootView.findViewById(R.id.text_tp_payments_amount);
            text_tp_payments_amount.setText(getString(R.string.checkout_step4_summary_label_total_amount, totalAmount));
            // One Screen
            TextView lblTotalOneScreen = (TextView) rootView.findViewById(R.id.txt_balance_total);
            // The one-screen label only exists in some layouts, so it is null-checked.
            if (lblTotalOneScreen != null) {
                lblTotalOneScreen.setText(getString(R.string.checkout_step4_summary_label_total_amount, totalAmount));
            }
        }

    }

    /**
     * Shows the delivery card. Store pickup gets the store name, the pickup wording, a map link
     * and the customer name. Home delivery and every other type get the standard title, the
     * address name with an icon, and the cleaned address.
     */
    @Override
    public void showDeliveryAddress(String type, String customerAddress, String displayName, String latitude, String longitude) {
        // Digital-only orders have no delivery, so the card stays hidden and deliveryTitle is not
        // set.
        if (onlyDigital) return;

        // Stored before the card is filled so that later delivery-estimation events can use it.
        deliveryTitle = displayName;
        rootView.findViewById(R.id.card_delivery_order).setVisibility(View.VISIBLE);
        TextView textDeliveryTitle = (TextView) rootView.findViewById(R.id.text_delivery_title);
        TextView textDeliveryName = (TextView) rootView.findViewById(R.id.text_delivery_name);
        TextView textDeliveryMap = (TextView) rootView.findViewById(R.id.text_delivery_map);
        TextView txtAddress = (TextView) rootView.findViewById(R.id.txt_checkout_address);

        // The address is cleaned in two steps: a regex replacement that removes "guatemala", then
        // removal of the literal ", Ciudad ciudad".
        String withoutGuatemala = CommonUtils.replaceRegex(customerAddress, "guatemala", "");
        String address = CommonUtils.replaceLiteral(withoutGuatemala, ", Ciudad ciudad", "");

        switch (type) {

            // For store pickup, the pickup wording depends on whether the session's email is
            // verified, and is then placed into the click-and-collect template.
            case "ShipToStore":
                textDeliveryTitle.setText(displayName);
                String typeTitle;
                // isEmailVerified only picks between the car-pickup and in-store wording.
                if (AppSession.getInstance().isEmailVerified()) {
                    typeTitle = getString(R.string.text_get_by_car);
                } else {
                    typeTitle = getString(R.string.text_get_by_store);
                }

                typeTitle = getString(R.string.text_delivery_click_n_collect, typeTitle);
                textDeliveryName.setText(typeTitle);
                textDeliveryName.setCompoundDrawables(null, null, null, null);

                textDeliveryMap.setVisibility(View.VISIBLE);
                textDeliveryMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openMap(latitude, longitude, displayName);
                    }
                });

                String nameUr = AppSession.getInstance().getCustomerName();
                // The session's customer name takes precedence over the address whenever it is
                // non-null.
                txtAddress.setText(
                        nameUr != null ? nameUr : address
                );
                break;
            // This case and the default case do exactly the same thing.
            case "DeliveryAddress":
                textDeliveryTitle.setText(R.string.text_delivery_title);
                textDeliveryName.setText(displayName);
                textDeliveryName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_active, 0, 0, 0);
                textDeliveryName.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));

                txtAddress.setText(
                        address
                );
                break;
            default:
                textDeliveryTitle.setText(R.string.text_delivery_title);
                textDeliveryName.setText(displayName);
                textDeliveryName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_active, 0, 0, 0);
                textDeliveryName.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dimen_padding_medium));
                txtAddress.setText(
                        address
                );
                break;

        }
    }

    /**
     * Shows the digital-products terms header with the link word in the brand color, and opens the
     * downloadable terms page on tap. A false value hides the header.
     */
    @Override
    public void showDigitalProductsNotice(Boolean hasDigitals) {
        View headerTerms = rootView.findViewById(R.id.header_step1_terms);
        TextView txtTermsCheck = (TextView) headerTerms.findViewById(R.id.text_step1_terms);
        if (hasDigitals) {
            String legend1 = CommonUtils.getStringSafe(R.string.terminos_y_condiciones_digitales);
            String legend2 = CommonUtils.getStringSafe(R.string.terminos_y_condiciones_digitales_word);

            // The colored span starts at legend1's length and covers the joining space plus
            // legend2. For example, 10- and 5-character legends give a 16-character string colored
            // from index 10 to 16.
            SpannableString styledString = new SpannableString(legend1 + " " + legend2);
            styledString.setSpan(new ForegroundColorSpan(
                            getContext().getResources().getColor(R.color.rosaLiverpool)
                    ),
                    legend1.length(),
                    legend1.length() + legend2.length() + 1
                    , 0);

            headerTerms.setVisibility(View.VISIBLE);
            txtTermsCheck.setText(styledString);

            // The web view is started from the activity held by AppSession, with the terms URL
            // from remote config and an empty title.
            txtTermsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ModalWebViewNavigationActivity();
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                    Bundle b = new Bundle();
                    b.putString("url", FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DownloadableWebTerms));
                    b.putString("title", "");
                    b.putBoolean("navigationBar", true);
                    intent.putExtras(b);
                    AppSession.getInstance().getRemoteConfig().startActivity(intent);
                }
            });


        } else {
            headerTerms.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSavedForLater() {

    }

    /**
     * Both review hooks return false, so the review flow is never enabled or shown from this page.
     */
    @Override
    public boolean isReviewEnabled() {
        return false;
    }

    @Override
    public boolean canShowReviewPopup() {
        return false;
    }

    /**
     * Handles the buttons wired in bindButtons and showDisclaimer. The main and ticket download
     * buttons both fetch the confirmation with isReferencePayment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The "botonHome" session flag is set before the bottom bar collapses.
                AppSession.getInstance().getSessionParams().put("botonHome", true);
                ScreenManager.getInstance().collapseBottomBar();
                break;
            case R.id.btn_download_pdf:
                // The flag is read at click time, so it reflects the latest showPaymentDetail.
                presenter.fetchOrderConfirmationWithFlag(isReferencePayment);
                break;

            case R.id.btn_purchase_history:
                ScreenManager.getInstance().returnToOrders();
                break;

            case R.id.btn_download_pdf_ticket:
                presenter.fetchOrderConfirmationWithFlag(isReferencePayment);
                break;

        }
    }


    /**
     * Registers the fragment as the session's analytics tracker, then inflates the layout. The
     * rest of the class relies on rootView being set here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens on each view creation, before the layout exists.
        AppSession.getInstance().setAnalyticsTracker(this);

        // Inflating with attachToRoot false leaves attaching to the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_thankyou_page, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On each resume, publishes one "customOpenView" event per product in bagItems, tagged with
     * the site, experiment id and search engine read from shared preferences.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = AppSession.getInstance().getAppContext().getSharedPreferences("Site", android.content.Context.MODE_PRIVATE);
        SharedPreferences sharedPreferencesExp = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", android.content.Context.MODE_PRIVATE);
        SharedPreferences sharedPreferencesSfEngine = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", android.content.Context.MODE_PRIVATE);


        // Each preference defaults to "" when unset.
        String site = sharedPreferences.getString("DCC", "");
        String experimentId = sharedPreferencesExp.getString("experimentId", "");
        String sfEngine = sharedPreferencesSfEngine.getString("sfEngine", "");

        // A set site value has every "Site" substring removed. For example, "SiteDCC" becomes
        // "DCC".
        if (site != null && site != "") {
            site = site.replace("Site", "");

        }

//Analytics AdHoc MC IN
        if(bagItems != null && !bagItems.isEmpty()) {
            // bagItems is the copy put back by readArguments, so these events repeat on each
            // resume.
            for (int i = 0; i < bagItems.size(); i++) {
                for (int j = 0; j < bagItems.get(i).getProducts().size(); j++) {
                    Bundle b = new Bundle();
                    b.putString(getString(R.string.name_open_view), AnalyticsManager.OPEN_VIEW_NAME);
                    b.putString(getString(R.string.result_analytics), bagItems.get(i).getProducts().get(j).getProductType());
                    b.putString(getString(R.string.cat_analytics), bagItems.get(i).getProducts().get(j).getCategoryId());
                    b.putString("action", "customOpenView");
                    b.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                    b.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
                    b.putString("customOpenView", "1");
                    b.putString("site", site);
                    b.putString("experimentId", experimentId);
                    b.putString("sfEngine", sfEngine);
                    LiverpoolAnalytics.publish(getString(R.string.customOpenView), b, ShoppingAppApplication.getAppContext());
                }

            }
        }
//ANALYTICS AdHoc MC END
    }

    /**
     * Returns the live root view as the saved tab state. The bundle is not used.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle saveInstance) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle saveState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    /**
     * Sets the order of start-up: arguments and step analytics first, then the header without a
     * back button, then the presenter with its order id, bag items and coupon data. The
     * confirmation fetch starts before the buttons are bound.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the presenter is built, because the constructor and setters read its
        // fields.
        readArguments();
        interactionListener.initCustomHeader(false, false, true, false, false, "", false);
        interactionListener.hideBackButton();
        // The presenter gets this fragment as its view, so all its callbacks come back through the
        // CheckoutView methods.
        presenter = new CheckoutConfirmationPresenter(ThankYouPageFragment.this, firstTime);
        presenter.setOrderIdOverride(orderId);
        presenter.setBagItems(bagItems);
        presenter.setAnalyticsSource(couponAmount, couponCode);
        // Results arrive later through the view callbacks, such as showPaymentDetail,
        // showSucceededGroups and showFailedGroups.
        presenter.fetchOrderConfirmation();
        bindButtons(view);
    }

    @Override
    public void showShippingCost(String pdpMessage) {
    }

    /**
     * Shows the recommendation container and removes any earlier carousel. When items exist, it
     * builds one carousel named with the "others also bought" title. With null items, the
     * container is hidden again.
     */
    @Override
    public void showRecommendationCarousel(CarouselContent recommendation) {
        LinearLayout carouselLayout = (LinearLayout) rootView.findViewById(R.id.content_carrousel);
        carouselLayout.setVisibility(View.VISIBLE);

        int count = carouselLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            CarouselView carouselView = (CarouselView) carouselLayout.getChildAt(0);
            carouselView.removeAllViews();
        }

        // Emptying the container means that repeated calls leave at most one carousel.
        carouselLayout.removeAllViews();

        // The recommendation's name is overwritten, so the click tracking below reports the page
        // title, not the server's name.
        if (recommendation.getRecommendedItems() != null){
            if (recommendation.getRecommendedItems() != null) {
                recommendation.setName(getString(R.string.OtherPeopleTYP));
                final CarouselContent recommendationFinal = recommendation;
                BaseActivity2 context = AppSession.getInstance().getRemoteConfig();
                // On click, the product is tracked when it has a group type, then the presenter
                // navigates. Collection types ("collection", "mac collection") go to the
                // collection screen, everything else to the product page.
                CarouselListener carouselListener = new CarouselListener() {
                    @Override
                    public void onItemClicked(RecommendedItem dataModel, String insType) {
                        String category = (AppSession.getInstance().getAppContext().getString(R.string.category) + "|" + AppSession.getInstance().getAppContext().getString(R.string.secondary));
                        SharedPreferences sharedPreferencesLocation = getActivityContext().getSharedPreferences("WaysToPDP", android.content.Context.MODE_PRIVATE);

                        boolean mkp = false;
                        // A null marketplace flag counts as false, and the seller label then falls
                        // back to the default store label.
                        if ((dataModel.getMarketPlace() != null? dataModel.getMarketPlace():false)){
                            mkp = true;
                        }
                        // Without a group type, the item is opened as a product page and no search
                        // event is tracked.
                        if(!TextUtils.isEmpty(dataModel.getGroupType())){
                            AnalyticsManager.getInstance().trackSearchEventWithSession(
                                    presenter.getProductIds(),
                                    recommendationFinal.getName(),
                                    category,
                                    mkp?"MarketPlace - "+ dataModel.getSeller():"Liverpool",
                                    dataModel.getCategory(),
                                    String.valueOf(sharedPreferencesLocation.getInt("Position",0)),
                                    dataModel.getBrand(),
                                    dataModel.getProductId(),
                                    String.valueOf(CommonUtils.getRecommendedListPrice(dataModel)),
                                    String.valueOf(CommonUtils.getRecommendedDisplayPrice(dataModel)),
                                    dataModel.getDisplayName(),
                                    null,
                                    null,
                                    "Purchase"
                            );
                            // The type is compared ignoring case, so "Collection" and "MAC
                            // COLLECTION" also go to the collection screen.
                            if(!dataModel.getGroupType().toLowerCase().equalsIgnoreCase("collection") && !dataModel.getGroupType().toLowerCase().equalsIgnoreCase("mac collection")) {
                                presenter.requestGoTo(dataModel.getProductId(), "pdp", dataModel.getHybrid() != null ? dataModel.getHybrid().toString() : "", category, "", "", "", null);
                            } else {
                                presenter.requestGoTo(dataModel.getProductId(), "collection", "", "pdp", "", "", "", null);
                            }
                        }else{
                            presenter.requestGoTo(dataModel.getProductId(), "pdp", dataModel.getHybrid() != null ? dataModel.getHybrid().toString() : "", category, "", "", "", null);
                        }
                    }

                    @Override
                    public void onMoreLinkClicked(RecommendationData dataModel) {

                    }
                };
                // The carousel takes the session's activity as its context, not this fragment's.
                CarouselView carouselView = new CarouselView(context, recommendation, carouselListener, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE, 3.0, "pdp");
                carouselLayout.addView(carouselView);
            }
        } else {
            carouselLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-cancelable-flag alert (false) with the message through the session's activity.
     */
    @Override
    public void showErrorAlert(String message) {
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", message);
    }

    /**
     * Publishes checkout-step and purchase analytics for each bag product, then clears the custom
     * sizes and the bag list. For each product it looks up a recommended size, then sends a
     * "customCheckout" event, a trackCheckoutProduct call, a "checkout" event and a "purchase"
     * event, in that order.
     */
    private void sendAnalytics() {
        if (bagItems != null  && bagItems.size() > 0){

            // The session's custom-size entries are matched to products by product id.
            ArrayList<ClothingSizeEntry> sizesList = AppSession.getCustomSizes();
            for (BagItem bagItem : bagItems ){
                for(BagProduct bagProduct : bagItem.getProducts()){

                    String talla = TextUtils.isEmpty(bagProduct.getSelectedVariants().getSize()) ? "" : bagProduct.getSelectedVariants().getSize();
                    // Defaults are the literal string "null" and "N". A match sets attribution to
                    // "Y", and the last matching entry wins because the loop does not stop at the
                    // first match.
                    String recomendedSize = "null";
                    String recomendeAtribution = "N";

                    if(sizesList.size()>0){
                        // For example, entries (P1,"M") then (P1,"L") for product P1 give
                        // recommended size "L".
                        for(ClothingSizeEntry sizes : sizesList){
                            if(!TextUtils.isEmpty(sizes.getProductId())&&bagProduct.getProductId().equalsIgnoreCase(sizes.getProductId())){
                                recomendedSize = !TextUtils.isEmpty(sizes.getRecommendedSize()) ? sizes.getRecommendedSize():"";
                                recomendeAtribution = "Y";
                            }
                        }
                    }

//Analytics AdHoc MC IN
                    AnalyticsManager.getInstance().initTracking();
                    // The preferences are re-read for each product, with the same "Site" stripping
                    // as onResume.
                    SharedPreferences sharedPreferences = AppSession.getInstance().getAppContext().getSharedPreferences("Site", android.content.Context.MODE_PRIVATE);
                    SharedPreferences sharedPreferencesExp = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", android.content.Context.MODE_PRIVATE);
                    SharedPreferences sharedPreferencesSfEngine = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", android.content.Context.MODE_PRIVATE);


                    String site = sharedPreferences.getString("DCC", "");
                    String experimentId = sharedPreferencesExp.getString("experimentId", "");
                    String sfEngine = sharedPreferencesSfEngine.getString("sfEngine", "");

                    if (site != null && site != "") {
                        site = site.replace("Site", "");

                    }

                    // The nested scan finds the current product by reference identity, so the
                    // events run once for each place that exact object appears in the lists.
                    for (int i = 0; i < bagItems.size(); i++) {
                        for (int j = 0; j < bagItems.get(i).getProducts().size(); j++) {
                            if (bagItems.get(i).getProducts().get(j) != bagProduct) {
                                continue;
                            }
                            Bundle b = new Bundle();
                            b.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getQuantity()));
                            b.putString(getString(R.string.productName), bagItems.get(i).getProducts().get(j).getBasicInformation().getItemDisplayName());
                            b.putString(getString(R.string.sku_generic), bagProduct.getProductId());
                            b.putString(getString(R.string.category_analytics), bagProduct.getCategoryId());
                            b.putString(getString(R.string.brand), "");
                            b.putString(getString(R.string.recommendedSize), recomendedSize);
                            b.putString(getString(R.string.recommenderAttribution), recomendeAtribution);
                            b.putString(getString(R.string.price), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getListPrice()));
                            b.putString(getString(R.string.MarketPlace), !TextUtils.isEmpty(bagItems.get(i).getProducts().get(j).getBasicInformation().getSellerName()) ? ("marketplace - " + bagItems.get(i).getProducts().get(j).getBasicInformation().getSellerName()) : ("Liverpool"));
                            b.putString(getString(R.string.priceBase), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getListPrice()));
                            b.putString(getString(R.string.talla), bagItems.get(i).getProducts().get(j).getSelectedVariants().getSize());
                            b.putString(getString(R.string.color), bagItems.get(i).getProducts().get(j).getSelectedVariants().getColor());
                            b.putString(getString(R.string.sku_specific), bagItems.get(i).getProducts().get(j).getSku());
                            b.putString(getString(R.string.material_analytics), bagItems.get(i).getProducts().get(j).getSelectedVariants().getMaterial());
                            b.putString(getString(R.string.texture), bagItems.get(i).getProducts().get(j).getSelectedVariants().getTexture());
                            b.putString(getString(R.string.step), "3");
                            b.putString("site", site);
                            b.putString("experimentId", experimentId);
                            b.putString("sfEngine", sfEngine);
                            // The bundle is cleared and reused, so each event carries only the
                            // keys put since the last clear.
                            LiverpoolAnalytics.publish(getString(R.string.customCheckout), b, ShoppingAppApplication.getAppContext());
                            b.clear();

                            // Quantity is converted with toString(), so a null quantity would
                            // throw here.
                            AnalyticsManager.getInstance().trackCheckoutProduct(
                                    AnalyticsManager.CHECKOUT_EVENT,
                                    AnalyticsManager.CHECKOUT_CATEGORY,
                                    AnalyticsManager.CHECKOUT_ACTION,
                                    AnalyticsManager.CHECKOUT_LABEL,
                                    bagProduct.getProductId(),
                                    bagProduct.getCatalogRefId(),
                                    bagProduct.getBasicInformation().getItemDisplayName(),
                                    bagProduct.getBasicInformation().getQuantity().toString(),
                                    recomendedSize,
                                    recomendeAtribution,
                                    talla);

                            b.putString(getString(R.string.eventCategory), AnalyticsManager.CHECKOUT_CATEGORY);
                            b.putString(getString(R.string.eventAction), AnalyticsManager.CHECKOUT_ACTION);
                            b.putString(getString(R.string.eventLabel), "Step 4");
                            b.putString(getString(R.string.talla), talla);
                            b.putString(getString(R.string.recommendedSize), recomendedSize);
                            b.putString(getString(R.string.recommenderAttribution), recomendeAtribution);
                            b.putString(getString(R.string.category_analytics), bagProduct.getCatalogRefId());
                            b.putString(getString(R.string.sku_specific), bagItems.get(i).getProducts().get(j).getSku());
                            b.putString(getString(R.string.sku_generic), bagProduct.getProductId());
                            b.putString(getString(R.string.productName), bagProduct.getBasicInformation().getItemDisplayName());
                            b.putString(getString(R.string.deliveryMethod), null);
                            b.putString(getString(R.string.paymentMethod), null);
                            b.putString(getString(R.string.promotions), "");
                            b.putString(getString(R.string.qty_analytics), bagProduct.getBasicInformation().getQuantity().toString());
                            b.putString("sfEngine", sfEngine);
                            // The "checkout" event is labelled "Step 4" and sends null delivery
                            // and payment methods.
                            LiverpoolAnalytics.publish(getString(R.string.checkout), b, ShoppingAppApplication.getAppContext());
                            b.clear();

                            b.putString(getString(R.string.event), "purchase");
                            b.putString(getString(R.string.qty_analytics), bagProduct.getBasicInformation().getQuantity().toString());
                            b.putString(getString(R.string.name_analytics), bagProduct.getBasicInformation().getItemDisplayName());
                            b.putString(getString(R.string.sku_generic),bagProduct.getProductId());
                            b.putString(getString(R.string.category_analytics),AnalyticsManager.CHECKOUT_CATEGORY);
                            b.putString(getString(R.string.brand), bagProduct.getBrandId());
                            b.putString(getString(R.string.price), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getListPrice()));
                            b.putString(getString(R.string.MarketPlace), "");
                            b.putString(getString(R.string.priceBase), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getListPrice()));
                            b.putString(getString(R.string.priceWithTax), String.valueOf(bagItems.get(i).getProducts().get(j).getBasicInformation().getSalePrice()));
                            b.putString(getString(R.string.talla), talla);
                            b.putString(getString(R.string.color), bagItems.get(i).getProducts().get(j).getSelectedVariants().getColor());
                            b.putString(getString(R.string.sku_specific), bagItems.get(i).getProducts().get(j).getSku());
                            b.putString(getString(R.string.material_analytics), bagItems.get(i).getProducts().get(j).getSelectedVariants().getMaterial());
                            b.putString(getString(R.string.texture), bagItems.get(i).getProducts().get(j).getSelectedVariants().getTexture());
                            b.putString(getString(R.string.step), "");
                            b.putString(getString(R.string.transactionId), "");
                            b.putString(getString(R.string.affiliation), "");
                            b.putString(getString(R.string.revenue), "");
                            b.putString(getString(R.string.coupon), "null");
                            b.putString(getString(R.string.recommendedSize),recomendedSize);
                            b.putString(getString(R.string.recommenderAttribution),recomendeAtribution);
                            b.putString(getString(R.string.deliveryMethod), "");
                            b.putString(getString(R.string.promotions), "");
                            // The purchase event sends the literal "null" as the coupon, even
                            // though the coupon fields were read from the arguments.
                            LiverpoolAnalytics.publish(getString(R.string.purchase), b, ShoppingAppApplication.getAppContext());
                        }
                    }
                    //ANALYTICS AdHoc MC END
                }
            }


            // The sizes are cleared only after all products are published. The bag list is cleared
            // here, and readArguments then puts its copy back.
            AppSession.clearCustomSizes();
            bagItems.clear();
        }
    }

    /**
     * Returns true when either argument exactly equals one of the listed lowercase payment names.
     * Callers lowercase both values first, so "PayPal" passed as "paypal" matches.
     */
    private boolean isSupportedPaymentMethod(String paymentType, String paymentProvider) {
        // Aqui se regresa el true o false dependiendo el nombre de la forma de pago
        return paymentType.equals("visa") || paymentProvider.equals("visa") ||
                paymentType.equals("mastercard") || paymentProvider.equals("mastercard") ||
                paymentType.equals("paypal") || paymentProvider.equals("paypal") ||
                paymentType.equals("efectivo") || paymentProvider.equals("efectivo") ||
                paymentType.equals("americanexpress") || paymentProvider.equals("americanexpress") ||
                paymentType.equals("transferencia") || paymentProvider.equals("transferencia") ||
                paymentType.equals("mondero digital | visa") || paymentProvider.equals("mondero digital | visa") ||
                paymentType.equals("mondero digital | mastercard") || paymentProvider.equals("mondero digital | mastercard") ||
                paymentType.equals("mondero digital | americanexpress") || paymentProvider.equals("mondero digital | americanexpress") ||
                paymentType.equals("pago: paypal") || paymentProvider.equals("pago: paypal")
                ;
    }

    /**
     * Start In App Message.
     */
    private void startInAppMessage() {
        // Sends the in-app "purchase_" event only when the remote-config flag enables in-app
        // messages.
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            // requireNonNull throws a NullPointerException if customEvent returns null, so this
            // throws before track() can run.
            Objects.requireNonNull(EventManager.customEvent("purchase_")).track();
        }
    }

}
