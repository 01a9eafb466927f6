/*
 * Forwards debounced clicks on the need-help button to the scan activity's onBtnNeedHelp handler.
 * The activity is fixed at construction, and the static counters are advanced before and after
 * each call.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ButtonNeedHelpListener extends DebouncingOnClickListener {
  // Opaque control-flow counters.
  private static int counter;
  private static int shadowCounter = 1;
  private QRCodeScanActivity activity;

  ButtonNeedHelpListener(QRCodeScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    int next = counter + 57;
    shadowCounter = next % 128;
    int parity = next % 2;
    activity.onBtnNeedHelp();
    int after = shadowCounter + 99;
    counter = after % 128;
    int afterParity = after % 2;
  }
}
