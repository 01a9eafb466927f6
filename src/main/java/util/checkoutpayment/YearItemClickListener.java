/*
 * Writes the tapped year into the card row's year field and closes the shared picker dialog.
 */
package util.checkoutpayment;

import android.view.View;
import android.widget.AdapterView;

class YearItemClickListener implements AdapterView.OnItemClickListener {
    final YearPickerListener  picker;

    YearItemClickListener(YearPickerListener picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String positionText = "" + position;
        CardFormViews cardViews = picker.cardViews;
        // Position indexes fragment.years, so position 0 is the current year and position 10 is
        // the year ten later.
        cardViews.hintView.setText(picker.fragment.years[position]);
        picker.fragment.pickerDialog.dismiss();
    }
}
