/*
 * Lets the user pick a click-and-collect store or a gift-registry event during checkout delivery
 * selection. onCreate builds a StoreAdapter from the session's open events and the parent's
 * delivery method, and onViewCreated attaches it to the recycler. Choosing a state calls
 * StoresPresenter.loadStores, which calls back showStateSelector. The chosen state then loads its
 * stores, and showStores fills the adapter. Adapter callbacks either copy the chosen selection
 * into selectedStore, which the parent reads with getSelectedStore, or forward saves and
 * selections to the parent DeliveryCheckoutView.
 */
package util.stores;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.StatesInfo;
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
import util.selector.SelectionListener;
import util.selector.SelectorDialog;

public class AddStoresFragment extends BaseFragment2 implements StoresView {

    /**
     * Created in the constructor, so it exists before onCreate builds the adapter whose callbacks
     * use it.
     */
    private StoresPresenter presenter;
    private StoreAdapter storeAdapter;

    private RecyclerView storesRecycler;
    /**
     * Zero-based position picked in the state selector; showStores uses it to fill missing state
     * ids.
     */
    private int selectedStateIndex;
    /**
     * Stays -1 until an event is picked; it is passed to the adapter when the adapter is created.
     */
    private int selectedEventIndex = -1;
    /**
     * A single instance that copySelectedStore overwrites field by field, so a caller holding the
     * reference sees later selections.
     */
    private DeliverySelection selectedStore = new DeliverySelection();
    /**
     * Set only through newInstance and not kept in the arguments bundle, so it is null when the
     * fragment is built any other way.
     */
    private DeliveryCheckoutView parentListener;

    public AddStoresFragment() {
        presenter = new StoresPresenter(this);
    }

    public static AddStoresFragment newInstance(DeliveryCheckoutView listener) {
        // The bundle is empty; the listener travels only through the field.
        Bundle args = new Bundle();

        AddStoresFragment fragment = new AddStoresFragment();
        fragment.parentListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    private void setupStoreAdapter() {

        // Without a parent there is no delivery method to pass, so storeAdapter stays null and the
        // recycler gets no adapter.
        if (parentListener == null)
            return;

        GetUserEventsDto eventsDto = AppSession.getUserEvents();

        storeAdapter = new StoreAdapter(filterOpenEvents(eventsDto),
                parentListener.getDeliveryMethodSelected(),
                selectedEventIndex,
                false,
                true,
                new StoreAdapter.StoreListener() {
                    @Override
                    public void onPositionDeselected(int adapterPosition) {

                    }

                    @Override
                    public void onStartActivity(Intent intent) {
                        // Starting an activity needs an attached activity; the intent is dropped
                        // when the fragment is detached.
                        if (getActivity() == null) return;

                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onSetDefaultStore(DeliverySelection event) {
                        if(parentListener != null)
                            parentListener.saveStore(event, false, false);
                    }

                    @Override
                    public void onAddStoreClicked() {
                        // Passing null makes showEventSelector build the names from the session's
                        // open events.
                        showEventSelector(null);
                    }

                    @Override
                    public void onStoreOptionsClicked(View anchor) {
                        showTooltip(anchor,
                                getString(R.string.help_associate_table),
                                Tooltips.TooltipAlignment.CENTER,
                                Tooltips.TooltipAnchor.TOP);
                    }

                    @Override
                    public void onStoreSelected(DeliverySelection dSelection) {
                        if(parentListener != null)
                            parentListener.onDeliveryOptionSaved(dSelection);
                    }

                    @Override
                    public void onStoreEventSelected(DeliverySelection deliverySelection) {
                        copySelectedStore(deliverySelection);
                    }

                    @Override
                    public void onEventSelected(int optPosition, DeliverySelection deliverySelection) {
                        // The selection is copied first, then the adapter highlights the option at
                        // optPosition.
                        copySelectedStore(deliverySelection);
                        storeAdapter.selectPosition(optPosition);
                    }

                    @Override
                    public void onDeleteStore(DeliverySelection selection) {

                    }

                    @Override
                    public void onSelectState() {
                        // The adapter selection is updated with index -1 before the state list is
                        // requested again.
                        storeAdapter.updateSelection(false, -1);
                        // Requests the state list; the presenter answers through
                        // showStateSelector.
                        presenter.loadStores();
                    }
                }
        );

    }

    /**
     * Uses eventNames as given when non-null, otherwise the filtered open-event names. The picked
     * position indexes that filtered list and is pushed to the adapter, which is then redrawn.
     */
    private void showEventSelector(final List<String> eventNames) {
        GetUserEventsDto wrapper = AppSession.getUserEvents();
        final List<EventInfoDto> eventList = wrapper == null ? null : wrapper.getEventList();

        SelectorDialog.show(
                getActivity(),
                "EventSelector",
                null,
                eventNames == null ? filterEventNames(eventList) : eventNames,
                true,
                new SelectionListener() {
                    @Override
                    public void onSelected(int position) {
                        selectedEventIndex = position;
                        if (storeAdapter != null) {
                            storeAdapter.setEventIndex(selectedEventIndex);
                            storeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initRecycler(RecyclerView recycler) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        // Fixed size skips relayout when items change; nested scrolling is off so the list scrolls
        // with its parent.
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        recycler.setAdapter(storeAdapter);
    }

    private void initViews(View view) {

        if (view == null)
            return;

        storesRecycler = view.findViewById(R.id.recycler_add_stores);
    }

    /**
     * Copies each field into the shared selectedStore instead of replacing it, so the reference
     * returned by getSelectedStore stays valid.
     */
    private void copySelectedStore(DeliverySelection dSelection) {
        selectedStore.setNickname(dSelection.getNickname());
        selectedStore.setDefaultAddress(dSelection.isDefaultAddress());
        selectedStore.setModuleCnC(dSelection.getModuleCnC());
        selectedStore.setEventStatus(dSelection.getEventStatus());
        selectedStore.setEventId(dSelection.getEventId());
        selectedStore.setEventRecipientIndex(dSelection.getEventRecipientIndex());
        selectedStore.setStore(dSelection.isStore());
        selectedStore.setLocationId(dSelection.getLocationId());
        selectedStore.setSelectedStateId(dSelection.getSelectedStateId());
        selectedStore.setAddressId(dSelection.getAddressId());
    }

    public DeliverySelection getSelectedStore() {
        // Each read records a "storeChanged" entry with an empty value in the session params
        // before returning the same instance.
        AppSession.getInstance().getSessionParams().put("storeChanged", "");
        return selectedStore;
    }

    public List<String> filterEventNames(List<EventInfoDto> eventInfoDtos) {
        List<String> eventNames = new ArrayList<>();

        if (eventInfoDtos == null)
            return new ArrayList<>();

        for(EventInfoDto event : eventInfoDtos) {
            String status = event.getEventStatus();
            // Applies the same four excluded statuses as filterOpenEvents, so names and events
            // stay index-aligned. Example: events A open, B "Cerrado", C open give names [A, C].
            if(!status.equals("Closed") &&
                    !status.equals("Cerrado") &&
                    !status.equals("Suspendido") &&
                    !status.equals("Suspendido por Tiempo"))
                eventNames.add(event.getEventName());
        }

        return eventNames;
    }

    public List<EventInfoDto> filterOpenEvents(GetUserEventsDto userEventsDto) {
        List<EventInfoDto> eventInfoDtos = new ArrayList<>();

        // A missing wrapper or event list yields an empty list, so the adapter always gets a
        // non-null list.
        if(userEventsDto == null || userEventsDto.getEventList() == null)
            return new ArrayList<>();

        for(EventInfoDto event : userEventsDto.getEventList()) {
            String status = event.getEventStatus();
            if(!status.equals("Closed") && !status.equals("Cerrado") && !status.equals("Suspendido") && !status.equals("Suspendido por Tiempo"))
                eventInfoDtos.add(event);
        }

        return eventInfoDtos;
    }

    @Override
    public void showStateSelector(final List<StatesInfo> states, final List<String> stateNames) {
        // With no state names there is nothing to choose, so no dialog is shown.
        if (stateNames == null || stateNames.isEmpty())
            return;

        SelectorDialog.show(getActivity(), "StateSelector", getString(R.string.step_1_select_state),
                stateNames, true, new SelectionListener() {
                    @Override
                    public void onSelected(int position) {
                        // Stored before loading so showStores can fill missing state ids for this
                        // state.
                        selectedStateIndex = position;
                        // Show stores for the selected state
                        presenter.loadStoresForState(states.get(position));
                        if (storeAdapter != null) {
                            storeAdapter.setHeader(stateNames.get(position));
                            storeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void showStores(List<Store> stores) {

        // Marks the last store so it draws no separator. This changes the caller's Store object,
        // and the copied list holds the same objects.
        if(stores != null && stores.size() > 0){
            Store lastStore = stores.get(stores.size()-1);
            lastStore.setHideSeparator(true);
        }

        // addAll copies references, so the state-id edits below also change the stores passed in.
        List<Store> clonedStores = new ArrayList<>();
        if (stores != null)
            clonedStores.addAll(stores);

        if(clonedStores.size() > 0){
            for(Store copy : clonedStores){
                if(TextUtils.isEmpty(copy.getStateId())){
                    // State ids are one-based and zero-padded to two digits
                    if(selectedStateIndex < 9){
                        copy.setStateId("0"+String.valueOf(selectedStateIndex+1));
                    }
                    else{
                        copy.setStateId(String.valueOf(selectedStateIndex+1));
                    }
                }
            }
        }

        // Relies on storeAdapter having been built in onCreate, which needs a parent listener.
        this.storeAdapter.refreshStores(clonedStores);
        this.storeAdapter.notifyDataSetChanged();
    }

    public void updateStores(List<Store> stores) {
        // Calls the adapter without a null check, so it needs a built adapter.
        storeAdapter.setSelectedStores(stores);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStoreAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_stores, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initRecycler(storesRecycler);
    }

}
