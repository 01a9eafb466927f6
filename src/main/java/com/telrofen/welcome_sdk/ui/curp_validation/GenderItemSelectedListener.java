/*
 * Notifies the fragment through onGenderSelected whenever a spinner item is selected, ignoring
 * position and id. The callbacks also advance two counters shared by every instance, each sum
 * reduced modulo 128.
 */
package com.telrofen.welcome_sdk.ui.curp_validation;

import android.view.View;
import android.widget.AdapterView;

class GenderItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private static int lastState;
    private static int nextState;

    private GenerateCurpFragment fragment;

static {
        nextState = 1;
    }

GenderItemSelectedListener(GenerateCurpFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int nextState1 = nextState + 119;
        lastState = (nextState1 % 128);
        // The marker is 60 for an odd sum and 2 for an even one; with nextState at its initial 1
        // the sum is 120, so the marker is 2.
        int marker = (nextState1 % 2 != 0) ? 60 : 2;
        fragment.onGenderSelected();
        if (marker == 60) {
        int quotient = 96 / 0;
        }
        }

@Override
public void onNothingSelected(AdapterView<?> parent) {
        // Starting from lastState 0, nextState becomes 1 and the odd branch is taken.
        int nextState1 = lastState + 1;
        nextState = (nextState1 % 128);
        if (nextState1 % 2 != 0) {
        } else {
        throw null;
        }
        }
}
