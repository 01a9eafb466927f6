/*
 * Wraps one inflated row view so a RecyclerView adapter can hold it and hand it a gift-registry
 * transference detail.
 */
package util.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransferenceDetail;

public class TransferenceViewHolder extends RecyclerView.ViewHolder {

    public TransferenceViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(TransferenceDetail transfer) {
    }
}
