/*
 * Stores a presenter on a government validation activity's presenter field, and the component
 * calls it after building that presenter; the assignment runs before the class's static counters
 * pick which way the method exits.
 */
package com.telrofen.welcome_sdk.ui.government_validation;

import dagger.MembersInjector;

public final class GovernmentValidationActivityInjector {
    /**
     * Static counter read at entry; its value and the parity of the sums built from it choose the
     * branch taken.
     */
    private static int state = 1;
    private static int savedState = 0;

    /**
     * The activity gets the presenter even on paths that end by throwing, because the assignment
     * comes before any branch.
     */
    public static void injectPresenter(GovernmentValidationActivity governmentValidationActivity, ValidationPresenter validationPresenter) {
        int current = state;
        int i = current + 13;
        savedState = i % 128;
        governmentValidationActivity.presenter = validationPresenter;
        if (i % 2 == 0) {
            int i2 = current + 123;
            savedState = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 88 / 0;
            }
            return;
        }
        throw null;
    }
}
