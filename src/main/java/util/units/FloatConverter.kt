/*
 * Gives Java callers a static toInt that delegates to Converter.toInt.
 */
package util.units

class FloatConverter : Converter() {

    companion object {
        @JvmStatic
        inline fun toInt(float: Float): Int = Converter.toInt(float)
    }
}
