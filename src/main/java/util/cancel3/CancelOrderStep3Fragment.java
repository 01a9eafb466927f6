/*
 * Shows the final summary screen of an order cancellation. It reads order identifiers, payment
 * labels, item lists and flags from its argument bundle and hands them to a CancelOrderPresenter.
 * It then fills its views as the presenter calls back through the CancelOrderView methods.
 * initViews needs rootView already inflated, because it both starts presenter.loadOrderDetails and
 * looks up every view the callbacks later write to. showOrderDetails chooses which payment cards,
 * amounts and announcement texts are visible from the order's payment group type and
 * digital-wallet details, taking several texts from Firebase remote configuration.
 */
package util.cancel3;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;

import util.tabs.TabFragmentHost;
import util.adapters2.BillingCancelAdapter;
import util.adapters2.CancelDefaultAdapter;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.currency.CurrencyFormatter;
import util.cancelitems.CancelItem;
import util.navigation2.ScreenManager;

/**
 * Passive view for CancelOrderPresenter, which pushes adapters, flags and order details into it.
 * It also registers as a tab fragment listener, but its tab hooks carry no behaviour.
 */
public class CancelOrderStep3Fragment extends BaseFragment2 implements CancelOrderView, TabFragmentHost.TabFragmentListener {

    private TextView announcementText;
    private TextView announcementLinkText;
    /**
     * Bundle keys shared by newInstance, which writes them, and initViews, which reads them back.
     * A key changed on one side only silently falls back to the read default.
     */
    static public String ARG_ORDER_ID = "ARGS_CANCEL_ORDER_ID";
    static public String ARG_FROM_ORDERS = "ARGS_CANCEL_FROM_ORDERS";
    static public String ARG_REASON_CANCEL = "ARGS_CANCEL_REASON_CANCEL";
    static public String ARG_IS_SOMS_ORDER = "ARGS_CANCEL_IS_SOMS_ORDER";
    static public String ARG_IS_MED_BONUS = "ARGS_ORDER_IS_MED_BONUS";
    static public String ARG_SKUS = "ARGS_CANCEL_SKUS";
    static public String ARG_PRODUCTS = "ARGS_CANCEL_PRODUCTS";

    private View rootView;
    private CancelOrderPresenter presenter;
    private RecyclerView billingsList;
    private RecyclerView processList;
    private RecyclerView notCanceledList;
    private ConstraintLayout processLayout;
    private ConstraintLayout notCanceledLayout;
    private ConstraintLayout payNotCanceledLayout;
    /**
     * Defaults used when the fragment has no arguments: flags false, empty identifiers and empty
     * lists.
     */
    private boolean isSomsOrder = false;
    private boolean isMedBonus = false;
    private boolean isFromOrders = false;
    private String orderId = "";
    private ArrayList<String> skus = new ArrayList<>();
    private ArrayList<CancelItem> products = new ArrayList<>();
    /**
     * Cards whose visibility is switched by showOrderDetails and setHasRefunds depending on
     * payment type and refund state.
     */
    CardView cardMontoPor, cardPedido, cardKeyA, cardKeyB;
    LinearLayout llPaymentTwo;
    private TextView tvMontoPorAmount, tvPaymentOne, tvPedido, tvBoleta, tvAuthNo, tvPaymentTwo, tvAmountPaymentOne, tvLabelPaymentOne, tvAmountPaymentTwo, tvLabelPaymentTwo, tvKeyA, tvKeyB;
    static public String ARG_ORDER_BOLETA = "ARGS_CANCEL_ORDER_BOLETA";
    static public String ARG_ORDER_PEDIDO = "ARGS_CANCEL_ORDER_PEDIDO";
    static public String ARG_AUTH_NO = "ARGS_CANCEL_AUTH_NO";
    static public String ARG_PAYMENT_METHOD = "ARGS_CANCEL_PAYMENT_METHOD";
    static public String ARG_SECOND_PAYMENT_METHOD = "ARGS_CANCEL_Second_PAYMENT_METHOD";
    /**
     * Values copied as-is into their text views by initViews, without currency formatting.
     */
    private String pedidoNumber = "", boletaNumber = "", authNo = "", paymentMethod = "", secondPaymentMethod = "";

    /**
     * Block for a second payment method; only the digitalWallet case with another payment method
     * makes it visible.
     */
    private ConstraintLayout ConstrainAnother;

    /**
     * Reads arguments into fields, configures the presenter and starts its load, then binds every
     * view and the continue button. onCreateView calls it on each view creation, so the load and
     * the bindings repeat every time.
     */
    private void initViews() {
        // The presenter is created once and kept, so repeated calls to initViews reuse the same
        // instance.
        if (presenter == null) {
            presenter = new CancelOrderPresenter(this);
        }
        if (getArguments() != null) {
            orderId = getArguments().getString(ARG_ORDER_ID, "");
            pedidoNumber = getArguments().getString(ARG_ORDER_PEDIDO, "");
            boletaNumber = getArguments().getString(ARG_ORDER_BOLETA, "");
            authNo = getArguments().getString(ARG_AUTH_NO, "");
            paymentMethod = getArguments().getString(ARG_PAYMENT_METHOD, "");
            secondPaymentMethod = getArguments().getString(ARG_SECOND_PAYMENT_METHOD, "");
            // A missing key yields false, so flags absent from the bundle count as not set.
            isSomsOrder = getArguments().containsKey(ARG_IS_SOMS_ORDER) && getArguments().getBoolean(ARG_IS_SOMS_ORDER);
            isMedBonus = getArguments().containsKey(ARG_IS_MED_BONUS) && getArguments().getBoolean(ARG_IS_MED_BONUS);
            isFromOrders = getArguments().containsKey(ARG_FROM_ORDERS) && getArguments().getBoolean(ARG_FROM_ORDERS, false);
            // A missing key yields an empty list. If newInstance stored a null list, the key still
            // exists and the field becomes null.
            skus = getArguments().containsKey(ARG_SKUS) ? getArguments().getStringArrayList(ARG_SKUS) : new ArrayList<>();
            products = getArguments().containsKey(ARG_PRODUCTS) ? getArguments().getParcelableArrayList(ARG_PRODUCTS) : new ArrayList<>();
            String reasonCancel = getArguments().getString(ARG_REASON_CANCEL, "");
            // Both the warning flag and the reason reach the presenter before loadOrderDetails is
            // called below.
            presenter.setShowWarning(isMedBonus);
            presenter.setCancelReason(reasonCancel);
        }
        // Runs even without arguments, in which case the presenter receives an empty orderId and
        // empty lists.
        presenter.loadOrderDetails(orderId, isSomsOrder, skus, products);
        announcementText = rootView.findViewById(R.id.tv_announcement);
        announcementLinkText = rootView.findViewById(R.id.tv_announcement_2);
        billingsList = rootView.findViewById(R.id.rv_billings);
        processList = rootView.findViewById(R.id.rv_proccess);
        notCanceledList = rootView.findViewById(R.id.rv_not_canceled);
        processLayout = rootView.findViewById(R.id.cl_proccess);
        notCanceledLayout = rootView.findViewById(R.id.cl_not_canceled);
        payNotCanceledLayout = rootView.findViewById(R.id.cl_info_pay_not_canceled);
        llPaymentTwo = rootView.findViewById(R.id.llPaymentTwo);
        // The second payment row starts hidden; only showOrderDetails can reveal it.
        llPaymentTwo.setVisibility(View.GONE);
        cardMontoPor = rootView.findViewById(R.id.cardMontoPor);
        cardPedido = rootView.findViewById(R.id.CardPedido);
        cardKeyA = rootView.findViewById(R.id.cardKeya);
        cardKeyB = rootView.findViewById(R.id.cardKeyb);
        tvMontoPorAmount = rootView.findViewById(R.id.tvMontoPorAmount);
        tvPaymentOne = rootView.findViewById(R.id.tvAmountPaymentOne);
        tvLabelPaymentOne = rootView.findViewById(R.id.tvLabelPaymentOne);
        tvPaymentTwo = rootView.findViewById(R.id.tvAmountPaymentTwo);
        tvLabelPaymentTwo = rootView.findViewById(R.id.tvLabelPaymentTwo);
        ConstrainAnother = rootView.findViewById(R.id.ConstrainAnother);
        tvKeyB = rootView.findViewById(R.id.tvKeyB);
        tvKeyA = rootView.findViewById(R.id.tvKeyA);
        tvPedido = rootView.findViewById(R.id.tvPedido);
        tvBoleta = rootView.findViewById(R.id.tvBoleta);
        tvAuthNo = rootView.findViewById(R.id.tvAuthNo);
        tvAmountPaymentOne = rootView.findViewById(R.id.tvPaymentOne);
        tvAmountPaymentTwo = rootView.findViewById(R.id.tvPaymentTwo);

        tvPedido.setText(pedidoNumber);
        tvBoleta.setText(boletaNumber);
        tvAuthNo.setText(authNo);
        tvAmountPaymentOne.setText(paymentMethod);
        tvAmountPaymentTwo.setText(secondPaymentMethod);
        // Key A starts hidden and is shown only for the CIEBancomer payment type in
        // showOrderDetails.
        cardKeyA.setVisibility(View.GONE);
        tvKeyB.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletAlertPromoDiscounted));
        // LinkMovementMethod is what lets taps reach the ClickableSpan from buildAnnouncement;
        // without it the terms link would not respond.
        announcementLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        announcementLinkText.setText(buildAnnouncement());
        Button continueToPayments = rootView.findViewById(R.id.btn_continue_payments);
        // A remote-config switch decides which of two destination labels the button shows.
        // navigateAfterCancel chooses the actual tab separately, from isFromOrders.
        String buttonText = FirebaseManager.getInstance().getEnableMyShoppings() ? getString(R.string.cancellations_go_to_shoppings) : getString(R.string.cancellations_go_to_orders);
        continueToPayments.setText(buttonText);
        continueToPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateAfterCancel();
            }
        });
    }

    /**
     * Builds the announcement as the text, a space, then the underlined terms. It parses this as
     * HTML and overlays a clickable span and a primary-colour span on the terms only. Example: a
     * 10-character announcement and 5-character terms give the span range 11 to 16. The offsets
     * come from the raw resource strings, so they hold only while fromHtml leaves those characters
     * unchanged, meaning no markup, entities or collapsible whitespace in either string.
     */
    private SpannableString buildAnnouncement() {
        String announcement = getString(R.string.cancellations_announcement_2);
        String terms = getString(R.string.cancellations_terms_and_conditions_2);
        Spanned termsHtml = Html.fromHtml(announcement + " <u>" + terms + "</u>");
        SpannableString spannableString = new SpannableString(termsHtml);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openTermsModal();
            }
        }, announcement.length() + 1, announcement.length() + terms.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), announcement.length() + 1, announcement.length() + terms.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The terms URL comes from remote config and is read each time the modal opens.
     */
    private String getTermsUrl() {
        return FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.UrlTermsCancellations);
    }

    /**
     * The title depends on whether the flow started from orders. The mega menu is turned off for
     * this screen.
     */
    private void setToolbar() {
        int toolbarTitle = isFromOrders ? R.string.step3_cancellations_toolbar_title_2 : R.string.step3_cancellations_toolbar_title;
        interactionListener.initCustomHeader(false, false, false, false, false, getString(toolbarTitle), false);
        interactionListener.enableMegaMenu(false);
    }

    /**
     * Opens the terms page in a modal web view, passing the URL, a title and a flag that enables
     * its navigation bar.
     */
    private void openTermsModal() {
        Bundle launchData = new Bundle();
        launchData.putString("url", getTermsUrl());
        launchData.putString("title", getString(R.string.cancellations_terms_and_conditions_title));
        launchData.putBoolean("navigationBar", true);
        ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), launchData);
    }

    public CancelOrderStep3Fragment() {
        // Required empty public constructor
    }

    /**
     * Packs every value into the argument bundle read by initViews. boletaNumber comes before
     * pedidoNumber and both are Strings, so swapping them at a call site compiles but shows each
     * value in the other's view.
     */
    public static CancelOrderStep3Fragment newInstance(String orderId, boolean isFromOrders, boolean isSomsOrder, ArrayList<String> skus, String cancelReason, ArrayList<CancelItem> products, boolean isMedBonus, String boletaNumber, String pedidoNumber, String authNo, String paymentMethod, String secondPaymentMethod) {
        CancelOrderStep3Fragment fragment = new CancelOrderStep3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putString(ARG_REASON_CANCEL, cancelReason);
        args.putBoolean(ARG_IS_SOMS_ORDER, isSomsOrder);
        args.putBoolean(ARG_IS_MED_BONUS, isMedBonus);
        args.putBoolean(ARG_FROM_ORDERS, isFromOrders);
        args.putStringArrayList(ARG_SKUS, skus);
        args.putParcelableArrayList(ARG_PRODUCTS, products);
        args.putString(ARG_ORDER_BOLETA, boletaNumber);
        args.putString(ARG_ORDER_PEDIDO, pedidoNumber);
        args.putString(ARG_AUTH_NO, authNo);
        args.putString(ARG_PAYMENT_METHOD, paymentMethod);
        args.putString(ARG_SECOND_PAYMENT_METHOD, secondPaymentMethod);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showRefundGroups(BillingCancelAdapter adapter) {
        if (adapter != null) {
            billingsList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            billingsList.setLayoutManager(linearLayoutManager);
            billingsList.setNestedScrollingEnabled(true);
            billingsList.setHasFixedSize(true);
            billingsList.setAdapter(adapter);
        } else {
            billingsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHasRefunds(boolean hasRefunds) {
        try {
            if (hasRefunds) {
                cardPedido.setVisibility(View.GONE);
            } else {
                cardPedido.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showProcessingItems(CancelDefaultAdapter adapter) {
        if (adapter != null) {
            processLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            processList.setLayoutManager(linearLayoutManager);
            processList.setNestedScrollingEnabled(true);
            processList.setHasFixedSize(true);
            processList.setAdapter(adapter);
        } else {
            processLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * rootView is inflated only once and reused. initViews and setToolbar still run on every call,
     * so bindings, toolbar and presenter load are reapplied whenever the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cancel_order_step3, container, false);
        }
        initViews();
        setToolbar();
        return rootView;
    }


    @Override
    public void showFailedItems(CancelDefaultAdapter adapter) {
        if (adapter != null) {
            notCanceledLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            notCanceledList.setLayoutManager(linearLayoutManager);
            notCanceledList.setNestedScrollingEnabled(true);
            notCanceledList.setHasFixedSize(true);
            notCanceledList.setAdapter(adapter);
        } else {
            notCanceledLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSummary(boolean showAnnouncement, String amount, String orderNumber) {
        TextView date = payNotCanceledLayout.findViewById(R.id.tv_date_pay_not_canceled);
        TextView paymentAmount = payNotCanceledLayout.findViewById(R.id.tv_payment_ammount_pay_not_canceled);
        date.setText(amount);
        paymentAmount.setText(orderNumber);
    }

    /**
     * Outside the orders flow, flags the order as cancelled on MainActivity, but only when
     * AppSession's getRemoteConfig object is that activity. It then switches to tab 1 when the
     * flow came from orders, otherwise to tab 3.
     */
    public void navigateAfterCancel() {
        if (!isFromOrders && AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            MainActivity mainActivity = ((MainActivity) AppSession.getInstance().getRemoteConfig());
            mainActivity.setOrderCanceled(true);
        }
        ScreenManager.getInstance().selectTab(isFromOrders ? 1 : 3);
    }

    /**
     * Tab lifecycle hooks required by TabFragmentListener; none of them saves or restores state
     * for this fragment.
     */
    @Override
    public void onTabFragmentPresented(@NonNull TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    @NonNull
    @Override
    public View onSaveTabFragmentInstance(@NonNull Bundle bundle) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(@NonNull Bundle bundle) {

    }

    @Override
    public void onTabFragmentDismissed(@NonNull TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void showOrderDetails(OrderDetailDto details) {
        try {
            if (details.getDwPaymentDetails() != null) {
                // With a med bonus, its amount is currency-formatted and shown with a leading
                // minus sign. Without digital-wallet details or without the bonus, the card is
                // hidden.
                if (details.getDwPaymentDetails().isMedBonus()) {
                    cardMontoPor.setVisibility(View.VISIBLE);
                    tvMontoPorAmount.setVisibility(View.VISIBLE);
                    String medBonus = details.getDwPaymentDetails().getDwOrderBonus().toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && (medBonus != null || !medBonus.isEmpty())) {
                        medBonus = CurrencyFormatter.formatCurrencyString(medBonus);
                        tvMontoPorAmount.setText("-" + medBonus);
                    }
                } else {
                    cardMontoPor.setVisibility(View.GONE);
                    tvMontoPorAmount.setVisibility(View.GONE);
                }

            }
            else {
                cardMontoPor.setVisibility(View.GONE);
                tvMontoPorAmount.setVisibility(View.GONE);
            }

            if (details.getOrderdetails() != null && details.getOrderdetails().getPaymentdetails() != null) {
                // A null group type throws inside the switch and ends in the catch below. A type
                // matching no case leaves the payment views as initViews set them.
                switch (details.getOrderdetails().getPaymentdetails().getPaymentgrptype()) {
                    // Card payment: the order total is the single amount, no key cards appear, and
                    // the announcement shows the external-refund text.
                    case "creditCard":
                        ConstrainAnother.setVisibility(View.GONE);
                        tvPaymentOne.setText(CurrencyFormatter.formatCurrencyString(String.valueOf(details.getOrderdetails().getOrdertotal())));
                        tvLabelPaymentOne.setText(getResources().getString(R.string.cs3_total_resumen));
                        cardKeyA.setVisibility(View.GONE);
                        cardKeyB.setVisibility(View.GONE);
                        announcementText.setVisibility(View.VISIBLE);
                        announcementText.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DiscExternalRefund));
                        break;
                    // Cash transfer: both key cards are shown, with key A's text taken from remote
                    // config. The total is labelled as a cash transfer, and the announcement uses
                    // the cash-refund text.
                    case "CIEBancomer":
                        cardKeyA.setVisibility(View.VISIBLE);
                        cardKeyB.setVisibility(View.VISIBLE);
                        tvKeyA.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.OpenPayKeyA));
                        ConstrainAnother.setVisibility(View.GONE);
                        tvPaymentOne.setText(CurrencyFormatter.formatCurrencyString(String.valueOf(details.getOrderdetails().getOrdertotal())));
                        tvLabelPaymentOne.setText(getResources().getString(R.string.orders_cash_transfer_title));
                        announcementText.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletDiscRefundCash));
                        break;
                    // PayPal: like the card case, but the announcement puts a PayPal disclaimer
                    // and a blank line before the external-refund text.
                    case "paypal":
                        cardKeyA.setVisibility(View.GONE);
                        cardKeyB.setVisibility(View.GONE);
                        ConstrainAnother.setVisibility(View.GONE);
                        tvPaymentOne.setText(CurrencyFormatter.formatCurrencyString(String.valueOf(details.getOrderdetails().getOrdertotal())));
                        tvLabelPaymentOne.setText(getResources().getString(R.string.cs3_total_resumen));
                        announcementText.setVisibility(View.VISIBLE);
                        announcementText.setText(getString(R.string.disclaimer_paypal) + "\n\n" + FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DiscExternalRefund));
                        break;
                    // Digital wallet: key B is shown. The layout then depends on whether another
                    // method shared the payment.
                    case "digitalWallet":
                        cardKeyA.setVisibility(View.GONE);
                        cardKeyB.setVisibility(View.VISIBLE);
                        if (details.getDwPaymentDetails() != null) {
                            // Mixed payment: the second row shows the wallet amount unformatted.
                            // The first row switches to the formatted card amount only when
                            // isDWPaymentMethod is true. The announcement joins the wallet and
                            // external refund texts.
                            if (details.getDwPaymentDetails().isAnotherPaymentMethod()) {
                                ConstrainAnother.setVisibility(View.VISIBLE);
                                llPaymentTwo.setVisibility(View.VISIBLE);
                                tvPaymentTwo.setVisibility(View.VISIBLE);
                                tvPaymentTwo.setText(details.getDwPaymentDetails().getDwPaymentAmount());
                                if (details.getDwPaymentDetails().isDWPaymentMethod()) {
                                    tvPaymentOne.setText(CurrencyFormatter.formatCurrencyString(details.getDwPaymentDetails().getCcPaymentAmount()));
                                }
                                announcementText.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletDiscRefund) + "\n\n" + FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DiscExternalRefund));
                            } else {
                                // Wallet only: the formatted wallet amount fills the first row
                                // under the digital-wallet label.
                                ConstrainAnother.setVisibility(View.GONE);
                                tvPaymentOne.setText(CurrencyFormatter.formatCurrencyString(details.getDwPaymentDetails().getDwPaymentAmount()));
                                tvLabelPaymentOne.setText(getString(R.string.digital_wallet_title));
                                announcementText.setText(FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.EwalletDiscRefund));
                            }
                        } else {
                            // Without wallet details, a warning is shown and the key B card stays
                            // visible.
                            showWarningAlertNotification(getString(R.string.missing_dw_payment_details));
                        }
                        break;
                }
            } else {
                // Without order or payment details, only a warning appears and the payment rows
                // keep their initial state.
                showWarningAlertNotification(getString(R.string.missing_details));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
