/*
 * Keeps the QRScanView it is given so QrViewProviderFactory can hand it out.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

public class QrViewHolder {

    private final QRScanView view;

    public QrViewHolder(QRScanView view) {
        this.view = view;
    }

    QRScanView getView() {
        return view;
    }
}
