/*
 * Forwards edits of the second last-name field to the fragment's secondLastNameChanged from
 * onTextChanged. The other callbacks only advance two counters that every instance shares, each
 * sum taken modulo 128. The parity of the sum selects a branch in beforeTextChanged and in
 * onTextChanged.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.text.Editable;
import android.text.TextWatcher;

class SecondLastNameTextWatcher implements TextWatcher {
    private static int lastState;
    private static int nextState;

    private GenerateCurpFragment fragment;

static {
        nextState = 1;
    }

SecondLastNameTextWatcher(GenerateCurpFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int nextState1 = nextState + 13;
        lastState = (nextState1 % 128);
        // The marker is 50 for an even sum and 80 for an odd one; from the initial nextState of 1
        // the sum is 14, which gives 50 and a plain return.
        int marker = (nextState1 % 2 == 0) ? 50 : 80;
        if (marker == 80) {
        int quotient = 27 / 0;
        } else
        return;
        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both branches notify the fragment first, so the call happens whatever the parity of
        // nextState plus 19.
        int nextState1 = nextState + 19;
        lastState = (nextState1 % 128);
        if (nextState1 % 2 != 0) {
        fragment.secondLastNameChanged();
        throw null;
        } else {
        fragment.secondLastNameChanged();
        }
        }

@Override
public void afterTextChanged(Editable s) {
        int nextState1 = nextState + 15;
        lastState = (nextState1 % 128);
        nextState1 = nextState1 % 2;
        }
}
