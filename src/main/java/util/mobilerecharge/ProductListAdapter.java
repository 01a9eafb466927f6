/*
 * List adapter that displays each item on a product row, showing its screen name and its analytics
 * name in two text views. Row views are recycled through a holder stored in the view tag.
 */
package util.mobilerecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.base2.ScreenInfo;

public class ProductListAdapter<T extends ScreenInfo> extends ArrayAdapter<T> {
    private final Context context;
    private final int layoutResId;
    private final List<T> items;
    /**
     * Holds the holder from the most recent getView call; it is overwritten on every row.
     */
    ViewHolder holder;

    public ProductListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<T> objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResId = resource;
        this.items = objects;
    }

    @Override
    public T getItem(int position) {
        // Reads from the list given to the constructor and returns null when that list is null.
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated from the product item layout, ignoring the constructor's layout
        // id, and its holder is cached in the tag. A recycled row reuses the cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_mobile_recharge_product_item, null);
            holder = new ViewHolder();
            holder.productText = convertView.findViewById(R.id.txt_item_product);
            holder.valueText = convertView.findViewById(R.id.txt_item_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.productText.setText(items.get(position).getScreenName());
        // The value column shows the item's analytics name.
        holder.valueText.setText(items.get(position).getAnalyticsName());

        return convertView;
    }

    class ViewHolder {
        TextView productText;
        TextView valueText;
    }
}
