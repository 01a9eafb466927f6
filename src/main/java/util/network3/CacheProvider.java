package util.network3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import util.network2.HeaderInterceptor;

/**
 * This class provides a lazy instance of the HeaderInterceptor.
 */
public final class CacheProvider implements Provider {
    private static int counterA = 0;
    private static int counterB = 1;
    private final NetworkFactory factory;

    // Constructor to initialize the factory
    public CacheProvider(NetworkFactory factory) {
        this.factory = factory;
    }

    // Factory method to create an instance of CacheProvider
    public static CacheProvider create(NetworkFactory factory) {
        CacheProvider provider = new CacheProvider(factory);
        int next = counterB + 23;
        counterA = next % 128;
        if (next % 2 == 0) {
            return provider;
        }
        throw null;
    }

    // Builds the HeaderInterceptor using the provided factory
    public static HeaderInterceptor buildCache(NetworkFactory factory) {
        counterB = (counterA + 19) % 128;
        HeaderInterceptor interceptor = Preconditions.checkNotNullFromProvides(factory.createCache());
        counterB = (counterA + 53) % 128;
        return interceptor;
    }

    // Provides the HeaderInterceptor instance
    public final HeaderInterceptor provideCache() {
        counterB = (counterA + 97) % 128;
        HeaderInterceptor interceptor = buildCache(factory);
        int next = counterB + 97;
        counterA = next % 128;
        if (next % 2 == 0) {
            return interceptor;
        }
        throw null;
    }

    // Overrides the get method to provide the HeaderInterceptor instance
    @Override
    public final Object get() {
        counterB = (counterA + 125) % 128;
        HeaderInterceptor interceptor = provideCache();
        int next = counterA + 109;
        counterB = next % 128;
        if (next % 2 != 0) {
            return interceptor;
        }
        int failure = 55 / 0;
        return interceptor;
    }
}
