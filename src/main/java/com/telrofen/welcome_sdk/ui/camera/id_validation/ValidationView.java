package com.telrofen.welcome_sdk.ui.camera.id_validation;

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase;

public interface ValidationView {
    void hideProgress();

    void showProgress();

    void onScanCompleted();

    /** The passport photo was kept after review (by default handled like the ID back). */
    default void onPassportScanCompleted() {
        onScanCompleted();
    }

    /** The document photo was kept after review. */
    default void onDocumentScanCompleted() {
        onScanCompleted();
    }

    void showErrorDialog();

    void resetScan();

    ValidationPhase getPhase();
}
