/*
 * Drives the checkout payment step. The selected method (credit card, PayPal or CIE) and the
 * option flags live in a shared PaymentState. The class fetches payment methods, saved cards, CIE
 * info and the wallet balance through AtgRepository and the web service manager, then redraws
 * through PaymentMethodView. Most replies return through onSuccessResponse or onErrorResponse
 * keyed by endpoint, and each reply starts the next request. Paying takes two round trips: the
 * selected type is first sent as a payment-method check, then the paymentInProgress flag tells the
 * CheckoutPaymentMethod reply to go on to the card, PayPal or CIE checkout. The two digital wallet
 * flags change what the card checkout sends.
 */
package util.checkout2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.GetCieDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.NightBoxDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.PaymentMethodDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.paypal.BillingAgreementTokenDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.GetDigitalWalletDto;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.creditCard.ChkCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.checkout.step2.paymethodParams.ChkPaymentMethodParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.DeletePaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.GetCardsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.checkoutonepage.AgreementPayPalWebActivity;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CardDecryptor;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.authcode.RucContinuation;
import util.authcode.RucPresenter;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.enrollment.EnrollmentPresenter;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;
import util.payment.CreditCardItem;
import util.payment.PaymentOption;
import util.payment.PaymentState;
import util.source.AppSource;

/**
 * Acts as the response listener for every request it sends and as the continuation that
 * cardManager calls back into.
 */
public class PaymentMethodPresenter extends BasePresenter2<PaymentMethodView> implements RucContinuation {

    /**
     * Shared selection and option state; every flow here reads or changes it, and it is handed to
     * the view for drawing.
     */
    private final PaymentState paymentData;
    /**
     * Its awaitConfig and isConfigLoaded checks decide whether saved cards are filtered; it calls
     * back into proceed through setFlowCallback.
     */
    private final RucPresenter cardManager;
    /**
     * Receives the decrypted numbers of eligible saved cards from storeMatchingCardNumbers.
     */
    private final EnrollmentPresenter savedCardStore;
    /**
     * Set from outside; BillingAgreementId replies call finishPayPalFlow on it, so it must be set
     * before such a reply arrives.
     */
    private AgreementPayPalWebActivity payPalActivity;
    /**
     * When true and credit card is selected, refreshPaymentMethods reloads methods and then cards;
     * when false it only resets card defaults. updatePaymentMethod sets it from the type, and
     * setDefaultPaymentMethod and PostDefaultPayment set it to true.
     */
    private boolean creditCardMode = true;
    /**
     * Marks a payment started by the user, so the next CheckoutPaymentMethod reply goes on to the
     * real checkout instead of only updating method availability.
     */
    private boolean paymentInProgress = false;
    /**
     * An empty value makes submitOrderTotal select credit card and skip the CIE request;
     * showWalletBalance parses it as a number after removing "$" and ",".
     */
    private String orderTotal = "";
    /**
     * Rebuilt on each filtered GetPaymentCards reply; holds only cards that are not auto-enrolled
     * and whose type cardManager recognises.
     */
    private List<CreditCard> eligibleCards;
    /**
     * Cleared by enableDigitalWalletOnly, so at most one of the two wallet flags is true after
     * either enable method.
     */
    private boolean digitalWalletAsAdditional = false;
    private boolean digitalWalletOnly = false;
    /**
     * Its isNightBoxActive value becomes PaymentState's CIE-only flag when selectCheckoutStep is
     * called with updateNightBox.
     */
    private NightBoxDto nightBox;
    private boolean enrollmentEnabled;
    /**
     * Card sent in the last card checkout; it is shown in the confirmation after a successful
     * CheckoutCreditCard reply.
     */
    private CreditCardItem selectedCard;

    public PaymentMethodPresenter(PaymentMethodView view, PaymentState paymentData, String orderTotal, boolean enrollmentEnabled, NightBoxDto nightBox) {
        super(view);
        this.paymentData = paymentData;
        this.orderTotal = orderTotal;
        this.enrollmentEnabled = enrollmentEnabled;
        this.cardManager = RucPresenter.create(view);
        // Registers this presenter as the continuation, so the card helper's flow ends in proceed.
        this.cardManager.setFlowCallback(this);
        this.savedCardStore = new EnrollmentPresenter();
        this.nightBox = nightBox;
    }

    private boolean isTransferWalletEnabled2() {
        // A null flag counts as disabled.
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isTransferWalletEnabled());
    }

    public void loadCheckoutSummary() {
        view.showProgressDialog(null);
        // The reply comes back to this presenter through the shared response callbacks.
        getWebServiceManager().requestCheckoutSummary(this);
    }

    private boolean isWalletCheckoutActive3() {
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isWalletCheckoutActive());
    }

    public void loadCardPayments() {
        view.showProgressDialog(null);
        getWebServiceManager().requestCardPayments(this);
    }

    public void deletePaymentCard(String nickname) {
        DeletePaymentCardParams params = new DeletePaymentCardParams();
        params.setNickname(nickname);
        // The device tracking id goes in the enrolled field; the DeletePaymentCard reply calls
        // onCardDeleted only on status 0 with no error description.
        params.setEnrolled(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getValue());
        getWebServiceManager().deletePaymentCard(this, params);
    }

    public void refreshView() {
        updateCheckoutView();
    }

    public PaymentState getPaymentData() {
        return paymentData;
    }

    public AgreementPayPalWebActivity getPayPalActivity() {
        return payPalActivity;
    }

    public void setPayPalActivity(AgreementPayPalWebActivity payPalActivity) {
        this.payPalActivity = payPalActivity;
    }

    public RucPresenter getCardManager() {
        return cardManager;
    }

    public void openPayPalAgreement(String webContent) {

        new AgreementPayPalWebActivity();
        // The static controller lets the web activity reach this presenter once it is started.
        AgreementPayPalWebActivity.checkoutController = this;

        Bundle args = new Bundle();
        // The approval URL from the billing agreement token reply travels under the "URL" key.
        args.putString("URL", webContent);
        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), AgreementPayPalWebActivity.class);
        intent.putExtras(args);
        // When no activity is available the intent is never started and the agreement is not
        // shown.
        if (AppSession.getInstance().getRemoteConfig() != null) {
            // The WEBVIEWPAYPAL destination ordinal serves as the request code for the activity
            // result.
            AppSession.getInstance().getRemoteConfig().startActivityForResult(intent, ScreenManager.Destination.WEBVIEWPAYPAL.ordinal());
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
        }
    }

    public boolean hasCardsFeature() {
        // Delegates to the card helper's configuration wait.
        return cardManager.awaitConfig();
    }

    public boolean isDigitalWalletOnly() {
        return digitalWalletOnly;
    }

    public boolean isDigitalWalletAsAdditional() {
        return digitalWalletAsAdditional;
    }

    public void clearDigitalWalletOnly() {
        digitalWalletOnly = false;
    }

    public void clearDigitalWalletAsAdditional() {
        digitalWalletAsAdditional = false;
    }

    /**
     * Returns 0 when the selected card can be submitted, otherwise the string resource id of the
     * error to show. The card item's display name carries the CVV or NIP, its description the
     * month and its detail the year, matching what payWithSelectedCard sends.
     */
    private int validateSelectedCard() {

        // Wallet-only payment sends no card, so nothing needs checking.
        if(digitalWalletOnly){
            return 0;
        }

        CreditCardItem cardData = null;
        // The first selected card wins; with none selected the method returns invoice_select_card.
        for(CreditCardItem card : paymentData.getCards()){
            if(card.isSelected()){
                cardData = card;
                break;
            }
        }

        if(cardData!=null){
            String cardNumber = cardData.getDisplayName();
            String cardMonth= cardData.getDescription();
            String cardYear = cardData.getDetail();
            String cardCategory = cardData.getCardType();
            boolean trustedCard = cardData.isReliable();

            // Virtual, friction-free and auto-enrolled cards need neither CVV nor expiry date.
            if(cardData.isVirtual() || cardData.isFrictionFree() || cardData.isAutoEnroll()){
                return 0;
            }

            /*************************************
             * CVV/NIP VALIDATION**
             ************************************/
            //No NIP needed if we know the card is trusted
            if(trustedCard){
                // A card marked reliable skips both the expiry and the CVV or NIP checks.
                return 0;
            }

            else if((cardCategory.equalsIgnoreCase("visa") || cardCategory.equalsIgnoreCase("americanExpress") || cardCategory.equalsIgnoreCase("masterCard") || cardCategory.equalsIgnoreCase("")) && (TextUtils.isEmpty(cardMonth) || cardMonth.trim().isEmpty() || TextUtils.isEmpty(cardYear) || cardYear.trim().isEmpty())){
                // For visa, americanExpress, masterCard (ignoring case) and an empty type, a blank
                // or whitespace-only month or year fails here before any length check.
                return R.string.mobile_recharge_error_exp_date_required;
            }
            else{
                // Length rules: visa, masterCard and LPC need exactly 3 characters and
                // americanExpress exactly 4; any other type accepts 3 or 4 as a NIP. For example,
                // a 5-character value on an unrecognised type returns nip_invalid.
                switch (cardCategory) {
                case "visa":
                case "masterCard":
                    case "LPC":
                    if (TextUtils.isEmpty(cardNumber) || cardNumber.trim().isEmpty()) {
                        return R.string.mobile_recharge_error_cvv_required;
                    } else if (cardNumber.length() != 3) {
                        return R.string.mobile_recharge_error_three_digits;
                    }
                    break;
                case "americanExpress":
                    if (TextUtils.isEmpty(cardNumber) || cardNumber.trim().isEmpty()) {
                        return R.string.mobile_recharge_error_cvv_required;
                    } else if (cardNumber.length() != 4) {
                        return R.string.mobile_recharge_error_four_digits;
                    }
                    break;
                default:
                    if (TextUtils.isEmpty(cardNumber) || cardNumber.trim().isEmpty()) {
                        return R.string.mobile_recharge_error_nip_required;
                    } else if (cardNumber.length() != 3) {
                        if (cardNumber.length() != 4) {
                            return R.string.mobile_recharge_error_nip_invalid;
                        }
                    }
                    break;
                }
            }
        }
        else{
            return R.string.invoice_select_card;
        }

        return 0;
    }

    /**
     * Copies three availability flags from the server into paymentData. The PayPal flag is stored
     * through setCardsEnabled, which updateCheckoutView reads to decide whether a PayPal selection
     * can stand. A null reply leaves the flags as they were but still redraws.
     */
    private void applyPaymentMethodAvailability(PaymentMethodDto data) {

        if(data != null) {
            paymentData.setCreditCardEnabled(BooleanUtils.isTrue(data.getCreditCardPaymentAvailable()));
            paymentData.setCardEditable(BooleanUtils.isTrue(data.getCiePaymentAvailable()));
            paymentData.setCardsEnabled(BooleanUtils.isTrue(data.getPaypalPaymentAvailable()));
        }
        updateCheckoutView();
    }

    /**
     * With no order total, falls back to credit card and sends nothing. Otherwise it requests CIE
     * info for the total converted from cents; the CheckoutGetCIE reply loads it into paymentData
     * and redraws.
     */
    private void submitOrderTotal() {

        try {
            if (TextUtils.isEmpty(orderTotal)) {
                paymentData.setCreditCardSelected(true);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            view.showProgressDialog(null);
            // The amount is converted from cents to display text before the CIE request.
            AtgRepository.getInstance().getCie(ShoppingAppUtils.centsToAmountText(orderTotal), this);
        } catch (Exception ex){

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void filterEligibleCards(PaymentCardsDto paymentCardsDto) {

        if (cardManager.awaitConfig() && cardManager.isConfigLoaded()
                && paymentCardsDto.getCardsList() != null && !paymentCardsDto.getCardsList().isEmpty()) {
            eligibleCards = new ArrayList<>();
            paymentCardsDto.getCardsList().forEach(card -> addEligibleCard(card));
            // The enrollment store is updated only when at least one card passes the filter.
            if (!eligibleCards.isEmpty()) {
                storeMatchingCardNumbers(paymentCardsDto);
            }
        }
    }

    private void addEligibleCard(CreditCard card) {

        // Auto-enrolled cards and types unknown to cardManager are left out.
        if (!card.getAutoEnroll() && cardManager.isKnownCardType(card.getCardType())) {
            eligibleCards.add(card);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void storeMatchingCardNumbers(PaymentCardsDto paymentCardsDto) {

        Set<String> cardArray = new HashSet<>();
        eligibleCards.forEach(card -> paymentCardsDto.getCardsList().forEach(cardItem -> {
            if (!Strings.isNullOrEmpty(cardItem.getCardNickname())) {
                if (cardItem.getCardNickname().equalsIgnoreCase(card.getCardNickname())) {
                    String decryptedNumber = CardDecryptor.decrypt(cardItem.getEncryptedCreditCardNumber());
                    if (!Strings.isNullOrEmpty(decryptedNumber)) {
                        cardArray.add(decryptedNumber);
                    }
                }
            }
        }));

        if (!cardArray.isEmpty()) {
            // The store is called only with a non-empty set.
            savedCardStore.removeCardSetAsync(cardArray);
        }

        view.hideProgressDialog();
    }

    /**
     * Reloads data for the current selection. For credit card it acts only while the view is
     * visible: in creditCardMode it loads methods and then cards; otherwise it resets card
     * defaults and redraws. PayPal loads methods and then redraws, and CIE loads methods and then
     * requests CIE info. Success and error both continue the chain, so a failed method load never
     * stops the next step.
     */
    private void refreshPaymentMethods() {

        if (paymentData.isCreditCardSelected() && view.isVisible2()) {
            if (creditCardMode) {
                view.showProgressDialog(null);
                getWebServiceManager().getPaymentMethods(new AtgAdapterClient.ResponseListener() {
                    @Override
                    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorDto) {
                        view.hideProgressDialog();
                        // Cards are fetched even after an error; their reply sends a
                        // payment-method check and filters saved cards.
                        fetchCards();
                    }

                    @Override
                    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successDto) {
                        paymentData.loadPaymentMethods((PaymentMethodsDto)successDto);
                        view.hideProgressDialog();
                        fetchCards();
                    }
                });
            } else {
                paymentData.resetCardDefaults();
                updateCheckoutView();
            }
        } else if (paymentData.isPaypalSelected()) {
            // No progress dialog is shown for the PayPal and CIE reloads, but each reply still
            // hides it.
            getWebServiceManager().getPaymentMethods(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorDto) {
                    view.hideProgressDialog();
                    refreshView();
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successDto) {
                    paymentData.loadPaymentMethods((PaymentMethodsDto) successDto);
                    view.hideProgressDialog();
                    refreshView();
                }
            });
        } else if (paymentData.isCieSelected()) {
            getWebServiceManager().getPaymentMethods(new AtgAdapterClient.ResponseListener() {
                @Override
                public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorDto) {
                    view.hideProgressDialog();
                    submitOrderTotal();
                }

                @Override
                public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successDto) {
                    paymentData.loadPaymentMethods((PaymentMethodsDto) successDto);
                    view.hideProgressDialog();
                    submitOrderTotal();

                }
            });
        }
    }

    /**
     * The reply arrives as CheckoutPaymentMethod, where paymentInProgress decides between
     * finishing a payment and updating method availability.
     */
    private void sendPaymentMethodCheck() {
        ChkPaymentMethodParams params = new ChkPaymentMethodParams();
        params.setPaymentMethod(paymentData.getSelectedPaymentType());
        params.setSource(AppSource.Shapp.getValue());
        params.setDeviceId(CommonUtils.getDeviceTrackingId());
        AtgRepository.getInstance().checkPaymentMethod(this, params);
    }

    private void fetchCards() {

        GetCardsParams params = new GetCardsParams(AppSource.Shapp.getValue(), CommonUtils.getDeviceTrackingId());
        // Answered under GetPaymentCards in onSuccessResponse.
        AtgRepository.getInstance().getPaymentCards(params, this);
    }

    /**
     * Maps step 0 to credit card, 1 to PayPal and 2 to CIE; any other value, such as 5, selects
     * credit card, and the matching data is then reloaded. The step must not be null, because the
     * switch unboxes it.
     */
    private void applyCheckoutStep(Integer checkoutStep) {

        switch (checkoutStep) {
            case 0:
                paymentData.setCreditCardSelected(true);
                break;
            case 1:
                paymentData.setPaypalSelected(true);
                break;
            case 2:
                paymentData.setCieSelected(true);
                break;
            default:
                paymentData.setCreditCardSelected(true);
                break;
        }

        refreshPaymentMethods();
    }

    /**
     * With updateNightBox, the CIE-only flag from nightBox is set before the step is applied, in
     * one UI-thread task; this needs a current activity and a non-null nightBox. Otherwise the
     * step is applied on the calling thread.
     */
    public void selectCheckoutStep(Integer checkoutStep, boolean updateNightBox) {
        if (updateNightBox) {
            // The night box flag is applied on the UI thread before switching step
            AppSession.getInstance().getRemoteConfig().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    paymentData.setCieOnly(BooleanUtils.isTrue(nightBox.isNightBoxActive()));
                    applyCheckoutStep(checkoutStep);
                }
            });
        } else {
            applyCheckoutStep(checkoutStep);
        }
    }


    private boolean hasNoPaymentCards() {

        return paymentData.getCards().isEmpty();
    }

    /**
     * Stops at the no-cards message or the first validation error; once the card passes, it marks
     * the payment in progress and sends the method check, whose reply calls payWithSelectedCard.
     */
    private void payWithCreditCard() {
        if (hasNoPaymentCards()) {
            view.showNoCardsAvailable();
            return;
        }

        int errorMessage = validateSelectedCard();

        if(errorMessage == 0)
        {
            paymentInProgress=true;
            view.showProgressDialog(null);
            sendPaymentMethodCheck();
        }
        else
            view.showErrorMessage(errorMessage);
    }

    /**
     * Uses the first option that is both active and highlighted. An unavailable option shows its
     * own warning, a named one starts the method check, and no match or an empty name asks the
     * user to pick a method.
     */
    private void validateCieSelection() {

        PaymentOption paymentOption = null;
        for (PaymentOption option : getPaymentData().getPaymentOptions().getPaymentOptions()) {
            if (option.isActive() && option.isHighlighted()) {
                paymentOption = option;
                break;
            }
        }

        if (paymentOption != null && !paymentOption.isAvailable()) {
            view.showErrorAlertNotification(paymentOption.getWarningMessage());
        } else if (paymentOption != null && !TextUtils.isEmpty(paymentOption.getName())) {
            paymentInProgress=true;
            sendPaymentMethodCheck();
        } else {
            view.showErrorMessage(R.string.mobile_recharge_select_your_payment_method);
        }
    }

    /**
     * Sends the card checkout. In wallet-only mode it sends only the digital wallet option and no
     * card data.
     */
    private void payWithSelectedCard(){

        if(digitalWalletOnly){
            view.showProgressDialog(null);
            ChkCreditCardParams params = new ChkCreditCardParams();
            params.setAdditionalPaymentMethod(ChkCreditCardParams.OPTION_DIGITAL_WALLET);
            params.setSource(AppSource.Shapp.getValue());
            params.setDeviceId(CommonUtils.getDeviceTrackingId());
            AtgRepository.getInstance().checkoutCreditCard(this, params);
            return;
        }


        CreditCardItem selectedCard = null;
        for(CreditCardItem card : paymentData.getCards()){
            if(card.isSelected()){
                selectedCard = card;
                break;
            }
        }

        // Validated again here because this also runs from updateCheckoutView, not only after
        // payWithCreditCard.
        int errorMessage = validateSelectedCard();

        if(errorMessage == 0){
            if(selectedCard != null){
                view.showProgressDialog(null);
                ChkCreditCardParams params = new ChkCreditCardParams();
                params.setNickname(selectedCard.getNickname());

                // Trusted cards send no CVV or expiry. For untrusted cards, the listed types
                // (including capitalised "Visa") also send month and year, and any other type
                // sends only the CVV or NIP.
                if(!selectedCard.isTrusted()){
                    switch(selectedCard.getCardType()){
                        case "visa":
                        case "Visa":
                            params.setCvv(selectedCard.getDisplayName());
                            params.setMonth(selectedCard.getDescription());
                            params.setYear(selectedCard.getDetail());
                            break;
                        case "masterCard":
                        case "LPC":
                            params.setCvv(selectedCard.getDisplayName());
                            params.setMonth(selectedCard.getDescription());
                            params.setYear(selectedCard.getDetail());
                            break;
                        case "americanExpress":
                            params.setCvv(selectedCard.getDisplayName());
                            params.setMonth(selectedCard.getDescription());
                            params.setYear(selectedCard.getDetail());
                            break;
                        default:
                            params.setCvv(selectedCard.getDisplayName());
                    }
                }

                // Marks the wallet as a second payment method alongside the card.
                if(digitalWalletAsAdditional){
                    params.setAdditionalPaymentMethod(ChkCreditCardParams.OPTION_DIGITAL_WALLET_AS_ADDITIONAL);
                }

                this.selectedCard = selectedCard;

                // Friction-free and auto-enrolled cards are sent as trusted.
                if(selectedCard.isFrictionFree() || selectedCard.isAutoEnroll()){
                    params.setCardTrusted(true);
                }

                params.setSource(AppSource.Shapp.getValue());
                params.setDeviceId(CommonUtils.getDeviceTrackingId());
                AtgRepository.getInstance().checkoutCreditCard(this, params);
            }
        }
        else
            view.showErrorMessage(errorMessage);
    }

    /**
     * Sends the name of the first active, highlighted option; the CheckoutPaymentCIE reply shows
     * the confirmation on status 0.
     */
    private void payWithCieBancomer() {
        String paymentOption = "";
        for (PaymentOption option : getPaymentData().getPaymentOptions().getPaymentOptions()) {
            if (option.isActive() && option.isHighlighted()) {
                paymentOption = option.getName();
                break;
            }
        }

        if(!TextUtils.isEmpty(paymentOption)){
            view.showProgressDialog(null);
            AtgRepository.getInstance().checkoutPaymentCie(paymentOption, this);
        }
        else
            view.showErrorMessage(R.string.mobile_recharge_select_your_payment_method);
    }

    /**
     * Chooses the wallet view by comparing the balance with the order total after removing "$" and
     * ",". For example, a balance of "$1,250.00" becomes 1250.0, which covers a total of "999.50"
     * and gives full payment. A balance of 500 gives partial payment, and a missing or zero
     * balance, which defaults to "0", gives no payment. A null reply from the error path shows the
     * session card number and "--" with transfer off.
     */
    private void showWalletBalance(GetDigitalWalletDto dto){

        boolean isWalletCheckoutActive = isWalletCheckoutActive3();
        // The transfer-wallet flag is true when the default payment type equals the param_monedero
        // string, ignoring case.
        boolean transferWallet = paymentData.getPaymentOptions().getDefaultPaymentType().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.param_monedero)) ? true : false;

        if(dto != null) {
            String wallet = "0";
            String walletAccount = "";

            if(!TextUtils.isEmpty(dto.getBalance())){
                wallet = dto.getBalance();
                wallet = wallet.replace("$", "");
                wallet = wallet.replace(",", "");
            }

            if(!TextUtils.isEmpty(dto.getAccountNumber())){
                walletAccount = dto.getAccountNumber();
            }

            double walletDouble = Double.parseDouble(wallet);
            String totalAmount = orderTotal;

            totalAmount = totalAmount.replace("$", "");
            totalAmount = totalAmount.replace(",", "");

            double totalDouble = Double.parseDouble(totalAmount);
            boolean isTransferEnabled = isTransferWalletEnabled2();

            if(walletDouble > 0 && walletDouble >= totalDouble){
                getView().showWalletFullPayment(walletAccount, PriceUtils.formatPrice(Double.valueOf(wallet)), isTransferEnabled, isWalletCheckoutActive, transferWallet);
            }
            else if(walletDouble > 0 && walletDouble < totalDouble){
                getView().showWalletPartialPayment(walletAccount, PriceUtils.formatPrice(Double.valueOf(wallet)), isTransferEnabled, isWalletCheckoutActive, transferWallet);
            }
            else{
                getView().showWalletNoPayment(walletAccount, PriceUtils.formatPrice(Double.valueOf(wallet)), isTransferEnabled, isWalletCheckoutActive, transferWallet);
            }
        }
        else{

            if(isWalletCheckoutActive3())
                getView().showWalletIcon();
            getView().showWalletNoPayment(AppSession.getInstance().getCardNumber(), "--", false, isWalletCheckoutActive, transferWallet);
        }
    }

    /**
     * Clears and redraws in order: the card list or the no-methods view, then wallet or CIE
     * options, then the method selector. It then either continues an in-progress card payment or,
     * when credit card is selected and no payment is running, requests the wallet balance, which
     * arrives under GetDigitalWallet.
     */
    public void updateCheckoutView() {

        view.clearPaymentViews();
        if (!paymentData.isCardActionsVisible()) {
            view.showNoPaymentMethods();
        } else {
            view.showCreditCards(paymentData, paymentData.isCieSelected());
        }
        if(!paymentData.isShowPaymentOptions()){
            view.hideCieOptions();
        }else{
            view.showDigitalWallet(paymentData, paymentData.isCreditCardSelected());
        }
        if (!paymentData.isCardSelectable()) {
            view.hideProgressDialog();
            view.showNoCheckoutOptions();
        } else {
            // A PayPal selection is switched back to credit card when CIE-only applies and loading
            // has finished, or when PayPal is not enabled.
            if (paymentData.isPaypalSelected() && paymentData.isCieOnly() && !paymentData.isLoading()) {
                view.showPayPalOnly();
                paymentData.setCreditCardSelected(true);
            } else if (paymentData.isPaypalSelected() && !paymentData.isCardsEnabled()) {
                paymentData.setCreditCardSelected(true);
                view.showCardNotSelected();
            } else {
                view.showPaymentMethods(paymentData, paymentData.isPaypalSelected());
            }
        }

        // The two checks differ only in paymentInProgress, so at most one of them runs per redraw.
        if(paymentInProgress && paymentData.getSelectedPaymentType().equalsIgnoreCase("creditCard")){
            payWithSelectedCard();
        }

        if(!paymentInProgress && paymentData.getSelectedPaymentType().equalsIgnoreCase("creditCard")){
            if(isWalletCheckoutActive3())
                view.showWalletLoading();
            AtgRepository.getInstance().getDigitalWallet(this);
        }
    }

    /**
     * Its CheckoutPaymentMethod reply clears the flag and shows the confirmation with no card.
     */
    public void payWithPayPal(){
        paymentInProgress = true;
        view.showProgressDialog(null);
        sendPaymentMethodCheck();
    }

    public void payWithSelectedMethod(){
        // Type strings are matched exactly, including case; any other type does nothing.
        switch (paymentData.getSelectedPaymentType()) {
            case "creditCard":
                payWithCreditCard();
                break;
            case "CIEBancomer":
                validateCieSelection();
                break;
            case "paypal":
                payWithPayPal();
                break;
        }
    }

    /**
     * The paymentData parameter is the value sent to the server and hides the field of the same
     * name. creditCardMode becomes true only for "creditCard" (ignoring case), so only then does a
     * later refresh reload methods and cards.
     */
    protected void updatePaymentMethod(String paymentData, String type){
        view.showProgressDialog(null);
        creditCardMode = type.equalsIgnoreCase("creditCard") ? true: false;
        AtgRepository.getInstance().updatePaymentMethod(this, paymentData, type);
    }

    protected void setDefaultPaymentMethod(String paymentData){
        view.showProgressDialog(null);
        creditCardMode = true;
        // The PostDefaultPayment reply reloads the methods and confirms the change.
        AtgRepository.getInstance().postDefaultPayment(this, paymentData);
    }

    @Override
    public void proceed() {

    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorDto) {

        if(endpoint == ApiClient.Endpoint.GetDigitalWallet){
            view.hideProgressDialog();
            showWalletBalance(null);
        }
        else{
            super.onErrorResponse(endpoint, errorDto);
            view.showErrorAlertNotification(errorDto.getStatus().getErrorDescription());

            if (endpoint != null) {
                switch (endpoint) {
                case BillingAgreementToken:
                    BillingAgreementTokenDto tokenDto = new BillingAgreementTokenDto();
                    if(!TextUtils.isEmpty(tokenDto.getBillAgreementToken()) && !TextUtils.isEmpty(tokenDto.getApprovalURL()))
                        openPayPalAgreement(tokenDto.getApprovalURL());
                    break;
                case BillingAgreementId:
                    getPayPalActivity().finishPayPalFlow(true);
                    break;
                default:
                    view.showErrorAlertNotification(errorDto.getStatus().getErrorDescription());
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto successDto) {

        if(endpoint != null) {
            switch (endpoint) {
            case GetPaymentCards:
                PaymentCardsDto cards = (PaymentCardsDto) successDto;
                // Cards are loaded first. Outside creditCardMode an empty list turns that mode on.
                // The method check sent next has no payment in progress, so its reply only updates
                // availability.
                paymentData.loadCards(cards);
                if (!creditCardMode) {
                    creditCardMode = paymentData.getCards().isEmpty();
                }
                sendPaymentMethodCheck();
                filterEligibleCards(cards);
                view.showPaymentMethods(paymentData, paymentData.isPaypalSelected());
                break;
            case CheckoutPaymentMethod:

                super.onSuccessResponse(endpoint, successDto);

                if(paymentInProgress && paymentData.getSelectedPaymentType().equalsIgnoreCase("creditCard")) {
                    // Clearing the flag before continuing means a later CheckoutPaymentMethod
                    // reply, such as the one a card reload sends, only updates availability.
                    paymentInProgress = false;
                    payWithSelectedCard();
                } else if(paymentInProgress && paymentData.getSelectedPaymentType().equalsIgnoreCase("paypal")) {
                    paymentInProgress = false;
                    view.showCardConfirmation(null);
                } else if(paymentInProgress && paymentData.getSelectedPaymentType().equalsIgnoreCase("CIEBancomer")){
                    paymentInProgress = false;
                    payWithCieBancomer();
                } else {
                    // The cast expects the reply to this endpoint to carry a PaymentMethodDto.
                    PaymentMethodDto paymentMethodDto = (PaymentMethodDto) successDto;
                    view.hideProgressDialog();
                    applyPaymentMethodAvailability(paymentMethodDto);
                }
                break;
            case CheckoutGetCIE:
                super.onSuccessResponse(endpoint, successDto);
                GetCieDto getCieDto = (GetCieDto) successDto;
                paymentData.loadCieInfo(getCieDto);
                refreshView();
                view.hideProgressDialog();
                break;
            case PostDefaultPayment:
                super.onSuccessResponse(endpoint, successDto);
                // Set so the refresh below reloads methods and cards when credit card is selected.
                creditCardMode  =true;
                refreshPaymentMethods();
                getView().showDoneAlertNotification(null, R.string.payment_alert_default_changed);
                break;
            case CheckoutCreditCard:
                // Only status 0 confirms; any other status just hides the progress dialog.
                if (successDto.getStatus().getStatusCode() == 0) {
                    getView().showCreditCardAccepted();
                    view.hideProgressDialog();
                    view.showCardConfirmation(selectedCard);
                }
                break;
            case CheckoutPaymentCIE:
                if (successDto.getStatus().getStatusCode() == 0){
                    paymentInProgress = false;
                    view.hideProgressDialog();
                    view.showCardConfirmation(null);
                }
                break;
            case DeletePaymentCard:
                if (successDto.getStatus().getStatusCode() == 0 && successDto.getStatus().getErrorDescription() == null) {
                    view.onCardDeleted();
                }
                break;
            case BillingAgreementToken:
                if(successDto.getStatus().getStatusCode() == 0){
                    BillingAgreementTokenDto billingAgreementTokenDto = (BillingAgreementTokenDto) successDto;
                    if (!TextUtils.isEmpty(billingAgreementTokenDto.getBillAgreementToken()) && !TextUtils.isEmpty(billingAgreementTokenDto.getApprovalURL())) {
                        openPayPalAgreement(billingAgreementTokenDto.getApprovalURL());
                    }
                }
                break;
            case BillingAgreementId:
                // Status 2 shows the server's description in an alert, and confirming it closes
                // the PayPal screen with true. Status 0 whose status text equals the ok string
                // closes it with false.
                if (successDto.getStatus() != null && successDto.getStatus().getStatusCode() == 2){

                    AppSession.getInstance().getRemoteConfig().showAlert(true,
                            CommonUtils.getStringSafe(R.string.aviso),
                            successDto.getStatus().getErrorDescription(),
                            CommonUtils.getStringSafe(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getPayPalActivity().finishPayPalFlow(true);
                                }
                            });
                } else {
                    if (successDto.getStatus() != null && successDto.getStatus().getStatusCode() == 0 && successDto.getStatus().getStatus().equalsIgnoreCase(CommonUtils.getStringSafe(R.string.ok))) {
                        getPayPalActivity().finishPayPalFlow(false);
                    }
                }
                break;
            case GetDigitalWallet:
                showWalletBalance((GetDigitalWalletDto) successDto);
                break;
            }
        }
        else
            super.onSuccessResponse(endpoint, successDto);
        view.hideProgressDialog();
    }

    /**
     * Turns the additional-wallet mode off, so checkout sends only the wallet.
     */
    public void enableDigitalWalletOnly(){
        digitalWalletAsAdditional = false;
        digitalWalletOnly = true;
    }

    /**
     * Turns wallet-only mode off, so the card is sent with the wallet marked as additional.
     */
    public void enableDigitalWalletAsAdditional(){
        digitalWalletAsAdditional = true;
        digitalWalletOnly = false;
    }

}
