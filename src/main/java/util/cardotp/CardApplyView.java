/*
 * Callback interface through which card-application logic drives its screen: continuing with or
 * without a one-time code, reporting success, and signalling specific or generic errors.
 */
package util.cardotp;

import mx.com.mitedor.atgadapterclient.dto.credit.otp.GetInfoDTO;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;

import util.base2.BaseView2;

public interface CardApplyView extends BaseView2 {

    void continueWithOutOTP();

    void updateSuccessful();

    void showOtp(GetInfoDTO response);

    void errorProccess();

    void getNumber(int response);

    void setCardApply(CardApply cardApply);

    void showErrorDuplicateEmail();

    void showGenericError();
}
