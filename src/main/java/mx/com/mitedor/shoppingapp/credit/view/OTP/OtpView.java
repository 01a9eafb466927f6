/*
 * Callbacks an OTP screen implements so OtpResponseHandler can toggle its progress dialog and
 * deliver code-request and validation results.
 */
package mx.com.mitedor.shoppingapp.credit.view.OTP;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetOtpCodeDTO;

public interface OtpView {

    void showOtpCodeResult(boolean success, final GetOtpCodeDTO otpCodeData);

    void showValidationResult(final GetOtpCodeDTO otpCodeData);

    void showProgressDialog(@Nullable String format);

    void hideProgressDialog();

}
