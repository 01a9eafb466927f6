/*
 * Controller that opens the event-tool screen and loads event data for the gift registry tools
 * fragment, reporting service results to a ToolResultListener. loadEventData and loadEventInfo
 * show a loading dialog and pass this object as the service callback. onSuccessResponse forwards
 * the response to the listener, while onErrorResponse only records that a reply came. setListener
 * clears that record each time a listener is set.
 */
package util.eventtool;

import android.content.Context;
import android.os.Bundle;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.tools.GiftregistryToolsFragment;

import util.base2.BaseController;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class EventToolNavigator extends BaseController {
    private Context context = null;
    private boolean responded = false;

    private GiftregistryToolsFragment eventToolFragment;
    public ToolResultListener listener;

    public EventToolNavigator(GiftregistryToolsFragment eventToolFragment) {
        this.eventToolFragment = eventToolFragment;
        if(eventToolFragment != null) {
            // The load methods read strings from this context, so they need a non-null fragment
            // here.
            context = eventToolFragment.getActivity();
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


    public void openEventTool(String itemNumber) {
        Bundle bundle = null;
        // Same screen as openEventToolWithArgs, with no extra arguments.
        requestGoTo(bundle, itemNumber, "ToolForMyEventFragment");
    }

    public void openEventToolWithArgs(String eventId, Bundle bundle) {
        requestGoTo(bundle, eventId, "ToolForMyEventFragment");
    }


    public void setListener(ToolResultListener listener){
        this.listener = listener;
        // A new listener starts with no recorded reply.
        responded = false;
    }
    public interface ToolResultListener {
        void onResult(AtgAdapterDto atgDto, ApiClient.Endpoint endpoint);
    }

    public void loadEventData(String iId) {
        // Shows the loading dialog in the fragment container; the reply arrives through
        // onSuccessResponse or onErrorResponse.
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_loading_info), R.id.fragment_container);
        getWebServicesManager().getEventConfiguration(iId, this);
    }

    public void loadEventInfo(String eventId) {
        ScreenManager.getInstance().showMessageDialog(context.getString(R.string.progress_text_loading_info), R.id.fragment_container);
        getWebServicesManager().getTableStatistics(eventId, this);
    }
}
