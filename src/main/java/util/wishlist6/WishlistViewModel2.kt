package util.wishlist6

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.GetWishListResponseDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem
import util.navigation2.AtgRepository
import util.network.ApiClient
import util.network.AtgAdapterClient

/**
 * The user's wishlists (GetWishlists), requested when the model is created and again on
 * refreshWishlists. A failed request leaves an empty list, so readers always find a value.
 */
class WishlistViewModel2 : ViewModel(), AtgAdapterClient.ResponseListener {

    val nameData = MutableLiveData<MutableList<WishListItem>>()
    val created = MutableLiveData<Boolean>()

    init {
        refreshWishlists()
    }

    fun getWishlists(): LiveData<MutableList<WishListItem>> = nameData

    fun refreshWishlists() {
        AtgRepository.getInstance().getWishlists(this)
    }

    override fun onSuccessResponse(endpoint: ApiClient.Endpoint?, dto: AtgAdapterDto?) {
        if (endpoint == ApiClient.Endpoint.GetWishlists) {
            nameData.value = (dto as? GetWishListResponseDto)?.wishlist?.toMutableList() ?: mutableListOf()
        }
    }

    override fun onErrorResponse(endpoint: ApiClient.Endpoint?, dto: AtgAdapterDto?) {
        if (endpoint == ApiClient.Endpoint.GetWishlists) {
            nameData.value = mutableListOf()
        }
    }
}
