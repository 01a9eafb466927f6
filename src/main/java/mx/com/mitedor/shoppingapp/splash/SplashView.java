/*
 * Lists what SplashPresenter needs from the splash screen: intent extras, assets and private
 * files, session and referrer data, error dialogs, and navigation to login, home or contingency.
 */
package mx.com.mitedor.shoppingapp.splash;

import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.File;

import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.base2.BaseView2;

public interface SplashView extends BaseView2 {

    Bundle getIntentExtras();

    AssetManager getAssets2();

    File getFilesDir();

    String getSessionId();

    void openHome(String sessionId, Bundle goToBundle, String referrer);

    /**
     * tries carries the presenter's current attempt count.
     */
    void showErrorDialog(String errorTitle, String errorDescription, int tries);

    boolean canRetry();

    void showLogin();

    ShoppingAppApplication getApp();

    void navigateToHome();

    void showContingency();

    void hideSplash();

    String getInstallReferrer();
}
