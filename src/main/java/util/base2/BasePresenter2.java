/*
 * Generic base for presenters bound to a BaseView2. Responses arriving through the ATG listener
 * hide the view's progress dialog. Errors first show their description through the app session's
 * alert and then do the same. The view may be absent, so each callback checks it for null; the
 * no-argument constructor leaves it null.
 */
package util.base2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.navigation2.AnalyticsManager;
import util.navigation2.AtgRepository;
import util.navigation2.LogicViewsManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

public abstract class BasePresenter2<View extends BaseView2> extends LogicViewsManager implements AtgAdapterClient.ResponseListener {
    private static final String LOG_TAG = "BasePresenter";

    // Properties
    protected View view;

    public View getView() {
        return view;
    }

    protected AnalyticsManager getTrackingManager() {
        return AnalyticsManager.getInstance();
    }

    protected AtgRepository getWebServiceManager() {
        return AtgRepository.getInstance();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint operation, AtgAdapterDto response) {
        if (view != null) {
            view.hideProgressDialog();
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint operation, AtgAdapterDto errors) {
        // The alert goes through AppSession rather than the view, so it appears even when no view
        // is attached.
        AppSession.getInstance().getRemoteConfig().showErrorAlertNotification(errors.getStatus().getErrorDescription());
        if (view != null) {
            view.hideProgressDialog();
        }
    }

    public BasePresenter2() {
        this.view = null;
    }

    public BasePresenter2(View view) {
        this.view = view;
    }
}
