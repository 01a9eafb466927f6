package util.address5;

import android.view.View;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.dialog4.DialogHelper;

/**
 * Opens the suburb list. names and suburbs must be parallel, because the picked index reads both.
 * No names shows null items.
 */
class SuburbChooserListener implements View.OnClickListener {
    final PersonalDataAddressFragment2 fragment;
    final List names;
    final List suburbs;

    SuburbChooserListener(PersonalDataAddressFragment2 fragment, List names, List suburbs) {
        this.fragment = fragment;
        this.names = names;
        this.suburbs = suburbs;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showListDialog(fragment.getResources().getString(R.string.title_suburbs), names.size() > 0 ? names : null, fragment.getActivity(), new SuburbSelectedListener(this));
    }
}
