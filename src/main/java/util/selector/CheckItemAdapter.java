/*
 * Adapts a list of SelectableItem values to RecyclerView rows built from the
 * holder_item_check_pink layout and bound by RadioItemHolder. Each row receives the item's
 * selected state, its label, its position and a CheckItemListener that is given the tapped
 * position. setItems swaps the backing list without notifying the RecyclerView, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package util.selector;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.airtime2.SelectableItem;
import util.selector2.RadioItemHolder;

public class CheckItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<SelectableItem> items;
    private CheckItemListener listener;

    public void setItems(final List<SelectableItem> options) {
        this.items = options;
    }

    public CheckItemAdapter(List<SelectableItem> items, CheckItemListener listener ) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RadioItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_item_check_pink, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RadioItemHolder optionHolder = (RadioItemHolder) holder;
        optionHolder.bind(items.get(position).isSelected(), items.get(position).getLabel(), position, listener);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly and both the constructor and
        // setItems store whatever they receive.
        return items.size();
    }

    public interface CheckItemListener {
        void onCheckItemSelected(int position);
    }
}
