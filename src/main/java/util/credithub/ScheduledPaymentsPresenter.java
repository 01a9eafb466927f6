/*
 * Manages a card's scheduled payments for a ScheduledPaymentsView. The card id and CardModel are
 * kept from construction and used for every request, and callers can read them through the
 * getters. reloadScheduled fetches the list. A successful DeleteScheduledHub response shows the
 * empty state, opens a progress dialog and reloads, so the list is refreshed after a removal.
 * updateScheduled sends its result to the listener it is given rather than to this presenter, so
 * none of the callbacks here sees it.
 */
package util.credithub;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.scheduled.ScheduledDto;
import mx.com.mitedor.shoppingapp.credit.view.hub.ScheduledPaymentsView;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.carddata.CardModel;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public class ScheduledPaymentsPresenter extends BasePresenter2<ScheduledPaymentsView> {
    BaseFragment2.FragmentInteractionListener callback;
    private String cardId;
    private CardModel card;

    public ScheduledPaymentsPresenter(ScheduledPaymentsView scheduledPaymentsView, BaseFragment2.FragmentInteractionListener callback, String cardId, CardModel card) {
        super(scheduledPaymentsView);
        this.cardId = cardId;
        this.card = card;
        this.callback = callback;
    }

    public void updateScheduled(String type, String period, String amount, Boolean validation, AtgAdapterClient.ResponseListener responseListener) {
        AtgRepository.getInstance().schedulePayment(cardId, type, period, amount, validation, responseListener);
    }

    public void fetchScheduled(String size, String offset) {
        AtgRepository.getInstance().deleteScheduledPayment(cardId, size, offset, this);
    }

    public CardModel getCard() {
        return card;
    }

    public void reloadScheduled() {
        AtgRepository.getInstance().getScheduledPayments(cardId, this);
    }

    public String getCardId() {
        return cardId;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetScheduledHub) {
            getView().showErrorAlert(value.getStatus().getErrorDescription());
        } else if (endpoint == ApiClient.Endpoint.DeleteScheduledHub) {
            // A failed delete hides the list instead of showing an alert.
            getView().hideList();
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onSuccessResponse(endpoint, value);
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetScheduledHub) {
            ScheduledDto scheduled = (ScheduledDto) value;
            // When the payments list is null, the view returns to its loading state and
            // showScheduledPayments is skipped.
            if (scheduled.getData().getPayments() == null) {
                getView().setLoading(true);
                return;
            }
            getView().showScheduledPayments(scheduled.getData().getPayments());
        } else if (endpoint == ApiClient.Endpoint.DeleteScheduledHub) {
            // The empty state is shown before the reload. The GetScheduledHub response that
            // follows then either hands the list to showScheduledPayments or sets loading again.
            getView().showEmptyState();
            getView().showProgressDialog(null);
            reloadScheduled();
        }
    }
}
