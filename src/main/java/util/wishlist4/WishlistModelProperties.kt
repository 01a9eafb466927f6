package util.wishlist4

import androidx.lifecycle.MutableLiveData
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord
import util.wishlist2.AlertMessage
import util.wishlist2.SharedWishListDetailModel
import util.wishlist2.Wishlist
import util.wishlist2.WishlistProductModel
import util.wishlist6.GuestWishlistViewModel
import util.wishlist6.WishlistContentViewModel

// The wishlist screens read their models' live data as properties; the models expose them through
// getters. Nothing posts null into the Boolean and message holders, so they are read as non-null.

val AlertMessage.message: String get() = msg

val SharedWishListDetailModel.ownerDisplayName: String? get() = ownerName

val WishlistContentViewModel.wishlist: Wishlist get() = getWishlist()
val WishlistContentViewModel.currentProductsLiveData: MutableLiveData<List<WishlistProductModel>?>
    get() = getCurrentProductsLiveData()
@Suppress("UNCHECKED_CAST")
val WishlistContentViewModel.recordsLiveData: MutableLiveData<List<WishListRecord>>
    get() = getRecordsLiveData() as MutableLiveData<List<WishListRecord>>
@Suppress("UNCHECKED_CAST")
val WishlistContentViewModel.messageLiveData: MutableLiveData<AlertMessage>
    get() = getMessageLiveData() as MutableLiveData<AlertMessage>
@Suppress("UNCHECKED_CAST")
val WishlistContentViewModel.loadingLiveData: MutableLiveData<Boolean>
    get() = getLoadingLiveData() as MutableLiveData<Boolean>
val WishlistContentViewModel.detailTypeLiveData: MutableLiveData<Int?> get() = getDetailTypeLiveData()
@Suppress("UNCHECKED_CAST")
val WishlistContentViewModel.deletedLiveData: MutableLiveData<Boolean>
    get() = getDeletedLiveData() as MutableLiveData<Boolean>
val WishlistContentViewModel.shareLinkLiveData: MutableLiveData<String> get() = getShareLinkLiveData()
@Suppress("UNCHECKED_CAST")
val WishlistContentViewModel.expressCheckoutLiveData: MutableLiveData<Boolean>
    get() = getExpressCheckoutLiveData() as MutableLiveData<Boolean>
@Suppress("UNCHECKED_CAST")
val WishlistContentViewModel.addedToBagLiveData: MutableLiveData<Boolean>
    get() = getAddedToBagLiveData() as MutableLiveData<Boolean>

val GuestWishlistViewModel.guestWishListData: MutableLiveData<SharedWishListDetailModel?>
    get() = getGuestWishListData()
val GuestWishlistViewModel.loadingLiveData: MutableLiveData<Boolean> get() = getLoadingLiveData()
val GuestWishlistViewModel.products: MutableLiveData<List<WishlistProductModel>?> get() = getProducts()
val GuestWishlistViewModel.productsLiveData: MutableLiveData<List<WishlistProductModel>?> get() = getProductsLiveData()
val GuestWishlistViewModel.messageLiveData: MutableLiveData<AlertMessage> get() = getMessageLiveData()
val GuestWishlistViewModel.wishListRecords: MutableLiveData<List<WishListRecord>> get() = getWishListRecords()
val GuestWishlistViewModel.loadingStatus: MutableLiveData<Boolean> get() = getLoadingStatus()

/** A renamed copy of a list, built from values that may be missing; missing texts become "". */
fun Wishlist(isDefault: Boolean, isSystemCreated: Boolean?, lastModifiedDate: String?, productsCount: Int?,
             wishlistId: String?, wishlistName: String, creationDate: String?): Wishlist =
    Wishlist(isDefault, isSystemCreated, lastModifiedDate ?: "", productsCount, wishlistId ?: "", wishlistName, creationDate ?: "")
