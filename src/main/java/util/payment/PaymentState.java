/*
 * Holds the state of the payment step: the saved cards, the non-card PaymentOptions and which
 * payment kind is selected. Three loaders feed it from server responses. loadPaymentMethods
 * records whether a default method exists and whether it is PayPal, loadCards turns card records
 * into CreditCardItem entries, and loadCieInfo sets the enabled flags and rebuilds the options.
 * loadCards and loadCieInfo both read the hasDefaultPayment flag that loadPaymentMethods sets, so
 * loadPaymentMethods must run first for their results to match the current response. The selection
 * setters keep credit card, PayPal and CIE mutually exclusive.
 */
package util.payment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentmethods.PaymentMethodsDto;
import mx.com.mitedor.atgadapterclient.dto.checkout.step2.GetCieDto;
import mx.com.mitedor.shoppingapp.common.CardDecryptor;

import org.apache.commons.lang3.BooleanUtils;

import util.airtime2.CardAction;
import util.config.FirebaseManager;

public class PaymentState {
    private boolean creditCardEnabled = true;
    private boolean cardsEnabled = true;
    private boolean cardEditable = true;
    private boolean showPaymentOptions = true;
    private boolean cardSelectable = true;
    private boolean cardActionsVisible = true;
    private boolean creditCardSelected = true;
    private boolean paypalSelected = false;
    private boolean cieSelected = false;
    private boolean paypalDefault = false;
    private boolean cieOnly = false;
    private boolean loading = false;
    /**
     * True when any submenu method in the last payment-methods response is flagged default, PayPal
     * included; false before the first load.
     */
    private boolean hasDefaultPayment;

    /**
     * Changes only when a selection setter receives true; clearing a selection leaves the previous
     * value in place.
     */
    private String selectedPaymentType = "creditCard";

    private ArrayList<CardAction> defaultOptions = new ArrayList<>();
    private ArrayList<CreditCardItem> cards = new ArrayList<>();
    private PaymentOptions paymentOptions = new PaymentOptions();

    /**
     * Returns a new list on each call, so every caller gets its own list with the single
     * mark-as-default action.
     */
    private ArrayList<CardAction> buildDefaultOptions() {
        ArrayList<CardAction> defaultOptions = new ArrayList<>();
        CardAction marker = new CardAction();

        marker.setActionKey("payments_default");
        marker.setActionLabel("Marcar como predeterminada");
        defaultOptions.add(marker);

        return defaultOptions;
    }

    // Keeps only the last four digits, prefixed with an asterisk
    private String maskCardNumber(String cardNumber){
        // For "4111111111111111" the result is "*1111"; a number of four or fewer characters is
        // kept whole, so "123" gives "*123".
        if (cardNumber == null) {
            return null;
        }
        return "*" + (cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber);
    }

    // True if the number contains any entry of the remote comma-separated list
    private boolean isVinesCard(String cardNumber){
        // Each entry of the remote comma-separated list is matched as a substring of the number.
        // Entries are not trimmed, so a space after a comma is part of the entry. Empty entries,
        // as an empty list gives, match no number.
        if(cardNumber != null) {
            FirebaseManager firebase = FirebaseManager.getInstance();
            // Fetched on each call, so once per card during loadCards.
            String vinesCard = firebase.getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.VinesCardEmployed);
            ArrayList<String> vinesCards = new ArrayList<>(Arrays.asList(vinesCard.split(",")));

            for (String card : vinesCards) {
                if(!card.isEmpty() && cardNumber.contains(card)){
                    return true;
                }
            }

            return false;
        }else{
            return false;
        }
    }

    public void setCardSelectable(boolean cardSelectable) {
        this.cardSelectable = cardSelectable;
    }

    /**
     * Setting true clears the other two selections. Those setters are called with false, which
     * does not call back, so the chain stops after one level.
     */
    public void setPaypalSelected(boolean paypalSelected) {
        this.paypalSelected = paypalSelected;
        if(paypalSelected){
            this.selectedPaymentType = "paypal";
            this.setCreditCardSelected(false);
            this.setCieSelected(false);
        }
    }

    /**
     * Clears the default mark on every card only when the payment-methods response flagged a
     * default method; selected flags are left alone.
     */
    public void resetCardDefaults(){
        if(hasDefaultPayment) {
            for (CreditCardItem card : cards) {
                card.setDefaultCard(false);
            }
        }
    }

    /**
     * A null response or card list keeps the previous cards; defaultOptions is rebuilt in every
     * case.
     */
    public void loadCards(PaymentCardsDto json) {
        if (json != null && json.getCardsList() != null) {
            cards.clear();

            for (CreditCard card : json.getCardsList()) {
                CreditCardItem item = new CreditCardItem();
                item.setNickname(!TextUtils.isEmpty(card.getCardNickname()) ? card.getCardNickname() : "");
                // Only the masked number is stored on the item; an empty number stays empty
                // instead of becoming "*".
                item.setCardNumber(!TextUtils.isEmpty(card.getCardNumber()) ? maskCardNumber(card.getCardNumber()) : "");
                item.setCardId(!TextUtils.isEmpty(card.getCardId()) ? card.getCardId() : "");
                item.setCardType(!TextUtils.isEmpty(card.getCardType()) ? card.getCardType() : "");
                item.setReliable(BooleanUtils.isTrue(card.getReliable()));
                // With a default id, only the card whose id matches, ignoring case, is default.
                // Without one, only a card with an empty or missing id is default.
                item.setDefaultCard(!TextUtils.isEmpty(json.getDefaultCardId()) ? json.getDefaultCardId().equalsIgnoreCase(card.getCardId()) : TextUtils.isEmpty(card.getCardId()));
                // Depends on hasDefaultPayment from the last loadPaymentMethods: when a default
                // method is flagged, no card is deletable.
                item.setDeletable(!hasDefaultPayment);
                item.setVirtual(card.getVirtual());
                item.setAutoEnroll(card.getAutoEnroll());
                item.setTrusted(card.getTrusted());
                item.setFrictionFree(card.getFrictionFree());
                item.setBlockCodes(card.getBlockCodes());
                // The default card, chosen by the rule above, is also the one that starts
                // selected.
                item.setSelected(item.isDefaultCard());
                item.setOptions(buildDefaultOptions());
                item.setCard(card);

                String encryptedNumber = !TextUtils.isEmpty(card.getEncryptedCreditCardNumber()) ? card.getEncryptedCreditCardNumber() : "";
                // The decrypted number is used only for the isVinesCard check and is not kept on
                // the item.
                String decryptedNumber = CardDecryptor.decrypt(encryptedNumber);

                item.setVinesEmployed(isVinesCard(decryptedNumber));
                cards.add(item);
            }
        }

        setDefaultOptions(buildDefaultOptions());
    }

    public void loadCieInfo(GetCieDto respCie) {
        if(respCie != null) {
            // Transfer and cash share the openpay enabled flag, while CIE follows its own info; a
            // missing part gives false.
            getPaymentOptions().setCieEnabled(respCie.getCieInfo() != null && BooleanUtils.isTrue(respCie.getCieInfo().isEnabled()));
            getPaymentOptions().setTransferEnabled(respCie.getOpenpayInfo() != null && BooleanUtils.isTrue(respCie.getOpenpayInfo().isEnabled()));
            getPaymentOptions().setCashEnabled(respCie.getOpenpayInfo() != null && BooleanUtils.isTrue(respCie.getOpenpayInfo().isEnabled()));
            getPaymentOptions().setForceCie(respCie.getOpenpayInfo() != null && respCie.getOpenpayInfo().getPagoEffectivo() != null &&
                    BooleanUtils.isTrue(respCie.getOpenpayInfo().getPagoEffectivo().isEligibleForTotal()));
            // The rebuild leaves every option unmarked, so the stored search text is applied again
            // when a non-PayPal default method exists. Otherwise nothing is marked, because
            // selectDefaultOption is not called here.
            getPaymentOptions().buildPaymentOptions(respCie, buildDefaultOptions());

            if(hasDefaultPayment && !paypalDefault){
                getPaymentOptions().setSearchText(paymentOptions.getSearchText());
            }
        }
    }

    public void loadPaymentMethods(PaymentMethodsDto respPayment) {
        // The flags are reset first, so a response without a default clears the result of an
        // earlier load.
        hasDefaultPayment = false;
        setPaypalDefault(false);
        paymentOptions.resetSearchMatches();

        if (respPayment != null && respPayment.getPaymentMethodDto() != null) {
            for (PaymentMethodDto subcategory : respPayment.getPaymentMethodDto()) {
                if (subcategory.getSubMenu() != null) {
                    for (PaymentMethodDto method : subcategory.getSubMenu()) {
                        // method.getName() must be non-null here. A name containing "paypal" in
                        // any case sets paypalDefault, and any other default name becomes the
                        // search text, so with several defaults the last non-PayPal one wins.
                        if (method.isDefault()) {
                            hasDefaultPayment = true;

                            if (method.getName().toLowerCase().contains("paypal".toLowerCase())) {
                                setPaypalDefault(true);
                            } else {
                                paymentOptions.setSearchText(method.getName());
                            }
                        }
                    }
                }
            }
        }

        // Runs even when the response is null, and marks the first option if the search marked
        // none.
        paymentOptions.selectDefaultOption();
    }

    public ArrayList<CreditCardItem> getCards() {
        return cards;
    }

    public PaymentOptions getPaymentOptions() {
        return paymentOptions;
    }

    public ArrayList<CardAction> getDefaultOptions() {
        return defaultOptions;
    }

    public String getSelectedPaymentType() {
        return selectedPaymentType;
    }

    public boolean isShowPaymentOptions() {
        return showPaymentOptions;
    }

    public boolean isCreditCardSelected() {
        return creditCardSelected;
    }

    public boolean isCardActionsVisible() {
        return cardActionsVisible;
    }

    public boolean isCieSelected() {
        return cieSelected;
    }

    public boolean isCieOnly() {
        return cieOnly;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPaypalDefault() {
        return paypalDefault;
    }

    public boolean isCardsEnabled() {
        return cardsEnabled;
    }

    public boolean isCardSelectable() {
        return cardSelectable;
    }

    public boolean isPaypalSelected() {
        return paypalSelected;
    }

    public void setCreditCardEnabled(boolean creditCardEnabled) {
        this.creditCardEnabled = creditCardEnabled;
    }

    /**
     * Setting true makes credit card the selected kind and clears PayPal and CIE; setting false
     * changes only this flag.
     */
    public void setCreditCardSelected(boolean creditCardSelected) {
        this.creditCardSelected = creditCardSelected;
        if(creditCardSelected){
            this.selectedPaymentType = "creditCard";
            this.setPaypalSelected(false);
            this.setCieSelected(false);
        }
    }

    public void setCardEditable(boolean cardEditable) {
        this.cardEditable = cardEditable;
    }

    public void setCardActionsVisible(boolean cardActionsVisible) {
        this.cardActionsVisible = cardActionsVisible;
    }

    /**
     * Follows the same pattern as the other selection setters, using "CIEBancomer", the name of
     * the CIE option.
     */
    public void setCieSelected(boolean cieSelected) {
        this.cieSelected = cieSelected;
        if(cieSelected){
            this.selectedPaymentType = "CIEBancomer";
            this.setCreditCardSelected(false);
            this.setPaypalSelected(false);
        }
    }

    public void setCieOnly(boolean cieOnly) {
        this.cieOnly = cieOnly;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setDefaultOptions(ArrayList<CardAction> defaultOptions) {
        this.defaultOptions = defaultOptions;
    }

    public void setPaypalDefault(boolean paypalDefault) {
        this.paypalDefault = paypalDefault;
    }

    public void setCardsEnabled(boolean cardsEnabled) {
        this.cardsEnabled = cardsEnabled;
    }
}
