/*
 * Sends a preferred-delivery-day request built from a station, a SKU id and a list of sizes. The
 * outcome goes to the callback given at construction: the DTO on success and null on error, both
 * after the base controller's handling. Each response sets hasResponded before notifyCallback
 * checks it, so a present callback gets the argument as given.
 */
package util.requests;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class ListRequest extends BaseController {
    private boolean hasResponded = false;
    public ListCallback callback;

    public ListRequest(ListCallback callback) {
        this.callback = callback;
    }

    public interface ListCallback {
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
     * Station, SKU id and sizes go to setPreferredDeliveryDay in that order, and this object
     * receives the response.
     */
    public void sendRequest(String station, String skuId, ArrayList<String> sizes) {
        AtgRepository.getInstance().setPreferredDeliveryDay(station, skuId, sizes, this);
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
