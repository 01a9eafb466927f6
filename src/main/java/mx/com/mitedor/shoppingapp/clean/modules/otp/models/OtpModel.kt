package mx.com.mitedor.shoppingapp.clean.modules.otp.models

import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo
import mx.com.mitedor.atgadapterclient.dto.otp.OtpConfigResponse
import mx.com.mitedor.atgadapterclient.params.ruc.card.CardCreditValidatorVirtualParams
import util.lazy.a
import util.otp2.b

/**
 * The constructor is private, so instances come only through the companion, which is given
 * ::OtpModel and a Boolean argument.
 */
class OtpModel private constructor(init: Boolean) {
    var customerNumber: String? = null
    var clientName: String? = null
    var cardInfo: CardInfo? = null
    var cardValidatorParams: CardCreditValidatorVirtualParams? = null
        private set
    var deliveryMode: DeliveryMode? = null
    var otpConfig: OtpConfigResponse? = null
    var paymentMethod: b? = null
    var verificationCode: String? = null
    var sessionId: String? = null
    var reference: String? = null
    var phone: String? = null
    /**
     * Starts false, and only this class can change it.
     */
    var verified: Boolean? = false
        private set

    companion object :
        a<OtpModel, Boolean>(::OtpModel)
}
