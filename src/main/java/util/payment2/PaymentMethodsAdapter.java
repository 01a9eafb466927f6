/*
 * Feeds the payment methods into RecyclerView rows built from rv_item_payment_methods, binding
 * each row to its method and to the one option listener that the fragment passes in.
 */
package util.payment2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.payment3.PaymentMethod;

class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentCardViewHolder> {

    public interface OnPaymentOptionListener {
        void onOptionSelected(PaymentMethod method);
    }

    /**
     * The adapter's own list; setItems copies the elements into it instead of keeping the caller's
     * list.
     */
    private List<PaymentMethod> items = new ArrayList<>();
    private OnPaymentOptionListener listener;

    public PaymentMethodsAdapter(OnPaymentOptionListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list is ignored, so the rows shown before stay on screen. Otherwise the
     * contents are replaced: 3 old methods and 2 new ones leave 2 rows, then the whole list is
     * redrawn.
     */
    public void setItems(List<PaymentMethod> items) {
        if (items != null && !items.isEmpty()) {
            if (!this.items.isEmpty()) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentCardViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PaymentCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_payment_methods, parent, false);
        return new PaymentCardViewHolder(view);
    }

}
