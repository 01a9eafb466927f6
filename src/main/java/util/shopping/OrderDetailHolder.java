/*
 * Binds one order's detail row in a RecyclerView. bind() fills up to four sections from a
 * ProductItem and hides each one whose data is missing: the invoice card depends on isAvailable(),
 * the payment card on getOptions(), the item list on getItems() and the return card on getCode().
 * On every call it sets each card's visibility, clears the download listener and rebuilds the item
 * rows, so a recycled holder does not carry those over from its previous order. Taps are passed to
 * the ShoppingItemsAdapter.ItemClickListener given to bind(), and tapping the barcode opens
 * ModalBarCodeActivity.
 */
package util.shopping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.orders.view.ModalBarCodeActivity;
import mx.com.mitedor.shoppingapp.utils.ClipboardUtils;

import util.shoppings.ShoppingItemsAdapter;
import com.google.zxing.common.BitMatrix;
import util.checkout.model.DeliveryAddress2;
import util.checkout.model.ProductItem;
import util.checkout.model.ProductVariant;

public class OrderDetailHolder extends RecyclerView.ViewHolder {

    /**
     * Section views are looked up once in the constructor, and bind() only toggles and fills them,
     * so lookups are not repeated on every scroll.
     */
    private final CardView invoiceCard, payInfoCard, devolutionCard, downloadCard;
    private final LinearLayout itemsLayout;
    /**
     * The order last bound, set at the start of bind() and read there as this.order. The click
     * lambdas capture the bind() parameter, which is the same object.
     */
    private ProductItem order;

    public OrderDetailHolder(View itemView) {
        super(itemView);

        invoiceCard = itemView.findViewById(R.id.section_order_invoice);
        payInfoCard = itemView.findViewById(R.id.section_info_pay);
        devolutionCard = itemView.findViewById(R.id.section_devolution);
        itemsLayout = itemView.findViewById(R.id.section_items);
        downloadCard = itemView.findViewById(R.id.section_download);

    }

    /**
     * Reports an image tap as an item click. getAdapterPosition() is read when the tap happens,
     * not when the row is bound, so the position matches the row's place at click time.
     */
    private void notifyDownloadClick(ShoppingItemsAdapter.ItemClickListener listener, ProductItem order, View view) {
        listener.onItemClick(order, getAdapterPosition());
    }

    /**
     * Fills the row for one order and wires the listener's callbacks. Each section is shown or
     * hidden from its own field, independently of the others.
     */
    public void bind(ProductItem order, ShoppingItemsAdapter.ItemClickListener listener) {

        this.order = order;

        // Visibility is set before the branch, so a card hidden for this order is not left visible
        // from a recycled row.
        invoiceCard.setVisibility(order.isAvailable() ? View.VISIBLE : View.GONE);
        if (this.order.isAvailable()) {

            TextView orderNumberTV = invoiceCard.findViewById(R.id.tv_order_number_value);
            TextView invoiceTV = invoiceCard.findViewById(R.id.tv_invoice_number_value);
            ConstraintLayout orderLayout = invoiceCard.findViewById(R.id.ln_invoice);
            ConstraintLayout invoiceLayout = invoiceCard.findViewById(R.id.ln_code_invoice);

            // An empty subtitle hides the invoice-number row. Otherwise the value is shown, and
            // tapping it copies it to the clipboard, with success and failure messages taken from
            // string resources.
            if (this.order.getSubtitle().equals("")) {
                invoiceLayout.setVisibility(View.GONE);
            } else {
                invoiceLayout.setVisibility(View.VISIBLE);
                invoiceTV.setText(this.order.getSubtitle());
                invoiceTV.setOnClickListener(v -> ClipboardUtils.copyToClipboard(order.getSubtitle(), CommonUtils.getStringSafe(R.string.text_msg_copy_code_invoice_success), CommonUtils.getStringSafe(R.string.text_msg_copy_code_invoice_failed)));
            }
            orderNumberTV.setText(this.order.getImageUrl());

            // The order-number row is shown only for expanded orders, and tapping it reports
            // onGiftClick with this order.
            orderLayout.setVisibility(this.order.isExpanded() ? View.VISIBLE : View.GONE);
            orderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGiftClick(order);
                }
            });
        }

        // The download listener is cleared before the options check, so only orders with payment
        // options end up with a working download tap.
        payInfoCard.setVisibility(order.getOptions() != null ? View.VISIBLE : View.GONE);
        downloadCard.setOnClickListener(null);
        if (this.order.getOptions() != null) {
            // Payment values come from ProductVariant getters by position: getName fills ticket,
            // getColor terminal, getSize store, getSku authorization, getBrand status and getModel
            // reference.
            ProductVariant info = this.order.getOptions();
            String ticket = info.getName();
            String terminal = info.getColor();
            String store = info.getSize();
            String authorization = info.getSku();
            String status = info.getBrand();
            String reference = info.getModel();

            // All six rows below follow one pattern: an empty string hides the row, and any other
            // value is written to the row's value TextView. For example, a status of "" sets GONE
            // and leaves the old text untouched.
            ConstraintLayout statusLayout = payInfoCard.findViewById(R.id.ln_info_pay_status);
            statusLayout.setVisibility(status.equals("") ? View.GONE : View.VISIBLE);
            if (!status.equals("")) {
                TextView statusTV = statusLayout.findViewById(R.id.tv_info_pay_status_value);
                statusTV.setText(status);
            }

            ConstraintLayout referenceLayout = payInfoCard.findViewById(R.id.ln_info_pay_reference);
            referenceLayout.setVisibility(reference.equals("") ? View.GONE : View.VISIBLE);
            if (!reference.equals("")) {
                TextView referenceTV = referenceLayout.findViewById(R.id.tv_info_pay_reference_value);
                referenceTV.setText(reference);
            }

            ConstraintLayout ticketLayout = payInfoCard.findViewById(R.id.ln_info_pay_ticket);
            ticketLayout.setVisibility(ticket.equals("") ? View.GONE : View.VISIBLE);
            if (!ticket.equals("")) {
                TextView ticketTV = ticketLayout.findViewById(R.id.tv_info_pay_ticket_value);
                ticketTV.setText(ticket);
            }

            ConstraintLayout terminalLayout = payInfoCard.findViewById(R.id.ln_info_pay_terminal);
            terminalLayout.setVisibility(terminal.equals("") ? View.GONE : View.VISIBLE);
            if (!terminal.equals("")) {
                TextView terminalTV = terminalLayout.findViewById(R.id.tv_info_pay_terminal_value);
                terminalTV.setText(terminal);
            }

            ConstraintLayout storeLayout = payInfoCard.findViewById(R.id.ln_info_pay_store);
            storeLayout.setVisibility(store.equals("") ? View.GONE : View.VISIBLE);
            if (!store.equals("")) {
                TextView storeTV = storeLayout.findViewById(R.id.tv_info_pay_store_value);
                storeTV.setText(store);
            }

            ConstraintLayout authorizationLayout = payInfoCard.findViewById(R.id.ln_info_pay_authorization);
            authorizationLayout.setVisibility(authorization.equals("") ? View.GONE : View.VISIBLE);
            if (!authorization.equals("")) {
                TextView authorizationTV = authorizationLayout.findViewById(R.id.tv_info_pay_authorization_value);
                authorizationTV.setText(authorization);
            }

            // onDetailClick is wired only inside this branch, so orders without options keep the
            // null listener set above.
            downloadCard.setOnClickListener(v -> listener.onDetailClick(order));
        }

        // The item rows are rebuilt from scratch on every bind. Without removeAllViews, a recycled
        // holder would add the new rows after the old ones.
        itemsLayout.removeAllViews();
        if (this.order.getItems() != null) {
            for (DeliveryAddress2 product : this.order.getItems()) {
                // attachToRoot is false, so the layout params come from itemsLayout while the view
                // is added explicitly at the end of the loop.
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.shopping_detail_holder, itemsLayout, false);

                // getProductCode() supplies the image URL. A null or empty value leaves it blank,
                // which selects a placeholder below.
                String imageLink = "";
                if (!TextUtils.isEmpty(product.getProductCode())) {
                    imageLink = product.getProductCode();
                }
                ImageView img = view.findViewById(R.id.shopping_detail_img);

                // Gift certificate SKUs use bundled artwork
                if ("790000002501".equals(product.getDimensions())) {
                    // The SKU checks compare getDimensions(), the same value shown as the SKU text
                    // below. Calling equals on the literal keeps a null value from throwing.
                    Picasso.get().load(R.drawable.cert_250).into(img);

                } else if ("790000005003".equals(product.getDimensions())) {
                    Picasso.get().load(R.drawable.cert_500).into(img);
                } else if ("790000007502".equals(product.getDimensions())) {
                    Picasso.get().load(R.drawable.cert_750).into(img);
                } else if ("790000010007".equals(product.getDimensions())) {
                    Picasso.get().load(R.drawable.cert_1000).into(img);

                } else if (!TextUtils.isEmpty(imageLink)) {
                    // Any other SKU loads the remote image with a loading placeholder. With no
                    // URL, the placeholder drawable itself is shown.
                    Picasso.get().load(imageLink).placeholder(R.drawable.ic_carga_mediana).into(img);
                } else {
                    Picasso.get().load(R.drawable.ic_carga_mediana).into(img);
                }

                // Tapping an item image reports the whole order, not the single item.
                img.setOnClickListener(v -> this.notifyDownloadClick(listener, order, v));
                // Title, SKU and promotion each fall back to "" when their getter returns null or
                // empty, so setText never receives null.
                String ticket = "";
                if (!TextUtils.isEmpty(product.getDescription())) {
                    ticket = product.getDescription();
                }
                TextView ticketTV = view.findViewById(R.id.shopping_detail_title);
                ticketTV.setText(ticket);

                String sku = "";
                if (!TextUtils.isEmpty(product.getDimensions())) {
                    sku = product.getDimensions();
                }
                TextView skuTV = view.findViewById(R.id.shopping_detail_sku);
                skuTV.setText(sku);

                // getAisle() supplies the quantity, which is passed as the format argument of a
                // quantity string resource.
                int quantity = product.getAisle();
                TextView quantityTV = view.findViewById(R.id.shopping_detail_quantity);
                String stringQuantity = AppSession.getInstance().getRemoteConfig().getString(R.string.my_shoppings_detail_quantity, quantity);
                quantityTV.setText(stringQuantity);

                double price = product.getPrice();
                TextView priceTV = view.findViewById(R.id.shopping_detail_price);
                priceTV.setText(PriceUtils.formatPrice(price));

                String promotion = "";
                if (!TextUtils.isEmpty(product.getAttributes())) {
                    promotion = product.getAttributes();
                }
                TextView promotionTV = view.findViewById(R.id.shopping_detail_promotion);
                // The promotion line is hidden when empty, but its text is still set, which clears
                // any value left from a recycled row.
                promotionTV.setVisibility(promotion.equals("") ? View.GONE : View.VISIBLE);
                promotionTV.setText(promotion);

                // Up to four variant values are collected: getLink, getMaterial, getGender and
                // getSubtitle. They are formatted below with the color, size, texture and material
                // labels, in that order.
                String variant1 = "";
                String variant2 = "";
                String variant3 = "";
                String variant4 = "";
                if (!TextUtils.isEmpty(product.getLink())) {
                    variant1 = product.getLink();
                }
                if (!TextUtils.isEmpty(product.getMaterial())) {
                    variant2 = product.getMaterial();
                }
                if (!TextUtils.isEmpty(product.getGender())) {
                    variant3 = product.getGender();
                }
                if (!TextUtils.isEmpty(product.getSubtitle())) {
                    variant4 = product.getSubtitle();
                }
                TextView variantsTV = view.findViewById(R.id.shopping_detail_variants);
                // If all four are empty, the variants line is hidden. Otherwise each present value
                // becomes one labeled line ending in a newline. For example, color and size alone
                // give two lines plus a trailing newline.
                if (variant1.equals("") && variant2.equals("") && variant3.equals("") && variant4.equals("")) {
                    variantsTV.setVisibility(View.GONE);
                } else {
                    variantsTV.setVisibility(View.VISIBLE);
                    StringBuilder variantsStringBuilder = new StringBuilder();
                    if (!variant1.equals("")) {
                        String color = AppSession.getInstance().getRemoteConfig().getString(R.string.checkout_step4_label_product_clothing_color, variant1);
                        variantsStringBuilder.append(color).append("\n");
                    }
                    if (!variant2.equals("")) {
                        String size = AppSession.getInstance().getRemoteConfig().getString(R.string.checkout_step4_label_product_clothing_size, variant2);
                        variantsStringBuilder.append(size).append("\n");
                    }
                    if (!variant3.equals("")) {
                        String texture = AppSession.getInstance().getRemoteConfig().getString(R.string.checkout_step4_label_product_texture, variant3);
                        variantsStringBuilder.append(texture).append("\n");
                    }
                    if (!variant4.equals("")) {
                        String material = AppSession.getInstance().getRemoteConfig().getString(R.string.checkout_step4_label_product_material, variant4);
                        variantsStringBuilder.append(material).append("\n");
                    }
                    variantsTV.setText(variantsStringBuilder);
                }

                itemsLayout.addView(view);
            }
        }

        // The return card appears only when getCode() is non-empty. The text shows the code as
        // given, while the barcode encodes it with its spaces removed.
        String code = "";
        if (!TextUtils.isEmpty(order.getCode())) {
            code = order.getCode();
        }
        devolutionCard.setVisibility(code.isEmpty() ? View.GONE : View.VISIBLE);
        if (!code.isEmpty()) {
            TextView orderCodeTV = devolutionCard.findViewById(R.id.tv_devolution_code);
            ImageView codeIV = devolutionCard.findViewById(R.id.img_code_devolution);

            // The Courier typeface is loaded from assets through the getRemoteConfig() object each
            // time an order with a code is bound.
            Typeface courierFont = Typeface.createFromAsset(AppSession.getInstance().getRemoteConfig().getAssets(), "font/courier.ttf");
            orderCodeTV.setTypeface(courierFont);
            orderCodeTV.setText(code);

            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                // A CODE_93 matrix of 1200 by 200 is requested, matching the bounds of the bitmap
                // loop below. i walks columns and j walks rows.
                BitMatrix bitMatrix = multiFormatWriter.encode(code.replace(" ", ""), BarcodeFormat.CODE_93, 1200, 200);
                // Render the encoded barcode into a bitmap pixel by pixel
                Bitmap bitmap = Bitmap.createBitmap(1200, 200, Bitmap.Config.ARGB_8888);
                for (int i = 0; i < 1200; i++) {
                    for (int j = 0; j < 200; j++) {
                        // Set bits become black and clear bits become transparent, so the card
                        // background shows through the gaps between bars.
                        bitmap.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.TRANSPARENT);
                    }
                }
                // FIT_XY with adjustViewBounds stretches the 1200x200 bitmap to fit the view's
                // bounds.
                codeIV.setImageDrawable(new BitmapDrawable(AppSession.getInstance().getRemoteConfig().getResources(), bitmap));
                codeIV.setAdjustViewBounds(true);
                codeIV.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch
            (WriterException e) {
                // If encoding fails, the stack trace is printed and the image view keeps whatever
                // it showed before. The code text and tap handler below still apply.
                e.printStackTrace();
            }

            // code is assigned twice, so it cannot be captured by the lambda, and barCode is an
            // effectively final copy. The unstripped code goes out as the "barCode" extra, and the
            // getRemoteConfig() object serves as the Context that starts the activity.
            String barCode = code;
            codeIV.setOnClickListener(v -> {
                Intent intentBarcode = new Intent(AppSession.getInstance().getRemoteConfig(), ModalBarCodeActivity.class);
                intentBarcode.putExtra("barCode", barCode);
                AppSession.getInstance().getRemoteConfig().startActivity(intentBarcode);
            });
        }

    }
}
