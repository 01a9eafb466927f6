/*
 * Supplies the SDK's LocalDataSource, which combines the Application, SharedPreferences and
 * WelcomeDatabase. get calls getLocalDataSource, which resolves all three from their injected
 * providers and passes them, with the WelcomeModule, to the static provideLocalDataSource. That
 * method calls createLocalDataSource and rejects a null result through Dagger's Preconditions.
 * Preferences and database arrive through their own providers, so whether they are shared or
 * rebuilt is decided by those providers, not here.
 */
package util.network3;

import android.app.Application;
import android.content.SharedPreferences;

import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalDataSourceProvider implements Provider {
    private static int flowState;
    private static int flowCounter = 1;
    private final WelcomeModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    /**
     * Resolved on every getLocalDataSource call, alongside the Application and preferences
     * providers.
     */
    private final Provider<WelcomeDatabase> databaseProvider;

    public LocalDataSourceProvider(WelcomeModule module, Provider<Application> applicationProvider,
            Provider<SharedPreferences> preferencesProvider, Provider<WelcomeDatabase> databaseProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
        this.databaseProvider = databaseProvider;
    }

    /**
     * Stores the four arguments without calling any provider, so the dependencies are resolved
     * only at get time.
     */
    public static LocalDataSourceProvider create(WelcomeModule welcomeModule, Provider<Application> lazyValue,
            Provider<SharedPreferences> lazyValue2, Provider<WelcomeDatabase> lazyValue3) {
        LocalDataSourceProvider localDataSourceProvider = new LocalDataSourceProvider(welcomeModule, lazyValue, lazyValue2, lazyValue3);
        int i = flowState + 29;
        flowCounter = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            try {
                int fault = 9 / 0;
                return localDataSourceProvider;
            } catch (Throwable e) {
                throw e;
            }
        }
        return localDataSourceProvider;
    }

    public static com.telrofen.welcome_sdk.data.local.LocalDataSource provideLocalDataSource(WelcomeModule welcomeModule,
            Application application, SharedPreferences sharedPreferences, WelcomeDatabase welcomeDatabase) {
        int i = flowState + 9;
        flowCounter = i % 128;
        int marker = i % 2 == 0 ? 4 : 77;
        // createLocalDataSource builds a new LocalDataSourceImpl from the three arguments; the
        // precondition turns a null return into a NullPointerException before the result is handed
        // out.
        com.telrofen.welcome_sdk.data.local.LocalDataSource localDataSource = Preconditions.checkNotNullFromProvides(
                welcomeModule.createLocalDataSource(application, sharedPreferences, welcomeDatabase));
        if (marker == 4) {
            try {
                int fault = 6 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return localDataSource;
    }

    public final com.telrofen.welcome_sdk.data.local.LocalDataSource getLocalDataSource() {
        int i = flowCounter + 11;
        flowState = i % 128;
        int parity = i % 2;
        // The three get calls run in argument order: Application, then preferences, then database.
        // An exception from an earlier provider stops the later ones from being called.
        com.telrofen.welcome_sdk.data.local.LocalDataSource localDataSource = provideLocalDataSource(module,
                applicationProvider.get(), this.preferencesProvider.get(), databaseProvider.get());
        int j = flowState + 5;
        flowCounter = j % 128;
        if ((j % 2 == 0 ? 37 : 25) != 37) {
            return localDataSource;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Raw Provider override, so the data source comes back as Object; getLocalDataSource returns
     * the typed value.
     */
    @Override
    public final Object get() {
        int i = flowCounter + 83;
        flowState = i % 128;
        int parity = i % 2;
        com.telrofen.welcome_sdk.data.local.LocalDataSource localDataSource = getLocalDataSource();
        int j = flowCounter + 53;
        flowState = j % 128;
        if ((j % 2 != 0 ? 48 : 80) != 48) {
            return localDataSource;
        }
        try {
            int fault = 26 / 0;
            return localDataSource;
        } catch (Throwable e) {
            throw e;
        }
    }
}
