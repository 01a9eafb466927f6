/*
 * Handles the change action after a save: the wishlist the user picks becomes the target of a move
 * from the item's current wishlist, using the gift item ID from the save response, through
 * ProductDetailPresenter.addProductToWishlist.
 */
package util.pdp;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.wishlist.DetailWishListDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem;


/**
 * Has the same simple name as the util.wishlist3 interface it implements, so that interface is
 * written fully qualified.
 */
class WishlistSelectionListener implements util.wishlist3.WishlistSelectionListener {

    final WishlistCallback callback;
    final WishListItem item;
    final DetailWishListDto dto;

    WishlistSelectionListener(final WishlistCallback callback, final WishListItem wishlistItem, final DetailWishListDto details) {
        this.callback = callback;
        this.item = wishlistItem;
        this.dto = details;
    }

    @Override
    public void onWishlistSelected(@Nullable final String wishlistId, @Nullable final String name) {
        callback.presenter.addProductToWishlist(item.getWishlistId(), wishlistId, dto.getWishlistDetails().getGiftItemId());
    }
}
