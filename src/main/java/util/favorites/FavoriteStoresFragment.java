/*
 * Shows the user's favorite pickup stores in a list and records which one the user picks.
 * newInstance sets the presenter, and onCreate builds the StoreAdapter from that presenter and the
 * user events in AppSession, after filterOpenEvents removes closed or suspended ones.
 * onViewCreated then finds the views and attaches the adapter, so showStores works only once the
 * view exists. Adapter callbacks either copy the chosen DeliverySelection into selectedStore or
 * ask the presenter to confirm deleting a store by its location id. getSelectedStore returns that
 * copy and also writes its module value into the session parameters.
 */
package util.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.uicomponents.Tooltips;

import util.base2.BaseFragment2;
import util.checkout9.DeliveryCheckoutView;
import util.delivery4.DeliverySelection;
import util.delivery4.StoreAdapter;

public class FavoriteStoresFragment extends BaseFragment2 {
    private StoreAdapter storesAdapter;
    private RecyclerView storesRecycler;
    private DeliveryCheckoutView presenter;
    /**
     * Passed to the adapter as its starting selection; nothing in this class changes it, so the
     * adapter always starts from -1.
     */
    private int selectedPosition = -1;
    /**
     * One long-lived instance that the callbacks overwrite field by field, so every call to
     * getSelectedStore returns this same object.
     */
    private DeliverySelection selectedStore = new DeliverySelection();
    private CardView emptyStoresCard;

    /**
     * Must run after setupAdapter; if onCreate had no presenter, storesAdapter is null here and
     * the list gets no adapter.
     */
    private void initRecycler(RecyclerView storesRecycler) {
        storesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        storesRecycler.setHasFixedSize(true);
        storesRecycler.setNestedScrollingEnabled(false);
        storesRecycler.setAdapter(storesAdapter);
    }

    private void initViews(View view) {
        // A null view leaves both view fields null, and showStores would then fail on them.
        if (view == null) {
            return;
        }
        storesRecycler = view.findViewById(R.id.recycler_favorites_stores);
        emptyStoresCard = view.findViewById(R.id.card_empty_stores);
    }

    /**
     * Values are copied rather than the reference kept, so later setter calls on the adapter's
     * object do not reach selectedStore; fields not listed here keep whatever an earlier selection
     * set.
     */
    private void copySelectedStore(DeliverySelection deliverySelection) {
        selectedStore.setNickname(deliverySelection.getNickname());
        selectedStore.setDefaultAddress(deliverySelection.isDefaultAddress());
        selectedStore.setModuleCnC(deliverySelection.getModuleCnC());
        selectedStore.setEventStatus(deliverySelection.getEventStatus());
        selectedStore.setEventId(deliverySelection.getEventId());
        selectedStore.setEventRecipientIndex(deliverySelection.getEventRecipientIndex());
        selectedStore.setStore(deliverySelection.isStore());
        selectedStore.setLocationId(deliverySelection.getLocationId());
        selectedStore.setSelectedStateId(deliverySelection.getSelectedStateId());
        selectedStore.setAddressId(deliverySelection.getAddressId());
    }

    /**
     * Needs the presenter that newInstance supplies before onCreate; without it no adapter is
     * built.
     */
    private void setupAdapter() {
        if(presenter == null) {
            return;
        }
        // The adapter gets the filtered event list, the presenter's current delivery method and
        // the starting position, while the two true flags are passed through unchanged.
        storesAdapter = new StoreAdapter(filterOpenEvents(AppSession.getUserEvents()), presenter.getDeliveryMethodSelected(), selectedPosition,
                        true, true, new StoreAdapter.StoreListener() {
                    @Override
                    public void onDeleteStore(DeliverySelection view) {
                        if (presenter != null) {
                            // A delete does not remove the row here; the presenter is asked to
                            // confirm, keyed by the store's location id.
                            presenter.confirmDeleteAddress(view.getLocationId(), true);
                        }
                    }

                    @Override
                    public void onStartActivity(Intent intent) {
                        if (getActivity() != null) {
                            getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onStoreEventSelected(DeliverySelection deliverySelection) {

                    }

                    @Override
                    public void onStoreSelected(DeliverySelection deliverySelection) {
                        copySelectedStore(deliverySelection);
                    }

                    @Override
                    public void onAddStoreClicked() {

                    }

                    @Override
                    public void onStoreOptionsClicked(View view) {
                        showTooltip(view, getString(R.string.help_associate_table), Tooltips.TooltipAlignment.CENTER,
                                Tooltips.TooltipAnchor.TOP);
                    }

                    @Override
                    public void onPositionDeselected(int position) {
                        // A deselected row is handled like a delete request: the store is looked
                        // up in the adapter by its position and its location id goes to the
                        // presenter for confirmation.
                        if (presenter != null) {
                            presenter.confirmDeleteAddress(storesAdapter.getStore(position).getLocationId(), true);
                        }
                    }

                    @Override
                    public void onSetDefaultStore(DeliverySelection deliverySelection) {
                        copySelectedStore(deliverySelection);
                    }

                    @Override
                    public void onEventSelected(int position, DeliverySelection deliverySelection) {
                        // Copies the selection first, then tells the adapter to mark that row
                        // selected.
                        copySelectedStore(deliverySelection);
                        storesAdapter.updateSelection(true, position);
                    }

                    @Override
                    public void onSelectState() {

                    }
                });
    }

    public static FavoriteStoresFragment newInstance(DeliveryCheckoutView presenter) {
        Bundle args = new Bundle();
        FavoriteStoresFragment fragment = new FavoriteStoresFragment();
        // The presenter is kept in a plain field, not in the arguments bundle, which stays empty.
        fragment.presenter = presenter;
        fragment.setArguments(args);
        return fragment;
    }

    public void showStores(List<Store> stores) {
        // A null or empty list only swaps in the empty card and leaves the adapter's previous data
        // untouched.
        if (stores == null || stores.isEmpty()) {
            emptyStoresCard.setVisibility(View.VISIBLE);
            storesRecycler.setVisibility(View.GONE);
        } else {
            storesAdapter.updateStores(stores);
            emptyStoresCard.setVisibility(View.GONE);
            storesRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_stores, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initRecycler(storesRecycler);
    }

    public DeliverySelection getSelectedStore() {
        // Every call writes the selection's module value under "storeChanged", replacing any
        // earlier value.
        AppSession.getInstance().getSessionParams().put("storeChanged", selectedStore.getModuleCnC());
        return selectedStore;
    }

    // Keeps only the events that are neither closed nor suspended
    public List<EventInfoDto> filterOpenEvents(GetUserEventsDto getUserEventsResponse){
        if(getUserEventsResponse == null || getUserEventsResponse.getEventList() == null){
            // Returns a new empty list rather than null, so the adapter always gets a list.
            return new ArrayList<>();
        }
        List<EventInfoDto> eventList = new ArrayList<>();

        for(EventInfoDto item : getUserEventsResponse.getEventList()){
            // Matching is exact and case-sensitive: statuses ["Abierto", "Cerrado"] keep only the
            // first item, and "closed" in lower case would also be kept.
            if(!(item.getEventStatus().equals("Closed") || item.getEventStatus().equals("Cerrado") ||item.getEventStatus().equals("Suspendido")
                    ||  item.getEventStatus().equals("Suspendido por Tiempo"))){
                eventList.add(item);
            }
        }
        return eventList;
    }
}
