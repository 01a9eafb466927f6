package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper;

import util.checks.ProvisionChecks;
import util.lazy3.LazyValue;

/**
 * Supplies the Colonias response mapper by calling MapperModule on each get(); no instance is kept
 * here.
 */
public final class MapperModule_ProvideColoniasResponseObjectModelMapperFactory implements LazyValue<ColoniasResponseObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvideColoniasResponseObjectModelMapperFactory(MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvideColoniasResponseObjectModelMapperFactory create(
            MapperModule module) {
        return new MapperModule_ProvideColoniasResponseObjectModelMapperFactory(module);
    }

    public static ColoniasResponseObjectModelMapper provideColoniasResponseObjectModelMapper(
            MapperModule module) {
        // The module's result goes through ProvisionChecks.checkProvided before it is returned.
        return ProvisionChecks.checkProvided(module.provideColoniasResponseObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ColoniasResponseObjectModelMapper get() {
        return provideColoniasResponseObjectModelMapper(module);
    }
}
