package util.presenters;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.credit.CreditApplicationStatusParams;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Looks up a store-card application by its folio; the status found goes to the callback, an
 * error is shown as an alert.
 */
public class CreditApplicationPresenter {

    public interface ResultCallback {
        void onResult(AtgAdapterDto dto, ApiClient.Endpoint endpoint);
    }

    private final BaseFragment2 view;
    private boolean detached;

    public CreditApplicationPresenter(BaseFragment2 view) {
        this.view = view;
    }

    /** The screen is gone: a late answer is dropped. */
    public void onDetach() {
        detached = true;
    }

    public void searchApplication(String folio, final ResultCallback callback) {
        AtgRepository.getInstance().getCreditApplicationStatus(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                if (!detached && view.isAdded()) {
                    callback.onResult(response, endpoint);
                }
            }

            @Override
            public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                if (detached || !view.isAdded()) {
                    return;
                }
                String message = response != null && response.getStatus() != null ? response.getStatus().getErrorDescription() : null;
                AppSession.getInstance().getRemoteConfig().showAlert(false, "", message != null ? message : "");
            }
        }, new CreditApplicationStatusParams(folio));
    }
}
