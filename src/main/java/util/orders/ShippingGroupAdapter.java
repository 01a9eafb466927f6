/*
 * Renders each shipping group of one order as a card in a RecyclerView: invoice and gift-registry
 * section, labelled order details, a scannable barcode, and the list of purchased products. The
 * adapter keeps the shipment list, a navigator, the order status string and the full order detail,
 * and the inner view holder reads all four directly. Binding runs in a fixed order per card:
 * invoice and gift first, then order info, barcode and products. The invoice link and each product
 * image can get click handlers that open other screens and send analytics events; the barcode card
 * opens a full-screen barcode activity.
 */
package util.orders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Commerceitems;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.OrderDetailDto;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Paymentdetails;
import mx.com.mitedor.atgadapterclient.dto.shipments.newOrderDetail.Shippingdetails;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.orders.view.ModalBarCodeActivity;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.tracking4.ClickAction;
import com.google.zxing.common.BitMatrix;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.order.OrderDetailRequest;

public class ShippingGroupAdapter extends RecyclerView.Adapter<ShippingGroupAdapter.ShippingGroupViewHolder> {

    /**
     * One card per element; getItemCount returns its size and onBindViewHolder indexes it by
     * adapter position.
     */
    private List<Shippingdetails> shipments;
    /**
     * Used only from product image clicks, to open a product page with requestGoTo.
     */
    private OrderDetailRequest navigator;
    /**
     * Order-level status. A value equal to the R.string.pay text, ignoring case, enables the
     * invoice link; "vencido" in any case hides each product's status line.
     */
    private String orderStatus;
    /**
     * Order-wide data used only by trackOrderItems for analytics; a null value skips that
     * tracking.
     */
    private OrderDetailDto orderDetail;

    public ShippingGroupAdapter(List<Shippingdetails> shipments, OrderDetailRequest navigator, String orderStatus, OrderDetailDto orderDetail) {
        this.shipments = shipments;
        this.navigator = navigator;
        this.orderStatus = orderStatus;
        this.orderDetail = orderDetail;
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    @Override
    public void onBindViewHolder(final ShippingGroupViewHolder holder, final int position) {
        // The holder methods below reset the visibility and text of every view they touch, so a
        // recycled holder does not keep the previous shipment's state.
        Shippingdetails shippingdetails = shipments.get(position);
        holder.bindInvoiceAndGift(shippingdetails);
        holder.showOrderInfo(shippingdetails);
        holder.showBarCode(shippingdetails);
        holder.bindProducts(shippingdetails.getCommerceitems());
        // The listener is replaced on every bind, so it always points at the current position.
        holder.barCodeCard.setOnClickListener(view -> {
            // The object returned by getRemoteConfig() is used as the Context both to build and to
            // start the intent.
            Intent mIntent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalBarCodeActivity.class);
            // The raw barcode number is read again at click time, without the "null" stripping and
            // trimming that showBarCode applies before display.
            mIntent.putExtra("barCode", shipments.get(position).getBarCodeNumber());
            AppSession.getInstance().getRemoteConfig().startActivity(mIntent);
        });
    }

    @Override
    public ShippingGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        return new ShippingGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_group, parent, false));
    }

    /**
     * Inner (non-static) class, so it reads the adapter's orderStatus, orderDetail and navigator
     * fields directly. View references are looked up once in bindViews and reused on each bind.
     */
    class ShippingGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView invoiceCodeText;
        private TextView invoiceText;
        private LinearLayout giftTable;
        private LinearLayout invoiceLayout;
        private TextView eventNumberText;
        private TextView eventCelebratedText;
        private LinearLayout productsLayout;
        private TextView ticketNumberText;
        private TextView terminalText;
        private TextView paypalFolioText;
        private TextView payFolioText;
        private TextView storeText;
        private TextView bankAuthorizationText;
        private View dividerView;
        private CardView barCodeCard;
        private ImageView barCodeImage;
        private TextView barCodeText;

        ShippingGroupViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Sends one trackOrderBillItem event per commerce item of this shipment and is run when
         * the invoice link is tapped. Payment fields come from the order-level payment details, so
         * every item gets the same payment type, reference and total. When the order has no
         * payment details, those three values and the item status stay null for every item. The
         * item status is the payment's estatus when it is non-empty, otherwise the item's own
         * status; for example, an estatus of "" and an item status "Entregado" sends "Entregado".
         */
        private void trackOrderItems(Shippingdetails shippingdetails) {
            // Nothing is tracked without order data or an item list.
            if (orderDetail == null || shippingdetails.getCommerceitems() == null)
                return;

            String orderNumber = orderDetail.getOrdernumber();
            String paymentType = null;
            String ciebancomerreference = null;
            String totalAmount = null;
            String itemStatus = null;
            for (Commerceitems item : shippingdetails.getCommerceitems()) {
                if (orderDetail.getOrderdetails() != null
                        && orderDetail.getOrderdetails().getPaymentdetails() != null) {
                    Paymentdetails paymentdetails = orderDetail.getOrderdetails().getPaymentdetails();
                    paymentType = paymentdetails.getPaymentgrptype();
                    ciebancomerreference = paymentdetails.getCiebancomerreference();
                    // The order total is sent as text through String.valueOf.
                    totalAmount = String.valueOf(orderDetail.getOrderdetails().getOrdertotal());
                    itemStatus = (paymentdetails.getEstatus() != null && !paymentdetails.getEstatus().isEmpty()) ?
                            paymentdetails.getEstatus() :
                            item.getItemstatus();
                }

                AnalyticsManager.getInstance().trackOrderBillItem(
                        item,
                        itemStatus,
                        paymentType,
                        ciebancomerreference,
                        orderNumber,
                        totalAmount,
                        shippingdetails.getBallotnumber(),
                        shippingdetails.getTerminal(),
                        shippingdetails.getTienda(),
                        shippingdetails.getTrackingnumber(),
                        AppSession.getInstance().getCustomerId());
            }
        }

        /**
         * Reports a tap on a product image. The zero-based position becomes a one-based string, so
         * the third product (position 2) is sent as "3". The login flag is sent as the string
         * "true" or "false".
         */
        private void trackProductClick(int position, Commerceitems products) {
            AnalyticsManager.getInstance().trackProductClick(ClickAction.ProductClickMyOrdersDetails
                    , products.getSellername()
                    , null
                    , String.valueOf(position + 1)
                    , null
                    , products.getProductid()
                    , products.getDisplayname()
                    , null
                    , null
                    , String.valueOf(AppSession.getInstance().isUserLoggedIn())
                    , AppSession.getInstance().getCustomerId());
        }

        /**
         * Looks up each view in the inflated item_shipping_group layout once, when the holder is
         * created.
         */
        private void bindViews(View itemView) {
            invoiceCodeText = itemView.findViewById(R.id.item_shipping_group_texview_invoice_code);
            invoiceText = itemView.findViewById(R.id.item_shipping_group_texview_invoice);
            giftTable = itemView.findViewById(R.id.linear_gift_table);
            eventNumberText = itemView.findViewById(R.id.item_order_header_event_number);
            eventCelebratedText = itemView.findViewById(R.id.item_order_header_event_celebrated);
            productsLayout = itemView.findViewById(R.id.item_shipping_group_linear_products);
            ticketNumberText = itemView.findViewById(R.id.item_shipping_group_ticke_number);
            terminalText = itemView.findViewById(R.id.item_shipping_group_terminal_number);
            paypalFolioText = itemView.findViewById(R.id.item_shipping_group_folio_paypal);
            payFolioText = itemView.findViewById(R.id.item_shipping_group_folio_pay);
            storeText = itemView.findViewById(R.id.item_shipping_group_store);
            bankAuthorizationText = itemView.findViewById(R.id.item_shipping_group_bank_authorization);
            invoiceLayout = itemView.findViewById(R.id.linear_invoice);
            dividerView = itemView.findViewById(R.id.view1);
            barCodeCard = itemView.findViewById(R.id.order_detail_bar_code);
            barCodeImage = itemView.findViewById(R.id.img_bar_code);
            barCodeText = itemView.findViewById(R.id.order_detail_txt_bar_code);
        }

        /**
         * Returns true as soon as any item has a non-empty marketplace message. A null list or a
         * list with no such message returns false.
         */
        boolean hasMarketplaceMessage(List<Commerceitems> items) {
            if (items != null)
                for (Commerceitems item : items)
                    if (!TextUtils.isEmpty(item.getMarketplacemessage()))
                        return true;

            return false;
        }

        /**
         * Shows the shipment's barcode as monospaced text and as a Code 93 image, or hides the
         * whole card when there is nothing to show.
         */
        public void showBarCode(Shippingdetails shippingDetail) {
            String barCode = null;

            // The card is made visible first because a recycled holder may have hidden it for an
            // earlier shipment.
            barCodeCard.setVisibility(View.VISIBLE);
            if (shippingDetail.getBarCodeNumber() != null) {
                // Every literal "null" substring is removed, not just a whole "null" value. For
                // example, "12 null 34" becomes "12  34". The card is hidden when the number is
                // null or nothing is left after that.
                barCode = shippingDetail.getBarCodeNumber().replaceAll("null", "").trim();
            }

            if (!TextUtils.isEmpty(barCode)) {
                // The Courier font is loaded from the app assets on each bind that has a barcode.
                Typeface fontMedium = Typeface.createFromAsset(AppSession.getInstance().getRemoteConfig().getAssets(), "font/courier.ttf");
                barCodeText.setTypeface(fontMedium);
                barCodeText.setText(barCode);
                MultiFormatWriter barCodeWriter = new MultiFormatWriter();
                try {
                    // Spaces are removed only for encoding; the text view still shows the trimmed
                    // value with its inner spaces. The matrix is requested at 1200 by 200, the
                    // same size as the bitmap filled below.
                    BitMatrix bitMatrix = barCodeWriter.encode(barCode.replace(" ", ""), BarcodeFormat.CODE_93, 1200, 200);
                    Bitmap bmp = Bitmap.createBitmap(1200, 200, Bitmap.Config.ARGB_8888);
                    int i;
                    int j;
                    // Copies the matrix into the bitmap one pixel at a time: set bits become black
                    // and the rest transparent, so the card background shows between the bars.
                    for (i = 0; i < 1200; i++) {
                        for (j = 0; j < 200; j++) {
                            bmp.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.TRANSPARENT);
                        }
                    }

                    BitmapDrawable barcode = new BitmapDrawable(AppSession.getInstance().getRemoteConfig().getResources(), bmp);
                    barCodeImage.setImageDrawable(barcode);
                    barCodeImage.setAdjustViewBounds(true);
                    // FIT_XY stretches the 1200 by 200 bitmap to the image view's bounds.
                    barCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);

                } catch (WriterException e) {
                    // If encoding fails, only the stack trace is printed; the card stays visible
                    // with the barcode text already set.
                    e.printStackTrace();
                }
            } else {
                barCodeCard.setVisibility(View.GONE);
            }
        }

        /**
         * Fills six detail lines (ballot number, terminal, store, PayPal folio, bank
         * authorization, payment folio). Each is built by twoColorBoldText with the label in
         * font_market_place color and the value in black, then handed to setSpannableTextOrHide.
         */
        void showOrderInfo(Shippingdetails item) {
            CommonUtils.setSpannableTextOrHide(
                    ticketNumberText,
                    CommonUtils.twoColorBoldText(
                            "No. de boleta: ",
                            item.getBallotnumber(),
                            ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
            );

            CommonUtils.setSpannableTextOrHide(
                    terminalText,
                    CommonUtils.twoColorBoldText(
                            "Número de terminal: ",
                            item.getTerminal(),
                            ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
            );


            CommonUtils.setSpannableTextOrHide(
                    storeText,
                    CommonUtils.twoColorBoldText(
                            "Tienda: ",
                            item.getTienda(),
                            ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
            );

            CommonUtils.setSpannableTextOrHide(
                    paypalFolioText,
                    CommonUtils.twoColorBoldText(
                            "Folio de paypal: ",
                            item.getFoliopaypal(),
                            ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
            );

            CommonUtils.setSpannableTextOrHide(
                    bankAuthorizationText,
                    CommonUtils.twoColorBoldText(
                            "Autorización Bancaria: ",
                            item.getCcauthorization(),
                            ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
            );

            CommonUtils.setSpannableTextOrHide(
                    payFolioText,
                    CommonUtils.twoColorBoldText(
                            "Folio de pago: ",
                            item.getFoliopago(),
                            ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                            ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
            );
        }

        /**
         * Decides whether the invoice section, its divider and the gift-registry table are shown,
         * and wires the invoice link. Visibility and the code text are reset first so the branches
         * below start from the same state on every bind.
         */
        void bindInvoiceAndGift(final Shippingdetails shippingdetail) {
            invoiceLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            invoiceText.setVisibility(View.VISIBLE);
            invoiceCodeText.setText("");
            // Avoid displaying invoices if the user is anonymous.
            if (!AppSession.getInstance().isUserLoggedIn()) {
                invoiceLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else if (shippingdetail.isInvoicegenerated()) {
                invoiceText.setVisibility(View.GONE);
                invoiceCodeText.setText(shippingdetail.getInvoicemessage());
            } else {
                // The billing code is shown only when it is non-empty and the first item has no
                // marketplace message; only item 0 is checked here.
                if (!TextUtils.isEmpty(shippingdetail.getCodigofacturacion()) &&
                        shippingdetail.getCommerceitems() != null &&
                        !shippingdetail.getCommerceitems().isEmpty() &&
                        shippingdetail.getCommerceitems().get(0) != null &&
                        TextUtils.isEmpty(shippingdetail.getCommerceitems().get(0).getMarketplacemessage())) {
                    CommonUtils.setSpannableTextOrHide(
                            invoiceCodeText,
                            CommonUtils.twoColorBoldText(
                                    "Código de facturación: ",
                                    shippingdetail.getCodigofacturacion(),
                                    ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
                    );
                }
                if (orderStatus != null) {
                    // Both sides are lower-cased and the comparison also ignores case, so only the
                    // letters must match.
                    if (orderStatus.toLowerCase().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.pay).toLowerCase())) {

                        final Bundle bundle = new Bundle();
                        // Example: if any item carries a marketplace message, the bundle holds
                        // IS_MARKET_PLACE true and the tracking number as ORDER_NUMBER; otherwise
                        // it holds false and the billing code as INVOICE_CODE.
                        if (hasMarketplaceMessage(shippingdetail.getCommerceitems())) {
                            bundle.putBoolean("IS_MARKET_PLACE", true);
                            bundle.putString("ORDER_NUMBER", shippingdetail.getTrackingnumber());
                        } else {
                            bundle.putBoolean("IS_MARKET_PLACE", false);
                            bundle.putString("INVOICE_CODE", shippingdetail.getCodigofacturacion());
                        }
                        // The bundle is built at bind time, so a tap opens the invoice screen with
                        // this shipment's values and then tracks its items.
                        invoiceText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ScreenManager.getInstance().openInvoice(bundle);
                                trackOrderItems(shippingdetail);
                            }
                        });
                    } else {
                        // For any other order status the invoice section and divider are hidden.
                        invoiceLayout.setVisibility(View.GONE);
                        dividerView.setVisibility(View.GONE);
                    }
                } else {
                    invoiceLayout.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }
            }

            // The gift table depends only on the first item's gift-registry event number. Its
            // event number and beneficiary name are the values shown.
            if (shippingdetail.getCommerceitems() != null &&
                    !shippingdetail.getCommerceitems().isEmpty() &&
                    shippingdetail.getCommerceitems().get(0) != null &&
                    !TextUtils.isEmpty(shippingdetail.getCommerceitems().get(0).getGiftregistryeventnumber())) {

                giftTable.setVisibility(View.VISIBLE);
                CommonUtils.setSpannableTextOrHide(
                        eventNumberText,
                        CommonUtils.twoColorBoldText("Número de evento: ",
                                shippingdetail.getCommerceitems().get(0).getGiftregistryeventnumber(),
                                ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                                ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
                );
                CommonUtils.setSpannableTextOrHide(
                        eventCelebratedText,
                        CommonUtils.twoColorBoldText("Nombre del Festejado: ",
                                shippingdetail.getCommerceitems().get(0).getBeneficiaryname(),
                                ContextCompat.getColor(itemView.getContext(), R.color.font_market_place),
                                ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.black))
                );
            } else {
                giftTable.setVisibility(View.GONE);
                // The divider is hidden here too, so a shipment without a gift event has no
                // divider even when its invoice section is visible.
                dividerView.setVisibility(View.GONE);
            }
        }

        /**
         * Rebuilds this card's product rows from scratch by inflating one item_product view per
         * commerce item and adding it to productsLayout.
         */
        void bindProducts(final List<Commerceitems> products) {
            // Clears rows from any earlier bind of this recycled holder; without it, products
            // would pile up across shipments.
            productsLayout.removeAllViews();
            if (products != null) {
                for (int i = 0; i < products.size(); i++) {
                    // A final copy of the index is captured by the click listener for analytics.
                    final int position = i;
                    final Commerceitems item = products.get(i);
                    View cartProductView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_product, productsLayout, false);

                    LinearLayout linearProductPattern = (LinearLayout) cartProductView.findViewById(R.id.item_product_linear);
                    ImageView imageProduct = (ImageView) cartProductView.findViewById(R.id.item_product_image);
                    RelativeLayout relativeProductInfo = (RelativeLayout) cartProductView.findViewById(R.id.item_product_relative_info);
                    TextView textProductName = (TextView) cartProductView.findViewById(R.id.item_product_textview_name);
                    LinearLayout linearProductRating = (LinearLayout) cartProductView.findViewById(R.id.item_product_linear_rating);
                    LinearLayout linearProductRatingContainer = (LinearLayout) cartProductView.findViewById(R.id.lnRaitingProduct);
                    MaterialRatingBar viewProductRatingBar = (MaterialRatingBar) cartProductView.findViewById(R.id.rbRatingBarItem);
                    TextView textProductNumberOfReviews = (TextView) cartProductView.findViewById(R.id.txtNumberOfReviews);
                    TextView textProductQuantity = (TextView) cartProductView.findViewById(R.id.item_product_textview_quantity);
                    TextView textProductColor = (TextView) cartProductView.findViewById(R.id.item_product_textview_color);
                    TextView textProductSize = (TextView) cartProductView.findViewById(R.id.item_product_textview_size);
                    TextView textProductMarketPlace = (TextView) cartProductView.findViewById(R.id.item_product_textview_marketplace);
                    RelativeLayout relativePrice = (RelativeLayout) cartProductView.findViewById(R.id.item_product_relative_price);
                    TextView textProductListPrice = (TextView) cartProductView.findViewById(R.id.item_product_textview_price_list);
                    // The list price view is always hidden; only the promotion price view shows
                    // the item amount.
                    textProductListPrice.setVisibility(View.GONE);
                    TextView textProductPromotionPrice = (TextView) cartProductView.findViewById(R.id.item_product_textview_price_promo);
                    TextView textProductPromotion = (TextView) cartProductView.findViewById(R.id.item_product_textview_promo);
                    TextView textViewGameKey = (TextView) cartProductView.findViewById(R.id.item_product_textview_game_code);
                    TextView tvItemCodeProduct = (TextView) cartProductView.findViewById(R.id.item_product_textview_sku);
                    TextView tvStatus = cartProductView.findViewById(R.id.item_product_textview_status);
                    ConstraintLayout cl_error_message = cartProductView.findViewById(R.id.error_message_container);
                    TextView tv_error_message = cartProductView.findViewById(R.id.tv_error_message);

                    // A placeholder drawable is shown while Picasso loads the small image.
                    Picasso.get().load(item.getSmallimage()).placeholder(R.drawable.ic_carga_mediana).into(imageProduct);
                    textProductName.setText(ShoppingAppUtils.capitalizeText(item.getProductDisplayName()));

                    CommonUtils.setSpannableTextOrHide(
                            tvItemCodeProduct,
                            CommonUtils.twoColorText(
                                    "Código de producto: ",
                                    item.getSkuid(),
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon),
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon))
                    );
                    // The int quantity is turned into text by concatenation, so 2 becomes "2".
                    int quantity = item.getQuantity();

                    CommonUtils.setSpannableTextOrHide(
                            textProductQuantity,
                            CommonUtils.twoColorText(
                                    "Cantidad: ",
                                    "" + quantity,
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon),
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon))
                    );
                    CommonUtils.setSpannableTextOrHide(
                            textProductColor,
                            CommonUtils.twoColorText(
                                    "Color: ",
                                    item.getClothingcolor(),
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon),
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon))
                    );
                    CommonUtils.setSpannableTextOrHide(
                            textProductSize,
                            CommonUtils.twoColorText(
                                    "Tamaño: ",
                                    item.getClothingsize(),
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon),
                                    ContextCompat.getColor(itemView.getContext(), net.quarerio.pif.R.color.carbon))
                    );
                    // The download code is shown only to logged-in users and only when the product
                    // key is non-empty.
                    if(!TextUtils.isEmpty(item.getProductkey()) && AppSession.getInstance().isUserLoggedIn()){
                        textViewGameKey.setVisibility(View.VISIBLE);
                        textViewGameKey.setText(
                                "Código de descarga: " + item.getProductkey()
                        );
                    }else{
                        textViewGameKey.setVisibility(View.GONE);
                    }

                    // The price block is always shown, with the amount formatted by PriceUtils.
                    relativePrice.setVisibility(View.VISIBLE);
                    CommonUtils.setTextOrImage(textProductPromotionPrice, PriceUtils.formatPrice(item.getAmount()));
                    CommonUtils.setTextOrImage(tvStatus, item.getItemstatus());
                    if (!TextUtils.isEmpty(item.getItemstatus())) {
                        // Only the exact status "Cancelado" is red; any other non-empty status is
                        // green, and an empty status keeps the layout's color.
                        if (item.getItemstatus().equals("Cancelado")) {
                            tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_liverpool));
                        } else {
                            tvStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green_liverpool));
                        }
                    }

                    // This runs after the status text is set, so for an expired order the status
                    // line is hidden whatever its value.
                    if (orderStatus != null && orderStatus.toLowerCase().equals("vencido")) {
                        tvStatus.setVisibility(View.GONE);
                    }

                    //SE ESCONDE EL MARKET PLACE SI EN LA COMPRA NO SE ESPECIFICA EL NOMBRE DEL VENDEDOR
                    //SI VIENE VACIO EL NOMBRE.
                    String seller = null;
                    // The seller label is built only for a non-empty seller name; otherwise null
                    // is passed on.
                    if (!TextUtils.isEmpty(item.getSellername()))
                        seller = CommonUtils.getStringSafe(R.string.orders_seller_label) + item.getSellername();

                    CommonUtils.setTextOrImage(textProductMarketPlace, seller);

                    // A tap opens the product page only for items that exist in the catalog and
                    // have inventory status true; other items get no listener on this new view.
                    if (item.isExistincatalog() && item.isInventorystatus()) {
                        imageProduct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the "pdp" screen for this product id, with "order_detail"
                                // as the origin and the remaining arguments empty.
                                navigator.requestGoTo(item.getProductid(), "pdp", "", "order_detail", "", "", "", "");
                                trackProductClick(position, item);
                            }
                        });
                    }

                    // A non-empty bonus message is shown; otherwise the text is cleared and the
                    // view hidden.
                    if (!TextUtils.isEmpty(item.getDwBonusMsg())) {
                        textProductPromotion.setText(item.getDwBonusMsg());
                        textProductPromotion.setVisibility(View.VISIBLE);
                    } else {
                        textProductPromotion.setText("");
                        textProductPromotion.setVisibility(View.GONE);
                    }

                    productsLayout.addView(cartProductView);

                    String errorMessage = item.getDigitalerrormessage();
                    // The error container shows only when the message has non-whitespace text; a
                    // message of "   " keeps it hidden, though that text is still set on the view.
                    boolean statusService = errorMessage != null && !errorMessage.trim().isEmpty();
                    cl_error_message.setVisibility(statusService ? View.VISIBLE : View.GONE);
                    tv_error_message.setText(errorMessage != null ? errorMessage : "");
                }
            }
        }
    }

}
