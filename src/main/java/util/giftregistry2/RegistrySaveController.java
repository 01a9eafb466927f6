/*
 * Sends event data through AtgRepository.sendMessReminder and reports the outcome to the
 * ResultListener fixed at construction. Both callbacks run the base handler, set responded and
 * notify the listener. The listener gets the dto on success and null on error.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class RegistrySaveController extends BaseController {

    private boolean responded = false;
    public ResultListener listener;

    public RegistrySaveController(ResultListener listener) {
        this.listener = listener;
    }

    private void notifyListener(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        // Verify if the receiver has been set and that the listened has already finished.
        if (listener != null && responded)
            listener.onResult(dto, endpoint);
        else if (listener != null)
            listener.onResult(null, endpoint);
    }

    public void requestSave(String EventId, String firstName, String lastName, String dateFrom, String dateTo, String orders) {
        // No dialog is shown before this request, and every argument is passed on unchanged.
        AtgRepository.getInstance().sendMessReminder( EventId, firstName, lastName, dateFrom, dateTo, orders, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse(endpoint, atgAdapterDto);

        responded = true;
        // The listener receives null rather than the error dto.
        notifyListener( null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);

        responded = true;
        notifyListener( atgAdapterDto, endpoint);
    }

    public interface ResultListener {
        void onResult(AtgAdapterDto dto, ApiClient.Endpoint ep );
    }
}
