/*
 * Keeps the device's locally stored credit cards in step with the server's wallet enrollments, and
 * runs card enrollment and removal. Local reads and writes go through the CardRepository taken
 * once in the constructor. Server calls go through AtgRepository with listener callbacks, and most
 * are wrapped in analytics events published before the call and on each response. Enrollment
 * stores the card locally first, then updates the server, then drops cards of other profiles. The
 * check methods fetch the server's enrollments, delete local cards held by another device, and
 * pass those cards to InvalidEnrollRemover together with this object as its RemoveEnrollCallback.
 * The MED path chains a database write, a server enrollment, a local enrollment and a token
 * registration through nested listener classes, all reporting to one EnrollCallback.
 */
package util.securepin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.WalletEnrollment;
import mx.com.mitedor.atgadapterclient.dto.credit.WalletEnrollmentsDto;
import mx.com.mitedor.atgadapterclient.params.credit.RemoveEnrollParams;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.wallet.modelFirebase.EnrollModel;

import util.carddata.CardModel;
import util.cardmodel.CreditOptions;
import util.config.FirebaseManager;
import util.credit.CreditHelper;
import util.crypto5.AesCipher;
import util.enroll.InvalidEnrollRemover;
import util.enroll.RemoveEnrollCallback;
import util.enrollment3.CardEnrollmentPresenter;
import util.enrollment3.TokenRegistrationTask;
import util.logging.Logger2;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.secure.Buffer2;
import util.source.AppSource;
import util.cardstorage.CardRepository;
import util.wallet.CardData;

public class CreditWalletManager implements RemoveEnrollCallback {

    /**
     * Local card store behind every read, save and delete in this class. It comes from
     * getUtilInstance().getDeviceInfo(), the same call that MedEnrollResponseCallback makes when
     * it stores the card key.
     */
    private final CardRepository walletStore;
    /**
     * Filled by the constructor with 0 and 206. Each successful wallet query tests its status code
     * against this list with contains. A response with any other code makes no local changes and
     * only completes the callback.
     */
    private final ArrayList<Integer> allowedStatusCodes = new ArrayList<>();

    /**
     * Outcome of an enrollment chain. onSuccess follows the local store and the server update
     * attempt. onError carries a message ready to show, either the store's own error text or a
     * fixed text from the MED chain.
     */
    public interface EnrollCallback {
        void onSuccess();
        void onError(String message);
    }

    /**
     * updateEnroll and updateEnrollV3 call this from both the success and the error listener, so
     * it marks that the server call finished, not that it succeeded.
     */
    public interface UpdateCallback {
        void onUpdated();
    }

    /**
     * requestRemove reports the server result here. On success onRemoved receives the card's
     * encrypted number, not its card id, together with its profile.
     */
    public interface RemoveCallback {
        void onRemoved(String cardId, String profileAtg);
        void onRemoveFailed();
    }

    /**
     * A check method calls onComplete directly when no card needs remote removal, when the query
     * fails, or when the status code is not allowed. Otherwise the callback is handed to
     * InvalidEnrollRemover with the cards.
     */
    public interface ValidateCallback {
        void onComplete();
    }

    /**
     * Taking the store once means every method here works on the same store object.
     */
    public CreditWalletManager() {
        walletStore = ShoppingAppApplication.getUtilInstance().getDeviceInfo();

        allowedStatusCodes.add(0);
        allowedStatusCodes.add(206);
    }

    /**
     * Returns the store's shouldEnrollOnStart result as is. clearWallet calls the matching
     * enableEnrollOnStart.
     */
    public boolean isWalletEmpty() {
        return walletStore.shouldEnrollOnStart();
    }

    /**
     * Makes the wallet the given user's before a card enrollment: cards kept for another profile are deleted
     * locally (as removeOtherDeviceCards). The email is the user's account, the same the enroll request sends.
     */
    public void setUserProfile(String email, String profileId) {
        removeOtherDeviceCards(profileId);
    }

    /**
     * Deletes each stored card whose profile is set and differs from profileAtg, ignoring case.
     * Cards with a null or empty profile are kept. Example: with profileAtg "P1", cards of "p1"
     * stay and cards of "P2" go. Each card is deleted under both its card id and its encrypted
     * number, the two keys onRemoved is given elsewhere in this class.
     */
    public void removeOtherDeviceCards(String profileAtg) {
        List<CardData> wallets = walletStore.listCards();
        for (CardData item : wallets) {
            if (!Strings.isNullOrEmpty(item.getProfileAtg())) {
                if (!item.getProfileAtg().equalsIgnoreCase(profileAtg)) {
                    onRemoved(item.getCardId(), item.getProfileAtg());
                    onRemoved(item.getEncryptedCardNumber(), item.getProfileAtg());
                }
            }
        }
    }

    /**
     * storeCard returns null when it succeeds and an error message otherwise; only null goes on to
     * the server. card.getType() must be non-null because equals is called on it.
     */
    public void enrollCard(CardData card, EnrollCallback callback) {
        String error = walletStore.storeCard(card);
        if (error == null) {
            // True only for the exact, case-sensitive type "digitalWallet", so a MED card built in
            // MedEnrollResponseCallback sends true.
            Boolean labelBenefits = card.getType().equals("digitalWallet");
            // The card id and the encrypted number are sent as separate values, unlike
            // enrollCardV3.
            updateEnroll(card.getCardId(), card.getEncryptedCardNumber(), TokenStatus.Enrolled, labelBenefits, new UpdateCallback() {
                @Override
                public void onUpdated() {
                    // Runs inside the update callback, so it happens after either server response.
                    // It uses the new card's profile, so afterwards the store holds only that
                    // profile's cards and cards without a profile.
                    removeOtherDeviceCards(card.getProfileAtg());
                    finish();
                }

                private void finish() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            callback.onError(error);
        }
    }

    /**
     * Same flow as enrollCard, but the card is stored with saveCardDetails. updateEnrollV3
     * receives the encrypted number as both cardId and encryptedCardNumber, with expiration, label
     * and holder name as cardDate, markCard and cardName.
     */
    public void enrollCardV3(CardData card, EnrollCallback callback) {
        String error = walletStore.saveCardDetails(card);
        if (error == null) {
            updateEnrollV3(card.getEncryptedCardNumber(), card.getEncryptedCardNumber(), card.getExpiration(), card.getLabel(), card.getHolderName(), TokenStatus.Enrolled, new UpdateCallback() {
                @Override
                public void onUpdated() {
                    removeOtherDeviceCards(card.getProfileAtg());
                    finish();
                }

                private void finish() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            callback.onError(error);
        }
    }

    public void clearWallet() {
        walletStore.enableEnrollOnStart();
    }

    /**
     * Publishes a call event, then sends the enrollment status to the server. The result is not
     * passed on: both listener methods publish their own event and then call callback.onUpdated
     * when the callback is not null.
     */
    public void updateEnroll(String cardId, String encryptedCardNumber, TokenStatus status, Boolean labelBenefits, UpdateCallback callback) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("methodType", "put");
        bundle2.putString("class", "credit.wallet.core.MyWallet");
        bundle2.putString("methodView", "updateEnroll");
        bundle2.putString("process", "updateWallet call");
        bundle2.putString("statusResponse", "");
        bundle2.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

        // The reply arrives through the listener, so code placed after this call runs before
        // onUpdated.
        AtgRepository.getInstance().updateEnroll(cardId, encryptedCardNumber, status, labelBenefits, new AtgAdapterClient.ResponseListener() {

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "put");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "updateEnroll - onErrorResponse");
                bundle2.putString("process", "updateWallet");
                bundle2.putString("statusResponse", "failure");
                // The endpoint path is followed directly by the fixed text, with no separator.
                bundle2.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                if (callback != null) {
                    callback.onUpdated();
                }
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "put");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "updateEnroll - onSuccessResponse");
                bundle2.putString("process", "updateWallet");
                bundle2.putString("statusResponse", "success");
                bundle2.putString("descriptionResponse", endpoint.getPath());
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                if (callback != null) {
                    callback.onUpdated();
                }
            }


        });
    }

    /**
     * Same pattern as updateEnroll, for the V3 endpoint, which also takes the card date, mark and
     * holder name.
     */
    public void updateEnrollV3(String cardId, String encryptedCardNumber, String cardDate, String markCard, String cardName, TokenStatus status, UpdateCallback callback) {
        Bundle bundle2 = new Bundle();
        bundle2.putString("methodType", "put");
        bundle2.putString("class", "credit.wallet.core.MyWallet");
        bundle2.putString("methodView", "updateEnrollV3");
        bundle2.putString("process", "updateWalletV3 call");
        bundle2.putString("statusResponse", "");
        bundle2.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

        // The repository takes status before cardDate, markCard and cardName, a different order
        // from this method's parameters. Keep the mapping right when either signature changes.
        AtgRepository.getInstance().updateEnrollV3(cardId, encryptedCardNumber, status, cardDate, markCard, cardName, new AtgAdapterClient.ResponseListener() {

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "put");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "updateEnrollV3 - onErrorResponse");
                bundle2.putString("process", "updateWalletV3");
                bundle2.putString("statusResponse", "failure");
                bundle2.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                if (callback != null) {
                    callback.onUpdated();
                }
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "put");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "updateEnrollV3 - onSuccessResponse");
                bundle2.putString("process", "updateWalletV3");
                bundle2.putString("statusResponse", "success");
                bundle2.putString("descriptionResponse", endpoint.getPath());
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                if (callback != null) {
                    callback.onUpdated();
                }
            }


        });
    }

    /**
     * True only when the app holds a wallet enrollment, its deviceId equals this device's tracking
     * id ignoring case, and its status equals the Enrolled display name ignoring case. The
     * tracking id must be non-null because equalsIgnoreCase is called on it.
     */
    public boolean isCurrentDeviceEnrolled() {
        String currentDevice = CommonUtils.getDeviceTrackingId();

        // In this class the enrollment is set by the digital-wallet loops of the check methods, so
        // the answer depends on the last check that ran.
        return ShoppingAppApplication.getInstance().getWalletEnrollment() != null &&
                currentDevice.equalsIgnoreCase(
                        ShoppingAppApplication.getInstance().getWalletEnrollment().getDeviceId()) &&
                TokenStatus.Enrolled.getDisplayName().equalsIgnoreCase(ShoppingAppApplication.getInstance().getWalletEnrollment().getStatus());
    }

    @Override
    public void requestRemove(CardData cardData, AppSource source, final RemoveCallback callback) {
        RemoveEnrollParams removeEnrollParams = new RemoveEnrollParams();
        removeEnrollParams.setCardId(cardData.getCardId());
        removeEnrollParams.setEncryptedCardNumber(cardData.getEncryptedCardNumber());
        removeEnrollParams.setProfileAtg(cardData.getProfileAtg());

        // The RUC setting is read each time, so the request shape follows the current property
        // value.
        if (isRucEnabled()){
            removeEnrollParams.setRucActive(true);
            removeEnrollParams.setSource(source.getValue());
            removeEnrollParams.setDeviceId(CommonUtils.getDeviceTrackingId());
            // Under RUC the cardId field is overwritten with the encrypted number, so both fields
            // carry the same value, and the request also carries the source and the device
            // tracking id. Without RUC the stored card id is sent.
            removeEnrollParams.setCardId(cardData.getEncryptedCardNumber());

        } else{
            removeEnrollParams.setRucActive(false);

        }

        Bundle bundle2 = new Bundle();
        bundle2.putString("methodType", "post");
        bundle2.putString("class", "credit.wallet.core.MyWallet");
        bundle2.putString("methodView", "removeRemoteEnroll");
        bundle2.putString("process", "removeRemoteEnroll");
        bundle2.putString("statusResponse", "removeRemoteEnroll call");
        bundle2.putString("descriptionResponse", "");
        LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

        AtgRepository.getInstance().removeEnroll(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto till) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "post");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "removeRemoteEnroll - onErrorResponse");
                bundle2.putString("process", "requestRemoveDataEnroll");
                bundle2.putString("statusResponse", "failure");
                bundle2.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                if (callback != null) {
                    // A failed removal leaves the local card in place.
                    callback.onRemoveFailed();
                }
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto till) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "post");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "removeRemoteEnroll - onSuccessResponse");
                bundle2.putString("process", "requestRemoveDataEnroll");
                bundle2.putString("statusResponse", "success");
                bundle2.putString("descriptionResponse", endpoint.getPath());
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                if (callback != null) {
                    // Passes the encrypted number, which callers use as the store key when they
                    // delete locally.
                    callback.onRemoved(cardData.getEncryptedCardNumber(), cardData.getProfileAtg());
                }
            }
        }, removeEnrollParams);
    }

    @Override
    public void onRemoved(String cardId, String profileAtg) {
        walletStore.deleteCard(cardId, profileAtg);
    }

    /**
     * cardId is matched against each card's profile, ignoring case, through getCardsByProfile. An
     * empty or null cardId yields no cards, so the check runs on an empty list.
     */
    public void validateEnrolls(String cardId, String token, Boolean withRetry, String email, final ValidateCallback callback) {
        List<CardData> cards = getCardsByProfile(cardId);

        checkEnrolls(cards, token, withRetry, email, callback);
    }

    /**
     * Selects cards the same way as validateEnrolls. cardData is the list of credit options that
     * checkEnrollsAuto uses for the auto-enrollment flags. sacardType goes into checkEnrollsAuto's
     * email parameter.
     */
    public void validateEnrollsAuto(String cardId, String token,  List<CreditOptions> cardData, final ValidateCallback callback, String sacardType) {
        List<CardData> cards = getCardsByProfile(cardId);

        checkEnrollsAuto(cards, token, cardData, sacardType, callback);
    }

    /**
     * Two branches chosen by isRucEnabled. With RUC, cards are matched by encrypted number and a
     * device hash; without it, by URL-encoded card id and the raw Android id. Both branches call
     * the callback once, either directly or by passing it to InvalidEnrollRemover.
     */
    private void checkEnrolls(List<CardData> cards, String enrollToken, Boolean withRetry, String email, final ValidateCallback callback) {
        if (isRucEnabled()) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("methodType", "get");
            bundle2.putString("class", "credit.wallet.core.MyWallet");
            bundle2.putString("methodView", "validateEnrolls");
            bundle2.putString("process", "requestWalletV3");
            bundle2.putString("statusResponse", "requestWalletV3 call");
            bundle2.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

            // The RUC query is keyed by the device tracking id and the enroll token.
            AtgRepository.getInstance().requestWalletV3(CommonUtils.getDeviceTrackingId(), enrollToken, new AtgAdapterClient.ResponseListener() {

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("methodType", "get");
                    bundle2.putString("class", "credit.wallet.core.MyWallet");
                    bundle2.putString("methodView", "validateEnrolls - onErrorResponse");
                    bundle2.putString("process", "requestWalletV3");
                    bundle2.putString("statusResponse", "failure");
                    bundle2.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("methodType", "get");
                    bundle2.putString("class", "credit.wallet.core.MyWallet");
                    bundle2.putString("methodView", "validateEnrolls - onSuccessResponse");
                    bundle2.putString("process", "requestWalletV3");
                    bundle2.putString("statusResponse", "success");
                    bundle2.putString("descriptionResponse", "");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                    // Only status codes 0 and 206 are processed. Any other code completes the flow
                    // here without processing.
                    if (allowedStatusCodes.contains(atgAdapterDto.getStatus().getStatusCode())) {
                        // Collects cards found enrolled on another device. They are deleted
                        // locally in the loop and then removed remotely by the remover.
                        List<CardData> enrollCards = new ArrayList<>();

                        for (CardData item : cards) {
                            boolean enroll = true;
                            // A successful response with an allowed code is taken to be a
                            // WalletEnrollmentsDto. The cast fails for any other response type.
                            List<WalletEnrollment> enrollments = ((WalletEnrollmentsDto) atgAdapterDto).geteWalletEnrollments();
                            // Cards of other types are checked against every enrollment.
                            // Digital-wallet cards only update the app's enrollment below.
                            if (!item.getType().equals("digitalWallet")) {
                                if (enrollments.size() > 0) {
                                    for (WalletEnrollment enrollment : enrollments) {
                                        String deviceId = enrollment.getCardId();
                                        // A card with no encrypted number, or one that decrypts to
                                        // null or an empty string, is never marked for removal
                                        // here.
                                        if (item.getEncryptedCardNumber() != null && !item.getEncryptedCardNumber().equalsIgnoreCase("")) {
                                            String cardIdDecrypted = decryptCardId(item.getEncryptedCardNumber());
                                            if (cardIdDecrypted != null && !cardIdDecrypted.equalsIgnoreCase("")){
                                                // Keeps the last four characters. Example:
                                                // "1234567890" gives "7890", and for a shorter value
                                                // such as "12", Math.max(2 - 4, 0) is 0, so all of
                                                // "12" is kept.
                                                String terminationNumber = cardIdDecrypted.substring(Math.max(cardIdDecrypted.length() - 4, 0));
                                                // The hash combines this device's Android id, the
                                                // card ending and the current profile id. It is
                                                // compared below with the enrollment's deviceId.
                                                String android_id = hashDeviceId(terminationNumber);
                                                // Only an enrollment whose cardId equals the card's
                                                // encrypted number, ignoring case, and whose status
                                                // is Enrolled can trigger removal.
                                                if (item.getEncryptedCardNumber().equalsIgnoreCase(deviceId) && TokenStatus.Enrolled.getDisplayName().equalsIgnoreCase(enrollment.getStatus())) {
                                                    // A hash that differs from the enrollment's deviceId
                                                    // means another device or profile holds the
                                                    // enrollment. The card is deleted locally at once
                                                    // and flagged for remote removal.
                                                    if (!android_id.equalsIgnoreCase(enrollment.getDeviceId())) {
                                                        onRemoved(item.getEncryptedCardNumber(), item.getProfileAtg());
                                                        enroll = false;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // When the server lists no enrollments at all, every
                                    // non-digital-wallet card is deleted locally. enroll stays
                                    // true, so these cards are not sent for remote removal.
                                    onRemoved(item.getEncryptedCardNumber(), item.getProfileAtg());
                                }
                            }
                            // For a digital-wallet card with an encrypted number, each enrollment
                            // is stored as the app's enrollment in turn, so the last one in the
                            // response wins. The enrollments are not filtered by card.
                            if (item.getType().equals("digitalWallet")) {
                                for (WalletEnrollment enrollment : ((WalletEnrollmentsDto) atgAdapterDto).geteWalletEnrollments()) {
                                    if (item.getEncryptedCardNumber() != null && !item.getEncryptedCardNumber().equalsIgnoreCase("")) {
                                        ShoppingAppApplication.getInstance().setWalletEnrollment(enrollment);
                                    }
                                }
                            }
                            // Cards enrolled on another device are passed on to the remover
                            if (!enroll) {
                                enrollCards.add(item);
                            }

                        }
                        // The remover receives the callback, so onComplete is not called here in
                        // that case.
                        if (!enrollCards.isEmpty()) {
                            InvalidEnrollRemover remover = new InvalidEnrollRemover(enrollCards, callback, CreditWalletManager.this);
                            remover.removeNextEnroll();
                        } else {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    } else if (callback != null) {
                        callback.onComplete();
                    }

                }
            });
        } else {
            Bundle bundle2 = new Bundle();
            bundle2.putString("methodType", "get");
            bundle2.putString("class", "credit.wallet.core.MyWallet");
            bundle2.putString("methodView", "validateEnrolls");
            bundle2.putString("process", "requestWallet");
            bundle2.putString("statusResponse", "requestWallet call");
            bundle2.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

            // The non-RUC query takes no device id or token.
            AtgRepository.getInstance().requestWallet(new AtgAdapterClient.ResponseListener() {

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("methodType", "get");
                    bundle2.putString("class", "credit.wallet.core.MyWallet");
                    bundle2.putString("methodView", "validateEnrolls - onErrorResponse");
                    bundle2.putString("process", "requestWallet");
                    bundle2.putString("statusResponse", "failure");
                    bundle2.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("methodType", "get");
                    bundle2.putString("class", "credit.wallet.core.MyWallet");
                    bundle2.putString("methodView", "validateEnrolls - onSuccessResponse");
                    bundle2.putString("process", "requestWallet");
                    bundle2.putString("statusResponse", "success");
                    bundle2.putString("descriptionResponse", "");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                    List<CardData> enrolls = new ArrayList<>();

                    if (allowedStatusCodes.contains(atgAdapterDto.getStatus().getStatusCode())) {

                        for (CardData item : cards) {
                            boolean enroll = true;
                            if (!item.getType().equals("digitalWallet")) {
                                // This branch does not delete cards when the enrollment list is
                                // empty; it only acts on matches.
                                for (WalletEnrollment enrollment : ((WalletEnrollmentsDto) atgAdapterDto).geteWalletEnrollments()) {
                                    String deviceId = enrollment.getCardId();
                                    try {
                                        // URL-encodes the server's card id before comparing.
                                        // Example: "ab+c/d" becomes "ab%2Bc%2Fd", so it matches
                                        // only a stored card id kept in that encoded form. If
                                        // encoding throws, the raw id set above is kept.
                                        deviceId = URLEncoder.encode(enrollment.getCardId(), StandardCharsets.UTF_8.name());
                                    } catch (UnsupportedEncodingException e) {
                                    }
                                    // item.getCardId() must be non-null because equalsIgnoreCase
                                    // is called on it.
                                    if (item.getCardId().equalsIgnoreCase(deviceId) && TokenStatus.Enrolled.getDisplayName().equalsIgnoreCase(enrollment.getStatus())) {
                                        // Compares the raw Android id, not the hash used in the
                                        // RUC branch.
                                        if (!CommonUtils.getAndroidId().equalsIgnoreCase(enrollment.getDeviceId())) {
                                            enroll = false;
                                            onRemoved(item.getEncryptedCardNumber(), item.getProfileAtg());
                                        }
                                    }
                                }
                            }
                            // Same as the RUC branch: the last enrollment in the response becomes
                            // the app's enrollment.
                            if (item.getType().equals("digitalWallet")) {
                                for (WalletEnrollment enrollment : ((WalletEnrollmentsDto) atgAdapterDto).geteWalletEnrollments()) {
                                    if (item.getEncryptedCardNumber() != null && !item.getEncryptedCardNumber().equalsIgnoreCase("")) {
                                        ShoppingAppApplication.getInstance().setWalletEnrollment(enrollment);
                                    }
                                }
                            }
                            if (!enroll) {
                                enrolls.add(item);
                            }

                        }
                        if (!enrolls.isEmpty()) {
                            InvalidEnrollRemover remover = new InvalidEnrollRemover(enrolls, callback, CreditWalletManager.this);
                            remover.removeNextEnroll();
                        } else {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    } else if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }
    }

    /**
     * Works like checkEnrolls but also records auto-enrollment flags in preferences and saves
     * unmatched cards again. The non-RUC branch does the same as checkEnrolls' non-RUC branch.
     */
    private void checkEnrollsAuto(List<CardData> cards, String enrollToken,  List<CreditOptions> cardData, String email, final ValidateCallback callback) {
        if (isRucEnabled()) {

            // Preferences that receive one boolean per credit option footer during the first pass
            // below.
            SharedPreferences prefs = AppSession.getInstance().getRemoteConfig().getSharedPreferences(
                    "Micredito", Context.MODE_PRIVATE);

            Bundle bundle2 = new Bundle();
            bundle2.putString("methodType", "get");
            bundle2.putString("class", "credit.wallet.core.MyWallet");
            bundle2.putString("methodView", "validateEnrollsAuto");
            bundle2.putString("process", "requestWalletV3");
            bundle2.putString("statusResponse", "requestWalletV3 call");
            bundle2.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

            AtgRepository.getInstance().requestWalletV3(CommonUtils.getDeviceTrackingId(), enrollToken, new AtgAdapterClient.ResponseListener() {

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("methodType", "get");
                    bundle2.putString("class", "credit.wallet.core.MyWallet");
                    bundle2.putString("methodView", "validateEnrollsAuto - onErrorResponse");
                    bundle2.putString("process", "requestWalletV3");
                    bundle2.putString("statusResponse", "failure");
                    bundle2.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("methodType", "get");
                    bundle2.putString("class", "credit.wallet.core.MyWallet");
                    bundle2.putString("methodView", "validateEnrollsAuto - onSuccessResponse");
                    bundle2.putString("process", "requestWalletV3");
                    bundle2.putString("statusResponse", "success");
                    bundle2.putString("descriptionResponse", "");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                    if (allowedStatusCodes.contains(atgAdapterDto.getStatus().getStatusCode())) {
                        List<WalletEnrollment> enrollments = ((WalletEnrollmentsDto) atgAdapterDto).geteWalletEnrollments();

                        // The first pass only writes preference flags; card deletion happens in
                        // the second loop.
                        for (WalletEnrollment enrollment : enrollments) {
                            // filterEnrollmentsByDevice returns null only when no local card's
                            // hash matches the enrollment's deviceId but some credit option's
                            // footer hash does.
                            if (filterEnrollmentsByDevice(enrollment,cards,cardData) == null){
                                // The cast needs the matched option to be a CardModel instance.
                                CardModel creditOption = (CardModel) findMatchingCard(enrollment,cardData);
                                if( creditOption != null && !TextUtils.isEmpty( creditOption.getCardId())){
                                    // Searches the store under the current profile by the option's
                                    // card id, footer and subtitle, in the order findCardAcrossIds
                                    // uses.
                                    CardData savedCard = findCardAcrossIds(creditOption.getCardId(),creditOption.getFooter(),creditOption.getSubtitle(),CommonUtils.getProfileId());
                                    // The key is "setAutoEnrollment" followed by the footer; for
                                    // footer "X9" the key is "setAutoEnrollmentX9". The value is
                                    // true when no stored card was found. apply writes in the
                                    // background.
                                    prefs.edit().putBoolean("setAutoEnrollment"+creditOption.getFooter(),savedCard == null).apply();
                                }
                            }
                        }

                        List<CardData> enrollCards = new ArrayList<>();
                        // Holds cards whose Enrolled enrollment carries this device's hash. A card
                        // is added once for each matching enrollment, so duplicates are possible.
                        List<CardData> nonAutoEnrolled = new ArrayList<>();

                        for (CardData item : cards) {
                            boolean enroll = true;
                            if (!item.getType().equals("digitalWallet")) {
                                if (enrollments.size() > 0) {
                                    for (WalletEnrollment enrollment : enrollments) {
                                        String deviceId = enrollment.getCardId();
                                        if (item.getEncryptedCardNumber() != null && !item.getEncryptedCardNumber().equalsIgnoreCase("")) {
                                            String cardIdDecrypted = decryptCardId(item.getEncryptedCardNumber());
                                            if (cardIdDecrypted != null && !cardIdDecrypted.equalsIgnoreCase("")){
                                                String terminationNumber = cardIdDecrypted.substring(Math.max(cardIdDecrypted.length() - 4, 0));
                                                String android_id = hashDeviceId(terminationNumber);
                                                if (item.getEncryptedCardNumber().equalsIgnoreCase(deviceId) && TokenStatus.Enrolled.getDisplayName().equalsIgnoreCase(enrollment.getStatus())) {
                                                    if (!android_id.equalsIgnoreCase(enrollment.getDeviceId())) {
                                                        onRemoved(item.getEncryptedCardNumber(), item.getProfileAtg());
                                                        enroll = false;
                                                    }else {
                                                        // Matching hash: the enrollment belongs to this
                                                        // device, so the card counts as already enrolled
                                                        // here.
                                                        nonAutoEnrolled.add(item);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    onRemoved(item.getEncryptedCardNumber(), item.getProfileAtg());
                                }
                            }
                            if (item.getType().equals("digitalWallet")) {
                                for (WalletEnrollment enrollment : ((WalletEnrollmentsDto) atgAdapterDto).geteWalletEnrollments()) {
                                    if (item.getEncryptedCardNumber() != null && !item.getEncryptedCardNumber().equalsIgnoreCase("")) {
                                        ShoppingAppApplication.getInstance().setWalletEnrollment(enrollment);
                                    }
                                }
                            }
                            // Cards enrolled on another device are passed on to the remover
                            if (!enroll) {
                                enrollCards.add(item);
                            }
                        }

                        // Compares the number of entries, not distinct cards. Example: with 3
                        // cards and 1 entry, 1 < 3, so the other two cards are saved below unless
                        // they are digital wallets.
                        if(nonAutoEnrolled.size() < cards.size())
                        {
                            for (CardData card : cards) {
                                // contains finds the same objects that were taken from cards.
                                if (!nonAutoEnrolled.contains(card)) {
                                    if (!card.getType().equals("digitalWallet")) {
                                        // The card's profile is passed as the alias argument of
                                        // saveCard.
                                        saveCard(card, card.getProfileAtg());
                                    }
                                }

                            }
                        }

                        if (!enrollCards.isEmpty()) {
                            // Cards flagged in the second loop go to the remover with the
                            // callback, as in checkEnrolls.
                            InvalidEnrollRemover remover = new InvalidEnrollRemover(enrollCards, callback, CreditWalletManager.this);
                            remover.removeNextEnroll();
                        } else {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    } else if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        } else {
            Bundle bundle2 = new Bundle();
            bundle2.putString("methodType", "get");
            bundle2.putString("class", "credit.wallet.core.MyWallet");
            bundle2.putString("methodView", "validateEnrollsAuto");
            bundle2.putString("process", "requestWallet");
            bundle2.putString("statusResponse", "requestWallet call");
            bundle2.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

            AtgRepository.getInstance().requestWallet(new AtgAdapterClient.ResponseListener() {

                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("methodType", "get");
                    bundle2.putString("class", "credit.wallet.core.MyWallet");
                    bundle2.putString("methodView", "validateEnrollsAuto - onErrorResponse");
                    bundle2.putString("process", "requestWallet");
                    bundle2.putString("statusResponse", "failure");
                    bundle2.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("methodType", "get");
                    bundle2.putString("class", "credit.wallet.core.MyWallet");
                    bundle2.putString("methodView", "validateEnrollsAuto - onSuccessResponse");
                    bundle2.putString("process", "requestWallet");
                    bundle2.putString("statusResponse", "success");
                    bundle2.putString("descriptionResponse", "");
                    LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                    List<CardData> enrolls = new ArrayList<>();

                    if (allowedStatusCodes.contains(atgAdapterDto.getStatus().getStatusCode())) {

                        for (CardData item : cards) {
                            boolean enroll = true;
                            if (!item.getType().equals("digitalWallet")) {
                                for (WalletEnrollment enrollment : ((WalletEnrollmentsDto) atgAdapterDto).geteWalletEnrollments()) {
                                    String deviceId = enrollment.getCardId();
                                    try {
                                        deviceId = URLEncoder.encode(enrollment.getCardId(), StandardCharsets.UTF_8.name());
                                    } catch (UnsupportedEncodingException e) {
                                    }
                                    if (item.getCardId().equalsIgnoreCase(deviceId) && TokenStatus.Enrolled.getDisplayName().equalsIgnoreCase(enrollment.getStatus())) {
                                        if (!CommonUtils.getAndroidId().equalsIgnoreCase(enrollment.getDeviceId())) {
                                            enroll = false;
                                            onRemoved(item.getEncryptedCardNumber(), item.getProfileAtg());
                                        }
                                    }
                                }
                            }
                            if (item.getType().equals("digitalWallet")) {
                                for (WalletEnrollment enrollment : ((WalletEnrollmentsDto) atgAdapterDto).geteWalletEnrollments()) {
                                    if (item.getEncryptedCardNumber() != null && !item.getEncryptedCardNumber().equalsIgnoreCase("")) {
                                        ShoppingAppApplication.getInstance().setWalletEnrollment(enrollment);
                                    }
                                }
                            }
                            if (!enroll) {
                                enrolls.add(item);
                            }

                        }
                        if (!enrolls.isEmpty()) {
                            InvalidEnrollRemover remover = new InvalidEnrollRemover(enrolls, callback, CreditWalletManager.this);
                            remover.removeNextEnroll();
                        } else {
                            if (callback != null) {
                                callback.onComplete();
                            }
                        }
                    } else if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
        }
    }

    /**
     * Base64-decodes the stored value with Base64.DEFAULT and decrypts it with AesCipher under the
     * app's AES key. Callers treat a null or empty result as "no card number" and skip the card.
     */
    private String decryptCardId(String encryptedCardNumber) {

        String aesKey = AppConstants.getAesKey();
        byte[] cardNumberBytes = Base64.decode(encryptedCardNumber, Base64.DEFAULT);

        return AesCipher.decrypt(cardNumberBytes,aesKey);

    }


    /**
     * True when a card of the profile cardId has card id sadID and type "digitalWallet", both
     * compared ignoring case, unlike the exact type match in the check methods.
     */
    public boolean hasDigitalWallet(String cardId, String sadID) {
        List<CardData> cards = getCardsByProfile(cardId);

        if (cards.size() > 0) {
            for (CardData item : cards) {
                if (item.getCardId() != null && item.getCardId().equalsIgnoreCase(sadID)) {
                    if (item.getType() != null && item.getType().equalsIgnoreCase("digitalWallet")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * findStoredCard takes (cardId, profileAtg), so sadId is the card key and cardId the profile.
     * If no card is found, nothing is sent.
     */
    public void deleteCard(String cardId, String sadId, String token) {
        CardData discoCard = findStoredCard(sadId, cardId);
        if (discoCard != null) {
            // Replaces the card number on the found object with token. requestRemove reads only
            // the card id, the encrypted number and the profile.
            discoCard.setCardNumber(token);

            Bundle bundle2 = new Bundle();
            bundle2.putString("methodType", "post");
            bundle2.putString("class", "credit.wallet.core.MyWallet");
            bundle2.putString("methodView", "deleteCard");
            bundle2.putString("process", "removeRemoteEnroll");
            bundle2.putString("statusResponse", "removeRemoteEnroll call");
            bundle2.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());
            requestRemove(discoCard, AppSource.Credit, new RemoveCallback() {
                @Override
                public void onRemoved(String cardId, String profileAtg) {
                    // Deletes locally under the encrypted number that requestRemove reports.
                    CreditWalletManager.this.onRemoved(cardId,profileAtg);
                }

                // A failed removal keeps the local card and sends no event.
                @Override
                public void onRemoveFailed() {
                }
            });
        }

    }

    /**
     * Forwards to the store with alias as given. checkEnrollsAuto passes the card's profile as
     * alias.
     */
    public void saveCard(CardData fliCard, String alias) {
        walletStore.saveCard(fliCard, alias);
    }

    /**
     * Removes remotely each card of the profile cardId that has no counterpart in cardData; the
     * local copy is deleted only after the server confirms. An empty cardData removes them all.
     */
    public void deleteDisassociatedCards(String cardId,  List<CardModel> cardData) {
        List<CardData> cards = getCardsByProfile(cardId);
        for (CardData disco : cards) {
            boolean isInWallet = false;
            for (CardModel card : cardData) {
                // The loop breaks at the first MED entry, so any MED entry in cardData keeps every
                // stored card. Example: for [MED, A], every card is kept, even one that matches
                // neither footer.
                if (card.getCardType().equalsIgnoreCase("MED")) {
                    isInWallet = true;
                    break;
                }
                // Compared with the footer ignoring case. disco's encrypted number must be
                // non-null.
                if (disco.getEncryptedCardNumber().equalsIgnoreCase(card.getFooter())) {
                    isInWallet = true;
                    break;
                }
            }
            if (!isInWallet) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "post");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "deleteDisassociatedCards");
                bundle2.putString("process", "removeRemoteEnroll");
                bundle2.putString("statusResponse", "removeRemoteEnroll call");
                bundle2.putString("descriptionResponse", "");
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());
                requestRemove(disco, AppSource.Credit, new RemoveCallback() {
                    @Override
                    public void onRemoved(String cardId, String profileAtg) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("methodType", "post");
                        bundle2.putString("class", "credit.wallet.core.MyWallet");
                        bundle2.putString("methodView", "deleteDisassociatedCards - onRemoved");
                        bundle2.putString("process", "requestRemoveDataEnroll");
                        bundle2.putString("statusResponse", "success");
                        bundle2.putString("descriptionResponse", "");
                        LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());
                        // Uses the encrypted number reported by requestRemove as the store key.
                        CreditWalletManager.this.onRemoved(cardId,profileAtg);
                    }

                    @Override
                    public void onRemoveFailed() {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("methodType", "post");
                        bundle2.putString("class", "credit.wallet.core.MyWallet");
                        bundle2.putString("methodView", "deleteDisassociatedCards - onRemoveFailed");
                        bundle2.putString("process", "requestRemoveDataEnroll");
                        bundle2.putString("statusResponse", "failure");
                        bundle2.putString("descriptionResponse", "removeRemoteEnroll not error mesagge");
                        LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());
                    }
                });
            }
        }

    }

    /**
     * Runs only when MED auto-enrollment is enabled. The path is: delete the old local entry,
     * write an EnrollModel to the database, then MedEnrollListener enrolls on the server. After
     * that the card is stored and enrolled through enrollCard, and finally the token is
     * registered. Each failure reports its own message to callback.
     */
    public void enrollMed(String profileId, String id, String footer, String description, EnrollCallback callback) {

        if (FirebaseManager.getInstance().getautoenrollmentMedEnabled()) {
            // Deletes any local card stored under id before the chain starts, so a failure later
            // leaves no card under that key.
            onRemoved(id, profileId);
            String idCurrentDevice = CommonUtils.getDeviceTrackingId();

            String dateTimeStamp = CommonUtils.currentTimestamp();

            EnrollModel enrollObject = new EnrollModel(idCurrentDevice, dateTimeStamp);

            Bundle bundle2 = new Bundle();
            bundle2.putString("methodType", "post");
            bundle2.putString("class", "credit.wallet.core.MyWallet");
            bundle2.putString("methodView", "enrollMed");
            bundle2.putString("process", "MED enrollment - diferent Device ID - requestEnrollCard");
            bundle2.putString("statusResponse", "requestEnrollCard call");
            bundle2.putString("descriptionResponse", "");
            LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

            // The record goes under enrollTokenPath, then profileId, then the session's card
            // number. The card number must be non-null to build the child path.
            String enrollmentTokenPath = CardEnrollmentPresenter.enrollTokenPath;
            String cleanCard = AppSession.getInstance().getCardNumber();
            FirebaseManager.getInstance().getDatabaseReference()
                    .child(enrollmentTokenPath)
                    .child(profileId)
                    .child(cleanCard)
                    .setValue(enrollObject)
                    .addOnSuccessListener(new MedEnrollListener(this, profileId, id, footer, description, callback))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            if (callback != null) {
                                // Error code 00 marks a failed database write. Code 01 marks a
                                // token registration failure in EnrollErrorCallback, and the
                                // service error text marks a failed server enrollment.
                                callback.onError("¡Lo sentimos! Ocurrió un error de enrolamiento 00, \nIntentalo más tarde");
                            }
                        }
                    });
        } else {
            // The callback is used here without a null check, so callers must pass one.
            callback.onError("Enrollamiento Deshabilitado");
        }

        // Runs in both branches right after the write starts, before any database listener fires.
        clearWallet();
    }

    public List<CardData> getWallets() {
        return walletStore.listCards();
    }

    public CardData findStoredCard(String cardId, String profileAtg) {
        return walletStore.findCard(cardId, profileAtg);
    }


    /**
     * Linear scan matching the encrypted number and the profile exactly, case-sensitive. It
     * returns the first match or null. Every stored card must have non-null values for both.
     */
    private CardData findCard(String cardId, String profileAtg) {
        for (CardData card :  walletStore.listCards()) {
            if (card.getEncryptedCardNumber().equals(cardId) && card.getProfileAtg().equals(profileAtg)) {
                return card;
            }
        }
        return null;
    }

    /**
     * Never returns null. An empty or null cardId gives an empty list, and cards without a profile
     * are never included. Profiles are compared ignoring case.
     */
    public List<CardData> getCardsByProfile(String cardId) {
        List<CardData> cards = new ArrayList<>();

        if (Strings.isNullOrEmpty(cardId)) return cards;

        for (CardData item :  walletStore.listCards()) {
            if (!Strings.isNullOrEmpty(item.getProfileAtg())) {
                if (item.getProfileAtg().equalsIgnoreCase(cardId)) {
                    cards.add(item);
                }
            }
        }
        return cards;
    }

    /**
     * Returns cards whose profile is set and differs, ignoring case, from the current profile id.
     * The list is empty when there is no current profile id.
     */
    public List<CardData> getCardsForOtherDevices() {
        List<CardData> cards = new ArrayList<>();
        //Add Filter for profileId
        if (!Strings.isNullOrEmpty(CommonUtils.getProfileId())) {
            List<CardData> wallets = walletStore.listCards();
            for (CardData item : wallets) {
                if (!Strings.isNullOrEmpty(item.getProfileAtg()) && !item.getProfileAtg().equalsIgnoreCase(CommonUtils.getProfileId())) {
                    cards.add(item);
                }
            }
        }
        return cards;
    }

    /**
     * Tries creditId2, then creditId1, then creditId3, each through walletStore.findCard. As a
     * last step findCard matches creditId2 exactly against encrypted numbers. checkEnrollsAuto
     * passes the option's card id, footer and subtitle, so the footer is tried first and again as
     * an encrypted number. Returns null when all four lookups miss.
     */
    public CardData findCardAcrossIds(String creditId1, String creditId2, String creditId3, String profileId) {
        // Looks the card up by each of the given ids in turn, then by encrypted number
        CardData finding = walletStore.findCard(creditId2, profileId);
        if (finding == null) {
            finding = walletStore.findCard(creditId1, profileId);
            if (finding == null) {
                finding = walletStore.findCard(creditId3, profileId);
                if (finding == null) {
                    finding = findCard(creditId2, profileId);
                }
            }
        }
        return finding;
    }

    /**
     * Same match as hasDigitalWallet, but returns the first matching card or null.
     */
    public CardData findDigitalWallet(String cardId, String id) {
        List<CardData> cards = getCardsByProfile(cardId);

        if (cards.size() > 0) {
            for (CardData item : cards) {
                if (item.getCardId() != null && item.getCardId().equalsIgnoreCase(id)) {
                    if (item.getType() != null && item.getType().equalsIgnoreCase("digitalWallet")) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Holds the MED enrollment arguments across the asynchronous steps. The nested callbacks reach
     * the outer EnrollCallback through their parent fields.
     */
    static class MedEnrollListener implements OnSuccessListener<Void> {

        private final CreditWalletManager manager;
        private final String profileAtg;
        private final String cardId;
        private final String encryptedCardNumber;
        private final String label;
        private final EnrollCallback callback;

        MedEnrollListener(CreditWalletManager manager, String profileAtg, String cardId, String encryptedCardNumber, String label, EnrollCallback callback) {
            this.manager = manager;
            this.profileAtg = profileAtg;
            this.cardId = cardId;
            this.encryptedCardNumber = encryptedCardNumber;
            this.label = label;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Void unused) {
            // Sends the profile, card id, encrypted number and label. The fixed empty strings and
            // booleans are passed as they stand.
            AtgRepository.getInstance().enrollMedCard(profileAtg, false, cardId, "", encryptedCardNumber, "", true, false, false, label, new MedEnrollResponseCallback(this));
        }

        static class MedEnrollResponseCallback implements AtgAdapterClient.ResponseListener {

            private final MedEnrollListener parent;

            MedEnrollResponseCallback(MedEnrollListener parent) {
                this.parent = parent;
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                // The outer callback must be non-null; it is called without a check.
                Logger2.log("onErrorResponse: ");
                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "post");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "enrollMed - onErrorResponse");
                bundle2.putString("process", "MED enrollment - diferent Device ID -requestEnrollCard");
                bundle2.putString("statusResponse", "failure");
                bundle2.putString("descriptionResponse", endpoint.getPath() + "not error mesagge");
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                // Reports the server error as a fixed message; the response body is not read.
                parent.callback.onError("¡Lo sentimos! Ocurrió un error de servicio de enrolamiento, \nIntentalo más tarde");
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                // A successful response is taken to be an EnrollmentDto.
                EnrollmentDto enrollmentDto = (EnrollmentDto) atgAdapterDto;
                // Builds a digital-wallet card whose id, number and alias are all the MED card id.
                // It carries the pin and token returned by the server.
                CardData cardData = new CardData();
                cardData.setCardId(parent.cardId);
                cardData.setCardNumber(parent.cardId);
                cardData.setAlias(parent.cardId);
                cardData.setType("digitalWallet");
                cardData.setProfileAtg(parent.profileAtg);
                cardData.setPin(enrollmentDto.getPin());
                cardData.setToken(enrollmentDto.getToken());

                Bundle bundle2 = new Bundle();
                bundle2.putString("methodType", "post");
                bundle2.putString("class", "credit.wallet.core.MyWallet");
                bundle2.putString("methodView", "enrollMed - onSuccessResponse");
                bundle2.putString("process", "MED enrollment - diferent Device ID -requestEnrollCard");
                bundle2.putString("statusResponse", "success");
                bundle2.putString("descriptionResponse", "");
                LiverpoolAnalytics.publish(AnalyticsManager.WALLET_EVENT, bundle2, ShoppingAppApplication.getAppContext());

                SecureManager secureManager = ShoppingAppApplication.getUtilInstance();
                // Joins the partial and the full registration codes from the response into one
                // code, which getToken turns into the token buffer.
                String rCode = CardEnrollmentPresenter.joinRegistrationCode(enrollmentDto.getPartialRegistrationCode(), enrollmentDto.getRegistrationCode());

                Buffer2 buffer2 = secureManager.getToken(rCode);
                CardRepository walletSaver = secureManager.getDeviceInfo();
                // The string stored in error2 is passed to TokenRegistrationTask as it is.
                String error2 = walletSaver.cardKey(parent.cardId, parent.profileAtg);

                // enrollCard stores the card and calls updateEnroll with labelBenefits true,
                // because the type is "digitalWallet".
                parent.manager.enrollCard(cardData, new EnrollStepCallback(this, secureManager, error2, buffer2));
            }

            /**
             * Keeps what TokenRegistrationTask needs until the local enrollment ends.
             */
            static class EnrollStepCallback implements EnrollCallback {

                private final MedEnrollResponseCallback parent;
                private final SecureManager secureManager;
                private final String error2;
                private final Buffer2 buffer2;

                EnrollStepCallback(MedEnrollResponseCallback parent, SecureManager secureManager, String error2, Buffer2 buffer2) {
                    this.parent = parent;
                    this.secureManager = secureManager;
                    this.error2 = error2;
                    this.buffer2 = buffer2;
                }

                @Override
                public void onSuccess() {
                    // Token registration starts only after enrollCard reports success, which also
                    // follows the removal of other profiles' cards.
                    new TokenRegistrationTask(secureManager.getCryptoManager(), error2, buffer2, new EnrollErrorCallback(this)).execute();
                }

                /**
                 * A failure to store the card locally ends the chain here, and the outer callback
                 * is told.
                 */
                @Override
                public void onError(String message) {
                    parent.parent.callback.onError(message);
                }

                /**
                 * Maps the token task's outcome to the outer EnrollCallback: onSuccess when the
                 * token is created, the code 01 message when it fails.
                 */
                static class EnrollErrorCallback implements TokenRegistrationTask.TokenCallback {

                    private final EnrollStepCallback parent;
                    EnrollErrorCallback(EnrollStepCallback parent) {
                        this.parent = parent;

                    }

                    @Override
                    public void onTokenCreated(String token) {
                        // The created token is not kept here; only success is reported.
                        parent.parent.parent.callback.onSuccess();
                    }

                    @Override
                    public void onTokenError(String error, @StringRes int code) {
                        // The task's own error text and code are replaced by the fixed code 01
                        // message.
                        parent.parent.parent.callback.onError("¡Lo sentimos! Ocurrió un error de enrolamiento 01, \nIntentalo más tarde");

                    }
                }
            }
        }
    }

    /**
     * Returns the first option whose footer is non-empty and equals the enrollment's card id,
     * ignoring case, or null. Each footer must be non-null.
     */
    private CreditOptions findMatchingCard(WalletEnrollment enrollment,List<CreditOptions> creditOptions){

        for(CreditOptions option : creditOptions){
            if(!option.getFooter().equalsIgnoreCase("") &&
                    option.getFooter().equalsIgnoreCase(enrollment.getCardId())){
                return option;
            }
        }

        return null;
    }

    /**
     * Returns the enrollment when some local non-digital-wallet card's device hash equals its
     * deviceId. Otherwise it returns null when some option footer's hash matches, and the
     * enrollment when nothing matches. Local cards are always checked before options.
     */
    private WalletEnrollment filterEnrollmentsByDevice(WalletEnrollment enrollment,List<CardData> localCards, List<CreditOptions> creditOptions){

        for(CardData card : localCards){
            if(card != null && card.getType() != null && !card.getType().equals("digitalWallet") && card.getEncryptedCardNumber() != null){

                String cardIdDecrypted = decryptCardId(card.getEncryptedCardNumber());
                if (cardIdDecrypted != null && !cardIdDecrypted.equalsIgnoreCase("")){
                    String terminationNumber = cardIdDecrypted.substring(Math.max(cardIdDecrypted.length() - 4, 0));
                    String android_id = hashDeviceId(terminationNumber);
                    if (android_id.equalsIgnoreCase(enrollment.getDeviceId())){
                        return enrollment;
                    }
                }
            }
        }

        for(CreditOptions option : creditOptions){
            if(option.getFooter() != null){
               // The option footer is decrypted the same way as a stored encrypted number.
               String cardIdDecrypted = decryptCardId(option.getFooter());
               if (cardIdDecrypted != null && !cardIdDecrypted.equalsIgnoreCase("")){
                   String terminationNumber = cardIdDecrypted.substring(Math.max(cardIdDecrypted.length() - 4, 0));
                   String android_id = hashDeviceId(terminationNumber);
                   // enrollment.getDeviceId() must be non-null here.
                   if(enrollment.getDeviceId().equalsIgnoreCase(android_id)){
                       enrollment = null;
                       break;
                   }
               }
            }
        }

        return enrollment;
    }

    /**
     * Returns "07-" followed by the MD5 hex of Android id + card ending + profile id, 35
     * characters in all. If MD5 is unavailable it returns the device tracking id instead.
     */
    private String hashDeviceId(String terminationNumber){

        String hashID = CommonUtils.getAndroidId() + terminationNumber + CommonUtils.getProfileId();
        String android_id;

        try {
            MessageDigest messageDigest;

            messageDigest = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset.
            messageDigest.update(hashID.getBytes());
            byte[] resultByte = messageDigest.digest();
            StringBuilder result = new StringBuilder();

            //change the byte to hex.
            for (byte datum : resultByte) {
                // Masking with 0xFF gives the unsigned byte value. Example: byte -6 becomes 250,
                // which is "fa", and byte 10 becomes "a", padded to "0a". Each of MD5's 16 bytes
                // becomes two hex characters.
                StringBuilder hex = new StringBuilder(Integer.toHexString(0xFF & datum));
                while (hex.length() < 2) {
                    hex.insert(0, "0");
                }
                result.append(hex);
            }
            android_id = "07" + "-" + result;
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // With this fallback the comparisons check the tracking id against the enrollment's
            // deviceId.
            android_id = CommonUtils.getDeviceTrackingId();
        }

        return android_id;
    }

    /**
     * Parses the LabelsEnableRuc property JSON into a LabelCreditDto with Gson on every call.
     * CreditHelper decides from that object, or from null when the property is absent.
     */
    private boolean isRucEnabled() {
        LabelCreditDto creditMessages = null;
        PropertiesManager propertiesManager = PropertiesManager.getInstance();
        if (propertiesManager.hasProperty(PropertiesManager.PropertyKey.LabelsEnableRuc)) {
            Gson gson = new Gson();
            creditMessages = gson.fromJson(propertiesManager.getProperty(PropertiesManager.PropertyKey.LabelsEnableRuc), LabelCreditDto.class);
        }
        CreditHelper instance = CreditHelper.getInstance();
        return instance.isRucEnabled(creditMessages);
    }
}
