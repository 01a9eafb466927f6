/*
 * Runs the filter drawer beside a product listing: it keeps a list of refinement groups, renders
 * it through a FilterAdapter in a RecyclerView, and passes user choices to a
 * SearchFilterPresenter, which answers through the FilterView callbacks such as
 * showRefinementGroups, displaySearch, addRefinementGroup and showProducts. Almost every change
 * ends the same way: refinementGroups is replaced or edited, adapter is set to null, and
 * setupAdapter rebuilds the list from scratch. The presenter is created in onCreateView, so
 * loadListing and the adapter callbacks depend on the view having been created first. Several
 * fields are static, so their values are shared by every instance of this fragment.
 */
package mx.com.mitedor.shoppingapp.browse.filters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsListingData;
import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.atgadapterclient.dto.browse.search.RefinementGroup;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SearchDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.plp.ProductListingFragment;

public class BrowseFiltersFragment extends BaseFragment2 implements FilterView {

    private TextView resultsText, clearFilterView;
    private RecyclerView filtersList;
    private ConstraintLayout progressLayout;
    private Button applyButton;
    private FilterAdapter adapter;
    private SearchFilterPresenter presenter;
    /**
     * The groups being shown; showRefinementGroups, refreshRefinements, reorderGroups and
     * loadListing replace the whole list, while other methods edit groups in place.
     */
    private List<RefinementGroup> refinementGroups = new ArrayList<>();
    /**
     * Cache of full value lists per dimension, used by applyDimensionFilter; refreshOriginalGroups
     * cuts it down to the group of currentDimension.
     */
    private List<RefinementGroup> originalGroups = new ArrayList<>();
    public static String searchText = "";
    /**
     * Dimension the user last acted on; reset to an empty string by loadListing and by the clear
     * link.
     */
    private String currentDimension = "";
    /**
     * Set in onCreateView and cleared in onDestroyView, so it points at the drawer whose view is
     * alive.
     */
    public static FilterView currentFragment;
    /**
     * Found lazily in the activity's fragment manager by loadProductsFragment, and stays null if
     * no listing fragment is found.
     */
    private ProductListingFragment productsFragment;

    @Override
    public void onDestroyView() {
        // Only clear it while it still points here, so that a newer instance that has registered
        // itself is not unset.
        if (currentFragment == this)
            currentFragment = null;
        super.onDestroyView();
    }
    /**
     * -1 means no position; scrollToPosition stores a value that each rebuild reselects, and
     * loadListing resets it.
     */
    private int selectedPosition = -1;
    /**
     * True while at least one refinement of pinnedGroup is selected, as recomputed by
     * updateSelectedState and setRefreshing.
     */
    public static boolean anySelected;
    /**
     * Group handed in through addRefinementGroup; reorderGroups places it right after the
     * department.navigation groups.
     */
    private RefinementGroup pinnedGroup;
    /**
     * Dimensions whose "Ver más" entry is switched on, so they show their full value list instead
     * of the trimmed one.
     */
    private ArrayList<String> expandedDimensions = new ArrayList<>();
    public static boolean filtersEnabled = true;
    /**
     * setRefreshing appends each pinned refinement id, joined with "~": "a", then "a~b".
     */
    public static String selectedIds = "";
    /**
     * Passed both to buildFilterSections and to the listing's setGridMode.
     */
    private boolean listMode = true;
    private String listLabel = "Lista";
    private String gridLabel = "Mosaico";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browse_filters_drawer, container, false);
        initView(rootView);
        // The presenter gets the product blacklist from FirebaseManager and this fragment as its
        // view.
        presenter = new SearchFilterPresenter(FirebaseManager.getInstance().getProductsBlackList(), this);
        currentFragment = this;
        // With isLoading false the clear link starts grey (timberwolf) and disabled.
        setLoadingState(false, false);
        return rootView;
    }

    /**
     * Gives every group whose dimension name matches a new list holding the given refinements.
     * fromLoad is false when this runs from inside setupAdapter, via addMoreFiltersOption;
     * rebuilding there would call setupAdapter again and loop.
     */
    private void updateRefinements(List<Refinement> refinements, String dimension, boolean fromLoad){
        for (int j = 0; j < refinementGroups.size(); j++) {
            if(refinementGroups.get(j).getDimensionName().equals(dimension)){
                refinementGroups.get(j).setRefinement(new ArrayList<>());
                refinementGroups.get(j).getRefinement().addAll(refinements);
            }
        }

        if(fromLoad)
            refreshRefinements(refinementGroups);
    }

    /**
     * Selecting the list label sets listMode to false, and any other name (the grid label) sets it
     * to true; that value then goes to setGridMode.
     */
    private void updateViewMode(String name){
        if (productsFragment == null) {
            loadProductsFragment();
        }

        if (name.equalsIgnoreCase(listLabel)) {
            listMode = false;
        }else{
            listMode = true;
        }

        productsFragment.setGridMode(listMode);
    }

    /**
     * Keeps currentDimension in expandedDimensions only if it was already there, e.g. [brand,
     * color] with current "color" becomes [color]. It also keeps only the first cached group of
     * that dimension, replaced by a clone sorted selected-first. A group whose clone or sort
     * throws is dropped.
     */
    private void refreshOriginalGroups(){
        boolean add = expandedDimensions.contains(currentDimension);
        expandedDimensions = new ArrayList<>();
        if(add)
            expandedDimensions.add(currentDimension);
        List<RefinementGroup> originalsTemp = new ArrayList<>();
        for (RefinementGroup group : originalGroups) {
            if (group.getDimensionName().equals(currentDimension)) {
                originalsTemp.add(group);
                break;
            }
        }

        originalGroups = new ArrayList<>();
        for (RefinementGroup group : originalsTemp) {
            try {
                originalGroups.add(presenter.sortSelectedFirst((RefinementGroup) group.clone()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void closeFilters() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).closeFiltersDrawer();
        }
    }

    // Collapses every expanded group of the adapter.
    private void restoreSelection(){
        // Runs when selectedPosition is unset; calling toggleGroup on an expanded group closes it.
        if (adapter != null) {
            for (int i = 0; i < adapter.getGroups().size(); i++) {
                if (adapter.isGroupExpanded(adapter.getGroups().get(i)))
                    adapter.toggleGroup(adapter.getGroups().get(i));
            }
        }
    }

    /*** -------------------------- Interaction methods ------------------------------- ***/

    private void loadProductsFragment() {
        // Takes the first ProductListingFragment it finds and copies its search string into the
        // static searchText and into the presenter. Typed text is only enabled when the listing's
        // title equals the plp_title string.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (f instanceof ProductListingFragment) {
                    productsFragment = ((ProductListingFragment) f);
                    searchText = productsFragment.getSearchString();
                    presenter.setSearchText(productsFragment.getSearchString());
                    presenter.setSearchLabel(productsFragment.getTypedSearchString());
                    presenter.setSearchTextEnabled(productsFragment.getCurrentTitle().equals(getString(R.string.plp_title)));
                    return;
                }
            }
        }
    }

    /**
     * Sends a "filtroPLP" event. The breadcrumb is the first group's name, or an empty string when
     * the list, the group or the name is missing; the filter used is always "entrega express".
     */
    private void trackFilterEvent() {
        Bundle bundle = new Bundle();
        bundle.putString(getString(R.string.listorigin_taggeo), "Busqueda:" + searchText);
        bundle.putString(getString(R.string.breadCrumb), refinementGroups != null && !refinementGroups.isEmpty() && refinementGroups.get(0) != null
            && refinementGroups.get(0).getName() != null ? refinementGroups.get(0).getName() : "");
        bundle.putString(getString(R.string.filtro_usado_taggeo),"entrega express");
        bundle.putString(getString(R.string.alerta_taggeo), "");
        bundle.putString(getString(R.string.selected_store), StoreSelection.getInstance().selectedStore);
        LiverpoolAnalytics.publish("filtroPLP", bundle, ShoppingAppApplication.getAppContext());
    }

    /*** ---------------------- Private methods ---------------------- ***/

    private void setupAdapter() {
        // In express mode with a store or delivery location set, the pinned group is requested
        // once; after addRefinementGroup stores it, each rebuild reorders the groups around it
        // instead.
        if(pinnedGroup == null && FirebaseManager.getInstance().getIsExpressPLP() &&
            (!TextUtils.isEmpty(StoreSelection.getInstance().storeLocation) || !TextUtils.isEmpty(StoreSelection.getInstance().deliveryLocation)))
            presenter.loadRefinementGroup();
        else if (pinnedGroup != null && FirebaseManager.getInstance().getIsExpressPLP())
            reorderGroups();

        // Adds the "Ver más" entries before the sections are built, so they appear in the list.
        addMoreFiltersOption();
        // Only builds when adapter is null, which is why every caller sets it to null first; the
        // analytics event below therefore fires on each rebuild.
        if (adapter == null) {
            adapter = new FilterAdapter(presenter.buildFilterSections(refinementGroups, currentDimension, listMode),
                new FilterAdapter.FilterListener() {
                    @Override
                    public void onFilterToggled(String itemId, boolean selected) {
                        // Only a selected item whose id is an expanded dimension loads that
                        // dimension's full values.
                        if (expandedDimensions.contains(itemId) && selected) {
                            currentDimension = itemId;
                            applyDimensionFilter(itemId, true);
                        }
                    }

                    @Override
                    public void onFilterRangeSelected(String itemId, boolean selected, String dimension, String price, String range) {
                        currentDimension = dimension;
                        // "moreFilters" is the "Ver más" entry made by addMoreFiltersOption; every
                        // other id is a real filter value or a view-mode label.
                        if(!itemId.equals("moreFilters")) {
                            // The list and grid labels come through this callback too; they switch
                            // the layout and rebuild without changing any filter.
                            if(itemId.equalsIgnoreCase(listLabel) || itemId.equalsIgnoreCase(gridLabel)){
                                updateViewMode(itemId);
                                refreshRefinements(refinementGroups);
                                if (applyButton != null && !applyButton.isEnabled()) {
                                    applyButton.setEnabled(true);
                                }
                                return;
                            }

                            // Without pinned refinements the express check is cleared; otherwise
                            // the pinned group's selection and the check are recomputed.
                            if(pinnedGroup == null || pinnedGroup.getRefinement() == null) {
                                productsFragment.setExpressChecked(false);
                            } else {
                                updateSelectedState(selected, itemId);
                            }

                            // The filter is toggled at once through the presenter, so the apply
                            // button only has to close the drawer.
                            presenter.markAttributionPending();
                            presenter.toggleFilter(itemId, selected, price, range);
                            setProgressVisible(false);

                            if(applyButton != null && !applyButton.isEnabled()) {
                                applyButton.setEnabled(true);
                            }
                        }else{
                            // Turning "Ver más" on expands the dimension and loads all its values;
                            // turning it off removes every entry for that dimension and trims back
                            // to 20 values.
                            if(selected){
                                expandedDimensions.add(dimension);
                                applyDimensionFilter(dimension, true);
                            }else{
                                List<String> test = new ArrayList<>();
                                for (String s : expandedDimensions) {
                                    if(!s.equals(dimension))
                                        test.add(s);
                                }
                                expandedDimensions = new ArrayList<>();
                                expandedDimensions.addAll(test);
                                trimRefinements();
                            }
                        }
                    }

                    @Override
                    public void onFilterValueSelected(String item, String dimension) {
                        // A category pick goes to the presenter as a single selection, not as a
                        // toggle.
                        currentDimension = dimension;
                        presenter.selectCategory(item);
                        setProgressVisible(false);
                    }
                });
            filtersList.setLayoutManager(new LinearLayoutManager(getContext()));
            trackFilterEvent();
            filtersList.setAdapter(adapter);
        }
    }

    /**
     * For currentDimension's group, keeps only refinements at index 0 to 19, minus "moreFilters".
     * For example, 35 values plus "moreFilters" at index 35 become values 0 to 19. The rebuild
     * then adds a new, unselected "Ver más" through addMoreFiltersOption.
     */
    private void trimRefinements(){
        List<Refinement> test = new ArrayList<>();
        for (int j = 0; j < refinementGroups.size(); j++) {
            if(refinementGroups.get(j).getDimensionName().equals(currentDimension)){
                for (int k = 0; k < refinementGroups.get(j).getRefinement().size(); k++) {
                    if(!refinementGroups.get(j).getRefinement().get(k).getRefinementId().equals("moreFilters"))
                        if(k < 20)
                            test.add(refinementGroups.get(j).getRefinement().get(k));
                }

                refinementGroups.get(j).setRefinement(new ArrayList<Refinement>());
                refinementGroups.get(j).getRefinement().addAll(test);
            }
        }

        refreshRefinements(refinementGroups);
    }

    /**
     * Puts department.navigation groups first, then pinnedGroup, then the rest, and drops
     * geoStoreIds groups: [brand, department.navigation, geoStoreIds, color] becomes
     * [department.navigation, pinned, brand, color].
     */
    private void reorderGroups(){
        List<RefinementGroup> groups = new ArrayList<>();
        List<RefinementGroup> rest = new ArrayList<>();
        for (RefinementGroup r : refinementGroups) {
            if(r.getDimensionName().equals("department.navigation"))
                groups.add(r);
            else if(!r.getDimensionName().equals("geoStoreIds"))
                rest.add(r);
        }

        groups.add(pinnedGroup);
        groups.addAll(rest);
        refinementGroups = groups;
    }

    /**
     * Sets the flag on the matching pinned refinement, then rescans all pinned refinements;
     * anySelected and the express check end up true if any of them is selected.
     */
    private void updateSelectedState(boolean selected, String itemId){
        anySelected = false;
        productsFragment.setExpressChecked(false);
        for (int i = 0; i < pinnedGroup.getRefinement().size(); i++) {
            if(itemId.equals(pinnedGroup.getRefinement().get(i).getRefinementId()))
                pinnedGroup.getRefinement().get(i).setSelected(selected);

            if (pinnedGroup.getRefinement().get(i).getSelected()){
                productsFragment.setExpressChecked(true);
                anySelected = true;
            }
        }
    }

    /**
     * Uses the cached full list from originalGroups when there is one, sorted selected-first;
     * otherwise it asks the presenter to load the dimension's values.
     */
    private void applyDimensionFilter(String dimension, boolean fromLoad) {
        boolean loadData = true;
        for (RefinementGroup group : originalGroups) {
            if (dimension.equals(group.getDimensionName())) {
                try {
                    // If sorting throws, the unsorted cached group is used instead.
                    group = presenter.sortSelectedFirst(group);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                loadData = false;
                updateRefinements(group.getRefinement(), dimension, fromLoad);
                break;
            }
        }

        if (loadData)
            presenter.loadDimensionValues(dimension);
    }

    /**
     * Makes sure each group that has more refinements holds exactly one "moreFilters" entry,
     * selected when its dimension is expanded. Expanded dimensions also get their full values
     * here, with fromLoad false so that no nested rebuild starts.
     */
    private void addMoreFiltersOption(){
        for (int j = 0; j < refinementGroups.size(); j++) {
            if(refinementGroups.get(j).getMoreRefinements()){
                boolean add = true;
                for (int k = 0; k < refinementGroups.get(j).getRefinement().size(); k++) {
                    if(refinementGroups.get(j).getRefinement().get(k).getRefinementId().equals("moreFilters")) {
                        Refinement more = refinementGroups.get(j).getRefinement().get(k);
                        more.setSelected(expandedDimensions.contains(refinementGroups.get(j).getDimensionName()));
                        if(expandedDimensions.contains(refinementGroups.get(j).getDimensionName())) {
                            applyDimensionFilter(refinementGroups.get(j).getDimensionName(), false);
                            // applyDimensionFilter has just replaced the group's list, which can
                            // drop the existing entry, so it is added back if it is missing.
                            if(!refinementGroups.get(j).getRefinement().contains(more))
                                refinementGroups.get(j).getRefinement().add(more);
                        }

                        add = false;
                        break;
                    }
                }

                // A new entry with count 0 and label "Ver más" is appended after the values.
                if(add){
                    Refinement r = new Refinement();
                    r.setRefinementId("moreFilters");
                    r.setLabel("Ver más");
                    r.setCount(0);
                    r.setCategoryId("moreFilters");
                    r.setSelected(expandedDimensions.contains(refinementGroups.get(j).getDimensionName()));
                    if(expandedDimensions.contains(refinementGroups.get(j).getDimensionName()))
                        applyDimensionFilter(refinementGroups.get(j).getDimensionName(), false);
                    refinementGroups.get(j).getRefinement().add(r);
                }
            }
        }
    }

    private void setProgressVisible(boolean visible) {
        if (progressLayout != null) {
            progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /*** ---------------------- UI Management----------------------------***/

    private void initView(View rootView) {
        resultsText = rootView.findViewById(R.id.text_results_filter_drawer);
        clearFilterView = rootView.findViewById(R.id.text_clear_filter_drawer);
        filtersList = rootView.findViewById(R.id.recycler_filters);
        applyButton = rootView.findViewById(R.id.button_apply_filter_drawer);
        progressLayout = rootView.findViewById(R.id.progress_filter_drawer);
        setListeners();
    }

    private void setListeners() {
        // Clearing resets the current dimension and the presenter's selections, and disables apply
        // until the next filter change.
        clearFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDimension = "";
                presenter.clearSelections();
                applyButton.setEnabled(false);
            }
        });

        // Filters are already applied as they are toggled, so apply only closes the drawer.
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilters();
            }
        });
    }

    /*** ------------------------- Listener methods -------------------------  ***/

    @Override
    public void showItemCount(int items) {
        if (resultsText != null) {
            // The count is used both to pick the plural form and as the format argument.
            resultsText.setText(getResources().getQuantityString(R.plurals.plp_results_items, items, items));
        }
    }

    @Override
    public void displaySearch(SearchDto dto) {
        // Caches the first returned group as the full list, then writes its refinements into the
        // group of currentDimension and rebuilds.
        originalGroups.add(dto.getPlpResults().getRefinementGroups().get(0));
        updateRefinements(dto.getPlpResults().getRefinementGroups().get(0).getRefinement(), currentDimension, true);
    }

    @Override
    public void showRefinementGroups(List<RefinementGroup> SuperCategories) {
        // Unlike refreshRefinements, this also cuts originalGroups and expandedDimensions down to
        // currentDimension before rebuilding.
        refinementGroups = SuperCategories;
        refreshOriginalGroups();
        adapter = null;
        setupAdapter();
        if (selectedPosition >= 0) {
            adapter.selectPosition(selectedPosition);
        } else {
            restoreSelection();
        }
        setProgressVisible(false);
    }

    @Override
    public void displayNewSearch(SearchDto dto) {
        presenter.trackFilterSelection(dto, searchText);
    }

    public void refreshRefinements(List<RefinementGroup> SuperCategories) {
        refinementGroups = SuperCategories;
        adapter = null;
        setupAdapter();
        if (selectedPosition >= 0) {
            adapter.selectPosition(selectedPosition);
        } else {
            restoreSelection();
        }
        setProgressVisible(false);
    }

    /** The shell hands the drawer a listing (and the listing's grid mode) under this name. */
    public void setProductsListing(ProductsListingData data, boolean gridMode) {
        loadListing(data, gridMode);
    }

    /**
     * Null data is ignored. Otherwise the mode, dimension, selected position and adapter are
     * reset, the presenter's selections are cleared, and the groups come fresh from the listing.
     */
    public void loadListing(ProductsListingData data, boolean mode) {
        if (data != null) {
            listMode = mode;
            currentDimension =  "";
            selectedPosition = -1;
            adapter = null;
            loadProductsFragment();
            presenter.clearSelections();
            refinementGroups = presenter.applyListingData(data);
            setupAdapter();
        }
    }

    @Override
    public void setLoadingState(boolean isLoading, boolean isEmpty) {
        if (clearFilterView != null && getContext() != null) {
            // isLoading true gives the gray1 colour and an enabled link; false gives timberwolf
            // and a disabled link.
            clearFilterView.setTextColor(ContextCompat.getColor(getContext(), isLoading ? R.color.gray1 : R.color.timberwolf));
            clearFilterView.setEnabled(isLoading);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Sets every pinned refinement's flag to refreshing and adds its id to selectedIds. With
        // no pinned refinements, both anySelected and filtersEnabled become false.
        if(pinnedGroup != null && pinnedGroup.getRefinement() != null) {
            for (int i = 0; i < pinnedGroup.getRefinement().size(); i++) {
                if(selectedIds.equalsIgnoreCase(""))
                    selectedIds = pinnedGroup.getRefinement().get(i).getRefinementId();
                else
                    selectedIds = selectedIds.concat("~" + pinnedGroup.getRefinement().get(i).getRefinementId());

                pinnedGroup.getRefinement().get(i).setSelected(refreshing);
            }

            anySelected = refreshing;
        }else{
            anySelected = false;
            filtersEnabled = false;
        }
    }

    @Override
    public void setCategoryLabel(String refinementId, String label) {
        // Forwards to the presenter's removeRefinement.
        presenter.removeRefinement(refinementId, label);
    }

    @Override
    public void addRefinementGroup(RefinementGroup group) {
        // Stores the group as pinned and turns filters back on, then reorders and rebuilds through
        // showRefinementGroups.
        pinnedGroup = group;
        filtersEnabled = true;
        reorderGroups();
        showRefinementGroups(refinementGroups);
    }

    @Override
    public void showAlert(String message) {
        if (getContext() != null && message != null) {
            setProgressVisible(false);
            // Dismissing the alert also closes the drawer.
            DialogUtils.showSimpleAlert(getContext(), "", message, getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    closeFilters();
                }
            });
        }
    }

    @Override
    public void showProducts(ProductsListingData data, List<Refinement> selectedFilters) {
        if(productsFragment == null) {
            loadProductsFragment();
        }

        // The data and filters are also written into the listing fragment's arguments under "DATA"
        // and "FILTER_APPLIED", which Android keeps when the fragment is recreated.
        if (data != null && data.getRecords() != null) {
            if(productsFragment.getArguments() != null) {
                productsFragment.getArguments().putParcelable("DATA", data);
                productsFragment.getArguments().putParcelableArrayList("FILTER_APPLIED", (ArrayList) selectedFilters);
            }
            productsFragment.updateListing(data, selectedFilters);
            searchText = productsFragment.getSearchString();
            presenter.setSearchLabel(productsFragment.getTypedSearchString());
        }
    }

    @Override
    public void scrollToPosition(int pos) {
        // Only stored here; the next rebuild selects it.
        selectedPosition = pos;
    }

    @Override
    public void clearFilters() {
        // Forgets the expanded dimensions and the cached full lists, so the next "Ver más" loads
        // values from the presenter again.
        expandedDimensions.clear();
        originalGroups.clear();
    }
}
