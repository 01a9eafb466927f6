/*
 * Issues registry calls and funnels every response to one GiftRegistryCallback. Successes carry
 * the DTO and errors carry null, both after the base controller's handling. setCallback also
 * starts a registry data fetch, so assigning a callback both subscribes and sends a request. Only
 * fetchWithLoading shows a loading dialog; load and requestPair run without one. Construction
 * rewrites the shared session environment.
 */
package util.giftregistry3;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistryRequest extends BaseController {
    public GiftRegistryCallback callback;
    private boolean hasResponded = false;

    public interface GiftRegistryCallback {
        void onResult(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    public GiftRegistryRequest() {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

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

    public void load() {
        getWebServicesManager().loadRegistry(this);
    }

    /**
     * The callback is stored and the flag cleared before the fetch starts, so the response from
     * this fetch reaches the new callback.
     */
    public void setCallback(GiftRegistryCallback callback) {
        this.callback = callback;
        hasResponded = false;
        AtgRepository.getInstance().fetchRegistryData(this);
    }

    public void requestPair(String registryId, String email) {
        getWebServicesManager().fetchUserEvents(registryId, email, this);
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
