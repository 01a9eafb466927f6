/*
 * Shows one finance option as a row in a selection list. The row text is the plural term plus the
 * formatted amount, built the same way as the text PayPalHolder keeps once its label is removed.
 * The row is highlighted when its text equals the current text, or when it is the first row and
 * the current text is the dropdown placeholder. A tap reports the row text and its position to the
 * listener.
 */
package util.ah;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.checkout4.PayPalAdapter;

public class PayPalOptionHolder extends RecyclerView.ViewHolder {

    private TextView optionText;
    private ConstraintLayout optionLayout;

    public PayPalOptionHolder(@NonNull View itemView) {
        super(itemView);
        optionText = itemView.findViewById(R.id.text_option_selector_dialog);
        optionLayout = itemView.findViewById(R.id.constraint_selector_dialog);
    }

    public void bindOption(int position, String currentText, PayPalFinanceOption option, PayPalAdapter.PayPalOptionListener listener) {
        // A null option returns before anything is set, so the row keeps whatever it showed
        // before.
        if (option == null) return;
        String promoText = AppSession.getInstance().getRemoteConfig().getResources().getQuantityString(R.plurals.opc_promotion_paypal, option.getFinanceTerm(), option.getFinanceTerm()) + " " + ShoppingAppUtils.formatCurrencyString(option.getFinanceAmount());

        optionText.setText(promoText);

        // currentText must be non-null, since equals is called on it. Example: with the
        // placeholder text, position 0 is highlighted; at position 2 the check falls through to
        // the text match.
        if (currentText.equals(AppSession.getInstance().getRemoteConfig().getString(R.string.opc_lbl_dropdown_paypal)) && position == 0) {
            optionLayout.setBackground(AppSession.getInstance().getRemoteConfig().getResources().getDrawable(R.drawable.background_line_left_pink));
        } else if(promoText.equals(currentText)){
            optionLayout.setBackground(AppSession.getInstance().getRemoteConfig().getResources().getDrawable(R.drawable.background_line_left_pink));
        } else {
            optionLayout.setBackgroundColor(ContextCompat.getColor(AppSession.getInstance().getRemoteConfig(), R.color.white));
        }

        optionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the displayed text, so the listener receives the same string built
                // above.
                listener.onOptionSelected(optionText.getText().toString(), position);
            }
        });
    }
}
