/*
 * Dagger-style provider for the CommonsMarker built by CommonsModule.provideCommons, fetching its
 * AppStorage from the injected provider on every get call. Both the instance path (get, then
 * resolveDetector) and the static provideDetector pass through checkNotNullFromProvides, so a null
 * from the module throws at injection time.
 */
package util.network3;

import com.telrofen.welcome_sdk.commons.CommonsMarker;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import util.di.AppStorage;

// Provides the commons object built by CommonsModule.
public final class DetectorSdkProvider implements Provider {
    private final CommonsModule source;
    private final Provider<AppStorage> sessionProvider;

    public DetectorSdkProvider(CommonsModule source, Provider<AppStorage> sessionProvider) {
        this.source = source;
        this.sessionProvider = sessionProvider;
    }

    public static DetectorSdkProvider create(CommonsModule lib, Provider<AppStorage> sessionProvider) {
        return new DetectorSdkProvider(lib, sessionProvider);
    }

    public static CommonsMarker provideDetector(CommonsModule library, AppStorage profile) {
        return Preconditions.checkNotNullFromProvides(library.provideCommons(profile));
    }

    public final CommonsMarker resolveDetector() {
        // The storage is fetched on every call, not cached, so each resolution sees whatever the
        // provider returns at that moment.
        return provideDetector(this.source, this.sessionProvider.get());
    }

    @Override
    public final Object get() {
        return resolveDetector();
    }
}
