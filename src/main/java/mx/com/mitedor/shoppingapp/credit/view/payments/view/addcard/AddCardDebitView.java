/*
 * Lists the callbacks the add-debit-card presenter uses to drive its screen: the form, the address
 * picker, alerts, progress and the success signal, on top of the base view contract.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.addcard;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddress;
import mx.com.mitedor.atgadapterclient.dto.forms.Formulario;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;

public interface AddCardDebitView extends BaseView2 {



    void addFragment(BaseFragment2 fragment, Bundle bundle, String tag, boolean addToBackStack);

    /**
     * Supplies the phone number the presenter uses when an address phone is null or not exactly 12
     * characters long.
     */
    public String getPlaceholderNumber();

    public void showAlert(String message);

    /**
     * Receives the same non-empty list the presenter has just cached, so the ids shown for picking
     * can be found again by doAddCard.
     */
    public void showShippingAddresses(List<DeliveryAddress> list);

    public void hideShippingAddressView();

    public void onSuccessAddCard();

    @Override
    void showWarningAlertNotification(String warning);

    @Override
    void showProgressDialog(@Nullable String message);

    boolean isProgressDialogVisible();

    @Override
    void hideProgressDialog();

    @Override
    void showDoneAlertNotification(String input, int timeDelay);

    @Override
    void goToOtherFragment(BaseFragment2 fromFragment, Bundle bundle, String tag, boolean addToBackStack);

    void showAlertNotification(AdvertisementView.AlertType input, String msg, AdvertisementView.FinishListener finishListener);

    @Override
    void showErrorAlertNotification(String msg);

    void updateMED(String value);

    @Override
    void goBack();

    /**
     * Receives the form definition from the RetrieveFormV4 response; it is not called when that
     * data is null.
     */
    void fillForm(Formulario formulario);
}
