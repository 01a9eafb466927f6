/*
 * Binds the payment-method chooser, which has three entries: cards, the PayPal image and cash.
 * Each tap sets the express-checkout navigation flag in the shared session when express checkout
 * is on, then asks the checkout view for the promo message under that entry's key. setVisible
 * outlines all three entries in red together. init must run before bind, since bind wires the
 * views found there.
 */
package util.ah;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.cart.PaymentInfo;
import util.component.PdpComponent;

public class PaymentMethodHolder extends PdpComponent<PaymentInfo, OnePageCheckoutView> {

    private TextView cardsText;
    private ImageView paypalImage;
    private TextView cashText;

    public PaymentMethodHolder(View parent, OnePageCheckoutView parentView) {
        super(parent,parentView);
    }

    /**
     * Each listener captures its own key, so all three entries share one handler.
     */
    private View.OnClickListener createOptionClickListener(String option) {
        return v -> onOptionClick(option, v);
    }

    private void onOptionClick(String option, View view) {
        if (getParentView() != null) {
            // The null check comes before the cast because unboxing a null value would throw.
            if (AppSession.getInstance().getSessionParams().get("expressCheckout") != null && (boolean) AppSession.getInstance().getSessionParams().get("expressCheckout")) {
                AppSession.getInstance().getSessionParams().put("expressCheckoutNavigation", true);
            }
            getParentView().showPromoMessage(option);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // All three entries get the same border, so the whole chooser is flagged as one.
        if(visible){
            cardsText.setBackground(getView().getResources().getDrawable(R.drawable.red_border));
            paypalImage.setBackground(getView().getResources().getDrawable(R.drawable.red_border));
            cashText.setBackground(getView().getResources().getDrawable(R.drawable.red_border));
        } else {
            cardsText.setBackground(null);
            paypalImage.setBackground(null);
            cashText.setBackground(null);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void init(View parent) {
        if (parent == null) return;
        cardsText = parent.findViewById(R.id.text_cards);
        paypalImage = parent.findViewById(R.id.img_paypal);
        cashText = parent.findViewById(R.id.text_cash);
    }

    @Override
    public void bind(PaymentInfo data) {
        cardsText.setOnClickListener(createOptionClickListener("creditCard"));
        paypalImage.setOnClickListener(createOptionClickListener("paypal"));
        // The cash entry sends the key "CIEBancomer" as it stands.
        cashText.setOnClickListener(createOptionClickListener("CIEBancomer"));
    }
}
