package com.telrofen.welcome_sdk.ui.video_conference;

import android.view.View;

import util.g.b;

class HangUpClickListener extends b {
  private static int flowState;
  private static int flowSeed = 1;
  private VideoConferenceActivity activity;

  HangUpClickListener(VideoConferenceActivity mActivity) {
    this.activity = mActivity;
  }

  @Override
  public void a(View view) {
    flowState = (flowSeed + 111) % 128;
    this.activity.onBtnHangUp();
    flowState = (flowSeed + 115) % 128;
  }
}
