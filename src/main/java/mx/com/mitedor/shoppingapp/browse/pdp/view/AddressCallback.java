/*
 * On close, re-renders the product details by passing the fragment, root view and model held by
 * its click listener to bindProductDetails.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import util.callback3.CloseCallback;

class AddressCallback implements CloseCallback{
    private final AddressClickListener clickListener;

    AddressCallback(AddressClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClose() {
        clickListener.fragment.bindProductDetails(clickListener.rootView, clickListener.model, true);
    }
}
