/*
 * Starts two kinds of repository requests and forwards each reply to an optional ResponseListener.
 * submitRequest shows a message dialog before sending, while fetchData sends directly. Both
 * register this handler as the callback, and the success path hides loading only after the
 * listener has run.
 */
package util.servicecall;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ServiceCallHandler extends BaseController {
    private boolean responded = false;
    /**
     * Public and set by the caller; it must be assigned before a reply arrives, or that reply
     * reaches no one.
     */
    public ResponseListener listener;

    public ServiceCallHandler(){
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    public void submitRequest(String sku, String contentKey, String language, String brand, String animalCode, String userCode, String marketCode) {
        ScreenManager.getInstance().showMessageDialog("",R.id.fragment_container);
        AtgRepository.getInstance().addAddressCelebrityMap(sku, contentKey, language, brand, animalCode, userCode, marketCode, this);
    }

    public void fetchData(String id){
        AtgRepository.getInstance().getEventAddressList(id, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        responded = true;
        // Errors reach the listener with a null dto, so only the null value and the endpoint mark
        // a failure.
        notifyListener(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        responded = true;
        notifyListener(response, endpoint);
        ScreenManager.getInstance().hideLoading();
    }

    public interface ResponseListener {
        void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint);
    }

    private void notifyListener(AtgAdapterDto result, ApiClient.Endpoint endpoint) {
        // Both callbacks set responded before calling this method.
        if (listener != null && responded) {
            listener.onResponse(result, endpoint);
        }
        else if (listener != null) {
            listener.onResponse(null, endpoint);
        }
    }

}
