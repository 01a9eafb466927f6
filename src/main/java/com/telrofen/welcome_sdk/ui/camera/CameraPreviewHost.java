/*
 * Contract for a camera preview surface that is sized, rotated and queried for readiness.
 */
package com.telrofen.welcome_sdk.ui.camera;

import com.telrofen.welcome_sdk.commons.utils.AspectRatioUtils.Resolution;

public interface CameraPreviewHost {
    void configure(int previewWidth, int previewHeight, int viewWidth, int viewHeight, Resolution resolution, int rotation);

    boolean isReady();
}
