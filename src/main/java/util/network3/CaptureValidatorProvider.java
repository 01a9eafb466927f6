/*
 * Supplies an OmniService that an ApiServiceFactory creates from a Retrofit taken from the
 * injected provider on each request. get() goes through provideValidator() to the static
 * resolveValidator(), which requires a non-null service from createOmniService. The static counter
 * and seed fields are shared by all instances and rewritten on each call, so their values depend
 * on the order of calls across the class.
 */
package util.network3;

import retrofit2.Retrofit;

import util.api.OmniService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CaptureValidatorProvider implements Provider {
    // State of the opaque predicates used by the methods below
    private static int counter;
    /**
     * Starts at 1 with counter at 0; every later write is a sum modulo 128, keeping both in
     * 0..127.
     */
    private static int seed = 1;

    private final Provider<Retrofit> delegate;
    private final ApiServiceFactory source;

    public CaptureValidatorProvider(ApiServiceFactory apiServiceFactory, Provider<Retrofit> lazyValue) {
        this.source = apiServiceFactory;
        this.delegate = lazyValue;
    }

    /**
     * While seed is still 1, next is 1 + 73 = 74, so counter becomes 74, and since 74 is even the
     * new instance is returned.
     */
    public static CaptureValidatorProvider create(ApiServiceFactory apiServiceFactory, Provider<Retrofit> lazyValue) {
        CaptureValidatorProvider captureValidatorProvider = new CaptureValidatorProvider(apiServiceFactory, lazyValue);
        int next = seed + 73;
        counter = next % 128;
        if (next % 2 == 0) {
            return captureValidatorProvider;
        }
        throw null;
    }

    public static OmniService resolveValidator(ApiServiceFactory apiServiceFactory, Retrofit retrofit) {
        int next = seed + 79;
        counter = next % 128;
        int parity = next % 2;
        // A null from createOmniService is rejected by the Dagger check here rather than being
        // handed to the injection site.
        OmniService checkProvidedResult = Preconditions.checkNotNullFromProvides(apiServiceFactory.createOmniService(retrofit));
        int after = seed + 87;
        counter = after % 128;
        int afterParity = after % 2;
        return checkProvidedResult;
    }

    public final OmniService provideValidator() {
        int next = counter + 95;
        seed = next % 128;
        if (next % 2 != 0) {
            // The Retrofit is fetched from the delegate on every call, so each call yields a
            // service built afresh by the factory.
            OmniService resolveValidator = resolveValidator(this.source, this.delegate.get());
            int after = seed + 19;
            counter = after % 128;
            int parity = after % 2;
            return resolveValidator;
        }
        resolveValidator(this.source, this.delegate.get());
        throw null;
    }

    @Override
    public final Object get() {
        int next = counter + 67;
        seed = next % 128;
        int parity = next % 2;
        OmniService omniService = provideValidator();
        int after = counter + 91;
        seed = after % 128;
        int afterParity = after % 2;
        return omniService;
    }
}
