/*
 * Loads event details and opens the event info screen, relaying replies to the public callback
 * field. No constructor sets that field, so callers must assign it before a response arrives to be
 * notified. fetchEventDetails goes through the AtgRepository singleton and fetchEventSummary
 * through getWebServicesManager from BaseController; both show a loading dialog first. Navigation
 * goes through requestGoTo with the target "gitf_info_event". Replies run the base handling, set
 * responded, then deliver the dto on success or null on error.
 */
package util.giftregistry2;

import android.os.Bundle;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class EventInfoRequest extends BaseController {
    public EventInfoCallback callback;
    private boolean responded = false;

    public interface EventInfoCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    /**
     * Relays response once responded is true, null before that, and nothing when callback is null.
     */
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public void fetchEventDetails(String eventId) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container);
        AtgRepository.getInstance().fetchEventCategory(eventId, this);
    }

    public void openEventInfoWithArgs(Bundle args, String eventId) {
        requestGoTo(args, eventId, "gitf_info_event");
    }

    public void openEventInfo(String eventId) {
        // Same as openEventInfoWithArgs, but with a null Bundle.
        requestGoTo(null, eventId, "gitf_info_event");
    }

    public void fetchEventSummary(String eventId, String ownerId) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container);
        getWebServicesManager().fetchEventDetails(eventId, ownerId, this);
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        this.responded = true;
        notifyCallback(null, endpoint);
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        this.responded = true;
        notifyCallback(dto, endpoint);
    }
}
