package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.pifasistencias.GetPifAsistenciasRepository;
import net.quarerio.pif.domain.usecases.pifasistencias.PifAsistenciasUseCase;

import util.lazy3.a;
import util.inject.b;

/**
 * PifAsistenciasUseCase is built by UseCaseModule from a GetPifAsistenciasRepository. The fields
 * are final, so one factory always asks the same module and source.
 */
public final class UseCaseModule_ProvidePifAsistenciasUseCaseFactory implements a<PifAsistenciasUseCase> {
  private final UseCaseModule module;

  private final a<GetPifAsistenciasRepository> getPifAsistenciasRepositoryProvider;

  public UseCaseModule_ProvidePifAsistenciasUseCaseFactory(UseCaseModule module,
      a<GetPifAsistenciasRepository> getPifAsistenciasRepositoryProvider) {
    this.module = module;
    this.getPifAsistenciasRepositoryProvider = getPifAsistenciasRepositoryProvider;
  }

  public static UseCaseModule_ProvidePifAsistenciasUseCaseFactory create(UseCaseModule module,
      a<GetPifAsistenciasRepository> getPifAsistenciasRepositoryProvider) {
    return new UseCaseModule_ProvidePifAsistenciasUseCaseFactory(module, getPifAsistenciasRepositoryProvider);
  }

  public static PifAsistenciasUseCase providePifAsistenciasUseCase(UseCaseModule module,
      GetPifAsistenciasRepository getPifAsistenciasRepository) {
    return b.c(module.providePifAsistenciasUseCase(getPifAsistenciasRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PifAsistenciasUseCase get() {
    // The repository is requested inside get(), so it is not needed until a use case is.
    return providePifAsistenciasUseCase(module, getPifAsistenciasRepositoryProvider.get());
  }
}
