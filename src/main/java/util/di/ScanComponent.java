/*
 * Declares what the scanning flow can ask its dependency container for: a classification-result
 * subject, detector configuration, barcode and selfie detectors, a location source and presenter,
 * an observable ID capture kit, a commons marker, a repository and app storage. Only
 * getGeolocation may return null.
 */
package util.di;

import androidx.annotation.Nullable;

import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telrofen.recogkitandroid.IdCaptureKitAndroid;
import com.telrofen.welcome_sdk.commons.CommonsMarker;
import com.telrofen.welcome_sdk.commons.DetectorKitHolder;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationPresenter;
import com.telrofen.welcome_sdk.ui.geolocation.LocationSource;
import com.calnodor.codec.classify.model.data.ClassificationResult;

import util.face.SelfieFaceDetector;
import io.reactivex.subjects.Subject;
import util.di.AppStorage;
import io.reactivex.Observable;

public interface ScanComponent {

     Subject<ClassificationResult> getApiProvider();

     DetectorKitHolder getConfig();

     BarcodeDetector getBarcodeDetector();

     /**
      * Callers must handle null here; the implementation hands back whatever its memoized
      * location-source provider yields.
      */
     @Nullable
     LocationSource getGeolocation();

     SelfieFaceDetector getRepository();

     Observable<IdCaptureKitAndroid> getIdCaptureKit();

     GeolocationPresenter getLocationProvider();

     CommonsMarker getCommons();

     CurpRepository getTokenStore();

     AppStorage getStorage();

}
