/*
 * Forwards clicks on the birth-date view to the fragment's selectBirthDate through a debouncing
 * base class, while updating two counters that are static and therefore shared by every instance.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BirthDateClickListener extends DebouncingOnClickListener {
    private static int lastState;
    private static int nextState;

    private GenerateCurpFragment fragment;

static {
        nextState = 1;
    }

BirthDateClickListener(GenerateCurpFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void doClick(View v) {
        // Each update takes the sum modulo 128, so the counters stay within 0 to 127; with
        // nextState at its initial 1, lastState becomes 48 before the call and 118 after it.
        int nextState1 = nextState + 47;
        lastState = (nextState1 % 128);
        nextState1 = nextState1 % 2;
        fragment.selectBirthDate();
        int nextState2 = nextState + 117;
        lastState = (nextState2 % 128);
        nextState2 = nextState2 % 2;
        }
}
