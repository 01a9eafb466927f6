/*
 * Shows each weekday of a WeekdaySelector as a tinted check box in a RecyclerView. Toggling a box
 * writes the new state into that Weekday object and notifies an optional DayCheckedListener, so
 * the selector holds the current choice. setAllEnabled switches every box at once by rebinding all
 * rows. Boxes start disabled because enabled defaults to false.
 */
package util.delivery2;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {

    public class DayViewHolder extends RecyclerView.ViewHolder {

        AppCompatCheckBox checkBox;

        public DayViewHolder(View itemView) {
            super(itemView);
            checkBox = (AppCompatCheckBox) itemView;
        }
    }

    private WeekdaySelector selector;

    private DayCheckedListener listener;

    /**
     * One flag shared by all rows; it stays false until setAllEnabled(true) is called.
     */
    private boolean enabled;

    public DayAdapter(WeekdaySelector selector) {
        this.selector = selector;
    }

    public void setAllEnabled(boolean value) {
        enabled = value;
        notifyDataSetChanged();
    }

    private void onDayChecked(WeekdaySelector.Weekday day, CompoundButton button, boolean checked) {
        day.setSelected(checked);
        if (listener != null) {
            listener.onDayToggled(day);
        }
    }

    @Override
    public int getItemCount() {
        return selector.getDays().size();
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        WeekdaySelector.Weekday day = selector.getDays().get(position);
        holder.checkBox.setEnabled(enabled);
        holder.checkBox.setText(day.getLabel());
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not fire onDayChecked for the previous day bound to it.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(day.isSelected());
        // The lambda captures this row's Weekday, so a later tap updates the day bound now, not
        // one from an earlier binding.
        holder.checkBox.setOnCheckedChangeListener((checkBox, checked) -> onDayChecked(day, checkBox, checked));
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder treats the whole item view as the check box, so no layout is inflated.
        AppCompatCheckBox checkBox = new AppCompatCheckBox(parent.getContext());
        ColorStateList stateList = ColorStateList.valueOf(ContextCompat.getColor(parent.getContext(), R.color.gray_pdp));
        checkBox.setSupportButtonTintList(stateList);
        return new DayViewHolder(checkBox);
    }

    public interface DayCheckedListener {
        void onDayToggled(WeekdaySelector.Weekday day);
    }
}
