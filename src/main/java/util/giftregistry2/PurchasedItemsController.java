/*
 * Fetches purchased gift-registry items and registry status, and sends registry mails, with this
 * controller as the target of each call. A success runs the base handler and then reaches the
 * listener set by setListener. An error goes only through the base handler and sets the flag, so
 * the listener hears nothing on failure. setListener clears responseReceived, so each new listener
 * starts before any response.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.PurchasedItemsDetailsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class PurchasedItemsController extends BaseController{

    public ResultListener listener;
    /**
     * Cleared by setListener and set by both callbacks.
     */
    private boolean responseReceived = false;

    public PurchasedItemsController() {
        // Resets the app-wide session environment on construction.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
        responseReceived = false;
    }

    private void notifyListener(AtgAdapterDto dto, ApiClient.Endpoint ep) {
        // Verify if the receiver has been set and that the listened has already finished.
        if (listener != null && responseReceived)
            listener.onResult(dto, ep);
        else if (listener != null)
            listener.onResult(null, ep);
    }

    public void sendMailSummary(String userEmail, String deliveryAddressId, String nickNameAddress, String registryId){
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // Uses AtgRepository instead of the web-services manager, and passes the mail fields in
        // the order given.
        AtgRepository.getInstance().sendMail(userEmail, deliveryAddressId, nickNameAddress, registryId, this);
    }

    public void fetchRegistry(String endpoint) {
        // Unlike the other requests, this fetch shows no dialog.
        getWebServicesManager().fetchRegistryStatus(endpoint, this);
    }

    public void fetchPurchasedItems(PurchasedItemsDetailsParams requestParams) {
        // The loading text comes from the app context held by AppSession, so no Context argument
        // is needed.
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.progress_text_loading_info), R.id.fragment_container);
        getWebServicesManager().requestPurchasedItems( requestParams, this);
    }

    public void sendRegistryPdf(String registry){
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.progress_text_loading_info), R.id.fragment_container);
        String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
        // The registry id is posted with the user email stored in PropertiesManager.
        getWebServicesManager().postSendMail(registry, email, this);
    }


    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse( endpoint, atgAdapterDto);
        // The listener is not called on errors, so callers waiting on onResult hear only about
        // successes.
        responseReceived = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);

        // Set before notifying, so the listener receives the dto itself.
        responseReceived = true;
        notifyListener( atgAdapterDto, endpoint);
    }

    public interface ResultListener {
        void onResult(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint ep );
    }
}
