/*
 * Wraps one inflated row view so a RecyclerView adapter can hold it and hand it a checkout summary
 * item.
 */
package util.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;

public class SummaryItemViewHolder extends RecyclerView.ViewHolder {
    public SummaryItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(SummaryItem item) {
    }
}
