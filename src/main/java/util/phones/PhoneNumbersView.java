/*
 * Callbacks through which the presenter feeds the phone screen: carriers, plan maps keyed by
 * carrier code, the phone list, loading state, errors and reloads. The fragment keeps the maps
 * until rows are bound.
 */
package util.phones;

import java.util.List;
import java.util.Map;

import util.airtime6.CarrierModel;
import util.airtime6.CarrierProductModel;
import util.airtime6.PhoneModel;

public interface PhoneNumbersView {
    void setAirTimePlans(Map<String, List<CarrierProductModel>> phones);

    void showPhoneNumbers(List<PhoneModel> models);

    void hideProgressDialog();

    void showProgressDialog4();

    void reloadPhoneNumbers();

    void showErrorAndReload(String msg);

    void setCarriers(List<CarrierModel> carriers);

    void hidePhoneList();

    void showErrorAlert(String message);

    void setInternetPlans(Map<String, List<CarrierProductModel>> phones);
}
