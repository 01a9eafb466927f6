package com.telrofen.welcome_sdk.ui.camera.video_selfie;

/** Where the ID scan inside the video selfie stands: still scanning, or the side is captured. */
public enum Transport {
    SCANNING,
    CAPTURED
}
