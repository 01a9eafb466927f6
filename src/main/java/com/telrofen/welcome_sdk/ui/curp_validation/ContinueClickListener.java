/*
 * Routes debounced clicks on the continue button to the fragment's onBtnContinueClicked, advancing
 * a counter shared by every instance before the call.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContinueClickListener extends DebouncingOnClickListener {
    private static int lastState;
    private static int nextState;

    private GenerateCurpFragment fragment;

static {
        nextState = 1;
    }

ContinueClickListener(GenerateCurpFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void doClick(View v) {
        // The sum is reduced modulo 128 into nextState; starting from lastState 0, it is 35, and
        // its parity picks the branch after the fragment call.
        int nextState1 = lastState + 35;
        nextState = (nextState1 % 128);
        fragment.onBtnContinueClicked();
        if (nextState1 % 2 == 0) {
        throw null;
        }
        }
}
