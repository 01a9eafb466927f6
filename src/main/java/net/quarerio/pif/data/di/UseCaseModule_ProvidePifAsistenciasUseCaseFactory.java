/*
 * Builds PifAsistenciasUseCase values from a GetPifAsistenciasRepository: get() resolves the
 * repository from its provider and routes it through a static method that calls
 * UseCaseModule.providePifAsistenciasUseCase and enforces a non-null return. The factory stores
 * only the module and the provider, both set at construction.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.pifasistencias.GetPifAsistenciasRepository;
import net.quarerio.pif.domain.usecases.pifasistencias.PifAsistenciasUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvidePifAsistenciasUseCaseFactory implements Provider<PifAsistenciasUseCase> {
  private final UseCaseModule module;

  private final Provider<GetPifAsistenciasRepository> getPifAsistenciasRepositoryProvider;

  /**
   * No provider call happens here; a null module or provider goes unnoticed until get()
   * dereferences it.
   */
  public UseCaseModule_ProvidePifAsistenciasUseCaseFactory(UseCaseModule module,
      Provider<GetPifAsistenciasRepository> getPifAsistenciasRepositoryProvider) {
    this.module = module;
    this.getPifAsistenciasRepositoryProvider = getPifAsistenciasRepositoryProvider;
  }

  public static UseCaseModule_ProvidePifAsistenciasUseCaseFactory create(UseCaseModule module,
      Provider<GetPifAsistenciasRepository> getPifAsistenciasRepositoryProvider) {
    return new UseCaseModule_ProvidePifAsistenciasUseCaseFactory(module, getPifAsistenciasRepositoryProvider);
  }

  public static PifAsistenciasUseCase providePifAsistenciasUseCase(UseCaseModule module,
      GetPifAsistenciasRepository getPifAsistenciasRepository) {
    // Usable without a factory instance; throws NullPointerException with the fixed message if the
    // module yields null.
    return Preconditions.checkNotNull(module.providePifAsistenciasUseCase(getPifAsistenciasRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PifAsistenciasUseCase get() {
    return providePifAsistenciasUseCase(module, getPifAsistenciasRepositoryProvider.get());
  }
}
