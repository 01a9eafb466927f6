/*
 * Fetches a product's rating through AtgRepository and reports the outcome to a Listener.
 * requestRating stores the listener and starts the call with this controller as the callback. The
 * success and error overrides mark the call as answered and pass the DTO, or null on error,
 * through notifyResult. Creating an instance also resets the environment of the shared AppSession.
 */
package util.pdp;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.browse.ProductRatingParams;
import mx.com.mitedor.shoppingapp.common.AppSession;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class ProductRatingRequest extends BaseController {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    OkHttpClient client = new OkHttpClient();

    private boolean responded = false;

    public Listener listener;

    public ProductRatingRequest() {
        responded = false;
        initSession();
    }

    private void initSession() {
        // This changes global session state, so every new instance affects every other user of
        // AppSession.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyResult(AtgAdapterDto result, ApiClient.Endpoint endpoint) {
        if (listener != null && responded) {
            listener.onResult(result, endpoint);
        } else if (listener != null) {
            listener.onResult(null, endpoint);
        }
    }

    public void requestRating(Listener listener, ProductRatingParams params) {
        // Replaces any earlier listener, so only the latest caller receives later responses.
        this.listener = listener;
        responded = false;
        AtgRepository.getInstance().getProductRating(this, params);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        responded = true;
        // An error always reaches the listener as a null result.
        notifyResult(null, endpoint);

    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        responded = true;
        notifyResult(dto, endpoint);
    }

    public interface Listener {
        void onResult(AtgAdapterDto result, ApiClient.Endpoint endpoint);
    }
}
