/*
 * Collects a delivery address from a positional list of form fields, turns it into add, edit or
 * gift-registry event request params, and sends it through AtgRepository, which reports back to
 * this presenter through onSuccessResponse and onErrorResponse. A postal-code lookup fills a cache
 * (postalCode, stateId, settlementName, settlementId) that the param builders read, and a failed
 * lookup resets it to the "0" sentinels so the builders fall back to the typed values. Every
 * request method stores its caller's ResponseCallback in the one shared callback field, and
 * notifyCallback hands each response to whichever callback was stored last. addAddress and
 * editAddress wrap the raw builders with postal-code and form validation, analytics and user
 * messages.
 */
package util.address4;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StringRes;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.atgadapterclient.params.common.AddressAndPCSearchParams;
import mx.com.mitedor.atgadapterclient.params.common.PostalCodeParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.AddDeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.DeleteDeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.deliveryaddress.EditDeliveryAddressParams;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddAddressForEventParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import util.base2.BasePresenter2;
import util.form.FormsBo;
import util.form2.FormListFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ChannelChecker;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;

/**
 * Field positions used throughout: 0 nickname, 1-4 names, 5 country, 6 postal code, stateIndex
 * state, 8 city, 9 settlement, 10 neighbourhood, 11 other neighbourhood, 12 street, 13-17 numbers,
 * building and address lines, 18-20 phones, 21 default flag; a shorter list throws
 * IndexOutOfBoundsException.
 */
public class DeliveryAddressPresenter extends BasePresenter2<DeliveryAddressView> {

    /**
     * Receives each repository response together with the endpoint that produced it, so one
     * handler can tell request types apart.
     */
    public interface ResponseCallback{
        void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    /**
     * Single slot shared by every request; each request method overwrites it, so a response is
     * delivered to the callback of the most recent request.
     */
    public ResponseCallback callback;
    /**
     * Cached from the last successful postal-code lookup; "0" means no value, and the builders
     * then derive or take the value from the form.
     */
    private String stateId = "0";
    private String neighborhoodId = "0";
    private String settlementName = "0";
    private String settlementId = "0";
    /**
     * Null until a postal-code lookup succeeds; its neighborhoodList is used to map the chosen
     * neighbourhood name to an id.
     */
    private PostalCodeDto postalCode = null;
    private List<String> settlements, neighborhoods;
    private List<String> pendingNames;
    /**
     * When false, validatePostalCode accepts any postal code without a lookup.
     */
    private boolean checkPostalCode = false;
    /**
     * Neighbourhood id that editDeliveryAddress sends when a looked-up postal code has no
     * neighbourhood with the typed name.
     */
    private static String otherNeighbourhoodId = "-2";

    private boolean isEventAddress = false;
    private String celebrityName;
    private String eventId;
    /**
     * Position of the state field in the form list, read by all three builders.
     */
    public static int stateIndex = 7;

    public static String LABEL_VALIDATION = "Validacion";
    public static String LABEL_AUTO_ASSIGNMENT = "Asignacion automatica";
    public static String LABEL_COMPLETE_FORM = "Completar formulario";
    public static String LABEL_ERROR = "Error";
    public static String LABEL_SUCCESS = "Exito";

    public DeliveryAddressPresenter(DeliveryAddressView view) {
        super(view);
    }

    // For analytics
    private void updateDefaultAddress() {

        // The view can be gone by the time this runs; tracking then is skipped.
        if ( getView() != null ) {
            AnalyticsManager.getInstance()
                    .trackDefaultAddress(AppSession.getInstance().getCustomerId(), getView().getScreenName());
        }
    }

    /**
     * Builds the gift-registry event variant of the address; like addDeliveryAddress it updates
     * the cached settlementName and stateId, so values derived here persist into later requests.
     */
    private AddAddressForEventParams buildAddressForEventParams(List<FormsBo> fields) {
        AddAddressForEventParams params = new AddAddressForEventParams();

        params.setNickname(fields.get(0).getValue());
        params.setFirstName(fields.get(1).getValue());
        params.setMiddleName(fields.get(2).getValue());
        params.setLastName(fields.get(3).getValue());
        params.setMaternalName(fields.get(4).getValue());
        params.setCountry(fields.get(5).getValue());
        params.setPostalCode(fields.get(6).getValue());
        String telefonoParticularValue = fields.get(18).getValue();

        // For CommonUtils.countries[1] the city is fixed to the guatemala_city string and street,
        // settlement and neighbourhood get the prefijo_guatemala_street prefix.
        if (fields.get(5).getValue().equals(CommonUtils.countries[1])) {

            params.setState(fields.get(stateIndex).getValue());
            params.setCity(getString3(R.string.guatemala_city));
            params.setAddress1(getString3(R.string.prefijo_guatemala_street)+fields.get(12).getValue());
            // A non-empty value gets a "(01) " prefix before the split part; with no separator,
            // index 1 is out of range and throws.
            params.setPhoneNumber((telefonoParticularValue == null || telefonoParticularValue.isEmpty()?"":"(01) ") + telefonoParticularValue.split("\\u0029")[1].replace(" ",""));
            params.setBusinessPhoneNumber((fields.get(19).getValue() == null || fields.get(19).getValue().isEmpty()?"":"(01) ")+fields.get(19).getValue());
            // The cellular prefix is "01" with no parentheses or space, so "5512345678" becomes
            // "015512345678".
            params.setCellular((fields.get(20).getValue() == null || fields.get(20).getValue().isEmpty()?"":"01")+fields.get(20).getValue());

            // Overwrites the cached settlementName unconditionally in this branch, replacing any
            // lookup value.
            settlementName = getString3(R.string.prefijo_guatemala_street)+fields.get(9).getValue();
            params.setDelegationMunicipality(settlementName);
            params.setNeighbourhood(getString3(R.string.prefijo_guatemala_street)+fields.get(10).getValue());
        } else {
            params.setState(fields.get(stateIndex).getValue());
            params.setCity(fields.get(8).getValue());
            params.setAddress1(fields.get(12).getValue());
            params.setPhoneNumber(telefonoParticularValue.split("\\u0029")[1].replace(" ",""));
            params.setBusinessPhoneNumber(fields.get(19).getValue());
            params.setCellular(fields.get(20).getValue());

            // The typed settlement is used only when no lookup supplied one.
            if(settlementName.equalsIgnoreCase("0"))
                settlementName = fields.get(9).getValue();

            params.setDelegationMunicipality(settlementName);
            params.setNeighbourhood(fields.get(10).getValue());
        }

        // Without a cached id, the state's position in CommonUtils.mexicoStates plus one becomes a
        // two-digit id: position 4 gives "05", position 13 gives "14"; the loop has no break, so
        // the last matching entry wins, and no match leaves "0".
        if (stateId.equalsIgnoreCase("0")) {
            for (int i = 0 ; i < CommonUtils.mexicoStates.length ; i++) {
                if (CommonUtils.mexicoStates[i].equalsIgnoreCase(fields.get(stateIndex).getValue())) {
                    int index = i + 1;
                    if (index < 10) {
                        stateId = "0"+index;
                    } else {
                        stateId = ""+index;
                    }
                }
            }
        }

        params.setStateId(stateId);
        params.setDelegationMunicipalityId(settlementId);

        String selectedNeighborhoodId = "0";
        // Choosing the other-neighbourhood option always sends "-2"; otherwise the name is matched
        // case-insensitively against the lookup list and the first match's id is sent, with "0"
        // kept when nothing matches or no lookup exists.
        if ((postalCode == null && fields.get(10).getValue().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood))) ||
                (fields.get(10).getValue().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood)))) {
            selectedNeighborhoodId = "-2";
        } else if(postalCode != null){
            for (int i = 0 ; i < postalCode.neighborhoodList.size() ; i++) {
                if (fields.get(10).getValue().equalsIgnoreCase(postalCode.neighborhoodList.get(i).getNeighborhoodName())) {
                    selectedNeighborhoodId = postalCode.neighborhoodList.get(i).getNeighborhoodId();
                    break;
                }
            }
        }

        params.setNeighbourhoodId(selectedNeighborhoodId);
        params.setExteriorNumber(fields.get(13).getValue());
        params.setInteriorNumber(fields.get(14).getValue());
        params.setBuilding(fields.get(15).getValue());
        params.setAddress2(fields.get(16).getValue());
        params.setAddress3(fields.get(17).getValue());
        params.setEventId(eventId);
        // The profile id comes from PropertiesManager, not from the form.
        params.setProfileId(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId));

        // Send the phone code separately.
        params.setParticularPhoneCode(telefonoParticularValue.split("\\u0029")[0].replace("(",""));

        return params;
    }

    /**
     * Hides the global loading dialog before every delivery, whether or not a callback is set.
     */
    private void notifyCallback(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        ScreenManager.getInstance().hideLoading();
        if (callback != null) {
            callback.onResponse(response, endpoint);
        }
    }

    /**
     * Order: postal-code check on field 6, then the adapter's form validation, then the add
     * request; an invalid form sends nothing and shows nothing here. hasMessage selects the
     * analytics call that carries the result text.
     */
    public void addAddress(FormListFragment fragment, Resources resources, Boolean hasMessage) {
        final List<FormsBo> fields = fragment.adapter.getFormData().fields;
        // On a rejected postal code the else branch shows a warning and runs the form's reset and
        // refresh postal-code actions in that order.
        if (validatePostalCode(fields.get(6).getValue())) {
            if (fragment.adapter.isFormValid()) {
                addDeliveryAddress(new ResponseCallback() {
                    @Override
                    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
                        // Status code 0 is success; any other code is treated as a failure.
                        if (response.getStatus().getStatusCode() == 0) {
                            if (hasMessage != null && hasMessage) {
                                AnalyticsManager.getInstance().trackAddressResult("", AnalyticsManager.ADDRESS_SAVED_EVENT);
                            } else {
                                AnalyticsManager.getInstance().trackAddressEvent(AnalyticsManager.ADDRESS_SAVED_EVENT);
                            }
                            // After a save, the nickname in field 0 becomes the selected address
                            // both in StoreSelection and in the view.
                            if (fields.size() > 0) {
                                FormsBo shortNameField = fields.get(0);
                                if (shortNameField.getValue() != null) {
                                    StoreSelection.getInstance().addressName = shortNameField.getValue();
                                    view.setSelectedAddress(shortNameField.getValue());
                                }
                            }
                            // Falls back to the register_msg_ok text when the server sent no
                            // description.
                            if (response.getStatus().getErrorDescription() == null) {
                                response.getStatus().setErrorDescription(resources.getString(R.string.register_msg_ok));
                            }
                            view.showMessage7(response.getStatus().getErrorDescription());
                        } else {
                            if (hasMessage != null && hasMessage) {
                                AnalyticsManager.getInstance().trackAddressResult(response.getStatus().getErrorDescription(), AnalyticsManager.ADDRESS_ERROR_EVENT);
                            } else {
                                AnalyticsManager.getInstance().trackAddressEvent(AnalyticsManager.ADDRESS_ERROR_EVENT);
                            }

                            // A duplicate nickname is recognised only by this exact server
                            // message; the checkout page reported is OPC when ChannelChecker is
                            // enabled, Checkout_1 otherwise.
                            if ("El nombre corto ingresado ya está siendo usado.".equals(response.getStatus().getErrorDescription())){
                                if(ChannelChecker.isEnabled()) {
                                    AnalyticsManager.getInstance().trackErrorEvent(CheckoutPage.OPC.toString(), ErrorMessage.DuplicateAddressShortName.toString(), AppSession.getInstance().getLoggedCustomerId());
                                }
                                else {
                                    AnalyticsManager.getInstance().trackErrorEvent(CheckoutPage.Checkout_1.toString(), ErrorMessage.DuplicateAddressShortName.toString(), AppSession.getInstance().getLoggedCustomerId());
                                }
                            }
                        }
                    }
                }, fragment.adapter.getFormData().fields, isEventAddress);
            }
        } else {
            AppSession.getInstance().getAnalyticsTracker().showWarningAlertNotification(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.alert_cp_invalid));
            fragment.adapter.getFormData().resetPostalCode.run();
            fragment.adapter.getFormData().refreshPostalCode.run();
        }
    }

    /**
     * Same validation order as addAddress; currentNickName and addressId identify the stored
     * address being replaced.
     */
    public void editAddress(FormListFragment fragment, Resources resources, String currentNickName, String addressId, Boolean hasMessage) {
        if (validatePostalCode(fragment.adapter.getFormData().fields.get(6).getValue())) {
            if (fragment.adapter.isFormValid()) {
                editDeliveryAddress(new ResponseCallback() {
                    @Override
                    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
                        if (response.getStatus().getStatusCode() == 0) {
                            if (response.getStatus().getErrorDescription() == null) {
                                response.getStatus().setErrorDescription(resources.getString(R.string.register_msg_ok));
                            }

                            if (hasMessage != null && hasMessage) {
                                AnalyticsManager.getInstance().trackEditAddressResult(response.getStatus().getErrorDescription(), AnalyticsManager.ADDRESS_SAVED_EVENT);
                            } else {
                                AnalyticsManager.getInstance().trackEditAddressEvent(AnalyticsManager.ADDRESS_SAVED_EVENT);
                            }
                            // The success text is shown in an alert, and navigation happens only
                            // when its button is pressed.
                            AppSession.getInstance().getRemoteConfig().showAlert(false, "",response.getStatus().getErrorDescription(),
                                    resources.getString(R.string.register_btn_alert_ok), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if (ScreenManager.getInstance().getCurrentFragment().getTargetFragment() != null) {
                                                // Passes request code 1110 with RESULT_OK to the
                                                // fragment that opened this screen, if there is one,
                                                // before leaving for the home tab.
                                                ScreenManager.getInstance().getCurrentFragment().getTargetFragment().onActivityResult(1110, Activity.RESULT_OK, null);
                                            }
                                            ScreenManager.getInstance().goToHomeTab();
                                            // Hides the soft keyboard when a view still has focus;
                                            // with no focused view there is no window token to
                                            // use.
                                            View view = AppSession.getInstance().getRemoteConfig().getCurrentFocus();
                                            if (view != null) {
                                                InputMethodManager imm = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                            }
                                        }
                                    });
                        } else {
                            if (hasMessage != null && hasMessage) {
                                // Only the hasMessage path fills in the register_msg_error
                                // default, because only that path reports the text.
                                if (response.getStatus().getErrorDescription() == null) {
                                    response.getStatus().setErrorDescription(resources.getString(R.string.register_msg_error));
                                }
                                AnalyticsManager.getInstance().trackEditAddressResult(response.getStatus().getErrorDescription(), AnalyticsManager.ADDRESS_ERROR_EVENT);
                            } else {
                                AnalyticsManager.getInstance().trackEditAddressEvent(AnalyticsManager.ADDRESS_ERROR_EVENT);
                            }
                        }
                    }
                }, fragment.adapter.getFormData().fields, currentNickName, addressId);
            }
        } else {
            AppSession.getInstance().getAnalyticsTracker().showWarningAlertNotification(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.alert_cp_invalid));
            fragment.adapter.getFormData().resetPostalCode.run();
            fragment.adapter.getFormData().refreshPostalCode.run();
        }
    }

    /**
     * Drops the settlement, neighbourhood and pending-name lists; the cached postal-code data is
     * kept.
     */
    public void clearLists() {
        settlements = null;
        neighborhoods = null;
        this.pendingNames = null;
    }

    /**
     * Removes the address with this nickname; the result arrives through the callback set below.
     */
    public void deleteAddress(String nickName) {
        DeleteDeliveryAddressParams params = new DeleteDeliveryAddressParams();
        params.setNickname(nickName);
        // The handler is stored in the shared field instead of being passed in, so it replaces
        // whatever callback was pending.
        callback = new ResponseCallback() {
            @Override
            public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
                view.hideLoader();
                // A null response is reported as a connection error; a non-zero status shows the
                // server's description.
                if(response != null) {
                    if(response.getStatus().getStatusCode() == 0) {
                        view.setSelectedAddress(null);
                        view.showMessage7(R.string.delivery_address_delete_success);
                        AnalyticsManager.getInstance().trackDeleteAddress();
                    } else {
                        view.showError(response.getStatus().getErrorDescription());
                    }
                } else {
                    view.showError(R.string.msg_error_connection);
                }
            }
        };

        // Passes this presenter as the listener, so the response comes back through
        // onSuccessResponse or onErrorResponse and then notifyCallback.
        AtgRepository.getInstance().deleteAddress(this, params);
    }

    public List<String> getNeighborhoods() {
        return neighborhoods;
    }

    public List<String> getSettlements() {
        return settlements;
    }

    /**
     * Resolves against the application context, so it works without an activity.
     */
    public final String getString3(@StringRes int id) {
        return AppSession.getInstance().getAppContext().getString(id);
    }

    public boolean isCheckPostalCode() {
        return checkPostalCode;
    }

    /**
     * Returns true without any request unless checkPostalCode is set.
     */
    public boolean validatePostalCode(String postalCode) {
        // One-element array so the anonymous callback can write the result; the method returns
        // whatever it holds when the return line runs.
        final boolean[] isValid = new boolean[1];
        isValid[0] = true;
        if (isCheckPostalCode()) {
            fetchPostalCode(new ResponseCallback() {
                @Override
                public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
                    // Any response other than a PostalCodeDto marks the code invalid.
                    if (response.getClass() != PostalCodeDto.class) {
                        isValid[0] = false;
                    }
                }
            }, postalCode);
        }
        return isValid[0];
    }

    /**
     * Shows the loading dialog, which notifyCallback hides when the response arrives.
     */
    public void searchAddress(final ResponseCallback callback, String action, String stateId, String muncipalityId, String neighbourhood) {

        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.msg_loader_loading), R.id.fragment_container);

        // Replaces any pending callback; a response to an earlier request would go to this one.
        this.callback = callback;
        AddressAndPCSearchParams params = new AddressAndPCSearchParams();
        params.setAction(action);
        params.setStateId(stateId);
        params.setMuncipalityId(muncipalityId);
        params.setNeighbourhood(neighbourhood);

        AtgRepository.getInstance().searchAddress(this, params);
    }

    /**
     * A success fills the postal-code cache in onSuccessResponse before the callback runs; an
     * error clears it.
     */
    public void fetchPostalCode(final ResponseCallback callback, String postalCode) {

        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.msg_loader_loading), R.id.fragment_container);

        this.callback = callback;
        PostalCodeParams params = new PostalCodeParams();
        params.setPostalCode(postalCode);

        AtgRepository.getInstance().fetchPostalCode(this, params);
    }

    /**
     * Builds the regular add params in every case, even when eventAddress sends the event params
     * instead.
     */
    public void addDeliveryAddress(ResponseCallback callback, List<FormsBo> mycontent, boolean eventAddress) {
        this.callback = callback;
        AddDeliveryAddressParams params = new AddDeliveryAddressParams();

        params.setNickname(mycontent.get(0).getValue());
        params.setFirstName(mycontent.get(1).getValue());
        params.setMiddleName(mycontent.get(2).getValue());
        params.setLastName(mycontent.get(3).getValue());
        params.setMaternalName(mycontent.get(4).getValue());
        params.setCountry(mycontent.get(5).getValue());
        params.setPostalCode(mycontent.get(6).getValue());

        // Same country split as buildAddressForEventParams, except the particular phone is sent
        // whole with the "(01) " prefix rather than split into code and number.
        if (mycontent.get(5).getValue().equals(CommonUtils.countries[1])) {

            params.setState(mycontent.get(stateIndex).getValue());
            params.setStreetName(getString3(R.string.prefijo_guatemala_street)+mycontent.get(12).getValue());
            params.setCity(getString3(R.string.guatemala_city));
            params.setParticularPhoneNumber((mycontent.get(18).getValue() == null || mycontent.get(18).getValue().isEmpty()?"":"(01) ")+mycontent.get(18).getValue());
            params.setBusinessPhoneNumber((mycontent.get(19).getValue() == null || mycontent.get(19).getValue().isEmpty()?"":"(01) ")+mycontent.get(19).getValue());
            params.setCellPhoneNumber((mycontent.get(20).getValue() == null || mycontent.get(20).getValue().isEmpty()?"":"01")+mycontent.get(20).getValue());

            settlementName = getString3(R.string.prefijo_guatemala_street)+mycontent.get(9).getValue();
            params.setSettlement(settlementName);

            params.setNeighbourhood(getString3(R.string.prefijo_guatemala_street)+mycontent.get(10).getValue());
        } else {
            params.setState(mycontent.get(stateIndex).getValue());
            params.setStreetName(mycontent.get(12).getValue());
            params.setCity(mycontent.get(8).getValue());
            params.setParticularPhoneNumber(mycontent.get(18).getValue());
            params.setBusinessPhoneNumber(mycontent.get(19).getValue());
            params.setCellPhoneNumber(mycontent.get(20).getValue());

            if(settlementName.equalsIgnoreCase("0"))
                settlementName = mycontent.get(9).getValue();

            params.setSettlement(settlementName);
            params.setNeighbourhood(mycontent.get(10).getValue());
        }

        // settlementId is sent as cached; it stays "0" when no postal-code lookup succeeded.
        params.setSettlementId(settlementId);

        // Same state-id derivation as the event builder: position 8 in CommonUtils.mexicoStates
        // gives "09", position 9 gives "10".
        if (stateId.equalsIgnoreCase("0")) {
            for (int i = 0 ; i < CommonUtils.mexicoStates.length ; i++) {
                if (CommonUtils.mexicoStates[i].equalsIgnoreCase(mycontent.get(stateIndex).getValue())) {
                    int index = i + 1;
                    if (index < 10) {
                        stateId = "0"+index;
                    } else {
                        stateId = ""+index;
                    }
                }
            }
        }

        params.setStateId(stateId);

        String selectedNeighborhoodId = "0";
        // Same neighbourhood-id rule as the event builder: "-2" for the other-neighbourhood
        // option, else the first name match in the lookup list, else "0".
        if ((postalCode == null && mycontent.get(10).getValue().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood))) ||
                (mycontent.get(10).getValue().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood)))) {
            selectedNeighborhoodId = "-2";
        } else if(postalCode != null){
            for (int i = 0 ; i < postalCode.neighborhoodList.size() ; i++) {
                if (mycontent.get(10).getValue().equalsIgnoreCase(postalCode.neighborhoodList.get(i).getNeighborhoodName())) {
                    selectedNeighborhoodId = postalCode.neighborhoodList.get(i).getNeighborhoodId();
                    break;
                }
            }
        }

        params.setNeighbourhoodId(selectedNeighborhoodId);
        // Field 11 is sent as typed, whichever neighbourhood id was chosen.
        params.setOtherNeighbourhood(mycontent.get(11).getValue());

        params.setExteriorNumber(mycontent.get(13).getValue());
        params.setInteriorNumber(mycontent.get(14).getValue());
        params.setBuilding(mycontent.get(15).getValue());
        params.setAdjacentStreet1(mycontent.get(16).getValue());
        params.setAdjacentStreet2(mycontent.get(17).getValue());

        String titulo = mycontent.get(21).getValue();
        // Field 21 marks the address as default when it equals the string_true text, ignoring
        // case; a null value throws here.
        params.setDefault(titulo.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.string_true )));

        // Event addresses require a celebrity name; without one an error is shown, nothing is
        // sent, and the callback stored above stays pending.
        if (eventAddress) {
            final AddAddressForEventParams params1 = buildAddressForEventParams(mycontent);

            if (TextUtils.isEmpty(celebrityName)) {
                view.showError(R.string.add_celebrated_person_mandatory);
            } else {
                params1.setCelebrityName(celebrityName);
                AtgRepository.getInstance().addEventAddress(params1, this);
            }
        } else {
            AtgRepository.getInstance().addDeliveryAddress(this, params);
        }

        // For analytics

        if (params.getDefault() != null && params.getDefault()) {
            // Default-address tracking runs whenever the flag is set, on either path and before
            // any response arrives.
            updateDefaultAddress();
        }

    }

    /**
     * Mirrors addDeliveryAddress, but sends the current nickname and address id so the server
     * replaces that entry; it has no event variant and no default flag.
     */
    public void editDeliveryAddress(ResponseCallback callback, List<FormsBo> mycontent, String currentNickName, String addressId) {
        this.callback = callback;
        EditDeliveryAddressParams params = new EditDeliveryAddressParams();
        params.setCurrentNickname(currentNickName);
        params.setAddressId(addressId);
        params.setNewNickname(mycontent.get(0).getValue());
        params.setFirstName(mycontent.get(1).getValue());
        params.setMiddleName(mycontent.get(2).getValue());
        params.setLastName(mycontent.get(3).getValue());
        params.setMaternalName(mycontent.get(4).getValue());
        params.setCountry(mycontent.get(5).getValue());
        params.setPostalCode(mycontent.get(6).getValue());

        if (mycontent.get(5).getValue().equals(CommonUtils.countries[1])) {
            params.setState(mycontent.get(stateIndex).getValue());
            params.setStreetName(getString3(R.string.prefijo_guatemala_street)+mycontent.get(12).getValue());
            params.setCity(getString3(R.string.guatemala_city));
            params.setParticularPhoneNumber((mycontent.get(18).getValue() == null || mycontent.get(18).getValue().isEmpty()?"":"(01) ")+mycontent.get(18).getValue());
            params.setBusinessPhoneNumber((mycontent.get(19).getValue() == null || mycontent.get(19).getValue().isEmpty()?"":"(01) ")+mycontent.get(19).getValue());
            params.setCellPhoneNumber((mycontent.get(20).getValue() == null || mycontent.get(20).getValue().isEmpty()?"":"01")+mycontent.get(20).getValue());
            settlementName = getString3(R.string.prefijo_guatemala_street)+mycontent.get(9).getValue();
            params.setSettlement(settlementName);

            params.setNeighbourhood(getString3(R.string.prefijo_guatemala_street)+mycontent.get(10).getValue());
        } else {

            params.setState(mycontent.get(stateIndex).getValue());
            params.setStreetName(mycontent.get(12).getValue());
            params.setCity(mycontent.get(8).getValue());
            params.setParticularPhoneNumber(mycontent.get(18).getValue());
            params.setBusinessPhoneNumber(mycontent.get(19).getValue());
            params.setCellPhoneNumber(mycontent.get(20).getValue());

            if(settlementName.equalsIgnoreCase("0"))
                settlementName = mycontent.get(9).getValue();

            params.setSettlement(settlementName);
            params.setNeighbourhood(mycontent.get(10).getValue());
        }

        if (stateId.equalsIgnoreCase("0")) {
            for (int i = 0 ; i < CommonUtils.mexicoStates.length ; i++) {
                if (CommonUtils.mexicoStates[i].equalsIgnoreCase(mycontent.get(stateIndex).getValue())) {
                    int index = i + 1;
                    if (index < 10) {
                        stateId = "0"+index;
                    } else {
                        stateId = ""+index;
                    }
                }
            }
        }

        params.setStateId(stateId);
        params.setSettlementId(settlementId);

        String selectedNeighborhoodId = "0";
        // Unlike the add builders, the other-neighbourhood option maps to "-2" only when no lookup
        // exists.
        if ((postalCode == null && mycontent.get(10).getValue().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood)))) {
            selectedNeighborhoodId = "-2";
        } else if(postalCode != null) {
            // With a lookup, starts from otherNeighbourhoodId and takes the id of the last name
            // that matches, since the loop has no break.
            selectedNeighborhoodId = otherNeighbourhoodId;
            for (int i = 0; i < postalCode.neighborhoodList.size() ; i++) {
                if (mycontent.get(10).getValue().equalsIgnoreCase(postalCode.neighborhoodList.get(i).getNeighborhoodName())) {
                    selectedNeighborhoodId = postalCode.neighborhoodList.get(i).getNeighborhoodId();
                }
            }
        }

        params.setNeighbourhoodId(selectedNeighborhoodId);
        params.setOtherNeighbourhood(mycontent.get(11).getValue());

        params.setExteriorNumber(mycontent.get(13).getValue());
        params.setInteriorNumber(mycontent.get(14).getValue());
        params.setBuilding(mycontent.get(15).getValue());
        params.setAdjacentStreet1(mycontent.get(16).getValue());
        params.setAdjacentStreet2(mycontent.get(17).getValue());

        // The result reaches the callback stored above through this presenter's response handlers.
        AtgRepository.getInstance().editDeliveryAddress(this, params);
    }

    public void setEventAddress(boolean eventAddress) {
        isEventAddress = eventAddress;
    }

    public void setCelebrityName(String celebrityName) {
        this.celebrityName = celebrityName;
    }

    public void setPendingNames(List<String> pendingNames) {
        this.pendingNames = pendingNames;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setNeighborhoods(List<String> neighborhoods) {
        this.neighborhoods = neighborhoods;
    }

    public void setSettlements(List<String> settlements) {
        this.settlements = settlements;
    }

    public void setCheckPostalCode(boolean checkPostalCode) {
        this.checkPostalCode = checkPostalCode;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

        // Errors from other endpoints go to the base handler and close this view's loader; a
        // postal-code error only clears the cache.
        if (endpoint != ApiClient.Endpoint.GetPostalCodeData) {
            super.onErrorResponse(endpoint, response);
            view.hideLoader();
        } else if (endpoint == ApiClient.Endpoint.GetPostalCodeData){
            // Forget the cached postal code data
            postalCode = null;
            // Back to the "0" sentinels, so the next build derives the state id and uses the typed
            // settlement.
            stateId = "0";
            neighborhoodId = "0";
            settlementName = "0";
            settlementId = "0";
        }

        // The callback runs for every error, including postal-code errors.
        notifyCallback(response, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);

        if (endpoint == ApiClient.Endpoint.GetPostalCodeData) {
            // The cast relies on this endpoint returning a PostalCodeDto; its ids and settlement
            // name replace the cached ones used by the next build.
            postalCode = (PostalCodeDto) response;
            stateId = postalCode.stateId;
            neighborhoodId = postalCode.neighborhoodId;
            settlementName = postalCode.settlementName;
            settlementId = postalCode.settlementId;
        } else {
            // A postal-code success leaves the view's loader as it is; notifyCallback still hides
            // the global loading dialog.
            view.hideLoader();
        }

        notifyCallback(response, endpoint);
    }

    /**
     * The municipalities of the searched postal code (the settlements).
     */
    public void setMunicipalities(List<String> municipalities) {
        setSettlements(municipalities);
    }
}
