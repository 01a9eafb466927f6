/*
 * Issues item and gift-list calls, two through the AtgRepository singleton and one through
 * getWebServicesManager, and relays replies to an ItemCallback set with setCallback or the public
 * field. Success responses also hide the loading indicator after the base handling; addItemToList
 * is the one method that shows a loading dialog. Both response paths set responded and call
 * notifyCallback, so the callback gets the dto on success and null on error.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient.Endpoint;

public class ItemRequest extends BaseController {
    public ItemCallback callback;
    private boolean responded = false;

    public interface ItemCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public ItemRequest() {
        // Each construction changes the environment on the AppSession singleton.
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (this.callback != null && this.responded) {
            this.callback.onResult(response, endpoint);
        } else if (this.callback != null) {
            this.callback.onResult(null, endpoint);
        }
    }

    public void fetchItemByCode(String accessCode, String eventId, String userId) {
        AtgRepository.getInstance().getEventSummary(accessCode, eventId, this);
    }

    public void addItemToList(String listId, String productId, String itemCount,
                             String numberType, String randomClave) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // The five arguments go to getGiftList in the order received.
        AtgRepository.getInstance().getGiftList(listId, productId, itemCount, numberType, randomClave, this);
    }

    public void fetchItemDetails(String sku) {
        getWebServicesManager().getEventAccountStatementInfo(sku, this);
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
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
        ScreenManager.getInstance().hideLoading();
        this.responded = true;
        notifyCallback(dto, endpoint);
    }
}
