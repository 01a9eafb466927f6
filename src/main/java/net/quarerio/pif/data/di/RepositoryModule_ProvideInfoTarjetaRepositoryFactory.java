/*
 * Hands out InfoTarjetaRepository objects built by RepositoryModule.provideInfoTarjetaRepository
 * from an Api and an InfoTarjetaResponseObjectModelMapper. get() fetches both inputs from its
 * providers on every call and goes through the static provide method, which checks that the result
 * is not null before returning it.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.infotarjeta.InfoTarjetaResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.infotarjeta.InfoTarjetaRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideInfoTarjetaRepositoryFactory implements Provider<InfoTarjetaRepository> {
  private final RepositoryModule module;

  private final Provider<Api> apiProvider;

  private final Provider<InfoTarjetaResponseObjectModelMapper> infoTarjetaResponseObjectModelMapperProvider;

  /**
   * Holds references only; the module and providers must be non-null by the time get() runs, since
   * neither the constructor nor get() checks them.
   */
  public RepositoryModule_ProvideInfoTarjetaRepositoryFactory(RepositoryModule module,
      Provider<Api> apiProvider,
      Provider<InfoTarjetaResponseObjectModelMapper> infoTarjetaResponseObjectModelMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.infoTarjetaResponseObjectModelMapperProvider = infoTarjetaResponseObjectModelMapperProvider;
  }

  public static RepositoryModule_ProvideInfoTarjetaRepositoryFactory create(RepositoryModule module,
      Provider<Api> apiProvider,
      Provider<InfoTarjetaResponseObjectModelMapper> infoTarjetaResponseObjectModelMapperProvider) {
    return new RepositoryModule_ProvideInfoTarjetaRepositoryFactory(module, apiProvider, infoTarjetaResponseObjectModelMapperProvider);
  }

  public static InfoTarjetaRepository provideInfoTarjetaRepository(RepositoryModule module, Api api,
      InfoTarjetaResponseObjectModelMapper mapper) {
    // Exposed statically so the module method can be invoked with explicit arguments; a null
    // result raises NullPointerException with the fixed message.
    return Preconditions.checkNotNull(module.provideInfoTarjetaRepository(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InfoTarjetaRepository get() {
    return provideInfoTarjetaRepository(module, apiProvider.get(), infoTarjetaResponseObjectModelMapperProvider.get());
  }
}
