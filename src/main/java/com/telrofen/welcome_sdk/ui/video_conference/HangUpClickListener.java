/*
 * Passes debounced taps on the hang-up button to the stored activity's onBtnHangUp; the flowState
 * writes around the call do not affect it.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HangUpClickListener extends DebouncingOnClickListener {
  private static int flowState;
  private static int flowSeed = 1;
  private VideoConferenceActivity activity;

  HangUpClickListener(VideoConferenceActivity mActivity) {
    this.activity = mActivity;
  }

  @Override
  public void doClick(View view) {
    flowState = (flowSeed + 111) % 128;
    this.activity.onBtnHangUp();
    flowState = (flowSeed + 115) % 128;
  }
}
