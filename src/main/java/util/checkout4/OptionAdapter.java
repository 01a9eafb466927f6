/*
 * Feeds a RecyclerView with encoded options, inflating one option-item row per entry and handing
 * each row its option plus one shared selection listener. The list is held by reference.
 * setOptions only swaps it, so the caller must notify the adapter afterwards, as PromotionsDialog
 * does.
 */
package util.checkout4;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;

import util.cart.EncodedOption;
import util.selector2.SelectorOptionHolder;

public class OptionAdapter extends RecyclerView.Adapter<SelectorOptionHolder> {
    private ArrayList<EncodedOption> options;
    private OptionAdapter.OptionListener listener;

    public OptionAdapter(ArrayList<EncodedOption> options, OptionAdapter.OptionListener listener){
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectorOptionHolder holder, int position) {
        // The same listener goes to every row, so a pick is told apart only by the string id
        // passed to onOptionSelected.
        holder.bindItem(options.get(position), listener);
    }

    @NonNull
    @Override
    public SelectorOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectorOptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_option_item, parent, false));
    }

    @Override
    public int getItemCount() { return options.size(); }

    /**
     * Replaces the backing list without notifying the RecyclerView, so rows keep showing old data
     * until the caller triggers a rebind.
     */
    public void setOptions(ArrayList<EncodedOption> options) {
        this.options = options;
    }

    public interface OptionListener {
        void onOptionSelected(String id);
    }
}
