/*
 * Provider for the pif asistencias response mapper. Each get call delegates to the module's
 * provide method, and this class caches nothing, so repeated calls return whatever the module
 * produces each time.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.pifasistencias.PifAsistenciasResponseObjectModelMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperModule_ProvidePifAsistenciasResponseObjectModelMapperFactory implements Provider<PifAsistenciasResponseObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvidePifAsistenciasResponseObjectModelMapperFactory(MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvidePifAsistenciasResponseObjectModelMapperFactory create(
            MapperModule module) {
        return new MapperModule_ProvidePifAsistenciasResponseObjectModelMapperFactory(module);
    }

    /**
     * If the module yields null, checkNotNull throws NullPointerException with the given message,
     * keeping null out of every injection site for this mapper.
     */
    public static PifAsistenciasResponseObjectModelMapper providePifAsistenciasResponseObjectModelMapper(
            MapperModule module) {
        // The module's result goes through Preconditions.checkProvided before it is returned.
        return Preconditions.checkNotNull(module.providePifAsistenciasResponseObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PifAsistenciasResponseObjectModelMapper get() {
        return providePifAsistenciasResponseObjectModelMapper(module);
    }
}
