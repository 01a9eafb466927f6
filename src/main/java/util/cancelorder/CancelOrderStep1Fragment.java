/*
 * Shows the first step of cancelling an order: a list of items to pick, a list of reasons, a
 * select-all row, a terms link and a continue button. newInstance packs the order model, order
 * details and two flags into the arguments. onCreateView inflates the layout, sets the toolbar and
 * binds the views, builds the presenter from those arguments on first use, then calls
 * presenter.refresh. The presenter owns all selection logic and calls back through the
 * CancelOrderStep1View methods to fill the lists, toggle the continue area and raise warnings or
 * errors. Continuing hands the model and the stored order details to the step-two fragment.
 */
package util.cancelorder;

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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.confirmation.DwPaymentDetails;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Orderdetails;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Shippingdetails;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;

import util.adapters2.CancelItemAdapter;
import util.adapters2.CancelReasonAdapter;
import util.tabs.TabFragmentHost.TabDismissEvent;
import util.tabs.TabFragmentHost.TabFragmentListener;
import util.tabs.TabFragmentHost.TabPresentEvent;
import util.base2.BaseFragment2;
import util.cancel2.CancelOrderStep2Fragment;
import util.config.FirebaseManager;
import util.navigation2.ScreenManager;
import util.order2.CommerceItem;
import util.order2.OrderTracking;

public class CancelOrderStep1Fragment extends BaseFragment2 implements CancelOrderStep1View,
        TabFragmentListener {

    /**
     * Argument keys written by newInstance and read back in initViews; both sides must use the
     * same values.
     */
    public static String ARG_MODEL_CANCEL = "ARGS_MODEL_CANCEL";
    public static String ARG_ORDER_DETAILS = "ARGS_ORDER_DETAILS";
    public static String ARG_ORDER_IS_SOMS = "ARGS_ORDER_IS_SOMS";
    public static String ARG_ORDER_IS_MED_BONUS = "ARGS_ORDER_IS_MED_BONUS";
    private View rootView;
    private LinearLayout selectItemsLayout;
    private LinearLayout cancelContinueLayout;
    private RecyclerView itemsRecycler;
    private RecyclerView reasonsRecycler;
    private AppCompatCheckBox selectAllCheckBox;
    private TextView selectAllText;
    private TextView termsText;
    private TextView articlesText;
    private Button continueButton;
    /**
     * Kept only to pass on to step two; while it is null, navigateToStep2 does not navigate.
     */
    private Orderdetails orderDetails;
    /**
     * Both flags are read from the arguments when the presenter is first built and forwarded
     * unchanged to step two.
     */
    private boolean isSoms = false;
    private boolean isMedBonus = false;

    /**
     * Created once in initViews and kept across later onCreateView calls, so the model it holds
     * and any fetched reasons stay with it.
     */
    private CancelOrderStep1Presenter presenter;

    /**
     * Looks up views and installs listeners on every call, since rootView is reused between calls;
     * the presenter is built only the first time, while it is still null.
     */
    private void initViews() {
        selectItemsLayout = (LinearLayout) rootView.findViewById(R.id.ln_select_items);
        cancelContinueLayout = (LinearLayout) rootView.findViewById(R.id.ln_cancel_continue);
        itemsRecycler = (RecyclerView) rootView.findViewById(R.id.rv_items);
        reasonsRecycler = (RecyclerView) rootView.findViewById(R.id.rv_reasons);
        selectAllCheckBox = (AppCompatCheckBox) rootView.findViewById(R.id.checbox_select_all);
        // Tapping anywhere on the select-all row flips the checkbox and forwards the new state to
        // the presenter.
        selectItemsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
                presenter.selectAll(selectAllCheckBox.isChecked());
            }
        });
        selectAllCheckBox.setOnCheckedChangeListener(createCheckedChangeListener());
        selectAllText = (TextView) rootView.findViewById(R.id.tv_select_all);
        articlesText = (TextView) rootView.findViewById(R.id.tv_articles);
        termsText = (TextView) rootView.findViewById(R.id.tv_terms_and_conditions);
        // LinkMovementMethod lets the ClickableSpan in the terms text receive taps; without it the
        // span would render but not react.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(createTermsText());
        continueButton = (Button) rootView.findViewById(R.id.btn_continue_payments);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueClicked();
            }
        });
        // The model stays null if its key is missing, which refresh then treats as no items being
        // available.
        if (presenter == null) {
            OrderTracking model = null;
            if (getArguments() != null && getArguments().containsKey(ARG_MODEL_CANCEL)) {
                model = getArguments().getParcelable(ARG_MODEL_CANCEL);
            }

            if (getArguments() != null && getArguments().containsKey(ARG_ORDER_DETAILS)) {
                orderDetails = getArguments().getParcelable(ARG_ORDER_DETAILS);
            }
            isSoms = getArguments().getBoolean(ARG_ORDER_IS_SOMS, false);
            isMedBonus = getArguments().getBoolean(ARG_ORDER_IS_MED_BONUS, false);

            // The model must be set before onCreateView calls presenter.refresh, which reads it.
            presenter = new CancelOrderStep1Presenter(this);
            presenter.setModel(model);
        }
    }

    /**
     * Uses the host listener to show a header carrying the step title and to turn the mega menu
     * off for this screen.
     */
    private void setToolbar() {
        this.interactionListener.initCustomHeader(false, false, false,
                false, false, getString(R.string.step1_cancellations_toolbar_title), false);
        this.interactionListener.enableMegaMenu(false);
    }

    /**
     * Builds the terms sentence with the second string underlined, then puts a clickable span and
     * a primary-colour span over the second string only. Offsets come from the raw string lengths
     * plus one for the joining space: a 20-character first string and an 8-character second give
     * spans from 21 to 29. They line up only while the parsed HTML keeps the same text length as
     * the raw strings.
     */
    private SpannableString createTermsText() {
        String textTerms = getString(R.string.cancellations_terms_and_conditions);
        String textTerms2 = getString(R.string.cancellations_terms_and_conditions_2);
        SpannableString spannableString = new SpannableString(
                Html.fromHtml(
                        textTerms + " <u>" + textTerms2 + "</u>"));

        ClickableSpan itemClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                openTermsWebView();
            }
        };
        spannableString.setSpan(itemClickableSpan, textTerms.length() + 1, textTerms.length() + textTerms2.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), textTerms.length() + 1, textTerms.length() + textTerms2.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The terms address is read from remote configuration under the UrlTermsCancellations key.
     */
    private String getTermsUrl() {
        return FirebaseManager.getInstance().getStringRemoteConfiguration(
                FirebaseManager.RemoteConfigKey.UrlTermsCancellations);
    }

    /**
     * Packs the address, a title and the navigation bar flag under the string keys url, title and
     * navigationBar for the modal web view.
     */
    private void openTermsWebView() {
        Bundle bundleWebView = new Bundle();
        bundleWebView.putString("url", getTermsUrl());
        bundleWebView.putString("title",
                getString(R.string.login_label_terms_conditions));
        bundleWebView.putBoolean("navigationBar", true);
        ModalWebViewNavigationActivity.launchWithChromeClient(getActivity(), bundleWebView);
    }

    /**
     * A fresh listener is built on each call so that setSelectAllChecked can detach and re-attach
     * it around programmatic changes.
     */
    private CompoundButton.OnCheckedChangeListener createCheckedChangeListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.selectAll(isChecked);
            }
        };
    }

    /**
     * The order number, items, payment details and shipping details go into a new OrderTracking
     * model, while orderdetails and the two flags are stored beside it in the arguments.
     */
    public static CancelOrderStep1Fragment newInstance(ArrayList<CommerceItem> items,
                                                       Orderdetails orderdetails,
                                                       DwPaymentDetails paymentDetails,
                                                       List<Shippingdetails> shippingDetails,
                                                       boolean isSoms, String orderNumber,
                                                       boolean isMedBonus) {
        CancelOrderStep1Fragment fragment = new CancelOrderStep1Fragment();
        OrderTracking cancelOrderModel = new OrderTracking();
        cancelOrderModel.setOrderNumber(orderNumber);
        cancelOrderModel.setItems(items);
        cancelOrderModel.setPaymentDetails(paymentDetails);
        cancelOrderModel.setShippingDetails(shippingDetails);
        Bundle args = new Bundle();
        args.putParcelable(ARG_MODEL_CANCEL, cancelOrderModel);
        args.putParcelable(ARG_ORDER_DETAILS, orderdetails);
        args.putBoolean(ARG_ORDER_IS_SOMS, isSoms);
        args.putBoolean(ARG_ORDER_IS_MED_BONUS, isMedBonus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showContinueLayout() {
        cancelContinueLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1 means no item is selected (the presenter also sends it when there are no items or
     * reasons), and type 2 means no reason is selected; any other value shows nothing.
     */
    @Override
    public void showSelectionError(int type) {
        String errorMessage = "";
        switch (type) {
            case 1:
                errorMessage = getString(R.string.cancellations_error_1);
                break;
            case 2:
                errorMessage = getString(R.string.cancellations_error_2);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showErrorAlertNotification(errorMessage);
        }
    }

    /**
     * Each list gets its own vertical LinearLayoutManager, because one layout manager can serve
     * only one RecyclerView.
     */
    @Override
    public void setupLists(CancelItemAdapter adapterItems, CancelReasonAdapter adapterReason) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        itemsRecycler.setLayoutManager(manager);
        itemsRecycler.setNestedScrollingEnabled(true);
        itemsRecycler.setHasFixedSize(true);
        itemsRecycler.setAdapter(adapterItems);
        LinearLayoutManager managerReasons = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        managerReasons.setOrientation(LinearLayoutManager.VERTICAL);
        reasonsRecycler.setLayoutManager(managerReasons);
        reasonsRecycler.setNestedScrollingEnabled(true);
        reasonsRecycler.setHasFixedSize(true);
        reasonsRecycler.setAdapter(adapterReason);
    }

    /**
     * Hides the select-all row and swaps the heading text; the presenter calls it when there are
     * zero or one selectable items, or no items or reasons.
     */
    @Override
    public void showItemsUnavailable() {
        selectItemsLayout.setVisibility(View.GONE);
        articlesText.setText(getString(R.string.cancellations_items_available_to_cancel));
    }

    @Override
    public void hideContinueLayout() {
        cancelContinueLayout.setVisibility(View.GONE);
    }

    /**
     * The listener is removed before setChecked so this programmatic change does not call
     * presenter.selectAll again, which would call back here and loop. The label text switches with
     * the state.
     */
    @Override
    public void setSelectAllChecked(boolean selected) {
        selectAllCheckBox.setOnCheckedChangeListener(null);
        selectAllCheckBox.setChecked(selected);
        selectAllCheckBox.setOnCheckedChangeListener(createCheckedChangeListener());
        selectAllText.setText(getString(selected ? R.string.cancellations_select_items_2 : R.string.cancellations_select_items));
    }

    /**
     * Type 1 warns about items whose isGwpItem() is true, type 2 about an item whose isCancelled()
     * is false and whose cancel message is empty, and type 3 about both at once; other values show
     * nothing.
     */
    @Override
    public void showWarning(int type) {
        String message = "";
        switch (type) {
            case 1:
                message = getString(R.string.cancellations_warning_1);
                break;
            case 2:
                message = getString(R.string.cancellations_warning_2);
                break;
            case 3:
                message = getString(R.string.cancellations_warning_3);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            showWarningAlertNotification(message);
        }
    }

    /**
     * Passes the presenter's model together with the details and flags kept by this fragment, and
     * shows step two under the tag string given here. Without order details it raises a warning
     * alert with an empty message instead of navigating.
     */
    @Override
    public void navigateToStep2(OrderTracking model) {
        if (orderDetails != null) {
            CancelOrderStep2Fragment fragment = CancelOrderStep2Fragment.newInstance(model, orderDetails, isSoms, isMedBonus);
            ScreenManager.getInstance().showFragmentWithTag(fragment, "CancelOrderStep2Fragmen", true, null);
        } else {
            showWarningAlertNotification("");
        }
    }

    @Override
    public void showSelectItemsView() {
        selectItemsLayout.setVisibility(View.VISIBLE);
        articlesText.setText(getString(R.string.cancellations_items_available_to_cancel_2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout is inflated only on the first call and reused afterwards. setToolbar and
     * initViews must run before presenter.refresh, because initViews creates the presenter and
     * refresh calls straight back into view methods that touch the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cancel_order_step1, container, false);
        }
        setToolbar();
        initViews();
        presenter.refresh();
        return rootView;
    }

    /**
     * Hands the cached root view to the tab host instead of writing state to the bundle; the
     * restore and tab event callbacks below do nothing.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public void onTabFragmentPresented(TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabDismissEvent tabDismissEvent) {

    }

    /**
     * An empty message, such as the one the presenter passes when the reasons request fails
     * without a description, is replaced by the generic connection error text.
     */
    @Override
    public void showErrorAlertNotification(String message) {
        super.showErrorAlertNotification(TextUtils.isEmpty(message) ? getString(R.string.msg_error_connection) : message);
    }
}
