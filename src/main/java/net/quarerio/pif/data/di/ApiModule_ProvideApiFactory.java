/*
 * Provider that hands each get call to the module's provideApi and returns the result; it keeps no
 * cached instance, so sharing depends on the module.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiModule_ProvideApiFactory implements Provider<Api> {
    private final ApiModule module;

    public ApiModule_ProvideApiFactory(ApiModule module) {
        this.module = module;
    }

    public static ApiModule_ProvideApiFactory create(ApiModule module) {
        return new ApiModule_ProvideApiFactory(module);
    }

    /**
     * Dagger's checkNotNull throws NullPointerException carrying this message when the module
     * returns null, so a caller never receives null.
     */
    public static Api provideApi(ApiModule module) {
        // The module's result is passed through Preconditions.checkProvided together with a
        // message about null returns.
        return Preconditions.checkNotNull(module.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Api get() {
        return provideApi(module);
    }
}
