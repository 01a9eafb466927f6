/*
 * Loads the profile to display the monedero account number and completes logout by clearing
 * session state. Requests use this presenter as callback; both response paths hide the progress
 * dialog first and then branch on the endpoint. The interaction listener from the constructor
 * refreshes the bag animation after logout.
 */
package util.profile;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.profilesummary.ProfileDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.bag.BagCache;
import util.config.FirebaseTopics;
import util.config.NotificationTokenManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class ProfilePresenter extends BasePresenter2<ProfileView> {

    BaseFragment2.FragmentInteractionListener interactionListener;

    public ProfilePresenter(ProfileView view, BaseFragment2.FragmentInteractionListener listener) {
        super(view);
        interactionListener = listener;
    }

    private void showMonederoNumber(ProfileDto profileDto) {
        // Shows an empty string when the profile is null or has no monedero number.
        getView().showMonedero(profileDto != null && !TextUtils.isEmpty(profileDto.getMonederoAccNumber()) ? profileDto.getMonederoAccNumber() : "");
    }

    public void requestProfile() {
        getView().showProgressDialog(null);
        AtgRepository.getInstance().getProfile(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        getView().hideProgressDialog();
        // Profile update failures are tracked, a failed profile load clears the monedero display,
        // and other endpoints only hide the dialog.
        if (endpoint == ApiClient.Endpoint.UpdateProfile) {
            getTrackingManager().trackError(AnalyticsManager.PROFILE_ERROR);
        } else if (endpoint == ApiClient.Endpoint.GetProfile) {
            showMonederoNumber(null);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        getView().hideProgressDialog();

        if (endpoint == ApiClient.Endpoint.Logout) {
            // Status 0 marks success: the push token is unregistered, user identity and custom
            // products cleared, the bag reset and marked stale, the view told, store selection
            // cleared and push disabled.
            if (response.getStatus().getStatusCode() == 0) {
                NotificationTokenManager.unregisterToken(true);
                AppSession.getInstance().setUserEmail("");
                AppSession.getInstance().setUserId("");
                interactionListener.bagAnimationUpdate();
                AppSession.getInstance().clearCustomProducts();
                AppSession.getInstance().setUserLoggedIn(false);
                BagCache.getInstance().resetAndMarkStale();
                getView().onLogoutComplete();
                StoreSelection.getInstance().clear();
                //Unsubscribe from user topics
                FirebaseTopics.unsubscribeToAllTopics();
                AppSession.getInstance().setPushEnabled(false);
            } else {
                // A failed logout is tracked and its error description shown; session state is
                // left untouched.
                getTrackingManager().trackError(AnalyticsManager.PROFILE_ERROR);
                getView().showErrorAlert(response.getStatus().getErrorDescription());
            }

        }
        else if (endpoint == ApiClient.Endpoint.GetProfile) {
            // Only a status-0 response is cast to ProfileDto; any other status shows an empty
            // monedero.
            if (response.getStatus().getStatusCode() == 0) {
                showMonederoNumber((ProfileDto)response);
            } else {
                showMonederoNumber(null);
            }
        }

    }
}
