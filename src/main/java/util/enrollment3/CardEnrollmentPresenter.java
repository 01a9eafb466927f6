/*
 * Sits between the enrollment screen and the backend. It holds the selected card, issues the CVV
 * validation, payment hub and enrollment requests, and routes each response back to the view by
 * endpoint. Enrollment takes two steps: saveEnrollModel writes a device record to Firebase, and
 * only after that write succeeds is the enrollment posted. A successful post either sends the view
 * to SMS verification or, without SMS, builds a registration token and stores the card in the
 * wallet. setCard must be called before any request method, because they read the card.
 */
package util.enrollment3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payment.PaymentDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.wallet.modelFirebase.EnrollModel;

import util.base2.BasePresenter2;
import util.carddata.CardModel;
import util.config.FirebaseManager;
import util.credit.CreditHelper;
import util.secure.Buffer2;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;
import util.securepin.CreditWalletManager;
import util.securepin.SecureManager;
import util.wallet.CardData;

public class CardEnrollmentPresenter extends BasePresenter2<CardEnrollmentView> {

    /**
     * Base of the Firebase node that is written per profile and card, as enroll-token, then
     * profile id, then card id.
     */
    public static String enrollTokenPath = "shapp/wallet/enroll-token";
    private CardModel card;

    public CardEnrollmentPresenter(CardEnrollmentView view) {
        super(view);
    }

    public CardModel getCard() {
        return card;
    }

    public void setCard(CardModel card) {
        this.card = card;
    }

    public void validateCvv(String cvv, String expiration) {
        // Uses the held card's id; the answer comes back through onSuccessResponse or
        // onErrorResponse under the ValidateCVV endpoint.
        getWebServiceManager().validateCvv(card.getCardId(), cvv, expiration, "", this);
    }

    public String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }

    public void validateCvvRequest(String deviceId, String tarjetaId, String biller, String referencia) {
        // Shows progress and requests the payment; the answer is routed under RequestPaymentHub to
        // successPayment or failPayment.
        getView().showProgressDialog("");
        AtgRepository.getInstance().requestPaymentHub(deviceId, tarjetaId, biller, referencia, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorObject) {
        // Status 412 from the enrollment post is treated as a number mismatch and opens the
        // wrong-number modal. Payment hub errors go to the failure screen, and every other error
        // hides progress and shows the server's description.
        if (ApiClient.Endpoint.PostEnrollment.equals(endpoint) && errorObject.getStatus().getStatusCode() == 412) {
            // Show number mismatch error

            Bundle pipe = new Bundle();
            pipe.putString("methodType", "post");
            pipe.putString("class", "credit.wallet.enrollment.filldata.EnrollmentCardPresenter");
            pipe.putString("methodView", "override onErrorResponse");
            pipe.putString("process", "requestEnrollCard");
            pipe.putString("statusResponse", "failure");
            pipe.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
            LiverpoolAnalytics.publish(AnalyticsManager.SERVICE_LOG_EVENT, pipe, ShoppingAppApplication.getAppContext());
            getView().onShowWrongNumber();
        } else if (endpoint == ApiClient.Endpoint.RequestPaymentHub) {
            getView().failPayment(errorObject);
        } else {
            // Show generic message
            getView().hideProgressDialog();
            getView().onShowError(errorObject.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successObject) {
        // The base class handles the response first. Endpoints other than the three below get no
        // further action here.
        super.onSuccessResponse(endpoint, successObject);
        if (endpoint == ApiClient.Endpoint.PostEnrollment) {

            Bundle pipe = new Bundle();
            pipe.putString("methodType", "post");
            pipe.putString("class", "credit.wallet.enrollment.filldata.EnrollmentCardPresenter");
            pipe.putString("methodView", "override onSuccessResponse");
            pipe.putString("process", "PostEnrollment");
            pipe.putString("statusResponse", "success");
            pipe.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.SERVICE_LOG_EVENT, pipe, ShoppingAppApplication.getAppContext());
            // The enrollment response is cast to EnrollmentDto; any other type would throw a
            // ClassCastException here.
            EnrollmentDto enrollmentDto = (EnrollmentDto) successObject;
            processEnrollment(enrollmentDto);

        } else if (endpoint == ApiClient.Endpoint.ValidateCVV) {
            getView().onValidateSuccess();
        } else if (endpoint == ApiClient.Endpoint.RequestPaymentHub) {
            PaymentDto paymentDto = (PaymentDto) successObject;
            getView().successPayment(paymentDto);
        }
    }

    private void processEnrollment(final EnrollmentDto enrollmentDto) {

        // With SMS enrollment available, the view is asked for an OTP step. Otherwise the full
        // registration code becomes a token buffer, a device hash is built from the card id and
        // profile id, and TokenRegistrationTask runs. Once a token is created, the card is saved
        // to the wallet and the view is told of success or error.
        if (CreditHelper.getInstance().isSmsEnrollmentAvailable()) {

            // get an OTP
            getView().onValidateSms(enrollmentDto);

        } else {

            // no OTP needed - continue
            SecureManager secureManager = ShoppingAppApplication.getUtilInstance();
            // The full code places the registration code in front of the partial code, as
            // joinRegistrationCode does.
            final Buffer2 processedBuffer = secureManager.getToken(joinRegistrationCode(enrollmentDto.getPartialRegistrationCode(), enrollmentDto.getRegistrationCode()));
            final String deviceHash = secureManager.getDeviceInfo().buildDeviceHash(card.getCardId(), getProfileId());
            new TokenRegistrationTask(
                    secureManager.getCryptoManager(),
                    deviceHash,
                    processedBuffer,
                    new TokenRegistrationTask.TokenCallback() {
                        @Override
                        public void onTokenCreated(final String token) {
                            // The wallet entry takes its number from the card's masked subtitle,
                            // and its pin and token from the enrollment response.
                            CreditWalletManager creditWalletManager = new CreditWalletManager();
                            CardData cardData = new CardData();
                            cardData.setCardId(card.getCardId());
                            cardData.setFooter(card.getFooter());
                            cardData.setCardNumber(card.getSubtitle());
                            cardData.setCardType(card.getCardType());
                            cardData.setProfileId(getProfileId());
                            cardData.setPin(enrollmentDto.getPin());
                            cardData.setToken(enrollmentDto.getToken());

                            creditWalletManager.enrollCard(cardData, new CreditWalletManager.EnrollCallback() {
                                @Override
                                public void onSuccess() {
                                    getView().onEnrollmentSuccess();
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    getView().onShowError(errorMessage);
                                }
                            });
                        }

                        @Override
                        public void onTokenError(String errorMessage, @StringRes final int errorStringRes) {
                            // Only the string resource id reaches the view.
                            getView().onShowProvisioningError(errorStringRes);
                        }
                    }
            ).execute();
        }
    }

    /**
     * Puts the registration code in front of the partial registration code.
     *
     * @param responseCode the partial registration code
     * @param smsCode      the registration code
     * @return the full code required for tokenization
     */
    public static String joinRegistrationCode(String responseCode, String smsCode) {
        // For example, partial code "456" and registration code "123" give "123456".
        return smsCode + responseCode;
    }

    /**
     * Writes an EnrollModel holding the device id and the current timestamp, replacing any earlier
     * value at that node. The enrollment post is sent only after the write succeeds. A failed
     * write hides progress and shows the exception message.
     */
    public void saveEnrollModel(final String deviceId, final String tarjetaId, final String cvv, final String fechaVencimiento, final boolean baseClient, final boolean isTitular) {
        EnrollModel enrollModel = new EnrollModel(deviceId, CommonUtils.currentTimestamp());
        FirebaseManager.getInstance().getDatabaseReference().child(enrollTokenPath)
                .child(getProfileId()).child(tarjetaId).setValue(enrollModel)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        sendEnrollCardRequest(deviceId, tarjetaId, cvv, fechaVencimiento, baseClient, isTitular);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        getView().hideProgressDialog();
                        getView().onShowError(e.getMessage());
                    }
                });
    }

    public void sendEnrollCardRequest(String deviceId, String tarjetaId, String cvv, String fechaVencimiento, boolean baseClient, boolean isTitular) {


        Bundle pipe = new Bundle();
        pipe.putString("methodType", "post");
        pipe.putString("class", "credit.wallet.enrollment.filldata.EnrollmentCardPresenter");
        pipe.putString("methodView", "finalizeEnrolment - finalizeEnrolment");
        pipe.putString("process", "requestEnrollCard");
        pipe.putString("statusResponse", "requestEnrollCard call");
        pipe.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.SERVICE_LOG_EVENT, pipe, ShoppingAppApplication.getAppContext());

        // Logs the call and then posts the enrollment for the current profile. The SMS flag sent
        // is the same CreditHelper value that processEnrollment later reads to choose between the
        // SMS and token paths.
        getWebServiceManager().postEnrollment(getProfileId(), false, tarjetaId, cvv, deviceId, fechaVencimiento, baseClient, isTitular, CreditHelper.getInstance().isSmsEnrollmentAvailable(), "credit", this);
    }
}
