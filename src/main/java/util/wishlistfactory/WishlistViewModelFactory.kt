package util.wishlistfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import util.wishlist2.Wishlist
import util.wishlist6.WishlistContentViewModel

/** Builds the content model of one wishlist. */
class WishlistViewModelFactory(private val wishlist: Wishlist) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WishlistContentViewModel(wishlist) as T
}
