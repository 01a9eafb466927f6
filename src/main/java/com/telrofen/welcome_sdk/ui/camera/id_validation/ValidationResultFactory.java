/*
 * Provides the IdTypeListener held by a ListenerHolder, passing it through Dagger's
 * checkNotNullFromProvides so that a null listener fails with a NullPointerException instead of
 * being injected.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ValidationResultFactory {
    private static int flowState = 1;
    private static int flowCounter;

    public static IdTypeListener createResult(ListenerHolder listenerHolder) {
        int i = flowState + 125;
        flowCounter = i % 128;
        IdTypeListener idTypeListener = Preconditions.checkNotNullFromProvides(listenerHolder.getListener());
        if (i % 2 != 0) {
            try {
                int i4 = 15 / 0;
            } catch (Exception e) {
                throw e;
            }
        }
        // Advances the shared counters; this does not affect the returned listener.
        int i2 = flowCounter + 7;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        return idTypeListener;
    }
}
