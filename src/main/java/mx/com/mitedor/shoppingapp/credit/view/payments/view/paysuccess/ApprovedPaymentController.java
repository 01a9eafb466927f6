/*
 * Handles the two network follow-ups on the approved-payment screen: fetching a receipt PDF, and
 * re-fetching the credit cards to choose between the flexible-payment plan flow and the home
 * screen. The fragment creates this controller, sets the DebitCardPayment model from its
 * arguments, and calls requestPDF or loadCards from button clicks. Each request shows a dialog and
 * passes this controller as the callback. onSuccessResponse hides the dialog and dispatches by
 * endpoint, ending in the fragment's showPDF, gotoFlexi or gotoHome. The model must be set before
 * either request, because both paths read it.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.paysuccess;

import android.provider.Settings;
import android.util.Base64;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditCardsInfo;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditPaymentSuccessTicketDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.base2.BaseController;
import util.cardmapping.CreditCardMapper;
import util.cardmodel.CreditOptions;
import util.carddata.CardModel;
import util.crypto5.AesCipher;
import util.debitcard.DebitCardPayment;
import util.navigation2.ScreenManager;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.securepin.CreditWalletManager;

public class ApprovedPaymentController extends BaseController {

    private DebitCardPayment model;
    private ApprovedPaymentFragment mView = null;

    public ApprovedPaymentController(ApprovedPaymentFragment view) {
        this.mView = view;
    }

    public DebitCardPayment getModel() {
        return model;
    }

    public void setModel(DebitCardPayment model) {
        this.model = model;
    }

    private void handlePdfResponse(CreditPaymentSuccessTicketDto response) {
        mView.showPDF(response);
    }

    /**
     * Base64-decodes the input with default flags, then AES-decrypts the bytes with the key from
     * AppConstants and returns the resulting string.
     */
    private String decrypt(String toEnc) {
        byte[] encData = Base64.decode(toEnc, Base64.DEFAULT);
        String key = AppConstants.getAesKey();
        return AesCipher.decrypt(encData, key);
    }

    public void loadCards() {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // The device's ANDROID_ID goes to the card request along with this controller, so the card
        // list comes back through onSuccessResponse as GetCreditCardsV2.
        String androidId = Settings.Secure.getString(AppSession.getInstance().getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        AtgRepository.getInstance().getCreditCards(this, androidId);
    }


    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // An error on either request only closes the dialog, and the user stays on the payment
        // screen.
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        ScreenManager.getInstance().hideLoading();
        if (endpoint == ApiClient.Endpoint.CreditPaymentSuccessTicket) {
            handlePdfResponse((CreditPaymentSuccessTicketDto) response);
        } else if (endpoint == ApiClient.Endpoint.GetCreditCardsV2) {

            // Only a status code of 0 is handled as a card list, and any other code goes home.
            if (response.getStatus().getStatusCode() == 0) {
                CreditCardsInfo creditCardsInfo = (CreditCardsInfo) response;
                CreditOptions card = null;
                List<CardModel> creditCardList = CreditCardMapper.toCreditCards(creditCardsInfo);
                // Card ids are compared case-insensitively with the paid card's id, and the loop
                // keeps the last match if ids repeat.
                for (CardModel c : creditCardList) {
                    if (c.getCardId().equalsIgnoreCase(model.getPaymentInfo().getCardId())) {
                        card = c;
                    }
                }
                // A missing card, missing FlexPayments or missing status each end in gotoHome, so
                // the status comparison below never sees null.
                if (card == null) {
                    mView.gotoHome();
                    return;
                }
                if (card.getFlexPayments()==null) {
                    mView.gotoHome();
                    return;
                }
                if (card.getFlexPayments().getStatus()==null) {
                    mView.gotoHome();
                    return;
                }

                // Only a status equal to "2", ignoring case, reaches the wallet lookup; every
                // other status goes home.
                if (card.getFlexPayments().getStatus().equalsIgnoreCase("2")) {
                    String  pan = decrypt(card.getFooter());
                    String stringPan = pan;
                    CreditWalletManager creditWalletManager =new CreditWalletManager();
                    // The lookup gets the paid card id, the encrypted footer, the decrypted footer
                    // and the profile id; a null result goes home, otherwise the matched card
                    // opens the flexi flow.
                    if (creditWalletManager.findCardAcrossIds(model.getPaymentInfo().getCardId(), card.getFooter(), stringPan, getProfileId())==null)
                        mView.gotoHome();
                    else
                        mView.gotoFlexi(card);
                }
                else
                    mView.gotoHome();
            } else {
                mView.gotoHome();
            }
        }
    }

    // * Solicitar PDF de recibo de tarjeta pagada
    public void requestPDF() {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // Uses the payment id from the success payment; the ticket comes back through
        // onSuccessResponse under the CreditPaymentSuccessTicket endpoint.
        getWebServicesManager().requestPaymentTicket(
                getModel().getSuccessPayment().getPaymentId(), this);
    }

}
