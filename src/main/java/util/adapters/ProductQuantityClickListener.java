/*
 * Handles a tap on a cart row's quantity field. It turns the row's minimum-piece rule into a lower
 * bound of at least 1 and an upper bound of at least 0. When ShoppingAppUtils.isNotSinglePiece
 * accepts the rule, it sets two flags on the adapter's Step3Controller and opens one of two
 * pickers; otherwise it only shows an alert. The flags decide which tracking trigger
 * SummaryAdapter.onBindViewHolder sends on the next bind pass. Each picker writes the chosen value
 * into the field and passes that text to updateItemQuantity.
 */
package util.adapters;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.atgadapterclient.dto.common.MinPiecesObject;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.QuantityPicker;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.quantity.QuantityMoreSelectorDialog;

/**
 * Holds the row's holder, its minimum-piece rule and its item. The holder gives access to the
 * field, its saved key listener and the adapter's controller.
 */
class ProductQuantityClickListener implements View.OnClickListener {
    final SummaryAdapter.ProductViewHolder holder;
    /**
     * May be null. SummaryAdapter passes null when the item belongs to an event that is not one of
     * the user's gift registries.
     */
    final MinPiecesObject minPieces;
    final SummaryItem item;

    ProductQuantityClickListener(SummaryAdapter.ProductViewHolder holder, MinPiecesObject minPieces, SummaryItem item) {
        this.holder = holder;
        this.minPieces = minPieces;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        // These defaults are used when minPieces is null. A minimum of 0 or 1 becomes 1 and a
        // non-positive max becomes 0, so a rule of (0, -3) yields bounds 1 and 0.
        int minAmount = 1, maxPieces = 0;
        if (minPieces != null) {
            minAmount = minPieces.getMinimunAmount() > 1 ? minPieces.getMinimunAmount() : 1;
            maxPieces = minPieces.getMaxPieces() > 0 ? minPieces.getMaxPieces() : 0;
        }
        if (ShoppingAppUtils.isNotSinglePiece(minPieces)) {
            // Clearing the first flag and setting the pending one makes the next onBindViewHolder
            // pass track every product with the "Cantidad" trigger.
            holder.getOuter().cartActions.setPaypalFlag(false);
            holder.getOuter().cartActions.setPendingPaypal(true);
            // The minimum decides the picker: a minimum of 4 opens QuantityPicker, while 6 goes to
            // QuantityMoreSelectorDialog, which gets the minimum but no max.
            if (minAmount <= 5) {
                QuantityPicker.show(AppSession.getInstance().getRemoteConfig(), minAmount, maxPieces, new QuantityPicker.Callback() {
                    @Override
                    public void onDialogShown() {
                        // bind() cleared the key listener so the field could not be typed into.
                        // Restoring savedKeyListener with an empty text and the DONE action lets
                        // the user type a value, which the adapter's editor-action listener then
                        // commits.
                        holder.quantityField.setFocusableInTouchMode(true);
                        holder.quantityField.setText("");
                        holder.quantityField.setKeyListener(holder.savedKeyListener);
                        holder.quantityField.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        holder.quantityField.requestFocus();
                        AppSession.getInstance().getRemoteConfig().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }

                    @Override
                    public void onValueChosen(String value) {
                        // Removing the key listener again locks the field before the chosen value
                        // is written and sent to the cart.
                        holder.quantityField.setKeyListener(null);
                        holder.quantityField.setText(value);
                        holder.quantityField.clearFocus();
                        holder.getOuter().cartActions.updateItemQuantity(item, holder.quantityField.getText().toString());
                        InputMethodManager inputMethodManager = (InputMethodManager) AppSession.getInstance().getRemoteConfig().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        // This toggles the soft keyboard that onDialogShown forced visible.
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                });
            } else QuantityMoreSelectorDialog.show(AppSession.getInstance().getRemoteConfig(), "QuantityMoreSelectorDialog", minAmount, true, new QuantityMoreSelectorDialog.QuantityListener() {
                @Override
                public void onQuantitySelected(String selectedValue) {
                    // Sets the field's text, then sends the chosen value to the cart as the new
                    // quantity.
                    holder.quantityField.setText(selectedValue);
                    holder.getOuter().cartActions.updateItemQuantity(item, holder.quantityField.getText().toString());
                }
            });
        } else {
            // The plural resource is chosen and filled with the rule's max piece count. For
            // example, a max of 3 gives the plural form for 3 with 3 inserted.
            DialogUtils.showSimpleAlert(AppSession.getInstance().getAppContext(), null, AppSession.getInstance().getRemoteConfig().getResources().getQuantityString(R.plurals.alert_max_pieces, minPieces.getMaxPieces(), minPieces.getMaxPieces()), R.string.aceptar, null);
        }

    }
}
