/*
 * Base for screens whose lists can be filtered. Subclasses supply a list type and receive the
 * chosen filter state. openGiftFilters and openFilters register a broadcast receiver once. They
 * reuse the filter state saved in AppSession when its order type matches this screen's type, or
 * else start a fresh one, and write it back to AppSession before showing a filters screen. A
 * broadcast carrying a GiftFilterState parcelable replaces filterResults and calls onFilterResult,
 * and onDetach unregisters the receiver.
 */
package util.giftfilter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.Category;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.FiltersAndOrders;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OptionCategory;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistryFiltersFragment;

import util.base2.BaseFragment2;
import util.eventtype.EventOccasion;
import util.giftfilter.FilterConstants.RegistryListType;
import util.navigation2.ScreenManager;

public abstract class AbstractFilterResultFragment extends BaseFragment2 {

    /**
     * Sent as "ownPurchased" only to the gift filters screen in openGiftFilters, so
     * setOwnPurchased must be called before that.
     */
    private boolean ownPurchased = false;
    protected abstract RegistryListType getFilterType();
    protected abstract void onFilterResult(int resultCode, GiftFilterState updatedFilterState);

    /**
     * Current filter state. It is replaced on each open by the AppSession copy or a new state, and
     * by every result broadcast.
     */
    protected GiftFilterState filterResults = null;

    /**
     * Keeps the receiver registered at most once and lets onDetach unregister only what was
     * registered.
     */
    private boolean receiverRegistered = false;

    BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the results extra are ignored, as are null results, so
            // onFilterResult only ever sees a non-null state.
            if(intent != null && intent.getExtras() != null && intent.getExtras().containsKey("AbstractFilterResultFragment.KEY_FILTER_RESULTS")) {
                filterResults = intent.getExtras().getParcelable("AbstractFilterResultFragment.KEY_FILTER_RESULTS");
                // The state's index is passed as the result code.
                if(filterResults != null)
                    onFilterResult(filterResults.getIndex(), filterResults);
            }
        }
    };

    private IntentFilter buildIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach filterReceiver.
        filter.addAction("IntentFilter.Receive.Filters_Gift");
        return filter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If getFilterType throws, the fragment still gets a state, just without an order type.
        try {
            filterResults = new GiftFilterState();
            filterResults.setOrderType(getFilterType());
        } catch (Exception e) {
            filterResults = new GiftFilterState();
        }
    }

    @Override
    public void onDetach() {
        // Unregisters only while an activity is attached. Resetting the flag lets a later open
        // register again.
        if(receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(filterReceiver);
            receiverRegistered = false;
        }
        super.onDetach();
    }

    /**
     * Joins ids with commas. A single category returns its id alone, while two or more each get a
     * trailing comma, so ids "a" and "b" give "a,b,". A null or empty list gives null.
     */
    protected String joinCategoryIds(List<Category> categories) {
        if(categories != null && !categories.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            if(categories.size() == 1) {
                return categories.get(0).getId();
            } else {
                for (int i = 0; i < categories.size(); i++) {
                    builder.append(categories.get(i).getId());
                    builder.append(",");
                }
                return builder.toString();
            }
        }
        return null;
    }

    /**
     * Changes the passed option list in place. Only OPENEVENT loses the option categories whose
     * type equals bonusApplicable, ignoring case. A null event becomes NON_TYPE so the enum switch
     * does not hit a null.
     */
    private void removeBonusOption(FiltersAndOrders filtersAndOrders, EventOccasion eventType) {
        if(eventType == null)
            eventType = EventOccasion.NON_TYPE;
        if(filtersAndOrders == null)
            return;
        switch (eventType) {
            case OPENEVENT:
                if(filtersAndOrders.getFilterOptions() != null) {
                    List<OptionCategory> optionCategories = filtersAndOrders.getFilterOptions().getOptions();
                    if(optionCategories != null && !optionCategories.isEmpty()) {
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that a remove inside a for-each loop would raise.
                        for (Iterator<OptionCategory> iterator = optionCategories.iterator();iterator.hasNext();) {
                            OptionCategory optionCategory = iterator.next();
                            if(optionCategory.getType().equalsIgnoreCase("bonusApplicable")) {
                                iterator.remove();
                            }
                        }
                    }
                }
                break;
        }
    }
    protected int getFilterCount() {
        // Zero when there is no state; otherwise whatever updateItemCount reports.
        return filterResults == null ? 0 : filterResults.updateItemCount();
    }

    public void setOwnPurchased(boolean ownPurchased) {
        this.ownPurchased = ownPurchased;
    }

    protected void openGiftFilters(List<Category> categories) {
        if(!receiverRegistered) {
            receiverRegistered = true;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. getActivity must
            // be non-null here.
            getActivity().registerReceiver(filterReceiver, buildIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        }
        if(getFilterType() == null) {
            throw new RuntimeException("El tipo de filtro no puede ser nulo, es el encargado de customizar la vista de filtros");
        }
        GiftFilterState filterState = AppSession.getInstance().getFilterParams();
        // Saved filters are reused only when they belong to the same list type. Enum values
        // compare by identity, so a state saved by another kind of list is dropped.
        if(filterState != null && filterState.getOrderType() != null && filterState.getOrderType() == getFilterType()) {
            filterResults = filterState;
        } else {
            filterResults = new GiftFilterState();
            filterResults.setOrderType(getFilterType());
        }
        // Copies the categories into a new list. A null argument makes addAll throw
        // NullPointerException.
        ArrayList<Category> categoriesList = new ArrayList<>();
        categoriesList.addAll(categories);
        filterResults.setSelectedCategories(categoriesList);
        // The shared session copy now points at this same state object.
        AppSession.getInstance().setFilterParams(filterResults);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ownPurchased",ownPurchased);
        ScreenManager.getInstance().showFragmentWithBundle(GiftRegistryFiltersFragment.newInstance(), "GiftRegistryFiltersFragment",bundle);
    }

    protected void openFilters(FiltersAndOrders filtersAndOrders, EventOccasion eventOccasion) {
        if(!receiverRegistered) {
            receiverRegistered = true;
            getActivity().registerReceiver(filterReceiver, buildIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        }
        if(getFilterType() == null) {
            throw new RuntimeException("El tipo de filtro no puede ser nulo, es el encargado de customizar la vista de filtros");
        }
        // The bonus option is stripped before the lists are handed to the categories screen.
        removeBonusOption(filtersAndOrders, eventOccasion);
        GiftFilterState filterState = AppSession.getInstance().getFilterParams();
        if(filterState != null && filterState.getOrderType() != null && filterState.getOrderType() == getFilterType()) {
            filterResults = filterState;
        } else {
            filterResults = new GiftFilterState();
            filterResults.setOrderType(getFilterType());
        }
        AppSession.getInstance().setFilterParams(filterResults);
        // No bundle is passed, so ownPurchased does not reach this screen.
        ScreenManager.getInstance().showFragmentWithBundle(GiftFilterCategoriesFragment.newInstance(filtersAndOrders), "FiltersGenericFragment",null);
    }
}
