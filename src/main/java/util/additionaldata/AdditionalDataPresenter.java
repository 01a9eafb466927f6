/*
 * Drives the additional-data screen of a card application. Each public method asks the shared web
 * service manager for a request and passes this presenter as the callback. Replies come back
 * through onSuccessResponse or onErrorResponse, keyed by endpoint. Success handlers cast the reply
 * to that endpoint's DTO and hand its payload to the view. Errors hide the loading indicator and
 * raise alerts.
 */
package util.additionaldata;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalDataDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogApplicationDto;

import util.additionaldata2.AdditionalDataView2;
import util.base2.BasePresenter2;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class AdditionalDataPresenter extends BasePresenter2<AdditionalDataView2> {

    public AdditionalDataPresenter(AdditionalDataView2 view) {
        super(view);
    }

    public void getCatalog() {
        getWebServiceManager().getCreditCatalog(this);
    }

    public void getAdditionalData() {
        getWebServiceManager().getAdditionalDataCardApply(this);
    }

    /**
     * true creates the record with a save request and false sends an update; both replies reach
     * the same success handler.
     */
    public void saveAdditionalData(boolean flag, AdditionalData registerModel) {
        if (flag)
            getWebServiceManager().saveAdditionalDataCardApply(registerModel, this);

        else {
            getWebServiceManager().updateAdditionalDataCardApply(registerModel, this);
        }
    }
    /**
     * A null reply is ignored, so the view gets no callback at all.
     */
    private void handleSuccessSave(AdditionalDataDto additionalDataDto) {
        if (additionalDataDto != null) {
            view.saveSuccessful(additionalDataDto.getData());
        }
    }
    private void handleSuccessGetCatalog(CatalogApplicationDto catalogApplicationDto) {
        if (catalogApplicationDto != null) {
            view.getCatalogSuccessful(catalogApplicationDto.getCatalogsType());
        }
    }

    private void handleSuccessGetData(AdditionalDataDto additionalDataDto) {
        if (additionalDataDto != null) {
            view.getSuccessful(additionalDataDto.getData());
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto dto) {
        // The base handler runs first, before the endpoint-specific handler.
        super.onSuccessResponse(endpoint, dto);
        // Each case casts dto to the type its request returns; an endpoint not listed here gets
        // only the base handling.
        switch (endpoint) {
            case GetCreditCatalog:
                this.handleSuccessGetCatalog((CatalogApplicationDto)dto);
                break;
            case GetAdditionalDataCardApply:
               handleSuccessGetData((AdditionalDataDto) dto);
                break;
            case SaveAdditionalDataCardApply:
            case UpdateAdditionalDataCardApply:
                handleSuccessSave((AdditionalDataDto) dto);
                break;

        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        ScreenManager.getInstance().hideLoading();
        // A postal-code failure shows this warning and then, because the next check also passes
        // for it, the generic error alert too.
        if(endpoint == ApiClient.Endpoint.GetSepomexPostalCode) {
            view.showWarningAlertNotification("El código postal no existe, intenta buscar seleccionando el Estado, Municipio y colonia.");
        }
        // A failure loading existing data raises no alert; every other endpoint shows the server's
        // error description.
        if(endpoint != ApiClient.Endpoint.GetAdditionalDataCardApply ) {
            view.showErrorAlertNotification(atgAdapterDto.getStatus().getErrorDescription());
        }
    }

}
