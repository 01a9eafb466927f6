/*
 * Provider for the beneficiaries request mapper. Each get call goes straight to the module's
 * provide method, and nothing is cached here; the static method lets generated code call the
 * module directly without building a factory.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesRequestObjectModelMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperModule_ProvideBeneficiariesRequestObjectModelMapperFactory implements Provider<BeneficiariesRequestObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvideBeneficiariesRequestObjectModelMapperFactory(MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvideBeneficiariesRequestObjectModelMapperFactory create(MapperModule module) {
        return new MapperModule_ProvideBeneficiariesRequestObjectModelMapperFactory(module);
    }

    /**
     * A null from the module ends in a NullPointerException with the message below, rather than a
     * null reaching whatever asked for the mapper.
     */
    public static BeneficiariesRequestObjectModelMapper provideBeneficiariesRequestObjectModelMapper(MapperModule module) {
        // The module's result goes through Preconditions.checkProvided before it is returned.
        return Preconditions.checkNotNull(module.provideBeneficiariesRequestObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BeneficiariesRequestObjectModelMapper get() {
        return provideBeneficiariesRequestObjectModelMapper(module);
    }
}
