package mx.com.mitedor.shoppingapp.common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker for event dates: today is the earliest date that can be picked. Opens on today.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /** Told the picked date; month is zero-based as in Calendar. */
    public interface DateSelectListener {
        void onDateSelected(int year, int month, int day);
    }

    private DateSelectListener listener;

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setDateSelectListener(DateSelectListener listener) {
        setListener(listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(today.getTimeInMillis() - 1000);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            listener.onDateSelected(year, month, dayOfMonth);
        }
    }
}
