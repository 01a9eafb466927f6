package com.telrofen.welcome_sdk.ui.camera.video_selfie;

/** The state a video selfie step starts its capture in (the steps here all start in the default one). */
public enum CaptureState {
    DEFAULT
}
