package util.network3;

import com.calnodor.codec.core.model.result.ClassificationResult;

import util.inject.Preconditions;
import util.lazy3.LazyValue;
import util.network2.HeaderInterceptor2;
import util.reactive.Subject;

/**
 * Supplies the HeaderInterceptor2 that the module builds around a result Subject.
 */
public final class ApiServiceProviderFactory implements LazyValue {
    private final LazyValue<Subject<ClassificationResult>> resultProvider;
    private final NetworkFactory module;

    public ApiServiceProviderFactory(NetworkFactory module, LazyValue<Subject<ClassificationResult>> resultProvider) {
        this.module = module;
        this.resultProvider = resultProvider;
    }

    /**
     * The Subject is fetched from resultProvider on every call. Whether interceptors share one
     * Subject depends on that provider, not on this class.
     */
    public final HeaderInterceptor2 value() {
        return provide(this.module, this.resultProvider.get());
    }

    public static ApiServiceProviderFactory create(NetworkFactory module, LazyValue<Subject<ClassificationResult>> resultProvider) {
        return new ApiServiceProviderFactory(module, resultProvider);
    }

    @Override
    public final Object get() {
        return value();
    }

    public static HeaderInterceptor2 provide(NetworkFactory module, Subject<ClassificationResult> result) {
        return Preconditions.checkProvidedResult(module.createProgressListener(result));
    }
}
