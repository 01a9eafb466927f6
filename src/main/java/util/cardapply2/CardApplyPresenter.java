/*
 * Presenter for a card application screen that fetches a nationality catalog and labelled limits
 * and submits financial data, routing each reply by Endpoint. Each request passes this presenter
 * as the callback, so replies come back through onSuccessResponse or onErrorResponse. There, a
 * switch casts the result to the DTO type that endpoint returns and hands it to a handler that
 * updates the CreditCardRequestListener view. An empty catalog reply triggers a label lookup for a
 * fixed key.
 */
package util.cardapply2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogApplicationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabelDto;

import util.base2.BasePresenter2;
import util.credit5.CreditCardRequestListener;
import util.network.ApiClient.Endpoint;

public class CardApplyPresenter extends BasePresenter2<CreditCardRequestListener> {

    private CardApply cardApply;

    public CardApplyPresenter(CreditCardRequestListener view) {
        super(view);
    }

    /**
     * The view is updated only when both the DTO and its data are present; otherwise the reply is
     * dropped.
     */
    private void handleSuccessDataLabel(DataLabelDto dto) {
        if(dto != null && dto.getData() != null){
            view.setMaxOcurrences(dto.getData());
        }
    }

    /**
     * If the reply or its catalog list is null, no nationalities are set and the label for a fixed
     * key is requested instead, which comes back later through the GetDataLabel case.
     */
    private void handleSuccessNationalitites(CatalogApplicationDto dto) {
        if(dto != null && dto.getCatalogsType() != null){
            view.setNationalities(dto.getCatalogsType());
        } else {
            getMaxOcurrences("CARD_APPLY_MSG_LIMIT_STATUS_4");
        }
    }

    private void handleSuccessUpdate(CardApplyDto dto) {
        if(dto != null){
            view.updateSuccessful(dto.getData());
        }
    }

    public void getMaxOcurrences(String key) {
        getWebServiceManager().getDataLabel(key, this);
    }

    public void getNationalitites(){
        view.showProgressDialog(null);
        getWebServiceManager().getCreditCatalog(this);
    }

    @Override
    public void onErrorResponse(Endpoint endpoint, AtgAdapterDto result) {

        // Label lookups open no progress dialog here, so their failures leave the screen
        // unchanged; other failures close the dialog opened by getNationalitites or
        // saveFinancialData and show the server's error text.
        if(endpoint != Endpoint.GetDataLabel){
            view.hideProgressDialog();
            view.showErrorAlertNotification(result.getStatus().getErrorDescription());
        }
    }

    @Override
    public void onSuccessResponse(Endpoint endpoint, AtgAdapterDto result) {
        // The base class handles the reply first. Each cast below assumes the endpoint's reply has
        // that DTO type.
        super.onSuccessResponse(endpoint, result);
        switch (endpoint) {
            case GetCreditCatalog:
                handleSuccessNationalitites((CatalogApplicationDto) result);
                break;
            case GetDataLabel:
                handleSuccessDataLabel((DataLabelDto) result);
                break;
            case UpdateCardApply:
                handleSuccessUpdate((CardApplyDto) result);
                break;
        }
    }

    public void saveFinancialData(CardApply cariApply){
        this.cardApply = cariApply;
        // The dialog stays up until a success or error reply for UpdateCardApply arrives.
        view.showProgressDialog("Estamos validando tu información");
        getWebServiceManager().updateCardApply(cariApply, this);
    }

}
