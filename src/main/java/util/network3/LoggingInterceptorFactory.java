/*
 * Supplies the HttpLoggingInterceptor that the NetworkFactory creates, through the static
 * provide() or the instance value() and get().
 */
package util.network3;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoggingInterceptorFactory implements Provider {
    private final NetworkFactory module;

    public LoggingInterceptorFactory(NetworkFactory module) {
        this.module = module;
    }

    public static LoggingInterceptorFactory create(NetworkFactory module) {
        return new LoggingInterceptorFactory(module);
    }

    /**
     * Calls createLoggingInterceptor on each use, with no caching here, and throws if it yields
     * null.
     */
    public static HttpLoggingInterceptor provide(NetworkFactory module) {
        return Preconditions.checkNotNullFromProvides(module.createLoggingInterceptor());
    }

    /**
     * Typed counterpart of get(), for callers that want no cast.
     */
    public final HttpLoggingInterceptor value() {
        return provide(this.module);
    }

    /**
     * Provider is implemented raw, so get() returns Object and callers must cast.
     */
    @Override
    public final Object get() {
        return value();
    }
}
