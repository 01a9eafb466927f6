/*
 * Wraps six product-and-event calls on the AtgRepository singleton, each passing this controller
 * as listener, and relays every reply to the ProductCallback given at construction. Only
 * fetchProductDetails and addWrapAndMessage show the loading dialog, with an empty message, before
 * their request; the other four start the request without it. Responses run the BaseController
 * handling, set responded, then deliver the dto on success or null on error.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class EventProductRequest extends BaseController {
    public ProductCallback callback;
    private boolean responded = false;

    public interface ProductCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public EventProductRequest(ProductCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwards response only after responded is set. Before that, a present callback gets null.
     */
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public void linkProduct(String eventId, String productId) {
        // Passes eventId and productId to fetchGuestInfo in that order.
        AtgRepository.getInstance().fetchGuestInfo(eventId, productId, this);
    }

    public void unlinkProduct(String eventId) {
        AtgRepository.getInstance().getGuestList(eventId, this);
    }

    public void fetchProductDetails(String productId) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        AtgRepository.getInstance().getListNotApproved(productId, this);
    }

    public void addWrapAndMessage(String eventId, String productCode, String message, String wrapOption) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // All four strings go to getAttendantsList in the order received, followed by this as
        // listener.
        AtgRepository.getInstance().getAttendantsList(eventId, productCode, message, wrapOption, this);
    }

    public void fetchWrapOptions(String eventId, String skuId, String productId) {
        AtgRepository.getInstance().removeGuest(eventId, skuId, productId, this);
    }

    public void updateProductWrap(String eventId, String productCode, String message, String wrapOption) {
        // Takes the same arguments as addWrapAndMessage, but goes through updateGuestAttendance
        // and shows no loading dialog.
        AtgRepository.getInstance().updateGuestAttendance(eventId, productCode, message, wrapOption, this);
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
