package util.network3;

import android.app.Application;

import com.telrofen.welcome_sdk.commons.h;

import util.face.SelfieFaceDetector;

public class IncodeModule {
    /**
     * Each call builds a new SelfieFaceDetector over the given holder.
     */
    SelfieFaceDetector provideAuthenticator(Application application, h detectorKitHolder) {
        return new SelfieFaceDetector(detectorKitHolder);
    }
}
