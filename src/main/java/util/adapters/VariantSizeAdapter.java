/*
 * Lists product size variants as rows that show each size. Rows are tinted by whether the variant
 * is selected, using selectedColor for the chosen one, and disabled variants get gray text. The
 * list returned by variants.getListVariants() backs the adapter, not the constructor's list
 * argument, so both fields read the same list.
 */
package util.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class VariantSizeAdapter extends BaseAdapter {
    /**
     * An int resource id that defaults to 0. When it equals rosaLiverpool, getView skips the tint
     * and caps block.
     */
    private int selectedColor;

    private VariantsObj variants;
    Context context;
    private List<VariantsObjDetail> variantDetails;

    public VariantSizeAdapter(Context context, List<VariantsObjDetail> variantDetails, VariantsObj variants) {
        this.context = context;
        this.variants = variants;
        this.variantDetails = variants.getListVariants();
    }

    @Override
    public int getCount() {
        return this.variantDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return this.variantDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Context.getColorStateList(int), used below, needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VariantsObjDetail variantItem = this.variants.getListVariants().get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View row = mInflater.inflate(R.layout.cell_states, parent, false);

        TextView name = (TextView) row.findViewById(R.id.titleMenu);
        name.setText(variantItem.getSize());

        VariantsObjDetail temp = variantDetails.get(position);

        if (selectedColor != R.color.rosaLiverpool) {
            try {
                name.setBackgroundTintList( temp.getSelected() ? context.getColorStateList( selectedColor )
                        : context.getColorStateList(R.color.gray10) );
                name.setTextColor( ContextCompat.getColor( context, temp.getSelected() ? R.color.white : net.quarerio.pif.R.color.carbon) );
            } catch (Exception e) {
                name.setBackgroundTintList( this.context.getColorStateList(R.color.gray10) );
                name.setTextColor( ContextCompat.getColor( this.context, net.quarerio.pif.R.color.carbon) );
            }
            name.setAllCaps(true);
        }

        // Of the two text colors set here, the second one, gray10, is the one that stays, so
        // disabled sizes look gray whether they are selected or not.
        if (!this.variants.getListVariants().get(position).getEnable()) {
            name.setTextColor(ContextCompat.getColor(context, !temp.getSelected() ? net.quarerio.pif.R.color.carbon : R.color.white) );
            name.setTextColor( CommonUtils.getColorCompat(R.color.gray10 ) );
        }

        return row;
    }
}
