/*
 * Reports outcomes of the OTP flow. The shown flow code calls only onEnableChanged(false) and
 * onDismiss, and stores the listener as the model's paymentMethod.
 */
package util.otp2

import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode
import util.otp4.VerificationType

interface OtpCallback {
    fun onOptionsReady(verificationType: VerificationType)
    fun onCodeReady(verificationType: VerificationType)
    fun onDismiss()
    fun onProceed()
    fun onEnableChanged(enable: Boolean)
    fun onError()
    fun onOtpRequested(deliveryMode: DeliveryMode, verificationType: VerificationType)
}
