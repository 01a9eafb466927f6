/*
 * Supplies the consent view for the presenter by reading it from the helper, and refuses a null
 * result.
 */
package com.telrofen.welcome_sdk.ui.ml_consent;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MachineLearningConsentDependencyProvider {
    private static int state = 1;
    private static int savedState = 0;

    /**
     * Calls getView once; checkNotNullFromProvides throws NullPointerException if it returns null,
     * so createPresenter never passes a null view.
     */
    public static MachineLearningConsentView provideDependency(MachineLearningConsentHelper machineLearningConsentHelper) {
        int i = savedState + 63;
        state = i % 128;
        int i2 = i % 2;
        MachineLearningConsentView machineLearningConsentView = Preconditions.checkNotNullFromProvides(machineLearningConsentHelper.getView());
        int i3 = state + 103;
        savedState = i3 % 128;
        int i4 = i3 % 2;
        return machineLearningConsentView;
    }
}
