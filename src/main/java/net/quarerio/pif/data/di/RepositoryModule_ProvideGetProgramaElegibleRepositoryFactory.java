package net.quarerio.pif.data.di;

import net.quarerio.pif.data.api.Api;
import net.quarerio.pif.data.mappers.programaelegible.ProgramaElegibleResponseObjectModelMapper;
import net.quarerio.pif.domain.repositories.programaelegible.GetProgramaElegibleRepository;

import util.lazy3.a;
import util.inject.b;

/**
 * Factory for GetProgramaElegibleRepository. The fields are final and set once, so one instance
 * always asks the same module and the same two sources.
 */
public final class RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory implements a<GetProgramaElegibleRepository> {
  private final RepositoryModule module;

  private final a<Api> apiProvider;

  private final a<ProgramaElegibleResponseObjectModelMapper> programaElegibleResponseObjectModelMapperProvider;

  /**
   * Arguments are stored as given, with no null check. A null only surfaces as a
   * NullPointerException from get().
   */
  public RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory(RepositoryModule module,
      a<Api> apiProvider,
      a<ProgramaElegibleResponseObjectModelMapper> programaElegibleResponseObjectModelMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.programaElegibleResponseObjectModelMapperProvider = programaElegibleResponseObjectModelMapperProvider;
  }

  public static RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory create(
      RepositoryModule module, a<Api> apiProvider,
      a<ProgramaElegibleResponseObjectModelMapper> programaElegibleResponseObjectModelMapperProvider) {
    return new RepositoryModule_ProvideGetProgramaElegibleRepositoryFactory(module, apiProvider, programaElegibleResponseObjectModelMapperProvider);
  }

  public static GetProgramaElegibleRepository provideGetProgramaElegibleRepository(
      RepositoryModule module, Api api, ProgramaElegibleResponseObjectModelMapper mapper) {
    // The message states that a null result from the module is not accepted, since this provider
    // is not marked as nullable.
    return b.c(module.provideGetProgramaElegibleRepository(api, mapper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetProgramaElegibleRepository get() {
    return provideGetProgramaElegibleRepository(module, apiProvider.get(), programaElegibleResponseObjectModelMapperProvider.get());
  }
}
