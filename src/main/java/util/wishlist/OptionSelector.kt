/*
 * Forwards a chosen option string to a stored callback function.
 */
package util.wishlist

class OptionSelector {
    private lateinit var callback: (String) -> Unit

    fun select(option: String) {
        callback(option)
    }

}
