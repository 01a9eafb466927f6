package util.delivery;

import android.view.View;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;

import util.cart.AddressHolder;
import util.component.PdpComponent;

/**
 * Delivery row of a user with no address yet: a button to add one.
 */
public class NoAddressHolder extends PdpComponent<AddressHolder, OnePageCheckoutView> {

    private View addAddressButton;

    public NoAddressHolder(View view, OnePageCheckoutView parentView) {
        super(view, parentView);
    }

    @Override
    public void setVisible(boolean visible) {
        addAddressButton.setBackground(visible ? getView().getResources().getDrawable(R.drawable.red_border) : null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        addAddressButton.setEnabled(enabled);
    }

    @Override
    public void init(View view) {
        if (view == null) return;
        addAddressButton = view.findViewById(R.id.button_onepage_add_address);
    }

    @Override
    public void bind(AddressHolder item) {
        addAddressButton.setOnClickListener(v -> OnepageAddressHolder.openDeliverySelection(false));
    }
}
