package util.ah;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;

import util.cart.PaymentInfo;
import util.component.PdpComponent;

/**
 * Payment row of cash or bank transfer (SPEI): the method, when the reference expires and any
 * warning. A tap opens the payment methods with this method selected.
 */
public class CashPaymentHolder extends PdpComponent<PaymentInfo, OnePageCheckoutView> {

    private TextView methodText;
    private TextView expiryText;
    private TextView warningText;

    public CashPaymentHolder(View parent, OnePageCheckoutView parentView) {
        super(parent, parentView);
    }

    @Override
    public void setVisible(boolean visible) {
        methodText.setBackground(visible ? getView().getResources().getDrawable(R.drawable.red_border) : null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        methodText.setEnabled(enabled);
    }

    @Override
    public void init(View parent) {
        if (parent == null) return;
        methodText = parent.findViewById(R.id.text_cash_method);
        expiryText = parent.findViewById(R.id.text_cash_expiry);
        warningText = parent.findViewById(R.id.text_cash_warning);
    }

    @Override
    public void bind(PaymentInfo data) {
        methodText.setText(data.getPaymentLabel());
        expiryText.setText(data.getExpiryMessage());
        expiryText.setVisibility(TextUtils.isEmpty(data.getExpiryMessage()) ? View.GONE : View.VISIBLE);
        warningText.setText(data.getWarningMessage());
        warningText.setVisibility(TextUtils.isEmpty(data.getWarningMessage()) ? View.GONE : View.VISIBLE);
        methodText.setOnClickListener(v -> {
            if (getParentView() != null) {
                getParentView().showPromoMessage(data.getPaymentMethod());
            }
        });
    }
}
