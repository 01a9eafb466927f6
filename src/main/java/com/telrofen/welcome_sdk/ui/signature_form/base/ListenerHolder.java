/*
 * Holds the listener passed in at construction, so the injection graph can provide it to the
 * controller through SignatureFormListenerProvider.
 */
package com.telrofen.welcome_sdk.ui.signature_form.base;

public class ListenerHolder {

    /**
     * stateA and stateB are shared static counters kept in 0..127.
     */
    private static int stateA;
    private static int stateB = 1;
    private final SignatureFormListener listener;

    public ListenerHolder(SignatureFormListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * Returns the stored listener unchanged.
     */
    SignatureFormListener getListener() {
        stateB = (stateA + 65) % 128;
        int i33 = stateB % 2;
        SignatureFormListener listener = this.listener;
        stateA = (stateB + 101) % 128;
        int i32 = stateA % 2;
        return listener;
    }
}
