package com.welrotec.idp.mobile.core;

import util.list.MethodMarker;
import util.a.y.session.FeatureGate;

/**
 * Controls whether the software may be used, either directly ({@code setEnabled}) or through a callback ({@code registerCallback}).
 */
public class IdpController {

    /**
     * Clears the registered callback.
     */
    public static void initialize() {
        // Removes the callback set through registerCallback.
        FeatureGate.clearCallback();
    }

    /**
     * Enable or disable the whole software.
     *
     * @param enabled  {@code true} to enable; {@code false} to disable.
     */
    @MethodMarker
    public static void setEnabled(Boolean enabled) {
        // The boxed Boolean is forwarded as is, null included.
        FeatureGate.setEnabled(enabled);
    }

    /**
     * Register a callback that checks whether the software may be used.
     *
     * @param readiness the callback to register.
     */
    @MethodMarker
    public static void registerCallback(Readiness readiness) {
        // Passed straight to FeatureGate; a later initialize clears it.
        FeatureGate.setCallback(readiness);
    }
}
