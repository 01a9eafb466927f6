/*
 * Shows one DebitCardPayment as a list row, with a name label, the card digits and a radio button
 * reflecting whether the row is selected. The container and radio are exposed so the adapter can
 * attach click handlers, and PaymentOptionListener lets a row ask for the CVV tooltip to be
 * hidden.
 */
package mx.com.mitedor.shoppingapp.credit.view.hub;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import util.debitcard.DebitCardPayment;

public class PaymentOptionViewHolder extends RecyclerView.ViewHolder {

    private Context context = null;

    private DebitCardPayment item;

    private TextView cardNameText;
    private TextView cardDigitsText;

    private LinearLayout payDebitContainer;
    private RadioButton payDebitRadio;
    private PaymentOptionListener listener = null;

    public PaymentOptionViewHolder(View itemView, PaymentOptionListener listener) {
        super(itemView);
        this.context = itemView.getContext();
        this.listener = listener;
        payDebitContainer = itemView.findViewById(R.id.linear_container_pay_debit);
        payDebitRadio =  itemView.findViewById(R.id.radio_pay_debit);
        cardNameText = itemView.findViewById(R.id.text_rv_item_label_name);
        cardDigitsText = itemView.findViewById(R.id.text_rv_item_label_digits);
    }

    public void bind(DebitCardPayment cardPaymentP) {
        item = cardPaymentP;

        // The label prefers the card brand and falls back to the nickname. When both are empty,
        // setText is not called, so the label keeps whatever text the view already had.
        if (!TextUtils.isEmpty(item.getCardBrand())){
            cardNameText.setText(item.getCardBrand());
        } else if (!TextUtils.isEmpty(item.getDebitCard().getNickname())) {
            cardNameText.setText(item.getDebitCard().getNickname());
        }
        cardDigitsText.setText(item.getCardNumber());

        // An unselected row asks the listener to hide the tooltip before its radio is set from the
        // payment flag.
        if (listener != null && !item.isPaymentEnabled()) {
            listener.onHideCvvTooltip();
        }
        payDebitRadio.setChecked(item.isPaymentEnabled());
    }

    public LinearLayout getLinearPayDebit(){
        return payDebitContainer;
    }

    public RadioButton getRadioPayDebit(){
        return payDebitRadio;
    }

    public interface PaymentOptionListener {
        void onHideCvvTooltip();
    }

}
