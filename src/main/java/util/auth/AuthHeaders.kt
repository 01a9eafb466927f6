/*
 * Replaces the request's headers with one Authorization header holding the token stored in the
 * tokenOtp preferences.
 */
package util.auth

import android.content.Context
import util.network.ApiRequest

fun ApiRequest.applyAuthHeader(context: Context) {
    headers = HashMap<String, String>().apply {
        this["Authorization"] = context.getSharedPreferences(
            "tokenOtp", Context.MODE_PRIVATE
        ).getString("token", "")!!
    }
}
