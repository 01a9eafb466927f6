/*
 * Click listener for the send button, which the view binding attaches. ButterKnife's debouncing
 * base filters rapid repeat clicks before doClick runs, and doClick forwards each accepted click
 * to the fragment's onBtnSendClicked.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SendClickListener extends DebouncingOnClickListener {
    private static int flowRemainder;
    private static int flowIndex = 1;
    private VideoConferenceChatFragment fragment;

    SendClickListener(VideoConferenceChatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        int next = flowIndex + 19;
        flowRemainder = next % 128;
        if (next % 2 == 0) {
            this.fragment.onBtnSendClicked();
            int after = flowRemainder + 73;
            flowIndex = after % 128;
            int afterParity = after % 2;
            return;
        }
        this.fragment.onBtnSendClicked();
        throw null;
    }
}
