/*
 * Supplies a HeaderInterceptor2 that the NetworkFactory builds from a ClassificationResult
 * subject. value() pulls the subject from its provider and passes it to provide(), which rejects a
 * null result.
 */
package util.network3;

import com.calnodor.codec.classify.model.data.ClassificationResult;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import util.network2.HeaderInterceptor2;
import io.reactivex.subjects.Subject;

public final class ApiServiceProviderFactory implements Provider {
    private final Provider<Subject<ClassificationResult>> resultProvider;
    private final NetworkFactory module;

    public ApiServiceProviderFactory(NetworkFactory module, Provider<Subject<ClassificationResult>> resultProvider) {
        this.module = module;
        this.resultProvider = resultProvider;
    }

    /**
     * Asks resultProvider for a subject on every call, so whether callers share one subject
     * depends on that provider.
     */
    public final HeaderInterceptor2 value() {
        return provide(this.module, this.resultProvider.get());
    }

    public static ApiServiceProviderFactory create(NetworkFactory module, Provider<Subject<ClassificationResult>> resultProvider) {
        return new ApiServiceProviderFactory(module, resultProvider);
    }

    @Override
    public final Object get() {
        return value();
    }

    /**
     * Static form for callers that need no factory instance; it throws if createProgressListener
     * returns null.
     */
    public static HeaderInterceptor2 provide(NetworkFactory module, Subject<ClassificationResult> result) {
        return Preconditions.checkNotNullFromProvides(module.createProgressListener(result));
    }
}
