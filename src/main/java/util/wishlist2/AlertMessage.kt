/*
 * Pairs an alert text with an integer status value.
 */
package util.wishlist2

data class AlertMessage(val msg: String, val statusMessage: Int)
