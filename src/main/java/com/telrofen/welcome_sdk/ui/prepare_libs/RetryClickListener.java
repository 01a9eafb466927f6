/*
 * Forwards clicks on the retry button to PrepareLibsActivity.onRetryClicked.
 * DebouncingOnClickListener calls doClick and suppresses repeat clicks that arrive before it
 * resets.
 */
package com.telrofen.welcome_sdk.ui.prepare_libs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RetryClickListener extends DebouncingOnClickListener {
    private static int sGuardSeed = 1;
    private static int sGuardCounter;
    /**
     * Activity this listener calls into, set once in the constructor and held for the listener's
     * lifetime.
     */
    private PrepareLibsActivity activity;

    RetryClickListener(PrepareLibsActivity prepareLibsActivity) {
        super();
        this.activity = prepareLibsActivity;
    }

    @Override
    public void doClick(View it) {
        int modulo2Result = (sGuardSeed + 23) % 128;
        sGuardCounter = modulo2Result;
        int result2 = (modulo2Result % 2);

        activity.onRetryClicked();
        int sc2 = sGuardCounter;
        sGuardSeed = (sc2 + 123) % 128;
        int param = (((sc2 + 123) % 2) == 0) ? 15 : 73;
        if (param == 15) {
            Object none = null;
            none.hashCode();
        }
    }
}
