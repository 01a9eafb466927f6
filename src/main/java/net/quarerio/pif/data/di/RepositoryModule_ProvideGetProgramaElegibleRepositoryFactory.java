/*
 * Adapts RepositoryModule.provideGetProgramaElegibleRepository to the javax.inject Provider
 * interface for GetProgramaElegibleRepository. The module and the Api and
 * ProgramaElegibleResponseObjectModelMapper providers are fixed at construction; each get()
 * resolves both providers, in that order, and routes the values through a static method that also
 * serves callers holding the dependencies directly. A null from the module ends in
 * NullPointerException.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.programaelegible.ProgramaElegibleResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.programaelegible.GetProgramaElegibleRepository;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory implements Provider<GetProgramaElegibleRepository> {
  private final RepositoryModule module;

  private final Provider<Api> apiProvider;

  private final Provider<ProgramaElegibleResponseObjectModelMapper> programaElegibleResponseObjectModelMapperProvider;

  public RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory(RepositoryModule module,
      Provider<Api> apiProvider,
      Provider<ProgramaElegibleResponseObjectModelMapper> programaElegibleResponseObjectModelMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.programaElegibleResponseObjectModelMapperProvider = programaElegibleResponseObjectModelMapperProvider;
  }

  /**
   * Same effect as calling the constructor; nothing is validated or cached.
   */
  public static RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory create(
      RepositoryModule module, Provider<Api> apiProvider,
      Provider<ProgramaElegibleResponseObjectModelMapper> programaElegibleResponseObjectModelMapperProvider) {
    return new RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory(module, apiProvider, programaElegibleResponseObjectModelMapperProvider);
  }

  public static GetProgramaElegibleRepository provideGetProgramaElegibleRepository(
      RepositoryModule module, Api api, ProgramaElegibleResponseObjectModelMapper mapper) {
    return Preconditions.checkNotNull(module.provideGetProgramaElegibleRepository(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetProgramaElegibleRepository get() {
    // Dependencies are resolved lazily here, so failures from either provider appear at this call,
    // not at construction.
    return provideGetProgramaElegibleRepository(module, apiProvider.get(), programaElegibleResponseObjectModelMapperProvider.get());
  }
}
