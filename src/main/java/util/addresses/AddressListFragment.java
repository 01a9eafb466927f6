package util.addresses;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseFragment2;
import util.checkout9.DeliveryCheckoutView;
import util.delivery4.DeliveryAddressAdapter;
import util.delivery4.DeliverySelection;

/**
 * Home-delivery page of the checkout delivery selection: the user's addresses, one of which is
 * chosen; editing and adding go back to the checkout screen.
 */
public class AddressListFragment extends BaseFragment2 {

    private DeliveryCheckoutView checkoutView;
    private DeliveryAddressAdapter adapter;
    private DeliverySelection selectedAddress;
    private List<DeliveryAddress> addresses = new ArrayList<>();

    public static AddressListFragment newInstance(DeliveryCheckoutView checkoutView) {
        AddressListFragment fragment = new AddressListFragment();
        fragment.checkoutView = checkoutView;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (checkoutView == null) {
            Object parent = getParentFragment();
            if (parent instanceof DeliveryCheckoutView) {
                checkoutView = (DeliveryCheckoutView) parent;
            } else if ((Object) context instanceof DeliveryCheckoutView) {
                checkoutView = (DeliveryCheckoutView) (Object) context;
            }
        }
    }

    public DeliverySelection getSelectedAddress() {
        return selectedAddress;
    }

    public void setAddresses(List<DeliveryAddress> addresses) {
        this.addresses = addresses != null ? addresses : new ArrayList<>();
        if (adapter != null) {
            adapter.setAddresses(this.addresses);
            adapter.notifyDataSetChanged();
        }
    }

    private DeliveryAddressAdapter.AddressListener createListener() {
        return new DeliveryAddressAdapter.AddressListener() {
            @Override
            public void onAddressSelected(DeliverySelection address) {
                selectedAddress = address;
            }

            @Override
            public void onSetDefaultAddress(DeliverySelection address) {
                selectedAddress = address;
            }

            @Override
            public void onAddressOptionsClicked(View view, int index) {
            }

            @Override
            public void onEditAddress(DeliveryAddress address) {
                if (checkoutView != null) {
                    checkoutView.editAddress(address);
                }
            }

            @Override
            public void onEventSelected(int indexProductEvent, DeliverySelection address) {
                selectedAddress = address;
            }

            @Override
            public void onRecipientSelected(int index, DeliverySelection address) {
                selectedAddress = address;
            }

            @Override
            public void onAddAddressClicked(View view) {
                if (checkoutView != null) {
                    checkoutView.addAddress();
                }
            }

            @Override
            public void onPositionDeselected(int oldPos) {
                selectedAddress = null;
            }

            @Override
            public void onPositionSelected(int newPos) {
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checkout_address_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.recycler_checkout_addresses);
        String selectedName = checkoutView != null ? checkoutView.getDeliveryMethodSelected() : null;
        adapter = new DeliveryAddressAdapter(true, addresses, selectedName, true, 0, createListener());
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);
    }
}
