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
}
