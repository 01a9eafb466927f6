/*
 * Converts a colonias response model into its domain entity, copying each info item's four postal
 * fields under the same names along with the message and status fields.
 */
package net.quarerio.pif.data.mappers.colonias

import net.quarerio.pif.data.model.colonias.ColoniasResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.colonias.ColoniasResponse

class ColoniasResponseObjectModelMapper : Mapper<ColoniasResponseModel, ColoniasResponse>() {

    override fun mapFrom(from: ColoniasResponseModel): ColoniasResponse {
        return ColoniasResponse(
            success = from.status,
            msg = from.message,
            infoData = from.infoData.map {
                ColoniasResponse.InfoData(
                    d_codigo = it.d_codigo,
                    d_asenta = it.d_asenta,
                    d_mnpio = it.d_mnpio,
                    d_estado = it.d_estado
                )
            },
            status = from.statusGeneric,
            codStatus = from.codStatus,
            sistemaStatus = from.sistemaStatus
        )
    }
}
