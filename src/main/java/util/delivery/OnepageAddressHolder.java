package util.delivery;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;

import util.cart.AddressHolder;
import util.checkout9.DeliveryCheckoutFragment;
import util.component.PdpComponent;
import util.navigation2.ScreenManager;

/**
 * One-page checkout delivery row for a saved address or a pickup store: nickname, full address and
 * postal code. A tap opens the delivery selection to change it.
 */
public class OnepageAddressHolder extends PdpComponent<AddressHolder, OnePageCheckoutView> {

    private View addressCard;
    private TextView nicknameText;
    private TextView addressText;

    public OnepageAddressHolder(View view, OnePageCheckoutView parentView) {
        super(view, parentView);
    }

    /** Opens the address and store selection of the checkout. */
    static void openDeliverySelection(boolean storePickup) {
        Bundle args = new Bundle();
        args.putBoolean("showDeliveryMethodsSaved", true);
        ScreenManager.getInstance().showFragment(DeliveryCheckoutFragment.newInstance(storePickup
                ? DeliveryCheckoutFragment.STATE_CLICK_AND_COLLECT : DeliveryCheckoutFragment.STATE_DELIVERY, args), "DeliveryCheckoutFragment");
    }

    @Override
    public void setVisible(boolean visible) {
        addressCard.setBackground(visible ? getView().getResources().getDrawable(R.drawable.red_border) : null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        addressCard.setEnabled(enabled);
    }

    @Override
    public void init(View view) {
        if (view == null) return;
        addressCard = view.findViewById(R.id.layout_onepage_address);
        nicknameText = view.findViewById(R.id.text_onepage_address_nickname);
        addressText = view.findViewById(R.id.text_onepage_address_detail);
    }

    @Override
    public void bind(AddressHolder item) {
        nicknameText.setText(!TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : "");
        String detail = !TextUtils.isEmpty(item.getFullAddress()) ? item.getFullAddress() : "";
        if (!TextUtils.isEmpty(item.getPostalCode())) {
            detail = getView().getResources().getString(R.string.onepage_address_postal_code, detail, item.getPostalCode());
        }
        addressText.setText(detail);
        addressCard.setOnClickListener(v -> openDeliverySelection(item.isStorePickup()));
    }
}
