/*
 * Runs OTP requests for an OtpView. Each request method first shows the view's progress dialog,
 * then passes the call to the AtgRepository singleton with this controller as the callback. Both
 * response overrides hide the dialog and route the outcome by endpoint. For GetOTPCode,
 * showOtpCodeResult receives true and the cast DTO, or false and null on error. For ValidateOTP,
 * showValidationResult receives the DTO, or null on error.
 */
package mx.com.mitedor.shoppingapp.credit.view.OTP;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetOtpCodeDTO;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class OtpResponseHandler extends BaseController {

    /**
     * Target of the progress and result callbacks below; set once in the constructor.
     */
    private OtpView listener;

    public OtpResponseHandler(OtpView listener) {
        this.listener = listener;
    }

    public void requestOtpCode(String option, String account, String cardNumber, String citizen) {
        listener.showProgressDialog(null);
        AtgRepository.getInstance().getOtpCode(option, citizen, "", cardNumber, this);
    }

    public void requestOtpByPhone(String phone, String cardNumber, String option) {
        listener.showProgressDialog(null);
        AtgRepository.getInstance().getOtpCode(phone, "", cardNumber, option, this);
    }

    public void validateOtp(String otp, String numberOne, String numberTwo) {
        listener.showProgressDialog(null);
        AtgRepository.getInstance().validateOtp(numberOne, otp, numberTwo, this);
    }

    @Override
    public void onErrorResponse(final ApiClient.Endpoint endpoint, final AtgAdapterDto errorData) {
        listener.hideProgressDialog();
        // Any endpoint other than these two is ignored once the dialog is hidden.
        switch (endpoint) {
            case GetOTPCode:
                listener.showOtpCodeResult(false, null);
                break;
            case ValidateOTP:
                listener.showValidationResult(null);
                break;
        }
    }

    @Override
    public void onSuccessResponse(final ApiClient.Endpoint endpoint, final AtgAdapterDto successData) {
        listener.hideProgressDialog();
        switch (endpoint) {
            case GetOTPCode:
                // The cast expects the repository to deliver a GetOtpCodeDTO for this endpoint;
                // any other subtype throws ClassCastException.
                GetOtpCodeDTO data = (GetOtpCodeDTO) successData;
                listener.showOtpCodeResult(true, data);
                break;
            case ValidateOTP:
                listener.showValidationResult((GetOtpCodeDTO) successData);
                break;
        }
    }
}
