/*
 * Opens the state dialog with the names list and a StateSelectedListener. names and states are
 * read at the same index on a pick, so they must stay parallel.
 */
package util.address5;

import android.view.View;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.dialog4.DialogHelper;

class StateChooserListener implements View.OnClickListener {
    final PersonalDataAddressFragment2 fragment;
    final List names;
    final List states;

    StateChooserListener(PersonalDataAddressFragment2 fragment, List names, List states) {
        this.fragment = fragment;
        this.names = names;
        this.states = states;
    }

    @Override
    public void onClick(View v) {
        // Unlike the municipality and suburb choosers, this one passes names only when the list
        // holds more than one entry. A single name passes null instead.
        DialogHelper.showListDialog(fragment.getResources().getString(R.string.title_states), names.size() > 1 ? names : null, fragment.getActivity(), new StateSelectedListener(this));
    }
}
