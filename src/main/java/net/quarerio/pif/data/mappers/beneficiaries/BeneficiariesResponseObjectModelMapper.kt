/*
 * Converts the data-layer beneficiaries response into the domain response, copying the status
 * fields and the nested poliza data.
 */
package net.quarerio.pif.data.mappers.beneficiaries

import net.quarerio.pif.data.model.beneficiaries.BeneficiariesResponseModel
import net.quarerio.pif.domain.common.Mapper
import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesResponse

class BeneficiariesResponseObjectModelMapper :
    Mapper<BeneficiariesResponseModel,BeneficiariesResponse >() {
    override fun mapFrom(from: BeneficiariesResponseModel): BeneficiariesResponse {
        return BeneficiariesResponse(
                from.status,
            from.msg,
            from.polizaData.let {
                // polizaData is dereferenced without a null check, unlike the request mapper's
                // ?.map; its three fields are copied unchanged.
                BeneficiariesResponse.PolizaData(poliza = it.poliza,
                    link_guia= it.link_guia,
                    link_hoja_acetpacion = it.link_hoja_acetpacion)
            },
            from.statusGeneric,
            from.codStatus,
            from.sistemaStatus)
    }
}
