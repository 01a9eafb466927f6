/*
 * Stores the card and the CN delivery mode in the model from OtpModel.get(true), with the card's
 * masked email as clientName. For CN, loadOptions goes straight to the chooser.
 */
package util.otp2

import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel

class CnOtpSelector: OtpFlowController() {
    fun selectCn(cardInfo: CardInfo?) {
        OtpModel.get(true).cardInfo = cardInfo
        OtpModel.get(true).deliveryMode = DeliveryMode.CN
        OtpModel.get(true).clientName = cardInfo?.maskedEmailVPL
        OtpModel.get(true).customerNumber = cardInfo?.maskedPhoneNumberVPL
    }
}
