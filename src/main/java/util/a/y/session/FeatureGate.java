package util.a.y.session;

import com.welrotec.idp.mobile.core.Readiness;

/**
 * Holds whether the software may be used: a direct setting and an optional callback, as set
 * through {@code IdpController}.
 */
public final class FeatureGate {

    private static Boolean enabled;
    private static Readiness callback;

    private FeatureGate() {
    }

    public static synchronized void setEnabled(Boolean value) {
        enabled = value;
    }

    public static synchronized void setCallback(Readiness readiness) {
        callback = readiness;
    }

    public static synchronized void clearCallback() {
        callback = null;
    }

    public static synchronized boolean hasCallback() {
        return callback != null;
    }

    /** The registered callback's answer; false without a callback. */
    public static boolean isAvailable() {
        Readiness readiness;
        synchronized (FeatureGate.class) {
            readiness = callback;
        }
        return readiness != null && readiness.isReady();
    }

    /** The direct setting; false when it is unset or false. */
    public static synchronized boolean isEnabled() {
        return Boolean.TRUE.equals(enabled);
    }

    /** The monitor is attached only while no direct setting was given. */
    public static synchronized boolean shouldAttach() {
        return enabled == null;
    }
}
