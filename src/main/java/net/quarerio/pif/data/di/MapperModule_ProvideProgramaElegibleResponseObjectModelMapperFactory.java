/*
 * Provider for the programa elegible response mapper. It stores only the module; each get call
 * delegates to the module's provide method, and the static form lets callers skip building a
 * factory.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.programaelegible.ProgramaElegibleResponseObjectModelMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperModule_ProvideProgramaElegibleResponseObjectModelMapperFactory implements Provider<ProgramaElegibleResponseObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvideProgramaElegibleResponseObjectModelMapperFactory(MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvideProgramaElegibleResponseObjectModelMapperFactory create(
            MapperModule module) {
        return new MapperModule_ProvideProgramaElegibleResponseObjectModelMapperFactory(module);
    }

    /**
     * When the module returns null, checkNotNull throws NullPointerException carrying this
     * message, so the failure surfaces where the mapper is provided rather than where it is used.
     */
    public static ProgramaElegibleResponseObjectModelMapper provideProgramaElegibleResponseObjectModelMapper(
            MapperModule module) {
        // The module's result goes through Preconditions.checkProvided before it is returned.
        return Preconditions.checkNotNull(module.provideProgramaElegibleResponseObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProgramaElegibleResponseObjectModelMapper get() {
        return provideProgramaElegibleResponseObjectModelMapper(module);
    }
}
