/*
 * Presenter for the basic personal data step: it loads the stored card application, saves edits
 * through a signed-in or guest update, checks whether OTP verification is configured and signs in
 * with stored credentials. Every request passes this object as the callback, and onSuccessResponse
 * and onErrorResponse route each endpoint's reply to the view. On load, the cellphone change
 * counter is turned into an int for the view, falling back to 0 when it is missing or not an
 * integer.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldatabasic.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.shoppingapp.credit.view.OTP.OtpActivity;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.personaldatabasic.view.PersonalDataBasicView;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.network.ApiClient.Endpoint;

public class PersonalDataBasicPresenter extends BasePresenter2<PersonalDataBasicView> {
    /**
     * Substring searched for in the detailed error description of a failed update, to tell a
     * duplicate email apart from other errors.
     */
    private static final String DUPLICATED_EMAIL = "Duplicated :. email";

    public PersonalDataBasicPresenter(PersonalDataBasicView personalDataBasicView) {
        super(personalDataBasicView);
    }

    public void goToOtherFragment() {
        creditLogin();
    }

    private void creditLogin() {
        // The progress dialog opens here, and the CreditLogin success case ends in
        // updateSuccessful.
        this.view.showProgressDialog(null);
        SessionManager.getInstance().loginWithStoredCredentials(this);
    }

    public void getCardApply() {
        AtgRepository.getInstance().getCardApplyFromSession(this);
    }

    public void goToChangePassword(Bundle bundle) {
    }

    /**
     * loggedIn selects the signed-in update, otherwise the guest update. Only the signed-in path reaches
     * updateSuccessful.
     */
    public void savePersonalData(boolean loggedIn, CardApply cardApply) {
        this.view.showProgressDialog(null);
        if (loggedIn) {
            getWebServiceManager().updateCardApply(cardApply, this);
        } else {
            getWebServiceManager().updateCardApplyGuest(cardApply, this);
        }
    }

    public void getConfigOTP() {
        // Whatever the outcome, the view either shows the OTP screen or continues without it,
        // through handleSuccessGetConfigOtp or onErrorResponse.
        this.view.showProgressDialog(null);
        getWebServiceManager().getConfigOtp(OtpActivity.OTP_TYPE_SL, this);
    }

    /**
     * Matches an optional minus sign and digits: "12" and "-3" pass, while "+2" and "1.5" do not.
     */
    private boolean isNumeric(String str) {
        return str.matches("-?\\d+");
    }

    private void handleGetCardApplyDto(CardApplyDto cardApplyDto) {
        if (cardApplyDto != null) {
            // setCardApply runs whenever the response exists, even when its data is null.
            this.view.setCardApply(cardApplyDto.getData());
        }
        // Examples: a counter of "3" gives getNumber(3), "abc" or an empty value gives 0, and "-1"
        // passes isNumeric and gives -1.
        if (cardApplyDto == null || cardApplyDto.getData() == null || TextUtils.isEmpty(cardApplyDto.getData().getCellphoneChangesCounter()) || !isNumeric(cardApplyDto.getData().getCellphoneChangesCounter())) {
            this.view.getNumber(0);
        } else {
            this.view.getNumber(Integer.parseInt(cardApplyDto.getData().getCellphoneChangesCounter()));
        }
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // errorProccess and hiding the loader run for every failed endpoint.
        this.view.errorProccess();
        ScreenManager.getInstance().hideLoading();
        // This check is separate from the chain below, so a failed OTP config call also shows the
        // server's error alert or the generic error after continuing without OTP.
        if (endpoint == Endpoint.GetConfigOTP) {
            handleErrorGetConfigOtp();
        }
        if ((endpoint == Endpoint.UpdateCardApply || endpoint == Endpoint.UpdateCardApplyGuest) && atgAdapterDto != null && atgAdapterDto.getStatus() != null && atgAdapterDto.getStatus().getDetailedErrorDescription() != null && atgAdapterDto.getStatus().getDetailedErrorDescription().contains(DUPLICATED_EMAIL)) {
            this.view.showErrorDuplicateEmail();
        } else if (endpoint == Endpoint.GetCardApply) {
            // A failed load is treated as an empty application, so the view gets a counter of 0
            // and no card apply.
            handleGetCardApplyDto(null);
        } else if (atgAdapterDto == null || atgAdapterDto.getStatus() == null || atgAdapterDto.getStatus().getErrorDescription() == null) {
            this.view.showGenericError();
        } else {
            this.view.showErrorAlertNotification(atgAdapterDto.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);
        switch (endpoint) {
            case UpdateCardApply:
            case UpdateCardApplyPatch:
                if (endpoint == Endpoint.UpdateCardApply || endpoint == Endpoint.UpdateCardApplyPatch) {
                    Log.e("UPDATE", "UPDATE");
                    CardApplyDto cardApplyDto = (CardApplyDto) atgAdapterDto;
                    // The returned application is stored only when it carries a non-empty
                    // cellphone number.
                    if (!(cardApplyDto.getData().getCellphoneNumber() == null || cardApplyDto.getData().getCellphoneNumber().equals(""))) {
                        this.view.setCardApply(cardApplyDto.getData());
                    }
                }
            // The update cases above have no break and fall into this case, so a signed-in update
            // also ends in updateSuccessful.
            case CreditLogin:
                this.view.updateSuccessful();
                return;
            case UpdateCardApplyGuest:
            case UpdateCardApplyGuestPatch:
                Log.e("UPDATE", "UPDATE Patch");
                // Guest updates store the returned data with no cellphone check.
                this.view.setCardApply(((CardApplyDto) atgAdapterDto).getData());
                return;
            case GetConfigOTP:
                handleSuccessGetConfigOtp((GetInfoDTO) atgAdapterDto);
                return;
            case GetCardApply:
                handleGetCardApplyDto((CardApplyDto) atgAdapterDto);
                return;
            default:
                return;
        }
    }

    private void handleSuccessGetConfigOtp(GetInfoDTO getInfoDTO) {
        // OTP is shown only when the config data is present and enabled; a missing response or
        // missing data is treated like disabled OTP.
        if (getInfoDTO == null || getInfoDTO.getData() == null) {
            this.view.continueWithOutOTP();
        } else if (getInfoDTO.getData().isEnable()) {
            this.view.showOtp(getInfoDTO);
        } else {
            this.view.continueWithOutOTP();
        }
    }

    private void handleErrorGetConfigOtp() {
        this.view.continueWithOutOTP();
    }
}
