/*
 * Lists gift registry events and opens the detail screen for the tapped one. The owner sets
 * context, root view, events and event type, then calls setupList, which binds a
 * GiftTableEventsAdapter to the list view. A tap requests that event's details from the repository
 * while a loading dialog shows. On status 0 it pushes a GiftTableDetailFragment that carries the
 * details and their type.
 */
package util.gifttable;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventDetailsResponseDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventsResponseDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrEvent;
import mx.com.mitedor.atgadapterclient.params.gifttable.GetEventDetailsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.gifttable.view.GiftTableDetailFragment;

import util.base2.BaseController;
import util.gifttable2.GiftTableEventsAdapter;
import util.navigation2.AtgRepository;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.network.AtgAdapterClient;


public class GiftTableEventsFragment extends BaseController {
    private View rootView;

    private Context context;
    private ListView listView;
    private GetEventsResponseDto events;
    private GiftTableEventsAdapter adapter;
    /**
     * Sent as text in each details request; for example, 3 becomes "3".
     */
    private int eventType;

    private void onEventClicked(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the same events list the adapter was given, so the two must
        // stay in step.
        GrEvent event = events.getGrEvents().get(position);
        ScreenManager.getInstance().showMessageDialog("",R.id.fragment_container);
        GetEventDetailsParams params = new GetEventDetailsParams();
        params.setEvent_type(String.valueOf(getEventType()));
        params.setEvent_no(event.getEventNo());

        AtgRepository.getInstance().getEventDetails(new AtgAdapterClient.ResponseListener() {
            @Override
            public void onErrorResponse(ApiClient.Endpoint endpointCalled, AtgAdapterDto response) {
                // Loading is hidden first in both callbacks. The error path reads the response's
                // status, so it needs a non-null response.
                ScreenManager.getInstance().hideLoading();
                if (response.getStatus().getErrorDescription() != null) {
                    AppSession.getInstance().getRemoteConfig().showAlert(true, context.getString(R.string.aviso), response.getStatus().getErrorDescription());
                }
            }

            @Override
            public void onSuccessResponse(ApiClient.Endpoint endpointCalled, AtgAdapterDto response) {
                ScreenManager.getInstance().hideLoading();
                // Status 0 means the details are ready; any other code only closes the loading
                // dialog and shows no message.
                if (response != null && response.getStatus().getStatusCode() == 0) {
                    GetEventDetailsResponseDto details = (GetEventDetailsResponseDto) response;
                    Fragment details_frag = new GiftTableDetailFragment();
                    Bundle arguments = new Bundle();
                    // The new fragment gets the event type under GiftTableSelection and the whole
                    // response as a Serializable under GiftTableDto. The same GiftTableSelection
                    // string is passed as the fragment tag.
                    arguments.putString("GiftTableSelection", details.getGrEventDetails().getType());
                    arguments.putSerializable("GiftTableDto", details);
                    details_frag.setArguments(arguments);
                    ScreenManager.getInstance().showFragmentWithTag(details_frag, "GiftTableSelection", true, null);
                }
            }
        },params);
    }

    public int getEventType() {
        return eventType;
    }

    public void setupList() {

        if (adapter != null) {
            adapter = null;
        }

        // A new adapter is built on each call, so calling again after setEvents shows the new
        // events.
        adapter = new GiftTableEventsAdapter();
        adapter.setResponse(events);

        // rootView must be set before setupList.
        listView = rootView.findViewById(R.id.gt_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> onEventClicked(parent, view1, position, id));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setEvents(GetEventsResponseDto events) {
        this.events = events;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
