package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import mx.com.mitedor.shoppingapp.common.CommonUtils
import util.dispatch.Promise
import util.lazy.SynchronizedLazy

/**
 * Hands out the repository of the device id the card services are asked with (the RUC device id).
 */
class IdRepositoryProvider private constructor() {
    companion object : SynchronizedLazy<IdRepositoryProvider>(::IdRepositoryProvider)

    private val repository = object : IdRepository {
        // Settles on the promise's thread; a missing Android id rejects.
        override fun getID(): Promise<String> = Promise { resolve, _ ->
            resolve(CommonUtils.getRucAndroidDeviceID())
        }
    }

    fun get(): IdRepository = repository
}
