package util.network3;

import com.calnodor.codec.core.model.result.ClassificationResult;

import util.inject.Preconditions;
import util.lazy3.LazyValue;
import util.reactive.Subject;

/**
 * Supplies the Subject of ClassificationResult from the module's emptyResult. Nothing is cached
 * here, so each get() asks the module again.
 */
public final class RetrofitProviderFactory implements LazyValue {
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

    public static Subject<ClassificationResult> provide(NetworkFactory module) {
        return Preconditions.checkProvidedResult(module.emptyResult());
    }

    @Override
    public final Object get() {
        return value();
    }
}
