/*
 * Asks the repository for click-and-collect states as soon as a callback is set, then relays the
 * outcome to that callback: a success passes the response object and an error passes null. The
 * constructor configures the shared session's environment before any request can start.
 */
package util.checkout6;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import util.base2.BaseController;
import util.network.ApiClient;
import util.navigation2.AtgRepository;

public class AddressRequestHandler extends BaseController {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    public ResponseCallback responseCallback;
    OkHttpClient httpClient = new OkHttpClient();
    private boolean responseReceived = false;

    public AddressRequestHandler() {
        responseReceived = false;
        initSession();
    }

    public interface ResponseCallback {
        void onResult(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint);
    }

    private void initSession() {
        AppSession session = AppSession.getInstance();
        session.setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyCallback(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint) {
        // Both response handlers set responseReceived before calling here, so a success reaches
        // the callback with its data; with no callback set, nothing happens.
        if (responseCallback != null && responseReceived) {
            responseCallback.onResult(atgAdapterDto, endpoint);
        } else if (responseCallback != null) {
            responseCallback.onResult(null, endpoint);
        }
    }

    public void setResponseCallback(ResponseCallback callback) {
        // The callback and the reset flag are stored before the request starts, because the
        // response handlers read them.
        responseCallback = callback;
        responseReceived = false;
        AtgRepository.getInstance().requestCnCStates(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse(endpoint, atgAdapterDto);
        // Marked as received even on error, but the callback is still given null rather than the
        // error response.
        responseReceived = true;
        notifyCallback(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        responseReceived = true;
        notifyCallback(atgAdapterDto, endpoint);
    }
}
