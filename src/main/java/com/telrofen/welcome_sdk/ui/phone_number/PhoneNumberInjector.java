package com.telrofen.welcome_sdk.ui.phone_number;

/** Fills the phone-number screen's dependencies. */
public interface PhoneNumberInjector {
    void inject(PhoneNumberActivity activity);
}
