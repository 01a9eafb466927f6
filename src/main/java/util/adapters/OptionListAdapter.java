/*
 * Shows a fixed array of strings as option rows, one row per element, each inflated from
 * holder_option_item. Binding hands SelectorOptionHolder.bind the option text, its index and the
 * one listener shared by every row.
 */
package util.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.selector.OptionAdapter;
import util.selector2.SelectorOptionHolder;

public class OptionListAdapter extends RecyclerView.Adapter<SelectorOptionHolder> {

    /**
     * The array is kept by reference, so its length sets the row count.
     */
    private String[] options;
    private OptionAdapter.OptionClickListener listener;

    public OptionListAdapter(String[] options, OptionAdapter.OptionClickListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectorOptionHolder holder, int position) {
        String item = options[position];
        // The index goes along with the text, so the listener can tell apart options with equal
        // labels.
        holder.bind(item, position, listener);
    }

    @NonNull
    @Override
    public SelectorOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.holder_option_item, parent, false);
        return new SelectorOptionHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null array throws here.
        return options.length;
    }
}
