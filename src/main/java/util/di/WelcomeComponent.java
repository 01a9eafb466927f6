/*
 * Declares what a parent container supplies to the scan component: the shared classification
 * subject, configuration, barcode and selfie detectors, plus the Application, database,
 * SharedPreferences and Retrofit that ScanComponentImpl turns into its own providers.
 */
package util.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telrofen.welcome_sdk.commons.DetectorKitHolder;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;
import com.calnodor.codec.classify.model.data.ClassificationResult;

import retrofit2.Retrofit;

import util.face.SelfieFaceDetector;
import io.reactivex.subjects.Subject;

public interface WelcomeComponent {

     Subject<ClassificationResult> getApiProvider();

     DetectorKitHolder getConfig();

     BarcodeDetector getBarcodeDetector();

     Application getApplication();

     WelcomeDatabase getDatabase();

     SharedPreferences getPreferences();

     SelfieFaceDetector getRepository();

     Retrofit getRetrofit();

}
