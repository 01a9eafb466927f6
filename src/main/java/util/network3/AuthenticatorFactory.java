/*
 * Obtains a SelfieFaceDetector from the IncodeModule for the given application and detector kit
 * holder, and throws if the module returns null.
 */
package util.network3;

import android.app.Application;

import com.telrofen.welcome_sdk.commons.DetectorKitHolder;

import dagger.internal.Preconditions;
import util.face.SelfieFaceDetector;
import javax.inject.Provider;

public final class AuthenticatorFactory {
    public static SelfieFaceDetector provide(IncodeModule authenticatorModule, Application application, DetectorKitHolder detectorKitHolder) {
        return Preconditions.checkNotNullFromProvides(authenticatorModule.provideAuthenticator(application, detectorKitHolder));
    }
}
