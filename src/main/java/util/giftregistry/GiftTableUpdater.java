/*
 * Sends add-or-edit table requests for a gift registry and reports the outcome to a
 * TableUpdateCallback. Each update method shows a progress dialog and passes this object as the
 * response handler, so results return through onSuccessResponse or onErrorResponse. The hasError
 * flag, reset by setCallback, decides whether notifyCallback hands over the response body or null.
 */
package util.giftregistry;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.AddOrEditTableParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.network.ApiClient;
import util.navigation2.ScreenManager;
import util.tablemanage.AddOrEditTableDialog;

public class GiftTableUpdater extends BaseController {

    private Context context;
    private AddOrEditTableDialog fragment;
    private boolean hasError = false;
    public TableUpdateCallback callback;

    /**
     * context comes from the fragment's activity and stays null without a fragment; both update
     * methods need it to read the progress text.
     */
    public GiftTableUpdater(AddOrEditTableDialog fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            this.context = fragment.getActivity();
        }
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyCallback(AtgAdapterDto value, ApiClient.Endpoint endpoint) {
        // Trace: after setCallback hasError is false, and a success sets it true before this call,
        // so the callback receives the response. An error response sets the flag but never reaches
        // this method.
        if ((callback != null) && hasError) {
            callback.onResult(value, endpoint);
        } else if (callback != null) {
            callback.onResult(null, endpoint);
        }
    }

    public void setCallback(TableUpdateCallback callback) {
        this.callback = callback;
        this.hasError = false;
    }

    public void updateTable(String username, String eventId, String tableId , AddOrEditTableParams.TableType value) {
        // The progress dialog is shown in the fragment container before the request starts, and
        // the reply is delivered back to this controller.
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
        getWebServicesManager().addOrEditTable(username, eventId, tableId, value, this);
    }

    public void updateTableWithMode(String username, String eventId, String tableId , AddOrEditTableParams.ViewMode viewMode, AddOrEditTableParams.TableType value, String nameTable) {
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_updating_info), R.id.fragment_container);
        getWebServicesManager().addOrEditTableWithMode(username, eventId, tableId, viewMode, value, nameTable, this);
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onErrorResponse(endpoint, value);
        hasError = true;
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto value) {
        super.onSuccessResponse(endpoint, value);
        hasError = true;
        notifyCallback(value, endpoint);
    }

    public interface TableUpdateCallback {
        void onResult(AtgAdapterDto error, ApiClient.Endpoint endpoint);
    }
}
