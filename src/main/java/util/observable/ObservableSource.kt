package util.observable

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO
import util.credit3.ToggleState
import util.dispatch.Promise
import util.navigation2.AtgRepository
import util.network.ApiClient
import util.network.AtgAdapterClient

/**
 * The NIP switch of the switches service (data.functionalities.nip): on when it is enabled and "1" is among its
 * versions. The card manager reads it as the NIP mode of its cards (with the FT and NipRuc gates).
 */
class ObservableSource {

    companion object {
        val instance: ObservableSource = ObservableSource()
    }

    /** Resolves ON or OFF; a failed request resolves OFF. */
    fun getObservable(): Promise<ToggleState> {
        return Promise { resolve, _ ->
            AtgRepository.getInstance().requestSwitches(object : AtgAdapterClient.ResponseListener {
                override fun onSuccessResponse(endpoint: ApiClient.Endpoint?, dtoResponse: AtgAdapterDto?) {
                    val nip = (dtoResponse as? GetSwitchDTO)?.data?.functionalities?.nip
                    val versions = nip?.version?.split(",")?.map { it.trim() } ?: emptyList()
                    resolve(if (nip?.enabled == true && "1" in versions) ToggleState.ON else ToggleState.OFF)
                }

                override fun onErrorResponse(endpoint: ApiClient.Endpoint?, dtoError: AtgAdapterDto?) {
                    resolve(ToggleState.OFF)
                }
            })
        }
    }
}
