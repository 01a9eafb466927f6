package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

/** Which capture the ID screen runs. */
public enum ValidationPhase {
    SCAN_ID_FRONT,
    SCAN_ID_BACK,
    SCAN_PASSPORT,
    SCAN_DOCUMENT
}
