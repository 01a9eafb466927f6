/*
 * Declares one suspending call that sends a BeneficiariesRequest for a tarjetaEncriptada string
 * and returns a BeneficiariesResponse.
 */
package net.quarerio.pif.domain.repositories.beneficiaries

import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesRequest
import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesResponse

interface BeneficiariesRepository {
    suspend fun postSaveBeneficiaries(
        tarjetaEncriptada: String,
        beneficiariesRequest: BeneficiariesRequest
    ): BeneficiariesResponse
}
