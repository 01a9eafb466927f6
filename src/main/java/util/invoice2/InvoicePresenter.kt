/*
 * Fetches invoice data for an RFC and email through AtgRepository, using an API key read from
 * remote configuration, and reports to a ValueListener. Loading is switched on before the request
 * and off on every outcome. A response with clients goes to onMessage as a JSON string. Errors, an
 * empty client list or a response of the wrong type all lead to the same not-found text through
 * onTextChanged.
 */
package util.invoice2

import android.util.Log
import com.google.gson.Gson
import com.mitedor.apigeeshoppings.dto.ApigeeAdapterDto
import com.mitedor.apigeeshoppings.dto.getInvoice.GetInvoicesDTO
import util.apigee.ApiCallback
import util.apigee.ApiRequest
import util.config.FirebaseManager
import util.events.ValueListener
import util.navigation2.AtgRepository

class InvoicePresenter(private val view: ValueListener) {
    private fun processInvoices(dto: GetInvoicesDTO){
        // An empty clients list counts as a failed lookup, so the view gets the same text as on an
        // error.
        if(dto.clients.isNotEmpty()){
            val dtoString = Gson().toJson(dto)
            view.onMessage(dtoString)
        } else {
            showNotFoundMessage()
        }
    }

    private fun showNotFoundMessage() {
        val message = "Los datos ingresados no se han encontrado.\n" +
            "Por favor, crea tu factura manualmente."
        view.onTextChanged(message)
    }

    /**
     * The API key is read when each request is made, so the value current in remote configuration
     * is the one used.
     */
    fun requestInvoices(rfc: String, email: String) {
        view.onStateChanged(true)
        AtgRepository.getInstance().getInvoices(
            rfc,
            email,
            FirebaseManager.getInstance().getStringRemoteConfiguration(
                FirebaseManager.RemoteConfigKey.ApikeyApiGeeCfdi
            ),
            object: ApiCallback.ResponseCallback {
                override fun onError(request: ApiRequest?, dto: ApigeeAdapterDto?) {
                    view.onStateChanged(false)
                    showNotFoundMessage()
                }

                override fun onSuccess(request: ApiRequest?, dto: ApigeeAdapterDto?) {
                    try {
                        view.onStateChanged(false)
                        // The cast throws if dto is null or is not a GetInvoicesDTO, and the catch
                        // below then shows the not-found text instead of failing.
                        processInvoices((dto as GetInvoicesDTO))
                    } catch (ex: Exception){
                        view.onStateChanged(false)
                        Log.e("DHM_DEBUG", "Error al obtener los datos de facturación. Message: ${ex.message}")
                        showNotFoundMessage()
                    }
                }
            }
        )
    }
}
