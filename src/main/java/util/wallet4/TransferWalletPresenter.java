/*
 * Runs a balance-transfer flow for one selected wallet card against AtgRepository and reports each
 * stage to the Validator view. Construction parses card-number ranges from a remote configuration
 * string; these fix the accepted length bounds and drive the bank lookup in resolveBankName.
 * setSelectedCard picks the input form, and confirmTransfer validates the card, which on success
 * fetches its balance and shows the card. startTransfer either sends the transfer or first submits
 * the card to creditManager, whose continuation proceed() sends it. Responses come back through
 * onSuccessResponse and onErrorResponse by endpoint; a successful transfer is stored in
 * walletBalance, may trigger enrollment, and ends with the old and new balance.
 */
package util.wallet4;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import java.util.Calendar;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.EnrollmentDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.GetCardWalletBalanceDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.TransferWalletBalanceDto;
import mx.com.mitedor.atgadapterclient.params.wallet.TransferBalanceParams;
import mx.com.mitedor.atgadapterclient.params.wallet.TransferWalletBalanceParams;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.authcode.CardData;
import util.authcode.RucContinuation;
import util.authcode.RucPresenter;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.enrollment.EnrollmentData;
import util.enrollment.EnrollmentPresenter;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.source.AppSource;
import util.wallet5.BalanceRange;
import util.wallet5.WalletCard;
import util.wallet5.WalletCardsResponse;
import util.wallet5.WalletType;

/**
 * <h1>TransferWalletPresenter</h1>
 * has the methods to configure the flow P.W.
 *
 * @see RucPresenter
 * @see AppSource
 * @see BasePresenter2
 * @see FirebaseManager
 * @see AtgRepository
 * @see Validator
 */

public class TransferWalletPresenter extends BasePresenter2<Validator> implements RucContinuation {

    /**
     * Supplies the remote checks (awaitConfig, isCardsEnabled, isKnownCardType) and card
     * registration; it is built on the same view and takes this presenter as its continuation.
     */
    private final RucPresenter creditManager;
    /**
     * Enrollment helper used after a successful transfer to check, save and complete the card's
     * enrollment.
     */
    private final EnrollmentPresenter walletDataSource;
    /**
     * Card-number ranges parsed once in the constructor; Gson returns null for a null or empty
     * string, which leaves both length bounds at 0.
     */
    private final WalletCardsResponse bankRanges;
    /**
     * Shortest initialValue length among the ranges; 0 means no range was loaded, and inside
     * loadCardLengthLimits it also marks the bound as not yet set.
     */
    private int lowerBoundLength = 0;
    /**
     * Longest finalValue length among the ranges, 0 when none was loaded.
     */
    private int upperBoundLength = 0;
    /**
     * The card the whole flow works on, set once by setSelectedCard; the form, balance and
     * transfer methods dereference it, so it must be set before they run.
     */
    private WalletCard selectedCard;
    /**
     * Which transfer endpoint succeeded: true for TransferWallet, false for
     * TransferAmountDigitalWallet; passed on to showTransferSuccess.
     */
    private boolean creditTransfer;
    /**
     * Last successful transfer response, stored just before validateAndTransfer;
     * showTransferResult and showCurrentBalance read it, so a transfer must have completed first.
     */
    private TransferWalletBalanceDto walletBalance;

    public TransferWalletPresenter(Validator validator, Context context) {
        super(validator);

        String walletConfig = FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.
                RemoteConfigKey.MonederosBlackhawk);
        Gson gson = new Gson();
        bankRanges = gson.fromJson(walletConfig, WalletCardsResponse.class);
        // Must run after bankRanges is assigned, because it reads the parsed ranges.
        loadCardLengthLimits();

        creditManager = RucPresenter.create(validator);
        // Registers this presenter as creditManager's RucContinuation; proceed() below then sends
        // the transfer.
        creditManager.setFlowCallback(this);
        walletDataSource = new EnrollmentPresenter(validator, context);
    }

    /**
     * Here we will try to load the possible length of each card gather it by the card information
     * and setting it in order to limit the characters of the card.
     */
    private void loadCardLengthLimits() {
        // The lower bound is the shortest initial value and the upper one the longest final
        // value. Ranges "4000"-"4999" and "500000"-"599999" give 4 and 6, so 4- to 6-digit
        // numbers are looked up.
        if (bankRanges != null && bankRanges.getCards() != null && bankRanges.getCards().size() > 0) {
            // An entry with an empty initial value leaves the lower bound alone, and once set the
            // lower bound only moves down, so "4000" followed by "12345" keeps 4; empty final
            // values are skipped the same way.
            for (final BalanceRange card : bankRanges.getCards()) {
                //Getting the initial length of the card
                lowerBoundLength = !TextUtils.isEmpty(card.getInitialValue()) && (lowerBoundLength == 0 ||
                        card.getInitialValue().length() < lowerBoundLength) ? card.getInitialValue().length
                        () : lowerBoundLength;
                //Getting the final length of the card
                upperBoundLength = !TextUtils.isEmpty(card.getFinalValue()) &&
                        card.getFinalValue().length() > upperBoundLength ? card.getFinalValue().length() :
                        upperBoundLength;
            }
        }
    }

    private void trackCardAdded(EnrollmentData enrollmentData) {
        walletDataSource.checkAndEnroll(creditManager, enrollmentData);
    }

    private void requestBalance() {
        // Sends the card number, the subtitle that sendTransfer uses as CVV, the account number
        // used as serial, and the transferable flag; the answer arrives in the
        // GetCardWalletBalance cases of onSuccessResponse or onErrorResponse.
        AtgRepository.getInstance().getCardWalletBalance(selectedCard.getCardNumber(), selectedCard.getSubtitle(),
                selectedCard.getAccountNumber(), selectedCard.isTransferable(), this);
    }

    private void handleBalanceResponse(GetCardWalletBalanceDto getCardWalletBalanceDto) {
        // Closes the progress dialog that confirmTransfer opened, which stayed up through card
        // validation.
        view.hideProgressDialog();
        if (getCardWalletBalanceDto != null && getCardWalletBalanceDto.isSuccessful() && getCardWalletBalanceDto.isTransferAllowed()) {
            // Strips the currency sign and thousands separators so the stored balance is a plain
            // number, e.g. "$1,250.50" becomes "1250.50"; this is the amount sendTransfer later
            // sends.
            String balance = getCardWalletBalanceDto.getBalance().replace("$", "").replace
                    (",", "");
            selectedCard.setBalance(balance);
            view.showCard(selectedCard);
        } else {
            // A successful response that does not allow transfers also lands here; only an
            // unsuccessful non-null response passes its own error message to the view.
            trackEvent("error");
            if (getCardWalletBalanceDto != null && !getCardWalletBalanceDto.isSuccessful()) {
                view.showError3(getCardWalletBalanceDto.getErrorMessage(), 1, true, "");
            } else {
                view.showError3("", 1, true, "");
            }
        }
    }

    private void handleTransferResponse(TransferWalletBalanceDto transferWalletBalanceDto, boolean isCredit) {
        view.hideProgressDialog();
        if (transferWalletBalanceDto == null) {
            view.showError3("", 4, isCredit, selectedCard.getBalance());
            trackEvent("error");
        } else {
            // A response counts as success when it is flagged successful or carries no error
            // message, so an unsuccessful response with an empty message still goes on to
            // validateAndTransfer.
            if (transferWalletBalanceDto.isSuccessful() || TextUtils.isEmpty(transferWalletBalanceDto.getErrorMessage())) {
                creditTransfer = isCredit;
                walletBalance = transferWalletBalanceDto;
                trackEvent("exito");
                validateAndTransfer();
            } else {
                view.showError3(transferWalletBalanceDto.getErrorMessage(), -1, isCredit, selectedCard
                        .getBalance());
                trackEvent("error");
            }
        }

    }

    private void handleValidateResponse(AtgAdapterDto atgAdapterDto) {
        if (atgAdapterDto == null) {
            view.hideProgressDialog();
            view.showError3("", 2, true, "");
            trackEvent("error");
        } else {
            // Status code 0 goes on to requestBalance with the progress dialog still showing;
            // handleBalanceResponse hides it.
            if (atgAdapterDto.getStatus() != null && atgAdapterDto.getStatus().getStatusCode() == 0) {
                // If the card was able to do it, we will proceed to ask if the cart is able to do
                // anything with it.
                requestBalance();

            } else {
                view.hideProgressDialog();
                // Only this exact errorDescription key maps to the step 1 error; any other
                // failure, a missing status included, maps to step 2.
                if (atgAdapterDto.getStatus() != null && atgAdapterDto.getStatus().getErrorDescription() != null
                        && atgAdapterDto.getStatus().getErrorDescription().equals(
                        "digitalWallet.balance.transfer.notValidCard.message")) {
                    view.showError3("", 1, true, "");
                    trackEvent("error");
                } else {
                    view.showError3("", 2, true, "");
                    trackEvent("error");
                }
            }

        }
    }

    private void showLoadingDialog() {
        view.showProgressDialog(null);
    }

    private void sendTransfer() {
        // The loading dialog is shown through runOnUiThread, and the request below is sent without
        // waiting for it.
        AppSession.getInstance().getRemoteConfig().runOnUiThread(this::showLoadingDialog);
        String cardNumber = TextUtils.isEmpty(selectedCard.getCardNumber()) ? "" : selectedCard.getCardNumber();
        String amount = TextUtils.isEmpty(selectedCard.getBalance()) ? "" : selectedCard.getBalance();
        // The expiration date is code followed by reference, and a four-character code keeps only
        // its last two characters, so code "1234" with reference "56" gives "3456"; an empty code
        // gives "" even when reference is set.
        String expirationDate = TextUtils.isEmpty(selectedCard.getCode()) ? "" : (selectedCard
                .getCode().length() == 4 ? selectedCard.getCode().substring(2) : selectedCard.getCode()) + selectedCard.getReference();
        String securityCode = TextUtils.isEmpty(selectedCard.getSubtitle()) ? "" : selectedCard.getSubtitle();
        String serial = TextUtils.isEmpty(selectedCard.getAccountNumber()) ? "" : selectedCard.getAccountNumber();

        // No serial selects the TransferAmountDigitalWallet call, answered with isCredit false; a
        // serial selects TransferWallet, answered with isCredit true.
        if (Strings.isNullOrEmpty(serial)) {
            // When remote config is ready, a selectable or default card is sent with serial "111",
            // which also makes serial non-empty for showAmountInfo below.
            if (creditManager.awaitConfig()) {
                boolean anyCardSecrets = selectedCard.isSelectable() || selectedCard.isDefaultCard();
                if (Strings.isNullOrEmpty(serial) && anyCardSecrets) {
                    serial = "111";
                }
            }
            TransferBalanceParams transferBalanceParams = new TransferBalanceParams();
            transferBalanceParams.setCreditCardId(selectedCard.getCardId());
            // A non-transferable card sends an empty amount, and the credit flag mirrors
            // isTransferable.
            transferBalanceParams.setAmount(selectedCard.isTransferable() ? amount : "");
            transferBalanceParams.setCredit(selectedCard.isTransferable());
            transferBalanceParams.setCardNumber(cardNumber);
            transferBalanceParams.setExpirationDate(expirationDate);
            transferBalanceParams.setCvv(securityCode);
            transferBalanceParams.setSerial(serial);
            transferBalanceParams.setSource(AppSource.Shapp.getValue());
            transferBalanceParams.setDeviceId(CommonUtils.getDeviceTrackingId());

            AtgRepository.getInstance().transferAmountDigitalWallet(transferBalanceParams, this);

        } else {
            TransferWalletBalanceParams transferWalletBalanceParams = new TransferWalletBalanceParams();
            transferWalletBalanceParams.setCardNumber(cardNumber);
            transferWalletBalanceParams.setCvv(securityCode);
            transferWalletBalanceParams.setExpirationDate(expirationDate);
            transferWalletBalanceParams.setAmount(amount);
            transferWalletBalanceParams.setSerial(serial);
            transferWalletBalanceParams.setCredit(selectedCard.isTransferable());
            transferWalletBalanceParams.setSource(AppSource.Shapp.getValue());
            transferWalletBalanceParams.setDeviceId(CommonUtils.getDeviceTrackingId());
            AtgRepository.getInstance().transferWallet(transferWalletBalanceParams, this);
        }
        // Runs right after the request is issued, before any response; the second argument is true
        // whenever serial ended up non-empty.
        view.showAmountInfo(selectedCard.getBalance(), !Strings.isNullOrEmpty(serial));
    }

    private void showTransferResult() {
        String oldBalance = selectedCard.getBalance();
        // Prefers the response's newBalance, then its balance, then the card's own balance, so
        // when both response values are empty the view gets the same value as old and new.
        String newBalance = !TextUtils.isEmpty(walletBalance.getNewBalance()) ? walletBalance.getNewBalance() :
                !TextUtils.isEmpty(walletBalance.getBalance()) ? walletBalance.getBalance() : selectedCard.getBalance();
        view.showTransferSuccess(oldBalance, newBalance, creditTransfer);
    }

    private void validateAndTransfer() {
        boolean retorn = true;
        // Enrollment is checked only for a non-transferable card when remote config is ready,
        // cards are enabled and the card type is known; in every other case the result is shown at
        // once.
        if (!selectedCard.isTransferable() && creditManager.awaitConfig() && creditManager.isCardsEnabled
                () && creditManager.isKnownCardType(selectedCard.getCardType().getId())) {
            EnrollmentData enrollmentData = new EnrollmentData();
            enrollmentData.setCardNumber(selectedCard.getCardNumber());
            // The wallet type's label is what goes into the email field of the enrollment data.
            enrollmentData.setEmail(selectedCard.getWalletType().getLabel());
            if (creditManager.isProcessStarted()) {
                trackCardAdded(enrollmentData);
            }
            // An enrolled card shows the result now; otherwise the presenter shows progress, saves
            // an enrollment token with the device tracking id and app source, and clears retorn,
            // so no result is shown here and showCurrentBalance can show it later.
            if (!walletDataSource.isCardEnrolled(enrollmentData.getEnrollmentCode())) {
                view.showProgressDialog(null);
                enrollmentData.setPhone(CommonUtils.getDeviceTrackingId());
                enrollmentData.setCustomerId(AppSource.Shapp.getValue());
                walletDataSource.saveEnrollToken(enrollmentData);
                retorn = false;
            }
        }
        if (retorn) {
            showTransferResult();
        }
    }


    private void trackEvent(String  info) {
        // Every event uses category "monedero" and the same action; only the label, "exito" or
        // "error", changes.
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "monedero");
        bundle.putString("eventAction", "transferir desde credito");
        bundle.putString("eventLabel", info);
        LiverpoolAnalytics.publish("monedero_digital", bundle,
                ShoppingAppApplication.getAppContext());
    }

    private void showCardInput() {
        // A physical wallet shows its form only when already selected; an unselected one, and any
        // wallet type not listed below, gets the empty state.
        if (selectedCard.getWalletType() == WalletType.MONEDERO_FISICO) {
            if (selectedCard.isSelected()) {
                view.showPhysicalWallet(selectedCard);
            } else {
                view.showEmptyCardState();
            }
        } else if (selectedCard.getWalletType() == WalletType.TARJETA_SOLO_CVV) {
            view.showCvvOnlyForm(selectedCard);
        } else if (selectedCard.getWalletType() == WalletType.TARJETA_DATOS_COMPLETOS) {
            view.showFullCardForm(selectedCard);
        } else {
            view.showEmptyCardState();
        }
    }

    public long parseLongOrZero(String text) {
        // Trims before parsing; null, non-numeric text and values beyond the long range all give
        // 0, e.g. " 123 " gives 123 and "12a" gives 0.
        long longValue = 0;

        if (text != null) {
            text = text.trim();
            try {
                longValue = Long.parseLong(text);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return longValue;
    }

    public WalletCard getSelectedCard() {
        return selectedCard;
    }

    public void saveEnrollment(EnrollmentDto enrollmentDto,String phone) {
        walletDataSource.enrollCard(enrollmentDto, phone);
    }

    public void showCurrentBalance() {
        showTransferResult();
    }

    public boolean hasCardSecrets() {
        // A selectable or default card counts as already holding its data, so startTransfer sends
        // it without registering it first.
        return selectedCard.isSelectable() || selectedCard.isDefaultCard();
    }

    public boolean hasAnyCardData() {
        // Same as hasCardSecrets, but also true for a virtual card.
        return selectedCard.isSelectable() || selectedCard.isDefaultCard() ||
                selectedCard.isVirtualCard();
    }

    public boolean isWalletEnabled() {
        return creditManager.awaitConfig();
    }

    public void startTransfer() {
        // With remote config ready and a known card type, a card without stored data is submitted
        // for registration with creditManager attached to the view, and no transfer is sent here;
        // proceed() sends it. Otherwise the transfer is sent straight away.
        if (creditManager.awaitConfig() && creditManager.isKnownCardType(selectedCard.getCardType().getId())) {
            if (hasCardSecrets()) {
                sendTransfer();
            } else {
                AppSession.getInstance().getRemoteConfig().runOnUiThread(this::showLoadingDialog);
                creditManager.attachView(view);
                CardData cardData = new CardData(selectedCard);
                creditManager.submitCardForRegistration(cardData, selectedCard.isVirtualCard());
            }
        } else {
            sendTransfer();
        }
    }

    public void setSelectedCard(WalletCard card) {
        // Only the first card is kept and later calls are ignored, so the card cannot be swapped
        // on the same presenter.
        if (this.selectedCard == null) {
            this.selectedCard = card;
            showCardInput();
        }
    }


    /**
     * Here we will try to check if the card that was set
     *
     * @param bankCardNumber The number of the card.
     */
    public void resolveBankName(String bankCardNumber) {
        // Nothing is reported unless the text is all digits and its length lies within the loaded
        // bounds. With no ranges loaded both bounds are 0, so no non-empty input passes and a null
        // bankRanges is never read below.
        if (!TextUtils.isEmpty(bankCardNumber) && TextUtils.isDigitsOnly(bankCardNumber) &&
                bankCardNumber.length() >= lowerBoundLength && bankCardNumber.length() <= upperBoundLength) {
            String result = "";
            //Pass the card number into a long data structure
            long bankCardNumberLong = parseLongOrZero(bankCardNumber);
            // Compares numerically and takes the first matching range: with "4000"-"4999", input
            // "4512" matches; an entry with an empty or non-digit bound, or without a value, is
            // skipped.
            for (final BalanceRange card : bankRanges.getCards()) {
                //Comparation between the initial the lenght of the card and the ending of the card
                if (!TextUtils.isEmpty(card.getInitialValue()) && !TextUtils.isEmpty(card.getFinalValue()) &&
                        !TextUtils.isEmpty(card.getValue()) && TextUtils.isDigitsOnly(card.getInitialValue())
                        && TextUtils.isDigitsOnly(card.getFinalValue())) {
                    long initialLong = parseLongOrZero(card.getInitialValue());
                    long finalLong = parseLongOrZero(card.getFinalValue());
                    if (bankCardNumberLong >= initialLong && bankCardNumberLong <= finalLong) {
                        result = card.getValue();
                        break;
                    }
                }
            }
            // A number within the length bounds that falls in no range is reported as bankFound
            // false with an empty name.
            if (result.equals("")) {
                view.showBankResult(false, "");
            } else {
                view.showBankResult(true, result);
            }
        }
    }

    /**
     * Validations of the expiration date and cvv fields.
     */
    public void validateCardFields() {
        // Reference holds the month, code the year and subtitle the CVV, the same fields
        // sendTransfer turns into expiration date and CVV.
        String monthValue = selectedCard.getReference();
        String yearValue = selectedCard.getCode();
        String cvvValue = selectedCard.getSubtitle();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        if (selectedCard.getWalletType() == WalletType.TARJETA_SOLO_CVV) {
            // A CVV-only card needs just more than two CVV characters and skips the date check.
            view.setContinueEnabled(cvvValue.length() > 2);
        } else {
            // If any field is empty nothing is called and the button keeps its last state; a
            // non-numeric month or year throws NumberFormatException.
            if (!TextUtils.isEmpty(cvvValue) && !TextUtils.isEmpty(monthValue) && !TextUtils.isEmpty(yearValue)) {
                int monthExtract = Integer.parseInt(monthValue);
                int yearExtract = Integer.parseInt(yearValue);
                // The year is compared with the four-digit calendar year, so a two-digit year such
                // as "27" counts as past and raises the step 3 error; the current year with an
                // earlier month does too.
                if (yearExtract < year) {
                    view.showError3("", 3, true, "");
                } else {
                    if (yearExtract == year && monthExtract < month) {
                        view.showError3("", 3, true, "");
                    } else {
                        view.setContinueEnabled(cvvValue.length() > 2 && !monthValue.isEmpty()
                                && !yearValue.isEmpty());
                    }
                }
            }
        }
    }

    /*
    Confirm the selection of the button, if the fields are right it will navigate to confirm
    the payment.
    */

    public void confirmTransfer() {
        Bundle bundle = new Bundle();
        bundle.putString("eventCategory", "monedero");
        bundle.putString("eventAction", "transferir desde credito");
        bundle.putString("eventLabel", "confirmar transferencia");
        LiverpoolAnalytics.publish("monedero_digital", bundle,
                ShoppingAppApplication.getAppContext());

        // This dialog stays up through validation and the balance request until
        // handleBalanceResponse or an error branch of handleValidateResponse hides it.
        view.showProgressDialog(null);
        String cardNumber = !TextUtils.isEmpty(selectedCard.getCardNumber()) ? selectedCard.getCardNumber() : "";
        // Starts the chain ValidateCardWallet, then GetCardWalletBalance through
        // handleValidateResponse, which ends in view.showCard when the transfer is allowed.
        AtgRepository.getInstance().validateCardWallet(cardNumber, this);
    }

    /**
     * Gets all the field needed in order to validate the wallet num, cvv, serial and whether the
     * card is selected. With that it will enable or disable the buttons.
     */
    public void validateDigitalWalletFields() {
        String markerValue = selectedCard.getCardNumber();
        String cvvValue = selectedCard.getSubtitle();
        String serialValue = selectedCard.getAccountNumber();
        boolean cardSelected = selectedCard.isSelected();

        // An unselected card needs all three fields, and submit is enabled for a number over 10
        // characters, a CVV over 2 and a serial of exactly 4. A selected card needs only its CVV
        // and enables continue. In any other case the buttons keep their state.
        if (!cardSelected && !TextUtils.isEmpty(cvvValue) && !TextUtils.isEmpty(serialValue)
                && !TextUtils.isEmpty(markerValue)) {
            view.setSubmitEnabled(markerValue.length() > 10 && cvvValue.length() > 2 && serialValue.length() == 4);
        } else if (selectedCard.isSelected() && !TextUtils.isEmpty(cvvValue)) {
            view.setContinueEnabled(cvvValue.length() > 2);
        }
    }

    @Override
    public void onErrorResponse(final ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        switch (endpoint) {
            case GetCardWalletBalance:
                // An error that still carries a balance DTO updates transferAllowed and goes
                // through the normal handler, which then shows the step 1 error; any other payload
                // is handled as null.
                if (atgAdapterDto instanceof GetCardWalletBalanceDto) {
                    GetCardWalletBalanceDto getCardWalletBalanceDto =
                            (GetCardWalletBalanceDto) atgAdapterDto;
                    view.setTransferAllowed(getCardWalletBalanceDto.isTransferAllowed());
                    handleBalanceResponse(getCardWalletBalanceDto);
                } else {
                    handleBalanceResponse(null);
                }
                break;
            case ValidateCardWallet:
                handleValidateResponse(atgAdapterDto);
                break;
            // A failed transfer call is handled like a missing response, giving the step 4 error
            // with isCredit false here and true for TransferWallet.
            case TransferAmountDigitalWallet:
                handleTransferResponse(null, false);
                break;
            case TransferWallet:
                handleTransferResponse(null, true);
                break;
            default:
                super.onErrorResponse(endpoint, atgAdapterDto);
                break;
        }
    }

    @Override
    public void onSuccessResponse(final ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        switch (endpoint) {
            case GetCardWalletBalance:
                // The base class gets the response before the cast and the handling below.
                super.onSuccessResponse(endpoint, atgAdapterDto);
                GetCardWalletBalanceDto getCardWalletBalanceDto =
                        (GetCardWalletBalanceDto) atgAdapterDto;
                view.setTransferAllowed(getCardWalletBalanceDto.isTransferAllowed());
                handleBalanceResponse(getCardWalletBalanceDto);
                break;
            case ValidateCardWallet:
                handleValidateResponse(atgAdapterDto);
                break;
            case TransferAmountDigitalWallet:
                handleTransferResponse((TransferWalletBalanceDto) atgAdapterDto, false);
                break;
            case TransferWallet:
                handleTransferResponse((TransferWalletBalanceDto) atgAdapterDto, true);
                break;
            default:
                super.onSuccessResponse(endpoint, atgAdapterDto);
        }
    }

    /**
     * RucContinuation callback from creditManager; it sends the transfer from the current
     * selectedCard fields.
     */
    @Override
    public void proceed() {
        sendTransfer();
    }
}
