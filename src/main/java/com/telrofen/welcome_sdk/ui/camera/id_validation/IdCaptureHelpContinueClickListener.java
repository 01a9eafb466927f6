package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.view.View;

import util.viewbinding.BindingClickListener;

@SuppressWarnings("all")
class IdCaptureHelpContinueClickListener extends BindingClickListener {
  private ValidationActivity activity;

  IdCaptureHelpContinueClickListener(ValidationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBtnHelpIdCaptureContinue();
  }
}
