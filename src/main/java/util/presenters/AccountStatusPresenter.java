package util.presenters;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.credit.AvailableStatement;
import mx.com.mitedor.atgadapterclient.dto.credit.AvailableStatementsListDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CardStatementDto;
import mx.com.mitedor.atgadapterclient.params.credit.LastStatementParams;
import mx.com.mitedor.atgadapterclient.params.credit.PreviousStatementParams;
import mx.com.mitedor.atgadapterclient.params.credit.PreviousStatementsListParams;

import util.callback.AccountStatusFragment;
import util.navigation2.AtgRepository;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Account statements of a store card: lists the previous months and downloads the last or a
 * chosen statement as a PDF for AccountStatusFragment.
 */
public class AccountStatusPresenter implements AtgAdapterClient.ResponseListener {

    private final AccountStatusFragment view;
    private String fileName;

    public AccountStatusPresenter(AccountStatusFragment view) {
        this.view = view;
    }

    public void loadStatements(String cardId) {
        AtgRepository.getInstance().getStatementsList(this, new PreviousStatementsListParams(cardId));
    }

    public void downloadLastStatement(String cardId) {
        fileName = "EstadoDeCuenta_" + cardId + ".pdf";
        view.showLoading();
        AtgRepository.getInstance().getLastStatement(this, new LastStatementParams(cardId));
    }

    public void downloadStatement(String cardId, AvailableStatement statement) {
        fileName = "EstadoDeCuenta_" + cardId + "_" + statement.getStatementId() + ".pdf";
        view.showLoading();
        AtgRepository.getInstance().confirmPreviousStatements(this, new PreviousStatementParams(cardId, statement.getStatementId()));
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (endpoint == ApiClient.Endpoint.GetStatementsList) {
            view.setStatements((AvailableStatementsListDto) response);
        } else {
            view.hideProgressDialog();
            view.showStatementPdf(((CardStatementDto) response).getCardStatement(), fileName);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (endpoint == ApiClient.Endpoint.GetStatementsList) {
            view.setStatements(null);
        } else {
            view.hideProgressDialog();
            view.showStatementPdf(null, fileName);
        }
    }
}
