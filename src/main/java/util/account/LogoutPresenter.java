/*
 * Drives a logout. logout shows a progress dialog and asks AtgRepository for a logout, with this
 * presenter as the response callback. A Logout response with status code 0 clears the session,
 * user, bag, store, Facebook and topic state and tells the view. It then starts the Auth0 flow if
 * an Auth0 account exists. Any other code tracks an error event and passes the error description
 * to the view, and both response paths hide the progress dialog first.
 */
package util.account;

import com.facebook.login.LoginManager;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.auth0.Auth0Manager;
import mx.com.mitedor.shoppingapp.auth0.AuthListener;
import mx.com.mitedor.shoppingapp.auth0.AuthListenerException;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.StoreSelection;

import com.auth0.android.result.Credentials;
import util.bag.BagCache;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.config.FirebaseTopics;
import util.config.NotificationTokenManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.SessionManager;
import util.network.ApiClient;

public class LogoutPresenter extends BasePresenter2<AccountView> implements AuthListener {

  /**
   * Used only to refresh the bag animation once the user data is cleared.
   */
  BaseFragment2.FragmentInteractionListener interactionListener;

  public LogoutPresenter(AccountView accountView, BaseFragment2.FragmentInteractionListener interactionListener) {
    super(accountView);
    this.interactionListener = interactionListener;
  }

  /**
   * The view must be attached here, since the progress dialog is shown on it before the request
   * goes out.
   */
  public void logout() {
    getView().showProgressDialog(null);
    AtgRepository.getInstance()
        .requestLogout(this);
  }

  @Override
  public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto error) {
    super.onErrorResponse(endpoint, error);
    getView().hideProgressDialog();
    // An error event is tracked only for the UpdateProfile endpoint; for other endpoints,
    // including Logout, this method adds nothing beyond hiding the dialog.
    if (endpoint == ApiClient.Endpoint.UpdateProfile) {
      getTrackingManager().trackEvent(AnalyticsManager.ERROR_EVENT);
    }
  }

  @Override public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
    super.onSuccessResponse(endpoint, response);
    getView().hideProgressDialog();
    // Responses for other endpoints only hide the dialog.
    if (endpoint == ApiClient.Endpoint.Logout) {
      // A status code of 0 counts as success; any other value goes to the else branch.
      if (response.getStatus().getStatusCode() == 0) {
        NotificationTokenManager.unregisterToken(true);
        SessionManager.getInstance().logout();
        AppSession.getInstance().setUserEmail("");
        AppSession.getInstance().setUserId("");
        interactionListener.bagAnimationUpdate();
        AppSession.getInstance().clearCustomProducts();
        AppSession.getInstance().setUserLoggedIn(false);
        BagCache.getInstance().resetAndMarkStale();
        StoreSelection.getInstance().reset();
        // The view is notified in the middle of the cleanup, so the Facebook logout, topic
        // unsubscribe, store field reset and login-state update below run after onLogoutSuccess
        // returns.
        getView().onLogoutSuccess();
        LoginManager.getInstance().logOut();
        FirebaseTopics.unsubscribeToAllTopics();
        // Both the selected store id and name are set to empty strings after the reset call.
        StoreSelection.getInstance().selectedStoreId = "";
        StoreSelection.getInstance().selectedStoreName = "";
        ((MainActivity)AppSession.getInstance().getRemoteConfig()).updateLoginState(false);

        // The Auth0 flow starts only when initAuth0 reports an account. Its AuthListenerException
        // is printed and does not stop the logout, and its callbacks reach the empty methods
        // below.
        if (Auth0Manager.getInstance().initAuth0().getAccount() != null) {
          try {
            Auth0Manager.getInstance().initAuth0().withScheme(AppSession.getInstance().getAppContext().getString(R.string.auth0_scheme))
                .withListener(this).start();

          } catch (AuthListenerException e) {
            e.printStackTrace();
          }
        }
      }
      else {
        getTrackingManager().trackEvent(AnalyticsManager.ERROR_EVENT);
        getView().showErrorAlert(response.getStatus().getErrorDescription());
      }
    }
  }

  @Override
  public void onSessionValid(String email) {

  }

  @Override
  public void onSessionExpired() {

  }

  @Override
  public void onSessionError(String error) {

  }

  @Override
  public void onPrimaryAccountObtained(Credentials pacc) {

  }
}
