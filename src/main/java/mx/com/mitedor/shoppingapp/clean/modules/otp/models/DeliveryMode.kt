/*
 * Pairs each delivery mode with a code, and AT and ATC share "03-AC".
 */
package mx.com.mitedor.shoppingapp.clean.modules.otp.models

enum class DeliveryMode(val code: String) {
    HP("02-HP"),
    SL("01-SL"),
    AT("03-AC"),
    CN("04-CN"),
    DEF("00-DEF"),
    OPC("Payment-OPC"),
    ATC("03-AC");
}
