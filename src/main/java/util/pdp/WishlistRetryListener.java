/*
 * Retries a failed wishlist save: when the user picks a wishlist, it saves the presenter's product
 * and selected SKU there, with the item ID, quantity and comment kept by WishlistCallback.
 */
package util.pdp;

import androidx.annotation.Nullable;

import util.wishlist3.WishlistSelectionListener;

class WishlistRetryListener implements WishlistSelectionListener {
    final WishlistCallback callback;

    WishlistRetryListener(final WishlistCallback _callback) {
        callback = _callback;
    }

    @Override
    public void onWishlistSelected(@Nullable String wishlistId, @Nullable String name) {
        final ProductDetailPresenter presenter = this.callback.presenter;
        presenter.saveWishlistItem(presenter.productId, presenter.getSelectedSku(), wishlistId, callback.optionA, callback.optionB, callback.optionC);

    }

}
