/*
 * Feeds the states held in a CnCStates object into a list-style view, one row per StatesInfo
 * entry. getCount, getItem and getView all read optionsMenu.getStatesInfo() by position. getView
 * shows each state's name, except that one name is swapped for a replacement label.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.CnCStates;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.StatesInfo;
import mx.com.mitedor.shoppingapp.R;

public class StatesCNCAdapter extends BaseAdapter {
    Context context;
    CnCStates optionsMenu;

    public StatesCNCAdapter(Context context, CnCStates optionsMenu) {
        this.context = context;
        this.optionsMenu = optionsMenu;
    }

    @Override
    public int getCount() {
        //Returns total number of items in list
        return optionsMenu.getStatesInfo().size();
    }

    @Override
    public Object getItem(int position) {
        //Returns specific list items based on passed "position"

        return optionsMenu.getStatesInfo().get(position);
    }

    /**
     * Ids are just positions, so they are not stable if the list contents change.
     */
    @Override
    public long getItemId(int position) {
        //Returns position of list item

        return position;
    }

    /**
     * Inflates a fresh cell_states row on every call and ignores convertView, so no row is reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get rowItem
        StatesInfo rowItemsHomeController = optionsMenu.getStatesInfo().get(position);

        // To inflate view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.cell_states, parent, false);
        TextView menuLabel = (TextView) rowView.findViewById(R.id.titleMenu);

        // To set textView String values
        if (rowItemsHomeController.getStateName().toLowerCase().equalsIgnoreCase(context.getString(R.string.key_state_name))) {
            menuLabel.setText(context.getString(R.string.key_replace_cdmx).toUpperCase());
        } else {
            menuLabel.setText(rowItemsHomeController.getStateName());
        }

        return rowView;
    }

}
