/*
 * Lists financing options in a RecyclerView, inflating one option-item row per entry. Each bind
 * passes the row its position, its option, the shared listener and the selected id. selectedId is
 * set once in the constructor and never changed here, so every bind gets the same value. The
 * listener receives both an id and a position for each pick.
 */
package util.checkout4;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.PayPalFinanceOption;
import mx.com.mitedor.shoppingapp.R;

import util.ah.PayPalOptionHolder;

public class PayPalAdapter extends RecyclerView.Adapter<PayPalOptionHolder> {
    private String selectedId;
    private ArrayList<PayPalFinanceOption> options;
    private PayPalAdapter.PayPalOptionListener listener;

    public PayPalAdapter(String selectedId, ArrayList<PayPalFinanceOption> options, PayPalAdapter.PayPalOptionListener listener){
        this.selectedId = selectedId;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PayPalOptionHolder holder, int position) {
        // The position passed here matches the int that PayPalOptionListener reports alongside the
        // id.
        holder.bindOption(position, selectedId, options.get(position), listener);
    }

    @NonNull
    @Override
    public PayPalOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayPalOptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_option_item_paypal, parent, false));
    }

    @Override
    public int getItemCount() { return options.size(); }

    /**
     * Swaps the list without notifying the RecyclerView, so callers must trigger a rebind
     * themselves.
     */
    public void setOptions(ArrayList<PayPalFinanceOption> options) {
        this.options = options;
    }

    public interface PayPalOptionListener {
        void onOptionSelected(String id, int position);
    }
}
