package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository;

import util.lazy3.a;
import util.inject.b;

/**
 * Keeps the module and the two sources it needs. No repository is cached here, and get() reaches
 * the module on every call.
 */
public final class RepositoryModule_ProvideGetColoniasRepositoryFactory implements a<GetColoniasRepository> {
  private final RepositoryModule module;

  private final a<Api> apiProvider;

  private final a<ColoniasResponseObjectModelMapper> coloniasResponseObjectModelMapperProvider;

  /**
   * Nothing is checked here. A null module or source only fails later, as a NullPointerException
   * when get() runs.
   */
  public RepositoryModule_ProvideGetColoniasRepositoryFactory(RepositoryModule module,
      a<Api> apiProvider,
      a<ColoniasResponseObjectModelMapper> coloniasResponseObjectModelMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.coloniasResponseObjectModelMapperProvider = coloniasResponseObjectModelMapperProvider;
  }

  public static RepositoryModule_ProvideGetColoniasRepositoryFactory create(RepositoryModule module,
      a<Api> apiProvider,
      a<ColoniasResponseObjectModelMapper> coloniasResponseObjectModelMapperProvider) {
    return new RepositoryModule_ProvideGetColoniasRepositoryFactory(module, apiProvider, coloniasResponseObjectModelMapperProvider);
  }

  public static GetColoniasRepository provideGetColoniasRepository(RepositoryModule module, Api api,
      ColoniasResponseObjectModelMapper mapper) {
    // The module's result is handed on with a message saying this provider may not return null.
    return b.c(module.provideGetColoniasRepository(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetColoniasRepository get() {
    return provideGetColoniasRepository(module, apiProvider.get(), coloniasResponseObjectModelMapperProvider.get());
  }
}
