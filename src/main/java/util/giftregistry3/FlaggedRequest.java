/*
 * Wraps an event-category fetch keyed by a registry id and reports a successful result to the
 * public callback field, which callers assign directly. Construction rewrites the shared session
 * environment as a side effect. Each response sets hasResponded before notifyCallback reads it.
 * Success then forwards the DTO, while an error only sets the flag and runs the base handler, so
 * the callback is not told about failures.
 */
package util.giftregistry3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class FlaggedRequest extends BaseController {
    public FlaggedCallback callback;

    public interface FlaggedCallback {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    /**
     * Set on any response; notifyCallback forwards the real DTO only once this is true.
     */
    private boolean hasResponded = false;

    public FlaggedRequest() {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Forwards the response when a callback exists and a response has arrived; otherwise onResult
     * receives null in place of the DTO.
     */
    private void notifyCallback(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (callback != null && hasResponded) {
            callback.onResult(response, endpoint);
        } else {
            callback.onResult(null, endpoint);
        }
    }

    public void fetchWithLoading(String registryId) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container
        );
        AtgRepository.getInstance().fetchEventCategory(registryId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        super.onErrorResponse(endPoint, adapterDto);
        hasResponded = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto adapterDto) {
        super.onSuccessResponse(endPoint, adapterDto);
        hasResponded = true;
        notifyCallback(adapterDto, endPoint);
    }
}
