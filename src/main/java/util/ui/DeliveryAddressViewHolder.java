/*
 * Wraps one inflated row view so a RecyclerView adapter can hold it and hand it a delivery address
 * to bind.
 */
package util.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;

public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {

    public DeliveryAddressViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(DeliveryAddress address) {
    }
}
