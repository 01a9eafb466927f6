package com.telrofen.welcome_sdk.ui.camera.qr_code;

import android.view.View;

import util.binding.ClickListener;

class TryAgainListener extends ClickListener {
  // Opaque control-flow counters.
  private static int counter;
  private static int shadowCounter = 1;
  private QRCodeScanActivity activity;

  TryAgainListener(QRCodeScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleClick(View view) {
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
