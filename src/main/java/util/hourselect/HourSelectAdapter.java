/*
 * Shows a list of hour strings as RecyclerView rows. Each row is inflated from the hour-select
 * layout and bound by HourViewHolder with its text, its index, whether it is the selected row, and
 * the listener that all rows share.
 */
package util.hourselect;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.hourholder.HourViewHolder;

public class HourSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<String> hours;
    /**
     * -1 marks no row as selected, because no adapter position is ever -1.
     */
    int selectedPosition = -1;
    OnHourSelectedListener listener;

    public HourSelectAdapter(List<String> hours, OnHourSelectedListener listener) {
        this.hours = hours;
        this.listener = listener;
    }

    /**
     * Only stores the index; rows show the change when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean isSelected = selectedPosition == position;
        // The cast holds because onCreateViewHolder only ever creates HourViewHolder.
        HourViewHolder vh = (HourViewHolder) holder;
        vh.bind(hours.get(position), isSelected, position, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HourViewHolder(
                LayoutInflater.
                        from(parent.getContext()).
                        inflate(R.layout.holder_hour_select, parent, false));
    }

    public interface OnHourSelectedListener {
        void onHourSelected(int position, String minute);
    }

}
