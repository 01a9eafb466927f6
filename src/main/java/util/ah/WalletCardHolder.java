/*
 * Binds the wallet-only card entry. init finds the card view and bind makes it tappable. A tap
 * sets the express-checkout navigation flag when express checkout is on, then requests the
 * credit-card promo message. setVisible and setEnabled do nothing here, and getWalletCard exposes
 * the card view.
 */
package util.ah;

import android.view.View;

import androidx.cardview.widget.CardView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.cart.PaymentInfo;
import util.component.PdpComponent;

public class WalletCardHolder extends PdpComponent<PaymentInfo, OnePageCheckoutView> {

    private CardView walletCard;

    public WalletCardHolder(View parent, OnePageCheckoutView parentView) {
        super(parent,parentView);
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    private View.OnClickListener createWalletClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParentView() != null) {
                    // The null check comes before the cast because unboxing a null value would
                    // throw.
                    if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
                        AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", true);
                    }
                    getParentView().showPromoMessage("creditCard");
                }
            }
        };
    }

    @Override
    public void init(View parent) {
        if (parent == null) return;
        walletCard = parent.findViewById(R.id.card_only_wallet);
    }

    @Override
    public void bind(PaymentInfo data) {
        // The bound data is not read; bind only attaches the listener.
        walletCard.setOnClickListener(createWalletClickListener());
    }

    /**
     * Returns null until init has found the view.
     */
    public CardView getWalletCard() {
        return walletCard;
    }
}
