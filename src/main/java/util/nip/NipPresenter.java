/*
 * Drives the NIP intro screen: it loads the terms labels and asks the server for the card's
 * security state. From that answer it decides whether the user goes to OTP, to enrollment, or sees
 * a security error. A feature switch is read asynchronously at construction and sets nipEnabled
 * through NipStateForwarder; until it arrives, the flag stays false. Server replies come back
 * through onSuccessResponse and onErrorResponse, routed by endpoint. When the card is neither
 * NIP-enabled nor in the e-wallet, the trusted flag is stored and a CnOtpSelector session opens,
 * whose callbacks pick the next screen.
 */
package util.nip;

import android.util.Base64;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.Label;
import mx.com.mitedor.atgadapterclient.dto.credit.LabelCreditDto;
import mx.com.mitedor.atgadapterclient.dto.credit.nip.GetSecurityCardDto;
import mx.com.mitedor.shoppingapp.clean.modules.otp.models.DeliveryMode;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BasePresenter2;
import util.carddata.CardModel;
import util.credit3.ToggleState;
import util.crypto5.AesCipher;
import util.featureswitch.NipRucSwitchGate;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.navigation2.PropertiesManager;
import util.network.ApiClient;
import util.otp2.CnOtpSelector;
import util.otp2.OtpCallback;
import util.otp4.VerificationType;
import util.securepin.CreditWalletManager;

public class NipPresenter extends BasePresenter2<NipView> {

    //region Var
    CnOtpSelector session;

    private CreditWalletManager walletService;
    /**
     * Set only by setTrustedAndStart. onEnableChanged reads it to choose OTP over enrollment.
     */
    private boolean trusted;
    /**
     * Boxed, but it starts false and walletState assigns only comparison results, so unboxing it
     * cannot fail.
     */
    private Boolean nipEnabled;
    private final NipView nipView;
    //endregion


    public NipPresenter(NipView view) {
        super(view);
        walletService = new CreditWalletManager();
        trusted = false;
        nipEnabled = false;
        nipView = view;

        // Because the switch is fetched asynchronously, its result can arrive after the first
        // server reply. In that case handleSecurityCard sees the default false.
        subscribeStateChanges();
    }

    //region Private
    private void handleSecurityCard(GetSecurityCardDto response) {

        // A null response, null data, null code or any code other than 200 counts as failure. For
        // example, code 500 hides the progress dialog and shows the security error.
        if (response == null || response.getData() == null || response.getCode() == null
                || response.getCode() != 200) {
            getView().hideProgressDialog();
            getView().showSecurityError();
        } else {

            boolean ewallet = BooleanUtils.isTrue(response.getData().getEwallet());
            // This local shadows the field; the field changes only when the value passes through
            // setTrustedAndStart.
            boolean trusted = BooleanUtils.isTrue(response.getData().getTrusted());

            if (nipEnabled) {
                CardModel card = view.getCard();

                String footer = card.getFooter();
                // The footer is passed to the lookup both as received and after decryption.
                String test = decrypt(footer);

                // A null lookup result for this card, footer and profile is treated as a security
                // error.
                if (walletService.findCardAcrossIds(card.getCardId(), footer, test, getProfileId()) == null) {
                    getView().hideProgressDialog();
                    getView().showSecurityError();
                } else {
                    openOtp();
                }

            } else {
                if (ewallet) {
                    openOtp();
                } else {
                    setTrustedAndStart(trusted);
                }

            }
        }
    }

    private void handleLabels(LabelCreditDto response) {

        // A null response or missing nested data leaves the view's labels as they were.
        if (response != null && response.getData() != null && response.getData().getData() != null) {

            List<Label> labelList = response.getData().getData();

            getView().setLabels(labelList);
        }

    }

    private void subscribeStateChanges() {
        // nip flow
        NipRucSwitchGate.Companion.getInstance().get().fetchSwitchState().thenAsync(new NipStateForwarder(this));
    }

    private Object walletState(ToggleState toggleState) {


        // Any state other than ON disables the NIP branch.
        nipEnabled = toggleState == ToggleState.ON;

        // A missing or empty user id is filled from the stored user email.
        if (AppSession.getInstance().getUserId() == null ||
                AppSession.getInstance().getUserId().isEmpty()) {
            AppSession.getInstance().setUserId(
                    PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail)
            );
        }
        // Returns null because the Function1 callback chain expects an Object result.
        return null;
    }

    private void startOtpFlow() {
        CardModel card = view.getCard();

        if (session == null) {
            session = new CnOtpSelector();
        }

        CardInfo cardInfo = new CardInfo();
        cardInfo.setCardId(card.getCardId());
        cardInfo.setMaskedEmailVPL(card.getMaskedEmailVPL());
        cardInfo.setMaskedPhoneNumberVPL(card.getMaskedPhoneNumberVPL());

        session.selectCn(cardInfo);

        if (view != null) {

            NipView nipView = this.view;

            nipView.bindSession(session);
            session.loadOptions(new OtpCallback() {
                @Override
                public void onProceed() {
                    view.hideProgressDialog();
                }

                @Override
                public void onDismiss() {
                    view.hideProgressDialog();
                    getView().showSecurityError();
                }

                @Override
                public void onEnableChanged(boolean enabled) {
                    // Reads the trusted value stored by setTrustedAndStart at the moment the
                    // callback fires.
                    if (trusted) {
                        getView().openOtpScreen();
                    } else {
                        getView().openEnrollmentCard();
                    }
                }

                @Override
                public void onOptionsReady(VerificationType options) {
                }

                @Override
                public void onCodeReady(VerificationType code) {
                }

                @Override
                public void onOtpRequested(DeliveryMode deliveryMode, VerificationType verificationType)
                {
                    view.hideProgressDialog();

                }

                @Override
                public void onError() {
                    view.hideProgressDialog();
                    getView().showSecurityError();
                }
            });
        }
    }
    //endregion

    //region Public

    private String decrypt(String footer) {
        // The footer is Base64-decoded with default flags, then decrypted with the key from
        // AppConstants.
        String key = AppConstants.getAesKey();
        String decodeFooter = AesCipher.decrypt(Base64.decode(footer, Base64.DEFAULT), key);
        return decodeFooter;
    }

    public Object onNipState(ToggleState state) {
        // The result of walletState is discarded; this method always returns null.
        walletState(state);
        return null;
    }

    public void setTrustedAndStart(boolean trusted) {
        this.trusted = trusted;
        startOtpFlow();
    }

    public void requestNipCode(String cardId) {
        getView().showProgressDialog("");
        // The presenter itself is the listener, so the reply arrives in onSuccessResponse or
        // onErrorResponse.
        AtgRepository.getInstance().fetchNipCode(this, cardId);
    }

    public void loadTerms() {
        getView().showProgressDialog("");
        String key = "NIP_TERMS_AND_CONDITIONS";
        // The request is skipped when CardListener reports this key as already loaded.
        if (!CardListener.isConfigLoaded(key, this)) {
            AtgRepository.getInstance().getConfigOtp(key, this);
        }
    }

    public void openOtp() {
        getView().openOtpScreen();
    }

    public String getProfileId() {
        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
    }
    //endregion

    //region override MVP Presenter
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint,
                                AtgAdapterDto atgAdapterDto) {
        // The base class handles the error, and handleLabels(null) changes nothing. The view's
        // labels stay as before, so while they are empty the next onResume requests them again.
        if (endpoint == ApiClient.Endpoint.GetLabelsCredit) {
            super.onErrorResponse(endpoint, atgAdapterDto);
            handleLabels(null);
        } else {
            super.onErrorResponse(endpoint, atgAdapterDto);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // Only the labels and security card endpoints are handled; success on any other endpoint
        // is ignored without calling the base class.
        if (endpoint == ApiClient.Endpoint.GetLabelsCredit) {
            super.onSuccessResponse(endpoint, atgAdapterDto);
            handleLabels((LabelCreditDto) atgAdapterDto);
        } else if (endpoint == ApiClient.Endpoint.GetSecurityCard) {
            super.onSuccessResponse(endpoint, atgAdapterDto);
            handleSecurityCard((GetSecurityCardDto) atgAdapterDto);
        }
    }

    //endregion
}
