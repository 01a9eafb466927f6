/*
 * Issues companion-tools requests through the base controller's web-services manager and hands
 * every reply, success or error, to the public callback field. Callers assign that field directly,
 * since there is no setter, and must do so before a reply arrives or it is dropped. Unlike the
 * other loaders here, neither handler calls the base implementation, and errors pass the error DTO
 * itself rather than null.
 */
package util.giftregistry2;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;

public class EventGiftsFetcher extends BaseController {
    private boolean responded = false;
    private Context context = null;

    //region methods
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (callback != null && responded) {
            callback.onResult(response, endpoint);
        } else if (callback != null) {
            callback.onResult(null, endpoint);
        }
    }

    //region call methods
    public void loadEventGifts(String eventId, String userId) {
        this.getWebServicesManager().updateCompanionTools(eventId, userId, this);
    }

    public void loadEventOptions(String eventType, String clientId) {
        this.getWebServicesManager().getCompanionTools(eventType, clientId, this);
    }
    //endregion

    //region base2 methods
    @Override
    public void onErrorResponse(Endpoint requestType, AtgAdapterDto errorMessage) {
        // Skips the base error handling, so the callback alone must react to the failure, using
        // the error DTO it receives.
        responded = true;
        notifyCallback(errorMessage, requestType);
    }

    @Override
    public void onSuccessResponse(Endpoint requestType, AtgAdapterDto response) {
        responded = true;
        notifyCallback(response, requestType);
    }
    //endregion

    //region constructor
    public EventGiftsFetcher() {
        // Resets the shared AppSession environment on every construction, which affects every
        // other controller that reads the session.
        AppSession.getInstance().setEnvironment(AppSession.Environment.fromValue(""));
    }
    //endregion

    //region callback interface
    public interface EventGiftsCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public EventGiftsFetcher.EventGiftsCallback callback;
    //endregion
    //endregion
}
