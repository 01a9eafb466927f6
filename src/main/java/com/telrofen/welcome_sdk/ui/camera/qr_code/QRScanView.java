/*
 * Camera view contract for QR scanning that adds border flashing, torch control, scan-state
 * display and cancellation reporting to CameraView.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import com.telrofen.welcome_sdk.ui.camera.CameraView;

public interface QRScanView extends CameraView {
  void setBorderFlashing(boolean flashing);

  void setTorchEnabled(boolean enabled);

  void showScanState(QRScanState scanState);

  /** Reports the cancelled scan result. */
  void reportUserCancelled();
}
