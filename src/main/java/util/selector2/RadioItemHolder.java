/*
 * Holds one row with a radio button and a label. Each bind sets the checked state and text, then
 * reports a tap on the radio or anywhere on the row to the listener with the position given at
 * bind time.
 */
package util.selector2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.selector.CheckItemAdapter.CheckItemListener;

public class RadioItemHolder extends RecyclerView.ViewHolder {

    private RadioButton radio;
    private TextView label;
    private ConstraintLayout layout;

    public RadioItemHolder(@NonNull View itemView) {
        super(itemView);
        radio = itemView.findViewById(R.id.radio_item);
        label = itemView.findViewById(R.id.text_label_item);
        layout = itemView.findViewById(R.id.constraint_selector_dialog);
    }

    /**
     * A null value shows as empty text; listeners are replaced on every bind, so a recycled row
     * reports only its latest position.
     */
    public void bind(boolean checked, String value, int position, CheckItemListener listener) {
        radio.setChecked(checked);
        label.setText(value != null ? value : "");
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckItemSelected(position);
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckItemSelected(position);
            }
        });
    }
}
