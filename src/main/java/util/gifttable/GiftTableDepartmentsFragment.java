/*
 * Builds the department filter list for a gift table and holds the chosen price sort. The owner
 * sets the RecyclerView and then calls setupList. setupList creates a GiftTableFilterAdapter over
 * the selected departments list and the full list. The adapter's callbacks can toggle the two
 * price-sort flags, reset the filter, or add and remove a department. They change the departments
 * list in place and copy the flags back here, so getDepartments and the sort getters reflect the
 * user's choices.
 */
package util.gifttable;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GrDepartment;

import util.base2.BaseController;
import util.gifttable2.GiftTableFilterAdapter;
import util.gifttable2.GiftTableFilterListener;


public class GiftTableDepartmentsFragment extends BaseController{

    /**
     * Selected departments. The list is changed in place, so the caller's list object changes too.
     */
    private List<GrDepartment> departments;
    /**
     * Full set of departments, copied into departments when the filter is reset.
     */
    private List<GrDepartment> allDepartments;

    private Context context;
    private RecyclerView recyclerView = null;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Null until set from outside or until a callback copies the adapter's state back.
     */
    private Boolean highestPriceSelected;
    private Boolean lowestPriceSelected;

    public GiftTableDepartmentsFragment(List<GrDepartment> departments, List<GrDepartment> allDepartments, Context context) {
        this.departments = departments;
        this.allDepartments = allDepartments;
        this.context = context;
    }

    public List<GrDepartment> getDepartments() {
        return departments;
    }

    public Boolean getHighestPriceSelected() {
        return highestPriceSelected;
    }

    public Boolean getLowestPriceSelected() {
        return lowestPriceSelected;
    }

    public void setupList() {
        if (layoutManager != null) {
            layoutManager = null;
        }

        // recyclerView must be set through setRecyclerView before this runs.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Use a linear layout manager
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Specify adapter
        final GiftTableFilterAdapter adapter = new GiftTableFilterAdapter(departments, allDepartments);
        adapter.setHighestPriceSelected(highestPriceSelected);
        adapter.setLowestPriceSelected(lowestPriceSelected);
        adapter.setListener(new GiftTableFilterListener() {
            @Override
            public void onSortSelected(int index) {
                // Index 1 toggles highest-price sort and any other index toggles lowest-price, and
                // turning one on clears the other. For example, highest on and then lowest tapped
                // gives lowest true and highest false.
                if (index == 1) {
                    adapter.setHighestPriceSelected(!adapter.getHighestPriceSelected());
                    adapter.setLowestPriceSelected(false);
                }
                else {
                    adapter.setLowestPriceSelected(!adapter.getLowestPriceSelected());
                    adapter.setHighestPriceSelected(false);
                }

                // Copies the adapter's state back so the getters here return it.
                setLowestPriceSelected(adapter.getLowestPriceSelected());
                setHighestPriceSelected(adapter.getHighestPriceSelected());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFilterButtonClick() {
                adapter.setHighestPriceSelected(false);
                adapter.setLowestPriceSelected(false);

                // Reset selects every department again by copying allDepartments into departments.
                // The two must be different lists, because clearing a shared list would leave it
                // empty before the copy.
                departments.clear();
                departments.addAll(allDepartments);

                setLowestPriceSelected(adapter.getLowestPriceSelected());
                setHighestPriceSelected(adapter.getHighestPriceSelected());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDepartmentSelected(GrDepartment department) {
                // Matches by department name. A match is removed, otherwise the department is
                // appended, so tapping the same department twice toggles it.
                int index = 0;
                boolean found = false;

                for (int i = 0; i < departments.size(); i++) {
                    GrDepartment departmentInGrid = departments.get(i);

                    if (departmentInGrid.getDepartmentName().equals(department.getDepartmentName())) {
                        index = i;
                        found = true;
                        break;
                    }
                }

                if (found) {
                    departments.remove(index);
                }
                else {
                    departments.add(department);
                }

                // The sort flags are unchanged here but are still copied back.
                setLowestPriceSelected(adapter.getLowestPriceSelected());
                setHighestPriceSelected(adapter.getHighestPriceSelected());

                adapter.notifyDataSetChanged();
            }

        });
        recyclerView.setAdapter(adapter);
    }

    public void setHighestPriceSelected(Boolean highestPriceSelected) {
        this.highestPriceSelected = highestPriceSelected;
    }

    public void setLowestPriceSelected(Boolean lowestPriceSelected) {
        this.lowestPriceSelected = lowestPriceSelected;
    }

    /** The sort by price the screen shows: highest first. */
    public void setSortByHighestPrice(Boolean sortByHighestPrice) {
        this.highestPriceSelected = sortByHighestPrice;
    }

    /**
     * Writes the same field as setLowestPriceSelected.
     */
    public void setSortByLowestPrice(Boolean sortByLowestPrice) {
        this.lowestPriceSelected = sortByLowestPrice;
    }

    /**
     * Returns the same value as getHighestPriceSelected.
     */
    public Boolean isSortByHighestPrice() {
        return highestPriceSelected;
    }

    public Boolean isSortByLowestPrice() {
        return lowestPriceSelected;
    }

    /**
     * Must be called before setupList.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
