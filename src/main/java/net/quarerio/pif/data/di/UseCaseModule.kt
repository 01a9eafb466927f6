/*
 * Turns domain repositories into use cases, the outermost step after ApiModule, MapperModule and
 * RepositoryModule, whose return types match these parameters. Each method passes its single
 * repository straight to the use case constructor and returns a new instance per call; the module
 * holds no state. Any object implementing the repository interface can be passed in, so a caller
 * can substitute its own implementation.
 */
package net.quarerio.pif.data.di

import net.quarerio.pif.domain.repositories.beneficiaries.BeneficiariesRepository
import net.quarerio.pif.domain.repositories.catalogoparentesco.GetCatalogoParentescoRepository
import net.quarerio.pif.domain.repositories.colonias.GetColoniasRepository
import net.quarerio.pif.domain.repositories.colortarjeta.GetColorTarjetaRepository
import net.quarerio.pif.domain.repositories.infotarjeta.InfoTarjetaRepository
import net.quarerio.pif.domain.repositories.pifasistencias.GetPifAsistenciasRepository
import net.quarerio.pif.domain.repositories.programaelegible.GetProgramaElegibleRepository
import net.quarerio.pif.domain.usecases.beneficiaries.PostSaveBeneficiariesUseCase
import net.quarerio.pif.domain.usecases.catalogoparentesco.CatalogoParentescoUseCase
import net.quarerio.pif.domain.usecases.colonias.GetColoniasUseCase
import net.quarerio.pif.domain.usecases.colortarjeta.ColorTarjetaUseCase
import net.quarerio.pif.domain.usecases.infotarjeta.InfoTarjetaUseCase
import net.quarerio.pif.domain.usecases.pifasistencias.PifAsistenciasUseCase
import net.quarerio.pif.domain.usecases.programaelegible.ProgramaElegibleUseCase

class UseCaseModule {
    /**
     * The parameter has the type returned by provideBeneficiariesRepository; the use case receives
     * that same object reference.
     */
    fun providePostSaveBeneficiariesUseCase(postBeneficiariesRepository: BeneficiariesRepository): PostSaveBeneficiariesUseCase{
        return PostSaveBeneficiariesUseCase(postBeneficiariesRepository)
    }

    fun provideCatalogoParentescoUseCase(getCatalogoParentescoRepository: GetCatalogoParentescoRepository): CatalogoParentescoUseCase{
        return CatalogoParentescoUseCase(getCatalogoParentescoRepository)
    }

    /**
     * Results depend entirely on the repository passed in; this method adds no checks of its own.
     */
    fun provideGetColoniasUseCase(getColoniasRepository: GetColoniasRepository): GetColoniasUseCase{
        return GetColoniasUseCase(getColoniasRepository)
    }

    fun provideColorTarjetaUseCase(getColorTarjetaRepository: GetColorTarjetaRepository): ColorTarjetaUseCase{
        return ColorTarjetaUseCase(getColorTarjetaRepository)
    }

    fun providePifAsistenciasUseCase(getPifAsistenciasRepository: GetPifAsistenciasRepository): PifAsistenciasUseCase{
        return PifAsistenciasUseCase(getPifAsistenciasRepository)
    }

    fun provideProgramaElegibleUseCase(getProgramaElegibleRepository: GetProgramaElegibleRepository): ProgramaElegibleUseCase{
        return ProgramaElegibleUseCase(getProgramaElegibleRepository)
    }

    /**
     * Takes InfoTarjetaRepository, the one interface here without the Get prefix, matching
     * provideInfoTarjetaRepository.
     */
    fun provideInfoTarjetaUseCase(getInfoTarjetaRepository: InfoTarjetaRepository): InfoTarjetaUseCase{
        return InfoTarjetaUseCase(getInfoTarjetaRepository)
    }
}
