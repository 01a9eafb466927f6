/*
 * Presenter that asks the web service for a credit-card application's status and reports it to its
 * CardApplyListener view. getStatusApplication shows progress and starts the request with this
 * presenter as the callback. onSuccessResponse lets the base class handle the response first and
 * then passes status results to the view. onErrorResponse hides the loading indicator and shows
 * the error text.
 */
package util.creditcard4;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;

import util.navigation2.ScreenManager;
import util.cardapply.CardApplyListener;
import util.base2.BasePresenter2;
import util.network.ApiClient;

public class CardApplyStatusPresenter2 extends BasePresenter2<CardApplyListener> {

    public CardApplyStatusPresenter2(CardApplyListener view) {
        super(view);
    }

    /**
     * A null dto leaves the view untouched; otherwise the data is passed on as is.
     */
    private void handleSuccessStatus(CardApplyDto dto) {
        if (dto != null) {
            view.setStatus(dto.getData());
        }
    }

    public void getStatusApplication(String applicationId) {
        view.showProgressDialog(null);
        getWebServiceManager().getStatusCardApply(applicationId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        // Expects dto and its status to be non-null, since the error text is read from them
        // without checks.
        view.showErrorAlertNotification(dto.getStatus().getErrorDescription());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        // Only the GetStatusCardApply endpoint is handled, so a success from any other endpoint
        // goes only through the base class; the cast relies on that endpoint returning a
        // CardApplyDto.
        if (endpoint == ApiClient.Endpoint.GetStatusCardApply) {
            handleSuccessStatus((CardApplyDto) dto);
        }
    }
}
