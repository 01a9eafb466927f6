/*
 * Provider for the catalogo parentesco response mapper. Each get call runs the module's provide
 * method again, so whether instances are shared depends on the module; create and the static
 * provide method give two ways to reach that same call.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.catalogoparentesco.CatalogoParentescoResponseObjectModelMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperModule_ProvideCatalogoParentescoResponseObjectModelMapperFactory implements Provider<CatalogoParentescoResponseObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvideCatalogoParentescoResponseObjectModelMapperFactory(
            MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvideCatalogoParentescoResponseObjectModelMapperFactory create(
            MapperModule module) {
        return new MapperModule_ProvideCatalogoParentescoResponseObjectModelMapperFactory(module);
    }

    /**
     * If the module returns null, checkNotNull throws NullPointerException carrying the message
     * below, stopping the null before it reaches any consumer of the mapper.
     */
    public static CatalogoParentescoResponseObjectModelMapper provideCatalogoParentescoResponseObjectModelMapper(
            MapperModule module) {
        // The module's result goes through Preconditions.checkProvided before it is returned.
        return Preconditions.checkNotNull(module.provideCatalogoParentescoResponseObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CatalogoParentescoResponseObjectModelMapper get() {
        return provideCatalogoParentescoResponseObjectModelMapper(module);
    }
}
