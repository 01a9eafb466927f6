package util.network3;

import com.telrofen.welcome_sdk.commons.CommonsMarker;

import util.checks.ProvisionChecks;
import util.lazy3.LazyValue;
import util.session.Session;

// Provides the commons object built by CommonsModule.
public final class DetectorSdkProvider implements LazyValue {
    private final CommonsModule source;
    private final LazyValue<Session> sessionProvider;

    public DetectorSdkProvider(CommonsModule source, LazyValue<Session> sessionProvider) {
        this.source = source;
        this.sessionProvider = sessionProvider;
    }

    public static DetectorSdkProvider create(CommonsModule lib, LazyValue<Session> sessionProvider) {
        return new DetectorSdkProvider(lib, sessionProvider);
    }

    public static CommonsMarker provideDetector(CommonsModule library, Session profile) {
        return ProvisionChecks.checkProvidedResult(library.provideCommons(profile));
    }

    public final CommonsMarker resolveDetector() {
        return provideDetector(this.source, this.sessionProvider.get());
    }

    @Override
    public final Object get() {
        return resolveDetector();
    }
}
