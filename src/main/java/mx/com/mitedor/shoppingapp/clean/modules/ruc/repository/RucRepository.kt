/*
 * Validates a physical or virtual card with the backend and reports which security flow the user
 * must follow. Each public method shortens the expiration, encrypts the sensitive fields with
 * encryptAes, fills a params object and passes it to AtgRepository with a listener. The listener
 * settles the promise with a RepositoryRucTypeResponse. That response is HARD when the backend
 * requires RUC validation, SOFT otherwise, and ERROR with the backend's description on failure.
 * Callers reach the shared instance through lazyInstance.
 */
package mx.com.mitedor.shoppingapp.clean.modules.ruc.repository

import java.io.UnsupportedEncodingException
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardCreditValidatorParams
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardCreditValidatorVirtualParams
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardOtpInfo
import mx.com.mitedor.shoppingapp.common.AppConstants
import util.credit3.SecurityLevel
import util.crypto5.AesCipher
import util.dispatch.Promise
import util.lazy.SynchronizedLazy
import util.navigation2.AtgRepository
import util.network.AtgAdapterClient
import util.network.ApiClient.Endpoint
import util.source.AppSource

class RucRepository {

    companion object {
        /**
         * Holds a SynchronizedLazy built from the constructor reference, so callers share one
         * instance instead of constructing their own.
         */
        val lazyInstance: SynchronizedLazy<RucRepository> = SynchronizedLazy(::RucRepository)
    }

    fun validateCreditCard(
            cardNumber: String, cardType: String,
            cvv: String?, cardPrefix: String?, expiration: String?,
            source: String, nick: String?, deviceId: String
    ): Promise<RepositoryRucTypeResponse> = Promise(executor = { resolve, reject ->
        // a four-digit expiration keeps only its last two digits
        val exp =
                if (!expiration.isNullOrEmpty() && expiration.length == 4)
                    expiration.substring(2, 4)
                else
                    expiration

        val expiryData = if (exp.isNullOrEmpty()) {
            null
        } else {
            // The prefix and the shortened expiration are joined before encryption, so prefix "07"
            // with expiration "1234" encrypts the text "0734".
            encryptAes("$cardPrefix$exp")
        }

        val credit = CardCreditValidatorParams().apply {
            // encryptAes returns null for an empty card number, so the field is sent as null
            // rather than as an encrypted empty value.
            this.cardNumber = encryptAes(cardNumber)
            this.cardType = cardType
            // A null cvv stays null without calling encryptAes.
            this.cvv = cvv?.let { encryptAes(it) }
            this.expiry = expiryData
            this.source = source
            this.nickName = nick
            this.deviceId = deviceId
        }

        if (credit.cardType.equals("liverpool")) {
            credit.expiry = ""
        }

        AtgRepository.getInstance().validateCreditCard(credit, object : AtgAdapterClient.ResponseListener {
            override fun onErrorResponse(op: Endpoint, err: AtgAdapterDto) {
                // Backend failures resolve rather than reject, so callers branch on rucFlowType
                // being ERROR and show this description, which falls back to "".
                val error = err.status.errorDescription ?: ""
                resolve(RepositoryRucTypeResponse(SecurityLevel.ERROR, "", "", error))
            }

            override fun onSuccessResponse(op: Endpoint, res: AtgAdapterDto) {
                // The success payload is cast to CardOtpInfo so the next lines can read its RUC
                // flag and OTP contact data.
                res as CardOtpInfo
                val isRUCValidationRequired = res.isRUCValidationRequired
                val otpInfo = res.data
                // The email and phone come from the OTP data so the next step can show where the
                // code is sent. The error is "" to mark success.
                resolve(RepositoryRucTypeResponse(
                        if (isRUCValidationRequired) {
                            SecurityLevel.HARD
                        } else {
                            SecurityLevel.SOFT
                        },
                        otpInfo.email,
                        otpInfo.phone,
                        ""
                ))
            }
        })

    })

    /**
     * Unlike validateCreditCard, this sends no card number, fixes the source to
     * AppSource.Shapp.code(), and accepts nullable listener arguments.
     */
    fun validateVirtualCard(
            cardType: String?, cardRegex: String?, nickName: String?, deviceId: String?,
            cvv: String?, cardPrefix: String?, expiration: String?
    ): Promise<RepositoryRucTypeResponse> = Promise(executor = { resolve, reject ->
        val card = CardCreditValidatorVirtualParams()
        card.cardType = cardType
        card.source = AppSource.Shapp.code()
        card.deviceId = deviceId
        card.nickName = nickName
        val exp =
                if (!expiration.isNullOrEmpty() && expiration.length == 4)
                    expiration.substring(2, 4)
                else
                    expiration
        val e = if (exp.isNullOrEmpty()) {
            null
        } else {
            encryptAes("$cardPrefix$exp")
        }
        card.cvv = if (cvv != null) encryptAes(cvv) else null
        card.expiry = e
        if (card.cardType.equals("liverpool")) {
            card.expiry = ""
        }
        try {
            // Any exception thrown while starting the request is caught here and rejects the
            // promise. Backend errors still resolve with ERROR through the listener.
            AtgRepository.getInstance().validateVirtualCard(card, object : AtgAdapterClient.ResponseListener {
                override fun onErrorResponse(op: Endpoint?, err: AtgAdapterDto?) {

                    val error = err?.status?.errorDescription ?: ""
                    resolve(RepositoryRucTypeResponse(SecurityLevel.ERROR, "", "", error))
                }

                override fun onSuccessResponse(op: Endpoint?, res: AtgAdapterDto?) {
                    res as CardOtpInfo
                    val isRUCValidationRequired = res.isRUCValidationRequired
                    val otpInfo = res.data
                    resolve(RepositoryRucTypeResponse(
                            if (isRUCValidationRequired) SecurityLevel.HARD else SecurityLevel.SOFT,
                            otpInfo.email,
                            otpInfo.phone,
                            ""))
                }

            })
        } catch (e: Exception) {
            reject(e)
        }
    })

    /**
     * Returns Base64 text of the AES-encrypted UTF-8 bytes, or null when the input is empty,
     * encoding fails, or encryption throws.
     */
    private fun encryptAes(value: String): String? {
        if (value.isEmpty()) {
            return null
        }

        // The key comes from AppConstants, so the backend must decrypt with the matching key.
        val key = AppConstants.getAesKey()
        val decodedStr: ByteArray
        try {
            decodedStr = value.toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            return null
        }
        var valueEncrypted: String?
        try {
            valueEncrypted = AesCipher.encodeBase64(AesCipher.encrypt(decodedStr, key))
            // Line breaks are stripped from the Base64 output so the value is a single line in the
            // request.
            valueEncrypted = valueEncrypted.replace("\n", "")
        } catch (ignore: Exception) {
            valueEncrypted = null
        }
        return valueEncrypted
    }
}
