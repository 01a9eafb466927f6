/*
 * Stores the card and the DEF delivery mode in the model from OtpModel.get(true), together with
 * the card's masked email and phone.
 */
package util.otp2

import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel

class DefOtpSelector: OtpFlowController() {
    fun selectDef(cardInfo: CardInfo?, ref: String?, otp: String?) {
        OtpModel.get(true).cardInfo = cardInfo
        OtpModel.get(true).deliveryMode = DeliveryMode.DEF
        OtpModel.get(true).clientName = cardInfo?.maskedEmailVPL
        OtpModel.get(true).customerNumber = cardInfo?.maskedPhoneNumberVPL
        // The caller's ref is kept as sessionId and otp as verificationCode, fields the other
        // selectors leave untouched.
        OtpModel.get(true).sessionId = ref
        OtpModel.get(true).verificationCode = otp
    }
}
