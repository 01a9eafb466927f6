/*
 * Applies a suburb picked in the dialog, filling the suburb, postal code and city fields from the
 * label and the Suburb at the clicked index; a null suburbs list makes picks do nothing.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view;

import android.content.DialogInterface;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;

class SuburbItemClickListener implements DialogInterface.OnClickListener {
    final SuburbClickListener suburbClickListener;

    SuburbItemClickListener(SuburbClickListener listener) {
        suburbClickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (suburbClickListener.suburbs != null) {
            String suburbResult = (String) suburbClickListener.labels.get(which);
            suburbClickListener.fragment.suburb.setText(suburbResult);
            // Unless the old and new codes differ in length by exactly one character, the postal
            // code watcher ignores this change and starts no new lookup.
            suburbClickListener.fragment.postalCode.setText(((Suburb) suburbClickListener.suburbs.get(which)).getPostcode());
            suburbClickListener.fragment.city.setText(((Suburb) suburbClickListener.suburbs.get(which)).getCity());
        }
    }
}
