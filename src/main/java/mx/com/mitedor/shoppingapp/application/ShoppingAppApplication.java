/*
 * Sets up app-wide services once per process in onCreate and exposes the instance through static
 * getters. onCreate stores the instance, starts app events, Firebase, vector resources and the
 * Glide tag id, takes the session and TurnTo clients, subscribes to AppsFlyer deep links, and then
 * initializes the Marketing Cloud SDK with settings from string resources. AppsFlyer deep links
 * restart the app at SplashActivity, while URLs opened from Marketing Cloud messages go, after a
 * short delay, to the current MainActivity's deep link handler. Notifications are built here, with
 * an add-to-calendar action for sale messages.
 */
package mx.com.mitedor.shoppingapp.application;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.mitedor.turntoadapterclient.TurnToAdapterClient;
import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MCLogListener;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.UrlHandler;
import com.salesforce.marketingcloud.messages.Region;
import com.salesforce.marketingcloud.messages.RegionMessageManager;
import com.salesforce.marketingcloud.messages.geofence.GeofenceMessageResponse;
import com.salesforce.marketingcloud.messages.proximity.ProximityMessageResponse;
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.salesforce.marketingcloud.registration.Registration;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import mx.com.mitedor.atgadapterclient.dto.credit.WalletEnrollment;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.BackgroundExecutor;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.splash.SplashActivity;

import util.config.FirebaseManager;
import com.bumptech.glide.request.target.ViewTarget;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.securepin.SecureManager;

public class ShoppingAppApplication extends MultiDexApplication implements
        MarketingCloudSdk.InitializationListener,
        RegistrationManager.RegistrationEventListener,
        RegionMessageManager.GeofenceMessageResponseListener,
        RegionMessageManager.ProximityMessageResponseListener,
        NotificationManager.NotificationBuilder {

    /**
     * Set at the start of onCreate; the static getters return null before that.
     */
    private static ShoppingAppApplication instance;
    /**
     * Kept in memory only and null until setWalletEnrollment is called.
     */
    private WalletEnrollment walletEnrollment;
    private static TurnToAdapterClient turnToClient;
    private SessionManager utilManager;

    public static Map<String, Integer> valueMap;

    /**
     * Reads the environment id from Firebase remote config and falls back to the wallet account id
     * when the remote value is empty; the chosen value must parse as an int, and any lookup or
     * parse failure is absorbed by the catch.
     */
    private void putTargetEnvironmentId() {
        try {
            Map<String, Integer> params = new HashMap<String, Integer>();
            String targetEnvironmentIdRemoteValue = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.AdobeenvironmentId);
            if (!targetEnvironmentIdRemoteValue.isEmpty()) {
                params.put("target.environmentId", Integer.parseInt(targetEnvironmentIdRemoteValue));
            } else {
                params.put("target.environmentId", Integer.parseInt(CommonUtils.getWalletAccountId()));
            }
        }catch (Exception ignored){

        }
    }

    /**
     * Subscribes to deep links before init and start, so a link resolved at start reaches the
     * listener; the currency is set to Mexican pesos.
     */
    private void initAppsFlyer(){
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                // Results with no deep link object are ignored; otherwise the link value goes to
                // openDeepLink, which may also receive null.
                if (deepLinkObj != null) {
                    openDeepLink(deepLinkObj.getDeepLinkValue());
                }
            }
        });

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                for (String attrName : map.keySet()) {
                    String message = "attribute: " + attrName + " = " + map.get(attrName);
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                String message = "error getting conversion data: " + errorMessage;
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                for (String attrName : map.keySet()) {
                    String message = "attribute: " + attrName + " = " + map.get(attrName);
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                String message = "error onAttributionFailure : " + errorMessage;
            }
        };

        AppsFlyerLib.getInstance().init( "YOUR_APPSFLYER_DEV_KEY", conversionListener, this );
        AppsFlyerLib.getInstance().setCurrencyCode("MXN");
        AppsFlyerLib.getInstance().start( this,"YOUR_APPSFLYER_DEV_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first so getInstance and getAppContext already work for anything the following
        // calls trigger.
        instance = this;

        MultiDex.install(this);
        AppEventsLogger.activateApp(this);
        FirebaseApp.initializeApp(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Glide then stores its request on views under this id, leaving the plain view tag free
        // for the app's own use.
        ViewTarget.setTagId(R.id.glide_tag);

        utilManager = SessionManager.getInstance();
        turnToClient = TurnToAdapterClient.getInstance(this);

        initAppsFlyer();

        putTargetEnvironmentId();

        BackgroundExecutor.resetExecutor();

        // Marketing Cloud ids, token and server URL come from string resources rather than code.
        String marketingCloudAppId = getString(R.string.marketing_cloud_application_id);
        String marketingCloudAccessToken = getString(R.string.marketing_cloud_access_token);
        String marketingCloudSenderId = getString(R.string.marketing_cloud_sender_id);
        String marketingCloudMid = getString(R.string.marketing_cloud_mid);
        String marketingCloudServerUrl = getString(R.string.marketing_cloud_server_url);

        // Only error-level SDK messages reach the Android log listener.
        MarketingCloudSdk.setLogLevel(Log.ERROR);
        MarketingCloudSdk.setLogListener(new MCLogListener.AndroidLogListener());

        // Registration waits until a contact key is set, and geofencing and proximity are turned
        // off. The listener given to init is the anonymous one below, not this class's complete
        // method.
        MarketingCloudSdk.init(this,
                MarketingCloudConfig.builder()
                        .setApplicationId(marketingCloudAppId)
                        .setAccessToken(marketingCloudAccessToken)
                        .setSenderId(marketingCloudSenderId)
                        .setMid(marketingCloudMid)
                        .setMarketingCloudServerUrl(marketingCloudServerUrl)
                        .setAnalyticsEnabled(true)
                        .setPiAnalyticsEnabled(true)
                        .setDelayRegistrationUntilContactKeyIsSet(true)
                        .setInboxEnabled(true)
                        .setGeofencingEnabled(false)
                        .setProximityEnabled(false)
                        .setNotificationCustomizationOptions(NotificationCustomizationOptions.create(ShoppingAppApplication.this))
                        .setUrlHandler(new UrlHandler() {
                            @Nullable
                            @Override
                            public PendingIntent handleUrl(@NonNull Context context, @NonNull final String url, @NonNull String s) {
                                // The URL is routed 500 ms later, and only if the current fragment
                                // then belongs to a MainActivity; otherwise it is dropped.
                                Handler h = new Handler();
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A URL containing "blp" in any letter case sets the
                                        // second argument of handleDeepLink, so a URL with "/BLP/"
                                        // passes true.
                                        if (ScreenManager.getInstance().getCurrentFragment() != null && ScreenManager.getInstance().getCurrentFragment().getActivity() instanceof MainActivity) {
                                            ((MainActivity) ScreenManager.getInstance().getCurrentFragment().getActivity())
                                                    .deepLinkFacade
                                                    .handleDeepLink(Uri.parse(url), url.toLowerCase().contains("blp"));
                                        }
                                    }
                                }, 500);

                                // No PendingIntent is returned; routing happens only in the
                                // delayed task above.
                                return null;
                            }
                        })
                        .build(this), new MarketingCloudSdk.InitializationListener() {
                    @Override
                    public void complete(@NonNull InitializationStatus initializationStatus) {
                        // Once init completes, requestSdk waits for a ready instance; registration
                        // events are then sent to this class and notifications are enabled.
                        MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {

                            @Override
                            public void ready(@NonNull MarketingCloudSdk marketingCloudSdk) {
                                marketingCloudSdk.getSdkState().toString();

                                marketingCloudSdk.getRegistrationManager().registerForRegistrationEvents(ShoppingAppApplication.this);

                                marketingCloudSdk.getNotificationManager().enableNotifications();

                                // Push is switched on or off on every launch from the Firebase
                                // flag, so the remote value replaces whatever state push had
                                // before.
                                if(FirebaseManager.getInstance().getEnablePushNotificationsMC()) {
                                    marketingCloudSdk.getPushMessageManager().enablePush();
                                }
                                else{
                                    marketingCloudSdk.getPushMessageManager().disablePush();
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Handles a Marketing Cloud init status: an unusable SDK is logged with its exception;
     * otherwise a page view is tracked and, on a location error the user can resolve, Play
     * Services shows a fix-it notification.
     */
    @Override
    public void complete(@NonNull InitializationStatus status) {
        if (!status.isUsable()) {
            Log.e("ShoppApp", "Marketing Cloud Sdk init failed.", status.unrecoverableException());
        } else {
            MarketingCloudSdk.getInstance().getAnalyticsManager().trackPageView("data://ReadyAimFireCompleted", "Marketing Cloud SDK Initialization Complete");

            if (status.locationsError()) {
                // Google Play Services are not available; describe the Play Services status.
                final GoogleApiAvailability playServices = GoogleApiAvailability.getInstance();
                String.format(Locale.ENGLISH, "Google Play Services Availability: %s", playServices.getErrorString(status.playServicesStatus()));
                if (playServices.isUserResolvableError(status.playServicesStatus())) {
                    // Let the user resolve the error through a notification.
                    playServices.showErrorNotification(this, status.playServicesStatus());
                }
            }
        }
    }

    /**
     * Records each geofence response as a page view in Marketing Cloud analytics.
     */
    @Override
    public void onGeofenceMessageResponse(GeofenceMessageResponse geofenceMessageResponse) {
        MarketingCloudSdk.getInstance().getAnalyticsManager().trackPageView("data://GeofenceResponseEvent", "Geofence Response Event Received");

        for (Region r : geofenceMessageResponse.fences()) {
        }
    }

    @Override
    public void onProximityMessageResponse(ProximityMessageResponse proximityMessageResponse) {
        MarketingCloudSdk.getInstance().getAnalyticsManager().trackPageView("data://BeaconResponse", "Beacon Response Event Received");

        for (Region r : proximityMessageResponse.beacons()) {
        }
    }

    /**
     * Receives the registration events subscribed to in onCreate and records each as a page view.
     */
    @Override
    public void onRegistrationReceived(@NonNull Registration registration) {
        MarketingCloudSdk.getInstance().getAnalyticsManager().trackPageView("data://RegistrationEvent", "Registration Event Completed");
        registration.toString();
        String.format("Last sent: %1$d", System.currentTimeMillis());
    }

    /**
     * Starts from the SDK's default builder on the default channel with the app's small icon. Only
     * messages whose custom "category" equals "sale" in any letter case and that carry "sale_date"
     * get an extra action, which opens the calendar insert screen for an all-day event with an
     * alarm.
     */
    @Override
    public NotificationCompat.Builder setupNotificationBuilder(@NonNull final Context context, @NonNull NotificationMessage message) {
        final NotificationCompat.Builder builder = NotificationManager.getDefaultNotificationBuilder(
                context,
                message,
                NotificationManager.createDefaultNotificationChannel(context),
                R.drawable.ic_notif_liverpool);

        PendingIntent actionIntent;
        Map<String, String> messageMap = message.customKeys();
        if (messageMap.containsKey("category") && messageMap.containsKey("sale_date") && "sale".equalsIgnoreCase(messageMap.get("category"))) {
            // sale_date must match yyyy-MM-dd in the device time zone; a value with slashes fails
            // to parse, is logged, and the notification goes out without the action.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setTimeZone(TimeZone.getDefault());
            try{
                Date date = format.parse(messageMap.get("sale_date"));
                // Start and end are both the start of the parsed day. The request code is a fixed
                // resource id, so with FLAG_UPDATE_CURRENT a later sale notification updates the
                // extras of the earlier pending intent; missing event_title or alert keys give
                // null extras.
                actionIntent = PendingIntent.getActivity (context,R.id.image_coupon_notification,
                                                new Intent(Intent.ACTION_INSERT)
                                                        .setData(CalendarContract.Events.CONTENT_URI)
                                                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.getTime())
                                                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, date.getTime())
                                                        .putExtra(CalendarContract.Events.TITLE, messageMap.get("event_title"))
                                                        .putExtra(CalendarContract.Events.DESCRIPTION, messageMap.get("alert"))
                                                        .putExtra(CalendarContract.Events.HAS_ALARM, 1)
                                                        .putExtra(CalendarContract.Events.ALL_DAY, true),
                                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                builder.addAction(android.R.drawable.ic_menu_my_calendar, getString(R.string.upload_image), actionIntent);
            } catch (ParseException e) {
                Log.e("ShoppApp", e.getMessage(), e);
            }
        }
        return builder;
    }

    /**
     * Starts SplashActivity in a new task, which Android requires when starting an activity from
     * the Application context; a null link starts the splash screen with no extra.
     */
    private void openDeepLink(String deepLink){
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        if(deepLink!=null){
            intent.putExtra("", deepLink);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Returns the instance stored in onCreate as a Context; it is null before onCreate runs.
     */
    public static Context getAppContext() {
        return instance;
    }

    /**
     * Returns the SecureManager singleton; no state of this class is involved.
     */
    public static SecureManager getUtilInstance() {
        return SecureManager.getInstance();
    }

    public static ShoppingAppApplication getInstance(){
        return instance;
    }

    public WalletEnrollment getWalletEnrollment() {
        return walletEnrollment;
    }

    /**
     * The client is created in onCreate and held in a static field, although it is read through an
     * instance method.
     */
    public TurnToAdapterClient getTurnToClient() {
        return turnToClient;
    }

    public void setWalletEnrollment(WalletEnrollment walletEnrollment) {
        this.walletEnrollment = walletEnrollment;
    }

    /**
     * Replaces the session manager that onCreate took from SessionManager.getInstance().
     */
    public void setUtilManager(SessionManager utilManager) {
        this.utilManager = utilManager;
    }

}
