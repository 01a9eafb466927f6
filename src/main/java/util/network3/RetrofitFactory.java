/*
 * Builds a Retrofit instance from the OkHttpClient supplied by a Provider, delegating construction
 * to the NetworkFactory and rejecting a null result.
 */
package util.network3;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RetrofitFactory implements Provider {
    private final NetworkFactory module;
    private final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(NetworkFactory module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static RetrofitFactory create(NetworkFactory module, Provider<OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, clientProvider);
    }

    public static Retrofit provide(NetworkFactory module, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(module.buildRetrofit(okHttpClient));
    }

    /**
     * Fetches the client and calls buildRetrofit again on each call; whether the client is reused
     * depends on how clientProvider is scoped.
     */
    public final Retrofit value() {
        return provide(this.module, this.clientProvider.get());
    }

    @Override
    public final Object get() {
        return value();
    }
}
