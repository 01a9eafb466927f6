package util.otp4

import util.dispatch.Promise

/**
 * Every call returns a Promise whose payload is typed only as Any.
 */
interface OtpDataSource {

    fun loadCodes(next: Boolean):Promise<Any>
    fun loadOptions(b: Boolean): Promise<Any>
    fun validateCode(codeVerify: String, id: String): Promise<Any>
    fun requestCode(id: String): Promise<Any>
    fun resendCode(): Promise<Any>

    /** Asks for the masked contacts and, once shown, a new code (the code screen calls it after loading a channel). */
    fun generateOtp(): Promise<Any> = resendCode()
}
