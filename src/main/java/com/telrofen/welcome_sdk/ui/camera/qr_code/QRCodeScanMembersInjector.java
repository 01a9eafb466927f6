/*
 * Static helper that writes a presenter into a QRCodeScanActivity's presenter field;
 * QRCodeScanComponent calls it on each injection with a newly built QrCodeScanPresenter.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import util.provider2.Tagged;

public final class QRCodeScanMembersInjector implements Tagged<QRCodeScanActivity> {
  // Opaque control-flow counters.
  private static int counter;
  private static int shadowCounter = 1;

  public static void setRequestArgs(QRCodeScanActivity instance,
      QrCodeScanPresenter presenter) {
    int next = counter + 89;
    shadowCounter = next % 128;
    int marker = next % 2 == 0 ? 17 : 20;
    instance.presenter = presenter;
    if (marker == 20) {
      return;
    }
    throw null;
  }
}
