/*
 * Loads, saves and inspects account notification preferences through the shared repository and
 * passes outcomes to the view. Each request shows a progress dialog and passes this object as the
 * callback. onSuccessResponse dispatches by endpoint to a handler and then hides the dialog;
 * onErrorResponse hides it and shows the error description. Both callbacks return early once
 * execute or onDetach has cleared the view, so responses that arrive after the screen is gone are
 * dropped.
 */
package util.preferences;

import android.content.Context;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.preferences.NotificationPreferencesDto;
import mx.com.mitedor.atgadapterclient.dto.account.preferences.Preference;
import mx.com.mitedor.atgadapterclient.dto.common.StoreDetailsDto;

import org.apache.commons.lang3.BooleanUtils;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.network.ApiClient;

public class PreferencesPresenterImpl extends BasePresenter2<PreferencesView> implements PreferencesPresenter {
    public AtgRepository repository;

    public PreferencesPresenterImpl(PreferencesView view, Context context) {
        super(view);
        this.repository = AtgRepository.getInstance(context);
    }

    private void handlePreferencesResponse(AtgAdapterDto dto) {
        // A failed load shows the server's error description instead of filling the list.
        if (dto.isSuccessful()) {
            NotificationPreferencesDto preferencesDto = (NotificationPreferencesDto) dto;
            List<Preference> preferences = preferencesDto.getPreferences();
            // BooleanUtils.toBoolean maps a null flag to false rather than throwing.
            boolean isCartAbandonedChecked = BooleanUtils.toBoolean(preferencesDto.getNotifyAbandonedProducts());
            view.showPreferences(preferences);
            view.setCartAbandonedChecked(isCartAbandonedChecked);
        } else {
            String errorMessage = dto.getStatus().getErrorDescription();
            view.showErrorAlert(errorMessage);
        }
    }

    private void handleStoreDetails(AtgAdapterDto dto) {
        if (dto.isSuccessful()) {
            StoreDetailsDto details = (StoreDetailsDto) dto;
            final String vapiUrl = details.getServer();
            // The version shown is this fixed string, not a value read from the installed package.
            final String appVersion = "5.7.2";
            view.showDeviceInfo(appVersion, vapiUrl);
        }
    }

    private void handleUpdateResponse(boolean isSuccess, String errorMessage) {
        if (isSuccess) {
            view.showUpdateSuccess();
        } else {
            view.showErrorAlert(errorMessage);
        }
    }

    @Override
    public void updateSubscriptions(List<String> subscriptions, boolean cartAbandoned) {
        view.showProgressDialog(null);
        String cartAbandonedString = String.valueOf(cartAbandoned);
        // An empty selection is sent as the single entry "0"; this changes the caller's list
        // itself.
        if (subscriptions.size() == 0) {
            subscriptions.add("0");
        }
        repository.updateAccountPreferences(this, subscriptions, cartAbandonedString);
    }

    @Override
    public void execute() {
        // Only the view is dropped; the repository reference is kept, unlike in onDetach.
        this.view = null;
    }

    @Override
    public void getVersion() {
        view.showProgressDialog(null);
        repository.getStoreDetails(this);
    }

    @Override
    public void onDetach() {
        this.repository = null;
        this.view = null;
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (view == null) {
            return;
        }
        view.hideProgressDialog();
        view.showErrorAlert(response.getStatus().getErrorDescription());
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        if (view == null) {
            return;
        }
        // Endpoints not listed here only hide the dialog.
        switch (endpoint) {
            case GetPreferences:
                handlePreferencesResponse(response);
                break;
            case UpdatePreferences:
                handleUpdateResponse(response.isSuccessful(), response.getStatus().getErrorDescription());
                break;
            case GetStoreDetails:
                handleStoreDetails(response);
                break;
        }
        view.hideProgressDialog();
    }

    @Override
    public void loadPreferences() {
        view.showProgressDialog(null);
        repository.getAccountPreferences(this);
    }
}
