/*
 * Binds one cancellation reason as a radio button. The event code is its label, isCompleted sets
 * its checked state and tint, and a click is reported to the adapter's listener.
 */
package util.is;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.adapters2.CancelReasonAdapter;
import util.order2.TrackingEvent;

public class ReasonViewHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private AppCompatRadioButton reasonRadio;
    private View separatorView;

    public ReasonViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        reasonRadio = itemView.findViewById(R.id.reason_radio);
        separatorView = this.itemView.findViewById(R.id.separator_reason);
    }

    /**
     * Checked state and tint are both reset from the reason on every bind, so a reused row does
     * not keep the previous reason's selection.
     */
    public void bind(final TrackingEvent reason, final CancelReasonAdapter.ReasonSelectListener listener, final boolean showSeparator) {
        reasonRadio.setText(reason.getEventCode());
        reasonRadio.setChecked(reason.isCompleted());
        reasonRadio.setButtonTintList(ContextCompat.getColorStateList(itemView.getContext(),
                reason.isCompleted() ? R.color.liverpool : R.color.text_color_gift_registry));
        // The click only notifies the listener; this holder does not change the reason itself.
        reasonRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReasonSelected(reason);
            }
        });
        // showSeparator controls the separator line below this reason.
        separatorView.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
    }
}
