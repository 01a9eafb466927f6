/*
 * Receives the chosen wishlist's id and name from the selection sheet.
 */
package util.wishlist3

interface WishlistSelectionListener {
    fun onWishlistSelected(wishlistId: String?, wishlistName: String?)
}
