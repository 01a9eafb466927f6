/*
 * Forwards debounced clicks on the help-continue control to the scan activity's onBtnHelpContinue
 * handler. Each click first stores counter + 125, wrapped mod 128, in shadowCounter, and the
 * parity of that sum picks the branch.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpContinueListener extends DebouncingOnClickListener {
  // Opaque control-flow counters.
  private static int counter;
  private static int shadowCounter = 1;
  private QRCodeScanActivity activity;

  HelpContinueListener(QRCodeScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    int next = counter + 125;
    shadowCounter = next % 128;
    if ((next % 2 == 0 ? 63 : 33) != 63) {
      activity.onBtnHelpContinue();
    } else {
      activity.onBtnHelpContinue();
      int crash = 12 / 0;
    }
  }
}
