/*
 * Sends a card lock-status update through the shared repository and reports the outcome back to
 * the TurnOnCardActivity that created it. updateCardLock builds the request and passes this object
 * as the response listener. A success on the UpdateLockButtons endpoint calls the activity's
 * onLockUpdated, and any error calls onLockUpdateFailed; both run after the base controller's own
 * handling.
 */
package mx.com.mitedor.shoppingapp.credit.view.turnoncard;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.credit.LockButtonUpdateParams;

import util.network.ApiClient;
import util.navigation2.AtgRepository;
import util.base2.BaseController;

public class LockButtonCallback extends BaseController {
    private final TurnOnCardActivity activity;

    public LockButtonCallback(TurnOnCardActivity activity) {
        this.activity = activity;
    }

    /**
     * The status string goes to the server unchanged; the activity chooses the value.
     */
    public void updateCardLock(String cardId, String status) {
        LockButtonUpdateParams params = new LockButtonUpdateParams();
        params.setCardId(cardId);
        params.setStatus(status);
        AtgRepository.getInstance().updateLockButtons(params, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint type, AtgAdapterDto response) {
        super.onErrorResponse(type, response);
        activity.onLockUpdateFailed();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint type, AtgAdapterDto response) {
        super.onSuccessResponse(type, response);
        // Successes from other endpoints reach the base handler only and do not close the screen.
        if (type == ApiClient.Endpoint.UpdateLockButtons) {
            activity.onLockUpdated();
        }
    }
}
