package com.telrofen.welcome_sdk.ui.camera.qr_code;

/** What the QR scan screen shows. */
public enum QRScanState {
    NOT_OPERATIONAL,
    PROCESSING_TOO_DARK,
    PROCESSING_BLURRED,
    NO_QR_DETECTED,
    QR_DETECTED,
    QR_VALIDATION_IN_PROGRESS,
    QR_VALIDATION_COMPLETED,
    QR_VALIDATION_ERROR,
    QR_VALIDATION_TOTAL_FAILURE
}
