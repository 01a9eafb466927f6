package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.view.View;

import util.viewbinding.BindingClickListener;

@SuppressWarnings("all")
class DocumentScanContinueClickListener extends BindingClickListener {
  private ValidationActivity activity;

  DocumentScanContinueClickListener(ValidationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onBtnHelpDocumentScanContinue();
  }
}
