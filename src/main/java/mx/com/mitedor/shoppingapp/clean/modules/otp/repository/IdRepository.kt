/*
 * Declares an asynchronous source for a single identifier string.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.repository

import util.dispatch.Promise

interface IdRepository {
    fun getID(): Promise<String>
}
