/*
 * Debounced click handler for the btnIdCaptureHelpContinue view that calls
 * ValidationActivity.onBtnHelpIdCaptureContinue, the same method as the other id capture continue
 * listener.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

@SuppressWarnings("all")
class IdCaptureHelpContinueClickListener extends DebouncingOnClickListener {
  private ValidationActivity activity;

  IdCaptureHelpContinueClickListener(ValidationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBtnHelpIdCaptureContinue();
  }
}
