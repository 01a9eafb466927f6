package util.network3;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import util.network2.NetworkConnectivityInterceptor;

/**
 * This class provides a lazy instance of the NetworkConnectivityInterceptor.
 */
public final class RepositoryProvider2 implements Provider {
    private static int counterA = 0;
    private static int counterB = 1;
    private final NetworkFactory factory;
    private final Provider<Application> applicationProvider;

    // Constructor to initialize the factory and application provider
    public RepositoryProvider2(NetworkFactory factory, Provider<Application> applicationProvider) {
        this.factory = factory;
        this.applicationProvider = applicationProvider;
    }

    // Factory method to create an instance of RepositoryProvider2
    public static RepositoryProvider2 create(NetworkFactory factory, Provider<Application> provider2) {
        RepositoryProvider2 provider = new RepositoryProvider2(factory, provider2);
        int next = counterA + 13;
        counterB = next % 128;
        if (next % 2 != 0) {
            return provider;
        }
        throw null;
    }

    // Builds the NetworkConnectivityInterceptor using the provided factory and application
    public static NetworkConnectivityInterceptor buildRepository(NetworkFactory factory, Application application) {
        int next = counterA + 99;
        counterB = next % 128;
        NetworkConnectivityInterceptor interceptor = Preconditions.checkNotNullFromProvides(factory.createStorage(application));
        if (next % 2 != 0) {
            return interceptor;
        }
        throw null;
    }

    // Provides the NetworkConnectivityInterceptor instance
    public final NetworkConnectivityInterceptor provideRepository() {
        counterA = (counterB + 111) % 128;
        NetworkConnectivityInterceptor interceptor = buildRepository(factory, this.applicationProvider.get());
        counterB = (counterA + 43) % 128;
        return interceptor;
    }

    // Overrides the get method to provide the NetworkConnectivityInterceptor instance
    @Override
    public final Object get() {
        int next = counterB + 95;
        counterA = next % 128;
        NetworkConnectivityInterceptor interceptor = provideRepository();
        if (next % 2 != 0) {
            int failure = 70 / 0;
        }
        return interceptor;
    }
}
