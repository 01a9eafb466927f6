/*
 * Drives the third checkout step, where the buyer reviews delivery, payment and totals before
 * paying. onCreateView reads the order id and bag items from the arguments, sends analytics, binds
 * the views and creates a Step3Controller presenter. It then shows the delivery and payment
 * sections according to the session params "kindDelivery" and "paymentMethod", and asks the
 * presenter for the order summary. The presenter reports back through onSummaryUpdated, onFinished
 * and showMessage. The pay buttons pick the PayPal or card path from "paymentMethod", and a
 * successful result in onActivityResult moves on to CheckoutStep4Fragment. hasDigitalProducts and
 * onlyDigitalProducts are public fields that the creator must set before the view is created and
 * resumed.
 */
package mx.com.mitedor.shoppingapp.checkout.step3.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.dalsalio.TrustDefender.a;
import com.dalsalio.TrustDefender.b;
import com.dalsalio.TrustDefender.d;
import com.dalsalio.TrustDefender.e;
import com.dalsalio.TrustDefender.f;
import com.dalsalio.TrustDefender.h;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PaymentDetails;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.utils.TooltipHelper;

import org.apache.commons.lang3.StringUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.checkout10.CheckoutStep4Fragment;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.ordersummary.OrderTotals;
import util.paypal.Step3Controller;
import util.sizes.ClothingSizeEntry;

/**
 * Registers itself as the presenter's summary listener in onCreateView and as the dynamic-key
 * cache callback in onViewCreated; as a tab fragment it only hands back rootView, and its other
 * tab callbacks are empty.
 */
public class Step3Fragment extends BaseFragment2
        implements DynamicKeyCache.Callback2,
        util.paypal.Step3Controller.SummaryListener,
        TabFragmentHost.TabFragmentListener {

    /**
     * onActivityResult reads this int extra. Only a value equal to successResultCode counts as
     * success; a missing extra reads as 0 and is treated as an error.
     */
    public static String SUCCESS_RESPONSE_EXTRA = "successResponse";
    public static int successResultCode = 1;
    /**
     * String extra shown in the alert when the result is not a success.
     */
    public static String ERROR_MESSAGE_EXTRA = "errorMessage";
    /**
     * Screen name from the analytics constants, installed as the fragment tag by the constructor.
     */
    private static String fragmentTag = AppConstants.AnalyticsScreen.STEP_3.getScreenName();
    /**
     * Passed unchanged to the configuration that initProfiling builds.
     */
    private static int profilingTimeout = 10;
    /**
     * Created anew in every onCreateView. It is null before then, so listeners and methods such as
     * refreshCart and payWithCard need the view to exist first.
     */
    private util.paypal.Step3Controller presenter;
    private CheckBox consolidateCheckBox;
    private TextView itemsCountText;
    private TextView subtotalText;
    private TextView savingsText;
    private TextView shippingCostText;
    private TextView couponSaveText;
    private TextView totalPriceText;
    private LinearLayout consolidationLayout;
    private TextView consolidateAlertText;
    private LinearLayout consLayout;

    /**
     * Shown or hidden by showConsolidateMessage and hideConsolidateMessage as the consolidation
     * box toggles.
     */
    private LinearLayout consolidateMessageLayout;

    /**
     * All of these views stay null until onCreateView binds them from the inflated layout.
     */
    private LinearLayout deliveryLayout = null;
    private LinearLayout cieLayout = null;
    private LinearLayout creditCardLayout = null;
    private LinearLayout payPalLayout = null;
    /**
     * One banner shared by onFinished, showMessage, showAddressAlert and hideAddressAlert, so
     * whichever of them runs last decides its content.
     */
    private LinearLayout eddMessageLayout = null;

    /**
     * Its visibility is set from outside through setShadowVisibility.
     */
    private LinearLayout shadowLayout = null;

    /**
     * Both pay buttons share payButtonListener and are always enabled or disabled together by
     * setPayButtonsEnabled.
     */
    private Button payTopButton = null;
    private Button payBottomButton = null;

    private ImageButton consolidationInfoButton = null;

    private TextView deliveryTitleText = null;
    private TextView clickAndCollectText = null;
    private TextView deliverySubtitleText = null;
    private TextView alertText = null;
    private TextView seeMoreText;
    private TextView cieTitleText = null;
    private ImageView alertImage = null;
    private RecyclerView itemsRecycler = null;
    /**
     * onCreateView replaces this with the "arrayItems" argument. Both tracking passes read it, and
     * navigateToNextStep forwards it to step 4.
     */
    private ArrayList<BagItem> bagItems = new ArrayList<>();

    /**
     * Kept so that later callbacks can look up views, and handed to the tab host by
     * onSaveTabFragmentInstance.
     */
    View rootView;
    /**
     * Copied into the presenter's packageEligibleFlag. onResume unboxes it in a condition, so it
     * must be non-null by then.
     */
    public Boolean hasDigitalProducts;

    /**
     * Copied into the presenter's forceVisibleFlag and unboxed by the delivery methods and
     * navigateToNextStep, so a null value throws there.
     */
    public Boolean onlyDigitalProducts;
    /**
     * Stays "" unless the arguments carry "order_id". It is passed on to step 4 unchanged.
     */
    public String orderId = "";

    /**
     * Attached only when the session has a "kindDelivery" value. It records the click, then
     * selects tab 2.
     */
    private View.OnClickListener deliveryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsManager.getInstance().trackDeliveryClick();
            ScreenManager.getInstance().selectTab(2);
        }
    };

    /**
     * Shared by the CIE, card and PayPal layouts. Whichever method is shown, a tap records the
     * click and goes to the home tab.
     */
    private View.OnClickListener paymentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsManager.getInstance().trackPaymentClick();
            ScreenManager.getInstance().goToHomeTab();
        }
    };

    /**
     * Sends one detail event and one published bundle per product in the bag. The recommended size
     * comes from the custom size entries: for product "A1", an entry with id "a1" and size "M"
     * gives recommendedSize "M" and recommender "Y". A matching entry with an empty size gives ""
     * and "Y". With no match the values stay at the literal string "null" and "N". When several
     * entries match, the last one wins.
     */
    private void trackCheckoutItems(){
        String recommendedSize = "";
        String recommender = "";
        String selectedSize = "";
        // An empty or null bag sends nothing at all.
        if(bagItems!=null&&bagItems.size()>0){
            // Only .size() is called on this list, so getCustomSizes must return a non-null list.
            ArrayList<ClothingSizeEntry> clothingsizes =  AppSession.getCustomSizes();
            for(BagItem t:bagItems){
                for(BagProduct x:t.getProducts()){
                    // Reset for each product so that a match found for one product never carries
                    // over to the next.
                    recommendedSize = "null";
                    recommender = "N";
                    selectedSize ="";
                    // selectedSize stays "" when the variant has no size. getSelectedVariants()
                    // must not be null.
                    if(!TextUtils.isEmpty(x.getSelectedVariants().getSize())){
                        selectedSize =x.getSelectedVariants().getSize();
                    }

                    if(clothingsizes.size()>0){
                        for(ClothingSizeEntry y:clothingsizes){
                            // Entries with an empty product id are skipped. The comparison ignores
                            // case.
                            if(!TextUtils.isEmpty(y.getProductId())&&x.getProductId().equalsIgnoreCase(y.getProductId())){
                                if(!TextUtils.isEmpty(y.getSize())){
                                    recommendedSize = y.getSize();
                                } else {
                                    recommendedSize = "";
                                }
                                recommender="Y";
                            }
                        }
                    }
                    // The quantity is turned into a string with toString(), so a product without a
                    // quantity throws here.
                    AnalyticsManager.getInstance().trackCheckoutItemDetail(AnalyticsManager.TRACK_SOURCE, AnalyticsManager.EVENT_CATEGORY,AnalyticsManager.VIEW_ITEM_EVENT,AnalyticsManager.EVENT_LABEL,x.getProductId() ,x.getCatalogRefId(), x.getBasicInformation().getItemDisplayName(),
                            x.getBasicInformation().getQuantity().toString(),
                            recommendedSize, recommender, selectedSize);

                    // Scans the whole bag for slots that hold this same product object, by
                    // reference and not equality. In the usual case that is one slot, so one
                    // bundle is published per product.
                    for(int i=0;i<bagItems.size();i++) {

                        for (int y = 0; y < bagItems.get(i).getProducts().size(); y++) {
                            if (bagItems.get(i).getProducts().get(y) != x) continue;
                            // Read again for every event. A missing preference gives "".
                            String siteEniticalge = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE)
                                    .getString("sfEngine", "");
                            Bundle setEvent3 = new Bundle();
                            setEvent3.putString(getString(R.string.eventCategory), AnalyticsManager.EVENT_CATEGORY);
                            setEvent3.putString(getString(R.string.eventAction), AnalyticsManager.VIEW_ITEM_EVENT);
                            setEvent3.putString(getString(R.string.eventLabel), AnalyticsManager.EVENT_LABEL);

                            // The size comes straight from the variant, which may be null or
                            // empty, unlike selectedSize, which falls back to "".
                            setEvent3.putString(getString(R.string.talla), bagItems.get(i).getProducts().get(y).getSelectedVariants().getSize());
                            setEvent3.putString(getString(R.string.recommendedSize), recommendedSize);
                            setEvent3.putString(getString(R.string.recommenderAttribution), recommender);
                            // The category field is filled with the catalog ref id, whereas
                            // onResume fills it with getCategoryId().
                            setEvent3.putString(getString(R.string.category_analytics), x.getCatalogRefId());
                            setEvent3.putString(getString(R.string.sku_specific), bagItems.get(i).getProducts().get(y).getSku());
                            setEvent3.putString(getString(R.string.sku_generic), bagItems.get(i).getProducts().get(y).getProductId());
                            setEvent3.putString(getString(R.string.productName), bagItems.get(i).getProducts().get(y).getBasicInformation().getItemDisplayName());
                            // Delivery and payment method are sent as explicit null entries.
                            setEvent3.putString(getString(R.string.deliveryMethod), null);
                            setEvent3.putString(getString(R.string.paymentMethod), null);
                            setEvent3.putString(getString(R.string.promotions), "");
                            setEvent3.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(i).getProducts().get(y).getBasicInformation().getQuantity()));
                            setEvent3.putString("sfEngine", siteEniticalge);

                            // Published under the checkout event name.
                            LiverpoolAnalytics.publish(getString(R.string.checkout), setEvent3, ShoppingAppApplication.getAppContext());
                        }
                    }
                }
            }
        }
    }
    /**
     * Does nothing when "paymentMethod" is missing. "paypal" in any case, such as "PayPal", goes
     * to payWithPayPal. Every other value, for example "creditCard" or "CIEBancomer", goes to
     * payWithCard.
     */
    private View.OnClickListener payButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppSession.getInstance().getSessionParams().get("paymentMethod") != null) {
                if (AppSession.getInstance().getSessionParams().get("paymentMethod").toString().equalsIgnoreCase("paypal")) {
                    payWithPayPal();
                } else {
                    payWithCard();
                }
            }
        }
    };

    private View.OnClickListener consolidationHelpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Anchors the consolidation help tooltip to the tapped info button, with a width of
            // 320 and a height of 100.
            TooltipHelper.showTooltip(getActivity(), getView(), v, getString(R.string.consolidation_help), 320, 100);
        }
    };

    /**
     * Checking the box shows the message, stores the flag in the presenter and re-requests the
     * summary. Unchecking hides the message, clears the presenter flag and re-requests the summary.
     */
    private View.OnClickListener consolidateCheckListener = new View.OnClickListener() {
        // The flag is set on the presenter before the summary request, so the request is made
        // after the presenter holds the new checkbox state.
        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            if (checkBox.isChecked()) {
                showConsolidateMessage();
                presenter.setPackageApplied(checkBox.isChecked());
                presenter.requestOrderSummary();
            } else {
                hideConsolidateMessage();
                presenter.setPackageApplied(checkBox.isChecked());
                presenter.requestOrderSummary();
            }
        }
    };

    /**
     * Opens the consolidation terms page in a modal web view. The URL comes from remote config and
     * the title is empty. The host is then told to handle "interactionShowMainMenu" with false.
     */
    private View.OnClickListener consolidateTermsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ModalWebViewNavigationActivity modal = new ModalWebViewNavigationActivity();
            // The object returned by getRemoteConfig() serves as the Context that both builds and
            // starts the intent.
            Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
            Bundle bundle = new Bundle();
            String url = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlConsolidate);
            bundle.putString("url", url);
            bundle.putString("title", "");
            intent.putExtras(bundle);

            AppSession.getInstance().getRemoteConfig().startActivity(intent);

            interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
        }
    };

    /**
     * Installs the analytics screen name as the fragment tag.
     */
    public Step3Fragment() {
        this.setTAG(Step3Fragment.fragmentTag);
    }

    /**
     * Only asks the presenter for a PayPal token; the presenter handles the rest of that flow.
     */
    public void payWithPayPal(){
        presenter.requestPaypalToken();
    }

    /**
     * Acts only when the session payment method is "creditCard" in any case, and "paymentMethod"
     * must be present because toString() is called on it. It shows the card section, sets the
     * title from the card type, and sets the masked number.
     */
    public void showCreditCardDetails (PaymentDetails creditCard) {
        if (AppSession.getInstance().getSessionParams().get("paymentMethod").toString().equalsIgnoreCase("creditCard") ) {
            creditCardLayout.setVisibility(View.VISIBLE);
            TextView txtCardTitle = (TextView)rootView.findViewById(R.id.txtCardTitle);
            TextView txtNumberCard = (TextView)rootView.findViewById(R.id.txtNumberCard);
            TextView txtDateCard = (TextView)rootView.findViewById(R.id.txtDateCard);

            AppConstants.CardType cardType = AppConstants.CardType.fromName(creditCard.getCreditCardType());
            if(cardType != null) {
                txtCardTitle.setText(cardType.cardName);
                // The expiry text is filled only for types whose isAmex() is true and is hidden
                // for all others.
                if (cardType.isAmex()) {
                    // Converts the 1-based month to an index, so month "03" reads
                    // CommonUtils.monthNames[2], followed by a space and the year. A month outside
                    // 1 to 12 throws.
                    String date = CommonUtils.monthNames[Integer.parseInt(creditCard.getExpirationMonth()) - 1] + ' ' + creditCard.getExpirationYear();
                    txtDateCard.setText(date);
                } else {
                    txtDateCard.setVisibility(View.GONE);
                }
            }
            else {
                // An unrecognised card type hides both the title and the expiry date.
                txtCardTitle.setVisibility(View.GONE);
                txtDateCard.setVisibility(View.GONE);
            }

            if (StringUtils.isBlank(creditCard.getCreditCardNumber())) {
                txtNumberCard.setVisibility(View.GONE);
            }
            else {
                // "XXXX XXXX XXXX 1234" loses its spaces and then every uppercase X, giving
                // "1234", and is shown as "*1234".
                txtNumberCard.setText("*" + creditCard.getCreditCardNumber().replace(" ", "").replace("X", ""));
            }
        }
    }

    /**
     * Fills the delivery section with the fixed gift-registry address strings instead of presenter
     * data and hides the click-and-collect line.
     */
    public void showDeliveryAddress(){
        deliveryLayout.setVisibility(View.VISIBLE);
        deliveryTitleText.setText(getString(R.string.step3_deliveryadrress_title));
        deliveryTitleText.setVisibility(View.VISIBLE);
        deliverySubtitleText.setText(getString(R.string.delivery_purchase_gift_registry_address));
        deliverySubtitleText.setVisibility(View.VISIBLE);
        clickAndCollectText.setVisibility(View.GONE);
    }

    public void showDeliverySubtitle(String deliveryAddress){
        // Collapses an empty address part, so "Street 1, , City" becomes "Street 1, City". This
        // runs before the digital-only check, so deliveryAddress must be non-null even when the
        // text is not shown.
        String subtitle = deliveryAddress.replace(", ,", ",");
        if(!this.onlyDigitalProducts) {
            deliverySubtitleText.setText(subtitle);
            deliverySubtitleText.setVisibility(View.VISIBLE);
        }
    }

    public void showDeliveryTitle(String deliveryLabel){
        // Digital-only orders keep the title set in onCreateView.
        if(!this.onlyDigitalProducts) {
            deliveryTitleText.setText(deliveryLabel);
        }
    }

    /**
     * Sets the CIE title to the payment method name unless it is exactly "CIEBancomer". This
     * comparison is case-sensitive, unlike the payment checks elsewhere.
     */
    public void showPaymentTitle(PaymentDetails paymentDetails) {

        try {
            if (!paymentDetails.getPaymentMethod().equals("CIEBancomer")) {
                cieTitleText.setText(paymentDetails.getPaymentMethod());
            }

        } catch (Exception ex) {
            String myMessage = "";
            myMessage = "" + ex.getLocalizedMessage().toString();
            if(myMessage!=null){
                    myMessage = ex.getLocalizedMessage().toString();
            }
        }

    }

    /**
     * Expects one of the View visibility constants.
     */
    public void setShadowVisibility(int visibility) {
        shadowLayout.setVisibility(visibility);
    }

    /**
     * Builds a configuration from the org id in remote config, the fragment's context and
     * profilingTimeout, and passes it to h.B().F. If the returned value is THM_OK or
     * THM_Already_Initialised, it sends the profiling request for the given session id. Any other
     * value only logs.
     */
    public void initProfiling(String profilingSessionId) {

        String MERCHIDi = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CybersourceOrgId);
        a config = new a()
                .u(MERCHIDi)
                .t(getContext())
                .v(profilingTimeout);
        f initResult = h.B().F(config);
        if (initResult == f.THM_OK || initResult == f.THM_Already_Initialised) {
            Log.e("Step3Fragment", "Successfully init-ed " + initResult.a());
            sendProfilingRequest(profilingSessionId);
        } else {
            Log.e("Step3Fragment", "Init was not successful " + initResult.a() + ". Can't perform profiling.");
        }
    }

    /**
     * Asks the presenter for a new order summary, which comes back through onSummaryUpdated.
     */
    public void refreshCart() {
        presenter.requestOrderSummary();
    }

    /**
     * Copies the presenter's totals into the summary views unchanged. The item count picks the
     * plural form and also fills the format argument, so a count of 1 and a count of 3 use
     * different quantity strings.
     */
    @Override
    public void onSummaryUpdated(OrderTotals summary) {
        itemsCountText.setText(AppSession.getInstance().getRemoteConfig().getResources().getQuantityString(R.plurals.text_onepage_subtotal_summary_bag, summary.getTotalItems(), summary.getTotalItems()));
        subtotalText.setText(summary.getSubTotal());
        savingsText.setText(summary.getInstitutionalDiscount());
        shippingCostText.setText(summary.getShipping());
        couponSaveText.setText(summary.getCouponDiscount());
        totalPriceText.setText(summary.getTotal());
    }

    @Override
    public void onFinished() {
        // A missing "guatemalasAddress" param counts as false, while a value that is not a Boolean
        // throws on the cast. Only a true value shows the yellow banner with the disclaimer from
        // the "check_out_step_3" module, and otherwise the banner is left unchanged.
        boolean guatemalaAddess = AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null ? (Boolean)AppSession.getInstance().getSessionParams().get("guatemalasAddress") : false;

        if (guatemalaAddess) {
            eddMessageLayout.setVisibility(View.VISIBLE);

            alertImage.setImageResource(R.drawable.ic_alerta_amarilla);
            eddMessageLayout.setBackground(CommonUtils.getDrawableCompat(R.drawable.line_around_yellow));

            String message = DynamicKeyCache.instance.getValue("check_out_step_3", "guatemala.disclaimer.message");
            alertText.setText(message);
            alertText.setTextColor(CommonUtils.getColorCompat(R.color.lightGold));
        }

    }

    //receive result
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled or failed activity result changes nothing.
        // With RESULT_OK, data must be non-null.
        if(resultCode == Activity.RESULT_OK){
            int result=data.getIntExtra(SUCCESS_RESPONSE_EXTRA, 0);

            // A result of 1 moves on to step 4. Any other value, including the default 0 when the
            // extra is absent, shows the error message.
            if(result == successResultCode) {
                this.navigateToNextStep();
            }
            else {
                String errorMessage = data.getStringExtra(ERROR_MESSAGE_EXTRA);
                // Confirming the alert resets navigation to home instead of leaving the user on
                // this step.
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", errorMessage, getString(R.string.alert_default_ok_text), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        ScreenManager.getInstance().resetToHome();
                    }
                });
            }
        }
    }

    /**
     * Returns no view when the fragment is not attached. Otherwise it reads the arguments, tracks,
     * inflates, wires the presenter and views, and requests the summary.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        if (!isAdded()) { return null; }
        orderId = getArguments() != null && getArguments().containsKey("order_id") ? getArguments().getString("order_id") : "";
        // Unlike the order id line, this calls getArguments() without a null check, so the
        // fragment must be created with arguments.
        bagItems = getArguments().containsKey("arrayItems") ? getArguments().<BagItem>getParcelableArrayList("arrayItems") : new ArrayList<BagItem>();
        // Must run after bagItems is assigned, because it reads that list. It runs again on every
        // view creation.
        trackCheckoutItems();
        String message = "order_id: " +orderId;
        final Tracker mTracker = AnalyticsManager.getInstance().getTracker();
        // Sends an enhanced-commerce "checkout" product action with the checkout step list as a
        // single event hit.
        ProductAction productAction = new ProductAction("checkout").setProductActionList(AnalyticsManager.CHECKOUT_STEP);
        mTracker.send(new HitBuilders.EventBuilder()
                .setProductAction(productAction)
                .setCategory(AnalyticsManager.CHECKOUT_CATEGORY)
                .setAction(AnalyticsManager.CHECKOUT_ACTION)
                .build());

        rootView = inflater.inflate(R.layout.fragment_step3, container, false);

        // The presenter receives this fragment as its view. The PayPal flag is always on, and the
        // two product flags are copied at this moment, so later changes to the public fields do
        // not reach this presenter.
        presenter = new util.paypal.Step3Controller(this);
        presenter.setPaypalFlag(true);
        presenter.packageEligibleFlag = hasDigitalProducts;
        presenter.forceVisibleFlag = onlyDigitalProducts;
        deliveryLayout = (LinearLayout) rootView.findViewById(R.id.layoutDelivery);
        cieLayout = (LinearLayout) rootView.findViewById(R.id.layoutCie);
        creditCardLayout = (LinearLayout) rootView.findViewById(R.id.layoutCreditCard);
        payPalLayout = (LinearLayout) rootView.findViewById(R.id.layoutPayPal);
        eddMessageLayout = (LinearLayout) rootView.findViewById(R.id.lnEddMessage);
        consolidationLayout = (LinearLayout) rootView.findViewById(R.id.lnConsolidation);
        consolidateMessageLayout = (LinearLayout) rootView.findViewById(R.id.lnConsolidateMessage);
        consLayout = (LinearLayout) rootView.findViewById(R.id.lnCons);
        consolidateAlertText = (TextView) rootView.findViewById(R.id.txt_step3_alert_consolidate);
        shadowLayout = (LinearLayout) rootView.findViewById(R.id.lnShadow);
        deliveryTitleText = (TextView) rootView.findViewById(R.id.txtDeliveryTitle);
        clickAndCollectText = (TextView) rootView.findViewById(R.id.txtDeliveryClickAndCollect);

        deliverySubtitleText = (TextView) rootView.findViewById(R.id.txtDeliverySubtitle);
        alertText = (TextView) rootView.findViewById(R.id.txt_step3_alert);
        alertImage = (ImageView) rootView.findViewById(R.id.imgAlert);
        consolidateCheckBox = (CheckBox) rootView.findViewById(R.id.chkConsolidate);
        seeMoreText = (TextView) rootView.findViewById(R.id.txtSeeMore);
        cieTitleText = (TextView) rootView.findViewById(R.id.txtCieTitle);
        itemsCountText = (TextView)rootView.findViewById(R.id.total_items);
        subtotalText = (TextView)rootView.findViewById(R.id.raw_subtotal);
        savingsText = (TextView)rootView.findViewById(R.id.save_price);
        shippingCostText = (TextView) rootView.findViewById(R.id.shipping_cost);
        couponSaveText = (TextView) rootView.findViewById(R.id.coupon_save_price);
        totalPriceText = (TextView) rootView.findViewById(R.id.total_price);
        payTopButton = (Button) rootView.findViewById(R.id.btnPayTop);
        payBottomButton = (Button) rootView.findViewById(R.id.btnPayBottom);
        consolidationInfoButton = (ImageButton) rootView.findViewById(R.id.ibConsolidation);

        itemsRecycler = rootView.findViewById(R.id.recycler_step3);
        itemsRecycler.setNestedScrollingEnabled(false);

        // The presenter renders into the delivery layout and the recycler, so both must be bound
        // before this point.
        presenter.itemsContainer = deliveryLayout;
        presenter.recyclerView = itemsRecycler;

        cieLayout.setOnClickListener(paymentClickListener);
        creditCardLayout.setOnClickListener(paymentClickListener);
        payPalLayout.setOnClickListener(paymentClickListener);

        payBottomButton.setOnClickListener(payButtonListener);
        payTopButton.setOnClickListener(payButtonListener);
        consolidationInfoButton.setOnClickListener(consolidationHelpListener);
        consolidateCheckBox.setOnClickListener(consolidateCheckListener);

        // The titles are cleared first, so no stale text remains when neither branch below sets
        // them.
        deliveryTitleText.setText("");
        deliverySubtitleText.setText("");

        // With no "kindDelivery", a digital-only order shows the digital delivery title and any
        // other order hides the whole delivery section without a click listener. With a value, the
        // presenter fills the titles and the section becomes tappable.
        if (AppSession.getInstance().getSessionParams().get("kindDelivery") == null) {
            if(this.onlyDigitalProducts){
                deliveryTitleText.setText(getString(R.string.digita_delivery));
                deliverySubtitleText.setText("");
            } else {
                deliveryLayout.setVisibility(View.GONE);
            }
        }
        else {
            presenter.setDeliveryTitles(deliveryTitleText, clickAndCollectText);

            deliveryLayout.setOnClickListener(deliveryClickListener);

        }
        // Runs after setDeliveryTitles, so the click-and-collect line always ends up hidden here
        // whatever that call set.
        clickAndCollectText.setVisibility(View.GONE);
        // All three payment sections are hidden first, and at most one is shown again. An
        // unrecognised method leaves all of them hidden, and a missing "paymentMethod" throws on
        // toString().
        cieLayout.setVisibility(View.GONE);
        creditCardLayout.setVisibility(View.GONE);
        payPalLayout.setVisibility(View.GONE);

        if (AppSession.getInstance().getSessionParams().get("paymentMethod").toString().equalsIgnoreCase("paypal")) {
            payPalLayout.setVisibility(View.VISIBLE);
        }
        else if (AppSession.getInstance().getSessionParams().get("paymentMethod").toString().equalsIgnoreCase("creditCard")) {
            creditCardLayout.setVisibility(View.VISIBLE);
        }
        else if (AppSession.getInstance().getSessionParams().get("paymentMethod").toString().equalsIgnoreCase("CIEBancomer")) {
            cieLayout.setVisibility(View.VISIBLE);
        }


        LinearLayout first = (LinearLayout) rootView.findViewById(R.id.ln_step_one);
        LinearLayout second = (LinearLayout) rootView.findViewById(R.id.ln_step_two);
        LinearLayout third = (LinearLayout) rootView.findViewById(R.id.ln_step_three);

        TextView headerCheckoutText1 = (TextView) rootView.findViewById(R.id.header_checkout_text_1);
        TextView headerCheckoutText2 = (TextView) rootView.findViewById(R.id.header_checkout_text_2);
        TextView headerCheckoutText3 = (TextView) rootView.findViewById(R.id.header_checkout_text_3);
        // All three header steps get the same background and text colour, so every step is shown
        // as reached.
        first.setBackgroundColor(this.getResources().getColor(R.color.liverpool));
        second.setBackgroundColor(this.getResources().getColor(R.color.liverpool));
        third.setBackgroundColor(this.getResources().getColor(R.color.liverpool));
        headerCheckoutText1.setTextColor(CommonUtils.getColorCompat(R.color.fontHeader));
        headerCheckoutText2.setTextColor(CommonUtils.getColorCompat(R.color.fontHeader));
        headerCheckoutText3.setTextColor(CommonUtils.getColorCompat(R.color.fontHeader));

        // The checkbox reflects the presenter's consolidation state before the first summary
        // request. The listener is registered after that request, and onResume later calls
        // notifySummaryListener.
        this.consolidateCheckBox.setChecked(presenter.getPackageApplied2());
        presenter.requestOrderSummary();
        presenter.setSummaryListener(this);

        return rootView;
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    /**
     * Gives the tab host the same retained root view, not a fresh one.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle tabChangeParams) {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Asks the cache to update the "check_out_step_3" module with this fragment as callback.
        // The Guatemala disclaimer is read from that same module.
        DynamicKeyCache.getInstance(getContext()).updateModules("check_out_step_3", this);
    }

    /**
     * Runs on every resume, so coming back to this screen sends all of these analytics events
     * again. It also configures the header, the digital-purchase notice and the terms link, then
     * has the presenter replay the summary.
     */
    @Override
    public void onResume() {
        super.onResume();

        interactionListener.enableMegaMenu(false);
        interactionListener.initCustomHeader(false, false, false, false, false, getString(R.string.step3_title_promotions), false);
        SharedPreferences prefManager = AppSession.getInstance().getAppContext().getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences prefManserexperiment = AppSession.getInstance().getAppContext().getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences prefManagerSF = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = prefManager.getString("DCC", "");
        String experimentId = prefManserexperiment.getString("experimentId", "");
        String sfEngine = prefManagerSF.getString("sfEngine", "");
        if(site != null && site != "") {
            // Strips every "Site" substring, so a stored "SiteNorth" is sent as "North".
            site = site.replace("Site", "");
        }
        String recommendedSize = "null";
        String recommender = "N";
        String selectedSize = "";
        ArrayList<ClothingSizeEntry> clothingsizes =  AppSession.getCustomSizes();
        AnalyticsManager.getInstance().trackCheckoutView();
        // Computes recommendedSize and recommender by the same matching rules as
        // trackCheckoutItems. For each product it then publishes one checkout bundle with step "3"
        // and one custom open-view bundle.
        for (BagItem t : bagItems) {
            for (BagProduct x : t.getProducts()) {
                recommendedSize = "null";
                recommender = "N";
                selectedSize = "";
                if (!TextUtils.isEmpty(x.getSelectedVariants().getSize())) {
                    selectedSize = x.getSelectedVariants().getSize();
                }

                if (clothingsizes.size() > 0) {
                    for (ClothingSizeEntry y : clothingsizes) {
                        if (!TextUtils.isEmpty(y.getProductId()) && x.getProductId().equalsIgnoreCase(y.getProductId())) {
                            if (!TextUtils.isEmpty(y.getSize())) {
                                recommendedSize = y.getSize();
                            } else {
                                recommendedSize = "";
                            }
                            recommender = "Y";
                        }
                    }
                }
                for(int i=0;i<bagItems.size();i++) {

                    for (int y = 0; y < bagItems.get(i).getProducts().size(); y++) {
                        if (bagItems.get(i).getProducts().get(y) != x) continue;
                        Bundle setEvent2 = new Bundle();
                        setEvent2.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(i).getProducts().get(y).getBasicInformation().getQuantity()));
                        setEvent2.putString(getString(R.string.productName), bagItems.get(i).getProducts().get(y).getBasicInformation().getItemDisplayName());
                        setEvent2.putString(getString(R.string.sku_generic), bagItems.get(i).getProducts().get(y).getProductId());
                        setEvent2.putString(getString(R.string.category_analytics), x.getCategoryId());
                        setEvent2.putString(getString(R.string.brand), "");
                        setEvent2.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(i).getProducts().get(y).getBasicInformation().getQuantity()));
                        setEvent2.putString(getString(R.string.recommendedSize), recommendedSize);
                        setEvent2.putString(getString(R.string.recommenderAttribution),recommender );
                        setEvent2.putString(getString(R.string.price), String.valueOf(bagItems.get(i).getProducts().get(y).getBasicInformation().getSalePrice()));
                        // A product with seller name S is sent as "marketplace - S". An empty
                        // seller name sends the fixed store label instead.
                        setEvent2.putString(getString(R.string.MarketPlace), !TextUtils.isEmpty(bagItems.get(i).getProducts().get(y).getBasicInformation().getSellerName()) ? ("marketplace" + " - " + bagItems.get(i).getProducts().get(y).getBasicInformation().getSellerName()) : ("ExampleStore"));
                        setEvent2.putString(getString(R.string.priceBase), String.valueOf(bagItems.get(i).getProducts().get(y).getBasicInformation().getListPrice()));
                        setEvent2.putString(getString(R.string.talla), bagItems.get(i).getProducts().get(y).getSelectedVariants().getSize());
                        setEvent2.putString(getString(R.string.color), bagItems.get(i).getProducts().get(y).getSelectedVariants().getColor());
                        // Here sku_specific takes the catalog ref id, whereas trackCheckoutItems
                        // sends getSku() under the same key.
                        setEvent2.putString(getString(R.string.sku_specific), bagItems.get(i).getProducts().get(y).getCatalogRefId());
                        setEvent2.putString(getString(R.string.material_analytics), bagItems.get(i).getProducts().get(y).getSelectedVariants().getMaterial());
                        setEvent2.putString(getString(R.string.texture), bagItems.get(i).getProducts().get(y).getSelectedVariants().getTexture());
                        setEvent2.putString(getString(R.string.step), "3");
                        setEvent2.putString("site", site);
                        setEvent2.putString("experimentId", experimentId);
                        setEvent2.putString("sfEngine", sfEngine);

                        LiverpoolAnalytics.publish(getString(R.string.customCheckout), setEvent2, ShoppingAppApplication.getAppContext());

                    }
                }
                for(int i=0;i<bagItems.size();i++) {

                    for (int y = 0; y < bagItems.get(i).getProducts().size(); y++) {
                        if (bagItems.get(i).getProducts().get(y) != x) continue;
                        Bundle open_view1 = new Bundle();
                        open_view1.putString(getString(R.string.name_open_view), AnalyticsManager.OPEN_VIEW_NAME);
                        open_view1.putString(getString(R.string.result_analytics), bagItems.get(i).getProducts().get(y).getProductType());
                        open_view1.putString(getString(R.string.cat_analytics), bagItems.get(i).getProducts().get(y).getCategoryId());
                        // The profile id and the session id come from PropertiesManager and go
                        // under the user id keys.
                        open_view1.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                        open_view1.putString("action", "customOpenView");
                        open_view1.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));

                        open_view1.putString("customOpenView", "1");
                        open_view1.putString("site", site);
                        LiverpoolAnalytics.publish(getString(R.string.customOpenView), open_view1, ShoppingAppApplication.getAppContext());
                    }
                }
            }
        }

        rootView.findViewById(R.id.header_step1_terms);
        TextView termsText = (TextView) rootView.findViewById(R.id.txtTermsConditions);
        TextView digitalPurchaseText = (TextView) rootView.findViewById(R.id.txtDigitalPurchases);
        // Unboxes hasDigitalProducts. When it is true, the digital notice is shown and the terms
        // text opens the downloadable terms URL from remote config with a navigation bar.
        // Otherwise the notice is hidden and no listener is set on the terms text here.
        if(this.hasDigitalProducts) {
            digitalPurchaseText.setVisibility(View.VISIBLE);
            termsText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ModalWebViewNavigationActivity modal = new ModalWebViewNavigationActivity();

                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                    Bundle bundle = new Bundle();
                    String url = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DownloadableWebTerms);
                    bundle.putString("url", url);
                    bundle.putString("title", "");
                    bundle.putBoolean("navigationBar", true);

                    intent.putExtras(bundle);

                    AppSession.getInstance().getRemoteConfig().startActivity(intent);

                }
            });
        } else {
            digitalPurchaseText.setVisibility(View.GONE);
        }
        // Replays the current totals to the listener registered in onCreateView, so the summary
        // views are filled again on each resume.
        presenter.notifySummaryListener();

    }

    /**
     * Both buttons take the same state, and the background switches between the disabled and
     * normal colours to match.
     */
    public void setPayButtonsEnabled(boolean enabled) {
        payBottomButton.setEnabled(enabled);
        payTopButton.setEnabled(enabled);

        if (!enabled) {
            payBottomButton.setBackgroundResource(R.color.rosaLiverpoolDisable);
            payTopButton.setBackgroundResource(R.color.rosaLiverpoolDisable);
        }
        else {
            payBottomButton.setBackgroundResource(R.color.rosaLiverpool);
            payTopButton.setBackgroundResource(R.color.rosaLiverpool);
        }
    }

    /**
     * Always shows the yellow banner. When the Guatemala flag is true, the disclaimer text
     * replaces the given message; otherwise the message is shown. The text is gold either way.
     */
    @Override
    public void showMessage(String message) {
        eddMessageLayout.setVisibility(View.VISIBLE);
        alertImage.setImageResource(R.drawable.ic_alerta_amarilla);
        eddMessageLayout.setBackground(CommonUtils.getDrawableCompat(R.drawable.line_around_yellow));

        eddMessageLayout.setVisibility(View.VISIBLE);

        boolean guatemalaAddess = AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null ? (Boolean)AppSession.getInstance().getSessionParams().get("guatemalasAddress") : false;
        if (guatemalaAddess) {
            String messageGuatemala = DynamicKeyCache.instance.getValue("check_out_step_3", "guatemala.disclaimer.message");
            alertText.setText(messageGuatemala);
            alertText.setTextColor(CommonUtils.getColorCompat(R.color.lightGold));
        }
        else {
            alertText.setText(message);
            alertText.setTextColor(CommonUtils.getColorCompat(R.color.lightGold));
        }
    }

    void sendProfilingRequest(String sessionID) {

        // The profiling session id is the merchant id followed by the given session id, both upper-cased
        String ORGID = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.CybersourceMerchantId).toUpperCase();

        // For example, merchant id "abc" and session id "x1y" give "ABCX1Y". The remote-config
        // value must be non-null, because toUpperCase() is called on it.
        d req = new d().f(ORGID.toUpperCase() + sessionID.toUpperCase()).e(new ProfileCompletionListener());

        // On THM_OK only a local string is built from the call's result, and nothing else is done
        // with it.
        f result = h.B().u(req);

        if (result == f.THM_OK) {
            String message = "My session id is " + h.B().C().a();
        }
    }

    /**
     * Passed to the request built in sendProfilingRequest. Its callback formats a local string
     * from the completion code and then calls t(0) on h.B().
     */
    private class ProfileCompletionListener implements b {
        @Override
        public void a(e completionCode) {
            String message = "Profile completed with: " + completionCode.b().toString() + " - " + completionCode.b().a();
            com.dalsalio.TrustDefender.h.B().t(0);
        }
    }

    /**
     * Asks the presenter to process the summary response again.
     */
    public void refreshDeliveryOptions() {
        presenter.handleSummaryResponse();
    }

    /**
     * Used for every payment method except PayPal, and always asks the presenter for a
     * confirmation with 3DS set to true.
     */
    public void payWithCard(){
        presenter.confirmPurchase3DS(true);
    }

    /**
     * Called after a successful activity result. It hands step 4 the payment method, order id and
     * bag items, with paypalCancel false and firstTime true. "paymentMethod" must be in the
     * session, and onlyDigitalProducts must be non-null.
     */
    public void navigateToNextStep () {

        Bundle bundle = new Bundle();
        bundle.putString("paymentMethod", AppSession.getInstance().getSessionParams().get("paymentMethod").toString());
        bundle.putBoolean("paypalCancel", false);
        bundle.putBoolean("onlydigital", this.onlyDigitalProducts);
        bundle.putBoolean("firstTime", true);
        bundle.putString("order_id", this.orderId);
        bundle.putParcelableArrayList("arrayItems", this.bagItems);

        CheckoutStep4Fragment fragment4 = new CheckoutStep4Fragment();
        ScreenManager.getInstance().showFragmentWithBundle(fragment4,"Step3Fragment", bundle);
    }

    /**
     * Hides both the consolidation option and its surrounding layout.
     */
    public void hideConsolidationLayouts() {
        consolidationLayout.setVisibility(View.GONE);
        consLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the banner only when the Guatemala flag is false. When it is true, the disclaimer is
     * shown instead, so the banner stays visible.
     */
    public void hideAddressAlert() {
        boolean guatemalaAddess = AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null ? (Boolean)AppSession.getInstance().getSessionParams().get("guatemalasAddress") : false;

        if (guatemalaAddess) {
            eddMessageLayout.setVisibility(View.VISIBLE);

            alertImage.setImageResource(R.drawable.ic_alerta_amarilla);
            eddMessageLayout.setBackground(CommonUtils.getDrawableCompat(R.drawable.line_around_yellow));

            String message = DynamicKeyCache.instance.getValue("check_out_step_3", "guatemala.disclaimer.message");
            alertText.setText(message);
            alertText.setTextColor(CommonUtils.getColorCompat(R.color.lightGold));
        }
        else {
            eddMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Consolidation note display, toggled by the checkbox listener.
     */
    public void showConsolidateMessage() {
        consolidateMessageLayout.setVisibility(View.VISIBLE);

    }

    public void hideConsolidateMessage() {
        consolidateMessageLayout.setVisibility(View.GONE);
    }

    /**
     * With the Guatemala flag true, this shows the disclaimer with the yellow styling. Otherwise
     * it shows the given message but leaves the icon, background and text colour as they were.
     */
    public void showAddressAlert(String message) {
        boolean guatemalaAddess = AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null ? (Boolean)AppSession.getInstance().getSessionParams().get("guatemalasAddress") : false;

        if (guatemalaAddess) {
            eddMessageLayout.setVisibility(View.VISIBLE);

            alertImage.setImageResource(R.drawable.ic_alerta_amarilla);
            eddMessageLayout.setBackground(CommonUtils.getDrawableCompat(R.drawable.line_around_yellow));

            String guatemalaDisclaimer = DynamicKeyCache.instance.getValue("check_out_step_3", "guatemala.disclaimer.message");
            alertText.setText(guatemalaDisclaimer);
            alertText.setTextColor(CommonUtils.getColorCompat(R.color.lightGold));
        }
        else {
            eddMessageLayout.setVisibility(View.VISIBLE);
            alertText.setText(message);
        }
    }
    /**
     * Tab presentation and dismissal need no handling on this screen.
     */
    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }
}
