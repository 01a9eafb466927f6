/*
 * Sends one request keyed by a registry id and a user id and reports the outcome to the callback
 * given at construction. Success delivers the DTO and error delivers null, each after the base
 * controller's handling. Construction also rewrites the shared session environment. Each response
 * sets hasResponded before notifyCallback checks it.
 */
package util.requests;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class IdRequest extends BaseController {
    private boolean hasResponded = false;
    public IdCallback callback;

    public IdRequest(IdCallback callback) {
        this.callback = callback;
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    public interface IdCallback {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    private void notifyCallback(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (callback != null && hasResponded) {
            callback.onResult(response, endpoint);
        } else {
            callback.onResult(null, endpoint);
        }
    }

    /**
     * userId is an Integer object, so a null value is passed to the repository unchanged.
     */
    public void requestById(String registryId, Integer userId) {
        AtgRepository.getInstance().requestById(registryId, userId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        super.onErrorResponse(endPoint, adapterDto);
        hasResponded = true;
        notifyCallback(null, endPoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        super.onSuccessResponse(endPoint, adapterDto);
        hasResponded = true;
        notifyCallback(adapterDto, endPoint);
    }
}
