package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.view.View;

import util.viewbinding.BindingClickListener;

@SuppressWarnings("all")
class HelpManualCaptureClickListener extends BindingClickListener {
  private ValidationActivity activity;

  HelpManualCaptureClickListener(ValidationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBtnHelpManualCapture();
  }
}
