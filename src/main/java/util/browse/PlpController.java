/*
 * Drives a product listing screen. It holds the current listing, category, search term, sort
 * option and refinement state, turns them into SearchParams requests through AtgRepository, and
 * gets the results back through its own onSuccessResponse and onErrorResponse. showListing builds
 * the PlpAdapter from a first listing. fetchPage, fetchRecords and reloadFirstPage then request
 * pages, and onSuccessResponse clears the adapter for page 1 or appends to it, dropping
 * blacklisted products either way. When express listing is on in FirebaseManager, a second request
 * fetches express store flags, which are merged into both the adapter records and the listing.
 * Filter and sort choices come back from the filter screen through applyRefinement and applySort,
 * and most steps also send analytics hits.
 */
package util.browse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpRecord;
import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsListingData;
import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.atgadapterclient.dto.browse.search.RefinementGroup;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SearchDto;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SortOption;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SuggestionsData;
import mx.com.mitedor.atgadapterclient.dto.browse.search.VariantColor;
import mx.com.mitedor.atgadapterclient.params.browse.FlagParams;
import mx.com.mitedor.atgadapterclient.params.browse.SearchParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.BrowseFiltersFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.utils.AppUtils;
import util.base2.BaseController;
import util.config.FirebaseManager;
import util.search.SearchAttribution;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.plp.PlpAdapter;
import util.plp.PlpFiltersFragment;
import util.plp.ProductListingFragment;

public class PlpController extends BaseController {

    /**
     * Sort key for the default SortOption that openFilters gives the filter screen when no sort
     * has been chosen yet.
     */
    public static String sortByRepositoryIdKey = "product.repositoryId";
    /**
     * Label paired with sortByRepositoryIdKey on that default option.
     */
    public static String defaultSortLabel = "Relevancia";

    /**
     * 1-based page index. fetchPage and reloadFirstPage set it to 1 and fetchRecords sets it to
     * its startIndex argument + 1. onSuccessResponse reads it to choose between replacing and
     * appending records. It is null until one of those setters runs, so a page must be requested
     * before a response is handled.
     */
    private Integer pageNumber;

    /**
     * Category sent with each search. Filters and storeListingState can change it.
     */
    public String categoryId;
    /**
     * Keeps the category given to showListing, so reloadFirstPage can restore it.
     */
    public String baseCategoryId;

    /**
     * Search string sent with requests. showListing prefers the listing's original search term,
     * and storeListingState replaces it with that term or an empty string.
     */
    public String searchTerm = "";
    /**
     * Filled from the listing's seller id by fetchPage and openFilters while still empty, then
     * sent with each page request.
     */
    public String sellerId;
    /**
     * True while a loading dialog shown for a page request is up. Both response callbacks hide the
     * dialog only when this is set, so fetchRecords called on its own leaves any dialog alone.
     */
    public boolean loading = false;
    /**
     * Null means no sort was chosen: requests then send an empty sort string, and openFilters
     * shows the default option.
     */
    private SortOption sortOption;
    /**
     * Latest listing data. showListing, storeListingState and each successful search replace it,
     * and most methods read it without a null check, so it must be set before they run.
     */
    public ProductsListingData listing;
    public SuggestionsData suggestions;

    private ProductListingFragment browseView;
    public PlpAdapter adapter;
    /**
     * Layout values that showListing passes to PlpAdapter. When spanCount is null, the adapter is
     * built without spanCount and itemLimit.
     */
    Integer spanCount;
    Integer itemLimit;
    boolean gridMode;

    Context context;

    /**
     * Refinement ids handed to the filter screen as its selected values. reloadFirstPage clears
     * them.
     */
    private List<String> selectedRefinements = new ArrayList<>();
    private int startIndex = 0;
    /**
     * Refinement ids joined with "~", as sent in the most recent request.
     */
    String refinementOptions = "";
    /**
     * One-shot override set by applyRefinement and reset to null by the next fetchPage, so later
     * requests go back to reading the selected flags from the listing.
     */
    private String appliedRefinementOptions;
    /**
     * encryptedUrl and searchToken are copied from the session's search params in fetchRecords and
     * forwarded only when non-null.
     */
    String encryptedUrl = "";
    String searchToken =  "";
    /**
     * Constructor flag. When false, the express filter ids from BrowseFiltersFragment are never
     * added to a request.
     */
    private boolean filtersEnabled;

    public boolean ready = false;

    /**
     * When true, opening a product marks the session as a gift-registry visit.
     */
    public Boolean giftRegistry = false;
    /**
     * Set by applySort and markAttributionPending. The next successful response that has a plp
     * state sends one search-attribution event and clears it.
     */
    public Boolean attributionPending = false;

    public PlpController(ProductListingFragment browseView, Context context, boolean filtersEnabled) {
        this.browseView = browseView;
        this.context = context;
        this.filtersEnabled = filtersEnabled;
    }

    /**
     * Joins ancestor labels with "/" and ends with the first current label. For example, ancestors
     * Home and Women with current Shoes give "Home/Women/Shoes". Returns an empty string when the
     * listing, its navigation or its ancestor list is null. When ancestors exist, the current list
     * needs at least one entry.
     */
    private String breadcrumbPath() {
        StringBuilder path = new StringBuilder();
        if (listing != null && listing.getNavigation() != null && listing.getNavigation().getAncester() != null) {
            for (Refinement nav : listing.getNavigation().getAncester()) {
                path.append(nav.getLabel());
                path.append("/");
            }
            path.append(listing.getNavigation().getCurrent().get(0).getLabel());
        }
        return path.toString();
    }

    /**
     * Returns the 0-based position of the first adapter record whose product id equals the
     * target's, ignoring case. With no match it returns the record count, and with a null target
     * it returns 0. Empty ids on either side never match.
     */
    private int indexOfRecord(PlpRecord target) {
        int i = 0;
        if(target != null) {
            for (PlpRecord r : adapter.getRecords()) {
                if (!TextUtils.isEmpty(target.getProductId()) && !TextUtils.isEmpty(r.getProductId()) && r.getProductId().equalsIgnoreCase(target.getProductId())) {
                    return i;
                } else{
                    i = i + 1;
                }
            }
        }
        return i;
    }

    /**
     * Copies the six express fields from each fetched record onto every record with the same
     * product id, first in the adapter's list and then in the listing's list. Each list is scanned
     * in full against the response. Ids are compared with equals on the local record, so local
     * records need non-null product ids.
     */
    private void updateExpressStores(List<PlpRecord> records) {
        //update adapter records
        for(int i=0; i<adapter.getRecords().size(); i++){
            for(int j=0; j<records.size(); j++){
                if(adapter.getRecords().get(i).getProductId().equals(records.get(j).getProductId())){
                    adapter.getRecords().get(i).setExpressFavoriteStore(records.get(j).getExpressFavoriteStore());
                    adapter.getRecords().get(i).setExpressNearByStore(records.get(j).getExpressNearByStore());
                    adapter.getRecords().get(i).setExpressDeliveryFavoriteStore(records.get(j).getExpressDeliveryFavoriteStore());
                    adapter.getRecords().get(i).setExpressDeliveryNearByStore(records.get(j).getExpressDeliveryNearByStore());
                    adapter.getRecords().get(i).setExpressDeliveryfavoriteStoreTime(records.get(j).getExpressDeliveryfavoriteStoreTime());
                    adapter.getRecords().get(i).setExpressDeliveryNearByStoreTime(records.get(j).getExpressDeliveryNearByStoreTime());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        //update listing records
        for(int i=0; i<listing.getRecords().size(); i++){
            for(int j=0; j<records.size(); j++){
                if(listing.getRecords().get(i).getProductId().equals(records.get(j).getProductId())){
                    listing.getRecords().get(i).setExpressFavoriteStore(records.get(j).getExpressFavoriteStore());
                    listing.getRecords().get(i).setExpressNearByStore(records.get(j).getExpressNearByStore());
                    listing.getRecords().get(i).setExpressDeliveryFavoriteStore(records.get(j).getExpressDeliveryFavoriteStore());
                    listing.getRecords().get(i).setExpressDeliveryNearByStore(records.get(j).getExpressDeliveryNearByStore());
                    listing.getRecords().get(i).setExpressDeliveryfavoriteStoreTime(records.get(j).getExpressDeliveryfavoriteStoreTime());
                    listing.getRecords().get(i).setExpressDeliveryNearByStoreTime(records.get(j).getExpressDeliveryNearByStoreTime());
                }
            }
        }
    }

    /**
     * Sends the chosen sort to analytics. It is labelled as a category when the typed search
     * string and the origin are both empty strings, and as a search otherwise. The title comes
     * from the first current navigation entry, or is empty when navigation or its current list is
     * null. The path argument is breadcrumbPath() only when origin is non-empty, differs from
     * searchTerm and a category id is set.
     */
    private void trackSort(SortOption sort) {
        String filterTitle = (listing.getNavigation() != null && listing.getNavigation().getCurrent() != null && listing.getNavigation().getCurrent().get(0) != null) ? listing.getNavigation().getCurrent().get(0).getLabel() : "";
        if (browseView.getTypedSearchString() != null && browseView.getTypedSearchString().isEmpty() && browseView.getOrigin() != null && browseView.getOrigin().isEmpty()) {
            AnalyticsManager.getInstance().trackSortOption("Categoría: " + filterTitle, (browseView.getOrigin() != null && !(browseView.getOrigin().isEmpty() || browseView.getOrigin().equals(searchTerm)) && !TextUtils.isEmpty(categoryId)) ? breadcrumbPath() : "", sort.getLabel());
        } else {
            AnalyticsManager.getInstance().trackSortOption("Búsqueda: " + browseView.getTypedSearchString(), (browseView.getOrigin() != null && !(browseView.getOrigin().isEmpty() || browseView.getOrigin().equals(searchTerm)) && !TextUtils.isEmpty(categoryId)) ? breadcrumbPath() : "", sort.getLabel());
        }
    }

    /**
     * Opens a listing screen for the given title through requestGoTo, with "plp" as both the
     * target type and the page id.
     */
    public void openCategory(String categoryTitle) {
        requestGoTo(categoryTitle,"plp", "", "plp", "", "", "", "");
    }

    /**
     * Resets category, sort and refinement choices to their base state and requests the first 40
     * items under a loading dialog, so the response replaces the adapter's records.
     */
    public void reloadFirstPage() {
        startIndex = 0;
        categoryId = baseCategoryId;
        sortOption = null;
        selectedRefinements.clear();
        refinementOptions = "";
        // Must come before the call below: getPageNumber() - 1 is then 0, and fetchRecords turns
        // it back into page 1.
        setPageNumber(1);
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        loading = true;
        fetchRecords(40, getPageNumber() - 1);
    }

    /**
     * Removes from the given list every record whose product id equals an id in the remote
     * blacklist, ignoring case, and returns that same list, so the caller's list shrinks. A record
     * with a null id never matches, because equalsIgnoreCase(null) is false.
     */
    public List<PlpRecord> filterBlacklisted(List<PlpRecord> records) {
        // Iterate over a copy so blacklisted records can be removed from the original list
        List<PlpRecord> iterableRecords = new ArrayList<>();
        iterableRecords.addAll(records);
        ArrayList<String> blacklisted = FirebaseManager.getInstance().getProductsBlackList();
        for (PlpRecord record: iterableRecords) {
            for (String badId: blacklisted) {
                if (badId.equalsIgnoreCase(record.getProductId())) {
                    records.remove(record);
                }
            }
        }
        return records;
    }

    /**
     * Takes the first listing for the screen. On null it shows a generic error whose button
     * returns to home, and stops. Otherwise it sends a product-detail screen view with one
     * impression per record, stores category and suggestions, builds a new adapter over the
     * blacklist-filtered records and picks the search term. Last, it loads express flags when that
     * feature is on and a favorite or nearby store is known.
     */
    public void showListing(ProductsListingData listing, String categoryId, SuggestionsData suggestions, String searchTerm, boolean gridMode) {
        this.listing = listing;
        if (listing == null) {
            AppSession.getInstance().getRemoteConfig().showAlert(false, CommonUtils.getStringSafe(R.string.aviso),
                    CommonUtils.getStringSafe(R.string.generic_error),
                    CommonUtils.getStringSafe(R.string.aceptar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ScreenManager.getInstance().resetToHome();
                        }
                    });
            return;
        }

        ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);
        HitBuilders.ScreenViewBuilder builder =
                new HitBuilders.ScreenViewBuilder()
                        .setProductAction(productAction);

        if (listing.getRecords() != null) {
            if (listing.getRecords() != null) {
                // Positions start at 1, so the third record is sent with position 3.
                int index = 0;
                for (PlpRecord product : listing.getRecords()) {
                    index++;
                    Product p = new Product()
                            .setId(!TextUtils.isEmpty(product.getProductId()) ? product.getProductId() : "")
                            .setName(!TextUtils.isEmpty(product.getProductDisplayName()) ? product.getProductDisplayName() : "")
                            .setCategory(!TextUtils.isEmpty(listing.getPlpState().getCategoryId()) ? listing.getPlpState().getCategoryId() : "")
                            .setBrand("")
                            .setPosition(index);
                    builder.addImpression(p, AnalyticsManager.PLP_SCREEN_NAME);
                }
            }
        }
        Tracker t = AnalyticsManager.getInstance().getTracker();
        t.setScreenName(AnalyticsManager.PLP_SCREEN_NAME);
        t.send(builder.build());

        this.categoryId = categoryId;
        // The base copy lets reloadFirstPage undo later category changes from filters or
        // storeListingState.
        this.baseCategoryId = categoryId;
        this.suggestions = suggestions;
        // With a span count set, the adapter also gets the span count and item limit. Both
        // branches send tooltips to the view and product taps to onRecordClick.
        if(getSpanCount() != null) {
            this.adapter = new PlpAdapter(filterBlacklisted(this.listing.getRecords()), gridMode, new PlpAdapter.ProductActionListener() {
                @Override
                public void onViewAction(View view, String message) {
                    browseView.showTooltipAt(view, message);
                }

                @Override
                public void onProductSelected(String id, String type, String details, PlpRecord record) {
                    onRecordClick(id, type, details, record);
                }
            }, spanCount, itemLimit, this.gridMode);
        } else{
            this.adapter = new PlpAdapter(filterBlacklisted(this.listing.getRecords()), gridMode, new PlpAdapter.ProductActionListener() {
                @Override
                public void onViewAction(View view, String message) {
                    browseView.showTooltipAt(view, message);
                }

                @Override
                public void onProductSelected(String id, String type, String details, PlpRecord record) {
                    onRecordClick(id, type, details, record);
                }
            }, this.gridMode);
        }
        // A non-empty original search term from the listing wins, and an empty one keeps the
        // current term. When it is null, the argument is used unless it is empty. For example,
        // original null with argument "shoes" sets "shoes", and original "" keeps the old value.
        if(listing.getPlpState().getOriginalSearchTerm() != null){
            this.searchTerm = !listing.getPlpState().getOriginalSearchTerm().isEmpty() ? listing.getPlpState().getOriginalSearchTerm() : this.searchTerm;
        } else if(!searchTerm.equals("")){
            this.searchTerm = searchTerm;
        }
        this.adapter.setPresenter(this);

        // Express flags are looked up per store, so here they are requested only when a favorite
        // or nearby store is set.
        if(FirebaseManager.getInstance().getIsExpressPLP() && (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore) || !TextUtils.isEmpty(StoreSelection.getInstance().nearByStore))){
            loadExpressFlags(listing.getRecords());
        }
    }

    /** After the store changes, the shell reloads the first page with the listing's express switch. */
    public void updateExpress(Boolean isExpressChecked) {
        // Null counts as unchecked, because Boolean.TRUE.equals(null) is false.
        fetchPage(Boolean.TRUE.equals(isExpressChecked));
    }

    /**
     * Requests page 1 of 40 items for the current category, search term, sort and seller, with
     * refinement ids joined by "~". It shows the loading dialog, and onSuccessResponse replaces
     * the adapter's records because the page is 1. The listing must be non-null.
     */
    public void fetchPage(boolean isExpressChecked) {
        if(TextUtils.isEmpty(sellerId) && listing.getSellerId() != null){
            sellerId = listing.getSellerId();
        }
        if(selectedRefinements.size()>0) {
            refinementOptions = selectedRefinements.get(0);
        }
        if(selectedRefinements.size()>1) {
            for (int i = 1; i < selectedRefinements.size(); i++) {
                refinementOptions = refinementOptions + "~" + selectedRefinements.get(i);
            }
        }
        // The options sent are the ids of every refinement marked selected in the current listing,
        // joined with "~" (for example "a~b~c"), unless applyRefinement has just supplied its own list.
        refinementOptions = appliedRefinementOptions != null ? appliedRefinementOptions : buildRefinementOptions();
        // Cleared at once so that the applyRefinement override applies to this request only.
        appliedRefinementOptions = null;

        // Express filter ids are added only when the caller passes true, this controller has
        // filters enabled and the filter screen has a selection. For example, options "a~b" with
        // selected ids "x" give "a~b~x", and with no options the result is just "x".
        if(isExpressChecked && filtersEnabled && BrowseFiltersFragment.anySelected){
            if(refinementOptions.equalsIgnoreCase(""))
                refinementOptions = BrowseFiltersFragment.selectedIds;
            else
                refinementOptions = refinementOptions + "~" + BrowseFiltersFragment.selectedIds;
        }

        setPageNumber(1);
        SearchParams params = new SearchParams();
        // Store ids are added only when non-empty, so a request with no selected store leaves them
        // unset.
        if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore)) {
            params.setNearByStore(StoreSelection.getInstance().nearByStore);
        }

        if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore)) {
            params.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
        }
        params.setForcePlp(true);
        params.setCategoryId(categoryId);
        params.setPageNumber(getPageNumber());
        // Sends an empty sort string when none has been chosen.
        if(sortOption != null)
            params.setSortOption(sortOption.getSortBy());
        else
            params.setSortOption("");
        params.setRefinementOptions(refinementOptions);
        params.setSearchString(searchTerm);
        // 40 matches reloadFirstPage's page size and the position arithmetic in onSuccessResponse.
        params.setNumberOfItemsperPage(40);
        params.setSellerId(sellerId);
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        // Set before the call, so the response handlers know to hide the dialog.
        loading = true;
        // This controller is the listener, so the result arrives in onSuccessResponse or
        // onErrorResponse.
        AtgRepository.getInstance().searchProducts(this, params);
    }

    /**
     * Stores the choice before fetchPage so the request carries the new sort key. It then tracks
     * the sort and marks attribution pending, so the next successful response sends an attribution
     * event. The sort option must be non-null, since its label is read.
     */
    public void applySort(SortOption sortOption) {
        this.sortOption = sortOption;
        fetchPage(browseView.expressChecked);
        trackSort(sortOption);
        AnalyticsManager.getInstance().trackSortLabel(sortOption.getLabel());
        attributionPending = true;
    }

    /**
     * Joins each record's product id with commas, so ids 11, 12 and 13 become "11,12,13", and asks
     * the server for express flags at the selected stores. updateExpressStores merges the matching
     * flags. Nothing is requested for an empty list, and errors are ignored, so the records keep
     * their earlier flags.
     */
    public void loadExpressFlags(List<PlpRecord> records) {
        final List<String> recordIds = new ArrayList<>(records.size());
        for(PlpRecord record : records){
            recordIds.add(record.getProductId());
        }

        if(recordIds.size() > 0) {
            StringBuilder ids = new StringBuilder();

            // String.join is used on API 26 and later. Older versions build the same
            // comma-separated list by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ids = new StringBuilder(String.join(",", recordIds));
            } else {
                for (String id : recordIds) {
                    if (ids.length() == 0) {
                        ids.append(id);
                    } else {
                        ids.append(",");
                        ids.append(id);
                    }
                }
            }
            FlagParams params = new FlagParams();

            if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore)) {
                params.setNearByStore(StoreSelection.getInstance().nearByStore);
            }

            if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore)) {
                params.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
            }
            params.setIds(ids.toString());
            AtgRepository.getInstance().fetchExpressFlags(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                    SearchDto searchResponse = (SearchDto)response;
                    // Only a non-empty record list in the response is merged.
                    if(searchResponse.getPlpResults() != null && searchResponse.getPlpResults().getRecords() != null && searchResponse.getPlpResults().getRecords().size() > 0)
                        updateExpressStores(searchResponse.getPlpResults().getRecords());
                }

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

                }
            }, params);
        }
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    /**
     * Requests a page of numberOfItems for the current state and does not show a dialog itself.
     * The startIndex parameter shadows the field and is a 0-based page index: startIndex 2
     * requests page 3, which onSuccessResponse appends. Session values for the encrypted URL and
     * search token are forwarded when present.
     */
    public void fetchRecords(int numberOfItems, int startIndex) {
        setPageNumber(startIndex + 1);
        String title = "";
        if(!TextUtils.isEmpty(browseView.getOrigin())){
            title = browseView.getOrigin();
        } else if(!TextUtils.isEmpty(browseView.getSearchString())){
            title =  AppSession.getInstance().getAppContext().getString(R.string.search_tag) + browseView.getSearchString();
        } else{
            title = browseView.getCurrentTitle();
        }

        String value = "";
        value = title + "|" + AppSession.getInstance().getAppContext().getString(R.string.primary);
        // Tracks the page with the current listing's category, so the listing and its plp state
        // must be non-null here.
        AnalyticsManager.getInstance().trackListingPage(listing.getPlpState().getCategoryId(), String.valueOf(getPageNumber()));
        SearchParams params = new SearchParams();

        if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore)) {
            params.setNearByStore(StoreSelection.getInstance().nearByStore);
        }

        if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore)) {
            params.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
        }
        params.setForcePlp(true);
        params.setCategoryId(categoryId);
        params.setPageNumber(getPageNumber());
        params.setSellerId(sellerId);
        if(sortOption != null)
            params.setSortOption(sortOption.getSortBy());
        else
            params.setSortOption("");
        // Rebuilt from the listing's selected flags. Unlike fetchPage, this method does not
        // consult the applyRefinement override.
        refinementOptions = buildRefinementOptions();

        // Same express filter rule as fetchPage, but it reads the view's own express switch.
        if(browseView.expressChecked && filtersEnabled && BrowseFiltersFragment.anySelected){
            if(refinementOptions.equalsIgnoreCase(""))
                refinementOptions = BrowseFiltersFragment.selectedIds;
            else
                refinementOptions = refinementOptions + "~" + BrowseFiltersFragment.selectedIds;
        }

        params.setRefinementOptions(refinementOptions);
        params.setSearchString(searchTerm);
        params.setNumberOfItemsperPage(numberOfItems);
        if(AppSession.getInstance().getSearchParams() != null){
            encryptedUrl = AppSession.getInstance().getSearchParams().getEncryptedFullUrl();
            searchToken = AppSession.getInstance().getSearchParams().getSt();
            if(encryptedUrl != null){
                params.setEncryptedFullUrl(encryptedUrl);
            }
            if(searchToken != null){
                params.setSt(searchToken);
            }
        }
        AtgRepository.getInstance().searchProducts(this, params);
    }

    public PlpAdapter getAdapter() {
        return adapter;
    }

    public Integer getSpanCount(){
        return spanCount;
    }

    /**
     * Asks for refinement groups for the view's search string and category, plus the listing's
     * custom URL key and value when present, sending a null key or value as "". Only the first
     * returned group goes to the filter screen, and only when one is open. Errors are ignored.
     */
    public void fetchRefinements() {
        SearchParams params = new SearchParams();

        if (!TextUtils.isEmpty(StoreSelection.getInstance().nearByStore)) {
            params.setNearByStore(StoreSelection.getInstance().nearByStore);
        }

        if (!TextUtils.isEmpty(StoreSelection.getInstance().favoriteStore)) {
            params.setFavoriteStore(StoreSelection.getInstance().favoriteStore);
        }
        params.setSearchString(browseView.getSearchString());
        params.setCategoryId(categoryId);

        if(browseView.listingData.getCustomUrlParam() != null){
            params.setCustomUrlParamKey(browseView.listingData.getCustomUrlParam().getKey() != null ? browseView.listingData.getCustomUrlParam().getKey() : "");
            params.setCustomUrlParamValue(browseView.listingData.getCustomUrlParam().getValue() != null ? browseView.listingData.getCustomUrlParam().getValue() : "");
        }
        AtgRepository.getInstance().searchRefinements(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                SearchDto searchResponse = (SearchDto)response;
                if(searchResponse.getPlpResults() != null && searchResponse.getPlpResults().getRefinementGroups() != null &&  searchResponse.getPlpResults().getRefinementGroups().size() > 0) {
                    if (BrowseFiltersFragment.currentFragment != null) {
                        BrowseFiltersFragment.currentFragment.addRefinementGroup(searchResponse.getPlpResults().getRefinementGroups().get(0));
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

            }
        }, params);
    }

    /**
     * Opens the filter screen over the main area. It passes the listing's refinement groups and
     * sort options, this controller as the listener, the current selections, and either the chosen
     * sort or a default built from the static key and label.
     */
    public void openFilters() {
        AnalyticsManager.getInstance().trackFiltersOpened(listing.getPlpState().getCategoryId());
        PlpFiltersFragment fragment = new PlpFiltersFragment();

        fragment.setRefinementGroups(listing.getRefinementGroups());
        fragment.setSortOptions(listing.getSortOptions());
        // The seller id is filled here too, so later requests from the filter screen carry it.
        if(TextUtils.isEmpty(sellerId)) {
            sellerId = listing.getSellerId();
        }
        fragment.setFiltersListener(this);
        if (sortOption != null) {
            fragment.setSelectedSort(sortOption);
        } else {
           SortOption defaultOption = new SortOption();
            defaultOption.setSortBy(sortByRepositoryIdKey);
            defaultOption.setLabel(defaultSortLabel);
            fragment.setSelectedSort(defaultOption);
        }
        fragment.setSelectedValues(selectedRefinements);

        ScreenManager.getInstance().showFragmentInMain(fragment, "", true, null);
    }

    /**
     * Handles a product tap. It sends select events and a click hit with the product's position,
     * builds a page id from the screen's title, saves breadcrumbs for the next screen when
     * navigation has at least two ancestors, and then opens a collection page or a product page.
     */
    public void onRecordClick(String id, String type, String details, PlpRecord record) {
        AnalyticsManager.getInstance().trackProductClick(id, details);
        SharedPreferences prefs = AppSession.getInstance().getAppContext().getSharedPreferences(
                "WaysToPDP", Context.MODE_PRIVATE);
        // Seller label used whenever the record is not a marketplace item.
        String seller = "Northwind";
        // A null marketplace flag uses the default seller. True uses "MarketPlace - " plus the
        // record's seller name.
        if(record.getMarketPlace() != null) {
            AnalyticsManager.getInstance().trackProductSelect("", "",record.getCategory() + "|" + "secondary", record.getMarketPlace() ? ("MarketPlace - " + record.getSeller()) : "Northwind", record.getCategory(), "",
                    record.getBrand(), record.getProductId(), String.valueOf(CommonUtils.getOfferValue(record)), String.valueOf(CommonUtils.getPriceValue(record)),
                    record.getProductDisplayName(), "", "", "Home");
        } else{
            AnalyticsManager.getInstance().trackProductSelect("", "",record.getCategory() + "|" + "secondary", "Northwind", record.getCategory(), "",
                    record.getBrand(), record.getProductId(), String.valueOf(CommonUtils.getOfferValue(record)), String.valueOf(CommonUtils.getPriceValue(record)),
                    record.getProductDisplayName(), "", "", "Home");
        }
        // 1-based position of the first listing record with the tapped id. If none matches, it
        // ends as the list size. Each record in the list needs a non-null product id.
        int position = 0;
        for (PlpRecord r : listing.getRecords()) {
            position++;
            if (r.getProductId().equals(id)) break;
        }

        ProductAction productAction = new ProductAction(ProductAction.ACTION_CLICK);
        HitBuilders.ScreenViewBuilder builder =
                new HitBuilders.ScreenViewBuilder()
                        .setProductAction(productAction);

        Product p = new Product()
                .setId(!TextUtils.isEmpty(record.getProductId()) ? record.getProductId() : "")
                .setName(!TextUtils.isEmpty(record.getProductDisplayName()) ? record.getProductDisplayName() : "")
                .setCategory(!TextUtils.isEmpty(listing.getPlpState() != null && listing.getPlpState().getCategoryId() != null ? listing.getPlpState().getCategoryId() : "") ? listing.getPlpState().getCategoryId() : "")
                .setBrand("")
                .setPosition(position);
        builder.addImpression(p, AnalyticsManager.PLP_SCREEN_NAME);

        Tracker t = AnalyticsManager.getInstance().getTracker();
        t.setScreenName(AnalyticsManager.PLP_SCREEN_NAME);
        t.send(builder.build());

        // On a search screen the title is the search tag plus the typed text. Otherwise it is the
        // origin, then the current title. The page id adds "|" and the primary string after it.
        String title = "";
        if(!TextUtils.isEmpty(browseView.getSearchString())){
            title = AppSession.getInstance().getAppContext().getString(R.string.search_tag) + browseView.getTypedSearchString();
        } else {
            if(!TextUtils.isEmpty(browseView.getOrigin())){
                title = browseView.getOrigin();
            }
            else{
                title = browseView.getCurrentTitle();
            }
        }
        String pageId = title + "|" + AppSession.getInstance().getAppContext().getString(R.string.primary);

        String breadcrumbs = "";
        String deeplinkBreadcrumbs = "";
        // indexOfRecord is 0-based over the adapter list, so adding 1 gives the position sent with
        // the select event.
        int position_tmp = indexOfRecord(record) + 1;

        if(listing != null && listing.getNavigation() != null && listing.getNavigation().getAncester() != null){
            // Breadcrumbs need at least two ancestors, a second ancestor with a label and a
            // non-empty first current label. The title then becomes "<current> en <second
            // ancestor>", for example "Sneakers en Women", and it is stored in AppConstants for
            // the next screen.
            if(listing.getNavigation().getAncester().size() > 1 && listing.getNavigation().getAncester().get(1).getLabel() != null && !listing.getNavigation().getCurrent().get(0).getLabel().isEmpty()) {
                deeplinkBreadcrumbs = listing.getNavigation().getCurrent().get(0).getLabel() + " en " + listing.getNavigation().getAncester().get(1).getLabel();
                breadcrumbs = listing.getNavigation().getCurrent().get(0).getLabel();
                AppConstants.pendingTitle = deeplinkBreadcrumbs;
                AppConstants.pendingDeepLink = breadcrumbs;
                // The list label is "Search-<term>|principal" when there is an original search
                // term, and "<listing label>|principal" otherwise.
                AnalyticsManager.getInstance().trackProductListClick(CommonUtils.getRecordPath(record), listing.getPlpState().getCategoryId(),
                    String.format("%s%s|%s", !TextUtils.isEmpty(listing.getPlpState().getOriginalSearchTerm()) ? "Search-" : "", !TextUtils.isEmpty(listing.getPlpState().getOriginalSearchTerm()) ? listing.getPlpState().getOriginalSearchTerm() : listing.getLabel(), "principal"));
                // The two breadcrumb arguments are filled only when the page id contains "Search".
                AnalyticsManager.getInstance().trackProductSelect(null, null, pageId, Boolean.TRUE.equals(record.getMarketPlace()) ? ("MarketPlace" + " - " + record.getSeller()) : seller, record.getCategory(),
                    String.valueOf(position_tmp), record.getBrand(), record.getProductId(),
                    String.valueOf(CommonUtils.getOfferValue(record)),
                    CommonUtils.getPriceValue(record).toString(), record.getProductDisplayName(),
                    (pageId.contains("Search") ? deeplinkBreadcrumbs :
                            ""),
                    (pageId.contains("Search") ? breadcrumbs :
                            ""), "PLP");
            }
        }
        // The types "collection" and "mac collection", in any case, open a collection page. Any
        // other type, or none, opens a product page with the record's hybrid flag as text, or ""
        // when it is null.
        if (!TextUtils.isEmpty(type)) {
            if(type.toLowerCase().equalsIgnoreCase("collection") || type.toLowerCase().equalsIgnoreCase("mac collection")){
                requestGoTo(id,"collection", "", pageId, "", "", "", "");
            } else {
                if (giftRegistry) {
                    AppSession.getInstance().getSessionParams().put("isGiftRegistry", true);
                }
                // When a color variant list exists, the first variant's sku is stored for the
                // product page before navigating. The untyped branch below skips this step.
                if (record.getVariantsColor() != null && record.getVariantsColor().get(0) != null) {
                    setPlpSkuid(record.getVariantsColor().get(0).getSkuId());
                }
                requestGoTo(id,"pdp", record.getHybrid() != null ? String.valueOf(record.getHybrid()) : "", pageId, "", "", "", "");
            }
        } else{
            if(giftRegistry) {
                AppSession.getInstance().getSessionParams().put("isGiftRegistry", true);
            }
            requestGoTo(id,"pdp", record.getHybrid() != null ? String.valueOf(record.getHybrid()) : "", pageId, "", "", "", "");
        }
    }

    /**
     * Adopts a listing restored from elsewhere. It takes the search term, category and current
     * filters from the listing's plp state, using "" for any that are missing. The adapter and
     * baseCategoryId are left unchanged.
     */
    public void storeListingState(ProductsListingData listingData) {
        this.listing = listingData;
        this.searchTerm = listingData.getPlpState() != null && listingData.getPlpState().getOriginalSearchTerm() != null ? listingData.getPlpState().getOriginalSearchTerm() : "";
        this.categoryId = listingData.getPlpState() != null && listingData.getPlpState().getCategoryId() != null ? listingData.getPlpState().getCategoryId() : "";
        this.refinementOptions = listingData.getPlpState() != null && listingData.getPlpState().getCurrentFilters() != null ? listingData.getPlpState().getCurrentFilters() : "";
    }

    public void setItemLimit(Integer itemLimit){
        this.itemLimit = itemLimit;
    }

    public void setPageNumber(Integer pageNumber){
        this.pageNumber = pageNumber;
    }

    public void markAttributionPending() {
        this.attributionPending = true;
    }

    public void setSpanCount(Integer spanCount) {
        this.spanCount = spanCount;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    /**
     * Rebuilds the refinement string from every selected refinement except the one with
     * refinementId, so selected a, b and c with refinementId b give "a~c". It tracks each kept
     * refinement, fetches page 1 with that string as a one-shot override, and gives the kept
     * refinements to the view.
     */
    public void applyRefinement(String refinementId) {
        ArrayList<Refinement> appliedRefinements = new ArrayList<>();
        int refinementPosition = 0;
        String applied = "";
        for (RefinementGroup group : listing.getRefinementGroups()) {
            for (Refinement refinement : group.getRefinement()) {
                // Counts every refinement across all groups, selected or not. After a first group
                // of five, the third refinement of the second group gets position 8.
                refinementPosition++;
                if(refinement.getSelected() != null && refinement.getRefinementId() != null) {
                    if(refinement.getSelected() && !refinement.getRefinementId().equals(refinementId)) {
                        if(applied.isEmpty()){
                            applied = refinement.getRefinementId();
                       }
                        else {
                            applied = applied + "~" + refinement.getRefinementId();
                        }
                        AnalyticsManager.getInstance().trackFilterApplied(this.categoryId, String.valueOf(refinementPosition), refinement.getRefinementId(), group.getName(), refinement.getLabel());
                        appliedRefinements.add(refinement);
                        // When the view has arguments, the kept refinements are stored under
                        // FILTER_APPLIED.
                        if(this.browseView != null && this.browseView.getArguments() != null)
                            this.browseView.getArguments().putParcelableArrayList("FILTER_APPLIED", appliedRefinements);
                    }
                }
            }
        }
        // Both fields get the string. appliedRefinementOptions makes fetchPage use it instead of
        // the listing's selected flags, which may still include the removed refinement.
        refinementOptions = applied;
        appliedRefinementOptions = applied;
        fetchPage(this.browseView.expressChecked);
        browseView.showAppliedFilters(appliedRefinements);
    }

    /**
     * Joins the ids of selected refinements with "~", in group order. Refinements with a null
     * selected flag or null id are skipped, and no selection gives "". The listing and its group
     * lists must be non-null.
     */
    public String buildRefinementOptions(){
        String refinementsOptions = "";
        for (RefinementGroup group : listing.getRefinementGroups()) {
            for (Refinement refinement : group.getRefinement()) {
                if(refinement.getSelected() != null && refinement.getRefinementId() != null) {
                    if (refinement.getSelected()) {
                        if (refinementsOptions.isEmpty()) {
                            refinementsOptions = refinement.getRefinementId();
                        } else {
                            refinementsOptions = refinementsOptions + "~" + refinement.getRefinementId();
                        }
                    }
                }
            }
        }
        return refinementsOptions;
    }

    /**
     * Logs the endpoint, shows the server's error description and hides the loading dialog if this
     * controller opened one. The response must carry a status.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        Log.e("PlpController", "Got an error response from operation: "
                + endpoint);
        AppSession.getInstance().getRemoteConfig().showAlert(true, "", response.getStatus().getErrorDescription());
        if (this.loading) {
            ScreenManager.getInstance().hideLoading();
            this.loading = false;
        }
        setPageNumber(pageNumber + 1);
    }

    /**
     * Receives each page search that uses this controller as the listener. It sends a pending
     * attribution event and saves its token, hides the dialog, clears the adapter for page 1,
     * appends the filtered records and updates the view's stored listing. It requests express
     * flags when that feature is on, then sends a screen view and refills the tracking lists.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        String result = "Got a successful response from operation: " + endpoint;
        SearchDto searchResponse = (SearchDto)response;

        if (this.attributionPending && searchResponse.getPlpResults() != null && searchResponse.getPlpResults().getPlpState() != null) {
            this.attributionPending = false;
            AppUtils.getInstance().trackEvent(SearchAttribution.SearchOrigin.SEARCH, searchResponse.getPlpResults().getPlpState().getId(), searchResponse.getPlpResults().getPlpState().getArea());
            if (searchResponse.getPlpResults().getMetadata() != null && searchResponse.getPlpResults().getMetadata().getSearchAttributionToken() != null && !searchResponse.getPlpResults().getMetadata().getSearchAttributionToken().isEmpty()) {
                // The token goes in its own preferences file under the same key name, replacing
                // any earlier token.
                SharedPreferences.Editor prefEdit = AppSession.getInstance().getAppContext().getSharedPreferences(
                        "searchAttributionToken", Context.MODE_PRIVATE).edit();
                prefEdit.putString("searchAttributionToken", searchResponse.getPlpResults().getMetadata().getSearchAttributionToken());
                prefEdit.apply();
            }
        }

        if (this.loading) {
            ScreenManager.getInstance().hideLoading();
            this.loading = false;
        }

        // Page 1 means a new query from fetchPage or reloadFirstPage, so old records and the
        // adapter's pending load size are reset before new records are added.
        if(getPageNumber() == 1){
            adapter.getRecords().clear();
            adapter.pendingLoadSize = 0;
        }

        // The listing is replaced even when the response has none. The view update below then
        // skips.
        listing = searchResponse.getPlpResults();
        if(browseView != null && listing != null) {
            browseView.listingData = listing;
            // filterBlacklisted removes blacklisted items from the response's own list, so the
            // express request and the tracking loop below also see the filtered records.
            adapter.getRecords().addAll(filterBlacklisted(searchResponse.getPlpResults().getRecords()));

            adapter.notifyDataSetChanged();
            browseView.storeListingState(listing);
            if(FirebaseManager.getInstance().getIsExpressPLP())
                loadExpressFlags(searchResponse.getPlpResults().getRecords());

            // When the filter screen reports filters as disabled, the express switch is turned off
            // and an error notice is shown.
            if(!BrowseFiltersFragment.filtersEnabled) {
                browseView.setExpressChecked(false);
                browseView.showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.message_error_flash));
            }
        }

        ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL);
        HitBuilders.ScreenViewBuilder builder =
                new HitBuilders.ScreenViewBuilder()
                        .setProductAction(productAction);

        Tracker t = AnalyticsManager.getInstance().getTracker();
        t.setScreenName(AnalyticsManager.PLP_SCREEN_NAME);
        t.send(builder.build());
        String title = "";
        if(browseView != null) {
            if (!TextUtils.isEmpty(browseView.getOrigin())) {
                title = browseView.getOrigin();
            } else if (!TextUtils.isEmpty(browseView.getSearchString())) {
                title = AppSession.getInstance().getAppContext().getString(R.string.search_tag) + browseView.getSearchString();
            } else if (!TextUtils.isEmpty(browseView.getCurrentTitle())) {
                title = browseView.getCurrentTitle();
            }
        }
        String value = title + "|" + AppSession.getInstance().getAppContext().getString(R.string.primary);

        // Page tracking runs only when the listing has a plp state. The listing must be non-null
        // here.
        if(listing.getPlpState() != null)
            AnalyticsManager.getInstance().trackListingPage(!TextUtils.isEmpty(listing.getPlpState().getCategoryId()) ? listing.getPlpState().getCategoryId() : "", String.valueOf(getPageNumber()));

        // Refills the tracking lists for this response. Page 1 uses the index as the position.
        // Later pages add 40 for each earlier page plus one, so the first record of page 2 gets 1
        // + 40 + 1 = 42.
        if (searchResponse.getPlpResults().getRecords() != null) {
            if (searchResponse.getPlpResults().getRecords() != null) {
                int index = 0;
                recordCount = 0;
                productIdList.clear();
                positions.clear();
                priceValues.clear();
                offerValues.clear();
                for (PlpRecord product : searchResponse.getPlpResults().getRecords()) {
                    index++;
                    Product p = new Product()
                            .setId(!TextUtils.isEmpty(product.getProductId()) ? product.getProductId() : "")
                            .setName(!TextUtils.isEmpty(product.getProductDisplayName()) ? product.getProductDisplayName() : "")
                            .setCategory(listing.getPlpState() != null && !TextUtils.isEmpty(listing.getPlpState().getCategoryId()) ? listing.getPlpState().getCategoryId() : "")
                            .setBrand("")
                            .setPosition(index);
                    builder.addImpression(p, AnalyticsManager.PLP_SCREEN_NAME);
                    recordCount++;
                    productIdList.add(product.getProductId());
                    priceValues.add(CommonUtils.getPriceValue(product));
                    offerValues.add(CommonUtils.getOfferValue(product));
                    if(getPageNumber() > 1)
                        positions.add((index + (40 * (getPageNumber() - 1))) + 1);
                    else
                        positions.add(index);
                }
            }
        }
    }

    ArrayList<String> productIds = new ArrayList<>();
    /**
     * Number of records seen in the last response, reset before each loop.
     */
    int recordCount = 0;
    ArrayList<Integer> positions = new ArrayList<>();
    ArrayList<String> trackedNames = new ArrayList<>();
    /**
     * productIdList, positions, priceValues and offerValues line up by index with the records of
     * the last response that had records.
     */
    ArrayList<String> productIdList = new ArrayList<>();
    ArrayList<Double> priceValues = new ArrayList<>();
    ArrayList<Double> offerValues = new ArrayList<>();
}
