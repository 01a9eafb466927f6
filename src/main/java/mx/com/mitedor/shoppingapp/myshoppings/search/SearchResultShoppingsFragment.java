/*
 * Shows the results of a purchase search for the text and filter type passed to newInstance. The
 * arguments are read in onCreate, the views are inflated and wired once, and every onResume hides
 * the navigation and runs the search again. The presenter answers through the view methods, which
 * switch between the result list, an empty-results section and error alerts, and drive the paging
 * loader. Methods annotated RequiresApi M must only run on API 23 or later.
 */
package mx.com.mitedor.shoppingapp.myshoppings.search;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.order3.ProductDetails;
import util.shoppings.ItemClickListener;
import util.shoppingorders.TrackingFragment;
import util.tabs.TabFragmentHost;
import util.tabs.TabFragmentHost.TabDismissEvent;
import util.tabs.TabFragmentHost.TabPresentEvent;

public class SearchResultShoppingsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener,SearchShoppingsView {
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_SEARCH_SHOPPINGS = "ARG_SEARCH_SHOPPINGS";
    private static final String ARG_FILTER_SHOPPINGS = "ARG_FILTER_SHOPPINGS";
    private String searchText;
    private String filterType;
    private TextView filterNameText;
    private TextView searchNameText;
    private RecyclerView shoppingsRecycler;
    private View rootView;
    private ImageView backButton;
    private SearchShoppingsPresenter presenter;
    private LinearLayout noShoppingsSection;
    private ProgressBar loader;


    /**
     * Requires rootView to be inflated already. The presenter is created only if it is missing, so
     * running this again keeps the existing one.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews(){
        shoppingsRecycler = (RecyclerView) rootView.findViewById(R.id.shoppings_recycler_list);
        noShoppingsSection = (LinearLayout) rootView.findViewById(R.id.section_no_shoppings);
        loader  = (ProgressBar) rootView.findViewById(R.id.progress_loader_shoppings);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shoppingsRecycler.setLayoutManager(linearLayoutManager);
        shoppingsRecycler.setHasFixedSize(true);
        shoppingsRecycler.setNestedScrollingEnabled(true);
        filterNameText = (TextView) rootView.findViewById(R.id.filter_name);
        searchNameText =(TextView) rootView.findViewById(R.id.search_name);
        // getFilterLabel needs filterType to be non-null, which holds when the fragment is created
        // through newInstance with a filter type.
        filterNameText.setText(getFilterLabel());
        filterNameText.setVisibility(View.GONE);
        searchNameText.setText(searchText);
        // Created here, not in onCreate, so the presenter exists before onResume calls search.
        if(this.presenter == null){
            presenter = new  SearchShoppingsPresenter(this);
        }
        backButton = (ImageView) rootView.findViewById(R.id.backNewSearch);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button goes through the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Maps each known filter key to its label; for example "pedidoNumber" gives the order label,
     * and any unknown key gives an empty string.
     */
    private String getFilterLabel(){
        if(filterType.equals("productName")){
            return getString(R.string.cancellations_search_param_name);
        }
        if(filterType.equals("pedidoNumber")){
            return getString(R.string.cancellations_search_param_order);
        }
        if(filterType.equals("openPayReference")){
            return getString(R.string.cancellations_search_param_reference);
        }
        if (filterType.equals("fracturacionNumber")){
            return getString(R.string.cancellations_search_param_ticket);
        }
        return "";
    }

    /**
     * The text and filter type go into the arguments bundle, so they survive the fragment being
     * recreated and are read back in onCreate.
     */
    public static SearchResultShoppingsFragment newInstance(String text, String filterType) {
        SearchResultShoppingsFragment fragment = new SearchResultShoppingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_SHOPPINGS, text);
        args.putString(ARG_FILTER_SHOPPINGS, filterType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tab lifecycle hooks do nothing here, and no state view is saved.
     */
    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return null;
    }

    @Override
    public void onTabFragmentPresented(TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabDismissEvent event) {

    }

    /**
     * Pushes the tracking screen for the product, tagged so it can be found in the back stack.
     */
    @Override
    public void showItemTracking(ProductDetails product) {
        ScreenManager.getInstance().showFragment(TrackingFragment.newInstance(product), "TrackingShoppingFragment");
    }

    /**
     * Hides both the empty-results section and the list and reports the problem as an alert
     * instead.
     */
    @Override
    public void showNoOrders() {
        noShoppingsSection.setVisibility(View.GONE);
        shoppingsRecycler.setVisibility(View.GONE);
        showErrorAlertNotification(getString(R.string.cancellations_error_orders_empty));
    }

    @Override
    public void showItemDetail(ProductDetails detail) {
    }

    /**
     * searchText and filterType stay null when the fragment was built without arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchText = getArguments().getString(ARG_SEARCH_SHOPPINGS);
            filterType = getArguments().getString(ARG_FILTER_SHOPPINGS);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so coming back from the back stack reuses it and initViews
        // runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
            initViews();
        }
        return rootView;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
        // Navigation is hidden and the search runs on every resume, so returning from the tracking
        // screen repeats the search.
        interactionListener.showNavigation(Boolean.FALSE);
        presenter.search(searchText, filterType);
    }

    /**
     * Shows the list, hides the empty section, and attaches the adapter. Paging is then tied to
     * the surrounding nested scroll view; each load-more shows the loader and asks the presenter
     * for the next page.
     */
    @Override
    public void showAdapter(ItemClickListener adapter) {
        noShoppingsSection.setVisibility(View.GONE);
        shoppingsRecycler.setVisibility(View.VISIBLE);
        shoppingsRecycler.setNestedScrollingEnabled(true);
        NestedScrollView nested = rootView.findViewById(R.id.nested_scroll);
        shoppingsRecycler.setAdapter(adapter);
        adapter.setPaginationListener(nested, shoppingsRecycler, new ItemClickListener.ShoppingsListCallback() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onLoadMore() {
                loader.setVisibility(View.VISIBLE);
                presenter.loadNextPage();
            }
        });
        loader.setVisibility(View.GONE);
    }

    @Override
    public void showTrackingError() {
        showErrorAlertNotification( getString(R.string.cancellations_error_item_empty));
    }

    /**
     * Only hides the paging loader that onLoadMore showed.
     */
    @Override
    public void updateData() {
        loader.setVisibility(View.GONE);
    }

    /**
     * Shows the empty section and hides the list, unlike showNoOrders, which hides both.
     */
    @Override
    public void showEmptyResults() {
        noShoppingsSection.setVisibility(View.VISIBLE);
        shoppingsRecycler.setVisibility(View.GONE);
    }
}
