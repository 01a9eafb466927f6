/*
 * Opens a date picker for one date row of FormsAdapter. It parses the row's current text with
 * AppConstants.dateFormat and uses the result as the picker's starting date. A DatePickerCallback
 * is attached so that the chosen date returns to the same row.
 */
package util.form2;

import android.view.View;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.BirthDatePickerFragment;

class DatePickerClickListener implements View.OnClickListener {
    final FormsAdapter adapter;
    final TextView dateView;
    final Field field;



    DatePickerClickListener(FormsAdapter adapter, TextView dateView, Field field){
        this.adapter=adapter;
        this.dateView=dateView;
        this.field=field;
    }
    @Override
    public void onClick(View view) {
        BirthDatePickerFragment fragment = new BirthDatePickerFragment();
        try {
            // adapter.calendar is shared by every date row and is replaced on each click.
            adapter.calendar = Calendar.getInstance();
            Date date = AppConstants.dateFormat.parse(dateView.getText().toString());
            adapter.calendar.setTime(date);
        }catch (ParseException e){
            e.printStackTrace();
            // Text that doesn't parse, such as an empty row, leaves calendar null, and null is
            // what the fragment receives.
            adapter.calendar = null;
        }
        fragment.setCalendar(adapter.calendar);

        fragment.setListener(new DatePickerCallback(this));

        fragment.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "datePicker");
    }
}
