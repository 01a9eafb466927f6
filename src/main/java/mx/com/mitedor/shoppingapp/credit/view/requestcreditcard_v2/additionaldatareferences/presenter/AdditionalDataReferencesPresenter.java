/*
 * Loads and updates the personal-reference part of a card application for an
 * AdditionalDataReferencesView. Each public request method shows the progress dialog, then calls
 * the web service manager with this presenter as the callback. The reply returns through
 * onSuccessResponse or onErrorResponse, which route it by endpoint. On success the unwrapped
 * AdditionalData goes to getSuccessful or updateSuccessful; errors that carry a detailed
 * description become view alerts.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatareferences.presenter;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalDataDto;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatareferences.view.AdditionalDataReferencesView;

import util.base2.BasePresenter2;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class AdditionalDataReferencesPresenter extends BasePresenter2<AdditionalDataReferencesView> {

    public AdditionalDataReferencesPresenter(AdditionalDataReferencesView view) {
        super(view);
    }

    /**
     * A null response is dropped without notifying the view, for both the get and the update path.
     */
    private void handleSuccessGetData(AdditionalDataDto response) {
        if (response != null) {
            view.getSuccessful(response.getData());
        }
    }

    private void handleSuccessUpdate(AdditionalDataDto response) {
        if (response != null)
            view.updateSuccessful(response.getData());
    }

    /**
     * The result arrives later in onSuccessResponse under the GetAdditionalDataCardApply endpoint.
     */
    public void getAdditionalData() {
        view.showProgressDialog(null);
        getWebServiceManager().getAdditionalDataCardApply(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint service, AtgAdapterDto responseDto) {
        ScreenManager.getInstance().hideLoading();

        // An alert appears here when the status carries a detailed description; otherwise the
        // base error handling runs. The loading indicator is hidden either way.
        if (responseDto.getStatus() != null && responseDto.getStatus().getDetailedErrorDescription() != null) {

            // Only this exact detailed text, compared case-sensitively, yields a warning; any
            // other detail yields an error. Both alerts show getErrorDescription rather than the
            // detailed text that was matched.
            if (responseDto.getStatus().getDetailedErrorDescription().equals("Invalid data PhoneNumber must not be the same as Reference Number")) {
                view.showAlertWarning(responseDto.getStatus().getErrorDescription());
            } else {
                view.showErrorAlert(responseDto.getStatus().getErrorDescription());
            }
        } else {
            super.onErrorResponse(service, responseDto);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint service, AtgAdapterDto response) {
        // The base handling runs first for every endpoint, and replies from endpoints other than
        // these two get nothing more. The casts assume both endpoints reply with an
        // AdditionalDataDto.
        super.onSuccessResponse(service, response);

        if (service == ApiClient.Endpoint.GetAdditionalDataCardApply) {
            handleSuccessGetData((AdditionalDataDto) response);

        } else if (service == ApiClient.Endpoint.UpdateAdditionalDataCardApply) {
            handleSuccessUpdate((AdditionalDataDto) response);
        }
    }

    /**
     * The update reply is routed to handleSuccessUpdate, and a failure goes to onErrorResponse.
     */
    public void updateAdditionalDataReferences(AdditionalData additionalData) {
        view.showProgressDialog(null);
        getWebServiceManager().updateAdditionalDataCardApply(additionalData, this);
    }
}
