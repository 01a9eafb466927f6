/*
 * Shows the detail screen for one order. It reads an order id and a flag from its arguments, asks
 * an OrderDetailRequest for the detail, and fills in the purchase date, delivery address, payment
 * method, wallet amounts, total, shipment list and pending-payment steps when the result arrives
 * through onOrderDetail. The bind methods run in a fixed order, because bindPaymentSteps reads the
 * tag that bindPaymentMethod leaves on the payment method text. The inflated view is kept in a
 * field so the tab host can reuse it, and the request is created and fired only on the first
 * inflation. A confirmation PDF can be requested through the presenter and opened in a
 * ShowPdfFragment, and a registered broadcast receiver opens a PDF from a finished system
 * download.
 */
package mx.com.mitedor.shoppingapp.orders.view;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Commerceitems;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Paymentdetails;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Shippingaddress;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Shippingdetails;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.order.OrderDetailRequest;
import util.orders.ShippingGroupAdapter;

/**
 * Acts as the presenter's listener through onOrderDetail, onPdfLoaded and onError, and as a tab
 * fragment whose cached view outlives tab switches.
 */
public class OrderDetailFragment extends BaseFragment2 implements View.OnClickListener, OrderDetailRequest.OrderDetailListener, TabFragmentHost.TabFragmentListener {

    /**
     * Screen name taken from the analytics enum and passed to setTAG in the constructor; being
     * static, every instance shares it.
     */
    private static String screenTag = AppConstants.AnalyticsScreen.ORDER_DETAIL.getScreenName();
    /**
     * Cached inflated layout; once non-null, onCreateView skips inflation, view lookup and the
     * fetch and returns this same view; onDestroy clears it.
     */
    private View rootView;
    private String orderId;
    /**
     * Created in onCreateView with this fragment as its listener, and handed to the shipment
     * adapter; onDestroy detaches it with setListener(null) before dropping the reference.
     */
    private OrderDetailRequest presenter;
    private TextView purchaseDateText;
    private CardView addressCard;
    private TextView addressNicknameText;
    private TextView addressDetailText;
    private TextView totalPriceText;
    private CardView paymentMethodCard;
    private TextView paymentMethodText;
    private TextView paymentMethodDetailText;
    private TextView paymentMethodDetailValueText;
    private TextView paymentMethodWalletText;
    private TextView paymentMethodWalletDetailText;
    private LinearLayout digitalWalletLayout;
    private TextView walletText;
    private TextView walletDetailText;


    private LinearLayout promoDigitalWalletLayout;
    private CardView billingDataCard;
    private RecyclerView billingGroupRecycler;
    private CardView paymentMessageCard;
    private TextView agreementText;
    private TextView referenceNumberText;
    private CardView stepsCard;
    private TextView stepsText;
    private NestedScrollView scrollView;
    private TextView paymentStatusText;
    private TextView paymentReferenceText;
    private TextView paymentDueDateText;
    private TextView storeNumberText;
    /**
     * Read from the arguments with a default of false and forwarded unchanged to fetchOrderDetail.
     */
    private boolean isSomsOrder;
    private CardView downloadPdfButton;
    private String pdfUrl;


    /**
     * Matches the system download-complete broadcast; used once, when downloadReceiver is
     * registered on the activity.
     */
    private IntentFilter downloadCompleteFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    private DownloadManager downloadManager;

    /**
     * Attached to the download button only in bindPaymentSteps, and only for orders whose payment
     * status is pending.
     */
    private View.OnClickListener downloadPdfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            downloadPdf();
        }
    };

    /**
     * These three values are copied from the payment details in onOrderDetail and sent with the
     * PDF request; they stay null if the detail had no payment details or if the download runs
     * before any detail arrives.
     */
    private String userEmail;
    private String cieReference;
    private String paymentGroupMethod;

    /**
     * Shows a message dialog on the fragment container before the request starts; the answer comes
     * back asynchronously through onPdfLoaded or onError.
     */
    private void downloadPdf() {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        presenter.fetchConfirmationPdf(orderId, userEmail, cieReference, paymentGroupMethod);
    }

    public OrderDetailFragment() {
        super();
        this.setTAG(screenTag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them orderId stays null and isSomsOrder false, and those
        // values go to the fetch as they are.
        if (getArguments() != null) {
            orderId = getArguments().getString("ORDER_ID");
            isSomsOrder = getArguments().getBoolean("IS_SOMS_ORDER", false);
        }
    }

    @Nullable
    @Override
    public View onSaveTabFragmentInstance(Bundle b) {
        //return the view, so it is not inflated again.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle b) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header and mega menu are set on every call, even when the cached view is returned,
        // so the host chrome is reset each time this screen is shown again.
        interactionListener.initCustomHeader(false, false, true, true, true , null, false);
        interactionListener.enableMegaMenu(false);

        // One-time setup guard; a view restored from the cache keeps its bound data and no second
        // fetch is sent.
        if (rootView == null) {
            presenter = new OrderDetailRequest();
            // The DownloadManager has to exist before the receiver is registered, because
            // downloadReceiver queries it on every broadcast.
            downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // Registered on the activity, not the fragment, so delivery depends on the activity's
            // lifetime and not on whether this view is on screen.
            getActivity().registerReceiver(downloadReceiver, downloadCompleteFilter);
            rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);
            // The listener is set and the views are looked up before the fetch, so a fast response
            // reaches onOrderDetail with every view field already assigned.
            presenter.setListener(this);
            initView(rootView);
            presenter.fetchOrderDetail(orderId, isSomsOrder);
        }
        return rootView;
    }

    /**
     * Caches every view the bind methods touch; it has to run before any bind method, or those
     * methods act on null fields.
     */
    private void initView(View view) {
        purchaseDateText = (TextView) view.findViewById(R.id.order_detail_textview_purchase_date);
        addressCard = (CardView) view.findViewById(R.id.order_detail_cardview_address);
        addressNicknameText = (TextView) view.findViewById(R.id.order_detail_textview_address_nickname);
        addressDetailText = (TextView) view.findViewById(R.id.order_detail_textview_address_detail);
        totalPriceText = (TextView) view.findViewById(R.id.order_detail_textview_total_price);
        paymentMethodCard = (CardView) view.findViewById(R.id.order_detail_cardview_payment_method);
        paymentMethodText = (TextView) view.findViewById(R.id.order_detail_textview_payment_method);
        paymentMethodDetailText = (TextView) view.findViewById(R.id.order_detail_textview_payment_method_detail);
        paymentMethodDetailValueText = view.findViewById(R.id.order_detail_textview_payment_method_detail_value);
        paymentMethodWalletText = view.findViewById(R.id.order_detail_textview_payment_method_wallet);
        paymentMethodWalletDetailText = view.findViewById(R.id.order_detail_textview_payment_method_wallet_detail);

        digitalWalletLayout = view.findViewById(R.id.linear_digital_wallet);

        walletText = view.findViewById(R.id.order_detail_textview_wallet);
        walletDetailText = view.findViewById(R.id.order_detail_textview_payment_wallet_detail);
        promoDigitalWalletLayout = view.findViewById(R.id.linear_promo_digital_wallet);

        billingDataCard = (CardView) view.findViewById(R.id.order_detail_list_billing_data);
        billingGroupRecycler = (RecyclerView) view.findViewById(R.id.order_detail_recycler_billing_group);
        paymentMessageCard = (CardView) view.findViewById(R.id.order_detail_cardview_message_payment);
        agreementText = (TextView) view.findViewById(R.id.cie_textview_agreement);
        referenceNumberText = (TextView) view.findViewById(R.id.cie_textview_reference_number);
        stepsCard = (CardView) view.findViewById(R.id.order_detail_cardview_steps);
        stepsText = (TextView) view.findViewById(R.id.cie_textview_steps);
        scrollView = (NestedScrollView) view.findViewById(R.id.nestedscroll_order_detail);
        paymentStatusText = (TextView) view.findViewById(R.id.order_detail_textview_payment_status);
        paymentReferenceText = (TextView) view.findViewById(R.id.order_detail_textview_payment_reference_number);
        paymentDueDateText = (TextView) view.findViewById(R.id.order_detail_textview_payment_due_date);
        storeNumberText = (TextView) view.findViewById(R.id.order_detail_textview_payment_store_number);
        downloadPdfButton = view.findViewById(R.id.order_detail_button_download_pdf_2);
    }

    /**
     * Sends one analytics event for each commerce item of each shipment group. Two groups with
     * three items each give six trackOrderItem calls. A null detail sends nothing.
     */
    private void trackShipments(OrderDetailDto detail){
        if (detail == null){
            return;
        }

        // Declared outside the loops and set again for every item; when order or payment details
        // are missing they stay null for every event.
        String paymentType = null, referenceNumber = null, total = null, status = null;
        for (Shippingdetails shipping : detail.getShippingdetails()) {
                for (Commerceitems item : shipping.getCommerceitems()) {
                    String trackingOrigin = null;
                    // The tracking origin is read again for each item and is null when the
                    // arguments lack the key.
                    if (getArguments() != null && getArguments().containsKey("trackingOrigin")) {
                        trackingOrigin = getArguments().getString("trackingOrigin");
                    }

                    if(detail.getOrderdetails() != null && detail.getOrderdetails().getPaymentdetails() != null){
                        paymentType = detail.getOrderdetails().getPaymentdetails().getPaymentgrptype();
                        referenceNumber = detail.getOrderdetails().getPaymentdetails().getCiebancomerreference();
                        total = String .valueOf(detail.getOrderdetails().getOrdertotal());
                        // A non-empty payment status overrides the item's own status. With "Pago
                        // pendiente" every item is tracked with that status, while an empty or
                        // null status falls back to each item's getItemstatus().
                        if (detail.getOrderdetails().getPaymentdetails().getEstatus() != null && !detail.getOrderdetails().getPaymentdetails().getEstatus().isEmpty()){
                            status = detail.getOrderdetails().getPaymentdetails().getEstatus();
                        } else {
                            status = item.getItemstatus();
                        }
                    }

                    AnalyticsManager.getInstance().trackOrderItem(trackingOrigin, status, item, paymentType, referenceNumber, detail.getOrdernumber(), total, shipping.getBallotnumber(), shipping.getTerminal(), shipping.getTienda(),shipping.getTrackingnumber(),AppSession.getInstance().getCustomerId());
                }
            }
    }

    /**
     * Fills the address card from one of two sources. Delivery details win when present. Otherwise
     * the non-empty parts of the shipping address are joined, and the card is hidden when there is
     * nothing to show.
     */
    private void bindDeliveryAddress(OrderDetailDto receivedData) {
        // The delivery details are shown as they come, without checking whether nickname or
        // address is empty.
        if (receivedData.getDeliverydetails() != null) {
            addressNicknameText.setText(receivedData.getDeliverydetails().getNickname());
            addressDetailText.setText(receivedData.getDeliverydetails().getAddress());
        } else if (receivedData.getOrderdetails() != null && receivedData.getOrderdetails().getShippingaddress() != null) {
            Shippingaddress address = receivedData.getOrderdetails().getShippingaddress();
            String userName = address.getFirstname();
            // Only non-empty parts are kept, in a fixed order. For example, address1 "Calle Uno",
            // exterior number "12", postal code "01000" and nothing else give "Calle Uno, 12,
            // 01000".
            List<String> values = new ArrayList<>();

            if (!TextUtils.isEmpty(address.getAddress1())) {
                values.add(address.getAddress1());
            }

            if (!TextUtils.isEmpty(address.getAddress2())) {
                values.add(address.getAddress2());
            }

            if (!TextUtils.isEmpty(address.getExteriornumber())) {
                values.add(address.getExteriornumber());
            }

            if (!TextUtils.isEmpty(address.getBuilding())) {
                values.add(address.getBuilding());
            }

            if (!TextUtils.isEmpty(address.getInteriornumber())) {
                values.add(address.getInteriornumber());
            }

            if (!TextUtils.isEmpty(address.getNeighbourhood())) {
                values.add(address.getNeighbourhood());
            }

            if (!TextUtils.isEmpty(address.getPostalcode())) {
                values.add(address.getPostalcode());
            }

            if (!TextUtils.isEmpty(address.getDelegationmunicipality())) {
                values.add(address.getDelegationmunicipality());
            }

            if (!TextUtils.isEmpty(address.getCity())) {
                values.add(address.getCity());
            }

            String addressDetail = TextUtils.join(", ", values);
            // The nickname line shows the first name only when some address part exists; with all
            // parts empty the whole card is hidden, even if a name is present.
            if (!TextUtils.isEmpty(addressDetail)) {
                addressNicknameText.setText(userName);
                addressDetailText.setText(addressDetail);
            } else {
                addressCard.setVisibility(View.GONE);
            }
        } else {
            addressCard.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the payment method card, the billing data card and the digital wallet amounts. The
     * payment group type picks the label and detail text, a reference number shows the billing
     * card with a status colour, and the wallet block splits the amounts between wallet and card.
     */
    private void bindPaymentMethod(OrderDetailDto receivedData) {
        // Siempre ocultar cuando inicia la ejecucion
        paymentMethodWalletText.setVisibility(View.GONE);
        paymentMethodWalletDetailText.setVisibility(View.GONE);

        // The wallet total rows also start hidden; only the wallet block further down turns them
        // back on.
        walletText.setVisibility(View.GONE);
        walletDetailText.setVisibility(View.GONE);

        Paymentdetails paymentdetails=null;


        if (receivedData.getOrderdetails() != null
                && receivedData.getOrderdetails().getPaymentdetails() != null) {

            paymentdetails = receivedData.getOrderdetails().getPaymentdetails();



            if (paymentdetails != null &&
                    !TextUtils.isEmpty(paymentdetails.getPaymentgrptype())) {
                // pdfUrl is refreshed whenever a payment group type is present, whatever that type
                // is.
                pdfUrl = paymentdetails.getUrlPDF();

                // A type that matches no case leaves the label and tag as they were, so
                // bindPaymentSteps later finds no matching tag and shows no step text.
                switch (paymentdetails.getPaymentgrptype()) {
                    // The card type is looked up by name; an unknown card type hides the label but
                    // still shows the card number.
                    case "creditCard":
                        AppConstants.CardType cardType = AppConstants.CardType.fromName(paymentdetails.getCardtype());
                        if (cardType != null) {
                            paymentMethodText.setText(cardType.cardName);
                            paymentMethodText.setTag(paymentdetails.getCardtype());
                        } else {
                            paymentMethodText.setVisibility(View.GONE);
                        }
                        paymentMethodDetailText.setText(paymentdetails.getCreditcardnumber());
                        break;
                    case "paypal":
                        String text = getString(R.string.paypal);
                        paymentMethodText.setText(text);
                        paymentMethodText.setTag(text);
                        paymentMethodDetailText.setVisibility(View.GONE);
                        break;
                    // Same lookup as for credit cards, but an unknown card type hides both label
                    // and number and shows the wallet label instead.
                    case "digitalWallet":
                        cardType = AppConstants.CardType.fromName(paymentdetails.getCardtype());
                        if (cardType != null) {
                            paymentMethodText.setText(cardType.cardName);
                            paymentMethodText.setTag(paymentdetails.getCardtype());
                            paymentMethodDetailText.setText(paymentdetails.getCreditcardnumber());
                        } else {
                            paymentMethodWalletText.setVisibility(View.VISIBLE);
                            paymentMethodDetailText.setVisibility(View.GONE);
                            paymentMethodText.setVisibility(View.GONE);
                        }


                        break;
                    // The label is "Efectivo y Transferencia" when the group method equals the
                    // same string as this case label, and otherwise the group method itself, such
                    // as "Efectivo". That text becomes the tag that bindPaymentSteps switches on.
                    // getPaymentgroupmethod() must be non-null here.
                    case "CIEBancomer":
                        String type = "Efectivo y Transferencia";
                        if (!paymentdetails.getPaymentgroupmethod().equals("CIEBancomer")) {
                            type = paymentdetails.getPaymentgroupmethod();
                        }
                        paymentMethodText.setText(type);
                        paymentMethodText.setTag(type);
                        paymentMethodDetailText.setVisibility(View.GONE);
                        break;
                }

                // The billing card appears only when a reference number exists; each row is built
                // as a grey title plus a bold value.
                if (!TextUtils.isEmpty(paymentdetails.getCiebancomerreference())) {
                    billingDataCard.setVisibility(View.VISIBLE);
                    int statusColor;
                    if (!TextUtils.isEmpty(paymentdetails.getEstatus())) {
                        // Status colours: "Pagado" uses fine, "Pago pendiente" uses orange,
                        // "Vencido" uses red, and any other text or an empty status uses black.
                        switch (paymentdetails.getEstatus()) {
                            case "Pagado":
                                statusColor = R.color.fine;
                                break;
                            case "Pago pendiente":
                                statusColor = R.color.orange_no_date;
                                break;
                            case "Vencido":
                                statusColor = R.color.red_liverpool;
                                break;
                            default:
                                statusColor = R.color.black;
                        }
                    } else {
                        statusColor = R.color.black;
                    }
                    CommonUtils.setSpannableTextOrHide(paymentStatusText,
                            CommonUtils.twoColorBoldText("Estatus:\n", paymentdetails.getEstatus(), ContextCompat.getColor(getContext(), R.color.font_market_place), ContextCompat.getColor(getContext(), statusColor)));
                    CommonUtils.setSpannableTextOrHide(paymentReferenceText,
                            CommonUtils.twoColorBoldText("Referencia:\n", paymentdetails.getCiebancomerreference(), ContextCompat.getColor(getContext(), R.color.font_market_place), ContextCompat.getColor(getContext(), R.color.black)));
                    // The due date falls back to the alternate expiry date-and-time field when the
                    // primary expiry date is empty.
                    CommonUtils.setSpannableTextOrHide(paymentDueDateText,
                            CommonUtils.twoColorBoldText("Vence:\n", (TextUtils.isEmpty(paymentdetails.getExpirydate())) ? paymentdetails.getOpenpayexpirydateandtime() : paymentdetails.getExpirydate(), ContextCompat.getColor(getContext(), R.color.font_market_place), ContextCompat.getColor(getContext(), R.color.black)));
                    CommonUtils.setSpannableTextOrHide(storeNumberText,
                            CommonUtils.twoColorBoldText("Número de tienda:\n", receivedData.getOrderdetails().getStorenum(), ContextCompat.getColor(getContext(), R.color.font_market_place), ContextCompat.getColor(getContext(), R.color.black)));
                } else {
                    billingDataCard.setVisibility(View.GONE);
                }
            } else {
                // With no payment group type, the label is filled only when no tag has been set
                // yet and a group method exists, using the same label rule as the case above; then
                // the same billing block runs.
                if (paymentdetails != null) {
                    if (paymentMethodText.getTag() == null &&
                            !TextUtils.isEmpty(paymentdetails.getPaymentgroupmethod())) {
                        String type = "Efectivo y Transferencia";
                        if (!paymentdetails.getPaymentgroupmethod().equals("CIEBancomer")) {
                            type = paymentdetails.getPaymentgroupmethod();
                        }
                        paymentMethodText.setTag(type);
                        paymentMethodDetailText.setVisibility(View.GONE);
                        paymentMethodText.setText(type);

                        if (!TextUtils.isEmpty(paymentdetails.getCiebancomerreference())) {
                            billingDataCard.setVisibility(View.VISIBLE);
                            int statusColor;
                            if (!TextUtils.isEmpty(paymentdetails.getEstatus())) {
                                switch (paymentdetails.getEstatus()) {
                                    case "Pagado":
                                        statusColor = R.color.fine;
                                        break;
                                    case "Pago pendiente":
                                        statusColor = R.color.orange_no_date;
                                        break;
                                    case "Vencido":
                                        statusColor = R.color.red_liverpool;
                                        break;
                                    default:
                                        statusColor = R.color.black;
                                }
                            } else {
                                statusColor = R.color.black;
                            }
                            CommonUtils.setSpannableTextOrHide(paymentStatusText,
                                    CommonUtils.twoColorBoldText("Estatus:\n", paymentdetails.getEstatus(), ContextCompat.getColor(getContext(), R.color.font_market_place), ContextCompat.getColor(getContext(), statusColor)));
                            CommonUtils.setSpannableTextOrHide(paymentReferenceText,
                                    CommonUtils.twoColorBoldText("Referencia:\n", paymentdetails.getCiebancomerreference(), ContextCompat.getColor(getContext(), R.color.font_market_place), ContextCompat.getColor(getContext(), R.color.black)));
                            CommonUtils.setSpannableTextOrHide(paymentDueDateText,
                                    CommonUtils.twoColorBoldText("Vence:\n", (TextUtils.isEmpty(paymentdetails.getExpirydate())) ? paymentdetails.getOpenpayexpirydateandtime() : paymentdetails.getExpirydate(), ContextCompat.getColor(getContext(), R.color.font_market_place), ContextCompat.getColor(getContext(), R.color.black)));
                            CommonUtils.setSpannableTextOrHide(storeNumberText,
                                    CommonUtils.twoColorBoldText("Número de tienda:\n", receivedData.getOrderdetails().getStorenum(), ContextCompat.getColor(getContext(), R.color.font_market_place), ContextCompat.getColor(getContext(), R.color.black)));
                        } else {
                            billingDataCard.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Only reachable if the payment details turn out null here; both cards are
                    // hidden.
                    paymentMethodCard.setVisibility(View.GONE);
                    billingDataCard.setVisibility(View.GONE);
                }
            }

            // Validamos que no sea null para evaluar el objeto dwPaymentDetails
            if(receivedData.getDwPaymentDetails() != null){

                // The wallet block runs for every payment type whenever wallet payment details
                // exist, and it can make rows visible that the type branch left hidden.
                walletText.setVisibility(View.VISIBLE);
                walletDetailText.setVisibility(View.VISIBLE);

                // A missing, empty or literal "null" bonus counts as zero.
                String walletPrice = "";
                if(!TextUtils.isEmpty(receivedData.getDwPaymentDetails().getDwOrderBonus())
                        && !receivedData.getDwPaymentDetails().getDwOrderBonus().equalsIgnoreCase("null")){
                    walletPrice = receivedData.getDwPaymentDetails().getDwOrderBonus();
                }else{
                    walletPrice = "0.0";
                }

                // Thousands separators are removed before parsing, so "1,250.00" becomes "1250.00"
                // and Double.valueOf can read it.
                walletPrice = walletPrice.replace(",","") ;
                walletPrice = PriceUtils.formatPrice(Double.valueOf(walletPrice));


                // A zero bonus formats to "$0.00", which hides the promo wallet layout; any other
                // amount shows it with the formatted value.
                if(!walletPrice.equalsIgnoreCase("$0.00")){
                    walletDetailText.setText( walletPrice );
                    walletText.setVisibility(View.VISIBLE);
                    walletDetailText.setVisibility(View.VISIBLE);
                    promoDigitalWalletLayout.setVisibility(View.VISIBLE);
                }else{
                    promoDigitalWalletLayout.setVisibility(View.GONE);
                }

                // When the order was split between the wallet and another method, the wallet
                // portion and the card portion are shown separately.
                if(receivedData.getDwPaymentDetails().isAnotherPaymentMethod()){
                    String paymentPrice = "";
                    // Besides empty and "null", text containing "#" also counts as zero, which
                    // keeps such values out of Double.valueOf.
                    if(!TextUtils.isEmpty(receivedData.getDwPaymentDetails().getDwPaymentAmount())
                            && !receivedData.getDwPaymentDetails().getDwPaymentAmount().equalsIgnoreCase("null")
                            && !receivedData.getDwPaymentDetails().getDwPaymentAmount().contains("#")){
                        paymentPrice = receivedData.getDwPaymentDetails().getDwPaymentAmount();
                    }else{
                        paymentPrice = "0.0";
                    }

                    paymentPrice = paymentPrice.replace(",","");
                    paymentPrice  = PriceUtils.formatPrice(Double.valueOf(paymentPrice));

                    String paymentPriceCC = "";
                    if(!TextUtils.isEmpty(receivedData.getDwPaymentDetails().getCcPaymentAmount())
                            && !receivedData.getDwPaymentDetails().getCcPaymentAmount().equalsIgnoreCase("null")
                            && !receivedData.getDwPaymentDetails().getCcPaymentAmount().contains("#")){
                        paymentPriceCC = receivedData.getDwPaymentDetails().getCcPaymentAmount();
                    }else{
                        paymentPriceCC = "0.0";
                    }

                    paymentPriceCC = paymentPriceCC.replace(",","");
                    paymentPriceCC = PriceUtils.formatPrice(Double.valueOf(paymentPriceCC));


                    // The wallet label is shown even when the wallet portion is zero; only the
                    // layout around its amount is hidden in that case.
                    paymentMethodWalletText.setVisibility(View.VISIBLE);

                    if(!paymentPrice.equalsIgnoreCase("$0.00")){
                        paymentMethodWalletDetailText.setVisibility(View.VISIBLE);
                        paymentMethodWalletDetailText.setText(paymentPrice);
                        digitalWalletLayout.setVisibility(View.VISIBLE);
                    }else{
                        digitalWalletLayout.setVisibility(View.GONE);
                    }

                    // The card portion is always shown in this branch, including "$0.00".
                    paymentMethodDetailValueText.setVisibility(View.VISIBLE);
                    paymentMethodDetailValueText.setText(paymentPriceCC);
                }
            }
        } else {
            // Without order or payment details, neither the payment card nor the billing card is
            // shown.
            paymentMethodCard.setVisibility(View.GONE);
            billingDataCard.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the order date with a title picked from the payment status; with no date, a null span
     * is passed to setSpannableTextOrHide. It assumes getOrderdetails() is non-null.
     */
    private void bindPurchaseDate(OrderDetailDto receivedData) {
        Spannable purchaseDate = null;
        if (!TextUtils.isEmpty(receivedData.getOrderdetails().getDateofpurchase())) {
            if (receivedData.getOrderdetails().getPaymentdetails() != null && receivedData.getOrderdetails().getPaymentdetails().getEstatus() != null) {
                // The title is picked by a lowercase substring test. "Pagado" gives "pagado" and
                // the purchase-date label, while "Pago pendiente" gives "pago pendiente" and the
                // order-date label.
                String title = CommonUtils.getStringSafe(receivedData.getOrderdetails().getPaymentdetails().getEstatus().toLowerCase().contains("pagado") ? R.string.orders_purchase_date_text : R.string.order_detail_order_date_label);
                purchaseDate = CommonUtils.twoColorBoldText(title, receivedData.getOrderdetails().getDateofpurchase(), ContextCompat.getColor(getContext(), R.color.font_market_place), Color.BLACK);
            } else {
                String title = CommonUtils.getStringSafe(R.string.orders_purchase_date_text);
                purchaseDate = CommonUtils.twoColorBoldText(title, receivedData.getOrderdetails().getDateofpurchase(), ContextCompat.getColor(getContext(), R.color.font_market_place), Color.BLACK);
            }
        }
        CommonUtils.setSpannableTextOrHide(purchaseDateText, purchaseDate);
    }

    /**
     * Formats the numeric order total; order details must be non-null.
     */
    private void bindOrderTotal(OrderDetailDto receivedData) {
        String totalPrice = PriceUtils.formatPrice(receivedData.getOrderdetails().getOrdertotal());
        totalPriceText.setText(totalPrice);
    }


    /**
     * Builds the shipment group list. The status handed to the adapter comes from the payment
     * details, or is a fixed "pay" string for the two immediate-payment types.
     */
    private void bindShippingList(OrderDetailDto receivedData) {
        if (receivedData.getShippingdetails() != null) {

            String orderStatus = null;

            if(receivedData.getOrderdetails().getPaymentdetails()!=null){

                if(receivedData.getOrderdetails().getPaymentdetails().getPaymentgrptype()!=null){

                    // Credit card and the second type handled in bindPaymentMethod get the
                    // R.string.pay text; every other non-null type uses the payment status. A null
                    // type also uses the status, and missing payment details leave orderStatus
                    // null.
                    if( !receivedData.getOrderdetails().getPaymentdetails().getPaymentgrptype().toLowerCase().equalsIgnoreCase("creditCard") &&
                            !receivedData.getOrderdetails().getPaymentdetails().getPaymentgrptype().toLowerCase().equalsIgnoreCase("paypal")){

                        orderStatus= receivedData.getOrderdetails().getPaymentdetails().getEstatus();

                    }else{

                        orderStatus = getString(R.string.pay);
                    }

                }else{
                    orderStatus = receivedData.getOrderdetails().getPaymentdetails().getEstatus();
                }


            }


            // The adapter gets the shipment list, the presenter and the whole detail, so rows can
            // use the request and any order field.
            ShippingGroupAdapter adapter = new ShippingGroupAdapter(receivedData.getShippingdetails(), presenter, orderStatus, receivedData );
            // Nested scrolling is off so the list scrolls together with the enclosing
            // NestedScrollView instead of on its own.
            billingGroupRecycler.setNestedScrollingEnabled(false);
            LinearLayoutManager awesomeLayoutManager = new LinearLayoutManager(getActivity());
            awesomeLayoutManager.setOrientation(RecyclerView.VERTICAL);
            billingGroupRecycler.setLayoutManager(awesomeLayoutManager);
            billingGroupRecycler.setAdapter(adapter);
            billingGroupRecycler.setHasFixedSize(true);
        }
    }


    /**
     * Shows payment instructions and the PDF button for orders whose payment status is pending. It
     * must run after bindPaymentMethod, because it picks the instructions from the tag that method
     * set.
     */
    private void bindPaymentSteps(OrderDetailDto receivedData) {
        Paymentdetails paymentdetails = receivedData.getOrderdetails().getPaymentdetails();
        if (paymentdetails != null && paymentdetails.getEstatus() != null) {
            // The lowercase status is matched by substring against the R.string.pendent_status
            // text; any other status hides the steps card.
            if(paymentdetails.getEstatus().toLowerCase().contains(getString(R.string.pendent_status))){
                stepsCard.setVisibility(View.VISIBLE);

                // An empty default is used because a switch on a null String throws a
                // NullPointerException.
                String tagToCheck = "";
                if (paymentMethodText.getTag() != null) {
                    tagToCheck = (String) paymentMethodText.getTag();
                }
                // The tag values match the labels set in bindPaymentMethod. Any other tag, such as
                // a card type name, matches no case and leaves the step text unchanged.
                switch (tagToCheck) {
                    case "Efectivo":
                        stepsText.setText(Html.fromHtml(CommonUtils.getStringSafe(R.string.steps_efectivo)));
                        break;
                    case "Efectivo y Transferencia":
                        stepsText.setText(Html.fromHtml(CommonUtils.getStringSafe(R.string.checkout_step4_cie_paragraph_2)));
                        paymentMessageCard.setVisibility(View.VISIBLE);
                        CommonUtils.setSpannableTextOrHide(referenceNumberText,
                                CommonUtils.twoColorBoldText("Número de referencia: ", paymentdetails.getCiebancomerreference(), ContextCompat.getColor(referenceNumberText.getContext(), R.color.font_market_place), ContextCompat.getColor(agreementText.getContext(), R.color.black)));
                        break;
                    case "Transferencia":
                        stepsText.setText(Html.fromHtml(CommonUtils.getStringSafe(R.string.steps_transferencia)));
                        break;
                }
                // The download button is shown and wired for every pending status, whichever case
                // matched above.
                downloadPdfButton.setVisibility(View.VISIBLE);
                downloadPdfButton.setOnClickListener(downloadPdfClickListener);
                paymentMessageCard.setVisibility(View.GONE);
            } else {
                stepsCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drops the cached view and detaches the presenter before the base class teardown.
     */
    @Override
    public void onDestroy() {
        rootView = null;
        presenter.setListener(null);
        presenter = null;

        super.onDestroy();
    }


    /**
     * On a failed request, shows a connection error alert whose accept button pops this screen
     * through the activity's back handling.
     */
    @Override
    public void onError() {
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.msg_error_connection), CommonUtils.getStringSafe(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No use
    }

    /**
     * Binds the whole screen when the detail has at least one shipment group; otherwise it shows
     * the same connection error alert that returns to the previous screen.
     */
    @Override
    public void onOrderDetail(OrderDetailDto receivedData) {
        // A null or empty shipment list is treated like a failed request; beyond that,
        // getOrderdetails() is assumed non-null.
        if (receivedData.getShippingdetails() != null && receivedData.getShippingdetails().size() != 0) {

            if(receivedData.getOrderdetails().getPaymentdetails() != null ){

                // Kept for downloadPdf, which sends them with the PDF request.
                userEmail = receivedData.getOrderdetails().getPaymentdetails().getUserEmail();
                cieReference = receivedData.getOrderdetails().getPaymentdetails().getCiebancomerreference();
                paymentGroupMethod = receivedData.getOrderdetails().getPaymentdetails().getPaymentgroupmethod();




            }

            // The order matters: bindPaymentMethod sets the tag that bindPaymentSteps reads, and
            // tracking runs last so analytics never blocks binding.
            bindPurchaseDate(receivedData);
            bindDeliveryAddress(receivedData);
            bindPaymentMethod(receivedData);
            bindOrderTotal(receivedData);
            bindShippingList(receivedData);
            bindPaymentSteps(receivedData);
            trackShipments(receivedData);
        } else {
            AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.msg_error_connection), CommonUtils.getStringSafe(R.string.aceptar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().onBackPressed();
                }
            });
        }
        // Runs on both outcomes, so a reused view always starts at the top.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Opens the PDF returned by the presenter in a ShowPdfFragment; the data goes in the Base64
     * PDF argument.
     */
    @Override
    public void onPdfLoaded(String data) {
        // The file name is the order id plus ".pdf", for example "12345.pdf"; a null order id
        // gives "null.pdf" through string concatenation.
        String fileName = "" + orderId + ".pdf";

        Fragment fragment = new ShowPdfFragment();
        Bundle params = new Bundle();
        params.putString(ShowPdfFragment.KEY_BASE64_PDF, data);
        params.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, fileName);
        fragment.setArguments(params);
        // The same bundle is set as the fragment's arguments and also passed to
        // showFragmentWithBundle.
        ScreenManager.getInstance().showFragmentWithBundle(fragment, "", params);
    }


    /**
     * The download id that the receiver's query filters on; only a download with this id is looked
     * up.
     */
    private long downloadId = 0;

    /**
     * Reacts to every download-complete broadcast: it looks up the download by id and opens the
     * local file on success or shows an error alert on failure.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);

            // try-with-resources closes the cursor on every path, including the empty-result path.
            try (Cursor cursor = downloadManager.query(query)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    String filePath = localUri != null ? new File(Objects.requireNonNull(Uri.parse(localUri).getPath())).getAbsolutePath() : null;

                    // Statuses other than success and failure, such as running or paused, fall
                    // through and do nothing.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            if (filePath != null) {
                                Fragment fragment = new ShowPdfFragment();
                                Bundle params = new Bundle();
                                params.putString(ShowPdfFragment.KEY_PDF_FILE_PATH, filePath);
                                fragment.setArguments(params);
                                ScreenManager.getInstance().showFragmentWithTag(fragment, "ShowPdfFragment", true, null);
                            } else {
                                // A successful download without a local URI is reported with the
                                // same error alert as a failure.
                                DialogUtils.showSimpleAlert(AppSession.getInstance().getAppContext(), null,
                                        CommonUtils.getStringSafe(R.string.register_msg_error),
                                        CommonUtils.getStringSafe(R.string.aceptar), null);
                            }
                            break;

                        case DownloadManager.STATUS_FAILED:
                            DialogUtils.showSimpleAlert(AppSession.getInstance().getAppContext(), null,
                                    CommonUtils.getStringSafe(R.string.register_msg_error),
                                    CommonUtils.getStringSafe(R.string.aceptar), null);
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception from the query or from opening the PDF is logged and swallowed, so
                // the broadcast never crashes the app.
                Log.e("Error", "message" + e.getMessage(), e);
            }
        }
    };
}
