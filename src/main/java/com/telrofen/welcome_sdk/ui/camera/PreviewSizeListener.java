package com.telrofen.welcome_sdk.ui.camera;

/** Told when the camera preview has been laid out in its view. */
public interface PreviewSizeListener {
    void onPreviewSizeChanged(int width, int height, int previewWidth, int previewHeight);
}
