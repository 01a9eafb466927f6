/*
 * Sends a coupon code to the server and handles the reply for the coupon screen. claimCoupon
 * starts the request with the presenter itself as callback; the repository then calls
 * onErrorResponse or onSuccessResponse, which both hide the progress dialog and call hideProgress
 * on the view before acting on the result.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.bag.ClaimCouponResultData;
import mx.com.mitedor.atgadapterclient.params.checkout.coupon.ClaimCouponParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tracking4.CheckoutPage;
import util.tracking4.ErrorMessage;
import util.base2.BasePresenter2;
import util.network.ApiClient.Endpoint;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;

public class ClaimCouponPresenter extends BasePresenter2<OnePageStepView> {
    public ClaimCouponPresenter(OnePageStepView view) {
        super(view);
    }

    public void claimCoupon(String couponCode){
        ClaimCouponParams claimCouponParams = new ClaimCouponParams();
        claimCouponParams.setCouponCode(couponCode);
        AtgRepository.getInstance().claimCoupon(this, claimCouponParams);
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto responseObj) {
        view.hideProgressDialog();
        getView().showErrorAlertNotification(responseObj.getStatus().getErrorDescription());
        getView().hideProgress();
        // Invalid-code tracking fires only on an exact match of this Spanish server text, so any
        // change in wording stops the event. A null description skips the event.
        if(endpoint == Endpoint.ClaimCoupon && "El código de promoción que ingresaste no es válido.".equals(responseObj.getStatus().getErrorDescription())){
            AnalyticsManager.getInstance().trackErrorEvent(CheckoutPage.OPC.toString(), ErrorMessage.InvalidPromotionCode.toString(), AppSession.getInstance().getLoggedCustomerId());
        }
    }


    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto responseObj) {
        view.hideProgressDialog();
        getView().hideProgress();
        // The cast assumes this presenter only calls the claim-coupon endpoint. The result is kept
        // in the session parameters under "objClaimCoupon" for other code to read, then finish and
        // a hold/pop-down transition are called on the object getRemoteConfig returns.
        ClaimCouponResultData claimCouponResultData = (ClaimCouponResultData) responseObj;
        AppSession.getInstance().getSessionParams().put("objClaimCoupon", claimCouponResultData);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }


}
