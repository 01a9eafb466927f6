/*
 * Callbacks through which the enrollment presenter and the input steps drive the enrollment
 * screen. They cover typing and focus hooks, and server outcomes such as CVV validation, SMS,
 * payment and error results.
 */
package util.enrollment3;

import androidx.annotation.StringRes;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.addcreditcard.CardInfoVC;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;

import util.base2.BaseView2;
import util.network.ApiClient;

public interface CardEnrollmentView extends BaseView2 {

    void onValidateCreditCardNumberError(ApiClient.Endpoint endpoint, AtgAdapterDto errorObject);

    void onTypingCvv(String cvv);

    /**
     * Called with the complete CVV; the screen then starts validation or enrollment.
     */
    void onTypedCvv(String cvv);

    void onTypedDate(String date);

    void onTypedInvalidDate();

    void onTypedCardNumber(String cardNumber);

    void onEnrollmentSuccess();

    void onAddCreditCard(CreditCardsListDto card);

    void onValidateCreditCardNumberSuccess(CardInfoVC cardInfo);

    void onFocusCardNumber();

    void onFocusCvv();

    void onFocusExpiration();

    void onTypingDate(String date);

    void onTypingCardNumber(String cardNumber);

    void sucursal();

    void successOtp(boolean otpSuccess);

    void onValidateSms(EnrollmentDto enrollmentDto);

    /**
     * Follows a successful CVV validation response.
     */
    void onValidateSuccess();

    void successPayment(PaymentDto paymentDto);

    void failPayment(AtgAdapterDto errorObject);

    /**
     * Used when the enrollment post returns status 412.
     */
    void onShowWrongNumber();

    /**
     * Takes a string resource id, not message text.
     */
    void onShowProvisioningError(@StringRes int errorMessage);

    void onShowError(String errorMessage);

    void onShowError(ApiClient.Endpoint endpoint, AtgAdapterDto errorObject);
}
