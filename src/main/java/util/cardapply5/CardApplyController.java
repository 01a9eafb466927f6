/*
 * Presenter that sends card-application requests through the web service manager and routes each
 * response back to a SelectCardView2 according to its endpoint. savePreferences picks one of three
 * save endpoints, and getCardApplyStatus fetches the stored application. A CreditLogin success,
 * which can come from login, leads straight into loadCards. loadCards requests the credit cards
 * keyed by the device's Android ID. Every error branch hides the loading indicator before telling
 * the view.
 */
package util.cardapply5;

import android.provider.Settings;
import android.util.Log;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.selectcard.SelectCardView2;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.navigation2.AtgRepository;
import util.base2.BasePresenter2;
import util.network.ApiClient;

/**
 * Manages all the calls to the webservice
 */
public class CardApplyController extends BasePresenter2<SelectCardView2> {

    public CardApplyController(SelectCardView2 view) {
        super(view);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto response) {
        Log.e("ERROR","ERROR : " + response.getStatus().getDetailedErrorDescription());
        // The alert shows the server's short error description, while the log line above uses the
        // detailed description.
        if (operation == ApiClient.Endpoint.SaveCardApply || operation == ApiClient.Endpoint.UpdateCardApply || operation == ApiClient.Endpoint.SaveCardApplyGuest) {
            ScreenManager.getInstance().hideLoading();
            view.showErrorAlertNotification(response.getStatus().getErrorDescription());
        } else if (operation == ApiClient.Endpoint.GetCardApply) {
            // A failed status fetch shows no alert; the view just shows its layout.
            ScreenManager.getInstance().hideLoading();
            view.showLayout();
        } else {
            ScreenManager.getInstance().hideLoading();
            view.onStatusError(operation, response.getStatus());
        }
    }

    /**
     * Not authenticated always means a guest save, whatever updateId holds; when authenticated,
     * only a null updateId creates. For example, isAuthenticated true with updateId "" goes to
     * update, because only null selects save. The value of updateId is never sent here.
     */
    public void savePreferences(boolean isAuthenticated, String updateId, CardApply guest){
        if(isAuthenticated) {
            if(updateId == null) {
                getWebServiceManager().saveCardApply(guest, this);
            } else {
                getWebServiceManager().updateCardApply(guest, this);
            }
        } else {
            getWebServiceManager().saveCardApplyGuest(guest,this);
        }
    }

    public void getCardApplyStatus(){
        getWebServiceManager().getCardApply(this);

    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto response) {
        // The base handling runs before the endpoint routing below.
        super.onSuccessResponse(operation, response);
        if (operation == ApiClient.Endpoint.SaveCardApply || operation == ApiClient.Endpoint.UpdateCardApply || operation == ApiClient.Endpoint.SaveCardApplyGuest) {
            // The cast assumes these three endpoints answer with a CardApplyDto; any other type
            // throws ClassCastException.
            view.savedSuccessful((CardApplyDto)response);
        } else if (operation == ApiClient.Endpoint.GetCardApply) {
            view.showLoading();
            view.getSuccessful((CardApplyDto)response);
        } else if (operation == ApiClient.Endpoint.GetCreditCardsV2) {
            view.showLoading();
            view.getCards();
        } else if (operation == ApiClient.Endpoint.CreditLogin){
            view.showLoading();
            loadCards();

        }
    }

    public void loadCards(){
        // The device's Android ID is passed as the user GUID for the card lookup.
        String ongoingUserGuid = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        AtgRepository.getInstance().getCreditCards(this,ongoingUserGuid);
    }

    public void login(){
        SessionManager.getInstance().loginWithStoredCredentials(this);
    }
}
