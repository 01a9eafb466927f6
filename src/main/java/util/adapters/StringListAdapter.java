/*
 * Shows strings in a list, with each row displaying the string and its position number. Views are
 * recycled through a holder stored in the row's tag, so the lookups run only when a row is first
 * inflated. An optional flag left-aligns the item text.
 */
package util.adapters;

import android.content.Context;
import android.view.Gravity;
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

public class StringListAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final int layoutRes;
    private final List<String> items;
    /**
     * Applied only when a row view is first inflated. It is fixed per adapter, so recycled rows
     * stay consistent.
     */
    private boolean alignLeft = false;

    public StringListAdapter(@NonNull Context context, @LayoutRes int layoutRes, @NonNull List<String> items) {
        super(context, layoutRes, items);
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    public StringListAdapter(@NonNull Context context, @LayoutRes int layoutRes, @NonNull List<String> items, @NonNull boolean alignLeft) {
        super(context, layoutRes, items);
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
        this.alignLeft = alignLeft;
    }

    @Override
    public String getItem(int position) {
        // Returns null only when the list is null. An index outside the list throws
        // IndexOutOfBoundsException.
        if(items != null) {
            return items.get(position);
        }
        return null;
    }

    static class TextRowHolder {
        TextView itemText;
        TextView valueText;
    }
    /**
     * Overwritten on each getView call and only meaningful within that call; each row's own holder
     * lives in its tag.
     */
    TextRowHolder holder;

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        if(convertView == null){
            // With a null root, the layout's root layout_ attributes are not applied by the
            // inflater.
            convertView = inflater.inflate(R.layout.generic_list_item, null);
            holder = new TextRowHolder();
            holder.itemText = (TextView) convertView.findViewById(R.id.txt_item_product);
            holder.valueText = (TextView) convertView.findViewById(R.id.txt_item_value);
            if(alignLeft){
                holder.itemText.setGravity(Gravity.LEFT);
            }
            convertView.setTag(holder);
        }
        else {
            holder = (TextRowHolder) convertView.getTag();
        }
        holder.itemText.setText(items.get(position));
        // The value text shows the zero-based position, so the third row shows "2".
        holder.valueText.setText(""+position);

        return convertView;
    }
}
