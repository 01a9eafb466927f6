/*
 * Fills a read-only product row from a CommerceItem. Each text line hides itself when empty
 * through setTextOrHide, the status line is always hidden, and the image loads with a placeholder.
 */
package util.is;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.order2.CommerceItem;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    private ImageView productImage;
    private TextView titleText;
    private TextView priceText;
    private TextView skuText;
    private TextView quantityText;
    private TextView statusText;
    private TextView sellerText;

    public ProductViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        productImage = itemView.findViewById(R.id.img_item);
        titleText = this.itemView.findViewById(R.id.tvTitle);
        priceText = this.itemView.findViewById(R.id.tvPrice);
        skuText = this.itemView.findViewById(R.id.tvSku);
        quantityText = this.itemView.findViewById(R.id.tvQuantity);
        statusText = this.itemView.findViewById(R.id.tvStatus);
        sellerText = this.itemView.findViewById(R.id.tvSeller);
    }

    /**
     * Sets both visibility and text on every call, so a reused row shows no stale values.
     */
    private void setTextOrHide(TextView textView, String value) {
        textView.setVisibility(value.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        textView.setText(value);
    }

    public void bind(CommerceItem item) {
        setTextOrHide(titleText, item.getDisplayName());
        setTextOrHide(priceText, PriceUtils.formatPrice(item.getAmount()));
        setTextOrHide(quantityText, itemView.getContext().getString(R.string.checkout_step4_label_product_quantity,
                String.valueOf(item.getQuantity())));
        // The seller SKU is used when present, and the plain SKU id fills in when the seller SKU
        // is null or empty.
        setTextOrHide(skuText, itemView.getContext().getString(R.string.checkout_step4_label_product_sku_code,
                TextUtils.isEmpty(item.getSellerSkuId()) ? item.getSkuId() : item.getSellerSkuId()));
        // A seller name that contains the fixed store name, in any letter case, hides the seller
        // line.
        setTextOrHide(sellerText, item.getSellerName().toLowerCase().contains("liverpool") ? "" : item.getSellerName());
        // Passing an empty string always hides the status line.
        setTextOrHide(statusText, "");
        Picasso.get().load(item.getSmallImage()).placeholder(R.drawable.ic_carga_mediana).into(productImage);
    }
}
