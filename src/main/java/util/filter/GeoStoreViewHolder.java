/*
 * Renders one store or pickup option in a geo-location filter list, with a label, an icon, a
 * reference line, a result count and a checkbox. The reference text comes from the shared
 * StoreSelection singleton, not from the refinement. Both click paths end in notifyFilterChanged,
 * which reads the checkbox at call time and reports the refinement id, the selection state and the
 * label to FilterListener.onFilterRangeSelected.
 */
package util.filter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.FilterAdapter;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import util.holder2.SimpleViewHolder;

public class GeoStoreViewHolder extends SimpleViewHolder {

    private ConstraintLayout layout;
    private TextView  optionText, referenceText;
    private TextView resultsText;
    private CheckBox checkBox;
    private Context context;
    private ImageView icon;
    private View bottomDivider;

    public GeoStoreViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        bindViews(itemView);

    }

    private void bindViews(View itemView) {
        layout = itemView.findViewById(R.id.constraint_geo_filter_item);
        optionText = itemView.findViewById(R.id.text_geo_store_option);
        icon = itemView.findViewById(R.id.view_icon_filter);
        referenceText = itemView.findViewById(R.id.text_geo_reference);
        resultsText = itemView.findViewById(R.id.text_results_geo_store_filter_item);
        checkBox = itemView.findViewById(R.id.check_geo_store_filter_item);
        bottomDivider = itemView.findViewById(R.id.viewbottomdivider);
    }

    /**
     * For a tap on the row, the checkbox is flipped first so the listener receives the new state.
     */
    private void onRowClick(FilterAdapter.FilterListener callback, Refinement item, String rangeId, String value, View v) {
        setChecked(!checkBox.isChecked());
        notifyFilterChanged(callback, item.getRefinementId(), rangeId, value, item.getLabel());
    }

    /**
     * The CheckBox has already toggled itself before this listener runs, so this handler only
     * notifies.
     */
    private void onCheckClick(FilterAdapter.FilterListener callback, Refinement item, String rangeId, String value, View v) {
        notifyFilterChanged(callback, item.getRefinementId(), rangeId, value, item.getLabel());
    }

    /**
     * The refinement id goes into the listener's value argument, and the selected flag is whatever
     * the checkbox shows at this moment.
     */
    private void notifyFilterChanged(FilterAdapter.FilterListener callback, String value, String rangeId, String stringId, String label) {
        callback.onFilterRangeSelected(value, checkBox.isChecked(), rangeId, stringId, label);
    }

    public void bind(Refinement item, String rangeId, String stringId, FilterAdapter.FilterListener callback, int position, int size) {

        layout.setVisibility(View.VISIBLE);
        // Only the last row shows the bottom divider. For example, with size 3 only position 2
        // does.
        bottomDivider.setVisibility( (size-1 == position) ?  View.VISIBLE : View.GONE);
        optionText.setText(item.getLabel() != null ? item.getLabel() : "" );
        // An exact, case-sensitive match on this literal label picks the clock icon and the
        // express reference. Every other label, including an empty one, gets the flag icon and the
        // store reference.
        if ("Recoge Express".equals(item.getLabel())) {
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_clock_green));
            referenceText.setText(StoreSelection.getInstance().expressReference);
        } else {
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_flag_green));
            referenceText.setText(StoreSelection.getInstance().storeReference);
        }
        // The count is formatted into the shared result string resource, which the color filter
        // rows also use.
        resultsText.setText(context.getString(R.string.pdp_result_option_filter,item.getCount()));
        checkBox.setChecked(item.getSelected());
        // Listeners are reattached on every bind, so a recycled holder reports the item it
        // currently shows.
        layout.setOnClickListener(v -> onRowClick(callback, item, rangeId, stringId, v));
        checkBox.setOnClickListener(v -> onCheckClick(callback, item, rangeId, stringId, v));
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);

    }

}
