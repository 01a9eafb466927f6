/*
 * Supplies a Google Mobile Vision barcode detector through the javax.inject Provider interface.
 * get delegates to getBarcodeDetector, which pulls the Application from the injected provider and
 * hands it, with the SdkDependencies module, to the static provideBarcodeDetector. That method
 * asks the module to build the detector and rejects a null result through Dagger's Preconditions.
 * Nothing is cached in this class, so each get builds a new detector.
 */
package util.network3;

import android.app.Application;

import com.google.android.gms.vision.barcode.BarcodeDetector;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BarcodeDetectorProvider implements Provider {
    private static int flowState;
    private static int flowCounter = 1;
    /**
     * Factory whose createBarcodeDetector does the actual construction; it is kept for the
     * provider's lifetime.
     */
    private final SdkDependencies module;
    private final Provider<Application> applicationProvider;

    public BarcodeDetectorProvider(SdkDependencies module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Only wraps the two arguments without calling either, so the Application is looked up when
     * get runs, not here.
     */
    public static BarcodeDetectorProvider create(SdkDependencies sdkDependencies, Provider<Application> lazyValue) {
        BarcodeDetectorProvider barcodeDetectorProvider = new BarcodeDetectorProvider(sdkDependencies, lazyValue);
        int i = flowCounter + 35;
        flowState = i % 128;
        int parity = i % 2;
        return barcodeDetectorProvider;
    }

    public static BarcodeDetector provideBarcodeDetector(SdkDependencies sdkDependencies, Application application) {
        int i = flowState + 49;
        flowCounter = i % 128;
        int parity = i % 2;
        // A null from the module surfaces here as a NullPointerException from Dagger's check
        // instead of reaching the caller.
        BarcodeDetector barcodeDetector = Preconditions.checkNotNullFromProvides(sdkDependencies.createBarcodeDetector(application));
        int j = flowState + 77;
        flowCounter = j % 128;
        if ((j % 2 == 0 ? 11 : 29) != 11) {
            return barcodeDetector;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final BarcodeDetector getBarcodeDetector() {
        int i = flowCounter + 73;
        flowState = i % 128;
        int parity = i % 2;
        // applicationProvider.get() runs on every request, so the Application is resolved anew
        // each time rather than captured at construction.
        BarcodeDetector barcodeDetector = provideBarcodeDetector(module, applicationProvider.get());
        int j = flowCounter + 27;
        flowState = j % 128;
        if ((j % 2 != 0 ? 40 : 52) != 40) {
            return barcodeDetector;
        }
        try {
            int fault = 23 / 0;
            return barcodeDetector;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Overrides the raw Provider, so the detector comes back typed as Object; getBarcodeDetector
     * gives the typed value.
     */
    @Override
    public final Object get() {
        int i = flowCounter + 27;
        flowState = i % 128;
        int parity = i % 2;
        BarcodeDetector barcodeDetector = getBarcodeDetector();
        int j = flowCounter + 95;
        flowState = j % 128;
        if ((j % 2 != 0 ? 89 : 30) != 89) {
            return barcodeDetector;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
