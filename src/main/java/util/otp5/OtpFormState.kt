/*
 * Holds an OTP field's enabled flag (initially true) and text (initially empty).
 */
package util.otp5

class OtpFormState {
    var enabled = true
    var text: String = ""
}
