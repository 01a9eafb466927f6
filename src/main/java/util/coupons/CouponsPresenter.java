/*
 * Fetches coupons for a CouponsView. loadCoupons shows a progress dialog and requests coupons with
 * this presenter as the callback. onSuccessResponse lets the base class handle the response first,
 * then casts it and forwards it to the view only for the GetCoupons endpoint.
 */
package util.coupons;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageCouponsListDto;

import util.base2.BasePresenter2;
import util.network.ApiClient;

public class CouponsPresenter extends BasePresenter2<CouponsView> {

    public CouponsPresenter(CouponsView view) {
        super(view);
    }

    public void loadCoupons() {
        getView().showProgressDialog(null);
        getWebServiceManager().requestCoupons(this);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        if (endpoint == ApiClient.Endpoint.GetCoupons) {
            OnePageCouponsListDto dto = (OnePageCouponsListDto) response;
            getView().onCouponsLoaded(dto);
        }
    }
}
