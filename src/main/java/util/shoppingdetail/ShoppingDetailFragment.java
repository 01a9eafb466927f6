/*
 * Shows the detail of one purchase order. A factory builds the fragment with an order id and a
 * pending-payment flag, onCreate reads both back and hands the flag to a presenter, and each
 * onResume asks the presenter to load the order. The presenter then calls back through the
 * ShoppingDetailView methods to fill the summary, address, payment, gift registry and item list
 * sections. Those sections live in a layout that is inflated and bound once and kept across view
 * recreation. Item taps and the invoice button go back to the presenter, while showing a PDF is
 * done here by starting a separate activity.
 */
package util.shoppingdetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.PdfPif;
import mx.com.mitedor.shoppingapp.utils.ClipboardUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.shoppings.ShoppingItemsAdapter;

public class ShoppingDetailFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener, ShoppingDetailView {

    /**
     * Bundle keys shared by newInstance and onCreate; the payment key holds a boolean already
     * derived from the status string, not the status itself.
     */
    private static final String ARG_ORDER_ID_SHOPPING = "ARG_ORDER_ID_SHOPPING";
    private static final String ARG_ORDER_PAYMENT_STATUS = "ARG_ORDER_PAYMENT_STATUS";

    /**
     * Inflated once and reused, so the views and any visibility set on them persist when the
     * fragment's view is created again.
     */
    private View rootView;

    private TextView orderNumber, orderProductDate, orderTotal;

    private RecyclerView shoppingDetailRecyclerView;
    private CardView cardAddress, cardPayment, cardGiftRegistry;
    private TextView giftRegistryName, giftRegistryCelebrate, giftRegistryNumber;
    private ShoppingDetailPresenter presenter;
    private String orderIdShoppings;
    private TextView invoiceTxt;
    /**
     * Read from the arguments in onCreate; when true, the summary shows the pending-payment label
     * in place of the order number, date and total.
     */
    private boolean paymentPending = false;


    /**
     * Looks up every view kept in fields; it must run after rootView is inflated and before any
     * presenter callback, because the show methods dereference these fields directly.
     */
    private void bindView() {
        orderNumber = rootView.findViewById(R.id.shopping_order_number);
        orderProductDate = rootView.findViewById(R.id.shopping_order_date);
        orderTotal = rootView.findViewById(R.id.shopping_order_total);
        shoppingDetailRecyclerView = rootView.findViewById(R.id.recycler_shoppings_detail);
        final LinearLayoutManager layout = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
        layout.setOrientation(RecyclerView.VERTICAL);
        shoppingDetailRecyclerView.setLayoutManager(layout);
        // The list's own size does not depend on adapter contents, so item changes do not force a
        // relayout of the list itself.
        shoppingDetailRecyclerView.setHasFixedSize(true);
        shoppingDetailRecyclerView.setNestedScrollingEnabled(true);

        cardAddress = rootView.findViewById(R.id.section_address);
        cardPayment = rootView.findViewById(R.id.section_payment);

        cardGiftRegistry = rootView.findViewById(R.id.card_gift_registry);
        giftRegistryName = rootView.findViewById(R.id.gift_registry_name);
        giftRegistryCelebrate = rootView.findViewById(R.id.gift_registry_celebrate);
        giftRegistryNumber = rootView.findViewById(R.id.gift_registry_number);

        invoiceTxt = rootView.findViewById(R.id.txt_invoice);

    }

    /**
     * Hands the code to the clipboard helper together with both the success and the failure
     * message, leaving the choice of message to the helper.
     */
    private void copyInvoiceCode(String invoiceCode, View view) {
        ClipboardUtils.copyToClipboard(
                invoiceCode,
                getString(R.string.text_msg_copy_code_invoice_success),
                getString(R.string.text_msg_copy_code_invoice_failed));
    }

    /**
     * Configures the host's header with the detail title and turns the mega menu off; it is called
     * from every onCreateView, so it is reapplied each time the cached view is handed out.
     */
    private void setToolbar() {
        interactionListener.initCustomHeader(true,
                false,
                false,
                false,
                false,
                getString(R.string.my_shoppings_tracking_toolbar_title_detail),
                false);
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent e) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent e) {
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outBundle) {
        return null;
    }

    /**
     * Reduces the status to a boolean before storing it: true only when it is non-empty and
     * equals, ignoring case, the pending-payment text from remote config. For example a null or
     * empty status gives false without reading the config, and a status that differs from the
     * configured text only in letter case gives true.
     */
    public static ShoppingDetailFragment newInstance(String orderIdShoppings, String paymentStatus) {
        ShoppingDetailFragment fragment = new ShoppingDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID_SHOPPING, orderIdShoppings);
        args.putBoolean(ARG_ORDER_PAYMENT_STATUS, !TextUtils.isEmpty(paymentStatus) && paymentStatus.equalsIgnoreCase(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_pending_pay)));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderIdShoppings = getArguments().getString(ARG_ORDER_ID_SHOPPING);
            paymentPending = getArguments().getBoolean(ARG_ORDER_PAYMENT_STATUS, false);
        }

        // Guarded so an existing presenter keeps its loaded order; the flag is pushed every time
        // because the presenter passes it to the order mapper when details arrive, which only
        // happens after onResume.
        if (presenter == null) {
            presenter = new ShoppingDetailPresenter(this);
        }
        presenter.setPaymentPending(paymentPending);
    }

    @Override
    public View onCreateView(LayoutInflater inflaterParam, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater = inflaterParam;
        // Inflates and binds only on the first call; later calls return the same tree, with
        // whatever sections earlier loads made visible.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_detail_shopping, container, false);
            bindView();
        }
        setToolbar();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches the order again and repeats
        // all show callbacks, which can publish the detail analytics again.
        presenter.loadDetails(orderIdShoppings);
    }

    /**
     * Called only when the order has at least one item; the list becomes visible at that point.
     */
    @Override
    public void setItemsAdapter(ShoppingItemsAdapter shoppingItemsAdapter) {
        shoppingDetailRecyclerView.setVisibility(View.VISIBLE);
        shoppingDetailRecyclerView.setAdapter(shoppingItemsAdapter);
    }

    /**
     * Wraps the header map in a one-element ArrayList so it travels as a single Serializable extra
     * beside the URL for the viewer activity.
     */
    @Override
    public void openPdf(String url, HashMap<String, String> headers) {
        Intent openPdf = new Intent(getActivity(), PdfPif.class);
        openPdf.putExtra(PdfPif.urlBundleKey, url);
        ArrayList<HashMap<String, String>> holder = new ArrayList<>();
        holder.add(headers);
        openPdf.putExtra(PdfPif.headersBundleKey, holder);
        startActivity(openPdf);
    }

    /**
     * Fills the payment card: label goes to the subtitle view and value, from which the presenter
     * has removed X characters, to the card number view. Optional rows are switched to visible
     * here only when their text is present.
     */
    @Override
    public void showPaymentInfo(String name, String description, String label, String type, String value, String code, String subtitle, boolean isActive) {
        cardPayment.setVisibility(View.VISIBLE);
        ((TextView) cardPayment.findViewById(R.id.tv_payment_title)).setText(name);
        ((TextView) cardPayment.findViewById(R.id.tv_payment_subtitle)).setText(label);
        ((TextView) cardPayment.findViewById(R.id.tv_payment_card_number)).setText(value);

        ImageView cardImage = cardPayment.findViewById(R.id.image_payment);
        //Check if is wallet or payment by card
        if (!type.isEmpty()) {
            Drawable iconCardDrawable = ContextCompat.getDrawable(getContext(), ShoppingUtils.getCardDrawable(type));
            if (iconCardDrawable != null) {
                cardImage.setImageDrawable(iconCardDrawable);
            }
        } else if (description.equalsIgnoreCase("WALLET")) {
            cardImage.setImageDrawable(getContext().getDrawable(R.drawable.ic_credit_med));
        }

        // A non-empty code is shown in the wallet balance row; for example code "120" makes the
        // row visible with that text.
        if (!code.equals("")) {
            LinearLayout containerWalletBalanceObtain = cardPayment.findViewById(R.id.container_wallet_balance_obtain);
            containerWalletBalanceObtain.setVisibility(View.VISIBLE);
            TextView balance = containerWalletBalanceObtain.findViewById(R.id.txt_wallet_balance_obtain);
            balance.setText(code);
        }

        // The invoice code row needs both a non-empty subtitle and an active invoice; tapping the
        // code copies it.
        if (!subtitle.equals("") && isActive) {
            LinearLayout containerInvoice = cardPayment.findViewById(R.id.container_invoice);
            containerInvoice.setVisibility(View.VISIBLE);
            TextView invoiceTextView = containerInvoice.findViewById(R.id.txt_invoice);
            invoiceTextView.setText(subtitle);
            invoiceTextView.setOnClickListener(v -> copyInvoiceCode(subtitle, v));
        }

        // Visibility follows isActive alone, so an active invoice with an empty subtitle shows the
        // button but not the code row.
        ConstraintLayout invoiceBtn = cardPayment.findViewById(R.id.btn_invoice);
        invoiceBtn.setVisibility(isActive ? View.VISIBLE : View.GONE);
        invoiceBtn.setOnClickListener(this::onInvoiceButtonClicked);

    }

    /**
     * Delegates to the presenter, which opens the invoice of the order's first item.
     */
    private void onInvoiceButtonClicked(View view) {
        presenter.openFirstInvoice();
    }

    /**
     * An empty order number hides its view. With a pending payment, the number view is reused for
     * the configured pending label in orange, and the date and total are hidden. This replaces the
     * text set just before but not the visibility, so a view hidden for an empty number stays
     * GONE.
     */
    @Override
    public void showOrderSummary(String orderNumber, String orderProductDate, double orderTotal) {
        this.orderNumber.setVisibility(orderNumber.equals("") ? View.GONE : View.VISIBLE);
        this.orderNumber.setText(orderNumber);
        this.orderProductDate.setText(orderProductDate);
        // The amount is formatted by PriceUtils.formatAmount first, and ShoppingUtils.formatTotal
        // then works on that text.
        this.orderTotal.setText(ShoppingUtils.formatTotal(PriceUtils.formatAmount(orderTotal)));
        if (paymentPending) {
            this.orderNumber.setText(AppSession.getInstance().getRemoteConfig().getString(R.string.cancellations_pending_pay));
            this.orderNumber.setTextColor(CommonUtils.getColorCompat(R.color.orange_no_date));
            this.orderProductDate.setVisibility(View.GONE);
            this.orderTotal.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the address card with title, street line and number line as given; the presenter does
     * not call this for gift certificate or gift registry orders.
     */
    @Override
    public void showAddress(String name, String address, String number) {
        cardAddress.setVisibility(View.VISIBLE);
        TextView addressName = cardAddress.findViewById(R.id.tv_address_title);
        TextView addressStreet = cardAddress.findViewById(R.id.tv_address_subtitle);
        TextView addressNumber = cardAddress.findViewById(R.id.tv_address_description);
        addressName.setText(name);
        addressStreet.setText(address);
        addressNumber.setText(number);
    }

    /**
     * Card visibility follows isSelected on every call; the texts are filled only when the card is
     * shown, with subtitle inserted into the send-to string and label into the event-number
     * string.
     */
    @Override
    public void showGiftRegistry(boolean isSelected, String name, String subtitle, String label) {
        cardGiftRegistry.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        if (isSelected) {
            giftRegistryName.setText(name);
            giftRegistryCelebrate.setText(getString(R.string.send_to, subtitle));
            giftRegistryNumber.setText(getString(R.string.n_mero_de_evento, label));
        }
    }
}
