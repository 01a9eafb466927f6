/*
 * Shows the account settings screen, whose rows open the profile, password, phone and privacy
 * screens or start a logout. onCreate builds a LogoutPresenter with this fragment as its
 * AccountView. onCreateView inflates the layout, wires the rows to onClick and sets the header.
 * Each click records a screen path with the analytics manager after it navigates or starts the
 * request. A logout runs through the presenter, which calls onLogoutSuccess back so the fragment
 * can clear cookies and restart the main activity.
 */
package util.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.auth0.AuthListener;
import mx.com.mitedor.shoppingapp.common.AppSession;

import com.auth0.android.result.Credentials;
import util.base2.BaseFragment2;
import util.changepassword.ChangePasswordFragment;
import util.config.FirebaseManager;
import util.config.FirebaseTopics;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.passwordreset.FacebookResetFragment;
import util.phones.MyPhoneNumbersFragment;
import util.privacy.PrivacyFragment;
import util.profile2.UpdateProfileFragment;
import util.tabs.TabFragmentHost;

public class ConfigureAccountFragment extends BaseFragment2 implements AccountView,
    TabFragmentHost.TabFragmentListener, View.OnClickListener, AuthListener {

  /**
   * Created in onCreate, which the fragment lifecycle runs before onCreateView wires the clicks
   * that use it.
   */
  private LogoutPresenter presenter;

  /**
   * The inflated layout, read by setupViews and onSaveTabFragmentInstance, so it must be assigned
   * before initViews runs.
   */
  View rootView;
  TextView changePasswordText;

  /**
   * Lookups go through rootView rather than the argument, so onCreateView assigns rootView just
   * before calling this.
   */
  private void initViews(View view) {
    setupViews();
  }

  /**
   * Registers this fragment as the click listener for all five rows, so onClick dispatches on the
   * view id.
   */
  private void setupViews() {
    rootView.findViewById(R.id.txt_logout).setOnClickListener(this);
    rootView.findViewById(R.id.txt_update_data).setOnClickListener(this);
    rootView.findViewById(R.id.txt_change_password).setOnClickListener(this);
    rootView.findViewById(R.id.txt_cel_phone).setOnClickListener(this);
    rootView.findViewById(R.id.myaccount_privacyText).setOnClickListener(this);
    changePasswordText = rootView.findViewById(R.id.txt_change_password);
    // The change-password row keeps its listener but is removed from the layout when the remote
    // config flag is off, so users cannot reach it.
    if (!FirebaseManager.getInstance().getIsChangePasswordEnable()){
      changePasswordText.setVisibility(View.GONE);
    }

  }

  /**
   * The arguments bundle is empty; nothing in this fragment reads it.
   */
  public static ConfigureAccountFragment newInstance() {

    Bundle args = new Bundle();

    ConfigureAccountFragment fragment = new ConfigureAccountFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Does nothing when no interaction listener is attached; otherwise it sets the titled header and
   * turns the mega menu off.
   */
  private void configureHeader(boolean isCalled) {
    if (getInteractionListener() != null) {
      getInteractionListener()
          .initCustomHeader(true, false, false, false, true,
              getString(R.string.my_account_v2_configure_account), false);
      getInteractionListener().enableMegaMenu(false);
    }
  }

  // Clears the stored cookies and lets the main activity reload after the logout
  @Override
  public void onLogoutSuccess() {
    // Everything is skipped unless the object AppSession returns from getRemoteConfig is a
    // MainActivity, which is also what the later cast needs.
    if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {

      FirebaseTopics.unsubscribeToAllTopics();
      // apply updates the in-memory preferences at once and writes to disk in the background, so
      // the restart below does not block on the write.
      SharedPreferences preferences = AppSession.getInstance().getRemoteConfig()
          .getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      editor.clear();
      editor.apply();
      MainActivity initialActivity = (MainActivity) AppSession.getInstance().getRemoteConfig();
      initialActivity.isLoggingOut = true;
      initialActivity.restartAfterLogout();
    }
  }

  /**
   * Reached as an AuthListener callback; it shows a fixed short toast using the application
   * context rather than the fragment's.
   */
  @Override
  public void onSessionExpired() {
    Toast.makeText(AppSession.getInstance().getAppContext(), "LOGOUT CORRECTO", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View view) {
    // super.onClick runs first, and then this method handles the row ids itself.
    super.onClick(view);
    // Falls back to an empty session id when the property is null or empty, because
    // TextUtils.isEmpty covers both; the value goes to every trackScreen call below.
    String sessionId = "";
    if (!TextUtils.isEmpty(PropertiesManager.getInstance().getProperty(
        PropertiesManager.PropertyKey.SessionId))) {
      sessionId = PropertiesManager.getInstance()
          .getProperty(PropertiesManager.PropertyKey.SessionId);
    }

    switch (view.getId()) {
      case R.id.txt_logout:
        // The logout screen path is tracked right after the request starts, whether or not the
        // request later succeeds.
        presenter.logout();
        // The tracked path joins three string resources with slashes: my account, configure
        // account data and the chosen item.
        AnalyticsManager.getInstance().trackScreen
            (
                getString(R.string.menu_my_account) + "/" +
                    getString(R.string.menu_configure_account_data) + "/"
                    + getString(R.string.logout),
                sessionId
            );
        break;

      case R.id.txt_update_data:
        goToOtherFragment(new UpdateProfileFragment(), null,"UpdateProfileFragment",true);
        AnalyticsManager.getInstance().trackScreen
            (
                getString(R.string.menu_my_account) + "/" +
                    getString(R.string.menu_configure_account_data) + "/"
                    + getString(R.string.update_personal_data),
                sessionId
            );
        break;

      case R.id.txt_change_password:
        // A non-null, non-empty social media id opens the Facebook reset screen; otherwise,
        // including a null id, the email-based change-password screen opens. Both branches record
        // the same screen path.
        if (PropertiesManager.getInstance()
            .getProperty(PropertiesManager.PropertyKey.SocialMediaId) != null && !PropertiesManager
            .getInstance().getProperty(PropertiesManager.PropertyKey.SocialMediaId).equalsIgnoreCase("")) {
          goToOtherFragment(new FacebookResetFragment(), null, "RPFacebookFragment", true);

          AnalyticsManager.getInstance().trackScreen
              (
                  getString(R.string.menu_my_account) + "/" +
                      getString(R.string.menu_configure_account_data) + "/"
                      + getString(R.string.password_update_title),
                  sessionId
              );
        }
        else {

          // The user email and a false mandatory flag reach ChangePasswordFragment under these
          // argument keys.
          Bundle bundle = new Bundle();
          bundle.putString("userEmailArg",
                  PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail));
          bundle.putBoolean("isMandatoryArg", false);
          goToOtherFragment(new ChangePasswordFragment(), bundle, "ChangePasswordFragment", true);

          AnalyticsManager.getInstance().trackScreen
              (
                  getString(R.string.menu_my_account) + "/" +
                      getString(R.string.menu_configure_account_data) + "/"
                      + getString(R.string.password_update_title),
                  sessionId
              );
        }
        break;

      case R.id.txt_cel_phone:
        goToOtherFragment(MyPhoneNumbersFragment.newInstance(), null, "PhoneNumberFragment", true);
        AnalyticsManager.getInstance().trackScreen
            (
                getString(R.string.menu_my_account) + "/" +
                    getString(R.string.menu_configure_account_data) + "/"
                    + getString(R.string.cell_phones),
                sessionId
            );
        break;
    }
    // The privacy row has no case in the switch, so it is matched here after the switch finishes
    // with no action.
    if (view.getId() == R.id.myaccount_privacyText) {
      goToOtherFragment(new PrivacyFragment().setScreenTag(), null, PrivacyFragment.TAG, true);
      AnalyticsManager.getInstance().trackScreen
          (
              getString(R.string.menu_my_account) + "/" +
                  getString(R.string.menu_configure_account_data) + "/"
                  + getString(R.string.my_account_privacy),
              sessionId
          );
    }

  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter gets this fragment as the view it reports to, plus the interaction listener,
    // which it uses to update the bag animation after logout.
    presenter = new LogoutPresenter(this, interactionListener);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_configure_account, container, false);
    // Topic subscriptions are checked each time the view is created, while a logout unsubscribes
    // from all topics.
    FirebaseTopics.checkAndSuscribeTopics();


    showBottomNavigation(true);

    // Must follow the inflate above because every lookup goes through rootView.
    initViews(rootView);
    configureHeader(true);

    return rootView;
  }

  @Override
  public View onSaveTabFragmentInstance(Bundle state) {
    // Hands the tab host the already inflated root view.
    return rootView;
  }

  @Override
  public void onRestoreTabFragmentInstance(Bundle previousState) {
  }

  @Override
  public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
  }

  @Override
  public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {
  }

  /**
   * These AuthListener callbacks have empty bodies; onSessionExpired is the only one that reacts
   * on this screen.
   */
  @Override
  public void onPrimaryAccountObtained(Credentials pacc) {
  }

  @Override
  public void onSessionValid(String email) {
  }

  @Override
  public void onSessionError(String error) {
  }

  @Override
  public void showErrorAlert(String message) {
  }

}
