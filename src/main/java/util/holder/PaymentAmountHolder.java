/*
 * Binds one payment row from an ApplyAddress: getPhone() fills the payment text, getName() the
 * date and getAlias() the amount. Visibility is reset to visible on each bind, so a recycled row
 * whose earlier item hid the amount shows it again.
 */
package util.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.model2.ApplyAddress;

public class PaymentAmountHolder  extends RecyclerView.ViewHolder {

    private TextView paymentText;

    private TextView dateText;
    private TextView amountText;
    private final View rootView;

    public PaymentAmountHolder(View rootView1) {
        super(rootView1);
        rootView = rootView1;
        paymentText = rootView1.findViewById(R.id.txtPayment);
        dateText = rootView1.findViewById(R.id.txtDate);
        amountText = rootView1.findViewById(R.id.txtAmount);
    }

    public void bind(final ApplyAddress item) {

        paymentText.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        amountText.setVisibility(View.VISIBLE);

        paymentText.setText(item.getPhone());
        dateText.setText(item.getName());

        // A null alias hides the amount view instead of showing empty text, while an empty but
        // non-null alias still leaves the view visible.
        if(item.getAlias()!=null)
            amountText.setText(item.getAlias());
        else
            amountText.setVisibility(View.GONE);
    }

}
