/*
 * Handles a pick from the state dialog. It shows the picked name, stores the State's id in the
 * fragment and asks the presenter for that state's municipalities.
 */
package util.address5;

import android.content.DialogInterface;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;

class StateSelectedListener implements DialogInterface.OnClickListener {

    final StateChooserListener chooser;

    StateSelectedListener(StateChooserListener chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A chooser built with a null states list, as setStates(null) makes, ignores the pick.
        if (chooser.states != null) {
            String stateName = (String) chooser.names.get(which);
            chooser.fragment.stateField.setText(stateName);
            chooser.fragment.selectedStateId = ((State) chooser.states.get(which)).getStateId();
            chooser.fragment.presenter.getMunicipalityList(chooser.fragment.selectedStateId);

            // Every field below the state depends on it, so all are cleared. Clearing the postal
            // code does not trigger postalCodeWatcher's lookup or its clearing.
            chooser.fragment.municipalityField.setText(null);
            chooser.fragment.suburbField.setText(null);
            chooser.fragment.postalCodeField.setText(null);
            chooser.fragment.cityField.setText(null);
        }
    }
}
