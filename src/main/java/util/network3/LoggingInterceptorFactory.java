package util.network3;

import okhttp3.logging.HttpLoggingInterceptor;

import util.inject.Preconditions;
import util.lazy3.LazyValue;

/**
 * Supplies the module's HttpLoggingInterceptor. Nothing is cached, so each value() call runs
 * createLoggingInterceptor again.
 */
public final class LoggingInterceptorFactory implements LazyValue {
    private final NetworkFactory module;

    public LoggingInterceptorFactory(NetworkFactory module) {
        this.module = module;
    }

    public static LoggingInterceptorFactory create(NetworkFactory module) {
        return new LoggingInterceptorFactory(module);
    }

    public static HttpLoggingInterceptor provide(NetworkFactory module) {
        return Preconditions.checkProvidedResult(module.createLoggingInterceptor());
    }

    public final HttpLoggingInterceptor value() {
        return provide(this.module);
    }

    /**
     * LazyValue is implemented raw, so get() returns Object and callers must cast.
     */
    @Override
    public final Object get() {
        return value();
    }
}
