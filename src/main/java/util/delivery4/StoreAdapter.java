/*
 * Lists click-and-collect stores in a RecyclerView, mixing real Store rows with empty Store
 * placeholders. The placeholders hold the positions of a state selector row and, when there is
 * more than one event, an event selector row. getItemViewType maps each position to one of four
 * types, onCreateViewHolder turns these into StoreViewHolder or ClickCollectViewHolder, and
 * onBindViewHolder fills them from stores, events, eventIndex and the selection state. Favorite
 * and drive-thru settings are read from remote configuration at construction, and row actions
 * reach the owner through StoreListener.
 */
package util.delivery4;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;

import util.address3.ClickCollectViewHolder;
import util.address3.StoreViewHolder;
import util.config.FirebaseManager;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Placeholders share this list, so a real store's index is shifted by one or two, and getStore
     * can return a placeholder.
     */
    private List<Store> stores = new ArrayList<>();
    private List<EventInfoDto> events = new ArrayList<>();
    private String selectedName = "";
    private String header;
    /**
     * -2 makes each row use its store's default flag. With -1, isSelected matches no row, and
     * binding highlights the first real store row. Other values select by name in isSelected and
     * by exact row index when binding.
     */
    private int selectedPosition = -2;
    private boolean storeFirst;
    private boolean checkable = false;
    private int eventIndex;
    /**
     * Compared by location id, ignoring case. Kept by reference, so later changes to the caller's
     * list show at the next bind.
     */
    private List<Store> selectedStores = new ArrayList<>();
    private StoreListener listener;
    private boolean driveThru;
    private ArrayList<String> storeIds;
    private boolean checkout;

    public interface StoreListener {
        void onStoreSelected(DeliverySelection storeOption);
        void onStartActivity(Intent intent);
        void onSetDefaultStore(DeliverySelection storeOption);
        void onDeleteStore(DeliverySelection storeOption);
        void onSelectState();
        void onStoreOptionsClicked(View view);
        void onPositionDeselected(int oldPos);
        void onStoreEventSelected(DeliverySelection storeOption);
        void onEventSelected(int newPos, DeliverySelection storeOption);
        void onAddStoreClicked();

        // The store rows (util.address3 view holders) report their events under these names.
        default void onStoreChanged(int position, DeliverySelection storeOption) {
            // Each default method here only forwards to an abstract callback. An implementer
            // supplies the ten abstract methods, and these mappings decide which one each row
            // action reaches.
            onEventSelected(position, storeOption);
        }

        default void onSelect(DeliverySelection storeOption) {
            onStoreEventSelected(storeOption);
        }

        default void onOpenMap(Intent intent) {
            onStartActivity(intent);
        }

        default void onAddToAddresses(DeliverySelection storeOption) {
            onSetDefaultStore(storeOption);
        }

        default void onEventSelected(DeliverySelection storeOption) {
            onDeleteStore(storeOption);
        }

        default void onSetDefault(DeliverySelection storeOption) {
            onStoreSelected(storeOption);
        }

        default void onDelete(int position) {
            onPositionDeselected(position);
        }

        default void onEventClick() {
            onSelectState();
        }

        default void onEventsClick(View view) {
            onStoreOptionsClicked(view);
        }

        default void onTooltipClick(View view) {
            onStoreOptionsClicked(view);
        }

        default void onStateClick() {
            onAddStoreClicked();
        }
    }

    private boolean isSelected(int position, boolean useDefaultPosition) {
        if(selectedPosition == -2) {
            return useDefaultPosition;
        } else if(selectedPosition == -1) {
            return selectedPosition == position;
        } else {
            return selectedName.equalsIgnoreCase(stores.get(position).getName());
        }
    }

    /**
     * A null store gives false. Otherwise the result is true as soon as any selected store has the
     * same location id.
     */
    private boolean isStoreSelected(Store locationId) {
        if(locationId == null) {
            return false;
        }
        for(Store store : selectedStores) {
            if(locationId.getLocationId().equalsIgnoreCase(store.getLocationId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike refreshStores, this adds no placeholder rows. The cleared list is the adapter's own,
     * never the caller's.
     */
    public void updateStores(List<Store> newStores) {
        if (!stores.isEmpty()) {
            stores.clear();
        }
        stores.addAll(newStores);
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        // A negative position stores an empty name. A non-negative one must be a valid row,
        // because its name is read at once.
        selectedName = (position >= 0) ? stores.get(position).getName() : "";
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    // 0: store in store-first mode, 1: store, 2: event selector, 3: state selector
    @Override
    public int getItemViewType(int position) {
        // The checks run in this order. In store-first mode, checkout makes every row a store row.
        // A single row is always the state selector. In store-first mode, named stores are store
        // rows and unnamed placeholders are selectors. Otherwise position 0 is the state selector,
        // position 1 is the event selector when there are several events, and the rest are stores.
        // Example: three events with [placeholder, placeholder, A, B] give types 3, 2, 1, 1.
        if(storeFirst & checkout) {
            return 0;
        }
        if(position == 0 && stores.size() == 1) {
            return 3;
        }
        if(storeFirst) {
            if(stores.get(position).getName() != null) {
                return 0;
            } else {
                return 3;
            }
        }
        if (position == 0) {
            return 3;
        }
        if (position == 1 && events.size() > 1) {
            return 2;
        }
        return 1;
    }

    public Store getStore(int position) {
        return stores.get(position);
    }

    /**
     * Does not redraw, so the owner must notify the adapter afterwards.
     */
    public void updateSelection(boolean storeFirst, int selectedStore) {
        this.storeFirst = storeFirst;
        this.selectedPosition = selectedStore;
    }

    public void setCheckable(boolean val) {
        this.checkable = val;
        notifyDataSetChanged();
    }

    public void setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    public void setSelectedStores(List<Store> selectedStores) {
        this.selectedStores = selectedStores;
    }

    /**
     * Used by the state selector row at bind time. Nothing is redrawn here.
     */
    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Computed for every row, placeholders included.
        boolean selected = isSelected(position,stores.get(position).isDefault());
        switch(holder.getItemViewType()) {
            default:
                StoreViewHolder storeViewHolder = (StoreViewHolder)holder;
                storeViewHolder.bind(stores.get(position), !events.isEmpty(), isStoreSelected(stores.get(position)),checkout,listener);
                storeViewHolder.setMenuFlag(false);

                // With one event, that event is always applied. With several, the one at
                // eventIndex is applied, or none when eventIndex is -1.
                if (!events.isEmpty() && events.size() == 1) {
                    storeViewHolder.applyEvent(events.get(0));
                } else if (!events.isEmpty()) {
                    storeViewHolder.applyEvent((eventIndex != -1) ? events.get(eventIndex) : null);
                }
                storeViewHolder.setEventError(checkable && selected);
                // Favorites are marked only when drive-thru is on and the list is in checkout.
                storeViewHolder.setFavorites(storeIds, (driveThru && checkout));
                // With -1, the first real store is highlighted: row 2 when there are several
                // events, otherwise row 1.
                if(selectedPosition == -1) {
                    if (!events.isEmpty() && events.size() == 1) {
                        storeViewHolder.applyEvent(events.get(0));
                    }

                    int selectedIndex = !events.isEmpty() && events.size() > 1 ? 2 : 1;
                    storeViewHolder.setSelected(selectedIndex == position, !events.isEmpty());
                } else {
                    storeViewHolder.setSelected(selectedPosition == position, !events.isEmpty());
                }
                break;

            case 2:
                ClickCollectViewHolder clickCollectViewHolder = (ClickCollectViewHolder)holder;
                // Shows the chosen event's name, or empty text when eventIndex is -1. The error
                // state here depends on checkable alone.
                clickCollectViewHolder.bindEvent(((eventIndex != -1) ? events.get(eventIndex).getEventName() : ""),position,listener);
                clickCollectViewHolder.setEventError(checkable);
                break;

            case 3:
                ClickCollectViewHolder clickCollectViewHolder2 = (ClickCollectViewHolder)holder;
                // stores.size() includes the placeholder rows.
                clickCollectViewHolder2.bindState(storeFirst,stores.size(),header,listener);
                break;

            case 0:
                StoreViewHolder storeViewHolderCheckout = (StoreViewHolder)holder;
                // Store-first rows always pass true as the selected-store flag and receive the
                // full event list.
                storeViewHolderCheckout.bind(stores.get(position), !events.isEmpty(), true,checkout,listener);
                storeViewHolderCheckout.setMenuFlag(true);
                storeViewHolderCheckout.bindEvents(events, stores.get(position).getName());
                storeViewHolderCheckout.setEventError(checkable && selected);
                storeViewHolderCheckout.setFavorites(storeIds, (driveThru && checkout));
                storeViewHolderCheckout.setSelected(selected, !events.isEmpty());
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 0 and 1 both fall to default and get a StoreViewHolder. checkout changes the
        // layout for store and event rows, but the state selector uses one layout in both modes.
        switch(viewType) {
            default:
                if(checkout) {
                    return new StoreViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_store_item_checkout, parent, false));
                }
                return new StoreViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_store_item, parent, false));

            case 2:
                if(checkout) {
                    return new ClickCollectViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_selector_click_collect_checkout, parent, false));
                }
                return new ClickCollectViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_selector_click_collect, parent, false));
            case 3:
                return new ClickCollectViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_selector_click_collect_new, parent, false));
        }
    }

    /**
     * Does not redraw, so notifyDataSetChanged must follow. An empty list leaves one placeholder,
     * and store-first puts one placeholder before the stores. Otherwise one placeholder comes
     * first, then a second when events.size() > 1, then the stores; two events with [A, B] give
     * [placeholder, placeholder, A, B].
     */
    public void refreshStores(List<Store> newStores) {
        stores.clear();
        if (newStores.isEmpty()) {
            stores.add(new Store());
        } else if (storeFirst) {
            stores.add(new Store());
            stores.addAll(newStores);
        } else {
            stores.add(new Store());
            if (events.size() > 1) {
                stores.add(new Store());
            }
            stores.addAll(newStores);
        }
    }

    /**
     * A null events list becomes empty. The given stores are copied into the adapter's own list.
     * An empty list gives one placeholder, store-first puts one placeholder after the stores, and
     * otherwise the placeholders come first as in refreshStores.
     */
    public StoreAdapter(List<Store> stores, List<EventInfoDto> events, String selectedName, int eventIndex, boolean storeFirst, boolean checkout, StoreListener listener) {
        this.listener = listener;
        this.storeFirst = storeFirst;
        this.eventIndex = eventIndex;
        this.selectedName = selectedName;
        this.storeIds = FirebaseManager.getInstance().getStoresIds();
        this.driveThru = FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.ClickAndCollectDriveThru);

        this.checkout = checkout;
        if (events != null) {
            this.events = events;
        } else {
            this.events = new ArrayList<>();
        }
        if (stores.isEmpty()) {
            this.stores.add(new Store());
        } else if (storeFirst) {
            this.stores.addAll(stores);
            this.stores.add(new Store());
        } else {
            this.stores.add(new Store());
            if (this.events.size() > 1) {
                this.stores.add(new Store());
            }
            this.stores.addAll(stores);
        }
    }

    /**
     * this.stores is still empty when it is checked, so this always starts with a single
     * placeholder row until refreshStores or updateStores fills it.
     */
    public StoreAdapter(List<EventInfoDto> events, String selectedName, int eventIndex, boolean storeFirst, boolean checkout, StoreListener listener) {
        this.listener = listener;
        this.storeFirst = storeFirst;
        this.eventIndex = eventIndex;
        this.selectedName = selectedName;
        this.storeIds = FirebaseManager.getInstance().getStoresIds();
        this.driveThru = FirebaseManager.getInstance().getBooleanRemoteConfiguration(FirebaseManager.RemoteConfigKey.ClickAndCollectDriveThru);

        this.checkout = checkout;
        if (events != null) {
            this.events = events;
        } else {
            this.events = new ArrayList<>();
        }
        if (this.stores.isEmpty()) {
            this.stores.add(new Store());
        } else if (storeFirst) {
            this.stores.addAll(this.stores);
            this.stores.add(new Store());
        } else {
            this.stores.add(new Store());
            if (this.events.size() > 1) {
                this.stores.add(new Store());
            }
            this.stores.addAll(this.stores);
        }
    }

    /**
     * Same as selectPosition, including the immediate redraw.
     */
    public void setSelectedPosition(int position) {
        selectPosition(position);
    }
}
