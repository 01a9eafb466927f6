/*
 * Opens the municipality picker dialog when the municipality field is clicked. It passes a
 * MunicipalityItemClickListener that reads this object's fragment, labels and states back.
 * setMunicipalities builds labels and states as parallel lists, so one index names and identifies
 * the same municipality.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view;

import android.view.View;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.dialog4.DialogHelper;

class MunicipalityClickListener implements View.OnClickListener {

    final PersonalDataAddressFragment fragment;
    final List labels;
    /**
     * Holds Municipality objects and is null when setMunicipalities received null, which makes
     * every pick in the dialog do nothing.
     */
    final List states;

    MunicipalityClickListener(PersonalDataAddressFragment fragment, List labels, List states) {
        this.fragment = fragment;
        this.labels = labels;
        this.states = states;
    }

    @Override
    public void onClick(View v) {
        // An empty list is passed to the dialog as null.
        DialogHelper.showListDialog(fragment.getResources().getString(R.string.title_municipalities), labels.size() > 0 ? labels : null, fragment.getActivity(), new MunicipalityItemClickListener(this));
    }
}
