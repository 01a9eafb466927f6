/*
 * Builds a GetColoniasRepository from an Api and a ColoniasResponseObjectModelMapper by delegating
 * to RepositoryModule.provideGetColoniasRepository. get() reads one instance from each stored
 * provider per call and hands them, with the module, to the static provide method, so the module
 * runs once for every get() and this class caches nothing.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGetColoniasRepositoryFactory implements Provider<GetColoniasRepository> {
  private final RepositoryModule module;

  private final Provider<Api> apiProvider;

  private final Provider<ColoniasResponseObjectModelMapper> coloniasResponseObjectModelMapperProvider;

  public RepositoryModule_ProvideGetColoniasRepositoryFactory(RepositoryModule module,
      Provider<Api> apiProvider,
      Provider<ColoniasResponseObjectModelMapper> coloniasResponseObjectModelMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.coloniasResponseObjectModelMapperProvider = coloniasResponseObjectModelMapperProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it adds no validation or caching.
   */
  public static RepositoryModule_ProvideGetColoniasRepositoryFactory create(RepositoryModule module,
      Provider<Api> apiProvider,
      Provider<ColoniasResponseObjectModelMapper> coloniasResponseObjectModelMapperProvider) {
    return new RepositoryModule_ProvideGetColoniasRepositoryFactory(module, apiProvider, coloniasResponseObjectModelMapperProvider);
  }

  /**
   * A null return from the module is turned into a NullPointerException carrying the fixed
   * message, so callers of get() never receive null.
   */
  public static GetColoniasRepository provideGetColoniasRepository(RepositoryModule module, Api api,
      ColoniasResponseObjectModelMapper mapper) {
    return Preconditions.checkNotNull(module.provideGetColoniasRepository(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetColoniasRepository get() {
    return provideGetColoniasRepository(module, apiProvider.get(), coloniasResponseObjectModelMapperProvider.get());
  }
}
