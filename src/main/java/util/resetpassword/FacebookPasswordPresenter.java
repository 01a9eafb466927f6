/*
 * Asks the backend to reset the password for the account email stored in PropertiesManager,
 * marking the source as facebook, and reacts to the reply. requestFacebookEmailReset shows
 * progress and passes this presenter to AtgRepository as the callback. Both response methods hide
 * progress for any endpoint, and only a PasswordReset reply shows the error text or opens the
 * change-password screen.
 */
package util.resetpassword;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;
import util.password.reset.ResetPasswordModel;
import util.passwordreset.ResetPasswordView;

public class FacebookPasswordPresenter extends BasePresenter2<ResetPasswordView> {


    BaseFragment2.FragmentInteractionListener callback;

    public FacebookPasswordPresenter(ResetPasswordView view, BaseFragment2.FragmentInteractionListener listener) {
        super(view);
        this.callback = listener;
    }

    public void requestFacebookEmailReset() {
        getView().showProgressDialog(null);
        ResetPasswordModel model = new ResetPasswordModel();
        model.setEmail(PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId));
        model.setSource("facebook");
        AtgRepository.getInstance().resetPassword(this, model);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // super handles the reply first; progress is then hidden whichever endpoint answered.
        super.onErrorResponse(endpoint, atgAdapterDto);
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.PasswordReset) {
            getView().showErrorAlert(atgAdapterDto.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.PasswordReset) {
            getView().openChangePassword();
        }
    }
}
