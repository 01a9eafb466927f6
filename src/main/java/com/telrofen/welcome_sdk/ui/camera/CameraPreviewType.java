package com.telrofen.welcome_sdk.ui.camera;

/** How a capture screen shows the camera: across the whole screen, or as wide as the screen. */
public enum CameraPreviewType {
    FULLSCREEN,
    FIXED_WIDTH
}
