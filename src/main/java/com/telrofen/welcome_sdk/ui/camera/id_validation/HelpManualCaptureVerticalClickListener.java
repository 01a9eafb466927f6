/*
 * Debounced click handler for the btnHelpManualCaptureVertical view that calls
 * ValidationActivity.onBtnHelpManualCapture, the same target as the horizontal listener, so both
 * buttons behave alike.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

@SuppressWarnings("all")
class HelpManualCaptureVerticalClickListener extends DebouncingOnClickListener {
  private ValidationActivity activity;

  HelpManualCaptureVerticalClickListener(ValidationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBtnHelpManualCapture();
  }
}
