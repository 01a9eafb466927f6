/*
 * Screen operations a card-management view exposes: showing or clearing the card list, moving to
 * the NIP and card-update flows, loading indicators, and alert and error dialogs.
 * CreditCardManagerFragment implements it.
 */
package util.adapter;

import java.util.List;

import util.carddata.CardModel;
import util.otp2.CnOtpSelector;

public interface CreditCardManagerView {

    public void handleResult(CnOtpSelector otp);

    public void showCards(List<CardModel> cards);

    public void onCardNipRequested(CardModel card);

    public void navigateToCardUpdate(CardModel card);

    public void removeCard(CardModel card);

    public void showBlockCardConfirm();

    public void navigateBack();

    public void hideProgressDialog();

    public void showLoading();

    public void showMessageAlert(String message);

    public void showNipSecurityError();

    public void showErrorAlert(final String message);

    public void showGenericError();

    public void clearCards();
}
