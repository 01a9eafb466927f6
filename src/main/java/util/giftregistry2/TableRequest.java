/*
 * Issues three table calls through the AtgRepository singleton, each after showing a loading
 * dialog in fragment_container, and relays replies to the TableCallback given at construction.
 * fetchTableGuests calls addGroup, fetchTableSeats calls removeGroup and updateTableGuest calls
 * editGroup, each passing this as listener. Responses run the BaseController handling, set
 * responded, then deliver the dto on success or null on error.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class TableRequest extends BaseController {
    public TableCallback callback;
    private boolean responded = false;

    public interface TableCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public TableRequest(TableCallback callback) {
        this.callback = callback;
    }

    /**
     * Passes response only after responded is true. Before that a present callback gets null, and
     * a null callback is skipped.
     */
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public void fetchTableGuests(String eventId, String tableNumber) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().addGroup(eventId, tableNumber, this);
    }

    public void fetchTableSeats(String eventId, String tableNumber) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().removeGroup(eventId, tableNumber, this);
    }

    public void updateTableGuest(String eventId, String tableNumber, String guestId) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        // guestId goes third, after eventId and tableNumber.
        AtgRepository.getInstance().editGroup(eventId, tableNumber, guestId, this);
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
