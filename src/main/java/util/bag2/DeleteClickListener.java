/*
 * Handles a bag row's delete button by opening a confirmation dialog tagged "DeleteProductDialog",
 * keeping the adapter, model and row position so DeleteConfirmListener can send the delete once
 * the user confirms.
 */
package util.bag2;

import android.view.View;

import mx.com.mitedor.shoppingapp.common.AppSession;
import util.shoppingbag.DialogHelper;

class DeleteClickListener implements View.OnClickListener {
    final ProductsShipmentModel item;
    final int position;
    final BagAdapter bagAdapter;

    DeleteClickListener(BagAdapter bagAdapter, ProductsShipmentModel item, int position) {
        this.bagAdapter = bagAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showConfirmDialog(AppSession.getInstance().getRemoteConfig(), "DeleteProductDialog", new DeleteConfirmListener(this));
    }
}
