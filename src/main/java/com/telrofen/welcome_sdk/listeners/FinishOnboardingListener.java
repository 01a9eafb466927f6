package com.telrofen.welcome_sdk.listeners;

/** Told when the server has closed the interview. */
public interface FinishOnboardingListener {
    void onOnboardingFinished();

    void onError(Throwable throwable);
}
