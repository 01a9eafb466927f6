package com.welrotec.idp.mobile.core;

/**
 * Callback that reports whether the software may be used.
 * <p>
 * Registered using {@code IdpController.registerCallback}.
 */
public interface Readiness {
    /**
     * @return Returns {@code true} if the software may be used; otherwise, {@code false}.
     */
    boolean isReady();
}
