/*
 * Turns the fragment's requests into repository and web-service calls and sends each successful
 * reply through handleResponse, which picks the reaction by endpoint and calls back into
 * ManageCardsView. A default-card change goes setDefaultCard, then requestSetDefaultCard on the
 * DefaulCreditCard reply, which calls saveCardNickname; a PostDefaultPayment reply ends in
 * onDefaultCardUpdated, which reloads the list. Nickname saves send only edited cards and reload
 * the list once a status reports success.
 */
package util.addcard;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.CreditCard;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.PaymentCardsDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.ResponseListNicknameDto;
import mx.com.mitedor.atgadapterclient.dto.account.paymentcards.Status;
import mx.com.mitedor.atgadapterclient.params.account.CardDetailParams;
import mx.com.mitedor.atgadapterclient.params.account.SaveNicknameParams;
import mx.com.mitedor.atgadapterclient.params.paymentcards.DeletePaymentCardParams;
import mx.com.mitedor.atgadapterclient.params.ruc.card.GetCardsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.source.AppSource;
import util.authcode.RucPresenter;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ManageCardsPresenter extends BasePresenter2<ManageCardsView> {

    /**
     * Created with a null argument and reached only through getData, for the fragment's analytics
     * call.
     */
    private final RucPresenter rucPresenter = RucPresenter.create(null);

    public ManageCardsPresenter(ManageCardsView view) {
        super(view);
    }

    /**
     * For card A with temporary nickname "Work" and card B with an empty one, one detail is built:
     * A's current nickname, new nickname "Work". The detail list is never null, even when no card
     * qualifies.
     */
    private SaveNicknameParams buildSaveNicknameParams(List<CreditCard> cards) {
        SaveNicknameParams params = new SaveNicknameParams();
        params.setCardDetails(new ArrayList<>());
        for (CreditCard card : cards) {
            if (!TextUtils.isEmpty(card.getCardNicknameTemp())) {
                CardDetailParams detailParams = new CardDetailParams();
                detailParams.setNickName(card.getCardNickname());
                detailParams.setNewNickName(card.getCardNicknameTemp());
                params.getCardDetails().add(detailParams);
            }
        }
        return params;
    }

    private void handleResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // For any endpoint, a missing or failed reply shows the empty-state alert, then the error
        // description, or null when there is no status.
        if (response == null || !response.isSuccessful()) {
            getView().showEmptyState();
            view.showErrorAlertNotification(response != null && response.getStatus() != null ?
                    response.getStatus().getErrorDescription() : null);
            return;
        }
        switch (endpoint) {
            case GetPaymentCards:
                // The cast relies on a GetPaymentCards reply always being a PaymentCardsDto.
                PaymentCardsDto cardsDto = (PaymentCardsDto) response;
                if (cardsDto.getCardsList() == null || cardsDto.getCardsList().isEmpty()) {
                    getView().showEmptyState();
                } else
                    getView().showCards(cardsDto.getDefaultCardId(), cardsDto.getCardsList());
                break;
            case DeletePaymentCard:
                // A deletion counts only when the status code is 0 and no error description is
                // set; otherwise the view is not told.
                if (response.getStatus().getStatusCode() == 0 && response.getStatus().getErrorDescription() == null) {
                    view.onCardDeleted();
                }
                break;
            case DefaulCreditCard:
                view.requestSetDefaultCard();
                break;
            case PostDefaultPayment:
                view.showDoneAlertNotification(null, R.string.text_card_updated);
                view.hideProgressDialog();
                view.onDefaultCardUpdated();
                break;
            case SaveNicknames:
                view.hideProgressDialog();
                ResponseListNicknameDto list = (ResponseListNicknameDto) response;
                // A missing or empty status list is reported as a service error, using text from
                // the remote-config resources.
                if(list.getResponseList() == null || list.getResponseList().size() <= 0) {
                    view.showErrorAlertNotification(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.error_service_response));
                    break;
                }
                // The first status whose lowercased text contains "success updated" hides the
                // button and triggers one reload; the loop stops there, so several successes still
                // reload once.
                for (Status status : list.getResponseList()){
                    if(status.getStatus().toLowerCase().contains("success updated")){
                        view.hideSaveButton();
                        loadCards(AppSession.getInstance().getRemoteConfig().getResources().getString(R.string.dialog_msg_load));
                        break;
                    }
                }
                break;
        }


    }

    /**
     * The value is sent as the card nickname, along with the device tracking id and the app
     * source.
     */
    public void deleteCard(String nickName) {
        final DeletePaymentCardParams params = new DeletePaymentCardParams();
        params.setNickname(nickName);
        params.setEnrolled(CommonUtils.getDeviceTrackingId());
        params.setSource(AppSource.Shapp.getValue());
        getWebServiceManager().deletePaymentCard(this,params);
    }

    public void loadCards(String showLoading) {
        // The message dialog goes up before the request; the reply arrives in onSuccessResponse or
        // onErrorResponse.
        ScreenManager.getInstance().showMessageDialog(showLoading, R.id.fragment_container);
        final GetCardsParams params = new GetCardsParams(AppSource.Shapp.getValue(), CommonUtils.getDeviceTrackingId());
        AtgRepository.getInstance().getCards(params, this);
    }

    public RucPresenter getData() {
        return rucPresenter;
    }

    public void saveNicknames(List<CreditCard> cards) {
        view.showProgressDialog(null);
        AtgRepository.getInstance().saveCardNicknames(ManageCardsPresenter.this, buildSaveNicknameParams(cards));
    }

    public void setDefaultCard(String cardId) {
        view.showProgressDialog(null);
        AtgRepository.getInstance().setDefaultCard(this, cardId);
    }

    public void saveCardNickname(String cardId, String method) {
        AtgRepository.getInstance().updateCardNickname(this, cardId, method);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // Reads the status from the error reply without a null check, so the reply and its status
        // must be present.
        view.hideProgressDialog();
        view.showErrorAlertNotification(response.getStatus().getErrorDescription());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // The base class handles the reply before the endpoint dispatch runs.
        super.onSuccessResponse(endpoint, response);
        handleResponse(endpoint, response);
    }
}
