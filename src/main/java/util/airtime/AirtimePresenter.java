/*
 * Runs the airtime recharge screen. requestPhones and loadCarriers send repository requests with
 * this presenter as callback, and onSuccessResponse routes each reply by endpoint. A phones reply
 * fills the shared AirtimeData model, may append a wallet card, shows the list and then filters
 * institutional cards. If any card qualifies, it requests payment cards, matches them by nickname
 * and hands their decrypted numbers to the enrollment presenter for removal. institutionalCards is
 * written by the phones step and read by the payment-card step, so that reply must follow a phones
 * reply.
 */
package util.airtime;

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
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.AirtimeCard;
import mx.com.mitedor.atgadapterclient.dto.airtime.CarriersListDto;
import mx.com.mitedor.atgadapterclient.dto.airtime.RegisteredPhonesDto;
import mx.com.mitedor.atgadapterclient.params.airtime.AirTimeParams;
import mx.com.mitedor.atgadapterclient.params.airtime.DeletePhoneParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.GetCardsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CardDecryptor;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.airtime2.AirtimeData;
import util.airtime2.CardInfo2;
import util.airtime2.GiftWrapItem;
import util.authcode.RucPresenter;
import util.base2.BasePresenter2;
import util.config.FirebaseManager;
import util.enrollment.EnrollmentPresenter;
import util.mobilerecharge.MobileRechargeFragment;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.source.AppSource;

public class AirtimePresenter extends BasePresenter2<AirtimeView> {

    /**
     * List model shared by the handlers: showPhones loads registered data into it, showCarriers
     * adds carrier products, and saveState, validateAndContinue and hasDefaultCard read it.
     */
    private AirtimeData phones = new AirtimeData();
    private final RucPresenter rucPresenter;
    private final EnrollmentPresenter enrollmentPresenter;
    /**
     * Null until the first phones reply; each phones reply replaces it, and selectMatchingCards
     * iterates it when the payment cards arrive.
     */
    private List<AirtimeCard> institutionalCards;

    /**
     * The view also serves as the RucView for the RUC presenter, since AirtimeView extends
     * RucView.
     */
    protected AirtimePresenter(AirtimeView view) {
        super(view);
        this.rucPresenter = RucPresenter.create(view);
        this.enrollmentPresenter = new EnrollmentPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void filterInstitutionalCards(RegisteredPhonesDto phoneList) {
        // A fresh list per phones reply keeps cards from an earlier reply from being matched
        // again; addIfEligible adds to this list, so it must exist before the loop.
        this.institutionalCards = new ArrayList<>();
        // If the RUC configuration check fails, the list stays empty and no payment-card request
        // is made.
        if (rucPresenter.awaitConfig()) {
            List<AirtimeCard> cards = phoneList.getInstitutionalCardsList();
            if (cards != null) {
                cards.forEach(card -> {
                    addIfEligible(card);
                });
                // Payment cards are fetched only when at least one institutional card qualified;
                // otherwise no dialog opens and selectMatchingCards is never reached.
                if (!institutionalCards.isEmpty()) {
                    requestCards(); //then --> onSuccessResponse()
                }
            }
        }
    }

    private void requestCards() {
        // Both checks must pass; if either fails, nothing is shown or requested and the
        // GetPaymentCards branch of onSuccessResponse is not reached.
        if (rucPresenter.awaitConfig()) {
            if (rucPresenter.isCardsEnabled()) {
                view.showProgressDialog(null);
                GetCardsParams params = new GetCardsParams(AppSource.Shapp.getValue(), CommonUtils.getDeviceTrackingId());
                AtgRepository.getInstance().getCards(params, this);
            }
        }
    }

    /**
     * Filter cards on retrieval of registered payment cards.
     *
     * @param pmtCards Payment card list from backend.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void selectMatchingCards(PaymentCardsDto pmtCards) {
        // A set, so a number matched by several institutional cards is passed on once.
        Set<String> institutionalCardsPANs = new HashSet<>();
        // Every institutional card is compared with every payment card by nickname, ignoring case;
        // for example, an institutional card "Work" matches a payment card nicknamed "WORK".
        institutionalCards.forEach(instCard -> pmtCards.getCardsList().forEach(card -> {
            // Payment cards with no nickname are skipped before the comparison.
            if (!Strings.isNullOrEmpty(card.getCardNickname())) {
                if (card.getCardNickname().equalsIgnoreCase(instCard.getNickname())) {
                    // Only matched cards are decrypted; a null or empty result is dropped.
                    String cardPAN = CardDecryptor.decrypt(card.getEncryptedCreditCardNumber());
                    if (!Strings.isNullOrEmpty(cardPAN)) {
                        institutionalCardsPANs.add(cardPAN);
                    }
                }
            }
        }));

        // Removal starts only when something matched and runs asynchronously, so this method does
        // not wait for it.
        if (!institutionalCardsPANs.isEmpty()) {
            enrollmentPresenter.removeCardSetAsync(institutionalCardsPANs);
        }

        // Closes the dialog opened by requestCards whether or not any card matched.
        view.hideProgressDialog();
    }

    /**
     * Adds institutional card if eligible.
     * <ul>
     *     <li>Must not be marked "auto enroll".</li>
     *     <li>Card type must be accepted by the RUC presenter.</li>
     * </ul>
     *
     * Hint: institutionalCards var must be initialized.
     * @param card institutional card to check
     */
    private void addIfEligible(AirtimeCard card) {
        // Auto-enroll cards are rejected before the card type is checked.
        if (!card.getAutoEnroll()) {
            if (rucPresenter.isKnownCardType(card.getCardType())) {
                institutionalCards.add(card);
            }
        }
    }


    // --------------------------------------------------
    //
    //           W A L L E T
    //
    // --------------------------------------------------

    private static boolean isWalletEnabled() {
        Boolean isEnabled = FirebaseManager.getInstance().isWalletCheckoutActive();
        // isTrue treats a null flag as false, so a missing setting hides the wallet card.
        return BooleanUtils.isTrue(isEnabled);
    }


    // --------------------------------------------------
    //
    //           S H O W   L I S T S
    //
    // --------------------------------------------------

    /**
     * When lookup carriers returns, attach carrier-data to the phoneList model {@link AirtimeData}
     * and tell view.
     */
    private void showCarriers(CarriersListDto carrierList) {
        phones.applyCarrierProducts(carrierList);
        view.showPhoneList(phones);
    }


    /**
     * Show registered phone list received from:
     *
     * @see AtgRepository#getAirTimePhones
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showPhones(RegisteredPhonesDto registeredPhones) {
        // Registered data is loaded first, so the wallet card below is appended after the
        // registered cards.
        phones.loadRegisteredData(registeredPhones, true);

        // Display wallet card
        //
        if (isWalletEnabled()) {
            CardInfo2 walletCard = new CardInfo2();
            walletCard.setNickname(CommonUtils.getStringSafe(R.string.digital_wallet_title));
            walletCard.setCardType("digitalWallet");

            String balance = "";
            if (registeredPhones.getDigitalWallet() != null && !TextUtils.isEmpty(registeredPhones.getDigitalWallet().getBalance())) {
                // In this branch the balance is known non-empty, so the label shows it and the
                // card is enabled; an empty account number falls back to the session card number.
                walletCard.setDisplayLabel(!TextUtils.isEmpty(registeredPhones.getDigitalWallet().getBalance()) ? registeredPhones.getDigitalWallet().getBalance() : balance);
                walletCard.setMaskedNumber(!TextUtils.isEmpty(registeredPhones.getDigitalWallet().getAccountNumber()) ? registeredPhones.getDigitalWallet().getAccountNumber() : AppSession.getInstance().getCardNumber());
                walletCard.setEnabled(!TextUtils.isEmpty(registeredPhones.getDigitalWallet().getBalance()));
            } else {
                // With no wallet object or an empty balance, the card is shown disabled, with a
                // blank label and the session card number.
                walletCard.setDisplayLabel("");
                walletCard.setMaskedNumber(AppSession.getInstance().getCardNumber());
                walletCard.setEnabled(false);
            }

            // No wallet in the response: the wallet card is not the default one
            Boolean isDefault = registeredPhones.getDigitalWallet() != null ? registeredPhones.getDigitalWallet().getDefault() : Boolean.FALSE;
            // The same flag sets both default and primary; hasDefaultCard reads the default flag
            // when the user continues to payment.
            walletCard.setDefaultCard(isDefault);
            walletCard.setPrimary(isDefault);
            // The wallet card is always added as selected and in the reliable list.
            walletCard.setSelected(true);
            walletCard.setInReliableList(true);
            phones.getCards().add(walletCard);
        }

        // Add phone/cards to list-model and into view
        //
        view.showPhoneList(phones);

        // Filter institutional cards; matching payment cards come back in onSuccessResponse.
        //
        this.filterInstitutionalCards(registeredPhones);
    }


    // --------------------------------------------------
    //
    //           A C T I O N S
    //
    // --------------------------------------------------

    /**
     * Puts the phone list into a bundle and hands it to the view.
     */
    public void saveState() {
        Bundle bundle = new Bundle();
        // An empty list is stored when the model has no phones, so the key is always present in
        // the bundle.
        bundle.putParcelableArrayList(MobileRechargeFragment.listModelKey, (phones.getPhones()==null || phones.getPhones().isEmpty()) ? new ArrayList<>() : phones.getPhones());
        view.saveBundle(bundle);
    }

    /**
     * Validates phones and moves onto payment
     */
    public void validateAndContinue() {

        // filled starts true, and only a selected phone with an empty code clears it.
        boolean empty = false, selected = false, filled = true;

        // The loop stops at the first selected phone with no code. Example: A selected with code
        // "100" and B selected with an empty code gives selected=true and filled=false, so the
        // amount error is shown.
        for (GiftWrapItem phone : phones.getPhones()) {
            if (phone.isSelected()) {
                selected = true;

                if (TextUtils.isEmpty(phone.getCode())) {
                    empty = true;
                    filled = false;
                    break;
                }
            }
        }

        // Branch order: a missing selection is reported before a missing amount.
        if (!empty && selected && filled) {
            view.goToPayment(phones, hasDefaultCard());
        } else if (!selected) {
            view.showErrorAlert(CommonUtils.getStringSafe(R.string.step_0_air_time_error));
        } else if (!filled) {
            view.showErrorAlert(CommonUtils.getStringSafe(R.string.step_0_air_time_error_amount));
        }

    }

    /**
     * @return true if has default card.
     */
    public boolean hasDefaultCard() {
        // Returns on the first default card, which may be the wallet card added in showPhones.
        for (CardInfo2 creditCardItem : phones.getCards()) {
            if (creditCardItem.isDefaultCard()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Request delete registered phone.
     *
     * @param phone phone to delete.
     */
    public void deletePhone(GiftWrapItem phone) {
        view.showProgressDialog(null);
        // The phone is identified to the server by its SKU.
        DeletePhoneParams params = new DeletePhoneParams(phone.getSku());
        AtgRepository.getInstance().deleteAirTimePhone(this, params);
    }

    /**
     * Requests the airtime carriers; the argument is not used.
     */
    protected void loadCarriers(String channelList) {
        view.showProgressDialog(null);
        // The reply arrives in the GetAirTimeCarriers branch of onSuccessResponse, which closes
        // the dialog.
        AtgRepository.getInstance().getAirTimeCarriers(this);
    }

    /**
     * Load registered phones --> onSuccessResponse --> showPhones()
     */
    protected void requestPhones() {
        view.showProgressDialog(null);
        // Also called after a successful delete, reloading the whole list into showPhones.
        AirTimeParams airTimeParams = new AirTimeParams();
        airTimeParams.setDeviceId(CommonUtils.getDeviceTrackingId());
        airTimeParams.setSource(AppSource.Shapp.getValue());
        airTimeParams.setPaymentSelection(Boolean.TRUE);
        AtgRepository.getInstance().getAirTimePhones(this, airTimeParams);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        view.hideProgressDialog();
        // Falls back to the generic connection message when the server gives no description.
        view.showErrorAlert(!TextUtils.isEmpty(response.getStatus().getErrorDescription()) ? response.getStatus().getErrorDescription() : CommonUtils.getStringSafe(R.string.msg_error_connection));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // A status code of 0 means success in each branch; for carriers and phones, any other code
        // shows the generic connection message rather than the server text.
        if (endpoint == ApiClient.Endpoint.GetAirTimeCarriers) {
            view.hideProgressDialog();
            if (response.getStatus().getStatusCode() == 0) {
                //When loading carriers
                showCarriers((CarriersListDto) response);
            } else {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.msg_error_connection));
            }
        } else if (endpoint == ApiClient.Endpoint.GetAirTimePhones) {
            view.hideProgressDialog();
            if (response.getStatus().getStatusCode() == 0) {
                //Show phone list
                showPhones((RegisteredPhonesDto) response);
            } else {
                view.showErrorAlert(CommonUtils.getStringSafe(R.string.msg_error_connection));
            }
        } else if (endpoint == ApiClient.Endpoint.DeleteAirTimePhone) {
            // On failure this branch closes the dialog. On success, requestPhones reopens it and
            // the phones response closes it.
            if (response.getStatus().getStatusCode() == 0) {
                String message;
                // On success, a null description gives the default message plus an analytics
                // event; a non-null description is shown instead and nothing is tracked.
                if (response.getStatus().getErrorDescription() == null) {
                    message = CommonUtils.getStringSafe(R.string.mobile_recharge_msg_delete_success);
                    AnalyticsManager.getInstance().trackPhoneDeleted();
                } else {
                    message = response.getStatus().getErrorDescription();
                }
                view.showMessage4(message);
                // Reloads the list so the deleted phone disappears.
                requestPhones();
            } else {
                view.hideProgressDialog();
                // On failure, the server's description is shown as received.
                view.showErrorAlert(response.getStatus().getErrorDescription());
            }
        }

        // --------------------------------------------------
        //
        //           U N L O A D   C A R D   E N R O L L
        //
        // --------------------------------------------------

        // Payment cards requested by requestCards() arrive here;
        // they are matched against the eligible institutional cards.

        else if (endpoint == ApiClient.Endpoint.GetPaymentCards) {
            // No status check or dialog handling here; selectMatchingCards closes the dialog
            // opened by requestCards.
            selectMatchingCards((PaymentCardsDto) response);
        }
    }
}
