/*
 * Relays edits of the first last-name field to the fragment's firstLastNameChanged, and only
 * onTextChanged makes that call. The two other callbacks just advance two counters that every
 * instance shares, and each update is reduced modulo 128 so the counters stay in 0 to 127.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.text.Editable;
import android.text.TextWatcher;

class FirstLastNameTextWatcher implements TextWatcher {
    private static int lastState;
    private static int nextState;

    private GenerateCurpFragment fragment;

static {
        nextState = 1;
    }

FirstLastNameTextWatcher(GenerateCurpFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int nextState1 = nextState + 21;
        lastState = (nextState1 % 128);
        nextState1 = nextState1 % 2;
        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads lastState, which beforeTextChanged writes just before it during an edit. Both
        // branches notify the fragment, so the parity check only affects what follows the
        // notification.
        int nextState1 = lastState + 123;
        nextState = (nextState1 % 128);
        if (nextState1 % 2 != 0) {
        fragment.firstLastNameChanged();
        } else {
        fragment.firstLastNameChanged();
        throw null;
        }
        }

@Override
public void afterTextChanged(Editable s) {
        // Starting from nextState 1, the sum is 48, so lastState becomes 48 and the even branch is
        // taken.
        int nextState1 = nextState + 47;
        lastState = (nextState1 % 128);
        if (nextState1 % 2 == 0) {
        } else {
        throw null;
        }
        }
}
