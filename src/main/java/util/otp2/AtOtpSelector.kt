/*
 * Sets up the AT delivery mode in the model returned by OtpModel.get(true). It stores the card,
 * puts the card's masked email in clientName and its masked phone in customerNumber.
 */
package util.otp2

import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel

class AtOtpSelector: OtpFlowController() {
    fun selectAt(cardInfo: CardInfo?) {
        OtpModel.get(true).cardInfo = cardInfo
        OtpModel.get(true).deliveryMode = DeliveryMode.AT
        OtpModel.get(true).clientName = cardInfo?.maskedEmailVPL
        OtpModel.get(true).customerNumber = cardInfo?.maskedPhoneNumberVPL
    }
}
