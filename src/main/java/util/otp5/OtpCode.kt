/*
 * Holds the code that ValidateOtpUseCase sends as the otp parameter.
 */
package util.otp5

class OtpCode(
    val code: String = ""
)
