/*
 * Loads and updates the additional data of a credit card application for a references screen. Both
 * requests show a progress dialog and register this presenter as the callback. onSuccessResponse
 * routes each reply by endpoint to getSuccessful or updateSuccessful, and onErrorResponse hides
 * the loading indicator and shows either a warning or an error alert.
 */
package util.creditcard3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalDataDto;

import util.base2.BasePresenter2;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.references.ReferencesView;

public class AdditionalDataPresenter extends BasePresenter2<ReferencesView> {

    public AdditionalDataPresenter(ReferencesView view) {
        super(view);
    }

    public void getAdditionalData() {
        view.showProgressDialog(null);
        getWebServiceManager().requestAdditionalData(this);
    }

    /**
     * A null response is ignored, so the view gets no result callback.
     */
    private void handleSuccessGetData(AdditionalDataDto response){
        if(response != null){
            view.getSuccessful(response.getData());
        }
    }
    private void handleSuccessUpdate(AdditionalDataDto response){
        if(response != null){
            view.updateSuccessful(response.getData());
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
            ScreenManager.getInstance().hideLoading();
            // With no status or no detailed description, only the loading indicator is hidden and
            // no alert appears.
            if (response.getStatus() != null && response.getStatus().getDetailedErrorDescription() != null) {
                // Only this exact detailed description gets the warning; both alerts show the
                // general error description rather than the detailed one.
                if (response.getStatus().getDetailedErrorDescription().equals("Invalid data PhoneNumber must not be the same as Reference Number")){
                    view.showAlertWarning(response.getStatus().getErrorDescription());
                } else {
                    view.showErrorAlert(response.getStatus().getErrorDescription());
                }

            }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        // The cast assumes both endpoints reply with AdditionalDataDto; replies from any other
        // endpoint reach only the base handler.
        if (endpoint == ApiClient.Endpoint.GetAdditionalDataCardApply)
            handleSuccessGetData((AdditionalDataDto) response);
        else if (endpoint == ApiClient.Endpoint.UpdateAdditionalDataCardApply)
            handleSuccessUpdate((AdditionalDataDto) response);
    }

    public void updateAdditionalDataReferences(AdditionalData data) {
        view.showProgressDialog(null);
        getWebServiceManager().updateAdditionalData(data, this);
    }
}
