/*
 * Produces GetPifAsistenciasRepository instances: get() obtains an Api and a
 * PifAsistenciasResponseObjectModelMapper from its providers, then passes them to
 * RepositoryModule.provideGetPifAsistenciasRepository through the static helper, which throws if
 * the module yields null. Because nothing is stored after a call, repeated get() calls may return
 * distinct repositories, depending on what the module method does.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.pifasistencias.PifAsistenciasResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.pifasistencias.GetPifAsistenciasRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGetPifAsistenciasRepositoryFactory implements Provider<GetPifAsistenciasRepository> {
  private final RepositoryModule module;

  private final Provider<Api> apiProvider;

  private final Provider<PifAsistenciasResponseObjectModelMapper> pifAsistenciasResponseObjectModelMapperProvider;

  /**
   * Only assigns fields; the providers are not called here, so building this factory never creates
   * an Api or mapper.
   */
  public RepositoryModule_ProvideGetPifAsistenciasRepositoryFactory(RepositoryModule module,
      Provider<Api> apiProvider,
      Provider<PifAsistenciasResponseObjectModelMapper> pifAsistenciasResponseObjectModelMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.pifAsistenciasResponseObjectModelMapperProvider = pifAsistenciasResponseObjectModelMapperProvider;
  }

  public static RepositoryModule_ProvideGetPifAsistenciasRepositoryFactory create(
      RepositoryModule module, Provider<Api> apiProvider,
      Provider<PifAsistenciasResponseObjectModelMapper> pifAsistenciasResponseObjectModelMapperProvider) {
    return new RepositoryModule_ProvideGetPifAsistenciasRepositoryFactory(module, apiProvider, pifAsistenciasResponseObjectModelMapperProvider);
  }

  public static GetPifAsistenciasRepository provideGetPifAsistenciasRepository(RepositoryModule module,
      Api api, PifAsistenciasResponseObjectModelMapper mapper) {
    // checkNotNull passes a non-null repository through unchanged and throws NullPointerException
    // with the message otherwise.
    return Preconditions.checkNotNull(module.provideGetPifAsistenciasRepository(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetPifAsistenciasRepository get() {
    return provideGetPifAsistenciasRepository(module, apiProvider.get(), pifAsistenciasResponseObjectModelMapperProvider.get());
  }
}
