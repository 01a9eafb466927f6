/*
 * Shows the gift registry filter screen: a radio group of sort orders built from the
 * FiltersAndOrders argument, and a list of filter categories, each row summarising what is already
 * picked for its type. The GiftFilterState is taken from AppSession in onCreate and edited in
 * place. Picking a sort order stores it and broadcasts the state with action
 * "IntentFilter.Receive.Filters_Gift", then returns to the home tab. Tapping a category copies
 * that category's values into the state's selected categories, saves the state and opens a detail
 * screen: GiftCategoryFilterFragment for the "store" type, GiftFilterRadioFragment for any other.
 * The clean button broadcasts a fresh state that keeps only the order type; the fragment must be
 * made through newInstance with filter params already stored in AppSession.
 */
package util.giftfilter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FiltersAndOrders;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OptionCategory;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OptionOrders;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OrderOptions;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Value;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftCategoryFilterFragment;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftregistry3.ResultHandler;
import util.listing.BaseRecyclerAdapter;
import util.listing.BaseViewHolder;
import util.listing.OnItemClickListener;
import util.navigation2.ScreenManager;

public class GiftFilterCategoriesFragment extends BaseFragment2 implements OnItemClickListener, TabFragmentHost.TabFragmentListener {

    private ResultHandler helper;
    private View rootView;
    private Button cleanFiltersButton;
    /**
     * Read from the "keyFiltersAndOrders" argument in onCreate, which then dereferences it to
     * build the adapter, so the argument must be present.
     */
    private FiltersAndOrders filtersAndOrders = null;
    private RadioGroup orderGroup = null;
    /**
     * Taken from AppSession in onCreate and edited in place; its pending categories drive the row
     * summaries and its selected option decides which order button starts checked.
     */
    private GiftFilterState filterState = null;
    /**
     * Guards populateOrderOptions: rootView is kept across view recreation, so onViewCreated can
     * run again on the same layout, and without this flag every order radio button would be added
     * a second time.
     */
    private boolean orderOptionsPopulated = false;

    /**
     * Built once in onCreate over the filter option list and reused whenever the view is
     * recreated.
     */
    private CategoryAdapter adapter = null;

    /**
     * Intialices xml vies
     */
    public void findViews(View view) {
        if (view == null) {
            return;
        }

        cleanFiltersButton = view.findViewById(R.id.clean_filters);
        orderGroup = view.findViewById(R.id.radio_group_orders);

    }

    // region Recycler View

    class CategoryAdapter extends BaseRecyclerAdapter<OptionCategory, CategoryViewHolder> {

        CategoryAdapter(Context context, OnItemClickListener listener, List<OptionCategory> list) {
            super(context, listener, list);
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_item_generic_filters_category, parent, false);

            return new CategoryViewHolder(itemView, listener);

        }

        private void onCategoryClicked(OptionCategory category, View view) {

            // Overwrites selectedCategories with every value of the tapped category, each tagged
            // with its type; the detail screen lists these as its choices, while the user's actual
            // picks live in pendingCategories.
            filterState.setSelectedCategories(toCategories(category.getType(), category.getValues()));
            // Stored before navigating because the detail fragment reads the state from AppSession
            // in its onCreate and throws if none is there.
            AppSession.getInstance().setFilterParams(filterState);

            // Only the "store" type gets its own screen; every other type goes to the radio-button
            // list.
            if ("store".equals(category.getType())) {
                ScreenManager.getInstance().showFragmentWithTag(GiftCategoryFilterFragment.newInstance(category.getType(), "FiltersGenericFragment"), "GiftCategoryFilterFragment", true, null);
            } else {
                ScreenManager.getInstance().showFragmentWithTag(GiftFilterRadioFragment.newInstance(category.getType()), "FiltersRadioButtonFragment", true, null);
            }

        }

        /**
         * Joins, with ", ", the names of selected categories whose type matches ignoring case.
         * Example: type "color" with [red/color, L/size, blue/color] gives "red, blue". A
         * one-element list returns that name when its type matches and an empty string when it
         * does not; an empty list also gives an empty string.
         */
        public String buildSelectedSummary(String type, List<Category> selectedCategories) {
            StringBuilder builder = new StringBuilder();

            if (selectedCategories.size() == 1 && selectedCategories.get(0).getTypeCategory().equalsIgnoreCase(type)) {
                return selectedCategories.get(0).getName();
            } else if (selectedCategories.size() > 1) {
                for (int i = 0; i < selectedCategories.size(); i++) {
                    Category element = selectedCategories.get(i);
                    if (element.getTypeCategory().equalsIgnoreCase(type)) {
                        // Separator only between names, so none trails the last match
                        if (builder.length() > 0) {
                            builder.append(", ");
                        }
                        builder.append(element.getName());
                    }
                }
            }

            return builder.toString();
        }

        /**
         * True when any category has the given type, ignoring case; null or empty lists give
         * false, which is why bindItem calls this before buildSelectedSummary.
         */
        public boolean hasSelectedType(String type, List<Category> selectedCategories) {
            if (selectedCategories == null || selectedCategories.isEmpty()) {
                return false;
            }
            for (Category element : selectedCategories) {
                if (element.getTypeCategory().equalsIgnoreCase(type)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void bindItem(CategoryViewHolder holder, int position, OptionCategory item) {
            if (item == null) return;

            holder.nameText.setText(item.getName());

            // The summary reflects pendingCategories, the picks made on the detail screens, not
            // the option list written to selectedCategories on click.
            if (hasSelectedType(item.getType(), filterState.getPendingCategories())) {
                holder.selectedText.setText(buildSelectedSummary(item.getType(), filterState.getPendingCategories()));
                holder.selectedText.setVisibility(View.VISIBLE);
            } else {
                holder.selectedText.setVisibility(View.GONE);
            }

            // Setting the listener on each bind replaces the one the holder set in its constructor
            // and captures the item now bound to this row.
            holder.container.setOnClickListener(
                    v -> {
                        onCategoryClicked(item, v);
                    });
        }

        @Override
        public void onViewRecycled(CategoryViewHolder holder) {
            super.onViewRecycled(holder);
        }

    }

    class CategoryViewHolder extends BaseViewHolder<OptionCategory> {

        private LinearLayout container;
        private TextView nameText;
        private TextView selectedText;

        CategoryViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);

            container = itemView.findViewById(R.id.linear_content_category);
            nameText = itemView.findViewById(R.id.text_name_generic_category);
            selectedText = itemView.findViewById(R.id.text_array_categories_selected);

            container.setOnClickListener(this);
        }

    }
    // endregion

    // region Android LifeCycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setGiftRegistry(true);

        if (helper == null) {
            helper = new ResultHandler();
        }

        if (getArguments() != null && getArguments().containsKey("keyFiltersAndOrders")) {
            filtersAndOrders = getArguments().getParcelable("keyFiltersAndOrders");
        }

        // The screen depends on a filter state stored beforehand; without one it fails here
        // instead of later on a null state.
        if (AppSession.getInstance().getFilterParams() == null) {
            throw new RuntimeException("No se puede iniciar esta pantalla sin haber almacenado los filtros");
        }

        filterState = AppSession.getInstance().getFilterParams();

        if (adapter == null) {
            // Calls getFilterOptions().getOptions() on the argument, so filtersAndOrders must have
            // come through newInstance.
            adapter = new CategoryAdapter(getActivity(), this, filtersAndOrders.getFilterOptions().getOptions());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true,
                getString(R.string.gift_registry_admin_title));

        // The inflated view is cached and returned again when the view is recreated, which is why
        // order options and dividers are guarded against being added twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_filters_date, container, false);
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);

        if (!orderOptionsPopulated) {
            populateOrderOptions();
            orderOptionsPopulated = true;
        }

        RecyclerView recyclerCategories = view.findViewById(R.id.recycler_generic_categories);
        initRecycler(recyclerCategories);

        setListeners();
    }

    // endregion

    // region Recycler
    private void initRecycler(RecyclerView recycler) {
        if (recycler != null) {
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.setLayoutManager(llm);
            // Nested scrolling is off so the list scrolls together with its parent layout.
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);
            // The same RecyclerView can come through again with the reused rootView; this check
            // stops a second divider being added.
            if (recycler.getItemDecorationCount() == 0) {
                recycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            }
            recycler.setAdapter(adapter);
        }
    }

    /**
     * Empty because row taps are handled by the listener set in bindItem.
     */
    @Override
    public <T> void onItemClick(View view, T item) {

    }

    // endregion

    // region Options

    private List<Category> toCategories(String type, List<Value> values) {
        // Wraps each Value as a Category with the given type, the value's name and its value,
        // keeping the input order.
        List<Category> categories = new ArrayList<>(values.size());

        for (Value value : values) {
            categories.add(new Category(type, value.getName(), value.getValue()));
        }

        return categories;
    }

    private void populateOrderOptions() {
        // Runs after findViews, so orderGroup is set when the layout has the group; without
        // options or group there is nothing to build.
        if (filtersAndOrders == null || orderGroup == null)
            return;

        OrderOptions orderOptions = filtersAndOrders.getOrderOptions();

        // Hides the whole group when no sort option is offered.
        if (orderOptions == null || orderOptions.getOptions() == null || orderOptions.getOptions().isEmpty()) {
            orderGroup.setVisibility(View.GONE);
            return;
        }

        List<OptionOrders> orderOptionsList = orderOptions.getOptions();

        for (OptionOrders option : orderOptionsList) {

            // Each button sits inside an inflated LinearLayout, so the RadioGroup does not track
            // it as a direct child; the click listener calls check itself so the previous choice
            // is unchecked.
            LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.radio_filter_generic, null, false);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            RadioButton radioButtonORD = linearLayout.findViewById(R.id.radio_filter_generic);
            // A generated id gives every inflated button a distinct id, which orderGroup.check
            // needs to find and uncheck the right button.
            radioButtonORD.setId(View.generateViewId());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMarginStart takes pixels, so this is 16 px, not 16 dp.
            params.setMarginStart(16);
            radioButtonORD.setLayoutParams(params);

            radioButtonORD.setText(option.getName());
            radioButtonORD.setOnClickListener(v -> {
                orderGroup.check(v.getId());
                onOrderSelected(option, v);
            });

            orderGroup.addView(linearLayout);

            // Restores the stored choice: an option starts checked when both its value and its
            // type match the stored option, ignoring case.
            if (filterState.getSelectedOption() != null && sameValue(option, filterState.getSelectedOption()) && sameType(option, filterState.getSelectedOption())) {
                orderGroup.check(radioButtonORD.getId());
            }
        }

        orderGroup.requestLayout();
    }

    private boolean sameType(OptionOrders option1, OptionOrders option2) {
        return option1.getType().equalsIgnoreCase(option2.getType());
    }

    private boolean sameValue(OptionOrders option1, OptionOrders option2) {
        return option1.getValue().equalsIgnoreCase(option2.getValue());
    }

    private void onOrderSelected(OptionOrders option, View view) {
        // Only the sort choice changes here; the broadcast still carries the whole state, category
        // picks included.
        filterState.setSelectedOption(option);
        broadcastFilters(BROADCAST_APPLY_FILTERS);
    }

    // endregion

    // region Broadcast
    private static final int BROADCAST_APPLY_FILTERS = 0;
    private static final int BROADCAST_CLEAN_FILTERS = 1;

    /**
     * Both known actions send the same intent action with a state under
     * "AbstractFilterResultFragment.KEY_FILTER_RESULTS"; any other action sends nothing but still
     * goes to the home tab.
     */
    private void broadcastFilters(int action) {
        Intent intent = new Intent("IntentFilter.Receive.Filters_Gift");

        switch (action) {
            case BROADCAST_APPLY_FILTERS:

                AppSession.getInstance().setFilterParams(filterState);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", filterState);
                getActivity().sendBroadcast(intent);

                break;

            case BROADCAST_CLEAN_FILTERS:

                // Clearing keeps only the order type; sort option, categories, keyword, label and
                // key start empty, and this fragment's own filterState is left unchanged.
                GiftFilterState clean = new GiftFilterState();
                clean.setOrderType(filterState.getOrderType());

                AppSession.getInstance().setFilterParams(clean);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", clean);
                getActivity().sendBroadcast(intent);

                break;
        }

        ScreenManager.getInstance().goToHomeTab();

    }
    // endregion

    // region Click Listeners

    public static GiftFilterCategoriesFragment newInstance(FiltersAndOrders filtersAndOrders) {

        // onCreate reads this key; a fragment made without these arguments fails in onCreate when
        // it builds the adapter.
        Bundle args = new Bundle();
        args.putParcelable("keyFiltersAndOrders", filtersAndOrders);

        GiftFilterCategoriesFragment fragment = new GiftFilterCategoriesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void setListeners() {
        // The fragment itself is the listener, and onClick picks the clean button out by view id.
        cleanFiltersButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.clean_filters) {

            broadcastFilters(BROADCAST_CLEAN_FILTERS);

        }
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Hands back the cached root view; nothing is written to outState.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {
    }

    // endregion

    @Override
    public void onResume() {
        super.onResume();
        //Inicializar header
        if (interactionListener != null) {
            // onResume runs after onCreateView, so this header setup is applied after the one made
            // there.
            interactionListener.initCustomHeader(false, false, false, false, false, "Mesa de regalos", false);
            interactionListener.enableMegaMenu(false);
        }
    }
}
