// Stand-in for Salesforce Marketing Cloud MobilePush SDK (marketingcloudsdk). init() makes the SDK ready on the
// main thread, without contacting Salesforce; the managers keep registration, push and inbox
// state on this device and write what they would send to the log listener.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.iam.InAppMessageManager;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;
import com.salesforce.marketingcloud.sfmcsdk.components.identity.ModuleIdentity;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk implements PushModuleInterface {

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());
    private static final List<WhenReadyListener> WAITING = new ArrayList<>();
    private static MarketingCloudSdk instance;
    private static int logLevel = Log.WARN;
    private static MCLogListener logListener;

    private final Context context;
    private final RegistrationManager registrationManager;
    private final NotificationManager notificationManager;
    private final PushMessageManager pushMessageManager;
    private final AnalyticsManager analyticsManager = new AnalyticsManager();
    private final InboxMessageManager inboxMessageManager = new InboxMessageManager();
    private final InAppMessageManager inAppMessageManager = new InAppMessageManager();
    private final ModuleIdentity moduleIdentity = new ModuleIdentity();

    private MarketingCloudSdk(Context context, MarketingCloudConfig config) {
        this.context = context.getApplicationContext();
        registrationManager = new RegistrationManager(config.delayRegistrationUntilContactKeyIsSet);
        notificationManager = new NotificationManager(this.context, config.notificationOptions);
        pushMessageManager = new PushMessageManager(notificationManager);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogListener(MCLogListener listener) {
        logListener = listener;
    }

    /** Passes a line to the log listener when its level is at or above the level set. */
    public static void log(int level, String message) {
        MCLogListener listener = logListener;
        if (listener != null && level >= logLevel) {
            listener.out(level, "~!MarketingCloudSdk", message, null);
        }
    }

    /** Readiness comes on the main thread: first the listener, then every waiting requestSdk. */
    public static void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        MarketingCloudSdk sdk = new MarketingCloudSdk(context, config);
        MAIN_THREAD.post(() -> {
            List<WhenReadyListener> waiting;
            synchronized (WAITING) {
                instance = sdk;
                waiting = new ArrayList<>(WAITING);
                WAITING.clear();
            }
            log(Log.INFO, "Initialized application " + config.applicationId);
            if (listener != null) {
                listener.complete(new InitializationStatus());
            }
            for (WhenReadyListener w : waiting) {
                w.ready(sdk);
            }
        });
    }

    public static boolean isReady() {
        synchronized (WAITING) {
            return instance != null;
        }
    }

    public static MarketingCloudSdk getInstance() {
        synchronized (WAITING) {
            if (instance == null) {
                throw new IllegalStateException("MarketingCloudSdk#init must be called before getInstance");
            }
            return instance;
        }
    }

    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk ready;
        synchronized (WAITING) {
            ready = instance;
            if (ready == null) {
                WAITING.add(listener);
                return;
            }
        }
        MAIN_THREAD.post(() -> listener.ready(ready));
    }

    public JSONObject getSdkState() {
        try {
            return new JSONObject()
                    .put("pushEnabled", pushMessageManager.isPushEnabled())
                    .put("notificationsEnabled", notificationManager.areNotificationsEnabled())
                    .put("registration", registrationManager.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    @Override
    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    public InboxMessageManager getInboxMessageManager() {
        return inboxMessageManager;
    }

    public InAppMessageManager getInAppMessageManager() {
        return inAppMessageManager;
    }

    public ModuleIdentity getModuleIdentity() {
        return moduleIdentity;
    }
}
