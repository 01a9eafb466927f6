/*
 * Carries a picked date back to its form row: it writes the date into the row's text view, then
 * stores that text in the adapter.
 */
package util.form2;

import mx.com.mitedor.shoppingapp.common.BirthDatePickerFragment;

class DatePickerCallback implements BirthDatePickerFragment.PastDateSelectListener {
    final DatePickerClickListener clickListener;

    DatePickerCallback(DatePickerClickListener dpcl){
        clickListener=dpcl;
    }


    @Override
    public void onDateSelected(int year, int month, int day) {
        // month is zero-based here: year 1990, month 0, day 5 shows as 5/1/1990.
        clickListener.dateView.setText(day + "/" + (month+1) + "/" + year);
        clickListener.adapter.setFormValue(clickListener.dateView.getText().toString(), clickListener.field.getId());

    }

}
