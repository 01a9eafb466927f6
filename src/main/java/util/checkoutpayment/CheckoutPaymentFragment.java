/*
 * Runs the payment step of checkout. It lists saved cards beside paypal, cash, SPEI and CIE
 * options, collects CVV and expiry where a card needs them, and opens Step3Fragment once a checked
 * result comes back with status code 0. Requests go through a CheckoutStep2Controller, which
 * reports back through onResult keyed by ApiClient.Endpoint, and each case there can start the
 * next step. The GetPaymentCards case calls requestPaymentMethod, the CheckoutPaymentMethod case
 * calls validateFragment to ask for the nightbox status, and the CheckoutNightboxStatus case may
 * submit a cash payment or navigate. State shared across these callbacks lives in fields:
 * selectedPaymentMethod is copied into paymentMethodParams, paymentValidated is raised by the pay
 * buttons and cleared after navigation, and later cases read paymentMethodDto. Views are found in
 * onCreateView, recyclers are bound in onViewCreated, and updateDefaultLabels keeps the default
 * badges in step with each selection change.
 */
package util.checkoutpayment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagItem;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.BagProduct;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.NightBoxDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.PaymentMethodDto;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.creditCard.ChkCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.paymethodParams.ChkPaymentMethodParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.pdp.model.CustomProductObj;
import mx.com.mitedor.shoppingapp.checkout.step3.view.Step3Fragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.uicomponents.menumoreview.MenuMoreView;

import org.apache.commons.lang3.BooleanUtils;

import util.tabs.TabFragmentHost;
import util.addcard.AddCardFragment;
import util.addcard.EditCardFragment;
import util.base2.BaseFragment2;
import util.payment.CreditCardItem;
import util.checkout7.CheckoutStep2Controller;
import util.config.FirebaseManager;
import util.icon.LabeledIcon;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.ordersummary.OrderTotals;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;
import util.sizes.ClothingSizeEntry;

/**
 * Acts as the single click listener for the method rows, option titles, pay buttons and add-card
 * link, and as the controller's response callback. Both onClick and onResult dispatch with a
 * switch, so a new view id or endpoint needs its own case there.
 */
public class CheckoutPaymentFragment extends BaseFragment2 implements View.OnClickListener, CheckoutStep2Controller.ResponseCallback, TabFragmentHost.TabFragmentListener {
    /** Tag representing the payments screen. */
    private static final String stepTag = AppConstants.AnalyticsScreen.STEP_2.getScreenName();
    /**
     * Boxed flags, null until onCreateView sets them from the "isDigital" and "onlyDigital"
     * arguments or to FALSE. bindCardItem and the nightbox cases unbox them, so those paths depend
     * on onCreateView having run. Both are copied onto every Step3Fragment this class creates.
     */
    public Boolean isDigital, onlyDigital;
    /**
     * Read from the "order_id" argument, or "" without arguments, and passed on under the same key
     * in the bundle given to Step3Fragment.
     */
    protected String orderId = "";

    /**
     * The three tab rows switch the method through onClick. selectPaymentMethod and showCieOption
     * show the matching containers one at a time, and updateDefaultLabels uses their visibility to
     * decide which badge to refresh.
     */
    RelativeLayout paypalRow = null;
    RelativeLayout creditCardRow = null;
    RelativeLayout cashRow = null;
    LinearLayout paypalContainer = null;
    LinearLayout creditCardContainer = null;
    LinearLayout cashContainer = null;
    Button paypalButton = null;
    Button cieButton = null;

    /**
     * Badge views cached by updateDefaultLabels, which looks each one up again inside its
     * container before changing it.
     */
    TextView defaultPaypalLabel;
    TextView defaultCashLabel;
    TextView defaultSpeiLabel;
    TextView defaultCieLabel;
    View rootView;

    /**
     * Holds one inflated row per saved card, in cardItems order. updateDefaultLabels pairs child i
     * with cardItems.get(i), so rows are only added through renderCardItems.
     */
    RadioGroup cardRadioGroup = null;

    /**
     * Views of the one card row whose action area is open. It is set when a preselected card is
     * bound or when selectCardItem switches rows, and it is null before either happens.
     */
    private CardFormViews selectedCardItem;
    /**
     * Last GetPaymentCards response. The edit and save handlers index its card list with the row
     * position, which lines up with cardItems because toCardItems keeps list order.
     */
    private PaymentCardsDto paymentCards;
    /**
     * Last GetPaymentMethods response, read only by updateDefaultLabels. While it is null, every
     * non-card default flag there stays 0, so only the selected card's badge can show.
     */
    private PaymentMethodsDto paymentMethods;
    private List<CreditCardItem> cardItems;
    /**
     * Built in onCreateView with this fragment as callback. The checkout requests made here go
     * through it, and their results come back through onResult.
     */
    private CheckoutStep2Controller paymentController;
    Step3Fragment step3Fragment;
    /**
     * Result of the payment-method check. The paypal and cash branches of selectPaymentMethod and
     * the CIE and nightbox cases of onResult dereference it, so they need that result to have
     * arrived first; only the credit card branch checks it for null.
     */
    private PaymentMethodDto paymentMethodDto;
    /**
     * Last nightbox status. While it is null, selecting paypal switches nothing and only refreshes
     * the labels.
     */
    private NightBoxDto nightBox;
    private AtgAdapterDto lastAtgDto;
    /**
     * Replaced by every bindCardItem call, so once the list is rendered all save handlers write
     * into the instance made for the last row. Each save sets the nickname and, where the card
     * needs them, the CVV and expiry before sending.
     */
    private ChkCreditCardParams creditCardParams;
    /**
     * Created once in onCreateView. requestPaymentMethod overwrites its method with
     * selectedPaymentMethod, and the CIE and nightbox cases read that method back to choose what
     * to do next.
     */
    private ChkPaymentMethodParams paymentMethodParams;

    /**
     * Expandable cash, SPEI and CIE panels. selectOption closes the two it was not asked about, so
     * at most one is open after a tap; onCreateView starts with cash open.
     */
    private LinearLayout cashLayout, speiLayout, cieLayout;
    private RadioButton cashRadio, speiRadio, cieRadio;
    private RecyclerView cieRecycler, cashRecycler;
    private TextView cashOptionText, speiOptionText, cieOptionText, disclaimerText, disclaimerSpeiText, viewMoreText;
    /** Text view holding the information of total items. */
    private TextView totalItemsText;
    /** Text view holding the information of the subtotal. */
    private TextView subtotalText;
    /** Text view holding the information of save price. */
    private TextView savePriceText;
    /** Text view holding the information of shipping cost. */
    private TextView shippingCostText;
    /** Text view holding the information of coupon save price. */
    private TextView couponSavePriceText;
    /** Text view holding the information of the total price. */
    private TextView totalPriceText;
    /**
     * showCieOption greys out and disables cashButton when cash is not enabled. In onClick, the
     * three option buttons and the paypal button all lead to requestPaymentMethod.
     */
    private Button speiButton, cashButton;

    /**
     * Per-method overflow menus. onCreateView gives each one a single item, which marks that
     * method as the default payment.
     */
    private MenuMoreView cashMenu, speiMenu, cieMenu, paypalMenu;
    PriceUtils formatter;
    FirebaseManager remoteConfig;
    /**
     * Bag contents from the "arrayItems" argument, or an empty list otherwise. The analytics code
     * iterates it, and it is forwarded under the same key to Step3Fragment.
     */
    private ArrayList<BagItem> bagItems = new ArrayList<>();

    /**
     * Used only to read the current year when filling years.
     */
    Calendar calendar;
    /**
     * The card-check flags are shared by all rows rather than kept per card. bindCardItem sets
     * expirationCvvRequired or cvvOnlyRequired for each row that needs input, and nothing in this
     * class sets them back to false. After a mixed list both can be true, and the save handler
     * tests expirationCvvRequired first. The pay buttons raise paymentValidated, and it is cleared
     * after navigating to Step3Fragment from the CIE or paypal paths.
     */
    private Boolean paymentValidated = false, expirationCvvRequired = false, amexCvvRequired = false, cvvOnlyRequired = false, creditCardValidated = false;
    /**
     * Method key sent by requestPaymentMethod. It starts as "creditCard", and the selection paths
     * set it to "creditCard", "paypal" or "CIEBancomer". It is stored in the session under
     * "paymentMethod" when moving to Step3Fragment.
     */
    private String selectedPaymentMethod = "creditCard";
    /**
     * Two-digit month values for the month picker. List position p writes months[p], so position 0
     * gives "01" and position 11 gives "12".
     */
    String[] months = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Eleven year strings, filled in onCreateView starting at the current year; the year picker
     * writes years[position].
     */
    String[] years = new String[11];
    ResourcesCompat resourcesCompat = null;
    /**
     * Shared by the month and year pickers. Each opening replaces it, and the item listeners
     * dismiss whichever dialog is current.
     */
    AlertDialog pickerDialog;
    ListView pickerList;
    /**
     * Maximum CVV length for americanExpress and for unmatched card types, and the minimum length
     * for the amexCvvRequired check.
     */
    int amexCvvLength = 4;
    /**
     * Maximum CVV length for Visa, masterCard and LPC cards. It is also the minimum CVV length the
     * save handler accepts in the expiration check and in the CVV-only check.
     */
    int cvvLength = 3;
    /**
     * Label sent with requestCashPayment. It starts as "Efectivo", and selectOption sets it to
     * "Efectivo", "Transferencia" or "CIEBancomer".
     */
    private String selectedPaymentLabel = "Efectivo";

    // CONSTRUCTOR
    public CheckoutPaymentFragment() {
        // Registers stepTag as this fragment's tag through the base class.
        setTAG(stepTag);
    }

    /**
     * Shows or hides the cash, SPEI and CIE option cards from their remote flags. Nothing happens
     * when the view has not been inflated.
     */
    private void updatePaymentOptions() {
        if (rootView != null) {
            View cashOption = rootView.findViewById(R.id.card_cash_option);
            View speiOption = rootView.findViewById(R.id.card_spei_option);
            View cieOption = rootView.findViewById(R.id.card_cie_option);

            // A flag that is false or null hides the card, because the is*Enabled helpers go
            // through BooleanUtils.isTrue.
            cashOption.setVisibility(isCashEnabled() ? View.VISIBLE : View.GONE);
            speiOption.setVisibility(isSpeiEnabled() ? View.VISIBLE : View.GONE);
            cieOption.setVisibility(isCieEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Handles a tap on one option title. It checks that option's radio, sets the label used when
     * submitting a cash payment, closes the other two panels and toggles its own.
     */
    private void selectOption(int option) {

        switch (option) {
            case R.id.text_cash_option:
                // The cash radio is checked and enabled only when the controller reports
                // eligibility through isEligibleForTotal2. With no controller, it ends up
                // unchecked and disabled.
                cashRadio.setChecked(paymentController != null && paymentController.isEligibleForTotal2());
                cashRadio.setEnabled(paymentController != null && paymentController.isEligibleForTotal2());
                selectedPaymentLabel = "Efectivo";
                cieLayout.setVisibility(View.GONE);
                speiLayout.setVisibility(View.GONE);
                // Toggles through isShown, which is false when any ancestor is hidden. A tap while
                // the enclosing container is hidden therefore opens the panel instead of closing
                // it.
                cashLayout.setVisibility(cashLayout.isShown() ? View.GONE : View.VISIBLE);
                break;

            case R.id.text_spei_option:
                speiRadio.setChecked(true);
                selectedPaymentLabel = "Transferencia";
                cieLayout.setVisibility(View.GONE);
                speiLayout.setVisibility(speiLayout.isShown() ? View.GONE : View.VISIBLE);
                cashLayout.setVisibility(View.GONE);
                break;

            case R.id.text_cie_option:
                cieRadio.setChecked(true);
                selectedPaymentLabel = "CIEBancomer";
                cieLayout.setVisibility(cieLayout.isShown() ? View.GONE : View.VISIBLE);
                speiLayout.setVisibility(View.GONE);
                cashLayout.setVisibility(View.GONE);
                break;
        }
        // The open panel decides which default badge updateDefaultLabels refreshes, so it runs
        // after the visibility changes.
        updateDefaultLabels();
    }

    /**
     * Remote config URL that the view-more link in showCieOption opens.
     */
    private String getViewMoreUrl() {
        return FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.viewMoreUrlOpenPay);
    }

    // Initialize the view
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without a context or activity, no view is inflated and none of the setup below runs.
        if (getContext() == null || getActivity() == null) { return null; }

        rootView = inflater.inflate(R.layout.fragment_checkout_step_2, container, false);

        paymentController = new CheckoutStep2Controller(this);

        // Arguments supply the order id, the digital flags and the bag. Without them, the order id
        // is empty, both flags are FALSE and bagItems keeps its initial empty list.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id", "");
            isDigital = getArguments().getBoolean("isDigital", false);
            onlyDigital = getArguments().getBoolean("onlyDigital", false);
            // The list is read only when the key exists, so a bundle without "arrayItems" gives an
            // empty list.
            bagItems = getArguments().containsKey("arrayItems") ? getArguments().getParcelableArrayList("arrayItems") : new ArrayList<>();
            // Product analytics are sent once per view creation, and only when arguments were
            // given.
            sendCheckoutAnalytics();
        } else {
            orderId = "";
            onlyDigital = isDigital = Boolean.FALSE;
        }

        String orderIdMessage = "order_id: " + orderId;
        creditCardRow = (RelativeLayout) rootView.findViewById(R.id.rl_step_credit_card);
        paypalRow = (RelativeLayout) rootView.findViewById(R.id.rl_step_paypal);
        cashRow = (RelativeLayout) rootView.findViewById(R.id.rl_step_cash);
        NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.step2_scroll);

        // The scroll view takes focus before its children and requests focus on every touch, which
        // moves focus off a CVV field when the user touches elsewhere. onTouch returns false so
        // scrolling still gets the event.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        cashOptionText = rootView.findViewById(R.id.text_cash_option);
        speiOptionText = rootView.findViewById(R.id.text_spei_option);
        cieOptionText = rootView.findViewById(R.id.text_cie_option);

        disclaimerText = rootView.findViewById(R.id.tv_disclaimer_step2);
        disclaimerSpeiText = rootView.findViewById(R.id.tv_disclaimer_spei_step2);

        viewMoreText = rootView.findViewById(R.id.tv_view_more_step2);

        // Option titles go through onClick to selectOption.
        speiOptionText.setOnClickListener(this);
        cashOptionText.setOnClickListener(this);
        cieOptionText.setOnClickListener(this);

        cashLayout = rootView.findViewById(R.id.linear_step2_cash);
        speiLayout = rootView.findViewById(R.id.linear_step2_spei);
        cieLayout = rootView.findViewById(R.id.linear_step2_cie);

        cashMenu = (MenuMoreView) rootView.findViewById(R.id.cash_menu);
        speiMenu = (MenuMoreView) rootView.findViewById(R.id.spei_menu);
        cieMenu = (MenuMoreView) rootView.findViewById(R.id.cie_menu);
        paypalMenu = (MenuMoreView) rootView.findViewById(R.id.paypal_menu);

        // Each method menu has one item, so its listener ignores the index. It passes an empty
        // nickname, which makes setDefaultPayment skip requestCie, together with a method key such
        // as "cash".
        String[] cashDefaultOptions = {CommonUtils.getStringSafe(R.string.payment_default_menu_option)};
        cashMenu.setSimpleMenuItems(cashDefaultOptions);
        cashMenu.setListener((menuView, labeledIcon, index) -> {
            setDefaultPayment("", "cash");
        });

        String[] speiDefaultOptions = {CommonUtils.getStringSafe(R.string.payment_default_menu_option)};
        speiMenu.setSimpleMenuItems(speiDefaultOptions);
        speiMenu.setListener((menuView, labeledIcon, index) -> {
            setDefaultPayment("", "transference");
        });

        String[] cieDefaultOptions = {CommonUtils.getStringSafe(R.string.payment_default_menu_option)};
        cieMenu.setSimpleMenuItems(cieDefaultOptions);
        cieMenu.setListener((menuView, labeledIcon, index) -> {
            setDefaultPayment("", "CIE");
        });

        String[] paypalDefaultOptions = {CommonUtils.getStringSafe(R.string.payment_default_menu_option)};
        paypalMenu.setSimpleMenuItems(paypalDefaultOptions);
        paypalMenu.setListener((menuView, labeledIcon, index) -> {
            setDefaultPayment("", "payPal");
        });

        cashRadio = rootView.findViewById(R.id.radio_step2_cash);
        cieRadio = rootView.findViewById(R.id.radio_step2_cie);
        speiRadio = rootView.findViewById(R.id.radio_step2_spei);

        cieRecycler = rootView.findViewById(R.id.recycler_cie);
        cashRecycler = rootView.findViewById(R.id.recycler_cash);

        cieButton = rootView.findViewById(R.id.btn_step2_cie);
        speiButton = rootView.findViewById(R.id.btn_step2_spei);
        cashButton = rootView.findViewById(R.id.btn_step2_cash);
        paypalButton = rootView.findViewById(R.id.btn_step2_paypal);

        // All four pay buttons go to onClick, which raises paymentValidated and calls
        // requestPaymentMethod.
        cieButton.setOnClickListener(this);
        speiButton.setOnClickListener(this);
        cashButton.setOnClickListener(this);
        paypalButton.setOnClickListener(this);

        cardRadioGroup = (RadioGroup) rootView.findViewById(R.id.lly_card_list_chk_step_2);

        creditCardContainer = rootView.findViewById(R.id.container_step2_liverpool);
        paypalContainer = rootView.findViewById(R.id.container_step2_paypal);
        cashContainer = rootView.findViewById(R.id.container_step2_cash);

        // Tab rows go to onClick and from there to selectPaymentMethod. The cash row shows an
        // alert instead when the session holds any custom products.
        creditCardRow.setOnClickListener(this);
        paypalRow.setOnClickListener(this);
        cashRow.setOnClickListener(this);

        // Created once here and reused for every payment-method request.
        paymentMethodParams = new ChkPaymentMethodParams();
        remoteConfig = FirebaseManager.getInstance();
        calendar = Calendar.getInstance();
        int firstYear = calendar.get(Calendar.YEAR);
        // Fills years with eleven consecutive years: with a current year N, years[0] is N and
        // years[10] is N+10.
        for (int i = 0; i < 11; i++) {
            years[i] = "" + (firstYear + i);
        }

        formatter = new PriceUtils();

        paymentController = new CheckoutStep2Controller(this);
        // Starts the screen's request chain; the results come back through onResult.
        paymentController.loadCards(this, AppSession.getInstance().getRemoteConfig());

        LinearLayout step1 = (LinearLayout) rootView.findViewById(R.id.ln_step_one);
        LinearLayout step2 = (LinearLayout) rootView.findViewById(R.id.ln_step_two);
        LinearLayout step3 = (LinearLayout) rootView.findViewById(R.id.ln_step_three);

        TextView textStep1 = (TextView) rootView.findViewById(R.id.header_checkout_text_1);
        TextView textStep2 = (TextView) rootView.findViewById(R.id.header_checkout_text_2);
        TextView textStep3 = (TextView) rootView.findViewById(R.id.header_checkout_text_3);

        // Header bar: steps one and two use the accent color and step three stays gray, which
        // marks this as the second step.
        step1.setBackgroundColor(getResources().getColor(R.color.liverpool));
        step2.setBackgroundColor(getResources().getColor(R.color.liverpool));
        step3.setBackgroundColor(getResources().getColor(R.color.gray_bar));

        textStep1.setTextColor(CommonUtils.getColorCompat(R.color.fontHeader));
        textStep2.setTextColor(CommonUtils.getColorCompat(R.color.fontHeader));
        textStep3.setTextColor(CommonUtils.getColorCompat(R.color.gray4));

        totalItemsText = (TextView) rootView.findViewById(R.id.total_items);
        subtotalText = (TextView) rootView.findViewById(R.id.raw_subtotal);
        savePriceText = (TextView) rootView.findViewById(R.id.save_price);
        shippingCostText = (TextView) rootView.findViewById(R.id.shipping_cost);
        couponSavePriceText = (TextView) rootView.findViewById(R.id.coupon_save_price);
        totalPriceText = (TextView) rootView.findViewById(R.id.total_price);


        // Totals are shown only when the controller already has a bag. getQuantityString picks the
        // plural form from the item count, so a count of 1 uses the singular form and 3 the
        // plural.
        if (paymentController.getBag() != null) {
            OrderTotals orderTotals = paymentController.getBag();
            totalItemsText.setText(getResources().getQuantityString(R.plurals.text_onepage_subtotal_summary_bag, orderTotals.getTotalItems(), orderTotals.getTotalItems()));
            subtotalText.setText(orderTotals.getSubTotal());
            savePriceText.setText(orderTotals.getInstitutionalDiscount());
            shippingCostText.setText(orderTotals.getShipping());
            couponSavePriceText.setText(orderTotals.getCouponDiscount());
            totalPriceText.setText(orderTotals.getTotal());
        }

        String cieActive = " CIE ACTIVATE :: " + String.valueOf(remoteConfig.getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.CiePaymentEnabled));
        String paypalActive = " PAYPAL ACTIVATE :: " + String.valueOf(remoteConfig.getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.PayPalPaymentEnabled));

        String remoteConfigMessage = cieActive + " \n" + paypalActive;
        // The cash tab row follows the CiePaymentEnabled flag, and the paypal row follows
        // PayPalPaymentEnabled. A hidden row can't be tapped, so its method can't be chosen
        // through it.
        if (remoteConfig.getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.CiePaymentEnabled)) {
            cashRow.setVisibility(View.VISIBLE);
        } else {
            cashRow.setVisibility(View.GONE);
        }
        if (remoteConfig.getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.PayPalPaymentEnabled)) {
            paypalRow.setVisibility(View.VISIBLE);
        } else {
            paypalRow.setVisibility(View.GONE);
        }

        // Sets up the screen header with the payment-method title.
        interactionListener.initCustomHeader(true, false, false, false, false, CommonUtils.getStringSafe(R.string.title_method_payment), false);

        // Sending analytics
        Tracker mTracker = AnalyticsManager.getInstance().getTracker();
        // One checkout event with the checkout product action is sent to the analytics tracker for
        // each view creation.
        ProductAction productAction = new ProductAction("checkout").setProductActionList(AnalyticsManager.CHECKOUT_STEP);
        mTracker.send(new HitBuilders.EventBuilder()
                .setProductAction(productAction)
                .setCategory(AnalyticsManager.CHECKOUT_CATEGORY)
                .setAction(AnalyticsManager.CHECKOUT_ACTION)
                .build());

        // Initial panel state: cash is open with its radio checked, and SPEI and CIE are closed.
        // updatePaymentOptions then hides any option card whose flag is off.
        cashLayout.setVisibility(View.VISIBLE);
        cashRadio.setChecked(true);
        speiLayout.setVisibility(View.GONE);
        cieLayout.setVisibility(View.GONE);

        updatePaymentOptions();
        return rootView;
    }

    /**
     * Styles the credit card tab. When highlighted, the row gets the tab background and a white
     * title while its inner container loses its background. Otherwise the container turns white,
     * the title turns gray and the row background is cleared. A null row is skipped.
     */
    private void highlightCreditCardTab(boolean highlight) {
        if (creditCardRow != null) {
            final FrameLayout containerCard = (FrameLayout) creditCardRow.findViewById(R.id.fl_container_cards);
            final TextView titleCard = (TextView) creditCardRow.findViewById(R.id.tv_step2_liverpool);
            if (highlight) {
                creditCardRow.setBackground(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.bg_tab_payment_method));
                containerCard.setBackground(null);
                titleCard.setTextColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.white));
            } else {
                containerCard.setBackgroundColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.white));
                titleCard.setTextColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.gray1));
                creditCardRow.setBackground(null);
            }
        }
    }

    /**
     * Same styling as highlightCreditCardTab, applied to the cash row.
     */
    private void highlightCashTab(boolean highlight) {
        if (cashRow != null) {
            final FrameLayout containerCash = (FrameLayout) cashRow.findViewById(R.id.fl_container_cash);
            final TextView titleCash = (TextView) cashRow.findViewById(R.id.tv_step2_cash);
            if (highlight) {
                cashRow.setBackground(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.bg_tab_payment_method));
                titleCash.setTextColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.white));
                containerCash.setBackground(null);
            } else {
                containerCash.setBackgroundColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.white));
                titleCash.setTextColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.gray1));
                cashRow.setBackground(null);
            }
        }
    }

    /**
     * Same as the other tab styles, except that the paypal title is an image, so the white or the
     * normal logo drawable is swapped in instead of a text color.
     */
    private void highlightPaypalTab(boolean highlight) {
        if (paypalRow != null) {
            final FrameLayout containerPaypal = (FrameLayout) paypalRow.findViewById(R.id.fl_container_paypal);
            final ImageView titlePaypal = (ImageView) paypalRow.findViewById(R.id.iv_step2_paypal);
            if (highlight) {
                paypalRow.setBackground(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.bg_tab_payment_method));
                containerPaypal.setBackground(null);
                titlePaypal.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.logo_paypal_white));
            } else {
                containerPaypal.setBackgroundColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.white));
                titlePaypal.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.logo_paypal));
                paypalRow.setBackground(null);
            }
        }
    }

    /**
     * Binds the CIE grid: four columns, vertical, using the controller's CIE adapter.
     * setHasFixedSize tells the RecyclerView that adapter changes do not alter its size. A null
     * view is skipped.
     */
    private void setupCieRecycler(RecyclerView recyclerView) {
        if (recyclerView != null) {

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(paymentController.getCieAdapter());
        }
    }

    /**
     * Same grid setup as the CIE list, bound to the controller's store adapter.
     */
    private void setupCashRecycler(RecyclerView recyclerView) {
        if (recyclerView != null) {

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(paymentController.getStoreAdapter());
        }
    }

    /**
     * Called from onViewCreated, after onCreateView has assigned both recyclers and the controller
     * whose adapters they use.
     */
    public void setupRecyclers() {
        setupCieRecycler(cieRecycler);
        setupCashRecycler(cashRecycler);
    }

    /**
     * Switches to the cash container with the cash tab highlighted and fills in the disclaimers;
     * nothing happens when show is false. It sets selectedPaymentMethod to "CIEBancomer" for the
     * next requestPaymentMethod.
     */
    public void showCieOption(boolean show, final boolean shouldInvalidate, boolean cashEnabled, String disclaimerSpei, String disclaimerCash, String keyWord, String linkViewMore) {
        if (show) {
            selectedPaymentMethod = "CIEBancomer";
            creditCardContainer.setVisibility(View.GONE);
            paypalContainer.setVisibility(View.GONE);
            cashContainer.setVisibility(View.VISIBLE);

            highlightCashTab(true);
            highlightPaypalTab(false);
            highlightCreditCardTab(false);
            // Both disclaimers share keyWord, which buildDisclaimer makes bold where it falls
            // inside the text.
            disclaimerText.setText(buildDisclaimer(disclaimerCash, keyWord));

            // linkViewMore only decides whether the link is wired up. The page it opens comes from
            // getViewMoreUrl, not from this argument.
            if (!TextUtils.isEmpty(linkViewMore)) {
                viewMoreText.setText(buildSeeMoreStoresText());
                viewMoreText.setOnClickListener(view -> {
                    ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", getViewMoreUrl());
                    bundle.putString("title", getString(R.string.text_see_more_stores));
                    bundle.putBoolean("navigationBar", true);
                    ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), bundle);
                });
            }


            disclaimerSpeiText.setText(buildDisclaimer(disclaimerSpei, keyWord));

            // When cash is not enabled, its button is greyed to 0.7 alpha and disabled, and its
            // radio is unchecked and disabled. A true value leaves their current state as it is.
            if (!cashEnabled) {
                cashButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray6));
                cashButton.setAlpha(0.7f);
                cashButton.setEnabled(false);

                cashRadio.setChecked(false);
                cashRadio.setEnabled(false);
            }
            updateDefaultLabels();
        }
    }

    /**
     * Converts the cards in list order, so index i here, in paymentCards' card list and in the
     * rendered rows all refer to the same card. An empty list gives no rows.
     */
    private List<CreditCardItem> toCardItems(List<CreditCard> cards, String defaultCardId) {
        List<CreditCardItem> cardItems = new ArrayList<>();
        for (CreditCard card : cards) {
            cardItems.add(toCardItem(card, defaultCardId));
        }
        return cardItems;
    }

    /**
     * The card whose id equals defaultCardId is both marked default and preselected, so at most
     * one card starts open. A null defaultCardId or card id preselects nothing.
     */
    private CreditCardItem toCardItem(CreditCard card, String defaultCardId) {
        CreditCardItem cardItem = new CreditCardItem();
        cardItem.setNickname(card.getCardNickname());
        // Both the reliable and the trusted properties come from the card's getReliable value.
        cardItem.setReliable(card.getReliable());
        cardItem.setTrusted(card.getReliable());
        cardItem.setCardType(card.getCardType());
        cardItem.setCardId(card.getCardId());
        cardItem.setCardNumber(card.getCardNumber());

        if (defaultCardId != null && defaultCardId.equals(card.getCardId())) {
            cardItem.setDefaultCard(true);
            cardItem.setSelected(true);
        } else {
            cardItem.setDefaultCard(false);
            cardItem.setSelected(false);
        }
        return cardItem;
    }

    /**
     * Renders card item in the view.
     */
    private void bindCardItem(CreditCardItem cardItem, View itemView, final int position) {
        // Each row gets its own CardFormViews, captured by that row's listeners. position is the
        // card's index in cardItems and in paymentCards' card list.
        final CardFormViews views = new CardFormViews();
        creditCardParams = new ChkCreditCardParams();
        views.position = position;

        views.radioButton = itemView.findViewById(R.id.rdb_stp2_card_selected);
        views.container = itemView.findViewById(R.id.lly_stp2_card_item_actions);
        // The radio is tagged with the card id.
        views.radioButton.setTag(cardItem.getCardId());
        views.titleView = itemView.findViewById(R.id.txt_stp2_card_alias);
        views.subtitleView = itemView.findViewById(R.id.txt_stp2_card_number);
        views.priceView = itemView.findViewById(R.id.txt_stp2_card_default);
        views.detailView = itemView.findViewById(R.id.txt_stp2_cvv_help);
        views.editButton = itemView.findViewById(R.id.btn_stp2_edit);
        views.saveButton = itemView.findViewById(R.id.btn_stp2_pay);
        views.inputField = itemView.findViewById(R.id.edt_stp2_card_cvv);
        views.menuView = (MenuMoreView) itemView.findViewById(R.id.card_menu);


        // The CVV field starts empty on every render, so a re-render after a deletion or reload
        // discards any typed value.
        views.inputField.setText("");
        String[] options;
        // The default card's menu offers only the set-default item; other cards also get delete at
        // index 1.
        if (cardItem.isDefaultCard()) {
            options = new String[]{CommonUtils.getStringSafe(R.string.payment_default_menu_option)};
        } else {
            options = new String[]{
                    CommonUtils.getStringSafe(R.string.payment_default_menu_option),
                    CommonUtils.getStringSafe(R.string.payment_delete_menu_option)
            };
        }

        views.menuView.setSimpleMenuItems(options);
        views.menuView.setListener(new MenuMoreView.ItemSelectedListener() {
            @Override
            public void onItemSelected(MenuMoreView menuView, LabeledIcon labeledIcon, int index) {
                // Index 0 makes this card the default under its nickname, or "" when it has none,
                // with method key "creditCard". Index 1 asks for confirmation before deleting.
                if (index == 0) {
                    setDefaultPayment(!TextUtils.isEmpty(cardItem.getNickname()) ? cardItem.getNickname() : "", "creditCard");
                } else if (index == 1) {
                    confirmDeleteCard(index, !TextUtils.isEmpty(cardItem.getNickname()) ? cardItem.getNickname() : "");
                }
            }
        });

        // errorView is bound to the expiration-month field and hintView to the expiration-year
        // field; the pickers and the save handler use them that way.
        views.errorView = itemView.findViewById(R.id.edt_card_step2_expiration_month);
        views.hintView = itemView.findViewById(R.id.edt_card_step2_expiration_year);

        views.titleView.setText(cardItem.getNickname());
        views.detailView.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.mobile_recharge_label_what_is_it));

        views.detailView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.ic_ayuda), null, null, null);

        // A 15-digit number gets the 3-4-4-4 pattern, whose placeholders total 15. Any other
        // length, or a null number, uses the 4-4-4-4 pattern of 16.
        if (cardItem.getCardNumber() != null && cardItem.getCardNumber().length() == 15) {
            views.subtitleView.setText(PriceUtils.formatMaskedNumber(cardItem.getCardNumber(), "XXX XXXX XXXX ####"));
        } else {
            views.subtitleView.setText(PriceUtils.formatMaskedNumber(cardItem.getCardNumber(), "XXXX XXXX XXXX ####"));
        }

        // Tapping the month or year field opens a list dialog that writes the chosen value back
        // into this row's field.
        views.errorView.setOnClickListener(new MonthPickerListener(this, views));
        views.hintView.setOnClickListener(new YearPickerListener(this, views));

        // The preselected card shows its default label, starts checked with its actions open, and
        // becomes selectedCardItem. If several cards are preselected, the last one bound wins.
        if (cardItem.isSelected()) {
            views.priceView.setVisibility(View.VISIBLE);
            views.radioButton.setChecked(true);
            views.container.setVisibility(View.VISIBLE);

            this.selectedCardItem = views;
        } else {
            views.priceView.setVisibility(View.GONE);
            views.radioButton.setChecked(false);
        }

        String cardDebugMessage = "Card type: " + cardItem.getCardType() + " model is reliable :: " + cardItem.isReliable();

        // A reliable card on a non-digital order needs no CVV or expiry, so both sections are
        // hidden and no requirement flag is set. Otherwise the card type decides.
        if (cardItem.isReliable() && !this.isDigital) {
            itemView.findViewById(R.id.lly_stp2_card_item_cvv).setVisibility(View.GONE);
            itemView.findViewById(R.id.lly_stp2_card_item_expiration_date).setVisibility(View.GONE);
        } else {
            // Card types are matched case-sensitively. "masterCard", "Visa", "visa" and "LPC" take
            // a 3-character CVV plus expiry, "americanExpress" takes a 4-character CVV plus
            // expiry, and any other type takes a 4-character CVV with no expiry.
            switch (cardItem.getCardType()) {
                case "masterCard":
                case "Visa":
                case "visa":

                    cardDebugMessage = "card into default case   AMERICAN - MASTERCARD - VISA ....." + cardItem.getCardType();
                    views.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
                    itemView.findViewById(R.id.lly_stp2_card_item_cvv).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.lly_stp2_card_item_expiration_date).setVisibility(View.VISIBLE);
                    expirationCvvRequired = Boolean.TRUE;
                    break;

                case "LPC":
                    views.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
                    itemView.findViewById(R.id.lly_stp2_card_item_cvv).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.lly_stp2_card_item_expiration_date).setVisibility(View.VISIBLE);
                    expirationCvvRequired = Boolean.TRUE;

                    break;

                case "americanExpress":

                    cardDebugMessage = "card into default case   AMERICAN - MASTERCARD - VISA ....." + cardItem.getCardType();
                    views.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(amexCvvLength)});
                    itemView.findViewById(R.id.lly_stp2_card_item_cvv).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.lly_stp2_card_item_expiration_date).setVisibility(View.VISIBLE);
                    expirationCvvRequired = Boolean.TRUE;
                    break;

                default:
                    cardDebugMessage = "card into default case   LIVERPOOL... OTHERS........" + cardItem.getCardType();
                    views.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(amexCvvLength)});
                    itemView.findViewById(R.id.lly_stp2_card_item_cvv).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.lly_stp2_card_item_expiration_date).setVisibility(View.GONE);
                    cvvOnlyRequired = Boolean.TRUE;
                    break;
            }
        }

        // Fires on check and uncheck alike. selectCardItem ignores the row that is already
        // selected, which stops the uncheck it performs from re-entering.
        views.radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                selectCardItem(views);
            }
        });

        // Opens the CVV help screen.
        views.detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenManager.getInstance().navigate(ScreenManager.Destination.CVV);
            }
        });

        // Opens the edit screen with the default card id and the card at this row's position in
        // paymentCards.
        views.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackEditCardClick();
                AnalyticsManager.getInstance().trackCardFormView(AppSession.getInstance().getCustomerId(), CheckoutPage.Checkout_2);
                Fragment fragment = EditCardFragment.newInstance(paymentCards.getDefaultCardId(), true, paymentCards.getCardsList().get(position));
                ScreenManager.getInstance().showFragment(fragment, "EditCardsFragment");
                interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
            }
        });

        // Validates the row's inputs against the shared requirement flags and, if they pass, sends
        // the card check. The CheckoutCreditCard case of onResult moves on when the status code is
        // 0.
        views.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().trackCardSelection(String.valueOf(position));
                creditCardValidated = Boolean.TRUE;
                // The nickname is read from paymentCards by position, which matches cardItem
                // because both lists share the same order.
                creditCardParams.setNickname(paymentCards.getCardsList().get(position).getCardNickname());

                String cardParams = " Params...: cvv_ " + views.inputField.getText() + " - month_ " + views.errorView.getText() + " - year_ " + views.hintView.getText();

                // Reliable cards skip the input checks and send the params with the nickname just
                // set.
                if (cardItem.isReliable()) {
                    paymentController.checkCreditCard(CheckoutPaymentFragment.this, getContext(), creditCardParams);
                } else {


                    // Checks run in the order CVV, month, year, and only for sections that are
                    // shown; the first failure shows an alert and nothing is sent. For example, a
                    // CVV of "12" is shorter than cvvLength 3 and stops at the CVV alert even when
                    // the expiry is filled in.
                    if (expirationCvvRequired) {
                        View cvvView = itemView.findViewById(R.id.lly_stp2_card_item_cvv);
                        View expirationView = itemView.findViewById(R.id.lly_stp2_card_item_expiration_date);

                        if (cvvView.isShown() && (views.inputField.getText().length() < cvvLength || views.inputField.getText().toString().equals(""))) {

                            AppSession.getInstance().getRemoteConfig().showAlert(false, getResources().getString(R.string.error), getResources().getString(R.string.mobile_recharge_error_cvv_required), getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else if (expirationView.isShown() && (views.errorView.getText().toString().equals("") || views.errorView.getText().length() == 0)) {

                            AppSession.getInstance().getRemoteConfig().showAlert(false, getResources().getString(R.string.error), getResources().getString(R.string.mobile_recharge_error_month_required), getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });

                        } else if (expirationView.isShown() && (views.hintView.getText().toString().equals("") || views.hintView.getText().length() == 0)) {

                            AppSession.getInstance().getRemoteConfig().showAlert(false, getResources().getString(R.string.error), getResources().getString(R.string.mobile_recharge_error_year_required), getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                        } else {
                            creditCardParams.setCvv(views.inputField.getText().toString());
                            creditCardParams.setMonth(views.errorView.getText().toString());
                            creditCardParams.setYear(views.hintView.getText().toString());

                            paymentController.checkCreditCard(CheckoutPaymentFragment.this, getContext(), creditCardParams);
                        }
                    } else if (cvvOnlyRequired) {

                        // CVV-only cards need at least cvvLength characters, although their filter
                        // allows up to amexCvvLength, so "123" and "1234" both pass. Month and
                        // year are sent as null.
                        if (views.inputField.getText().length() >= cvvLength
                                && !views.inputField.getText().toString().equals("")) {
                            creditCardParams.setCvv(views.inputField.getText().toString());
                            creditCardParams.setMonth(null);
                            creditCardParams.setYear(null);

                            paymentController.checkCreditCard(CheckoutPaymentFragment.this, getContext(), creditCardParams);


                        } else {
                            AppSession.getInstance().getRemoteConfig().showAlert(false, getResources().getString(R.string.error), getResources().getString(R.string.mobile_recharge_error_cvv_required), getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                        }
                    } else if (amexCvvRequired) {

                        // Needs at least amexCvvLength, 4, characters; month and year are sent as
                        // null.
                        if (views.inputField.getText().length() >= amexCvvLength
                                && !views.inputField.getText().toString().equals("")) {
                            creditCardParams.setCvv(views.inputField.getText().toString());
                            creditCardParams.setMonth(null);
                            creditCardParams.setYear(null);

                            paymentController.checkCreditCard(CheckoutPaymentFragment.this, getContext(), creditCardParams);
                        } else {
                            AppSession.getInstance().getRemoteConfig().showAlert(false, getResources().getString(R.string.error), getResources().getString(R.string.mobile_recharge_error_cvv_required), getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }
        });

        // Tapping anywhere on the row selects it, the same as tapping the radio.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCardItem(views);
            }
        });
    }

    /**
     * Expands one card row and collapses the previous one. Trace for a switch from A to B: A is
     * collapsed and unchecked, and A's listener calls back with A, which still equals
     * selectedCardItem and so does nothing. Then B is stored and checked, and B's listener finds B
     * already selected. Storing B only after unchecking A keeps this from looping.
     */
    private void selectCardItem(CardFormViews views) {
        if (selectedCardItem == null || views.radioButton != selectedCardItem.radioButton) {
            if (selectedCardItem != null) {
                selectedCardItem.container.setVisibility(View.GONE);
                selectedCardItem.radioButton.setChecked(false);
            }

            this.selectedCardItem = views;
            views.radioButton.setChecked(true);
            selectedCardItem.container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a nickname, requestCie is sent before setDefaultPayment. The cash, SPEI, CIE and paypal
     * menus pass an empty nickname and only set the default. The second argument is a method key
     * such as "cash" or "creditCard", and callers pass "" rather than null as the nickname.
     */
    private void setDefaultPayment(String nickName,String cardId) {
        if (!nickName.isEmpty()) {
            paymentController.requestCie(this, getContext(), nickName);
        }
        paymentController.setDefaultPayment(this, getContext(), nickName, cardId);
    }

    /**
     * Rebuilds the card list from cardItems, one inflated row per card in order, so row i matches
     * cardItems.get(i) and card i in paymentCards.
     */
    public void renderCardItems() {

        // Old rows are removed first so that a reload does not stack new rows onto old ones.
        if (cardRadioGroup.getChildCount() > 0) {
            cardRadioGroup.removeAllViewsInLayout();
        }

        LayoutInflater layoutInflator = (LayoutInflater) cardRadioGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        String[] cardIds = new String[cardItems.size()];
        Integer[] tagInt = new Integer[cardItems.size()];

        for (int i = 0; i < cardItems.size(); i++) {

            CreditCardItem cardItem = cardItems.get(i);
            cardIds[i] = cardItem.getCardId();

            // Inflated with the group as parent for its layout params but not attached, then added
            // explicitly after binding.
            View view = layoutInflator.inflate(R.layout.fragment_step2_cell_card, cardRadioGroup, false);

            bindCardItem(cardItem, view, i);
            cardRadioGroup.addView(view);
        }
    }

    /**
     * Makes the add-card link clickable; onClick opens AddCardFragment for it.
     */
    private void setupAddCardButton() {
        TextView textView = (TextView) rootView.findViewById(R.id.txt_add_card);
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(AppSession.getInstance().getRemoteConfig(), R.drawable.ic_plus_circle), null, null, null);
        textView.setOnClickListener(this);
    }

    /**
     * Receives each controller result keyed by endpoint and moves the flow forward. Cards lead to
     * requestPaymentMethod and the method check leads to validateFragment. The nightbox status
     * then decides between cash submission, navigation and returning to the card tab.
     */
    @Override
    public void onResult(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        endpoint.toString();

        switch (endpoint) {
            case GetPaymentMethods:
                // Stores the payment methods and refreshes the default badges.
                paymentMethods = (PaymentMethodsDto) dto;
                updateDefaultLabels();
                break;
            case GetPaymentCards:
                // After the cards are rendered, requestPaymentMethod sends the currently selected
                // method, which starts as "creditCard".
                paymentCards = (PaymentCardsDto) dto;
                final String defaultId = paymentCards.getDefaultCardId();
                cardItems = toCardItems(paymentCards.getCardsList(), defaultId);
                renderCardItems();
                setupAddCardButton();

                requestPaymentMethod();
                break;
            case CheckoutPaymentMethod:
                // The method-check result is kept for later cases, and validateFragment then
                // requests the nightbox status.
                paymentMethodDto = (PaymentMethodDto) dto;

                String validationParams = "ValidateFrag3 " + paymentValidated + " / validateCreditCard " + creditCardValidated
                        + " / paymentMethodDto.getStatus().getStatusCode() " + paymentMethodDto.getStatus().getStatusCode();
                validateFragment();
                break;
            case DeletePaymentCard:
                // A deletion reloads the cards from the controller.
                paymentController.loadCards(CheckoutPaymentFragment.this, getContext());
                break;
            case PostDefaultPayment:
                // After a default is saved, the order is fetched again.
                ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
                paymentController.fetchOrder(this, getContext());
                break;
            case CheckoutPaymentCIE:
                // Moves to Step3Fragment only when the earlier method check returned status 0 and
                // a pay button raised paymentValidated. The flag is cleared after navigating so
                // that a later result does not navigate again.
                lastAtgDto = dto;

                if (paymentMethodDto.getStatus().getStatusCode() == 0 && paymentValidated) {
                    step3Fragment = new Step3Fragment();
                    step3Fragment.hasDigitalProducts = this.isDigital;
                    step3Fragment.onlyDigitalProducts = this.onlyDigital;
                    // The method actually sent is copied back into selectedPaymentMethod before it
                    // is stored in the session.
                    selectedPaymentMethod = paymentMethodParams.getPaymentMethod();

                    String paymentValidation = " - - - " + selectedPaymentMethod;

                    AppSession.getInstance().getSessionParams().put("paymentMethod", selectedPaymentMethod);
                    AppSession.getInstance().setSelectedCity(selectedPaymentMethod);
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    bundle.putParcelableArrayList("arrayItems", bagItems);
                    ScreenManager.getInstance().showFragmentWithBundle(step3Fragment, "Step3Fragment", bundle);
                    paymentValidated = Boolean.FALSE;
                }

                break;
            // Credit card results navigate on status 0 without looking at paymentValidated, and
            // they leave that flag unchanged.
            case CheckoutCreditCard:

                lastAtgDto = dto;

                if (dto.getStatus().getStatusCode() == 0) {

                    step3Fragment = new Step3Fragment();
                    step3Fragment.hasDigitalProducts = this.isDigital;
                    step3Fragment.onlyDigitalProducts = this.onlyDigital;

                    AppSession.getInstance().getSessionParams().put("paymentMethod", selectedPaymentMethod);
                    AppSession.getInstance().setSelectedCity(selectedPaymentMethod);
                    String paymentValidation = " " + selectedPaymentMethod;
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", orderId);
                    bundle.putParcelableArrayList("arrayItems", bagItems);

                    ScreenManager.getInstance().showFragmentWithBundle(step3Fragment, "Step3Fragment", bundle);

                }

                break;
            case CheckoutNightboxStatus:

                // With the nightbox inactive, a CIEBancomer method submits the cash payment, and
                // paypal navigates when the method check passed and a pay button was used. With it
                // active, only an onlyDigital paypal order can navigate. Otherwise a CIEBancomer
                // method is still submitted, and a collectByCar session gets an alert and is sent
                // to the home tab.
                nightBox = (NightBoxDto) dto;

                if (!nightBox.isNightBoxActive()) {
                    if (paymentMethodParams.getPaymentMethod() != null) {

                        if (paymentMethodParams.getPaymentMethod().equals("CIEBancomer")) {
                            submitCashPayment();
                        } else if (paymentMethodParams.getPaymentMethod().equals("paypal") && paymentMethodDto.getStatus().getStatusCode() == 0 && paymentValidated) {
                            step3Fragment = new Step3Fragment();
                            step3Fragment.hasDigitalProducts = this.isDigital;
                            step3Fragment.onlyDigitalProducts = this.onlyDigital;
                            AppSession.getInstance().getSessionParams().put("paymentMethod", selectedPaymentMethod);
                            AppSession.getInstance().setSelectedCity(selectedPaymentMethod);
                            String paymentValidation = " " + selectedPaymentMethod;
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", orderId);
                            bundle.putParcelableArrayList("arrayItems", bagItems);
                            ScreenManager.getInstance().showFragmentWithBundle(step3Fragment, "Step3Fragment", bundle);
                            paymentValidated = Boolean.FALSE;
                        }
                    }
                } else if (paymentMethodParams.getPaymentMethod().equals("paypal") && this.onlyDigital) {
                    if (paymentMethodDto.getStatus().getStatusCode() == 0 && paymentValidated) {
                        step3Fragment = new Step3Fragment();
                        step3Fragment.hasDigitalProducts = this.isDigital;
                        step3Fragment.onlyDigitalProducts = this.onlyDigital;
                        AppSession.getInstance().getSessionParams().put("paymentMethod", selectedPaymentMethod);
                        AppSession.getInstance().setSelectedCity(selectedPaymentMethod);
                        String paymentValidation = " " + selectedPaymentMethod;
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", orderId);
                        bundle.putParcelableArrayList("arrayItems", bagItems);
                        ScreenManager.getInstance().showFragmentWithBundle(step3Fragment, "Step3Fragment", bundle);
                        paymentValidated = Boolean.FALSE;
                    }
                } else {
                    if (paymentMethodParams.getPaymentMethod().equals("CIEBancomer")) {
                        submitCashPayment();
                    }
                    // collectByCar is read as a boolean only when it is present. onClick removes
                    // it when a cash-type pay button is tapped, so after that this alert no longer
                    // shows.
                    if (AppSession.getInstance().getSessionParams().get("collectByCar") != null) {
                        if ((boolean) AppSession.getInstance().getSessionParams().get("collectByCar")) {
                            AppSession.getInstance().getRemoteConfig().showAlert(false, "", getResources().getString(R.string.night_box_active_error_collect_by_car));
                            ScreenManager.getInstance().goToHomeTab();
                        }
                    }

                }

                // After every nightbox result, the screen switches back to the credit card tab
                // when the method check allows cards, and the order is fetched again.
                selectPaymentMethod("credit_card");

                paymentController.fetchOrder(this, getContext());

                break;
            default:
                break;
        }
    }

    /**
     * Switches the visible method container for "credit_card", "paypal" or "cash" after checking
     * availability in paymentMethodDto. Any other value only refreshes the labels.
     */
    public void selectPaymentMethod(String paymentType) {

        switch (paymentType) {
            case "credit_card":

                // Credit card is chosen only when the method check allowed it; otherwise the view
                // is left as it is.
                if (paymentMethodDto != null && paymentMethodDto.getCreditCardPaymentAvailable()) {
                    selectedPaymentMethod = "creditCard";
                    creditCardContainer.setVisibility(View.VISIBLE);
                    paypalContainer.setVisibility(View.GONE);
                    cashContainer.setVisibility(View.GONE);

                    highlightCreditCardTab(true);
                    highlightCashTab(false);
                    highlightPaypalTab(false);
                }

                break;
            case "paypal":

                // With no nightbox status yet, nothing is switched, though the labels below are
                // still refreshed.
                if (nightBox == null) {
                    break;
                }
                // An active nightbox blocks paypal unless the order is all digital.
                if (nightBox.isNightBoxActive() && !onlyDigital) {

                    AppSession.getInstance().getRemoteConfig().showAlert(true, getContext().getString(R.string.cs2_atencion), getContext().getString(R.string.cs2_nightbox_paypal), getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });

                } else if (paymentMethodDto.getPaypalPaymentAvailable()) {
                    selectedPaymentMethod = "paypal";
                    creditCardContainer.setVisibility(View.GONE);
                    paypalContainer.setVisibility(View.VISIBLE);
                    cashContainer.setVisibility(View.GONE);

                    highlightPaypalTab(true);
                    highlightCreditCardTab(false);
                    highlightCashTab(false);

                } else {

                    AppSession.getInstance().getRemoteConfig().showAlert(true, getContext().getString(R.string.cs2_atencion), getContext().getString(R.string.cs2_atencion_paypal), getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });

                    AnalyticsManager.getInstance().trackPayPalUnavailable(CheckoutPage.Checkout_2.toString(),
                            ErrorMessage.PayPalNonTangibleProducts.toString(), AppSession.getInstance().getLoggedCustomerId());

                }

                break;

            case "cash":

                // The session's "guatemalasAddress" flag, when present, is treated as a
                // marketplace cart, and that blocks cash.
                boolean isMarketPlaceCart = false;
                if (AppSession.getInstance().getSessionParams().get("guatemalasAddress") != null) {
                    isMarketPlaceCart = (boolean) AppSession.getInstance().getSessionParams().get("guatemalasAddress");
                }

                // Cash needs CIE availability and a non-marketplace cart. When both hold, the
                // method becomes "CIEBancomer" and the checkout summary is requested; the cash
                // container itself is not shown here.
                if (paymentMethodDto.getCiePaymentAvailable() && !isMarketPlaceCart) {
                    selectedPaymentMethod = "CIEBancomer";
                    paymentController.requestCheckoutSummary(getActivity());
                } else {

                    AppSession.getInstance().getRemoteConfig().showAlert(true, getContext().getString(R.string.cs2_atencion), getContext().getString(R.string.cs2_atencion_efectivo), getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });
                }
                break;
        }
        // Runs after every case, including the early exit for a null nightBox.
        updateDefaultLabels();
    }

    /**
     * Tracks the bag total, then sends selectedPaymentMethod for checking. Without an activity the
     * param is still updated, but no request goes out.
     */
    public void requestPaymentMethod() {

        String methodMessage = " - - " + selectedPaymentMethod;

        paymentController.getBag().getTotal();

        AnalyticsManager.getInstance().trackPaymentMethod(paymentController.getBag().getTotal(), "");
        paymentMethodParams.setPaymentMethod(selectedPaymentMethod);
        if (getActivity() != null) {

            paymentController.checkPaymentMethod(this, AppSession.getInstance().getRemoteConfig(), paymentMethodParams);
        }
    }

    /**
     * Publishes one checkout event per bag product, with its size and recommendation data. It is
     * called from onCreateView only when arguments exist, and it does nothing for an empty or null
     * bag.
     */
    private void sendCheckoutAnalytics() {
        if (bagItems != null && bagItems.size() > 0) {
            String size;
            ArrayList<ClothingSizeEntry> customSize = AppSession.getCustomSizes();


            for (BagItem bagItem : bagItems) {
                for (BagProduct bagProduct : bagItem.getProducts()) {
                    // Defaults when no custom size matches: recommendedSize is the literal text
                    // "null" and recommended is "N".
                    String recommendedSize = "null";
                    String recommended = "N";
                    size = !TextUtils.isEmpty(bagProduct.getSelectedVariants().getSize()) ? bagProduct.getSelectedVariants().getSize() : "";
                    if (customSize.size() > 0) {
                        // A custom size matches on product id, ignoring case, and the last match
                        // wins. For example, two entries for the product with sizes "M" and then
                        // "L" leave "L" and "Y".
                        for (ClothingSizeEntry cp : customSize) {
                            if (!TextUtils.isEmpty(cp.getProductId()) && bagProduct.getProductId().equalsIgnoreCase(cp.getProductId())) {
                                recommendedSize = !TextUtils.isEmpty(cp.getRecommendedSize()) ? cp.getRecommendedSize() : "";
                                recommended = "Y";
                            }
                        }
                    }

                    AnalyticsManager.getInstance().trackCartProductView(
                            AnalyticsManager.PRODUCT_EVENT_TYPE,
                            AnalyticsManager.PRODUCT_EVENT_CATEGORY,
                            AnalyticsManager.PRODUCT_EVENT_ACTION,
                            AnalyticsManager.PRODUCT_EVENT_LABEL,
                            bagProduct.getProductId(),
                            bagProduct.getCatalogRefId(),
                            bagProduct.getBasicInformation().getItemDisplayName(),
                            bagProduct.getBasicInformation().getQuantity().toString(),
                            recommendedSize,
                            recommended,
                            size
                    );

                    // The stored sfEngine value, or "" when absent, is attached to each event.
                    SharedPreferences sharedPreferences = AppSession.getInstance().getAppContext().getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
                    String sfEngine = sharedPreferences.getString("sfEngine", "");

                    Bundle params = new Bundle();
                    params.putString(getString(R.string.eventCategory), AnalyticsManager.PRODUCT_EVENT_CATEGORY);
                    params.putString(getString(R.string.eventAction), AnalyticsManager.PRODUCT_EVENT_ACTION);
                    params.putString(getString(R.string.eventLabel), AnalyticsManager.PRODUCT_EVENT_LABEL);
                    params.putString(getString(R.string.talla), size);
                    params.putString(getString(R.string.recommendedSize), recommendedSize);
                    params.putString(getString(R.string.recommenderAttribution), recommended);
                    params.putString(getString(R.string.category_analytics), bagProduct.getCatalogRefId());
                    params.putString(getString(R.string.sku_specific), bagProduct.getSku());
                    params.putString(getString(R.string.sku_generic), bagProduct.getProductId());
                    params.putString(getString(R.string.productName), bagProduct.getBasicInformation().getItemDisplayName());
                    // Delivery method and payment method are sent as null.
                    params.putString(getString(R.string.deliveryMethod), null);
                    params.putString(getString(R.string.paymentMethod), null);
                    params.putString(getString(R.string.promotions), bagProduct.getSelectedPromoId());
                    params.putString(getString(R.string.qty_analytics), bagProduct.getBasicInformation().getQuantity().toString());

                    params.putString("sfEngine", sfEngine);
                    LiverpoolAnalytics.publish(
                            getString(R.string.checkout),
                            params,
                            ShoppingAppApplication.getInstance()
                    );
                }
            }
        }
    }

    /**
     * The tab host callbacks need no action here.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    /**
     * Nothing is written to output; the host gets the current root view back.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle output) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle input) {
    }

    /**
     * Tracks the bag total, then requests the cash payment with selectedPaymentLabel when the
     * fragment is attached to an activity.
     */
    public void submitCashPayment() {
        paymentController.getBag().getTotal();
        AnalyticsManager.getInstance().trackCashPayment(paymentController.getBag().getTotal(), "");
        if (getActivity() != null) {
            paymentController.requestCashPayment(selectedPaymentLabel, this, AppSession.getInstance().getRemoteConfig());
        }
    }

    /**
     * Asks for the nightbox status; the answer drives the CheckoutNightboxStatus case of onResult.
     */
    public void validateFragment() {
        paymentController.checkNightboxStatus(this, AppSession.getInstance().getRemoteConfig());
    }

    /**
     * A null remote value counts as disabled.
     */
    private boolean isCashEnabled() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isMethodCashEnabled());
    }

    private boolean isSpeiEnabled() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isMethodSpeiEnabled());
    }

    private boolean isCieEnabled() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isMethodCieEnabled());
    }

    /**
     * Builds a disclaimer from a formatted string resource. The styling checks run on prefix plus
     * disclaimer, but the spannable holds only prefix. A keyword whose range lies past the end of
     * prefix makes setSpan throw, and the catch leaves the text without that bold.
     */
    private SpannableString buildDisclaimer(String disclaimer, String spoonWarning) {
        String prefix = getString(R.string.prefix_step2_disclaimer, disclaimer);
        SpannableString potentialYellingSpoon = new SpannableString(prefix);
        String word = prefix + disclaimer;
        // Text starting with "IMPORTANTE: " has those 12 characters, colon and space included,
        // colored and made bold.
        if (word.startsWith("IMPORTANTE: ")) {
            potentialYellingSpoon.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.red_liverpool)), 0, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            potentialYellingSpoon.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (word.contains(spoonWarning)) {
            try {
                potentialYellingSpoon.setSpan(new StyleSpan(Typeface.BOLD), word.indexOf(spoonWarning), word.indexOf(spoonWarning) + spoonWarning.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
        return potentialYellingSpoon;
    }

    /**
     * The see-more-stores text, colored and underlined across its full length.
     */
    private SpannableString buildSeeMoreStoresText() {
        String seeMoreStoresText = getString(R.string.text_see_more_stores);
        SpannableString styledSeeMoreStoresText = new SpannableString(seeMoreStoresText);
        styledSeeMoreStoresText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool)), 0, styledSeeMoreStoresText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        styledSeeMoreStoresText.setSpan(new UnderlineSpan(), 0, styledSeeMoreStoresText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return styledSeeMoreStoresText;
    }

    /**
     * On every resume, publishes open-view and checkout analytics for each bag product and sets up
     * the digital terms header.
     */
    @Override
    public void onResume() {
        super.onResume();
        Context context = AppSession.getInstance().getAppContext();

        SharedPreferences sitepref = context.getSharedPreferences("Site", Context.MODE_PRIVATE);
        SharedPreferences experimentpref = context.getSharedPreferences("experimentId_Search", Context.MODE_PRIVATE);
        SharedPreferences sfEnginepref = context.getSharedPreferences("sfEngine", Context.MODE_PRIVATE);
        String site = sitepref.getString("DCC", "");
        String experimentId = experimentpref.getString("experimentId", "");
        String sfEngine = sfEnginepref.getString("sfEngine", "");

        // Every occurrence of "Site" is removed from the stored DCC value before it is sent.
        if (site != null && site != "") {
            site = site.replace("Site", "");
        }

        // Publishes one customOpenView event per product in every bag item.
        for (int i = 0; i < bagItems.size(); i++) {
            for (int x = 0; x < bagItems.get(i).getProducts().size(); x++) {
                Bundle params = new Bundle();
                params.putString(getString(R.string.name_open_view), AnalyticsManager.STEP2_OPEN_VIEW_NAME);
                params.putString(getString(R.string.result_analytics), bagItems.get(i).getProducts().get(x).getProductType());
                params.putString(getString(R.string.cat_analytics), bagItems.get(i).getProducts().get(x).getCategoryId());
                params.putString(getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                params.putString("action", "customOpenView");
                params.putString(getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
                params.putString("customOpenView", "1");
                params.putString("site", site);
                params.putString("experimentId", experimentId);
                params.putString("sfEngine", sfEngine);
                LiverpoolAnalytics.publish(
                        getString(R.string.customOpenView),
                        params,
                        ShoppingAppApplication.getInstance()
                );
            }
        }

        String size;
        ArrayList<ClothingSizeEntry> customSize = AppSession.getCustomSizes();
        Bundle params;

        for (BagItem bagItem : bagItems) {
            for (BagProduct bagProduct : bagItem.getProducts()) {
                String recommendedSize = "null";
                String recommended = "N";

                size = !TextUtils.isEmpty(bagProduct.getSelectedVariants().getSize()) ? bagProduct.getSelectedVariants().getSize() : "";
                if (customSize.size() > 0)
                    for (ClothingSizeEntry cp : customSize) {
                        if (!TextUtils.isEmpty(cp.getProductId()) && bagProduct.getProductId().equalsIgnoreCase(cp.getProductId())) {
                            recommendedSize = !TextUtils.isEmpty(cp.getRecommendedSize()) ? cp.getRecommendedSize() : "";
                            recommended = "Y";
                        }
                    }

                // Runs once per product, as does the search below.
                AnalyticsManager.getInstance().trackCustomCheckoutStart();
                // Searches the bag for the same product object by reference, so a bag holding
                // three products in total publishes three customCheckout events.
                for (int i = 0; i < bagItems.size(); i++) {

                    for (int x = 0; x < bagItems.get(i).getProducts().size(); x++) {
                        if (bagItems.get(i).getProducts().get(x) != bagProduct) {
                            continue;
                        }

                        params = new Bundle();
                        params.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(i).getProducts().get(x).getBasicInformation().getQuantity()));
                        params.putString(getString(R.string.productName), bagItems.get(i).getProducts().get(x).getBasicInformation().getItemDisplayName());
                        params.putString(getString(R.string.sku_generic), bagItems.get(i).getProducts().get(x).getProductId());
                        params.putString(getString(R.string.category_analytics), bagProduct.getCategoryId());
                        params.putString(getString(R.string.brand), "");
                        params.putString(getString(R.string.recommendedSize), recommendedSize);
                        params.putString(getString(R.string.recommenderAttribution), recommended);
                        params.putString(getString(R.string.price), String.valueOf(bagItems.get(i).getProducts().get(x).getBasicInformation().getSalePrice()));
                        params.putString(getString(R.string.MarketPlace), !TextUtils.isEmpty(bagItems.get(i).getProducts().get(x).getBasicInformation().getSellerName()) ? "marketplace - " + bagItems.get(i).getProducts().get(x).getBasicInformation().getSellerName() : "Liverpool");
                        params.putString(getString(R.string.qty_analytics), String.valueOf(bagItems.get(i).getProducts().get(x).getBasicInformation().getQuantity()));
                        params.putString(getString(R.string.priceBase), String.valueOf(bagItems.get(i).getProducts().get(x).getBasicInformation().getListPrice()));
                        params.putString(getString(R.string.talla), bagItems.get(i).getProducts().get(x).getSelectedVariants().getSize());
                        params.putString(getString(R.string.color), bagItems.get(i).getProducts().get(x).getSelectedVariants().getColor());
                        params.putString(getString(R.string.sku_specific), bagItems.get(i).getProducts().get(x).getCatalogRefId());
                        params.putString(getString(R.string.material_analytics), bagItems.get(i).getProducts().get(x).getSelectedVariants().getMaterial());
                        params.putString(getString(R.string.texture), bagItems.get(i).getProducts().get(x).getSelectedVariants().getTexture());
                        // The step is reported as "2".
                        params.putString(getString(R.string.step), "2");
                        params.putString("site", site);

                        LiverpoolAnalytics.publish(
                                getString(R.string.customCheckout),
                                params,
                                ShoppingAppApplication.getInstance()
                        );
                    }
                }
            }

        }

        View layout = rootView.findViewById(R.id.header_step1_terms);
        TextView termsAndCondtions = (TextView) layout.findViewById(R.id.text_step1_terms);

        // Digital orders show the terms header with the added word in the accent color, and
        // tapping it opens the downloadable terms page in a web view. Other orders hide the
        // header.
        if (this.isDigital) {

            String terms = CommonUtils.getStringSafe(R.string.terminos_y_condiciones_digitales);
            String condicionesDigitales = CommonUtils.getStringSafe(R.string.terminos_y_condiciones_digitales_word);

            SpannableString finalText = new SpannableString(terms + " " + condicionesDigitales);

            // The span runs from the separating space to the end. With terms of length 10 and a
            // word of length 5, the text has 16 characters and the span covers 10 to 16.
            finalText.setSpan(new ForegroundColorSpan(AppSession.getInstance().getRemoteConfig().getResources().getColor(R.color.rosaLiverpool)), terms.length(), (terms.length() + condicionesDigitales.length()) + 1, 0);

            layout.setVisibility(View.VISIBLE);
            termsAndCondtions.setText(finalText);

            termsAndCondtions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ModalWebViewNavigationActivity launch = new ModalWebViewNavigationActivity();
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DownloadableWebTerms));
                    bundle.putString("title", "");
                    bundle.putBoolean("navigationBar", true);
                    intent.putExtras(bundle);
                    AppSession.getInstance().getRemoteConfig().startActivity(intent);

                }
            });

        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard tied to this view's window when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (rootView != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /**
     * The recyclers are bound here, after onCreateView has set their fields.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclers();
    }

    /**
     * Dispatches, by view id, the clicks of the views that use this fragment as their listener.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.txt_add_card:
                AnalyticsManager.getInstance().trackAddNewCardClick();
                AnalyticsManager.getInstance().trackAddCard(AppSession.getInstance().getCustomerId(), CheckoutPage.Checkout_2);
                // AddCardFragment receives this fragment's own arguments bundle when there is one,
                // with "isCheckout" set to true, so the order and bag data travel with it.
                Bundle bundle = this.getArguments();
                Fragment fragment;
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("isCheckout", true);
                fragment = new AddCardFragment();
                fragment.setArguments(bundle);
                ScreenManager.getInstance().showFragment(fragment, "AddCardFragment");
                this.interactionListener.onFragmentInteraction("interactionShowMainMenu", false);
                break;

            case R.id.text_cash_option:
            case R.id.text_spei_option:
            case R.id.text_cie_option:
                selectOption(view.getId());
                break;

            case R.id.btn_step2_cie:
            case R.id.btn_step2_spei:
            case R.id.btn_step2_cash:
                // A collectByCar flag that is true is removed and an alert shown, but the payment
                // still goes ahead below.
                if (AppSession.getInstance().getSessionParams().get("collectByCar") != null) {
                    if ((boolean) AppSession.getInstance().getSessionParams().get("collectByCar")) {
                        AppSession.getInstance().getSessionParams().remove("collectByCar");
                        AppSession.getInstance().getRemoteConfig().showAlert(false, "", getResources().getString(R.string.no_available_cie));
                    }
                }
                // Marks that a pay button was used; the CIE and paypal navigation paths in
                // onResult require it.
                this.paymentValidated = true;
                requestPaymentMethod();
                break;
            case R.id.btn_step2_paypal:
                this.paymentValidated = true;
                requestPaymentMethod();
                break;
            case R.id.rl_step_cash:
                // Custom products in the session block cash selection with an alert.
                ArrayList<CustomProductObj> customProductCanNotBeInStore = AppSession.getInstance().getCustomProducts();
                if (customProductCanNotBeInStore != null && customProductCanNotBeInStore.size() > 0) {
                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.alert_step2_custom_product));
                } else {
                    selectPaymentMethod("cash");
                    AnalyticsManager.getInstance().trackPaymentOption(AnalyticsManager.PAYMENT_OPTION_CASH);
                }
                break;
            case R.id.rl_step_credit_card:
                selectPaymentMethod("credit_card");
                AnalyticsManager.getInstance().trackPaymentOption(AnalyticsManager.PAYMENT_OPTION_CREDIT_CARD);
                break;
            case R.id.rl_step_paypal:
                selectPaymentMethod("paypal");
                AnalyticsManager.getInstance().trackPaymentOption(AnalyticsManager.PAYMENT_OPTION_PAYPAL);
                break;
        }
    }

    /**
     * Asks for confirmation, then shows a progress dialog and asks the controller to delete the
     * given id. Cancel only dismisses the dialog.
     */
    private void confirmDeleteCard(int position, String cardId) {
        DialogUtils.showOptionDialog(getActivityContext(), "", getString(R.string.elimina_tdc), getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        showProgressDialog(getString(R.string.msg_loader_removing));
                        paymentController.deletePaymentCard(cardId);
                        dialogInterface.dismiss();
                    }
                },
                getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
    }

    /**
     * Shows the default badge only inside the visible container, using the payment-methods
     * response to find which method is marked as default.
     */
    private void updateDefaultLabels(){

        // Flags for the payment method marked as default in the payment methods response
        int paypalId = 0;
        int cashId = 0;
        int cieId = 0;
        int transferId = 0;

        if(paymentMethods != null && paymentMethods.getPaymentMethodDto() != null ) {
            for (mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodDto dto : paymentMethods.getPaymentMethodDto()) {
                if (dto.getSubMenu() != null) {
                    for (mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodDto paymentDto : dto.getSubMenu()) {

                        // Each default submenu entry sets one flag from its name, matched
                        // case-insensitively in the order paypal, Efectivo, CIEBancomer,
                        // Transferencia. For example, a name containing "efectivo" sets cashId.
                        if (paymentDto.isDefault()) {
                            if (paymentDto.getName().toLowerCase().contains("paypal".toLowerCase())) {
                                paypalId = 1;
                            } else if (paymentDto.getName().toLowerCase().contains("Efectivo".toLowerCase())) {
                                cashId = 1;
                            } else if (paymentDto.getName().toLowerCase().contains("CIEBancomer".toLowerCase())) {
                                cieId = 1;
                            } else if (paymentDto.getName().toLowerCase().contains("Transferencia".toLowerCase())) {
                                transferId = 1;
                            }
                        }
                    }
                }
            }
        }

        // Credit card badges show only on the selected card, and only when no other method is the
        // default. The containers are tested in a fixed order, and only the first visible one is
        // updated.
        if (creditCardContainer.getVisibility() == View.VISIBLE) {
            if (cardRadioGroup.getChildCount() > 0) {
                for (int i = 0; i < cardRadioGroup.getChildCount(); i++) {
                    View cardContainer = cardRadioGroup.getChildAt(i);
                    // Relies on child i having been rendered from cardItems.get(i), as
                    // renderCardItems does.
                    CreditCardItem menu = cardItems.get(i);
                    final TextView defaultCardLabel = (TextView) cardContainer.findViewById(R.id.txt_stp2_card_default);

                    if (menu.isSelected() && paypalId == 0 && cashId == 0 && cieId == 0 && transferId == 0) {
                        defaultCardLabel.setVisibility(View.VISIBLE);
                    } else {
                        defaultCardLabel.setVisibility(View.GONE);
                    }
                }
            }
        }else if (paypalContainer.getVisibility() == View.VISIBLE) {
            defaultPaypalLabel = (TextView) paypalContainer.findViewById(R.id.tv_default_paypal);
            defaultPaypalLabel.setVisibility(paypalId != 0 ? View.VISIBLE: View.GONE);
        }else if (cieLayout.getVisibility() == View.VISIBLE || speiLayout.getVisibility() == View.VISIBLE || cashLayout.getVisibility() == View.VISIBLE) {
            // Within the cash container, the first visible panel among cash, SPEI and CIE gets its
            // badge refreshed.
            if (cashLayout.getVisibility() == View.VISIBLE) {
                defaultCashLabel = (TextView) cashLayout.findViewById(R.id.tv_default_cash);
                defaultCashLabel.setVisibility(cashId != 0 ? View.VISIBLE: View.GONE);
            }else if (speiLayout.getVisibility() == View.VISIBLE) {
                defaultSpeiLabel = (TextView) speiLayout.findViewById(R.id.tv_default_spei);
                defaultSpeiLabel.setVisibility(transferId != 0 ? View.VISIBLE: View.GONE);
            }else if (cieLayout.getVisibility() == View.VISIBLE) {
                defaultCieLabel = (TextView) cieLayout.findViewById(R.id.tv_default_cie);
                defaultCieLabel.setVisibility(cieId != 0 ? View.VISIBLE: View.GONE);
            }
        }

    }
}
