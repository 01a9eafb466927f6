package util.featureswitch

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO
import util.credit3.ToggleState
import util.dispatch.Promise
import util.lazy.SynchronizedLazy
import util.navigation2.AtgRepository
import util.network.ApiClient
import util.network.AtgAdapterClient

/**
 * Gate que centraliza la decisión del switch de feature flag NipRuc.
 *
 * El WS de switches
 * ------------------
 * mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO
 *   → data.functionalities.nipRuc.enabled  (Boolean — on/off principal)
 *   → data.functionalities.nipRuc.version  (String  — CSV de versiones)
 *
 * Criterio de activación:
 *   1. enabled == true
 *   2. "1" presente en el CSV de versiones
 **/
class NipRucSwitchGate {

    // ──────────────────────────────────────────────────────────────────────────
    // Singleton
    // ──────────────────────────────────────────────────────────────────────────

    companion object {
        var cachedDto: GetSwitchDTO? = null

        val instance: SynchronizedLazy<NipRucSwitchGate> =
            SynchronizedLazy(::NipRucSwitchGate)

    }

    // ──────────────────────────────────────────────────────────────────────────
    // Lógica de decisión
    // ──────────────────────────────────────────────────────────────────────────

    private fun evaluateSwitch(dto: GetSwitchDTO?): Boolean {
        cachedDto = dto
        val csvVersion = dto
            ?.data?.functionalities?.nipRuc?.version
        val versionPico = csvVersion?.split(",")?.firstOrNull { it.equals("1", ignoreCase = true) }

        val nipRucEnabled = cachedDto
            ?.data?.functionalities?.nipRuc?.enabled ?: false

        return versionPico != null && nipRucEnabled
    }

    // ──────────────────────────────────────────────────────────────────────────
    // API
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Devuelve el estado del switch NipRuc.
     *
     * Si ya hay un DTO en caché se evalúa directamente; si no, se consulta el WS
     * y cualquier error se resuelve como OFF.
     */
    fun fetchSwitchState(): Promise<ToggleState> {
        return Promise { resolve, _ ->
            if (cachedDto != null) {
                resolve(if (evaluateSwitch(cachedDto)) ToggleState.ON else ToggleState.OFF)
            } else {
                AtgRepository.getInstance().requestSwitches(object : AtgAdapterClient.ResponseListener {
                    override fun onSuccessResponse(endpoint: ApiClient.Endpoint?, dtoResponse: AtgAdapterDto?) {
                        val dto = dtoResponse as GetSwitchDTO
                        cachedDto = dto
                        resolve(if (evaluateSwitch(cachedDto)) ToggleState.ON else ToggleState.OFF)
                    }

                    override fun onErrorResponse(endpoint: ApiClient.Endpoint?, dtoError: AtgAdapterDto?) {
                        resolve(ToggleState.OFF)
                    }
                })
            }
        }
    }
}
