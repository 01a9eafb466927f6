package util.rechargepresenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.Carrier;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarrierProduct;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarriersListDto;
import mx.com.mitedor.atgadapterclient.params.airtime.AddPhoneParams;
import mx.com.mitedor.atgadapterclient.params.airtime.EditPhoneParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.airtime2.GiftWrapItem;
import util.base2.BaseController;
import util.carrier.CarrierModel;
import util.carrier.CarrierProductModel;
import util.mobilerecharge.MobileRechargeView;
import util.network.ApiClient;
import util.source.AppSource;

/**
 * Presenter of the add/edit phone number screen: loads the carriers with their air-time and
 * internet products, validates the form and saves the number.
 */
public class MobileRechargePresenter extends BaseController {

    private final MobileRechargeView view;

    public MobileRechargePresenter(MobileRechargeView view) {
        this.view = view;
    }

    /** Requests the carriers; their answer feeds the pickers and then the edit model. */
    public void start() {
        view.showProgress();
        getWebServicesManager().getAirTimeCarriers(this);
    }

    /**
     * Reports the first missing or wrong field to the view: a 10-digit phone, an alias, a carrier,
     * a recharge type and an amount. In add mode (savedModels given) a number already saved is
     * refused.
     */
    public boolean hasInputErrors(String phone, String alias, CarrierModel carrier, CarrierProductModel product,
                                  List<GiftWrapItem> savedModels) {
        if (TextUtils.isEmpty(phone) || phone.trim().isEmpty() || !phone.matches(AppConstants.phoneRegex)) {
            view.showPhoneRequiredError();
            return true;
        }
        if (TextUtils.isEmpty(alias) || alias.trim().isEmpty()) {
            view.showAliasRequiredError();
            return true;
        }
        if (carrier == null) {
            view.showCarrierRequiredError();
            return true;
        }
        if (TextUtils.isEmpty(carrier.getNote())) {
            view.showRechargeTypeRequiredError();
            return true;
        }
        if (product == null) {
            view.showAmountRequiredError();
            return true;
        }
        if (savedModels != null) {
            for (GiftWrapItem saved : savedModels) {
                if (phone.equals(saved.getSize())) {
                    view.showErrorAlert(CommonUtils.getStringSafe(R.string.mobile_recharge_error_phone_registered));
                    return true;
                }
            }
        }
        return false;
    }

    public void addPhoneNumber(GiftWrapItem model) {
        view.showProgress();
        AddPhoneParams params = new AddPhoneParams(model.getSize(), model.getTitle(), model.getBrand(), model.getCode(), model.getModel());
        params.setDeviceId(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getValue());
        getWebServicesManager().addAirTimePhone(this, params);
    }

    public void updatePhoneNumber(GiftWrapItem model) {
        view.showProgress();
        EditPhoneParams params = new EditPhoneParams(model.getSku(), model.getSize(), model.getTitle(), model.getBrand(), model.getCode(), model.getModel());
        params.setDeviceId(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getValue());
        getWebServicesManager().editAirTimePhone(this, params);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        view.hideProgressDialog();
        if (response.getStatus().getStatusCode() != 0) {
            onErrorResponse(endpoint, response);
            return;
        }
        if (endpoint == ApiClient.Endpoint.GetAirTimeCarriers) {
            Map<String, List<CarrierProductModel>> airTime = new HashMap<>();
            Map<String, List<CarrierProductModel>> internet = new HashMap<>();
            List<CarrierModel> carriers = new ArrayList<>();
            List<Carrier> list = ((CarriersListDto) response).getCarriers();
            for (Carrier carrier : list != null ? list : new ArrayList<Carrier>()) {
                CarrierModel model = new CarrierModel(carrier);
                carriers.add(model);
                if (carrier.getCarrierProducts() != null) {
                    airTime.put(model.getCarrierCode(), toModels(carrier.getCarrierProducts()));
                }
                if (carrier.getCarrierInternet() != null) {
                    internet.put(model.getCarrierCode(), toModels(carrier.getCarrierInternet()));
                }
            }
            view.setCarriers(carriers);
            view.setAirTimeProducts(airTime);
            view.setInternetProducts(internet);
            view.loadEditModel();
        } else if (endpoint == ApiClient.Endpoint.AddAirTimePhone || endpoint == ApiClient.Endpoint.EditAirTimePhone) {
            String message = response.getStatus().getErrorDescription();
            view.showServerError(TextUtils.isEmpty(message) || "OK".equalsIgnoreCase(message)
                    ? CommonUtils.getStringSafe(R.string.mobile_recharge_msg_save_success) : message);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        view.hideProgressDialog();
        String message = response != null && response.getStatus() != null ? response.getStatus().getErrorDescription() : null;
        view.showErrorAlert(TextUtils.isEmpty(message) ? CommonUtils.getStringSafe(R.string.msg_error_connection) : message);
    }

    private static List<CarrierProductModel> toModels(List<CarrierProduct> products) {
        List<CarrierProductModel> models = new ArrayList<>();
        for (CarrierProduct product : products) {
            models.add(new CarrierProductModel(product));
        }
        return models;
    }
}
