package com.telrofen.welcome_sdk.ui.camera.id_validation;

/** The message the ID scan inside the video selfie shows: what to do next, or what is wrong with the frame. */
public enum IdValidationStep {
    SCAN_BACK,
    BACK_CAPTURED,
    FRONT_DETECTED,
    TOO_DARK,
    BLURRED,
    GLARE,
    TOO_SMALL
}
