/*
 * Callbacks fired after the bad-data screen closes, one per choice.
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.views

interface OtpBadDataListener {
    fun onOtherMethodSelected()
    fun onGoHomeSelected()
}
