/*
 * Writes the tapped month into the card row's month field and closes the shared picker dialog.
 */
package util.checkoutpayment;

import android.view.View;
import android.widget.AdapterView;

class MonthItemClickListener implements AdapterView.OnItemClickListener {
    final MonthPickerListener  picker;

    MonthItemClickListener(MonthPickerListener picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String positionText = "" + position;
        CardFormViews cardViews = picker.cardViews;
        // The adapter lists fragment.months in order, so position 0 writes "01" and position 11
        // writes "12".
        cardViews.errorView.setText(picker.fragment.months[position]);
        picker.fragment.pickerDialog.dismiss();
    }
}
