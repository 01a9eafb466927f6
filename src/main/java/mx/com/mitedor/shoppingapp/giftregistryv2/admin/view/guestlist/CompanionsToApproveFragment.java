/*
 * Lists guests with their pending companions, lets the user mark each companion accepted or
 * rejected, and sends those answers one request at a time. loadCompanions flattens the DTO into
 * one SelectableOption list that is shared with InvitedGuestsAdapter, whose change callback drives
 * the accept bar. On confirmation, the marked rows are copied into selectedCompanions and
 * processNextCompanion sends the first. Each approve or reject response reaching
 * onApprovalResponse triggers the next, until none remain and a success alert closes the screen. A
 * loading dialog stays up for the whole chain.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GetListNotApprovedDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.giftregistry2.EventGiftsFetcher;
import util.giftregistry4.SelectableOption;
import util.guest.InvitedGuestsAdapter;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class CompanionsToApproveFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private LinearLayout companionsLayout;
    private ImageView selectAllImage;
    private RecyclerView companionsList;
    private RelativeLayout acceptLayout;
    private Button acceptButton;

    private View rootView;
    private EventGiftsFetcher approvalService;
    /**
     * The flat list of guest rows and companion rows; the adapter gets this same list, so the
     * marks it makes are read here directly.
     */
    private List<SelectableOption> companions =  new ArrayList<SelectableOption>();
    /**
     * Queue of rows still waiting to be sent; it is filled on confirmation and drained one row per
     * server response.
     */
    private List<SelectableOption> selectedCompanions =  new ArrayList<SelectableOption>();
    private EventInfoDto eventInfo = null;
    private GetListNotApprovedDto guestListDto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_companions_to_approve, container, false);
        // Without arguments initView is never run and the screen jumps to the home tab, so the
        // views and the service stay null.
        if (getArguments() != null) {
            eventInfo = AppSession.getCurrentEvent();
            guestListDto = getArguments().getParcelable("DTOApproved");
            initView(rootView);
        } else {
            ScreenManager.getInstance().goToHomeTab();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared header title and turns off the mega menu each time the screen resumes.
        this.interactionListener.initCustomHeader(false, false, false, false, false, "Acompañantes por aprobar", false);
        interactionListener.enableMegaMenu(false);
    }

    private void initView(View view) {

        companionsLayout = view.findViewById(R.id.linearlayout_companions);
        selectAllImage = view.findViewById(R.id.image_selected_all);
        companionsList = view.findViewById(R.id.recycler_list_companions);
        acceptLayout = view.findViewById(R.id.relative_accept);
        TextView pendingCompanionsText = view.findViewById(R.id.tv_pending_companions);
        acceptButton = view.findViewById(R.id.button_accept);
        acceptButton.setOnClickListener(v -> onAcceptClicked(v));

        // The pending count falls back to 0 when the DTO or its count is null.
        pendingCompanionsText.setText(getString(R.string.acompa_antes_pendientes_por_aprobar, guestListDto != null && guestListDto.getPendingcompanionscount() != null ? guestListDto.getPendingcompanionscount().intValue() : 0));
        loadCompanions();
        approvalService = new EventGiftsFetcher();
        // The callback is attached here, before any button can start a request, so every response
        // reaches onApprovalResponse.
        approvalService.callback = (dto, endpoint) -> onApprovalResponse(dto, endpoint);
    }

    private void loadCompanions() {
        companions.clear();
        for (GetListNotApprovedDto.Guestinfo item : guestListDto.getGuestinfo()) {
            // Each guest row is built with false, null and an empty string and is followed by its
            // own companion rows. A name with no last name shows the first name alone, with no
            // trailing space.
            companions.add(new SelectableOption(item.getFirstname() + (TextUtils.isEmpty(item.getLastname()) ? "" : " " + item.getLastname()), false, null, ""));
            for (GetListNotApprovedDto.Companioninfo companion : item.getCompanioninfo()) {
                // Companion rows start with the literal PENDING and carry the companion id. That
                // id is later read back with getDescription and sent with the approve or reject
                // request.
                companions.add(new SelectableOption(companion.getFirstname() + (TextUtils.isEmpty(companion.getLastname()) ? "" : " " + companion.getLastname()), true, "PENDING", companion.getCompanionid()));
            }
        }
        InvitedGuestsAdapter adapter = new InvitedGuestsAdapter(companions);
        adapter.setChangeListener(() -> updateAcceptVisibility());
        selectAllImage.setOnClickListener(v -> onSelectAllClicked(adapter, v));
        companionsList.setAdapter(adapter);
        companionsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        companionsList.setHasFixedSize(true);
    }

    private void updateAcceptVisibility() {
        int changesCount = 0;
        for (SelectableOption option : companions) {
            // Counts rows that are selected and no longer PENDING. For example, with three
            // companions of which one is marked ACCEPTED, the count is 1 and the accept bar is
            // shown.
            changesCount += option.isSelected() && !option.getValue().equalsIgnoreCase("PENDING") ? 1 : 0;
        }
        acceptLayout.setVisibility(changesCount > 0 ? View.VISIBLE : View.GONE);
    }

    private void onSelectAllClicked(InvitedGuestsAdapter adapter, View view) {
        // Toggles the select-all image, shows or hides the accept bar to match, and asks the
        // adapter to mark every row accepted or to undo that.
        selectAllImage.setSelected(!selectAllImage.isSelected());
        acceptLayout.setVisibility(selectAllImage.isSelected() ? View.VISIBLE : View.GONE);
        adapter.setAllAccepted(selectAllImage.isSelected());
    }

    private void onAcceptClicked(View button) {
        int approvedCount = 0;
        int rejectedCount = 0;
        for (SelectableOption option : companions) {
            // Only rows that were marked are counted; a selected row whose value is neither
            // ACCEPTED nor REJECTED counts toward neither total.
            if (option.isSelected() && !option.getValue().equalsIgnoreCase("PENDING")) {
                if (option.getValue().equalsIgnoreCase("ACCEPTED")) {
                    approvedCount += 1;
                } else if (option.getValue().equalsIgnoreCase("REJECTED")) {
                    rejectedCount += 1;
                }
            }
        }
        if (approvedCount > 0 || rejectedCount > 0) {
            // With 2 accepted and 1 rejected, the confirmation text is formatted with 2 and 1.
            // Only OK starts processing, and Cancel does nothing.
            String message = getString(R.string.alert_companion_pending_message, approvedCount, rejectedCount);
            AppSession.getInstance()
                    .getRemoteConfig()
                    .showAlert(false, CommonUtils.getStringSafe(R.string.aviso), message,
                            CommonUtils.getStringSafe(R.string.button_ok), (dialogInterface, i) -> onConfirmProcess(dialogInterface, i),
                            CommonUtils.getStringSafe(R.string.button_cancel), (dialogInterface, i) -> {});
        } else {
            // When nothing is marked, a single-button alert asks the user to mark companions
            // first.
            AppSession.getInstance().getRemoteConfig()
                    .showAlert(true, "", CommonUtils.getStringSafe(R.string.alert_companion_mark_message),
                            CommonUtils.getStringSafe(R.string.button_ok), (dialogInterface, i) -> {});
        }
    }


    private void onConfirmProcess(DialogInterface dialogInterface, int i) {
        // Takes a fresh snapshot of the marked rows, so a second confirmation does not keep rows
        // from the first.
        selectedCompanions.clear();
        for (SelectableOption option : companions) {
            if (option.isSelected() && !option.getValue().equalsIgnoreCase("PENDING")) {
                selectedCompanions.add(option);
            }
        }
        // The loading dialog shown here is hidden only in onApprovalResponse.
        ScreenManager.getInstance().showMessageDialog(getContext().getString(R.string.progress_text_loading_info), R.id.fragment_container);
        processNextCompanion();
    }

    // Sends one response; the next one is sent from the response callback
    private void processNextCompanion() {
        if (companions.size() > 0) {
            // Always works on the head of the queue. ACCEPTED rows go through loadEventGifts and
            // REJECTED rows through loadEventOptions, each with the event id and the row's id.
            SelectableOption option = selectedCompanions.get(0);
            if (option.getValue().equalsIgnoreCase("ACCEPTED")) {
                approvalService.loadEventGifts(eventInfo.getEventId(), option.getDescription());
            } else if (option.getValue().equalsIgnoreCase("REJECTED")) {
                approvalService.loadEventOptions(eventInfo.getEventId(), option.getDescription());
            }
            // The head is removed right after its request is issued, so by the time the response
            // arrives the queue holds only the rows not yet sent.
            selectedCompanions.remove(option);
        }
    }

    private void onApprovalResponse(AtgAdapterDto dto, ApiClient.Endpoint endpoint) {
        if (endpoint == ApiClient.Endpoint.ApproveCompanion || endpoint == ApiClient.Endpoint.RejectCompanion) {
            // With three rows queued, the first is sent and two remain. Each of the next two
            // responses sends one more, and the third response finds the queue empty and shows the
            // success alert.
            if (selectedCompanions.size() > 0) {
                processNextCompanion();
            } else { // No companions left to process
                ScreenManager.getInstance().hideLoading();
                AppSession.getInstance().getRemoteConfig()
                        .showAlert(false, "", "Se ha enviado exitosamente tu respuesta a los invitados", "Aceptar", (dialogInterface, i) -> onSuccessDismissed(dialogInterface, i));
            }
        } else {
            // A response from any other endpoint ends the loading dialog without sending further
            // rows.
            ScreenManager.getInstance().hideLoading();
        }
    }

    private void onSuccessDismissed(DialogInterface dialogInterface, int i) {
        // Closing the success alert leaves the screen with a back press.
        getActivity().onBackPressed();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {}

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {}

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {}
}
