/*
 * Base for controllers that receive ATG adapter responses. A success hides the shared loading
 * indicator. An error is logged, then either restarts the app at the splash screen when there is
 * no connection, or, for most operations, shows its description as an alert before hiding the
 * loading indicator. Subclasses also get the profile id, the repository singleton and a listener
 * slot for update notifications.
 */
package util.base2;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.TurnToAdapterDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.splash.SplashActivity;

import util.navigation2.AtgRepository;
import util.navigation2.LogicViewsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.network.TurnToEndpoint;

public abstract class BaseController extends LogicViewsManager implements AtgAdapterClient.ResponseListener {
    private static final String LOG_TAG = "BaseController2";

    /**
     * Stays null until setControllerUpdatesListener assigns it; this class only stores and returns
     * it.
     */
    protected ControllerUpdateListener controllerUpdatesListener;

    public interface ControllerUpdateListener {
        void onControllerUpdateNotification(@NonNull String eventTag, @Nullable Object eventData);
    }

    public ControllerUpdateListener getControllerUpdatesListener() {
        return controllerUpdatesListener;
    }

    public String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    public AtgRepository getWebServicesManager() {
        return AtgRepository.getInstance();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto errors) {
        Log.e(LOG_TAG, "Got an error response from operation: " + operation);
        // A lost connection is detected from the status code alone, so it applies whatever the
        // operation.
        if (errors.getStatus().getStatusCode() == AtgAdapterDto.SupportedStatus.NoConnection.getStatusCode()) {
            // Without a connection, restart from the splash screen
            Intent homeActivity = new Intent(AppSession.getInstance().getRemoteConfig(), SplashActivity.class);
            AppSession.getInstance().getRemoteConfig().startActivity(homeActivity);
            AppSession.getInstance().getRemoteConfig().finish();
            // Returning here skips hideLoading below, because the current activity is finished and
            // replaced by the splash screen.
            return;
        } else {
            // With a null operation no alert is shown, but the loading indicator is still hidden.
            if (operation != null) {
                // Errors from these two endpoints, and the exact description "User not found", are
                // ignored; any other description appears in an alert with an empty title.
                if (operation == ApiClient.Endpoint.GetUserEvents || operation == ApiClient.Endpoint.PostSearchUserGifttable) {
                    //Do Nothing
                }else if((errors.getStatus().getErrorDescription().equals("User not found"))){
                    //Do Nothing
                }else {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, "", errors.getStatus().getErrorDescription());
                }
            }

        }
        ScreenManager.getInstance().hideLoading();

    }

    public void setControllerUpdatesListener(ControllerUpdateListener controllerUpdatesListener) {
        this.controllerUpdatesListener = controllerUpdatesListener;
    }



    /**
     * Handles TurnTo responses: only the loading indicator is hidden and the body is ignored.
     */
    public void onSuccessResponse(TurnToEndpoint operation, String response) {
        ScreenManager.getInstance().hideLoading();
    }

    /**
     * TurnTo errors are logged but never shown to the user.
     */
    public void onErrorResponse(TurnToEndpoint operation, TurnToAdapterDto errors) {
        Log.e(LOG_TAG, "108 Got an error response from operation: " + operation);
        ScreenManager.getInstance().hideLoading();
    }

}
