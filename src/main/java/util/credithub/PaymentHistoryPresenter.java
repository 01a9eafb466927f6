/*
 * Fetches a card's payment history, month by month, and hands it to a HistoryView. loadHistory
 * starts the AtgRepository request with this presenter as listener. Both callbacks close the
 * progress dialog. On a GetHistoryHub success the months list is passed to the view.
 */
package util.credithub;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.payments.PaymentsDto;
import mx.com.mitedor.shoppingapp.credit.view.hub.HistoryView;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class PaymentHistoryPresenter extends BasePresenter2<HistoryView> {
    BaseFragment2.FragmentInteractionListener callback;

    public PaymentHistoryPresenter(HistoryView historyView, BaseFragment2.FragmentInteractionListener callback) {
        super(historyView);
        this.callback = callback;
    }

    /**
     * No loading indicator is shown here before the request, so the caller provides one if it is
     * needed.
     */
    public void loadHistory(String cardId) {
        AtgRepository.getInstance().getPaymentHistory(cardId, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onErrorResponse(endpoint, value);
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetHistoryHub) {

        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onSuccessResponse(endpoint, value);
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetHistoryHub) {
            PaymentsDto payment = (PaymentsDto) value;
            // A null months list puts the view back into its loading state and returns before
            // showHistory, so the view is not given null.
            if (payment.getData().getMonths() == null) {
                getView().setLoading(true);
                return;
            }
            getView().showHistory(payment.getData().getMonths());
        }
    }
}
