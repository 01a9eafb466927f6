/*
 * Binds one purchased item in a selectable cancellation list and sends selection changes to the
 * adapter's listener. The row shows image, title, optional price, quantity, SKU and seller, and
 * the status line is always hidden. Selection state lives on the item, and both the checkbox and a
 * tap on the whole row can change it.
 */
package util.is;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.adapters2.CancelItemAdapter;
import util.order2.CommerceItem;

public class CancelProductViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public ConstraintLayout layoutHolder;
    public ImageView productImage;
    public AppCompatCheckBox checkBox;
    public TextView titleText;
    public TextView priceText;
    public TextView skuText;
    public TextView quantityText;
    public TextView statusText;
    public TextView sellerText;

    public CancelProductViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        layoutHolder = (ConstraintLayout) itemView.findViewById(R.id.layout_holder_product_cancel_step1);
        productImage = this.itemView.findViewById(R.id.img_item);
        checkBox = this.itemView.findViewById(R.id.checkbox_item);
        titleText = this.itemView.findViewById(R.id.tvTitle);
        priceText = this.itemView.findViewById(R.id.tvPrice);
        skuText = this.itemView.findViewById(R.id.tvSku);
        quantityText = this.itemView.findViewById(R.id.tvQuantity);
        statusText = this.itemView.findViewById(R.id.tvStatus);
        sellerText = this.itemView.findViewById(R.id.tvSeller);
    }

    /**
     * Sets both visibility and text on every call, so a reused row keeps no stale text.
     */
    private void setTextOrHide(TextView view, String text) {
        view.setVisibility(text.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    public void bind(@NonNull final CommerceItem item, @NonNull final int position,
                     final CancelItemAdapter.ItemSelectListener listener) {
        Picasso.get().load(item.getSmallImage()).placeholder(R.drawable.ic_carga_mediana).into(productImage);
        titleText.setText(item.getDisplayName());
        setTextOrHide(titleText, item.getDisplayName());
        setTextOrHide(quantityText, itemView.getContext().getString(R.string.checkout_step4_label_product_quantity,
                String.valueOf(item.getQuantity())));
        // A zero amount hides the price instead of showing a formatted zero. For example, 0.0
        // gives "", while 199.5 gives the formatted price.
        setTextOrHide(priceText, item.getAmount().doubleValue() != 0.0 ? PriceUtils.formatPrice(item.getAmount()) : "");
        setTextOrHide(skuText, itemView.getContext().getString(R.string.checkout_step4_label_product_sku_code,
                !TextUtils.isEmpty(item.getSellerSkuId()) ? item.getSellerSkuId() : item.getSkuId()));
        // The seller line needs a non-empty name that does not contain the fixed store name, and
        // the resource label is put in front of it.
        setTextOrHide(sellerText, (!TextUtils.isEmpty(item.getSellerName()) && !item.getSellerName().toLowerCase().contains("liverpool")) ?
                itemView.getContext().getString(R.string.orders_seller_label) + item.getSellerName() : "");
        setTextOrHide(statusText, "");
        // The listener is removed before setChecked, so restoring a reused row's checked state
        // does not fire the previous item's callback.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelected());
        // Hidden when position is 1; otherwise shown only for cancellable items
        checkBox.setVisibility(position == 1 ? View.GONE : (item.isCancelled() ? View.VISIBLE : View.INVISIBLE));

        // position and item are captured for each bind. Changes at positions 0 and 1, or on items
        // where isCancelled is false, do not touch the item or notify the listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (position > 1 && item.isCancelled()) {
                    item.setSelected(isChecked);
                    listener.onItemSelected(item);
                }
            }
        });

        // A row tap toggles the checkbox, which runs the listener above, and then copies the
        // checked state into the item.
        layoutHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                    item.setSelected(checkBox.isChecked());
            }
        });
    }
}
