/*
 * Callbacks that receive drawing changes and resets from the signature form.
 */
package com.telrofen.welcome_sdk.ui.signature_form.base;

import util.ui2.ScreenMetricsProvider;

public interface SignatureFormListener extends ScreenMetricsProvider {

    void onSignatureChanged(boolean signatureExists);

    void onSignatureCleared();

}
