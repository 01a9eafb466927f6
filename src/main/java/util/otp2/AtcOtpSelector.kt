/*
 * Stores the ATC delivery mode and the caller's personal details in the model from
 * OtpModel.get(true). With ATC, loadOptions asks RemoteOtpRepository and opens the chooser when
 * OTP is enabled.
 */
package util.otp2

import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.OtpModel

class AtcOtpSelector: OtpFlowController() {
    fun selectAtc(idNumber: String?, firstName: String?, secondName: String?, phone: String?) {
        OtpModel.get(true).deliveryMode = DeliveryMode.ATC
        OtpModel.get(true).clientName = firstName
        OtpModel.get(true).customerNumber = idNumber // Used to save idNumber
        OtpModel.get(true).reference = secondName // Used to save secondName
        OtpModel.get(true).phone = phone
    }
}
