/*
 * Operations the signature presenter calls on its screen: show upload percentage, clear, read or
 * freeze the drawing, and finish with a result.
 */
package com.telrofen.welcome_sdk.ui.signature_form;

import android.graphics.Bitmap;

import com.telrofen.welcome_sdk.results.SignatureFormResult;

import util.ui2.ScreenMetricsProvider;

public interface SignatureFormView extends ScreenMetricsProvider {

    void showProgress(int progress);

    void clearSignature();

    Bitmap getSignatureBitmap();

    void finishWithResult(SignatureFormResult result);

    void disableDrawing();

}
