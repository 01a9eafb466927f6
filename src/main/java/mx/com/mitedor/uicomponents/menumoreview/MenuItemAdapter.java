/*
 * Adapts a list of labelled icons to menu rows. It inflates one row layout per holder and hands
 * the same callback to every holder, so every row click reaches one owner. setItems replaces the
 * contents wholesale and redraws all rows.
 */
package mx.com.mitedor.uicomponents.menumoreview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.uicomponents.LayoutRes2;
import util.icon.LabeledIcon;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {

    private List<LabeledIcon> items;
    private ItemCallback listener;

    public MenuItemAdapter(ItemCallback listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * are not seen. A null list is ignored and the current rows stay; an empty list clears them.
     */
    public void setItems(List<LabeledIcon> items) {

        if (items != null) {
            if (!this.items.isEmpty()) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.menuItem, parent, false);
        return new MenuItemViewHolder(view, listener);
    }

    public interface ItemCallback {
        void onItemSelected(LabeledIcon menuItem, int position);
        void onDismiss();
    }
}
