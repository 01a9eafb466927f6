/*
 * Opens the state picker dialog with a StateItemClickListener that reads this object's parallel
 * labels and states lists back. Labels are passed only when there are at least two, so a one-state
 * list reaches the dialog as null, just like an empty one.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view;

import android.view.View;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.dialog4.DialogHelper;

class StateClickListener implements View.OnClickListener {

    final PersonalDataAddressFragment fragment;
    final List labels;
    final List states;

    StateClickListener(PersonalDataAddressFragment fragment, List labels, List states) {
        this.fragment = fragment;
        this.labels = labels;
        this.states = states;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showListDialog(fragment.getResources().getString(R.string.title_states), labels.size() > 1 ? labels : null, fragment.getActivity(), new StateItemClickListener(this));
    }
}
