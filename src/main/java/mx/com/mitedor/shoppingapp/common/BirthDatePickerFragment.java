package mx.com.mitedor.shoppingapp.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import mx.com.mitedor.shoppingapp.R;

/**
 * Date picker for birth dates and other past dates: today is the latest date, and the earliest
 * is the given number of years back (100 unless set). Opens on the given date, or on today.
 */
public class BirthDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /** Told the picked date; month is zero-based as in Calendar. */
    public interface PastDateSelectListener {
        void onDateSelected(int year, int month, int day);
    }

    private PastDateSelectListener listener;
    private Calendar calendar;
    private int yearsRange = 100;

    public void setListener(PastDateSelectListener listener) {
        this.listener = listener;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setYearsRange(int yearsRange) {
        this.yearsRange = yearsRange;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar start = calendar != null ? calendar : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        Calendar today = Calendar.getInstance();
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.YEAR, -yearsRange);
        dialog.getDatePicker().setMinDate(earliest.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            listener.onDateSelected(year, month, dayOfMonth);
        }
    }

    /** Gives the wheel's text the app's text colour. */
    public static void tintPicker(Context context, NumberPicker picker) {
        int color = ContextCompat.getColor(context, R.color.black);
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextColor(color);
            }
        }
    }
}
