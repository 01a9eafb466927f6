/*
 * Runs the SDK client on the Android main thread. It takes the lifecycle, connectivity, sender,
 * event queue, push token, campaign and UI components from DependencyManager and drives them from
 * a layered Config: client configuration given to start fills layer 1, the server's config
 * response fills layer 3, and values learned locally, such as the visitor affinity id and the last
 * app version code, are merged into layer 2. applyRemoteConfig pushes the merged values to the
 * components and then resumes services. App state changes, connectivity changes and sender replies
 * arrive through listener fields owned by this object, and they decide when config is fetched and
 * when services pause or resume. Events are built on buildBaseParams and handed to the event
 * queue, whose responses carry campaigns for the campaign dispatcher. Most paths return early
 * until initializeSdk has succeeded.
 */
package com.melvalor.android.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.ClientConfiguration;
import com.melvalor.android.Context;
import com.melvalor.android.Melvalor;
import com.melvalor.android.Screen;
import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.HostAppUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of a {@link Melvalor} client.
 */
final class MelvalorImpl extends Melvalor {

    // Interface with app lifecycle
    private AppLifecycleManager lifecycleManager;

    // Interface for managing campaigns
    private CampaignDispatcher campaignDispatcher;

    // Interface for managing UI
    private InAppUiManager uiManager;

    // This guy manages connectivity
    private ConnectivityMonitor connectivityManager;

    // This guy sends things to the server
    private Sender sender;

    // This guy queues events and sends them when he has clearance
    private EventQueue queuedEventSender;

    // Interface for accessing remote configuration
    private Config config;

    // Interface for built in token support
    private PushTokenManager pushTokenManager;

    /**
     * Set by startWithConfig and cleared by stopServices. It is volatile so that reads made
     * outside the main-thread runnables see the latest write.
     */
    private volatile boolean started;
    /**
     * loadConfiguration sets this to true when initialization has not succeeded. After that, the
     * remote "disable" value flips it through disable and enable.
     */
    private volatile boolean disabled;

    /**
     * Lets only the first initializeSdk call proceed. The constructor also reads it to report
     * getInstance being used before initialize was called at all.
     */
    private static AtomicBoolean initializeCalled = new AtomicBoolean(false);

    /**
     * Holds the id returned by sender.fetchConfig for the config request in flight. Replies
     * carrying any other id are dropped, and while this is non-null requestConfigUpdate sends
     * nothing new.
     */
    private UUID pendingRequestId;
    private ContextImpl globalContext;

    /**
     * Set once handleLaunch tracks a launch. resetInternal clears it so that the next launch after
     * a reset is tracked again.
     */
    private boolean launchTracked = false;

    // User id
    private String userId;
    // Attributes for pending action
    private JSONObject attributes = new JSONObject();
    // Test experience specified in URI
    private String testId;
    /**
     * Fires on the main handler after testExperienceTimeout and clears testId. applyTestCampaigns
     * cancels and replaces it on each accepted change.
     */
    private SafetyUtil.Timer testExperienceTimer;
    // Client-specified account id
    private String accountId;

    /**
     * Set only by initializeSdk, after every check there passes. It is static so every instance
     * sees the same value.
     */
    private static volatile boolean initialized;

    /**
     * The components receive these listeners only through WeakReference, so these final fields are
     * what keep the listener objects reachable for as long as this instance lives.
     */
    private final AppLifecycleManager.LifecycleListener lifecycleListener =
        new AppLifecycleManager.LifecycleListener() {
            @MainThread
            @Override
            public void onStateChanged(
                @NonNull String newState, @NonNull String previousState) {
                onAppStateChanged(newState, previousState);
            }
        };
    private final Sender.ObjectSuccessCallback senderSuccessListener =
            new Sender.ObjectSuccessCallback() {
                @MainThread
                @Override
                public void onObjectSuccess(@NonNull Object caller,
                                            @NonNull UUID requestId,
                                            @NonNull Sender.Response2 response,
                                            @NonNull JSONObject jsonObject) {
                    SafetyUtil.assertOnMain();
                    // Only replies from the shared sender count, and only for the id in
                    // pendingRequestId. A reply to a request made before a reset therefore no
                    // longer matches, because the reset set the id to null.
                    if (caller != sender) {
                        return;
                    }
                    if (!requestId.equals(pendingRequestId)) {
                        return;
                    }
                    // Cleared before handling because applyRemoteConfig ends in resumeServices,
                    // which may call requestConfigUpdate. A stale id would block that call.
                    pendingRequestId = null;
                    handleConfigResponse(response, jsonObject, null);
                }
            };

    private final Sender.FailureCallback senderErrorListener =
            new Sender.FailureCallback() {
                @MainThread
                @Override
                public void onFailure(@NonNull Object caller,
                                      @NonNull UUID requestId,
                                      @Nullable Sender.Response2 response,
                                      @NonNull Exception error) {
                    SafetyUtil.assertOnMain();
                    if (caller != sender) {
                        return;
                    }
                    if (!requestId.equals(pendingRequestId)) {
                        return;
                    }
                    pendingRequestId = null;
                    // Failures go through the same handler without a body, so the status code
                    // alone decides between disabling the SDK and keeping the current config.
                    handleConfigResponse(response, null, error);
                }
            };

    private final Sender.ArraySuccessCallback eventsListener =
        new Sender.ArraySuccessCallback() {
            @MainThread
            @Override
            public void onArraySuccess(
                @NonNull Object caller,
                @NonNull UUID requestId,
                @NonNull Sender.Response2 response,
                @NonNull JSONArray jsonArray) {
                // Accepts responses only from the queue this instance registered with. Unlike the
                // config callbacks, there is no request id check here.
                if (caller != queuedEventSender) {
                    return;
                }
                handleEventResponse(jsonArray);
            }
        };

    /**
     * Registered in loadConfiguration as the queue's failure listener.
     */
    private final Sender.FailureCallback ignoredErrorListener =
        new Sender.FailureCallback() {
            @MainThread
            @Override
            public void onFailure(
                @NonNull Object caller,
                @NonNull UUID requestId,
                @Nullable Sender.Response2 response,
                @NonNull Exception error) {
                // Event send errors are ignored here.
            }
        };

    private final ConnectivityMonitor.ConnectivityListener connectivityListener =
            new ConnectivityMonitor.ConnectivityListener() {
                @MainThread
                @Override
                public void onConnectivityChanged(boolean connected) {
                    SafetyUtil.assertOnMain();
                    // Only a change to connected acts here: services resume and an expired config
                    // is fetched again. Losing connectivity is handled through pause paths.
                    if (connected) {
                        resumeServices();
                        requestConfigUpdate();
                    }
                }
            };

    /** For internal use only, use {@link Melvalor#getInstance()} to get an instance */
    MelvalorImpl() {
        // If getInstance runs before initializeSdk was ever called, a failure is reported.
        // loadConfiguration still runs afterwards and, with initialized false, leaves the instance
        // disabled with no components.
        if (! initialized) {
            if (!initializeCalled.get()) {
                SafetyUtil.assertFail(Integer.MAX_VALUE, "Melvalor initialize() must called in Application onCreate() before getInstance()", null, false);
            }
        }

        loadConfiguration();
    }

    /**
     * Builds the positional list passed to sender.fetchConfig: OS name, package name, app version
     * name and the SDK version literal, in that order. A missing value is left out rather than
     * filled, so later entries move forward, and the gap is logged. Example: with an empty version
     * name the list is ["Android", packageName, "1.3.0"].
     */
    private ArrayList<String> buildConfigParams() {
        ArrayList<String> params = new ArrayList<>();
        ArrayList<String> missingParams = new ArrayList<>();

        {
            String os = "Android";
            if (StringUtil.isValid(os)) {
                params.add(os);
            } else {
                missingParams.add("os name");
            }
        }
        {
            String appId = HostAppUtil.packageName();
            if (StringUtil.isValid(appId)) {
                params.add(appId);
            } else {
                missingParams.add("bundle id");
            }
        }
        {
            String version = HostAppUtil.appVersionName();  // NOTE: is version name, not code!
            if (StringUtil.isValid(version)) {
                params.add(version);
            } else {
                missingParams.add("bundle version");
            }
        }
        {
            // The same literal that initializeSdk logs as the version and that buildBaseParams
            // sends under ".mbv".
            params.add("1.3.0");
        }

        if (!missingParams.isEmpty()) {
            Logger.log(1000, TAG, null,
                    "Missing params for config request: ", missingParams.toString());
        }
        return params;
    }

    /**
     * Returns base params plus the active testId under ".testMessages" when one is set. For
     * example, after a test URI of "all" the value is "true". It returns null when no anon id
     * exists, and callers then drop the event.
     */
    @MainThread
    @Nullable
    private JSONObject createTestEvent() {
        SafetyUtil.assertOnMain();
        JSONObject baseParams = buildBaseParams();
        if (baseParams == null) {
            return null;
        }
        String testId = this.testId;
        if (StringUtil.isValid(testId)) {
            JSONUtil.put(baseParams, ".testMessages", testId);
        }
        return baseParams;
    }

    /**
     * A second call returns early, so pauseServices runs once per transition. Because disabled is
     * already true when pauseServices runs, it also clears queued events and unregisters all
     * campaigns.
     */
    @MainThread
    private void disable() {
        SafetyUtil.assertOnMain();
        if (disabled) {
            return;
        }
        disabled = true;
        Logger.log(2000, TAG, null, "Melvalor is disabled.");
        pauseServices();
    }

    /**
     * Returns early in the same way as disable. resumeServices restarts only what it covers;
     * anything dropped while disabled stays dropped.
     */
    @MainThread
    private void enable() {
        SafetyUtil.assertOnMain();
        if (!disabled) {
            return;
        }
        disabled = false;
        Logger.log(2000, TAG, null,
                "Melvalor has been re-enabled. May need to re-navigate",
                " to screens or relaunch app for full Melvalor functionality after being disabled.");
        resumeServices();
    }

    /**
     * Each element of the array is the result for one event. Elements that are not objects are
     * logged and skipped. A valid "anonAffinityId" is merged into layer 2 as
     * "__visitorAffinityId", which buildBaseParams then sends as ".aaId". Non-zero error codes are
     * logged by name, and each object in "campaignResponses" is parsed with BaseCampaign.fromJson
     * and submitted to the dispatcher.
     */
    @MainThread
    private void handleEventResponse(@NonNull JSONArray response) {
        SafetyUtil.assertOnMain();
        if (isUnavailable()) {
            return;
        }
        // Responses that arrive after stopServices are dropped, so no campaign is submitted while
        // stopped.
        if (!started) {
            Logger.log(4000, "Events", null,
                    "Ignoring response, Melvalor not started or in design mode");
            return;
        }
        for (int i = 0; i < response.length(); i++) {
            JSONObject event = JSONUtil.arrayGetJSONObject(response, i);
            // Check for valid object
            if (event == null) {
                Object rawEvent = JSONUtil.arrayGet(response, i);
                Logger.log(1000, "Events", null,
                        "Unexpected event class: ", rawEvent == null ? null : rawEvent.getClass().getCanonicalName(), " in events: ", response.toString());
                continue;
            }

            // Check and update for anon ID correction
            String correctAnonId = JSONUtil.getString(event, "anonAffinityId");
            if (StringUtil.isValid(correctAnonId)) {
                JSONObject correction = new JSONObject();
                JSONUtil.put(correction, "__visitorAffinityId", correctAnonId);
                // Goes into layer 2, the same layer trackAppVersionChange writes, so later events
                // carry the corrected id.
                config.mergeLayer(correction, 2);
            }

            // Check for errors
            Integer errorCode = JSONUtil.getInteger(event, "errorCode");
            JSONArray validationErrors = JSONUtil.getJSONArray(event, "validationErrors");
            // A missing code and zero both count as no error. Example: errorCode 3 logs "[busy]",
            // and an unlisted 7 logs "[7]".
            if (errorCode != null && errorCode != 0) {
                // Form an error message string
                String error;
                switch (errorCode) {
                    case 1:
                        error = "missing encrypted user id parameter";
                        break;
                    case 2:
                        error = "invalid encrypted user id parameter";
                        break;
                    case 3:
                        error = "busy";
                        break;
                    case 5:
                        error = "invalid event";
                        break;
                    // The continue applies to the outer event loop, so an event with code 4 also
                    // skips its campaignResponses. The affinity correction above has already been
                    // applied by then.
                    case 4: {
                        // server corrected anon id
                        Logger.log(3000, "Events", null,
                                "Response contained an anonymous id correction");
                        continue;
                    }
                    default:
                        error = errorCode.toString();
                        break;
                }

                // Log the error
                if (validationErrors != null) {
                    Logger.log(1000, "Events", null,
                            "Response contained the error code [", error, "] with the validation errors: ", validationErrors.toString());
                } else {
                    Logger.log(1000, "Events", null,
                            "Response contained the error code [", error, "]");
                }
            }

            // Check for campaigns and handle in changes
            JSONArray campaignResponses = JSONUtil.getJSONArray(event, "campaignResponses");
            if (campaignResponses != null) {
                for (int j = 0; j < campaignResponses.length(); j++) {
                    JSONObject campaignResponse = JSONUtil.arrayGetJSONObject(campaignResponses, j);
                    if (campaignResponse == null) {
                        Object rawCampaignResponse = JSONUtil.arrayGet(campaignResponses, j);
                        Logger.log(2000, "Campaign", null,
                                "Ignoring, found unexpected class: ", rawCampaignResponse != null ? rawCampaignResponse.getClass().getCanonicalName() : null);
                        continue;
                    }

                    BaseCampaign campaign = BaseCampaign.fromJson(campaignResponse);
                    // A null result from fromJson is skipped without a log.
                    if (campaign != null) {
                        campaignDispatcher.submitCampaign(campaign);
                    }
                }
            }
        }
    }

    /**
     * Runs its checks in this order: single call, main thread, Application present, API level. The
     * flag is claimed before the other checks, so a call that fails a later check still blocks
     * every later call. initialized is set only when all checks pass.
     */
    @MainThread
    static void initializeSdk() {
        // Verify being called from proper context
        if (!initializeCalled.compareAndSet(false, true)) {
            // Only can call once
            SafetyUtil.assertFail(Integer.MAX_VALUE,
                "Melvalor.initialize() can only be called once, and should be called in Application onCreate()", null, false);
            return;
        }

        if (Looper.myLooper() != SafetyUtil.sMainLooper) {
            // Must be called from main thread
            SafetyUtil.assertFail(Integer.MAX_VALUE,
                "Melvalor.initialize() called from non-main thread.  Should be called in Application onCreate()", null, false);
            return;
        }

        // Verify that Application instance is provided
        if (DependencyManager.getApplication() == null) {
            SafetyUtil.assertFail(Integer.MAX_VALUE, "Melvalor cannot initialize, no Application provided", null, false);
            return;
        }

        // Below API 14 the method returns with initialized still false, so every instance stays
        // disabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Logger.log(2000, TAG, null, "Will not initialize, Android API < 14");
            return;
        }

        Logger.log(3000, TAG, null, "Initializing, v", "1.3.0");

        initialized = true;

        DependencyManager.getAppLifecycleManager();
    }

    /**
     * Works in two steps. First, the previous state is checked for a return from background; then
     * the new state chooses between resume and pause. Example, background to active: handleLaunch
     * tracks a launch if none is tracked yet, otherwise the timestamp is invalidated and config
     * fetched; "App Foreground" is tracked when trackForeground is true; then resumeServices runs.
     */
    @MainThread
    private void onAppStateChanged(@NonNull String newState, @NonNull String previousState) {
        SafetyUtil.assertOnMain();
        if (! initialized) {
            return;
        }

        if ("background".equals(previousState)) {
            // Check for launch (background -> foreground)
            if (!handleLaunch()) {
                // If not first launch, then force a request config
                config.invalidateServerTimestamp();
                requestConfigUpdate();
            }
            if (!disabled) {
                Logger.log(4000, TAG, null, "Application entered foreground");
                Boolean trackForeground = config.getBoolean("trackForeground");
                if (trackForeground != null && trackForeground.booleanValue()) {
                    globalContext.trackAction("App Foreground");
                }
            }
        }

        // Any state other than these three is ignored.
        switch (newState) {
            case "active":
                resumeServices();
                break;
            case "background":
                if (!disabled) {
                    Boolean trackBackground = config.getBoolean("trackBackground");
                    if (trackBackground != null && trackBackground.booleanValue()) {
                        globalContext.trackAction("App Background");
                    }
                }
                pauseServices();
                break;
            case "inactive":
                // Going inactive pauses only while started and not disabled.
                if (isRunningEnabled()) {
                    pauseServices();
                }
                break;
            default:
                // ignore other states
                break;
        }
    }


    /**
     * Pushes the merged configuration to each component that reads config: log threshold, disable
     * flag, lifecycle manager, sender URLs, queue throttling, ignorable activity classes, push
     * tokens and manifest components. Component fields are copied to locals and null-checked
     * because loadConfiguration leaves them unset when initialization has not succeeded.
     */
    @MainThread
    private void applyRemoteConfig() {
        SafetyUtil.assertOnMain();
        // Apply settings that depend on the current configuration
        {
            Integer logLevel = config.getInteger("logLevel");
            if (logLevel != null) {
                Logger.setLogThreshold(logLevel.intValue());
            }
        }
        {
            // A missing "disable" key leaves the current state alone. Only an explicit true or
            // false toggles it.
            Boolean disable = config.getBoolean("disable");
            if (disable != null) {
                if (disable) {
                    disable();
                }
                else {
                    enable();
                }
            }
        }
        {
            AppLifecycleManager lm = lifecycleManager;
            if (lm != null) {
                lm.onConfigUpdated();
            }
        }
        {
            Sender sender = this.sender;
            if (sender != null) {
                sender.loadUrls();
            }
        }
        {
            EventQueue eq = queuedEventSender;
            if (eq != null) {
                eq.loadThrottleConfig();
            }
        }
        {
            ActivityScreen.setIgnorableActivities(config.getJsonArray("ignorableClasses"));
        }
        {
            PushTokenManager ptm = pushTokenManager;
            if (ptm != null) {
                ptm.onConfigUpdated();
            }
        }
        {
            Boolean enableManifestComponents = config.getBoolean("enableManifestComponents");
            // Manifest components are enabled when config sets enableManifestComponents to true or
            // when the host app is a debug or debuggable build. Either one is enough.
            boolean requestEnable = ((enableManifestComponents != null && enableManifestComponents) || HostAppUtil.appIsDebugBuildOrDebuggable());
            HostAppUtil.updateManifestComponents(requestEnable ? 1 : 0);
        }

        // Runs last so the resumed services see every setting applied above.
        resumeServices();
    }

    /**
     * Outcomes by status. 304 merges an empty object into layer 3 and returns. 404 or 400 sets
     * layer 3 to {"disable": true}, even when an error is present, so applyRemoteConfig disables
     * the SDK. Any other failure, including a missing response, keeps layer 3 as it is. Success
     * sets layer 3 to the body plus "__lastModified".
     */
    @MainThread
    private void handleConfigResponse(@Nullable Sender.Response2 response, @Nullable JSONObject jsonObject, @Nullable Exception error) {
        // A null response gives status 0. That matches none of the HTTP checks, so it ends in the
        // error branch.
        int statusCode = response == null ? 0 : response.statusCode;
        JSONObject update;
        if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) { // not modified, update timestamp
            Logger.log(4000, TAG, null, "Config: not modified, setting updated timestamp only");
            // No value changes here, and applyRemoteConfig is not run again.
            config.mergeLayer(new JSONObject(), 3);
            return;
        } else if (statusCode == HttpURLConnection.HTTP_NOT_FOUND || statusCode == HttpURLConnection.HTTP_BAD_REQUEST) { // not found, disable melvalor completely
            Logger.log(1000, TAG, error, "Config: not found, disabling");
            update = new JSONObject();
            JSONUtil.put(update, "disable", Boolean.TRUE);
        } else if (error != null || response == null) {
            Logger.log(1000, TAG, error, "Config: update error, keeping existing config");
            return;
        } else {
            Logger.log(3000, TAG, null, "Config: update success");
            update = jsonObject == null ? new JSONObject() : jsonObject;
            // Get timestamp from response
            List<String> timestamps = response.headers == null ? null : response.headers.get("Last-Modified");
            // Only the first Last-Modified value is used. A date that does not parse leaves
            // "__lastModified" unset, and the rest of the update still applies.
            if (timestamps != null && !timestamps.isEmpty()) {
                String dateString = timestamps.get(0);
                Long ms = NetworkingUtil.millisFromHttpDateString(dateString);
                if (ms != null) {
                    JSONUtil.put(update, "__lastModified", ms);
                }
            }
        }

        config.replaceLayer(update, 3);
        applyRemoteConfig();
    }

    /**
     * Returns true only when it tracked a launch: initialized, no launch tracked since the last
     * reset, and the app not in background. On false, onAppStateChanged makes its own config
     * request. A tracked launch also invalidates the server timestamp before requesting config,
     * the same pair of calls onAppStateChanged uses.
     */
    @MainThread
    private boolean handleLaunch() {
        SafetyUtil.assertOnMain();
        if (initialized && ! launchTracked) {
            String appState = lifecycleManager.getState();
            if ("background".equals(appState)) {
                return false; // app already in background, wait for foreground event to trigger launch
            }
            launchTracked = true;
            config.invalidateServerTimestamp();
            requestConfigUpdate();
            Boolean trackLaunch = config.getBoolean("trackLaunch");
            if (trackLaunch != null && trackLaunch.booleanValue()) {
                globalContext.trackAction("App Launch");
            }
            return true;
        }
        return false;
    }

    /**
     * Posted to the main thread. A full reset, from the public reset, also clears userId,
     * accountId, pending attributes and the log threshold. The partial reset from startWithConfig
     * keeps them. Order: services are stopped, per-instance state and config layers are cleared,
     * each component is reset, then loadConfiguration fetches dependencies again and re-registers
     * the listeners.
     */
    private void resetInternal(final boolean full) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                stopServices(full);
                Logger.log(2000, TAG, null, "Resetting");
                launchTracked = false;
                // Dropping the id makes the sender callbacks ignore any reply to a request still
                // in flight.
                pendingRequestId = null;
                PromoteUtil.resetPromoteWarnings();
                if (full) {
                    userId = null;
                    accountId = null;
                    attributes = new JSONObject();
                    Logger.setLogThresholdToDefault(false);
                }
                config.resetLayers();
                if (lifecycleManager != null) {
                    lifecycleManager.reset();
                }
                if (connectivityManager != null) {
                    connectivityManager.resetContext();
                }
                if (sender != null) {
                    sender.reset();
                }
                if (queuedEventSender != null) {
                    queuedEventSender.initialize();
                }
                if (uiManager != null) {
                    uiManager.refreshDependencies();
                }
                if (globalContext != null) {
                    globalContext.initialize();
                }
                if (pushTokenManager != null) {
                    pushTokenManager.reset();
                }
                if (campaignDispatcher != null) {
                    campaignDispatcher.refreshConfig();
                }
                ActivityScreen.onAppBackground();
                loadConfiguration(); // should just load defaults since layers have been cleared.
            }
        });
    }

    /**
     * Three gates apply. Layer 1 must hold client config, so nothing is fetched before start.
     * Config must be expired. No request may be in flight. Example: started, expired and
     * pendingRequestId null sends a request; a second call before the reply stops at the pending
     * check.
     */
    @MainThread
    private void requestConfigUpdate() {
        SafetyUtil.assertOnMain();
        if (! initialized) {
            return;
        }
        if (! config.isLayerEmpty(1)) {
            if (config.isExpired()) {
                if (pendingRequestId != null) {
                    return;
                }
                Logger.log(3000, TAG, null, "Config: update attempt");
                Long lastModified = config.getLastModified();

                ArrayList<String> fields = buildConfigParams();
                if (fields == null) {
                    SafetyUtil.assertFail(1000, "Config: Need params for request", null, false);
                    return;
                }
                // The returned id is kept so the callbacks can match the reply. The listeners are
                // passed as WeakReference and stay reachable through this instance's final fields.
                pendingRequestId = sender.fetchConfig(fields, lastModified, new WeakReference<Sender.ObjectSuccessCallback>(senderSuccessListener), new WeakReference<Sender.FailureCallback>(senderErrorListener));
            }
        }
    }

    /**
     * Shared by setUserAttribute and setAccountAttribute, which write into the same attributes
     * object. Empty or reserved names are rejected. A value that is null after trimming is stored
     * as JSONObject.NULL, so the key is still sent as cleared. Other values pass through
     * StringUtil.truncate with the name. Attributes wait until the next trackAction takes them.
     */
    private void setAttribute(@NonNull final String name, @Nullable final String value) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (isUnavailable()) {
                    return;
                }
                String attrName = StringUtil.trimString("name", name);
                String attrValue = StringUtil.trimString("value", value);
                if (! isValidAttributeName(attrName)) {
                    // isValidAttributeName is where we check for reserved words so we can log the appropriate message
                    Logger.log(1000, TAG, null, "Ignoring invalid attribute: ", attrName, " ", attrValue);
                    return;
                }
                if (attrValue == null) {
                    JSONUtil.put(attributes, attrName, JSONObject.NULL);
                    Logger.log(3000, TAG, null, "Clearing attribute ", attrName);
                } else {
                    attrValue = StringUtil.truncate(attrName, attrValue);
                    JSONUtil.put(attributes, attrName, attrValue);
                    Logger.log(3000, TAG, null, "Setting attribute ", attrName, " to the value ", attrValue);
                }
            }
        });
    }

    /**
     * Connectivity monitoring starts whenever the app is active, even when disabled or not
     * started, so a reconnect can still fetch config. Everything after the gate needs started and
     * not disabled. While active, an empty layer 3 means no server config has been applied yet, so
     * config is requested instead of starting the queue. The queue starts on a later resume once
     * layer 3 has content.
     */
    @MainThread
    private void resumeServices() {
        SafetyUtil.assertOnMain();
        if (! initialized) {
            return;
        }
        // monitor connectivity while app is active
        if ("active".equals(lifecycleManager.getState())) {
            connectivityManager.start();
        }
        if (disabled || !started) {
            return;
        }
        trackAppVersionChange();
        globalContext.onResume();
        ActivityScreen.onAppForeground();
        pushTokenManager.onResume();
        uiManager.start();
        if ("active".equals(lifecycleManager.getState())) {
            if (config.isLayerEmpty(3)) {
                requestConfigUpdate();
            } else {
                queuedEventSender.start();
            }
        }
    }
    /**
     * Posted to the main thread. It is ignored before initialization, after an earlier start, or
     * when Config.validate rejects the JSON. When requiresReset is true, a partial reset is
     * requested before layer 1 takes the client config. applyRemoteConfig then ends in
     * resumeServices, which requests config while layer 3 is empty.
     */
    private void startWithConfig(@NonNull final JSONObject clientConfig) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (!initialized) {
                    return;
                }
                // Ignore further start calls once started
                if (started) {
                    Logger.log(2000, TAG, null, "Ignoring start request, already started");
                    return;
                }
                // Validate and parse JSON configuration
                if (! config.validate(clientConfig)) {
                    Logger.log(1000, TAG, null, "Cannot start, invalid client configuration: ", clientConfig.toString());
                    return;
                }
                started = true;
                if (config.requiresReset(clientConfig)) {
                    resetInternal(false);
                    started = true; // reset stops services, which clears this flag
                }
                Logger.log(3000, TAG, null, "Starting with client configuration: ", clientConfig.toString());
                config.replaceLayer(clientConfig, 1);
                applyRemoteConfig();
            }
        });
    }

    /**
     * Clears started before pauseServices so pause takes the stopped path: the queue stops and the
     * UI goes inactive. pauseServices skips endSession because started is already false, so the
     * session is ended here, and only if services had been started. Held campaigns are then
     * released and any test campaign is cleared through a forced applyTestCampaigns.
     */
    private void stopServices(boolean full) {
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                Logger.log(2000, TAG, null, "Stopping");
                boolean wasStarted = started;
                started = false;
                pauseServices();
                if (wasStarted) {
                    if (queuedEventSender != null) {
                        queuedEventSender.endSession();
                    }
                }
                campaignDispatcher.releaseAllHeldCampaigns();
                applyTestCampaigns(null, true);
            }
        });
    }

    /**
     * Makes separate decisions. The queue keeps running only when started, not disabled and not in
     * background; otherwise it stops and ends its session if still started. The UI goes inactive
     * unless started and not disabled. Disabled also clears queued events and unregisters every
     * campaign. Connectivity stops only in background, which matches resumeServices starting it
     * only when active.
     */
    @MainThread
    private void pauseServices() {
        SafetyUtil.assertOnMain();
        if (! initialized) {
            return;
        }
        // stop monitoring connectivity when going to background
        if ("background".equals(lifecycleManager.getState())) {
            connectivityManager.stop();
        }
        if (started && ! disabled && !"background".equals(lifecycleManager.getState())) {
            // keep sending queued events while running in the foreground
        } else {
            queuedEventSender.stop();
            if (started) {
                queuedEventSender.endSession();
            }
        }
        if (started && ! disabled) {
            // UI stays as is while running
        } else {
            uiManager.onInactive();
        }
        if (disabled) {
            queuedEventSender.clear();
            campaignDispatcher.unregisterAll();
        }
        // These four calls run on every pause, whatever the state.
        uiManager.stop();
        pushTokenManager.onPause();
        ActivityScreen.onAppTerminated();
        globalContext.onPause();
    }

    /**
     * Called from resumeServices. It compares the current version code with
     * "__lastAppVersionCode". If either the upgrade time or the install time is missing, it
     * returns without storing the code, so the check runs again on the next resume. The code is
     * stored in layer 2 before tracking, so each version code is reported at most once.
     */
    @MainThread
    private void trackAppVersionChange() {
        SafetyUtil.assertOnMain();
        if (! isRunning()) {
            return;
        }
        Integer currentVersionCode = HostAppUtil.appVersionCode();
        // check if have current version, get last tracked and if different track it
        if (currentVersionCode == null) {
            Logger.log(2000, TAG, null, "Could not determine app version");
            return;
        }
        Integer lastVersionCode = config.getInteger("__lastAppVersionCode");
        if (currentVersionCode.equals(lastVersionCode)) {
            return;
        }
        Long upgradedTimeMs = HostAppUtil.appUpgradedDateInMillis();
        if (upgradedTimeMs == null) {
            return;
        }
        Long installedTimeMs = HostAppUtil.appInstallDateInMillis();
        if (installedTimeMs == null) {
            return;
        }
        JSONObject values = new JSONObject();
        JSONUtil.put(values, "__lastAppVersionCode", currentVersionCode);
        config.mergeLayer(values, 2);

        Boolean trackInstallUpgrade = config.getBoolean("trackInstallUpgrade");
        if (trackInstallUpgrade != null && trackInstallUpgrade.booleanValue()) {
            // Example: installed at 1,000,000 ms and upgraded at 1,000,800 ms is 800 ms apart,
            // within the 1000 ms margin, so "App Install" is tracked. An upgrade time of 1,002,000
            // ms gives "App Upgrade".
            if (upgradedTimeMs > installedTimeMs + 1000) { // need some wiggle room on how close these times are
                globalContext.trackAction("App Upgrade");
            } else {
                globalContext.trackAction("App Install");
            }
        }
    }


    /**
     * Loads the configuration and dependencies, and registers the listeners.
     */
    private void loadConfiguration() {
        // pick stuff up from config
        this.config = DependencyManager.getConfig();
        // check to see if disabled, and if log level set
        if (! initialized) {
            // With initialization not done, no dependency is fetched and no listener is
            // registered, so the component fields stay null.
            disabled = true;
            return;
        }
        {
            // Read straight from config before any component exists, so disabled is correct before
            // applyRemoteConfig runs.
            Boolean disabledValue = config.getValue(Boolean.class, "disable", false);
            if (disabledValue != null) {
                disabled = disabledValue;
            }
        }
        {
            Number number = (config.getValue(Number.class, "logLevel", false));
            if (number != null) {
                Logger.setLogThreshold(number.intValue());
            }
        }

        // Keep track of high level dependencies that get reset on context
        lifecycleManager = DependencyManager.getAppLifecycleManager();
        globalContext = DependencyManager.getGlobalContext();
        sender = DependencyManager.getSender();
        connectivityManager = DependencyManager.getConnectivityManager();
        campaignDispatcher = DependencyManager.getCampaignDispatcher();
        queuedEventSender = DependencyManager.getQueuedEventSender();
        pushTokenManager = DependencyManager.getPushTokenManager();
        uiManager = DependencyManager.getUiManager();

        // Components hold these listeners only weakly; the final fields above keep them alive.
        lifecycleManager.listener = new WeakReference<AppLifecycleManager.LifecycleListener>(lifecycleListener);
        connectivityManager.listener = new WeakReference<ConnectivityMonitor.ConnectivityListener>(connectivityListener);
        queuedEventSender.successListenerRef = new WeakReference<Sender.ArraySuccessCallback>(eventsListener);
        queuedEventSender.failureListenerRef = new WeakReference<Sender.FailureCallback>(ignoredErrorListener);

        // Deferred to the main thread. It applies config to the components just fetched, then
        // tracks a launch if the app is not in background.
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                applyRemoteConfig();
                handleLaunch();
            }
        });
    }

    /**
     * Sets or clears the test experience and reports the result through a designer alert. Each
     * accepted change cancels the old timer and arms a new one when testExperienceTimeout is
     * positive.
     */
    @MainThread
    private void applyTestCampaigns(@Nullable  String testId, boolean force) {
        SafetyUtil.assertOnMain();
        if (!initialized) {
            return;
        }
        String effectiveTestId = null;
        String message = "Not including any test campaigns";
        boolean valid = true;
        testId = StringUtil.trimString("testId", testId);

        // Compared in lower case with the POSIX locale. Null and "None" both mean no test
        // campaigns, and "ALL" maps to "true". Any other value must pass validateExperienceId:
        // "ab12C" is kept, while "abc" is marked invalid.
        if (testId != null && !("none".equals(testId.toLowerCase(Constants.LOCALE_POSIX)))) {
            if ("all".equals(testId.toLowerCase(Constants.LOCALE_POSIX))) {
                message = "Including all test campaigns";
                effectiveTestId = "true";
            } else {
                String experienceIdString = validateExperienceId(testId);
                if (experienceIdString == null) {
                    valid = false;
                    effectiveTestId = testId;
                    message = "Ignoring invalid campaign experience: " + testId;
                } else {
                    message = "Including specific campaign experience: " + experienceIdString;
                    effectiveTestId = experienceIdString;
                }
            }
        }
        // While disabled, the request is reported but then dropped without touching testId or the
        // timer.
        if (disabled) {
            message = "Ignoring test campaigns, Melvalor is currently disabled.";
            valid = false;
        }
        // When forced, only notify if an existing testId is being changed
        if (force && (effectiveTestId == null || effectiveTestId.equals(this.testId))) {
            if (this.testId != null && !this.testId.equals(effectiveTestId)) {
                uiManager.showDesignerAlert("Melvalor Testing", message);
            }
        } else {
            uiManager.showDesignerAlert("Melvalor Testing", message);
        }

        // An invalid id keeps the previous testId and timer.
        if (!valid) {
            return;
        }

        this.testId = effectiveTestId;
        {
            if (this.testExperienceTimer != null) {
                this.testExperienceTimer.cancel();
            }
            this.testExperienceTimer = null;
            if (this.testId == null) {
                return;
            }

            final Long testExperienceTimeout = config.getLong("testExperienceTimeout");
            if (testExperienceTimeout != null) {
                // The config value is in seconds. Example: 300 gives a 300000 ms timer. Zero, a
                // negative value or a missing key arms no timer, so the test stays active until it
                // is changed.
                long testExperienceTimeoutMilliseconds = testExperienceTimeout * 1000; // convert from seconds to milliseconds
                if (testExperienceTimeoutMilliseconds > 0) {
                    this.testExperienceTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
                            @MainThread
                            @Override
                            public void runImpl() {
                                SafetyUtil.assertOnMain();
                                // The timer acts only if it is still the current one in the field;
                                // once it has been cleared, a late run does nothing.
                                SafetyUtil.Timer timer = testExperienceTimer;
                                if (timer == null) {
                                    return;
                                }
                                timer.cancel();
                                testExperienceTimer = null;
                                MelvalorImpl.this.testId = null;
                                uiManager.showDesignerAlert("Melvalor Testing",  "No longer including any test campaigns.  Reopen URL to start again.");
                            }
                        });
                    this.testExperienceTimer.restartWithDelay(testExperienceTimeoutMilliseconds);
                }
            }
        }
    }

    /**
     * Checks if an attribute name is valid, e.g. not in list of reserved names.
     *
     * @param name the attribute name
     * @return true if valid, false otherwise
     */
    private boolean isValidAttributeName(String name) {
        if (!StringUtil.isValid(name)) {
            Logger.log(1000, TAG, null, "Attribute name must be a non-empty value");
            return false;
        }
        // Names found in AllowedKeys.allowedKeys are rejected as reserved.
        if (AllowedKeys.allowedKeys.contains(name)) {
            Logger.log(1000, TAG, null, "Attribute is invalid because it uses a reserved name: ", name);
            return false;
        }
        return true;
    }

    /**
     * Requires exactly five characters that pass StringUtil.onlyAlphaNumericCharsInString after
     * trimming. Example: "AB12c" returns "AB12c", while "AB12" and "AB-12" return null and are
     * logged.
     */
    @Nullable
    private static String validateExperienceId(@NonNull String experienceId) {
        experienceId = StringUtil.trimString("textExperienceId", experienceId);
        if (experienceId == null || experienceId.length() != 5 || !StringUtil.onlyAlphaNumericCharsInString(experienceId)) {
            Logger.log(2000, "Testing", null, "Invalid experience id: ", experienceId);
            return null;
        }
        return experienceId;
    }

    /**
     * Builds the standard parameters common to all events. This requires an anon
     * id to be in place.
     *
     * @return parameters suitable for building events, or null if not able to build
     */
    @MainThread
    @Nullable
    JSONObject buildBaseParams() {
        SafetyUtil.assertOnMain();
        JSONObject params = new JSONObject();

        // Set mobile version
        JSONUtil.put(params, ".mbv", "1.3.0");
        JSONUtil.put(params, ".on", "Android");

        // Check for anon ID
        String anonId = config.getAnonId();
        // Without an anon id no event can be built. Every tracking path built on this then drops
        // its event.
        if (StringUtil.isValid(anonId)) {
            JSONUtil.put(params, ".anonId", anonId);
        } else {
            Logger.log(1000, TAG, null, "Cannot build event, no anonId");
            return null;
        }

        // Check for affinity id
        String affinityId = config.getString("__visitorAffinityId");
        if (StringUtil.isValid(affinityId)) {
            JSONUtil.put(params, ".aaId", affinityId);
        }

        // Set user id if defined or anon if not
        String userIdString = userId;
        // An event carries either the user id or "_anon" set to "true", never both.
        if (StringUtil.isValid(userIdString)) {
            JSONUtil.put(params, "userId", userIdString);
        } else {
            JSONUtil.put(params, "_anon", "true");
        }
        String accountIdString = accountId;
        if (StringUtil.isValid(accountIdString)) {
            JSONUtil.put(params, "company", accountIdString);
        }

        // Timestamp
        long timestamp = System.currentTimeMillis();
        if (timestamp > 0) {
            JSONUtil.put(params, "timestamp", timestamp);
        }

        // Set device and os version
        String machine = DeviceUtil.machine();
        if (StringUtil.isValid(machine)) {
            JSONUtil.put(params, ".d", machine);
        }
        String osVersion = DeviceUtil.osVersion();
        if (StringUtil.isValid(osVersion)) {
            JSONUtil.put(params, ".ov", osVersion);
        }

        {
            // App id and version
            String packageName = HostAppUtil.packageName();
            String appVersion = HostAppUtil.appVersionName();
            // The version is added only with a valid package name. Example: an empty package name
            // with version "2.0" sends neither ".an" nor ".av".
            if (StringUtil.isValid(packageName)) {
                JSONUtil.put(params, ".an", packageName);
                if (StringUtil.isValid(appVersion)) { // can't include version if the app isn't included
                    JSONUtil.put(params, ".av", appVersion);
                }
            }
        }
        return params;
    }

    boolean isDisabled() {
        return disabled;
    }

    /**
     * True before initialization or while disabled. The public getters and every track method
     * check it first.
     */
    boolean isUnavailable() {
        return !initialized || disabled;
    }

    boolean isRunningEnabled() {
        return started && !disabled;
    }

    /**
     * Same check as isRunningEnabled.
     */
    boolean isRunning() {
        return isRunningEnabled();
    }

    boolean isStarted() {
        return started;
    }

    /**
     * Synchronized with setAccountId and setUserId, which can be called from any thread.
     */
    @Override
    @Nullable
    public synchronized String getAccountId() {
        return accountId;
    }

    @Override
    @Nullable
    public String getAnonymousId() {
        // Null while unavailable, even if config holds an anon id.
        if (isUnavailable()) {
            return null;
        }
        return config.getAnonId();
    }

    @Override
    @Nullable
    public Context getGlobalContext() {
        if (isUnavailable()) {
            return null;
        }
        return globalContext;
    }

    @Override
    @Nullable
    public Screen getScreenForActivity(@NonNull Activity activity) {
        // Delegates to ActivityScreen without checking availability.
        return ActivityScreen.getScreenForActivity2(activity);
    }

    @Override
    @Nullable
    public synchronized String getUserId() {
        return userId;
    }

    /**
     * Action and contextId must both be non-empty. The event comes from createTestEvent, so it
     * carries any active testId. Pending attributes are copied in and then replaced with a new
     * object, so each set goes with exactly one action. Example: setUserAttribute("plan","gold")
     * followed by two actions puts "plan" only on the first. Properties are added after the
     * attributes.
     */
    @MainThread
    void trackAction(@NonNull String action, @NonNull String data, @Nullable JSONObject properties) {
        SafetyUtil.assertOnMain();
        if (isUnavailable()) {
            return;
        }
        if (!StringUtil.isValid(action) || !StringUtil.isValid(data)) {
            Logger.log(1000, TAG, null, "Action: Ignoring since incomplete: action ", action, " contextId ", data);
            return;
        }
        Logger.log(3000, "Action", null, "[", action, "] contextId [", data, "]");
        JSONObject event = createTestEvent();
        if (event == null) {
            return;
        }
        JSONUtil.put(event, "action", action);
        JSONUtil.put(event, ".ri", data);
        if (attributes.length() > 0) {
            // Append current attributes
            JSONUtil.putAll(event, attributes);
            // Create a new attribute object for pending event after this
            attributes = new JSONObject();
        }
        if (properties != null) {
            // Add properties
            JSONUtil.putAll(event, properties);
        }
        queuedEventSender.addEvent(event);
     }

    /**
     * Built on buildBaseParams, so it never carries ".testMessages"; ".test" is added only when
     * trackTestId is true. Unlike trackPing, this does not require started.
     */
    @MainThread
    void trackCampaignStatus(@NonNull String status, boolean trackTestId) {
        SafetyUtil.assertOnMain();
        if (isUnavailable()) {
            return;
        }
        if (!StringUtil.isValid(status)) {
            return;
        }
        JSONObject event = buildBaseParams();
        if (event == null) {
            return;
        }
        JSONUtil.put(event, ".cStat", status);
        // Set state to mobile for all of these
        JSONUtil.put(event, ".se", "m");
        // Set test if testId
        if (trackTestId) {
            JSONUtil.put(event, ".test", "true");
        }
        queuedEventSender.addEvent(event);
    }

    /**
     * Needs a non-empty location and a positive duration, and requires started. Example: location
     * "home" with 250 ms adds ".item" "home" and ".top" 250.
     */
    @MainThread
    void trackPing(@NonNull String location, long msDuration) {
        SafetyUtil.assertOnMain();
        if (isUnavailable()) {
            return;
        }
        if (!StringUtil.isValid(location) || msDuration <= 0) {
            Logger.log(2000, TAG, null, "Ping: Ignoring, invalid", Long.toString(msDuration), "ms ", location);
            return;
        }
        if (! started) {
            Logger.log(2000, TAG, null, "Ping: Ignoring, Melvalor not started or in design mode", Long.toString(msDuration), "ms ", location);
            return;
        }
        JSONObject event = buildBaseParams();
        if (event == null) {
            return;
        }
        JSONUtil.put(event, ".item", location);
        JSONUtil.put(event, ".top", msDuration);
        // Set state to performance for all of these
        JSONUtil.put(event, ".se", "p");

        Logger.log(3000, TAG, null, "Ping: sending ", Long.toString(msDuration), "ms ", location);
        queuedEventSender.addEvent(event);
    }

    /**
     * Returns true for any URI whose scheme starts with "evg" in any case, before the posted
     * handling decides anything. Example: scheme "evgx" with host "test" and the single path
     * segment "all" includes all test campaigns. Other URIs with that scheme show an "Unrecognized
     * Uri" alert. Returns false for a null intent or data.
     */
    @Override
    public boolean processIntent(@NonNull Intent intent) {
        if (intent != null) {
            final Uri uri = intent.getData();
            if (uri != null) {
                if (uri.getScheme() != null && uri.getScheme().toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
                    SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
                        @MainThread
                        @Override
                        public void runImpl() {
                            if (!initialized) {
                                return;
                            }
                            if ("test".equalsIgnoreCase(uri.getHost()) && uri.getPathSegments().size() == 1) {
                                applyTestCampaigns(uri.getLastPathSegment(), false);
                            } else {
                                String message = "Unrecognized Uri: " + uri;
                                uiManager.showDesignerAlert("Melvalor Testing", message);
                            }
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void reset() {
        resetInternal(true);
    }

    @Override
    public void setAccountAttribute(@NonNull String name, @Nullable final String value) {
        setAttribute(name, value);
    }

    @Override
    public synchronized void setAccountId(@Nullable final String newAccountId) {
        String trimmedAccountId = StringUtil.trimString("accountId", newAccountId);
        // "0" is rejected and the previous accountId is kept. A value that is blank after trimming
        // clears it.
        if ("0".equals(trimmedAccountId)) {
            // the value "0" is ignored
            Logger.log(1000, TAG, null, "Ignoring attempt to set accountId to \"0\".");
            return;
        }
        if (!StringUtil.isValid(trimmedAccountId)) {
            trimmedAccountId = null;
            Logger.log(3000, TAG, null, "Cleared accountId");
        }
        accountId = trimmedAccountId;
    }

    @Override
    public void setFirebaseToken(final String token) {
        // Does nothing until loadConfiguration has set the push token manager.
        PushTokenManager ptm = pushTokenManager;
        if (ptm != null) {
            ptm.updateToken(token);
        }
    }

    @Override
    public void setUserAttribute(@NonNull String name, @Nullable final String value) {
        setAttribute(name, value);
    }

    @Override
    public synchronized void setUserId(@Nullable final String newUserId) {
        // "0" is rejected and the previous userId is kept. A blank value clears both userId and
        // accountId.
        String trimmedUserId = StringUtil.trimString("userId", newUserId);
        if ("0".equals(trimmedUserId)) {
            // the value "0" is ignored
            Logger.log(1000, TAG, null, "Ignoring attempt to set userId to \"0\".");
            return;
        }
        if (!StringUtil.isValid(trimmedUserId)) {
            trimmedUserId = null;
            // setting user id to blank also clears account id
            accountId = null;
            Logger.log(3000, TAG, null, "Cleared userId and accountId");
        }
        userId = trimmedUserId;

        // Posted for every accepted change, including a clear, so the token owner is updated to
        // the new user state.
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                pushTokenManager.sendTokenUpdate();
            }
        });
    }

    @Override
    public void start(@NonNull ClientConfiguration clientCfg) {
        // Config.buildClientJson converts the configuration object, then the normal start path
        // validates it.
        startWithConfig(Config.buildClientJson(clientCfg));
    }

    @Override
    public void start(@NonNull String accountId, @NonNull String dataset) {
        // Example: start("acct", "ds") starts with {"account":"acct","dataset":"ds"}.
        JSONObject clientCfg = new JSONObject();
        JSONUtil.put(clientCfg, "account", accountId);
        JSONUtil.put(clientCfg, "dataset", dataset);
        startWithConfig(clientCfg);
    }

    /** A new event carrying the base parameters, or null while the SDK cannot send. */
    @Nullable
    JSONObject createEventData() {
        // Includes any active testId, as trackAction's events do.
        return createTestEvent();
    }

    /** The page a screen shows is cleared once the app has gone to the background. */
    boolean shouldClearItem() {
        // A null lifecycleManager, as on an instance that never initialized, counts as background.
        return lifecycleManager == null || "background".equals(lifecycleManager.getState());
    }
}
