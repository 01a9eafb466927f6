package util.config;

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
import java.util.Locale;

import mx.com.mitedor.shoppingapp.R;

// Clase para la lista de productos desplegable
public class ProductArrayAdapter extends ArrayAdapter<TaxElement> {

    // Atributos
    private final Context context;
    private final List<TaxElement> list;
    private final int resource;
    /**
     * Scratch holder only; it is reset on every getView call.
     */
    private ViewHolder viewHolder;

    // Constructor principal
    public ProductArrayAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<TaxElement> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.list = objects;
    }

    // Creamos el objeto con los detalles del ViewHolder
    private static class ViewHolder {
        TextView productText;
    }

    // Método para crear el View a colocar en la lista desplegable
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Each row shows "id - DESCRIPTION". For example, id 3 with "sueldos" gives "3 - SUELDOS".
        // Locale.ROOT keeps the uppercasing independent of the device language.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewHolder = null;

        // Si no se ha creado, asignamos los valores
        if (convertView == null) {
            convertView = inflater.inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.productText = convertView.findViewById(R.id.txt_item_product);
            // The tag keeps the holder so a recycled convertView skips findViewById.
            convertView.setTag(viewHolder);
        }

        // Si ya se creó, lo recuperamos
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Instanciamos los valores
        viewHolder.productText.setText(String.format("%d - %s",
                list.get(position).getId(),
                list.get(position).getDescription().toUpperCase(Locale.ROOT)));
        // The row's TaxElement is stored on the text view, so a selected view yields its element.
        viewHolder.productText.setTag(list.get(position));
        return convertView;
    }
}
