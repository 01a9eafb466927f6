/*
 * Presents the airtime recharge payment flow: it loads registered phones and payment options,
 * checks the chosen method and wallet balance, and after a successful recharge checkout fetches
 * saved cards to enroll the matching one. Requests go through AtgRepository with this presenter as
 * the callback, so every answer returns to onSuccessResponse or onErrorResponse, which hide
 * progress and branch on the endpoint. A recharge checkout success leads to loadCards, and its
 * card list leads to handleCards and possibly enrollment. userInfo and checkoutData are read in
 * those steps and must be set before they run.
 */
package util.airtime3;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.google.gson.Gson;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.RegisteredPhonesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.params.airtime.AirTimeParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.GetCardsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.AppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.airtime2.AirtimeData;
import util.airtime2.CardInfo2;
import util.airtime2.GiftOptionsResponse;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.enrollment.EnrollmentData;
import util.enrollment.EnrollmentPresenter;
import util.authcode.RucContinuation;
import util.authcode.RucPresenter;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.source.AppSource;

public class AirTimeRechargePresenter extends BasePresenter2<AirTimeRechargeView> implements RucContinuation {
    private final RucPresenter sessionManager;
    private final EnrollmentPresenter enrollmentPresenter;
    /**
     * Single holder for the payment options shown to the user; the wallet entry is appended to its
     * card list.
     */
    private final AirtimeData paymentOptions = new AirtimeData();
    private CardInfo2 userInfo;
    private GiftOptionsResponse checkoutData;

    /**
     * The RUC presenter and the enrollment presenter are built on the same view, and this
     * presenter becomes the RUC presenter's flow callback.
     */
    public AirTimeRechargePresenter(AirTimeRechargeView view, Context context) {
        super(view);
        sessionManager = RucPresenter.create(view);
        sessionManager.setFlowCallback(this);
        enrollmentPresenter = new EnrollmentPresenter(view, context);
    }

    @Override
    public void proceed() {

    }

    private void submitCardCheckout(EnrollmentData data) {
        enrollmentPresenter.checkAndEnroll(sessionManager, data);
    }

    /**
     * Picks the first card whose nickname equals userInfo's nickname, ignoring case and skipping
     * cards without a nickname. The view finishes unless a matching card is found that is not yet
     * enrolled. In that case the view stays open with progress shown while the enrollment token is
     * saved.
     */
    private void handleCards(PaymentCardsDto response) {
        boolean close = true;
        if (response.isSuccessful()) {
            CreditCard defaultCard = null;
            for (CreditCard card : response.getCardsList()) {
                if (Strings.isNullOrEmpty(card.getCardNickname()) || !card.getCardNickname().equalsIgnoreCase(userInfo.getNickname()))
                    continue;
                defaultCard = card;
                break;
            }
            if (defaultCard != null) {
                EnrollmentData data = new EnrollmentData();
                data.setEnrollmentCode(defaultCard.getEncryptedCreditCardNumber());
                data.setEmail(userInfo.getCardType());
                // Checkout through enrollment runs only when the RUC process has already started,
                // and it happens before the enrollment check below.
                if (sessionManager.isProcessStarted())
                    submitCardCheckout(data);
                if (!enrollmentPresenter.isCardEnrolled(data.getEnrollmentCode())) {
                    close = false;
                    view.showProgressDialog(null);
                    data.setPhone(CommonUtils.getDeviceTrackingId());
                    data.setCustomerId(AppSource.Shapp.getValue());
                    enrollmentPresenter.saveEnrollToken(data);
                }
            }
        }
        if (close)
            view.finish();
    }

    /**
     * A missing remote value counts as inactive, since BooleanUtils.isTrue returns false for null.
     */
    private static boolean isWalletCheckoutActive4() {
        Boolean result = FirebaseManager.getInstance().isWalletCheckoutActive();
        return BooleanUtils.isTrue(result);
    }

    /**
     * Virtual cards and any type other than digitalWallet pass. For a wallet, the display label is
     * read as the balance after removing "$" and ","; "$1,250.50" gives 1250.5. The total must be
     * a whole number, since ".00" is appended before parsing, and it passes when it does not
     * exceed the balance. An empty label or the text "null" shows a balance-query error and fails.
     */
    private boolean validateWalletBalance(CardInfo2 cardInfo2, String total) {
        if (cardInfo2.isVirtual()) return true;

        if (cardInfo2.getCardType().equalsIgnoreCase("digitalWallet")) {
            String walletBalance = cardInfo2.getDisplayLabel().replace("$", "").replace(",", "");
            if (!walletBalance.isEmpty() && !walletBalance.equalsIgnoreCase("null")) {
                double total2 = Double.parseDouble(walletBalance);
                double total3 = Double.parseDouble(total + ".00");


                if (!(total3 <= total2)) {
                    getView().showErrorAlert(CommonUtils.getStringSafe(R.string.no_tienes_suficiente_saldo));

                    return false;
                }
            } else {
                getView().showErrorAlert(CommonUtils.getStringSafe(R.string.error_consultar_saldo_monedero));

                return false;
            }
        }
        return true;
    }

    //Handle case when airtime has registered phones and digital wallet balance
    private void handleRegisteredPhones(RegisteredPhonesDto registeredPhonesDto) {
        // Registered data is loaded first, so the wallet entry, when the remote flag allows it, is
        // appended after whatever that loads.
        paymentOptions.loadRegisteredData(registeredPhonesDto, false);
        if (isWalletCheckoutActive4()) {
            CardInfo2 cardInfo = new CardInfo2();
            cardInfo.setNickname(CommonUtils.getStringSafe(R.string.digital_wallet_title));
            cardInfo.setCardType("digitalWallet");
            // With a balance, the wallet shows it as its label and is enabled, using the account
            // number or else the session's card number. Without a wallet or a balance it is
            // disabled, with an empty label and the session's card number.
            if (registeredPhonesDto.getDigitalWallet() != null && !TextUtils.isEmpty(registeredPhonesDto.getDigitalWallet().getBalance())) {
                cardInfo.setDisplayLabel(!TextUtils.isEmpty(registeredPhonesDto.getDigitalWallet().getBalance()) ? registeredPhonesDto.getDigitalWallet().getBalance() : "");
                cardInfo.setMaskedNumber(!TextUtils.isEmpty(registeredPhonesDto.getDigitalWallet().getAccountNumber()) ? registeredPhonesDto.getDigitalWallet().getAccountNumber() : AppSession.getInstance().getCardNumber());
                cardInfo.setEnabled(!TextUtils.isEmpty(registeredPhonesDto.getDigitalWallet().getBalance()));
            } else {
                cardInfo.setDisplayLabel("");
                cardInfo.setMaskedNumber(AppSession.getInstance().getCardNumber());
                cardInfo.setEnabled(false);
            }
            // Default and primary both follow the wallet's default flag, and the entry is marked
            // selected and reliable either way.
            if (registeredPhonesDto.getDigitalWallet() != null) {
                cardInfo.setDefaultCard(registeredPhonesDto.getDigitalWallet().getDefault());
                cardInfo.setPrimary(registeredPhonesDto.getDigitalWallet().getDefault());
            }
            cardInfo.setSelected(true);
            cardInfo.setInReliableList(true);
            paymentOptions.getCards().add(cardInfo);
        }
        getView().showPaymentOptions(paymentOptions.getCards());
    }

    /**
     * Opens the recharge form unless the payment options are missing or over the limit.
     */
    public void validateRechargeLimit(AirtimeData airtimeData) {
        // A non-null card list smaller than 500000 opens the form, so an empty list passes. A null
        // argument or a null list shows the limit error.
        if (airtimeData != null && airtimeData.getCards() != null && airtimeData.getCards().size() < 500000) {
            view.showRechargeForm();
        } else {
            view.showErrorAlert(CommonUtils.getStringSafe(R.string.mobile_recharge_reach_limit));
        }
    }

    /**
     * Verify the user selection and close the view.
     */
    protected void validatePaymentSelection(AirtimeData paymentPhoneData) {
        //verify default card or wallet
        boolean foundDefault = false;
        // Takes the first primary card and checks the balance with a total of "0". A wallet
        // therefore passes whenever its balance label parses to zero or more, and fails when the
        // label is empty or "null". Without a primary card a notification error is shown and the
        // view stays open.
        CardInfo2 currentCardData = null;
        for (CardInfo2 card : paymentPhoneData.getCards()) {
            if (card.isPrimary()) {
                foundDefault = true;
                currentCardData = card;
                break;
            }
        }
        if (foundDefault == true) {
            //validar saldo de wallet
            if (validateWalletBalance(currentCardData, "0")) {
                view.finish();
            }
        } else {
            showNotificationError("Seleccione un método de pago");
        }
    }

    /**
     * Does nothing unless the RUC config is ready, cards are enabled and userInfo's card type is
     * known. Otherwise the cards arrive in onSuccessResponse under GetPaymentCards.
     */
    public void loadCards() {
        if (sessionManager.awaitConfig() && sessionManager.isCardsEnabled()) {
            if (sessionManager.isKnownCardType(userInfo.getCardType())) {
                view.showProgressDialog(null);
                GetCardsParams params = new GetCardsParams(AppSource.Shapp.getValue(), CommonUtils.getDeviceTrackingId());
                AtgRepository.getInstance().getPaymentCards(params, this);
            }
        }
    }

    public RucPresenter getSessionManager() {
        return sessionManager;
    }

    public void registerEnrollment(EnrollmentDto enrollEntry, String creditCardId) {
        enrollmentPresenter.enrollCard(enrollEntry, creditCardId);
    }

    /**
     * Verify if the current user session is valid.
     */
    public boolean isSessionValid() {
        return sessionManager.awaitConfig();
    }

    // The card screen asks for these under its own names: the RUC presenter also publishes the
    // card analytics, a ready RUC config makes the wallet/CVV path active, and the payment
    // options are the registered phones' answer (institutional cards and wallet).
    public RucPresenter getAnalyticsHelper() {
        return sessionManager;
    }

    public boolean isWalletEnabled() {
        return isSessionValid();
    }

    public void loadPaymentOptions() {
        loadAirTimePhones();
    }

    /**
     * Progress is shown here and hidden when the GetAirTimePhones answer arrives. The request asks
     * for payment-selection data for this device and source.
     */
    public void loadAirTimePhones() {
        getView().showProgressDialog(null);
        AirTimeParams params = new AirTimeParams();
        params.setDeviceId(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getValue());
        params.setPaymentSelection(true);
        AtgRepository.getInstance().getAirTimePhones(this, params);
    }

    /**
     * Hides any progress dialog before showing the message.
     */
    public void showNotificationError(String message) {
        view.hideProgressDialog();
        view.showErrorAlertNotification(message);
    }
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        view.hideProgressDialog();
        // The server's error description is preferred; an empty one falls back to the generic
        // connection message.
        view.showErrorAlert(!TextUtils.isEmpty(response.getStatus().getErrorDescription()) ? response.getStatus().getErrorDescription() : CommonUtils.getStringSafe(R.string.msg_error_connection));
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // Progress is hidden for every endpoint before branching, and a status code of 0 means
        // success. Endpoints not listed here do nothing further.
        view.hideProgressDialog();
        switch (endpoint) {
            case GetAirTimePhones:
                if (response.getStatus().getStatusCode() == 0)
                    handleRegisteredPhones((RegisteredPhonesDto) response);
                else
                    view.showErrorAlert(CommonUtils.getStringSafe(R.string.msg_error_connection));
                break;
            case CheckOutAirTimeRecharge:
                if (response.getStatus().getStatusCode() == 0) {
                    // The reference is cleared before the summary is serialized, so both the saved
                    // buy-now value and the analytics payload carry an empty reference. The logged
                    // amount is the summary total as text, and a successful recharge then moves on
                    // to loading cards.
                    checkoutData.getSummary().setReference("");
                    String json = new Gson().toJson(checkoutData);
                    AppUtils.getInstance().saveValue(AppUtils.CheckoutType.BUY_NOW_TYPE, checkoutData);
                    String totalAmount = String.valueOf(checkoutData.getSummary().getTotal());
                    AnalyticsManager.getInstance().logEvent(AnalyticsManager.AIRTIME_RECHARGE, "", totalAmount, "purchase", json);
                    loadCards();
                } else
                    view.showErrorAlert(CommonUtils.getStringSafe(R.string.msg_error_connection));
                break;
            case GetPaymentCards:
                // Card list handling decides for itself whether the view closes.
                handleCards((PaymentCardsDto) response);
                break;
            case CheckoutCreditCard:
                if (response.getStatus().getStatusCode() == 0)
                    view.finish();
                else
                    view.showErrorAlert(CommonUtils.getStringSafe(R.string.msg_error_connection));
                break;
        }
    }


}
