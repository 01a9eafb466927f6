/*
 * Flattens a GuestWishListDto into one model. The factory copies every detail field and the record
 * list into it, and returns null when no dto is given.
 */
package util.wishlist2

import mx.com.mitedor.atgadapterclient.dto.wishlist.GuestWishListDto
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListRecord

data class SharedWishListDetailModel(
    val ownerName: String?, val profileId: String?, val creationDate: String?,
    val productsCount: Int?, val wishlistId: String?, val isSystemCreated: Boolean?,
    val wishlistName: String?, val records: List<WishListRecord>
) {
    companion object Factory {
        fun create(dto: GuestWishListDto?): SharedWishListDetailModel? {
            if(dto == null){
                return null
            }
            // When dto.detail is null, each detail field becomes null but records are still
            // copied, so a model is still built.
            return SharedWishListDetailModel(
                dto.detail?.ownerName,
                dto.detail?.profileId,
                dto.detail?.creationDate,
                dto.detail?.productsCount,
                dto.detail?.wishlistId,
                dto.detail?.isSystemCreated,
                dto.detail?.wishlistName,
                dto.records
            )
        }
    }
}
