/*
 * Fetches guest information for an event and registry through the AtgRepository singleton and
 * relays the reply to the RegistryDetailsCallback given to the constructor. A message dialog is
 * put in fragment_container before the request. Replies run the base handling, set responded and
 * notify, with errors arriving as a null response.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;

public class RegistryDetailsLoader extends BaseController {
    private boolean responded = false;

    //region methods
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        // With no callback set nothing happens; otherwise responded picks between the response and
        // null.
        if (callback != null && responded) {
            callback.onResult(response, endpoint);
        } else if (callback != null) {
            callback.onResult(null, endpoint);
        }
    }

    //region call methods
    public void loadRegistryDetails(String eventId, String registryId) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        AtgRepository.getInstance().fetchGuestInfo(eventId, registryId, this);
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
        // Set before notifying, because notifyCallback sends null while responded is false.
        responded = true;
        notifyCallback(response, requestType);
    }
    //endregion

    //region constructor
    public RegistryDetailsLoader(RegistryDetailsCallback callback) {
        // The callback is set here, but as a public field it can be replaced later.
        this.callback = callback;
    }
    //endregion

    //region callback interface
    public interface RegistryDetailsCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public RegistryDetailsLoader.RegistryDetailsCallback callback;
    //endregion
    //endregion
}
