/*
 * Shows the list of gift-table events for one event type. onCreateView reads the type and an
 * events DTO from the arguments, inflates the layout and gives type, context, events and root view
 * to a util.gifttable.GiftTableEventsFragment presenter. Its setupList then builds the list.
 * onResume sets the shared header and turns off the mega menu.
 */
package mx.com.mitedor.shoppingapp.gifttable.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventsResponseDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;

public class GiftTableEventsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {
    private static final String screenTag = AppConstants.AnalyticsScreen.GIFT_TABLE_EVENTS.getScreenName();
    public FragmentInteractionListener headerListener;

    private View rootView;
    private util.gifttable.GiftTableEventsFragment presenter;
    private GetEventsResponseDto eventsDto;
    /**
     * Stays 0 when the "GiftTableSelection" argument is missing.
     */
    private int selection;

    public GiftTableEventsFragment() {
        setTAG(screenTag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        headerListener = this.interactionListener;

        if(bundle != null) {
            // An int put in a Bundle is stored as a boxed Integer, so getSerializable is non-null
            // exactly when the key is present.
            if(bundle.getSerializable("GiftTableSelection") != null) {
                this.selection = bundle.getInt("GiftTableSelection");
            }
            if(bundle.getSerializable("GiftTableDto") != null) {
                this.eventsDto = (GetEventsResponseDto) bundle.getSerializable("GiftTableDto");
            }
        }

        rootView = inflater.inflate(R.layout.fragment_gift_table_events, container, false);

        // The presenter is kept when the view is recreated, but every setter runs again so it
        // works on the new root view and current arguments.
        if(presenter == null) {
            presenter = new util.gifttable.GiftTableEventsFragment();
        }
        presenter.setEventType(selection);
        presenter.setContext(getContext());
        presenter.setEvents(eventsDto);
        presenter.setRootView(rootView);
        presenter.setupList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        headerListener.initCustomHeader(false, false, false, false, false, "Mesa de regalos", false);
        headerListener.enableMegaMenu(false);
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle dest) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }
}
