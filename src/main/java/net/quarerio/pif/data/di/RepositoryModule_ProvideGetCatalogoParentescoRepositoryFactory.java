/*
 * Supplies a GetCatalogoParentescoRepository on request by passing an Api and a
 * CatalogoParentescoResponseObjectModelMapper to
 * RepositoryModule.provideGetCatalogoParentescoRepository. get() pulls both dependencies from the
 * stored providers and forwards them to the static method, which rejects a null result. No built
 * instance is kept, so each get() call asks the module again.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.catalogoparentesco.CatalogoParentescoResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.catalogoparentesco.GetCatalogoParentescoRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGetCatalogoParentescoRepositoryFactory implements Provider<GetCatalogoParentescoRepository> {
  private final RepositoryModule module;

  private final Provider<Api> apiProvider;

  private final Provider<CatalogoParentescoResponseObjectModelMapper> catalogoParentescoResponseObjectModelMapperProvider;

  /**
   * Stores the module and providers without checks, so a null argument surfaces only when get()
   * first dereferences it.
   */
  public RepositoryModule_ProvideGetCatalogoParentescoRepositoryFactory(RepositoryModule module,
      Provider<Api> apiProvider,
      Provider<CatalogoParentescoResponseObjectModelMapper> catalogoParentescoResponseObjectModelMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.catalogoParentescoResponseObjectModelMapperProvider = catalogoParentescoResponseObjectModelMapperProvider;
  }

  public static RepositoryModule_ProvideGetCatalogoParentescoRepositoryFactory create(
      RepositoryModule module, Provider<Api> apiProvider,
      Provider<CatalogoParentescoResponseObjectModelMapper> catalogoParentescoResponseObjectModelMapperProvider) {
    return new RepositoryModule_ProvideGetCatalogoParentescoRepositoryFactory(module, apiProvider, catalogoParentescoResponseObjectModelMapperProvider);
  }

  /**
   * Callable without a factory instance when the dependencies are already at hand;
   * Preconditions.checkNotNull throws NullPointerException with the given message if the module
   * returns null.
   */
  public static GetCatalogoParentescoRepository provideGetCatalogoParentescoRepository(
      RepositoryModule module, Api api,
      CatalogoParentescoResponseObjectModelMapper mapper) {
    return Preconditions.checkNotNull(module.provideGetCatalogoParentescoRepository(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetCatalogoParentescoRepository get() {
    // Java evaluates arguments left to right, so the Api provider is queried before the mapper
    // provider.
    return provideGetCatalogoParentescoRepository(module, apiProvider.get(), catalogoParentescoResponseObjectModelMapperProvider.get());
  }
}
