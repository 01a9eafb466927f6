/*
 * Lists gift registry events in a two-column grid and opens the admin screen for the event that is
 * tapped. onCreateView binds the views and creates the EventListController. onViewCreated then
 * requests the dynamic texts for "gift_table_eventList", sets up the feedback button and asks the
 * controller for the event list, which showEventList renders. The count label is written both by
 * showEventList and by onFinished when the cached text arrives, so whichever runs last decides its
 * text.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.adapters.EventAdapter;
import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.config.FirebaseManager;
import util.listing.EventStatus;
import util.navigation2.ScreenManager;
import util.giftregistry2.EventListController;
import util.tabs.TabFragmentHost;

public class OwnGiftRegistryFragment extends BaseFragment2 implements DynamicKeyCache.Callback2, TabFragmentHost.TabFragmentListener {

    private TextView countText;
    private RecyclerView recyclerView;
    private EventAdapter eventListAdapter;
    private EventListController presenter;
    private View rootView;
    private ExtendedFloatingActionButton floatingButton;
    /**
     * Main-thread handler for the delayed button shrink; its pending work is cleared in
     * onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_eventList", this);
        floatingButton = view.findViewById(R.id.floating_action_button);
        // The feedback button is hidden when FirebaseManager reports it off; otherwise it is set
        // up only inside MainActivity and only while it is still extended.
        if (FirebaseManager.getInstance().getShowMedallia()) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (floatingButton.isExtended()) {
                    Guideline guideline = (Guideline) view.findViewById(R.id.guideline7);
                    // After AppConstants.requestTimeoutMs milliseconds, the button collapses to
                    // its icon, the icon grows by a factor of 1.4 and the guideline moves to 135
                    // from the end.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            floatingButton.shrink();
                            // The product is truncated to an int; for example, an icon size of 24
                            // gives 33.6, which becomes 33.
                            int size = (int) (Double.valueOf(floatingButton.getIconSize()) * 1.4);
                            floatingButton.setIconSize(size);
                            guideline.setGuidelineEnd(135);
                        }
                    }, AppConstants.requestTimeoutMs.intValue()); // delay in milliseconds
                    floatingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Logs the tap with fixed action, section and screen names before
                            // opening the feedback form.
                            mainActivity.trackEvent(
                                    new String[]{"action", "section", "screen_name"},
                                    new String[]{"Te escuchamos", "Mesa de Regalos", "Acceso a Mesas"},
                                    getString(R.string.voc_tag));
                            mainActivity.showMedalliaForm("Mesa de regalos");
                        }
                    });
                    if (mainActivity != null) {
                        mainActivity.setupMedalliaButton(OwnGiftRegistryFragment.this, view);
                    }
                }
            }
        } else {
            floatingButton.setVisibility(View.GONE);
        }
        // Relies on presenter having been created in onCreateView, which runs before this method.
        presenter.showEventList();
    }

    @Override
    public void onFinished() {
        // The adapter count is 0 when no list has been rendered yet; with 3 events the label is
        // the "have" text, then 3, then the cached suffix.
        String keyEventList = getString(R.string.have)
                + (eventListAdapter != null ? eventListAdapter.getItemCount() : 0)
                + DynamicKeyCache.getInstance(getContext()).getValue("gift_table_eventList", "eventList.associated.events");
        countText.setText(keyEventList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        setGiftRegistry(true);
        rootView = inflater.inflate(R.layout.fragment_own_gift_registry, container, false);
        bindViews();
        if (presenter == null) {
            presenter = new EventListController(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showBottomNavigation(false);
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true,
                getString(R.string.mesa_de_regalos));
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending shrink so it cannot touch the button after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    public void showEventList(List<EventInfoDto> events) {

        EventAdapter.EventClickListener eventClickListener = new EventAdapter.EventClickListener() {
            @Override
            public void onEventSelected(EventInfoDto eventItem) {
                // The tapped event becomes the session's current event before navigation;
                // GiftOptionsFragment later reads it through AppSession.getCurrentEvent.
                AppSession.saveCurrentEvent(eventItem);
                // Events whose status matches the suspended-for-time label, ignoring case, open
                // the suspended screen and all others open the admin screen. Both are shown under
                // the tag that GiftItemReceivedFragment looks up.
                if (eventItem.getEventStatus().equalsIgnoreCase(EventStatus.SuspendedForTime.getLabel())) {
                    ScreenManager.getInstance().showFragment(SuspendedGiftRegistryFragment.newInstance(), "HomeAdminGiftRegistryFragment");
                } else {
                    ScreenManager.getInstance().showFragment(new GiftRegistryAdminFragment(), "HomeAdminGiftRegistryFragment");
                }

            }
        };
        eventListAdapter = new EventAdapter(getActivity(), events, eventClickListener);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(eventListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // This two-column grid manager replaces the linear one set above and is the one in effect.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Writes the event count into the choice text, for example 3 for three events; onFinished
        // may later overwrite it.
        countText.setText(String.format(getString(R.string.gift_registry_choice_text), events.size()));

    }

    public void bindViews() {
        countText = rootView.findViewById(R.id.txtNGiftsRegistry);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }
}
