/*
 * Contract for sending a code to a card's contacts and for loading configuration.
 */
package util.otp4

import util.dispatch.Promise

interface SendCodeContract {

    fun sendCode(cardNickname: String, isCaptive:Boolean): Promise<Any?>
    fun getConfig()
}
