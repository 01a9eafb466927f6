/*
 * Declares what the financial-data screen must offer its presenter: receiving the nationality
 * catalog, the updated card application and a data label, plus hooks for navigation, the progress
 * dialog and alerts.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.financialdata.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabel;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;

public interface FinancialDataView extends BaseView2 {
    void setNationalities(CatalogsType catalogsTypes);

    void updateSuccessful(CardApply cardApply);

    void goBack();

    void addFragment(BaseFragment2 fragment, Bundle bundle, String tag, boolean isRootFragment);

    void goToOtherFragment(BaseFragment2 fragment, Bundle bundle, String tag, boolean isRootFragment);

    /**
     * A null message is allowed; the presenter passes null while loading the catalog and a fixed
     * text while saving.
     */
    void showProgressDialog(@Nullable String message);

    void hideProgressDialog();

    boolean isProgressDialogVisible();

    void showDoneAlertNotification(String message, int errorCode);

    void showWarningAlertNotification(String message);

    void showErrorAlertNotification(String message);

    void showAlertNotification(AdvertisementView.AlertType alertType, String message, AdvertisementView.FinishListener listener);

    /**
     * Receives each data label the presenter fetches, including the one it requests when the
     * catalog reply is empty.
     */
    void setMaxOcurrences(DataLabel dataLabel);

    void updateMED(String str);
}
