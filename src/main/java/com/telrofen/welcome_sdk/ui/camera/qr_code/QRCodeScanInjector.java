/*
 * Entry point that QRCodeScanComponent implements to fill a QRCodeScanActivity's presenter.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

public interface QRCodeScanInjector {
  void inject(QRCodeScanActivity activity);
}
