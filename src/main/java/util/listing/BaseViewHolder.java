/*
 * Base view holder that keeps the item bound to its row and reports clicks on it to the shared
 * item listener.
 */
package util.listing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<Item> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected OnItemClickListener listener;
    protected Item item = null;

    public BaseViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    /**
     * Sends null as the item until setItem is called; the constructor registers no click listener,
     * so subclasses must attach this holder to their views.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, item);
        }
    }
}
