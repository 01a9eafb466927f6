/*
 * Supplies the converters that RepositoryModule's provide methods take as arguments. Each method
 * calls a no-argument constructor and returns a new instance, so the module keeps no state and two
 * calls yield two distinct mappers. Only the beneficiaries area has both a request and a response
 * mapper; every other area has a response mapper alone.
 */
package net.quarerio.pif.data.di

import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesRequestObjectModelMapper
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesResponseObjectModelMapper
import net.quarerio.pif.data.mappers.catalogoparentesco.CatalogoParentescoResponseObjectModelMapper
import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper
import net.quarerio.pif.data.mappers.colortarjeta.ColorTarjetaResponseObjectModelMapper
import net.quarerio.pif.data.mappers.infotarjeta.InfoTarjetaResponseObjectModelMapper
import net.quarerio.pif.data.mappers.pifasistencias.PifAsistenciasResponseObjectModelMapper
import net.quarerio.pif.data.mappers.programaelegible.ProgramaElegibleResponseObjectModelMapper

/**
 * Since it holds no state, one instance can serve any number of repository builds.
 */
class MapperModule {
    //beneficiaries
    fun provideBeneficiariesRequestObjectModelMapper(): BeneficiariesRequestObjectModelMapper {
        // Converts the domain BeneficiariesRequest into the BeneficiariesRequestModel used by the
        // data layer, the opposite direction to the response mapper below.
        return BeneficiariesRequestObjectModelMapper()
    }
    fun provideBeneficiariesResponseObjectModelMapper(): BeneficiariesResponseObjectModelMapper {
        // Converts the data-layer BeneficiariesResponseModel back into the domain
        // BeneficiariesResponse.
        return BeneficiariesResponseObjectModelMapper()
    }
    //catalogoparentesco
    fun provideCatalogoParentescoResponseObjectModelMapper(): CatalogoParentescoResponseObjectModelMapper {
        return CatalogoParentescoResponseObjectModelMapper()
    }
    //colonias
    fun provideColoniasResponseObjectModelMapper(): ColoniasResponseObjectModelMapper {
        return ColoniasResponseObjectModelMapper()
    }
    //colortarjeta
    fun provideColorTarjetaResponseObjectModelMapper(): ColorTarjetaResponseObjectModelMapper {
        return ColorTarjetaResponseObjectModelMapper()
    }
    //infotarjeta
    fun provideInfoTarjetaResponseObjectModelMapper(): InfoTarjetaResponseObjectModelMapper {
        return InfoTarjetaResponseObjectModelMapper()
    }
    //pifasistencias
    fun providePifAsistenciasResponseObjectModelMapper(): PifAsistenciasResponseObjectModelMapper {
        return PifAsistenciasResponseObjectModelMapper()
    }
    //programaelegible
    fun provideProgramaElegibleResponseObjectModelMapper(): ProgramaElegibleResponseObjectModelMapper {
        return ProgramaElegibleResponseObjectModelMapper()
    }
}
