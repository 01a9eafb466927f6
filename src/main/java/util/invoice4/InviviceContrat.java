package util.invoice4;

import android.os.Bundle;

import mx.com.mitedor.shoppingapp.common.AppConstants;

/**
 * What the invoice screen asks of its presenter (InvoicePresenter).
 */
public interface InviviceContrat {
    void onAccreditClicked();

    void clearView();

    AppConstants.PersonType getPersonType();

    void restoreState(Bundle pendingState);

    void submitInvoice(String rfc1, String rfc2, String rfc3, String orderNumber,
                       String invoice1, String invoice2, String invoice3, String invoice4, String cfdiUse,
                       String remarks, String email, String foreignPostalCode, String taxRegime, String city,
                       String paymentForm, String rfc, String businessName,
                       String phoneNumber, String completeName, String foreignName, String postalCode);

    void loadInitialData();

    void checkRemoteConfig();

    void onNationalClicked();

    void onForeignClicked();

    void showUsoCfdiDialog(Boolean withformapago);

    void showCfdiDialog();

    void onInvoiceCodeChanged(String code);

    void onPersonTypeChanged(AppConstants.PersonType personType);

    void showCountryDialog();
}
