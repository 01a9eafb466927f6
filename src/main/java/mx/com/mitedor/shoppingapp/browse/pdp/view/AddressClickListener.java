package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.view.View;
import android.widget.ImageView;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.shoppingapp.R;

import util.navigation2.ScreenManager;
import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.address6.AddressSelectDialog;

/**
 * Click handler for one address cell. It marks the cell's icon as selected and requests a delivery
 * date for that address's postal code.
 *
 * Opens the address selection dialog. When it closes, AddressCallback rebinds the product details
 * using the same fragment, view and model held here.
 */
class AddressClickListener implements View.OnClickListener {

    final ItrEddActivity activity;
    final ImageView imageView;
    final DeliveryAddressesDto dto;
    AddressClickListener(ItrEddActivity activity,ImageView imageView, DeliveryAddressesDto dto) {
        this.activity = activity;
        this.imageView = imageView;
        this.dto = dto;
        this.fragment = null;
        this.rootView = null;
        this.model = null;
    }

    @Override
    public void onClick(View v) {
        // Built by the product detail constructor (no activity): open the address dialog.
        if (activity == null) {
            AddressSelectDialog addressSelectDialog = new AddressSelectDialog(new mx.com.mitedor.shoppingapp.browse.pdp.view.AddressCallback(this));
            // The AddressCpfClickListener dialog uses the same tag.
            addressSelectDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "SelectMyAddressWithCPFragment");
            return;
        }
        ScreenManager.getInstance().showLoading("", 0);
        imageView.setImageDrawable(activity.getDrawable(R.drawable.ic_circulo_elipse));
        // The view tag holds the list index stored when the cell was built.
        DeliveryAddress address = dto.getAddresses().get(Integer.parseInt(v.getTag().toString()));
        activity.presenter.requestEddByPostalCode(new AddressEddCallback(this), address.getPostalCode(), false, address.getNickName(),address);
    }

    final ProductDetailFragment fragment;
    final View rootView;
    final ProductBasicDetailsModel model;
    
    AddressClickListener(ProductDetailFragment fragment, View rootView, ProductBasicDetailsModel model) {
        this.activity = null;
        this.imageView = null;
        this.dto = null;
        this.fragment = fragment;
        this.rootView = rootView;
        this.model = model;
    }
}
