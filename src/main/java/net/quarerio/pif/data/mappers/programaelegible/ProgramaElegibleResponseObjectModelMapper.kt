/*
 * Turns the eligible program response into its domain entity through the model's getters. Status
 * becomes a 1 or 0 success flag, the message and the three status fields pass through, and each
 * program is copied into DataProgramaElegible with its price, balance and insured-sum fields.
 */
package net.quarerio.pif.data.mappers.programaelegible

import net.quarerio.pif.data.model.programaelegible.ProgramaElegibleResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegibleResponse

class ProgramaElegibleResponseObjectModelMapper :
    Mapper<ProgramaElegibleResponseModel, ProgramaElegibleResponse>() {

    override fun mapFrom(from: ProgramaElegibleResponseModel): ProgramaElegibleResponse {
        return ProgramaElegibleResponse(
            success = if (from.getStatus()) 1 else 0,
            msg = from.getMessage(),
            data = from.getProgramas().mapTo(ArrayList()) {
                ProgramaElegibleResponse.DataProgramaElegible(
                    nombre = it.getName(),
                    nombreSis = it.getNameSis(),
                    orden = it.getOrder(),
                    precio = it.getPrice(),
                    saldoDeudor = it.getSaldoDeudor(),
                    saldoFallecimiento = it.getSaldoFallecimiento(),
                    saldoMuerteAccidental = it.getSaldoMuerteAccidental(),
                    sumaAsegurada = it.getSumaAsegurada(),
                    imagen = it.getImagen(),
                    precioDiario = it.getPrecioDiario()
                )
            },
            status = from.getStatusGeneric(),
            codStatus = from.getCodStatus(),
            sistemaStatus = from.getSistemaStatus()
        )
    }
}
