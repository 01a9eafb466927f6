package mx.com.mitedor.shoppingapp.common;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Loads the states the in-store pickup and delivery screens offer (ITR states) and hands the
 * answer to the listener set on it. Setting the listener starts the request; an error answer is
 * handed on too, so the screen can show its empty state.
 */
public class AtgResponseHandler implements AtgAdapterClient.ResponseListener {

    public interface ResponseListener {
        void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint);
    }

    private ResponseListener listener;

    public void setListener(ResponseListener listener) {
        this.listener = listener;
        AtgRepository.getInstance().getItrStates(this);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (listener != null) {
            listener.onResponse(response, endpoint);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (listener != null) {
            listener.onResponse(response, endpoint);
        }
    }
}
