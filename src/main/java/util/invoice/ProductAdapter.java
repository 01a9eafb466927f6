package util.invoice;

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
import util.config.CfdiElement;

/**
 * Adapter over CfdiElement items (uses of an invoice) for the selection dialog: each row shows the
 * description in txt_item_product and keeps the element as that view's tag.
 */
public class ProductAdapter extends ArrayAdapter<CfdiElement> {
    private final int layoutRes;

    public ProductAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<CfdiElement> objects) {
        super(context, resource, objects);
        this.layoutRes = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        TextView nameText = row.findViewById(R.id.txt_item_product);
        CfdiElement element = getItem(position);
        nameText.setText(element != null ? element.getDescription() : "");
        nameText.setTag(element);
        return row;
    }
}
