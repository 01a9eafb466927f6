package com.melvalor.android.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

/**
 * Follows the host app's activities: "active" while one is resumed, "inactive" while one is only
 * started, "background" when none is. The listener hears every change on the main thread.
 */
class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {

    interface LifecycleListener {
        void onStateChanged(@NonNull String newState, @NonNull String previousState);
    }

    volatile WeakReference<LifecycleListener> listener;
    private int started;
    private int resumed;
    @NonNull
    private String state = "background";

    @Nullable
    private Application application;

    AppLifecycleManager() {
        reset();
    }

    /** Follows the activities of the Application the SDK now has (after an SDK reset). */
    void reset() {
        Application current = DependencyManager.getApplication();
        if (current == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = current;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /** The configuration has no say in the app state; the listener keeps the last state it heard. */
    void onConfigUpdated() {
    }

    @NonNull
    String getState() {
        return state;
    }

    private void update() {
        SafetyUtil.assertOnMain();
        String newState = resumed > 0 ? "active" : started > 0 ? "inactive" : "background";
        if (newState.equals(state)) {
            return;
        }
        String previous = state;
        state = newState;
        LifecycleListener current = listener == null ? null : listener.get();
        if (current != null) {
            current.onStateChanged(newState, previous);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        started++;
        update();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumed++;
        DependencyManager.getUiManager().onActivityResumed(activity);
        update();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        resumed = Math.max(0, resumed - 1);
        update();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        started = Math.max(0, started - 1);
        update();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
