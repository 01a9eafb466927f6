/*
 * Supplies a ConferenceQueueService that an ApiServiceFactory creates from a Retrofit taken from
 * the injected provider on each request. get() goes through provideSession() to the static
 * resolveSession(), which requires a non-null service from createConferenceQueueService. The
 * static counter and seed fields are shared by all instances and rewritten on each call, so their
 * values depend on the call order across the class.
 */
package util.network3;

import retrofit2.Retrofit;

import util.api.ConferenceQueueService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionProvider implements Provider {
    // State of the opaque predicates used by the methods below
    private static int counter;
    /**
     * Starts at 1 with counter at 0; both are only assigned sums modulo 128, so they stay in
     * 0..127.
     */
    private static int seed = 1;

    private final Provider<Retrofit> delegate;
    private final ApiServiceFactory source;

    public SessionProvider(ApiServiceFactory apiServiceFactory, Provider<Retrofit> lazyValue) {
        this.source = apiServiceFactory;
        this.delegate = lazyValue;
    }

    /**
     * While counter is still 0, next is 0 + 113 = 113, seed becomes 113, and since 113 is odd the
     * new instance is returned.
     */
    public static SessionProvider create(ApiServiceFactory apiServiceFactory, Provider<Retrofit> lazyValue) {
        SessionProvider sessionProvider = new SessionProvider(apiServiceFactory, lazyValue);
        int next = counter + 113;
        seed = next % 128;
        if (next % 2 != 0) {
            return sessionProvider;
        }
        throw null;
    }

    public static ConferenceQueueService resolveSession(ApiServiceFactory apiServiceFactory, Retrofit retrofit) {
        int next = counter + 25;
        seed = next % 128;
        boolean odd = next % 2 != 0;
        // A null from createConferenceQueueService is rejected by the Dagger check here instead of
        // reaching the injection site.
        ConferenceQueueService checkProvidedResult = Preconditions.checkNotNullFromProvides(apiServiceFactory.createConferenceQueueService(retrofit));
        if (odd) {
            return checkProvidedResult;
        }
        throw null;
    }

    public final ConferenceQueueService provideSession() {
        int next = seed + 121;
        counter = next % 128;
        ConferenceQueueService resolveSession;
        if (next % 2 != 0) {
            resolveSession = resolveSession(this.source, this.delegate.get());
            int fault = 3 / 0;
        } else {
            // The Retrofit is fetched from the delegate on every call, so each call yields a newly
            // created service.
            resolveSession = resolveSession(this.source, this.delegate.get());
        }
        return resolveSession;
    }

    @Override
    public final Object get() {
        int next = seed + 95;
        counter = next % 128;
        if (next % 2 == 0) {
            ConferenceQueueService provideSession = provideSession();
            int after = seed + 83;
            counter = after % 128;
            if (after % 2 == 0) {
                return provideSession;
            }
            int fault = 75 / 0;
            return provideSession;
        }
        provideSession();
        throw null;
    }
}
