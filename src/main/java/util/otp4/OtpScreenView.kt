/*
 * View operations for the code-entry screen: input, errors, masked contacts and loading.
 */
package util.otp4

interface OtpScreenView {

    fun clearInput()

    fun showPinError(message: String?)

    fun showMaskedContact(emailMasked: String, phoneMasked: String)

    fun showRetry()

    fun showLoading()

    fun hideLoading()

    fun onInternalError()

}
