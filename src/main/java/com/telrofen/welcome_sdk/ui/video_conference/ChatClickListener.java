/*
 * Passes debounced taps on the chat button to the stored activity's onChatPressed.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChatClickListener extends DebouncingOnClickListener {
  private static int flowSeed;
  private static int flowState = 1;
  private VideoConferenceActivity activity;

  ChatClickListener(VideoConferenceActivity mActivity) {
    this.activity = mActivity;
  }

  @Override
  public void doClick(View view) {
    // With flowSeed left at 0, next is 105 (odd), which selects the first branch, and after is 33
    // (odd), so the method returns right after onChatPressed.
    int next = flowSeed + 105;
    flowState = next % 128;
    if (next % 2 != 0) {
      this.activity.onChatPressed();
      int after = flowSeed + 33;
      flowState = after % 128;
      if (after % 2 != 0) {
        return;
      }
      int unused = 14 / 0;
      return;
    }
    this.activity.onChatPressed();
    throw null;
  }
}
