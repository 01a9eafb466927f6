/*
 * Shows a paged list of gift-registry event search results and lets the user open a filter screen.
 * Search parameters come from the fragment arguments, or from the session when the session flag
 * "updateSearchGiftRegistry" is true. onViewCreated then either shows the count of results the
 * presenter already holds or starts a fresh first-page search. The presenter owns the result list
 * and adapter and reports back through showResult, which appends results and updates the count
 * text. Clicking the filter area puts the current params in the session under "eventSearchParams",
 * the same key loadSearchParams reads back.
 */
package util.giftregistry11;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventsBySearchableAdvanceDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftregistry10.GiftRegistryResultsPresenter;
import util.listing.RecyclerPaginator;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistrySearchFragment extends BaseFragment2 implements GiftRegistryResultsPresenter.ResultsListener, RecyclerPaginator.RecyclerPaginationView, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private RecyclerView recyclerView;
    private TextView resultsText;
    private LinearLayout filterLayout;

    private GiftRegistryResultsPresenter presenter;
    private EventSearchParams searchParams = null;
    private View progressView;
    private boolean updateSearch = false;
    private boolean exactSearch;


    public GiftRegistrySearchFragment() {
        // Inherits gift-registry mode from the screen ScreenManager currently shows; the cast
        // assumes that screen is a BaseFragment2.
        if (ScreenManager.getInstance().getCurrentFragment() != null && ((BaseFragment2) ScreenManager.getInstance().getCurrentFragment()).isGiftRegistry()) {
            setGiftRegistry(true);
        }
    }

    /**
     * Returns 0 to 2: a non-empty event type adds one and a non-empty event date adds one, so a
     * type with an empty date gives 1. searchParams must be non-null here.
     */
    private int countActiveFilters() {
        int activeFiltersCount = 0;
        if (!TextUtils.isEmpty(searchParams.getEventType()))
            activeFiltersCount++;
        if (!TextUtils.isEmpty(searchParams.getEventDate()))
            activeFiltersCount++;
        return activeFiltersCount;
    }


    private void loadSearchParams() {
        // The flag is read only when the key exists, so without it updateSearch keeps its current
        // value.
        if (AppSession.getInstance().getSessionParams().containsKey("updateSearchGiftRegistry")) {
            updateSearch = (boolean) AppSession.getInstance().getSessionParams().get("updateSearchGiftRegistry");
        }

        // When the flag is true, the session copy replaces any params that came from the
        // arguments.
        if (updateSearch) {
            searchParams = (EventSearchParams) AppSession.getInstance().getSessionParams().get("eventSearchParams");
        }
    }

    private void updateFilterLabel() {
        // Returns quietly when there is no view yet or the layout has no such label.
        if (getView() == null) {
            return;
        }
        TextView label = getView().findViewById(R.id.textView8);
        if (label == null) {
            return;
        }
        int activeFilters = countActiveFilters();
        String labelText = getString(R.string.filtrar_label,activeFilters);
        // Everything from character index 8 to the end of the formatted label is drawn in the
        // primary color, so the formatted text must be at least 8 characters long or setSpan
        // throws.
        int start = 8;
        int end = labelText.length();
        Spannable word = new SpannableString(labelText);
        word.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        label.setText(word);
    }

    @Override
    public void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        if (dto != null && dto instanceof GetEventsBySearchableAdvanceDto) {
            // Prefers the server's total match count. When that is null, the number of rows loaded
            // so far is shown instead; for example, a null total with 30 loaded rows shows 30.
            int number = ((GetEventsBySearchableAdvanceDto) dto).getTotalResultsMatchedCount() != null ? ((GetEventsBySearchableAdvanceDto) dto).getTotalResultsMatchedCount() : presenter.getResults().size();
            // getString needs the fragment to be attached to a context, hence the isAdded check.
            if (isAdded()) {
                resultsText.setText(getString(R.string.invoice_results_number, number));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both argument keys are optional; without keyParamsToSearch, searchParams stays null
        // unless loadSearchParams fills it from the session.
        if (getArguments() != null) {
            if (getArguments().containsKey("keyParamsToSearch"))
                searchParams = (EventSearchParams) getArguments().getSerializable("keyParamsToSearch");

            if (getArguments().containsKey("keyExactlySearch"))
                exactSearch = getArguments().getBoolean("keyExactlySearch");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Returning null gives the fragment no view, so onViewCreated will not run for it.
        if (!isAdded()) return null;

        // The presenter is created only once per fragment instance, so its results and adapter
        // survive view recreation; onViewCreated relies on this to skip refetching.
        if (presenter == null) {
            presenter = new GiftRegistryResultsPresenter(this);
        }

        interactionListener.initCustomHeader(true, false, false, false, false, "Búsqueda de festejado", false);
        interactionListener.enableMegaMenu(false);
        // bindViews must run before setupRecyclerView and setupFilterClick, because both use the
        // fields it fills.
        rootView = inflater.inflate(R.layout.fragment_results_search_gift_registry, container, false);
        bindViews();
        setupRecyclerView();
        setupFilterClick();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In gift-registry mode, the header set in onCreateView is replaced with this other
        // overload every time the screen resumes.
        if (isGiftRegistry()) {
            interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, "Búsqueda de festejado");
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the current root view and writes nothing into outState.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) { /* no-op */ }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) { /* no-op */ }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) { /* no-op */ }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Params must be loaded before the label counts filters and before any search, since both
        // read searchParams.
        loadSearchParams();
        updateFilterLabel();
        if (!exactSearch) {
            // Cached results are reused only when some exist and no updated search is pending;
            // otherwise a new search starts.
            if (!presenter.getResults().isEmpty() && !updateSearch) {
                resultsText.setText(getString(R.string.invoice_results_number, presenter.getResults().size()));
            } else {
                // Clearing the flag first means a later view creation without a new filter change
                // reuses the loaded results instead of searching again.
                AppSession.getInstance().getSessionParams().put("updateSearchGiftRegistry", false);
                ScreenManager.getInstance().showMessageDialog("Buscando", R.id.fragment_container);
                // Every new advanced search restarts at page 1 with 30 results per page,
                // overwriting any paging values already in the params object.
                searchParams.setPageNum(String.valueOf(1));
                searchParams.setResultsPerPage(String.valueOf(30));
                presenter.searchAdvanced(searchParams);
            }
        } else {
            // An exact search skips the paging setup and hides the results content block.
            ScreenManager.getInstance().showMessageDialog("Buscando", R.id.fragment_container);
            presenter.searchExact(searchParams);
            View viewCon = view.findViewById(R.id.linear_content_results);
            if (viewCon != null)
                viewCon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showResult(ApiClient.Endpoint request, AtgAdapterDto response) {
        // Only advanced-search responses are handled: a null endpoint or any other endpoint is
        // ignored, and other DTO types are dropped.
        if (request == null) return;

        switch (request) {
            case GetEventsBySearchableAdvance:

                if (response != null && response instanceof GetEventsBySearchableAdvanceDto) {
                    // Results are appended before counting, so the fallback count includes this
                    // page.
                    presenter.appendResults((GetEventsBySearchableAdvanceDto) response);
                    int number = ((GetEventsBySearchableAdvanceDto) response).getTotalResultsMatchedCount() != null ? ((GetEventsBySearchableAdvanceDto) response).getTotalResultsMatchedCount() : presenter.getResults().size();
                    if (isAdded()) {
                        resultsText.setText(getString(R.string.invoice_results_number, number));
                    }

                }
                break;
            default:
                //Do nothing
        }

    }

    public void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(presenter.getAdapter());
        // The paginator gets the searchParams reference held at this point; loadSearchParams runs
        // later in onViewCreated and may point the field at a different object.
        recyclerView.addOnScrollListener(new RecyclerPaginator(getActivity(), linearLayoutManager, this, ApiClient.Endpoint.GetEventsBySearchableAdvance, searchParams));
        // The page progress view starts hidden; setLoading shows it while loading is true.
        progressView.setVisibility(View.GONE);
    }

    public void bindViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        resultsText = rootView.findViewById(R.id.txtResults);
        filterLayout = rootView.findViewById(R.id.lnFilter);
        progressView = rootView.findViewById(R.id.progress_page);
    }

    @Override
    public void setLoading(boolean loading) {
        if (progressView != null) progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
    }

    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // searchParams may still be null here if neither the arguments nor the session
            // supplied one.
            AppSession.getInstance().getSessionParams().put("eventSearchParams", searchParams);
            EventSearchFilterFragment filterFragment = new EventSearchFilterFragment();
            ScreenManager.getInstance().showFragment(filterFragment, "EventSearchFilterFragment");
        }
    };

    public void setupFilterClick() {
        filterLayout.setOnClickListener(filterClickListener);
    }
}
