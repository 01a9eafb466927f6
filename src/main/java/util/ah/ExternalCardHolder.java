package util.ah;

import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;

import util.cart.PaymentInfo;
import util.cardform.FormViews;
import util.component.PdpComponent;

/**
 * Payment row of a bank card (Visa, Mastercard, American Express or an untrusted store card):
 * its label and last digits. A tap opens the payment methods to change it.
 */
public class ExternalCardHolder extends PdpComponent<PaymentInfo, OnePageCheckoutView> {

    private TextView cardText;

    public ExternalCardHolder(View parent, OnePageCheckoutView parentView) {
        super(parent, parentView);
    }

    @Override
    public void setVisible(boolean visible) {
        cardText.setBackground(visible ? getView().getResources().getDrawable(R.drawable.red_border) : null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        cardText.setEnabled(enabled);
    }

    @Override
    public void init(View parent) {
        if (parent == null) return;
        cardText = parent.findViewById(R.id.text_external_card);
    }

    @Override
    public void bind(PaymentInfo data) {
        FormViews.bindCardLabel(cardText, data.getCardNumber(), data.getCardType(), data.getPaymentLabel(), true);
        cardText.setOnClickListener(v -> {
            if (getParentView() != null) {
                getParentView().showPromoMessage("creditCard");
            }
        });
    }
}
