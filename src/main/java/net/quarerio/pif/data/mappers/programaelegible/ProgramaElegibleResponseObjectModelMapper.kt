package net.quarerio.pif.data.mappers.programaelegible

import net.quarerio.pif.data.model.programaelegible.ProgramaElegibleResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegibleResponse

class ProgramaElegibleResponseObjectModelMapper :
    Mapper<ProgramaElegibleResponseModel, ProgramaElegibleResponse>() {

    override fun mapFrom(from: ProgramaElegibleResponseModel): ProgramaElegibleResponse {
        // The boolean status is turned into 1 or 0. The message and the three status fields pass
        // through unchanged.
        return ProgramaElegibleResponse(
            status = if (from.status) 1 else 0,
            message = from.message,
            listProgramaElegible = from.programas.map {
                // Each program keeps its position in the source list. Its order field is copied as
                // given and is not used for sorting here.
                ProgramaElegibleResponse.DataProgramaElegible(
                    name = it.name,
                    nameSis = it.nameSis,
                    order = it.order,
                    price = it.price,
                    saldoDeudor = it.saldoDeudor,
                    saldoFallecimiento = it.saldoFallecimiento,
                    saldoMuerteAccidental = it.saldoMuerteAccidental,
                    sumaAsegurada = it.sumaAsegurada,
                    imagen = it.imagen,
                    precioDiario = it.precioDiario
                )
            },
            statusGeneric = from.statusGeneric,
            codStatus = from.codStatus,
            sistemaStatus = from.sistemaStatus
        )
    }
}
