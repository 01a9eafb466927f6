/*
 * Provider for the beneficiaries response mapper. Every get call delegates to the module's provide
 * method with no caching in this class; the static form serves callers that already hold the
 * module.
 */
package net.quarerio.pif.data.di;

import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesResponseObjectModelMapper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapperModule_ProvideBeneficiariesResponseObjectModelMapperFactory implements Provider<BeneficiariesResponseObjectModelMapper> {
    private final MapperModule module;

    public MapperModule_ProvideBeneficiariesResponseObjectModelMapperFactory(MapperModule module) {
        this.module = module;
    }

    public static MapperModule_ProvideBeneficiariesResponseObjectModelMapperFactory create(MapperModule module) {
        return new MapperModule_ProvideBeneficiariesResponseObjectModelMapperFactory(module);
    }

    /**
     * When the module yields null, checkNotNull throws NullPointerException with the stated
     * message, so an injection site never gets a null mapper.
     */
    public static BeneficiariesResponseObjectModelMapper provideBeneficiariesResponseObjectModelMapper(MapperModule module) {
        // The module's result goes through Preconditions.checkProvided before it is returned.
        return Preconditions.checkNotNull(module.provideBeneficiariesResponseObjectModelMapper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BeneficiariesResponseObjectModelMapper get() {
        return provideBeneficiariesResponseObjectModelMapper(module);
    }
}
