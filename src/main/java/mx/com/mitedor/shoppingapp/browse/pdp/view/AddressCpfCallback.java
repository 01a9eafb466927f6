/*
 * On close, sets addressSelected in the shared StoreSelection singleton and then re-binds the
 * product details with the fragment, root view and model of the listener that created it.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import mx.com.mitedor.shoppingapp.common.StoreSelection;

import util.callback3.CloseCallback;

class AddressCpfCallback implements CloseCallback {
    private final AddressCpfClickListener clickListener;

    AddressCpfCallback(AddressCpfClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClose() {
        StoreSelection.getInstance().addressSelected = true;
        clickListener.fragment.bindProductDetails(clickListener.rootView, clickListener.model, true);
    }
}
