/*
 * Backs a list of state names taken from an ItrStatesListDto. Count, item and row lookups all read
 * statesList.getStates() on each call, so that list must be present before the adapter is
 * attached. Each row shows the state's name, and its id is its position.
 */
package util.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrState;
import mx.com.mitedor.atgadapterclient.dto.browse.itr.ItrStatesListDto;
import mx.com.mitedor.shoppingapp.R;

public class ItrStatesAdapter extends BaseAdapter {
    Context context;
    ItrStatesListDto statesList;

    public ItrStatesAdapter(Context context, ItrStatesListDto stateList) {
        this.context = context;
        this.statesList = stateList;
    }

    @Override
    public int getCount() {
        return this.statesList.getStates().size();
    }

    @Override
    public Object getItem(int position) {
        return this.statesList.getStates().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItrState state = this.statesList.getStates().get(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A new cell_states row is inflated on every call and convertView is not reused. Passing
        // parent with false applies the parent's layout params without attaching the row.
        final View row = mInflater.inflate(R.layout.cell_states, parent, false);

        TextView name = (TextView) row.findViewById(R.id.titleMenu);
        name.setText(state.getStateName());

        return row;
    }
}
