/*
 * Shows the user's delivery addresses in a RecyclerView, or an empty card when there are none.
 * onViewCreated binds both views and calls setupList, which builds the adapter once and forwards
 * each adapter event to the DeliveryAddressesView listener. showAddresses switches between the
 * list and the empty card. It must run after onViewCreated, because it uses the views and the
 * adapter set up there. While no listener is set, every user action is dropped.
 */
package util.delivery;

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

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;

import util.delivery3.DeliveryAddressAdapter;
import util.delivery3.DeliveryAddressesFragment;
import util.delivery3.DeliveryAddressesView;
import util.base2.BaseFragment2;

public class AddressListFragment extends BaseFragment2 {
    private RecyclerView addressList;
    private DeliveryAddressAdapter adapter;
    private CardView emptyCard;
    private DeliveryAddressesView listener;

    /**
     * The arguments bundle is empty, and nothing is read back from it in this class.
     */
    public static AddressListFragment newInstance() {
        Bundle bundle = new Bundle();

        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void setupList() {
        // The adapter is created only once per fragment instance, so addresses already given to it
        // survive a new view. Only the RecyclerView binding is repeated.
        if (adapter == null) {
            // Each adapter event maps to one listener call. The boolean tells paired events apart:
            // onDeliverySelected passes true to setDefaultAddress and onDeleteRequested passes
            // false, while onPickupSelected passes true to confirmDelete and onStoreSelected
            // passes false.
            adapter = new DeliveryAddressAdapter(DeliveryAddressesFragment.getEventsForGiftRegistry(), new DeliveryAddressAdapter.AddressActionListener() {
                @Override
                public void onCardClick(View v, int position) {
                    if (listener != null) {
                        listener.addAddress();
                    }
                }

                @Override
                public void onDeleteRequested(int itemPosition, String addressId) {
                    if (listener != null) {
                        listener.setDefaultAddress(addressId, false);
                    }
                }

                @Override
                public void onMenuClick(View v, int position) {
                    if (listener != null) {
                        listener.openDeliveryMethod();
                    }
                }

                @Override
                public void onPickupSelected(int position, String addressId) {
                    if (listener != null) {
                        listener.confirmDelete(addressId, true);
                    }
                }

                @Override
                public void onDeliverySelected(int position, String addressId) {
                    if (listener != null) {
                        listener.setDefaultAddress(addressId, true);
                    }
                }

                @Override
                public void onRemoveAt(int position) {
                    if (listener != null) {
                        // The address is looked up by position at click time, so the position must
                        // still be valid for the adapter's current list.
                        listener.editAddress(adapter.getAddress(position));
                    }
                }

                @Override
                public void onStoreSelected(int position, String addressId) {
                    if (listener != null) {
                        listener.confirmDelete(addressId, false);
                    }
                }

                @Override
                public void startIntent(Intent intent) {
                    // The intent is dropped if the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
        addressList.setAdapter(adapter);
        // A new layout manager is set on every call because each created view has its own
        // RecyclerView.
        addressList.setLayoutManager(new LinearLayoutManager(getActivityContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_addresses, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyCard = (CardView) view.findViewById(R.id.card_empty_stores);
        // Tapping the empty card starts adding an address, the same as a card click in the list.
        emptyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addAddress();
                }
            }
        });

        addressList = view.findViewById(R.id.recycler_addresses);
        setupList();
    }

    public void showAddresses(List<DeliveryAddress> addresses) {
        // A null list and an empty list both show the empty card, and the adapter keeps whatever
        // addresses it held before.
        if (addresses == null || addresses.isEmpty()) {
            emptyCard.setVisibility(View.VISIBLE);
            addressList.setVisibility(View.GONE);
        } else {
            adapter.setAddresses(addresses);
            emptyCard.setVisibility(View.GONE);
            addressList.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(final DeliveryAddressesView listener) {
        this.listener = listener;
    }
}
