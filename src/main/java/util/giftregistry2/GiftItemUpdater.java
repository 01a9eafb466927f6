/*
 * Sends two kinds of gift-registry requests, one through the web-services manager and one through
 * the AtgRepository singleton, and routes each asynchronous reply to GiftItemCallback. Both
 * response handlers run the base handling first, then mark responded and notify. An error arrives
 * at the callback as null. Assign the callback with setCallback before starting a request, or
 * notifyCallback finds it null and the reply is dropped.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;

public class GiftItemUpdater extends BaseController {
    private boolean responded = false;

    //region methods
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (callback != null && responded) {
            callback.onResult(response, endpoint);
        } else if (callback != null) {
            callback.onResult(null, endpoint);
        }
    }

    public void setCallback(GiftItemCallback callback) {
        this.callback = callback;
        // Resets responded so the next reply for the new callback is tracked afresh.
        responded = false;
    }

    public void updateGiftItem(String registryId, String giftItemId, String date) {
        // Passes registryId, giftItemId and date, in that order, to editEventName; no loading
        // dialog is shown for this call.
        this.getWebServicesManager().editEventName(registryId, giftItemId, date, this);
    }

    public void submitGiftRequest(String deliveryMode, String userId, String eventId) {
        // Only this request shows the loading dialog, with its text read from the application
        // context.
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().validateEventName(deliveryMode, userId, eventId, this);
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
        responded = true;
        notifyCallback(response, requestType);
    }
    //endregion

    //region constructor
    public GiftItemUpdater() {
        AppSession.getInstance().setEnvironment(AppSession.Environment.fromValue(""));
    }
    //endregion

    //region callback interface
    public interface GiftItemCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public GiftItemCallback callback;
    //endregion
    //endregion
}
