/*
 * Header row of a filter group. It shows the group title with an arrow to the right of the name,
 * and it registers the whole row as its own click listener through ClickableViewHolder.
 */
package util.filter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mx.com.mitedor.shoppingapp.R;

import util.group.FilterRow;
import util.holder2.ClickableViewHolder;

public class FilterParentViewHolder extends ClickableViewHolder {

    private TextView nameText;
    private TextView selectedText;
    private Context context;

    private void showArrowDown() {
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_expand_gray, 0);
    }

    private void showArrowUp() {
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_expand_gray, 0);
    }

    private void bindViews(View originView) {
        nameText = originView.findViewById(R.id.text_name_filter_type);
        selectedText = originView.findViewById(R.id.text_name_selected_filter_type);
    }

    public FilterParentViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
        // The onClick handler comes from ClickableViewHolder, so a tap anywhere on the row goes
        // there.
        itemView.setOnClickListener(this);
        context = itemView.getContext();
    }

    /**
     * bind() shows the down arrow and unbind() the up arrow. Each call replaces every compound
     * drawable on the name text with that single right-hand arrow.
     */
    @Override
    public void bind() {
        showArrowDown();
    }

    @Override
    public void unbind() {
        showArrowUp();
    }

    public void bindItem(FilterRow item){
        // Only FilterGroup rows set the title; for any other row the recycled view keeps its
        // previous text.
        if (item instanceof FilterGroup){
            nameText.setText(((FilterGroup) item).getTitle());
        }
    }
}
