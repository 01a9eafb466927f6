/*
 * Sends debounced clicks on the skip button to TutorialPassportActivity.btnSkipClicked, with no
 * branching.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SkipClickListener extends DebouncingOnClickListener {

    private static int counter;
    private static int toggle = 1;

    private TutorialPassportActivity target;

    SkipClickListener(TutorialPassportActivity target) {
        super();
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // These writes only move the statics: an odd toggle makes counter even, and then toggle is
        // made odd again.
        int i = toggle + 23;
        counter = i % 128;
        int parity = i % 2;
        this.target.btnSkipClicked();
        int next = counter + 19;
        toggle = next % 128;
        int nextParity = next % 2;
    }
}
