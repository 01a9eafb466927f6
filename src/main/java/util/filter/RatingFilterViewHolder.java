package util.filter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.FilterAdapter;

import util.holder2.SimpleViewHolder;

/**
 * Rating filter row with a star bar, a label, a result count and a check box. The check box state
 * is what the listener receives.
 */
public class RatingFilterViewHolder extends SimpleViewHolder {

    private View itemView;
    private ConstraintLayout container;
    private RatingBar ratingBar;
    private TextView valueText;
    private CheckBox checkBox;
    private Context context;
    private TextView starsOrMoreText;
    private View bottomDivider;

    public RatingFilterViewHolder(@NonNull View itemView) {
        super(itemView);
        // Kept for string and color lookups during bind.
        context = itemView.getContext();
        bindViews(itemView);
    }

    /**
     * Method to bound views
     * @param view view to search the views by id
     */
    private void bindViews(View view) {
        this.itemView = view;
        container = view.findViewById(R.id.constraint_rating_filter_item);
        ratingBar = view.findViewById(R.id.ratingBar_filter_item);
        valueText = view.findViewById(R.id.text_value_rating_filter_item);
        checkBox = view.findViewById(R.id.check_rating_option_filter_item);
        starsOrMoreText = view.findViewById(R.id.text_stars_or_more);
        bottomDivider = view.findViewById(R.id.viewbottomdivider);
    }

    /**
     * Click on the item of the "View more" section of the filter
     * @param listener the implementation of the FilterListener
     * @param refinement refinement to be recovered
     * @param group the group of the refinement
     * @param path the refinements path
     * @param view the view that contains the refinement
     */
    private void onStarsClicked(FilterAdapter.FilterListener listener, Refinement refinement, String group, String path, View view) {
        notifyFilter(listener, refinement.getRefinementId(), group, path, refinement.getLabel());
    }

    /**
     * Click the "View more" label of the filter
     * @param listener the implementation of the FilterListener
     * @param refinement refinement to be recovered
     * @param group the group of the refinement
     * @param path the refinements path
     * @param view the view that contains the refinement
     */
    private void onValueClicked(FilterAdapter.FilterListener listener, Refinement refinement, String group, String path, View view) {
        notifyFilter(listener, refinement.getRefinementId(), group, path, refinement.getLabel());
    }


    /***
     * Notifies the listener with the state of the check box
     * @param listener the implementation of the FilterListener
     * @param refinementId the ID of the refinement
     * @param group the group of the refinement
     * @param path the refinements path
     * @param refinementLabel the label of the refinement
     */

    private void notifyFilter(FilterAdapter.FilterListener listener,String refinementId,String group,String path,String refinementLabel) {
        listener.onFilterRangeSelected(refinementId, checkBox.isChecked(), group, path, refinementLabel);
    }

    /**
     * Binds the ViewHolder with the information of the rating refinement.
     * The "moreFilters" refinement shows the "View more" or "View less" label according to its state
     * @param refinement refinement to be recovered
     * @param group the group of the refinement
     * @param path the refinements path
     * @param listener the implementation of the FilterListener
     * @param position position of the refinement
     * @param itemCount number of items in the current level
     */
    public void bind(final Refinement refinement, final String group, final String path, final FilterAdapter.FilterListener listener,int position ,int itemCount) {

        // Shown again first, because a reused row may have been a "moreFilters" row, which hides
        // it.
        container.setVisibility(View.VISIBLE);
        bottomDivider.setVisibility((itemCount - 1) == position ? View.VISIBLE : View.GONE);
        if (refinement.getRefinementId() != null && refinement.getRefinementId().equals("moreFilters")) {
            starsOrMoreText.setVisibility(View.VISIBLE);
            // Set to the stored selection and then flipped in either branch, so it ends as the
            // opposite. Example: selected true leaves the box unchecked, and a click reports
            // false.
            checkBox.setChecked(refinement.getSelected());
            starsOrMoreText.setTypeface(null, Typeface.BOLD);
            container.setVisibility(View.GONE);

            if (refinement.getSelected()) {
                setChecked(!checkBox.isChecked());
                starsOrMoreText.setText(R.string.view_less);
            } else {
                setChecked(!checkBox.isChecked());
                starsOrMoreText.setText(R.string.view_more);
            }


            // These clicks do not flip the box; they report the value already flipped during bind.
            itemView.setOnClickListener(view -> {
                onStarsClicked(listener, refinement, group, path, view);
            });

            starsOrMoreText.setOnClickListener(view -> {
                onValueClicked(listener, refinement, group, path, view);
            });

        } else {
            starsOrMoreText.setText(refinement.getLabel());
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            starsOrMoreText.setOnClickListener(null);
            starsOrMoreText.setClickable(false);
            valueText.setText(context.getString(R.string.pdp_result_option_filter, refinement.getCount()));
            container.setVisibility(View.VISIBLE);
            starsOrMoreText.setTypeface(null, Typeface.NORMAL);
            // The progress drawable must be a LayerDrawable, or the cast throws. Only layer 2 is
            // tinted lightGold, and tinting is skipped when layer 1 or 2 is null.
            LayerDrawable drawable = (LayerDrawable) ratingBar.getProgressDrawable();
            int color = ContextCompat.getColor(context, R.color.lightGold);
            if (drawable != null && drawable.getDrawable(1) != null && drawable.getDrawable(2) != null) {
                drawable.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            checkBox.setChecked(refinement.getSelected());
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipped before notifying, since notifyFilter reports the box state.
                    setChecked(!checkBox.isChecked());
                        notifyFilter(listener, refinement.getRefinementId(), group, path, refinement.getLabel());
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check box has already toggled itself on this click, so it is only
                    // reported.
                    notifyFilter(listener, refinement.getRefinementId(), group, path, refinement.getLabel());
                }
            });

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
