/*
 * Sends a scheduled-payment request for one card and reports the outcome to a PaymentFlowView. The
 * card id is fixed at construction, and confirmPayment supplies the rest and shows loading. The
 * callbacks close the progress dialog, then either open the payment screen or show the detailed
 * error description.
 */
package util.credithub;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.credit.view.hub.PaymentFlowView;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class PaymentConfirmPresenter extends BasePresenter2<PaymentFlowView> {
    BaseFragment2.FragmentInteractionListener callback;
    private String cardId;

    public PaymentConfirmPresenter(PaymentFlowView paymentFlowView, BaseFragment2.FragmentInteractionListener callback, String cardId) {
        super(paymentFlowView);
        this.cardId = cardId;
        this.callback = callback;
    }

    /**
     * Arguments reach schedulePayment in the order card id, type, schedule, amount, validation.
     * Neither callback checks the endpoint, so any response delivered to this presenter is treated
     * as this payment's result.
     */
    public void confirmPayment(String type, String schedule, String amount, Boolean validation) {
        getView().showLoading();
        AtgRepository.getInstance().schedulePayment(cardId, type, schedule, amount, validation, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        getView().hideProgressDialog();
        getView().error(value.getStatus().getDetailedErrorDescription());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onSuccessResponse(endpoint, value);
        getView().hideProgressDialog();
        getView().showPaymentScreen();
    }
}
