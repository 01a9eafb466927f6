/*
 * Converts a domain beneficiaries request into the data-layer request model, copying the selected
 * program and every beneficiary field by field.
 */
package net.quarerio.pif.data.mappers.beneficiaries

import net.quarerio.pif.data.model.beneficiaries.BeneficiariesRequestModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesRequest

class BeneficiariesRequestObjectModelMapper :
    Mapper<BeneficiariesRequest, BeneficiariesRequestModel>() {
    override fun mapFrom(from: BeneficiariesRequest): BeneficiariesRequestModel {
        // The program value is passed positionally as the first constructor argument;
        // beneficiaries uses ?.map, so a null list stays null and an empty list becomes an empty
        // list.
        return BeneficiariesRequestModel(
            from.programa_seleccionado,

            from.beneficiaries?.map {
                // One BeneficiarioData is built per input entry, in the same order; all sixteen
                // fields are copied unchanged by name.
                BeneficiariesRequestModel.BeneficiarioData(
                    nombre = it.nombre,
                    apellidoPaterno =  it.apellidoPaterno,
                    apellidoMaterno =  it.apellidoMaterno,
                    telefono =  it.telefono,
                    fechaNacimiento =  it.fechaNacimiento,
                    genero =  it.genero,
                    parentesco =  it.parentesco,
                    porcentaje =  it.porcentaje,
                    calle =  it.calle,
                    numeroExterior =  it.numeroExterior,
                    numeroInterior =  it.numeroInterior,
                    codigoPostal =  it.codigoPostal,
                    municipio =  it.municipio,
                    estado =  it.estado,
                    colonia =  it.colonia,
                    correo =  it.correo)
            }
        )
    }
}
