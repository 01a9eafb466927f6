/*
 * Receives responses from any request it is passed to and hands each one to the public callback
 * field. Successes arrive with the DTO after base handling, and errors arrive with null. The error
 * path does not call the base handler. Nothing here starts a request, and construction only
 * rewrites the shared session environment.
 */
package util.giftregistry3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.network.ApiClient;

public class ResultHandler extends BaseController {
    public ResultCallback callback;
    private boolean hasResponded = false;

    public ResultHandler() {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    public interface ResultCallback {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    /**
     * Both callers set hasResponded first, so a present callback receives the argument as given.
     */
    private void notifyCallback(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (callback != null && hasResponded) {
            callback.onResult(response, endpoint);
        } else {
            callback.onResult(null, endpoint);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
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
