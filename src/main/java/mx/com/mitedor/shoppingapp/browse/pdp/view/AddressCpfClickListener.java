/*
 * Opens an AddressSelectDialog when its view is tapped and gives it an AddressCpfCallback built
 * from this listener. The fragment, root view and model are kept in package-visible fields so that
 * the callback can re-bind the product details once the dialog closes.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.view.View;

import mx.com.mitedor.shoppingapp.browse.pdp.model.ProductBasicDetailsModel;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.address6.AddressSelectDialog;

class AddressCpfClickListener implements View.OnClickListener {
    final ProductDetailFragment fragment;
    final View rootView;
    final ProductBasicDetailsModel model;
    
    AddressCpfClickListener(ProductDetailFragment fragment, View rootView, ProductBasicDetailsModel model) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        AddressSelectDialog addressSelectDialog = new AddressSelectDialog(new AddressCpfCallback(this));
        // The dialog is shown on the fragment manager taken from the session's remote config
        // object, under a fixed tag.
        addressSelectDialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "SelectMyAddressWithCPFragment");
    }
}
