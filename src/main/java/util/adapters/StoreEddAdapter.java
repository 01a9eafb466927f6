/*
 * Lists store inventory entries as rows with the store name and a stock status. When hideStatus is
 * set, the status text is hidden. Otherwise the status is colored red or green by availability,
 * and the "En Exhibicion" status is replaced by a string resource. Rows are built fresh on each
 * getView call from the list given to the constructor.
 */
package util.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStoreInventory;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.text.WordUtils;

public class StoreEddAdapter extends BaseAdapter {

    Context context;
    List<ItrStoreInventory> inventories;
    /**
     * Comes from the constructor's hide flag; true hides the status line on every row.
     */
    boolean hideStatus;

    public StoreEddAdapter(Context context, List<ItrStoreInventory> inventories, boolean hide) {
        this.hideStatus = hide;
        this.context = context;
        this.inventories = inventories;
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
        final View row = layoutInflater.inflate(R.layout.cell_stock_store_edd, parent, false);

        final ImageView imageView = (ImageView) row.findViewById(R.id.cell_step_1_image);
        final TextView storeName = (TextView) row.findViewById(R.id.titleMenu);
        final TextView stock = (TextView) row.findViewById(R.id.titleStock);

        storeName.setText(inventory.getStoreName());

        // The text is set before the hide check, so it is computed even for hidden rows. toString
        // throws on a null status, so every inventory needs one.
        stock.setText( WordUtils.capitalize(inventory.getInventoryStatus().toString()) );

        if( this.hideStatus ){
            stock.setVisibility(View.GONE);
        }else {
            if( !inventory.isAvailable() ){
                stock.setTextColor(Color.RED);
            }else{
                stock.setTextColor( CommonUtils.getColorCompat(R.color.green_liverpool) );
            }

            // Accents are stripped and case is ignored, so "En Exhibición" and "EN EXHIBICION"
            // both match. Only the text is replaced, and the availability color chosen above
            // stays.
            if(ShoppingAppUtils.removeAccents( inventory.getInventoryStatus() ).equalsIgnoreCase("En Exhibicion") ){
                stock.setText(CommonUtils.getStringSafe(R.string.itr_cell_status));
            }
        }

        return row;
    }
}
