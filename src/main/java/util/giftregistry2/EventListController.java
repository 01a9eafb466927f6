/*
 * Shows the signed-in user's gift-registry events and passes response results to a ResultListener.
 * The constructor copies the event list out of AppSession once. From then on, showEventList gives
 * the fragment that copy, and later additions or removals in the session list are not seen. Both
 * response callbacks mark the controller as responded and notify the listener, passing null
 * instead of the dto on errors.
 */
package util.giftregistry2;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.OwnGiftRegistryFragment;

import util.base2.BaseController;
import util.network.ApiClient;

public class EventListController extends BaseController {

    public ResultListener listener;
    private boolean responded = false;
    private List<EventInfoDto> eventList = new ArrayList<>();
    public OwnGiftRegistryFragment view;

    public EventListController( OwnGiftRegistryFragment callback) {
        // Requires AppSession to already hold user events. The list's elements are copied into
        // this controller's own list.
        eventList.addAll(AppSession.getUserEvents().getEventList());
        view = callback;
        AppSession.getInstance().setEnvironment(AppSession.Environment2.fromLabel(""));
    }

    private void notifyListener(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        // Verify if the receiver has been set and that the listened has already finished.
        if (listener != null && responded)
            listener.onResult(dto, endpoint);
        else if (listener != null)
            listener.onResult(null, endpoint);
    }

    public void showEventList(){
        view.showEventList( eventList);
    }


    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        // Unlike the success path, this one does not call the base handler.
        responded = true;
        notifyListener(null, endpoint);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto atgAdapterDto) {
        super.onSuccessResponse(endpoint, atgAdapterDto);

        responded = true;
        notifyListener(atgAdapterDto, endpoint);
    }

    public interface ResultListener {
        void onResult( AtgAdapterDto dto, ApiClient.Endpoint ep );
    }
}
