/*
 * Injects the controller into a BaseSignatureFormActivity by assigning its protected field
 * directly.
 */
package com.telrofen.welcome_sdk.ui.signature_form.base;

import util.provider2.Tagged;

public final class SignatureFormMembersInjector implements Tagged<BaseSignatureFormActivity> {
    private static int cursorA;
    private static int cursorB = 1;

    /**
     * Must run before the activity's signature callbacks or onDestroy use controller.
     */
    public static void injectController(BaseSignatureFormActivity instance, SignatureFormController controller) {
        int val = cursorA;
        val = cursorB = (val + 51) % 128;
        instance.controller = controller;
        if (val % 2 == 0) {
            int trap = 29 / 0;
        }
    }
}
