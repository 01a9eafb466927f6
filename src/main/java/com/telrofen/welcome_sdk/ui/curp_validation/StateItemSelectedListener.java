/*
 * Passes the selected position of the state spinner to the fragment's onStateSelected, while
 * onNothingSelected makes no fragment call. Both callbacks advance two counters shared by every
 * instance, each sum reduced modulo 128.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.view.View;
import android.widget.AdapterView;

class StateItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private static int lastState;
    private static int nextState;

    private GenerateCurpFragment fragment;

static {
        nextState = 1;
    }

StateItemSelectedListener(GenerateCurpFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int nextState1 = nextState + 3;
        lastState = (nextState1 % 128);
        // The marker is 11 for an odd sum and 96 for an even one; from the initial nextState of 1
        // the sum is 4, so the marker is 96, and either branch passes position unchanged.
        int marker = (nextState1 % 2 != 0) ? 11 : 96;
        if (marker == 11) {
        fragment.onStateSelected(position);
        throw null;
        } else {
        fragment.onStateSelected(position);
        }
        }

@Override
public void onNothingSelected(AdapterView<?> parent) {
    // Starting from lastState 0, the sum is 49, which is odd, so no branch is taken.
    int nextState1 = lastState + 49;
    nextState = (nextState1 % 128);
    if (nextState1 % 2 == 0) {
        throw null;
        }
        }
}
