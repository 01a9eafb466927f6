/*
 * Contract the recharge presenter uses to drive the add/edit number screen: it feeds in carriers
 * and per-carrier product maps, triggers loading of the item being edited, and reports validation,
 * progress and server outcomes.
 */
package util.mobilerecharge;

import java.util.List;
import java.util.Map;

import util.carrier.CarrierModel;
import util.carrier.CarrierProductModel;

public interface MobileRechargeView {
    void showRechargeTypeRequiredError();

    void loadEditModel();

    void showCarrierRequiredError();

    void setAirTimeProducts(Map<String, List<CarrierProductModel>> products);

    void showPhoneRequiredError();

    void hideProgressDialog();

    void showProgress();

    void showAmountRequiredError();

    void showServerError(String message);

    void setCarriers(List<CarrierModel> carriers);

    void showAliasRequiredError();

    void showErrorAlert(String error);

    void setInternetProducts(Map<String, List<CarrierProductModel>> products);
}
