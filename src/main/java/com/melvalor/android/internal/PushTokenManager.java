/*
 * Tracks the app's push token and reports changes to it as "ptu" events through the event queue.
 * Firebase is reached only through reflection, so the class works whether or not Firebase is
 * linked into the app. onActivated checks the "usePushNotifications" config flag, marks the
 * manager active, starts a token fetch and sends any known token. updateToken moves the current
 * token into previousPushToken before sending an update. The fields active, pushToken and
 * previousPushToken are read and written on the main thread, as the assertOnMain checks require,
 * and reset, onPushDisabled and checkSessionState clear them.
 */
package com.melvalor.android.internal;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * For handling push token fetch logic
 * and sending ptu events
 */
class PushTokenManager {

    /**
     * Log tag passed to every Logger call in this class, including the static token-fetch helpers.
     */
    protected static final String TAG = "i";

    /**
     * Static, so every instance uses the same provider. Its value can be null when the Firebase
     * classes are absent, and then fetchToken does nothing.
     */
    private static final DependencyManager.LazyValue<Runnable> tokenRunnableProvider = createTokenRunnableProvider();

    private Config config;
    private EventQueue eventQueue;

    // this push token manager has been started
    private boolean active;

    // the current push token (always on main thread)
    private String pushToken;

    // the previous push token (always on main thread)
    private String previousPushToken;

    PushTokenManager() {
        loadDependencies();
    }

    private void loadDependencies() {
        config = DependencyManager.getConfig();
        eventQueue = DependencyManager.getQueuedEventSender();
    }

    /** Whether we'll accept the token supplied to updateToken */
    private boolean isAcceptableToken(String token) {
        // Besides failing StringUtil.isValid, the two fixed strings "MESSENGER" and "AP" are never
        // taken as tokens.
        return StringUtil.isValid(token)
                && !token.equals("MESSENGER")
                && !token.equals("AP");
    }

    private static DependencyManager.LazyValue<Runnable> createTokenRunnableProvider() {
        return new DependencyManager.LazyValue<Runnable>() {
            @Nullable
            @Override
            protected Runnable create() {
                Class<?> firebaseInstanceIdClass;

                // Both the FirebaseInstanceId and FirebaseMessaging classes must load. If either
                // lookup throws, the provider yields null instead of a runnable.
                try {
                    // Try to get com.google.firebase.iid.FirebaseInstanceId, if present
                    firebaseInstanceIdClass = Class.forName("com.google.firebase.iid.FirebaseInstanceId");
                } catch (Exception e) {
                    Logger.log(4000, TAG, null, "Class FirebaseInstanceId not found. App not using " +
                            "Firebase, or an unsupported version.");
                    return null;
                }

                try {
                    Class.forName("com.google.firebase.messaging.FirebaseMessaging");
                } catch (Exception e) {
                    Logger.log(4000, TAG, null, "Class FirebaseMessaging not found. App not " +
                            "using Firebase Messaging, or an unsupported version.");
                    return null;
                }

                // The listener-based getInstanceId route is tried first. The synchronous getToken
                // route is the fallback, used only when the first builder returns null.
                Runnable runnable;
                runnable = buildInstanceIdRunnable(firebaseInstanceIdClass);
                if (runnable != null) return runnable;
                runnable = buildTokenRunnable(firebaseInstanceIdClass);
                if (runnable != null) return runnable;
                Logger.log(2000, TAG, null, "Unable to fetch Firebase token");
                return null;
            }
        };
    }

    /**
     * Reset state and optionally clear the current and previous push tokens
     */
    private void reset(boolean cancelQueue) {
        SafetyUtil.assertOnMain();

        // Always deactivates, but clears the tokens only when cancelQueue is true. So reset(false)
        // keeps them, and a later onActivated can report them again.
        active = false;
        if (cancelQueue) {
            pushToken = null;
            previousPushToken = null;
        }
    }

    private static Runnable buildInstanceIdRunnable(Class<?> firebaseInstanceIdClass) {
        try {
            final Method getInstanceMethod = firebaseInstanceIdClass.getDeclaredMethod("getInstance");
            final Method getInstanceIdMethod = firebaseInstanceIdClass.getDeclaredMethod("getInstanceId");
            final Method getTokenMethod = Class.forName("com.google.firebase.iid.InstanceIdResult").getDeclaredMethod("getToken");
            Class<?> onSuccessListenerClass
                    = Class.forName("com.google.android.gms.tasks.OnSuccessListener");

            // A dynamic proxy that implements OnSuccessListener. Its handler takes the token from
            // the first argument via InstanceIdResult.getToken and passes it to setFirebaseToken.
            // Exceptions are logged, not thrown.
            final Object proxyListener = Proxy.newProxyInstance(
                    onSuccessListenerClass.getClassLoader(),
                    new Class[] {onSuccessListenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            try {
                                String pushToken = (String) getTokenMethod.invoke(args[0]);
                                Melvalor.getInstance().setFirebaseToken(pushToken);
                            } catch (Exception e) {
                                Logger.log(2000, TAG, null, "Unable to fetch Firebase token");
                            }
                            return null;
                        }
                    });

            final Method addListenerMethod =
                    Class.forName("com.google.android.gms.tasks.Task")
                            .getDeclaredMethod("addOnSuccessListener", onSuccessListenerClass);

            // Chains getInstance, then getInstanceId, then addOnSuccessListener on the returned
            // task. The token therefore arrives later, through the proxy. Any reflective failure
            // here is only logged.
            return new Runnable() {
                @Override
                public void run() {
                    try {
                        Object instance = getInstanceMethod.invoke(null);
                        Object instanceId = getInstanceIdMethod.invoke(instance);
                        addListenerMethod.invoke(instanceId, proxyListener);
                    } catch (Exception e) {
                        Logger.log(2000, TAG, null, "Unable to fetch Firebase token");
                    }
                }
            };
        } catch (Exception e) {
            // Any missing class or method during setup lands here, and returning null lets the
            // caller try buildTokenRunnable.
            return null;
        }
    }

    private static Runnable buildTokenRunnable(Class<?> firebaseInstanceIdClass) {
        try {
            final Method getTokenMethod = firebaseInstanceIdClass.getDeclaredMethod("getToken");
            final Method getInstanceMethod = firebaseInstanceIdClass.getDeclaredMethod("getInstance");

            // Here getToken is called synchronously. Wrapping it in a SafeRunnable passed to
            // runInBackground keeps that call off the thread that runs the returned Runnable.
            SafetyUtil.SafeRunnable r = new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    try {
                        Object instance = getInstanceMethod.invoke(null);
                        String pushToken = (String) getTokenMethod.invoke(instance);
                        Melvalor.getInstance().setFirebaseToken(pushToken);
                    } catch (Exception e) {
                        Logger.log(2000, TAG, null, "Unable to fetch Firebase token");
                    }
                }
            };

            return new Runnable() {
                @Override
                public void run() {
                    SafetyUtil.runInBackground(r);
                }
            };
        } catch (Exception e) {
            return null;
        }
    }

    private void fetchToken() {
        Runnable r = tokenRunnableProvider.get();
        // The provider may yield null when Firebase is unavailable. Otherwise the fetch only
        // starts here, and the token comes back later through setFirebaseToken.
        if (r != null) r.run();
    }

    private boolean isPushEnabled() {
        SafetyUtil.assertOnMain();

        Boolean usePushNotifications = config.getBoolean("usePushNotifications");
        return usePushNotifications != null && usePushNotifications;
    }

    void sendTokenUpdate() {
        SafetyUtil.assertOnMain();
        // Sends nothing unless push is enabled, the manager is active and at least one token
        // (current or previous) is known.
        if (!isPushEnabled() || !active || (pushToken == null && previousPushToken == null)) {
            return;
        }

        // Without event data from createEventData no event is built, and previousPushToken is left
        // as it was.
        JSONObject melvalorData = DependencyManager.lazyGetMelvalor().get().createEventData();
        if (melvalorData == null) {
            return;
        }

        JSONObject ptu = new JSONObject();

        // Example: pushToken "B" and previousPushToken "A" give
        // {"GCM":{"token":"B","previous":"A"}}. That object is stored as a string under "_ptu",
        // and ".se" marks the event as "ptu".
        JSONObject gcm = new JSONObject();
        String t = pushToken;
        String p = previousPushToken;
        if (t != null) JSONUtil.put(gcm, "token", t);
        if (p != null) JSONUtil.put(gcm, "previous", p);
        JSONUtil.put(ptu, "GCM", gcm);

        JSONUtil.put(melvalorData, "_ptu", ptu.toString());
        JSONUtil.put(melvalorData, ".se", "ptu");

        Logger.log(3000, TAG, null, "Firebase push token update event");

        eventQueue.addEvent(melvalorData);

        // Token update has been sent to the queue, so the previous token no longer needs to be reported.
        previousPushToken = null;
    }

    void updateToken(final String token) {
        // Invalid tokens are rejected on the calling thread. The rest of the work is posted to the
        // main thread because the token fields live there.
        if (!StringUtil.isValid(token)) return;
        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                if (!active) return;
                if (!isAcceptableToken(token)) return;
                // A token equal to the current one is ignored, so no duplicate event is sent.
                // Example: current "A" and new "B" make previous "A" and current "B"; after the
                // send, previous is null again.
                if (token.equals(pushToken)) return;

                previousPushToken = pushToken;
                pushToken = token;
                Logger.log(3000,
                        TAG, null,
                        "Accepting token: " + token.substring(0, Math.min(token.length(), 4)) + "...");
                sendTokenUpdate();
            }
        });
    }

    void onPushDisabled() {
        SafetyUtil.assertOnMain();
        // Acts only when the manager is active and the config now reports push as off. It then
        // clears both tokens and deactivates.
        if (!active || isPushEnabled()) {
            return;
        }
        reset(true);
    }

    void refreshDependencies() {
        SafetyUtil.assertOnMain();
        loadDependencies();
    }

    void onActivated() {
        SafetyUtil.assertOnMain();
        // Repeated calls while active do nothing. If push is off, both tokens are cleared instead.
        if (active) {
            return;
        }
        if (!isPushEnabled()) {
            reset(true);
            return;
        }

        active = true;
        fetchToken();
        // Sends right away using any token already held. A newly fetched token produces its own
        // update when it arrives.
        sendTokenUpdate();
    }

    void checkSessionState() {
        SafetyUtil.assertOnMain();
        MelvalorImpl e = DependencyManager.lazyGetMelvalor().get();
        // A disabled SDK forgets the tokens. A merely unstarted one only deactivates and keeps
        // them for the next activation.
        if (e.isDisabled()) {
            reset(true);
        } else if (!e.isStarted()) {
            reset(false);
        }
    }

    /** A config change may switch push off. */
    void onConfigUpdated() {
        onPushDisabled();
    }

    void onResume() {
        onActivated();
    }

    void onPause() {
        checkSessionState();
    }

    /** A full SDK reset forgets the tokens. */
    void reset() {
        reset(true);
    }
}
