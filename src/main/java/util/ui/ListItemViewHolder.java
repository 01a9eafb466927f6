/*
 * Wraps one inflated row view so a RecyclerView adapter can hold it and hand it a product with its
 * list position.
 */
package util.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.product.ProductInfo2;

public class ListItemViewHolder extends RecyclerView.ViewHolder {

    public ListItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(ProductInfo2 productInfo, int position) {
    }
}
