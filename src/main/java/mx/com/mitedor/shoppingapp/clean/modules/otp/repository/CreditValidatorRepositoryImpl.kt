/*
 * Validates a virtual credit card by calling validateCreditCardVirtual on the shared AtgRepository
 * and turning its listener callbacks into a Promise. On success, the email and phone from the
 * response's data become a CreditShappData, and its error flag stays at its default of false. On
 * error, the Promise rejects with the response's error description.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardCreditValidatorVirtualParams
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardOtpInfo
import util.dispatch.Promise
import util.lazy.SynchronizedLazy
import util.navigation2.AtgRepository
import util.network.AtgAdapterClient
import util.network.ApiClient

class CreditValidatorRepositoryImpl : CreditValidatorRepository {
    companion object: SynchronizedLazy<CreditValidatorRepositoryImpl>({ CreditValidatorRepositoryImpl() })

    override fun validateCreditCard(params: CardCreditValidatorVirtualParams?)= Promise<CreditShappData>{resolve, reject ->
        try {
            AtgRepository.getInstance().validateCreditCardVirtual(params, object : AtgAdapterClient.ResponseListener {
                override fun onSuccessResponse(endpoint: ApiClient.Endpoint?, dto: AtgAdapterDto?) {
                    // After this cast, dto is smart-cast to CardOtpInfo, so the next line can read
                    // its data.
                    dto as CardOtpInfo
                    dto.data.run {
                        resolve(CreditShappData(email, phone))
                    }
                }

                override fun onErrorResponse(endpoint: ApiClient.Endpoint?, dto: AtgAdapterDto?) {
                    reject(Exception(dto?.status?.errorDescription))
                }

            })
        }catch (e:Exception){
            // Rejects when the call to validateCreditCardVirtual itself throws.
            reject(e)
        }
    }
}
