/*
 * Applies a municipality picked in the dialog. The clicked index selects both the label written
 * into the municipality field and the Municipality whose id is stored on the fragment. That id is
 * then sent, with the fragment's stored stateId, to getSuburbList.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view;

import android.content.DialogInterface;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;

class MunicipalityItemClickListener implements DialogInterface.OnClickListener {

    final MunicipalityClickListener municipalityClickListener;

    MunicipalityItemClickListener(MunicipalityClickListener listener) {
        municipalityClickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null list comes from setMunicipalities(null), as after a postal code lookup, so picks
        // are ignored until a state is chosen again.
        if (municipalityClickListener.states != null) {
            String municipalityResult = (String) municipalityClickListener.labels.get(which);
            municipalityClickListener.fragment.municipality.setText(municipalityResult);
            municipalityClickListener.fragment.municipalityId = ((Municipality) municipalityClickListener.states.get(which)).getMunicipalityId();
            municipalityClickListener.fragment.requestCardPresenterV2.getSuburbList(municipalityClickListener.fragment.stateId, municipalityClickListener.fragment.municipalityId);
            // Suburb, postal code and city belonged to the previous municipality and are cleared;
            // clearing a full postal code removes several characters at once, so the postal code
            // watcher neither looks it up nor clears other fields.
            municipalityClickListener.fragment.suburb.setText(null);
            municipalityClickListener.fragment.postalCode.setText(null);
            municipalityClickListener.fragment.city.setText(null);
        }
    }

}
