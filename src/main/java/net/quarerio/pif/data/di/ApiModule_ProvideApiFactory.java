package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;

import util.checks.ProvisionChecks;
import util.lazy3.LazyValue;

/**
 * Delegates to ApiModule on every get() call; nothing is cached here.
 */
public final class ApiModule_ProvideApiFactory implements LazyValue<Api> {
    private final ApiModule module;

    public ApiModule_ProvideApiFactory(ApiModule module) {
        this.module = module;
    }

    public static ApiModule_ProvideApiFactory create(ApiModule module) {
        return new ApiModule_ProvideApiFactory(module);
    }

    public static Api provideApi(ApiModule module) {
        // The module's result is passed through ProvisionChecks.checkProvided together with a
        // message about null returns.
        return ProvisionChecks.checkProvided(module.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Api get() {
        return provideApi(module);
    }
}
