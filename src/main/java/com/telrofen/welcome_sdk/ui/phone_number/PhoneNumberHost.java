package com.telrofen.welcome_sdk.ui.phone_number;

import android.content.Context;

/** The screen that asks for the phone number, as its presenter sees it. */
public interface PhoneNumberHost {
    Context getContext();

    void showError(String message);

    void finishWithResult();
}
