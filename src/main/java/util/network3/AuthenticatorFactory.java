package util.network3;

import android.app.Application;

import com.telrofen.welcome_sdk.commons.h;

import util.inject.Preconditions;
import util.face.SelfieFaceDetector;
import util.lazy3.LazyValue;

public final class AuthenticatorFactory implements LazyValue {
    /**
     * Static entry only. The detector comes from authenticatorModule, and the result is passed
     * through checkProvidedResult.
     */
    public static SelfieFaceDetector provide(IncodeModule authenticatorModule, Application application, h detectorKitHolder) {
        return Preconditions.checkProvidedResult(authenticatorModule.provideAuthenticator(application, detectorKitHolder));
    }
}
