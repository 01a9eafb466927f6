/*
 * Drives the two server flows of the SMS code screen and reports each outcome to ActivateSmsView.
 * A resend first writes the lock token and the Firebase token under the profile and card in a
 * Firebase database. Only after that write succeeds does it call the enroll-card web service,
 * whose reply arrives in onSuccessResponse or onErrorResponse. Finishing enrollment joins the
 * partial and entered codes and turns them into a token with a device fingerprint in a task, then
 * registers the card with the wallet manager. setCardModel has to run before enrollCard.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.enrollment.sms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.wallet.modelFirebase.EnrollModel;

import util.base2.BasePresenter2;
import util.carddata.CardModel;
import util.credit.CreditHelper;
import util.config.FirebaseManager;
import util.enrollment3.CardEnrollmentPresenter;
import util.enrollment3.TokenRegistrationTask;
import util.wallet.CardData;
import util.navigation2.AnalyticsManager;
import util.network.ApiClient;
import util.secure.Buffer2;
import util.securepin.CreditWalletManager;
import util.securepin.SecureManager;

public class ActivateSmsPresenter extends BasePresenter2<ActivateSmsView> {

    /**
     * Set from the fragment's onCreate, and read by enrollCard for the card's id, title, subtitle
     * and footer.
     */
    private CardModel cardModel;

    public ActivateSmsPresenter(ActivateSmsView view) {
        super(view);
    }

    /**
     * This presenter is passed as the listener, so the reply comes back through onSuccessResponse
     * or onErrorResponse. The analytics event is published right after the request is issued,
     * before any reply, with its status fields left empty.
     */
    public void finalizeEnrollment(String lockToken, String cardId, String cvv, String date, boolean defaultCard, boolean includesCvv) {
        getWebServiceManager().requestEnrollCard(CommonUtils.getProfileId(), false, cardId, cvv, lockToken, date, defaultCard, includesCvv, CreditHelper.getInstance().isSmsEnrollmentAvailable(), "credit", this);
        Bundle bundle = new Bundle();
        bundle.putString("methodType", "post");
        bundle.putString("class", "credit.wallet.enrollment.sms.ActivateSmsPresenter");
        bundle.putString("methodView", "finalizeEnrolment");
        bundle.putString("process", "requestEnrollCard call");
        bundle.putString("statusResponse", "");
        bundle.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.SMS_ENROLL_EVENT, bundle, ShoppingAppApplication.getAppContext());
    }

    /**
     * The entered code is joined to the server's partial code before encoding, so registrationCode
     * must already be set on the enrollment, as the fragment does.
     */
    public void enrollCard(EnrollmentDto enrollment) {
        // Get secure manager
        SecureManager secure = ShoppingAppApplication.getUtilInstance();

        // Get encoded pin
        Buffer2 encodedPin = secure.getToken(CardEnrollmentPresenter.joinRegistrationCode(enrollment.getPartialRegistrationCode(), enrollment.getRegistrationCode()));

        // Get fingerprint
        String fingerPrint = secure.getDeviceInfo().getFingerprint(cardModel.getCardId(), CommonUtils.getProfileId());

        // The task runs through execute(), and the wallet entry is built only from its success
        // callback.
        new TokenRegistrationTask(secure.getCryptoManager(), fingerPrint, encodedPin, new TokenRegistrationTask.TokenCallback() {
            @Override
            public void onTokenCreated(String token) {
                CreditWalletManager walletManager = new CreditWalletManager();
                // The card data combines the display fields of the card model with the token and
                // pin from the enrollment record.
                CardData cardData = new CardData();
                cardData.setCardId(cardModel.getCardId());
                cardData.setToken(enrollment.getToken());
                cardData.setSubtitle(cardModel.getSubtitle());
                cardData.setTitle(cardModel.getTitle());
                cardData.setProfileId(CommonUtils.getProfileId());
                cardData.setPin(enrollment.getPin());
                cardData.setFooter(cardModel.getFooter());

                walletManager.enrollCard(cardData, new CreditWalletManager.EnrollCallback() {
                    @Override
                    public void onSuccess() {
                        // onEnrollmentSuccess posts its own work to the UI thread, so it is called
                        // directly here.
                        getView().onEnrollmentSuccess();
                    }

                    @Override
                    public void onError(String message) {
                        // A failed wallet registration is reported to the view as an error, on the
                        // main thread because this callback runs on the task's background thread
                        new Handler(Looper.getMainLooper()).post(() -> getView().onShowError(message));
                    }
                });
            }

            @Override
            public void onTokenError(String message, @StringRes int messageResId) {
                // onShowProvisioningError also posts to the UI thread itself, and it passes on
                // only the resource id.
                getView().onShowProvisioningError(messageResId);
            }
        }).execute();
    }

    public void saveEnrollToken(String lockToken, String cardId, String cvv, String date, boolean defaultCard, boolean includesCvv) {

        // The record is written at shapp/wallet/enroll-token/<profileId>/<cardId>, so each resend
        // for the same card replaces the value stored there.
        EnrollModel enrollModel = new EnrollModel(lockToken, CommonUtils.getFirebaseToken());
        FirebaseManager.getInstance().getDatabaseReference().child("shapp/wallet/enroll-token")
                .child(CommonUtils.getProfileId())
                .child(cardId)
                .setValue(enrollModel)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The web service call runs only after a successful write. A failed write
                        // goes straight to onShowError with the exception's message.
                        finalizeEnrollment(lockToken, cardId, cvv, date, defaultCard, includesCvv);
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                getView().onShowError(e.getMessage());
            }
        });
    }

    public void setCardModel(CardModel cardModel) {
        this.cardModel = cardModel;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        getView().onShowError(response.getStatus().getErrorDescription());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        // Only the enrollment endpoint is forwarded, as a resent-code response; replies for other
        // endpoints end after the base class has handled them.
        if(endpoint.equals(ApiClient.Endpoint.PostEnrollment)) {
            view.onSmsCodeSent((EnrollmentDto)response);
        }
    }
}
