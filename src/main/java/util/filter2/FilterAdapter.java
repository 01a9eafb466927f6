/*
 * Drives an expandable filter list in which each FilterGroup becomes a header row (view type 2)
 * and each of its CartItem options becomes a child row. A child is drawn as a radio row (type 0)
 * when its group is single-choice and as a check row (type 1) otherwise. getChildItemViewType
 * picks the type, onCreateChildViewHolder inflates the matching layout, and onBindChildViewHolder
 * casts the holder back by that same number, so these three must stay in step. Taps on child rows
 * go straight to the FilterListener given to the constructor, with the group title as the key.
 */
package util.filter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

import util.expandable.ExpandableAdapter;
import util.group.FilterRow;
import util.holder2.SimpleViewHolder;
import util.order3.CartItem;

public class FilterAdapter extends ExpandableAdapter<FilterParentViewHolder, SimpleViewHolder> {

    /**
     * Handed unchanged to every child holder at bind time; the holders call it without a null
     * check.
     */
    private FilterListener listener = null;

    public FilterAdapter(List<? extends FilterRow> menuGroups, FilterListener listener){
        super(menuGroups);
        this.listener = listener;
    }

    @Override
    public FilterParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_shopping_parent_holder, parent, false);
        return new FilterParentViewHolder(view);
    }

    @Override
    public SimpleViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                View viewRadio = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_shopping_child_radio_holder, parent, false);
                return  new FilterRadioViewHolder(viewRadio);
            case 1:
                View viewCheck = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_shopping_child_check_holder, parent, false);
                return  new FilterCheckViewHolder(viewCheck);
            // Any type other than 0 or 1 falls back to the radio layout.
            default:
                View defaultRadio = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_shopping_child_radio_holder, parent, false);
                return  new FilterRadioViewHolder(defaultRadio);
        }
    }

    @Override
    public void onBindGroupViewHolder(FilterParentViewHolder holder, int keyPosition, FilterRow item) {
        holder.bindItem(item);
    }

    @Override
    public void onBindChildViewHolder(SimpleViewHolder holder, int keyPosition, FilterRow item, int valueOffset) {
        // The casts below assume this position's type is the one its holder was created for: 0 for
        // FilterRadioViewHolder, 1 for FilterCheckViewHolder; any other type binds nothing.
        int viewType = getItemViewType(keyPosition);
        FilterGroup currentItem = (FilterGroup) item;
        // valueOffset is the option's index within the group's items; the group title becomes the
        // key the listener receives.
        CartItem cartItem = currentItem.getItems().get(valueOffset);
        String key= currentItem.getTitle();

        switch (viewType){
            case 0:
                ((FilterRadioViewHolder) holder).bind(key, cartItem, listener);
                break;
            case 1:
                ((FilterCheckViewHolder) holder).bind(key, cartItem, listener);
                break;
        }
    }

    @Override
    public int getChildItemViewType(int keyPosition, FilterRow item, int valueOffset) {
        // Example: a group built with singleChoice true yields 0, so its options get radio rows;
        // false yields 1 and check rows. The cast assumes every group row is a FilterGroup.
        boolean isSingleChoice = ((FilterGroup) item).isSingleChoice();
        int type = 1;
        if(isSingleChoice) type = 0;
        return type;
    }

    @Override
    public boolean isGroupViewType(int viewType) {
        return viewType == 2;
    }

    @Override
    public boolean isChildViewType(int viewType) {
        return viewType == 0 || viewType == 1;
    }

    // Toggles every other expanded row of view type 2, except the one just before pos
    @Override
    public void onGroupExpanded(int pos, int chCount){
        super.onGroupExpanded(pos, chCount);
        // Walks backwards from the last row to index 0; getItemCount() is read again on each pass
        // rather than cached.
        int position = getItemCount()-1;
        while(position>=0) {
            if(position <= getItemCount() && position != pos - 1) {
                int vType = getItemViewType(position);
                if (vType == 2) {
                    if (isGroupExpanded(position)) {
                        toggleGroup(position);
                        notifyDataSetChanged();
                    }
                }
            }
            position--;
        }
    }

    public void removeParentAt(int index){
        // Indices at or past the number of groups are ignored; valid ones are passed to expand().
        if(index < expandableList.groups.size()){
            expand(index);
        }
    }
}
