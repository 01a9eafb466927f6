package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import android.app.Activity;
import android.graphics.Bitmap;

import com.telrofen.welcome_sdk.results.DocumentValidationResult;
import com.telrofen.welcome_sdk.ui.camera.CameraView;

public interface ValidationView extends CameraView {
    Bitmap cropBitmap(Bitmap bitmap, int i);

    void dismissDialog();

    Activity getActivity();

    void hideLoading();

    void onRetry();

    void reset();

    void setDocumentType(DocumentType documentType);

    void setPhase(ValidationPhase validationPhase);

    void setValidationState(ValidationState validationState);

    void showPreview(Bitmap bitmap);

    void showProgress(int i);

    void showResult(DocumentValidationResult documentValidationResult);

    void startCapture();
}
