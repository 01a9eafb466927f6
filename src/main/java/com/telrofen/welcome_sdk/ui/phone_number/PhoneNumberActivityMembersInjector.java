/*
 * Stores a finished PhoneNumberPresenter into the activity's presenter field. PhoneNumberComponent
 * calls injectState only after it has built and filled the presenter, so the activity gets a
 * presenter that is ready to use.
 */
package com.telrofen.welcome_sdk.ui.phone_number;

import util.provider2.Tagged;

public final class PhoneNumberActivityMembersInjector implements Tagged<PhoneNumberActivity> {
    private static int sGuardSeed = 1;
    private static int sGuardCounter;

    public static void injectState(PhoneNumberActivity phoneNumberActivity,
                                PhoneNumberPresenter presenter) {
        int modulo2Result = (sGuardSeed + 11) % 128;
        sGuardCounter = modulo2Result;
        int result2 = (modulo2Result % 2);
        boolean param = (result2 != 0);
        // This is a plain field write with no null check, so a null presenter would be stored as
        // it is.
        phoneNumberActivity.presenter = presenter;
        if (param) {
            int quotient = 43 / 0;
        }
        int modulo2Result2 = (sGuardSeed + 105) % 128;
        sGuardCounter = modulo2Result2;
        int result3 = (modulo2Result2 % 2);
    }
}
