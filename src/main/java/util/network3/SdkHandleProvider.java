package util.network3;

import android.app.Application;
import android.content.SharedPreferences;

import util.checks.ProvisionChecks;
import util.lazy3.LazyValue;

public final class SdkHandleProvider implements LazyValue {
    private final WelcomeSdkFactory factory;
    private final LazyValue<Application> applicationProvider;
    private final LazyValue<SharedPreferences> preferencesProvider;

    public SdkHandleProvider(WelcomeSdkFactory factoryValue, LazyValue<Application> objectThanApplicationProvider, LazyValue<SharedPreferences> preferencesLazyValue) {
        this.factory = factoryValue;
        this.applicationProvider = objectThanApplicationProvider;
        this.preferencesProvider = preferencesLazyValue;
    }

    public static SdkHandleProvider create(WelcomeSdkFactory module, LazyValue<Application> applicationProvider, LazyValue<SharedPreferences> preferences) {
        return new SdkHandleProvider(module, applicationProvider, preferences);
    }

    public static com.telrofen.welcome_sdk.commons.DetectorKitHolder provideHandle(WelcomeSdkFactory thisFactory, Application applicationVal, SharedPreferences preferencesValue) {
        return ProvisionChecks.checkProvidedResult(thisFactory.createSdkHandle(applicationVal, preferencesValue));
    }

    public final com.telrofen.welcome_sdk.commons.DetectorKitHolder resolveHandle() {
        return provideHandle(this.factory, this.applicationProvider.get(), this.preferencesProvider.get());
    }

    @Override
    public final Object get() {
        return resolveHandle();
    }
}
