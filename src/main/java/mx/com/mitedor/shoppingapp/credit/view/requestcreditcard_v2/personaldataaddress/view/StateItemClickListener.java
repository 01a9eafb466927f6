/*
 * Applies a state picked in the dialog. The clicked index selects the label for the state field
 * and the State whose id becomes the fragment's stateId, which is then used to request that
 * state's municipalities.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view;

import android.content.DialogInterface;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;

class StateItemClickListener implements DialogInterface.OnClickListener {

    final StateClickListener stateClickListener;

    StateItemClickListener(StateClickListener listener) {
        stateClickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // states is null after setStates(null), which setPostalCode uses when a looked-up state is
        // not in the full list.
        if (stateClickListener.states != null) {
            String stateResult = (String) stateClickListener.labels.get(which);
            stateClickListener.fragment.state.setText(stateResult);
            stateClickListener.fragment.stateId = ((State) stateClickListener.states.get(which)).getStateId();
            stateClickListener.fragment.requestCardPresenterV2.getMunicipalityList(stateClickListener.fragment.stateId);
            // Every field below the state depended on the old choice and is cleared.
            stateClickListener.fragment.municipality.setText(null);
            stateClickListener.fragment.suburb.setText(null);
            stateClickListener.fragment.postalCode.setText(null);
            stateClickListener.fragment.city.setText(null);
        }
    }

}
