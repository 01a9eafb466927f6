package util.network3;

import okhttp3.OkHttpClient;

import retrofit2.t;

import util.inject.Preconditions;
import util.lazy3.LazyValue;

/**
 * Builds a t from the OkHttpClient that clientProvider yields.
 */
public final class RetrofitFactory implements LazyValue {
    private final NetworkFactory module;
    private final LazyValue<OkHttpClient> clientProvider;

    public RetrofitFactory(NetworkFactory module, LazyValue<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static RetrofitFactory create(NetworkFactory module, LazyValue<OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, clientProvider);
    }

    public static t provide(NetworkFactory module, OkHttpClient okHttpClient) {
        return Preconditions.checkProvidedResult(module.buildRetrofit(okHttpClient));
    }

    /**
     * Each call fetches a client and builds again. Nothing is cached here, so whether one client
     * is shared depends on clientProvider.
     */
    public final t value() {
        return provide(this.module, this.clientProvider.get());
    }

    @Override
    public final Object get() {
        return value();
    }
}
