/*
 * Drives the air-time phone screen. loadPhones first requests the carrier catalog; when that
 * succeeds, the response handler pushes the carriers and per-carrier recharge and internet product
 * maps to the view, then calls loadCarriers, which requests the phones registered for this device.
 * The shared loadingInProgress flag makes loadCarriers do nothing while the catalog request is
 * pending, so the phone request is chained after the carriers arrive. deletePhone sends a removal
 * request and, on success, asks the view to reload. Every response comes back through
 * onSuccessResponse, which dispatches on the endpoint.
 */
package util.airtime5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.AirtimePhone;
import mx.com.mitedor.atgadapterclient.dto.airtime.Carrier;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarrierProduct;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarriersListDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.RegisteredPhonesDto;
import mx.com.mitedor.atgadapterclient.params.airtime.AirTimeParams;
import mx.com.mitedor.atgadapterclient.params.airtime.DeletePhoneParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.navigation2.AtgRepository;
import util.phones.PhoneNumbersView;
import util.base2.BaseController;
import util.network.ApiClient;
import util.airtime6.CarrierModel;
import util.airtime6.CarrierProductModel;
import util.airtime6.PhoneModel;
import util.source.AppSource;

public class AirTimePresenter extends BaseController {

    /**
     * True from loadPhones until the carrier response is handled, whether it succeeds or fails;
     * while it is set, loadCarriers skips its request.
     */
    private boolean loadingInProgress = false;
    private final PhoneNumbersView view;

    public AirTimePresenter(PhoneNumbersView phoneNumbersListView) {
        this.view = phoneNumbersListView;
    }

    /**
     * Maps each phone one to one, in order; an empty input gives an empty list, which
     * onSuccessResponse turns into hidePhoneList.
     */
    private List<PhoneModel> toPhoneItems(List<AirtimePhone> airTimePhones) {
        List<PhoneModel> phones = new ArrayList<>();
        for (AirtimePhone phone : airTimePhones) {
            phones.add(toPhoneItem(phone));
        }
        return phones;
    }

    /**
     * Copies the DTO fields into a new view model, with the owner name becoming the alias.
     */
    private PhoneModel toPhoneItem(AirtimePhone airTimePhone) {
        PhoneModel phone = new PhoneModel();
        phone.setPhoneId(airTimePhone.getPhoneId());
        phone.setCarrier(airTimePhone.getPhoneCarrier());
        phone.setDefaultSku(airTimePhone.getDefaultSku());
        phone.setAlias(airTimePhone.getOwnerName());
        phone.setPhoneNumber(airTimePhone.getPhoneNumber());
        phone.setPlanType(airTimePhone.getPlanType());
        return phone;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // The progress dialog is hidden for every endpoint before dispatch; the carrier branch
        // shows it again when loadCarriers chains the phone request.
        super.onSuccessResponse(endpoint, response);
        view.hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetAirTimePhones) {
            // Status code 0 means success; any other code shows the error description and leaves
            // the phone list on screen as it was.
            if (response.getStatus().getStatusCode() == 0) {
                RegisteredPhonesDto response2 = (RegisteredPhonesDto) response;
                String logMessage = "onSuccessResponse: " + response2.toString();
                List<AirtimePhone> airTimePhones = response2.getRegisteredPhonesList();
                // A null list changes nothing on screen, but the loading flag is still cleared
                // below.
                if (airTimePhones != null) {
                    List<PhoneModel> phones = toPhoneItems(airTimePhones);
                    if (phones.size() > 0) {
                        view.showPhoneNumbers(phones);
                    } else {
                        view.hidePhoneList();
                    }
                }
                loadingInProgress = false;
            } else {
                showError(response);
                loadingInProgress = false;
            }
        } else if (endpoint == ApiClient.Endpoint.GetAirTimeCarriers) {
            if (response.getStatus().getStatusCode() == 0) {
                CarriersListDto response2 = (CarriersListDto) response;
                String logMessage2 = "onSuccessResponse: " + response2.toString();
                // Both maps are keyed by carrier code. A carrier whose list is null gets no key,
                // and when two carriers share a code the later carrier's list replaces the earlier
                // one.
                Map<String, List<CarrierProductModel>> mapOfCarrierProducts = new HashMap<>();
                Map<String, List<CarrierProductModel>> mapOfInternetPackages = new HashMap<>();
                List<CarrierModel> allCarriers = new ArrayList<>();
                for (Carrier carrier : response2.getCarriers()) {
                    List<CarrierProduct> products = carrier.getCarrierProducts();
                    List<CarrierProduct> internetPackages = carrier.getCarrierInternet();
                    CarrierModel carrierModel = new CarrierModel(carrier);
                    allCarriers.add(carrierModel);
                    if (products != null) {
                        List<CarrierProductModel> productModels = new ArrayList<>();
                        for(CarrierProduct product: products) {
                            productModels.add(new CarrierProductModel(product));
                        }
                        mapOfCarrierProducts.put(carrierModel.getCarrierCode(), productModels);
                    } else {
                        String str2 = "onSuccessResponse: El carrier '" + carrier.getCarrierDisplayName() + "' no cuenta con una lista de productos";
                    }
                    if (internetPackages != null) {
                        List<CarrierProductModel> internetModels = new ArrayList<>();
                        for(CarrierProduct internetProduct : internetPackages) {
                            internetModels.add(new CarrierProductModel(internetProduct));
                        }
                        mapOfInternetPackages.put(carrierModel.getCarrierCode(), internetModels);
                    } else {
                        String str4 = "onSuccessResponse: El carrier '" + carrier.getCarrierDisplayName() + "' no cuenta con una lista de paquetes de internet";
                    }
                }
                view.setCarriers(allCarriers);
                view.setAirTimePlans(mapOfCarrierProducts);
                view.setInternetPlans(mapOfInternetPackages);
                // The flag must be cleared before calling loadCarriers, otherwise its guard would
                // skip the phone request.
                loadingInProgress = false;
                loadCarriers();
            } else {
                // A failed catalog clears the flag but does not chain the phone request, so phones
                // are not loaded until loadCarriers is called again.
                showError(response);
                loadingInProgress = false;
            }
        } else if (endpoint == ApiClient.Endpoint.DeleteAirTimePhone) {
            if (response.getStatus().getStatusCode() == 0) {
                // On success the status description doubles as the confirmation text; when it is
                // null, the localized delete-success string is used instead.
                String info = response.getStatus().getErrorDescription();
                if (info == null) {
                    info = CommonUtils.getStringSafe(R.string.mobile_recharge_msg_delete_success);
                }
                view.showErrorAndReload(info);
                view.reloadPhoneNumbers();
                // Returning here keeps showError from also running after a successful delete.
                return;
            }
            showError(response);
        }
    }

    /**
     * Shows only the status's error description in an alert; the status code is not displayed.
     */
    private void showError(AtgAdapterDto response) {
        String devMessage = "Status Code: " + response.getStatus().getStatusCode() + "\nError Description: " + response.getStatus().getErrorDescription();
        view.showErrorAlert(response.getStatus().getErrorDescription());
    }

    /**
     * Sends the removal by phone id behind a progress dialog; the result arrives in the
     * DeleteAirTimePhone branch of onSuccessResponse.
     */
    public void deletePhone(PhoneModel phone) {
        view.showProgressDialog4();
        DeletePhoneParams params = new DeletePhoneParams(phone.getPhoneId());
        AtgRepository.getInstance().deleteAirTimePhone(this, params);
    }

    /**
     * Sets the flag before the carrier request, so calls to loadCarriers made in the meantime are
     * ignored; the phone list then follows from the carrier response.
     */
    public void loadPhones() {
        loadingInProgress = true;
        view.showProgressDialog4();
        AtgRepository.getInstance().getAirTimeCarriers(this);
    }

    /**
     * Requests the registered phones, identified by device tracking id and app source; the result
     * arrives in the GetAirTimePhones branch.
     */
    public void loadCarriers() {
        if (!loadingInProgress) {
            view.showProgressDialog4();
            AirTimeParams params = new AirTimeParams();
            params.setDeviceId(CommonUtils.getDeviceTrackingId());
            params.setSource(AppSource.Shapp.getValue());
            AtgRepository.getInstance().getAirTimePhones(this, params);
        }
    }
}
