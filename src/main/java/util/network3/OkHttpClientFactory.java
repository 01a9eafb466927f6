/*
 * Assembles the OkHttpClient by resolving each dependency from its Provider at call time and
 * handing them, with the NetworkFactory, to buildClient. The progress, logging, header and
 * connectivity interceptors are each fetched once per value() call, so any reuse across calls
 * depends on how those Providers are scoped. The SSL config comes from a Provider and is passed on
 * unchecked, so it may be null. Only the finished client is null-checked.
 */
package util.network3;

import com.telrofen.welcome_sdk.IncodeWelcome;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import util.network2.HeaderInterceptor;
import util.network2.HeaderInterceptor2;
import util.network2.NetworkConnectivityInterceptor;

/**
 * Builds the OkHttpClient from four interceptors and the l0 config, each taken from its own
 * Provider.
 */
public final class OkHttpClientFactory implements Provider {
    private final Provider<HeaderInterceptor2> progressInterceptorProvider;
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider<HeaderInterceptor> headerInterceptorProvider;
    private final Provider<NetworkConnectivityInterceptor> connectivityInterceptorProvider;
    private final Provider<IncodeWelcome.SslConfig> configProvider;
    private final NetworkFactory module;

    /**
     * Stores the Providers without calling them, so no dependency is resolved until value() or
     * get() runs.
     */
    public OkHttpClientFactory(NetworkFactory module, Provider<HeaderInterceptor2> progressInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<HeaderInterceptor> headerInterceptorProvider, Provider<NetworkConnectivityInterceptor> connectivityInterceptorProvider, Provider<IncodeWelcome.SslConfig> configProvider) {
        this.module = module;
        this.progressInterceptorProvider = progressInterceptorProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.connectivityInterceptorProvider = connectivityInterceptorProvider;
        this.configProvider = configProvider;
    }

    public final OkHttpClient value() {
        // Arguments are evaluated left to right: progress, logging, header, connectivity, then
        // config. A Provider that throws stops the build before buildClient runs.
        return provide(this.module, this.progressInterceptorProvider.get(), this.loggingInterceptorProvider.get(), this.headerInterceptorProvider.get(), this.connectivityInterceptorProvider.get(), this.configProvider.get());
    }

    public static OkHttpClientFactory create(NetworkFactory module, Provider<HeaderInterceptor2> progressInterceptorProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<HeaderInterceptor> headerInterceptorProvider, Provider<NetworkConnectivityInterceptor> connectivityInterceptorProvider, Provider<IncodeWelcome.SslConfig> configProvider) {
        return new OkHttpClientFactory(module, progressInterceptorProvider, loggingInterceptorProvider, headerInterceptorProvider, connectivityInterceptorProvider, configProvider);
    }

    /**
     * Static entry point for callers that already hold the dependencies; it throws if buildClient
     * returns null, so callers never receive a null client.
     */
    public static OkHttpClient provide(NetworkFactory module, HeaderInterceptor2 progressInterceptor, HttpLoggingInterceptor httpLoggingInterceptor, HeaderInterceptor headerInterceptor, NetworkConnectivityInterceptor networkConnectivityInterceptor, IncodeWelcome.SslConfig welcomeSdkConfig) {
        return Preconditions.checkNotNullFromProvides(module.buildClient(progressInterceptor, httpLoggingInterceptor, headerInterceptor, networkConnectivityInterceptor, welcomeSdkConfig));
    }

    /**
     * The raw Provider makes get() return Object; value() is the typed entry point.
     */
    @Override
    public final Object get() {
        return value();
    }
}
