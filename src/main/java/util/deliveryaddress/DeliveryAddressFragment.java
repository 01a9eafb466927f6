/*
 * Screen that lists a gift registry event's delivery addresses and lets the user tie each
 * celebrated owner to one address before saving. onCreateView reads the event id from the
 * arguments, wires a ServiceCallHandler with this fragment as listener and requests the addresses;
 * the GetEventDeliveryAddress response is stored and bindAddresses builds the adapter and the info
 * message. Owner choices made through the option dialog change the CelebMap flags of the shared
 * addresses list, which both button listeners read. The save response shows a confirmation whose
 * button returns to the home tab. eventInfo comes from the session in onCreate and must be present
 * before binding, saving or onViewCreated.
 */
package util.deliveryaddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress.Address;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress.CelebMap;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress.GetEventDeliveryAddressDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalDetailAddressActivity;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.address4.AddNewDeliveryAddressFragment;
import util.giftregistry7.AddressAdapter;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.servicecall.ServiceCallHandler;

public class DeliveryAddressFragment extends BaseFragment2
        implements ServiceCallHandler.ResponseListener, DynamicKeyCache.Callback2, TabFragmentHost.TabFragmentListener {

    /**
     * Created once in onCreateView; its results come back through onResponse.
     */
    ServiceCallHandler presenter = null;
    private View rootView;
    private Button addAddressButton;
    private RecyclerView addressList;
    private Button saveButton;
    private TextView messageLabel;
    /**
     * Set by bindAddresses to the list inside the response DTO; the click listeners and
     * setAssociatedOwner read and change it, so it must be bound before either button is used.
     */
    private List<Address> addresses;
    private AddressAdapter addressAdapter;
    private GetEventDeliveryAddressDto deliveryAddressDto;

    /**
     * Bundle keys for the extras passed to ModalDetailAddressActivity.
     */
    private static String eventIdKey = "idEvent";
    private static String celebratedKey = "celebrated";

    private String eventId = "";
    private String eventType = "";
    private String celebrated = "";

    /**
     * Fetches the addresses for eventId; the GetEventDeliveryAddress result returns through
     * onResponse, which calls bindAddresses.
     */
    private void loadEventAddresses() {
        presenter.fetchData(eventId);
    }

    /**
     * Disables both buttons for ValidityOffActive, Suspended, Closed and TemporaryClosed; other
     * statuses leave them as they are. view is only checked for null, while the buttons are fields
     * set in findViews, so this must run after findViews.
     */
    public void applyEventStatus(View view, EventStatus status) {
        if (view == null || status == null) {
            return;
        }

        switch (status) {
            case ValidityOffActive:
            case Suspended:
            case Closed:
            case TemporaryClosed:
                setEnableView(addAddressButton, false);
                setEnableView(saveButton, false);
                break;
        }
    }

    @Override
    public void onResponse(AtgAdapterDto res, ApiClient.Endpoint endpoint) {
        // Keeps the DTO so bindAddresses can read it.
        if (endpoint == ApiClient.Endpoint.GetEventDeliveryAddress) {
            deliveryAddressDto = (GetEventDeliveryAddressDto) res;
            bindAddresses();
        } else if (endpoint == ApiClient.Endpoint.AddAddressCelebrityMap) {
            // Save finished: the alert's button listener navigates to the home tab.
            AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), "Se han guardado los cambios correctamente", "",
                    (dialog, which) -> ScreenManager.getInstance().goToHomeTab());
        }
    }

    @Override
    public void onFinished() { }

    /**
     * Collects the owner names still free for a new address and opens
     * AddNewDeliveryAddressFragment with them. Needs at least one address, since the candidate
     * names come from the first address's CelebMap.
     */
    public View.OnClickListener addAddressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Celebrated owners not yet associated with any address
            Collection<String> availables = new ArrayList<>();
            for (CelebMap map : addresses.get(0).getCelebMap()) {
                availables.add(map.getOwnerName());
            }

            Collection<String> owners = new ArrayList<>();
            for (Address a : addresses) {
                for (CelebMap c : a.getCelebMap()) {
                    // getAssociated returns a Boolean, so null counts as not associated.
                    if (c.getAssociated() != null && c.getAssociated()) {
                        owners.add(c.getOwnerName());
                    }
                }
            }

            // removeAll drops every occurrence; e.g. the first address maps owners A and B and B
            // is associated with the second address, so CELEBRATE_LIST becomes [A].
            availables.removeAll(owners);

            AddNewDeliveryAddressFragment fragment = new AddNewDeliveryAddressFragment();
            fragment.setGiftRegistry(true);
            Bundle  bundle = new Bundle();
            // Puts the add screen in event-address mode.
            bundle.putBoolean("ADD_ADDRESS_FOR_EVENT", true);
            bundle.putStringArray("CELEBRATE_LIST", availables.toArray(new String[0]));
            ScreenManager.getInstance().showFragmentWithTag(fragment, "AddNewDeliveryAddressFragment", true, bundle);
        }
    };

    private int maxAddresses = 3;
    private int addressCount = 0;
    private EventInfoDto eventInfo = null;

    /**
     * Collects one address id and one celebrated owner id per address, requires every address to
     * have an owner, then submits at most three pairs.
     */
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<Integer> selectedCelebrationList = new ArrayList<>();
            List<String> addressIds = new ArrayList<>();
            List<String> celebrateds = new ArrayList<>();

            // Pre-fills the three parallel lists with 0 and "" so set(position) works for each
            // index.
            for (int i = 0; i < addresses.size(); ++i) {
                selectedCelebrationList.add(0);
                addressIds.add("");
                celebrateds.add("");
            }

            for (int position = 0; position < addresses.size(); ++position) {
                Address address = addresses.get(position);

                addressIds.set(position, address.getAddressId());

                // Only the first associated owner of an address is taken; setAssociatedOwner
                // leaves at most one per address.
                for (CelebMap map : address.getCelebMap()) {
                    if (map.getAssociated() != null && map.getAssociated()) {
                        selectedCelebrationList.set(position, 1);
                        celebrateds.set(position, map.getOwnerId());
                        break;
                    }
                }
            }

            // Every address must have an associated celebrated before saving
            boolean allSelected = true;
            // Ends as the index of the last address without an owner.
            int notSelectedIndex = 0;

            for (int i = 0; i < selectedCelebrationList.size(); ++i) {
                int isSelected = selectedCelebrationList.get(i);
                if (isSelected == 0) {
                    notSelectedIndex = i;
                    allSelected = false;
                }
            }

            if (allSelected) {
                // Pairs past the list length are sent as ""; e.g. with two addresses, slots one
                // and two carry ids and owners and slot three gets empty strings. Entries beyond
                // the third are not sent.
                presenter.submitRequest(eventInfo.getEventId(),
                        addressIds.size() > 0 ? addressIds.get(0) : "",
                                celebrateds.size() > 0 ? celebrateds.get(0) : "",
                        addressIds.size() > 1 ? addressIds.get(1) : "",
                                celebrateds.size() > 1 ? celebrateds.get(1) : "",
                        addressIds.size() > 2 ? addressIds.get(2) : "",
                                celebrateds.size() > 2 ? celebrateds.get(2) : "");
            } else {
                Address address = addresses.get(notSelectedIndex);
                // Any address without an owner blocks the request and shows this alert instead.
                AppSession.getInstance().getRemoteConfig().showAlert(true, "", "Escoge una opci\u00f3n cada direcci\u00f3n agregada");
            }
        }
    };

    /**
     * Does nothing until the response carries an address list. Otherwise it replaces the adapter,
     * applies a vertical layout and sets the message and button visibility from getAddressesToAdd.
     */
    public void bindAddresses() {
        if (deliveryAddressDto != null
        && deliveryAddressDto.getDeliveryAddressInfo() != null
        && deliveryAddressDto.getDeliveryAddressInfo().getAddresses() != null) {
            addresses = deliveryAddressDto.getDeliveryAddressInfo().getAddresses();
            // The status of the session event is handed to the adapter along with the addresses.
            addressAdapter = new AddressAdapter(addresses, EventStatus.fromLabel(eventInfo.getEventStatus()), new AddressAdapter.AddressListener() {
                @Override
                public void onAddressSelected(Address address) {
                    // Opens the address detail modal; the request code is the MODALADDRESS
                    // ordinal.
                    Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalDetailAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(eventIdKey, address);
                    bundle.putString(celebratedKey, celebrated);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ScreenManager.Destination.MODALADDRESS.ordinal());
                    AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
                }

                @Override
                public void onCelebMapSelected(List<CelebMap> celebMap, int position) {
                    // Offers this address's owner names as options; a pick calls
                    // setAssociatedOwner with this address's position.
                    if (celebMap != null && celebMap.size() > 0) {
                        CommonUtils utils = new CommonUtils();
                        utils.setOptionSelectedListener(((actionName, itemPosition) -> {
                            setAssociatedOwner(position, actionName, itemPosition);
                        }));
                        String[] options = new String[celebMap.size()];
                        for (int i = 0; i < celebMap.size(); ++i) {
                            options[i] = celebMap.get(i).getOwnerName();
                        }

                        utils.showOptionDialog(getContext(),
                                "",
                                0,
                                options,
                                getContext().getResources().getString(R.string.gift_registry_select_option));
                    }
                }
            });

            addressList.setAdapter(addressAdapter);
            LinearLayoutManager  llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            addressList.setLayoutManager(llm);
            addressList.setHasFixedSize(true);

            // getAddressesToAdd must be an integer string for parseInt. Zero or less: the
            // placeholder becomes "0", the add button is hidden, and with a single address the
            // save button is hidden too.
            if (deliveryAddressDto.getDeliveryAddressInfo().getAddressesToAdd() != null
            && Integer.parseInt(deliveryAddressDto.getDeliveryAddressInfo().getAddressesToAdd()) <= 0) {
                // The text comes from the dynamic key cache; a null or empty value skips the
                // replacements and is set unchanged.
                String message = DynamicKeyCache.getInstance(getContext()).getValue("gift_table_editEventDelivery", "editEventDelivery.register.address.message");
                if (!TextUtils.isEmpty(message)) {
                    message = message.replace("{0}", "0");
                    // Replaces the phrase "de boda." with "." so the sentence ends without it.
                    if (message.contains("de boda.")) {
                        message = message.replace("de boda.", ".");
                    }
                }
                messageLabel.setText( message );

                if (deliveryAddressDto.getDeliveryAddressInfo().getAddresses().size() == 1) {
                    saveButton.setVisibility(View.GONE);
                }
                addAddressButton.setVisibility(View.GONE);
            } else {
                // Positive count: e.g. "2" puts 2 in place of {0} and the add button is shown.
                String message = DynamicKeyCache.getInstance(getContext()).getValue("gift_table_editEventDelivery", "editEventDelivery.register.address.message");
                if (!TextUtils.isEmpty(message)) {
                    message = message.replace("{0}", deliveryAddressDto.getDeliveryAddressInfo().getAddressesToAdd());
                    if (message.contains("de boda.")) {
                        message = message.replace("de boda.", ".");
                    }
                }
                messageLabel.setText( message );

                addAddressButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before bindAddresses and bindListeners, which use these views.
     */
    public void findViews() {
        addAddressButton = rootView.findViewById(R.id.btnAddAddress);
        saveButton = rootView.findViewById(R.id.btnSave);
        messageLabel = rootView.findViewById(R.id.txt_message_info_label);
        addressList = rootView.findViewById(R.id.rvAddress);

    }

    // A celebrated owner can be associated with only one address
    private void setAssociatedOwner(int index, String name, int itemPosition ) {
        // First clears this owner name on every address, matching names case-insensitively, so the
        // owner ends up on one address at most.
        for (Address a : addresses) {
            for (CelebMap c : a.getCelebMap()) {
                String ownerName = c.getOwnerName();
                if (ownerName.equalsIgnoreCase(name)) {
                    c.setAssociated(false);
                }
            }
        }

        // Then on the chosen address only that name is set and every other owner there is cleared;
        // e.g. choosing B at index 1 while A was set there leaves only B associated at index 1.
        Address address = addresses.get(index);
        for (CelebMap c : address.getCelebMap()) {
            String ownerName = c.getOwnerName();
            if (ownerName.equalsIgnoreCase(name)) {
                c.setAssociated(true);
            } else {
                c.setAssociated(false);
            }
        }

        // Redraws every row because flags on other addresses may have changed too.
        addressAdapter.notifyDataSetChanged();
    }

    public void bindListeners() {
        addAddressButton.setOnClickListener(addAddressClickListener);
        saveButton.setOnClickListener(saveClickListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be non-null: bindAddresses, the save listener and onViewCreated dereference it.
        eventInfo = AppSession.getCurrentEvent();
        setGiftRegistry(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        interactionListener.initCustomHeader(true,false,true,true,true,"", false, true, "Direcciones de entrega");
        interactionListener.enableMegaMenu(false);
        setHasOptionsMenu(true);
        rootView = inflater.inflate(R.layout.fragment_delivery_address_gift, container, false);

        // Arguments must be present; idEvent gates the request and typeEvent is stored as
        // eventType.
        Bundle bundle = getArguments();
        eventId = bundle.getString("idEvent");
        eventType = bundle.getString("typeEvent");

        // Reuses the handler when the view is recreated.
        if (presenter == null) {
            presenter = new ServiceCallHandler();
            presenter.listener = this;
        }

        // Views are found before the request is made so the response can bind to them.
        findViews();
        if (eventId != null) {
            loadEventAddresses();
        }
        bindListeners();

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) { }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) { }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) { }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registers this fragment as the callback for the gift_table_editEventDelivery module, the
        // same module bindAddresses reads its message from.
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_editEventDelivery", this);

        // Status is applied once the view exists, since it disables the buttons.
        EventStatus eventStatus = EventStatus.fromLabel(eventInfo.getEventStatus());
        applyEventStatus(view, eventStatus);
    }
}
