/*
 * On confirmation, sends "bag_delete" with the stored model and position to the adapter's
 * quantityListener, which must be set by then.
 */
package util.bag2;

import util.shoppingbag.DialogHelper;

class DeleteConfirmListener implements DialogHelper.DialogConfirmListener {
    final DeleteClickListener deleteClickListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onConfirm() {
        deleteClickListener.bagAdapter.quantityListener.onAction("bag_delete", deleteClickListener.item, deleteClickListener.position);
    }
}
