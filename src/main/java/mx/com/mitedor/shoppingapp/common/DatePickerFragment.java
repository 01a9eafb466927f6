package mx.com.mitedor.shoppingapp.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker for event dates: today is the earliest date that can be picked, or today plus setMinDays days; with
 * setMaxDays the latest is today plus that many days. Opens on the setCalendar date if given, else on the earliest
 * date that can be picked.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /** Told the picked date; month is zero-based as in Calendar. */
    public interface DateSelectListener {
        void onDateSelected(int year, int month, int day);
    }

    private DateSelectListener listener;
    private Calendar initial;
    private int minDays;
    private int maxDays = -1;

    /** The date the picker opens on; null opens on the earliest date. */
    public void setCalendar(Calendar calendar) {
        this.initial = calendar;
    }

    /** The earliest date is today plus days. */
    public void setMinDays(int days) {
        this.minDays = Math.max(0, days);
    }

    /** The latest date is today plus days (0 or more); a negative value means no latest date. */
    public void setMaxDays(int days) {
        this.maxDays = days;
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setDateSelectListener(DateSelectListener listener) {
        setListener(listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.DAY_OF_YEAR, minDays);
        Calendar shown = initial != null && !initial.before(earliest) ? initial : earliest;
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(earliest.getTimeInMillis() - 1000);
        if (maxDays >= 0) {
            Calendar latest = Calendar.getInstance();
            latest.add(Calendar.DAY_OF_YEAR, Math.max(maxDays, minDays));
            dialog.getDatePicker().setMaxDate(latest.getTimeInMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            listener.onDateSelected(year, month, dayOfMonth);
        }
    }
}
