/*
 * Debounced click handler for the shutter button that calls the owning activity's onBtnShutter.
 * DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShutterClickListener extends DebouncingOnClickListener {
  private static int flowBase = 1;
  
  private static int flowIndex = 0;
  
  private SelfieActivity activity;
  
  ShutterClickListener(SelfieActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view) {
    // flowBase is never reassigned, so i here is always 102.
    int i = flowBase + 101;
    flowIndex = i % 128;
    this.activity.onBtnShutter();
    // i is 1 + 43 = 44, which is even, so the branch below is skipped.
    i = flowBase + 43;
    flowIndex = i % 128;
    if (i % 2 != 0) {
      int j = 77 / 0;
    } 
  }
}
