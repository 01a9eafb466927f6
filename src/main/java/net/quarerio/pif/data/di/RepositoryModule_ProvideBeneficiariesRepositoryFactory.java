/*
 * Provider that builds the beneficiaries repository from three dependencies: the api and the
 * request and response mappers. Each arrives through its own provider. On every get call the
 * factory resolves all three and passes them to the module's provide method. No repository is
 * cached here, so whether get returns a shared instance depends on the module and on how the three
 * providers were bound.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesRequestObjectModelMapper;
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.beneficiaries.BeneficiariesRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryModule_ProvideBeneficiariesRepositoryFactory implements Provider<BeneficiariesRepository> {
    private final RepositoryModule module;

    /**
     * Held as providers rather than instances, so they are resolved only when get runs, not when
     * the factory is built.
     */
    private final Provider<Api> apiProvider;

    private final Provider<BeneficiariesRequestObjectModelMapper> beneficiariesRequestObjectModelMapperProvider;

    private final Provider<BeneficiariesResponseObjectModelMapper> beneficiariesResponseObjectModelMapperProvider;

    /**
     * Only stores the module and providers; nothing is resolved or built until get is called.
     */
    public RepositoryModule_ProvideBeneficiariesRepositoryFactory(RepositoryModule module,
            Provider<Api> apiProvider,
            Provider<BeneficiariesRequestObjectModelMapper> beneficiariesRequestObjectModelMapperProvider,
            Provider<BeneficiariesResponseObjectModelMapper> beneficiariesResponseObjectModelMapperProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.beneficiariesRequestObjectModelMapperProvider = beneficiariesRequestObjectModelMapperProvider;
        this.beneficiariesResponseObjectModelMapperProvider = beneficiariesResponseObjectModelMapperProvider;
    }

    public static RepositoryModule_ProvideBeneficiariesRepositoryFactory create(
            RepositoryModule module, Provider<Api> apiProvider,
            Provider<BeneficiariesRequestObjectModelMapper> beneficiariesRequestObjectModelMapperProvider,
            Provider<BeneficiariesResponseObjectModelMapper> beneficiariesResponseObjectModelMapperProvider) {
        return new RepositoryModule_ProvideBeneficiariesRepositoryFactory(module, apiProvider, beneficiariesRequestObjectModelMapperProvider, beneficiariesResponseObjectModelMapperProvider);
    }

    /**
     * The static form takes resolved instances, so the module method can be called without going
     * through the providers. Its result is passed through Preconditions.checkProvided.
     */
    public static BeneficiariesRepository provideBeneficiariesRepository(RepositoryModule module,
            Api api,
            BeneficiariesRequestObjectModelMapper beneficiariesRequestObjectModelMapper,
            BeneficiariesResponseObjectModelMapper beneficiariesResponseObjectModelMapper) {
        return Preconditions.checkNotNull(module.provideBeneficiariesRepository(api, beneficiariesRequestObjectModelMapper, beneficiariesResponseObjectModelMapper), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BeneficiariesRepository get() {
        // Each call asks all three providers anew, in argument order: api, request mapper, then
        // response mapper. An exception from any of them stops the call before the module is
        // reached.
        return provideBeneficiariesRepository(module, apiProvider.get(), beneficiariesRequestObjectModelMapperProvider.get(), beneficiariesResponseObjectModelMapperProvider.get());
    }
}
