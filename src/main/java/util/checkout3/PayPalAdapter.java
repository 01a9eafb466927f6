/*
 * Shows exactly one PayPal row. Its layout is chosen by FirebaseManager's isNewPaypal flag, and
 * its content comes from the payment state and PayPal details set on the adapter. The setters only
 * store references, and the row picks them up at its next bind.
 */
package util.checkout3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalDetails;
import mx.com.mitedor.shoppingapp.R;

import util.config.FirebaseManager;
import util.checkoutholders.PayPalViewHolder;
import util.payment.PaymentState;

public class PayPalAdapter extends RecyclerView.Adapter<PayPalViewHolder> {

    private PaymentState paymentData;
    private Listener listener;
    private PayPalDetails payPalDetails;

    public PayPalAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PayPalViewHolder holder, int position) {
        // Either value is still null if its setter was not called before this bind.
        holder.bind(paymentData, payPalDetails);

    }

    @NonNull
    @Override
    public PayPalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // The flag is read when a holder is created, so a later change affects only holders
        // created afterwards.
        if(FirebaseManager.getInstance().isNewPaypal()){
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_step_2_paypal_new, parent, false);
        }else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_step_2_paypal, parent, false);
        }
        return new PayPalViewHolder(v, listener);
    }

    public void setPaymentData(PaymentState paymentData) {
        this.paymentData = paymentData;
    }

    public void setPayPalDetails(PayPalDetails details){
        this.payPalDetails = details;
    }
    @Override
    public int getItemCount() {
        // Always one row, even when no data has been set.
        return 1;
    }

    /**
     * Callbacks the PayPal holder uses to report back.
     */
    public interface Listener {
        void onPayPalResult(boolean show, String selectedCardId);

        void onPaymentObserved(String payOtherAction);
    }
}
