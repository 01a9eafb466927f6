/*
 * Renders one row of a color filter list, either as a color swatch with a checkbox or as a bold
 * "view more / view less" toggle row. The choice depends on whether the refinement id is the
 * "moreFilters" literal. Each bind call resets visibility and listeners, because a recycled holder
 * may have shown the other kind of row before. Every click path sets the checkbox state before it
 * calls notifyFilterChanged, because that method reads the current checkbox value and passes it to
 * the FilterListener as the selected flag.
 */
package util.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.FilterAdapter;
import mx.com.mitedor.shoppingapp.common.CircleTransform;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.holder2.SimpleViewHolder;

public class ColorFilterViewHolder extends SimpleViewHolder {

    private ConstraintLayout layout;
    private View colorCircle;
    private TextView  label;
    private TextView resultsText;
    private CheckBox checkBox;
    /**
     * Kept from the item view so that string and color resources can be resolved while binding.
     */
    private Context context;
    private ImageView image;
    /**
     * The whole item view is held apart from the inner layout because the moreFilters branch
     * attaches its click listener here, and the swatch branch has to clear it again.
     */
    private View rootView;
    private View bottomDivider;

    public ColorFilterViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        bindViews(itemView);
        rootView = itemView;
    }

    private void bindViews(View itemView) {
        layout = itemView.findViewById(R.id.constraint_color_filter_item);
        colorCircle = itemView.findViewById(R.id.view_color_circle_filter_item);
        label = itemView.findViewById(R.id.text_color_filter_item);
        image = itemView.findViewById(R.id.image_smushes_filter_item);
        resultsText = itemView.findViewById(R.id.text_results_colors_filter_item);
        checkBox = itemView.findViewById(R.id.check_colors_filter_item);
        bottomDivider = itemView.findViewById(R.id.viewbottomdivider);
    }

    /**
     * Flips the checkbox first, so notifyFilterChanged reports the new state rather than the old
     * one.
     */
    private void onRowClick(FilterAdapter.FilterListener callback, Refinement item, String rangeId, String value, View v) {
        setChecked(!checkBox.isChecked());
        notifyFilterChanged(callback, item.getRefinementId(), rangeId, value, item.getLabel());
    }

    /**
     * Does the same as onRowClick, so tapping either the row or the label of a moreFilters row
     * toggles it.
     */
    private void onMoreClick(FilterAdapter.FilterListener callback, Refinement item, String rangeId, String value, View v) {
        setChecked(!checkBox.isChecked());
        notifyFilterChanged(callback, item.getRefinementId(), rangeId, value, item.getLabel());
    }

    /**
     * The first parameter receives the refinement id and passes it to the listener's value slot.
     * The selected flag is read from the checkbox at call time, so callers must update the
     * checkbox before calling this method.
     */
    private void notifyFilterChanged(FilterAdapter.FilterListener callback, String value, String rangeId, String stringId, String label) {
        callback.onFilterRangeSelected(value, checkBox.isChecked(), rangeId, stringId, label);
    }

    /**
     * When the URL is null or empty, the image view is hidden and Picasso is never called.
     * Otherwise the image is fitted to the view, shows the placeholder while loading, and is
     * transformed before display.
     */
    private void loadColorImage(String imageUrl){
        if(imageUrl!=null && !imageUrl.isEmpty()){
            Picasso.get()
                    .load(imageUrl)
                    .fit().placeholder(context.getDrawable(R.drawable.mas)).transform(new CircleTransform()).into(image);

        }else{
            image.setVisibility(View.GONE);
        }
    }

    public void bind(Refinement item, String rangeId, String stringId, FilterAdapter.FilterListener callback, int position, int size) {
        layout.setVisibility(View.VISIBLE);
        // The bottom divider is shown only on the last row. For example, with size 5 only position
        // 4 satisfies size-1 == position.
        bottomDivider.setVisibility( (size-1 == position) ?  View.VISIBLE : View.GONE);

        // A null refinement id falls through to the swatch branch instead of throwing.
        if(item.getRefinementId()!= null && item.getRefinementId().equals("moreFilters")) {
            label.setVisibility(View.VISIBLE);
            label.setTypeface(null, Typeface.BOLD);
            checkBox.setVisibility(View.GONE);
            colorCircle.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            resultsText.setVisibility(View.GONE);
            // The checkbox is hidden but still stores the expanded state, so each tap flips it and
            // the new value goes to the listener.
            checkBox.setChecked(item.getSelected());
            if (item.getSelected()) {
                label.setText(R.string.view_less);
            } else {
                label.setText(R.string.view_more);

            }
            // The row and the label both carry listeners, so a tap on the label is handled even if
            // the label consumes the touch.
            rootView.setOnClickListener(v -> onRowClick(callback, item, rangeId, stringId, v));
            label.setOnClickListener(v -> onMoreClick(callback, item, rangeId, stringId, v));
        } else {

            // A fresh oval drawable is built on every bind, so a color from a previously bound
            // item is never carried over.
            GradientDrawable bgShape = new GradientDrawable();
            bgShape.setShape(GradientDrawable.OVAL);
            checkBox.setVisibility(View.VISIBLE);
            label.setTypeface(null, Typeface.NORMAL);
            bgShape.setSize(CommonUtils.dpToPxXdpi(40.0F),CommonUtils.dpToPxXdpi(40.0F));

            // When the item has a non-empty image URL, the image replaces the drawn circle. In
            // that case colorCircle keeps whatever visibility it had before.
            if (item.getColorImage() != null && ( item.getColorImage() == null ||  !item.getColorImage().isEmpty())) {
                image.setVisibility(View.VISIBLE);
                image.getLayoutParams().width = CommonUtils.dpToPxXdpi(37.0F);
                image.getLayoutParams().height = CommonUtils.dpToPxXdpi(37.0F);
                loadColorImage(item.getColorImage());
            } else {
                image.setVisibility(View.GONE);
                // An empty hex value gives a transparent circle. A non-empty value goes through
                // Color.parseColor, which throws IllegalArgumentException for a string it cannot
                // parse.
                bgShape.setColor(TextUtils.isEmpty(item.getColorHex()) ? ContextCompat.getColor(context, R.color.transparent) : Color.parseColor(item.getColorHex()));
                colorCircle.setBackground(bgShape);
                colorCircle.setVisibility(View.VISIBLE);

            }

            label.setText(item.getLabel() != null ? item.getLabel() : "" );
            resultsText.setText(context.getString(R.string.pdp_result_option_filter,item.getCount()));
            resultsText.setVisibility(View.VISIBLE);

            checkBox.setChecked(item.getSelected());

            // These listeners are cleared because a recycled holder may still carry the
            // moreFilters listeners on the root view and the label.
            rootView.setOnClickListener(null);
            rootView.setClickable(false);
            label.setOnClickListener(null);
            label.setClickable(false);

            // A tap anywhere on the swatch row toggles the checkbox manually before notifying.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setChecked(!checkBox.isChecked());
                    notifyFilterChanged(callback, item.getRefinementId(), rangeId, stringId, item.getLabel());
                }
            });



            // By the time this listener runs, the CheckBox has already toggled itself, so it only
            // notifies and does not flip the checkbox again.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyFilterChanged(callback, item.getRefinementId(), rangeId, stringId, item.getLabel());
                }
            });
        }

    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);

    }

}
