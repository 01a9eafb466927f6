/*
 * Loads one of three gift-list views for a registry, picked by an action string, through the
 * AtgRepository singleton, and passes each reply to GiftListCallback. The constructor stores the
 * search fragment it receives and resets the shared AppSession environment. Replies run the base
 * handling, set responded and notify, and errors reach the callback as null. The callback is a
 * public field with no setter and must be assigned before loadGiftList for a reply to be
 * delivered.
 */
package util.giftregistry2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.GiftRegistrySearchFragment;
import util.network.ApiClient.Endpoint;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;

public class GiftListLoader extends BaseController {
    private boolean responded = false;
    public GiftRegistrySearchFragment adminView;

    public GiftListLoader(GiftRegistrySearchFragment adminView) {
        this.adminView = adminView;
        AppSession.getInstance().setEnvironment(AppSession.Environment.fromValue(""));
    }

    //region methods
    private void notifyCallback(AtgAdapterDto response, Endpoint endpoint) {
        if (callback != null && responded) {
            callback.onResult(response, endpoint);
        } else if (callback != null) {
            callback.onResult(null, endpoint);
        }
    }

    //region call methods
    public void loadGiftList(String action, String registryId, String eventType) {
        // Switching on a String throws NullPointerException for a null action, after this dialog
        // is already up. A value matching none of the three cases sends no request.
        ScreenManager.getInstance().showMessageDialog(AppSession.getInstance().getAppContext().getString(R.string.loading), R.id.fragment_container);
        switch (action) {
            case "GIFTS_RECIVED":
                AtgRepository.getInstance().getGitsReceivedByProduct(registryId, eventType, this);
                break;
            case "PERSONAL_PURCHASE":
                AtgRepository.getInstance().getPersonalPurchaseByProduct(registryId, eventType, this);
                break;
            case "GIFTS_REGISTER":
                AtgRepository.getInstance().getGiftsRegisterByProduct(registryId, eventType, this);
                break;
        }
    }
    //endregion

    //region base2 methods
    @Override
    public void onErrorResponse(Endpoint requestType, AtgAdapterDto errorMessage) {
        super.onErrorResponse(requestType, errorMessage);
        responded = true;
        notifyCallback(null, requestType);
    }

    @Override
    public void onSuccessResponse(Endpoint requestType, AtgAdapterDto response) {
        super.onSuccessResponse(requestType, response);
        responded = true;
        notifyCallback(response, requestType);
    }
    //endregion

    //region callback interface
    public interface GiftListCallback {
        void onResult(AtgAdapterDto response, Endpoint endpoint);
    }

    public GiftListLoader.GiftListCallback callback;
    //endregion
    //endregion
}
