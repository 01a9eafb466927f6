package util.delivery;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.EventInfoGrAddress;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.OnePageCheckoutView;

import util.cart.AddressHolder;
import util.component.PdpComponent;

/**
 * Delivery row of an address that belongs to the user's gift registry events: the address and a
 * choice of the event it is for. Choosing an event hands its address to the checkout.
 */
public class EventAddressHolder extends PdpComponent<AddressHolder, OnePageCheckoutView> {

    private TextView addressText;
    private Spinner eventSpinner;

    public EventAddressHolder(View view, OnePageCheckoutView parentView) {
        super(view, parentView);
    }

    @Override
    public void setVisible(boolean visible) {
        eventSpinner.setBackground(visible ? getView().getResources().getDrawable(R.drawable.red_border) : null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        eventSpinner.setEnabled(enabled);
    }

    @Override
    public void init(View view) {
        if (view == null) return;
        addressText = view.findViewById(R.id.text_onepage_event_address);
        eventSpinner = view.findViewById(R.id.spinner_onepage_event);
    }

    @Override
    public void bind(AddressHolder item) {
        addressText.setText(item.getFullAddress());
        final List<EventInfoGrAddress> events = item.getEventAddresses() != null ? item.getEventAddresses() : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (EventInfoGrAddress event : events) {
            names.add(event.getEventName() + " " + event.getEventId());
        }
        eventSpinner.setAdapter(new ArrayAdapter<>(getView().getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        eventSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (getParentView() != null) {
                    getParentView().showGiftRegistryAddress(events.get(position));
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }
}
