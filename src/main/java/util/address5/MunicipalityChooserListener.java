package util.address5;

import android.view.View;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import util.dialog4.DialogHelper;

/**
 * Opens the municipality list. names and municipalities must be parallel, because the picked index
 * reads both. No names shows null items.
 */
class MunicipalityChooserListener implements View.OnClickListener {
    final PersonalDataAddressFragment2 fragment;
    final List names;
    final List municipalities;

    MunicipalityChooserListener(PersonalDataAddressFragment2 fragment, List names, List municipalities) {
        this.fragment = fragment;
        this.names = names;
        this.municipalities = municipalities;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showListDialog(fragment.getResources().getString(R.string.title_municipalities), names.size() > 0 ? names : null, fragment.getActivity(), new MunicipalitySelectedListener(this));
    }
}
