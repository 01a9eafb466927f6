/*
 * Obtains a GetColoniasUseCase on each get() call by resolving a GetColoniasRepository through the
 * stored provider and handing it to UseCaseModule.provideGetColoniasUseCase via the static helper.
 * The module and provider stay fixed for the factory's lifetime.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository;
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideGetColoniasUseCaseFactory implements Provider<GetColoniasUseCase> {
  private final UseCaseModule module;

  /**
   * Read only inside get(), once per call.
   */
  private final Provider<GetColoniasRepository> getColoniasRepositoryProvider;

  public UseCaseModule_ProvideGetColoniasUseCaseFactory(UseCaseModule module,
      Provider<GetColoniasRepository> getColoniasRepositoryProvider) {
    this.module = module;
    this.getColoniasRepositoryProvider = getColoniasRepositoryProvider;
  }

  public static UseCaseModule_ProvideGetColoniasUseCaseFactory create(UseCaseModule module,
      Provider<GetColoniasRepository> getColoniasRepositoryProvider) {
    return new UseCaseModule_ProvideGetColoniasUseCaseFactory(module, getColoniasRepositoryProvider);
  }

  public static GetColoniasUseCase provideGetColoniasUseCase(UseCaseModule module,
      GetColoniasRepository getColoniasRepository) {
    // Throws NullPointerException with the fixed message if the module method returns null;
    // otherwise returns its result as is.
    return Preconditions.checkNotNull(module.provideGetColoniasUseCase(getColoniasRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetColoniasUseCase get() {
    return provideGetColoniasUseCase(module, getColoniasRepositoryProvider.get());
  }
}
