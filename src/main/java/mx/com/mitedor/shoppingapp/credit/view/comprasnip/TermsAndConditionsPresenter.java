/*
 * Fetches the credit labels for the NIP terms. It tries CardListener's cached labels first,
 * otherwise AtgRepository, passing itself as the callback either way. GetLabelsCredit responses go
 * to handleTermsLabels, which either builds a bundle for view.openTermsScreen or calls
 * view.hideTermsLink. Errors take the same path as an empty response.
 */
package mx.com.mitedor.shoppingapp.credit.view.comprasnip;

import android.os.Bundle;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.network.ApiClient;

public class TermsAndConditionsPresenter extends BaseController {

    private final TermsAndConditionsView view;

    public TermsAndConditionsPresenter(TermsAndConditionsView view) {
        this.view = view;
    }

    /**
     * The screen opens only when both nested data levels are non-null; a null response or null
     * list hides the link instead.
     */
    private void handleTermsLabels(final AtgAdapterDto successData) {
        if (successData != null) {
            final LabelCreditDto labelData = (LabelCreditDto) successData;

            if (labelData.getData() != null && labelData.getData().getData() != null) {
                String titleThermsAndCsondition = "";
                String bodyThermsAndCondition = "";
                // Scans every label, and a later match overwrites an earlier one. A key absent
                // from the list leaves an empty string, so the screen can still open with an empty
                // title or body.
                for (Label label : labelData.getData().getData()) {
                    if (label.labelKey.equals("NIP_TERMS_AND_CONDITIONS")) {
                        titleThermsAndCsondition = label.labelValue;
                    } else if (label.labelKey.equals("NIP_TERMS_AND_CONDITIONS_BODY")) {
                        bodyThermsAndCondition = label.labelValue;
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putString("ARG_TITLE_THERMS", titleThermsAndCsondition);
                bundle.putString("ARG_TITLE_DESCRIPTION", bodyThermsAndCondition);
                view.openTermsScreen(bundle);
            } else {
                view.hideTermsLink();
            }
        } else {
            view.hideTermsLink();
        }
    }

    public void requestTermsLabels() {
        // Only hits the service when the labels are not already available
        if (!CardListener.deliverCachedLabels("NIP_TERMS_AND_CONDITIONS", this)) {
            AtgRepository.getInstance().getLabelsCredit("NIP_TERMS_AND_CONDITIONS", this);
        }
    }

    @Override
    public void onErrorResponse(final ApiClient.Endpoint endpoint, final AtgAdapterDto errorData) {
        // BaseController's handler runs first, then the endpoint-specific routing below.
        super.onErrorResponse(endpoint, errorData);
        switch (endpoint) {
            case GetLabelsCredit:
                // Passing null sends errors down the same branch as a reply without data, which
                // hides the terms link.
                handleTermsLabels(null);
                break;
        }
    }

    @Override
    public void onSuccessResponse(final ApiClient.Endpoint endpoint, final AtgAdapterDto successData) {
        super.onSuccessResponse(endpoint, successData);
        switch (endpoint) {
            case GetLabelsCredit:
                handleTermsLabels(successData);
                break;
        }
    }
}
