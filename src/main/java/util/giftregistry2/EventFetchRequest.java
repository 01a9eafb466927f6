/*
 * Loads a gift-registry event for an owner through the AtgRepository singleton and hands the reply
 * to the EventCallback given at construction. fetchEventByOwner shows a loading dialog in
 * fragment_container before sending the request. The response overrides run the BaseController
 * handling, set responded, then relay the dto on success or null on error.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class EventFetchRequest extends BaseController {
    public EventCallback callback;
    private boolean responded = false;

    public interface EventCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public EventFetchRequest(EventCallback callback) {
        this.callback = callback;
    }

    /**
     * Hands over response only after responded is set. Otherwise a present callback receives null,
     * and a missing one is skipped.
     */
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public void fetchEventByOwner(String ownerId, String eventId) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        // The repository call is fetchGuestNotification, with this controller as listener and
        // ownerId passed before eventId.
        AtgRepository.getInstance().fetchGuestNotification(this, ownerId, eventId);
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
