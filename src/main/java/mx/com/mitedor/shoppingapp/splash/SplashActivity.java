package mx.com.mitedor.shoppingapp.splash;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity;

import util.base2.BaseActivity2;
import util.navigation2.ScreenManager;

/**
 * The launcher. Shows the brand while SplashPresenter checks the session (stored Auth0 token,
 * backend login, profile), asks for the home content and then opens MainActivity with the
 * extras it was started with (push "goTo", deep link). Also the screen the app restarts from
 * when the connection was lost or the session expired.
 */
public class SplashActivity extends BaseActivity2 implements SplashView {

    private static final String TAG = "SplashActivity";
    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String EXTRA_REFERRER = "referrer";

    private SplashPresenter presenter;
    private boolean homeOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MainActivity.splashShown = true;
        presenter = new SplashPresenter(this, true);
        presenter.copyKeyFiles();
        startFlow();
    }

    /** Without a connection the session can't be checked: the no-connection screen shows until the user retries. */
    private void startFlow() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        if (network != null && network.isConnected()) {
            presenter.restoreCookiesIfNeeded();
        } else {
            ScreenManager.getInstance().navigate(ScreenManager.Destination.NO_CONNECTION);
        }
    }

    /** The no-connection screen closes when the user taps it to retry (back leaves the app). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ScreenManager.Destination.NO_CONNECTION.ordinal()) {
            startFlow();
        }
    }

    @Override
    public Bundle getIntentExtras() {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    @Override
    public AssetManager getAssets2() {
        return getAssets();
    }

    @Override
    public String getSessionId() {
        return AppSession.getInstance().getSessionId();
    }

    /** Opens the main screen once, handing on the push or deep-link extras. */
    @Override
    public void openHome(String sessionId, Bundle goToBundle, String referrer) {
        if (homeOpened || isFinishing()) {
            return;
        }
        homeOpened = true;
        Intent intent = new Intent(this, MainActivity.class);
        Bundle extras = getIntentExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (goToBundle != null) {
            intent.putExtras(goToBundle);
        }
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        if (referrer != null) {
            intent.putExtra(EXTRA_REFERRER, referrer);
        }
        if (getIntent() != null && getIntent().getData() != null) {
            intent.putExtra("URI_DEEP_LINK", getIntent().getData());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void showErrorDialog(String errorTitle, String errorDescription, int tries) {
        Log.w(TAG, errorTitle + ": " + errorDescription + " (intento " + tries + ")");
    }

    @Override
    public boolean canRetry() {
        return !isFinishing() && !homeOpened;
    }

    @Override
    public void showLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public ShoppingAppApplication getApp() {
        return (ShoppingAppApplication) getApplication();
    }

    @Override
    public void navigateToHome() {
        openHome(getSessionId(), presenter.getGoToBundle(), getInstallReferrer());
    }

    @Override
    public void showContingency() {
        ScreenManager.getInstance().navigate(ScreenManager.Destination.CONTINGENCY);
    }

    @Override
    public void hideSplash() {
        View progress = findViewById(R.id.splash_progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** Who sent the user here: the "referrer" extra, else the calling app's address. */
    @Override
    public String getInstallReferrer() {
        Bundle extras = getIntentExtras();
        if (extras != null && extras.getString(EXTRA_REFERRER) != null) {
            return extras.getString(EXTRA_REFERRER);
        }
        Uri referrer = getReferrer();
        return referrer != null ? referrer.toString() : "";
    }

    @Override
    public void showProgressDialog(@Nullable String progressText) {
        View progress = findViewById(R.id.splash_progress);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressDialog() {
        hideSplash();
    }

    @Override
    public void showDoneAlertNotification(String doneMessage, int duration) {
        showDoneAlertNotification(doneMessage);
    }

    @Override
    public void goBack() {
        finish();
    }
}
