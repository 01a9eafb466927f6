/*
 * Converts a parentesco catalog response from the data layer into its domain entity. The boolean
 * status becomes a success code of 1 or 0, and each catalog item's id and name are copied.
 */
package net.quarerio.pif.data.mappers.catalogoparentesco

import net.quarerio.pif.data.model.catalogoparentesco.CatalogoParentescoResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.catalogoparentesco.CatalogoParentescoResponse

class CatalogoParentescoResponseObjectModelMapper :
    Mapper<CatalogoParentescoResponseModel, CatalogoParentescoResponse>() {

    override fun mapFrom(from: CatalogoParentescoResponseModel): CatalogoParentescoResponse {
        return CatalogoParentescoResponse(
            success = if (from.status) 1 else 0,
            msg = from.message,
            data = from.catalogoParentesco.mapTo(ArrayList()) {
                CatalogoParentescoResponse.CatalogoParentescoData(
                    id = it.id,
                    nombre = it.name
                )
            },
            status = from.statusGeneric,
            codStatus = from.codStatus,
            sistemaStatus = from.sistemaStatus
        )
    }
}
