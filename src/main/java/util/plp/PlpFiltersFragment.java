/*
 * Filters screen for the product listing, shown as a tab fragment. It inflates a scroll view that
 * holds a non-scrolling sort list and a refinement list. The clean button leaves the screen and
 * asks the controller to reload the first page. Refinement groups, sort options and selections are
 * handed in through setters before display, and the screen is tracked for analytics on each
 * resume.
 */
package util.plp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.RefinementGroup;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SortOption;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.browse.PlpController;
import util.navigation2.AnalyticsManager;

public class PlpFiltersFragment  extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    /**
     * Static, so it is resolved once per class load and passed to setTAG in every instance's
     * constructor.
     */
    private static String tag = AppConstants.AnalyticsScreen.PLP_FILTERS.getScreenName();
    private View rootView;
    private Button cleanButton;

    private PlpController filtersListener;
    private List<RefinementGroup> refinementGroups;
    private List<SortOption> sortOptions;

    private List<String> selectedValues = new ArrayList<>();
    private SortOption selectedSort;

    public PlpFiltersFragment(){
        setTAG(tag);
    }
    private List<String> pendingValues = new ArrayList<>();

    @Override
    public void onClick(View view) {

        // Navigates back before reloading, and requires setFiltersListener to have been called,
        // since filtersListener is dereferenced without a check.
        if(view.getId() == R.id.clean_filters){
            getActivity().onBackPressed();
            this.filtersListener.reloadFirstPage();
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.interactionListener.initCustomHeader(false, true, true, false, true, "", false);
        this.rootView = inflater.inflate(R.layout.fragment_plp_filters, container, false);
        NestedScrollView nestedScrollView = this.rootView.findViewById(R.id.nscv);
        // Turns off nested scrolling on the outer scroll view, so it does not take part in nested
        // scroll dispatch.
        ViewCompat.setNestedScrollingEnabled(nestedScrollView, false);

        RecyclerView sortOptionsView = this.rootView.findViewById(R.id.sort_options);
        sortOptionsView.setHasFixedSize(true);
        // Vertical scrolling is disabled so the sort list lays out inside the outer scroll view
        // instead of scrolling on its own.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sortOptionsView.setLayoutManager(llm);
        sortOptionsView.setNestedScrollingEnabled(false);

        RecyclerView refinementView = this.rootView.findViewById(R.id.sort_refinement);
        refinementView.setHasFixedSize(true);
        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity().getApplicationContext());
        refinementView.setLayoutManager(llm2);

        this.cleanButton = this.rootView.findViewById(R.id.clean_filters);
        this.cleanButton.setOnClickListener(this);

        return this.rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    /**
     * Returns the same inflated root the fragment built, so the host can reuse that view.
     */
    @Override
    public View onSaveTabFragmentInstance(Bundle isStateSave) {
        return this.rootView;
    }

    public void setFiltersListener(PlpController presenter){
        this.filtersListener = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first display, so each return to this screen is
        // tracked again.
        AnalyticsManager.getInstance().trackPlpFiltersScreen();
    }

    /**
     * These setters keep the given objects as they are, with no copy and no refresh of the lists,
     * so call them before the views are populated.
     */
    public void setRefinementGroups(List<RefinementGroup> groups){
        this.refinementGroups = groups;
    }
    public void setSelectedValues(List<String> values){
        this.selectedValues = values;
    }

    public void setSelectedSort(SortOption sort) {
        this.selectedSort = sort;
    }

    public void setSortOptions(List<SortOption> options) {
        this.sortOptions = options;
    }

}
