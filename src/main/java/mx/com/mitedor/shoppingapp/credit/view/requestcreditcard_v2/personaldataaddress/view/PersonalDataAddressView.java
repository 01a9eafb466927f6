/*
 * Contract the address presenter drives: it pushes lookup results, label decisions and outcomes
 * through these callbacks, and the remaining methods are navigation, progress and alert calls
 * shared with the base view.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldataaddress.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.City;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Municipality;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.State;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.Suburb;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;

public interface PersonalDataAddressView extends BaseView2 {
    void addFragment(BaseFragment2 fragment, Bundle fragmentArgs, String fragmentTag, boolean addToBackStack);

    void enableButton(boolean enable);

    /**
     * Receives the parsed phone-enable label, which is 1 when the label is absent or its request
     * fails.
     */
    void enablePhone(int labelValue);

    void getLexisNexisResult(LexisNexisDto lexisNexisDto);

    @Override
    void goBack();

    @Override
    void goToOtherFragment(BaseFragment2 fragment, Bundle fragmentBundle, String fragmentTag, boolean addToBackStack);

    @Override
    void hideProgressDialog();

    boolean isProgressDialogVisible();

    void setAddressDefault(DeliveryAddressesDto deliveryAddressesDto);

    void setMunicipalities(List<Municipality> municipalities);

    /**
     * Called with the city list from a postal code lookup.
     */
    void setPostalCode(List<City> cities);

    void setStates(List<State> states);

    void setSuburbs(List<Suburb> suburbs);

    void showAlertNotification(AdvertisementView.AlertType alertType, String message, AdvertisementView.FinishListener finishListener);

    @Override
    void showDoneAlertNotification(String doneMessage, int duration);

    @Override
    void showErrorAlertNotification(String errorMessage);

    /**
     * Shown only when the postal code lookup fails; other non-label failures use the error alert.
     */
    void showErrorPostalCode();

    @Override
    void showProgressDialog(@Nullable String progressText);

    @Override
    void showWarningAlertNotification(String warningMessage);

    /**
     * Receives true unless the label reads "false" in any letter case, and true when the label
     * request fails.
     */
    void switchPhone(boolean switchOn);

    void updateMED(String str);

    void updateSuccessful();
}
