/*
 * Binds one single-choice filter option: its title and a radio button showing the item's checked
 * flag, with taps on the label or the button reported to the FilterListener.
 */
package util.filter2;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.holder2.SimpleViewHolder;
import util.order3.CartItem;

public class FilterRadioViewHolder extends SimpleViewHolder {
    private TextView labelText;
    private RadioButton radioButton;
    private View divider;

    private void bindViews(View originView) {
        labelText = originView.findViewById(R.id.text_label_option_filter_item);
        radioButton = originView.findViewById(R.id.radioButton);
        divider = originView.findViewById(R.id.view_bottom_divider);
    }

    public FilterRadioViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bind(final String key, final CartItem item, final FilterListener listener){
        labelText.setText(item.getTitle());
        // The button is set from the stored flag on every bind, so after a rebind it shows the
        // item's state, not earlier taps.
        radioButton.setChecked(item.getChecked());

        // Each tap sends the opposite of the current flag, so tapping an option that is already
        // checked sends false. Nothing here unchecks the group's other options.
        labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterSelected(key, item, !item.getChecked());
            }
        });

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterSelected(key, item, !item.getChecked());
            }
        });
    }

}
