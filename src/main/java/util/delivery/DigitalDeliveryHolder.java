package util.delivery;

import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;

import util.cart.AddressHolder;
import util.component.PdpComponent;

/**
 * Delivery row of an all-digital order: the products are sent by e-mail, no address is needed.
 */
public class DigitalDeliveryHolder extends PdpComponent<AddressHolder, OnePageCheckoutView> {

    private TextView messageText;

    public DigitalDeliveryHolder(View view) {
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
        messageText = view.findViewById(R.id.text_onepage_digital_delivery);
    }

    @Override
    public void bind(AddressHolder item) {
        messageText.setText(R.string.digita_delivery);
    }
}
