/*
 * Holds one menu row. It looks up the row's container and title view once at construction. On each
 * bind it shows the item's label and wires a row click that reports the item and its position to
 * the callback, then asks the callback to dismiss the menu.
 */
package mx.com.mitedor.uicomponents.menumoreview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.uicomponents.IdRes2;
import util.icon.LabeledIcon;

public class MenuItemViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private ConstraintLayout container;

    private MenuItemAdapter.ItemCallback listener;

    public MenuItemViewHolder(@NonNull View itemView, final MenuItemAdapter.ItemCallback listener) {
        super(itemView);
        this.listener = listener;

        bindViews(itemView);
    }

    private void bindViews(@Nullable View itemView) {
        if (itemView != null) {

            container = itemView.findViewById(IdRes2.menuItemContainer);
            titleView = itemView.findViewById(IdRes2.menuItemTitle);
        }
    }

    /**
     * The click listener is replaced on every bind, so a recycled row reports the item it was last
     * bound to. The position is read at click time, not captured at bind, and a null callback
     * makes clicks do nothing.
     */
    public void bind(final LabeledIcon item) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(item.getLabel());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item, getAdapterPosition());
                    listener.onDismiss();
                }
            }
        });
    }

}
