/*
 * Saves beneficiaries through the API and turns every reply into a domain BeneficiariesResponse.
 * The request mapper converts the domain request on the way out. Each outcome is first shaped into
 * a BeneficiariesResponseModel and then passed through the response mapper, whether it is a body,
 * a missing body, an error status or an exception while building the result.
 */
package net.quarerio.pif.data.repositories.beneficiaries

import net.quarerio.pif.data.api.Api
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesRequestObjectModelMapper
import net.quarerio.pif.data.mappers.beneficiaries.BeneficiariesResponseObjectModelMapper
import net.quarerio.pif.data.model.beneficiaries.BeneficiariesResponseModel
import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesRequest
import net.quarerio.pif.domain.entities.beneficiario.BeneficiariesResponse
import net.quarerio.pif.domain.repositories.beneficiaries.BeneficiariesRepository

class BeneficiariesRepositoryImpl(
    private val api: Api,
    private val beneficiariesRequestObjectModelMapper: BeneficiariesRequestObjectModelMapper,
    private val beneficiariesResponseObjectModelMapper: BeneficiariesResponseObjectModelMapper
) : BeneficiariesRepository {

    override suspend fun postSaveBeneficiaries(tarjetaEncriptada: String, beneficiariesRequest: BeneficiariesRequest): BeneficiariesResponse {

        // The call is awaited before the try, so a failure of the request itself is not caught
        // here and reaches the caller.
        val dataModel = api.postSaveBeneficiariesAsync(
            tarjetaEncriptada,
            beneficiariesRequestObjectModelMapper.mapFrom (beneficiariesRequest)
        ).await()

        return try {
            if (dataModel.isSuccessful) {
                // A successful reply with no body still yields a model; since body() is null at
                // this point, msg falls back to message().
                val data = dataModel.body() ?: BeneficiariesResponseModel(
                    success = null,
                    msg = dataModel.body()?.msg ?: dataModel.message(),
                    statusModel = null,
                    request = "",
                    status_code = "",
                    error = ""
                )
                beneficiariesResponseObjectModelMapper.mapFrom(data)
            } else {
                // For an error status, success is true only if code() is 1, so a 404 gives false
                // with status_code "404" and the response's toString() as error.
                beneficiariesResponseObjectModelMapper.mapFrom(BeneficiariesResponseModel(
                    success = dataModel.code() == 1,
                    msg = dataModel.body()?.msg ?: dataModel.message(),
                    statusModel = null,
                    request = dataModel.message(),
                    status_code = dataModel.code().toString(),
                    error = dataModel.toString()
                ))
            }
        } catch (e: Exception) {
            beneficiariesResponseObjectModelMapper.mapFrom(BeneficiariesResponseModel(
                success = null,
                msg = null,
                statusModel = null,
                request = "",
                status_code = "",
                error = ""
            ))
        }
    }
}
