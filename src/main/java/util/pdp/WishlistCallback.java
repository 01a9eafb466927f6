/*
 * Handles the answer to the add-to-wishlist request sent by
 * ProductDetailPresenter.toggleWishlistAnimation. On success it shows a snackbar naming the
 * wishlist, whose change action opens a wishlist picker wired to WishlistSelectionListener to move
 * the saved item. On failure it shows the server's error text and opens the same picker wired to
 * WishlistRetryListener, which saves the item again using the values kept here.
 */
package util.pdp;

import android.view.View;

import com.welrotec.idp.mobile.core.NativeLoader;
import com.google.android.material.snackbar.Snackbar;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.DetailWishListDto;
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem;
import mx.com.mitedor.shoppingapp.R;

import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.wishlist3.WishlistSelectionFragment;

class WishlistCallback implements AtgAdapterClient.ResponseListener {
    final WishListItem item;
    /**
     * optionA, optionB and optionC hold the item ID, quantity and comment, which
     * WishlistRetryListener sends again.
     */
    final String optionA;
    final String optionB;
    final String optionC;
    final ProductDetailPresenter presenter;

    WishlistCallback(final ProductDetailPresenter presenter, final WishListItem wishlistItem, final String itemId, final String quantity, final String comment) {
        this.presenter = presenter;
        this.item = wishlistItem;
        optionA = itemId;
        optionB = quantity;
        optionC = comment;
    }

    @Override
    public void onSuccessResponse(final ApiClient.Endpoint endpoint, final AtgAdapterDto data) {
        final DetailWishListDto details = (DetailWishListDto) data;
        // The snackbar text is filled with the wishlist name from the response, and its action
        // passes this response on, so a move can use the saved item's ID.
        Snackbar.make(presenter.rootView, NativeLoader.getContext().getString(R.string.saved_in, details.getWishlistDetails().getWishlistName()), Snackbar.LENGTH_LONG).setBackgroundTint(NativeLoader.getContext().getResources().getColor(R.color.gray_background))
                .setActionTextColor(NativeLoader.getContext().getResources().getColor(R.color.colorAccent))
                .setTextColor(NativeLoader.getContext().getResources().getColor(net.quarerio.pif.R.color.carbon)).setAction(NativeLoader.getContext().getResources().getString(R.string.change), v -> showWishlistDialog(item, details, v))
                .show();

    }

    private void showWishlistDialog(final WishListItem wishlistItem, final DetailWishListDto details, final View view) {
        final WishlistSelectionFragment dialog = new WishlistSelectionFragment();
        dialog.setListener(new WishlistSelectionListener(this, wishlistItem, details));
        dialog.show(presenter.pdpView.getParentFragmentManager(), "AddProductToWishlistFragment");

    }


    @Override
    public void onErrorResponse(final ApiClient.Endpoint endpoint, final AtgAdapterDto data) {
        // Relies on the error response carrying a status; its description is shown before the
        // picker opens.
        final String error = data.getStatus().getErrorDescription();
        presenter.pdpView.showErrorAlertNotification(error);
        final WishlistSelectionFragment dialog = new WishlistSelectionFragment();
        dialog.setListener(new WishlistRetryListener(this));
        dialog.show(presenter.pdpView.getParentFragmentManager(), "AddProductToWishlistFragment");
    }
}
