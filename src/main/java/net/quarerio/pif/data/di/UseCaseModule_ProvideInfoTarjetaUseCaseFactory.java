/*
 * Yields InfoTarjetaUseCase instances by passing an InfoTarjetaRepository from the stored provider
 * to UseCaseModule.provideInfoTarjetaUseCase. The static method does the module call and null
 * check, and get() is a thin bridge that supplies the current repository each time.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.domain.repositories.infotarjeta.InfoTarjetaRepository;
import net.quarerio.pif.domain.usecases.infotarjeta.InfoTarjetaUseCase;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideInfoTarjetaUseCaseFactory implements Provider<InfoTarjetaUseCase> {
  private final UseCaseModule module;

  /**
   * Queried afresh inside every get(); the factory keeps no repository of its own.
   */
  private final Provider<InfoTarjetaRepository> getInfoTarjetaRepositoryProvider;

  public UseCaseModule_ProvideInfoTarjetaUseCaseFactory(UseCaseModule module,
      Provider<InfoTarjetaRepository> getInfoTarjetaRepositoryProvider) {
    this.module = module;
    this.getInfoTarjetaRepositoryProvider = getInfoTarjetaRepositoryProvider;
  }

  public static UseCaseModule_ProvideInfoTarjetaUseCaseFactory create(UseCaseModule module,
      Provider<InfoTarjetaRepository> getInfoTarjetaRepositoryProvider) {
    return new UseCaseModule_ProvideInfoTarjetaUseCaseFactory(module, getInfoTarjetaRepositoryProvider);
  }

  public static InfoTarjetaUseCase provideInfoTarjetaUseCase(UseCaseModule module,
      InfoTarjetaRepository getInfoTarjetaRepository) {
    // A null from provideInfoTarjetaUseCase becomes a NullPointerException here, so get() never
    // returns null.
    return Preconditions.checkNotNull(module.provideInfoTarjetaUseCase(getInfoTarjetaRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InfoTarjetaUseCase get() {
    return provideInfoTarjetaUseCase(module, getInfoTarjetaRepositoryProvider.get());
  }
}
