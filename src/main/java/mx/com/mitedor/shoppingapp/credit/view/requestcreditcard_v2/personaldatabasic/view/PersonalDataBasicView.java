/*
 * Declares the calls a presenter can make on the screen that collects basic personal data for a
 * card request: progress dialog control, success and error alerts, fragment navigation, passing
 * card apply data, and showing or skipping a one-time-password step. It extends the base view
 * contract and redeclares several of its methods.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldatabasic.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.base2.BaseView2;

public interface PersonalDataBasicView extends BaseView2 {
    void updateSuccessful();
    void showErrorDuplicateEmail();

    @Override
    void showProgressDialog(@Nullable String message);

    @Override
    void hideProgressDialog();

    void setCardApply(CardApply cardApply);

    void getDataLogin();

    void showAlertNotification(AdvertisementView.AlertType alertType, String title, AdvertisementView.FinishListener listener);

    @Override
    void goToOtherFragment(BaseFragment2 fragment, Bundle bundle, String fragmentTag, boolean addFragment);

    /**
     * Unlike goToOtherFragment, this is not an override of the base contract, and its last flag is
     * about the back stack rather than choosing add versus replace.
     */
    void addFragment(BaseFragment2 fragment, Bundle bundle, String fragmentTag, boolean addTobackStack);

    @Override
    void goBack();

    void getNumber(int number);

    void updateMED(String requestId);

    void errorProccess();

    void showOtp(GetInfoDTO getInfoDTO);

    void showGenericError();

    @Override
    void showWarningAlertNotification(String error);

    /**
     * The caller supplies a number along with the message, so each done alert carries its own
     * value.
     */
    @Override
    void showDoneAlertNotification(String message, int numberRandom);

    /**
     * Offers a way forward that skips the showOtp step.
     */
    void continueWithOutOTP();

    @Override
    void showErrorAlertNotification(String message);

    /**
     * Lets a presenter check the dialog state before showing or hiding it.
     */
    boolean isProgressDialogVisible();
}
