/*
 * Presents a card-application form: it loads the saved application, saves personal data for
 * signed-in or guest users, and asks whether an OTP step is needed. Each public request goes
 * through the repository or web-service manager with this presenter as the callback. The result
 * comes back through onSuccessResponse or onErrorResponse, keyed by endpoint. Those handlers then
 * drive the view, showing the form data, a counter of cellphone changes, the OTP screen or an
 * error.
 */
package util.cardapply4;

import android.text.TextUtils;
import android.util.Log;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.shoppingapp.credit.view.OTP.OtpActivity;

import util.base2.BasePresenter2;
import util.cardotp.CardApplyView;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class CardApplyPresenter extends BasePresenter2<CardApplyView> {

    public CardApplyPresenter(CardApplyView view) {
        super(view);
    }


    /**
     * A failed OTP configuration lookup does not stop the flow; the view carries on as if OTP were
     * turned off.
     */
    private void handleErrorGetConfigOtp() {
        view.continueWithOutOTP();
    }

    /**
     * Matches an optional minus sign, then digits, for example "-12" or
     * "3". The caller checks emptiness first, so this never sees null.
     */
    private boolean isNumeric(String str) {
        return str.matches("-?\\d+");
    }

    /**
     * OTP is shown only when the response, its data and the enable flag are all present and true.
     * A missing response or missing data falls back to continuing without OTP, the same as a
     * disabled flag.
     */
    private void handleSuccessGetConfigOtp(GetInfoDTO getInfoDTO) {
        if ((getInfoDTO != null) && (getInfoDTO.getData() != null)) {
            if (getInfoDTO.getData().isEnable()) {
                view.showOtp(getInfoDTO);
            } else {
                view.continueWithOutOTP();
            }
        } else {
            view.continueWithOutOTP();
        }
    }

    public void getCardApply() {
        AtgRepository.getInstance().getCardApply(this);
    }

    /**
     * The GetCardApply error path calls this with null, so the view then gets no form data and a
     * counter of 0. The counter string must be non-empty and pass isNumeric: "3" gives 3, while ""
     * or "abc" give 0.
     */
    private void handleGetCardApplyDto(CardApplyDto getInfoDTO) {
        if (getInfoDTO != null) {
            view.setCardApply(getInfoDTO.getData());
        }
        if (getInfoDTO != null && getInfoDTO.getData() != null && !TextUtils.isEmpty(getInfoDTO.getData().getCellphoneChangesCounter())
                && isNumeric(getInfoDTO.getData().getCellphoneChangesCounter())) {
            int contador = Integer.parseInt(getInfoDTO.getData().getCellphoneChangesCounter());
            view.getNumber(contador);
        } else {
            view.getNumber(0);

        }
    }

    /**
     * The progress dialog is shown before the request; the error path hides loading through
     * ScreenManager.
     */
    public void getConfigOTP() {
        view.showProgressDialog(null);
        getWebServiceManager().getConfigOtp(OtpActivity.OTP_TYPE_SL, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse) {
        // Every error first notifies the view and hides loading, and only then adds handling for
        // the specific endpoint.
        view.errorProccess();
        ScreenManager.getInstance().hideLoading();
        if (endpoint == ApiClient.Endpoint.GetConfigOTP) {
            handleErrorGetConfigOtp();
        }
        // For either update endpoint, a detailed description containing the duplicated-email
        // marker shows a dedicated message. It returns early, so the generic alert below is
        // skipped.
        if (endpoint == ApiClient.Endpoint.UpdateCardApply || endpoint == ApiClient.Endpoint.UpdateCardApplyGuest) {
            if (errorResponse != null && errorResponse.getStatus() != null && errorResponse.getStatus().getDetailedErrorDescription() != null) {
                if (errorResponse.getStatus().getDetailedErrorDescription().contains("Duplicated :. email")) {
                    view.showErrorDuplicateEmail();
                    return;
                }
            }
        }
        // A failed GetCardApply is handled like an empty response, so the form still gets a
        // counter of 0. Every other endpoint, GetConfigOTP included, gets an alert with the
        // server's description, or a generic error when there is none.
        if (endpoint == ApiClient.Endpoint.GetCardApply) {
            handleGetCardApplyDto(null);
        } else {
            if (errorResponse != null && errorResponse.getStatus() != null && errorResponse.getStatus().getErrorDescription() != null)
                view.showErrorAlertNotification(errorResponse.getStatus().getErrorDescription());
            else
                view.showGenericError();
        }
    }


    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successResponse) {
        // Base handling runs first, and then the endpoint decides how the view is updated.
        super.onSuccessResponse(endpoint, successResponse);
        switch (endpoint) {
            case UpdateCardApply:
            case CreditLogin:
            case UpdateCardApplyPatch:

                // CreditLogin shares this branch, but only the two update endpoints cast the
                // response to card data. The form is refreshed only when the returned cellphone
                // number is non-null and non-empty. updateSuccessful is signalled in every case of
                // this branch.
                if (endpoint == ApiClient.Endpoint.UpdateCardApply || endpoint == ApiClient.Endpoint.UpdateCardApplyPatch) {
                    Log.e("UPDATE", "UPDATE");
                    CardApplyDto cardApplyDto = (CardApplyDto) successResponse;
                    if (cardApplyDto.getData().getCellphoneNumber() != null) {
                        if (!cardApplyDto.getData().getCellphoneNumber().equals("")) {
                            view.setCardApply(cardApplyDto.getData());
                        }
                    }
                }
                view.updateSuccessful();

                break;
            // Guest saves refresh the form with whatever data came back and do not call
            // updateSuccessful.
            case UpdateCardApplyGuest:
            case UpdateCardApplyGuestPatch:
                Log.e("UPDATE", "UPDATE Patch");
                CardApplyDto cardApplyDto = (CardApplyDto) successResponse;
                view.setCardApply(cardApplyDto.getData());

                break;

            case GetConfigOTP:
                handleSuccessGetConfigOtp((GetInfoDTO) successResponse);
                break;
            case GetCardApply:
                handleGetCardApplyDto((CardApplyDto) successResponse);
        }
    }

    /**
     * The login flag picks the endpoint: updateCardApply when signed in, updateCardApplyGuest
     * otherwise. The matching response lands in the switch in onSuccessResponse.
     */
    public void savePersonalData(boolean login, CardApply cardApply) {
        view.showProgressDialog(null);
        if (login) {
            getWebServiceManager().updateCardApply(cardApply,
                    this);
        } else {
            getWebServiceManager().updateCardApplyGuest(cardApply,
                    this);
        }
    }


}
