/*
 * Displays a grid of selectable banner buttons where at most one item is selected at a time, and
 * reports each tap to a listener. Binding prefetches an item's three images and shows either its
 * active or inactive icon. A tap runs selectItem, which flips the selection flags stored on the
 * shared BannerItem list and redraws every row, then passes the tapped item to the listener.
 */
package util.banner2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.targeters.BannerItem;
import mx.com.mitedor.shoppingapp.R;

public class BannerButtonAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, and the items themselves carry the selection state, so the adapter and
     * its caller see the same flags.
     */
    private final List<BannerItem> items;
    private final ButtonClickListener listener;

    public BannerButtonAdapter(List<BannerItem> items, ButtonClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_button_grid, parent, false);
        return new ButtonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BannerItem item = items.get(position);
        ((ButtonHolder) holder).bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Items are matched by identity, not equals. Tapping the selected item clears it, leaving none
     * selected; tapping another selects it and clears the rest. Example: A selected, tap B gives A
     * false and B true; tap B again gives all false.
     */
    private void selectItem(BannerItem currentItem) {
        for (BannerItem item : items) {
            if (currentItem == item){
                item.setSelect(!item.isSelect());
            }else {
                item.setSelect(false);
            }
        }

        // Redraws every row, because another row's icon may have changed along with the tapped
        // one.
        notifyDataSetChanged();
    }

    class ButtonHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView iconView;

        public TextView titleView;


        public ButtonHolder(@NonNull View v) {
            super(v);
            rootView = v;
            titleView = rootView.findViewById(R.id.txt_title);
            iconView = rootView.findViewById(R.id.img_button);
        }

        private void onItemClick(BannerItem buttonItem, View v) {
            selectItem(buttonItem);
            // Runs after selectItem, so the item's isSelect() already holds its new state when the
            // listener reads it.
            listener.onButtonSelected(buttonItem);
        }

        public void bind(BannerItem item) {
            // Loads these three images into Picasso's cache without showing them, so the icon swap
            // after a tap can be served from cache.
            Picasso.get().load(item.getEventBenefits()).fetch();
            Picasso.get().load(item.getIconActive()).fetch();
            Picasso.get().load(item.getIconInactive()).fetch();
            rootView.setTag(item);
            titleView.setText(item.getTitle() != null ? item.getTitle() : "");

            Picasso.get().load(item.isSelect() ? item.getIconActive() : item.getIconInactive())
                    .into(iconView);

            rootView.setOnClickListener(v -> onItemClick(item, v));

        }
    }

    public interface ButtonClickListener {
        void onButtonSelected(BannerItem item);
    }

}
