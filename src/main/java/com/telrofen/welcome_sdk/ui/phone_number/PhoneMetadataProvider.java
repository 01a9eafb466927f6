/*
 * Supplies the PhoneNumberHost held by a PhoneNumberProvider module, so the component can pass it
 * into each new presenter. The static seed and counter fields change around the lookup but never
 * feed the returned value.
 */
package com.telrofen.welcome_sdk.ui.phone_number;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PhoneMetadataProvider {
    private static int sGuardSeed = 1;
    private static int sGuardCounter;

    public static PhoneNumberHost providePhoneMetadata(PhoneNumberProvider PhoneNumberProvider) {
        int sc = sGuardSeed;
        sGuardCounter = (sc + 41) % 128;
        int modulo2Result = (sGuardCounter) % 2;
        // checkNotNullFromProvides turns a null host from the module into an exception, so null
        // never reaches the presenter constructor.
        PhoneNumberHost phoneNumberHost = Preconditions.checkNotNullFromProvides(PhoneNumberProvider.getPhoneNumberHost());
        int sc2 = sGuardSeed;
        sGuardCounter = (sc2 + 29) % 128;
        int modulo2Result2 = (sGuardCounter) % 2;
        return phoneNumberHost;
    }


}
