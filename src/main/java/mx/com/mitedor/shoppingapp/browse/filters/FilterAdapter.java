/*
 * Drives an expandable filter list in which each filter is a group header row (view type 2) and
 * its refinements are child rows. getChildItemViewType turns a filter's key into a numeric child
 * type, using the refinement's level category for "department.navigation". onCreateChildViewHolder
 * builds the holder class for that type, and onBindChildViewHolder casts to the same class and
 * binds the refinement at selPos. Expanding one group collapses the others that are open. The one
 * FilterListener is handed to the group holder and to every child holder, so it receives all user
 * selections.
 */
package mx.com.mitedor.shoppingapp.browse.filters;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.R;

import util.expandable.ExpandableAdapter;
import util.filter.ColorFilterViewHolder;
import util.filter.DepartmentFilterViewHolder;
import util.filter.DepartmentFilterViewHolder2;
import util.filter.FilterTypeViewHolder;
import util.filter.GeoStoreViewHolder;
import util.filter.OptionFilterViewHolder;
import util.filter.OptionListViewHolder;
import util.filter.RatingFilterViewHolder;
import util.group.FilterRow;
import util.holder2.SimpleViewHolder;
import util.filter.FilterItem;

public class FilterAdapter extends ExpandableAdapter<FilterTypeViewHolder, SimpleViewHolder> {
    /**
     * Callbacks the holders call when the user checks an option, picks a range or chooses a value;
     * the adapter only passes the instance along.
     */
    public interface FilterListener {
        void onFilterToggled(String filterName, boolean isChecked);

        void onFilterRangeSelected(String startName, boolean min, String endName, String type, String minPrice);

        void onFilterValueSelected(String filterName, String value);
    }

    private String lastFilter = "";
    private FilterListener listener;

    /**
     * The rows go to ExpandableAdapter as its group data, and the listener is kept so each holder
     * this adapter creates can report selections to it.
     */
    public FilterAdapter(List<? extends FilterRow> data, FilterListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    public void onGroupExpanded(int startIndex, int endIndex) {
        super.onGroupExpanded(startIndex, endIndex);
        // Collapse every other expanded group
        for (int i = getItemCount() - 1; i >= 0; i--) {
            // Only expanded rows of the group type 2 are collapsed, and the row at startIndex - 1
            // is spared, which is the header just above the newly opened children.
            if(i <= getItemCount() && i != (startIndex - 1) && (getItemViewType(i) == 2) && isExpanded(i) == true){
                collapse(i);
                // The whole list is refreshed after each collapse.
                notifyDataSetChanged();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindChildViewHolder(SimpleViewHolder holder, int pos, FilterRow row, int selPos) {
        ArrayList<Refinement> listRefi = new ArrayList<>();
        Boolean isRoot = false;
        String srtKey = ((FilterItem) row).getKey();
        String srtName = ((FilterItem) row).getName();
        int categoryRoot = 0, categoryCurrent =0;
        // Refinements with a null level category are not counted and are not added to listRefi.
        if(((FilterItem) row).getRefinements() !=null) {
            for (Refinement refinement:((FilterItem) row).getRefinements() ) {
                if(refinement.getLevelCategory()!=null && refinement.getLevelCategory().equalsIgnoreCase("category.current")) {
                    categoryCurrent++;
                }
                else if(refinement.getLevelCategory()!=null && refinement.getLevelCategory().equalsIgnoreCase("category.child")) {
                    categoryRoot++;
                }
                if(refinement.getLevelCategory()!=null && !refinement.getLevelCategory().isEmpty() && ( refinement.getLevelCategory().equalsIgnoreCase("category.ancester")||refinement.getLevelCategory().equalsIgnoreCase("category.current")))
                    listRefi.add(refinement);
            }
        }
        // The row's item count goes to every holder as its last numeric argument.
        int shortCat = row.getItemCount();
        // The refinements list must be non-null here, and selPos must index into it.
        Refinement ref = ((FilterItem) row).getRefinements().get(selPos);
        String numeroCommerce = ((FilterItem) row).getCommerceNumber();
        // The type is read back by adapter position, so each cast below matches the class
        // onCreateChildViewHolder built for that same type.
        int viewType = getItemViewType(pos);
        if(categoryRoot ==0 && categoryCurrent ==0 && !numeroCommerce.isEmpty()) isRoot = true;
        else if(!((FilterItem) row).getRefinements().isEmpty() && ((FilterItem) row).getRefinements().get(0)!= null && ((FilterItem) row).getRefinements().get(0).getLabel()!=null && ((FilterItem) row).getRefinements().get(0).getLabel().equalsIgnoreCase("Otros departamentos") && !numeroCommerce.isEmpty())isRoot = true;
        // Each case casts to the class created for its type. Types 5 to 7 share
        // DepartmentFilterViewHolder and differ only in the bind method, and types 10 to 12 do the
        // same with DepartmentFilterViewHolder2.
        switch (viewType) {
            case 0:
                ((ColorFilterViewHolder) holder).bind(ref, srtKey, srtName, listener, selPos, shortCat);
                break;
            case 1:
                ((RatingFilterViewHolder) holder).bind(ref, srtKey, srtName, listener, selPos, shortCat);
                break;
            case 8:
                ((OptionFilterViewHolder) holder).bind(ref, srtKey, srtName, listener, selPos, shortCat);
                break;
            case 9:
                ((GeoStoreViewHolder) holder).bind(ref, srtKey, srtName, listener, selPos, shortCat);
                break;
            case 13:
            case 4:
                ((OptionListViewHolder) holder).bind(ref, srtKey, srtName, listener, selPos, shortCat);
                break;
            case 5:
                ((DepartmentFilterViewHolder) holder).bindCategory("",ref, srtKey, listener, selPos, shortCat, isRoot, numeroCommerce,listRefi);
                break;
            case 6:
                ((DepartmentFilterViewHolder) holder).bindDivider("",ref, srtKey, listener, selPos, shortCat, isRoot, numeroCommerce,listRefi);
                break;
            case 7:
                ((DepartmentFilterViewHolder) holder).bindSelected("",ref, srtKey, listener, selPos, shortCat, isRoot, numeroCommerce,listRefi);
                break;
            case 10:
                ((DepartmentFilterViewHolder2) holder).bindLevel("", ref, srtKey, listener, selPos, shortCat, isRoot, numeroCommerce, listRefi, srtName);
                break;
            case 11:
                ((DepartmentFilterViewHolder2) holder).bindDivider("", ref, srtKey, listener, selPos, shortCat, isRoot, numeroCommerce, listRefi, srtName);
                break;
            case 12:
                ((DepartmentFilterViewHolder2) holder).bindSearch("", ref, srtKey, listener, selPos, shortCat, isRoot, numeroCommerce, listRefi, srtName);
                break;
            // Matches the fallback holder in onCreateChildViewHolder, so unlisted types still cast
            // cleanly.
            default:
                ((OptionListViewHolder) holder).bind(ref, srtKey, srtName, listener, selPos, shortCat);
                break;
        }
    }

    @Override
    public SimpleViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 3 break out of the switch and get the fallback OptionListViewHolder at the
        // end, like any unlisted type.
        switch (viewType) {
            case 0:
                return new ColorFilterViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_color_option_filter_item, parent, false));
            case 1:
                return new RatingFilterViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_rating_option_filter_item, parent, false));
            case 2:
                break;
            case 3:
                break;
            case 4:
                return new OptionListViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_option_filter_item, parent, false));
            case 5:
            case 6:
            case 7:
                return new DepartmentFilterViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_department_filter_item, parent, false));
            case 8:
                return new OptionFilterViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_option_filter_discount_item, parent, false));
            case 13:
                return new OptionListViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_option_filter_item, parent, false));
            case 9:
                return new GeoStoreViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_geo_store_option_filter_item, parent, false));
            case 10:
            case 11:
            case 12:
                return new DepartmentFilterViewHolder2(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_department_filter_item, parent, false));
        }
        return new OptionListViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_option_filter_item, parent, false));
    }

    @Override
    public int getChildItemViewType(int headerIndex, FilterRow selectFilter, int filterIndex) {
        final FilterItem filter = (FilterItem) selectFilter;
        switch (filter.getKey()) {
            case "variants.prices.discountPercentage":
                return 8;
            case "variants.normalizedColor":
                return 0;
            case "Rating":
                return 1;
            case "geoStoreIds":
                return 9;
            case "department.navigation":
                Refinement refi = filter.getRefinements().get(filterIndex);
                if (refi.getLevelCategory().equalsIgnoreCase("category.ancester")) {
                    return 5;
                } else if (refi.getLevelCategory().equalsIgnoreCase("category.current")) {
                    return 6;
                } else {
                    return 7;
                }
            case "isSustainable":
                return 13;
            default:
                return 4;
        }
    }

    @Override
    public void onBindGroupViewHolder(FilterTypeViewHolder holder, int no, FilterRow filter) {
        // The header gets the current expanded state so it can show whether it is open.
        holder.bind(filter, isExpanded(no));
    }

    @Override
    public FilterTypeViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Group headers get the same listener as child rows.
        return new FilterTypeViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.holder_filter_type, parent, false), listener);
    }

    public void selectPosition(int i) {
        // i counts groups, not adapter positions, and a value at or past the group count is
        // ignored.
        if (i < groups.size()) {
            expand(i);
        }
    }

    @Override
    public boolean isChildViewType(int no) {
        // Accepts every value from 0 through 13.
        return (no == 0) ||
                no == 8 ||
                (no == 1) ||
                (no == 3) ||
                (no == 4) ||
                no == 2 ||
                no == 5 ||
                no == 6 ||
                no == 7 ||
                no == 9 ||
                no == 10 ||
                no == 11 ||
                no == 12 ||
                no == 13;
    }

    @Override
    public boolean isGroupViewType(int t) {
        // Only type 2 marks a group header, which the collapse loop in onGroupExpanded relies on.
        return (t == 2);
    }

}
