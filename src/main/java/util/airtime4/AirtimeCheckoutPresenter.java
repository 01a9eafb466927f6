/*
 * Presents phone airtime recharge checkout: it turns the selected phones and the primary card into
 * a purchase order and checkout parameters, checks the payment details, and either sends the
 * recharge checkout directly or first hands the card to the RucPresenter for registration. When
 * the registered-phones response arrives, handlePhonesResponse fills rechargeData, may append a
 * wallet pseudo-card and rebuilds the institutional card list. buildRechargeOrder must run before
 * a checkout success arrives, because onSuccessResponse reads purchaseOrder, and it sets
 * selectedCard and selectedSource, which startCheckout and submitCheckout then use. Web-service
 * results come back through onSuccessResponse and onErrorResponse, which both close the progress
 * dialog.
 */
package util.airtime4;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.AirtimeCard;
import mx.com.mitedor.atgadapterclient.dto.airtime.RegisteredPhonesDto;
import mx.com.mitedor.atgadapterclient.params.airtime.AirTimeCheckoutParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.AppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.airtime2.AirtimeData;
import util.airtime2.CardInfo2;
import util.airtime2.CarrierPlan;
import util.airtime2.CatalogItem;
import util.airtime2.GiftOptionsResponse;
import util.airtime2.GiftWrapItem;
import util.airtime2.PriceSummary;
import util.authcode.CardData;
import util.authcode.RucContinuation;
import util.authcode.RucPresenter;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.navigation2.AnalyticsManager;
import util.network.ApiClient;
import util.source.AppSource;

public class AirtimeCheckoutPresenter extends BasePresenter2<AirTimeCheckoutView> implements RucContinuation {

    /**
     * Built from the view in the constructor; its awaitConfig and isKnownCardType results decide
     * whether a card goes through registration or straight to checkout.
     */
    private final RucPresenter paymentManager;
    /**
     * Holds the parameters that submitCheckout sends, so it must be assigned before every
     * submitCheckout call.
     */
    private AirTimeCheckoutParams checkoutParams;
    /**
     * Null until the first phones response, then replaced by a new list on every response.
     */
    private List<AirtimeCard> institutionalCards;
    /**
     * Primary card chosen by buildRechargeOrder; validateCheckout and startCheckout dereference
     * it, so they need it set first.
     */
    private CardInfo2 selectedCard;
    /**
     * Rebuilt on each buildRechargeOrder call; the checkout success branch saves and tracks this
     * object.
     */
    private GiftOptionsResponse purchaseOrder;
    /**
     * Filled by handlePhonesResponse; the wallet card is appended to its card list.
     */
    private final AirtimeData rechargeData = new AirtimeData();
    /**
     * Static, so the value is shared by every instance of the presenter and outlives any single
     * one.
     */
    private static String selectedSource = "";

    public AirtimeCheckoutPresenter(AirTimeCheckoutView view, Context context) {
        super(view);
        paymentManager = RucPresenter.create(view);
        // Registers this presenter as the payment manager's continuation callback.
        paymentManager.setFlowCallback(this);
    }

    // ----------------------------------------------------------
    // Check cards eligible for frictionless payment
    // ----------------------------------------------------------
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void loadInstitutionalCards(RegisteredPhonesDto response) {
        // The list is replaced before the early return, so a failed config check or a response
        // without institutional cards leaves an empty list instead of a stale one.
        institutionalCards = new ArrayList<>();

        if (!paymentManager.awaitConfig() || response.getInstitutionalCardsList() == null) {
            return;
        }

        // Iterable.forEach needs API level 24, which matches the RequiresApi annotation.
        response.getInstitutionalCardsList().forEach(this::addEligibleCard);
    }

    private void addEligibleCard(AirtimeCard card) {
        // Keeps only cards that are not auto-enrolled and whose type the payment manager
        // recognises.
        if (!card.getAutoEnroll() && paymentManager.isKnownCardType(card.getCardType())) {
            institutionalCards.add(card);
        }
    }

    // ----------------------------------------------------------
    // Card submission flow
    // ----------------------------------------------------------
    private void startCheckout(AirTimeCheckoutParams params) {
        // Stored first because both branches end in code that reads checkoutParams.
        checkoutParams = params;

        // If the config is not ready or the card type is unknown, registration is skipped and the
        // checkout is sent at once with the stored source.
        if (!paymentManager.awaitConfig()
                || !paymentManager.isKnownCardType(selectedCard.getCardType())) {
            submitCheckout(selectedSource);
            return;
        }

        view.showProgressDialog(null);
        paymentManager.attachView(super.getView());

        CardData cardData = new CardData(selectedCard);
        paymentManager.submitCardForRegistration(cardData, selectedCard.isVirtual());
    }

    private void submitCheckout(String source) {
        view.showProgressDialog(null);
        // Passes this presenter as the listener, so the result comes back through
        // onSuccessResponse or onErrorResponse.
        getWebServiceManager().checkoutAirTimeRecharge(this, checkoutParams);
    }

    // ----------------------------------------------------------
    // Callbacks
    // ----------------------------------------------------------
    @Override
    public void proceed() {

    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        view.hideProgressDialog();
        // Uses the server's error description when present; TextUtils.isEmpty treats null as
        // empty, so a missing description falls back to the generic connection message.
        view.showErrorAlert(
                !TextUtils.isEmpty(response.getStatus().getErrorDescription())
                        ? response.getStatus().getErrorDescription()
                        : CommonUtils.getStringSafe(R.string.msg_error_connection)
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // The dialog is closed before the switch for every endpoint, including endpoints with no
        // case below.
        view.hideProgressDialog();

        switch (endpoint) {
            case GetAirTimePhones: {
                // Status code 0 counts as success; any other code shows the generic connection
                // error.
                if (response.getStatus().getStatusCode() == 0) {
                    // The cast relies on the GetAirTimePhones response being a
                    // RegisteredPhonesDto.
                    handlePhonesResponse((RegisteredPhonesDto) response);
                } else {
                    view.showErrorAlert(CommonUtils.getStringSafe(R.string.msg_error_connection));
                }
                break;
            }
            case CheckOutAirTimeRecharge:
                if (response.getStatus().getStatusCode() == 0) {

                    // The symbol is blanked before serialising, so both the saved order and the
                    // analytics JSON carry an empty symbol.
                    purchaseOrder.getSummary().setSymbol("");


                    String jsonData = new Gson().toJson(purchaseOrder);

                    // The order is saved under the buy-now key, a purchase event is tracked with
                    // the summary total and the JSON, and only then is the screen closed.
                    AppUtils.getInstance().saveObject(AppUtils.CheckoutType.BUY_NOW_TYPE, purchaseOrder);
                    AnalyticsManager.getInstance().trackEvent(AnalyticsManager.EVENT_AIRTIME_RECHARGE, "", purchaseOrder.getSummary().getTotal(), "purchase", jsonData);
                    view.finish();
                } else {
                    view.showErrorAlert(CommonUtils.getStringSafe(R.string.msg_error_connection));
                }
                break;
        }
    }

    // ----------------------------------------------------------
    // Utils
    // ----------------------------------------------------------
    public boolean isCheckoutEnabled() {
        // Checkout availability mirrors the payment manager's config check.
        return paymentManager.awaitConfig();
    }

    private static boolean isWalletCheckoutEnabled() {
        // BooleanUtils.isTrue maps null to false, so a missing flag hides the wallet card.
        return BooleanUtils.isTrue(FirebaseManager.getInstance().isWalletCheckoutActive());
    }

    public void showSelectionError(String message) {
    }

    public void buildRechargeOrder(
            AirtimeData airtimeData,
            String source,
            String cardImage,
            String cardIssuer,
            String cardHolder
    ) {
        // Saved before any early return, so a later startCheckout fallback uses the latest source.
        selectedSource = source;

        // The order is reset on each call; with null airtimeData an empty order remains and
        // nothing is submitted.
        purchaseOrder = new GiftOptionsResponse();
        purchaseOrder.setSummary(new PriceSummary());
        purchaseOrder.setItems(new ArrayList<>());

        if (airtimeData == null)
            return;


        // Both lists stay parallel, with one entry each per selected phone in the phones' order.
        ArrayList<String> skuList = new ArrayList<>(), codeList = new ArrayList<>();
        for (GiftWrapItem item : airtimeData.getPhones()) {
            if (item.isSelected()) {
                skuList.add(item.getSku());
                codeList.add(item.getCode());
                CatalogItem catalogItem = new CatalogItem();
                catalogItem.setName("Recarga");
                catalogItem.setId(item.getCode());
                catalogItem.setImageUrl(item.getModel());
                catalogItem.setDescription(item.getBrand());
                catalogItem.setPosition(1);
                if (item.getGiftWrap() != null && item.getGiftWrap().getPlans() != null) {
                    for (CarrierPlan plan : item.getGiftWrap().getPlans())
                        if (item.getCode().equals(plan.getSku())) {
                            // The quantity is the plan's display name with every non-digit
                            // removed, e.g. "Plan 150" gives 150; a name with no digits makes
                            // parseInt throw NumberFormatException, and a phone with no matching
                            // plan keeps CatalogItem's default quantity.
                            catalogItem.setQuantity(Integer.parseInt(plan.getDisplayName().replaceAll("[^0-9]+", "")));
                            break;
                        }
                }
                purchaseOrder.getItems().add(catalogItem);
            }
        }
        // Quantities are summed as the amount to pay, e.g. items of 50 and 100 give 150, which
        // validateCheckout compares with the wallet balance.
        int totalAmount = 0;
        for (CatalogItem i : purchaseOrder.getItems()) {
            totalAmount += i.getQuantity();
        }

        boolean selected = false;
        CardInfo2 localCard = null;
        // The first primary card wins; with none, only the selection error path runs.
        for (CardInfo2 card : airtimeData.getCards()) {
            if (card.isPrimary()) {
                localCard = card;
                selected = true;
                break;
            }
        }
        if(selected && localCard != null) {

            selectedCard = localCard;
            // Wallet payments go to checkout with empty holder, issuer and image fields once
            // validateCheckout has passed the balance check.
            if (selectedCard.getCardType().equalsIgnoreCase("digitalWallet")) {
                AirTimeCheckoutParams params = new AirTimeCheckoutParams(skuList, codeList,
                        selectedCard.getNickname(), "", "", "", false, false, AppSource.Shapp.getValue(),
                        CommonUtils.getDeviceTrackingId());

                // The wallet path returns right after, so wallet payments never reach card
                // registration; validateCheckout also blanks the card fields when the balance
                // suffices.
                params.setSelectedDigitalWallet(true);
                if (validateCheckout(params, totalAmount)) {
                    checkoutParams = params;
                    submitCheckout(source);
                }
                return;
            }


            // Picks the same first primary card again and records its card type as the summary
            // currency.
            for (CardInfo2 card : airtimeData.getCards()) {
                if (card.isPrimary()) {
                    selectedCard = card;
                    purchaseOrder.getSummary().setCurrency(selectedCard.getCardType());

                    break;
                }
            }

            // The caller's image, issuer and holder values overwrite the card's fields, and
            // validateCheckout checks these fields next.
            selectedCard.setCardImage(cardImage);
            selectedCard.setIssuer(cardIssuer);
            selectedCard.setHolderName(cardHolder);


            if(selectedCard != null) {
                purchaseOrder.getSummary().setCurrency(selectedCard.getCardType());

                AirTimeCheckoutParams params = new AirTimeCheckoutParams(skuList, codeList,
                        selectedCard.getNickname(), selectedCard.getHolderName(), selectedCard.getIssuer(), selectedCard.getCardImage(), false,
                        false, AppSource.Shapp.getValue(), CommonUtils.getDeviceTrackingId());
                params.setSelectedDigitalWallet(false);

                // Three routes: with no config or an unknown type the params are validated and
                // startCheckout then submits directly; a friction-free or auto-enrolled card is
                // marked trusted and submitted without validation; any other card is validated and
                // then sent to registration.
                if (!paymentManager.awaitConfig() || !paymentManager.isKnownCardType(selectedCard.getCardType())) {
                    if (validateCheckout(params, totalAmount)) {
                        startCheckout(params);
                    }
                } else if (selectedCard.isFrictionFree() || selectedCard.isAutoEnroll()) {
                    params.setCardTrusted(true);
                    checkoutParams = params;
                    submitCheckout(source);
                } else if (validateCheckout(params, totalAmount)) {
                    startCheckout(params);
                }
            }else {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.invoice_select_card));
            }


        }else {
            showSelectionError("Los datos están vacíos o varios seleccionados");
        }
    }

    private boolean validateCheckout(AirTimeCheckoutParams params, int totalAmount) {

        // Virtual cards pass without any field checks.
        if(selectedCard.isVirtual()){
            return true;
        }

        if (selectedCard.getCardType().equalsIgnoreCase("digitalWallet")) {
            // The label is parsed by dropping "$" and ",", e.g. "$1,250.50" gives 1250.5; a total
            // of 150 becomes "150.00", i.e. 150.0, which passes because it is not above the
            // balance.
            String balance = selectedCard.getDisplayLabel().replace("$", "");
            balance = balance.replace(",", "");
            // An empty label or the literal text "null" shows the balance-query error instead of
            // parsing.
            if (!balance.isEmpty() && !balance.equalsIgnoreCase("null")) {
                double digiWalletBalance = Double.parseDouble(balance);
                double totalToPay = Double.parseDouble(totalAmount + ".00");
                if (totalToPay <= digiWalletBalance) {
                    params.setCardNickname("");
                    params.setCardCvv("");
                    params.setCardExpirationMonth("");
                    params.setCardExpirationYear("");
                    params.setSelectedDigitalWallet(true);
                    return true;
                } else {
                    getView().showErrorAlert(CommonUtils.getStringSafe(R.string.no_tienes_suficiente_saldo));
                }
            } else {
                getView().showErrorAlert(CommonUtils.getStringSafe(R.string.error_consultar_saldo_monedero));
            }
        } else if (selectedCard.getCardType().equalsIgnoreCase("LPC")) {
            // For LPC cards the holder name must be non-blank and exactly three characters, and
            // the image and issuer fields must be non-empty, checked in that order with one alert
            // per failure.
            if (TextUtils.isEmpty(selectedCard.getHolderName()) || selectedCard.getHolderName().trim().isEmpty()) {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.mobile_recharge_error_nip_required));
            } else if (selectedCard.getHolderName().length() != 3) {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.mobile_recharge_error_three_digits));
            } else if (selectedCard.getCardImage().isEmpty()) {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.mobile_recharge_error_month_required));
            } else if (selectedCard.getIssuer().isEmpty()) {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.mobile_recharge_error_year_required));
            } else
                return true;
        } else {
            // Every other card type needs a non-blank holder name of three or four characters.
            if (TextUtils.isEmpty(selectedCard.getHolderName()) || selectedCard.getHolderName().trim().isEmpty()) {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.mobile_recharge_error_nip_required));
            } else if (selectedCard.getHolderName().length() == 3 || selectedCard.getHolderName().length() == 4) {
                return true;
            } else {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.mobile_recharge_error_nip_invalid));
            }
        }

        // Each failing branch has already shown an alert before reaching this return.
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void handlePhonesResponse(RegisteredPhonesDto registeredPhonesDto) {
        // Loads the registered phones and cards before the wallet card is appended, so the wallet
        // card ends up last in the card list.
        rechargeData.loadRegisteredData(registeredPhonesDto, false);
        //Add digital wallet Card
        if (isWalletCheckoutEnabled()) {
            CardInfo2 card = new CardInfo2();
            card.setNickname(CommonUtils.getStringSafe(R.string.digital_wallet_title));
            card.setCardType("digitalWallet");
            // With a non-empty wallet balance the card shows that balance, uses the account number
            // or else the session card number, and is enabled; otherwise it shows an empty label
            // and stays disabled.
            if (registeredPhonesDto.getDigitalWallet() != null && !TextUtils.isEmpty(registeredPhonesDto.getDigitalWallet().getBalance())) {
                card.setDisplayLabel(!TextUtils.isEmpty(registeredPhonesDto.getDigitalWallet().getBalance()) ?
                        registeredPhonesDto.getDigitalWallet().getBalance() : "");
                card.setMaskedNumber(!TextUtils.isEmpty(registeredPhonesDto.getDigitalWallet().getAccountNumber()) ?
                        registeredPhonesDto.getDigitalWallet().getAccountNumber() : AppSession.getInstance().getCardNumber());
                card.setEnabled(!TextUtils.isEmpty(registeredPhonesDto.getDigitalWallet().getBalance()));
            } else {
                card.setDisplayLabel("");
                card.setMaskedNumber(AppSession.getInstance().getCardNumber());
                card.setEnabled(false);
            }
            // The wallet card is marked selected and reliable whether or not a balance was
            // returned.
            card.setSelected(true);
            card.setInReliableList(true);

            rechargeData.getCards().add(card);
        }

        // Load institutional cards for frictionless payment
        loadInstitutionalCards(registeredPhonesDto);

    }

}
