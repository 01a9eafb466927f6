/*
 * Runs one step of a service request in which the user confirms the place for the service and its
 * address is copied into the shared ticket parameters. When initService.isCnc() is true, the step
 * asks the presenter for the user's saved addresses and shows them as a selectable list. The
 * presenter calls showDeliveryAddresses back with the results. Otherwise the step shows a
 * read-only card built from the delivery address already held in initService. The view and
 * presenter are created once per fragment instance. On Next, the chosen address's fields are
 * written into createTicketParams before goToNextStep(shoppingModel) is called.
 */
package util.installation2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.initService.InitServiceDTO;
import com.mitedor.apigeeshoppings.params.createTicket.CreateTicketParams;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.address.AddressAdapter;
import util.delivery4.DeliveryAddressAdapter;
import util.delivery4.DeliverySelection;
import util.order3.ProductDetails;
import util.requestservice.RequestServiceFragment;

/**
 * Fields such as rootView, initService, shoppingModel, createTicketParams and goToResume are
 * inherited from RequestServiceFragment. The presenter is given this fragment as its
 * AddressListView, so it can call showDeliveryAddresses.
 */
public class SelectPlaceFragment extends RequestServiceFragment implements AddressListView {

    private RecyclerView placesList;
    /**
     * Assigned only inside showDeliveryAddresses. In CnC mode the Next handler reads the user's
     * current choice from it.
     */
    private AddressAdapter addressAdapter;

    /**
     * Created once, behind a null check, so the installation event below is published only once
     * per fragment instance.
     */
    private InstallationAddressPresenter selectPlacePresenter;
    /**
     * Overwritten on every Next click in CnC mode with whatever the adapter reports as selected at
     * that moment.
     */
    private DeliveryAddress selectedAddress;
    private CardView addressCard;
    private TextView subtitleView;

    public SelectPlaceFragment() {

    }

    /**
     * Fills the non-CnC address card from initService's delivery address. Each value is shown only
     * if it is non-null and non-empty. Otherwise both the value view and its label are set to
     * GONE, so an address with no building, for example, shows no "building" row. Views are only
     * ever hidden here, never made visible again. If the delivery address is null, the card keeps
     * its layout defaults.
     */
    private void bindDeliveryAddress() {
        if (initService.getDeliveryAddress() != null) {
            TextView streetTextView = rootView.findViewById(R.id.tv_street);
            if (initService.getDeliveryAddress().getStreet() != null && !initService.getDeliveryAddress().getStreet().isEmpty()) {
                streetTextView.setText(initService.getDeliveryAddress().getStreet());
            } else {
                streetTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_street_label).setVisibility(View.GONE);
            }

            TextView extTextView = rootView.findViewById(R.id.tv_ext);
            if (initService.getDeliveryAddress().getExteriorNumber() != null && !initService.getDeliveryAddress().getExteriorNumber().isEmpty()) {
                extTextView.setText(initService.getDeliveryAddress().getExteriorNumber());
            } else {
                extTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_ext_number_label).setVisibility(View.GONE);
            }

            TextView intTextView = rootView.findViewById(R.id.tv_int);
            if (initService.getDeliveryAddress().getInteriorNumber() != null && !initService.getDeliveryAddress().getInteriorNumber().isEmpty()) {
                intTextView.setText(initService.getDeliveryAddress().getInteriorNumber());
            } else {
                intTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_int_number_label).setVisibility(View.GONE);
            }

            TextView edificioTextView = rootView.findViewById(R.id.tv_edificio);
            if (initService.getDeliveryAddress().getBuilding() != null && !initService.getDeliveryAddress().getBuilding().isEmpty()) {
                edificioTextView.setText(initService.getDeliveryAddress().getBuilding());
            } else {
                edificioTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_edificio_label).setVisibility(View.GONE);
            }

            TextView ciudadTextView = rootView.findViewById(R.id.tv_ciudad);
            if (initService.getDeliveryAddress().getCiudad()!= null && !initService.getDeliveryAddress().getCiudad().isEmpty()) {
                ciudadTextView.setText(initService.getDeliveryAddress().getCiudad());
            } else {
                ciudadTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_ciudad_label).setVisibility(View.GONE);
            }


            TextView coloniaTextView = rootView.findViewById(R.id.tv_colonia);
            if (initService.getDeliveryAddress().getNeighborhood() != null && !initService.getDeliveryAddress().getNeighborhood().isEmpty()) {
                coloniaTextView.setText(initService.getDeliveryAddress().getNeighborhood());
            } else {
                coloniaTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_colonia_label).setVisibility(View.GONE);
            }

            TextView municipioTextView = rootView.findViewById(R.id.tv_municipio);
            if (initService.getDeliveryAddress().getMuncipioDelegacion() != null && !initService.getDeliveryAddress().getMuncipioDelegacion().isEmpty()) {
                municipioTextView.setText(initService.getDeliveryAddress().getMuncipioDelegacion());
            } else {
                municipioTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_municipio_label).setVisibility(View.GONE);
            }

            TextView codigoTextView = rootView.findViewById(R.id.tv_postal_code);
            if (initService.getDeliveryAddress().getCodigoPostal() != null && !initService.getDeliveryAddress().getCodigoPostal().isEmpty()) {
                codigoTextView.setText(initService.getDeliveryAddress().getCodigoPostal());
            } else {
                codigoTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_postal_code_label).setVisibility(View.GONE);
            }

            TextView stateTextView = rootView.findViewById(R.id.tv_state);
            if (initService.getDeliveryAddress().getEstado() != null && !initService.getDeliveryAddress().getEstado().isEmpty()) {
                stateTextView.setText(initService.getDeliveryAddress().getEstado());
            } else {
                stateTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_state_label).setVisibility(View.GONE);
            }

            TextView countryTextView = rootView.findViewById(R.id.tv_country);
            if (initService.getDeliveryAddress().getPais() != null && !initService.getDeliveryAddress().getPais().isEmpty()) {
                countryTextView.setText(initService.getDeliveryAddress().getPais());
            } else {
                countryTextView.setVisibility(View.GONE);
                rootView.findViewById(R.id.tv_country_label).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the presenter, visibility
        // setup and click listener below are set up only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_step_select_place, container, false);
            if (selectPlacePresenter == null){
                selectPlacePresenter = new InstallationAddressPresenter(this);
                // The supplier name comes from the calendar info when both it and its supplier
                // config exist. Otherwise an empty string is sent in its place.
                if( initService.getCalendarInfo() != null && initService.getCalendarInfo().getSupplierConfig() != null) {
                    selectPlacePresenter.publishInstallationEvent(shoppingModel, initService.getCalendarInfo().getSupplierConfig().getSupplierName(),  String.valueOf(createTicketParams.getStrTickets()), createTicketParams.getDetalle2());
                } else{
                    selectPlacePresenter.publishInstallationEvent(shoppingModel, "",  String.valueOf(createTicketParams.getStrTickets()), createTicketParams.getDetalle2());
                }
            }
            placesList =  rootView.findViewById(R.id.recycler_select_place);
            addressCard =  rootView.findViewById(R.id.cl_address);
            subtitleView = rootView.findViewById(R.id.request_service_subtitle);
            // CnC mode shows the list and hides the card. The progress dialog opened here is
            // closed in showDeliveryAddresses once the addresses arrive.
            if (initService.isCnc()){
                addressCard.setVisibility(View.GONE);
                placesList.setVisibility(View.VISIBLE);
                showProgressDialog(null);
                selectPlacePresenter.loadAddresses();
                subtitleView.setText(getString(R.string.my_shoppings_request_step_select_place_subtitle));
            }else{
                addressCard.setVisibility(View.VISIBLE);
                placesList.setVisibility(View.GONE);
                subtitleView.setText(getString(R.string.verify_address_not_cnc));
                bindDeliveryAddress();
            }
            Button nextButton = rootView.findViewById(R.id.btn_next);

            // When the step is opened with the resume flag, only the button label changes to OK.
            // The click handling is the same in both cases.
            if(goToResume){
                nextButton.setText(getContext().getString(R.string.ok));
            }
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mode is checked again at click time, so the branch taken matches the one
                    // used to build the view.
                    if (initService.isCnc()){
                        // addressAdapter exists only after showDeliveryAddresses has run. Its
                        // selected position is set through the onEventSelected callback.
                        selectedAddress = addressAdapter.getSelectedAddress();

                        if( selectedAddress != null) {
                            // Maps the saved address onto ticket fields: address1 to street,
                            // address2 and address3 to the two cross-street fields, the nickname
                            // to the address name, and the particular phone to the home phone.
                            createTicketParams.setStrCP(selectedAddress.getPostalCode());
                            createTicketParams.setStrEstado(selectedAddress.getState());
                            createTicketParams.setStrCiudad(selectedAddress.getCity());
                            createTicketParams.setStrDelMpio(selectedAddress.getDelegationMunicipality());
                            createTicketParams.setStrColonia(selectedAddress.getNeighbourhood());
                            createTicketParams.setStrNumExt(selectedAddress.getExteriorNumber());
                            createTicketParams.setStrNumInt(selectedAddress.getInteriorNumber());
                            createTicketParams.setStrCalle(selectedAddress.getAddress1());
                            createTicketParams.setStrEntreCalle(selectedAddress.getAddress2());
                            createTicketParams.setStrYCalle(selectedAddress.getAddress3());
                            createTicketParams.setAddressName(selectedAddress.getNickName());
                            createTicketParams.setStrTelCasa(selectedAddress.getParticularPhoneNumber());
                            createTicketParams.setStrEdificio(selectedAddress.getBuilding());
                            // goToNextStep is reached only when an address is selected. The ticket
                            // parameters are filled before it is called.
                            goToNextStep(shoppingModel);
                        } else {
                            // With no selection, an error is shown and the step stays open.
                            // createTicketParams is left unchanged.
                            showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.select_address));
                        }
                    }else{
                        // Without a delivery address, the same "select address" error is shown and
                        // the handler returns before touching any ticket field.
                        if (initService.getDeliveryAddress() == null) {
                            showErrorAlertNotification(AppSession.getInstance().getAppContext().getString(R.string.select_address));
                            return;
                        }
                        createTicketParams.setStrCP(initService.getDeliveryAddress().getCodigoPostal());
                        createTicketParams.setStrEstado(initService.getDeliveryAddress().getEstado());
                        createTicketParams.setStrCiudad(initService.getDeliveryAddress().getCiudad());
                        createTicketParams.setStrDelMpio(initService.getDeliveryAddress().getMuncipioDelegacion());
                        createTicketParams.setStrColonia(initService.getDeliveryAddress().getNeighborhood());
                        createTicketParams.setStrNumExt(initService.getDeliveryAddress().getExteriorNumber());
                        createTicketParams.setStrNumInt(initService.getDeliveryAddress().getInteriorNumber());
                        createTicketParams.setStrCalle(initService.getDeliveryAddress().getStreet());
                        createTicketParams.setStrEntreCalle(initService.getDeliveryAddress().getEntreLasCalles());
                        createTicketParams.setStrYCalle(initService.getDeliveryAddress().getYcalle());
                        createTicketParams.setAddressName(initService.getDeliveryAddress().getNickName());
                        // In this branch the home-phone field is filled from the delivery
                        // address's cell phone. The CnC branch uses the address's particular phone
                        // number instead.
                        createTicketParams.setStrTelCasa(initService.getDeliveryAddress().getCellPhone());
                        createTicketParams.setStrEdificio(initService.getDeliveryAddress().getBuilding());
                        goToNextStep(shoppingModel);
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Packs the shared request state into the arguments bundle under the base class's keys. No
     * KEY_GO_TO_RESUME entry is stored, unlike newInstanceWithFlag.
     */
    public static SelectPlaceFragment newInstance(ProductDetails shoppingModel,
                                                  CreateTicketParams createTicketParams,
                                                  InitServiceDTO InitService,
                                                  int currentStep){
        SelectPlaceFragment addressFragment =  new  SelectPlaceFragment();

        Bundle bundle = new Bundle();

        bundle.putParcelable(KEY_SHOPPING_MODEL, shoppingModel);
        bundle.putParcelable(KEY_CREATE_TICKETS, createTicketParams);
        bundle.putInt(KEY_SHOPPING_STEP,currentStep);
        bundle.putParcelable(KEY_INIT_SERVICE, InitService);

        addressFragment.setArguments(bundle);
        return addressFragment;
    }

    /**
     * Same as newInstance, but also stores goToResume under KEY_GO_TO_RESUME. The order of the
     * puts has no effect.
     */
    public static SelectPlaceFragment newInstanceWithFlag(ProductDetails shoppingModel,
                                                  CreateTicketParams createTicketParams,
                                                  InitServiceDTO InitService,
                                                          boolean goToResume,
                                                  int currentStep){
        SelectPlaceFragment addressFragment =  new  SelectPlaceFragment();

        Bundle bundle = new Bundle();

        bundle.putParcelable(KEY_SHOPPING_MODEL, shoppingModel);
        bundle.putInt(KEY_SHOPPING_STEP,currentStep);
        bundle.putParcelable(KEY_INIT_SERVICE, InitService);
        bundle.putParcelable(KEY_CREATE_TICKETS, createTicketParams);
        bundle.putBoolean(KEY_GO_TO_RESUME, goToResume);

        addressFragment.setArguments(bundle);
        return addressFragment;
    }

    @Override
    public void showDeliveryAddresses(DeliveryAddressesDto addressesDto) {
        // Closes the progress dialog opened before loadAddresses in onCreateView.
        hideProgressDialog();

        // The saved addresses and the delivery address's nickname are passed through
        // InstallationAddressPresenter.moveDefaultAddressFirst. The nickname is also given to the
        // adapter. Of the listener callbacks, only onEventSelected does anything: it records the
        // tapped position, which getSelectedAddress later reads. The other callbacks are left
        // empty.
        addressAdapter = new AddressAdapter(true, InstallationAddressPresenter.moveDefaultAddressFirst(addressesDto.getAddresses(),initService.getDeliveryAddress().getNickName()), initService.getDeliveryAddress().getNickName(), false, 0, new DeliveryAddressAdapter.AddressListener() {
            @Override
            public void onEventSelected(int position, DeliverySelection selection) {
                addressAdapter.setSelectedPosition(position);
            }

            @Override
            public void onEditAddress(DeliveryAddress selectedAddress) {

            }

            @Override
            public void onPositionSelected(int position) {

            }

            @Override
            public void onRecipientSelected(int position, DeliverySelection selection) {

            }

            @Override
            public void onAddressOptionsClicked(View view, int position) {

            }

            @Override
            public void onPositionDeselected(int index) {

            }

            @Override
            public void onAddAddressClicked(View view) {

            }

            @Override
            public void onAddressSelected(DeliverySelection selection) {

            }

            @Override
            public void onSetDefaultAddress(DeliverySelection selection) {

            }
        });
        // A vertical, non-reversed list. The setOrientation call repeats the orientation already
        // passed to the constructor.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        llm.setOrientation(RecyclerView.VERTICAL);

        placesList.setLayoutManager(llm);
        placesList.setNestedScrollingEnabled(true);
        // Tells RecyclerView that changes in the adapter's contents do not change the list's own
        // size.
        placesList.setHasFixedSize(true);
        placesList.setAdapter(addressAdapter);
    }
}
