/*
 * Carries the email and phone from card validation, with an error flag.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import androidx.annotation.Keep

@Keep
data class CreditShappData (
    val email : String? ,
    val phone : String?,
    val error : Boolean = false
)
