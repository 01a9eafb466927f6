package util.pdp;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.itr.RealTimeInventoryDetailsParams;

import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Asks the store-inventory service (GetItrDetails) for a product's stock per store and hands the
 * answer to the listener; a failed request hands over null.
 */
public class Transport {

    public interface ResponseListener {
        void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    public void execute(final ResponseListener listener, RealTimeInventoryDetailsParams params) {
        AtgRepository.getInstance().getItrDetails(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                listener.onResponse(response, endpoint);
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                listener.onResponse(null, endpoint);
            }
        }, params);
    }
}
