package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.view.View;
import android.widget.ImageView;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.shoppingapp.R;

import util.navigation2.ScreenManager;

/**
 * Click handler for one address cell. It marks the cell's icon as selected and requests a delivery
 * date for that address's postal code.
 */
class AddressClickListener implements View.OnClickListener {

    final ItrEddActivity activity;
    final ImageView imageView;
    final DeliveryAddressesDto dto;
    AddressClickListener(ItrEddActivity activity,ImageView imageView, DeliveryAddressesDto dto) {
        this.activity = activity;
        this.imageView = imageView;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {
        ScreenManager.getInstance().showLoading("", 0);
        imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_circulo_elipse));
        // The view tag holds the list index stored when the cell was built.
        DeliveryAddress address = dto.getAddresses().get(Integer.parseInt(v.getTag().toString()));
        activity.presenter.requestEddByPostalCode(new AddressEddCallback(this), address.getPostalCode(), false, address.getNickName(),address);
    }
}
