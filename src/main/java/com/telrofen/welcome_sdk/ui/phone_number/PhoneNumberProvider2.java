/*
 * Reads the libphonenumber PhoneNumberUtil from a PhoneNumberProvider module, for
 * PhoneNumberComponent to inject into each presenter. A null result from the module becomes an
 * exception rather than a return value. The static guard fields do not affect the value returned.
 */
package com.telrofen.welcome_sdk.ui.phone_number;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PhoneNumberProvider2 {
    private static int sGuardSeed = 1;
    private static int sGuardCounter;

    public static io.michaelrocks.libphonenumber.android.PhoneNumberUtil providePhoneNumberMetadata(PhoneNumberProvider PhoneNumberProvider) {
        int sc = sGuardCounter;
        sGuardSeed = (sc + 105) % 128;
        int modulo2Result = (sGuardSeed) % 2;
        io.michaelrocks.libphonenumber.android.PhoneNumberUtil phoneNumberUtil = Preconditions.checkNotNullFromProvides(PhoneNumberProvider.getPhoneNumberUtil());
        int sc2 = sGuardCounter;
        sGuardSeed = (sc2 + 19) % 128;
        int param = ((sc2 + 19) % 2 == 0) ? 30 : 42;
        if (param == 42) {
            return phoneNumberUtil;
        } else {
            Object none = null;
            none.hashCode();
            return phoneNumberUtil;
        }

    }
}
