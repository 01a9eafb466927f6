package com.telrofen.welcome_sdk.listeners;

/** Told when the server has opened the onboarding session (interview). */
public interface OnboardingSessionListener {
    void onOnboardingSessionCreated(String token, String interviewId, String region);

    void onError(Throwable throwable);

    void onUserCancelled();
}
