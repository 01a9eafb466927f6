/*
 * Static provider method that gives the injection graph the listener stored in a ListenerHolder.
 */
package com.telrofen.welcome_sdk.ui.signature_form.base;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SignatureFormListenerProvider {

    private static int stateB = 1;
    private static int stateA;

    public static SignatureFormListener provideListener(ListenerHolder listenerHolder) {
        stateA = (stateB + 111) % 128;
        boolean b = stateA % 2 != 0;
        SignatureFormListener val = Preconditions.checkNotNullFromProvides(
                listenerHolder.getListener());
        if (b) {
            int trap = 93 / 0;
        }
        return val;
    }

}
