/*
 * Opens the suburb picker dialog with a SuburbItemClickListener that reads this object's parallel
 * labels and suburbs lists back. setSuburbs builds those lists either from a suburb catalog or
 * from postal code lookup entries.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view;

import android.view.View;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.dialog4.DialogHelper;

class SuburbClickListener implements View.OnClickListener {

    final PersonalDataAddressFragment fragment;
    final List labels;
    /**
     * Null when setSuburbs received null, for example after a lookup that returned a single entry.
     */
    final List suburbs;

    SuburbClickListener(PersonalDataAddressFragment fragment, List labels, List suburbs) {
        this.fragment = fragment;
        this.labels = labels;
        this.suburbs = suburbs;
    }

    @Override
    public void onClick(View v) {
        // An empty list is passed to the dialog as null.
        DialogHelper.showListDialog(fragment.getResources().getString(R.string.title_suburbs), labels.size() > 0 ? labels : null, fragment.getActivity(), new SuburbItemClickListener(this));
    }
}
