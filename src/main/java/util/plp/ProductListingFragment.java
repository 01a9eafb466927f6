/*
 * Shows a product listing page for a category, a search or a seller catalog, with filter chips, a
 * sort popup, a grid/list toggle and an express-delivery switch. onCreate reads the listing,
 * search terms, suggestions, SearchDto and seller state from the fragment arguments. onCreateView
 * builds a PlpController that owns the adapter and all fetching, and wires the toolbar controls to
 * it. The controller reports new results through updateListing and storeListingState, which swap
 * the adapter records, keep the latest PlpState in the arguments and redraw the chips.
 * onViewCreated fills the suggestion chips; onResume resets the static filter-panel state, sets
 * the header title and publishes analytics, Marketing Cloud and Melvalor events. The order
 * matters: onCreate must run before onCreateView, and onCreateView must set presenter,
 * recyclerView, chipsLayout and expressSwitch before any other method touches them.
 */
package util.plp;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.promote.Category;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.salesforce.marketingcloud.events.Event;
import com.salesforce.marketingcloud.events.EventManager;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpRecord;
import mx.com.mitedor.atgadapterclient.dto.browse.search.PlpState;
import mx.com.mitedor.atgadapterclient.dto.browse.search.ProductsListingData;
import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SearchDto;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SortOption;
import mx.com.mitedor.atgadapterclient.dto.browse.search.SuggestionsData;
import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.browse.filters.BrowseFiltersFragment;
import mx.com.mitedor.shoppingapp.browse.filters.FilterView;
import mx.com.mitedor.shoppingapp.browse.pdp.view.SellerDetailFragment;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;
import mx.com.mitedor.shoppingapp.searchbar.view.SearchBarFragment;
import mx.com.mitedor.uicomponents.Tooltips;

import util.tabs.TabFragmentHost;
import util.address6.StoreSelectorDialog;
import util.decoration.GridSpacingItemDecoration;
import util.base2.BaseFragment2;
import util.browse.PlpController;
import util.callback3.MelvalorHelper;
import util.callback3.PlpCustomizationListener;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.search.TypeAheadNavigator;

/**
 * The host callbacks setHeaderLayoutRes, setGridSpan and setShowHeader only store values, and
 * onCreateView reads them only while building its first view. They have no effect unless they are
 * called before that first view is created.
 */
public class ProductListingFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener, PlpCustomizationListener {
    /**
     * Screen name from AppConstants, used as the fragment TAG in the constructor and written into
     * listingData's label before the filters screen is opened.
     */
    private static final String plpTag = AppConstants.AnalyticsScreen.PLP.getScreenName();
    private RecyclerView recyclerView;
    private TextView viewToggleText;
    private LinearLayout expressLayout;
    private TextView sortText;
    private LinearLayout chipsLayout;
    /**
     * Read from the "FILTER_APPLIED" argument and drawn as chips at the end of onCreateView when
     * it is non-empty.
     */
    List<Refinement> appliedRefinements;
    /**
     * Set in onAttach from the hosting context; openSearch uses it to report that the search bar
     * is open.
     */
    private SearchBarFragment.SearchBarListener searchListener;
    /**
     * Value of the "SEARCH_STRING" argument; sent with the suggestion analytics and with the
     * quick-filter event as "Navegacion:" plus this text.
     */
    private String searchString = "";
    private String typedSearchString = "";
    /**
     * True shows a two-column grid and false a single-column list; toggleGridMode flips it and
     * applyLayoutMode pushes it to the recycler, the toggle text and the adapter.
     */
    private boolean gridMode = true;
    /**
     * Comes from the "DATA" argument and is replaced by updateListing; most handlers dereference
     * it without a null check, so the argument is required.
     */
    public ProductsListingData listingData;
    private SuggestionsData suggestions;
    public PlpController presenter;
    private View rootView = null;
    public int columnCount = 0;
    private String currentTitle = "";
    private String origin = "";
    /**
     * When set, onCreateView passes it to presenter.setSpanCount.
     */
    Integer headerLayoutRes = null;
    /**
     * Defaults to 2 and is passed to presenter.setItemLimit in onCreateView; applyLayoutMode does
     * not read it.
     */
    Integer gridSpan = 2;
    /**
     * When false, onCreateView calls presenter.setGridMode(false) before the listing is shown.
     */
    boolean showHeader = true;
    /**
     * Snapshot of StoreSelection.expressEnabled, taken when the presenter is built and refreshed
     * on every onResume.
     */
    private boolean expressEnabled = false;
    public String categoryId;
    private LinearLayout toolbarLayout;
    /**
     * Looked up in onCreateView; setExpressChecked writes to it, so that method needs the view to
     * exist.
     */
    public Switch expressSwitch;
    /**
     * gift registry validation
     */
    private Boolean giftRegistry = false;
    /**
     * Recreated at the end of every onCreateView call; both suggestion chip handlers open their
     * type-ahead result through it.
     */
    private TypeAheadNavigator suggestionsHistory;
    /**
     * Read from the "Plp" argument; onViewCreated and showSuggestions dereference it directly, so
     * the argument must be present.
     */
    public SearchDto searchDto;
    /**
     * market
     */
    public SellerDetailFragment.SellerDetailState marketModel;
    /**
     * Its visibility decides whether onCreateView shows the bottom navigation: it is hidden while
     * this card is visible.
     */
    private CardView emptyResultCard;
    /**
     * Static and shared by all instances. onViewCreated sets it to "did you mean" or back to
     * "related queries".
     */
    public static String relatedQueriesLabel = "related queries";
    /**
     * Built once in onCreate; applyLayoutMode, onResume and onDestroy add and remove this same
     * instance, so removeItemDecoration always targets the decoration this fragment added.
     */
    GridSpacingItemDecoration itemDecoration;


    /**
     * Created only for categories that CommonUtils.isCustomCategoryId accepts; onCreateView calls
     * load and onViewCreated calls attach.
     */
    private MelvalorHelper melvalorHelper;

    /**
     * Needs rootView, so it only works after onCreateView. Each call adds another child to the
     * custom_header_plp frame rather than replacing the one there, and a null resource does
     * nothing.
     */
    @Override
    public void setCustomHeader(Integer customHeaderRes) {
        if (customHeaderRes != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivityContext());
            FrameLayout headerView = rootView.findViewById(R.id.custom_header_plp);
            headerView.addView(inflater.inflate(customHeaderRes, headerView, false));
        }
    }

    @Override
    public void setHeaderLayoutRes(int headerLayoutRes) {
        this.headerLayoutRes = headerLayoutRes;
    }

    /**
     * Does nothing while the presenter or its adapter is missing, and in that case the listingData
     * field keeps its old value. Otherwise the adapter gets the new records first, then the field
     * is replaced, express flags and state go to the presenter, the chips are redrawn and the
     * loading overlay is hidden.
     */
    public void updateListing(ProductsListingData listingData, List<Refinement> appliedRefinements) {
        if(presenter != null && presenter.getAdapter() != null) {
            this.presenter.getAdapter().setRecords(listingData.getRecords());
            this.listingData = listingData;
            presenter.loadExpressFlags(listingData.getRecords());
            this.presenter.storeListingState(listingData);
            showAppliedFilters(appliedRefinements);
            ScreenManager.getInstance().hideLoading();
        }
    }

    @Override
    public void setGridSpan(int gridSpan) {
        this.gridSpan = gridSpan;
    }

    /**
     * Stores the PlpState under "PLP_STATE" in the arguments; onCreate reads it back to override
     * the state carried in "DATA" when the fragment is created again. Nothing is stored when the
     * fragment has no arguments.
     */
    public void storeListingState(ProductsListingData listingData) {
        if (getArguments() != null) {
            getArguments().putParcelable("PLP_STATE", listingData.getPlpState());
        }
    }

    /**
     * Calls applyLayoutMode, so it needs recyclerView, viewToggleText and the presenter's adapter
     * to exist.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        applyLayoutMode();
    }

    /**
     * Grid mode always uses two columns. The toggle text shows the mode the user can switch to, so
     * grid mode shows the "list" label and icon and list mode shows the "grid" ones.
     */
    public void applyLayoutMode() {
        if (gridMode) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.getItemDecorationCount();
            // Removing before adding keeps a single spacing decoration when the mode is applied
            // again, for example on each grid toggle.
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecoration(itemDecoration);
            }
            recyclerView.addItemDecoration(itemDecoration);
            viewToggleText.setText(getString(R.string.plp_list));
            viewToggleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_list_light_gray, 0);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            viewToggleText.setText(getString(R.string.plp_grid));
            viewToggleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_grid_light_gray, 0);
        }
        // The adapter is told the mode as well, so it stays in step with the layout manager chosen
        // above.
        presenter.getAdapter().setGridMode(gridMode);
    }

    /**
     * Rebuilds every chip from scratch on each call. An empty list hides the chip row, and a null
     * chipsLayout means nothing is drawn.
     */
    public void showAppliedFilters(List<Refinement> appliedRefinements) {
        if (chipsLayout!=null && !appliedRefinements.isEmpty()) {
            chipsLayout.setVisibility(View.VISIBLE);
            chipsLayout.removeAllViews();
            for (Refinement filter : appliedRefinements) {
                // Each chip is inflated without a parent and then gets a fixed height of 32 dp,
                // converted to pixels by CommonUtils.dpToPxXdpi, and a width that wraps its text.
                View chipLayout = LayoutInflater.from(getContext()).
                        inflate(R.layout.item_filter_applied, null);
                TextView chip = (TextView) chipLayout.findViewById(R.id.text_chip_filter_applied);
                ViewGroup.LayoutParams lp = chip.getLayoutParams();
                lp.height = CommonUtils.dpToPxXdpi(32);
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                chip.setGravity(Gravity.CENTER_VERTICAL);
                chip.setText(filter.getLabel() != null ? filter.getLabel() : "");
                /**
                 * hides the chip of the current seller
                 */
                if(marketModel != null && marketModel.getSellerName() != null && marketModel.getSellerName().equals(filter.getLabel())){
                    chip.setVisibility(View.GONE);
                }else {
                    // Chips whose label equals either express-delivery label, ignoring case, are
                    // still added to the row but are hidden.
                    if(filter.getLabel()!= null && (filter.getLabel().equalsIgnoreCase("Recoge Express")
                            || filter.getLabel().equalsIgnoreCase("Envio Express"))){
                        chip.setVisibility(View.GONE);
                    }else {
                        // A refinement with no label produces an empty chip that is added to the
                        // row but kept GONE.
                        chip.setVisibility(filter.getLabel() != null ? View.VISIBLE : View.GONE);
                    }

                }
                // Tapping a chip sends its refinement id back to the presenter through
                // onRefinementClick.
                chip.setOnClickListener(view -> onRefinementClick(filter, view));
                chipsLayout.addView(chipLayout);
            }
        } else {
            if(chipsLayout!=null) {
                chipsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Which click handler the chips get depends on searchDto, not on the list passed in. Non-null
     * related queries give onSuggestionClick; otherwise a non-null did-you-mean list gives
     * onRelatedSearchClick; when both are null the row is hidden. For example, empty but non-null
     * related queries with did-you-mean terms still take the first branch.
     */
    public void showSuggestions(List<String> list) {
        if(searchDto.getRelatedQueries() != null)
        {
            chipsLayout.setVisibility(View.VISIBLE);
            chipsLayout.removeAllViews();
            for (String item : list) {
                View chipLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_null_search, null);
                TextView chip = (TextView) chipLayout.findViewById(R.id.text_chip_search);
                ViewGroup.LayoutParams lp = chip.getLayoutParams();
                lp.height = CommonUtils.dpToPxXdpi(32);
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                chip.setGravity(Gravity.CENTER_VERTICAL);
                chip.setText(item != null ? item : "");
                chip.setOnClickListener(view -> onSuggestionClick(chip, view));
                chipsLayout.addView(chipLayout);
            }
        }else if(searchDto.getDidYouMean() != null)
        {
            chipsLayout.setVisibility(View.VISIBLE);
            chipsLayout.removeAllViews();
            for (String item : list) {
                View chipLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_null_search, null);
                TextView chip = (TextView) chipLayout.findViewById(R.id.text_chip_search);
                ViewGroup.LayoutParams lp = chip.getLayoutParams();
                lp.height = CommonUtils.dpToPxXdpi(32);
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                chip.setGravity(Gravity.CENTER_VERTICAL);
                chip.setText(item != null ? item : "");
                chip.setOnClickListener(view -> onRelatedSearchClick(chip, view));
                chipsLayout.addView(chipLayout);
            }
        }else
        {
            chipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the listing for the tapped suggestion chip.
     * @param items
     * @param view
     */
    private void onSuggestionClick(TextView items, View view){
        // Chips with fewer than two characters are ignored; a one-letter chip does nothing.
        if(!items.getText().toString().isEmpty() && items.getText().toString().length() > 1) {
            AnalyticsManager.getInstance().trackSearchEvent(items.getText().toString());
            // The activity must host a SearchBarFragment at fr_search_bar, because its edit text
            // supplies the window token used to hide the keyboard.
            SearchBarFragment fragmentSearch = (SearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_search_bar);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
            imm.hideSoftInputFromWindow(fragmentSearch.searchEditText.getWindowToken(), 0);
            if (items != null && items.getText() != null) {
                String label = "";
                if (!TextUtils.isEmpty(items.getText().toString())) {
                    label = (items.getText().toString() != null) ? items.getText().toString().trim() : "";
                }
                // Builds a category-style type-ahead entry from the trimmed label. Backslashes and
                // quotes are escaped so the label stays one JSON string, for example a"b becomes
                // a\"b. Gson's default parsing accepts the unquoted keys.
                String jsonStyleChip = "{label: \"" + label.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\n" +
                        "type: \"category\",\n" +
                        "categoryId: \"\",\n" +
                        "showView: \"CLP\",\n" +
                        "breadCrumb: \"Todos los departamentos\",\n" +
                        "redirectsToWeb: false}";
                TypeAheadSuggestions typeAheadSuggestions = new Gson().fromJson(jsonStyleChip, TypeAheadSuggestions.class);
                // The trimmed label goes into the JSON entry, while the untrimmed chip text is
                // passed as the second argument.
                suggestionsHistory.openTypeAhead(typeAheadSuggestions, items.getText().toString());
                // Needs listingData with a PlpState, since the total record count is sent. The
                // stored PDP position from loadPosition and relatedQueriesLabel, which is passed
                // twice, go into the same event.
                AnalyticsManager.getInstance().trackSuggestionSearch(searchString, String.valueOf(this.listingData.getPlpState().getTotalNumRecs()), label, String.valueOf(loadPosition()), "", "Y", relatedQueriesLabel, relatedQueriesLabel);
            }
        }
    }

    /**
     * Opens the listing for the tapped did-you-mean chip.
     * @param items
     * @param view
     */
    private void onRelatedSearchClick(TextView items, View view){
        // Same two-character minimum and same steps as onSuggestionClick; only the chips built for
        // the did-you-mean branch of showSuggestions use it.
        if(!items.getText().toString().isEmpty() && items.getText().toString().length() > 1 ) {
            AnalyticsManager.getInstance().trackSearchEvent(items.getText().toString());
            SearchBarFragment fragmentSearch = (SearchBarFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_search_bar);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
            imm.hideSoftInputFromWindow(fragmentSearch.searchEditText.getWindowToken(), 0);
            if (items != null && items.getText() != null) {
                String label = "";
                if (!TextUtils.isEmpty(items.getText().toString())) {
                    label = (items.getText().toString() != null) ? items.getText().toString().trim() : "";
                }
                String jsonStyleChip = "{label: \"" + label.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\n" +
                        "type: \"category\",\n" +
                        "categoryId: \"\",\n" +
                        "showView: \"CLP\",\n" +
                        "breadCrumb: \"Todos los departamentos\",\n" +
                        "redirectsToWeb: false}";
                TypeAheadSuggestions typeAheadSuggestions = new Gson().fromJson(jsonStyleChip, TypeAheadSuggestions.class);
                suggestionsHistory.openTypeAhead(typeAheadSuggestions, items.getText().toString());
                AnalyticsManager.getInstance().trackSuggestionSearch(searchString, String.valueOf(this.listingData.getPlpState().getTotalNumRecs()), label, String.valueOf(loadPosition()), "", "Y", relatedQueriesLabel, relatedQueriesLabel);
            }
        }
    }

    /**
     * Anchors the tooltip centered above the view; the scroll listener added in onCreateView
     * closes it.
     */
    public void showTooltipAt(View view, String message) {
        showTooltip(view,
                message,
                Tooltips.TooltipAlignment.CENTER, Tooltips.TooltipAnchor.TOP);
    }

    /**
     * The bold ranges are computed from the lengths of other string resources, so the full message
     * must begin with the text of search_adjusted1. The first span covers one character before the
     * term, the term and one character after. For example, if search_adjusted1 is 10 characters
     * long and the term is "mesa", the span covers 9 to 15. The second span does the same around
     * the count, whose text is one character long for a count of 0.
     */
    public SpannableString buildResultsText(String searchTerm, int count) {
        String noResultForBusiness = getString(R.string.search_results_complete, searchTerm, count);
        String result1 = getString(R.string.search_adjusted1);
        String result2 = getString(R.string.search_aux_result, searchTerm);
        String countStr = String.valueOf(count);
        SpannableString span = new SpannableString(noResultForBusiness);
        // With a null or empty term no bold is applied, and the message is returned as formatted.
        if(searchTerm != null && !searchTerm.isEmpty()) {
            span.setSpan(new StyleSpan(Typeface.BOLD), result1.length() - 1, result1.length() + searchTerm.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), result2.length() - 1, result2.length() + countStr.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return span;
    }

    /**
     * The index of the chosen sort option, which also serves as the menu item id; 0 until the user
     * picks a sort.
     */
    int sortPosition = 0;
    PopupMenu sortMenu = null;
    String sortLabel = "";

    /**
     * Shows the active sort option in black and disables it so the same sort cannot be picked
     * again. It runs only once a label exists and the popup has been built.
     */
    private void applySortLabel() {
        if (!sortLabel.isEmpty() && sortMenu != null) {
            MenuItem activeMenuItem = sortMenu.getMenu().getItem(sortPosition);
            SpannableString spanString = new SpannableString(sortLabel);
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activeMenuItem.setTitle(spanString);
            sortMenu.getMenu().getItem(sortPosition).setEnabled(false);
        }
    }

    /**
     * Mirrors the express switch and is the flag passed to every presenter.fetchPage call.
     */
    public Boolean expressChecked = false;

    public ProductListingFragment() {
        setTAG(plpTag);
    }

    /**
     * Needs expressSwitch, so it must not be called before onCreateView; onResume checks the
     * switch before calling it.
     */
    public void setExpressChecked(Boolean expressChecked) {
        this.expressChecked = expressChecked;
        expressSwitch.setChecked(expressChecked);
    }

    @Override
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * The host activity must implement SearchBarFragment.SearchBarListener; any other host fails
     * here with a ClassCastException.
     */
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        try {
            this.searchListener = (SearchBarFragment.SearchBarListener)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Only the plp_filters id reacts; a click on any other view does nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.plp_filters) {
            presenter.openFilters();
        }
    }

    /**
     * The arguments are read in order inside one try block. If any read throws, the fields read
     * before it keep their values, the later ones stay at their defaults, and the error is only
     * printed and logged to Crashlytics.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            try {
                this.listingData = (ProductsListingData)this.getArguments().getParcelable("DATA");
                this.categoryId = this.getArguments().getString("CATEGORY_ID");
                this.suggestions = (SuggestionsData)this.getArguments().getParcelable("SUGGESTIONS");
                this.searchString = this.getArguments().getString("SEARCH_STRING");
                this.searchDto = (SearchDto)this.getArguments().getSerializable("Plp");
                this.typedSearchString = this.getArguments().getString("SEARCH_STRING_TYPED");
                this.marketModel = (SellerDetailFragment.SellerDetailState)this.getArguments().getParcelable("MODEL");
                // Origin stays empty when the "fromPlp" key is absent.
                this.origin = this.getArguments().containsKey("fromPlp") ? this.getArguments().getString("fromPlp") : "";
                this.appliedRefinements = this.getArguments().getParcelableArrayList("FILTER_APPLIED");
                // A PlpState stored earlier by storeListingState replaces the state that came
                // inside "DATA".
                if (this.getArguments().containsKey("PLP_STATE") && this.getArguments().getParcelable("PLP_STATE") instanceof PlpState) {
                    this.listingData.setPlpState((PlpState)this.getArguments().getParcelable("PLP_STATE"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log(e.getMessage());
            }
        }
        // Created after the arguments are read; it needs the activity context, so the fragment
        // must already be attached.
        itemDecoration = new GridSpacingItemDecoration(getActivityContext(), R.dimen.offset_grid);
    }

    /**
     * Android calls this only after setHasOptionsMenu(true), which the gift-registry branch of
     * onCreateView sets.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.gift_registry_defult_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs on every onCreateView call for a custom category, even when the cached view is
        // reused.
        if(CommonUtils.isCustomCategoryId(categoryId)){
            melvalorHelper = new MelvalorHelper(this,"CHANEL");
            melvalorHelper.load();
        }
        // The whole setup runs only while rootView is null. Later calls return the cached view
        // without fetching again, but they still run the gift-registry, chip and navigator steps
        // below.
        if (this.rootView == null) {
            if (this.presenter == null) {
                this.expressEnabled = StoreSelection.getInstance().expressEnabled;
                this.presenter = new PlpController(this, this.getActivityContext(), this.expressEnabled);
            }
            if (this.headerLayoutRes != null) {
                this.presenter.setSpanCount(this.headerLayoutRes);
            }

            if (this.gridSpan != null) {
                this.presenter.setItemLimit(this.gridSpan);
            }

            // A presenter with no page number starts at page 1.
            if (this.presenter.getPageNumber() == null) {
                this.presenter.setPageNumber(1);
            }

            if (!this.showHeader) {
                this.presenter.setGridMode(this.showHeader);
            }

            // Past the first page, the listing is fetched again with the current express flag.
            // Otherwise the listing from the arguments is shown, with the current search string,
            // suggestions and grid mode.
            if (this.presenter.getPageNumber() > 1) {
                this.presenter.fetchPage(this.expressChecked);
            } else {
                // The seller model's getProductId value becomes the listing's seller id;
                // listingData must be non-null on this path.
                if(this.marketModel!=null){
                    this.listingData.setSellerId(this.marketModel.getProductId());
                }
                this.presenter.showListing(this.listingData, this.categoryId, this.suggestions, this.searchString, this.gridMode);
            }

            this.rootView = inflater.inflate(R.layout.fragment_plp, container, false);
            // Refinements are fetched only when the express listing flag is on and the user has a
            // postal code or a location id.
            if(FirebaseManager.getInstance().getIsExpressPLP() && (!TextUtils.isEmpty(StoreSelection.getInstance().postalCode) || !TextUtils.isEmpty(StoreSelection.getInstance().locationId))) {
                presenter.fetchRefinements();
            }
            this.expressSwitch = (Switch)this.rootView.findViewById(R.id.switch_express);
            // A click listener is used rather than a checked-change listener, so setChecked calls
            // from setExpressChecked do not start another toggle.
            this.expressSwitch.setOnClickListener((switchButton) -> {
                this.onExpressToggle(switchButton);
            });
            LinearLayout substituteGnSearch = this.rootView.findViewById(R.id.ll_sug_gn);
            LinearLayout LirstOfSearch = this.rootView.findViewById(R.id.ll_resul);
            LinearLayout listSuggest = this.rootView.findViewById(R.id.ll_sug);
            LinearLayout listSuggest2 = this.rootView.findViewById(R.id.ll_sug_two);
            LinearLayout llSuggestedSearch = this.rootView.findViewById(R.id.ll_suggested_search);
            TextView txtSuggestedSearch = this.rootView.findViewById(R.id.txt_suggested_search);
            TextView txtBus = this.rootView.findViewById(R.id.txt_bus);
            TextView textResult = this.rootView.findViewById(R.id.text_result_plp);
            TextView textSearchBar = this.rootView.findViewById(R.id.text_search_bar_plp);
            this.emptyResultCard = rootView.findViewById(R.id.card_empty_result);
            TextView txtRes = this.rootView.findViewById(R.id.txt_res);
            TextView txtSug = this.rootView.findViewById(R.id.txt_sug);
            this.viewToggleText = (TextView)this.rootView.findViewById(R.id.text_view_recycler_plp_old);
            this.expressLayout = (LinearLayout)this.rootView.findViewById(R.id.ln_view_express_plp);
            this.toolbarLayout = (LinearLayout)this.rootView.findViewById(R.id.constraint_toolbar_filters_and_sort);
            this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recycler_view);
            this.recyclerView.setHasFixedSize(true);
            this.chipsLayout = (LinearLayout)this.rootView.findViewById(R.id.linear_chips_filters_applied_plp);
            // When express is available, the express controls take the toggle's place. Otherwise
            // the toggle is made INVISIBLE, which keeps its space in the layout, and the express
            // row is removed.
            if (StoreSelection.getInstance().expressEnabled && FirebaseManager.getInstance().getIsExpressPLP()) {
                this.viewToggleText.setVisibility(View.GONE);
                this.expressLayout.setVisibility(View.VISIBLE);
            } else {
                this.viewToggleText.setVisibility(View.INVISIBLE);
                this.expressLayout.setVisibility(View.GONE);
            }

            TextView filterToggleText = (TextView)this.rootView.findViewById(R.id.text_filter_plp);
            this.sortText = (TextView)this.rootView.findViewById(R.id.text_sort_plp);
            filterToggleText.setOnClickListener((v) -> {
                this.openFilters(v);
            });
            this.sortText.setOnClickListener((v) -> {
                this.showSortMenu(v);
            });
            textSearchBar.setOnClickListener((v) -> {
                this.openSearch(v);
            });
            AnalyticsManager.getInstance().trackListingView();
            // Runs after viewToggleText and recyclerView are found, because applyLayoutMode uses
            // both along with the presenter's adapter.
            this.applyLayoutMode();
            this.recyclerView.setAdapter(this.presenter.getAdapter());
            // Any scroll closes an open tooltip.
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    ProductListingFragment.this.closeTooltip();
                }
            });
            this.viewToggleText.setOnClickListener((v) -> {
                this.toggleGridMode(v);
            });
            // For a seller catalog the seller name and city are shown, and the static
            // MainActivity.marketCatalogShown flag is set; onDestroy clears it.
            if(this.marketModel != null){
                rootView.findViewById(R.id.linear_market).setVisibility(View.VISIBLE);
                ((TextView)rootView.findViewById(R.id.txt_market)).setText(marketModel.getSellerName() + " ·");
                MainActivity.marketCatalogShown = true;
                ((TextView)rootView.findViewById(R.id.txt_market_location)).setText(marketModel.getCity());

            }else {
                rootView.findViewById(R.id.linear_market).setVisibility(View.GONE);
            }
            // Picks one of four cases in order: an adjusted search term, suggestion data, a
            // listing with no records, or a normal listing that hides the substitute-search block.
            if(this.listingData!=null) {
                // Zero records hides the filter and sort toolbar; a null record list leaves it
                // visible.
                if (this.listingData.getRecords() != null && this.listingData.getRecords().size() == 0) {
                    hideToolbar();
                }
                emptyResultCard.setVisibility(View.GONE);
                // Shows the adjusted-search notice when the typed term was replaced by a suggested one
                if(this.listingData.getPlpState().getOriginalSearchTerm()!=null && this.listingData.getPlpState().getSuggestedSearchTerm() != null && !this.listingData.getPlpState().getSuggestedSearchTerm().equalsIgnoreCase("") && !this.listingData.getPlpState().getOriginalSearchTerm().equalsIgnoreCase("")){
                    LirstOfSearch.setVisibility(View.GONE);
                    listSuggest.setVisibility(View.GONE);
                    // Concatenates search_adjusted1, the original term, search_adjusted2, the
                    // suggested term and a closing quote.
                    txtSuggestedSearch.setText(CommonUtils.getStringSafe(R.string.search_adjusted1)+this.listingData.getPlpState().getOriginalSearchTerm() +CommonUtils.getStringSafe(R.string.search_adjusted2)+this.listingData.getPlpState().getSuggestedSearchTerm()+"\"");
                }else if(this.suggestions != null){
                    llSuggestedSearch.setVisibility(View.GONE);
                    if (this.suggestions.getOriginalSearch() != null) {
                        txtBus.setText("\""+ this.suggestions.getOriginalSearch() + "\"");
                        txtRes.setText(""+this.listingData.getPlpState().getTotalNumRecs());
                    } else {
                        LirstOfSearch.setVisibility(View.GONE);
                    }
                    // Each related search becomes its own TextView that copies txtSug's color,
                    // layout params and text size. Tapping it opens the category named by its
                    // text, quotes included; for example a key mesa sends "mesa" with the quotes.
                    if (this.suggestions.getRelatedSearches() != null && this.suggestions.getRelatedSearches().size() > 0) {
                        StringBuilder relatedSearchs = new StringBuilder();
                        for(String key : this.suggestions.getRelatedSearches()){
                            relatedSearchs.append(key).append(" ");
                            TextView textView = new TextView(getContext());
                            textView.setText(txtSug.getText());
                            textView.setTextColor(txtSug.getTextColors());
                            textView.setLayoutParams(txtSug.getLayoutParams());
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.font_large));
                            textView.setText("\""+key+"\"");
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    presenter.openCategory(textView.getText().toString());
                                }
                            });
                            listSuggest2.addView(textView);
                        }
                        // The template view is hidden once its copies have been added.
                        txtSug.setVisibility(View.GONE);
                    } else {
                        listSuggest.setVisibility(View.GONE);
                    }

                }else if(this.listingData.getRecords().size() == 0){
                    LirstOfSearch.setVisibility(View.GONE);
                    listSuggest.setVisibility(View.GONE);
                    llSuggestedSearch.setVisibility(View.GONE);
                    substituteGnSearch.setVisibility(View.GONE);
                    txtBus.setText("\""+ this.listingData.getPlpState().getOriginalSearchTerm() + "\"");
                    emptyResultCard.setVisibility(View.VISIBLE);
                    textResult.setText(buildResultsText(this.listingData.getPlpState().getOriginalSearchTerm(),this.listingData.getPlpState().getTotalNumRecs() != null ? this.listingData.getPlpState().getTotalNumRecs() : 0 ));
                    txtRes.setText(""+this.listingData.getPlpState().getTotalNumRecs());
                    // With a null total, the text set just above reads "null" and is replaced here
                    // by "0 ".
                    if(this.listingData.getPlpState().getTotalNumRecs()!=null){
                        txtRes.setText(""+this.listingData.getPlpState().getTotalNumRecs());
                    }else{
                        txtRes.setText("0 ");
                    }
                }else{
                    substituteGnSearch.setVisibility(View.GONE);
                }
            }

        }

        // Runs when the session's isGiftRegistry flag is true or this fragment is already marked
        // as a gift registry. The session flag is then set to false so later listings do not
        // inherit it, while this fragment keeps giftRegistry true for its later views and passes
        // it to the presenter.
        if((AppSession.getInstance().getSessionData().containsKey("isGiftRegistry") || this.giftRegistry)
                && ((Boolean) AppSession.getInstance().getSessionData().get("isGiftRegistry") || this.giftRegistry)){
            String title = String.format(CommonUtils.getStringSafe(R.string.suggestions_list_title), "boda");
            this.giftRegistry = true;
            AppSession.getInstance().getSessionData().put("isGiftRegistry", false);
            this.interactionListener.initCustomHeader(this.giftRegistry, false, false, false, false, title, false);
            this.interactionListener.showTitleHeader(0);
            setHasOptionsMenu(true);
            this.presenter.giftRegistry = this.giftRegistry;
        }
        // The bottom navigation stays hidden while the empty-result card is shown.
        showBottomNavigation(emptyResultCard==null || emptyResultCard.getVisibility() != View.VISIBLE);
        if(this.appliedRefinements != null && !this.appliedRefinements.isEmpty()){
            showAppliedFilters(appliedRefinements);
        }
        suggestionsHistory = new TypeAheadNavigator();
        return this.rootView;
    }

    /**
     * Removes the shared spacing decoration and clears the seller-catalog flag set in
     * onCreateView.
     */
    public void onDestroy() {
        if (this.recyclerView.getItemDecorationCount() > 0 && itemDecoration != null) {
            this.recyclerView.removeItemDecoration(this.itemDecoration);
        }
        MainActivity.marketCatalogShown = false;
        super.onDestroy();
    }

    /**
     * Turns the mega menu and the bottom navigation back on when the listing leaves the
     * foreground.
     */
    public void onPause() {
        super.onPause();
        this.interactionListener.enableMegaMenu(true);
        this.interactionListener.showNavigation(true);
        this.interactionListener.moveNavigation(View.VISIBLE, true);
    }

    public void onResume() {
        // Three preference files supply the site, experiment and engine values for the open-view
        // event; a missing key gives an empty string.
        SharedPreferences prefs = AppSession.getInstance().getContext().getSharedPreferences("Site", android.content.Context.MODE_PRIVATE);
        SharedPreferences prefs_experimentId = AppSession.getInstance().getContext().getSharedPreferences("experimentId_Search", android.content.Context.MODE_PRIVATE);
        SharedPreferences prefs_sfEngine = AppSession.getInstance().getContext().getSharedPreferences("sfEngine", android.content.Context.MODE_PRIVATE);
        String dcc = prefs.getString("DCC", "");
        String experimentId = prefs_experimentId.getString("experimentId", "");
        String sfEngine = prefs_sfEngine.getString("sfEngine", "");
        // Removes every occurrence of "Site" from the stored site value.
        dcc = (dcc != null) && (dcc != "") ? dcc.replace("Site","") : dcc;
        // A failure while hiding the loading overlay is ignored, so onResume continues.
        try {
            ScreenManager.getInstance().hideLoading();
        }catch (Exception e) {
            e.getMessage();
        }
        super.onResume();

        // While a filter panel instance exists, returning here turns the express switch off and
        // clears the panel's static selection state and its filters.
        if(BrowseFiltersFragment.currentFragment!=null) {
            if(this.expressSwitch!=null) {
                setExpressChecked(false);
            }
            BrowseFiltersFragment.anySelected = false;
            BrowseFiltersFragment.selectedIds = "";
            BrowseFiltersFragment.currentFragment.clearFilters();
        }
        if(FirebaseManager.getInstance().getIsExpressPLP()) {
            this.showSelectStore();
        }

        this.interactionListener.enableMegaMenu(true);
        this.interactionListener.showNavigation(true);
        this.interactionListener.moveNavigation(View.VISIBLE, true);
        this.expressEnabled = StoreSelection.getInstance().expressEnabled;
        // Everything below needs listingData and its PlpState.
        if (this.listingData != null && this.listingData.getPlpState() != null) {
            tagSalesForce();
            // The title becomes the label of the first current navigation refinement whose
            // category id matches the listing's, ignoring case.
            if (!TextUtils.isEmpty(this.listingData.getPlpState().getCategoryId())) {
                String currentCatId = this.listingData.getPlpState().getCategoryId();
                if (this.listingData.getNavigation() != null && this.listingData.getNavigation().getCurrent() != null) {
                    Iterator<Refinement> iterator = this.listingData.getNavigation().getCurrent().iterator();

                    while(iterator.hasNext()) {
                        Refinement currentMenu = iterator.next();
                        if (!TextUtils.isEmpty(currentMenu.getCategoryId()) && currentMenu.getCategoryId().equalsIgnoreCase(currentCatId)) {
                            this.currentTitle = !TextUtils.isEmpty(currentMenu.getLabel()) ? currentMenu.getLabel() : "";
                            break;
                        }
                    }
                }
            }

            // A search listing with no matching title uses the generic listing title; a title
            // found on an earlier resume is kept.
            if (!TextUtils.isEmpty(this.searchString) && this.currentTitle.isEmpty()) {
                this.currentTitle = this.getString(R.string.plp_title);
            }

            this.interactionListener.initCustomHeader(true, false, false, true, true, this.currentTitle, false);
            this.interactionListener.showTitleHeader(0);
            // The search bar shows the original search term, or is cleared when there is none.
            String originalTerm = this.listingData.getPlpState() != null && !TextUtils.isEmpty(this.listingData.getPlpState().getOriginalSearchTerm()) ? this.listingData.getPlpState().getOriginalSearchTerm() : "";
            ScreenManager.getInstance().setSearchText(originalTerm);
            if (!this.listingData.equals((Object) null)) {
                // The open-view event carries the screen name, the category id, the profile and
                // session ids, and the site, experiment and engine values read at the start.
                Bundle bundle = new Bundle();
                bundle.putString(this.getString(R.string.name_open_view), "PLP");
                bundle.putString(this.getString(R.string.result_analytics), null);
                bundle.putString("action", "customOpenView");
                bundle.putString(this.getString(R.string.cat_analytics), this.listingData.getPlpState().getCategoryId());
                bundle.putString(this.getString(R.string.user_id), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));
                bundle.putString(this.getString(R.string.user_id_nc), PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.SessionId));
                bundle.putString("customOpenView", "1");
                bundle.putString("site", dcc);
                bundle.putString("experimentId", experimentId);
                bundle.putString("sfEngine", sfEngine);
                LiverpoolAnalytics.publish(this.getString(R.string.customOpenView), bundle, ShoppingAppApplication.getAppContext());
            }

            // Only two %s slots exist, so the third argument is ignored. With the term "mesa" the
            // result is "Search-mesa|principal"; without a term it is the listing label followed
            // by "|principal".
            String loadSearchTerm = String.format("%s%s|principal", !TextUtils.isEmpty(this.listingData.getPlpState().getOriginalSearchTerm()) ? "Search-" : "", !TextUtils.isEmpty(this.listingData.getPlpState().getOriginalSearchTerm()) ? this.listingData.getPlpState().getOriginalSearchTerm() : this.listingData.getLabel(), "principal");
            // Every current record is sent as an impression; the record list must be non-null
            // here.
            AnalyticsManager.getInstance().trackProductImpressions(CommonUtils.plpRecordsToBundles(this.listingData.getRecords().toArray(new PlpRecord[0])), this.listingData.getPlpState().getCategoryId(), loadSearchTerm);
        }

        // Puts the spacing decoration back when the recycler currently has none.
        if (this.recyclerView != null && this.recyclerView.getItemDecorationCount() == 0) {
            this.recyclerView.addItemDecoration(this.itemDecoration);
        }
        // Sends the Marketing Cloud "plp_" event when the in-app message flag is enabled.
        startInAppMessage();
    }

    /**
     * Overwrites the listing label with the screen tag before handing the listing and grid mode to
     * MainActivity, so the host must be a MainActivity.
     */
    private void openFilters(View view) {
        if (this.getActivity() != null) {
            this.listingData.setLabel(this.plpTag);
            ((MainActivity)this.getActivity()).openFilters(this.listingData, this.gridMode);
        }

    }

    /**
     * Does nothing without an activity or a search bar fragment. Otherwise it focuses the search
     * field, swaps the navigation bar for the new search bar, forces the keyboard open, hides the
     * bottom navigation and tells the listener the search is open.
     */
    private void openSearch(View view) {
        if (this.getActivity() != null) {
            this.getActivity().getSupportFragmentManager();
            SearchBarFragment fragmentSearch = (SearchBarFragment)this.getActivity().getSupportFragmentManager().findFragmentById(R.id.fr_search_bar);
            if (fragmentSearch != null) {
                fragmentSearch.searchEditText.requestFocus();
                fragmentSearch.searchEditText.setCursorVisible(true);
                fragmentSearch.searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                fragmentSearch.navigationBar.setVisibility(View.GONE);
                fragmentSearch.newSearchBar.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager)this.getActivity().getSystemService("input_method");
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                this.showBottomNavigation(false);
                if (this.searchListener != null) {
                    this.searchListener.setSearchOpen(true);
                }
            }
        }

    }

    /**
     * Flips the mode and reapplies it; the adapter keeps its records.
     */
    private void toggleGridMode(View view) {
        this.gridMode = !this.gridMode;
        this.applyLayoutMode();
    }

    /**
     * Sends the refinement id to the presenter and, when a filter panel exists, updates that
     * panel's label for the same refinement.
     */
    private void onRefinementClick(Refinement filter, View view) {
        this.presenter.applyRefinement(filter.getRefinementId());
        if( BrowseFiltersFragment.currentFragment !=null) {
            FilterView filterView = BrowseFiltersFragment.currentFragment;
            filterView.setCategoryLabel(filter.getRefinementId(), filter.getLabel());
        }
    }

    /**
     * Without a selected store the switch is forced off and a store selector that cannot be
     * cancelled is shown. On dismissal the page is fetched again with the current flag. The
     * dismiss listener is attached 100 ms later because the dialog is not yet created right after
     * show.
     */
    private void onExpressToggle(View view) {
        if(TextUtils.isEmpty(StoreSelection.getInstance().storeId)){
            setExpressChecked(false);
            StoreSelectorDialog dialog = new StoreSelectorDialog();
            dialog.show(AppSession.getInstance().getCurrentActivity().getSupportFragmentManager(), "SelectMyStoreWithCPFragment");
            dialog.setCancelable(false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialogInterface) {
                            presenter.fetchPage(expressChecked);
                        }
                    });
                }
            }, 100L);
        } else {
            // With a store selected, the flag is flipped, the filter panel's refreshing state is
            // set to match, the page is fetched again, and the quick-filter event is sent only
            // when express is turned on.
            setExpressChecked(!this.expressChecked);
            if(BrowseFiltersFragment.currentFragment !=null) {
                FilterView filterView = BrowseFiltersFragment.currentFragment;
                filterView.setRefreshing(this.expressChecked);
            }
            this.presenter.fetchPage(this.expressChecked);
            if(this.expressChecked) {
                this.publishQuickFilter();
            }
        }
    }

    /**
     * Fixed filter name and value describe the express delivery filter; the origin is
     * "Navegacion:" followed by the search string, and the selected store id is included.
     */
    private void publishQuickFilter() {
        Bundle bundle = new Bundle();
        bundle.putString(this.getString(R.string.listorigin_taggeo), "Navegacion:" + this.searchString);
        bundle.putString(this.getString(R.string.filtro_usado_taggeo), "Tipo de entrega");
        bundle.putString(this.getString(R.string.valor_filtro_taggeo), "entrega express");
        bundle.putString(this.getString(R.string.alerta_taggeo), "");
        bundle.putString(this.getString(R.string.selected_store), StoreSelection.getInstance().storeId);
        LiverpoolAnalytics.publish("quick_filterPLP", bundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * Hides the navigation when the top back-stack entry is named ScanBarcodeFragment. An empty
     * back stack makes the index -1, which throws, and the exception is ignored.
     */
    private void hideNavigationOnBack() {
        try {
            int size = this.getActivity().getSupportFragmentManager().getBackStackEntryCount();
            String entry = this.getActivity().getSupportFragmentManager().getBackStackEntryAt(size - 1).getName();
            if ("ScanBarcodeFragment".equalsIgnoreCase(entry)) {
                this.interactionListener.showNavigation(false);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The popup is rebuilt on every tap, and each sort option is added with its list index as the
     * item id. On the first open the label of item 0 is taken as the active sort, and any failure
     * is only printed.
     */
    private void showSortMenu(View view) {
        try {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(view.getContext(), R.style.PopupMenuNoDividers);
            this.sortMenu = new PopupMenu(wrapper, this.sortText);
            MenuInflater inflater = this.sortMenu.getMenuInflater();
            inflater.inflate(R.menu.sort_options, this.sortMenu.getMenu());

            for(int i = 0; i < this.listingData.getSortOptions().size(); ++i) {
                this.sortMenu.getMenu().add(0, i, 0, this.listingData.getSortOptions().get(i).getLabel()).setOnMenuItemClickListener((item) -> {
                    return this.onSortSelected(item);
                });
            }

            if (this.sortPosition == 0) {
                this.sortLabel = this.sortMenu.getMenu().getItem(0).getTitle().toString();
            }

            this.sortMenu.show();
            this.applySortLabel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The item id is the index into getSortOptions, so the presenter gets the option that was
     * tapped. Returning true marks the click as handled.
     */
    private boolean onSortSelected(MenuItem item) {
        this.sortPosition = item.getItemId();
        this.sortLabel = item.getTitle().toString();
        this.presenter.applySort(this.listingData.getSortOptions().get(item.getItemId()));
        return true;
    }

    private void startInAppMessage() {
        if (FirebaseManager.getInstance().getEnableInAppMessagesMC()) {
            Event event = EventManager.customEvent("plp_");
            // Throws a NullPointerException when customEvent returns null, so track is never
            // called on null.
            Objects.requireNonNull(event);
            event.track();
        }

    }

    /**
     * Reports a category view named "SF_PLP_" plus the listing's category id, for example
     * "SF_PLP_123", or just "SF_PLP_" without an id. Nothing is sent when Melvalor has no screen
     * context for the activity.
     */
    private void tagSalesForce() {
        Melvalor melvalorClient = Melvalor.getInstance();
        Context context = melvalorClient.getScreenForActivity(getActivity());
        if (context != null) {
            String csg = "SF_PLP_";
            if (this.listingData != null && this.listingData.getPlpState() != null && !TextUtils.isEmpty(this.listingData.getPlpState().getCategoryId())) {
                csg = csg + this.listingData.getPlpState().getCategoryId();
            }

            Category category = new Category(csg);
            context.viewCategory(category);
        }

    }

    /**
     * Called when the listing has zero records, so the filter and sort toolbar takes no space.
     */
    private void hideToolbar() {
        this.toolbarLayout.setVisibility(View.GONE);
    }

    public String getOrigin() {
        return this.origin;
    }

    public String getSearchString() {
        return this.searchString;
    }

    public String getTypedSearchString() {
        return this.typedSearchString;
    }

    public int position = 0;
    /**
     * Reads "Position" from the "WaysToPDP" preferences, defaulting to 1, and also keeps it in the
     * public position field.
     */
    public int loadPosition(){
        SharedPreferences positionSaved;
        positionSaved = getActivityContext().getSharedPreferences("WaysToPDP", android.content.Context.MODE_PRIVATE);
        position = positionSaved.getInt("Position",1);
        return position;
    }

    public String getCurrentTitle() {
        return this.currentTitle;
    }

    /**
     * Restoring does nothing; saving hands back the cached rootView so the tab host can show the
     * same view again.
     */
    public void onRestoreTabFragmentInstance(Bundle bundle) {
    }

    public View onSaveTabFragmentInstance(Bundle bundle) {
        return this.rootView;
    }

    public void onTabFragmentDismissed(final TabFragmentHost.TabDismissEvent ev) {
    }

    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent ev) {
    }

    /**
     * Checks the back stack on stop so the navigation stays hidden under the barcode scanner.
     */
    public void onStop() {
        super.onStop();
        this.hideNavigationOnBack();
    }

    /**
     * The host must be a MainActivity, since the view is registered with it. The Melvalor helper
     * is created here when onCreateView did not create one, then attached.
     */
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity mainActivity = (MainActivity)this.getActivity();
        mainActivity.registerFragmentView(this, view);
        if(CommonUtils.isCustomCategoryId(categoryId)){
            if (melvalorHelper == null) {
                melvalorHelper = new MelvalorHelper(this,"CHANEL");
            }
            melvalorHelper.attach();
        }
        // Fills the suggestion chips from related queries, completed with did-you-mean terms up to six
        if (this.searchDto.getRelatedQueries() != null) {
            // Empty but non-null related queries still make showSuggestions use its
            // related-queries branch, so these did-you-mean chips are handled by
            // onSuggestionClick.
            if (this.searchDto.getRelatedQueries().isEmpty()) {
                this.showSuggestions(this.searchDto.getDidYouMean());
                // relatedQueriesLabel is static, so this value carries over to later instances
                // until a listing with related queries sets it back, and is sent with the
                // suggestion analytics.
                this.relatedQueriesLabel = "did you mean";
            } else {
                this.relatedQueriesLabel = "related queries";
                if (this.searchDto.getDidYouMean() == null || this.searchDto.getDidYouMean().isEmpty()) {
                    this.showSuggestions(this.searchDto.getRelatedQueries());
                } else {
                    // This list is the one held by searchDto and gets the did-you-mean terms
                    // appended in place. Example: 4 related queries and 5 did-you-mean terms give
                    // the first 2 did-you-mean terms and 6 chips in total. With 6 or more related
                    // queries, only the related queries are shown.
                    List<String> list = this.searchDto.getRelatedQueries();
                    for (int i = 0; i < this.searchDto.getDidYouMean().size(); i++) {
                        if (list.size() < 6) {
                            list.add(this.searchDto.getDidYouMean().get(i));
                        }
                    }
                    this.showSuggestions(list);
                }
            }
        }else if(this.searchDto.getDidYouMean() != null){
            // Related queries are null on this path, so the did-you-mean list is shown and its
            // chips are handled by onRelatedSearchClick.
            if (this.searchDto.getRelatedQueries() == null || this.searchDto.getRelatedQueries().isEmpty()) {
                this.showSuggestions(this.searchDto.getDidYouMean());
            }else if(this.searchDto.getDidYouMean().isEmpty()) {
                this.showSuggestions(this.searchDto.getRelatedQueries());
            }
        }

    }

}
