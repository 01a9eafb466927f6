/*
 * Builds the filter list for the gift table: a price header with an action button, two price sort
 * options, a category header, and one checkable row per department. Row kinds are fixed in
 * rowTypes at construction, so positions 0 to 3 are always those four rows and departments start
 * at position 4. Taps go to a GiftTableFilterListener, which must be set first. Checked state
 * comes from the two price flags and the selectedDepartments list, which the adapter reads but
 * never changes.
 */
package util.gifttable2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GrDepartment;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class GiftTableFilterAdapter extends RecyclerView.Adapter {

    /**
     * Row kind per position: [priceHeader, priceOption, priceOption, categoryHeader], then one
     * departmentType per department.
     */
    private List<Integer> rowTypes;
    /**
     * Kept by reference, so changes the caller makes show on the next bind; membership is decided
     * by department name, not by object identity.
     */
    private List<GrDepartment> selectedDepartments;
    private List<GrDepartment> departments;
    /**
     * Boxed flags with no default; both must be set before the price rows bind, since unboxing a
     * null throws NullPointerException.
     */
    private Boolean lowestPriceSelected;
    private Boolean highestPriceSelected;
    /**
     * Type codes; departmentType + categoryHeaderType equals 4, the number of leading rows, and
     * the department branch of onBindViewHolder uses that sum to turn a position into a list
     * index.
     */
    private int priceHeaderType = 0;
    private int categoryHeaderType = 1;
    private int priceOptionType = 2;
    private int departmentType = 3;
    private GiftTableFilterListener listener;

    public GiftTableFilterAdapter(List<GrDepartment> selectedDepartments, List<GrDepartment> departments){
        this.selectedDepartments = selectedDepartments;
        this.departments = departments;
        rowTypes = new ArrayList<>();
        rowTypes.add(priceHeaderType);
        rowTypes.add(priceOptionType);
        rowTypes.add(priceOptionType);
        rowTypes.add(categoryHeaderType);
        for (int i = 0; i < this.departments.size(); i++) {
            rowTypes.add(departmentType);
        }
    }

    private void onPriceHeaderClick(View view){
        listener.onFilterButtonClick();
    }

    /**
     * position is 1 for highest price first and 2 for lowest price first, matching the option
     * numbers GiftTableFilterListener documents.
     */
    private void onPriceOptionClick(int position, View view){
        listener.onSortSelected(position);
    }

    private void onDepartmentClick(GrDepartment department, View view){
        listener.onDepartmentSelected(department);
    }

    public Boolean getHighestPriceSelected() {
        return highestPriceSelected;
    }

    public Boolean getLowestPriceSelected() {
        return lowestPriceSelected;
    }

    @Override
    public int getItemCount() {
        return rowTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rowTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int rowType = rowTypes.get(position);
        if(rowType == priceHeaderType){
            FilterHeaderViewHolder headerViewHolder = (FilterHeaderViewHolder) holder;
            // Both header types share one holder layout, so each branch sets the button's
            // visibility explicitly; only the price header shows the button.
            headerViewHolder.actionButton.setVisibility(View.VISIBLE);
            final View.OnClickListener actionListener = v -> onPriceHeaderClick(v);
            headerViewHolder.actionButton.setOnClickListener(actionListener);
            headerViewHolder.titleText.setText(R.string.order_by_price);
        }
        else if(rowType == categoryHeaderType){
            FilterHeaderViewHolder headerViewHolder = (FilterHeaderViewHolder) holder;
            headerViewHolder.actionButton.setVisibility(View.GONE);
            headerViewHolder.titleText.setText(R.string.order_by_category);
        }
        else if(rowType == priceOptionType){
            FilterElementViewHolder elementViewHolder = (FilterElementViewHolder) holder;
            // Position 1 is the highest-price option and position 2 the lowest-price option; a
            // selected option shows ic_circulo_elipse and an unselected one shows ic_elipse_rosa.
            if(position == 1) {
                elementViewHolder.titleText.setText(R.string.mayor_precio);
                if (highestPriceSelected) {
                    elementViewHolder.imageView.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
                } else {
                    elementViewHolder.imageView.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
                }
            }
            else{
                elementViewHolder.titleText.setText(R.string.menor_precio);
                if (lowestPriceSelected) {
                    elementViewHolder.imageView.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
                } else {
                    elementViewHolder.imageView.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_rosa));
                }
            }
            final View.OnClickListener priceListener = v -> onPriceOptionClick(position, v);
            elementViewHolder.containerLayout.setOnClickListener(priceListener);
        }
        else if(rowType == departmentType){
            FilterElementViewHolder elementViewHolder = (FilterElementViewHolder) holder;
            // Position 4 maps to departments[0], since 4 - (3 + 1) = 0, and each later position
            // maps to the next department.
            GrDepartment department = departments.get(position - (departmentType + categoryHeaderType));
            elementViewHolder.titleText.setText(department.getDepartmentName());
            boolean selected = false;
            // Linear scan by department name; the first match marks the row as checked and stops
            // the scan.
            for (int j = 0; j < selectedDepartments.size(); j++) {
                GrDepartment selectedDepartment = selectedDepartments.get(j);
                if(department.getDepartmentName().equals(selectedDepartment.getDepartmentName())){
                    selected = true;
                    break;
                }
            }
            if (selected) {
                elementViewHolder.imageView.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.check_lleno));
            } else {
                elementViewHolder.imageView.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.marco));
            }
            final View.OnClickListener deptListener = v -> onDepartmentClick(department, v);
            elementViewHolder.containerLayout.setOnClickListener(deptListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both headers share one layout, and the price options share the department row layout; an
        // unknown type returns null, a code rowTypes never holds.
        if(viewType == categoryHeaderType || viewType == priceHeaderType){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View eventCell = layoutInflater.inflate(R.layout.cell_gt_filters_header, parent, false);
            return new FilterHeaderViewHolder(eventCell);
        }
        else if(viewType == departmentType || viewType == priceOptionType){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View eventCell = layoutInflater.inflate(R.layout.cell_gt_filters_element, parent, false);
            return new FilterElementViewHolder(eventCell);
        }
        else{
            return null;
        }
    }

    public void setHighestPriceSelected(Boolean highestPriceSelected) {
        this.highestPriceSelected = highestPriceSelected;
    }

    public void setLowestPriceSelected(Boolean lowestPriceSelected) {
        this.lowestPriceSelected = lowestPriceSelected;
    }

    public void setListener(GiftTableFilterListener listener) {
        this.listener = listener;
    }

    public static class FilterHeaderViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView titleText;
        public Button actionButton;

        public FilterHeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = itemView.findViewById(R.id.cell_gt_filter_header_tittle);
            actionButton = rootView.findViewById(R.id.cell_gt_filter_header_button);
        }
    }

    public static class FilterElementViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public TextView titleText;
        public ImageView imageView;
        public LinearLayout containerLayout;

        public FilterElementViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = itemView.findViewById(R.id.cell_gt_filter_tittle);
            imageView = rootView.findViewById(R.id.cell_gt_filter_image);
            containerLayout = rootView.findViewById(R.id.cell_gt_filter);
        }
    }

}
