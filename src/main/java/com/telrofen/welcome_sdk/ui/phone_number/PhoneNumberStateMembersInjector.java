/*
 * Writes a PhoneNumberUtil into a presenter's phoneUtil field. This is the member-injection step
 * PhoneNumberComponent runs right after the factory builds the presenter. The write comes before
 * the guard branch, so the field is already set by the time that branch runs.
 */
package com.telrofen.welcome_sdk.ui.phone_number;

import util.provider2.Tagged;

public final class PhoneNumberStateMembersInjector implements Tagged<PhoneNumberPresenter> {
    private static int sGuardSeed = 1;
    private static int sGuardCounter;

    public static void injectMetadata(PhoneNumberPresenter state,
                                       io.michaelrocks.libphonenumber.android.PhoneNumberUtil phoneUtil) {
        int sc = sGuardSeed;
        sGuardCounter = (sc + 5) % 128;
        int modulo2Result = (sGuardCounter) % 2;
        boolean param = (((sGuardCounter) % 2 != 0) ? 1 : 0) != 0;
        state.phoneUtil = phoneUtil;
        if (param) {
            Object none = null;
            none.hashCode();
        } else {
            int sc2 = sGuardCounter;
            sGuardSeed = (sc2 + 65) % 128;
            int result2 = (sGuardSeed) % 2;
        }
    }
}
