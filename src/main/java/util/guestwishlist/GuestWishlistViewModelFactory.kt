package util.guestwishlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import util.wishlist6.GuestWishlistViewModel

/** Builds the model of a wishlist shared with a token. */
class GuestWishlistViewModelFactory(private val token: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GuestWishlistViewModel(token) as T
}
