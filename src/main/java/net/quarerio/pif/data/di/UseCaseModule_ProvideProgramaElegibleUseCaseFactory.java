/*
 * Turns UseCaseModule.provideProgramaElegibleUseCase into a Provider of ProgramaElegibleUseCase,
 * taking its GetProgramaElegibleRepository input from an injected provider. get() resolves the
 * repository on every call and delegates to the static method, which returns the module's use case
 * or throws NullPointerException when it is null.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.programaelegible.GetProgramaElegibleRepository;
import net.quarerio.pif.domain.usecases.programaelegible.ProgramaElegibleUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideProgramaElegibleUseCaseFactory implements Provider<ProgramaElegibleUseCase> {
  private final UseCaseModule module;

  private final Provider<GetProgramaElegibleRepository> getProgramaElegibleRepositoryProvider;

  /**
   * Only stores its arguments; no repository or use case is created while constructing the
   * factory.
   */
  public UseCaseModule_ProvideProgramaElegibleUseCaseFactory(UseCaseModule module,
      Provider<GetProgramaElegibleRepository> getProgramaElegibleRepositoryProvider) {
    this.module = module;
    this.getProgramaElegibleRepositoryProvider = getProgramaElegibleRepositoryProvider;
  }

  public static UseCaseModule_ProvideProgramaElegibleUseCaseFactory create(UseCaseModule module,
      Provider<GetProgramaElegibleRepository> getProgramaElegibleRepositoryProvider) {
    return new UseCaseModule_ProvideProgramaElegibleUseCaseFactory(module, getProgramaElegibleRepositoryProvider);
  }

  public static ProgramaElegibleUseCase provideProgramaElegibleUseCase(UseCaseModule module,
      GetProgramaElegibleRepository getProgramaElegibleRepository) {
    // checkNotNull passes through a non-null use case and throws with the fixed message otherwise.
    return Preconditions.checkNotNull(module.provideProgramaElegibleUseCase(getProgramaElegibleRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProgramaElegibleUseCase get() {
    return provideProgramaElegibleUseCase(module, getProgramaElegibleRepositoryProvider.get());
  }
}
