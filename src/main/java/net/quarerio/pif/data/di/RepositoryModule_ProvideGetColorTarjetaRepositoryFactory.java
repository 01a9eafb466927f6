/*
 * Turns RepositoryModule.provideGetColorTarjetaRepository into a Provider of
 * GetColorTarjetaRepository, taking its Api and ColorTarjetaResponseObjectModelMapper inputs from
 * two injected providers. The three fields are set once in the constructor and never change; get()
 * combines them on each call through the static provide method, which enforces a non-null result.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.colortarjeta.ColorTarjetaResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.colortarjeta.GetColorTarjetaRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGetColorTarjetaRepositoryFactory implements Provider<GetColorTarjetaRepository> {
  private final RepositoryModule module;

  private final Provider<Api> apiProvider;

  /**
   * Consulted once per get(), so a provider that builds new mappers yields a new mapper for every
   * repository.
   */
  private final Provider<ColorTarjetaResponseObjectModelMapper> colorTarjetaResponseObjectModelMapperProvider;

  public RepositoryModule_ProvideGetColorTarjetaRepositoryFactory(RepositoryModule module,
      Provider<Api> apiProvider,
      Provider<ColorTarjetaResponseObjectModelMapper> colorTarjetaResponseObjectModelMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.colorTarjetaResponseObjectModelMapperProvider = colorTarjetaResponseObjectModelMapperProvider;
  }

  public static RepositoryModule_ProvideGetColorTarjetaRepositoryFactory create(
      RepositoryModule module, Provider<Api> apiProvider,
      Provider<ColorTarjetaResponseObjectModelMapper> colorTarjetaResponseObjectModelMapperProvider) {
    return new RepositoryModule_ProvideGetColorTarjetaRepositoryFactory(module, apiProvider, colorTarjetaResponseObjectModelMapperProvider);
  }

  public static GetColorTarjetaRepository provideGetColorTarjetaRepository(RepositoryModule module,
      Api api, ColorTarjetaResponseObjectModelMapper mapper) {
    // If provideGetColorTarjetaRepository returns null, checkNotNull throws NullPointerException
    // here rather than letting null flow on to dependents.
    return Preconditions.checkNotNull(module.provideGetColorTarjetaRepository(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetColorTarjetaRepository get() {
    return provideGetColorTarjetaRepository(module, apiProvider.get(), colorTarjetaResponseObjectModelMapperProvider.get());
  }
}
