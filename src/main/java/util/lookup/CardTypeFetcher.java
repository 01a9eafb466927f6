/*
 * Requests the type of a card number through AtgRepository and reports it as a SelectableOption to
 * a CardTypeCallback. A FetchState field tracks the request: WAITING at construction, REQUESTED
 * once sent, then FOUNDED or NOT_FOUNDED when a reply is delivered. Callers can poll this state or
 * reset it with setState.
 */
package util.lookup;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CardTypeDetailsDTO;

import util.choice.SelectableOption;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class CardTypeFetcher implements AtgAdapterClient.ResponseListener {
    private CardTypeCallback callback;
    private FetchState state;

    public CardTypeFetcher(CardTypeCallback callback) {
        state = FetchState.WAITING;
        this.callback = callback;
    }

    public interface CardTypeCallback {
        void onCardTypeResult(SelectableOption cardType);
    }

    /**
     * The state becomes FOUNDED only when a callback exists, so with a null callback it stays
     * REQUESTED after a reply.
     */
    private void handleCardTypeSuccess(CardTypeDetailsDTO dto) {
        if (callback != null) {
            callback.onCardTypeResult(new SelectableOption(true, dto.getCardType(), null));
            setState(FetchState.FOUNDED);
        }
    }

    public void requestCardType(String cardNumber) {
        // Set before the request is sent, so a reply can never be overwritten by REQUESTED.
        state = FetchState.REQUESTED;
        AtgRepository.getInstance().getCardType(cardNumber, this);
    }

    public enum FetchState { WAITING, REQUESTED, NOT_FOUNDED, FOUNDED }

    public FetchState getState() {
        return state;
    }

    public void setState(FetchState state) {
        this.state = state;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        if (callback != null) {
            // A failure gives an option with a false flag, no card type and the error description,
            // and marks the state NOT_FOUNDED.
            callback.onCardTypeResult(new SelectableOption(false, null, dto.getStatus().getErrorDescription()));
            setState(FetchState.NOT_FOUNDED);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        ScreenManager.getInstance().hideLoading();
        handleCardTypeSuccess((CardTypeDetailsDTO) dto);
    }
}
