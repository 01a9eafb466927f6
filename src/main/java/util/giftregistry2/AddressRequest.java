/*
 * Forwards address calls to the AtgRepository singleton, passing itself as the listener, and
 * relays each reply to the AddressCallback given at construction. Both response overrides run the
 * BaseController handling first, then set responded and call notifyCallback. The callback
 * therefore gets the dto and endpoint on success, and null with the endpoint on error.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient.Endpoint;

public class AddressRequest extends BaseController {
    public AddressCallback callback;
    private boolean responded = false;

    public interface AddressCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public AddressRequest(AddressCallback callback) {
        this.callback = callback;
    }

    /**
     * Passes response through only once responded is true. Before that, a non-null callback still
     * receives null, and a null callback is skipped.
     */
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public void fetchAddresses(String userEmail, String customerId) {
        AtgRepository.getInstance().addGuests(userEmail, customerId, this);
    }

    public void updateAddress(String customerId, String userEmail) {
        AtgRepository.getInstance().getDuplicateGuest(customerId, userEmail, this);
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onErrorResponse(endpoint, dto);
        this.responded = true;
        notifyCallback(null, endpoint);
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto dto) {
        super.onSuccessResponse(endpoint, dto);
        this.responded = true;
        notifyCallback(dto, endpoint);
    }
}
