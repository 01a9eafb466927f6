/*
 * Keeps a masked flag and a card string in private fields that have no accessors.
 */
package util.otp5

class MaskedCardInfo(isMasked: Boolean, card: String) {
    private val masked = isMasked
    private val card = card
}
