/*
 * Shows the user's gift-registry events, taken from the fragment arguments, as a list that works
 * in one of two modes. onCreate reads the arguments: "keyTo" picks the mode, "KEY_PRODUCT" is the
 * item to add and "KEY_EVENTS" is the list. It also creates a ScanItemPresenter wired to
 * presenterListener. onViewCreated then calls initViews, which builds either a radio-button list
 * with a confirm button (mode 0) or a plain name list without the button (mode 1). In mode 0 the
 * chosen event is handed to the EventSelectionCallback. In mode 1 a tap sends an add-item request,
 * and a successful AddItemToEvent reply opens the confirmation activity.
 */
package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.additem.AddItemToEventDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AddItemToEventModel;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalAddProductToGiftTableActivity;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.listing.BaseRecyclerAdapter;
import util.listing.BaseViewHolder;
import util.listing.OnItemClickListener;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ScanEventsFragment extends BaseFragment2 implements OnItemClickListener, TabFragmentHost.TabFragmentListener {
    /**
     * Only one of the two adapters is created, depending on destination; the other stays null.
     */
    private EventsAdapter eventsAdapter = null;
    private TextEventsAdapter textEventsAdapter = null;
    /**
     * Filled from "KEY_EVENTS" in onCreate and shared with whichever adapter is built, so checked
     * flags set by EventsAdapter live on these same objects; stays null when the argument is
     * absent.
     */
    private List<EventInfoDto> events = null;
    /**
     * 0 builds the radio list with the confirm button, 1 the text list without it; any other value
     * leaves the list without an adapter while the button keeps its click listener.
     */
    private int destination = 0;
    private AddItemToEventModel addItemModel;
    private String scanTag = null;
    /**
     * Lets the automatic selection of the first row happen once per fragment instance, even though
     * bindItem runs many times.
     */
    private boolean firstSelectionPending = true;
    private EventSelectionCallback callback = null;
    /**
     * Written by radio checks, by the first-row auto selection and by taps on text rows; read by
     * the confirm button and by navigateToConfirmation.
     */
    private EventInfoDto selectedEvent = null;
    private ScanItemPresenter presenter = null;
    /**
     * Reacts only to AddItemToEvent; a null endpoint or any other endpoint is ignored. On the
     * error path the response is null, which navigateToConfirmation filters out.
     */
    private ScanItemPresenter.ResultListener presenterListener = new ScanItemPresenter.ResultListener() {
        @Override
        public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
            if (endpoint != null) {
                switch (endpoint) {
                    case AddItemToEvent:
                        navigateToConfirmation((AddItemToEventDto) response);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Initialize UI
     */
    private void initViews(final View fragmentView) {
        if (fragmentView != null) {
            final View buttonHard = fragmentView.findViewById(R.id.btn_modal_action_one);
            ShoppingAppUtils.setClickListener(buttonHard, this);
            // Both branches use the same RecyclerView id, so the layout holds one list whose
            // adapter and row type depend on the mode.
            switch (destination) {
                case 0:
                    ShoppingAppUtils.setTextIfTextView(buttonHard, getString(R.string.scanner_products));
                    // The fragment is passed as OnItemClickListener, so row container clicks reach
                    // onItemClick.
                    eventsAdapter = new EventsAdapter(getActivity(), this, events);
                    final RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recycler_pick_gifttable);
                    setupRecycler(recyclerView, eventsAdapter);
                    break;
                case 1:
                    buttonHard.setVisibility(View.GONE);
                    textEventsAdapter = new TextEventsAdapter(getActivity(), this, events);
                    final RecyclerView recyclerViewText = (RecyclerView) fragmentView.findViewById(R.id.recycler_pick_gifttable);
                    setupRecycler(recyclerViewText, textEventsAdapter);
                    break;
            }
        }
    }

    /**
     * Goto to add product to existing event confirmation screen.
     */
    private void navigateToConfirmation(AddItemToEventDto response) {
        // A null response (error path) or an unsuccessful one does nothing, leaving the user on
        // the list.
        if (response != null && response.isSuccessful()) {
            final Intent intentAddToEvent = new Intent(getActivity(), ModalAddProductToGiftTableActivity.class);
            intentAddToEvent.putExtra("KEY_PRODUCT", addItemModel);
            intentAddToEvent.putExtra("keyResponseProduct", response.getItemInfo());

            intentAddToEvent.putExtra("KEY_EVENT", selectedEvent);
            // The fragment is removed and the back stack popped before the modal starts. The
            // request code is the ordinal of MODAL_CONFIRM_PASS, so the result comes back tagged
            // with that destination.
            AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().beginTransaction().remove(this).commit();
            AppSession.getInstance().getRemoteConfig().getSupportFragmentManager().popBackStack();
            AppSession.getInstance().getRemoteConfig().startActivityForResult(intentAddToEvent, ScreenManager.Destination.MODAL_CONFIRM_PASS.ordinal());
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
        }
    }

    /**
     * Set up the layout manager and the adapter of the recycler view.
     */
    private void setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            // Vertical and not reversed; the following setOrientation call sets the same value
            // again.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            // Tells the RecyclerView that content changes do not alter its own size, so it can
            // skip relayout of itself.
            recyclerView.setHasFixedSize(true);

            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * New instance with bundle.
     */
    public static ScanEventsFragment newInstance(final Bundle arguments) {
        final ScanEventsFragment fragment = new ScanEventsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Hide the navigation again when the previous back stack entry is the barcode scanner.
     */
    private void restoreNavigation() {
        try {
            // Index of the top back-stack entry. With an empty stack this is -1,
            // getBackStackEntryAt throws, and the catch leaves navigation as it is.
            final int oneBefore = getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1;
            final String tagBefore = getActivity().getSupportFragmentManager().getBackStackEntryAt(oneBefore).getName();
            // The entry name is compared case-insensitively, so any casing of the scanner tag
            // hides the navigation.
            if ("ScanBarcodeFragment".equalsIgnoreCase(tagBefore)) {
                interactionListener.showNavigation(Boolean.FALSE);
            }
        } catch (final Exception ex) {

        }
    }

    @Override
    public void onItemClick(View view, Object item) {

        // Rows of the radio list only record the choice; rows of the text list record it and also
        // submit the product.
        switch (view.getId()) {
            case R.id.frame_rv_item_select_container:

                if (item instanceof EventInfoDto) {
                    selectedEvent = (EventInfoDto) item;
                }

                break;

            case R.id.frame_rv_item_text_select_container:

                if (item instanceof EventInfoDto) {
                    selectedEvent = (EventInfoDto) item;
                    // Without a product nothing is sent. With one, the event is stored in
                    // AppSession first, then the presenter sends the request; its reply arrives in
                    // presenterListener.
                    if (addItemModel != null) {
                        AppSession.saveCurrentEvent((EventInfoDto) item);
                        presenter.addItemToGiftTable(selectedEvent.getEventId(), addItemModel);
                    }
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.btn_modal_action_one) {
            // In mode 0 the first row is auto-selected on bind, so this message mainly appears
            // when the list is empty.
            if (selectedEvent == null) {
                showMessage(getString(R.string.msg_error_event));
                return;
            }

            // The callback is optional; without one the button only returns to the home tab.
            if (callback != null) {
                callback.onEventConfirmed(99, selectedEvent);
            }
            ScreenManager.getInstance().goToHomeTab();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created once per instance; setListener also resets its received flag.
        if (presenter == null) {
            presenter = new ScanItemPresenter(this);
            presenter.setListener(presenterListener);
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("keyTo")) {
                destination = getArguments().getInt("keyTo");
            }
            if (getArguments().containsKey("KEY_PRODUCT")) {
                addItemModel = getArguments().getParcelable("KEY_PRODUCT");
            }

            if (getArguments().containsKey("KEY_EVENTS")) {
                events = getArguments().getParcelableArrayList("KEY_EVENTS");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returns the existing view when there is one, instead of inflating a new one.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_pick_gifttable, container, false);
        } else {
            return getView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Undoes the navigation shown in onViewCreated when the scanner screen is underneath.
        restoreNavigation();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Navigation is visible while this list is shown; restoreNavigation hides it again on
        // stop.
        interactionListener.showNavigation(Boolean.TRUE);
        initViews(view);
        getInteractionListener().initCustomHeader(false, false, false, false, false, getString(R.string.title_select_gitft_table), false);
    }

    /**
     * Set the listener to be notified when an event is confirmed.
     */
    public void setCallback(EventSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return null;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    /**
     * An inner class, so it writes the fragment's selectedEvent and firstSelectionPending
     * directly. Selection is stored as the checked flag on each EventInfoDto.
     */
    private class EventsAdapter extends BaseRecyclerAdapter<EventInfoDto, EventsAdapter.EventViewHolder> {

        public EventsAdapter(Context mContext, OnItemClickListener mListener, List<EventInfoDto> items) {
            super(mContext, mListener, items);
        }

        /**
         * Linear scan over all items, run on every bind.
         */
        private boolean hasCheckedEvent() {
            for (final EventInfoDto e : items) {
                if (e.isChecked()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Checks exactly index n and clears the rest. With 3 items and n=1 the flags become false,
         * true, false; an n outside the range clears all.
         */
        private void selectOnly(final int n) {
            for (int i = 0; i < items.size(); i++) {
                final EventInfoDto e = getItem(i);
                e.setChecked(n == i);
            }
        }

        @Override
        public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_select_gifttable, parent, false);
            return new EventViewHolder(view, listener);
        }

        @Override
        protected void bindItem(final EventViewHolder holder, final int position, final EventInfoDto item) {
            try {
                // When nothing is checked yet, binding row 0 checks event 0 and makes it
                // selectedEvent, once. For example, with a fresh list of 3 events, the confirm
                // button then works without a tap. An exception such as one from getItem is
                // swallowed so the row still binds.
                if (!hasCheckedEvent()) {
                    if (position == 0) {
                        if (firstSelectionPending) {
                            firstSelectionPending = false;
                            selectedEvent = getItem(0);
                            selectOnly(0);
                        }
                    }
                }
            } catch (final Exception ex) {

            }
            holder.radioButton.setText(item.getEventName());
            // The checked state comes from the item and is applied before this bind's listener is
            // attached.
            holder.radioButton.setChecked(item.isChecked());
            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Only a transition to checked is handled. The item becomes the only checked
                    // one, and the whole list is rebound so the other radio buttons show
                    // unchecked.
                    if (checked) {
                        try {
                            selectedEvent = EventsAdapter.this.getItem(position);
                            selectOnly(position);
                            EventsAdapter.this.notifyDataSetChanged();
                        } catch (final Exception ex) {

                        }
                    }
                }
            });
        }

        @Override
        public void onViewRecycled(EventViewHolder holder) {
            super.onViewRecycled(holder);
            // Detaches the listener so a recycled holder does not report checks for the position
            // it showed before.
            holder.radioButton.setOnCheckedChangeListener(null);
        }

        class EventViewHolder extends BaseViewHolder<EventInfoDto> {
            private RadioButton radioButton = null;
            private FrameLayout container = null;

            public EventViewHolder(View itemView, OnItemClickListener listener) {
                super(itemView, listener);
                radioButton = (RadioButton) itemView.findViewById(R.id.rv_item_radio_name_select_gifttable);
                container = (FrameLayout) itemView.findViewById(R.id.frame_rv_item_select_container);
                // The holder becomes the click listener of the row container, whose id onItemClick
                // matches.
                container.setOnClickListener(EventViewHolder.this);
            }


        }
    }

    /**
     * Receives the event chosen with the confirm button in mode 0, together with a result code.
     */
    public interface EventSelectionCallback {
        void onEventConfirmed(final int resultCode, final EventInfoDto item);
    }
}
