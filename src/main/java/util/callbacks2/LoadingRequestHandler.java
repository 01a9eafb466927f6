/*
 * Issues key-based lookups through the repository, each behind a fixed loading message, and passes
 * each reply to the public ResponseListener field. Successes forward their dto, errors forward
 * null, and a missing listener drops the reply. Construction resets the shared AppSession
 * environment.
 */
package util.callbacks2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class LoadingRequestHandler  extends BaseController{
    private boolean responded = false;
    public LoadingRequestHandler.ResponseListener listener;

    public LoadingRequestHandler() {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyListener(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint){
        if(this.listener != null && responded){
            this.listener.onResponse(atgAdapterDto, endpoint);
        }
        else if(this.listener != null){
            this.listener.onResponse(null, endpoint);
        }
    }

    public void loadByKey(String key) {
        ScreenManager.getInstance().showMessageDialog("Cargando",R.id.fragment_container);
        AtgRepository.getInstance().fetchByKey(key, this);
    }

    /**
     * Sends key and value to the repository's fetchEvents, the same call
     * EventEligibilityHandler.loadEvents makes with an event id and a token.
     */
    public void loadByKeyPair(String key, String value) {
        ScreenManager.getInstance().showMessageDialog("Cargando",R.id.fragment_container);
        AtgRepository.getInstance().fetchEvents(key, value, this);
    }

    public void loadByKeyCode(String key, String value) {
        ScreenManager.getInstance().showMessageDialog("Cargando",R.id.fragment_container);
        AtgRepository.getInstance().fetchByKeyCode(key, value, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse(endpoint, atgAdapterDto);
        // Marked before notifying; the listener gets null instead of the dto from the failed call.
        this.responded =  true;
        this.notifyListener(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        this.responded = true;
        notifyListener(atgAdapterDto, endpoint);
    }

    /**
     * Receives the dto, or null after an error, together with the endpoint that answered.
     */
    public interface ResponseListener {
        void onResponse(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint);
    }
}
