/*
 * Loads the digital wallet through the repository and turns the result into one view call.
 * loadWallet optionally shows a progress dialog and passes this presenter as the callback. Both
 * success and error for GetDigitalWallet end in handleWalletResponse, which hides the dialog. It
 * then calls showBalance when a balance came back and showError otherwise. Responses for other
 * endpoints go to the base presenter.
 */
package util.digitalwallet;

import android.text.TextUtils;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.wallet.GetDigitalWalletDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

class DigitalWalletPresenter extends BasePresenter2<DigitalWalletView> {

    public DigitalWalletPresenter(DigitalWalletView contract) {
        super(contract);
    }

    /**
     * Missing fields fall back: an empty balance becomes "" and leads to showError, and an empty
     * account number is replaced by the session's card number. For example, balance "$500.00" with
     * no account gives showBalance("$500.00", session card number).
     */
    private void handleWalletResponse(GetDigitalWalletDto response) {
        // Runs even after loadWallet(false), which showed no dialog.
        getView().hideProgressDialog();
        if (response != null) {

            String balance = (!TextUtils.isEmpty(response.getBalance())) ? response.getBalance() : "";
            String acountNumber = (!TextUtils.isEmpty(response.getAccountNumber())) ? response.getAccountNumber() : AppSession.getInstance().getCardNumber();

            if (balance.isEmpty()) {
                getView().showError(acountNumber);
            } else {
                getView().showBalance(balance, acountNumber);
            }
        } else {
            getView().showError(AppSession.getInstance().getCardNumber());
        }
    }

    /**
     * Handlers de acciones en UI
     */

    public void loadWallet(boolean progress) {
        if (progress) {
            getView().showProgressDialog(null);
        }
        AtgRepository.getInstance().getDigitalWallet(this);
    }

    /**
     * Handlers de llamadas a servicios
     */

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (endpoint != null) {
            switch (endpoint) {
                case GetDigitalWallet:
                    // An error is treated like a null response, so the view shows the session card
                    // number with the error.
                    handleWalletResponse(null);
                    break;
                default:
                    super.onErrorResponse(endpoint, response);
                    break;
            }
        } else {
            super.onErrorResponse(endpoint, response);
        }
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (endpoint != null) {
            switch (endpoint) {
                case GetDigitalWallet:
                    handleWalletResponse((GetDigitalWalletDto) response);
                    break;
                default:
                    super.onSuccessResponse(endpoint, response);
                    break;
            }
        } else {
            super.onSuccessResponse(endpoint, response);
        }

    }
}
