/*
 * Turns the callback-based card info request on the shared AtgRepository instance into a Promise.
 * The listener's success callback resolves with the response cast to CreditCardsInfo. Its error
 * callback rejects with an Exception carrying the response's error description. Any exception
 * thrown while the request is being started rejects the same Promise.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo
import util.dispatch.Promise
import util.lazy.SynchronizedLazy
import util.navigation2.AtgRepository
import util.network.AtgAdapterClient
import util.network.ApiClient

class CreditCardsRepositoryImpl : CreditCardsRepository {
    /**
     * The instance is created lazily through SynchronizedLazy.
     */
    companion object: SynchronizedLazy<CreditCardsRepositoryImpl>({ CreditCardsRepositoryImpl() })

    override fun fetchCreditCards(cardNickname: String, deviceID: String) = Promise<CreditCardsInfo> { resolve, reject ->
        try {
            AtgRepository.getInstance().getCreditCardsInfo(object : AtgAdapterClient.ResponseListener {
                override fun onErrorResponse(endpoint: ApiClient.Endpoint?, dto: AtgAdapterDto?) {
                    // The message is null when dto or its status is absent.
                    reject(Exception(dto?.status?.errorDescription))
                }

                override fun onSuccessResponse(endpoint: ApiClient.Endpoint?, dto: AtgAdapterDto?) {
                    resolve(dto as CreditCardsInfo)
                }
            }, deviceID)
        } catch (e: Exception) {
            reject(e)
        }
    }
}
