/*
 * Wraps the key OtpMessagesUseCase passes to the phone-number lookup.
 */
package util.otp5

class FunctionalityKey(
    val functionalityKey: String = ""
)
