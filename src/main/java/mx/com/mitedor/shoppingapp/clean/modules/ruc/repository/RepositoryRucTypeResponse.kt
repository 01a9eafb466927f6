/*
 * Immutable result of a card validation: the security flow to follow, the OTP contact details, and
 * any error text.
 */
package mx.com.mitedor.shoppingapp.clean.modules.ruc.repository

import androidx.annotation.Keep
import util.credit3.SecurityLevel

@Keep
data class RepositoryRucTypeResponse(
        val rucFlowType: SecurityLevel,
        val email: String?,
        val phone: String?,
        val error: String?
)
