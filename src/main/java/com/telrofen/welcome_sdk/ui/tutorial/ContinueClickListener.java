/*
 * Sends debounced clicks on the continue button to TutorialPassportActivity.btnContinueClicked,
 * after DebouncingOnClickListener has filtered out rapid repeat clicks. The two static ints only
 * steer which exit path is taken.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContinueClickListener extends DebouncingOnClickListener {

    private static int counter;
    private static int toggle = 1;

    private TutorialPassportActivity target;

    ContinueClickListener(TutorialPassportActivity target) {
        super();
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // counter is only read here and stays 0, so i is 107, which is odd. branch is 13, and the
        // else path makes the one btnContinueClicked call.
        int i = counter + 107;
        toggle = i % 128;
        int branch = i % 2 == 0 ? 61 : 13;
        int zero = 0;
        if (branch != 13) {
            this.target.btnContinueClicked();
            try {
                int trap = 65 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            this.target.btnContinueClicked();
        }
        // next is 9, which is odd, so the method returns at this check.
        int next = counter + 9;
        toggle = next % 128;
        if ((next % 2 != 0 ? 1 : zero) != 0) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
