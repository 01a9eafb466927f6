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
 * Gate contra el switch de feature flag FT.
 *
 * El WS de switches
 * ------------------
 * mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO
 *   -> data.functionalities.ft.enabled  (Boolean — on/off principal)
 *   -> data.functionalities.ft.version  (String  — CSV de versiones)
 *
 * Criterio de activación:
 *   1. enabled == true
 *   2. "1" presente en el CSV de versiones
 */
class FtSwitchGate {

    // ──────────────────────────────────────────────────────────────────────────
    // Singleton
    // ──────────────────────────────────────────────────────────────────────────

    companion object {
        var cachedDto: GetSwitchDTO? = null

        val instance: SynchronizedLazy<FtSwitchGate> =
            SynchronizedLazy(::FtSwitchGate)

    }

    // ──────────────────────────────────────────────────────────────────────────
    // Lógica de decisión
    // ──────────────────────────────────────────────────────────────────────────

    private fun evaluateSwitch(dto: GetSwitchDTO?): Boolean {
        cachedDto = dto
        val csvVersion = dto
            ?.data?.functionalities?.ft?.version
        val versionPico = csvVersion?.split(",")?.firstOrNull { it.equals("1", ignoreCase = true) }

        val ftEnabled = cachedDto
            ?.data?.functionalities?.ft?.enabled ?: false

        return versionPico != null && ftEnabled
    }

    // ──────────────────────────────────────────────────────────────────────────
    // API pública
    // ──────────────────────────────────────────────────────────────────────────

    /**
     * Devuelve el estado del switch FT.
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
