/*
 * Feeds a list-based menu from NavigationItem objects and reuses row views through a
 * MenuViewHolder stored in each row's tag. Each row shows the item's id as its text and gets the
 * item's click listener. A badge shows the number from getTitleResId and is visible only for
 * enabled items. Hidden items get the menu_group background and all others white. updateItems
 * swaps the list and tells the attached view to redraw.
 */
package util.giftregistry7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.giftregistry4.NavigationItem;

public class GiftMenuAdapter extends BaseAdapter {

    /**
     * Holds a row's two text views. It is stored as the row's tag so that recycled rows skip the
     * findViewById calls.
     */
    public static class MenuViewHolder {
        public TextView menuName;
        public TextView badge;
    }


    private List<NavigationItem> items;

    public GiftMenuAdapter(List<NavigationItem> items) {
        this.items = items;
    }

    @Override
    public NavigationItem getItem(int position) {
        return items.get(position);
    }

    public void updateItems(List<NavigationItem> items) {
        this.items = items;
        notifyDataSetChanged(); // Notifica al adapter que los datos han cambiado
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        MenuViewHolder viewHolder;
        // Only a newly inflated row gets a MenuViewHolder tag, so any recycled convertView must
        // come from this adapter for the cast below to work.
        if (rowView == null) {
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_menu, parent, false);

            viewHolder = new MenuViewHolder();
            viewHolder.menuName = (TextView) rowView.findViewById(R.id.textview_menu_name);
            viewHolder.badge = (TextView) rowView.findViewById(R.id.badge_notification);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder) rowView.getTag();
        }

        final NavigationItem item = items.get(position);
        viewHolder.menuName.setText(item.getId());

        viewHolder.badge.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
        // String.valueOf prints the integer from getTitleResId as digits; it does not look up a
        // string resource.
        viewHolder.badge.setText(String.valueOf(item.getTitleResId()));

        rowView.setOnClickListener(item.getClickListener());
        if (item.isHidden()) {
            rowView.setBackgroundColor(CommonUtils.getColorCompat(R.color.menu_group));
        } else {
            rowView.setBackgroundColor(CommonUtils.getColorCompat(R.color.white));
        }

        return rowView;
    }
}
