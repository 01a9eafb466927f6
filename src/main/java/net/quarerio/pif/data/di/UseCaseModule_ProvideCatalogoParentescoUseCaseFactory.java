/*
 * Supplies a CatalogoParentescoUseCase by passing one GetCatalogoParentescoRepository, read from
 * the stored provider, to UseCaseModule.provideCatalogoParentescoUseCase. The provider is queried
 * on every get(), so whether use cases share a repository depends entirely on that provider; this
 * class holds no built object. A null use case is rejected with NullPointerException.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.catalogoparentesco.GetCatalogoParentescoRepository;
import net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideCatalogoParentescoUseCaseFactory implements Provider<CatalogoParentescoUseCase> {
  private final UseCaseModule module;

  private final Provider<GetCatalogoParentescoRepository> getCatalogoParentescoRepositoryProvider;

  /**
   * Assigns both fields without calling the provider, so no repository is created until get().
   */
  public UseCaseModule_ProvideCatalogoParentescoUseCaseFactory(UseCaseModule module,
      Provider<GetCatalogoParentescoRepository> getCatalogoParentescoRepositoryProvider) {
    this.module = module;
    this.getCatalogoParentescoRepositoryProvider = getCatalogoParentescoRepositoryProvider;
  }

  public static UseCaseModule_ProvideCatalogoParentescoUseCaseFactory create(
      UseCaseModule module,
      Provider<GetCatalogoParentescoRepository> getCatalogoParentescoRepositoryProvider) {
    return new UseCaseModule_ProvideCatalogoParentescoUseCaseFactory(module, getCatalogoParentescoRepositoryProvider);
  }

  public static CatalogoParentescoUseCase provideCatalogoParentescoUseCase(UseCaseModule module,
      GetCatalogoParentescoRepository getCatalogoParentescoRepository) {
    // checkNotNull returns the use case unchanged when present and throws with the fixed message
    // when the module returns null.
    return Preconditions.checkNotNull(module.provideCatalogoParentescoUseCase(getCatalogoParentescoRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CatalogoParentescoUseCase get() {
    return provideCatalogoParentescoUseCase(module, getCatalogoParentescoRepositoryProvider.get());
  }
}
