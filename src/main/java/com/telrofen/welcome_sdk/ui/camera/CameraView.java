package com.telrofen.welcome_sdk.ui.camera;

import com.telrofen.welcome_sdk.commons.utils.AutoSizeConfig;

import util.dialog2.DialogCallback;
import util.ui2.ScreenMetricsProvider;

public interface CameraView extends ScreenMetricsProvider, DialogCallback {
    CameraController getCameraController();

    int getOrientation();

    void onPreviewFrame(byte[] data);

    void releaseCamera();

    void resetZoom();

    void runAfterDelay(int delayMillis, Runnable action);

    void setCaptureCallback(AutoSizeConfig.AutoSizeType autoSizeType);

    void setDisplayRotation(int rotation);

    void setFocusPoint(float x, float y);

    void setMeteringPoint(float x, float y);

    void setPreviewBounds(int left, int top, int right, int bottom);

    void startPreview();

    void stopPreview();

    /** The measured brightness of the frame's centre and the threshold it is held to (for the screen's hints). */
    default void focusAt(float brightness, float threshold) {
    }

    /** The measured sharpness of the frame and the threshold it is held to. */
    default void scaleAt(float sharpness, float threshold) {
    }
}
