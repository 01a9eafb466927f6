/*
 * Declares the callbacks a select-card screen offers: updating a value, showing its layout,
 * receiving a CardApplyDto, alerts, a progress dialog and fragment navigation. Methods marked
 * @Override redeclare members of BaseView2, and the others are added here.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.selectcard.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;

/**
 * Representa la vista de la seleccion de tarjeta
 */
public interface SelectCardView extends BaseView2 {
    void updateMED(String med);
    void showLayout();
    /**
     * Both receive the whole CardApplyDto response rather than an extracted payload.
     */
    void savedSuccessful(CardApplyDto response);
    void getSuccessful(CardApplyDto response);

    @Override
    void showWarningAlertNotification(String message);
    @Override
    void showErrorAlertNotification(String message);
    @Override
    void showDoneAlertNotification(String message, int duration);
    /**
     * Unlike the other alert methods, this one takes an explicit AdvertisementView alert type and
     * a finish listener.
     */
    void showAlertNotification(AdvertisementView.AlertType alertType, String message, AdvertisementView.FinishListener finishListener);
    @Override
    void showProgressDialog(@Nullable String message);
    @Override
    void hideProgressDialog();
    boolean isProgressDialogVisible();

    @Override
    void goBack();
    /**
     * Ir a otra vista
     */
    @Override
    void goToOtherFragment(BaseFragment2 fragment, Bundle supportBundle, String tag, boolean isRoot);
    void addFragment(BaseFragment2 fragment, Bundle supportBundle, String tag, boolean isRoot);

}
