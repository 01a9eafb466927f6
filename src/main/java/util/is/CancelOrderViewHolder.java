/*
 * Binds one shipping group in a cancellation summary list. A row is inflated for each item in the
 * group and stacked in a container, and for delivered groups a payment card is filled from
 * shipping fields. Each item row shows title, price, quantity, SKU, seller, status, image and an
 * optional gift number, and setTextOrHide hides any empty text. The whole bind runs inside one try
 * block, so any exception stops binding at that point and is only printed.
 */
package util.is;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.currency.CurrencyFormatter;
import util.order2.CommerceItem;
import util.order2.ShippingGroup2;

public class CancelOrderViewHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private LinearLayout itemsContainer;
    private TextView dateText;
    private TextView orderValueText;
    private TextView orderTicketValueText;
    private TextView authorizationValueText;
    private TextView refundValueText;
    private TextView paymentAmountText;
    private LinearLayout paymentTwoLayout;
    private TextView paymentTwoValueText;
    private CardView paymentCard;

    public CancelOrderViewHolder(@NonNull View itemView) {
        super(itemView);

        this.itemView = itemView;
        itemsContainer = itemView.findViewById(R.id.ln_items_cancel);
        paymentTwoLayout = this.itemView.findViewById(R.id.llPaymentTwo);
        orderValueText = this.itemView.findViewById(R.id.tv_order_value);
        orderTicketValueText = this.itemView.findViewById(R.id.tv_order_ticket_value);
        authorizationValueText = this.itemView.findViewById(R.id.tv_authorization_value);
        refundValueText = this.itemView.findViewById(R.id.tv_refund_value);
        paymentAmountText = this.itemView.findViewById(R.id.tv_payment_ammount);
        dateText = this.itemView.findViewById(R.id.tv_date);
        paymentTwoValueText = this.itemView.findViewById(R.id.tv_payment_two_value);
        paymentCard = this.itemView.findViewById(R.id.card_view_payment);
    }

    /**
     * Hides the view for an empty string and shows it otherwise. The text is set in both cases, so
     * a reused view never keeps old text.
     */
    private void setTextOrHide(TextView view, String text) {
        view.setVisibility(text.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    public void bind(ShippingGroup2 shipping) {
        CommerceItem commerceItem;
        try {
            if (shipping != null && shipping.getItems() != null) {
                // Cleared first because holders are reused; without this, rows from the previous
                // group would stay above the new ones.
                itemsContainer.removeAllViews();

                // Dimensions are cast to whole pixels, and a single LayoutParams object with these
                // margins is applied to every row.
                int horizontal = (int) AppSession.getInstance().getAppContext().getResources().getDimension(R.dimen.max_horizontal_margin);
                int bottom = (int) AppSession.getInstance().getAppContext().getResources().getDimension(R.dimen.extra_min_vertical_margin);
                int top = (int) AppSession.getInstance().getAppContext().getResources().getDimension(R.dimen.min_vertical_margin);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(horizontal, top, horizontal, bottom);

                for (int i = 0; i < shipping.getItems().size(); i++) {
                    commerceItem = shipping.getItems().get(i);
                    // Inflated with no parent, so the layout root's own params are not applied;
                    // the shared params set below supply width, height and margins.
                    View itemView1 = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_cancel_step_3,
                            null);
                    ImageView img_item = itemView1.findViewById(R.id.img_item);
                    TextView tv_title = itemView1.findViewById(R.id.tvTitle);
                    TextView tv_price = itemView1.findViewById(R.id.tvPrice);
                    TextView tv_sku = itemView1.findViewById(R.id.tvSku);
                    TextView tv_quantity = itemView1.findViewById(R.id.tvQuantity);
                    TextView tv_status = itemView1.findViewById(R.id.tvStatus);
                    TextView tv_seller = itemView1.findViewById(R.id.tvSeller);
                    TextView tv_order_num = itemView1.findViewById(R.id.tvGiftNum);

                    setTextOrHide(tv_title, commerceItem.getDisplayName());
                    setTextOrHide(tv_price, PriceUtils.formatPrice(commerceItem.getAmount()));
                    setTextOrHide(tv_quantity, itemView.getContext().getString(R.string.checkout_step4_label_product_quantity,
                            String.valueOf(commerceItem.getQuantity())));
                    // The seller SKU is preferred, and the plain SKU id is used only when the
                    // seller SKU is null or empty.
                    setTextOrHide(tv_sku, itemView.getContext().getString(R.string.checkout_step4_label_product_sku_code,
                            !TextUtils.isEmpty(commerceItem.getSellerSkuId()) ? commerceItem.getSellerSkuId() : commerceItem.getSkuId()));
                    // The seller name is blanked, and so its line hidden, when its lower-cased
                    // form contains the fixed store name; an upper-case spelling therefore also
                    // matches.
                    setTextOrHide(tv_seller, commerceItem.getSellerName().toLowerCase().contains("liverpool") ? "" : commerceItem.getSellerName());
                    setTextOrHide(tv_status, commerceItem.getItemStatus());
                    Picasso.get().load(commerceItem.getSmallImage()).placeholder(R.drawable.ic_carga_mediana).into(img_item);
                    // The gift line is hidden when there is no gift number; otherwise the resource
                    // label is joined directly with the number.
                    if (commerceItem.getGiftNumber() == null) {
                        tv_order_num.setVisibility(View.GONE);
                    } else {
                        tv_order_num.setVisibility(View.VISIBLE);
                        setTextOrHide(tv_order_num, itemView.getContext().getString(R.string.gift_num) +
                                commerceItem.getGiftNumber());
                    }
                    itemView1.setLayoutParams(layoutParams);
                    itemsContainer.addView(itemView1);
                }
            }

            // The payment card is shown only for delivered groups. Its fields are written only in
            // that case, so a hidden card keeps whatever an earlier bind set.
            paymentCard.setVisibility(shipping.isDelivered() ? View.VISIBLE : View.GONE);
            if (shipping.isDelivered()) {
                String amountPayment = CurrencyFormatter.formatCurrency(shipping.getCost());
                // Each optional shipping field falls back to an empty string when it is null or
                // empty.
                dateText.setText(!TextUtils.isEmpty(shipping.getTrackingNumber()) ? shipping.getTrackingNumber() : "");
                orderValueText.setText(!TextUtils.isEmpty(shipping.getZipCode()) ? shipping.getZipCode() : "");
                orderTicketValueText.setText(!TextUtils.isEmpty(shipping.getOrderNumber()) ? shipping.getOrderNumber() : "");
                authorizationValueText.setText(!TextUtils.isEmpty(shipping.getCarrier()) ? shipping.getCarrier() : "");
                paymentAmountText.setText(amountPayment);
                // The second payment row appears only when getCity() equals the mixed-payment
                // string, ignoring case. refundValueText is filled from getState() in both
                // branches.
                if (shipping.getCity().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.mixed_payemnt))) {
                    paymentTwoLayout.setVisibility(View.VISIBLE);
                    refundValueText.setText(!TextUtils.isEmpty(shipping.getState()) ? shipping.getState() : "");
                    paymentTwoValueText.setText(!TextUtils.isEmpty(shipping.getStatus()) ? shipping.getStatus() : "");
                } else {
                    paymentTwoLayout.setVisibility(View.GONE);
                    refundValueText.setText(!TextUtils.isEmpty(shipping.getState()) ? shipping.getState() : "");
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, which leaves a partly bound row in place.
            e.printStackTrace();
        }
    }
}
