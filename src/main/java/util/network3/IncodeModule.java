/*
 * Builds a fresh SelfieFaceDetector around the given detector kit holder each time it is asked.
 */
package util.network3;

import android.app.Application;

import com.telrofen.welcome_sdk.commons.DetectorKitHolder;

import util.face.SelfieFaceDetector;

public class IncodeModule {
    SelfieFaceDetector provideAuthenticator(Application application, DetectorKitHolder detectorKitHolder) {
        return new SelfieFaceDetector(detectorKitHolder);
    }
}
