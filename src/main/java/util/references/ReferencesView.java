/*
 * Callbacks for loaded and updated AdditionalData and for error or warning messages;
 * AdditionalDataReferencesFragment2 implements them and passes itself to its presenter.
 */
package util.references;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;

import util.base2.BaseView2;

public interface ReferencesView extends BaseView2 {
    void getSuccessful(AdditionalData response);

    void updateSuccessful(AdditionalData response);

    void showErrorAlert(String errorMessage);

    void showAlertWarning(String errorMessage);

}
