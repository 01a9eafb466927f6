/*
 * Fetches shipping options and methods, selects a shipping address, and handles received-gift
 * messages, order tracking and re-adding gifts. Each call goes through the AtgRepository singleton
 * with this controller as listener, and all but fetchMessage show a loading dialog first. Replies
 * go to the ShippingCallback set with setCallback or the public field. Base handling runs,
 * responded is set, then the callback gets the dto on success or null on error.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class ShippingRequest extends BaseController {
    public ShippingCallback callback;
    private boolean responded = false;

    public interface ShippingCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public ShippingRequest() {
        // Sets the environment on the AppSession singleton whenever an instance is built.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Relays response only once responded is true. Before that a present callback receives null,
     * and with no callback nothing happens.
     */
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public void fetchShippingOptions(String cartId, String user) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container);
        // cartId and user are forwarded unchanged, and the loading text is read through
        // AppSession's app context.
        AtgRepository.getInstance().getShippingOptions(cartId, user, this);
    }

    public void fetchShippingMethods(String cartId, String methodId) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container);
        AtgRepository.getInstance().getShippingMethods(cartId, methodId, this);
    }

    public void selectShippingAddress(String cartId, String methodId, String userId) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container);
        // Forwards cartId, methodId and userId to selectShippingAddress in that order.
        AtgRepository.getInstance().selectShippingAddress(cartId, methodId, userId, this);
    }

    /** The guest's message and the owner's thanks of a received gift. */
    public void fetchMessage(String eventId, String giftItemId) {
        // Starts without a loading dialog, unlike the other request methods here.
        AtgRepository.getInstance().getGiftMessage(eventId, giftItemId, this);
    }

    /** Tracking of the order that delivers a received gift. */
    public void fetchOrderTracker(String eventId, String giftItemId, String orderNumber) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container);
        // All three identifiers go to trackGiftOrder in the order received.
        AtgRepository.getInstance().trackGiftOrder(eventId, giftItemId, orderNumber, this);
    }

    /** Puts a received (or cancelled) gift on the list again. */
    public void addItemAgain(String eventId, String skuId) {
        ScreenManager.getInstance().showMessageDialog(
                AppSession.getInstance().getAppContext().getString(R.string.loading),
                R.id.fragment_container);
        AtgRepository.getInstance().addAgainGiftItem(eventId, skuId, this);
    }

    public void setCallback(ShippingCallback callback) {
        this.callback = callback;
        // Clearing responded gives each newly set callback a fresh not-answered state until the
        // next reply arrives.
        this.responded = false;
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
