/*
 * Shows a title-less dialog listing an adapter's items, reports the tapped item to a listener,
 * then dismisses. show uses the context, adapter and listener directly, so setContext, setAdapter
 * and setListener must be called before it. In simple mode, the tapped row's product and value
 * texts are copied into a Selection. In detailed mode the Selection holds empty strings, and only
 * the position identifies the item.
 */
package util.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mx.com.mitedor.shoppingapp.R;

public class SelectionDialog {
    /**
     * The position is the tapped item's index in the adapter.
     */
    public interface OnSelectionListener {
        void onSelected(@NonNull Selection selection, int position);
    }

    /**
     * show reads this flag when it picks the click handler, so a change after show does not affect
     * an open dialog.
     */
    private boolean detailed=false;
    private Context context;
    private ArrayAdapter adapter;
    private OnSelectionListener listener;
    /**
     * This holds the latest pick and is replaced on each tap.
     */
    private Selection selection;

    /**
     * This is an immutable pair of the texts read from the tapped row.
     */
    public static class Selection {
        private final String productName;
        private final String value;

        public Selection(String productName, String value) {
            this.productName = productName;
            this.value = value;
        }

        public String getProductName() {
            return productName;
        }

        public String getValue() {
            return value;
        }
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        final View dialogView = View.inflate(context, R.layout.custom_dialog_view, null);
        ListView listView = dialogView.findViewById(R.id.my_dialog_listview);
        listView.setAdapter(adapter);
        if (!detailed) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The adapter's row layout must contain both ids, otherwise findViewById
                    // returns null and getText throws.
                    TextView ptxt = view.findViewById(R.id.txt_item_product);
                    TextView vtxt = view.findViewById(R.id.txt_item_value);
                    String productName = ptxt.getText().toString();
                    String val = vtxt.getText().toString();

                    selection = new Selection(productName, val);
                    listener.onSelected(selection, position);
                    dialog.dismiss();
                }
            });
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Detailed rows carry no readable texts here, so the listener must use the
                    // position to find the item.
                    selection = new Selection("", "");
                    listener.onSelected(selection, position);
                    dialog.dismiss();
                }
            });
        }

        // Android requires window features to be requested before the content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    public void setAdapter(@NonNull ArrayAdapter adapter) {
        this.adapter = adapter;
    }

    public void setContext(@NonNull Context context) {
        this.context = context;
    }

    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }
    public void setListener(OnSelectionListener listener) {
        this.listener = listener;
    }
}
