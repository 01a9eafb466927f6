package com.telrofen.welcome_sdk.ui.signature_form.base;

import util.inject.Preconditions;
import util.lazy3.LazyValue;

public final class SignatureFormListenerProvider implements LazyValue {

    private static int stateB = 1;
    private static int stateA;

    public static SignatureFormListener provideListener(ListenerHolder listenerHolder) {
        stateA = (stateB + 111) % 128;
        boolean b = stateA % 2 != 0;
        SignatureFormListener val = Preconditions.checkProvidedResult(
                listenerHolder.getListener());
        if (b) {
            int trap = 93 / 0;
        }
        return val;
    }

}
