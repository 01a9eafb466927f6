/*
 * Supplies the SDK's SharedPreferences through the javax.inject Provider interface. get calls
 * getPreferences, which resolves the Application from the injected provider and hands it, with the
 * SdkDependencies module, to the static providePreferences. That method opens the store through
 * the module's getPreferences and rejects a null result with Dagger's Preconditions. The file name
 * comes from the module's static storeName, which is fixed once, so each call opens the same-named
 * file.
 */
package util.network3;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesProvider implements Provider {
    private static int flowState;
    private static int flowCounter = 1;
    private final SdkDependencies module;
    /**
     * Resolved on each request; the Application serves as the Context that opens the preferences
     * file.
     */
    private final Provider<Application> applicationProvider;

    public SharedPreferencesProvider(SdkDependencies module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Only wraps the arguments; no preferences file is opened until get runs.
     */
    public static SharedPreferencesProvider create(SdkDependencies sdkDependencies, Provider<Application> lazyValue) {
        SharedPreferencesProvider sharedPreferencesProvider = new SharedPreferencesProvider(sdkDependencies, lazyValue);
        int i = flowCounter + 89;
        flowState = i % 128;
        if ((i % 2 != 0 ? 0 : 1) != 0) {
            return sharedPreferencesProvider;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static SharedPreferences providePreferences(SdkDependencies sdkDependencies, Application application) {
        int i = flowState + 103;
        flowCounter = i % 128;
        int marker = i % 2 == 0 ? 73 : 75;
        // Android keeps one SharedPreferences object per file name within a process, so repeated
        // calls here reach the same store even though this class caches nothing.
        SharedPreferences sharedPreferences = Preconditions.checkNotNullFromProvides(sdkDependencies.getPreferences(application));
        if (marker == 73) {
            try {
                int fault = 31 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return sharedPreferences;
    }

    public final SharedPreferences getPreferences() {
        int i = flowCounter + 5;
        flowState = i % 128;
        if ((i % 2 != 0 ? 34 : 90) != 34) {
            SharedPreferences preferences = providePreferences(module, applicationProvider.get());
            int j = flowCounter + 27;
            flowState = j % 128;
            int parity = j % 2;
            return preferences;
        }
        providePreferences(module, applicationProvider.get());
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Raw Provider override returning the preferences as Object; getPreferences gives the typed
     * value.
     */
    @Override
    public final Object get() {
        int i = flowState + 101;
        flowCounter = i % 128;
        SharedPreferences preferences;
        if ((i % 2 == 0 ? 1 : 0) != 0) {
            preferences = getPreferences();
            try {
                int fault = 47 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            preferences = getPreferences();
        }
        int j = flowCounter + 29;
        flowState = j % 128;
        int parity = j % 2;
        return preferences;
    }
}
