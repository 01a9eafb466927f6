package net.quarerio.pif.data.mappers.pifasistencias

import net.quarerio.pif.data.model.pifasistencias.PifAsistenciasResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.pifasistencias.PifAsistenciasResponse

class PifAsistenciasResponseObjectModelMapper :
    Mapper<PifAsistenciasResponseModel, PifAsistenciasResponse>() {

    /**
     * The boolean status becomes 1 for true and 0 for false. Only status and the list are mapped.
     * Each entry copies all eight fields by name, in list order.
     */
    override fun mapFrom(from: PifAsistenciasResponseModel): PifAsistenciasResponse {
        return PifAsistenciasResponse(
            status = if (from.status) 1 else 0,
            pifAsistencias = from.pifAsistencias.map {
                PifAsistenciasResponse.PifAsistenciasData(
                    id = it.id,
                    name = it.name,
                    icon = it.icon,
                    enabled = it.enabled,
                    iconMail = it.iconMail,
                    descripcion = it.descripcion,
                    iconoSmall = it.iconoSmall,
                    imagen = it.imagen
                )
            }
        )
    }
}
