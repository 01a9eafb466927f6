/*
 * Handles a pick from the suburb dialog. It writes the suburb name, plus the postal code and city
 * of the Suburb at the same index, into the fragment's fields.
 */
package util.address5;

import android.content.DialogInterface;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;

class SuburbSelectedListener implements DialogInterface.OnClickListener {
    final SuburbChooserListener chooser;

    SuburbSelectedListener(SuburbChooserListener chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A chooser built with a null suburbs list ignores the pick.
        if (chooser.suburbs != null) {
            String suburbSelected = (String) chooser.names.get(which);
            String postalCodeText = ((Suburb) chooser.suburbs.get(which)).getPostcode();
            chooser.fragment.suburbField.setText(suburbSelected);
            // Replacing a five-character code with another five-character code changes the length
            // by zero, so postalCodeWatcher starts no new lookup.
            chooser.fragment.postalCodeField.setText(postalCodeText);
            chooser.fragment.cityField.setText(((Suburb) chooser.suburbs.get(which)).getCity());
        }
    }
}
