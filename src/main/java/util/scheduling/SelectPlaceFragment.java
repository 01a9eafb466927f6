/*
 * Lets the user pick one of their delivery addresses as the place for a rescheduled service
 * ticket, then hands off to the calendar step. newInstance packs calendar info, ticket id, ticket
 * params and ticket into arguments. onCreateView unpacks them, inflates the layout once and asks
 * an InstallationAddressPresenter to load addresses, which arrive in showDeliveryAddresses. That
 * method fills the list, passing the nickname of the ticket's current address to
 * moveDefaultAddressFirst and to the adapter. Tapping an address stores its position in the
 * adapter, and the Next button copies the selected address into the ticket params and opens
 * StepCalendarFragment.
 */
package util.scheduling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.initService.CalendarInfo;
import com.mitedor.apigeeshoppings.dto.trackService.TrackServiceDto;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.address.AddressAdapter;
import util.tabs.TabFragmentHost.TabDismissEvent;
import util.tabs.TabFragmentHost.TabFragmentListener;
import util.tabs.TabFragmentHost.TabPresentEvent;
import util.base2.BaseFragment2;
import util.delivery4.DeliveryAddressAdapter.AddressListener;
import util.delivery4.DeliverySelection;
import util.installation2.AddressListView;
import util.installation2.InstallationAddressPresenter;
import util.navigation2.ScreenManager;
import util.schedule.StepCalendarFragment;

public class SelectPlaceFragment extends BaseFragment2 implements AddressListView, TabFragmentListener {
    //region properties
    /**
     * Argument keys for the {@link Bundle}
     * */
    private static final String ARG_CALENDAR_INFO           = "ARG_CALENDAR_INFO";
    private static final String ARG_PARAMS                  = "ARG_PARAMS";
    private static final String ARG_TICKET                  = "ARG_TICKET";
    private static final String ARG_TICKET_ID               = "ARG_TICKET_ID";
    /**
     * Layout views and argument values
     * */
    private RecyclerView                    addressList;
    private CardView                        addressCard;
    private TextView                        subtitleView;
    private View                            rootView;
    private View                            headerView;
    private CalendarInfo                    calendarInfo;
    private CreateTicketParams              ticketParams;
    private TrackServiceDto                 ticketDetails;
    private String                          ticketId;
    /**
     * Created once with this fragment as its view; its results come back through
     * showDeliveryAddresses.
     */
    private InstallationAddressPresenter    addressHelper;
    private AddressAdapter                  addressListAdapter;
    /**
     * Address read from the adapter on the last Next tap; null until then, or when nothing was
     * selected.
     */
    private DeliveryAddress selectedAddress;
    //endregion

    public SelectPlaceFragment(){
        // A default so ticketParams is set before arguments are read; onCreateView replaces it
        // with the ARG_PARAMS value whenever arguments exist.
        ticketParams            = new CreateTicketParams();
    }

    //region initialization
    /**
     * Creates a {@link SelectPlaceFragment} with the given calendar info, ticket id,
     * ticket params and ticket as arguments.
     * */
    public static SelectPlaceFragment newInstance(CalendarInfo info, String ticketId, CreateTicketParams params, TrackServiceDto ticket) {
        // Values travel as arguments rather than constructor parameters so Android can restore
        // them when it recreates the fragment.
        SelectPlaceFragment fragment = new SelectPlaceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TICKET_ID, ticketId);
        args.putParcelable(ARG_CALENDAR_INFO, info);
        args.putParcelable(ARG_PARAMS, params);
        args.putParcelable(ARG_TICKET, ticket);
        fragment.setArguments(args);

        return fragment;
    }
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read on every onCreateView call, even when the cached view is reused.
        if (getArguments() != null) {
            calendarInfo = getArguments().getParcelable(ARG_CALENDAR_INFO);
            ticketParams = getArguments().getParcelable(ARG_PARAMS);
            ticketDetails = getArguments().getParcelable(ARG_TICKET);
            ticketId         = getArguments().getString(ARG_TICKET_ID);
        }

        // The view is inflated only once and kept in rootView, so returning to this fragment gives
        // back the same view without reloading addresses.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_step_select_place, container, false);

            if(addressHelper == null){
                addressHelper = new InstallationAddressPresenter(this);
            }

            addressList = rootView.findViewById(R.id.recycler_select_place);
            addressCard = rootView.findViewById(R.id.cl_address);
            subtitleView = rootView.findViewById(R.id.request_service_subtitle);
            headerView      = rootView.findViewById(R.id.request_service_header);
            // The header and the address card stay hidden; only the address list is shown in this
            // step.
            headerView.setVisibility(View.GONE);
            addressCard.setVisibility(View.GONE);
            addressList.setVisibility(View.VISIBLE);
            // The progress dialog stays up until showDeliveryAddresses hides it.
            showProgressDialog(null);
            addressHelper.loadAddresses();
            subtitleView.setText(getString(R.string.my_shoppings_request_step_select_place_subtitle));

            final Button address_btn_next = rootView.findViewById(R.id.btn_next);
            address_btn_next.setText(getContext().getString(R.string.siguiente));
            // The Next listener is set only during the first inflation, together with the rest of
            // the view setup.
            address_btn_next.setOnClickListener((view) -> onNextClicked(view));
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the host header to the reschedule title and keeps navigation visible each time the
        // fragment resumes.
        interactionListener.initCustomHeader(true, false, false, false, false, AppSession.getInstance().getAppContext().getString(mx.com.mitedor.shoppingapp.R.string.reschedule_service), false);
        interactionListener.showTitleHeader(0);
        interactionListener.showNavigation(true);



    }


    @Override
    public void showDeliveryAddresses(DeliveryAddressesDto result) {
        hideProgressDialog();
        // ticketDetails, its service ticket details and their address must all be non-null here,
        // since the nickname is read from them twice.
        addressListAdapter = new AddressAdapter(
                true,
                InstallationAddressPresenter.moveDefaultAddressFirst(result.getAddresses(), ticketDetails.getServiceTicketDetails().getAddress().getNickName()),
                ticketDetails.getServiceTicketDetails().getAddress().getNickName(),
                false,
                0,
                new AddressListener() {
                    @Override
                    public void onAddressSelected(DeliverySelection state) {

                    }

                    @Override
                    public void onSetDefaultAddress(DeliverySelection state) {

                    }

                    @Override
                    public void onAddressOptionsClicked(View anchor, int position) {

                    }

                    @Override
                    public void onEditAddress(DeliveryAddress address) {

                    }

                    @Override
                    public void onEventSelected(int position, DeliverySelection state) {

                    }

                    @Override
                    public void onRecipientSelected(int position, DeliverySelection operation) {
                        // Only this callback acts: it stores the tapped position so
                        // getSelectedAddress can return that address on Next. The other callbacks
                        // do nothing in this step.
                        addressListAdapter.setSelectedPosition(position);
                    }

                    @Override
                    public void onAddAddressClicked(View anchor) {

                    }

                    @Override
                    public void onPositionSelected(int position) {

                    }

                    @Override
                    public void onPositionDeselected(int position) {

                    }
                });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Vertical list; fixed size tells RecyclerView that item changes do not alter the list's
        // own size, and nested scrolling lets it scroll inside its parent.
        addressList.setLayoutManager(layoutManager);
        addressList.setNestedScrollingEnabled(true);
        addressList.setHasFixedSize(true);
        addressList.setAdapter(addressListAdapter);
    }


    /**
     * Copies the selected address into the ticket params and opens the calendar step,
     * or shows an error when no address is selected.
     *
     * @param view the clicked {@link View}
     */
    private void onNextClicked(View view) {
        // Null when no row has been selected, which leads to the error alert below.
        final DeliveryAddress newAddress = addressListAdapter.getSelectedAddress();

        selectedAddress = newAddress;

        if(selectedAddress != null) {

            // Each DeliveryAddress field is copied into the matching ticket param. address1
            // becomes the street (StrCalle), and address2 and address3 go to StrEntreCalle and
            // StrYCalle.
            ticketParams.setStrCP(newAddress.getPostalCode());
            ticketParams.setStrEstado(selectedAddress.getState());
            ticketParams.setStrCiudad(selectedAddress.getCity());
            ticketParams.setStrDelMpio(selectedAddress.getDelegationMunicipality());
            ticketParams.setStrColonia(selectedAddress.getNeighbourhood());

            ticketParams.setStrNumExt(selectedAddress.getExteriorNumber());
            ticketParams.setStrNumInt(selectedAddress.getInteriorNumber());
            ticketParams.setStrCalle(selectedAddress.getAddress1());
            ticketParams.setStrEntreCalle(selectedAddress.getAddress2());
            ticketParams.setStrYCalle(selectedAddress.getAddress3());
            ticketParams.setAddressName(selectedAddress.getNickName());
            ticketParams.setStrTelCasa(selectedAddress.getParticularPhoneNumber());
            ticketParams.setStrEdificio(selectedAddress.getBuilding());

            // The same ticketParams object, now holding the address, goes to the calendar step
            // along with the calendar info and the ticket.
            ScreenManager.getInstance().showFragment(StepCalendarFragment.newInstance(calendarInfo, ticketDetails, ticketParams), "StepCalendarDayFragment");
        }else{
            // No navigation happens when no address is selected.
            showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.select_address));
        }

    }

    /**
     * Tab events need no handling in this step.
     */
    @Override
    public void onTabFragmentPresented(TabPresentEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outInstanceState) {
        // Returns null, so this fragment hands back no view for saved tab state.
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentDismissed(TabDismissEvent event) {

    }
}
