package util.presenters;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.credit.RegisterCreditCardParams;
import mx.com.mitedor.shoppingapp.R;

import util.callback.AddCreditCardFragment;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Registers a store card by number and RFC for AddCreditCardFragment. The answer goes to the
 * screen; an answer with code 2110 means adding cards is blocked for this account.
 */
public class CardPresenter implements AtgAdapterClient.ResponseListener {

    static final String ADD_CARD_BLOCKED = "2110";

    private final AddCreditCardFragment view;

    public CardPresenter(AddCreditCardFragment view) {
        this.view = view;
    }

    public void registerCreditCard(RegisterCreditCardParams params) {
        ScreenManager.getInstance().showLoading(view.getString(R.string.loading), R.id.fragment_container);
        AtgRepository.getInstance().registerCreditCard(this, params);
    }

    public void gotoHome() {
        ScreenManager.getInstance().goToHomeTab();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        if (view.isAdded()) {
            view.onAdapterResponse(response);
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        ScreenManager.getInstance().hideLoading();
        if (!view.isAdded()) {
            return;
        }
        String message = response != null && response.getStatus() != null ? response.getStatus().getErrorDescription() : null;
        if (message != null && message.contains(ADD_CARD_BLOCKED)) {
            view.onRequestFinished();
        } else {
            view.showErrorAlertNotification(message != null ? message : view.getString(R.string.generic_error));
        }
    }
}
