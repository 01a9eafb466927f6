/*
 * Applies a neighborhood picked in the selection dialog to the edit card fragment. It reaches the
 * fragment and its fields through the click listener's PostalCodeCallback.
 */
package util.addcard;

import android.view.View;

import androidx.annotation.NonNull;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.ui.SelectionDialog;

class NeighborhoodPickListener implements SelectionDialog.OnSelectionListener {

    final NeighborhoodClickListener clickListener;

    NeighborhoodPickListener(final NeighborhoodClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSelected(@NonNull SelectionDialog.Selection selection, int position) {
        // Picking the other-neighborhood label, when that free-text field exists, reveals the
        // field empty and sets the neighborhood row value and neighborhoodId to "-2". Any other
        // pick hides the field and takes the id and name from the selection.
        if (selection.getProductName().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood))
                && clickListener.callback.otherNeighborhoodField != null) {
            clickListener.callback.otherNeighborhoodField.setVisibility(View.VISIBLE);
            clickListener.callback.fragment.checkoutForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.VISIBLE);
            clickListener.callback.otherNeighborhoodField.setText("");
            clickListener.callback.fragment.formRows.get(EditCardFragment.neighborhoodIndex).setValue("-2");
            clickListener.callback.fragment.formRows.get(EditCardFragment.otherNeighborhoodIndex).setValue("Otra Colonia");
            clickListener.callback.fragment.neighborhoodId = "-2";
        } else {
            clickListener.callback.otherNeighborhoodField.setVisibility(View.GONE);
            clickListener.callback.fragment.checkoutForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
            clickListener.callback.fragment.formRows.get(EditCardFragment.neighborhoodIndex).setValue(selection.getValue());
            clickListener.callback.fragment.formRows.get(EditCardFragment.otherNeighborhoodIndex).setValue(selection.getProductName());
            clickListener.callback.fragment.neighborhoodId = selection.getValue();
        }
        // The text is taken from neighborhoodNames by position, so the dialog's order must match
        // that array.
        clickListener.callback.neighborhoodField.setText(clickListener.callback.fragment.neighborhoodNames[position]);
    }
}
