/*
 * Screen for an event's preferred delivery days. onCreateView requests the event's preferences by
 * id. When a PreferredDeliveryDayDto arrives, each address becomes an ItemSummary2 shown by
 * DeliveryAddressAdapter, and the active-days check box takes the opted flag. Tapping a row opens
 * DeliveryPerDayFragment with this fragment as its target. A save there returns through
 * onActivityResult with codes 1 and 1, which sends the request again. The check box shows or hides
 * the address list, and closed-type event statuses disable it.
 */
package util.delivery2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay.DelieveryDaysInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay.DeliveryDayAndAddressInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PreferredDeliveryDay.PreferredDeliveryDayDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.network.ApiClient;
import util.requests.IdRequest;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.listing.EventStatus;
import util.giftregistry4.ItemSummary2;
import util.giftregistry4.ShortLabel;

public class PreferredDeliveryFragment extends BaseFragment2 implements DynamicKeyCache.Callback2, TabFragmentHost.TabFragmentListener{

    private View rootView;

    private TextView messageLabel;
    private CheckBox activeDaysCheckBox;
    private TextView addressLabel;
    private RecyclerView addressList;
    private EventInfoDto eventInfo = null;
    /**
     * The last loaded response, replaced on every reload.
     */
    private PreferredDeliveryDayDto preferences;

    private IdRequest idRequest;

    private void onPreferencesLoaded(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        // Null and other dto types are ignored, which leaves the previous list on screen.
        if (dto instanceof PreferredDeliveryDayDto) {
            preferences = (PreferredDeliveryDayDto) dto;
            showAddresses(preferences);
            // setChecked calls the listener only when the state actually changes, so an unchanged
            // state keeps the current address visibility.
            activeDaysCheckBox.setChecked(preferences.getPreferreddeliverydaydetails().isPreferredDayOpted());
        }
    }

    private void onActiveDaysToggled(CompoundButton checkbox, boolean checked) {
        setAddressVisible(checked);
    }

    private void openDeliveryDialog(View view) {
        // The tag was set by DeliveryAddressAdapter.onBindViewHolder.
        ItemSummary2 data = (ItemSummary2)view.getTag();
        Bundle args = new Bundle();
        args.putParcelable("DELIVERY_DATA", data);
        DeliveryPerDayFragment dialog = new DeliveryPerDayFragment();
        dialog.setArguments(args);
        // Request code 1 pairs with the check in onActivityResult.
        dialog.setTargetFragment(this, 1);
        FragmentManager fm = AppSession.getInstance().getRemoteConfig().getSupportFragmentManager();
        dialog.show(fm, "DeliveryPerDayFragment");
    }

    private void showAddresses(PreferredDeliveryDayDto data) {
        List<DeliveryDayAndAddressInfo> addresses = data.getPreferreddeliverydaydetails().getDeliverydayandaddressinfo();
        List<ItemSummary2> summaries = new ArrayList<>();
        for(DeliveryDayAndAddressInfo address: addresses) {
            List<ShortLabel> days = new ArrayList<>();
            // Only opted days are kept, labelled by their delivery-day text; a null or empty day
            // list gives the address no days.
            if (address.getDelieverydaysinfo() != null && address.getDelieverydaysinfo().size() > 0) {
                for (DelieveryDaysInfo day: address.getDelieverydaysinfo()) {
                    if (day.getOpted()) {
                        days.add(new ShortLabel(day.getDeliveryday()));
                    }
                }
            }
            // Java string concatenation prints a null first or last name as "null".
            String fullName = address.getFirstname() + " " + address.getLastname();
            // A null or empty message is stored as "".
            ItemSummary2 summary = new ItemSummary2(days, address.getNickname(), fullName, formatAddress(address), address.getAddressid(), !TextUtils.isEmpty(address.getMessage()) ? address.getMessage() : "");
            summaries.add(summary);
        }
        DeliveryAddressAdapter adapter = new DeliveryAddressAdapter(summaries);
        adapter.setOnItemClickListener(v -> openDeliveryDialog(v));
        addressList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // A decoration is created on every load but added only when none exists, so reloads do not
        // stack dividers.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation());
        addressList.setAdapter(adapter);
        addressList.setLayoutManager(linearLayoutManager);
        if (addressList.getItemDecorationCount() == 0) {
            addressList.addItemDecoration(itemDecoration);
        }
    }

    private void setAddressVisible(boolean checked) {
        addressLabel.setVisibility(checked ? View.VISIBLE : View.GONE);
        addressList.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinished() {
        // Runs as the DynamicKeyCache callback after updateModules in onViewCreated, and fills the
        // info label from the cached module key.
        messageLabel.setText(DynamicKeyCache.getInstance(getContext())
                .getValue("gift_table_editEventPrefreneces", "editEventPrefreneces.delivery.schedule.message"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both codes of 1 come from DeliveryPerDayFragment after a save; reloading redraws the
        // list with the new days.
        if (requestCode == 1 && resultCode == 1) {
            idRequest.requestById(eventInfo.getEventId(), null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setGiftRegistry(true);
        // Created here because onCreateView sends the first request through it.
        idRequest = new IdRequest((dto, endpoint) -> onPreferencesLoaded(dto, endpoint));

        eventInfo = AppSession.getCurrentEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_delivery_preferences, parent, false);

        // Load view data
        activeDaysCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_active_days);
        addressLabel = (TextView) rootView.findViewById(R.id.textview_label_address);
        messageLabel = (TextView) rootView.findViewById(R.id.txt_message_info_label);
        addressList = (RecyclerView) rootView.findViewById(R.id.recycler_address);

        activeDaysCheckBox.setOnCheckedChangeListener((checkbox, checked) -> onActiveDaysToggled(checkbox, checked));

        // The reply's callback touches the views found above, so the request is sent only after
        // they are bound.
        idRequest.requestById(eventInfo.getEventId(), null);

        return rootView;
    }


    /*************************************/
    /*                                   */
    /*           Lifecycle               */
    /*                                   */
    /*************************************/

    @Override
    public void onStart() {
        super.onStart();
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, getString(R.string.gift_delivery_preference_title));
        interactionListener.enableMegaMenu(false);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_editEventPrefreneces", this);

        EventStatus status = EventStatus.fromLabel(eventInfo.getEventStatus());
        applyEventStatus(view, status);
    }

    /**
     * Only view is null-checked; the check box field is what gets changed. Active and AdminProcess
     * enable it, the closed-type statuses disable it, and any other status leaves it as is.
     */
    public void applyEventStatus(View view, EventStatus status) {
        if (view == null || status == null) {
            return;
        }

        switch (status) {
            case Active:
            case AdminProcess:

                activeDaysCheckBox.setEnabled(true);
                break;
            case Closed:
            case TemporaryClosed:
            case ValidityOffActive:
            case Suspended:
                activeDaysCheckBox.setEnabled(false);
                break;
        }
    }


    /*************************************/
    /*                                   */
    /*             Helpers               */
    /*                                   */
    /*************************************/

    public String formatAddress(DeliveryDayAndAddressInfo info) {
        //If any item is null, return a empty string in its place only.
        String address1 = info.getAddress1() != null ? info.getAddress1() : "";
        // Each field becomes "" when missing, so the joins below never print "null".
        String exteriornumber = !TextUtils.isEmpty(info.getExteriornumber()) ? info.getExteriornumber() : "";
        String interiornumber = info.getInteriornumber() != null ? info.getInteriornumber() : "";
        String postalcode = !TextUtils.isEmpty(info.getPostalcode()) ? info.getPostalcode() : "";
        String delegationmunicipality = info.getDelegationmunicipality() != null ? info.getDelegationmunicipality() : "";
        String city = info.getCity() != null ? info.getCity() : "";

        //The address is the fields joined by ", ", with ", ," collapsed to ",".

        StringBuilder addressBuilder = new StringBuilder();
        addressBuilder.append(address1);
        addressBuilder.append(", ");
        addressBuilder.append(exteriornumber);
        addressBuilder.append(", ");
        addressBuilder.append(interiornumber);
        addressBuilder.append(", ");
        addressBuilder.append(postalcode);
        addressBuilder.append(", ");
        addressBuilder.append(delegationmunicipality);
        addressBuilder.append(", ");
        addressBuilder.append(city);

        // The replace works left to right without overlap, so two empty fields in a row still
        // leave one gap. For example, empty interior and postal values give "10, , , City", which
        // becomes "10, , City".
        return addressBuilder.toString().replace(", ,", ",");
    }

    // TAB Fragment Interface
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {}

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {}

    @Override
    public void onRestoreTabFragmentInstance(Bundle state) {}

    @Override
    public View onSaveTabFragmentInstance(Bundle state) {
        return rootView;
    }
}
