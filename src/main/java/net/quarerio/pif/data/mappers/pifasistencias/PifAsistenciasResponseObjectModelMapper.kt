/*
 * Maps the assistance list response into its domain entity through the model's getter methods.
 * Success is set to 1 or 0 from the boolean status, and each assistance is converted into
 * PifAsistenciasData.
 */
package net.quarerio.pif.data.mappers.pifasistencias

import net.quarerio.pif.data.model.pifasistencias.PifAsistenciasResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.pifasistencias.PifAsistenciasResponse

class PifAsistenciasResponseObjectModelMapper :
    Mapper<PifAsistenciasResponseModel, PifAsistenciasResponse>() {

    override fun mapFrom(from: PifAsistenciasResponseModel): PifAsistenciasResponse {
        // Only success and data are set here; no message or status fields are copied.
        return PifAsistenciasResponse(
            success = if (from.getStatus()) 1 else 0,
            data = from.getPifAsistencias().mapTo(ArrayList()) {
                PifAsistenciasResponse.PifAsistenciasData(
                    id = it.getId(),
                    nombre = it.getName(),
                    icono = it.getIcon(),
                    habilitado = it.getEnabled(),
                    iconoMail = it.getIconMail(),
                    descripcion = it.getDescripcion(),
                    iconoSmall = it.getIconoSmall(),
                    imagen = it.getImagen()
                )
            }
        )
    }
}
