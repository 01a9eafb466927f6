/*
 * Constructs a PhoneNumberPresenter from a CurpRepository and a PhoneNumberHost. The presenter's
 * phone utility is not set here; PhoneNumberStateMembersInjector adds it afterwards.
 */
package com.telrofen.welcome_sdk.ui.phone_number;

import com.telrofen.welcome_sdk.data.CurpRepository;

import javax.inject.Provider;

public final class PhoneNumberStateFactory {
    private static int sGuardSeed = 1;
    private static int sGuardCounter;

    public static PhoneNumberPresenter newPhoneNumberState(CurpRepository CurpRepository,
                                                            PhoneNumberHost host) {
        PhoneNumberPresenter presenter = new PhoneNumberPresenter(CurpRepository, host);
        int sc = sGuardCounter;
        sGuardSeed = (sc + 27) % 128;
        int modulo2Result = (sGuardSeed) % 2;
        return presenter;
    }
}
