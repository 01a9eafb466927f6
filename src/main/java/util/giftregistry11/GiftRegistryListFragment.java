/*
 * Shows the guest view of one gift registry event: a header with the event name, number, date,
 * image and celebrated names, a filter label, and a paged list of category items. The first page
 * is requested through the presenter with the shared `listParams`. Later pages come from a scroll
 * paginator that holds the same `listParams` object. On the first response the presenter's loaded
 * flag routes it through the header path, and a second call fetches the addresses of the distinct
 * celebrated before items are appended. Every later response only appends items. Filter screen
 * results reset `listParams` to page "1" with the chosen categories and sort value, then reload.
 */
package util.giftregistry11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CategoryItemsInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CelebratedGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FilterOptions;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FiltersAndOrders;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetAddressGiftListGuestViewDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetGiftListGuestViewDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OptionCategory;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OptionOrders;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OrderOptions;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Value;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GrAddressListGuestViewParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.GrListGuestViewParams;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.giftfilter.AbstractFilterResultFragment;
import util.giftfilter.FilterConstants;
import util.giftfilter.GiftFilterState;
import util.giftregistry10.GiftRegistryItemsPresenter;
import util.grid.AdapterSpanSizeLookup;
import util.listing.NestedScrollPaginator;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.tabs.TabFragmentHost;

/**
 * GiftRegistryListFragment
 * This fragment shows the gift list of a gift registry event.
 */
public class GiftRegistryListFragment extends AbstractFilterResultFragment implements GiftRegistryItemsPresenter.ItemsResultListener, NestedScrollPaginator.NestedPaginationView, TabFragmentHost.TabFragmentListener {

    private RecyclerView recyclerView;
    /**
     * Created once per fragment instance and kept when the view is recreated, so its category
     * items decide whether a new load is needed.
     */
    private GiftRegistryItemsPresenter adapter;
    private TextView selectOptionText;
    private TextView resultsText;
    private LinearLayout filterLayout;
    private TextView filterText;
    private TextView eventNameText;
    private View rootView;
    /**
     * The one query object for this fragment, never reassigned; `setQueryParams` changes its
     * fields in place, and the paginator and `loadGuestView` both receive this same reference.
     */
    private GrListGuestViewParams listParams = new GrListGuestViewParams();
    /**
     * Stays null when the fragment is created without arguments or without the "keyEventId" key.
     */
    private String eventId;
    private View progressView;

    /**
     * Stores the event id under "keyEventId", the key `onCreate` reads back.
     */
    public static GiftRegistryListFragment newInstance(String eventId) {
        Bundle args = new Bundle();
        args.putString("keyEventId", eventId);
        GiftRegistryListFragment fragment = new GiftRegistryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onActivityResult
     * Override to show the popup alert when save a product in the bag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is matched against the ordinal of the MODALADD destination, and the
        // alert is shown only when that screen returned `RESULT_OK`.
        if (requestCode == ScreenManager.Destination.MODALADD.ordinal()) {
            if (resultCode == Activity.RESULT_OK) {
                showDoneAlertNotification(getString(R.string.message_add_bag), 0);
            }
        }
    }

    /**
     * onCreate
     * Set event id argument
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        // Without arguments `eventId` stays null and is later passed to `setQueryParams` as is.
        if (getArguments() != null) {
            if (getArguments().containsKey("keyEventId")) {
                eventId = getArguments().getString("keyEventId");
            }
        }
    }

    /**
     * onCreateView
     * Inflate the layout and creates reference for views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_gift_registry, container, false);

        // A presenter is built only on the first view creation; the fragment registers as its
        // listener so results and option picks come back through `showResult`, `showError` and
        // `onOptionSelected`.
        if (adapter == null) {
            adapter = new GiftRegistryItemsPresenter(getActivity());
            adapter.listener = this;
        }

        // Order matters: `bindViews` fills the view fields that the next three calls dereference
        // (`progressView`, `filterText`, `resultsText`, `recyclerView`).
        bindViews();
        showInitialState();
        setClickListeners();
        setupRecyclerView();

        return rootView;
    }

    public void bindViews() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        selectOptionText = rootView.findViewById(R.id.edtSelectOption);
        resultsText = rootView.findViewById(R.id.txtResults);
        filterLayout = rootView.findViewById(R.id.lnFilter);
        filterText = rootView.findViewById(R.id.textview_filter);
        progressView = rootView.findViewById(R.id.progress_page);
        eventNameText = rootView.findViewById(R.id.text_event_name);
    }

    /**
     * showInitialState
     * Shows the current filter count and hides the page progress.
     */
    public void showInitialState() {
        // `filterResults` comes from the base class; when it is null the label shows a count of 0.
        int activeFilters = filterResults != null ? filterResults.updateItemCount() : 0;
        setFilterCount(activeFilters);
        progressView.setVisibility(View.GONE);
    }

    /**
     * setClickListeners
     * Sets the click handlers.
     */
    public void setClickListeners() {
        selectOptionText.setOnClickListener(selectOptionClickListener);
        filterLayout.setOnClickListener(filterClickListener);
    }

    /**
     * Opens the presenter's celebrated-name dialog; the picked name returns through
     * `onOptionSelected`.
     */
    public View.OnClickListener selectOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            adapter.showOptionsDialog();
        }
    };

    public View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Builds the offered filters from the presenter's current categories on each click;
            // the outcome arrives in `onFilterResult`.
            openFilters(buildFiltersAndOrders(), null);
        }
    };

    /**
     * setupRecyclerView
     * Setup the layout manager and the adapter.
     */
    protected void setupRecyclerView() {
        // Shows the count of items already held by the retained presenter, e.g. "0" plus the
        // products text on a fresh fragment; `handleGiftList` later replaces it with the server's
        // item count.
        resultsText.setText(adapter.getCategoryItems().size() + " " + getString(R.string.products));
        recyclerView.setAdapter(adapter.getAdapter());
        // One span per row, with item span sizes supplied by `AdapterSpanSizeLookup` from the
        // adapter.
        GridLayoutManager itemGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        AdapterSpanSizeLookup adapterSpanLookup = new AdapterSpanSizeLookup(adapter.getAdapter(), itemGridLayoutManager);
        itemGridLayoutManager.setSpanSizeLookup(adapterSpanLookup);
        recyclerView.setLayoutManager(itemGridLayoutManager);
        // The list sits inside a NestedScrollView, so it does not scroll on its own; paging is
        // driven by the scroll listener set on the outer view below.
        recyclerView.setNestedScrollingEnabled(false);
        // When the retained adapter is empty, resets the query to page "1" before the paginator
        // receives listParams. setQueryParams mutates this same instance and never replaces it, so
        // holders of the reference see later changes.
        if (adapter.getCategoryItems().isEmpty()) {
            setQueryParams(eventId, "1", null, null, false);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        NestedScrollView nestScroll = rootView.findViewById(R.id.nestedscroll_gift_registry);
        // The paginator gets the layout manager, this fragment as its view and the shared
        // `listParams`; its page responses come back through `onResponse` and `setLoading`.
        nestScroll.setOnScrollChangeListener(new NestedScrollPaginator(getActivity(), itemGridLayoutManager, this, ApiClient.Endpoint.GetGiftListGuestView,
                listParams));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after `onCreateView`, so `listParams` has already been reset to page "1"; a
        // recreated view that still has items makes no request.
        if (adapter.getCategoryItems().isEmpty()) {
            adapter.loadGuestView(listParams);
        }
    }

    /**
     * showResult
     * Manage the result from the gift registry guest view.
     */
    @Override
    public void showResult(ApiClient.Endpoint link, AtgAdapterDto response) {
        // A null endpoint drops the response; otherwise it must be a `GetGiftListGuestViewDto`, or
        // the cast throws.
        if (link != null) {
            GetGiftListGuestViewDto giftListResponse = (GetGiftListGuestViewDto) response;
            handleGiftList(giftListResponse);
        }
    }

    @Override
    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint link) {
        // Paginator pages arrive here and go through the same handling as the first load.
        handleGiftList((GetGiftListGuestViewDto) response);
    }

    @Override
    public void setLoading(boolean value) {
        // Guarded because the paginator may call this when `progressView` has not been bound.
        if (progressView != null) {
            progressView.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * handleGiftList
     * Load the initial payload of the gift registry, then a new call for the addresses to build and complete the list.
     * When the address call succeeds, the category items of the list are shown.
     *
     * @param response The list of the gift registry
     */
    private void handleGiftList(GetGiftListGuestViewDto response) {

        // Nothing is shown without a response or while the fragment has no view, but the filter
        // label below is still refreshed.
        if (response != null && getView() != null) {

            // The flag is cleared before the async address call, so any response that arrives
            // later takes the append-only branch.
            if (adapter.isLoaded()) {
                adapter.setLoaded(false);
                setEventHeader(response);
                if (response.getEventInfo() != null) {
                    setEventNumber(response.getEventInfo().getEventId());
                    setCelebratedNames(response.getCelebratedList());
                    loadEventImage(response.getEventInfo().getImageURL());
                    setEventDate(response.getEventInfo().getEventDate());
                }
                adapter.setCategories(response.getCategoryList());
                adapter.setCelebrated(response.getCelebratedList());
                // Collect the distinct address ids of the celebrated.
                List<String> addressDetails = new ArrayList<>();
                // The null check is repeated on each pass. Example: address ids "A1", "a1", "B2"
                // give ["A1", "B2"], because the comparison ignores case and the first spelling is
                // kept.
                for (int j = 0; response.getCelebratedList() != null && j < response.getCelebratedList().size(); j++) {
                    CelebratedGiftRegistryDto celebratedGiftRegistryDto = response.getCelebratedList().get(j);
                    if (addressDetails.size() == 0) {
                        addressDetails.add(celebratedGiftRegistryDto.getAddressId());
                    } else {
                        boolean found = false;
                        for (int k = 0; k < addressDetails.size(); k++) {
                            if (addressDetails.get(k).equalsIgnoreCase(celebratedGiftRegistryDto.getAddressId())) {
                                found = true;
                            }
                        }
                        if (!found) {
                            addressDetails.add(celebratedGiftRegistryDto.getAddressId());
                        }
                    }
                }

                String addresses = "";
                // Each id is followed by a comma and the last comma is cut, e.g. ["A1", "B2"]
                // builds "A1,B2," and then "A1,B2".
                for (int i = 0; i < addressDetails.size(); i++) {
                    addresses += addressDetails.get(i) + ",";
                }
                String param = addresses != "" ? addresses.substring(0, addresses.length() - 1) : addresses;

                GrAddressListGuestViewParams grAddressListGuestViewParams = new GrAddressListGuestViewParams();
                grAddressListGuestViewParams.setAddressId(param);
                // A loading dialog covers the container until the address call ends; both
                // callbacks hide it.
                ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
                AtgRepository.getInstance().getAddressGiftListGuestView(grAddressListGuestViewParams, new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
                        // On failure only the dialog is hidden: no items or count are shown, and
                        // the loaded flag stays false.
                        ScreenManager.getInstance().hideLoading();
                    }

                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto addressResponse) {

                        ScreenManager.getInstance().hideLoading();
                        // Addresses and event info are set on the presenter before items are
                        // appended.
                        adapter.setAddresses(((GetAddressGiftListGuestViewDto) addressResponse).getAddressInfo());
                        // `response` is the enclosing method's parameter, captured by this
                        // callback.
                        adapter.setEventInfo(response.getEventInfo());
                        List<CategoryItemsInfo> categoryItems = response.getCategoryItemsInfo();
                        if (categoryItems != null) {
                            adapter.appendCategoryItems(categoryItems);
                            // The label uses the server's total `getItemsCount`, not the number of
                            // items appended here.
                            resultsText.setText(response.getItemsCount() + " " + AppSession.getInstance().getAnalyticsTracker().getContext().getString(R.string.products));
                        }
                    }
                });
            } else if (adapter != null) {
                // Later pages leave the header as it is and only add their items.
                if (response.getCategoryItemsInfo() != null) {
                    adapter.appendCategoryItems(response.getCategoryItemsInfo());
                }
            }
        }
        // Runs on every call, including a null response or a missing view.
        setFilterCount(filterResults != null ? filterResults.updateItemCount() : 0);
    }

    /**
     * setEventNumber
     * Complete and apply style to the event number header.
     *
     * @param eventNumber The event number.
     */
    private void setEventNumber(String eventNumber) {
        // A null or empty number returns early and leaves the header text unchanged.
        if (TextUtils.isEmpty(eventNumber)) {
            return;
        }
        if (getView() != null) {
            TextView eventDaysTo = getView().findViewById(R.id.txtDaysTo);
            if (eventDaysTo != null) {
                String evtNumber = getString(R.string.n_mero_de_evento, eventNumber);
                Spannable wordToSpan = new SpannableString(evtNumber);
                // The black span covers characters 18 to 18 plus the number's length, so the
                // formatted text must be at least that long or `setSpan` throws.
                wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), net.quarerio.pif.R.color.black)), 18, 18 + eventNumber.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                eventDaysTo.setText(wordToSpan);
            }
        }
    }

    /**
     * setCelebratedNames
     * Shows the first celebrated name as the selected option and passes all names to the options.
     *
     * @param celebrated The celebrated of the event.
     */
    private void setCelebratedNames(List<CelebratedGiftRegistryDto> celebrated) {
        if (celebrated != null && !celebrated.isEmpty()) {
            int size = celebrated.size();
            String[] names = new String[size];
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    // The first celebrated becomes the default selection, both in the option text
                    // and in the adapter.
                    selectOptionText.setText(celebrated.get(i).getCelebratedName());
                    adapter.getAdapter().setSelectedCelebrated(celebrated.get(i).getCelebratedName());
                }
                names[i] = celebrated.get(i).getCelebratedName();
            }
            // The array keeps the list order and can hold null names as returned by the DTOs.
            adapter.setOptions(names);
        }
    }

    /**
     * loadEventImage
     * Load an event image or set the missing icon.
     *
     * @param imageUrl The image url.
     */
    private void loadEventImage(String imageUrl) {
        if (getView() != null) {
            CircleImageView imgCircle = getView().findViewById(R.id.imgCircle);
            if (imgCircle != null) {

                // The placeholder shows while loading and the error drawable replaces it if the
                // load later fails.
                try {
                    // Any exception while starting the image load shows the missing icon.
                    Picasso.get().load(imageUrl).
                            placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_no_image_giftregistry))
                            .error(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_no_image_giftregistry)).into(imgCircle);
                } catch (Exception e) {
                    imgCircle.setImageResource(R.drawable.ic_no_image_giftregistry);
                }
            }
        }
    }

    /**
     * setEventDate
     * Complete and apply style to the event date header.
     *
     * @param date The event date.
     */
    private void setEventDate(String date) {
        // A null date skips the header; the span runs from character 18 over the date's length, so
        // the formatted text must reach that far.
        if (getView() != null && date != null) {
            TextView eventDaysTo = getView().findViewById(R.id.txtDate);
            if (eventDaysTo != null) {
                String dateEvent = getString(R.string.gift_registry_date_event, date);
                Spannable wordToSpan = new SpannableString(dateEvent);
                wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), net.quarerio.pif.R.color.black)), 18, 18 + date.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                eventDaysTo.setText(wordToSpan);
            }
        }
    }

    /**
     * setEventHeader
     * Shows the event name and the styled celebrated names.
     */
    private void setEventHeader(GetGiftListGuestViewDto response) {
        if (response != null) {
            // `getView()` is used without a check; the caller only reaches this when the view
            // exists.
            TextView textView = getView().findViewById(R.id.txtName);
            if (response.getEventInfo() != null) {
                eventNameText.setText(response.getEventInfo().getEventName());
            } else {
                // Clears any earlier name when the response carries no event info.
                eventNameText.setText(null);
            }
            textView.setText(buildCelebratedNames(response.getCelebratedList()));
        }
    }

    /**
     * buildCelebratedNames
     * Build a line to join all celebrated names with style.
     */
    private SpannableString buildCelebratedNames(List<CelebratedGiftRegistryDto> celebrated) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (celebrated != null && !celebrated.isEmpty()) {
            for (int i = 0; i < celebrated.size(); i++) {
                CelebratedGiftRegistryDto c = celebrated.get(i);
                // Null names are skipped. Example: "Ana", "Luis" becomes "Ana & Luis", with each
                // name colored black and the separator left unstyled.
                if (c.getCelebratedName() != null) {
                    SpannableString spannableString = new SpannableString(c.getCelebratedName());
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(getActivity(), net.quarerio.pif.R.color.black)),
                            0,
                            c.getCelebratedName().length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    );
                    ssb.append(spannableString);
                    if (i < celebrated.size() - 1) {
                        ssb.append(new SpannableString(" & "));
                    }
                }
            }
        }
        return SpannableString.valueOf(ssb);
    }

    /**
     * onOptionSelected
     * Process the list's name selected, and reflect the change in the adapter.
     */
    @Override
    public void onOptionSelected(String name) {
        // Called by the presenter after a pick in its options dialog; the adapter filters by the
        // selected celebrated name.
        selectOptionText.setText(name);
        adapter.getAdapter().setSelectedCelebrated(name);
    }

    @Override
    protected void onFilterResult(int resultCode, GiftFilterState state) {

        // The sort value comes from the chosen order option, e.g. "ascending" from
        // `buildFiltersAndOrders`, and is sent as the price range parameter; the page goes back to
        // "1" and showAll to false.
        List<Category> categories = state.getPendingCategories();
        String sortOption = state.getSelectedOption() != null ? state.getSelectedOption().getValue() : null;
        setQueryParams(eventId, "1", joinCategoryIds(categories), sortOption, false);
        // Reloads with the same `listParams` instance that the paginator holds, so later pages
        // keep these filters.
        adapter.loadGuestView(listParams);
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    protected FilterConstants.RegistryListType getFilterType() {
        return FilterConstants.RegistryListType.GIFTS_RECIVED;
    }

    @Nullable
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Gives the tab host the current root view to keep.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    /**
     * buildFilterAndOrders
     * Builds the object which determine the filters and orders offered in the filter screen.
     *
     * @return FilterAndOrders
     */
    private FiltersAndOrders buildFiltersAndOrders() {
        FiltersAndOrders filtersAndOrders = new FiltersAndOrders();
        OrderOptions orderOptions = new OrderOptions();
        FilterOptions filterOptions = new FilterOptions();

        // Each order option uses the same string, "ascending" or "descending", as its id and as
        // the value sent back in the filter state.
        orderOptions.setName("Ordenar Por:");
        List<OptionOrders> optionOrders = new ArrayList<>();
        optionOrders.add(new OptionOrders("ascending", "Menor precio", "ascending"));
        optionOrders.add(new OptionOrders("descending", "Mayor precio", "descending"));
        orderOptions.setOptions(optionOrders);

        filterOptions.setName("Filtrar por: ");
        List<OptionCategory> optionCategories = new ArrayList<>();
        // A single "category" filter whose values are built from the presenter's categories.
        optionCategories.add(new OptionCategory("category", "Categoria", buildCategoryValues()));
        filterOptions.setOptions(optionCategories);

        filtersAndOrders.setFilterOptions(filterOptions);
        filtersAndOrders.setOrderOptions(orderOptions);
        return filtersAndOrders;
    }

    /**
     * buildCategoryValues
     * Build the category list for the FilterAndOrder.
     *
     * @return List<Value>
     */
    private List<Value> buildCategoryValues() {
        List<Value> values = new ArrayList<>();
        // Categories are the ones `handleGiftList` set from the last header response; the list
        // must not be null for the loop.
        List<Category> categories = adapter.getCategories();
        for (Category category : categories) {
            values.add(new Value(category.getName(), category.getId()));
        }
        return values;
    }

    /**
     * showError
     * Show error for failed call.
     */
    @Override
    public void showError(String message) {
        // Hides the loading dialog from the address call before the alert is shown.
        ScreenManager.getInstance().hideLoading();
        // Shows the message in an alert with an empty title and `false` as the first argument.
        AppSession.getInstance().getRemoteConfig().showAlert(false, "", message);
    }

    /**
     * setFilterCount
     * Particular format for the Filtrar result label.
     */
    private void setFilterCount(int filterResult) {
        // The count is inserted into the string resource's format, e.g. 2 gives that label with
        // the number 2.
        String filterLabel = String.format(AppSession.getInstance().getAnalyticsTracker().getContext().getString(R.string.filtrar_label), filterResult);
        Spannable wordToSpan = new SpannableString(filterLabel);
        // Characters 0 to 7 are black and the rest take the accent color, so the formatted label
        // must be at least 7 characters long.
        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), net.quarerio.pif.R.color.black)), 0, 7, 0);
        wordToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rosaLiverpool)), 7, filterLabel.length(), 0);
        filterText.setText(wordToSpan);
    }

    /**
     * setQueryParams
     * Update the query parameters for the gift registry guest view call.
     */
    private void setQueryParams(String eventId, String currentPage, String categoryId, String priceRange, boolean showAll) {
        // Changes fields on the shared instance, so the paginator sees the new event, page,
        // category, sort and showAll values without being rebuilt.
        listParams.setEventId(eventId);
        listParams.setCurrentPage(currentPage);
        listParams.setCategoryId(categoryId);
        listParams.setPriceRange(priceRange);
        listParams.setShowAll(showAll);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets up the host header with the title "Lista del festejado" and turns off the mega menu
        // while this list is shown.
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, "Lista del festejado");
        interactionListener.enableMegaMenu(false);
        // The bag animation is updated only when the object returned by `getRemoteConfig` is a
        // MainActivity.
        if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
            ((MainActivity) AppSession.getInstance().getRemoteConfig()).bagAnimationUpdate();
        }
    }
}
