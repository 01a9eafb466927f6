/*
 * Exposes the OTP validation switch as a promise. getOtpStatus reads the validateOTP flag from
 * FirebaseManager and resolves ON when it is true, otherwise OFF.
 */
package mx.com.mitedor.shoppingapp.clean.modules.ruc.repository

import util.config.FirebaseManager
import util.credit3.ToggleState
import util.dispatch.Promise
import util.lazy.SynchronizedLazy

class RucTypeLoader {

    companion object : SynchronizedLazy<RucTypeLoader>(::RucTypeLoader)

    fun getOtpStatus(): Promise<ToggleState> = Promise(executor = { resolve, _ ->
        val validateOTP: Boolean = FirebaseManager.getInstance().validateOTP
        resolve(if (validateOTP) ToggleState.ON else ToggleState.OFF)
    })
}
