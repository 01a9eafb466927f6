/*
 * Sends a gift-message request with the chosen payment mode, delivery mode and CVV while a loading
 * dialog shows, and calls the CompletionListener when a successful reply arrives.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class PickupRequest extends BaseController {
    private CompletionListener listener;

    public PickupRequest(CompletionListener listener) {
        this.listener = listener;
    }

    public void fetchResults(String payMode, String delMode, String cvvNumber) {
        // The loading text comes from AppSession's application context, so this class keeps no
        // context of its own.
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().sendGiftMessage(payMode, delMode, cvvNumber, this);
    }


    /**
     * Identifica si la respuesta al servicio fue exitosa o no.
     * @param response Respuesta del servidor.
     * @param endpoint Tipo de peticion web realizada.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        // Error replies get only BaseController's handling, since onErrorResponse is not
        // overridden here; a null listener is skipped.
        if (listener != null) {
            listener.onComplete();
        }
    }

    public interface CompletionListener {
        void onComplete();
    }
}
