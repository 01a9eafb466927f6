/*
 * Converts a signed byte to its unsigned 0–255 value by masking its low eight bits.
 */
package com.mitedor.card_scanner

fun toUnsignedInt(b: Byte): Int {
    return unsignedByteValue(b)
}

private fun unsignedByteValue(b: Byte): Int {
    return b.toInt() and 0xFF
}
