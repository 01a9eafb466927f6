/*
 * Shows the current event's management tools in two groups: tools already in use, each as an
 * inflated card with bold counts, and unused tools as a two-column grid. onCreate takes the event
 * from AppSession and builds an EventToolNavigator whose listener sends every response to
 * onResponse; onViewCreated sets up the grid and asks the navigator for the event's data. A
 * GetEventManagementTools response fills the card container and the shared toolItems list, sets
 * two flags, and then updateVisibility shows or hides each group. Card and grid taps open the
 * matching tool or an invitation URL in a browser; the table organizer calls loadEventInfo, and a
 * GetTableStatistics response opens the organizer tool with those statistics.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.tools;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventManagementToolsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GuestList;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableOrganizer;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TableStatisticsDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.VirtualInvitation;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.eventtool.EventToolNavigator;
import util.giftregistry4.ToolItem;
import util.network.ApiClient;
import util.tabs.TabFragmentHost;
import util.tools.ToolAdapter;

public class GiftregistryToolsFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    private EventInfoDto eventInfo =null;
    /**
     * Unused tools shown in the grid; handleToolsResponse rebuilds it and calls
     * notifyDataSetChanged on toolsAdapter after each change.
     */
    private List<ToolItem> toolItems = new ArrayList<>();
    private RecyclerView unusedToolsRecycler;
    private ToolAdapter toolsAdapter =null;
    private EventToolNavigator presenter;
    private LinearLayout toolsUsedContainer;
    /**
     * Holds the last successful tools response; the build*Text methods read their counts from it
     * and return null while it is null.
     */
    private EventManagementToolsDto toolsData = null;
    private View fragmentView;

    /**
     * These flags are reset and set for each tools response. updateVisibility reads them to show
     * or hide each group.
     */
    private boolean hasUsedTools = false;
    private boolean hasUnusedTools = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventInfo = AppSession.getCurrentEvent();
        presenter = new EventToolNavigator(this);
        presenter.setListener(responseCallback);
        // Grid taps go to onToolItemClick, which picks the action from the tapped view's tag.
        toolsAdapter = new ToolAdapter(toolItems, v ->{
            onToolItemClick(v);
        });
        toolItems.clear();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.fragmentView = inflater.inflate(R.layout.fragment_tool_for_my_event, container, false);
        setGiftRegistry(true);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        interactionListener.initCustomHeader(true,false,true,true,true,"",false,true,getString(R.string.tool_for_my_event_title));
        interactionListener.enableMegaMenu(false);
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return fragmentView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstance) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolsUsedContainer = view.findViewById(R.id.linearLayout_tools_used);
        unusedToolsRecycler = view.findViewById(R.id.recycler_tools_unused);

        initRecycler(unusedToolsRecycler);
        // eventInfo comes from AppSession.getCurrentEvent() in onCreate and must be non-null here,
        // since getEventId is called on it.
        presenter.loadEventData(eventInfo.getEventId());
    }

    /**
     * A tool counts as used only with a non-empty tool name and at least one invitation sent; a
     * named invitation with 0 sent is listed in the grid instead.
     */
    private boolean hasVirtualInvitation(VirtualInvitation invitation) {
        return invitation != null && 
               !TextUtils.isEmpty(invitation.getToolName()) && 
               invitation.getInvitationSent() > 0;
    }

    private void onTableOrganizerClick(View view) {
        presenter.loadEventInfo(eventInfo.getEventId());
    }

    private void onGuestListClick(View view) {
        presenter.openEventTool("guest_list_principal");
    }

    private void onVirtualInvitationClick(View view) {
        String url = getVirtualInvitationUrl();
        if (url != null) {
            Uri webpage = Uri.parse(url);
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                webpage = Uri.parse("http://" + url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // Needed because the intent is started from the application context, which is not an
            // Activity and has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppSession.getInstance().getAppContext().startActivity(intent);
        }
    }

    /**
     * Each cast relies on the navigator delivering the DTO subtype that matches its endpoint; a
     * null endpoint or any other endpoint is ignored.
     */
    private void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
        if (endpoint != null) {
            switch (endpoint) {
                case GetEventManagementTools:
                    EventManagementToolsDto toolsDto = (EventManagementToolsDto) response;
                    handleToolsResponse(toolsDto);
                    break;
                case GetTableStatistics:
                    TableStatisticsDto typedResponse = (TableStatisticsDto) response;
                    handleTableStatistics(typedResponse);
                    break;
            }
        }
    }

    private void onToolItemClick(View view) {
        // The tag must be a non-null String, since a switch on a null String throws
        // NullPointerException; it has to equal one of the literal titles below exactly, and any
        // other text does nothing.
        String toolName = (String) view.getTag();
        switch (toolName) {
            case "Organizador de mesas":
                presenter.loadEventInfo(eventInfo.getEventId());
                break;
            case "Lista de invitados":
                presenter.openEventTool("guest_list_principal");
                break;
            case "Invitación virtual":
                // Grid entries use the inactive-invitation URL, while the used-tool card uses the
                // active one.
                String url = getInactiveInvitationUrl();
                if (url != null) {
                    Uri webpage = Uri.parse(url);
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        webpage = Uri.parse("http://" + url);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppSession.getInstance().getAppContext().startActivity(intent);
                }
                break;
        }
    }

    private void initRecycler(RecyclerView recyclerView) {
        if(recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            // Two columns, filled row by row from top to bottom.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(toolsAdapter);
            // The grid does not handle nested scrolling itself.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    private CharSequence buildGuestListText() {
        // Returns null without a tools response or guest list, which leaves the card subtitle
        // empty.
        if(toolsData == null || toolsData.getGuestList() == null) return null;

        final String guestLabel = getString(R.string.text_guest, toolsData.getGuestList().getInvitedGuest());
        SpannableString guestSpan1 = new SpannableString(guestLabel);
        // Bolds the trailing number only: the span starts at the label length minus the number's
        // digit count, so a 14-character label ending in 120 is bold from index 11 to 14. This
        // assumes each string resource ends with the formatted number.
        guestSpan1.setSpan(new StyleSpan(Typeface.BOLD), 
            guestLabel.length() - String.valueOf(toolsData.getGuestList().getInvitedGuest()).length(), 
            guestLabel.length(), 0);

        final String confirmLabel = getString(R.string.text_confirmed, toolsData.getGuestList().getConfirmedGuest());
        SpannableString guestSpan2 = new SpannableString(confirmLabel);
        guestSpan2.setSpan(new StyleSpan(Typeface.BOLD), 
            confirmLabel.length() - String.valueOf(toolsData.getGuestList().getConfirmedGuest()).length(), 
            confirmLabel.length(), 0);

        final String pendingLabel = getString(R.string.text_pending, toolsData.getGuestList().getPendingGuest());
        SpannableString guestSpan3 = new SpannableString(pendingLabel);
        guestSpan3.setSpan(new StyleSpan(Typeface.BOLD), 
            pendingLabel.length() - String.valueOf(toolsData.getGuestList().getPendingGuest()).length(), 
            pendingLabel.length(), 0);

        // concat keeps the spans and puts the invited, confirmed and pending counts on three
        // lines.
        return TextUtils.concat(guestSpan1, "\n", guestSpan2, "\n", guestSpan3);
    }

    private SpannableString buildVirtualInvitationText() {
        if(toolsData == null || toolsData.getVirtualInvitation() == null) return null;

        // Single line with the count of invitations sent, bolded the same way as the other labels.
        final String invitationLabel = getString(R.string.text_total_invitation, 
            toolsData.getVirtualInvitation().getInvitationSent());
        SpannableString invSpan = new SpannableString(invitationLabel);
        invSpan.setSpan(new StyleSpan(Typeface.BOLD),
            invitationLabel.length() - String.valueOf(toolsData.getVirtualInvitation().getInvitationSent()).length(),
            invitationLabel.length(), 0);
        return invSpan;
    }

    private CharSequence buildTableOrganizerText() {
        if(toolsData == null ||toolsData.getTableOrganizer() == null) return null;

        final String mesasLabel = getString(R.string.text_total_tables, toolsData.getTableOrganizer().getTotalTableCount());
        SpannableString mesasSpan = new SpannableString(mesasLabel);
        mesasSpan.setSpan(new StyleSpan(Typeface.BOLD), 
            mesasLabel.length() - String.valueOf(toolsData.getTableOrganizer().getTotalTableCount()).length(), 
            mesasLabel.length(), 0);

        final String asientosLabel = getString(R.string.text_total_asientos, toolsData.getTableOrganizer().getTablesAssignedToGuest());
        SpannableString asientosSpan = new SpannableString(asientosLabel);
        asientosSpan.setSpan(new StyleSpan(Typeface.BOLD), 
            asientosLabel.length() - String.valueOf(toolsData.getTableOrganizer().getTablesAssignedToGuest()).length(), 
            asientosLabel.length(), 0);

        final String availableLabel = getString(R.string.text_asientos_disponibles, toolsData.getTableOrganizer().getAvailableTables());
        SpannableString availableSpan = new SpannableString(availableLabel);
        availableSpan.setSpan(new StyleSpan(Typeface.BOLD), 
            availableLabel.length() - String.valueOf(toolsData.getTableOrganizer().getAvailableTables()).length(), 
            availableLabel.length(), 0);

        // Total tables, tables assigned to guests and available tables, one per line.
        return TextUtils.concat(mesasSpan, "\n", asientosSpan, "\n", availableSpan);
    }

    private String getVirtualInvitationUrl() {
        // The remote-config base URL with the event id appended directly after it.
        return FirebaseManager.getInstance().getStringRemoteConfiguration(
            FirebaseManager.RemoteConfigKey.UrlVirtualInvitation) + eventInfo.getEventId();
    }

    private String getInactiveInvitationUrl() {
        return FirebaseManager.getInstance().getStringRemoteConfiguration(
            FirebaseManager.RemoteConfigKey.UrlVirtualInvitationInactive) + eventInfo.getEventId();
    }

    private void handleToolsResponse(EventManagementToolsDto response) {
        // A null or unsuccessful response is ignored and leaves the current lists unchanged, as is
        // one that arrives after the fragment was removed, when getString would throw.
        if (response == null || !response.isSuccessful() || !isAdded()) return;

        // Earlier grid items are cleared before the three checks add them again, so a repeated
        // response does not list tools twice.
        if (!toolItems.isEmpty()) {
            toolItems.clear();
            toolsAdapter.notifyDataSetChanged();
        }

        toolsData = response;
        hasUsedTools = false;
        hasUnusedTools = false;

        // Each of the three tools below goes either to the card container or to the grid, never to
        // both, and each branch sets the matching flag.
        if (hasTableOrganizer(response.getTableOrganizer())) {
            hasUsedTools = true;
            // With no view the flag is still set, but no card is added.
            if(getView() != null) {
                View toolView = LayoutInflater.from(getContext()).inflate(R.layout.item_tool_used, null, false);
                TextView title = toolView.findViewById(R.id.textview_title_tool_used);
                TextView subTitle = toolView.findViewById(R.id.text_task_details);
                subTitle.setText(buildTableOrganizerText());

                ImageView icon = toolView.findViewById(R.id.imageview_logo_item);

                title.setText(R.string.text_title_tools_table_organizer);
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_org_mesa));
                toolView.setOnClickListener(v -> onTableOrganizerClick(v));
                toolsUsedContainer.addView(toolView);
            }
        } else {
            hasUnusedTools = true;
            // The grid item carries the same string resource as the card title, which
            // onToolItemClick later matches by text.
            toolItems.add(new ToolItem(getString(R.string.text_title_tools_table_organizer), 
                R.drawable.ic_org_mesa));
            if (toolsAdapter != null) {
                toolsAdapter.notifyDataSetChanged();
            }
        }

        if (hasGuestList(response.getGuestList())) {
            hasUsedTools = true;
            if (getView() != null) {
                View toolView = LayoutInflater.from(getContext()).inflate(R.layout.item_tool_used, null, false);
                TextView title = toolView.findViewById(R.id.textview_title_tool_used);
                ImageView icon = toolView.findViewById(R.id.imageview_logo_item);
                TextView subTitle = toolView.findViewById(R.id.text_task_details);
                subTitle.setText(buildGuestListText());

                title.setText(R.string.text_title_tools_guest_list);
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_org_list));
                toolView.setOnClickListener(v -> onGuestListClick(v));
                toolsUsedContainer.addView(toolView);
            }
        } else {
            hasUnusedTools = true;
            toolItems.add(new ToolItem(getString(R.string.text_title_tools_guest_list), 
                R.drawable.ic_org_list));
            if(toolsAdapter != null) {
                toolsAdapter.notifyDataSetChanged();
            }
        }

        if (hasVirtualInvitation(response.getVirtualInvitation())) {
            hasUsedTools = true;
            if (getView() != null) {
                View toolView = LayoutInflater.from(getContext()).inflate(R.layout.item_tool_used, null, false);
                TextView title = toolView.findViewById(R.id.textview_title_tool_used);
                ImageView icon = toolView.findViewById(R.id.imageview_logo_item);
                TextView subTitle = toolView.findViewById(R.id.text_task_details);

                subTitle.setText(buildVirtualInvitationText());
                title.setText(R.string.text_title_tools_virtual_invitation);
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_org_invitacion));
                toolView.setOnClickListener(v -> onVirtualInvitationClick(v));
                toolsUsedContainer.addView(toolView);
            }
        } else {
            hasUnusedTools = true;
            toolItems.add(new ToolItem(getString(R.string.text_title_tools_virtual_invitation), 
                R.drawable.ic_org_invitacion));
                if(toolsAdapter != null) {
                    toolsAdapter.notifyDataSetChanged();
                }
        }

        // Runs after all three checks, so both flags reflect the whole response.
        updateVisibility();
    }

    private void handleTableStatistics(TableStatisticsDto response) {
        // The statistics go under "keyTablestatistics"; a null or unsuccessful response opens
        // nothing.
        if (response != null && response.isSuccessful()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("keyTablestatistics", response.getTableStatistics());
            presenter.openEventToolWithArgs("organizador_mesa", bundle);
        }
    }

    private void updateVisibility() {
        // Without a view there is nothing to toggle, and the flags stay as handleToolsResponse
        // left them.
        if (getView() == null) return;
        // Hide/show the recycler view of unused tools
        unusedToolsRecycler.setVisibility(hasUnusedTools ? View.VISIBLE : View.GONE);

        // Hide the used tools container if there are no used tools
        View toolContainerParent = getView().findViewById(R.id.linear_content_tools);
        toolContainerParent.setVisibility(hasUsedTools ? View.VISIBLE : View.GONE);
    }

    private boolean hasGuestList(GuestList gList){
        // Used only with a non-empty tool name and more than zero invited guests.
        return gList !=null && !TextUtils.isEmpty(gList.getToolName()) && gList.getInvitedGuest()>0;
    }

    private boolean hasTableOrganizer(TableOrganizer mOrganizer){
        // Used only with a non-empty tool name and at least one table assigned to guests; a named
        // organizer with none assigned goes to the grid.
        return mOrganizer !=null && !TextUtils.isEmpty(mOrganizer.getToolName()) && mOrganizer.getTablesAssignedToGuest()>0;
    }

    /**
     * Instance field initializers run before onCreate, so this callback already exists when
     * onCreate passes it to setListener.
     */
    EventToolNavigator.ToolResultListener responseCallback = (response, endpoint) -> {
            onResponse(response, endpoint);
    };
}
