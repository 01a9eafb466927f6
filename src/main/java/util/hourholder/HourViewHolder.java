package util.hourholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import util.hourselect.HourSelectAdapter;

/**
 * One time slot of the service calendar. The selected slot is drawn checked; a tap reports the
 * slot's position and text.
 */
public class HourViewHolder extends RecyclerView.ViewHolder {

    private final TextView hourText;

    public HourViewHolder(@NonNull View itemView) {
        super(itemView);
        hourText = itemView.findViewById(R.id.text_hour);
    }

    public void bind(final String hour, boolean selected, final int position,
                     final HourSelectAdapter.OnHourSelectedListener listener) {
        hourText.setText(hour);
        itemView.setSelected(selected);
        hourText.setSelected(selected);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onHourSelected(position, hour);
            }
        });
    }
}
