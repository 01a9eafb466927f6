/*
 * Shows a checkable list of categories for the gift-registry filter and publishes each change as
 * soon as it is made. onCreate reads the arguments written by newInstance and the shared
 * GiftFilterState from AppSession, then picks the adapter's list by categoriesType.
 * "messageCategory" uses FilterConstants.MESSAGE_CATEGORIES; "generalCategory" and other values
 * use the state's selected categories. Tapping a row toggles that category's checked flag,
 * rewrites the state's pending categories through updateSelection and calls sendFilterResult(0).
 * The clean button calls sendFilterResult(1), which resets the state and unchecks every row. Both
 * paths store the state in AppSession, broadcast it and select tab 2.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.commons.lang3.StringUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftfilter.FilterConstants;
import util.giftfilter.GiftFilterState;
import util.listing.BaseRecyclerAdapter;
import util.listing.BaseViewHolder;
import util.listing.OnItemClickListener;
import util.navigation2.ScreenManager;

public class GiftCategoryFilterFragment extends BaseFragment2 implements  OnItemClickListener,TabFragmentHost.TabFragmentListener {
    /**
     * Built in onCreate and attached in onViewCreated, so it exists before the recycler needs it.
     * It is also used directly by the reset loop in sendFilterResult.
     */
    private CategoryAdapter adapter = null;
    private String categoriesType,backstack;
    private GiftFilterState filters;
    private View rootView;
    private Button cleanButton;
    private LinearLayout categoriesLayout;

    /**
     * Sets up a vertical list with nested scrolling turned off, so it scrolls with its parent, and
     * marks the recycler as fixed size. A null recycler is skipped.
     */
    private void initRecycler(RecyclerView recycler){
        if(recycler!=null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recycler.setLayoutManager(mLayoutManager);
            recycler.setNestedScrollingEnabled(false);
            recycler.setHasFixedSize(true);
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL);
            // rootView is reused across view creations, so onViewCreated can run again on the same
            // RecyclerView; this check keeps dividers from stacking up.
            if (recycler.getItemDecorationCount() == 0) {
                recycler.addItemDecoration(mDividerItemDecoration);
            }
            recycler.setAdapter(adapter);
        }
    }

    private void bindViews() {
        this.cleanButton = this.rootView.findViewById(R.id.clean_filters);
    }

    private void setListeners(){
        // The fragment itself is the listener, and its onClick picks the action by view id.
        this.cleanButton.setOnClickListener(this);
    }

    /**
     * Both values go into the arguments Bundle, which Android keeps when it recreates the
     * fragment. The keys match the ones onCreate reads.
     */
    public static GiftCategoryFilterFragment newInstance(String categoriesType, String backstack) {
        Bundle args = new Bundle();
        args.putString("keyCategoriesType",categoriesType);
        args.putString("keyBackstack",backstack);
        GiftCategoryFilterFragment giftCategoryFilterFragment = new GiftCategoryFilterFragment();
        giftCategoryFilterFragment.setArguments(args);
        return giftCategoryFilterFragment;
    }



    /**
     *
     * @param case_ 0 -> Cambiar de categoría; 1 -> Limpiar filtro
     */
    private void sendFilterResult(int case_){
        Intent intent = new Intent();
        intent.setAction("IntentFilter.Receive.Filters_Gift");
        switch (case_){
            case 0:
                AppSession.getInstance().setFilterParams(this.filters);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", this.filters);
                break;
            // The new state keeps only the old order type. It becomes this.filters, so later taps
            // on this screen add to the cleared state rather than the old one.
            case 1:
                GiftFilterState state = new GiftFilterState();
                state.setOrderType(this.filters.getOrderType());
                AppSession.getInstance().setFilterParams(state);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", state);
                this.filters = state;
                // Each setItemChecked call ends in notifyDataSetChanged, so clearing a list of n
                // rows redraws the whole list n times. isSelected then finds no pending categories
                // and shows every row unchecked.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.setItemChecked(i, false);
                }
                break;
        }
        // Uses the same action and extra key as the label filter screen.
        this.getActivity().sendBroadcast(intent);
        ScreenManager.getInstance().selectTab(2);
    }

    @Override
    public <T> void onItemClick(View view, T item) {}

    /**
     * super runs first; only clean_filters gets an action here, and other ids fall through.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.clean_filters:
                sendFilterResult(1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only when it is present, so a fragment created without newInstance
        // leaves the field null.
        if(getArguments()!=null && getArguments().containsKey("keyCategoriesType")){
            this.categoriesType = getArguments().getString("keyCategoriesType");
        }
        if(getArguments()!=null && getArguments().containsKey("keyBackstack")){
            this.backstack = getArguments().getString("keyBackstack");
        }
        // Fails fast, as in the label screen: the filter state must already be stored in
        // AppSession before this fragment is created.
        if(AppSession.getInstance().getFilterParams() == null){
            throw new RuntimeException("No se puede iniciar esta pantalla sin haber almacenado los filtros");
        }
        this.filters = AppSession.getInstance().getFilterParams();
        switch (this.categoriesType) {
            case "generalCategory":
                adapter = new CategoryAdapter(getActivity(), this, filters.getSelectedCategories());
                break;
            case "messageCategory":
                adapter = new CategoryAdapter(getActivity(), this, FilterConstants.MESSAGE_CATEGORIES);
                break;
            default:
                adapter = new CategoryAdapter(getActivity(), this, filters.getSelectedCategories());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens once and the hierarchy is kept, so a returning tab gets the same views
        // and list. bindViews and setListeners still run on every call and assign the same button
        // again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_gift_category_filter, container, false);
            this.categoriesLayout = this.rootView.findViewById(R.id.linear_categories);
        }
        this.bindViews();
        this.setListeners();
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_filters_categories);
        initRecycler(recyclerView);

    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.interactionListener != null){
            interactionListener.initCustomHeader(false, false, false, false, false, "Mesa de regalos", false);
            interactionListener.enableMegaMenu(false);
        }
    }

    /**
     * Holds a row's clickable container, its name label and its checkbox; the listener is passed
     * on to BaseViewHolder.
     */
    class CategoryViewHolder extends BaseViewHolder<Category>{

        private LinearLayout container;
        private TextView nameText;
        private CheckBox checkBox;

        CategoryViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            this.container = itemView.findViewById(R.id.linear_filter_category);
            this.nameText = itemView.findViewById(R.id.text_filter_category);
            this.checkBox = itemView.findViewById(R.id.checkbox_filter_category);
        }
    }

    class CategoryAdapter extends BaseRecyclerAdapter<Category, CategoryViewHolder> {

        CategoryAdapter(Context context, @Nullable OnItemClickListener listener
                , @NonNull List<Category> items) {
            super(context, listener, items);
        }

        /**
         * Compares ids ignoring case. c1's id must be non-empty, while c2's may be null, in which
         * case equalsIgnoreCase returns false. hasSameName follows the same rule for names.
         */
        private boolean hasSameId(Category c1, Category c2){
            return c1.getId() != null && !StringUtils.isEmpty(c1.getId()) && c1.getId().equalsIgnoreCase(c2.getId());
        }

        private boolean hasSameName(Category c1, Category c2){
            return c1.getName() != null && !StringUtils.isEmpty(c1.getName()) && c1.getName().equalsIgnoreCase(c2.getName());
        }

        /**
         * Returns true when a pending category matches both id and name ignoring case; otherwise
         * it falls back to the category's own checked flag. Example: with a pending entry {id
         * "A1", name "Sala"}, the row {id "a1", name "SALA"} shows as checked even if its flag is
         * false.
         */
        private boolean isSelected(Category category_) {
            boolean out = false;
            if(filters.getPendingCategories()!= null && !filters.getPendingCategories().isEmpty()){
                for (Category aux : filters.getPendingCategories()) {
                    if (hasSameId(category_, aux) && hasSameName(category_, aux)) {
                        out = true;
                        break;
                    }
                }
            }
            if(!out){
                out = category_.isChecked();
            }
            return out;

        }

        /**
         * Type and id matching used by updateSelection. Both categories must be non-null, and the
         * values are compared ignoring case.
         */
        private boolean hasSameType(Category c1, Category c2) {
            return ( c1!=null && c2!=null && c1.getTypeCategory().equalsIgnoreCase(c2.getTypeCategory()) );
        }

        private boolean isSameIdCategory(Category c1, Category c2) {
            return (c1!=null && c2!=null && c1.getId().equalsIgnoreCase(c2.getId()));
        }

        /**
         * Only the item at position is changed; a position outside the list changes nothing. The
         * full notify makes bindItem re-read isSelected for every row.
         */
        private void setItemChecked(int position, boolean checked) {
            for (int i = 0; i < items.size(); i++) {
                if (i == position) {
                    items.get(i).setChecked(checked);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * First removes every pending entry with the same type and id, using the iterator so
         * removal during the loop is allowed. It then adds the category back only if it is
         * checked. Checking therefore adds one entry, unchecking removes it, and repeated taps
         * never create duplicates. Example: pending [X] and X unchecked leaves pending []. Removal
         * matches on type and id, while isSelected matches on id and name.
         */
        private void updateSelection(Category category){
            if (filters.getPendingCategories() != null && !filters.getPendingCategories().isEmpty()) {
                for (Iterator<Category> iter = filters.getPendingCategories().iterator(); iter.hasNext(); ) {
                    if (iter.hasNext()) {
                        Category aux = iter.next();
                        if (hasSameType(category, aux) && isSameIdCategory(category, aux)) {
                            iter.remove();
                        }
                    }
                }

            }
            // The pending list is created lazily, so the add below always has a list to work on.
            if (filters.getPendingCategories() == null) {
                filters.setPendingCategories(new ArrayList<>());
            }
            // The Category object from the adapter is stored itself, so its checked flag and the
            // pending entry refer to the same object.
            if (category.isChecked()) {
                filters.getPendingCategories().add(category);
            }
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.rv_item_filter_category, parent, false);
            return new CategoryViewHolder(view, listener);
        }

        @Override
        protected void bindItem(final CategoryViewHolder holder, final int position, final Category category) {

            // The state is computed again on every bind, because holders are reused for other rows
            // and would otherwise keep a stale check.
            holder.checkBox.setChecked(isSelected(category));

            // A tap on the container does not toggle the CheckBox, so it is flipped here before
            // its new value is read. The captured position and category are refreshed when
            // notifyDataSetChanged rebinds the rows.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    CategoryAdapter.this.setItemChecked(position, holder.checkBox.isChecked());
                    updateSelection(category);
                    sendFilterResult(0);
                }
            });
            // Here the CheckBox has already toggled itself, so its current value is used as is.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   setItemChecked(position, holder.checkBox.isChecked());
                   updateSelection(category);
                   sendFilterResult(0);
                }
            });

            holder.nameText.setText(category.getName());

        }

        @Override
        public void onViewRecycled(@NonNull CategoryViewHolder holder) {
            super.onViewRecycled(holder);
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle savedInstanceState) {
        return this.rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }
}
