/*
 * Builds the single parameter that names a saved-for-later product to remove, then returns the
 * result of the parent's getParams.
 */
package mx.com.mitedor.atgadapterclient.params.checkout.safeforlater;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

public class DeleteSafeForLater extends BaseParams {

    private String savedProductIdToRemove;

    @Override
    public Map<String, String> getParams() {
        // Emptying paramsMap first stops keys from an earlier getParams call from being sent along
        // with this one.
        paramsMap.clear();

        appendParameter("savedProductIdToRemove", savedProductIdToRemove);

        return super.getParams();
    }

    public String getSavedProductIdToRemove() {
        return savedProductIdToRemove;
    }

    public void setSavedProductIdToRemove(String savedProductIdToRemove) {
        this.savedProductIdToRemove = savedProductIdToRemove;
    }
}
