/*
 * Sets the shared Constants.BASE_URL_ENV from env, using a fixed default address when env is
 * empty.
 */
package net.quarerio.pif.presentation.utils

class Utils {
    companion object{
        fun setBaseUrl(env: String) {
            if (env.isNotEmpty()) Constants.BASE_URL_ENV = env
            else Constants.BASE_URL_ENV = "http://203.0.113.38:9082/services/api/"
        }
    }
}
