/*
 * Drives card enrollment for the signed-in profile and the cleanup of wallet cards and their
 * device tokens. saveEnrollToken stores the EnrollmentData, writes a marker to Firebase and, on
 * success, calls requestFinalizeEnrollment. The result of that web-service call returns through
 * onSuccessResponse or onErrorResponse. enrollCard then creates a device token, enrolls the card
 * through CreditWalletManager and reports back on the UI thread. The remove*Async methods run
 * wallet removals on background executors and delete each removed card's device token, publishing
 * analytics Bundles along the way.
 */
package util.enrollment;

import android.content.Context;
import android.os.Bundle;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.common.base.Strings;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.wallet.modelFirebase.EnrollModel;

import util.source.AppSource;
import util.authcode.RucPresenter;
import util.base2.BasePresenter2;
import util.secure.Buffer2;
import util.config.FirebaseManager;
import util.crypto5.AesCipher;
import util.enrollment3.TokenRegistrationTask;
import util.navigation2.AnalyticsManager;
import util.network.ApiClient;
import util.securepin.CreditWalletManager;
import util.securepin.SecureManager;
import util.wallet.CardData;

public class EnrollmentPresenter extends BasePresenter2<EnrollmentView> {

    private EnrollmentView view;
    /**
     * Read only to resolve the error string resource in onTokenError.
     */
    private Context context;
    private final CreditWalletManager walletStore;
    /**
     * Set by saveEnrollToken and read by requestFinalizeEnrollment and enrollCard, so
     * saveEnrollToken must run before either of them.
     */
    private EnrollmentData enrollmentData;

    public EnrollmentPresenter(EnrollmentView view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        this.walletStore = new CreditWalletManager();
    }

    private static final int MAX_RETRIES = 3;
    /**
     * Reset to 0 by saveEnrollToken and raised on each PostEnrollmentV4 error. Errors 1 and 2
     * re-send the request, and error 3 reaches MAX_RETRIES and shows wrongNumberError, so at most
     * three requests go out.
     */
    private int retryCount;

    private CardData findCard(String token) {
        // Looks the token up under the current profile id, with empty strings for the other two
        // keys.
        return walletStore.findCardAcrossIds("", token, "", CommonUtils.getProfileId());
    }

    // ── Utility: concatenate two strings (reversed order) ────────────────────

    public static String concatReversed(String prefix, String suffix) {
        // Example: concatReversed("ab", "cd") returns "cdab". enrollCard passes the partial
        // registration code first, so the full registration code ends up in front.
        return suffix + prefix;
    }

    private void handleCard(String enrollmentCode, String customerId) {
        // Both branches delete the device token; a card found in the wallet is also passed to
        // walletStore.onRemoved first.
        CardData card = findCard(enrollmentCode);
        if (card != null) {
            this.saveAndDelete(enrollmentCode, customerId);
        } else {
            this.deleteTokenFor(enrollmentCode, customerId);
        }
    }

    public void requestFinalizeEnrollment() {
        // Uses the stored enrollmentData, so it must follow saveEnrollToken. The presenter passes
        // itself as the listener, and a PostEnrollmentV4 error comes back here through
        // onErrorResponse until the retry limit.
        this.getWebServiceManager().requestEnrollCardV4(
                CommonUtils.getProfileId(),
                this.enrollmentData.getEnrollmentCode(),
                this.enrollmentData.getPhone(),
                this.enrollmentData.getCustomerId(),
                this
        );
        // The analytics event is published right after the request is issued, not after its result
        // arrives.
        Bundle bundle = new Bundle();
        bundle.putString("methodType", "post");
        bundle.putString("class", "common.controller.enrollment.EnrollmentController");
        bundle.putString("methodView", "finalizeEnrollmentV4");
        bundle.putString("process", "requestEnrollCardV4");
        bundle.putString("statusResponse", "requestEnrollCardV4 call");
        bundle.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.V5, bundle, ShoppingAppApplication.getAppContext());
    }

    // ── Data cleanup / enrollment loading utils ──────────────────────────────

    private void removeAllPending() {
        // Any exception while loading or scheduling is swallowed, so this cleanup never stops the
        // caller.
        try {
            List<CardData> cards = this.loadPendingCards();
            if (!cards.isEmpty()) {
                this.removeCardsAsync(cards);
            }
        } catch (Exception ignored) {
            // discard - non-critical cleanup
        }
    }

    private List<CardData> loadPendingCards() {
        CreditWalletManager manager = new CreditWalletManager();
        // These other-device cards are what removeAllPending hands to removeCardsAsync.
        return manager.getCardsForOtherDevices();
    }

    private void removeEnrolledCards(Set<String> tokenSet) {
        // Tokens with no matching card are skipped. Collecting into a set means the same card
        // object found for two tokens is removed only once.
        Set<CardData> toRemove = new HashSet<>();
        for (String token : tokenSet) {
            CardData card = findCard(token);
            if (card != null) {
                toRemove.add(card);
            }
        }
        if (!toRemove.isEmpty()) {
            for (CardData card : toRemove) {
                Bundle bundle = new Bundle();
                bundle.putString("methodType", "post");
                bundle.putString("class", "common.controller.enrollment.EnrollmentController");
                bundle.putString("methodView", "handleDeleteEnrolledCards");
                bundle.putString("process", "removeRemoteEnroll");
                bundle.putString("statusResponse", "removeRemoteEnroll call");
                bundle.putString("descriptionResponse", "");
                LiverpoolAnalytics.publish(AnalyticsManager.V5, bundle, ShoppingAppApplication.getAppContext());
                CreditWalletManager manager = new CreditWalletManager();
                // Each card gets its own manager and callback. On success, the device token named
                // from the card's number and customer id is deleted; on failure, only a failure
                // analytics event is sent and the token stays.
                manager.requestRemove(card, AppSource.Shapp, new CreditWalletManager.RemoveCallback() {
                    @Override
                    public void onRemoveFailed() {
                        Bundle bundle = new Bundle();
                        bundle.putString("methodType", "post");
                        bundle.putString("class", "common.controller.enrollment.EnrollmentController");
                        bundle.putString("methodView", "handleDeleteEnrolledCards - onRemoveFailed");
                        bundle.putString("process", "requestRemoveDataEnroll");
                        bundle.putString("statusResponse", "failure");
                        bundle.putString("descriptionResponse", "removeRemoteEnroll not error mesagge");
                        LiverpoolAnalytics.publish(AnalyticsManager.V5, bundle, ShoppingAppApplication.getAppContext());
                    }

                    @Override
                    public void onRemoved(String cardId, String reason) {
                        Bundle bundle = new Bundle();
                        bundle.putString("methodType", "post");
                        bundle.putString("class", "common.controller.enrollment.EnrollmentController");
                        bundle.putString("methodView", "handleDeleteEnrolledCards - onRemoved");
                        bundle.putString("process", "requestRemoveDataEnroll");
                        bundle.putString("statusResponse", "success");
                        bundle.putString("descriptionResponse", "");
                        LiverpoolAnalytics.publish(AnalyticsManager.V5, bundle, ShoppingAppApplication.getAppContext());
                        EnrollmentPresenter.this.deleteTokenFor(card.getCardNumber(), card.getCustomerId());
                    }
                });
            }
        }
    }

    private void removeCards(List<CardData> cards) {
        // Same removal flow as removeEnrolledCards, but for cards that are already loaded, with no
        // lookup or set.
        for (CardData card : cards) {
            Bundle bundle = new Bundle();
            bundle.putString("methodType", "post");
            bundle.putString("class", "common.controller.enrollment.EnrollmentController");
            bundle.putString("methodView", "handleDeleteEnrolledCards");
            bundle.putString("process", "removeRemoteEnroll");
            bundle.putString("statusResponse", "removeRemoteEnroll call");
            bundle.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.V5, bundle, ShoppingAppApplication.getAppContext());
            CreditWalletManager manager = new CreditWalletManager();
            manager.requestRemove(card, AppSource.Shapp, new CreditWalletManager.RemoveCallback() {
                @Override
                public void onRemoveFailed() {
                    Bundle bundle = new Bundle();
                    bundle.putString("methodType", "post");
                    bundle.putString("class", "common.controller.enrollment.EnrollmentController");
                    bundle.putString("methodView", "handleDeleteEnrolledCards - onRemoveFailed");
                    bundle.putString("process", "requestRemoveDataEnroll");
                    bundle.putString("statusResponse", "failure");
                    bundle.putString("descriptionResponse", "removeRemoteEnroll not error mesagge");
                    LiverpoolAnalytics.publish(AnalyticsManager.V5, bundle, ShoppingAppApplication.getAppContext());
                }

                @Override
                public void onRemoved(String cardId, String reason) {
                    Bundle bundle = new Bundle();
                    bundle.putString("methodType", "post");
                    bundle.putString("class", "common.controller.enrollment.EnrollmentController");
                    bundle.putString("methodView", "handleDeleteEnrolledCards - onRemoved");
                    bundle.putString("process", "requestRemoveDataEnroll");
                    bundle.putString("statusResponse", "success");
                    bundle.putString("descriptionResponse", "");
                    LiverpoolAnalytics.publish(AnalyticsManager.V5, bundle, ShoppingAppApplication.getAppContext());
                    EnrollmentPresenter.this.deleteTokenFor(card.getCardNumber(), card.getCustomerId());
                }
            });
        }
    }

    // ── Enrollment callbacks ─────────────────────────────────────────────────
    private void onSaveSuccess(Void result) {
        // A successful Firebase write moves straight on to the web-service enrollment call.
        this.requestFinalizeEnrollment();
    }

    private void onSaveError(Exception exception) {
        // A Firebase write failure is shown as the wrong-number error, the same as a 412 from
        // PostEnrollment.
        this.view.wrongNumberError();
    }

    // ── Token deletion ───────────────────────────────────────────────────────

    private void deleteTokenFor(String enrollmentCode, String customerId) {
        SecureManager s = ShoppingAppApplication.getUtilInstance();
        // enrollCard builds its token name the same way, from the enrollment code and the profile
        // id, and handleCard passes those same two values here.
        String hashed = s.getDeviceInfo().buildTokenName(
                enrollmentCode, customerId);
        TokenDeleter deleter = new TokenDeleter(s.getCryptoManager());
        deleter.deleteToken(hashed);
    }

    // ── Card persistence (wallet) ────────────────────────────────────────────

    private void saveAndDelete(String enrollmentCode, String customerId) {
        // Removes the wallet entry before deleting its device token.
        this.walletStore.onRemoved(enrollmentCode, customerId);
        this.deleteTokenFor(enrollmentCode, customerId);
    }

    // ── Public API ───────────────────────────────────────────────────────────

    private void setEnrollmentData(EnrollmentData data) {
        this.enrollmentData = data;
    }

    public void checkAndEnroll(RucPresenter rucPresenter, EnrollmentData enrollmentData) {
        // Acts only when the email passes rucPresenter.isKnownCardType and the enrollment code
        // matches a stored card. It uses the given data and leaves the stored enrollmentData
        // untouched.
        if (rucPresenter.isKnownCardType(enrollmentData.getEmail()) && this.isCardEnrolled(enrollmentData.getEnrollmentCode()))
            this.handleCard(enrollmentData.getEnrollmentCode(), CommonUtils.getProfileId());
    }

    public String encryptString(String clearText) {
        // Returns null for null or empty input and for any encryption failure. Otherwise it
        // returns single-line Base64 ciphertext under the app AES key, the same encoding
        // EnrollmentData uses.
        if (!Strings.isNullOrEmpty(clearText)) {
            try {
                return AesCipher.encodeBase64(
                        AesCipher.encrypt(
                                clearText.getBytes(StandardCharsets.UTF_8),
                                AppConstants.getAesKey()
                        )
                ).replace("\n", "");
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public void removeCardsAsync(List<CardData> cards) {
        if (!cards.isEmpty()) {
            // A fresh single-thread executor is made per call; shutdown right after execute lets
            // the submitted task finish and then ends the thread. Empty input starts nothing.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> removeCards(cards));
            executor.shutdown();
        }
    }

    public void removeCardSetAsync(Set<String> tokenSet) {
        if (!tokenSet.isEmpty()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> removeEnrolledCards(tokenSet));
            executor.shutdown();
        }
    }

    public void removeAllAsync() {
        // Loading the pending cards also happens off the caller's thread; removeCardsAsync then
        // schedules the removals on a second executor.
        Executors.newSingleThreadExecutor().execute(() -> removeAllPending());
    }

    public void enrollCard(EnrollmentDto enrollmentDto, String deviceToken) {
        // Clears any existing wallet entry and device token for this code before registering a new
        // one. Needs enrollmentData set by saveEnrollToken.
        this.handleCard(enrollmentData.getEnrollmentCode(), CommonUtils.getProfileId());
        SecureManager secureManager = ShoppingAppApplication.getUtilInstance();
        // The token buffer is fetched with registrationCode followed by partialRegistrationCode,
        // as concatReversed orders them.
        Buffer2 buffer = secureManager.getToken(concatReversed(enrollmentDto.getPartialRegistrationCode(), enrollmentDto.getRegistrationCode()));
        String tokenId = secureManager.getDeviceInfo()
                .buildTokenName(enrollmentData.getEnrollmentCode(), CommonUtils.getProfileId());

        // Token creation runs as an async task, and the card is enrolled with the wallet only
        // after it succeeds. Both wallet callbacks switch to the UI thread before touching the
        // view.
        TokenRegistrationTask task = new TokenRegistrationTask(
                secureManager.getCryptoManager(),
                tokenId, buffer,
                new TokenRegistrationTask.TokenCallback() {
                    @Override
                    public void onTokenCreated(String s) {
                        CardData card = new CardData();
                        card.setEnrollmentCode(enrollmentData.getEnrollmentCode());
                        card.setToken(enrollmentDto.getToken());
                        card.setCardNumber(enrollmentData.getCardNumber());
                        card.setEmail(enrollmentData.getEmail());
                        card.setProfileId(CommonUtils.getProfileId());
                        card.setPin(enrollmentDto.getPin());
                        card.setRegistrationCode(enrollmentData.getEnrollmentCode());
                        card.setDeviceId(CommonUtils.getDeviceTrackingId());
                        card.setCustomerId(enrollmentData.getCustomerId());
                        card.setDeviceToken(deviceToken);
                        new CreditWalletManager().enrollCardV3(card, new CreditWalletManager.EnrollCallback() {
                            @Override
                            public void onSuccess() {
                                AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> showSuccess());
                            }

                            @Override
                            public void onError(String message) {
                                AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> showError(message));
                            }

                            private void showError(String message) {
                                view.showError(message);
                            }

                            private void showSuccess() {
                                view.enrollmentSuccess();
                            }
                        });
                    }

                    @Override
                    public void onTokenError(String errorMsg, int resError) {
                        AppSession.getInstance().getRemoteConfig().runOnUiThread(() -> showErrorFromResource(resError, errorMsg));
                    }

                    private void showErrorFromResource(int resError, String errorMsg) {
                        // The text shown comes from the resource id alone; errorMsg is not used.
                        view.showError(context.getResources().getString(resError));
                    }
                });
        task.execute(new Void[0]);
    }

    public boolean isCardEnrolled(String token) {
        CreditWalletManager manager = new CreditWalletManager();
        // A card counts as enrolled when a stored card exists for the token under the current
        // profile.
        return manager.findStoredCard(token, CommonUtils.getProfileId()) != null;
    }

    public void saveEnrollToken(EnrollmentData enrollmentData) {
        this.setEnrollmentData(enrollmentData);
        // Reset here so each new enrollment gets the full three PostEnrollmentV4 attempts.
        this.retryCount = 0;
        // Writes a device-id and timestamp marker at shapp/wallet/enroll-token/<profileId>/<key>.
        // The key is the token when it is non-empty and the enrollment code otherwise; for
        // example, a null token with code "X" writes under .../X.
        EnrollModel model = new EnrollModel(CommonUtils.getDeviceTrackingId(), CommonUtils.currentTimestamp());
        FirebaseManager.getInstance().getDatabaseReference()
                .child("shapp/wallet/enroll-token")
                .child(CommonUtils.getProfileId())
                .child(!Strings.isNullOrEmpty(enrollmentData.getToken()) ? enrollmentData.getToken() : enrollmentData.getEnrollmentCode())
                .setValue(model)
                .addOnSuccessListener(aVoid -> this.onSaveSuccess(aVoid))
                .addOnFailureListener(e -> this.onSaveError(e));
    }

    // ── BasePresenter2 overrides ─────────────────────────────────────────────

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // A PostEnrollment error with status 412 gives the wrong-number message. A PostEnrollment
        // error with any other status falls through to the generic onShowError branch, as do
        // errors from other endpoints.
        if (ApiClient.Endpoint.PostEnrollment.equals(endpoint) && atgAdapterDto.getStatus().getStatusCode() == 412) {
            this.view.wrongNumberError();
        } else if (endpoint == ApiClient.Endpoint.PostEnrollmentV4) {
            this.retryCount++;
            if (this.retryCount < MAX_RETRIES)
                this.requestFinalizeEnrollment();
            else
                this.view.wrongNumberError();
        } else {
            this.view.onShowError(endpoint, atgAdapterDto);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // PostEnrollment also triggers the SMS step, PostEnrollmentV4 only calls postEnrollment,
        // and other endpoints are ignored.
        if (endpoint == ApiClient.Endpoint.PostEnrollment) {
            this.view.postEnrollment((EnrollmentDto) atgAdapterDto);
            this.view.postEnrollmentSMS((EnrollmentDto) atgAdapterDto);
        } else if (endpoint == ApiClient.Endpoint.PostEnrollmentV4) {
            this.view.postEnrollment((EnrollmentDto) atgAdapterDto);
        }
    }

    /**
     * Leaves view and context null. The view callbacks and onTokenError read them, so those paths
     * need the two-argument constructor.
     */
    public EnrollmentPresenter() {
        this.walletStore = new CreditWalletManager();
    }

}
