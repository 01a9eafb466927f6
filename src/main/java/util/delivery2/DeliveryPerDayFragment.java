/*
 * Bottom sheet dialog for choosing which weekdays one delivery address is opted into. setupDialog
 * reads the ItemSummary2 passed under "DELIVERY_DATA", fills the header, and shows either the day
 * check boxes or the address's note. Saving is then enabled only for some event statuses. Save
 * sends the selected weekday values, the event id and the summary's status through ListRequest. On
 * a non-null reply for the preferred-day endpoint it reports result code 1 to the target fragment
 * and closes. The sheet is forced to expanded and closes when dragged, hidden or collapsed.
 */
package util.delivery2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.network.ApiClient;
import util.listing.EventStatus;
import util.requests.ListRequest;
import util.giftregistry4.ItemSummary2;

public class DeliveryPerDayFragment extends BottomSheetDialogFragment implements TabFragmentHost.TabFragmentListener {

    private EventInfoDto eventInfo = null;
    private ItemSummary2 deliveryData;
    private TextView aliasView;
    private TextView addressView;
    private TextView nameView;
    private Button saveButton;
    private RecyclerView daysRecycler;
    private TextView messageView;
    private View rootView;
    private WeekdaySelector selector;
    private DayAdapter daysAdapter;

    /**
     * The behavior of the sheet's parent view, kept so the callback can move a collapsed sheet to
     * hidden.
     */
    private CoordinatorLayout.Behavior sheetBehavior;

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // Any drag dismisses at once, so the sheet is never pulled to a partial height. A
            // collapse becomes hidden, and the STATE_HIDDEN case then dismisses.
            switch (newState) {
                case BottomSheetBehavior.STATE_DRAGGING:
                case BottomSheetBehavior.STATE_HIDDEN:
                    dismiss();
                    break;

                case BottomSheetBehavior.STATE_COLLAPSED:
                    if (sheetBehavior != null) {
                        ((BottomSheetBehavior) sheetBehavior).setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    break;
            }

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

    };

    /**
     * Built when the field is initialised, so it already exists before onSaveClicked can run.
     */
    private ListRequest listRequest = new ListRequest((dto, endpoint) -> handleResult(dto,endpoint));

    private void handleResult(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        // A null dto leaves the dialog open, with nothing sent back.
        if (dto != null) {
            if (endpoint == ApiClient.Endpoint.SetPreferredDeliveryDay) {
                // This result code 1 and the request code from setTargetFragment are what
                // PreferredDeliveryFragment.onActivityResult checks before reloading.
                this.getTargetFragment().onActivityResult(getTargetRequestCode(),
                        1, getActivity().getIntent());
                dismiss();
            }
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onSaveClicked(View v) {
        // These are the fixed values such as "MONDAY", in Monday-to-Sunday order, not the labels
        // shown on screen.
        ArrayList<String> days = selector.getSelectedDays();
        listRequest.sendRequest(eventInfo.getEventId(), deliveryData.getStatus(), days);
    }

    private void setupDaysList() {
        messageView.setVisibility(View.GONE);
        daysAdapter = new DayAdapter(selector);
        daysRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        daysRecycler.setLayoutManager(layoutManager);
        daysRecycler.setAdapter(daysAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupDialog and onSaveClicked use eventInfo directly, so it is set here, before the
        // dialog is built.
        eventInfo = AppSession.getCurrentEvent();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);

        Bundle args = getArguments();

        // Precondition: the arguments must carry DELIVERY_DATA, because the steps below use
        // deliveryData and selector without guards.
        if (args != null) {
            deliveryData = args.getParcelable("DELIVERY_DATA");
            selector = new WeekdaySelector();
        }

        rootView = View.inflate(getContext(), R.layout.fragment_delivery_per_day, null);

        // Fill in layout fields
        rootView.findViewById(R.id.constraint_close)
                .setOnClickListener((v) -> onCloseClicked(v));

        aliasView = (TextView)rootView.findViewById(R.id.textview_complete_name);
        nameView = (TextView)rootView.findViewById(R.id.textView22);
        addressView = (TextView)rootView.findViewById(R.id.textView24);
        messageView = rootView.findViewById(R.id.address_message);

        // These null checks cover only the header text.
        aliasView.setText(deliveryData != null ? deliveryData.getTitle() : "");
        nameView.setText(deliveryData != null ? deliveryData.getSubtitle() : "");
        addressView.setText(deliveryData != null ? deliveryData.getPriceRange() : "");
        saveButton = (Button)rootView.findViewById(R.id.btn_save);
        daysRecycler = (RecyclerView)rootView.findViewById(R.id.recycler_days);
        // With no note the day list is built. A note replaces the list with its text, and
        // daysAdapter then stays null.
        if (TextUtils.isEmpty(deliveryData.getNote())) {
            setupDaysList();
        } else {
            daysRecycler.setVisibility(View.GONE);
            messageView.setText(deliveryData.getNote());
            messageView.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(rootView);

        // This is set after setContentView, since only then does rootView have layout params from
        // its new parent.
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        // rootView's parent is the sheet container inside the dialog's CoordinatorLayout, so its
        // behavior is the sheet's BottomSheetBehavior.
        sheetBehavior = ((CoordinatorLayout.LayoutParams) ((View) rootView.getParent()).getLayoutParams()).getBehavior();
        if (sheetBehavior != null && sheetBehavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) sheetBehavior).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // Expanded again once the dialog shows, finding the sheet by the material library's
        // design_bottom_sheet id.
        dialog.setOnShowListener(di -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            View bs = d.findViewById(net.quarerio.pif.R.id.design_bottom_sheet);

            BottomSheetBehavior.from(bs).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        // This must run after setupDaysList, because the active-status branch of updateSaveButton
        // enables daysAdapter.
        EventStatus status = EventStatus.fromLabel(eventInfo.getEventStatus());
        updateSaveButton(rootView, status);
        saveButton.setOnClickListener(v -> {
            onSaveClicked(v);
        });

        // Marks the summary's opted days on the selector. The rows bind on a later layout pass, so
        // they still show these states.
        selector.updateSelection(deliveryData.getItems());


    }

    /**
     * Active and AdminProcess show the button and enable the day boxes, but only when no note is
     * shown. The closed-type statuses make the button invisible (keeping its space) and disable
     * the boxes. Any other status changes nothing.
     */
    public void updateSaveButton(View rootView, EventStatus status) {
        if (rootView == null || status == null) {
            return;
        }

        Button _saveButton = rootView.findViewById(R.id.btn_save);

        switch (status) {
            case Active:
            case AdminProcess:

                if (TextUtils.isEmpty(deliveryData.getNote())) {
                    _saveButton.setVisibility(View.VISIBLE);
                    // daysAdapter is non-null here, because this empty-note check matches the one
                    // that called setupDaysList.
                    daysAdapter.setAllEnabled(true);
                }
                break;
            case Closed:
            case TemporaryClosed:
            case ValidityOffActive:
            case Suspended:
                _saveButton.setVisibility(View.INVISIBLE);
                // The days list only exists when no message is shown
                if (daysAdapter != null) {
                    daysAdapter.setAllEnabled(false);
                }
                break;
        }
    }

    // TAB Fragment Interface
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {

    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle saved) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle saves) {
        return rootView;
    }

}
