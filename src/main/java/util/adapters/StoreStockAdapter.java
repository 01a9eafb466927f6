/*
 * Lists store inventory entries with the store name and a stock line that shows either a piece
 * count or the inventory status. The color follows availability. A final check for a "No exhibido"
 * item in the "Soft Line" product line overrides both the text and the color. Each row is inflated
 * anew on every getView call.
 */
package util.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStoreInventory;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.apache.commons.lang3.text.WordUtils;

public class StoreStockAdapter extends BaseAdapter {
    Context context;
    List<ItrStoreInventory> inventories;
    /**
     * Compared, ignoring case, against "Soft Line" in getView. That comparison only runs when the
     * status is "No exhibido", and a null value would throw there.
     */
    private final String productLine;

    public StoreStockAdapter(Context context, List<ItrStoreInventory> inventories, String productLine) {
        this.context = context;
        this.inventories = inventories;
        this.productLine = productLine;
    }

    @Override
    public int getCount() {
        return this.inventories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.inventories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItrStoreInventory inventory = this.inventories.get(position);
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View row = layoutInflater.inflate(R.layout.cell_stock_store, parent, false);

        final TextView storeName = (TextView) row.findViewById(R.id.titleMenu);
        final TextView stock = (TextView) row.findViewById(R.id.titleStock);

        storeName.setText(inventory.getStoreName());

        if(inventory.getDisplayNoOfPieces()){
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. For example, 1 picks the singular form and 5 the plural form, with the
            // number inserted into the text.
            stock.setText( WordUtils.capitalize(AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.number_of_pieces, inventory.getNumberOfPieces(), inventory.getNumberOfPieces()  ))  );

        }else{
            stock.setText( WordUtils.capitalize(inventory.getInventoryStatus().toString()) );
        }

        if( !inventory.isAvailable() ){
            stock.setTextColor(Color.RED);
        }else{
            stock.setTextColor( CommonUtils.getColorCompat(net.quarerio.pif.R.color.black) );
        }
        // Runs last, so it replaces the piece count or status text, and the black color set above,
        // with the alternate string in red.
        if(inventory.getInventoryStatus().equalsIgnoreCase("No exhibido") && productLine.equalsIgnoreCase("Soft Line")){
            stock.setText(CommonUtils.getStringSafe(R.string.itr_cell_status_sl));
            stock.setTextColor(Color.RED);
        }

        return row;
    }
}
