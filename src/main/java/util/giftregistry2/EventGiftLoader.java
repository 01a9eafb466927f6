/*
 * Sends registry group requests through the AtgRepository singleton with itself as the listener,
 * then relays each success or error to the EventGiftCallback given to the constructor. Results
 * arrive asynchronously in onSuccessResponse or onErrorResponse, which run the base handling, mark
 * responded and notify. Errors reach the callback as a null response, so a null argument is its
 * failure signal.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;
import util.navigation2.AtgRepository;

public class EventGiftLoader extends BaseController {
    private boolean responded = false;

    //region methods
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        // With no callback set this does nothing; otherwise responded decides whether the callback
        // gets the response or null.
        if (callback != null && responded) {
            callback.onResult(response, endpoint);
        } else if (callback != null) {
            callback.onResult(null, endpoint);
        }
    }

    public void loadEventSummary(String eventId) {
        AtgRepository.getInstance().getListGroup(eventId, this);
    }

    public void loadEventDetails(String eventId, String registryId) {
        AtgRepository.getInstance().addGroup(eventId, registryId, this);
    }
    //endregion

    //region base2 methods
    @Override
    public void onErrorResponse(Endpoint requestType, AtgAdapterDto errorMessage) {
        super.onErrorResponse(requestType, errorMessage);
        responded = true;
        notifyCallback(null, requestType);
    }

    @Override
    public void onSuccessResponse(Endpoint requestType, AtgAdapterDto response) {
        super.onSuccessResponse(requestType, response);
        // Must be set before notifyCallback, which sends null while responded is false.
        responded = true;
        notifyCallback(response, requestType);
    }
    //endregion

    //region callback interface
    public interface EventGiftCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }


    //region constructor
    public EventGiftLoader(EventGiftCallback callback) {
        this.callback = callback;
    }
    //endregion

    public EventGiftLoader.EventGiftCallback callback;
    //endregion
}
