/*
 * Fetches the list of billers for a BillersView. loadBillers opens a progress dialog and requests
 * the list from the AtgRepository singleton, with this presenter as listener. Both callbacks close
 * the dialog first and then react only to GetBillersHub, showing either the billers or an error
 * alert.
 */
package util.credithub;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.hub.billers.BillersDto;
import mx.com.mitedor.shoppingapp.credit.view.hub.BillersView;
import util.base2.BaseFragment2;
import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class BillersPresenter extends BasePresenter2<BillersView> {
    BaseFragment2.FragmentInteractionListener callback;

    public BillersPresenter(BillersView paymentView, BaseFragment2.FragmentInteractionListener callback) {
        super(paymentView);
        this.callback = callback;
    }

    public void loadBillers() {
        getView().showProgressDialog(null);
        AtgRepository.getInstance().getBillers(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetBillersHub) {
            // The alert text comes from the status of the failed response.
            view.showErrorAlert(value.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onSuccessResponse(endpoint, value);
        getView().hideProgressDialog();
        if (endpoint == ApiClient.Endpoint.GetBillersHub) {
            // A null success value leads to the error alert instead of a list, so the cast below
            // is never applied to null.
            if (value != null) {
                BillersDto billers = (BillersDto) value;
                view.showBillers(billers);
            } else {
                view.showErrorAlert("");
            }
        }
    }
}
