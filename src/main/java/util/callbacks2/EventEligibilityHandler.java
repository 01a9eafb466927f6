/*
 * Runs two requests that show a loading dialog and report back through the controller callbacks.
 * loadEvents fetches events through the repository and, on success, opens the gift registry screen
 * with the result. checkEligibility asks the web services manager about a street and postal code
 * and reports the outcome to an EventEligibilityListener. On error, other endpoints go to the base
 * controller; on success, they get only the base handling.
 */
package util.callbacks2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class EventEligibilityHandler extends BaseController {
    /**
     * May stay null; each call into it is guarded, so results are then dropped.
     */
    private EventEligibilityHandler.EventEligibilityListener listener = null;

    public EventEligibilityHandler(EventEligibilityHandler.EventEligibilityListener listener) {
        this.listener = listener;
    }

    public interface EventEligibilityListener {
        void onSuccess();
        void onError(String error);
    }

    /**
     * Turns an eligibility reply into at most one listener call. A successful dto gives onSuccess,
     * an unsuccessful one gives onError with its status's error description, and a null dto gives
     * no call at all.
     */
    private void handleResponse(AtgAdapterDto atgAdapterDto) {
        if (atgAdapterDto != null) {
            if (atgAdapterDto.isSuccessful()) {
                if(this.listener != null) {
                    this.listener.onSuccess();
                }
            } else {
                if (this.listener != null) {
                    this.listener.onError(atgAdapterDto.getStatus().getErrorDescription());
                }
            }
        }
    }

    public void loadEvents(String eventId, String token) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),R.id.fragment_container);
        AtgRepository.getInstance().fetchEvents(eventId, token, this);
    }

    public void checkEligibility(String street, String postalCode) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),R.id.fragment_container);
        getWebServicesManager().fetchEligibility(street,postalCode, this);
    }

    //Callbacks
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        switch (endpoint) {
            // Only the eligibility request hides the loading dialog here before reporting; other
            // endpoints fall through to the base handling.
            case CreationEligibility:
                ScreenManager.getInstance().hideLoading();
                handleResponse(atgAdapterDto);
                break;
            default:
                super.onErrorResponse(endpoint, atgAdapterDto);
                break;
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        // Switching on a null enum would throw NullPointerException, so a null endpoint skips the
        // dispatch.
        if(endpoint != null) {
            switch(endpoint){
                case GetUserEvents:
                    if (atgAdapterDto != null) {
                        // The cast assumes this endpoint yields a GetUserEventsDto; another
                        // subtype would throw ClassCastException.
                        GetUserEventsDto resource = (GetUserEventsDto) atgAdapterDto;
                        ScreenManager.getInstance().openGiftRegistry(resource);
                    }
                    break;
                case CreationEligibility:
                    handleResponse(atgAdapterDto);
                    break;
                default:
                    break;
            }
        }
    }
}
