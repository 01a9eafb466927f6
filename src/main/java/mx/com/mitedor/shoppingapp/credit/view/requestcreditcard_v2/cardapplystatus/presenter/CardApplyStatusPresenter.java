/*
 * Presenter for the card application status screen: it asks the web service for an application's
 * status or deletes the application, and routes each asynchronous reply to the view by its
 * endpoint. The presenter passes itself as the callback, so replies arrive in onSuccessResponse
 * and onErrorResponse. The isBackHome choice is kept in a field between the delete request and its
 * reply.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusView;

import util.base2.BasePresenter2;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class CardApplyStatusPresenter extends BasePresenter2<CardApplyStatusView> {

    /**
     * Set by deleteRequest and read when the delete reply arrives; a second delete issued before
     * the first replies overwrites it.
     */
    private boolean isBackHome = false;

    public CardApplyStatusPresenter(CardApplyStatusView view) {
        super(view);
    }

    public void deleteRequest(String idApply, String idCustomer, boolean isBackHome) {
        this.isBackHome = isBackHome;
        getWebServiceManager().deleteCardApplyV2(idApply, idCustomer, this);
    }

    public void getStatusApplication(String idApply) {

        // The error path hides the loading indicator through ScreenManager.
        view.showProgressDialog(null);
        getWebServiceManager().getStatusCardApplyV2(idApply, this);
    }


    private void handleSuccessDelete() {
        // Clear the flag that marks a pending credit card application
        SharedPreferences settings = ShoppingAppApplication.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit() writes synchronously, so the flag is saved before the view reacts to the
        // deletion.
        editor.putString("ExistsSolicitude", "0");
        editor.commit();
        view.deleteRequest(isBackHome);
    }


    private void handleSuccessStatus(CardApplyDto response) {
        // A null response leaves the view unchanged.
        if (response != null) {
            view.setStatus(response.getData());
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        // Delete failures get their own view callback with the stored flag; errors from any other
        // endpoint, such as the status query, show a generic alert.
        if (endpoint == ApiClient.Endpoint.DeleteCardApplyV2) {
            view.deleteRequestError(isBackHome, response.getStatus().getErrorDescription());
        }else{
            view.showErrorAlertNotification(response.getStatus().getErrorDescription());

        }
    }


    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);

        // Replies from other endpoints are ignored after the base handling.
        if (endpoint == ApiClient.Endpoint.GetStatusCardApplyV2) {
            handleSuccessStatus((CardApplyDto) response);
        } else if (endpoint == ApiClient.Endpoint.DeleteCardApplyV2) {
            handleSuccessDelete();
        }
    }


}
