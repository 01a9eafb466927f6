/*
 * Validates the email in a ResetPasswordModel, sends a reset request through AtgRepository, and
 * after a PasswordReset success opens the password-reestablished screen with the server's message.
 * setRequest must run before submitReset, because validation reads the email from that model.
 * submitReset returns a string resource id for the caller to show, or 0 when the request was sent.
 */
package util.resetpassword;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.resetpassword.ResetPasswordDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalConfirmPasswordActivity;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.password.reset.ResetPasswordModel;
import util.passwordreset.PasswordResetedFragment;

public class ResetPasswordPresenter extends BaseController {

    private ResetPasswordModel request;

    private void navigateToReestablished(AtgAdapterDto response) {

        // The cast assumes a PasswordReset reply is a ResetPasswordDto. Its user message is stored
        // on the request so the next fragment can show it.
        ResetPasswordDto resetPassword = (ResetPasswordDto) response;
        request.setPasswordReestablishedMessage(resetPassword.getUserMessage());

        PasswordResetedFragment nextFragment = new PasswordResetedFragment();
        nextFragment.setMessage(request);

        // From ModalConfirmPasswordActivity the current screen is backed out first and then the
        // same navigation runs; from any other activity it navigates directly.
        if (!(ScreenManager.getInstance().getCurrentFragment().getActivity() instanceof ModalConfirmPasswordActivity)) {
            AppSession.getInstance().getRemoteConfig().goToOtherFragment(nextFragment, null,
                    "PasswordReestablishedFragment", true);
        } else {
            ScreenManager.getInstance().getCurrentFragment().getActivity().onBackPressed();
            AppSession.getInstance().getRemoteConfig().goToOtherFragment(nextFragment, null,
                    "PasswordReestablishedFragment", true);
        }

    }

    /**
     * Returns 0 when the email is valid, otherwise the resource id of the first failing check.
     * Emptiness is tested before format, so an empty email reports the empty-email message.
     */
    private int validateEmail() {
        String email = request.getEmail();
        if (PriceUtils.isEmpty(email)) {
            return R.string.password_reset_error_empty_email;
        } else if (!PriceUtils.isValidEmail(email)) {
            return R.string.password_reset_error_invalid_email;
        }
        return 0;
    }

    public ResetPasswordModel getRequest() {
        return request;
    }

    public void setRequest(ResetPasswordModel request) {
        this.request = request;
    }

    public  int submitReset() {
        int validation = validateEmail();
        // The request is sent and the dialog shown only when validation returned 0; otherwise the
        // caller gets the error id and nothing is sent.
        if (0 == validation) {
            ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
            AtgRepository.getInstance().resetPassword(this, request);
        }
        return validation;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onErrorResponse(endpoint, atgAdapterDto);
        // Runs for every endpoint after super handles the error.
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);

        ScreenManager.getInstance().hideLoading();

        if (ApiClient.Endpoint.PasswordReset == endpoint) {
            navigateToReestablished(atgAdapterDto);
        }
    }
}
