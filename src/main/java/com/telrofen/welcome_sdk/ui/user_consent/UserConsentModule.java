/*
 * Holds the ConsentNavigator passed in at construction and returns it from getPresenter, which the
 * factory calls for each new UserConsentPresenter.
 */
package com.telrofen.welcome_sdk.ui.user_consent;

public class UserConsentModule {
    // Rolling counters updated on every call
    private static int sequenceIndex;
    private static int sequenceBase = 1;

    private final ConsentNavigator presenter;

    public UserConsentModule(ConsentNavigator presenter) {
        // There is no null check here; a null value fails later, in the factory's
        // checkNotNullFromProvides.
        this.presenter = presenter;
    }

    ConsentNavigator getPresenter() {
        int i = sequenceBase + 79;
        sequenceIndex = i % 128;
        int i2 = i % 2;
        ConsentNavigator consentNavigator = this.presenter;
        int i3 = sequenceIndex + 75;
        sequenceBase = i3 % 128;
        int i4 = i3 % 2;
        return consentNavigator;
    }
}
