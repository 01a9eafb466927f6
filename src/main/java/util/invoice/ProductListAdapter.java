/*
 * Fills an adapter-backed list with the names of country elements, one text row per element, using
 * the layout resource passed in. Rows are recycled. A newly inflated view gets a holder cached in
 * its tag, and a recycled view gets its holder back from that tag.
 */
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

import util.config.CountryElement;

public class ProductListAdapter extends ArrayAdapter{
    private final Context context;
    private final int layoutRes;
    private final List<CountryElement> products;

    /**
     * Kept as a field but reassigned on every getView call, so it holds only the last bound row's
     * holder.
     */
    private ProductHolder holder;

    public ProductListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<CountryElement> objects) {
        super(context, resource, objects);
        this.context=context;
        this.layoutRes = resource;
        this.products = objects;
    }

    private static class ProductHolder{
        TextView nameText;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder = null;
        if (convertView==null){
            // Inflated with a null parent, so no parent is used to resolve the layout's root
            // parameters.
            convertView = inflater.inflate(layoutRes, null);

            holder = new ProductHolder();
            holder.nameText = convertView.findViewById(R.id.txt_item_product);

            convertView.setTag(holder);
        }else{
            holder = (ProductHolder) convertView.getTag();
        }

        holder.nameText.setText(this.products.get(position).getName());
        // Tags the element on the text view so that a click handler can read back which entry the
        // row shows.
        holder.nameText.setTag(this.products.get(position));
        return convertView;
    }
}
