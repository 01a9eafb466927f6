/*
 * Sends a gift-wrap update with the payment details and closes its loading dialog on either reply.
 * submitRequest shows a loading message in fragment_container and passes every argument to the
 * repository with this controller as callback. Both reply handlers run the base handling first and
 * then hide the loading dialog. A successful reply also marks the local bag cache stale before
 * onBackPressed is called on the session's remote config object.
 */
package util.checkoutpayment2;

import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.bag.BagCache;
import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.ordersummary.ValueListParcel;

public class PaymentPresenter extends BaseController {

    public void submitRequest(String path, HashMap<String, ValueListParcel> valueLists, String transaction, String paymentCardNo, String expiryMonth, String expiryYear, boolean saveCard, boolean gifting, String cvv, String disabledView) {
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().updateGiftWrapping(path, valueLists, this, transaction, paymentCardNo, expiryMonth, expiryYear, saveCard, gifting, cvv, disabledView);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        ScreenManager.getInstance().hideLoading();
        response.getStatus().getStatus();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // Base handling runs before the dialog closes and the cache is marked stale.
        super.onSuccessResponse(endpoint, response);
        response.getStatus().getStatus();
        ScreenManager.getInstance().hideLoading();
        // The server's bag now carries the wrap: the local copy is stale.
        BagCache.getInstance().markStale();
        AppSession.getInstance().getRemoteConfig().onBackPressed();

    }

}
