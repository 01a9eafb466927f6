/*
 * Puts a presenter into a consent activity's presenter field, and the consent component calls it
 * right after creating that presenter.
 */
package com.telrofen.welcome_sdk.ui.ml_consent;

import dagger.MembersInjector;

public final class MachineLearningConsentActivityInjector {
    private static int state = 1;
    private static int savedState = 0;

    /**
     * The field is written before the counter check that decides whether the method returns
     * normally or throws.
     */
    public static void injectPresenter(MachineLearningConsentActivity machineLearningConsentActivity, MachineLearningConsentPresenter machineLearningConsentPresenter) {
        int i = state + 77;
        savedState = i % 128;
        int i2 = i % 2;
        machineLearningConsentActivity.presenter = machineLearningConsentPresenter;
        int i3 = savedState + 79;
        state = i3 % 128;
        if (!(i3 % 2 == 0)) {
            return;
        }
        throw null;
    }
}
