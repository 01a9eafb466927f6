/*
 * Declares the callbacks AdditionalDataReferencesPresenter uses for the personal-reference step.
 * The presenter delivers fetched or updated AdditionalData through getSuccessful and
 * updateSuccessful, and routes error descriptions to showAlertWarning or showErrorAlert. The
 * remaining methods cover navigation, the progress dialog and notifications, and several restate
 * BaseView2 methods with @Override.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldatareferences.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;

public interface AdditionalDataReferencesView extends BaseView2 {
        /**
         * The presenter calls this only for the same-phone-as-reference detailed error, and calls
         * showErrorAlert for any other detailed error.
         */
        void showAlertWarning(String errorDescription);
        void showErrorAlert(String errorDescription);
        /**
         * Called with the response's data field, which the presenter does not check for null.
         */
        void getSuccessful(AdditionalData data);
        void updateSuccessful(AdditionalData data);
        void showAlertNotification(AdvertisementView.AlertType type, String msgStr, AdvertisementView.FinishListener finishListener);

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
