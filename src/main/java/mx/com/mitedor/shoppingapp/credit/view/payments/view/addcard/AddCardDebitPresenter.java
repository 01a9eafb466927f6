/*
 * Drives the add-debit-card screen. getFormAddCard requests the card-form definition; when it
 * arrives, the view fills its form and the presenter chains a delivery-address request. The
 * returned addresses are cached in this presenter and shown to the user for picking. doAddCard
 * then looks up the picked address in that cache, copies its fields onto the card form, publishes
 * analytics, shows a progress dialog and sends one of two add-card requests. Success and error
 * callbacks end the flow by telling the view the card was added or by showing an alert. Because
 * doAddCard reads the cache, it sends nothing until an address response has filled it.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.addcard;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.AddCreditCardDto;
import mx.com.mitedor.atgadapterclient.dto.forms.Field;
import mx.com.mitedor.atgadapterclient.dto.forms.Forms;
import mx.com.mitedor.atgadapterclient.params.FormParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.AddPaymentCardParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BasePresenter2;
import util.cardform.FormField;
import util.cardpayment2.CreditCardForm;
import util.network.ApiClient;
import util.navigation2.AnalyticsManager;
import util.source.AppSource;

public class AddCardDebitPresenter extends BasePresenter2<AddCardDebitView> {

    /**
     * Used here only as a source of string resources for analytics keys and the substituted error
     * text; set once in the constructor.
     */
    private  FragmentActivity addCardDebitFragment;


    public AddCardDebitPresenter(AddCardDebitView view, FragmentActivity addCardDebitFragment) {
        super(view);
        this.addCardDebitFragment = addCardDebitFragment;
    }

    /**
     * Cached delivery addresses, replaced as a whole by each non-empty address response. Until
     * then it is empty, so getAddressById returns null and hasAddressToPick returns false.
     */
    private List<DeliveryAddress> addresses = new ArrayList<>();

    /**
     * Linear search with a case-insensitive id comparison, where the first match wins. Returns
     * null when nothing matches or the cache is still empty, and doAddCard then sends nothing.
     */
    private DeliveryAddress getAddressById(String addressId) {
        for (DeliveryAddress address : addresses)
            if (address.getAddressId().equalsIgnoreCase(addressId))
                return address;
        return null;
    }

    /**
     * Keeps a phone number only when it is exactly 12 characters long. A null value or a
     * 10-character value such as "5512345678" is replaced by the view's placeholder.
     */
    private String getAddressPhoneNumber(String phoneNumber) {
        if (phoneNumber != null && phoneNumber.length() == 12) {
            return phoneNumber;
        } else {
            return view.getPlaceholderNumber();
        }
    }

    /**
     * The answer arrives asynchronously in onSuccessResponse under GetDeliveryAddressesGR.
     */
    private void getDeliveryAddresses() {
        getWebServiceManager().getDeliveryAddresses(this);
    }

    /**
     * Chosen for the AddPaymentCard and AddPaymentCardV2 results after the cast; the AtgAdapterDto
     * overload below serves CreditAddDebitCard, whose result is not cast.
     */
    private void handleAddCardPaymentResponse(AddCreditCardDto result) {
        view.onSuccessAddCard();
    }

    private void handleAddCardPaymentResponse(AtgAdapterDto result) {
        view.onSuccessAddCard();
    }


    /**
     * A null result is ignored entirely. A null or empty address list hides the address section
     * but leaves any earlier cache in place. A non-empty list replaces the cache and is rendered.
     */
    private void handleDeliveryAddressResponse(DeliveryAddressesDto result) {
        if (result != null) {
                if (result.getAddresses() != null) {
                if (!result.getAddresses().isEmpty()) {
                    // Clearing before addAll keeps a repeated response from duplicating entries in
                    // the cache.
                    if (!this.addresses.isEmpty()) {
                        this.addresses.clear();
                    }
                    // Fill this.addresses list and populate UI with Delivery Addresses
                    this.addresses.addAll(result.getAddresses());
                    view.showShippingAddresses(result.getAddresses());
                }else {
                    // Hide Delivery address since user does not have any registered
                    view.hideShippingAddressView();
                }
            } else {
                // Hide Delivery address since user does not have any registered
                view.hideShippingAddressView();
            }
        }
    }


    /**
     * Precondition: addressId must match a cached address. If it does not, the method returns
     * silently, with no progress dialog and no request.
     */
    public void doAddCard(String addressId, boolean addOpenPayDebit, CreditCardForm creditCardForm) {

        DeliveryAddress deliveryAddress = getAddressById(addressId);
        if (deliveryAddress != null) {
            // Maps address fields onto the form one by one: settlement takes the
            // delegation/municipality values, street name takes address1, and the adjacent streets
            // take address2 and address3.
            creditCardForm.setCountry(deliveryAddress.getCountry());
            creditCardForm.setPostalCode(deliveryAddress.getPostalCode());
            creditCardForm.setStateId(deliveryAddress.getStateId());
            creditCardForm.setState(deliveryAddress.getState());
            creditCardForm.setCity(deliveryAddress.getCity());
            creditCardForm.setSettlementId(deliveryAddress.getDelegationMunicipalityId());
            creditCardForm.setSettlement(deliveryAddress.getDelegationMunicipality());
            creditCardForm.setNeighborhoodId(deliveryAddress.getNeighborhoodId());
            creditCardForm.setNeighborhood(deliveryAddress.getNeighbourhood());
            creditCardForm.setOtherNeighborhood(deliveryAddress.getOtherNeighbourhood());
            creditCardForm.setStreetName(deliveryAddress.getAddress1());
            creditCardForm.setExteriorNumber(deliveryAddress.getExteriorNumber());
            creditCardForm.setInteriorNumber(deliveryAddress.getInteriorNumber());
            creditCardForm.setBuilding(deliveryAddress.getBuilding());
            creditCardForm.setAdjacentStreet1(deliveryAddress.getAddress2());
            creditCardForm.setAdjacentStreet2(deliveryAddress.getAddress3());
            creditCardForm.setParticularPhoneNumber(getAddressPhoneNumber(deliveryAddress.getParticularPhoneNumber()));

            // The attempt is recorded twice, once through the analytics library bundle and once
            // through AnalyticsManager, both before the request is sent.
            final Bundle bundle = new Bundle();
            bundle.putString(addCardDebitFragment.getString(R.string.screen_name), "AddCardDebitFragment");
            bundle.putString(addCardDebitFragment.getString(R.string.step), "Intentar agregar mi tarjeta de debito");
            LiverpoolAnalytics.publish(addCardDebitFragment.getString(R.string.pagar_mi_tarjeta), bundle, ShoppingAppApplication.getAppContext());

            AnalyticsManager.getInstance().trackEvent("AddCardDebitFragment", "Intentar agregar mi tarjeta de debito");
            // onErrorResponse below hides this dialog on both of its branches.
            view.showProgressDialog(null);

            // The parameters are built only after the address fields are set on the form, so they
            // carry them. Enrolled is set to the device tracking id and source to the app source
            // value.
            final AddPaymentCardParams addPaymentCardParams = creditCardForm.toAddParams();
            addPaymentCardParams.setEnrolled(CommonUtils.getDeviceTrackingId());
            addPaymentCardParams.setSource(AppSource.Shapp.getValue());

            // true sends addPaymentCardV2 and false sends addPaymentCard. Both replies are handled
            // by the same AddPaymentCardV2/AddPaymentCard case in onSuccessResponse.
            if (addOpenPayDebit)
                getWebServiceManager().addPaymentCardV2(this, addPaymentCardParams);
            else
                getWebServiceManager().addPaymentCard(this, addPaymentCardParams);
        }
    }


    /**
     * Returns the first field whose id matches f's id, ignoring case. Returns null for a null or
     * empty list, or when no field matches.
     */
    public Field findFieldById(List<Field> it, FormField f) {
        Field field = null;
        if (it != null && !it.isEmpty()) {

            for (Field fields : it) {
                if (fields.getId().equalsIgnoreCase(f.getId())) {
                    field = fields;
                    break;
                }
            }
        }
        return field;
    }

    /**
     * Starts the screen's flow; the reply comes back as RetrieveFormV4.
     */
    public void getFormAddCard() {
        getWebServiceManager().retrieveForm(this, new FormParams(FormParams.SupportedForm.CreateCreditCards));
    }

    /**
     * Becomes true only after a non-empty address response has filled the cache.
     */
    public boolean hasAddressToPick() {
        return addresses.size() > 0;
    }


    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // Only CreditAddDebitCard errors are handled here; errors from every other endpoint go to
        // the base class. When the server description equals the literal "RFC inválido.", the
        // app's own string resource is shown instead of it.
        if(endpoint== ApiClient.Endpoint.CreditAddDebitCard){
            String errorMessage = "";
            String errorDescription = response.getStatus().getErrorDescription();
            errorMessage = response.getStatus().getErrorDescription().equalsIgnoreCase("RFC inválido.") ? addCardDebitFragment.getString(R.string.rfc_invalido_add_debit) : errorDescription;
            view.showAlert(errorMessage);
        }else{
            super.onErrorResponse(endpoint,response);
        }
        view.hideProgressDialog();

    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint input, AtgAdapterDto result) {
        // Endpoints not listed in this switch are ignored, and RetrieveFormV4 skips the base class
        // handler.
        switch (input) {
            case RetrieveFormV4:
                // Addresses are requested only when the result really is a Forms, so any other
                // result type stops the flow here.
                if (result instanceof Forms){
                    Forms forms = (Forms) result;
                    if (forms.getFormData() != null) {
                        if (forms.getFormData().getFormulario() != null) {
                            view.fillForm(forms.getFormData().getFormulario());
                        }
                    }
                    // Runs even when the form data or the formulario is null, so addresses still
                    // load without a form.
                    getDeliveryAddresses();
                }
                break;

            case GetDeliveryAddressesGR:
                // The base handler runs first and then the result is cast; the same order is used
                // in the add-card cases below.
                super.onSuccessResponse(input,result);
                 handleDeliveryAddressResponse((DeliveryAddressesDto) result);
                break;
            case AddPaymentCardV2:
            case AddPaymentCard:
                super.onSuccessResponse(input,result);
                handleAddCardPaymentResponse((AddCreditCardDto) result);
                break;
            case CreditAddDebitCard:
                super.onSuccessResponse(input,result);
                handleAddCardPaymentResponse(result);
                break;
        }
    }
}
