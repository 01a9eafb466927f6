/*
 * Renders the header row of one filter group, showing its title, the currently selected value and
 * a leading icon plus an arrow on the title text. The filter key is stored as the title's tag in
 * bind(FilterRow, boolean), and onClick later reads it back. A click asks the GroupClickListener
 * whether the group was handled at this adapter position, reports the result to
 * FilterListener.onFilterToggled, and swaps the arrow direction to match.
 */
package util.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.FilterAdapter;

import util.filter.FilterItem;
import util.group.FilterRow;
import util.holder2.ClickableViewHolder;
import util.listener.GroupClickListener;

public class FilterTypeViewHolder extends ClickableViewHolder {

    private TextView nameText;

    /**
     * Receives toggle events keyed by the stored filter key. The callback is supplied at
     * construction and never changes.
     */
    private FilterAdapter.FilterListener callback;
    private TextView selectedText;
    /**
     * This listener is set by the grouping adapter through setListener. While it is null, clicks
     * are ignored.
     */
    private GroupClickListener listener2;
    private Context context;


    public FilterTypeViewHolder(@NonNull View itemView, FilterAdapter.FilterListener callback) {
        super(itemView);
        bindViews(itemView);
        itemView.setOnClickListener(this);
        this.callback = callback;
        context = itemView.getContext();
    }

    /**
     * An empty title, which is only set for the geoStoreIds key, gets the flash icon on the left.
     * The sustainable-filter title gets its own icon. Every row gets the down arrow on the right.
     */
    private void showArrowDown(){
        if (nameText.getText().toString().isEmpty()) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash, 0, R.drawable.ic_arrow_down_expand_gray, 0);

        }else if (nameText.getText().equals(context.getString(R.string.plp_filters_sustainable))){
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sustainable, 0, R.drawable.ic_arrow_down_expand_gray, 0);
        }else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_expand_gray, 0);

        }
    }

    /**
     * Uses the same icon rules as showArrowDown, with the up arrow instead.
     */
    private void showArrowUp(){
        if (nameText.getText().toString().isEmpty()) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_flash, 0, R.drawable.ic_arrow_up_expand_gray, 0);

        }else if (nameText.getText().equals(context.getString(R.string.plp_filters_sustainable))){
            nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sustainable, 0, R.drawable.ic_arrow_up_expand_gray, 0);

        }else{
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_expand_gray, 0);
        }
    }

    private void bindViews(View itemView) {
        nameText  = itemView.findViewById(R.id.text_name_filter_type);
        selectedText = itemView.findViewById(R.id.text_name_selected_filter_type);
    }

    @Override
    public void bind() {
        showArrowDown();
    }

    @Override
    public void unbind() {
        showArrowUp();
    }

    @Override
    public void setListener(GroupClickListener listener) {
        this.listener2 = listener;
    }

    public void bind(FilterRow filtertype, boolean addDivider) {
        if (filtertype instanceof FilterItem) {
            String text2 = "";
            String text = "";
            // The key is stored on the view so onClick can report it. A click before this bind
            // runs would find a null tag.
            nameText.setTag(((FilterItem) filtertype).getKey());
          // The geoStoreIds group shows no title text, so the arrow methods draw the flash icon in
          // its place.
          if(((FilterItem) filtertype).getKey().equalsIgnoreCase("geoStoreIds")){
              nameText.setText("");
          }else{
              // The department navigation key gets a localized title. Other keys use the row's own
              // title.
              if(((FilterItem) filtertype).getKey().equalsIgnoreCase("department.navigation")){
                  text = context.getString(R.string.plp_filters_departments);

              } else
                  text = filtertype.getTitle();
              nameText.setText(text);
          }

            // The selected-value line appears only when a label is present, and it is hidden again
            // on recycled holders that have none.
            if (!TextUtils.isEmpty(((FilterItem) filtertype).getSelectedLabel())) {

                text2 = ((FilterItem) filtertype).getSelectedLabel();
                selectedText.setText(text2);
                selectedText.setVisibility(View.VISIBLE);
            } else {
                selectedText.setVisibility(View.GONE);
            }
        }


    }


    /**
     * When onGroupClick returns false, the toggle is reported as true and the up arrow is shown.
     * When it returns true, the toggle is reported as false and the down arrow is shown.
     */
    @Override
    public void onClick(View v) {
        if(listener2 != null) {
            if (!listener2.onGroupClick(getAdapterPosition())) {
                callback.onFilterToggled(nameText.getTag().toString(), true);
                unbind();
            } else {
                callback.onFilterToggled(nameText.getTag().toString(), false);
                bind();
            }
        }
    }

}
