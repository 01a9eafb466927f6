/*
 * Holds the state that the OTP steps share, such as the customer, card, delivery mode, config,
 * callback, code and session. The constructor is private, and the companion extends
 * SynchronizedLazyWithArg with ::OtpModel, so instances come from the companion.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.models

import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo
import mx.com.mitedor.atgadapterclient.dto.otp.OtpConfigResponse
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardCreditValidatorVirtualParams
import util.lazy.SynchronizedLazyWithArg
import util.otp2.OtpCallback

class OtpModel private constructor(init: Boolean) {
    var customerNumber: String? = null
    var clientName: String? = null
    var cardInfo: CardInfo? = null
    /**
     * Anyone can read this field, but only OtpModel can set it.
     */
    var cardValidatorParams: CardCreditValidatorVirtualParams? = null
        private set
    var deliveryMode: DeliveryMode? = null
    var otpConfig: OtpConfigResponse? = null
    var paymentMethod: OtpCallback? = null
    var verificationCode: String? = null
    var sessionId: String? = null
    var reference: String? = null
    var phone: String? = null
    /**
     * The type is nullable but starts as false, and only OtpModel can set it.
     */
    var verified: Boolean? = false
        private set

    companion object :
        SynchronizedLazyWithArg<OtpModel, Boolean>(::OtpModel)
}
