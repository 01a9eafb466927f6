/*
 * Adapts flow callbacks onto a caller-supplied listener, pairing success and section events with
 * sectionHandlers, errors with errorHandlers and cancels with cancelHandlers. Each override
 * updates the static counters, tests a parity, and makes its one forwarding call on both branches
 * before any throw. The counters are static, so every instance advances the same pair.
 */
package com.telrofen.welcome_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.data.Event;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/*
 * Forwards flow callbacks to the wrapped listener. Success, section, error, cancel and event
 * callbacks go through IncodeWelcome together with their handler arrays; a created session is
 * reported to the listener without its ids.
 * The static counters only steer control flow; some branches end in a deliberate
 * NullPointerException or ArithmeticException.
 */
final class EventForwarder extends IncodeWelcome.OnboardingCallbacks {
    /**
     * guardState starts odd and guardCounter even, and each write sets one to the other plus an
     * odd constant, mod 128. Those parities therefore hold, and every test takes the returning
     * branch. Example: from guardCounter 0, onSuccess gets 0 + 125 = 125, which is odd.
     */
    private static int guardState = 1;
    private static int guardCounter = 0;
    private IncodeWelcome welcome;
    private IncodeWelcome.OnboardingCallbacks listener;
    private CompositeDisposable[] sectionHandlers, errorHandlers, cancelHandlers;

    /**
     * The three arrays are kept by reference and only handed on; this class never touches their
     * elements.
     */
    EventForwarder(IncodeWelcome welcome, IncodeWelcome.OnboardingCallbacks listener, CompositeDisposable[] sectionHandlers, CompositeDisposable[] errorHandlers, CompositeDisposable[] cancelHandlers) {
        this.welcome = welcome;
        this.listener = listener;
        this.sectionHandlers = sectionHandlers;
        this.errorHandlers = errorHandlers;
        this.cancelHandlers = cancelHandlers;
    }

    @Override
    public final void onUserCancelled() {
        int counter = guardCounter + 37;
        guardState = counter % 128;
        if (counter % 2 != 0) {
            // guardCounter + 37 is odd, so this branch runs; the cancel dispatch happens once on
            // either path.
            welcome.onUserCancelledOrError(cancelHandlers, listener);
        } else {
            welcome.onUserCancelledOrError(cancelHandlers, listener);
            int i = 27 / 0;
        }
    }

    @Override
    public final void onSuccess() {
        int counter = guardCounter + 125;
        guardState = counter % 128;
        if (counter % 2 != 0) {
            IncodeWelcome.onSuccess(sectionHandlers, listener);
            return;
        }
        IncodeWelcome.onSuccess(sectionHandlers, listener);
        throw null;
    }

    @Override
    public final void onEvent(@NonNull Event event, @Nullable HashMap<String, Object> attributes) {
        int counter = guardCounter + 57;
        guardState = counter % 128;
        if (counter % 2 != 0) {
            IncodeWelcome.dispatchEvent(listener, event, attributes);
            // guardState (odd) + 97 is even, so guardCounter keeps the parity the other overrides
            // rely on.
            int counter2 = guardState + 97;
            guardCounter = counter2 % 128;
            return;
        }
        IncodeWelcome.dispatchEvent(listener, event, attributes);
        throw null;
    }

    @Override
    public final void onError(Throwable throwable) {
        int counter = guardCounter + 83;
        guardState = counter % 128;
        if (counter % 2 != 0) {
            welcome.dispatchError(errorHandlers, listener, throwable);
            return;
        }
        welcome.dispatchError(errorHandlers, listener, throwable);
        throw null;
    }

    @Override
    public final void onOnboardingSectionCompleted(String sectionName) {
        int counter = guardState + 29;
        guardCounter = counter % 128;
        // No parity test guards this call, so the section name is always forwarded.
        IncodeWelcome.onOnboardingSectionCompleted(sectionHandlers, listener, sectionName);
        int counter2 = guardCounter + 101;
        guardState = counter2 % 128;
    }

    @Override
    public final void onOnboardingSessionCreated(String onboardingSessionId, String sessionToken, String faceMatchAutoThreshold) {
        int counter = guardCounter + 7;
        guardState = counter % 128;
        // guardCounter + 7 is odd, so the plain branch runs; neither branch passes the received
        // arguments on.
        if (counter % 2 != 0) {
            listener.onOnboardingSessionCreated(null, null, null);
        } else {
            listener.onOnboardingSessionCreated(null, null, null);
            int i = 91 / 0;
        }
    }
}
