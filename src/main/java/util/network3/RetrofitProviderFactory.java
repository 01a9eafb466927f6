/*
 * Supplies the ClassificationResult subject that the NetworkFactory creates through emptyResult,
 * and throws if the module returns null.
 */
package util.network3;

import com.calnodor.codec.classify.model.data.ClassificationResult;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import io.reactivex.subjects.Subject;

public final class RetrofitProviderFactory implements Provider {
    private final NetworkFactory module;

    public RetrofitProviderFactory(NetworkFactory module) {
        this.module = module;
    }

    public final Subject<ClassificationResult> value() {
        return provide(this.module);
    }

    public static RetrofitProviderFactory create(NetworkFactory module) {
        return new RetrofitProviderFactory(module);
    }

    /**
     * Calls emptyResult on every use; whether callers share one subject depends on how this
     * factory is scoped, not on anything here.
     */
    public static Subject<ClassificationResult> provide(NetworkFactory module) {
        return Preconditions.checkNotNullFromProvides(module.emptyResult());
    }

    @Override
    public final Object get() {
        return value();
    }
}
