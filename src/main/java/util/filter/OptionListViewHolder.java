package util.filter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.FilterAdapter;

import util.holder2.SimpleViewHolder;

/**
 * Option row with a check box, or with a radio button for the view mode refinements whose ids are
 * "Lista" or "Mosaico".
 */
public class OptionListViewHolder  extends SimpleViewHolder {
    private TextView label;
    private CheckBox checkBox;
    private RadioButton viewModeRadio;
    private View itemView;
    private View bottomDivider;
    /**
     * Compared with refinement ids ignoring case.
     */
    private String listMode = "Lista";
    private String gridMode = "Mosaico";
    private ViewGroup.LayoutParams expandedLayoutParams;

    public OptionListViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }
    
    private void bindViews(@NonNull View view) {
        label = view.findViewById(R.id.text_label_option_filter_item);
        checkBox = view.findViewById(R.id.check_option_filter_item);
        bottomDivider = view.findViewById(R.id.viewbottomdivider);
        this.itemView = view;
        viewModeRadio = view.findViewById(R.id.radioButton_viewMode);
    }


    /**
     * Click on the "View more" section of the filter adapter
     * @param listener the implementation of the FilterListener
     * @param refinement the refinement that will be recovered
     * @param group the group of the refinement
     * @param path the refinements path
     * @param view the view that contains the refinement
     */
    private void onMoreClicked(final FilterAdapter.FilterListener listener ,final Refinement refinement, final String group, final String path, View view) {
        // Toggled before notifying, since notifyFilter reports the check box state.
        setChecked(!checkBox.isChecked());
        notifyFilter(listener,refinement.getRefinementId(),group,path,refinement.getLabel());
    }


    /**
     * Click on the "View more" label of the filter adapter
     * @param listener the implementation of the FilterListener
     * @param refinement the refinement that will be recovered
     * @param group the group of the refinement
     * @param path the refinements path
     * @param view the view that contains the refinement
     */
    private void onLabelClicked(final FilterAdapter.FilterListener listener ,final Refinement refinement, final String group, final String path, View view) {
        setChecked(!checkBox.isChecked());
        notifyFilter(listener,refinement.getRefinementId(),group,path,refinement.getLabel());
    }

    /**
     * Click on the label of a refinement, toggling its check box
     * @param listener the implementation of the FilterListener
     */
    private void onItemClicked(final FilterAdapter.FilterListener listener ,final Refinement refinement, final String group, final String path, View view) {
        // Same order as onMoreClicked: the box is flipped first, so the listener gets the new
        // state.
        setChecked(!checkBox.isChecked());
        notifyFilter(listener,refinement.getRefinementId(),group,path,refinement.getLabel());
    }


    /**
     * Click on the check box of a refinement
     * @param listener the implementation of the FilterListener
     */
    private void onCheckClicked(final FilterAdapter.FilterListener listener ,final Refinement refinement, final String group, final String path, View view) {
        // The check box has already toggled itself on this click, so it is only reported.
        notifyFilter(listener,refinement.getRefinementId(),group,path,refinement.getLabel());
    }

    private void onViewModeClicked(final FilterAdapter.FilterListener listener ,final Refinement refinement, final String group, final String path, View view) {
        // A click checks the radio button before this runs. notifyFilter reports the radio's state
        // while the radio is visible.
        notifyFilter(listener,refinement.getRefinementId(),group,path,refinement.getLabel());
    }


    /**
     * Notifies the listener with the state of the check box,
     * or of the view mode radio button when it is visible
     * @param listener the implementation of the FilterListener
     * @param refinementId the ID of the refinement
     * @param group the group of the refinement
     * @param path  the refinements path
     * @param refinementLabel the label of the refinement
     */
    private void notifyFilter(FilterAdapter.FilterListener listener,String refinementId,String group,String path,String refinementLabel) {

        // Which control is reported depends on the visibility set in bind, so bind must run before
        // any click.
        if (viewModeRadio.getVisibility() == View.GONE) {
            listener.onFilterRangeSelected(refinementId,checkBox.isChecked(), group, path, refinementLabel);
        } else {
            listener.onFilterRangeSelected(refinementId,viewModeRadio.isChecked(), group, path, refinementLabel);
        }

    }

    /**
     * Binds the ViewHolder with the information of the refinement.
     * The "moreFilters" refinement shows the "View more" or "View less" label according to its state,
     * the view mode refinements are shown with a radio button and a refinement without label is hidden
     * @param refinement the refinement that will be bound to the ViewHolder
     * @param group the group of the refinement
     * @param path the refinements path
     * @param listener the implementation of the FilterListener
     * @param position position of the refinement
     * @param itemCount number of items in the current level
     */
    public void bind(final Refinement refinement, final String group, final String path, final FilterAdapter.FilterListener listener ,int position, int itemCount){
        // Set before the branches because rows are reused; "sostenibles" may turn it back on
        // below.
        bottomDivider.setVisibility((itemCount - 1) == position ? View.VISIBLE : View.GONE);
        if (expandedLayoutParams != null) {
            itemView.setLayoutParams(expandedLayoutParams);
            expandedLayoutParams = null;
        }
        if (refinement.getRefinementId() != null && refinement.getRefinementId().equals("moreFilters")){
            label.setVisibility(View.VISIBLE);
            // Both controls are hidden, but the check box still holds the stored selection, so the
            // "View more" clicks report its toggled value.
            checkBox.setVisibility(View.GONE);
            viewModeRadio.setVisibility(View.GONE);
            checkBox.setChecked(refinement.getSelected());
            label.setTypeface(null, Typeface.BOLD);
            if (refinement.getSelected()){
                label.setText(R.string.view_less);
            }
            else {
                label.setText(R.string.view_more);
            }

            itemView.setOnClickListener(view -> {
                onMoreClicked(listener,refinement,group,path,view);
            });

            label.setOnClickListener(view -> {
                onLabelClicked(listener,refinement,group,path,view);
            });

        }
        else if (refinement.getLabel()!=null){
            checkBox.setVisibility(View.VISIBLE);
            label.setTypeface(null, Typeface.NORMAL);
            if (refinement.getRefinementId() != null) {
                if (refinement.getRefinementId().equalsIgnoreCase(listMode) || refinement.getRefinementId().equalsIgnoreCase(gridMode)) {
                    checkBox.setVisibility(View.GONE);
                    viewModeRadio.setVisibility(View.VISIBLE);
                    // View mode rows show no count.
                    label.setText(String.format(Locale.getDefault(), "%s", refinement.getLabel()));
                } else {
                    label.setText(String.format(Locale.getDefault(), "%s\t\t(%d)", refinement.getLabel(), refinement.getCount()));
                    viewModeRadio.setVisibility(View.GONE);
                }
            }
            else {
                label.setText(String.format(Locale.getDefault(), "%s\t\t(%d)", refinement.getLabel(), refinement.getCount()));
                viewModeRadio.setVisibility(View.GONE);
            }

            label.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(null);
            checkBox.setChecked(refinement.getSelected());
            label.setOnClickListener(view -> {
                onItemClicked(listener,refinement,group,path,view);
            });

            checkBox.setOnClickListener(view -> {
                onCheckClicked(listener,refinement,group,path,view);
            });

            // A label of exactly "false" collapses the row to zero size instead of hiding its
            // views.
            if (refinement.getLabel().equals("false")){
                expandedLayoutParams = itemView.getLayoutParams();
                itemView.setLayoutParams(new LinearLayout.LayoutParams(0,0));
            }
            // "sostenibles" always shows the bottom divider, whatever its position.
            if (refinement.getLabel().equals("sostenibles")){
                bottomDivider.setVisibility(View.VISIBLE);
            }
            // The radio listener is attached only while the radio button is shown.
            if (viewModeRadio.getVisibility() == View.VISIBLE){
                viewModeRadio.setChecked(refinement.getSelected());
                viewModeRadio.setOnClickListener(view -> {
                    onViewModeClicked(listener,refinement,group,path,view);
                });
            }
        }
        else{
            label.setVisibility(View.GONE);
        }
    }

    /**
     * Set the check mark on the filter
     * @param check flag that set the "checked" or "unchecked" state
     */

    public void setChecked(boolean check) {
        checkBox.setChecked(check);
    }
}
