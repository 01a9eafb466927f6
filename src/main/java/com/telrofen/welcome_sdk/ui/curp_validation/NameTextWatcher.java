/*
 * Passes every change to the name field to the fragment's nameChanged from onTextChanged.
 * beforeTextChanged and afterTextChanged only advance two counters that all instances share, with
 * each sum reduced modulo 128.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
    private static int lastState;
    private static int nextState;

    private GenerateCurpFragment fragment;

static {
        nextState = 1;
    }

NameTextWatcher(GenerateCurpFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Starting from lastState 0, nextState becomes 25 at the start of an edit.
        int lastState1 = lastState + 25;
        nextState = (lastState1 % 128);
        lastState1 = lastState1 % 2;
        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With nextState at 25, as after a first beforeTextChanged, lastState becomes 64 before
        // the fragment call and 100 after it.
        int nextState1 = nextState + 39;
        lastState = (nextState1 % 128);
        nextState1 = nextState1 % 2;
        fragment.nameChanged();
        int nextState2 = nextState + 75;
        lastState = (nextState2 % 128);
        nextState2 = nextState2 % 2;
        }

@Override
public void afterTextChanged(Editable s) {
        int nextState1 = nextState + 41;
        lastState = (nextState1 % 128);
        nextState1 = nextState1 % 2;
        }
}
