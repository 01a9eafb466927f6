/*
 * Handles a pick from the municipality dialog. It reads the name and the Municipality at the same
 * index from the chooser's parallel lists, shows the name and stores the id. It then requests
 * suburbs for the state id chosen earlier and this municipality.
 */
package util.address5;

import android.content.DialogInterface;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;

class MunicipalitySelectedListener implements DialogInterface.OnClickListener {

    final MunicipalityChooserListener chooser;

    MunicipalitySelectedListener(MunicipalityChooserListener chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A chooser built from a null list, as setMunicipalities(null) makes, ignores the pick.
        if (chooser.municipalities != null) {
            String municipalityName = (String) chooser.names.get(which);
            chooser.fragment.municipalityField.setText(municipalityName);
            chooser.fragment.selectedMunicipalityId = ((Municipality) chooser.municipalities.get(which)).getMunicipalityId();
            chooser.fragment.presenter.getSuburbList(chooser.fragment.selectedStateId, chooser.fragment.selectedMunicipalityId);

            // Clears the fields tied to the old municipality. postalCodeWatcher does nothing on
            // this clear, because the length either drops by more than one character or ends at
            // zero.
            chooser.fragment.suburbField.setText(null);
            chooser.fragment.postalCodeField.setText(null);
            chooser.fragment.cityField.setText(null);
        }
    }
}
