/*
 * Base for RecyclerView adapters that hold a context, a click listener and a list of items.
 * onBindViewHolder looks up the item at the bound position and hands holder, position and item to
 * the subclass's bindItem, and the row count follows the list size.
 */
package util.listing;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<Item, VH extends BaseViewHolder<Item>> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected OnItemClickListener listener;
    protected List<Item> items;

    public BaseRecyclerAdapter(Context context, OnItemClickListener listener, List<Item> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    protected Item getItem(int position) {
        return items.get(position);
    }

    protected abstract void bindItem(VH holder, int position, Item item);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears and refills the same list object instead of swapping the reference, so the list given
     * to the constructor must be mutable. notifyDataSetChanged then rebinds every row.
     */
    public void replaceItems(List<Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
