/*
 * Supplies the Room-backed WelcomeDatabase through the javax.inject Provider interface. get calls
 * getDatabase, which resolves the Application from the injected provider and passes it, with the
 * SdkDependencies module, to the static provideDatabase. That method calls createDatabase and
 * turns a null result into a Dagger precondition failure.
 */
package util.network3;

import android.app.Application;

import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseProvider implements Provider {
    private static int flowState;
    private static int flowCounter = 1;
    private final SdkDependencies module;
    private final Provider<Application> applicationProvider;

    public DatabaseProvider(SdkDependencies module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Only wraps the arguments; no database is built until get or getDatabase runs.
     */
    public static DatabaseProvider create(SdkDependencies sdkDependencies, Provider<Application> lazyValue) {
        DatabaseProvider databaseProvider = new DatabaseProvider(sdkDependencies, lazyValue);
        int i = flowState + 67;
        flowCounter = i % 128;
        if ((i % 2 == 0 ? 5 : 89) != 89) {
            try {
                int fault = 9 / 0;
                return databaseProvider;
            } catch (Throwable e) {
                throw e;
            }
        }
        return databaseProvider;
    }

    public static WelcomeDatabase provideDatabase(SdkDependencies sdkDependencies, Application application) {
        int i = flowCounter + 59;
        flowState = i % 128;
        int parity = i % 2;
        // createDatabase runs Room's builder on each call, so each call here yields a new database
        // object; no instance is kept in this class.
        WelcomeDatabase welcomeDatabase = Preconditions.checkNotNullFromProvides(sdkDependencies.createDatabase(application));
        int j = flowCounter + 69;
        flowState = j % 128;
        int parity2 = j % 2;
        return welcomeDatabase;
    }

    public final WelcomeDatabase getDatabase() {
        int i = flowState + 95;
        flowCounter = i % 128;
        int parity = i % 2;
        WelcomeDatabase database = provideDatabase(module, applicationProvider.get());
        int j = flowCounter + 121;
        flowState = j % 128;
        int parity2 = j % 2;
        return database;
    }

    /**
     * Returns the database as Object because Provider is implemented raw; use getDatabase for the
     * typed value.
     */
    @Override
    public final Object get() {
        int i = flowState + 115;
        flowCounter = i % 128;
        int parity = i % 2;
        WelcomeDatabase database = getDatabase();
        int j = flowCounter + 35;
        flowState = j % 128;
        int parity2 = j % 2;
        return database;
    }
}
