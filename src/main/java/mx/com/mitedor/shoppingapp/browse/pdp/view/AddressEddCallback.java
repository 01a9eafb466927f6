/*
 * Receives the delivery-date response for an address picked through AddressClickListener; when the
 * response is null for the EstimatedDeliveryDate endpoint, it turns that address cell's icon back
 * to the gray ellipse, undoing the selected icon set on click.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;

import util.network.ApiClient;
import util.pdp.DeliveryDatePresenter;

class AddressEddCallback implements DeliveryDatePresenter.Callback{

    final AddressClickListener clickListener;

    AddressEddCallback(AddressClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(@Nullable AtgAdapterDto responseDto, @Nullable ApiClient.Endpoint endpoint) {
        if (responseDto == null && endpoint == ApiClient.Endpoint.EstimatedDeliveryDate) {
            clickListener.imageView.setImageDrawable(clickListener.activity.getDrawable(R.drawable.ic_elipse_gris));
        }
    }
}
