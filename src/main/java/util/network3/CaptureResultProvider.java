/*
 * Supplies a DownloadService that an ApiServiceFactory builds from a Retrofit instance, which is
 * fetched from the injected provider on each request. get() calls provideResult(), which pulls the
 * Retrofit and passes it with the factory to the static resolveResult(), where the service from
 * createDownloadService must be non-null. The static counter and seed fields are shared by every
 * instance and rewritten on each call, so their values depend on the order of calls across the
 * whole class.
 */
package util.network3;

import retrofit2.Retrofit;

import util.api.DownloadService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CaptureResultProvider implements Provider {
    // State of the opaque predicates used by the methods below
    private static int counter;
    /**
     * Starts at 1 while counter starts at 0; both are only ever assigned sums taken modulo 128, so
     * they stay in 0..127.
     */
    private static int seed = 1;

    private final Provider<Retrofit> delegate;
    private final ApiServiceFactory source;

    public CaptureResultProvider(ApiServiceFactory apiServiceFactory, Provider<Retrofit> lazyValue) {
        this.source = apiServiceFactory;
        this.delegate = lazyValue;
    }

    /**
     * Wraps the constructor; while seed is still 1, next is 1 + 3 = 4 and counter becomes 4.
     */
    public static CaptureResultProvider create(ApiServiceFactory apiServiceFactory, Provider<Retrofit> lazyValue) {
        CaptureResultProvider captureResultProvider = new CaptureResultProvider(apiServiceFactory, lazyValue);
        int next = seed + 3;
        counter = next % 128;
        int parity = next % 2;
        return captureResultProvider;
    }

    public static DownloadService resolveResult(ApiServiceFactory apiServiceFactory, Retrofit retrofit) {
        int next = seed + 103;
        counter = next % 128;
        boolean odd = next % 2 != 0;
        // Dagger's checkNotNullFromProvides makes a null from createDownloadService fail here
        // instead of reaching whoever injected the service.
        DownloadService checkProvidedResult = Preconditions.checkNotNullFromProvides(apiServiceFactory.createDownloadService(retrofit));
        if (!odd) {
            int after = counter + 119;
            seed = after % 128;
            int parity = after % 2;
            return checkProvidedResult;
        }
        throw null;
    }

    public final DownloadService provideResult() {
        int next = counter + 125;
        seed = next % 128;
        int parity = next % 2;
        // delegate.get() runs on every call, so this class keeps no Retrofit of its own and builds
        // a new service each time.
        DownloadService result = resolveResult(this.source, this.delegate.get());
        int after = counter + 121;
        seed = after % 128;
        int afterParity = after % 2;
        return result;
    }

    @Override
    public final Object get() {
        int next = counter + 111;
        seed = next % 128;
        int parity = next % 2;
        DownloadService result = provideResult();
        int after = counter + 31;
        seed = after % 128;
        if (after % 2 != 0) {
            return result;
        }
        throw null;
    }
}
