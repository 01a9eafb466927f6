/*
 * Contract the status presenter uses to drive its screen, on top of the base view's navigation,
 * progress and alert methods. The presenter hands a fetched application to setStatus and reports a
 * delete through deleteRequest or deleteRequestError.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;

public interface CardApplyStatusView extends BaseView2 {
    void addFragment(BaseFragment2 fragment, Bundle data, String tag, boolean addToBackStack);

    @Override
    void goToOtherFragment(BaseFragment2 fragment, Bundle data, String tag, boolean addToBackStack);

    @Override
    void showProgressDialog(@Nullable String message);

    boolean isProgressDialogVisible();

    @Override
    void hideProgressDialog();

    void showAlertNotification(AdvertisementView.AlertType alertType, String alertMessage, AdvertisementView.FinishListener finishListener);

    @Override
    void showDoneAlertNotification(String alertMessage, int duration);

    @Override
    void showErrorAlertNotification(String alertMessage);

    @Override
    void showWarningAlertNotification(String alertMessage);

    void updateMED(String message);

    @Override
    void goBack();

    void setStatus(CardApply apply);
    /**
     * In the fragment, value true sends the user home after the delete, and false keeps the
     * current screen.
     */
    void deleteRequest(boolean value);
    void deleteRequestError(boolean value,String message);
}
