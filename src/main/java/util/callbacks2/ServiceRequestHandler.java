/*
 * Runs one web services request with three identifiers behind a loading dialog and hands the reply
 * to the ResponseListener given at construction. Successes pass their dto on and errors pass null;
 * both first go through the base controller handling. The constructor also resets the shared
 * AppSession environment.
 */
package util.callbacks2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseController;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ServiceRequestHandler extends BaseController {
    private boolean responded = false;
    public ServiceRequestHandler.ResponseListener listener;
    public interface ResponseListener {
        void onResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint);
    }

    /**
     * The listener can still be replaced later through the public field; a null listener silently
     * drops replies.
     */
    public ServiceRequestHandler(ResponseListener listener) {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
        this.listener = listener;
    }

    private void notifyListener(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint){
        if(this.listener != null && responded){
           this.listener.onResponse(atgAdapterDto, endpoint);
        }
        else if(this.listener != null){
            this.listener.onResponse(null, endpoint);
        }
    }

    public void fetchData(String rut, String successFactorId, String typeId) {
        ScreenManager.getInstance().showMessageDialog(
                CommonUtils.getStringSafe(R.string.loading),R.id.fragment_container);
        // This handler is the callback, so the reply arrives in onErrorResponse or
        // onSuccessResponse below.
        getWebServicesManager().fetch(rut, successFactorId, typeId, this);
    }

    //Callbacks
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse(endpoint, atgAdapterDto);
        this.responded =  true;
        this.notifyListener(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        // Set before notifying so that notifyListener forwards the dto rather than null.
        this.responded = true;
        notifyListener(atgAdapterDto, endpoint);
    }
}
