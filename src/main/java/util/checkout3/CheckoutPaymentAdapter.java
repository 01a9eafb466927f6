/*
 * Shows payment options in a RecyclerView, one row per option, with the layout and holder picked
 * by the option's numeric type code. getItemViewType supplies that code to both onCreateViewHolder
 * and onBindViewHolder, and every holder gets the same Listener for its callbacks. The options
 * object must be set before the list is laid out.
 */
package util.checkout3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.checkoutholders.CashViewHolder;
import util.checkoutholders.CieViewHolder;
import util.checkoutholders.TransferViewHolder;
import util.payment.PaymentOption;
import util.payment.PaymentOptions;

public class CheckoutPaymentAdapter extends RecyclerView.Adapter{

    private PaymentOptions payments;
    private Listener listener;

    public CheckoutPaymentAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the reference without notifying the adapter, so the rows change only after a
     * separate refresh.
     */
    public void setPayments(PaymentOptions payments) {
        this.payments = payments;
    }

    @Override
    public int getItemCount() {
        // Throws if setPayments was never called, since payments is still null.
        return payments.getPaymentOptions().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The option's type code is used directly as the view type: 1 is cash, 2 is transfer and 3
        // is Cie.
        return payments.getPaymentOptions().get(position).getTypeCode();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A code other than 1 to 3 gets a CieViewHolder from onCreateViewHolder but matches no
        // case here, so that row is never bound.
        switch (getItemViewType(position)) {
            case 1:
                ((CashViewHolder)holder).bind(payments.getPaymentOptions().get(position));
                break;
            case 2:
                ((TransferViewHolder)holder).bind(payments.getPaymentOptions().get(position));
                break;
            case 3:
                ((CieViewHolder)holder).bind(payments.getPaymentOptions().get(position));
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.holder_checkout_payment_cash, parent, false);
                return new CashViewHolder(v, listener);
            case 2:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.holder_checkout_payment_transfer, parent, false);
                return new TransferViewHolder(v, listener);
            case 3:
            // Any unknown code shares the third layout, so holder creation never fails on an
            // unexpected type.
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.holder_checkout_payment_cie, parent, false);
                return new CieViewHolder(v, listener);
        }

    }

    /**
     * Callbacks handed to every holder created by this adapter.
     */
    public interface Listener {
        void onOptionHighlighted(PaymentOption item);

        void onPaymentObserved(String action, PaymentOption item);

        void onOptionActivated(PaymentOption item);

        void onLinkClicked(String nationalCode);

    }
}
