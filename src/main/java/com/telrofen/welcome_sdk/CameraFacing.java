package com.telrofen.welcome_sdk;

/** Camera a capture screen opens. */
public enum CameraFacing {
    FRONT(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT),
    BACK(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);

    private final int cameraFacing;

    CameraFacing(int cameraFacing) {
        this.cameraFacing = cameraFacing;
    }

    /** The camera's number as the camera API counts it. */
    public int getCameraFacing() {
        return cameraFacing;
    }
}
