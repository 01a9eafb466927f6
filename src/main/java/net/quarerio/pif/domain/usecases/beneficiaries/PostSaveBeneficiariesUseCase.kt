/*
 * Adapts the generic map-based UseCase entry point to
 * BeneficiariesRepository.postSaveBeneficiaries. It pulls both repository arguments out of the map
 * by key.
 */
package net.quarerio.pif.domain.usecases.beneficiaries

import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesRequest
import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesResponse
import net.quarerio.pif.domain.repositories.beneficiaries.BeneficiariesRepository
import net.quarerio.pif.domain.usecases.UseCase

class PostSaveBeneficiariesUseCase(private val postBeneficiariesRepository: BeneficiariesRepository):
    UseCase<BeneficiariesResponse>(){
    override suspend fun create(data: Map<String, Any>?): BeneficiariesResponse {
        // The map must hold tarjetaEncriptada as a String and beneficiaries as a
        // BeneficiariesRequest. A null map, a missing key or the wrong type throws at the cast
        // before any repository call.
        return postBeneficiariesRepository.postSaveBeneficiaries(data?.get("tarjetaEncriptada") as String, data?.get("beneficiaries") as BeneficiariesRequest)
    }
}
