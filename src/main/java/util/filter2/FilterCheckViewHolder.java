/*
 * Binds one multi-choice filter option: its title and a check box showing the item's checked flag,
 * with taps on either the label or the box reported to the FilterListener.
 */
package util.filter2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.holder2.SimpleViewHolder;
import util.order3.CartItem;

public class FilterCheckViewHolder extends SimpleViewHolder {

    private TextView  labelText;
    private CheckBox checkBox;
    private View divider;

    private void bindViews(View originView) {
        labelText = originView.findViewById(R.id.text_filter_item);
        checkBox = originView.findViewById(R.id.check_filter_item);
        divider = originView.findViewById(R.id.view_bottom_divider);
    }

    public FilterCheckViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public void bind(final String key, final CartItem item, final FilterListener listener){
        labelText.setText(item.getTitle());
        // The box shows only the item's stored flag; the clicks below change nothing here
        // themselves, so what is drawn follows the model on the next bind.
        checkBox.setChecked(item.getChecked());

        // Reporting !getChecked() asks for the opposite state: an item checked now sends false.
        // Listeners are replaced on each bind, so a recycled holder reports its latest item and
        // key.
        labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterSelected(key, item, !item.getChecked());
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFilterSelected(key, item, !item.getChecked());
            }
        });
    }

}
