/*
 * Provides ColorTarjetaUseCase objects: get() pulls a GetColorTarjetaRepository from its provider
 * and forwards it, with the stored UseCaseModule, to a static method that calls
 * provideColorTarjetaUseCase and refuses a null result. Nothing is cached between calls.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.colortarjeta.GetColorTarjetaRepository;
import net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideColorTarjetaUseCaseFactory implements Provider<ColorTarjetaUseCase> {
  private final UseCaseModule module;

  private final Provider<GetColorTarjetaRepository> getColorTarjetaRepositoryProvider;

  public UseCaseModule_ProvideColorTarjetaUseCaseFactory(UseCaseModule module,
      Provider<GetColorTarjetaRepository> getColorTarjetaRepositoryProvider) {
    this.module = module;
    this.getColorTarjetaRepositoryProvider = getColorTarjetaRepositoryProvider;
  }

  /**
   * Equivalent to the constructor; offered as a static entry point with no extra checks.
   */
  public static UseCaseModule_ProvideColorTarjetaUseCaseFactory create(UseCaseModule module,
      Provider<GetColorTarjetaRepository> getColorTarjetaRepositoryProvider) {
    return new UseCaseModule_ProvideColorTarjetaUseCaseFactory(module, getColorTarjetaRepositoryProvider);
  }

  public static ColorTarjetaUseCase provideColorTarjetaUseCase(UseCaseModule module,
      GetColorTarjetaRepository getColorTarjetaRepository) {
    return Preconditions.checkNotNull(module.provideColorTarjetaUseCase(getColorTarjetaRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ColorTarjetaUseCase get() {
    // Repository resolution happens here on each call, so exceptions from the repository provider
    // surface to the caller of get().
    return provideColorTarjetaUseCase(module, getColorTarjetaRepositoryProvider.get());
  }
}
