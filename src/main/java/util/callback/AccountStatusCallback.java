/*
 * Declares the callbacks for enrollment success or failure, request completion, and an adapter
 * response carrying statement data, passing plain values or a card.
 */
package util.callback;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

import util.carddata.CardModel;

public interface AccountStatusCallback {

    void onEnrollmentComplete(String enrollmentType, CardModel card, String authType);
    void onEnrollmentFailed(String error, String enrollmentType, CardModel card);
    void onRequestFinished();
    void onAdapterResponse(AtgAdapterDto statementData);
}
