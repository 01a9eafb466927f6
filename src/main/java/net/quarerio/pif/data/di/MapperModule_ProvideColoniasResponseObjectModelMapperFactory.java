/*
 * Provider for the colonias response mapper. It holds only the module, and every get call
 * delegates to the module's provide method with no instance kept here.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperModule_ProvideColoniasResponseObjectModelMapperFactory implements Provider<ColoniasResponseObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvideColoniasResponseObjectModelMapperFactory(MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvideColoniasResponseObjectModelMapperFactory create(
            MapperModule module) {
        return new MapperModule_ProvideColoniasResponseObjectModelMapperFactory(module);
    }

    /**
     * A null from the module makes checkNotNull throw NullPointerException with the message below,
     * so nothing downstream receives a null mapper.
     */
    public static ColoniasResponseObjectModelMapper provideColoniasResponseObjectModelMapper(
            MapperModule module) {
        // The module's result goes through Preconditions.checkProvided before it is returned.
        return Preconditions.checkNotNull(module.provideColoniasResponseObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ColoniasResponseObjectModelMapper get() {
        return provideColoniasResponseObjectModelMapper(module);
    }
}
