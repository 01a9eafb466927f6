package com.telrofen.welcome_sdk.ui.camera.id_validation;

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase;

public interface ValidationView {
    void hideProgress();

    void showProgress();

    void onScanCompleted();

    void showErrorDialog();

    void resetScan();

    ValidationPhase getPhase();
}
