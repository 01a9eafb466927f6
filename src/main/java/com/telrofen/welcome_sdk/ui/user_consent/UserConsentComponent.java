/*
 * Declares the one injection method that DaggerUserConsentComponent implements.
 */
package com.telrofen.welcome_sdk.ui.user_consent;

public interface UserConsentComponent {
    void inject(UserConsentActivity activity);
}
