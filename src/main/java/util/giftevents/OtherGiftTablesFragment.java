/*
 * Lists the user's other gift events in a RecyclerView. onCreateView inflates the layout, prepares
 * the list, creates a CreditWalletRequest, calls fetchCards and installs a response listener, and
 * that listener handles only a non-null GetUserEventsDto that arrives for the GetUserEvents
 * endpoint. handleUserEvents hides the loading indicator, removes deleted and fraud-deleted
 * events, saves the result in AppSession and binds an OtherGiftAdapter when the total is not zero.
 */
package util.giftevents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;
import util.creditwallet.CreditWalletRequest;
import util.giftregistry6.OtherGiftAdapter;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class OtherGiftTablesFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private RecyclerView eventsList;

    private RecyclerView.LayoutManager layoutManager;
    private OtherGiftAdapter adapter;

    private CreditWalletRequest presenter;

    private View rootView;

    /**
     * Hides the loading indicator first, so it is dismissed even when the response fails or
     * carries no list. Filtering runs before the save, so the session copy excludes both deleted
     * statuses. The zero check reads getTotalEvents from the DTO, not the size of the filtered
     * list; a total of zero leaves the list without an adapter.
     */
    private void handleUserEvents(GetUserEventsDto userEventsDto) {
        ScreenManager.getInstance().hideLoading();

        if (userEventsDto.isSuccessful() && !Objects.isNull(userEventsDto.getEventList())) {
            EventInfoDto.excludeEventsByStatus(userEventsDto.getEventList(),
                    EventStatus.Deleted.getLabel(), EventStatus.DeletedByFraud.getLabel());

            AppSession.saveUserEvents(userEventsDto);

            if (userEventsDto.getTotalEvents() != 0) {
                this.layoutManager = new LinearLayoutManager(getContext());
                this.eventsList.setLayoutManager(this.layoutManager);
                this.adapter = new OtherGiftAdapter(getContext(), userEventsDto.getEventList());
                this.eventsList.setAdapter(adapter);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.setGiftRegistry(true);
        rootView = inflater.inflate(R.layout.fragment_other_gift_table_menu, container, false);

        eventsList = rootView.findViewById(R.id.recycler_other_tables);
        // The list is fixed-size and does not nest-scroll, so it scrolls with its parent layout.
        eventsList.setHasFixedSize(true);
        eventsList.setNestedScrollingEnabled(false);

        this.presenter = new CreditWalletRequest();
        this.presenter.fetchCards();
        // The listener ignores null results and any other endpoint or result type.
        this.presenter.responseListener = new CreditWalletRequest.ResponseCallback() {
            @Override
            public void onResult(AtgAdapterDto result, ApiClient.Endpoint endpoint) {
                if (!Objects.isNull(result)) {
                    if (endpoint == ApiClient.Endpoint.GetUserEvents && result instanceof GetUserEventsDto) {
                        handleUserEvents((GetUserEventsDto) result);
                    }
                }
            }
        };
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start sets up the shared header with the other-tables title, turns off the mega
        // menu and enables the options menu.
        interactionListener.initCustomHeader(true, false, true,
                true, true, "", false, true, getString(R.string.others_gift_table_title));
        interactionListener.enableMegaMenu(false);
        setHasOptionsMenu(true);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Gives the host the same root view built in onCreateView; nothing is written to outState.
        return rootView;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }
}
