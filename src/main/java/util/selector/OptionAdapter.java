/*
 * Adapts a list of strings to RecyclerView rows built from the holder_option_item layout and bound
 * by SelectorOptionHolder. Each row receives its text, its position and the OptionClickListener
 * that is given the tapped position. setOptions replaces the list without notifying the
 * RecyclerView, so callers follow it with notifyDataSetChanged, as SelectorDialog does.
 */
package util.selector;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.selector2.SelectorOptionHolder;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<String> options;
    private OptionClickListener listener;

    public void setOptions(final List<String> options) {
        this.options = options;
    }

    public OptionAdapter(List<String> items, OptionClickListener listener ) {
        this.options = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectorOptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectorOptionHolder optionHolder = (SelectorOptionHolder) holder;
        optionHolder.bind(options.get(position), position, listener);
    }

    @Override
    public int getItemCount() {
        // The options list must not be null, as its size is read directly.
        return options.size();
    }

    public interface OptionClickListener {
        void onOptionSelected(int position);
    }
}
