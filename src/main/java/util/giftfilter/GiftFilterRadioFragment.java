/*
 * Lists the values of one filter category as radio buttons and records the user's pick. The
 * choices come from the GiftFilterState's selectedCategories, written by
 * GiftFilterCategoriesFragment just before it opens this screen, and the pick goes into
 * pendingCategories, replacing any earlier pick of the same type. Picking or cleaning stores a
 * state in AppSession, broadcasts it with action "IntentFilter.Receive.Filters_Gift" and then
 * switches tabs. onCreate requires filter params in AppSession and throws otherwise.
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

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;

public class GiftFilterRadioFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private View rootView;

    // Xml components
    private RadioGroup categoryGroup;
    private Button cleanButton;

    private String typeCategory;
    private GiftFilterState filterState;

    public static GiftFilterRadioFragment newInstance(String typeCategory) {

        Bundle args = new Bundle();
        args.putString("keyTypeCategory", typeCategory);

        GiftFilterRadioFragment fragment = new GiftFilterRadioFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused on recreation, so the radio group may already hold
        // buttons when onViewCreated runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_filters_radio_buttons, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setListener();
        populateCategories();
    }

    /**
     * Intialices xml vies
     */
    private void findViews(View root) {

        if (root == null) return;

        categoryGroup = root.findViewById(R.id.radiogroup_generic_categories);
        cleanButton = root.findViewById(R.id.clean_filters);
    }

    private void populateCategories() {

        if (categoryGroup != null) {
            // Clearing first stops the reused layout from showing the list twice.
            categoryGroup.removeAllViews();
        }
        // Nothing is listed when the state or its option list is missing or empty.
        if (filterState != null && filterState.getSelectedCategories() != null && !filterState.getSelectedCategories().isEmpty() && categoryGroup != null) {
            for (Category category : filterState.getSelectedCategories()) {

                // Buttons are wrapped in a LinearLayout, so the group does not track them as
                // direct children and the click listener checks the tapped one itself.
                LinearLayout linearLayoutStore = (LinearLayout) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.radio_filter_generic, null, false);
                linearLayoutStore.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                RadioButton radioButtonORD = linearLayoutStore.findViewById(R.id.radio_filter_generic);
                // A distinct generated id lets categoryGroup.check find and uncheck the previously
                // chosen button.
                radioButtonORD.setId(View.generateViewId());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMarginStart(16);
                radioButtonORD.setLayoutParams(params);

                radioButtonORD.setText(category.getName());
                radioButtonORD.setOnClickListener(v -> {
                    categoryGroup.check(v.getId());
                    onCategoryChosen(category, v);
                });

                categoryGroup.addView(linearLayoutStore);

                // Starts checked when a pending pick matches this option by both id and name,
                // ignoring case.
                if (isCategorySelected(category)) {
                    categoryGroup.check(radioButtonORD.getId());
                }
            }
            categoryGroup.requestLayout();
        }
    }

    /**
     * Compares type names ignoring case; selectCategory uses it to drop earlier picks of the same
     * type.
     */
    private boolean sameTypeCategory(Category category1, Category category2) {
        return category1.getTypeCategory().equalsIgnoreCase(category2.getTypeCategory());
    }

    /**
     * A null or empty pendingCategories means nothing has been picked yet.
     */
    private boolean isCategorySelected(Category category) {
        if (filterState.getPendingCategories() != null && !filterState.getPendingCategories().isEmpty()) {
            for (Category element : filterState.getPendingCategories()) {
                if (element.getId().equalsIgnoreCase(category.getId())
                        && element.getName().equalsIgnoreCase(category.getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * There is no confirm step: a tap stores the pick and broadcasts it at once.
     */
    private void onCategoryChosen(Category category, View view) {
        selectCategory(category);
        broadcastResult(BROADCAST_APPLY_FILTERS);
    }

    private void setListener() {
        cleanButton.setOnClickListener(this);
    }

    // region  Android LifeCycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("keyTypeCategory")) {
            typeCategory = getArguments().getString("keyTypeCategory");
        }

        if (AppSession.getInstance().getFilterParams() == null) {
            throw new RuntimeException("No se puede iniciar esta pantalla sin haber almacenado los filtros");
        }
        filterState = AppSession.getInstance().getFilterParams();
    }

    // endregion

    // region Broadcast

    private static final int BROADCAST_APPLY_FILTERS = 0;
    private static final int BROADCAST_CLEAN_FILTERS = 1;

    /**
     * The broadcast is sent after the switch for every action, so an action other than apply or
     * clean still sends an intent without the state extra.
     */
    private void broadcastResult(int action) {

        Intent intent = new Intent("IntentFilter.Receive.Filters_Gift");

        switch (action) {
            case BROADCAST_APPLY_FILTERS:
                AppSession.getInstance().setFilterParams(filterState);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", filterState);
                break;
            case BROADCAST_CLEAN_FILTERS:
                // Clearing keeps only the order type; this fragment's filterState stays as it was.
                GiftFilterState state = new GiftFilterState();
                state.setOrderType(filterState.getOrderType());
                AppSession.getInstance().setFilterParams(state);
                intent.putExtra("AbstractFilterResultFragment.KEY_FILTER_RESULTS", state);
                break;
        }

        getActivity().sendBroadcast(intent);

        // After broadcasting, moves the ScreenManager to a fixed tab.
        ScreenManager.getInstance().selectTab(2);
    }

    // endregion

    private void selectCategory(Category category) {


        // Removes every pending category whose type matches the new one, so this path keeps one
        // pick per type. Example: pending [red/color, L/size], choosing blue/color removes red,
        // then appends blue, giving [L/size, blue/color].
        if (filterState.getPendingCategories() != null && !filterState.getPendingCategories().isEmpty()) {

            Iterator<Category> iter = filterState.getPendingCategories().iterator();

            while (iter.hasNext()) {
                if (iter.hasNext()) {
                    if (sameTypeCategory(category, iter.next())) {
                        iter.remove();
                    }
                }
            }

        }

        // A null list is created so the first pick has somewhere to go.
        if (filterState.getPendingCategories() == null) {
            filterState.setPendingCategories(new ArrayList<>());
        }
        filterState.getPendingCategories().add(category);

    }

    // region Clicks

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.clean_filters) {
            broadcastResult(BROADCAST_CLEAN_FILTERS);
        }
    }

    // endregion

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        //Inicializar header
        if (interactionListener != null) {
            interactionListener.initCustomHeader(false, false, false, false, false, "Mesa de regalos", false);
            interactionListener.enableMegaMenu(false);
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }
}
