/*
 * Opens a selection dialog listing the fragment's neighborhoodNames when the neighborhood field is
 * tapped. PostalCodeCallback attaches it after a successful lookup, and NeighborhoodPickListener
 * applies the chosen entry.
 */
package util.addcard;

import android.view.View;

import java.util.Arrays;

import mx.com.mitedor.shoppingapp.R;

import util.adapters.StringListAdapter;
import util.ui.SelectionDialog;

class NeighborhoodClickListener implements View.OnClickListener {

    final PostalCodeCallback callback;

    NeighborhoodClickListener(final PostalCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Reads neighborhoodNames at tap time, so the dialog shows whatever list the latest postal
        // code answer left.
        StringListAdapter adapter = new StringListAdapter(callback.fragment.getContext(), R.layout.card_list_item, Arrays.asList(callback.fragment.neighborhoodNames));
        SelectionDialog selectionDialog = new SelectionDialog();
        selectionDialog.setContext(callback.fragment.getContext());

        selectionDialog.setListener(new NeighborhoodPickListener(this));
        selectionDialog.setAdapter(adapter);
        selectionDialog.show();
    }

}
