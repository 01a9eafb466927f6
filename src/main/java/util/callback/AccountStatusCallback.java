package util.callback;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.carddata.CardModel;

/**
 * Results and messages reported back from loading account statements.
 */
public interface AccountStatusCallback {

    void onStatementsLoaded(String statementList, CardModel selectedCard, String type);
    void showMessage(String message, String title, CardModel selectedCard);
    void onRequestFinished();
    void onAdapterResponse(AtgAdapterDto statementData);
}
