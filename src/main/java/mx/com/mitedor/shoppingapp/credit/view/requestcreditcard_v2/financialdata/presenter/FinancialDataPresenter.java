/*
 * Drives the financial-data step of the card application. It asks the shared web-service manager
 * for the nationality catalog, for a data label, or to update the application, passing itself as
 * the callback. Every reply arrives through onSuccessResponse or onErrorResponse and is routed by
 * endpoint to a handler that hands the payload to FinancialDataView. An empty catalog reply
 * triggers a follow-up label request, whose result reaches the view through setMaxOcurrences.
 */
package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.financialdata.presenter;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogApplicationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabelDto;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.financialdata.view.FinancialDataView;

import util.base2.BasePresenter2;
import util.network.ApiClient;

public class FinancialDataPresenter extends BasePresenter2<FinancialDataView> {
    private CardApply glbCarcApply;

    public FinancialDataPresenter(FinancialDataView view) {
        super(view);
    }

    private void handleSuccessDataLabel(DataLabelDto dataLabelDto) {
        if (dataLabelDto != null && dataLabelDto.getData() != null){
            view.setMaxOcurrences(dataLabelDto.getData());
        }
    }

    /**
     * A null reply or a missing catalog list never reaches the view. Instead, the fixed key
     * CARD_APPLY_MSG_LIMIT_STATUS_4 is requested, so the view hears back through setMaxOcurrences.
     */
    private void handleSuccessNationalitites(CatalogApplicationDto catalogApplicationDto) {
        if (catalogApplicationDto != null && catalogApplicationDto.getCatalogsType() != null) {
            view.setNationalities(catalogApplicationDto.getCatalogsType());
        } else {
            getMaxOcurrences("CARD_APPLY_MSG_LIMIT_STATUS_4");
        }
    }

    private void handleSuccessUpdate(CardApplyDto newDto) {
        if (newDto != null) {
            view.updateSuccessful(newDto.getData());
        }
    }

    public void getMaxOcurrences(String labelKey) {
        getWebServiceManager().getDataLabel(labelKey, this);
    }

    public void getNationalitites() {
        view.showProgressDialog(null);
        getWebServiceManager().getCreditCatalog(this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
        // Label failures are dropped silently, with no progress hidden and no alert shown. The
        // other endpoints hide the progress dialog and show the status error text.
        if (endPoint != ApiClient.Endpoint.GetDataLabel){
            view.hideProgressDialog();
            view.showErrorAlertNotification(response.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endPoint, AtgAdapterDto response) {
        super.onSuccessResponse(endPoint, response);

        // Each cast assumes the manager returns the DTO type that matches the endpoint; unlisted
        // endpoints get only the base handling.
        switch (endPoint) {
            case UpdateCardApply:
                handleSuccessUpdate((CardApplyDto) response);
                break;
            case GetCreditCatalog:
                handleSuccessNationalitites((CatalogApplicationDto) response);
                break;
            case GetDataLabel:
                handleSuccessDataLabel((DataLabelDto) response);
                break;
        }
    }

    public void saveFinancialData(CardApply cardApply) {
        glbCarcApply = cardApply;
        view.showProgressDialog("Estamos validando tu información");
        getWebServiceManager().updateCardApply(cardApply, this);
    }
}
