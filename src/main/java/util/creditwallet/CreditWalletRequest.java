/*
 * Requests the user's cards through the web services manager and relays the result to a single
 * ResponseCallback. fetchCards starts the call with this object as the handler. The BaseController
 * success and error overrides mark the request as answered and forward either the response or
 * null, so a null data argument signals an error.
 */
package util.creditwallet;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;

public class CreditWalletRequest extends BaseController {

    public interface ResponseCallback {
        void onResult(AtgAdapterDto data, ApiClient.Endpoint endpoint);
    }

    private boolean responded = false;

    public ResponseCallback responseListener;

    /**
     * Each new instance resets the shared AppSession environment, which affects every other user
     * of that session.
     */
    public CreditWalletRequest() {
        AppSession
            .getInstance()
            .setEnvironment(
                    AppSession.Environment2.fromLabel(""));
    }

    private void notifyResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        // Both callers set responded before calling, so the response is forwarded as given; with
        // no listener attached, nothing is delivered.
        if (responseListener != null && responded) {
            responseListener.onResult(response, endpoint);
        } else if (responseListener != null) {
            responseListener.onResult(null, endpoint);
        }
    }

    // Metodo para solicitar las tarjetas del usuario
    public void fetchCards() {
        // The email and profile id come from stored properties and are passed on as read, with no
        // check.
        String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
        String id = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
        getWebServicesManager().requestCards(email,id,this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        responded = true;
        notifyResponse(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        responded = true;
        notifyResponse(response, endpoint);
    }
}
