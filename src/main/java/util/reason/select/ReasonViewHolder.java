package util.reason.select;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import util.repairreason.RepairReasonAdapter;

/**
 * One repair reason (report a defect): a radio row, checked when selected and highlighted when the
 * list asks for it. A tap reports the position and reason.
 */
public class ReasonViewHolder extends RecyclerView.ViewHolder {

    private final RadioButton reasonRadio;

    public ReasonViewHolder(@NonNull View itemView) {
        super(itemView);
        reasonRadio = itemView.findViewById(R.id.radio_repair_reason);
    }

    public void bind(final String reason, boolean selected, final int position,
                     final RepairReasonAdapter.ReasonListener listener, boolean highlight) {
        reasonRadio.setText(reason);
        reasonRadio.setChecked(selected);
        itemView.setActivated(highlight);
        View.OnClickListener click = v -> {
            if (listener != null) {
                listener.onReasonSelected(position, reason);
            }
        };
        itemView.setOnClickListener(click);
        reasonRadio.setOnClickListener(click);
    }
}
