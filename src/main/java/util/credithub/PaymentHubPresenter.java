/*
 * Drives a credit card payment screen through three requests to the AtgRepository singleton: a
 * plain payment, a secure payment with name and email, and the OTP configuration for
 * OtpActivity.OTP_TYPE_HP. Each request registers this presenter as listener. Both callbacks hide
 * the progress dialog and then branch on the endpoint. A payment result goes to successPayment or
 * failPayment, the OTP configuration decides whether OTP info is shown, and secure card data goes
 * to showSecureData.
 */
package util.credithub;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.secure.GetSecureDTO;
import mx.com.mitedor.shoppingapp.credit.view.OTP.OtpActivity;
import mx.com.mitedor.shoppingapp.credit.view.hub.PaymentView;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class PaymentHubPresenter extends BasePresenter2<PaymentView> {
    BaseFragment2.FragmentInteractionListener callback;

    public PaymentHubPresenter(PaymentView paymentView, BaseFragment2.FragmentInteractionListener callback) {
        super(paymentView);
        this.callback = callback;
    }

    public void submitPayment(String cardId, String amount) {
        getView().showLoading();
        // requestPayment takes the amount before the card id, the reverse of this method's
        // parameter order.
        AtgRepository.getInstance().requestPayment(amount, cardId, this);
    }

    public void submitSecurePayment(String cardId, String amount, String name, String email) {
        getView().showLoading();
        AtgRepository.getInstance().requestSecurePayment(cardId, amount, name, email, this);
    }

    public void getConfigOTP() {
        this.view.showProgressDialog(null);
        AtgRepository.getInstance().getConfigOTP(OtpActivity.OTP_TYPE_HP, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.RequestPaymentHub) {
            // The whole failed response object is handed to the view, not just its error text.
            getView().failPayment(value);
        } else if (endpoint == ApiClient.Endpoint.GetSecureCard) {

        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onSuccessResponse(endpoint, value);
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.RequestPaymentHub) {
            PaymentDto payment = (PaymentDto) value;
            getView().successPayment(payment);
        } else if (endpoint == ApiClient.Endpoint.GetConfigOTP) {
            GetInfoDTO info = (GetInfoDTO) value;
            // The OTP info is passed on only when the response and its data exist and isEnable is
            // true. In every other case the view gets false and null.
            if (info != null && info.getData() != null) {
                if (info.getData().isEnable()) {
                    view.showOtpInfo(true, info);
                } else {
                    view.showOtpInfo(false, null);
                }
            } else {
                view.showOtpInfo(false, null);
            }
        } else if (endpoint == ApiClient.Endpoint.GetSecureCard) {
            GetSecureDTO secureDto = (GetSecureDTO) value;
            view.showSecureData(secureDto);
        }
    }
}
