/*
 * Drives the gift registry search results: it owns the results list shown by a
 * SearchGiftRegistryAdapter and routes taps on result rows. The host fragment doubles as the
 * response listener, and whether its arguments carry a "FROM" string selects the tap mode. Exact
 * and advanced searches are sent with this presenter as callback; successful responses from either
 * search endpoint replace the results, store sort options in the session and are then forwarded to
 * the host.
 */
package util.giftregistry10;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetEventsBySearchableAdvanceDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ResultSearchGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.EventSearchParams;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.adapters.SearchGiftRegistryAdapter;
import util.base2.BaseController;
import util.giftregistry11.GiftRegistryListFragment;
import util.giftregistry11.GiftRegistrySearchFragment;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class GiftRegistryResultsPresenter extends BaseController {

    private ResultsListener listener = null;
    private List<ResultSearchGiftRegistryDto> results = new ArrayList<>();
    private SearchGiftRegistryAdapter adapter = null;
    private GiftRegistrySearchFragment host = null;

    public SearchGiftRegistryAdapter getAdapter() {
        return adapter;
    }

    public List<ResultSearchGiftRegistryDto> getResults() {
        return results;
    }

    public interface ResultsListener {
        void onResponse(AtgAdapterDto res, ApiClient.Endpoint endpoint);
    }

    /**
     * host must be non-null, as it is read at once; the adapter is told whether the "FROM" mode is
     * active.
     */
    public GiftRegistryResultsPresenter(GiftRegistrySearchFragment fragment) {
        host = fragment;
        listener = host;
        adapter = new SearchGiftRegistryAdapter(results, host.getArguments() != null
                && host.getArguments().getString("FROM", null) != null);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FROM mode: the row tag is a result DTO, added as "EVENT" to a copy of the host
                // arguments before requestGoTo. Otherwise a non-null tag is read as the event id
                // and opens the list fragment.
                if (host.getArguments() != null && host.getArguments().getString("FROM", null) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putAll(host.getArguments());
                    ResultSearchGiftRegistryDto result = (ResultSearchGiftRegistryDto)v.getTag();
                    bundle.putParcelable("EVENT", result);
                    requestGoTo(bundle, "gift_table_options",
                            "result_search_gift_registry");
                } else if (v.getTag() != null) {
                    String eventId = (String) v.getTag();
                    ScreenManager.getInstance().showFragment(GiftRegistryListFragment.newInstance(eventId), "MyGiftRegistryFragment" );
                }
            }
        });
    }

    public void searchExact(EventSearchParams params) {
        getWebServicesManager().requestExactSearch(params, this);
    }

    public void searchAdvanced(EventSearchParams params) {
        getWebServicesManager().requestAdvancedSearch(params, this);
    }

    /**
     * Appends a further page of events; the insert notification starts at the old size, e.g. 20
     * existing plus 10 new starts at 20.
     */
    public void appendResults(GetEventsBySearchableAdvanceDto eventsDto) {
        if (eventsDto != null) {
            results.addAll(eventsDto.getEvents());
            adapter.notifyItemRangeInserted(results.size() - eventsDto.getEvents().size(), results.size());
        }
    }

    /**
     * Always hides loading; sort options are stored under "sortGiftRegistry" only when the DTO has
     * event types.
     */
    public void updateSortOptions(GetEventsBySearchableAdvanceDto eventsDto) {
        ScreenManager.getInstance().hideLoading();
        if (eventsDto != null
                && eventsDto.getEventTypes() != null
                && !eventsDto.getEventTypes().isEmpty()) {
            AppSession.getInstance().getSessionParams().put("sortGiftRegistry", eventsDto.getEventTypes());
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto res) {
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto res) {

        super.onSuccessResponse(endpoint, res);

        switch (endpoint) {
            case GetEventsBySearchableExact:
            case GetEventsBySearchableAdvance:
            {
                GetEventsBySearchableAdvanceDto eventsDto = (GetEventsBySearchableAdvanceDto)res;
                // An unsuccessful or empty result keeps the previous list, but sort options are
                // still updated.
                if (eventsDto.isSuccessful() && !eventsDto.getEvents().isEmpty()) {
                    results.clear();
                    results.addAll(eventsDto.getEvents());
                    adapter.notifyDataSetChanged();
                }
                updateSortOptions(eventsDto);
            } break;
        }

        // The listener gets every successful response, including endpoints other than the two
        // searches.
        if (listener != null) {
            listener.onResponse(res, endpoint);
        }
    }
}
