/*
 * Pairs each OTP configuration variant with a JSON file name.
 */
package mx.com.mitedor.shoppingapp.clean.base.utils

enum class ConfigFile(val fileName: String) {
    OtpConfigGeneric("config.json"),
    OtpConfigAT("configAt.json"),
    OtpConfigSL("configSl.json")
}
