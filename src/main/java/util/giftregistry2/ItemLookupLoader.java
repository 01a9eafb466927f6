/*
 * Requests a purchase summary through the web-services manager, but sends the reply to the
 * listener passed in rather than to this controller. The overridden handlers run only when this
 * object receives a reply, for example when a caller passes this as the listener. Success then
 * runs the base handling, sets responded and notifies ItemLookupCallback. An error runs the base
 * handling and sets the flag without notifying.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.network.AtgAdapterClient;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;

public class ItemLookupLoader extends BaseController {
    private boolean responded = false;

    //region methods
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (callback != null && responded) {
            callback.onResult(response, endpoint);
        } else if (callback != null) {
            callback.onResult(null, endpoint);
        }
    }

    //region call methods
    public void lookupItems(String eventId, String registryId, AtgAdapterClient.ResponseListener listener) {
        // Whatever listener is given receives the result; pass this to have the callback field
        // notified.
        this.getWebServicesManager().getPurchaseSummary(eventId, registryId, listener);
    }
    //endregion

    //region base2 methods
    @Override
    public void onErrorResponse(Endpoint requestType, AtgAdapterDto errorMessage) {
        super.onErrorResponse(requestType, errorMessage);
        // There is no notifyCallback here, so callers see errors only through the base handling.
        responded = true;
    }

    @Override
    public void onSuccessResponse(Endpoint requestType, AtgAdapterDto response) {
        super.onSuccessResponse(requestType, response);
        responded = true;
        notifyCallback(response, requestType);
    }
    //endregion

    //region constructor
    public ItemLookupLoader() {
        AppSession.getInstance().setEnvironment(AppSession.Environment.fromValue(""));
    }
    //endregion

    //region callback interface
    public interface ItemLookupCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public ItemLookupCallback callback;
    //endregion
    //endregion
}
