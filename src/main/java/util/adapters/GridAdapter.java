package util.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import util.browse2.CategoryItem;

/**
 * The category grid of a brand page (BLP): one cell per category with its picture and its name (in the category's
 * colors when it has them). A tap on a cell goes to the listener with the cell's category.
 */
public class GridAdapter extends BaseAdapter {

    /** Told which category cell was tapped. */
    public interface OnItemClickListener {
        void onItemClick(CategoryItem item);
    }

    private final List<CategoryItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public void setItems(List<CategoryItem> categories) {
        items.clear();
        if (categories != null) {
            items.addAll(categories);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The category with that id, or null. */
    public CategoryItem findItemById(String id) {
        for (CategoryItem item : items) {
            if (item.getId() != null && item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /** Drops the categories and the listener (the page is going away). */
    public void release() {
        items.clear();
        listener = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CategoryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = convertView instanceof LinearLayout ? (LinearLayout) convertView : newCell(parent);
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView name = (TextView) cell.getChildAt(1);
        CategoryItem item = getItem(position);
        name.setText(item.getName());
        name.setTextColor(parseColor(item.getTextColor(), Color.BLACK));
        cell.setBackgroundColor(parseColor(item.getColor(), Color.TRANSPARENT));
        if (!TextUtils.isEmpty(item.getImage())) {
            image.setVisibility(View.VISIBLE);
            Picasso.get().load(item.getImage()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        return cell;
    }

    private static LinearLayout newCell(ViewGroup parent) {
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(parent.getContext());
        image.setAdjustViewBounds(true);
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    private static int parseColor(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
