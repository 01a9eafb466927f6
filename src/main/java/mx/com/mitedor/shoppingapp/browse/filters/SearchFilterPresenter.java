/*
 * Drives a product-listing filter screen. It holds the shopper's chosen refinements, sort option,
 * category and search text, turns them into SearchParams requests through AtgRepository, and
 * passes the results to a FilterView. A full search goes out through requestSearch with this
 * object as the listener, so each toggle, removal or category choice ends in onSuccessResponse.
 * That method runs the response through applyListingData to rebuild the groups and selection
 * before the view shows them. Selected ids are kept twice and must stay in step: as the
 * selectedIds list and as refinementOptions, the same ids joined with "~". filterEntries
 * ("dimension:value") and appliedGroups record which groups have choices, for analytics.
 */
package mx.com.mitedor.shoppingapp.browse.filters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.search.DepartmentNavigation;
import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpRecord;
import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpState;
import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsListingData;
import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.atgadapterclient.dto.browse.search.RefinementGroup;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SearchDto;
import mx.com.mitedor.atgadapterclient.params.browse.SearchParams;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.AppUtils;

import util.base2.BaseController;
import util.config.FirebaseManager;
import util.filter.FilterItem;
import util.search.SearchAttribution;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class SearchFilterPresenter extends BaseController {
    private final FilterView view;
    /**
     * Null until applyListingData or selectCategory sets it, and every request builder calls
     * equalsIgnoreCase on it, so one of those must run first. The value "others" makes requests
     * send an empty category and empty refinements.
     */
    private String categoryId;
    /**
     * Category taken from the last listing state. restartSearch clears categoryId only when this
     * is empty, so a listing opened on a category keeps that category after a restart.
     */
    private String initialCategoryId = "";
    /**
     * Selected refinement ids joined with "~", for example "a~b~c". It is rebuilt from selectedIds
     * on every toggle or removal, so the two must describe the same ids.
     */
    private String refinementOptions = "";
    /**
     * Ids of the selected refinements. applyListingData refills it from the response's selected
     * options, and toggleFilter and removeRefinement rebuild it locally before a search.
     */
    private List<String> selectedIds;
    private String sortOption = "";
    private ProductsListingData listingData;
    private String sellerId;
    /**
     * Dimension of the last filter change, or "Categorías" after selectCategory. buildCategoryKey
     * and buildBreadcrumb compare it case-insensitively with "categorías". A non-empty value makes
     * onSuccessResponse call displayNewSearch, and trackFilterSelection clears it after reporting.
     */
    private String activeCategory = "";
    /**
     * Entries of the form "dimension:value", one per selected option, used to tell whether a
     * dimension still has any choice and to build the analytics category key.
     */
    private List<String> filterEntries;
    /**
     * Dimension names that currently have at least one selection. A non-empty list lets
     * trackFilterSelection send its event.
     */
    private List<String> appliedGroups;
    private String listLabel = "Lista";
    private String gridLabel = "Mosaico";
    private String sustainableLabel = "Productos sostenibles";
    private String sustainableActionLabel = "Ver productos sostenibles";
    /**
     * Product ids that removeExcludedRecords strips from listings before counting results.
     */
    private ArrayList<String> excludedProductIds;
    /**
     * Refinement objects found selected in the last response; the view receives them with the
     * products and uses their emptiness for the loading state.
     */
    private List<Refinement> selectedRefinements;
    private ArrayList<String> pendingSelections = new ArrayList<>();
    private String searchText;
    private String searchLabel;
    private boolean searchTextEnabled = false;
    /**
     * Set by markAttributionPending and cleared by the first successful search that has a PLP
     * state, so attribution context is stored at most once per mark.
     */
    private boolean attributionPending = false;

    public SearchFilterPresenter(ArrayList<String> excludedIds, FilterView filterView) {
        view = filterView;
        // A null list becomes empty so that removeExcludedRecords can loop over it without a
        // check.
        excludedProductIds = excludedIds != null ? excludedIds : new ArrayList<>();
    }

    /**
     * Builds the single-select "department.navigation" group shown at the top: ancestors first,
     * then the current category, then children, with filtersApplied holding the title. With
     * filtered true, ancestors and the group name are left out. A null listing gives an empty
     * group.
     */
    private RefinementGroup buildNavigationGroup(ProductsListingData listingData, Boolean filtered) {
        if (listingData == null)
            return new RefinementGroup();
        DepartmentNavigation navigation = listingData.getNavigation();
        RefinementGroup group = new RefinementGroup();
        group.setDimensionName("department.navigation");
        group.setMultiSelect(false);
        List<Refinement> options = new ArrayList<>();
        // The original search term is the preferred title. When it is absent the title stays empty
        // until the current category's label fills it.
        String title = ((listingData.getPlpState() != null
                && listingData.getPlpState().getOriginalSearchTerm() != null) ? listingData.getPlpState()
                        .getOriginalSearchTerm() : "");
        if (!filtered) {
            if (navigation.getAncester() != null && !navigation.getAncester().isEmpty())
                for (Refinement r : navigation.getAncester()) {
                    r.setSelected(false);
                    r.setLevelCategory("category.ancester");
                    options.add(r);
                }
            if (!TextUtils.isEmpty(listingData.getLabel())) {
                group.setName(listingData.getLabel());
            }
        }
        // The current entry is added only when it has a non-empty label and a category id. It is a
        // new Refinement, so the response's own object is left untouched.
        if (navigation.getCurrent() != null && !navigation.getCurrent().isEmpty()
                && navigation.getCurrent().get(0) != null
                && navigation.getCurrent().get(0).getLabel() != null
                && !navigation.getCurrent().get(0).getLabel().isEmpty()
                && navigation.getCurrent().get(0).getCategoryId() != null) {
            Refinement current = new Refinement();
            current.setLevelCategory("category.current");
            current.setSelected(true);
            current.setLabel(navigation.getCurrent().get(0).getLabel());
            current.setCategoryId(navigation.getCurrent().get(0).getCategoryId());
            options.add(current);
            group.setFiltersApplied(navigation.getCurrent().get(0).getLabel());
            if (title.isEmpty())
                title = navigation.getCurrent().get(0).getLabel();
        }
        // Id of the current category, or null, used to spot which child matches it.
        String currentId = (navigation.getCurrent() != null && !navigation.getCurrent().isEmpty()
                && navigation.getCurrent().get(0) != null) ? navigation.getCurrent().get(0).getCategoryId() : null;
        if (navigation.getChild() != null && !navigation.getChild().isEmpty())
            for (Refinement c : navigation.getChild()) {
                if (!c.getCategoryId().isEmpty()) {
                    // A child whose id differs from the current one goes in unselected. A child
                    // with the same id is shown selected, and the earlier current entry has its id
                    // changed to "divider".
                    if (currentId == null || !currentId.equalsIgnoreCase(c.getCategoryId())) {
                        c.setSelected(false);
                        c.setLevelCategory("category.child");
                        options.add(c);
                    } else {
                        // the current entry becomes a divider above the selected child
                        for (int i = 0; i < options.size(); i++) {
                            if (options.get(i).getLevelCategory().equalsIgnoreCase("category.current")) {
                                options.get(i).setCategoryId("divider");
                                break;
                            }
                        }
                        c.setSelected(true);
                        c.setLevelCategory("category.child");
                        options.add(c);

                    }
                }
            }
        // With no title and a first group of dimension "product.category", every refinement in
        // that group ends up unselected with level "category.child". Both branches below set the
        // same values.
        if (title.isEmpty() && listingData.getRefinementGroups() != null
                && !listingData.getRefinementGroups().isEmpty()
                && listingData.getRefinementGroups().get(0) != null
                && listingData.getRefinementGroups().get(0).getDimensionName() != null
                && listingData.getRefinementGroups().get(0).getDimensionName().equalsIgnoreCase("product.category")) {
            for (Refinement ref : listingData.getRefinementGroups().get(0).getRefinement()) {
                if (!navigation.getCurrent().get(0).getCategoryId().equalsIgnoreCase(ref.getCategoryId())) {
                    ref.setSelected(false);
                    ref.setLevelCategory("category.child");
                } else {
                    ref.setSelected(false);
                    ref.setLevelCategory("category.child");
                }
            }
        }
        // The title set here replaces any filtersApplied value set from the current label above.
        group.setRefinement(options);
        group.setFiltersApplied(title);
        return group;
    }

    /**
     * Returns the listing without excluded products. Removal happens on the original list while
     * iterating a copy, so the caller's list is changed and returned. Null or empty input gives a
     * new empty list.
     */
    private List<PlpRecord> removeExcludedRecords(List<PlpRecord> records) {
        List<PlpRecord> filtered = new ArrayList<>();
        if (records == null || records.isEmpty()) {
            return filtered;
        }
        filtered.addAll(records);
        for (PlpRecord record : filtered) {
            for (String excludeId : excludedProductIds) {
                if (excludeId.equalsIgnoreCase(record.getProductId()))
                    records.remove(record);
            }
        }
        return records;
    }

    /**
     * Moves the first group named "Category" to the front. Example: [Price, Brand, Category]
     * becomes [Category, Price, Brand]. When that group is already first or missing, the input
     * list itself is returned.
     */
    private List<RefinementGroup> reorderCategoryFirst(List<RefinementGroup> refinementGroups) {
        List<RefinementGroup> reordered = new ArrayList<>();
        boolean hasCategoryGroup = false;
        int index = 0;
        int catIndex = 0;
        // Stops at the first match, so catIndex is that group's position.
        for (RefinementGroup group : refinementGroups) {
            if (group.getDimensionName().equals("Category")) {
                catIndex = index;
                hasCategoryGroup = true;
                break;
            }
            index++;
        }
        if (hasCategoryGroup && catIndex != 0) {
            reordered.add(refinementGroups.get(catIndex));
            // Every group named "Category" is skipped here, so only the one placed at the front
            // stays.
            for (RefinementGroup group : refinementGroups) {
                if (group.getDimensionName().equals("Category")) {
                    continue;
                }
                reordered.add(group);
            }
            refinementGroups = reordered;
        }
        return refinementGroups;
    }

    /**
     * Builds the category value for filter analytics. Outside category mode it joins the values of
     * every filterEntries entry that starts with field, using "_". Example: entries "Marca:Sony",
     * "Marca:LG", "Precio:100" with field "Marca" give "Sony_LG". In category mode the supplied
     * label is returned.
     */
    private String buildCategoryKey(String field, String categoryLabel) {
        StringBuilder key = new StringBuilder();
        if (!activeCategory.equalsIgnoreCase("categorías")) {
            for (String entry : filterEntries) {
                if (entry.startsWith(field)) {
                    // Removes the first match of field and every colon, leaving only the value
                    // part.
                    key.append(entry.replaceFirst(field, "").replace(":", ""));
                    key.append("_");
                }
            }
            // Drops the trailing "_" and returns an empty string when nothing matched.
            return key.substring(0, (key.length() > 0) ? key.length() - 1 : key.length());
        } else {
            return key.append(categoryLabel).toString();
        }

    }

    /**
     * Joins the ancestor labels with "/". Example: ancestors Electrónica and TV with current
     * Pantallas give "Electrónica/TV/Pantallas". In category mode the current label is left out
     * and the trailing slash is cut, giving "Electrónica/TV".
     */
    private String buildBreadcrumb(SearchDto data) {
        StringBuilder breadcrumb = new StringBuilder();
        for (Refinement category : data.getPlpResults().getNavigation().getAncester()) {
            breadcrumb.append(category.getLabel());
            breadcrumb.append("/");
        }
        if (!activeCategory.equalsIgnoreCase("categorías"))
            breadcrumb.append(data.getPlpResults().getNavigation().getCurrent().get(0).getLabel());
        return !activeCategory.equalsIgnoreCase("categorías") ? breadcrumb.toString()
                : ((breadcrumb.length() > 0) ? breadcrumb.substring(0, breadcrumb.length() - 1) : "");
    }

    /**
     * Sends the full page-one search using the current state. The response comes back to this
     * object's onSuccessResponse or onErrorResponse.
     */
    private void requestSearch() {
        // When the browse fragment reports a selection, its ids are appended to refinementOptions
        // with "~". This changes the field itself, so later requests carry them too.
        if (BrowseFiltersFragment.anySelected)
            if (refinementOptions.equalsIgnoreCase("")) {
                refinementOptions = BrowseFiltersFragment.selectedIds;
            } else {
                refinementOptions = refinementOptions + "~" + BrowseFiltersFragment.selectedIds;
            }
        SearchParams params = new SearchParams();
        if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
            params.setNearByStore(StoreSelection.getInstance().nearByStore);
        if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
            params.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
        params.setForcePlp(true);
        params.setSortOption("");
        // A null sort option is sent as an empty string.
        if (sortOption != null) {
            params.setSortOption(sortOption);
        } else {
            params.setSortOption("");
        }
        if (categoryId.equalsIgnoreCase("others")) {
            params.setRefinementOptions("");
            params.setCategoryId("");
        } else {
            params.setRefinementOptions(refinementOptions);
            params.setCategoryId(categoryId);
        }
        // Always requests the first page with 40 items, so every filter change starts the listing
        // over.
        params.setPageNumber(1);
        if (searchTextEnabled) {
            params.setSearchString(searchText);
        }
        params.setNumberOfItemsperPage(40);
        params.setSellerId(sellerId);
        if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
            params.setNearByStore(StoreSelection.getInstance().nearByStore);
        if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
            params.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
        AtgRepository.getInstance().search(this, params);
    }

    /**
     * Shows the server total only when it is larger than one page. Otherwise it shows the local
     * count. Example: total 120 with 40 per page shows 120. Total 30 with 40 per page shows the
     * size of the filtered records.
     */
    private void updateResultCount(PlpState state, int productsSize) {
        int totalNumRecs = productsSize;
        if (state != null && state.getTotalNumRecs() != null && state.getRecsPerPage() != null
                && state.getTotalNumRecs() > state.getRecsPerPage()) {
            totalNumRecs = state.getTotalNumRecs();
        }
        view.showItemCount(totalNumRecs);
    }

    /**
     * Clears all selections and searches again. categoryId is reset only when the listing did not
     * start on a category.
     */
    public void restartSearch() {
        clearSelections();
        if (initialCategoryId.isEmpty())
            categoryId = "";
        requestSearch();
    }

    /**
     * Fetches the values of one dimension, named by groupName, using the same filters as the main
     * search. listingData must already be set by applyListingData. A result with at least one
     * group goes to view.displaySearch; errors are ignored.
     */
    public void loadDimensionValues(String groupName) {
        SearchParams params = new SearchParams();
        params.setSortOption("");
        if (sortOption != null) {
            params.setSortOption(sortOption);
        } else {
            params.setSortOption("");
        }
        if (categoryId.equalsIgnoreCase("others")) {
            params.setRefinementOptions("");
            params.setCategoryId("");
        } else {
            params.setRefinementOptions(refinementOptions);
            params.setCategoryId(categoryId);
        }
        params.setPageNumber(1);
        if (searchTextEnabled) {
            params.setSearchString(searchText);
        }
        params.setDimensionName(groupName);
        params.setSellerId(sellerId);
        // Carries the listing's custom URL parameter so the lookup matches the page that was
        // loaded. Null key or value parts are sent as empty strings.
        if (listingData.getCustomUrlParam() != null) {
            params.setCustomUrlParamKey(
                    listingData.getCustomUrlParam().getKey() != null ? listingData.getCustomUrlParam().getKey()
                            : "");
            params.setCustomUrlParamValue(
                    listingData.getCustomUrlParam().getValue() != null ? listingData.getCustomUrlParam().getValue()
                            : "");
        }
        AtgRepository.getInstance().searchRefinements(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                SearchDto data = (SearchDto) dto;
                if (data.getPlpResults() != null && data.getPlpResults().getRefinementGroups() != null
                        && data.getPlpResults().getRefinementGroups().size() > 0) {
                    view.displaySearch(data);
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {

            }
        }, params);
    }

    /**
     * Same lookup as loadDimensionValues but with store and force-PLP settings and no dimension
     * name. Only the first returned group is passed to view.addRefinementGroup.
     */
    protected void loadRefinementGroup() {
        SearchParams params = new SearchParams();
        if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))
            params.setNearByStore(StoreSelection.getInstance().nearByStore);
        if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore))
            params.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
        params.setForcePlp(true);
        params.setSortOption("");
        if (sortOption != null) {
            params.setSortOption(sortOption);
        } else {
            params.setSortOption("");
        }
        if (categoryId.equalsIgnoreCase("others")) {
            params.setRefinementOptions("");
            params.setCategoryId("");
        } else {
            params.setRefinementOptions(refinementOptions);
            params.setCategoryId(categoryId);
        }
        params.setPageNumber(1);
        if (searchTextEnabled) {
            params.setSearchString(searchText);
        }
        params.setSellerId(sellerId);
        if (listingData.getCustomUrlParam() != null) {
            params.setCustomUrlParamKey(
                    listingData.getCustomUrlParam().getKey() != null ? listingData.getCustomUrlParam().getKey()
                            : "");
            params.setCustomUrlParamValue(
                    listingData.getCustomUrlParam().getValue() != null ? listingData.getCustomUrlParam().getValue()
                            : "");
        }
        AtgRepository.getInstance().searchRefinements(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
                SearchDto data = (SearchDto) dto;
                if (data.getPlpResults() != null && data.getPlpResults().getRefinementGroups() != null
                        && data.getPlpResults().getRefinementGroups().size() > 0) {
                    view.addRefinementGroup(data.getPlpResults().getRefinementGroups().get(0));
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {

            }
        }, params);
    }

    /**
     * Resets the selected ids and refinement string. filterEntries and appliedGroups are left as
     * they are.
     */
    public void clearSelections() {
        selectedRefinements = new ArrayList<>();
        selectedIds = new ArrayList<>();
        refinementOptions = "";
    }

    /**
     * Removes one applied refinement. label picks the "group:label" entry to drop, and dimension
     * is compared against selectedIds, so it must be the refinement id. The search is then sent
     * again.
     */
    public void removeRefinement(String dimension, String label) {
        boolean found = true;
        refinementOptions = "";
        activeCategory = "";
        List<String> ids = new ArrayList<>();
        // If several entries end with label, the last one decides the group.
        for (String entry : filterEntries) {
            if (entry.endsWith(label)) {
                String group[] = entry.split(":");
                activeCategory = group[0];

            }
        }
        String key = activeCategory + ":" + label;
        filterEntries.remove(key);
        // found stays true only when no other entry of that group remains. In that case the group
        // is removed from appliedGroups.
        for (String entry : filterEntries) {
            if (entry.startsWith(activeCategory) && !entry.endsWith(label)) {
                found = false;
                break;
            }
        }
        if (found) {
            appliedGroups.remove(activeCategory);
            activeCategory = "";
        }
        // Rebuilds the ids and "~" string without the removed id. Example: [a, b, c] without b
        // gives "a~c".
        for (String currentId : selectedIds) {
            if (!currentId.equalsIgnoreCase(dimension)) {
                ids.add(currentId);
                refinementOptions = refinementOptions.isEmpty() ? currentId
                        : refinementOptions + "~" + currentId;
            }
        }
        selectedIds = ids;
        requestSearch();

    }

    /**
     * Reports the applied filter to analytics. originalKeyword must not be null. Nothing is sent
     * unless the response has a current category and at least one ancestor, and some group is
     * applied or a dimension was just changed.
     */
    public void trackFilterSelection(SearchDto data, String originalKeyword) {
        String gaPlpInfo;
        String fieldName;
        String category;
        String breadcrumb;
        if (data == null || data.getPlpResults() == null || data.getPlpResults().getNavigation() == null
                || data.getPlpResults().getNavigation().getCurrent() == null
                || data.getPlpResults().getNavigation().getAncester() == null
                || data.getPlpResults().getNavigation().getAncester().isEmpty()
                || data.getPlpResults().getNavigation().getCurrent().isEmpty()
                || data.getPlpResults().getNavigation().getCurrent().get(0) == null) {
            return;
        }
        if ((appliedGroups != null && appliedGroups.size() > 0) || !activeCategory.isEmpty()) {
            AnalyticsManager analytics = AnalyticsManager.getInstance();
            // The context label is picked in this order: "Búsqueda: " with searchLabel, then the
            // category (the last ancestor in category mode, otherwise the current one) when there
            // is no keyword, then "Búsqueda: " with the keyword.
            gaPlpInfo = searchLabel != null && !searchLabel.isEmpty() ? "Búsqueda: " + searchLabel
                    : (originalKeyword.isEmpty() ? "Categoría: " + (activeCategory.equalsIgnoreCase("categorías")
                            && data.getPlpResults().getNavigation().getAncester().size() > 0
                                    ? data.getPlpResults().getNavigation().getAncester()
                                            .get(data.getPlpResults().getNavigation().getAncester().size() - 1)
                                            .getLabel()
                                    : data.getPlpResults().getNavigation().getCurrent().get(0).getLabel())
                            : "Búsqueda: " + originalKeyword);

            // A labelled search with no category sends an empty breadcrumb.
            if (searchLabel != null && !searchLabel.isEmpty() && categoryId.isEmpty()) {
                breadcrumb = "";
            } else {
                breadcrumb = buildBreadcrumb(data);
            }
            fieldName = activeCategory;
            category = buildCategoryKey(activeCategory, data.getPlpResults().getNavigation().getCurrent().get(0).getLabel());

            analytics.trackSearchFilter(gaPlpInfo, breadcrumb, fieldName, category);

            // Cleared after reporting, so the next response does not trigger displayNewSearch.
            activeCategory = "";
        }
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSearchLabel(String searchLabel) {
        this.searchLabel = searchLabel;
    }

    /**
     * Turns the groups into FilterItem sections for the view and adds a grid/list view-mode
     * section when view mode is enabled. sellerIndex is the position in the input list of the last
     * group whose dimension equals seller, or -1, and the view scrolls to it.
     */
    public ArrayList<FilterItem> buildFilterSections(List<RefinementGroup> refinementGroups, String seller,
            boolean isGrid) {
        ArrayList<FilterItem> options = new ArrayList<>();
        int sellerIndex = -1;
        for (int i = 0; i < refinementGroups.size(); i++) {
            if (refinementGroups.get(i).getDimensionName().equals(seller))
                sellerIndex = i;
            // Every label other than "false" in the sustainability group is replaced by the action
            // label. This changes the caller's refinements.
            if (refinementGroups.get(i).getDimensionName().equals("isSustainable")) {
                for (int j = 0; j < refinementGroups.get(i).getRefinement().size(); j++) {
                    if (!refinementGroups.get(i).getRefinement().get(j).getLabel().equals("false")) {
                        refinementGroups.get(i).getRefinement().get(j).setLabel(sustainableActionLabel);
                    }
                }
            }
            FilterItem filter = new FilterItem(refinementGroups.get(i).getName(),
                    refinementGroups.get(i).getRefinement(), refinementGroups.get(i).getDimensionName(),
                    refinementGroups.get(i).getFiltersApplied());
            // The "Seller" group is dropped when hideSellerFilter is set. "geoStoreIds" is kept
            // only in view-mode layouts.
            if (StoreSelection.getInstance().showViewMode) {
                if (!(MainActivity.hideSellerFilter && refinementGroups.get(i).getDimensionName().equals("Seller"))) {
                    options.add(filter);
                }
            } else if (!(MainActivity.hideSellerFilter && refinementGroups.get(i).getDimensionName().equals("Seller"))
                    && !refinementGroups.get(i).getDimensionName().equals("geoStoreIds")) {
                options.add(filter);
            }

        }
        // The two view-mode options use their labels as ids. Exactly one is selected, following
        // isGrid.
        ArrayList<Refinement> viewModeOptions = new ArrayList<>();
        Refinement gridOption = new Refinement();
        gridOption.setLabel(gridLabel);
        gridOption.setRefinementId(gridLabel);
        gridOption.setSelected(isGrid);
        Refinement listOption = new Refinement();
        listOption.setLabel(listLabel);
        listOption.setRefinementId(listLabel);
        listOption.setSelected(!isGrid);
        viewModeOptions.add(gridOption);
        viewModeOptions.add(listOption);
        if (StoreSelection.getInstance().showViewMode) {
            FilterItem viewMode = new FilterItem(CommonUtils.getStringSafe(R.string.view_mode), viewModeOptions, "",
                    isGrid ? gridLabel : listLabel);
            options.add(viewMode);

        }
        view.scrollToPosition(sellerIndex);
        return options;
    }

    /**
     * Makes the next successful search response store search attribution data.
     */
    public void markAttributionPending() {
        attributionPending = true;
    }

    public void setSearchTextEnabled(boolean enabled) {
        this.searchTextEnabled = enabled;
    }

    /**
     * Switches to a category and searches. activeCategory is set to category mode so analytics
     * uses the category label and the response calls displayNewSearch.
     */
    public void selectCategory(String id) {
        categoryId = id;
        activeCategory = "Categorías";
        requestSearch();
    }

    /**
     * Applies a listing response to the presenter's state and returns the groups to show:
     * navigation first, then the remaining groups with filtersApplied set to their selection text.
     * It also rebuilds selectedIds and selectedRefinements from the options marked selected. The
     * view's loading state is updated even when filtersData is null, in which case the list is
     * empty.
     */
    public List<RefinementGroup> applyListingData(ProductsListingData filtersData) {
        selectedRefinements = new ArrayList<>();
        List<RefinementGroup> options = new ArrayList<>();
        boolean shouldSuggestDepartmentRefinements = false;
        if (filtersData != null) {
            listingData = filtersData;
            List<String> ids = new ArrayList<>();
            if (filtersData.getPlpState() != null) {
                // A missing search term keeps the previous searchText. searchText must not be null
                // here, because it is checked with isEmpty further down.
                searchText = filtersData.getPlpState().getOriginalSearchTerm() != null
                        ? filtersData.getPlpState().getOriginalSearchTerm()
                        : searchText;
                sortOption = filtersData.getPlpState().getCurrentSortOption() != null
                        ? filtersData.getPlpState().getCurrentSortOption()
                        : "";
                categoryId = filtersData.getPlpState().getCategoryId() != null
                        ? filtersData.getPlpState().getCategoryId()
                        : "";
                // Recorded so restartSearch knows whether the listing began on a category.
                initialCategoryId = categoryId;
                // The count excludes blocked products, so removeExcludedRecords changes the
                // response's record list here.
                updateResultCount(filtersData.getPlpState(), removeExcludedRecords(filtersData.getRecords()).size());
            }
            sellerId = filtersData.getSellerId() != null ? filtersData.getSellerId() : "";
            if (filtersData.getNavigation() != null && filtersData.getNavigation().getCurrent() != null
                    && !filtersData.getNavigation().getCurrent().isEmpty()
                    && filtersData.getNavigation().getCurrent().size() > 0 &&
                    filtersData.getNavigation().getCurrent().get(0) != null
                    && filtersData.getNavigation().getCurrent().get(0).getCategoryId() != null
                    && !filtersData.getNavigation().getCurrent().get(0).getCategoryId().isEmpty()) {
                options.add(buildNavigationGroup(filtersData, false));
            }
            String category = filtersData.getPlpState() != null
                    && !TextUtils.isEmpty(filtersData.getPlpState().getCategoryId())
                            ? filtersData.getPlpState().getCategoryId()
                            : "";
            // A plain search with no category still gets a navigation group when navigation data
            // is present.
            if (category.isEmpty() && !searchText.isEmpty() && filtersData.getNavigation() != null) {
                options.add(buildNavigationGroup(filtersData, false));
            }
            if (filtersData.getRefinementGroups() != null && !filtersData.getRefinementGroups().isEmpty()) {
                // Reordered first, but "Category" groups are then skipped and not returned.
                filtersData.setRefinementGroups(reorderCategoryFirst(filtersData.getRefinementGroups()));
                for (RefinementGroup group : filtersData.getRefinementGroups()) {
                    if (group.getDimensionName().equals("Category")) {
                        continue;
                    }
                    // Department groups are not listed; they only turn on the department
                    // suggestion flag passed to the view.
                    if (group.getDimensionName().equals("department.navigation")
                            || group.getDimensionName().equals("product.category")) {
                        shouldSuggestDepartmentRefinements = true;
                    } else {
                        // "geoStoreIds" is shown only when the express PLP flag is on. Its
                        // selections are still collected below.
                        if (!group.getDimensionName().equals("geoStoreIds")
                                || FirebaseManager.getInstance().getIsExpressPLP()) {
                            options.add(group);
                        }
                        String selectionLabel = "";
                        for (Refinement option : group.getRefinement()) {
                            // The "moreFilters" entry is not a real choice, so it is never
                            // counted. Example: Sony and LG selected give the label "Sony, LG". A
                            // selected sustainability option always shows the action label.
                            if (option.getSelected() && !option.getRefinementId().equals("moreFilters")) {
                                ids.add(option.getRefinementId());
                                selectedRefinements.add(option);
                                if (group.getDimensionName().equals("isSustainable"))
                                    selectionLabel = sustainableActionLabel;
                                else
                                    selectionLabel = selectionLabel.isEmpty() ? option.getLabel()
                                            : selectionLabel + ", " + option.getLabel();
                            }
                        }
                        group.setFiltersApplied(selectionLabel);
                    }
                }
                // Replaced only when the response has groups. Otherwise the previous ids stay.
                selectedIds = ids;
            }
        }
        view.setLoadingState(!selectedRefinements.isEmpty(), shouldSuggestDepartmentRefinements);
        return options;
    }

    /**
     * Selects or deselects one refinement, keeps the id list, "~" string, entries and groups in
     * step, then searches. id is the refinement id, dimension its group, and value the entry
     * label.
     */
    public void toggleFilter(String id, boolean selected, String dimension, String value) {
        List<String> ids = new ArrayList<>();
        boolean found = true;
        // If either list is missing, all three lists start empty, so the existing-selection branch
        // is skipped.
        if (filterEntries == null || selectedIds == null) {
            selectedIds = new ArrayList<>();
            filterEntries = new ArrayList<>();
            appliedGroups = new ArrayList<>();
        }
        refinementOptions = "";
        // Remembered for analytics and for displayNewSearch after the response.
        activeCategory = dimension;
        if (selectedIds != null && !selectedIds.isEmpty()) {
            if (!selected) {
                // Only the exact "dimension:value" entry is removed. If no other entry in that
                // dimension remains, the group is dropped and activeCategory cleared.
                String key = dimension + ":" + value;
                filterEntries.remove(key);
                for (String entry : filterEntries) {
                    if (entry.startsWith(dimension) && !entry.endsWith(value)) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    appliedGroups.remove(dimension);
                    activeCategory = "";
                }
            } else {
                // Adding an id that is already present gives a duplicate, which the rebuild below
                // keeps.
                selectedIds.add(id);
                filterEntries.add(dimension + ":" + value);
                if (!appliedGroups.contains(dimension))
                    appliedGroups.add(dimension);
            }
            // Rebuilds the ids and string. Example: [a, b] with b deselected gives "a". With b
            // selected, all ids are kept. A deselected id stays only when the dimension equals the
            // departments string.
            for (String currentId : selectedIds) {
                if (!currentId.equalsIgnoreCase(id) || (currentId.equalsIgnoreCase(id) && selected)) {
                    ids.add(currentId);
                    refinementOptions = refinementOptions.isEmpty() ? currentId
                            : refinementOptions + "~" + currentId;
                } else if (dimension.equals(AppSession.getInstance().getAnalyticsTracker()
                        .getString(R.string.departamentos)) && !selected) {
                    // deselected department ids stay in the refinement options
                    ids.add(currentId);
                    refinementOptions = refinementOptions.isEmpty() ? currentId
                            : refinementOptions + "~" + currentId;
                }
            }
            selectedIds = ids;
        } else if (selected) {
            selectedIds = new ArrayList<>();
            filterEntries = new ArrayList<>();
            appliedGroups = new ArrayList<>();
            refinementOptions = refinementOptions.isEmpty() ? id : refinementOptions + "~" + id;
            selectedIds.add(id);
            filterEntries.add(dimension + ":" + value);
            if (!appliedGroups.contains(dimension))
                appliedGroups.add(dimension);
        }
        requestSearch();
    }

    /**
     * Re-marks each refinement from selectedIds, then rebuilds the list with selected clones
     * first, each part keeping its order. Example: [A, B, C] with B selected becomes [B, A, C].
     * selectedIds must not be null. The same group object is returned.
     */
    public RefinementGroup sortSelectedFirst(RefinementGroup originalGroup) throws CloneNotSupportedException {
        for (int j = 0; j < originalGroup.getRefinement().size(); j++) {
            originalGroup.getRefinement().get(j).setSelected(
                    selectedIds.contains(originalGroup.getRefinement().get(j).getRefinementId()));
        }
        ArrayList<Refinement> selected = new ArrayList<>();
        ArrayList<Refinement> unselected = new ArrayList<>();
        for (Refinement refinement : originalGroup.getRefinement()) {
            if (refinement.getSelected())
                selected.add((Refinement) refinement.clone());
            else
                unselected.add((Refinement) refinement.clone());
        }
        // The list is replaced before refilling, so the clones are not added after the old
        // entries.
        originalGroup.setRefinement(new ArrayList<>());
        originalGroup.getRefinement().addAll(selected);
        originalGroup.getRefinement().addAll(unselected);
        return originalGroup;

    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        // After the base handling, the server's error description is shown as an alert.
        view.showAlert(dto.getStatus().getErrorDescription());
    }
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // Responses that are not successful are ignored here.
        if (dto.isSuccessful()) {
            SearchDto data = (SearchDto) dto;
            // Stores the search context once, and saves a non-empty attribution token in private
            // shared preferences under "searchAttributionToken". apply writes it asynchronously.
            if (attributionPending && data.getPlpResults() != null && data.getPlpResults().getPlpState() != null) {
                attributionPending = false;
                AppUtils.getInstance().setSearchContext(SearchAttribution.SearchOrigin.SEARCH,
                        data.getPlpResults().getPlpState().getId(),
                        data.getPlpResults().getPlpState().getArea());
                if (data.getPlpResults().getMetadata() != null &&
                        data.getPlpResults().getMetadata().getSearchAttributionToken() != null &&
                        !data.getPlpResults().getMetadata().getSearchAttributionToken().isEmpty()) {
                    Context c = AppSession.getInstance().getAppContext();
                    SharedPreferences settings = c.getSharedPreferences("searchAttributionToken", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("searchAttributionToken", data.getPlpResults().getMetadata().getSearchAttributionToken());
                    editor.apply();
                }
            }
            // applyListingData must run before showProducts, because it refreshes
            // selectedRefinements.
            List<RefinementGroup> groups = applyListingData(data.getPlpResults());
            view.showRefinementGroups(groups);
            view.showProducts(data.getPlpResults(), selectedRefinements);
            // Set only after a filter change or category selection that still has an active
            // dimension.
            if (!activeCategory.isEmpty()) {
                view.displayNewSearch(data);
            }
        }
    }
}
