package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import android.app.Activity;
import android.graphics.Bitmap;

import io.reactivex.Observable;

import com.telrofen.welcome_sdk.results.DocumentValidationResult;
import com.telrofen.welcome_sdk.ui.camera.CameraView;

public interface ValidationView extends CameraView {
    Bitmap cropBitmap(Bitmap bitmap, int padding);

    void dismissDialog();

    Activity getActivity();

    void hideLoading();

    void onRetry();

    void reset();

    void setDocumentType(DocumentType documentType);

    void setPhase(ValidationPhase validationPhase);

    void setValidationState(ValidationState validationState);

    void showPreview(Bitmap bitmap);

    void showProgress(int progress);

    void showResult(DocumentValidationResult documentValidationResult);

    void startCapture();

    // What the capture controller asks of its screen.

    /** The photo is being checked: the border shows it. */
    void showLoading();

    /** Reports the cancelled result of the current phase. */
    void sendCancelledResult();

    /** The auto-size state of the preview changed. */
    void setCropStatus(com.telrofen.welcome_sdk.commons.utils.AutoSizeConfig.AutoSizeType type);

    /** The current camera frame (empty without a camera). */
    Observable<Bitmap> requestFrame();

    /** Closes the screen after the result was reported. */
    void close();

    /** Reports a document scan's result and closes the screen. */
    default void finishWithDocumentResult(DocumentValidationResult result) {
        showResult(result);
        close();
    }

    /** Lets the customer look at the captured [documentType] photo before it is sent. */
    void showCaptureReview(DocumentType documentType);

    /** The document was found in the frame. */
    void showDetectedFeedback();

    void hideDetectedFeedback();

    /** Auto capture takes long: remind the customer of the shutter. */
    void showCaptureHint();

    /** Auto capture gave up: the shutter button takes over. */
    void switchToManualCapture();

    default void showPreviewImage(Bitmap bitmap) {
        showPreview(bitmap);
    }

    default void setProgress(int percent) {
        showProgress(percent);
    }

    default void onStateChanged(ValidationState state) {
        setValidationState(state);
    }

    /** The upload of the [phase]'s photo starts. */
    default void onValidationStarted(ValidationPhase phase) {
        showProgress(0);
    }
}
