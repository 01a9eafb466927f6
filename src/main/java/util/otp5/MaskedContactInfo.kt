/*
 * Exposes the given phone and email unchanged; either may be null.
 */
package util.otp5

class MaskedContactInfo(phone: String?, email: String?) {
    val phoneMasked = phone
    val emailMasked = email
}
