/*
 * Second step of an order cancellation: it shows how the order was paid, the refund notices and
 * the amounts, then hands the chosen shipments and SKUs to the third step. onCreateView inflates
 * the layout once and runs setToolbar, initViews and validatePaymentWarnings in that order.
 * initViews reads the cancellation model and order details from the arguments, so it must run
 * before the warnings, which also read orderDetails. The continue button clears the item lists and
 * restarts the presenter; showCancelRequest and showCancelableItems add to those lists, and
 * showFailedSkus turns the selected shipments into cancel items and opens step three.
 */
package util.cancel2;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Orderdetails;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Paymentdetails;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;

import util.base2.BaseFragment2;
import util.cancel3.CancelOrderStep3Fragment;
import util.cancelitems.CancelItem;
import util.cancelorder.CancelOrderStep1Fragment;
import util.config.FirebaseManager;
import util.currency.CurrencyFormatter;
import util.navigation2.ScreenManager;
import util.order2.CommerceItem;
import util.order2.OrderTracking;
import util.order2.ShippingGroup2;
import util.tabs.TabFragmentHost;

public class CancelOrderStep2Fragment extends BaseFragment2 implements CancelItemsView, TabFragmentHost.TabFragmentListener {

    /**
     * Cancellation model from the arguments. It supplies the items tracked on entry, the payment
     * flags, and the order number and type passed to step three.
     */
    private OrderTracking cancellationDetails;
    /**
     * Order details from the arguments. Its payment group type picks the branch in both initViews
     * and validatePaymentWarnings, so it must be non-null when those run.
     */
    private Orderdetails orderDetails;
    private View rootView;
    private TextView keyAView;
    private CardView keyACard;
    private CardView bonusCard;
    private CardView secondPaymentCard;
    private TextView paymentMethodView;
    private TextView secondMethodView;
    private TextView bonusAmountView;
    private TextView paymentAmountView;
    private TextView announcementView;
    private TextView announcementView2;
    private Button continueButton;
    private TextView paymentAmountTextView;
    private CancelItemsPresenter presenter;
    /**
     * Shipment groups added by showCancelRequest and read by showFailedSkus; cleared on each
     * continue tap.
     */
    private ArrayList<ShippingGroup2> selectedItems = new ArrayList<ShippingGroup2>();
    private ArrayList<CommerceItem> bonusItems = new ArrayList<CommerceItem>();
    /**
     * Read by showFailedSkus, where each entry becomes a cancel item with an empty carrier.
     */
    private ArrayList<CommerceItem> extraItems = new ArrayList<CommerceItem>();

    /**
     * Read from the boolean argument under ARG_ORDER_IS_SOMS and passed on to step three.
     */
    private boolean canCancelAll = false;
    /**
     * Read from the ARG_ORDER_IS_MED_BONUS argument; it selects the partial-cancellation warnings
     * and is passed on to step three.
     */
    private boolean isPartial = false;

    /**
     * Sends one selection event per selected item, and only when the model has items and a
     * non-empty order type, which the event records as the cancellation reason. A selected gift
     * item gets the first warning text. Any other selected item gets the second text unless it is
     * cancelled, in which case the alert is empty. Unselected items send nothing.
     */
    private void trackWarnings() {

        if (cancellationDetails != null && cancellationDetails.getItems() != null && !cancellationDetails.getItems().isEmpty()
                && !TextUtils.isEmpty(cancellationDetails.getOrderType())) {

            for (CommerceItem item : (cancellationDetails.getItems())) {

                if (item.isSelected()) {
                    if (item.isGwpItem()) {
                        trackItemEvent(item, getString(R.string.cancellations_warning_1));
                    } else if (!item.isCancelled() && !item.isGwpItem()) {
                        trackItemEvent(item, getString(R.string.cancellations_warning_2));
                    } else {
                        trackItemEvent(item, "");
                    }
                }
            }
        }
    }

    private void trackItemEvent(CommerceItem item, String alerta) {

        // Alerts over 100 characters are cut to their first 99, so a 150-character text is sent as
        // 99 characters while one of exactly 100 is kept whole.
        if (alerta.length() > 100) {
            alerta = alerta.substring(0, 99);
        }

        Bundle analytics = new Bundle();
        analytics.putString("eventCategory", "Cancelacion");
        analytics.putString("eventAction", "Seleccion");
        analytics.putString("step", "2");
        analytics.putString("alerta", alerta);
        analytics.putString("name", item.getDisplayName());
        analytics.putString("sku", item.getProductId());
        analytics.putString("sku_especifico", item.getSkuId());
        // Amount and quantity become strings by concatenation with an empty string.
        analytics.putString("price", item.getAmount() + "");
        analytics.putString("quantity", item.getQuantity() + "");
        analytics.putString("seller", item.getSellerName());
        analytics.putString("razon_cancelacion", cancellationDetails.getOrderType());
        LiverpoolAnalytics.publish(getString(R.string.cancelacion_seleccion), analytics,
                ShoppingAppApplication.getAppContext());
    }

    private void initViews() {
        // The arguments are parsed and the presenter is made only on the first call. Later calls
        // reuse the retained root view and just rebind the widgets, so trackWarnings does not send
        // its selection events again.
        if (presenter == null) {

            if (getArguments() != null && getArguments().containsKey(CancelOrderStep1Fragment.ARG_MODEL_CANCEL)) {
                cancellationDetails = getArguments().getParcelable(CancelOrderStep1Fragment.ARG_MODEL_CANCEL);
                trackWarnings();
            }

            if (getArguments() != null && getArguments().containsKey(CancelOrderStep1Fragment.ARG_ORDER_DETAILS)) {
                orderDetails = getArguments().getParcelable(CancelOrderStep1Fragment.ARG_ORDER_DETAILS);
            }

            canCancelAll = getArguments().getBoolean(CancelOrderStep1Fragment.ARG_ORDER_IS_SOMS, false);
            isPartial = getArguments().getBoolean(CancelOrderStep1Fragment.ARG_ORDER_IS_MED_BONUS, false);

            presenter = new CancelItemsPresenter(this);
            // The presenter gets the cancellation model as its cart right after creation, before
            // any other presenter call from this fragment.
            presenter.setCart(cancellationDetails);
        }

        keyAView = rootView.findViewById(R.id.tvKeyA);
        keyACard = rootView.findViewById(R.id.cardKeya);
        bonusCard = rootView.findViewById(R.id.cardMontoPor);
        secondPaymentCard = rootView.findViewById(R.id.cardSecondPaymentMethod);
        paymentMethodView = rootView.findViewById(R.id.tv_payment_method);
        secondMethodView = rootView.findViewById(R.id.tvSecondMethod);
        paymentAmountView = rootView.findViewById(R.id.tv_payment_ammount);
        bonusAmountView = rootView.findViewById(R.id.tvMontoPorAmount);
        announcementView = rootView.findViewById(R.id.tv_announcement);
        announcementView2 = rootView.findViewById(R.id.tv_announcement_2);
        paymentAmountTextView = rootView.findViewById(R.id.tv_payment_ammount_text);

        // The promotion text comes from remote configuration and is set in every case, though some
        // branches hide its card.
        keyAView.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletAlertPromoDisc));

        // An empty or missing group type skips all payment text and shows a missing-details
        // warning; a type with no matching case leaves those views unchanged.
        if (orderDetails.getPaymentdetails() != null && !TextUtils.isEmpty(orderDetails.getPaymentdetails().getPaymentgrptype())) {
            String scenario = orderDetails.getPaymentdetails().getPaymentgrptype();
            Paymentdetails paymentdetails = orderDetails.getPaymentdetails();
            switch(scenario) {

                // Credit cards
                case "creditCard":

                    // The label is the card type, then " *", then the card number with every X
                    // removed; for card type T and number XXXXXXXXXXXX1234 it becomes "T *1234".
                    String methodToShow1 = paymentdetails.getCardtype().concat(" *").concat(paymentdetails.getCreditcardnumber().replace("X", ""));

                    secondPaymentCard.setVisibility(View.GONE);

                    presenter.setPaymentLabel(methodToShow1);
                    paymentMethodView.setText(methodToShow1);

                    keyACard.setVisibility(View.GONE);

                    announcementView.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DiscExternalRefund));

                    break;

                // Paypal
                case "paypal":
                    String methodToShow2 = getString(R.string.paypal);

                    secondPaymentCard.setVisibility(View.GONE);

                    presenter.setPaymentLabel(methodToShow2);
                    paymentMethodView.setText(methodToShow2);

                    keyACard.setVisibility(View.GONE);

                    // This case puts its own disclaimer in front of the external refund notice,
                    // separated by a blank line.
                    announcementView.setText(getString(R.string.disclaimer_paypal) + "\n\n" + FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DiscExternalRefund));

                    break;
                case "digitalWallet":

                    // The promotion card is shown for the wallet whether or not payment details
                    // are present.
                    keyACard.setVisibility(View.VISIBLE);

                    // The wallet branch needs the cancellation model's payment details; without
                    // them only a warning is shown and the method and notice views are not
                    // updated.
                    if (cancellationDetails.getPaymentDetails() != null){

                        if (!cancellationDetails.getPaymentDetails().isAnotherPaymentMethod()) { // single payment method on digital wallet

                            String methodToShow3 = getString(R.string.digital_wallet_title);

                            secondPaymentCard.setVisibility(View.GONE);

                            presenter.setPaymentLabel(methodToShow3);
                            paymentMethodView.setText(methodToShow3);

                            announcementView.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletDiscRefund));

                        } else { // when digital wallet has another payment method

                            // With a second method, the screen lists the card as the first method
                            // and the wallet as the second, but the presenter gets the generic
                            // mixed-payment label. The notice joins the wallet and external refund
                            // texts.
                            String methodToShow4 = getString(R.string.mixed_payemnt);

                            secondPaymentCard.setVisibility(View.VISIBLE);

                            String firstMethod = paymentdetails.getCardtype().concat(" *").concat(paymentdetails.getCreditcardnumber().replace("X", ""));
                            String secondMethod = getString(R.string.digital_wallet_title);

                            paymentMethodView.setText(firstMethod);
                            secondMethodView.setText(secondMethod);
                            paymentAmountTextView.setText(getString(R.string.cancellations_refund_text));

                            presenter.setPaymentLabel(methodToShow4);

                            announcementView.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletDiscRefund) + "\n\n"
                                    + FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DiscExternalRefund));

                        }
                    } else {
                        showWarningAlertNotification(getString(R.string.missing_dw_payment_details));
                    }

                    break;
                // Cash
                case "CIEBancomer":

                    // When the group method equals the same literal this case matches on, a fixed
                    // cash-and-transfer label replaces it; any other value is shown as it is.
                    String resourceId = paymentdetails.getPaymentgroupmethod().equals("CIEBancomer")
                            ? "Efectivo y Transferencia"
                            : paymentdetails.getPaymentgroupmethod();

                    String methodToShow5 = resourceId;

                    secondPaymentCard.setVisibility(View.GONE);

                    presenter.setPaymentLabel(methodToShow5);
                    paymentMethodView.setText(methodToShow5);

                    keyACard.setVisibility(View.VISIBLE);

                    announcementView.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletDiscRefundCash));

                    break;

                default:
                    break;

            }
        } else {

            showWarningAlertNotification(getString(R.string.missing_details));

        }

        // The link movement method lets the clickable terms span respond to taps.
        announcementView2.setMovementMethod(LinkMovementMethod.getInstance());
        announcementView2.setText(buildAnnouncementText());

        // The total is formatted from its string form and left unchanged when null.
        if (orderDetails.getOrdertotal() != null)
            paymentAmountView.setText(CurrencyFormatter.formatCurrencyString(String.valueOf(orderDetails.getOrdertotal())));

        // The bonus card and amount show only when the cancellation payment details exist and flag
        // a bonus. The amount is shown negated, so a bonus of 50 appears as a minus sign followed
        // by 50 in currency format.
        if (cancellationDetails.getPaymentDetails() != null) {

            if (cancellationDetails.getPaymentDetails().isMedBonus()){ // bonus
                bonusCard.setVisibility(View.VISIBLE);
                bonusAmountView.setVisibility(View.VISIBLE);

                String bonusString = cancellationDetails.getPaymentDetails().getDwOrderBonus().toString();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && (bonusString != null || !bonusString.isEmpty())) {
                    bonusString = CurrencyFormatter.formatCurrencyString(bonusString);
                    bonusAmountView.setText("-" + bonusString);
                }

            } else { // no bonus
                bonusCard.setVisibility(View.GONE);
                bonusAmountView.setVisibility(View.GONE);
            }

        } else { // no bonus
            bonusCard.setVisibility(View.GONE);
            bonusAmountView.setVisibility(View.GONE);
        }

        continueButton = rootView.findViewById(R.id.btn_continue_payments);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // showCancelRequest and showCancelableItems append to these lists, so clearing
                // them before restart keeps a second tap from carrying over entries from the
                // first.
                selectedItems.clear();
                extraItems.clear();
                bonusItems.clear();

                presenter.restart();
            }
        });
    }

    private void setToolbar() {
        // Sets a header with the step-two title and every flag false, and turns the mega menu off.
        interactionListener.initCustomHeader(false
                , false
                , false
                , false
                , false
                , getString(R.string.step2_cancellations_toolbar_title)
                , false);
        interactionListener.enableMegaMenu(false);
    }

    /**
     * The HTML rendering drops the u tags, so the terms start one character after the
     * announcement, past the joining space. With a 20-character announcement and a 10-character
     * terms text, both spans cover positions 21 to 31, making only the terms clickable and
     * primary-coloured. This holds as long as the announcement renders to its own length.
     */
    private SpannableString buildAnnouncementText() {
        final String string = getString(R.string.cancellations_announcement_2);
        final String termsAndConditions = getString(R.string.cancellations_terms_and_conditions_2);
        SpannableString spannableString = new SpannableString(Html.fromHtml(string + " <u>" + termsAndConditions + "</u>"));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openTerms();
            }
        };
        spannableString.setSpan(clickableSpan, string.length() + 1, string.length() + termsAndConditions.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        spannableString.setSpan(foregroundColorSpan, string.length() + 1, string.length() + termsAndConditions.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private String termsUrl() {
        return FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlTermsCancellations);
    }

    /**
     * The terms URL is read from remote configuration at tap time and opens in the modal web view
     * with a title and the navigation bar on.
     */
    private void openTerms() {
        final Bundle bundle = new Bundle();
        bundle.putString("url", termsUrl());
        bundle.putString("title", getString(R.string.login_label_terms_conditions));
        bundle.putBoolean("navigationBar", true);
        ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), bundle);
    }

    /**
     * The argument keys are the step-one fragment's constants, which initViews reads back;
     * canCancelAll goes under the SOMS key and isPartial under the MED_BONUS key.
     */
    public static CancelOrderStep2Fragment newInstance(OrderTracking cancellationDetails, Orderdetails orderDetails, boolean canCancelAll, boolean isPartial) {
        CancelOrderStep2Fragment fragment = new CancelOrderStep2Fragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CancelOrderStep1Fragment.ARG_MODEL_CANCEL, cancellationDetails);
        bundle.putParcelable(CancelOrderStep1Fragment.ARG_ORDER_DETAILS, orderDetails);
        bundle.putBoolean(CancelOrderStep1Fragment.ARG_ORDER_IS_SOMS, canCancelAll);
        bundle.putBoolean(CancelOrderStep1Fragment.ARG_ORDER_IS_MED_BONUS, isPartial);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showCancelRequest(ShippingGroup2 shishmentItem) {
        selectedItems.add(shishmentItem);
    }

    @Override
    public void showFailedSkus(ArrayList<String> skus) {

        // Each item of every selected shipment becomes a cancel item with its SKU and that
        // shipment's carrier, and each extra item becomes one with an empty carrier. The address
        // fields are overwritten per shipment, so step three gets those of the last one, or empty
        // strings when none were selected. The skus argument passes through unchanged.
        ArrayList<CancelItem> cancelItems = new ArrayList<>();
        String zipcode = "";
        String address = "";
        String carrier = "";
        String city = "";
        String shippingStatus = "";

        for (ShippingGroup2 shippingGroup : selectedItems) {

            zipcode = shippingGroup.getZipCode();
            address = shippingGroup.getAddress();
            carrier = shippingGroup.getCarrier();
            city = shippingGroup.getCity();
            shippingStatus = shippingGroup.getStatus();

            if (!(shippingGroup.getItems() == null)) {

                for (CommerceItem commerceItem : shippingGroup.getItems()) {

                    CancelItem cancelItem = new CancelItem();
                    cancelItem.setSkuId(commerceItem.getSkuId());
                    cancelItem.setCarrier(shippingGroup.getCarrier());
                    cancelItems.add(cancelItem);
                }
            }
        }

        if (extraItems != null) {

            for (CommerceItem extraItem : extraItems) {

                CancelItem cancelItem = new CancelItem();
                cancelItem.setSkuId(extraItem.getSkuId());
                cancelItem.setCarrier("");
                cancelItems.add(cancelItem);
            }
        }

        // Step three receives false as its second argument, plus the order number and type from
        // the cancellation model.
        CancelOrderStep3Fragment fragment = CancelOrderStep3Fragment.newInstance(cancellationDetails.getOrderNumber(), false, canCancelAll, skus, cancellationDetails.getOrderType(), cancelItems, isPartial, zipcode, address, carrier, city, shippingStatus);
        ScreenManager.getInstance().showFragmentWithTag(fragment, "CancelOrderStep3Fragmen", true, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view survives view recreation, so the layout is inflated only once while the
        // three calls below run every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cancel_order_step2, container, false);
        }
        setToolbar();
        initViews();
        validatePaymentWarnings();
        return rootView;
    }

    @Override
    public void showCancelableItems(ArrayList<CommerceItem> items) {
        bonusItems.addAll(items);
    }

    /**
     * Warnings depend on the payment group type and isPartial. Card and wallet types warn only for
     * partial cancellations, with the same text, while the third case always warns, with one text
     * for partial and another for full. The Monedero type is matched here but not in initViews.
     */
    public void validatePaymentWarnings() {

        // Without payment details or a group type there is nothing to warn about here; initViews
        // has already shown its warning.
        if (orderDetails.getPaymentdetails() == null || orderDetails.getPaymentdetails().getPaymentgrptype() == null) {
            return;
        }
        String scenario = orderDetails.getPaymentdetails().getPaymentgrptype() ;

        switch (scenario) {

            case "creditCard":

                if (isPartial) {
                showWarningAlertNotification(getString(R.string.cancellations_warning_6));

            }
                break;
            // Paypal
            case "paypal":

                if (isPartial) {
                    showWarningAlertNotification(getString(R.string.cancellations_warning_5));
                } else {
                    showWarningAlertNotification(getString(R.string.cancellations_warning_4));
                }

                break;
            // dw
            case "digitalWallet":
            case "Monedero":

            if (isPartial) {
                showWarningAlertNotification(getString(R.string.cancellations_warning_6));

            }
                break;

            default:
                break;

        }
    }

    /**
     * The tab host callbacks keep no state, and save returns null.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle stateBundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outBundle) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
