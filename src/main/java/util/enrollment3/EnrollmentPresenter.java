/*
 * Runs card enrolment into the credit wallet and reports each outcome to an EnrollmentView.
 * prepareEnrollment and prepareEnrollmentV3 first clear any earlier token for the card's footer.
 * They then register a new token built from the DTO's registration codes and enrol the card
 * through CreditWalletManager. requestEnrollment and finalizeEnrollment cache the form values in
 * fields, write an enrolment record under ENROLL_TOKEN_PATH, profile id and footer, and on success
 * post the V3 enrolment request with this presenter as listener. Replies come back through
 * onSuccessResponse and onErrorResponse, which can resend the V3 request from the cached fields.
 */
package util.enrollment3;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.wallet.modelFirebase.EnrollModel;

import util.source.AppSource;
import util.base2.BasePresenter2;
import util.secure.Buffer2;
import util.carddata.CardModel;
import util.wallet.CardData;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.securepin.CreditWalletManager;
import util.securepin.SecureManager;
import util.enrollment.TokenDeleter;

public class EnrollmentPresenter extends BasePresenter2<EnrollmentView> {

    private final EnrollmentView view;
    private final Context context;
    /**
     * Card whose footer keys the token alias, the stored-card lookup and the database path. It
     * stays null until setCallback runs, and the prepare and save methods read it without a null
     * check.
     */
    private CardModel callback;
    /**
     * Root child under which saveToFirebase writes one record per profile id and card footer.
     */
    public static String ENROLL_TOKEN_PATH = "shapp/wallet/enroll-token";
    private final CreditWalletManager enrollService;
    /**
     * These eight fields hold the last values passed to saveToFirebase, so that onErrorResponse
     * can resend the V3 enrolment with the same data.
     */
    private String dataOne = "";
    private String dataTwo = "";
    private String dataThree = "";
    private boolean flagOne = false;
    private boolean flagTwo = false;
    private String extraInfo = "";
    private String orderNumber = "";
    private String ownerCode = "";
    /**
     * Counts V3 retries. It is reset to 0 when enrolment succeeds or fails, on any token error,
     * and when the retry limit is passed.
     */
    private int retryCount = 0;


    public EnrollmentPresenter(EnrollmentView view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        this.retryCount = 0;
        this.enrollService = new CreditWalletManager();
    }

    /**
     * Looks up a stored card by footer and current profile id, passing empty strings for the other
     * two identifiers. A null result sends callers down the branch that only deletes the token for
     * the current profile.
     */
    private CardData findEnrollment(String code) {
        return enrollService.findCardAcrossIds("", code, "", CommonUtils.getProfileId());
    }

    /**
     * Puts the registration code first and the partial code after it. For example,
     * registrationCode "AB" and partialCode "12" give "AB12". A null argument becomes the text
     * "null" through string concatenation.
     */
    public static String concatCodes(String partialCode, String registrationCode) {

        String finalCode;

        String codeEnroll = registrationCode;

        finalCode = codeEnroll + partialCode;

        return finalCode;
    }


    /**
     * Success step of saveToFirebase. It logs an analytics event, then starts the V3 post with
     * AppSource.Credit's code as appAuto and appType as amcEnroll. appType carries the last
     * argument given to saveToFirebase, and the Void argument is ignored.
     */
    private void onEnrollSaved(String dataOne, String dataTwo, String dataThree, boolean flagOne, boolean flagTwo, String extraInfo, String orderNumber, String ownerCode, String appType, Void unused) {

        Bundle bundleA = new Bundle();
        bundleA.putString("methodType", "post");
        bundleA.putString("class", "credit.wallet.enrollment.filldata.EnrollmentController");
        bundleA.putString("methodView", "prepareEnrollmentV3 - addOnSuccessListener");
        bundleA.putString("process", "finalizeEnrollmentV3");
        bundleA.putString("statusResponse", "finalizeEnrollmentV3 call");
        bundleA.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.ENROLLMENT_EVENT, bundleA, ShoppingAppApplication.getAppContext());

        finalizeEnrollmentV3(dataOne, dataTwo, dataThree, flagOne, flagTwo, extraInfo, orderNumber, ownerCode, AppSource.Credit.getCode(), appType);
    }

    /**
     * A failed database write shows wrongNumberError. The exception is not read and no retry is
     * made.
     */
    private void onSaveFailed(Exception e) {
        view.wrongNumberError();
    }

    /**
     * Builds the device alias from the footer and profile id and deletes the token stored under
     * that alias. TokenRegistrationTask later writes to an alias built the same way.
     */
    private void saveToken(String footer, String profileId) {
        SecureManager securityManager = ShoppingAppApplication.getUtilInstance();
        String tokenAlias = securityManager.getDeviceInfo().buildAlias(footer, profileId);
        new TokenDeleter(securityManager.getCryptoManager()).deleteToken(tokenAlias);
    }

    /**
     * Used when an earlier enrolment was found: reports that card as removed to enrollService,
     * then deletes its token, using that enrolment's own footer and profile.
     */
    private void storeAndSave(String footer, String profileId) {
        enrollService.onRemoved(footer, profileId);
        saveToken(footer, profileId);
    }

    /**
     * Builds CardData from the card model's id, title and subtitle, the DTO's token and pin, the
     * given footer, and the current profile and device tracking ids. It then enrols the card
     * through a new CreditWalletManager rather than enrollService. Both outcomes reset retryCount,
     * but only the error path hides the loading screen.
     */
    private void enrollWithDto(EnrollmentDto enrollmentDto, CardModel callback, String footer, String flagV1) {
        CreditWalletManager creditWalletManager = new CreditWalletManager();
        CardData cardData = new CardData();
        cardData.setCardId(callback.getCardId());
        cardData.setToken(enrollmentDto.getToken());
        cardData.setSubtitle(callback.getSubtitle());
        cardData.setTitle(callback.getTitle());
        cardData.setProfileId(CommonUtils.getProfileId());
        cardData.setPin(enrollmentDto.getPin());
        cardData.setFooter(footer);
        cardData.setDeviceTrackingId(CommonUtils.getDeviceTrackingId());
        cardData.setAppSource(AppSource.Credit.getCode());
        cardData.setFlagV1(flagV1);

        creditWalletManager.enrollCardV3(cardData, new CreditWalletManager.EnrollCallback() {
            @Override
            public void onSuccess() {
                retryCount = 0;
                view.enrollmentSuccess();
            }

            @Override
            public void onError(String s) {
                retryCount = 0;
                ScreenManager.getInstance().hideLoading();
                view.wrongNumberError();
            }
        });

    }

    /**
     * Maps two owner codes before posting. 00-AUTOENROLLMENT becomes 01-SL with autoEnrollment
     * true, and 01-AUTOENROLLMENT becomes 09-FIRST-TOUCH with it false. Any other code is sent
     * unchanged with false. The match ignores case, and a null ownerCode throws. Null extraInfo
     * and orderNumber are sent as empty strings, and the reply returns to this presenter's
     * response callbacks.
     */
    public void finalizeEnrollmentV3(String dataOne, String dataTwo, String dataThree, boolean flagOne, boolean flagTwo,
                                     String extraInfo, String orderNumber, String ownerCode, String appAuto, String amcEnroll) {

        boolean autoEnrollment = false;

        //Validacion Autoenrroment
        if (ownerCode.equalsIgnoreCase("00-AUTOENROLLMENT")) {
            autoEnrollment = true;
            ownerCode = "01-SL";
        } else if (ownerCode.equalsIgnoreCase("01-AUTOENROLLMENT")) {
            ownerCode = "09-FIRST-TOUCH";
            autoEnrollment = false;
        }

        Bundle bundleFinalPostV3 = new Bundle();
        bundleFinalPostV3.putString("methodType", "post");
        bundleFinalPostV3.putString("class", "credit.wallet.enrollment.filldata.EnrollmentController");
        bundleFinalPostV3.putString("methodView", "finalizeEnrollmentV3");
        bundleFinalPostV3.putString("process", "finalizeEnrollmentV3");
        bundleFinalPostV3.putString("statusResponse", "finalizeEnrollmentV3 call");
        bundleFinalPostV3.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.ENROLLMENT_EVENT, bundleFinalPostV3, ShoppingAppApplication.getAppContext());

        getWebServiceManager().postEnrollmentV3(
                CommonUtils.getProfileId(),
                autoEnrollment,
                dataOne, dataTwo,
                CommonUtils.getDeviceTrackingId(),
                dataThree,
                flagOne, flagTwo,
                extraInfo != null ? extraInfo : "",
                orderNumber != null ? orderNumber : "",
                ownerCode,
                appAuto,
                amcEnroll,
                this);
    }

    /**
     * Differs from prepareEnrollmentV3 only in the footer handed to enrollWithDto. Here that
     * footer is URL-decoded as UTF-8, so "12%2034" becomes "12 34", while the alias and the lookup
     * still use the raw footer.
     */
    public void prepareEnrollment(EnrollmentDto enrollmentDto, String flagV1) {

        String offerAccountIdentifier;
        try {
            // usage of URLDecoder
            offerAccountIdentifier = URLDecoder.decode(
                    callback.getFooter(), StandardCharsets.UTF_8.name());

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the Java platform, so this fallback to the raw footer
            // is not reached in practice.
            offerAccountIdentifier = callback.getFooter();
        }

        // Clears the old token before a new one is registered. A found enrolment is removed using
        // its own footer and profile; otherwise only the alias for this footer and the current
        // profile is cleared.
        CardData enroll  = findEnrollment(callback.getFooter());
        if (enroll  != null) {
            storeAndSave(enroll .getFooter(), enroll .getProfileId());
        } else {
            saveToken(callback.getFooter(), CommonUtils.getProfileId());
        }
        final String footer2 = offerAccountIdentifier;
        final SecureManager securityManager = ShoppingAppApplication.getUtilInstance();
        // Token material is keyed by the registration code followed by the partial code, as built
        // by concatCodes.
        final Buffer2 token = securityManager.getToken(concatCodes(enrollmentDto.getPartialRegistrationCode(),enrollmentDto.getRegistrationCode()));
        // Registers the token under the same alias that was just cleared. Enrolment runs only
        // after the task calls back.
        new TokenRegistrationTask(
                securityManager.getCryptoManager(),
                securityManager.getDeviceInfo().buildAlias(
                        callback.getFooter(),
                        CommonUtils.getProfileId()
                ),
                token,
                new TokenRegistrationTask.TokenCallback() {
                    @Override
                    public void onTokenCreated(String tokenId) {
                        enrollWithDto(enrollmentDto, callback, footer2, flagV1);
                    }

                    @Override
                    public void onTokenError(String errorCode, @StringRes int message) {
                        retryCount = 0;
                        // An error code that contains the token_already_exists_ezio string after
                        // lower-casing is treated as success, and enrolment goes on. Since only
                        // the code is lower-cased, the resource text must be lower case to match.
                        // Any other error hides the loading screen and shows wrongNumberError.
                        if (errorCode.toLowerCase().contains(context.getString(R.string.token_already_exists_ezio))){
                            enrollWithDto(enrollmentDto, callback, footer2, flagV1);
                        } else {
                            ScreenManager.getInstance().hideLoading();
                            view.wrongNumberError();
                        }
                    }
                }
        ).execute();
    }

    /**
     * Same steps as prepareEnrollment, except that enrollWithDto receives the raw, undecoded
     * footer.
     */
    public void prepareEnrollmentV3(EnrollmentDto enrollmentDto, String flagV1) {
        CardData enroll  = findEnrollment(callback.getFooter());
        if (enroll  != null) {
            storeAndSave(enroll .getFooter(), enroll .getProfileId());
        } else {
            saveToken(callback.getFooter(), CommonUtils.getProfileId());
        }

        final String footer = callback.getFooter();

        final SecureManager securityManager = ShoppingAppApplication.getUtilInstance();
        final Buffer2 token = securityManager.getToken(concatCodes(enrollmentDto.getPartialRegistrationCode(),enrollmentDto.getRegistrationCode()));

        new TokenRegistrationTask(
                securityManager.getCryptoManager(),
                securityManager.getDeviceInfo().buildAlias(
                        callback.getFooter(),
                        CommonUtils.getProfileId()
                ),
                token,
                new TokenRegistrationTask.TokenCallback() {
                    @Override
                    public void onTokenCreated(String tokenId) {
                        enrollWithDto(enrollmentDto, callback, footer, flagV1);
                    }

                    @Override
                    public void onTokenError(String errorCode, @StringRes int message) {
                        retryCount = 0;
                        if (errorCode.toLowerCase().contains(context.getString(R.string.token_already_exists_ezio))){
                            enrollWithDto(enrollmentDto, callback, footer, flagV1);
                        } else {
                            ScreenManager.getInstance().hideLoading();
                            view.wrongNumberError();
                        }
                    }
                }
        ).execute();
    }

    /**
     * Stores every argument except appTokenFinalId in fields for later retries by onErrorResponse.
     * It then sets an EnrollModel holding the Android id and the current timestamp at
     * ENROLL_TOKEN_PATH/profileId/footer. Success continues to onEnrollSaved, which receives the
     * parameters together with appTokenFinalId; failure goes to onSaveFailed.
     */
    public void saveToFirebase(String dataOne, String dataTwo, String dataThree, boolean flagOne, boolean flagTwo,
                               String extraInfo, String orderNumber, String ownerCode, String appTokenFinalId) {

        this.dataOne = dataOne;
        this.dataTwo = dataTwo;
        this.dataThree = dataThree;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.extraInfo = extraInfo;
        this.orderNumber = orderNumber;
        this.ownerCode = ownerCode;

        EnrollModel enrollModel = new EnrollModel(CommonUtils.getAndroidId(), CommonUtils.currentTimestamp());
        FirebaseManager.getInstance()
                .getDatabaseReference()
                .child(ENROLL_TOKEN_PATH)
                .child(CommonUtils.getProfileId())
                .child(callback.getFooter())
                .setValue(enrollModel)
                .addOnSuccessListener(unused -> onEnrollSaved(dataOne, dataTwo, dataThree, flagOne, flagTwo,
                        extraInfo, orderNumber, ownerCode, appTokenFinalId, unused))
                .addOnFailureListener(e -> onSaveFailed(e));
    }

    /** Enrols the card in the wallet: saves the enrolment token, then finalizes (saveToFirebase). */
    public void requestEnrollment(String dataOne, String dataTwo, String dataThree, boolean flagOne, boolean flagTwo,
                                  String extraInfo, String orderNumber, String ownerCode, String appTokenFinalId) {
        saveToFirebase(dataOne, dataTwo, dataThree, flagOne, flagTwo, extraInfo, orderNumber, ownerCode, appTokenFinalId);
    }

    /**
     * Identical to requestEnrollment; both delegate to saveToFirebase with the same arguments.
     */
    public void finalizeEnrollment(String dataOne, String dataTwo, String dataThree, boolean flagOne, boolean flagTwo,
                                   String extraInfo, String orderNumber, String ownerCode, String appTokenFinalId) {
        saveToFirebase(dataOne, dataTwo, dataThree, flagOne, flagTwo, extraInfo, orderNumber, ownerCode, appTokenFinalId);
    }

    /**
     * Must run before prepareEnrollment, prepareEnrollmentV3 or saveToFirebase, which all read the
     * card's footer from this model.
     */
    public void setCallback(CardModel callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {

        if (ApiClient.Endpoint.PostEnrollment.equals(endpoint) && response.getStatus().getStatusCode() == 412) {
            view.wrongNumberError();
        } else if (endpoint == ApiClient.Endpoint.PostEnrollmentV3) {
            if (this.retryCount > 3) {
                this.retryCount = 0;
                view.wrongNumberError();
            } else {
                this.retryCount++;
                saveToFirebase(dataOne, dataTwo, dataThree, flagOne, flagTwo,
                        extraInfo, orderNumber, ownerCode, "credit");
            }
        } else {
            view.onShowError(endpoint, response);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        if (endpoint == ApiClient.Endpoint.PostEnrollment) {
            view.postEnrollment((EnrollmentDto) response);
            view.postEnrollmentSMS((EnrollmentDto) response);
        } else if (endpoint == ApiClient.Endpoint.PostEnrollmentV3){
            view.postEnrollment((EnrollmentDto) response);
        }
    }
}
