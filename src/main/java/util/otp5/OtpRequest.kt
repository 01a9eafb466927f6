/*
 * Holds an optional identifier and an OTP code, defaulting to null and empty.
 */
package util.otp5

class OtpRequest(
    val identifier: String? = null,
    val code: String = ""
)
