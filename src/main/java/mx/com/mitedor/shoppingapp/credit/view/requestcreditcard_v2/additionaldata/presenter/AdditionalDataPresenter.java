/*
 * Sends web service calls for the occupation catalog, for the stored additional data and for
 * saving it, passing itself as the callback each time. Replies come back through onSuccessResponse
 * and onErrorResponse, keyed by endpoint. Each success reply is cast to the DTO that endpoint
 * returns and handed to the view. Errors hide the loading indicator first.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.presenter;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalDataDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogApplicationDto;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.additionaldata.view.AdditionalDataView;

import util.base2.BasePresenter2;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class AdditionalDataPresenter extends BasePresenter2<AdditionalDataView> {
    public AdditionalDataPresenter(AdditionalDataView view) {
        super(view);
    }

    /**
     * A null DTO is dropped, so the view gets no callback at all.
     */
    private void handleSuccessGetCatalog(CatalogApplicationDto data) {
        if (data!=null)
            view.getCatalogSuccessful(data.getCatalogsType());
    }

    private void handleSuccessGetData(AdditionalDataDto data) {
        if (data!=null)
            view.getSuccessful(data.getData());
    }

    private void handleSuccessSave(AdditionalDataDto data) {
        if (data!=null)
            view.saveSuccessful(data.getData());
    }

    public void getAdditionalData(){
        getWebServiceManager().getAdditionalDataCardApply(this);
    }

    public void getCatalog(){
        getWebServiceManager().getCreditCatalog(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint serviceName, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        // A postal code failure shows this warning and then also the generic error alert below,
        // since that endpoint is not excluded.
        if (serviceName == ApiClient.Endpoint.GetSepomexPostalCode) {
            view.showWarningAlertNotification("El código postal no existe, " +
                    "intenta buscar seleccionando el Estado, Municipio y colonia.");
        }
        // Failures while fetching the stored data stay silent. Every other endpoint shows the
        // error description from the response status.
        if (serviceName != ApiClient.Endpoint.GetAdditionalDataCardApply)
        view.showErrorAlertNotification(response.getStatus().getErrorDescription());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint serviceName, AtgAdapterDto response) {
        // The base class handles the reply before it is routed here.
        super.onSuccessResponse(serviceName, response);
        switch (serviceName){
            case GetCreditCatalog:
                // Each cast relies on the endpoint matching its DTO type. A mismatch throws
                // ClassCastException.
                handleSuccessGetCatalog((CatalogApplicationDto) response);
                break;

            case GetAdditionalDataCardApply:
                handleSuccessGetData((AdditionalDataDto) response);
                break;

            // Save and update return the same DTO, so both reach the view through saveSuccessful.
            case SaveAdditionalDataCardApply:
            case UpdateAdditionalDataCardApply:
                handleSuccessSave((AdditionalDataDto) response);
                break;
        }
    }

    /**
     * isFirstTime picks the call: true creates the record, false updates the existing one.
     */
    public void saveAdditionalData(boolean isFirstTime, AdditionalData additionalData) {
        if (isFirstTime){
            getWebServiceManager().saveAdditionalDataCardApply(additionalData, this);
        } else {
            getWebServiceManager().updateAdditionalDataCardApply(additionalData, this);
        }
    }
}
