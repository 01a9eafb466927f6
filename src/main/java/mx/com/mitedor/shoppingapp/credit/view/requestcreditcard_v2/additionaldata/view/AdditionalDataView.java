/*
 * Declares the callbacks a presenter uses to drive the additional-data screen of the card
 * application. The presenter hands back catalogs, loaded or saved AdditionalData, and a job phone
 * for updateMED. It also asks the screen to show alerts, switch or add fragments, and manage a
 * progress dialog. Several BaseView2 methods are redeclared with @Override, while
 * isProgressDialogVisible and addFragment carry no @Override.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogsType;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;

public interface AdditionalDataView extends BaseView2 {
    void getCatalogSuccessful(CatalogsType catalogs);
    void showAlertNotification(AdvertisementView.AlertType type, String msgStr, AdvertisementView.FinishListener finishListener);
    void saveSuccessful(AdditionalData additionalData);
    void getSuccessful(AdditionalData additionalData);
    void updateMED(String jobPhone);

    void addFragment(BaseFragment2 fragment, Bundle bundle, String tag, boolean addToBackStack);

    @Override
    void goBack();

    @Override
    void goToOtherFragment(BaseFragment2 fragment, Bundle bundle, String tag, boolean addToBackStack);

    @Override
    void hideProgressDialog();

    boolean isProgressDialogVisible();

    @Override
    void showDoneAlertNotification(String message, int duration);

    @Override
    void showErrorAlertNotification(String message);

    @Override
    void showProgressDialog(@Nullable String message);

    @Override
    void showWarningAlertNotification(String message);
}
