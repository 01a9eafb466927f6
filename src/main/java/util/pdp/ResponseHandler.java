/*
 * Requests a product through AtgRepository, passing itself as the callback. It shows a loading
 * dialog first and forwards successful responses to an optional Listener. Error responses only set
 * the received flag and are not forwarded. showHelp and showCatalog just record button clicks in
 * analytics.
 */
package util.pdp;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;

import mx.com.mitedor.shoppingapp.common.AppSession;
import util.base2.BaseController;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ResponseHandler extends BaseController {

    /**
     * Set to true by either callback. dispatchResponse passes the real response only while it is
     * true, and null otherwise.
     */
    private boolean responseReceived = false;

    /**
     * May be null, in which case responses are dropped silently.
     */
    public Listener listener;

    public ResponseHandler() {
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Nothing is forwarded without a listener. In the shown code this is called only from
     * onSuccessResponse after the flag is set, so the listener receives the response.
     */
    private void dispatchResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (listener != null && responseReceived) {
            listener.onResponse(response, endpoint);
        } else if (listener != null) {
            listener.onResponse(null, endpoint);
        }
    }

    /**
     * Shows a loading message and requests the product.
     */
    public void loadProduct(String productId, Integer skuId) {
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        // The repository receives this handler, so the result arrives through onSuccessResponse or
        // onErrorResponse.
        AtgRepository.getInstance().fetchProduct(productId, skuId, this);
    }

    public void showHelp() {
        AnalyticsManager.getInstance().trackButtonClick("Ayuda");
    }

    public void showCatalog() {
        AnalyticsManager.getInstance().trackButtonClick("Ver Catálogo");
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
        // The superclass handles the error first. The listener is not notified of errors.
        super.onErrorResponse(endpoint, errorResponse);
        responseReceived = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        responseReceived = true;
        dispatchResponse(response, endpoint);
    }

    public interface Listener {
        void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }
}
