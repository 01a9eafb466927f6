/*
 * Supplies a DetectorKitHolder by calling WelcomeSdkFactory.createSdkHandle with an Application
 * and SharedPreferences pulled from their providers on each get call. The instance path (get, then
 * resolveHandle) and the static provideHandle share one body, and the three fields are set once in
 * the constructor.
 */
package util.network3;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SdkHandleProvider implements Provider {
    private final WelcomeSdkFactory factory;
    private final Provider<Application> applicationProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public SdkHandleProvider(WelcomeSdkFactory factoryValue, Provider<Application> objectThanApplicationProvider, Provider<SharedPreferences> preferencesLazyValue) {
        this.factory = factoryValue;
        this.applicationProvider = objectThanApplicationProvider;
        this.preferencesProvider = preferencesLazyValue;
    }

    public static SdkHandleProvider create(WelcomeSdkFactory module, Provider<Application> applicationProvider, Provider<SharedPreferences> preferences) {
        return new SdkHandleProvider(module, applicationProvider, preferences);
    }

    public static com.telrofen.welcome_sdk.commons.DetectorKitHolder provideHandle(WelcomeSdkFactory thisFactory, Application applicationVal, SharedPreferences preferencesValue) {
        // createSdkHandle returns null when a kit fails to initialise; checkNotNullFromProvides
        // then throws instead of handing null to the consumer, so that failure surfaces here.
        return Preconditions.checkNotNullFromProvides(thisFactory.createSdkHandle(applicationVal, preferencesValue));
    }

    public final com.telrofen.welcome_sdk.commons.DetectorKitHolder resolveHandle() {
        // Nothing is cached, so each get runs createSdkHandle again, repeating model extraction
        // and kit loading.
        return provideHandle(this.factory, this.applicationProvider.get(), this.preferencesProvider.get());
    }

    @Override
    public final Object get() {
        return resolveHandle();
    }
}
