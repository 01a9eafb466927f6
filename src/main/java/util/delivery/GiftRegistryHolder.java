package util.delivery;

import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;

import util.cart.AddressHolder;
import util.component.PdpComponent;

/**
 * Delivery row when the order only holds gifts for someone else's registry: they go to the
 * event's delivery, so there is nothing to choose.
 */
public class GiftRegistryHolder extends PdpComponent<AddressHolder, OnePageCheckoutView> {

    private TextView messageText;

    public GiftRegistryHolder(View view) {
        super(view, null);
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void init(View view) {
        if (view == null) return;
        messageText = view.findViewById(R.id.text_onepage_gift_registry_delivery);
    }

    @Override
    public void bind(AddressHolder item) {
        messageText.setText(R.string.delivery_purchase_gift_registry_address);
    }
}
