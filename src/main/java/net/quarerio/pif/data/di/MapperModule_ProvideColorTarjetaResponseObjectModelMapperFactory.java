/*
 * Provider for the color tarjeta response mapper. Each get call delegates to the module and
 * returns a fresh result if the module builds one, as no instance is cached here; create simply
 * wraps the constructor.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.colortarjeta.ColorTarjetaResponseObjectModelMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperModule_ProvideColorTarjetaResponseObjectModelMapperFactory implements Provider<ColorTarjetaResponseObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvideColorTarjetaResponseObjectModelMapperFactory(MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvideColorTarjetaResponseObjectModelMapperFactory create(
            MapperModule module) {
        return new MapperModule_ProvideColorTarjetaResponseObjectModelMapperFactory(module);
    }

    /**
     * checkNotNull throws NullPointerException with the stated message if the module returns null,
     * so failure shows at provision time instead of later use.
     */
    public static ColorTarjetaResponseObjectModelMapper provideColorTarjetaResponseObjectModelMapper(
            MapperModule module) {
        // The module's result goes through Preconditions.checkProvided before it is returned.
        return Preconditions.checkNotNull(module.provideColorTarjetaResponseObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ColorTarjetaResponseObjectModelMapper get() {
        return provideColorTarjetaResponseObjectModelMapper(module);
    }
}
