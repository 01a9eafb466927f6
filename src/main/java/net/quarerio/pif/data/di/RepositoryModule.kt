/*
 * Assembles the data-layer repository implementations and returns them typed as domain repository
 * interfaces, so callers see only the interface. Every method receives an Api plus the mapper or
 * mappers for its area, whose types match what ApiModule and MapperModule provide, and forwards
 * them unchanged to the matching Impl constructor. The module holds no state and creates a new
 * repository on each call, so sharing one instance is up to the caller. Beneficiaries alone needs
 * two mappers, one for the outgoing request and one for the incoming response.
 */
package net.quarerio.pif.data.di

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesRequestObjectModelMapper
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesResponseObjectModelMapper
import net.quarerio.pif.data.mappers.catalogoparentesco.CatalogoParentescoResponseObjectModelMapper
import net.quarerio.pif.data.mappers.colonias.ColoniasResponseObjectModelMapper
import net.quarerio.pif.data.mappers.colortarjeta.ColorTarjetaResponseObjectModelMapper
import net.quarerio.pif.data.mappers.infotarjeta.InfoTarjetaResponseObjectModelMapper
import net.quarerio.pif.data.mappers.pifasistencias.PifAsistenciasResponseObjectModelMapper
import net.quarerio.pif.data.mappers.programaelegible.ProgramaElegibleResponseObjectModelMapper
import net.quarerio.pif.data.repositories.beneficiaries.BeneficiariesRepositoryImpl
import net.quarerio.pif.data.repositories.catalogoparentesco.GetCatalogoParentescoRepositoryImpl
import net.quarerio.pif.data.repositories.colonias.GetColoniasRepositoryImpl
import net.quarerio.pif.data.repositories.colortarjeta.GetColorTarjetaRepositoryImpl
import net.quarerio.pif.data.repositories.infotarjeta.InfoTarjetaRepositoryImpl
import net.quarerio.pif.data.repositories.pifasistencias.GetPifAsistenciasRepositoryImpl
import net.quarerio.pif.data.repositories.programaelegible.GetProgramaElegibleRepositoryImpl
import net.quarerio.pif.domain.repositories.beneficiaries.BeneficiariesRepository
import net.quarerio.pif.domain.repositories.catalogoparentesco.GetCatalogoParentescoRepository
import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository
import net.quarerio.pif.domain.repositories.colortarjeta.GetColorTarjetaRepository
import net.quarerio.pif.domain.repositories.infotarjeta.InfoTarjetaRepository
import net.quarerio.pif.domain.repositories.pifasistencias.GetPifAsistenciasRepository
import net.quarerio.pif.domain.repositories.programaelegible.GetProgramaElegibleRepository

/**
 * Unlike ApiModule, it keeps no constructor arguments; every dependency arrives per call, so the
 * caller controls which Api and mapper instances each repository shares.
 */
class RepositoryModule {
    //beneficiaries
    fun provideBeneficiariesRepository(
        api: Api,
        beneficiariesRequestObjectModelMapper: BeneficiariesRequestObjectModelMapper,
        beneficiariesResponseObjectModelMapper: BeneficiariesResponseObjectModelMapper
    ): BeneficiariesRepository {
        // Arguments are passed positionally, so their order must match the
        // BeneficiariesRepositoryImpl constructor: api first, then the request mapper, then the
        // response mapper.
        return BeneficiariesRepositoryImpl(
            api,
            beneficiariesRequestObjectModelMapper,
            beneficiariesResponseObjectModelMapper
        )
    }
    //catalogoparentesco
    fun provideGetCatalogoParentescoRepository(
        api: Api,
        catalogoParentescoResponseObjectModelMapper: CatalogoParentescoResponseObjectModelMapper
    ): GetCatalogoParentescoRepository {
        // This and the following areas pass only the Api and a single response mapper, because
        // their Impl constructors take just those two arguments.
        return GetCatalogoParentescoRepositoryImpl(
            api,
            catalogoParentescoResponseObjectModelMapper
        )
    }
    //colonias
    fun provideGetColoniasRepository(
        api: Api,
        coloniasResponseObjectModelMapper: ColoniasResponseObjectModelMapper
    ): GetColoniasRepository {
        return GetColoniasRepositoryImpl(
            api,
            coloniasResponseObjectModelMapper
        )
    }
    //colortarjeta
    fun provideGetColorTarjetaRepository(
        api: Api,
        colorTarjetaResponseObjectModelMapper: ColorTarjetaResponseObjectModelMapper
    ): GetColorTarjetaRepository {
        return GetColorTarjetaRepositoryImpl(
            api,
            colorTarjetaResponseObjectModelMapper
        )
    }
    //pifasistencias
    fun provideGetPifAsistenciasRepository(
        api: Api,
        pifAsistenciasResponseObjectModelMapper: PifAsistenciasResponseObjectModelMapper
    ): GetPifAsistenciasRepository {
        // A new Impl is built on each call, so two calls return two separate repositories even
        // when given the same Api.
        return GetPifAsistenciasRepositoryImpl(
            api,
            pifAsistenciasResponseObjectModelMapper
        )
    }
    //programaelegible
    fun provideGetProgramaElegibleRepository(
        api: Api,
        programaElegibleResponseObjectModelMapper: ProgramaElegibleResponseObjectModelMapper
    ): GetProgramaElegibleRepository {
        return GetProgramaElegibleRepositoryImpl(
            api,
            programaElegibleResponseObjectModelMapper
        )
    }
    //infotarjeta
    fun provideInfoTarjetaRepository(
        api: Api,
        infoTarjetaResponseObjectModelMapper: InfoTarjetaResponseObjectModelMapper
    ): InfoTarjetaRepository {
        return InfoTarjetaRepositoryImpl(
            api,
            infoTarjetaResponseObjectModelMapper
        )
    }

}
