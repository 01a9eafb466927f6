/*
 * Starts gift-event requests, either through the web-services manager or the AtgRepository
 * singleton, and navigates to the event-info screen. Every reply comes back through the overridden
 * response handlers, which run the base handling and then forward to the callback. The callback
 * can be swapped with setCallback between requests. Errors reach it as a null response, so a null
 * argument is the failure signal.
 */
package util.giftregistry2;

import android.os.Bundle;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.OpeninClosingGiftParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;

public class GiftEventPresenter extends BaseController {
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
    public void openGiftRegistry(String eventId) {
        // Requests the OPENING variant of the gift operation for the given event.
        this.getWebServicesManager().openGift(eventId, OpeninClosingGiftParams.GiftType.OPENING, this);
    }

    public void goToEventInfo() {
        // Navigates with an empty Bundle, so the destination receives no arguments.
        requestGoTo(new Bundle(), "gitf_info_event", "Datos de mi evento");
    }

    public void setCallback(GiftEventCallback callback) {
        this.callback = callback;
        // Clears responded so a reused presenter starts each new callback from the unanswered
        // state.
        responded = false;
    }

    public void fetchGiftEvent(String eventId) {
        this.getWebServicesManager().fetchGiftEventById(eventId, this);
    }

    public void updateGiftEvent(String eventId, String clientId) {
        // Shows the loading dialog in fragment_container before the repository request starts,
        // with text read through getStringSafe.
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().fetchEventOptions(eventId, clientId, this);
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
        // Set before notifying, since notifyCallback sends null while responded is false.
        responded = true;
        notifyCallback(response, requestType);
    }
    //endregion

    //region constructor
    public GiftEventPresenter() {
        // Each construction resets the shared AppSession environment.
        AppSession.getInstance().setEnvironment(AppSession.Environment.fromValue(""));
    }
    //endregion

    //region callback interface
    public interface GiftEventCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public GiftEventCallback callback;
    //endregion
    //endregion
}
