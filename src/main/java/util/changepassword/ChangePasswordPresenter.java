/*
 * Validates the change-password form that the view supplies and sends update or reset requests
 * through AtgRepository, then receives the replies in onSuccessResponse and onErrorResponse.
 * submitPasswordChange stores the isFacebook flag so that the later success handler can decide
 * whether to publish the extra analytics event. Replies are told apart by endpoint: UpdatePassword
 * leads to a result message or to the error path, and PasswordReset leads to
 * showPasswordResetDone.
 */
package util.changepassword;

import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.base2.BasePresenter2;
import util.details.Details;
import util.password.update.UpdatePasswordModel;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;
import util.password.reset.ResetPasswordModel;

/**
 * Handles password changing operation.
 */
public class ChangePasswordPresenter extends BasePresenter2<ChangePasswordView> {

    /**
     * Holds the last value passed to submitPasswordChange; it is read when the UpdatePassword
     * reply arrives.
     */
    private boolean isFacebook = false;

    public ChangePasswordPresenter(ChangePasswordView view) {
        super(view);
    }

    public void submitPasswordChange(boolean isFacebook) {
        this.isFacebook = isFacebook;
        // Checks run in the order old, new, confirm, each first for empty and then for fewer than
        // 8 characters, and they stop at the first failure. For example, an old password of 8
        // characters passes, then a new one of 7 shows the length error under the new field and
        // nothing is sent.
        Details details = view.getPasswordData();
        if (PriceUtils.isEmpty(details.getSecond())) {
            view.showFieldError(R.string.password_update_error_empty_old_password, R.id.text_old_password_change_password);
            return;
        } else if (details.getSecond().length() < 8) {
            view.showFieldError(R.string.password_update_error_password_lenght, R.id.text_old_password_change_password);
            return;
        }
        if (PriceUtils.isEmpty(details.getThird())) {
            view.showFieldError(R.string.password_update_error_empty_new_password, R.id.text_new_password_change_password);
            return;
        } else if (details.getThird().length() < 8) {
            view.showFieldError(R.string.password_update_error_password_lenght, R.id.text_new_password_change_password);
            return;
        }
        if (PriceUtils.isEmpty(details.getFourth())) {
            view.showFieldError(R.string.password_update_error_empty_confirm_password, R.id.text_confirm_password_change_password);
            return;
        } else if (details.getFourth().length() < 8) {
            view.showFieldError(R.string.password_update_error_password_lenght, R.id.text_confirm_password_change_password);
            return;
        }
        // Reached only after all three fields pass; a mismatch is shown on the confirm field.
        if (!details.getThird().equals(details.getFourth())) {
            view.showFieldError(R.string.password_update_error_different_password, R.id.text_confirm_password_change_password);
            return;
        }
        // Arguments go old, new, confirm, then the email shown on screen.
        AtgRepository.getInstance().updatePassword(this, new UpdatePasswordModel(details.getSecond(), details.getThird(), details.getFourth(), details.getFirst()));
    }

    public void requestPasswordForwarding() {
        // The email comes from the stored EmailId property rather than from the form, and the
        // source is the fixed string "facebook".
        getView().showProgressDialog(null);
        ResetPasswordModel resetPasswordModel = new ResetPasswordModel();
        resetPasswordModel.setEmail(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId));
        resetPasswordModel.setSource("facebook");
        AtgRepository.getInstance().resetPassword(this, resetPasswordModel);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto resultDTO) {
        // A non-null error description in the status goes to showAlert; with no status or no
        // description, the generic message resource is shown instead.
        if (resultDTO != null && resultDTO.getStatus() != null && resultDTO.getStatus().getErrorDescription() != null) {
            view.showAlert(resultDTO.getStatus().getErrorDescription());
        } else {
            view.showResultMessage(R.string.register_msg_error);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto resultDTO) {
        super.onSuccessResponse(endpoint, resultDTO);

        // For UpdatePassword, the success message, coupon tracking and Facebook analytics event
        // require Success; other status codes go to the error path. getStatus() must be non-null here.
        if (ApiClient.Endpoint.UpdatePassword == endpoint) {
            if (resultDTO.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.Success.getStatusCode()) {
                if (isFacebook) {
                    Bundle params = new Bundle();
                    params.putString(CommonUtils.getStringSafe(R.string.event), CommonUtils.getStringSafe(R.string.cambio_de_contraseña));
                    params.putString(CommonUtils.getStringSafe(R.string.screen_name), "ChangePassword");
                    params.putString(CommonUtils.getStringSafe(R.string.status_analytics), "Cambio de contraseña tras crear cuenta solo con facebook");

                    LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.cambio_de_contraseña), params, ShoppingAppApplication.getAppContext());
                }
                view.showResultMessage(R.string.password_update_success_message);
                AnalyticsManager.getInstance().trackCouponsPasswordChange();
            } else {
                // A non-success status for UpdatePassword is handled as an error, so no success
                // message, analytics or coupon tracking happens.
                onErrorResponse(endpoint, resultDTO);
            }
        } else if (ApiClient.Endpoint.PasswordReset == endpoint) {
            // Reset completion only notifies the view. Any other endpoint gets just the base class
            // handling from super.
            view.showPasswordResetDone();
        }
    }
}
