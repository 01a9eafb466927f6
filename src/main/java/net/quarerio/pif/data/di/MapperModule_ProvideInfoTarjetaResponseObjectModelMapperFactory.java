/*
 * Provider for the info tarjeta response mapper. Every get call invokes the module's provide
 * method, and nothing is cached in this class; the static method allows the same call without a
 * factory instance.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.infotarjeta.InfoTarjetaResponseObjectModelMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperModule_ProvideInfoTarjetaResponseObjectModelMapperFactory implements Provider<InfoTarjetaResponseObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvideInfoTarjetaResponseObjectModelMapperFactory(MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvideInfoTarjetaResponseObjectModelMapperFactory create(
            MapperModule module) {
        return new MapperModule_ProvideInfoTarjetaResponseObjectModelMapperFactory(module);
    }

    /**
     * A null from the module ends in a NullPointerException with the message below, rather than a
     * null mapper being injected.
     */
    public static InfoTarjetaResponseObjectModelMapper provideInfoTarjetaResponseObjectModelMapper(
            MapperModule module) {
        // The module's result goes through Preconditions.checkProvided before it is returned.
        return Preconditions.checkNotNull(module.provideInfoTarjetaResponseObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public InfoTarjetaResponseObjectModelMapper get() {
        return provideInfoTarjetaResponseObjectModelMapper(module);
    }
}
