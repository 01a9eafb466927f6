/*
 * Renders the purchase filters inside a drawer. Filter groups built from purchase orders appear in
 * a RecyclerView, and each selection goes first to the presenter, which updates checks and
 * expansion and calls showFilters back, and then to an external listener. The apply and clear
 * buttons close the drawer through the hosting activity. The presenter is created in onCreate, and
 * the views exist only after onCreateView, so both filter-display methods must run after that.
 */
package mx.com.mitedor.shoppingapp.myshoppings.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.filter2.FilterAdapter;
import util.filter2.FilterGroup;
import util.filter2.FilterListener;
import util.myshoppings.ShoppingsFilterListener;
import util.order3.CartItem;
import util.order3.PurchaseOrder;

public class FiltersShoppingsFragment extends BaseFragment2 implements FiltersShoppingsView{

    private RecyclerView recyclerView;
    private Button applyButton;
    private FiltersShoppingsPresenter presenter;
    private FilterAdapter filtersAdapter;
    private View rootView;
    private TextView clearButton;
    private ShoppingsFilterListener filterListener;

    /**
     * getActivity is null once the fragment is detached, so the drawer is closed only while it is
     * attached, and the host must be MainActivity.
     */
    private void closeDrawer() {
        if(getActivity()!=null)
            ((MainActivity)getActivity()).closeFilterDrawer();
    }

    /**
     * Every adapter gets a new listener. The presenter is updated first, so its redraw happens
     * before the external listener hears of the change; a null listener is skipped.
     */
    private FilterListener createFilterListener() {
        return new FilterListener() {
            @Override
            public void onFilterSelected(String parent, CartItem child, boolean isChecked) {
                presenter.selectFilter(parent, child, isChecked);
                if (filterListener != null) {
                    filterListener.onSearchFilterChanged(parent,child,isChecked);
                }
            }
        };
    }

    /**
     * Finds the first expanded group, the one the presenter just marked, and calls removeParentAt
     * with its index on the fresh adapter; it stops at that first match.
     */
    private void scrollToSelectedFilter(ArrayList<FilterGroup> filters) {
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).isExpanded()) {
                filtersAdapter.removeParentAt(i);
                break;
            }
        }
    }

    @Override
    public void showFilters(ArrayList<FilterGroup> filters) {
        if (this.filtersAdapter != null)
            this.filtersAdapter = null;

        this.filtersAdapter = new FilterAdapter(filters, createFilterListener());
        recyclerView.setAdapter(this.filtersAdapter);
        scrollToSelectedFilter(filters);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.presenter = new FiltersShoppingsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_filters_shoppings, container, false);
        this.recyclerView = rootView.findViewById(R.id.recycler_shoppings);
        this.applyButton = rootView.findViewById(R.id.button_apply_filter_drawer);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Apply only closes the drawer; selections have already been passed on live through the
        // filter listener.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDrawer();
            }
        });

        clearButton = rootView.findViewById(R.id.text_clear_filter_drawer);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only notifies the external listener; the groups held by the presenter
                // are left as they are.
                if (filterListener != null)
                    filterListener.onFiltersCleared();
                closeDrawer();
            }
        });
        return this.rootView;
    }

    /**
     * buildFilters replaces the presenter's group list, so later selections act on these groups.
     * Unlike showFilters, no expanded group is looked for here.
     */
    public void showShoppingFilters(ArrayList<PurchaseOrder> items) {
        if (this.filtersAdapter != null)
            this.filtersAdapter = null;

        this.filtersAdapter = new FilterAdapter(presenter.buildFilters(items), createFilterListener());
        recyclerView.setAdapter(this.filtersAdapter);
    }

    public void setFilterListener(ShoppingsFilterListener listener) {
        this.filterListener = listener;
    }
}
