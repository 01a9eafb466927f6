package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository;
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase;

import util.lazy3.a;
import util.inject.b;

/**
 * Builds a GetColoniasUseCase through UseCaseModule. A new module call is made on every get(),
 * using the repository fetched on that same call.
 */
public final class UseCaseModule_ProvideGetColoniasUseCaseFactory implements a<GetColoniasUseCase> {
  private final UseCaseModule module;

  private final a<GetColoniasRepository> getColoniasRepositoryProvider;

  public UseCaseModule_ProvideGetColoniasUseCaseFactory(UseCaseModule module,
      a<GetColoniasRepository> getColoniasRepositoryProvider) {
    this.module = module;
    this.getColoniasRepositoryProvider = getColoniasRepositoryProvider;
  }

  public static UseCaseModule_ProvideGetColoniasUseCaseFactory create(UseCaseModule module,
      a<GetColoniasRepository> getColoniasRepositoryProvider) {
    return new UseCaseModule_ProvideGetColoniasUseCaseFactory(module, getColoniasRepositoryProvider);
  }

  /**
   * get() and direct callers share this path, so the non-null message is attached in one place.
   */
  public static GetColoniasUseCase provideGetColoniasUseCase(UseCaseModule module,
      GetColoniasRepository getColoniasRepository) {
    return b.c(module.provideGetColoniasUseCase(getColoniasRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetColoniasUseCase get() {
    return provideGetColoniasUseCase(module, getColoniasRepositoryProvider.get());
  }
}
