/*
 * Tracks whether the device has a connected active network by registering a broadcast receiver for
 * connectivity changes on the application context. register and unregister switch the receiver on
 * and off, and start and stop wrap them so repeated calls do nothing. Each change of the cached
 * connected flag is pushed to a weakly referenced listener and callback. The receiver holds the
 * monitor only weakly and unregisters itself if the monitor has been collected.
 */
package com.melvalor.android.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

class ConnectivityMonitor {

    interface ConnectivityListener {

        void onConnectivityChanged(boolean isConnected);

    }

    /**
     * Weak references let a listener or callback be collected without unregistering; a cleared
     * reference is simply skipped.
     */
    volatile WeakReference<ConnectivityListener> listener;
    private volatile WeakReference<Runnable> callback;
    /**
     * Cached state, forced to false whenever the receiver is not registered.
     */
    private volatile boolean connected;

    private BroadcastReceiver receiver;

    private Context context;
    private ConnectivityManager connectivityManager;

    ConnectivityMonitor() {
        resetContext();
    }

    @MainThread
    private void updateConnectivity(@Nullable ConnectivityManager connectivityManager) {
        SafetyUtil.assertOnMain();

        boolean oldConnected = connected;

        if (isRegistered() && connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            connected = (info != null) && info.isConnected();
        } else {
            connected = false;
        }

        // Listeners hear only transitions, such as true to false, never a repeat of the current
        // value.
        if (connected == oldConnected)
            return;

        if (listener != null) {
            final ConnectivityListener l = listener.get();
            if (l != null)
                l.onConnectivityChanged(connected);
        }
        if (callback != null) {
            final Runnable r = callback.get();
            if (r != null)
                r.run();
        }
    }

    boolean isRegistered() {
        return receiver != null;
    }

    /**
     * Unregisters first so no receiver stays on the old context, then drops the listener and picks
     * up the current app context; a null context leaves register doing nothing.
     */
    void resetContext() {
        unregister();
        listener = null;

        context = DependencyManager.getAppContext();
        connectivityManager = (context != null)
                ? ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                : null;
    }

    @MainThread
    void register() {
        SafetyUtil.assertOnMain();

        if (context == null || isRegistered())
            return;

        IntentFilter intentFilter =
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver gets only a weak reference, so the system's hold on the receiver does not
        // keep this monitor alive.
        receiver = new NetworkReceiver(new WeakReference<>(this));
        context.registerReceiver(receiver, intentFilter);

        // Reads the current state at once instead of waiting for the first broadcast.
        updateConnectivity(connectivityManager);
    }

    void unregister() {
        if (context != null && isRegistered()) {
            context.unregisterReceiver(receiver);
            receiver = null;
            // Passing null forces connected to false, so a listener sees a final false if it was
            // connected.
            updateConnectivity(null);
        }
    }

    static class NetworkReceiver extends BroadcastReceiver {

        private final WeakReference<ConnectivityMonitor> monitor;

        NetworkReceiver(@NonNull WeakReference<ConnectivityMonitor> monitor) {
            this.monitor = monitor;
        }

        @MainThread
        @Override
        public void onReceive(Context context, Intent intent) {
            SafetyUtil.assertOnMain();

            ConnectivityMonitor cm = monitor.get();
            if (cm == null) {
                // monitor is gone without unregistering, clean up
                Logger.log(2000, "ConnectivityManager", null, "Unexpected onReceive, will unregisterReceiver");
                context.unregisterReceiver(this);
                return;
            }

            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                // not our concern
                return;

            cm.updateConnectivity(cm.connectivityManager);
        }
    }

    /** Starts following connectivity changes (idempotent). */
    void start() {
        if (!isRegistered()) {
            register();
        }
    }

    void stop() {
        if (isRegistered()) {
            unregister();
        }
    }
}
