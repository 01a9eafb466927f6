/*
 * Drives a screen that lists, blocks, deletes and opens credit cards. Requests go through the
 * repository with this controller as the response listener, and each reply is routed by endpoint
 * in onSuccessResponse or onErrorResponse. Loading first fetches labels and caches them as JSON,
 * then fetches the cards and drops those of type MED before showing them. Opening a card first
 * fetches its security data; depending on a switch state delivered asynchronously through
 * SwitchStateListener, the card opens after a local wallet lookup, opens directly for e-wallet
 * cards, or goes through an OTP flow.
 */
package util.creditcard;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.nip.GetSecurityCardDto;
import mx.com.mitedor.atgadapterclient.dto.credit.switchfunctionalities.GetSwitchDTO;
import mx.com.mitedor.atgadapterclient.params.credit.DeleteRegisteredCreditCardParams;
import mx.com.mitedor.atgadapterclient.params.credit.LockButtonUpdateParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import org.apache.commons.lang3.BooleanUtils;

import util.adapter.CreditCardManagerView;
import util.base2.BaseController;
import util.carddata.CardModel;
import util.cardmapping.CreditCardMapper;
import util.credit3.ToggleState;
import util.crypto5.AesCipher;
import util.featureswitch.NipRucSwitchGate;
import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.PropertiesManager;
import util.navigation2.PropertiesManager.PropertyKey;
import util.navigation2.ScreenManager;
import util.otp2.CnOtpSelector;
import util.otp2.OtpCallback;
import util.otp4.VerificationType;
import util.securepin.CreditWalletManager;
import util.sheet.BottomSheetListener;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class CreditCardManagerController extends BaseController implements BottomSheetListener {

    public final CreditCardManagerView view;
    /**
     * Card set by deleteCard2; the delete reply handlers and the data-not-available error path for
     * delete or block both pass it to view.removeCard.
     */
    private CardModel pendingCard;
    /**
     * Set once any delete succeeds and never reset here, so a later card list that comes back
     * empty navigates back instead of clearing the list.
     */
    private boolean cardDeleted = false;
    private BottomSheetListener callback;
    /**
     * Local wallet used by handleSecurityCard to look up the selected card when the switch is on.
     */
    private CreditWalletManager cardLogger = new CreditWalletManager();
    /**
     * Last GetCreditSwitch response, kept as received even when null.
     */
    private GetSwitchDTO switchInfo;
    CnOtpSelector cnOtpSelector;
    /**
     * Changed only by onSwitchChanged from the asynchronous switch-state callback; until that runs
     * it stays false, so the e-wallet and OTP paths apply.
     */
    private Boolean switchOn = false;
    /**
     * Card chosen by selectCard; the security-card reply, the OTP callback and openSelectedCard
     * all read it.
     */
    private CardModel selectedCard;

    /**
     * registerListener runs here, so the switch-state fetch starts as soon as the controller
     * exists and may finish before or after the first card is selected.
     */
    public CreditCardManagerController(CreditCardManagerView view) {
        this.view = view;
        this.callback = this;
        registerListener();
    }

    /**
     * Reads the device's Settings.Secure ANDROID_ID value, which is sent with the credit switch
     * request.
     */
    private String getAndroidId(Context context){
        return Settings.Secure.getString(
                context.getContentResolver(),
                "android_id"
        );
    }

    /**
     * Turns the Base64 text back into bytes and decrypts them with the app's AES key; the result
     * is used to match the selected card against the local wallet.
     */
    private String decrypt(String encryptedCard) {
        String aesKey = AppConstants.getAesKey();
        byte[] bytesToDecrypt = Base64.decode(encryptedCard, Base64.DEFAULT);
        return AesCipher.decrypt(bytesToDecrypt, aesKey);
    }

    /**
     * Reports the card-list result with profile id, timestamp, status text and error description;
     * a null dto is not tracked.
     */
    private void doTrackingGetCards(AtgAdapterDto atgAdapterDto){
        if (atgAdapterDto != null){
            AnalyticsManager.getInstance().trackCardsLoaded(getProfileId(), ShoppingAppUtils.currentTimestamp(),
                    ShoppingAppUtils.getStatusCodeText(atgAdapterDto.getStatus()), ShoppingAppUtils.getErrorDescription(atgAdapterDto.getStatus()));
        }
    }

    /**
     * Sends a lock request with status 01 for the card; the reply arrives as BlockCreditCard,
     * where success shows the block confirmation.
     */
    public void blockCard2(String cardId) {
        LockButtonUpdateParams lockButtonUpdateParams = new LockButtonUpdateParams();
        lockButtonUpdateParams.setCardId(cardId);
        lockButtonUpdateParams.setStatus("01");
        String temp = "blockCard() called with: cardID = [" + cardId + "]";
        view.showLoading();
        AtgRepository.getInstance().lockCard(lockButtonUpdateParams, this);
    }

    /**
     * Stores the card before sending the request so the reply handlers know which card to remove.
     */
    public void deleteCard2(CardModel cardModel){
        pendingCard = cardModel;
        String temp = "deleteCard() called with: cardID = [" + cardModel.getCardId() + "]";
        view.showLoading();
        DeleteRegisteredCreditCardParams deleteRegisteredCreditCardParams = new DeleteRegisteredCreditCardParams();
        deleteRegisteredCreditCardParams.setCardId(cardModel.getCardId());
        AtgRepository.getInstance().deleteRegisteredCard(this, deleteRegisteredCreditCardParams);
    }

    /**
     * Reads the label JSON cached by loadCards, scans it for the CONF_ENABLE_USE_RUC key, then
     * requests the credit switch with the device id; the reply is handled in the GetCreditSwitch
     * branch.
     */
    public void checkRucLabels(){
        String stringSubtotalRuc;
        LabelCreditDto labelCreditDto = null;

        // The property exists only after a successful label fetch in loadCards; without it
        // labelCreditDto stays null and the scan is skipped.
        if (PropertiesManager.getInstance().hasProperty(PropertyKey.LabelsEnableRuc)) {
            stringSubtotalRuc = PropertiesManager.getInstance().getProperty(PropertyKey.LabelsEnableRuc);
            labelCreditDto = new Gson().fromJson(stringSubtotalRuc, LabelCreditDto.class);
        }

        if (labelCreditDto != null && labelCreditDto.getData() != null && labelCreditDto.getData().getData() != null){
            for (int x=0; x<labelCreditDto.getData().getData().size(); x++){
                if(labelCreditDto.getData().getData().get(x) != null && labelCreditDto.getData().getData().get(x).getLabelKey() != null && labelCreditDto.getData().getData().get(x).getLabelKey().equalsIgnoreCase("CONF_ENABLE_USE_RUC")){
                    Boolean.parseBoolean(labelCreditDto.getData().getData().get(x).getLabelValue());
                }
            }
        }

        AtgRepository.getInstance().getCreditSwitch(this, getAndroidId(com.welrotec.idp.mobile.core.NativeLoader.getContext()));
    }

    /**
     * Shows loading and requests the security data for the card; handleSecurityCard then decides
     * how the card is opened.
     */
    public void selectCard(CardModel cardInfo) {
        view.showLoading();
        selectedCard = cardInfo;
        AtgRepository.getInstance().fetchSecurityCard(this, selectedCard.getCardId());
    }

    public void reloadCards(){
        AtgRepository.getInstance().fetchCards(this);
    }

    public void openSelectedCard(){
        view.navigateToCardUpdate(selectedCard);
    }

    public void openCard(CardModel cardModel) {
        view.navigateToCardUpdate(cardModel);
    }


    /**
     * Removes the pending card from the local wallet by profile, id and encrypted number, then
     * from the view; pendingCard must be non-null here.
     */
    public void confirmDelete(){
        CreditWalletManager walletManager = new CreditWalletManager();
        walletManager.deleteCard(getProfileId(), pendingCard.getCardId(), pendingCard.getEncryptedCardNumber());
        view.removeCard(pendingCard);
    }

    /**
     * Fetches the labels first and then the cards on either outcome; on success the labels are
     * cached as JSON for checkRucLabels. A success whose dto is not a LabelCreditDto fetches no
     * cards.
     */
    public void loadCards(){
        AtgRepository.getInstance().fetchLabels("CONF_ENABLE_USE_RUC", new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                reloadCards();
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
                if (atgAdapterDto instanceof LabelCreditDto) {
                    LabelCreditDto labelCreditDto = (LabelCreditDto) atgAdapterDto;
                    PropertiesManager.getInstance().setProperty(PropertyKey.LabelsEnableRuc, new Gson().toJson(labelCreditDto));
                    reloadCards();
                }
            }
        });
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        Log.e("CreditCardManagerContro", "onErrorResponse: Ocurri\u00f3 un error");
        // Only a card-list failure is tracked; the view handling below runs for every endpoint.
        if (endpoint == ApiClient.Endpoint.GetCreditCards){
            doTrackingGetCards(atgAdapterDto);
        }
        if (view != null) {
            // A delete or block error with this exact description removes the card locally instead
            // of showing an alert. A null dto or status falls through to showError.
            if (isCardChangeOperation(endpoint) && atgAdapterDto != null && atgAdapterDto.getStatus() != null && "Datos no disponibles".equalsIgnoreCase(atgAdapterDto.getStatus().getErrorDescription())) {
                view.removeCard(pendingCard);
            } else {
                showError(atgAdapterDto);
            }
        }
    }

    /**
     * True for the delete and block endpoints, the two requests that change a card.
     */
    private boolean isCardChangeOperation(ApiClient.Endpoint endpoint) {
        return endpoint == ApiClient.Endpoint.DeleteRegisteredCreditCard ||
                endpoint == ApiClient.Endpoint.BlockCreditCard;

    }

    /**
     * Routes each reply by endpoint; the hideProgressDialog call at the end runs for every
     * endpoint, in addition to the calls inside the delete and block branches.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        String temp = "onSuccessResponse() called with: operation = [" + endpoint + "], successResponseDto = [" + atgAdapterDto + "]";
        if (endpoint == ApiClient.Endpoint.DeleteRegisteredCreditCard){
            cardDeleted = true;
            if(pendingCard != null){
                confirmDelete();
            } else {
                view.removeCard(pendingCard);
            }
            view.hideProgressDialog();
        } else if (endpoint == ApiClient.Endpoint.BlockCreditCard){
            view.showBlockCardConfirm();
            view.hideProgressDialog();
        } else if (endpoint == ApiClient.Endpoint.GetCreditCards || (endpoint == ApiClient.Endpoint.GetCreditCardsV2)) {
            doTrackingGetCards(atgAdapterDto);
            // The cast relies on both card-list endpoints returning CreditCardsInfo; every card
            // must have a non-null type for the filter below.
            List<CardModel> creditCards = CreditCardMapper.toCreditCards((CreditCardsInfo) atgAdapterDto);
            List<CardModel> fltResults = new ArrayList<>();

            // Cards of type "MED" are left out of the list
            for (CardModel data: creditCards) {
                if (!data.getCardType().equalsIgnoreCase("MED")) {
                    fltResults.add(data);
                }
            }

            // Example: two cards, both MED, leave fltResults empty; if a delete succeeded earlier
            // the screen navigates back, otherwise the list is cleared.
            if (fltResults.size() > 0) {
                view.showCards(fltResults);
            } else if (cardDeleted) {
                view.navigateBack();
            } else {
                view.clearCards();
            }
            ScreenManager.getInstance().hideLoading();
        } else if (endpoint == ApiClient.Endpoint.GetCreditSwitch) {
            GetSwitchDTO response = (GetSwitchDTO) atgAdapterDto;
            // Switch flags go to the private MyPrefs file; commit still runs when the response is
            // null, with no values written.
            SharedPreferences.Editor editor = ShoppingAppApplication.getInstance().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
            if (response != null){
                String SLVersions = response.getData().getFunctionalities().getSl().getVersion();
                editor.putBoolean("SWITCH_SL", response.getData().getFunctionalities().getSl().getEnabled());
                editor.putString("VERSION_SWITCH_SL", SLVersions);
                try {
                    // AT and FT take their enabled value only if their comma-separated version
                    // list contains 1, otherwise false. Example: "2,1" writes false for 2, then
                    // the enabled value for 1 and stops; "2,3" leaves false.
                    String[] items = response.getData().getFunctionalities().getAt().getVersion().split(",");
                    for (String item : items) {
                        if (item.equalsIgnoreCase("1")) {
                            editor.putBoolean("SWITCH_AT", response.getData().getFunctionalities().getAt().getEnabled());
                            break;
                        }
                        editor.putBoolean("SWITCH_AT", false);
                    }
                    items = response.getData().getFunctionalities().getFt().getVersion().split(",");
                    for (String item : items) {
                        if (item.equalsIgnoreCase("1")) {
                            editor.putBoolean("SWITCH_FT", response.getData().getFunctionalities().getFt().getEnabled());
                            break;
                        }
                        editor.putBoolean("SWITCH_FT", false);
                    }
                } catch (Exception e){}
            }
            editor.commit();
            switchInfo = response;
        } else if (endpoint == ApiClient.Endpoint.GetSecurityCard){
            handleSecurityCard((GetSecurityCardDto) atgAdapterDto);
        }
        view.hideProgressDialog();
    }

    /**
     * A missing dto, data or code, or any code other than 200, ends with the NIP security error.
     */
    private void handleSecurityCard(GetSecurityCardDto getSecurityCardDto){
        if(getSecurityCardDto == null || getSecurityCardDto.getData() == null || getSecurityCardDto.getCode() == null || getSecurityCardDto.getCode() != 200){
            view.hideProgressDialog();
            view.showNipSecurityError();
        } else {
            Boolean ewallet = BooleanUtils.isTrue(getSecurityCardDto.getData().getEwallet());
            Boolean trusted = BooleanUtils.isTrue(getSecurityCardDto.getData().getTrusted());
            // With the switch on, the card opens only if the local wallet finds it by id,
            // encrypted and decrypted number and profile; the e-wallet and trusted flags are not
            // consulted.
            if(switchOn){
                CardModel cardLogged = selectedCard;
                String decryptedLogged = decrypt(cardLogged.getEncryptedCardNumber());
                if(cardLogger.findCardAcrossIds(cardLogged.getCardId(), cardLogged.getEncryptedCardNumber(), decryptedLogged, getProfileId()) != null){
                    openSelectedCard();
                } else {
                    view.hideProgressDialog();
                    view.showNipSecurityError();
                }
            } else if(ewallet){
                openSelectedCard();
            }else if (trusted) {
                startOtpVerification(true);
            } else {
                startOtpVerification(false);
            }
        }
    }

    /**
     * Reuses one selector across calls, feeds it the card's masked email and phone, and hands it
     * to the view before the callback is attached.
     */
    private void startOtpVerification(final Boolean hardEnabled) {
        CardModel cardModel = selectedCard;
        if (cnOtpSelector == null) {
            cnOtpSelector = new CnOtpSelector();
        }
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCardId(cardModel.getCardId());
        cardInfo.setMaskedEmailVPL(cardModel.getMaskedEmailVpl());
        cardInfo.setMaskedPhoneNumberVPL(cardModel.getMaskedPhoneNumberVpl());
        cnOtpSelector.selectCn(cardInfo);
        CreditCardManagerView creditCardManagerView = view;
        // With no view, the selector is primed but no callback is set, so no outcome reaches this
        // controller.
        if (creditCardManagerView != null) {
            creditCardManagerView.handleResult(cnOtpSelector);
            cnOtpSelector.setCallback(new OtpCallback() {
                @Override
                public void onProceed() {
                    view.hideProgressDialog();
                }

                @Override
                public void onDismiss() {
                    view.hideProgressDialog();
                    view.showNipSecurityError();
                }

                @Override
                public void onError() {
                    view.hideProgressDialog();
                    view.showNipSecurityError();
                }

                @Override
                public void onOptionsReady(VerificationType verificationType) {
                }

                @Override
                public void onCodeReady(VerificationType verificationType) {
                }

                @Override
                public void onOtpRequested(DeliveryMode deliveryMode, VerificationType verificationType) {
                    view.hideProgressDialog();
                }

                @Override
                public void onEnableChanged(boolean enabled) {
                    // hardEnabled picks the result once verification enables: open the card
                    // directly, or ask the view to request the card's NIP.
                    if (hardEnabled) {
                        openSelectedCard();
                    } else {
                        view.onCardNipRequested(selectedCard);
                    }
                }
            });
        }
    }

    /**
     * The two known no-data descriptions are replaced by a localized message and any other
     * description is shown as received; without a status, a generic error is shown.
     */
    private void showError(AtgAdapterDto baseDto) {
        Log.e("CreditCardManagerContro", "showError: Ocurri\u00f3 un error");
        if (baseDto != null && baseDto.getStatus() != null) {
            String statusCode = "Status Code: " + baseDto.getStatus().getStatusCode() + "\nError Description: " + baseDto.getStatus().getErrorDescription();
            String errorDescription = baseDto.getStatus().getErrorDescription();
            if (errorDescription.equalsIgnoreCase("creditCardListPage.noDataFound.label") | errorDescription.equalsIgnoreCase("Datos no disponibles")) {
                errorDescription = CommonUtils.getStringSafe(R.string.data_not_available);
            }
            view.showErrorAlert(errorDescription);
        } else {
            view.showGenericError();
        }
        view.hideProgressDialog();
    }

    /**
     * Records whether the switch is ON and fills an empty or null session user id from the stored
     * user email; returns null to fit the callback's return type.
     */
    private Object onSwitchChanged(ToggleState toggleState) {
        Boolean isSwitchOn = toggleState == ToggleState.ON;
        this.switchOn = isSwitchOn;
        if(AppSession.getInstance().getUserId() == null || AppSession.getInstance().getUserId().isEmpty()){
            AppSession.getInstance().setUserId(PropertiesManager.getInstance().getProperty(PropertyKey.UserEmail));
        }
        return null;
    }

    /**
     * Entry point used by SwitchStateListener when the switch state arrives.
     */
    public Object onSwitchStateChanged(ToggleState toggleState) {
        onSwitchChanged(toggleState);
        return null;
    }

    /**
     * The bottom-sheet callbacks take no action in this controller.
     */
    @Override
    public void onSheetReady(BottomSheetDialog bottomSheetDialog) {

    }

    @Override
    public void onSheetDismissed() {

    }

    @Override
    public void onSheetConfirmed() {
    }

    /**
     * Asks the switch gate for its state; thenAsync hands the result to SwitchStateListener, which
     * forwards it to onSwitchStateChanged.
     */
    private void registerListener(){
        NipRucSwitchGate.Companion.getInstance().get().fetchSwitchState().thenAsync(new SwitchStateListener(this));
    }
}
