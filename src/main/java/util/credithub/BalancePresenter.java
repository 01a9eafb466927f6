/*
 * Loads a card's credit balance for a BalanceView. loadBalance shows a loading state and asks the
 * shared AtgRepository for the balance, passing this presenter as the response listener. The
 * repository answers through onSuccessResponse or onErrorResponse. Each of these hides the
 * progress dialog and then acts only when the endpoint is GetBalanceHub.
 */
package util.credithub;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.balance.BalanceDto;
import mx.com.mitedor.shoppingapp.credit.view.hub.BalanceView;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class BalancePresenter extends BasePresenter2<BalanceView> {
    BaseFragment2.FragmentInteractionListener callback;

    public BalancePresenter(BalanceView balanceView, BaseFragment2.FragmentInteractionListener callback) {
        super(balanceView);
        this.callback = callback;
    }

    public void loadBalance(String type, String id, String cac) {
        getView().showLoading();
        // The three arguments are passed through unchanged, and the result arrives later in one of
        // the two callbacks below.
        AtgRepository.getInstance().getBalance(type, id, cac, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetBalanceHub) {
            getView().showErrorAlert(value.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onSuccessResponse(endpoint, value);
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetBalanceHub) {
            // The cast assumes that a GetBalanceHub success carries a BalanceDto; any other type
            // would throw ClassCastException here.
            BalanceDto balance = (BalanceDto) value;
            getView().showBalance(balance);
        }
    }
}
