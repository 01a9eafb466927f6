package util.filter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.FilterAdapter;

import util.holder2.SimpleViewHolder;

/**
 * Option row showing a label with its result count and a radio button; the whole row is the click
 * target.
 */
public class OptionFilterViewHolder  extends SimpleViewHolder {
    private TextView label;
    private RadioButton radioButton;
    private View itemView;
    private View bottomDivider;

    public OptionFilterViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    /**
     * Method to bound views
     * @param view view to search the views by id
     */
    private void bindViews(@NonNull View view) {
        label = view.findViewById(R.id.text_label_option_filter_item);
        radioButton = view.findViewById(R.id.radioButton);
        bottomDivider = view.findViewById(R.id.viewbottomdivider);
        this.itemView = view;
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
        // All three click handlers send the negation of the radio button's current state as the
        // requested state. They leave the button itself unchanged.
        listener.onFilterRangeSelected(refinement.getRefinementId(),!radioButton.isChecked(), group, path, refinement.getLabel());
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
        listener.onFilterRangeSelected(refinement.getRefinementId(), !radioButton.isChecked(), group, path, refinement.getLabel());
    }

    /**
     * Click on a refinement item
     * @param listener the implementation of the FilterListener
     * @param refinement the refinement that will be recovered
     * @param group the group of the refinement
     * @param path the refinements path
     * @param view the view that contains the refinement
     */
    private void onItemClicked(final FilterAdapter.FilterListener listener ,final Refinement refinement, final String group, final String path, View view) {
        listener.onFilterRangeSelected(refinement.getRefinementId(), !radioButton.isChecked(), group,path, refinement.getLabel());
    }

    /**
     * Binds the ViewHolder with the information of the refinement.
     * The "moreFilters" refinement shows the "View more" or "View less" label according to its state,
     * a refinement without label is hidden
     * @param refinement the refinement that will be bound to the ViewHolder
     * @param group the group of the refinement
     * @param path the refinements path
     * @param listener the implementation of the FilterListener
     * @param position position of the refinement
     * @param itemCount number of items in the current level
     */
    public void bind(final Refinement refinement, final String group, final String path, final FilterAdapter.FilterListener listener ,int position, int itemCount){

        // Matched exactly, case included. The radio button is hidden but still set to the stored
        // selection, because the handlers read it to compute the toggled state.
        if (refinement.getRefinementId()!=null && refinement.getRefinementId().equals("moreFilters")){
            label.setVisibility(View.VISIBLE);
            label.setTypeface(null, Typeface.BOLD);
            radioButton.setVisibility(View.GONE);
            radioButton.setChecked(refinement.getSelected());
            if (refinement.getSelected()){
                label.setText(R.string.view_less);
            }
            else {
                label.setText(R.string.view_more);
            }

            itemView.setOnClickListener(view -> {
                onMoreClicked(listener,refinement,group,path,view);
            });

            // The label takes its own clicks, so the row listener only receives clicks outside it.
            label.setOnClickListener(view -> {
                onLabelClicked(listener,refinement,group,path,view);
            });

        }
        else if (refinement.getLabel()!=null){
            // Example: label "Size" with count 12 reads "Size\t\t(12)". Digits follow the default
            // locale.
            label.setText(String.format(Locale.getDefault(), "%s\t\t(%d)", refinement.getLabel(), refinement.getCount()));
            bottomDivider.setVisibility((itemCount - 1) == position ? View.VISIBLE : View.GONE);
            label.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.VISIBLE);
            label.setTypeface(null, Typeface.NORMAL);
            radioButton.setChecked(refinement.getSelected());
            // Not clickable, so taps fall through to the row listener.
            radioButton.setClickable(false);
            label.setOnClickListener(null);
            label.setClickable(false);
            itemView.setOnClickListener(view -> {
                onItemClicked(listener,refinement,group,path,view);
            });


        }
        else{
            label.setVisibility(View.GONE);

        }



    }
}
