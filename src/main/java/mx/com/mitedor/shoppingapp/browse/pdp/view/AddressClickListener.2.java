package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.view.View;

import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.address6.AddressSelectDialog;

/**
 * Opens the address selection dialog. When it closes, AddressCallback rebinds the product details
 * using the same fragment, view and model held here.
 */
class AddressClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;
    final View rootView;
    final ProductBasicDetailsModel model;
    
    AddressClickListener(ProductDetailFragment fragment, View rootView, ProductBasicDetailsModel model) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        AddressSelectDialog addressSelectDialog = new AddressSelectDialog(new mx.com.mitedor.shoppingapp.browse.pdp.view.AddressCallback(this));
        // The AddressCpfClickListener dialog uses the same tag.
        addressSelectDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "SelectMyAddressWithCPFragment");
    }
}
