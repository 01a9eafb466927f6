package util.otp5

/**
 * Either masked value may be null; both are returned unchanged.
 */
class MaskedContactInfo(phoneMasked: String?, emailMasked: String?) {
    private val phoneMasked = phoneMasked
    private val emailMasked = emailMasked

    fun getEmailMasked() = emailMasked
    fun getPhoneMasked() = phoneMasked
}
