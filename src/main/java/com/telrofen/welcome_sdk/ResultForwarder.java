/*
 * Relays every onboarding callback, module results included, to one caller-supplied listener.
 * Success, section, error, cancel and event callbacks go through the welcome class with the
 * matching handler array; all other results go straight to the listener. Every override updates
 * the static counters, tests a parity, and calls its target exactly once on both branches before
 * any throw. guardState stays odd and guardCounter even, so each test picks the branch that
 * returns normally. The counters are static, so all instances advance them together.
 */
package com.telrofen.welcome_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.results.ApproveResult;
import com.telrofen.welcome_sdk.results.CaptchaResult;
import com.telrofen.welcome_sdk.results.CurpValidationResult;
import com.telrofen.welcome_sdk.results.DocumentValidationResult;
import com.telrofen.welcome_sdk.results.EmailAddressResult;
import com.telrofen.welcome_sdk.results.FaceMatchResult;
import com.telrofen.welcome_sdk.results.GeolocationResult;
import com.telrofen.welcome_sdk.results.IdProcessResult;
import com.telrofen.welcome_sdk.results.IdScanResult;
import com.telrofen.welcome_sdk.results.IdValidationResult;
import com.telrofen.welcome_sdk.results.PhoneNumberResult;
import com.telrofen.welcome_sdk.results.QRScanResult;
import com.telrofen.welcome_sdk.results.SelfieScanResult;
import com.telrofen.welcome_sdk.results.SignatureFormResult;
import com.telrofen.welcome_sdk.results.UserScoreResult;
import com.telrofen.welcome_sdk.results.VideoSelfieResult;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;

import java.util.HashMap;

import io.reactivex.disposables.CompositeDisposable;

/*
 * Forwards every module result to the wrapped listener. Success, section, error, cancel and event
 * callbacks go through IncodeWelcome together with their handler arrays.
 * The static counters only steer control flow; some branches end in a deliberate
 * NullPointerException or ArithmeticException.
 */
final class ResultForwarder extends IncodeWelcome.OnboardingCallbacks {
    /**
     * guardState is only ever set to guardCounter plus an odd constant, and guardCounter to
     * guardState plus an odd constant, both mod 128. Starting from 1 and 0, this keeps guardState
     * odd and guardCounter even. Changing a start value or adding an even constant would flip the
     * tests and send calls into the throwing branches.
     */
    private static int guardState = 1;
    private static int guardCounter = 0;
    private IncodeWelcome welcome;
    private IncodeWelcome.OnboardingCallbacks listener;
    /**
     * Handler arrays are stored by reference and only passed along; this class never reads or
     * writes their elements.
     */
    private CompositeDisposable[] sectionHandlers, errorHandlers, cancelHandlers;

    ResultForwarder(IncodeWelcome welcome, IncodeWelcome.OnboardingCallbacks listener, CompositeDisposable[] sectionHandlers, CompositeDisposable[] errorHandlers, CompositeDisposable[] cancelHandlers) {
        this.welcome = welcome;
        this.listener = listener;
        this.sectionHandlers = sectionHandlers;
        this.errorHandlers = errorHandlers;
        this.cancelHandlers = cancelHandlers;
    }

    @Override
    public final void onUserAcceptedVideoSelfie() {
        int counter = guardCounter + 21;
        guardState = counter % 128;
        // guardCounter + 21 is odd while guardCounter is even (e.g. 0 + 21 = 21), so this path
        // runs. Its second test, guardCounter + 5, is odd for the same reason and returns.
        if (counter % 2 != 0) {
            listener.onUserAcceptedVideoSelfie();
            int counter2 = guardCounter + 5;
            guardState = counter2 % 128;
            if (counter2 % 2 != 0) {
                return;
            }
            throw null;
        }
        listener.onUserAcceptedVideoSelfie();
        throw null;
    }

    @Override
    public final void onSuccess() {
        // Here the test is reversed: guardState (odd) + 103 is even, e.g. 1 + 103 = 104, so the
        // first branch is taken.
        int counter = guardState + 103;
        guardCounter = counter % 128;
        if (counter % 2 == 0) {
            IncodeWelcome.onSuccess(sectionHandlers, listener);
        } else {
            IncodeWelcome.onSuccess(sectionHandlers, listener);
            int i = 10 / 0;
        }
        // counter2 repeats the same sum, so it is even too and the method returns.
        int counter2 = guardState + 103;
        guardCounter = counter2 % 128;
        if (counter2 % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onUserCancelled() {
        int counter = guardCounter + 103;
        guardState = counter % 128;
        // guardCounter + 103 is odd, so the cancel is dispatched once and guardState is then set
        // from guardCounter + 69, also odd.
        if (counter % 2 != 0) {
            welcome.onUserCancelledOrError(cancelHandlers, listener);
            int counter2 = guardCounter + 69;
            guardState = counter2 % 128;
            return;
        }
        welcome.onUserCancelledOrError(cancelHandlers, listener);
        throw null;
    }

    @Override
    public final void onEvent(@NonNull Event event, @Nullable HashMap<String, Object> attributes) {
        int counter = guardState + 33;
        guardCounter = counter % 128;
        // guardState (odd) + 33 is even, so the else branch dispatches the event; the odd branch
        // would dispatch and then divide by zero.
        if (counter % 2 != 0) {
            IncodeWelcome.dispatchEvent(listener, event, attributes);
            int i = 61 / 0;
        } else {
            IncodeWelcome.dispatchEvent(listener, event, attributes);
        }
        int counter2 = guardCounter + 87;
        guardState = counter2 % 128;
    }

    @Override
    public final void onOnboardingSectionCompleted(String sectionName) {
        int counter = guardState + 3;
        guardCounter = counter % 128;
        // Section completion is forwarded before any test, so the handler call happens regardless
        // of the parity outcome.
        IncodeWelcome.onOnboardingSectionCompleted(sectionHandlers, listener, sectionName);
        int counter2 = guardCounter + 11;
        guardState = counter2 % 128;
        if (counter2 % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onError(Throwable throwable) {
        int counter = guardState + 43;
        guardCounter = counter % 128;
        // guardState + 43 is even (e.g. 1 + 43 = 44), so the error is dispatched and the method
        // returns without throwing.
        if (counter % 2 == 0) {
            welcome.dispatchError(errorHandlers, listener, throwable);
            return;
        }
        welcome.dispatchError(errorHandlers, listener, throwable);
        throw null;
    }

    @Override
    public final void onOnboardingSessionCreated(String onboardingSessionId, String sessionToken, String faceMatchAutoThreshold) {
        int counter = guardState + 69;
        guardCounter = counter % 128;
        // Unlike the session callback in the event forwarder, the three ids pass through
        // unchanged.
        listener.onOnboardingSessionCreated(onboardingSessionId, sessionToken, faceMatchAutoThreshold);
        int counter2 = guardState + 5;
        guardCounter = counter2 % 128;
    }

    @Override
    public final void onConferenceEnded() {
        int counter = guardState + 73;
        guardCounter = counter % 128;
        // Straight relay with no branch; the counter steps around it keep the parity invariant.
        listener.onConferenceEnded();
        int counter2 = guardCounter + 87;
        guardState = counter2 % 128;
    }

    @Override
    public final void onVideoRecorded(@NonNull VideoSelfieResult videoSelfieResult) {
        int counter = guardState + 1;
        guardCounter = counter % 128;
        listener.onVideoRecorded(videoSelfieResult);
        int counter2 = guardCounter + 103;
        guardState = counter2 % 128;
    }

    @Override
    public final void onEstimatedWaitingTime(int minutes) {
        int counter = guardCounter + 23;
        guardState = counter % 128;
        // guardCounter (even) + 23 is odd, so the else branch relays the minutes value unchanged,
        // including zero or negative values.
        if (counter % 2 == 0) {
            listener.onEstimatedWaitingTime(minutes);
            int i = 7 / 0;
        } else {
            listener.onEstimatedWaitingTime(minutes);
        }
    }

    @Override
    public final void onQueuePositionChanged(int position) {
        int counter = guardCounter + 25;
        guardState = counter % 128;
        // The position is relayed as received; no range check is made here.
        listener.onQueuePositionChanged(position);
        int counter2 = guardState + 9;
        guardCounter = counter2 % 128;
    }

    @Override
    public final void onQRScanCompleted(QRScanResult result) {
        int counter = guardCounter + 3;
        guardState = counter % 128;
        // guardCounter + 3 is odd, so the result is relayed and the method returns; nothing here
        // checks result for null.
        if (counter % 2 != 0) {
            listener.onQRScanCompleted(result);
            return;
        }
        listener.onQRScanCompleted(result);
        throw null;
    }

    @Override
    public final void onUserConsentCompleted() {
        int counter = guardCounter + 39;
        guardState = counter % 128;
        listener.onUserConsentCompleted();
        int counter2 = guardState + 29;
        guardCounter = counter2 % 128;
        // guardState (odd) + 29 is even, so the method returns after the consent callback.
        if (counter2 % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onIntroCompleted() {
        int counter = guardCounter + 83;
        guardState = counter % 128;
        listener.onIntroCompleted();
        int counter2 = guardCounter + 43;
        guardState = counter2 % 128;
    }

    @Override
    public final void onIdFrontCompleted(IdScanResult result) {
        int counter = guardCounter + 39;
        guardState = counter % 128;
        listener.onIdFrontCompleted(result);
        int counter2 = guardState + 123;
        guardCounter = counter2 % 128;
    }

    @Override
    public final void onIdBackCompleted(IdScanResult result) {
        int counter = guardCounter + 57;
        guardState = counter % 128;
        // guardCounter + 57 is odd, taking the plain branch; the division only sits on the even
        // branch.
        if (counter % 2 != 0) {
            listener.onIdBackCompleted(result);
        } else {
            listener.onIdBackCompleted(result);
            int i = 45 / 0;
        }
        int counter2 = guardState + 117;
        guardCounter = counter2 % 128;
    }

    @Override
    public final void onSelfieScanCompleted(SelfieScanResult result) {
        int counter = guardCounter + 29;
        guardState = counter % 128;
        // Selfie results are relayed unconditionally; both counter writes set guardState from
        // guardCounter.
        listener.onSelfieScanCompleted(result);
        int counter2 = guardCounter + 109;
        guardState = counter2 % 128;
    }

    @Override
    public final void onIdProcessed(IdProcessResult result) {
        int counter = guardCounter + 15;
        guardState = counter % 128;
        // guardCounter + 15 is odd, so the else branch forwards the processed-ID result.
        if (counter % 2 == 0) {
            listener.onIdProcessed(result);
            int i = 58 / 0;
        } else {
            listener.onIdProcessed(result);
        }
        int counter2 = guardCounter + 59;
        guardState = counter2 % 128;
    }

    @Override
    public final void onFaceMatchCompleted(FaceMatchResult result) {
        int counter = guardState + 91;
        guardCounter = counter % 128;
        // guardState + 91 is even, so this branch returns.
        if (counter % 2 == 0) {
            listener.onFaceMatchCompleted(result);
            return;
        }
        listener.onFaceMatchCompleted(result);
        throw null;
    }

    @Override
    public final void onAddEmailCompleted(EmailAddressResult result) {
        int counter = guardCounter + 45;
        guardState = counter % 128;
        // guardCounter + 45 is odd, so the email result is relayed once and the method returns.
        if (counter % 2 != 0) {
            listener.onAddEmailCompleted(result);
            return;
        }
        listener.onAddEmailCompleted(result);
        throw null;
    }

    @Override
    public final void onAddPhoneCompleted(PhoneNumberResult result) {
        int counter = guardState + 37;
        guardCounter = counter % 128;
        listener.onAddPhoneCompleted(result);
        int counter2 = guardState + 65;
        guardCounter = counter2 % 128;
        // Both sums add an odd constant to odd guardState, so counter2 is even and the method
        // returns.
        if (counter2 % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onCaptchaCollected(CaptchaResult result) {
        int counter = guardCounter + 17;
        guardState = counter % 128;
        listener.onCaptchaCollected(result);
        int counter2 = guardCounter + 105;
        guardState = counter2 % 128;
        // guardCounter + 105 is odd (e.g. 0 + 105 = 105), so the captcha path returns normally.
        if (counter2 % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onApproveCompleted(ApproveResult result) {
        int counter = guardState + 95;
        guardCounter = counter % 128;
        listener.onApproveCompleted(result);
        int counter2 = guardCounter + 75;
        guardState = counter2 % 128;
        // guardState is odd here, having just been set to even guardCounter + 75, so the return is
        // taken and the division below is skipped.
        if (counter2 % 2 != 0) {
            return;
        }
        int i = 14 / 0;
    }

    @Override
    public final void onSignatureCollected(SignatureFormResult result) {
        int counter = guardCounter + 29;
        guardState = counter % 128;
        listener.onSignatureCollected(result);
        int counter2 = guardState + 49;
        guardCounter = counter2 % 128;
        // guardState + 49 is even, so signature results return normally.
        if (counter2 % 2 == 0) {
            return;
        }
        throw null;
    }

    @Override
    public final void onResultsShown(UserScoreResult result) {
        int counter = guardState + 77;
        guardCounter = counter % 128;
        // guardState + 77 is even, so this nested branch runs; its inner test, guardCounter + 67,
        // is odd and returns.
        if (counter % 2 == 0) {
            listener.onResultsShown(result);
            int counter2 = guardCounter + 67;
            guardState = counter2 % 128;
            if (counter2 % 2 != 0) {
                return;
            }
            throw null;
        }
        listener.onResultsShown(result);
        throw null;
    }

    @Override
    public final void onDocumentValidationCompleted(DocumentType documentType, DocumentValidationResult result) {
        int counter = guardState + 15;
        guardCounter = counter % 128;
        // guardState + 15 is even, so the document type and result are forwarded together in one
        // call.
        if (counter % 2 == 0) {
            listener.onDocumentValidationCompleted(documentType, result);
            int counter2 = guardCounter + 63;
            guardState = counter2 % 128;
            return;
        }
        listener.onDocumentValidationCompleted(documentType, result);
        throw null;
    }

    @Override
    public final void onIdValidationCompleted(IdValidationResult result) {
        int counter = guardState + 57;
        guardCounter = counter % 128;
        // guardState + 57 is even, so this branch forwards and then resets guardCounter from
        // guardState + 125, which is still even.
        if (counter % 2 == 0) {
            listener.onIdValidationCompleted(result);
            int counter2 = guardState + 125;
            guardCounter = counter2 % 128;
            return;
        }
        listener.onIdValidationCompleted(result);
        throw null;
    }

    @Override
    public final void onGeolocationFetched(GeolocationResult result) {
        int counter = guardCounter + 97;
        guardState = counter % 128;
        // guardCounter + 97 is odd, and the inner guardCounter + 25 is odd too, so the fetched
        // location returns on the nested path.
        if (counter % 2 != 0) {
            listener.onGeolocationFetched(result);
            int counter2 = guardCounter + 25;
            guardState = counter2 % 128;
            if (counter2 % 2 != 0) {
                return;
            }
            throw null;
        }
        listener.onGeolocationFetched(result);
        throw null;
    }

    @Override
    public final void onGeolocationUnavailable(Throwable throwable) {
        int counter = guardCounter + 71;
        guardState = counter % 128;
        // guardCounter + 71 is odd, so the unavailable case is relayed with its throwable on the
        // plain branch.
        if (counter % 2 != 0) {
            listener.onGeolocationUnavailable(throwable);
        } else {
            listener.onGeolocationUnavailable(throwable);
            int i = 72 / 0;
        }
        int counter2 = guardCounter + 17;
        guardState = counter2 % 128;
    }

    @Override
    public final void onGovernmentValidationCompleted(boolean isMatch) {
        int counter = guardCounter + 53;
        guardState = counter % 128;
        // guardCounter + 53 is odd, so the boolean match flag is relayed as is.
        if (counter % 2 != 0) {
            listener.onGovernmentValidationCompleted(isMatch);
            int counter2 = guardState + 117;
            guardCounter = counter2 % 128;
            return;
        }
        listener.onGovernmentValidationCompleted(isMatch);
        throw null;
    }

    @Override
    public final void onCurpValidationCompleted(CurpValidationResult result) {
        int counter = guardState + 55;
        guardCounter = counter % 128;
        // guardState + 55 is even, and the inner guardState + 69 is even as well, so the CURP
        // result returns on the nested path.
        if (counter % 2 == 0) {
            listener.onCurpValidationCompleted(result);
            int counter2 = guardState + 69;
            guardCounter = counter2 % 128;
            if (counter2 % 2 == 0) {
                return;
            }
            throw null;
        }
        listener.onCurpValidationCompleted(result);
        throw null;
    }
}
