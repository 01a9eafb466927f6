/*
 * Receives postal code lookup results for EditCardFragment and writes them into the fragment's
 * fields and five captured input views. On success it rebuilds settlementHelper and the
 * neighborhood list and makes the neighborhood field open a picker. On failure or error it keeps
 * only the other-neighborhood entry and unlocks the location fields for typing. The first answer
 * after loading changes only data and error marks, not field texts, and every answer clears
 * isFirstLoad and hides the loading indicator.
 */
package util.addcard;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.common.PostalCodeDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.address2.PostalAddress;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.navigation2.ScreenManager;

class PostalCodeCallback implements AtgAdapterClient.ResponseListener {

    final EditCardFragment fragment;

    /**
     * Captured once when the callback is built; every later lookup writes into these same views.
     */
    final TextInputEditText settlementField;
    final TextInputEditText otherNeighborhoodField;
    final TextInputEditText neighborhoodField;
    final TextInputEditText stateField;
    final TextInputEditText postalCodeField;

    PostalCodeCallback(final EditCardFragment fragment,
                       final TextInputEditText settlementField,
                       final TextInputEditText otherNeighborhoodField,
                       final TextInputEditText neighborhoodField,
                       final TextInputEditText stateField,
                       final TextInputEditText postalCodeField) {
        this.fragment = fragment;
        this.settlementField = settlementField;
        this.otherNeighborhoodField = otherNeighborhoodField;
        this.neighborhoodField = neighborhoodField;
        this.stateField = stateField;
        this.postalCodeField = postalCodeField;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // A null result, a non-zero status or any other endpoint falls through to the failure
        // branch.
        if (atgAdapterDto != null && atgAdapterDto.getStatus().getStatusCode() == 0 && endpoint == ApiClient.Endpoint.GetPostalCodeData) {
            fragment.postalCodeData = (PostalCodeDto)atgAdapterDto;
            fragment.settlementHelper = null;
            fragment.settlementHelper = new PostalAddress();
            fragment.settlementHelper.setFromPostalCode(fragment.postalCodeData);
            // The array has one slot more than the list: three neighborhoods give four entries,
            // and index 3 holds the other-neighborhood label.
            fragment.neighborhoodNames = new String[fragment.postalCodeData.neighborhoodList.size() + 1];
            for (int i = 0; i < fragment.postalCodeData.neighborhoodList.size(); i++){
                fragment.neighborhoodNames[i] = fragment.postalCodeData.neighborhoodList.get(i).getNeighborhoodName();
            }

            fragment.neighborhoodNames[fragment.postalCodeData.neighborhoodList.size()] = fragment.getString(R.string.manage_cards_other_neighborhood);
            // Later answers overwrite settlement, neighborhood and state with the lookup data,
            // lock state against typing and clear the postal code error.
            if (!fragment.isFirstLoad) {
                settlementField.setEnabled(false);
                settlementField.setText(fragment.postalCodeData.settlementName);
                otherNeighborhoodField.setText("");
                otherNeighborhoodField.setVisibility(View.GONE);
                fragment.checkoutForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.GONE);
                neighborhoodField.setText(fragment.postalCodeData.neighborhoodName);
                stateField.setFocusable(false);
                stateField.setKeyListener(null);
                stateField.setFocusableInTouchMode(false);
                stateField.setText(fragment.postalCodeData.stateName);
                postalCodeField.setError(null);
                ((TextInputLayout) fragment.formRows.get(EditCardFragment.postalCodeIndex).getView()).setErrorEnabled(false);
                fragment.editCardParams.setNeighborhood(fragment.postalCodeData.neighborhoodName);
                fragment.editCardParams.setNeighborhoodId(fragment.postalCodeData.neighborhoodId);
                fragment.editCardParams.setState(fragment.postalCodeData.stateName);
                fragment.editCardParams.setStateId(fragment.postalCodeData.stateId);
                // Row layout follows NeighborhoodPickListener's non-other branch: the id in the
                // neighborhood row and the name in the other-neighborhood row.
                fragment.formRows.get(EditCardFragment.neighborhoodIndex).setValue(fragment.postalCodeData.neighborhoodId);
                fragment.formRows.get(EditCardFragment.otherNeighborhoodIndex).setValue(fragment.postalCodeData.neighborhoodName);
                fragment.formRows.get(EditCardFragment.stateIndex).setValue(fragment.postalCodeData.stateName);
            }

            // Attached on every success, including the first load, so tapping the neighborhood
            // field always opens the picker after a good lookup.
            neighborhoodField.setOnClickListener(new NeighborhoodClickListener(this));
        } else {
            // Failure leaves a single entry, so the picker can offer only the other-neighborhood
            // choice.
            fragment.neighborhoodNames = new String[1];
            fragment.settlementHelper = null;
            fragment.neighborhoodNames[0] = fragment.getContext().getString(R.string.manage_cards_other_neighborhood);
            // The postal code error is shown even on the first load, unlike in onErrorResponse.
            postalCodeField.setError(CommonUtils.getStringSafe(R.string.manage_cards_error_cp));
            if (fragment.formRows.get(EditCardFragment.postalCodeIndex).getView() instanceof TextInputLayout)
                ((TextInputLayout) fragment.formRows.get(EditCardFragment.postalCodeIndex).getView()).setError(CommonUtils.getStringSafe(R.string.manage_cards_error_cp));
            if (!fragment.isFirstLoad) {
                settlementField.setEnabled(true);
                settlementField.setText("");
                // Later failures reset the state picker to CommonUtils.mexicoStates and let
                // settlement, state and neighborhood be typed.
                fragment.checkoutForm.adapter.getFormsAdapter().setStateOptions(CommonUtils.mexicoStates);
                postalCodeField.setError(CommonUtils.getStringSafe(R.string.manage_cards_error_cp));
                stateField.setEnabled(true);
                neighborhoodField.setEnabled(true);
                neighborhoodField.setKeyListener(fragment.checkoutForm.adapter.getFormsAdapter().keyListener);
                neighborhoodField.setOnClickListener(null);
                neighborhoodField.setFocusable(true);
                neighborhoodField.setText("");
            }
        }
        // Cleared on every answer, so only the very first response keeps the loaded address.
        fragment.isFirstLoad = false;
        // Any Error thrown while hiding the loading indicator is caught and ignored.
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Error e) {

        }

    }

    /**
     * Same reset as the failure branch, but on later calls it also selects the other neighborhood.
     * The field shows the label, neighborhoodId becomes "-2", and the free-text row is shown
     * empty. On the first load, only the neighborhood list and settlementHelper are reset.
     */
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        fragment.neighborhoodNames = new String[1];
        fragment.settlementHelper = null;
        fragment.neighborhoodNames[0] = AppSession.getInstance().getAppContext().getString(R.string.manage_cards_other_neighborhood);
        if (!fragment.isFirstLoad) {
            postalCodeField.setError(CommonUtils.getStringSafe(R.string.manage_cards_error_cp));
            settlementField.setEnabled(true);
            settlementField.setText("");
            fragment.checkoutForm.adapter.getFormsAdapter().setStateOptions(CommonUtils.mexicoStates);
            stateField.setEnabled(true);
            neighborhoodField.setEnabled(true);
            neighborhoodField.setKeyListener(fragment.checkoutForm.adapter.getFormsAdapter().keyListener);
            neighborhoodField.setOnClickListener(null);
            neighborhoodField.setFocusable(true);
            neighborhoodField.setText(CommonUtils.getStringSafe(R.string.delivery_other_neighborhood));
            otherNeighborhoodField.setVisibility(View.VISIBLE);
            fragment.neighborhoodId = "-2";
            fragment.checkoutForm.adapter.getFormsAdapter().otherNeighborhoodLayout.setVisibility(View.VISIBLE);
            ((LinearLayout)fragment.formRows.get(EditCardFragment.otherNeighborhoodIndex).getView()).setVisibility(View.VISIBLE);
            fragment.formRows.get(EditCardFragment.otherNeighborhoodIndex).getView().setVisibility(View.VISIBLE);
            EditText editText = ((TextInputEditText) fragment.formRows.get(EditCardFragment.otherNeighborhoodIndex).getView().findViewById(R.id.form_input));
            editText.setVisibility(View.VISIBLE);
            editText.setText("");
            fragment.formRows.get(EditCardFragment.otherNeighborhoodIndex).setValue("");

        }
        fragment.isFirstLoad = false;
        try {
            ScreenManager.getInstance().hideLoading();
        } catch (Error e) {

        }
    }
}
