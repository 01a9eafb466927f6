/*
 * Stores the card and the HP delivery mode in the model from OtpModel.get(true), with the masked
 * email as clientName and the masked phone as customerNumber.
 */
package util.otp2

import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel

class HpOtpSelector: OtpFlowController() {
    fun selectHp(cardInfo: CardInfo?) {
        OtpModel.get(true).cardInfo = cardInfo
        OtpModel.get(true).deliveryMode = DeliveryMode.HP
        OtpModel.get(true).clientName = cardInfo?.maskedEmailVPL
        OtpModel.get(true).customerNumber = cardInfo?.maskedPhoneNumberVPL
    }
}
