/*
 * Forwards debounced clicks on the try-again button to the scan activity's onBtnTryAgainClicked
 * handler. Each click first stores shadowCounter + 61, wrapped mod 128, in counter, and the parity
 * of that sum picks the branch.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TryAgainListener extends DebouncingOnClickListener {
  // Opaque control-flow counters.
  private static int counter;
  private static int shadowCounter = 1;
  private QRCodeScanActivity activity;

  TryAgainListener(QRCodeScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    int next = shadowCounter + 61;
    counter = next % 128;
    if ((next % 2 != 0 ? 1 : 0) == 0) {
      activity.onBtnTryAgainClicked();
      return;
    }
    activity.onBtnTryAgainClicked();
    throw null;
  }
}
