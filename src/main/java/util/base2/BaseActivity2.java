package util.base2;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.List;

import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.update.UpdateManager;
import mx.com.mitedor.shoppingapp.utils.AdvertisementManager;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.navigation2.PropertiesManager;
import util.tabs.SlideTransition;

/**
 * Base class for application activities.
 */
public abstract class BaseActivity2 extends AppCompatActivity
        implements BaseFragment2.FragmentInteractionListener, View.OnClickListener{

    public static final int VALIDATE_FOR_GIFT_REGISTRY_EVENT_CODE = 1008;

    private static final String LOG_TAG = "BaseActivity";
    /**
     * Holds no state, so one shared instance serves every dialog that only needs to close.
     */
    private static final DialogInterface.OnClickListener DISMISS_ALERT_LISTENER = (dialog, which) -> dialog.dismiss();
    private FirebaseAnalytics mFirebaseAnalytics;
    private AppBarLayout appBarLayout;
    /**
     * Created in onCreate and bound to a container view in each onStart.
     */
    private AdvertisementManager notificationManager;

    /***
     * Delete the alert notification if exists.
     */
    private void deleteNotificationsIfExists() {
        notificationManager.clearAlerts();
    }

    /**
     * Get the container view for alert notifications.
     */
    private FrameLayout getNotificationContainer() {
        // The id comes from setIdAlertNotificationContainer, so subclasses choose where alerts
        // appear. The result is null if the layout has no such view.
        return (FrameLayout) findViewById(setIdAlertNotificationContainer());
    }

    /**
     * Set the main alert notification
     * @param alertType Notification type
     * @param message Notification message
     */
    private void showAlertNotification(final AdvertisementView.AlertType alertType,
                                       final String message) {
        // Posts to the UI thread so callers may show alerts from background threads. On the UI
        // thread it runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationManager.addAlert(alertType, message);
            }
        });
    }

    /**
     * Set the main alert notification
     * @param alertType Notification type
     * @param message Notification message
     */
    private void showAlertNotificationListener(final AdvertisementView.AlertType alertType,
                                       final String message,
                                       final View.OnClickListener listener,
                                       final AdvertisementView.FinishListener finishListener) {
        // Only onFragmentInteraction calls this, and it always passes a null click listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationManager.addAlertWithFinishListener(alertType, message,
                        listener, finishListener);
            }
        });
    }

    private void showAlertNotification(final AdvertisementView.AlertType alertType,
                                       final String message,
                                       final View.OnClickListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationManager.addAlertWithListener(alertType, message, listener);
            }
        });
    }

    /**
     * Create and add a fragment to current activity.
     * @param fragment Fragment to add.
     * @param fragmentArgs Arguments to pass to the fragment.
     * @param fragmentTag Fragment tag.
     * @param addToBackStack True if the Fragment should be added to the backStack.
     */
    public void addFragment(BaseFragment2 fragment, Bundle fragmentArgs, String fragmentTag, boolean addToBackStack) {
        if (fragmentArgs != null) {
            fragment.setArguments(fragmentArgs);
        }

        // getRemoteConfig holds the activity last registered in onCreate, onStart or onResume.
        // This branch runs when that activity is a MainActivity, even if it is not this one.
        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            MainActivity mainActivity = ((MainActivity) AppSession.getInstance().getRemoteConfig());
            SlideTransition slideTransition = new SlideTransition(
                    R.anim.slide_from_right,
                    R.anim.slide_to_left,
                    R.anim.slide_from_left,
                    R.anim.slide_to_right);
            try {
                // fragmentTag and addToBackStack are not passed to the navigator.
                mainActivity.tabHost.pushFragment(fragment, slideTransition);
            } catch (Exception error) {
                Log.e(LOG_TAG, "Could not push fragment in addFragment.", error);
            }
        } else {

            // Other activities add on top of fragment_container without removing the current
            // fragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out
            );


            transaction.add(R.id.fragment_container, fragment, fragmentTag);
            if (addToBackStack) {
                transaction
                        .addToBackStack(fragmentTag)
                        .setReorderingAllowed(true);
            }
            transaction.commit();
        }
    }



    /**
     * Show the update dialog if an update should be shown and record that it was shown.
     */
    public void checkUpdate() {

        if(UpdateManager.Companion.getInstance().shouldShowUpdate()){
            // Only a registered MainActivity can show the update dialog.
            if (AppSession.getInstance().getRemoteConfig() instanceof MainActivity) {
                MainActivity mainActivity = ((MainActivity) AppSession.getInstance().getRemoteConfig());
                mainActivity.showUpdateDialog();
                // Readers must use this exact key string.
                PropertiesManager.getInstance().saveString("uodateDialogWasShown", new Gson().toJson(Boolean.TRUE));
            }
        }
    }

    /**
     * Display a Fragment into the fragment container (R.id.fragment_container).
     * @param fragment Fragment to display.
     */
    public void displayFragment(BaseFragment2 fragment) {
        // Checked even when the navigator branch would not use the container, so both paths need
        // fragment_container in the layout.
        if (findViewById(R.id.fragment_container) == null) {
            Log.e(LOG_TAG, "An element with id fragment_container was not found.");
            return;
        }

        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            MainActivity mainActivity = ((MainActivity) AppSession.getInstance().getRemoteConfig());
            SlideTransition slideTransition = new SlideTransition(
                    R.anim.slide_from_right,
                    R.anim.slide_to_left,
                    R.anim.slide_from_left,
                    R.anim.slide_to_right);
            try {
                mainActivity.tabHost.pushFragment(fragment, slideTransition);
            } catch (Exception error) {
                Log.e(LOG_TAG, "Could not push fragment in displayFragment.", error);
            }
        } else {

            // Replaces the current fragment and always adds an untagged back stack entry.
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out
                    )
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public String getProfileId() {
        return PropertiesManager.getInstance()
                .getProperty(PropertiesManager.PropertyKey.ProfileId);
    }


    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Display a Fragment into the fragment container (R.id.fragment_container).
     * @param fragment Fragment to display.
     */
    public void goToNewFragment(BaseFragment2 fragment, Bundle args, String tag, boolean addToStack,
                           boolean replace) {
        if (args != null) {
            fragment.setArguments(args);
        }

        // Always uses this activity's fragment manager, never the MainActivity navigator.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out
        );

        // replace removes fragments already in the container, while add stacks the new one over
        // them.
        if (replace) {
            transaction.replace(R.id.fragment_container, fragment, tag);
        } else {
            transaction.add(R.id.fragment_container, fragment, tag);
        }

        if (addToStack) {
            transaction
                    .addToBackStack(tag)
                    .setReorderingAllowed(true);
        }

        transaction.commit();
    }



    /**
     * Create and add a fragment to current activity.
     * @param fragment Fragment to add.
     * @param fragmentArgs Arguments to pass to the fragment.
     * @param fragmentTag Fragment tag.
     * @param addToBackStack True if the Fragment should be added to the backStack.
     */
    public void goToOtherFragment(BaseFragment2 fragment, Bundle fragmentArgs, String fragmentTag
            , boolean addToBackStack) {
        if (fragmentArgs != null) {
            fragment.setArguments(fragmentArgs);
        }

        if(AppSession.getInstance().getRemoteConfig() instanceof MainActivity){
            MainActivity mainActivity = ((MainActivity) AppSession.getInstance().getRemoteConfig());
            SlideTransition slideTransition = new SlideTransition(
                    R.anim.slide_from_right,
                    R.anim.slide_to_left,
                    R.anim.slide_from_left,
                    R.anim.slide_to_right);
            try {
                mainActivity.tabHost.pushFragment(fragment, slideTransition);
            } catch (Exception error) {
                Log.e(LOG_TAG, "Could not push fragment in goToOtherFragment.", error);
            }
        } else {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.push_in, R.anim.push_out, R.anim.pop_in, R.anim.pop_out
            );
            transaction.replace(R.id.fragment_container, fragment, fragmentTag);
            if (addToBackStack) {
                transaction
                        .addToBackStack(fragmentTag)
                        .setReorderingAllowed(true);
            }
            // Unlike the other navigation methods, this commit does not throw if state was already
            // saved. The transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }

        // Runs after navigation in both branches, including when the navigator call threw.
        checkUpdate();
    }



    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Registered here and again in onStart and onResume, so AppSession points at whichever
        // activity started or resumed last.
        AppSession.getInstance().setAppContext(this);
        AppSession.getInstance().setRemoteConfig(this);
        // Must exist before onStart, which hands it the alert container.
        notificationManager = new AdvertisementManager(this);
    }

    @Override
    public void onFragmentInteraction(@Nullable String identifier, @Nullable final Object
            value) {
        if (identifier == null) {
            Log.e(LOG_TAG, "Received an interaction notification with null identifier.");
            return;
        }

        String logMessage = "Received interaction: " + identifier + " | " + String.valueOf
                (value);

        // Identifiers are matched exactly, and unknown ones are ignored. A null or wrongly typed
        // value makes the matching case a no-op.
        switch (identifier) {
            case "showMessageInteraction":
                if (value != null && value instanceof String) {
                    showMessage((String)value);
                }
                break;
            case "showMessageWithConfirmation":
                if (value != null && value instanceof String) {
                    // The action uses this activity's onClick, which is empty here, so the action
                    // does nothing unless a subclass overrides onClick.
                    showMessageWithAction((String) value, "OK", 2000, this);
                }
                break;
            case "showNotificationMessage":
                if (value instanceof BaseFragment2.Notification2) {
                    BaseFragment2.Notification2 notification = (BaseFragment2.Notification2) value;
                    showAlertNotification(notification.getType(), notification.getMessage());
                }
                break;
            case "showNotificationMessageListener":
                if (value instanceof BaseFragment2.NotificationWithListener) {
                    BaseFragment2.NotificationWithListener notification = (BaseFragment2.NotificationWithListener) value;
                    // Only the finish listener is forwarded; the click listener is always null.
                    showAlertNotificationListener(notification.getType(), notification.getMessage(),
                            null, notification.getListener());
                }
                break;
            case "deleteNotificationIfExists":
                // Needs no value, and any value passed is ignored.
                deleteNotificationsIfExists();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppSession.getInstance().setAppContext(this);
        AppSession.getInstance().setRemoteConfig(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From API 24 the bundle is emptied after super writes to it, so nothing in it, including
        // fragment state, is restored on recreation.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            outState.clear();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        AppSession.getInstance().setAppContext(this);
        AppSession.getInstance().setRemoteConfig(this);
        // Rebound on every start. The container is null if the layout lacks that view.
        notificationManager.setContainer(getNotificationContainer());
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void setmFirebaseAnalytics(FirebaseAnalytics mFirebaseAnalytics) {
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    /***
     * Show default alert.
     * @param cancelable Define if alert can be canceled with back button.
     * @param title Alert title.
     * @param message Alerti message.*/

    public void showAlert(boolean cancelable, @NonNull String title, @NonNull String message) {
        // Uses the default OK text with a listener that only dismisses.
        showAlert(cancelable, title, message, getResources().getString(R.string
                .alert_default_ok_text), DISMISS_ALERT_LISTENER);
    }

    public void showDoneAlertNotification(String message) {
        showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, message);
    }

    public void showErrorAlertNotification(String message) {
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, message);
    }

    public void showErrorAlertNotification(String message, View.OnClickListener listener) {
        showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, message, listener);
    }

    @IdRes
    protected int setIdAlertNotificationContainer() {
        // Override to show alert notifications in a different container view.
        return R.id.linear_wrap_container;
    }

    /**
     * Display an snack bar message to user.
     * @param message Message to display.
     */
    public void showMessage(String message) {
        // Falls back to a toast when the layout has no coordinator_main_coordinator view.
        View prevLocationButton = findViewById(R.id.coordinator_main_coordinator);
        if (prevLocationButton != null) {
            ShoppingAppUtils.showSnackbar(prevLocationButton,message);
        } else {
            ShoppingAppUtils.showToast(message, this);
        }
    }

    /**
     * Display a Snackbar with an action.
     * @param msg Message to display on the snackbar.
     * @param actionTitle Action text to display.
     * @param length Set how long to show the view.
     * @param listener Function to execute when action is triggered.
     */
    public void showMessageWithAction(String msg, String actionTitle, int length, View
            .OnClickListener listener) {
        // With the toast fallback, the action and its listener are dropped.
        View prevLocationButton = findViewById(R.id.coordinator_main_coordinator);
        if (prevLocationButton != null) {
            ShoppingAppUtils.showSnackbarAction(prevLocationButton,
                    msg, actionTitle, length, listener);
        } else {
            ShoppingAppUtils.showToast(msg, this);
        }
    }

    /**
     * Display a Snackbar with an action.
     * @param msg Message to display on the snackbar.
     * @param actionTitle Action text to display.
     * @param length Set how long to show the view.
     * @param listener Function to execute when action is triggered.
     * @param callback The callback interface
     */
    public void showMessageWithActionAndCallback(String msg,
                                                 String actionTitle,
                                                 int length,
                                                 View.OnClickListener listener,
                                                 BaseTransientBottomBar.BaseCallback callback) {
        // With the toast fallback, the action, listener and callback are all dropped.
        View prevLocationButton = findViewById(R.id.coordinator_main_coordinator);
        if (prevLocationButton != null) {
            ShoppingAppUtils.showSnackbarWithCallback(prevLocationButton, msg,
                    actionTitle, length, listener, callback);
        } else {
            ShoppingAppUtils.showToast(msg, this);
        }
    }

    public void showWarningAlertNotification(String message) {
        showAlertNotification(AdvertisementView.AlertType.WARNING_LEFT, message);
    }

    
    /***
     * Show alert.
     * @param cancelable Define if alert can be canceled with back button.
     * @param title Alert title.message.
     * @param okButtonVal "OK" button value. If this parameter is null does not show default
     *                    ok button.
     */
    public void showAlert(boolean cancelable, @NonNull String title, @NonNull String message,
                          @Nullable String okButtonVal) {
        showAlert(cancelable, title, message, okButtonVal, DISMISS_ALERT_LISTENER);
    }

    /**
     * Show alert.
     * @param cancelable Define if alert can be canceled with back button.
     * @param title Alert title.
     * @param message Alerti message.
     * @param okButtonVal "OK" button value. If this parameter is null does not show the default
     *                    ok button.
     * @param okButtonListener "OK" button listener.
     */
    public void showAlert(boolean cancelable, @NonNull String title, @NonNull String message,
                          @Nullable String okButtonVal,
                          @Nullable DialogInterface.OnClickListener okButtonListener) {
        showAlert(cancelable, title, message, okButtonVal, okButtonListener, null, null);
    }

    /**
     * Show alert.
     * @param cancelable Define if alert can be canceled with back button.
     * @param title Alert title.
     * @param message Alerti message.
     * @param okButtonVal "OK" button value. If this parameter is null does not show the default
     *                    OK button.
     * @param okButtonListener "OK" button listener.
     * @param cancelButtonVal "Cancel" button value. If this parameter is null does not show the
     *                        Cancel button.
     * @param cancelButtonListener "Cancel" button listener.
     */
    public void showAlert(boolean cancelable, @NonNull String title, @NonNull String message,
                          @Nullable String okButtonVal,
                          @Nullable DialogInterface.OnClickListener okButtonListener,
                          @Nullable String cancelButtonVal,
                          @Nullable DialogInterface.OnClickListener cancelButtonListener) {
        showAlert(cancelable, title, message, okButtonVal, okButtonListener, cancelButtonVal,
                cancelButtonListener, null, null);
    }

    /**
     * Show alert.
     * @param cancelable Define if alert can be canceled with back button.
     * @param title Alert title.
     * @param message Alerti message.
     * @param okButtonVal "OK" button value. If this parameter is null does not show the default
     *                    OK button.
     * @param okButtonListener "OK" button listener.
     * @param cancelButtonVal "Cancel" button value. If this parameter is null does not show the
     *                        Cancel button.
     * @param cancelButtonListener "Cancel" button listener.
     * @param neutralButtonVal "Neutral" button value. If this parameter is null does not show the
     *                        Neutral button.
     * @param neutralButtonListener "Neutral" button listener.
     */
    public void showAlert(boolean cancelable, @NonNull String title, @NonNull String message,
                          @Nullable String okButtonVal,
                          @Nullable DialogInterface.OnClickListener okButtonListener,
                          @Nullable String cancelButtonVal,
                          @Nullable DialogInterface.OnClickListener cancelButtonListener,
                          @Nullable String neutralButtonVal,
                          @Nullable DialogInterface.OnClickListener neutralButtonListener) {
        // A null title or message falls back to generic error strings despite the @NonNull
        // annotations.
        final String finalTitle =
                (title == null) ? CommonUtils.getStringSafe(R.string.event_error) : title;
        final String finalMessage =
                (message == null) ? CommonUtils.getStringSafe(R.string.msg_error_connection) :
                        message;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style
                .CustomAlertDialogStyle);
        alertDialogBuilder
                .setCancelable(cancelable)
                .setTitle(finalTitle)
                .setMessage(finalMessage);

        // Set up the buttons
        if (okButtonVal != null && okButtonListener != null) {
            alertDialogBuilder.setPositiveButton(okButtonVal, okButtonListener);
        }
        if (cancelButtonVal != null && cancelButtonListener != null) {
            alertDialogBuilder.setNegativeButton(cancelButtonVal, cancelButtonListener);
        }
        if (neutralButtonVal != null && neutralButtonListener != null) {
            alertDialogBuilder.setNeutralButton(neutralButtonVal, neutralButtonListener);
        }

        // The default OK button is added only when all six button arguments are null. A label
        // without a listener, such as okButtonVal "OK" with a null okButtonListener, gives no OK
        // button and no default either.
        if (okButtonVal == null && okButtonListener == null && cancelButtonVal == null &&
                cancelButtonListener == null
                && neutralButtonVal == null && neutralButtonListener == null) {
            alertDialogBuilder.setNeutralButton(getResources().getString(R.string
                            .alert_default_ok_text),
                    DISMISS_ALERT_LISTENER);
        }

        try {
            // show() can throw once the activity can no longer host a window. The error is printed
            // instead of propagated.
            alertDialogBuilder.show();
        } catch (Exception error) {
            error.printStackTrace();
            error.getMessage();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(error.getMessage());
        }
    }


    /**
     * No-op hooks. Subclasses override those that their header and navigation support.
     */
    /** Refreshes the bag badge; only screens that show the bag do something. */
    public void bagAnimationUpdate() {}
    public void hideBackButton() {}
    public void enableMegaMenu(Boolean visible) {}
    public void hideCustomHeader() {}
    public void initCustomHeader(Boolean backArrow, Boolean searchBar, Boolean header, Boolean
            header2, Boolean header3, String title, Boolean divider) {}
    public void initCustomHeader(Boolean backArrow, Boolean searchBar, Boolean header, Boolean
            header2, Boolean header3, String title, Boolean divider,Boolean header4,Boolean
                                         header5) {}
    public void initCustomHeader(Boolean backArrow, Boolean searchBar, Boolean header, Boolean
            header2, Boolean header3, String title, Boolean divider,Boolean header4,String header5) {}
    public void onClick(View view) {}
    public void setTitleHeader(String title) {}
    public void showTitleHeader(int header) {}
    public void showBagButton(Boolean backArrow) {}
    public void showSearchBar(Boolean backArrow) {}
    public void showSearchButton(Boolean backArrow) {}
    public void showHeaderLogo(Boolean backArrow) {}
    public void showNavigation(Boolean backArrow) {}
    public void showWishlistButton(Boolean backArrow) {}
    public void moveNavigation(int x,boolean x1) {}
    public void showCustomHeader(Boolean show) {}

    @Override
    public void showMenuGiftTable(boolean isShow) {
    }

    @Override
    public List<String> categoriesCLP() {
        // The base class returns null, so callers must handle a null list.
        return null;
    }


}
