/*
 * Controller for the table management screen that requests item details, event data, table
 * statistics and table updates, and reports service results to a ResultListener. Each request
 * passes this object as its callback. onSuccessResponse forwards the response to the listener,
 * while onErrorResponse only records that a reply came. setListener clears that record each time a
 * listener is set.
 */
package util.giftregistry2;

import android.content.Context;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseController;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.tablemanage.ManageTablesFragment;

public class ItemRequest2 extends BaseController {
    private Context context = null;
    private boolean responded = false;

    private ManageTablesFragment host;
    public ResultListener listener;

    public ItemRequest2(ManageTablesFragment host) {
        this.host = host;
        if(host != null) {
            // requestItem and requestItemById read strings from this context, so they need a
            // non-null host.
            context = host.getActivity();
        }

        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    /**
     * Identifica si la respuesta al servicio fue exitosa o no.
     * @param response Respuesta del servidor.
     * @param endpoint Tipo de peticion web realizada.
     */
    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onSuccessResponse(endpoint, response);
        responded = true;
        notifyListener(response, endpoint);
    }
    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        super.onErrorResponse(endpoint, response);
        responded = true;
    }
    private void notifyListener(AtgAdapterDto response, ApiClient.Endpoint endpoint){
        // Passes the response once a reply has been recorded and null otherwise; with no listener
        // nothing happens.
        if(listener != null && responded){
            listener.onResult(response, endpoint);
        }else if(listener != null){
            listener.onResult(null, endpoint);
        }
    }


    public String fetchDetails(String eId, String iId) {
        // Returns whatever getItemDetails returns and, unlike the other requests, shows no loading
        // dialog.
        return getWebServicesManager().getItemDetails(eId, iId, this);
    }


    public void setListener(ResultListener listener){
        this.listener = listener;
        // A new listener starts with no recorded reply.
        responded = false;
    }
    public interface ResultListener {
        void onResult(AtgAdapterDto atgDto, ApiClient.Endpoint endpoint);
    }

    public void submitForm(String eId, String iId, String qt, String pr, String rId) {
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        // The five values go unchanged to AtgRepository, which replies through this controller's
        // callbacks.
        AtgRepository.getInstance().getTablesMap(eId, iId, qt, pr, rId, this);
    }

    public void requestItem(String iId) {
        // Both lookups show the loading dialog in the fragment container before the request.
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_loading_info), R.id.fragment_container);
        getWebServicesManager().fetchEventData(iId, this);
    }

    public void requestItemById(String eventNumber) {
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_loading_info), R.id.fragment_container);
        getWebServicesManager().getTableStatistics(eventNumber, this);
    }
}
