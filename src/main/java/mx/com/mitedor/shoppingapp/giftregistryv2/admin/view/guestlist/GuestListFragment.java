/*
 * Shows the guest list of the current gift-registry event. Each server reply is flattened into one
 * list of Category2 rows, filtered, and shown in a RecyclerView, along with counters, a group
 * total and pop-up action panels. All requests go out through one EventProductRequest, and every
 * reply comes back to handleResult. handleResult dispatches on the endpoint to rebind the rows,
 * request the list again after a change, or open another screen. The checked flag of each row
 * (isExpanded) drives the bottom toolbar and decides which ids are sent for reminders, status
 * changes and removal. Filters arrive by local broadcast and are applied the next time
 * loadGuestList rebuilds the rows.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.CompanionInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.Companioninfodetail;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.FetchGuestInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GetListNotApprovedDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CircleView;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.config.FirebaseManager;
import util.giftregistry2.EventProductRequest;
import util.giftregistry4.Attribute2;
import util.giftregistry4.Category2;
import util.guest.GuestListAdapter;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

/**
 * Serves as the click listener for every control wired in onViewCreated. As the OnUpdateListener,
 * its onUpdate requests the guest data again. As a tab fragment, its saved instance is the root
 * view.
 */
public class GuestListFragment extends BaseFragment2 implements View.OnClickListener, OnUpdateListener,
        TabFragmentHost.TabFragmentListener {

    /**
     * Header actions; onClick routes each one by its view id.
     */
    private Button addNewGuestButton, importGuestsButton, guestToApproveButton, totalGroupButton,
            searchGuestButton, filtersButton;

    /**
     * Current event, taken from AppSession in onCreate. Its event id goes with every request this
     * fragment makes, so it must be set before any click or resume reaches a request.
     */
    private EventInfoDto eventInfo = null;
    /**
     * The single request helper. Its callback hands each response, together with its endpoint, to
     * handleResult, which runs the follow-up step for that endpoint.
     */
    private EventProductRequest actionHandler;
    /**
     * Checking or unchecking this box marks or unmarks every row. bindInvitationData resets it to
     * unchecked on each bind.
     */
    private CheckBox selectAllCheckBox;
    private LinearLayout bottomToolbar;
    private TextView sendInviteText, sendReminderText;
    private TextView acceptedText, rejectedText, pendingText;
    /**
     * Two pop-up panels opened from the bottom toolbar. onClick keeps at most one of them visible
     * at a time.
     */
    private LinearLayout sendInviteLayout, assistanceLayout;
    private RecyclerView guestRecycler;
    private GuestListAdapter guestAdapter;
    /**
     * Rows for both main guests and companions share this flat list, and a companion is added
     * right after its parent when both pass the filters. loadGuestList clears and refills this
     * same instance, and the btn_search_guest case casts it to ArrayList.
     */
    private List<Category2> guestList = new ArrayList<>();
    private ImageView deleteImage, downloadGuestImage;
    /**
     * At most one of the three filters is non-empty, because filterReceiver clears all three
     * before setting the one named in the broadcast. An empty string means no filter is active.
     */
    private String ageFilter = "";
    private String assistanceFilter = "";
    private String groupFilter = "";
    /**
     * Last guest-list response, null until the first GetGuestList reply arrives. It feeds the
     * counters, the group total and several navigation bundles.
     */
    private GuestListDto guestListDto;
    private TextView invitedCount, confirmedCount, notAssistCount, pendingCount;

    private CircleView badge;
    private ImageView arrowRight;
    /**
     * Kept so that onSaveTabFragmentInstance can hand the inflated view back to the tab host.
     */
    private View rootView;

    /**
     * Replaces the active filter. All three filters are cleared first, then the one named by the
     * "type" extra takes the "value" extra. A missing type, or one not in the switch, leaves no
     * filter at all. Nothing is reloaded here; the new value only applies when loadGuestList next
     * runs. For example, type "filter_group" with value "A" leaves only groupFilter set to "A".
     */
    private final BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ageFilter = "";
            assistanceFilter = "";
            groupFilter = "";
            if (intent.getExtras() != null) {

                // Defaults to an empty string so the switch never receives null, which would
                // throw.
                String type= "";
                if (intent.getExtras().getString("type")!= null){
                    type =  intent.getExtras().getString("type");
                }
                switch (type) {
                    case "filter_age":
                        ageFilter = intent.getExtras().getString("value");
                        break;
                    case "filter_assistance":
                        assistanceFilter = intent.getExtras().getString("value");
                        break;
                    case "filter_group":
                        groupFilter = intent.getExtras().getString("value");
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGiftRegistry(true);
        // The adapter is created once over guestList in onCreate, so it outlives view recreation
        // and is reattached in onViewCreated.
        guestAdapter = new GuestListAdapter(guestList);

        // Every response from actionHandler arrives here together with the endpoint that produced
        // it.
        actionHandler = new EventProductRequest((dto, endpoint) -> handleResult(dto, endpoint));

        eventInfo = AppSession.getCurrentEvent();

        // Filter choices made on other screens arrive here as local broadcasts with action
        // "filters". Registered once here and released in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(filterReceiver,
                new IntentFilter("filters"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_guest_list_principal_screen, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        deleteImage = view.findViewById(R.id.imgDelete);
        deleteImage.setOnClickListener(this);

        // These three controls are not kept in fields; they are only wired to onClick.
        view.findViewById(R.id.button_assistance).setOnClickListener(this);
        view.findViewById(R.id.button_send_invite).setOnClickListener(this);
        view.findViewById(R.id.imageview_close).setOnClickListener(this);

        bottomToolbar = view.findViewById(R.id.lnToolbarBottom);
        sendInviteLayout = view.findViewById(R.id.ln_send_invite);
        sendInviteLayout.setOnClickListener(this);

        assistanceLayout = view.findViewById(R.id.ln_assistance);
        assistanceLayout.setOnClickListener(this);

        sendInviteText = view.findViewById(R.id.textview_send_invite);
        sendInviteText.setOnClickListener(this);

        sendReminderText = view.findViewById(R.id.textview_send_reminder);
        sendReminderText.setOnClickListener(this);

        acceptedText = view.findViewById(R.id.textview_accepted);
        acceptedText.setOnClickListener(this);
        rejectedText = view.findViewById(R.id.textview_rejected);
        rejectedText.setOnClickListener(this);
        pendingText = view.findViewById(R.id.textview_pending);
        arrowRight = view.findViewById(R.id.arrow_right);
        pendingText.setOnClickListener(this);

        downloadGuestImage = view.findViewById(R.id.image_download_guest);
        downloadGuestImage.setOnClickListener(this);

        addNewGuestButton = view.findViewById(R.id.btn_add_new_guest);
        addNewGuestButton.setOnClickListener(this);

        importGuestsButton = view.findViewById(R.id.btn_import_guests);
        importGuestsButton.setOnClickListener(this);

        guestToApproveButton = view.findViewById(R.id.bnt_guest_to_approve);
        guestToApproveButton.setOnClickListener(this);

        totalGroupButton = view.findViewById(R.id.btn_total_group);
        totalGroupButton.setOnClickListener(this);

        searchGuestButton = view.findViewById(R.id.btn_search_guest);
        searchGuestButton.setOnClickListener(this);

        filtersButton = view.findViewById(R.id.btn_filters);
        filtersButton.setOnClickListener(this);

        guestRecycler = view.findViewById(R.id.recycler_guest);

        selectAllCheckBox = view.findViewById(R.id.checkbox_select_all);

        invitedCount = view.findViewById(R.id.txtInvited);
        confirmedCount = view.findViewById(R.id.txtConfirmated);
        notAssistCount = view.findViewById(R.id.txtNotAssist);
        pendingCount = view.findViewById(R.id.txtPending);

        badge = view.findViewById(R.id.badge);


        view.findViewById(R.id.linear_guest).setOnClickListener(this);
        view.findViewById(R.id.btn_add_new_guest_final).setOnClickListener(this);



        guestRecycler.setHasFixedSize(true);
        guestRecycler.setNestedScrollingEnabled(false);
        // Each row checkbox reports its position and new state, and updateGuestSelection stores
        // the state on the row.
        guestAdapter.setCheckedListener((position, status) -> updateGuestSelection(position, status));

        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(AppSession.getInstance().getAppContext(), DividerItemDecoration.VERTICAL);

        guestRecycler.addItemDecoration(itemDecoration);
        guestRecycler.setLayoutManager(new LinearLayoutManager(AppSession.getInstance().getAppContext(),
                LinearLayoutManager.VERTICAL, false));
        guestRecycler.setAdapter(guestAdapter);
        // This listener also fires when bindInvitationData unchecks a checked box, which clears
        // every row's check before the rows are rebuilt.
        selectAllCheckBox.setOnCheckedChangeListener((v, status) -> selectAllGuests(v, status));
        // Row taps go to onGuestClicked, which reads the row's Category2 from the view tag.
        guestAdapter.setItemClickListener(this::onGuestClicked);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Enables the options menu each time the fragment starts.
        setHasOptionsMenu(true);
    }

    /**
     * Parent row of a clicked companion, found in guestList. It is null after a main-guest click,
     * or when no shown row carries the parent's id. handleResult copies group and email data into
     * it for the edit screen.
     */
    private Category2 selectedGuest;

    /**
     * A position at or past the end of guestList is ignored, so a callback arriving after a
     * rebuild with fewer rows does nothing.
     */
    private void updateGuestSelection(int position, boolean status) {
        if (position < guestList.size()) {
            guestList.get(position).setExpanded(status);
            refreshBottomBar();
        }
    }

    /**
     * Sets the checked flag on every row and tells the adapter to redraw all checkboxes, then
     * recomputes the toolbar. The toolbar is recomputed even when the list is null.
     */
    private void selectAllGuests(CompoundButton v, boolean status) {
        if (guestList != null) {
            for (Category2 guest : guestList) {
                guest.setExpanded(status);
            }
            guestAdapter.setAllChecked(status);

        }
        refreshBottomBar();
    }

    /**
     * Id of the clicked companion, or empty when a main guest was clicked. handleResult uses this
     * emptiness to decide which kind of row to build.
     */
    private String selectedGuestId = "";

    /**
     * Companion rows (isEnabled true) carry their parent guest's id in getName, so the request
     * always names a main guest: the parent's id for a companion, the row's own id otherwise. For
     * example, tapping companion c7 of guest g2 stores selectedGuestId "c7", looks up row g2 as
     * selectedGuest, and requests with "g2". A main-guest tap leaves selectedGuestId empty and
     * selectedGuest null.
     */
    private void onGuestClicked(View v) {
        selectedGuest = null;
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
        selectedGuestId = "";
        Category2 guest = (Category2) v.getTag();
        if (guest.isEnabled()) {
            selectedGuestId = guest.getId();
            for (Category2 parent : guestList) {
                if (parent.getId().equalsIgnoreCase(guest.getName())) {
                    selectedGuest = parent;
                    break;
                }
            }
        }
        actionHandler.linkProduct(eventInfo.getEventId(), guest.isEnabled() ? guest.getName() : guest.getId());
    }


    /**
     * Cancel handler of the status dialog; it takes no action.
     */
    DialogInterface.OnClickListener declineClickListener = (dialog, which) -> {

    };

    /**
     * Collects the ids of checked rows into two quoted, comma-separated strings, one for
     * companions and one for main guests, skipping owner rows (isSelected). For example, checked
     * guests g1 and g2 plus companion c3 give "g1","g2" and "c3", each id in quotes. With nothing
     * checked, both strings are empty. statusCodeOf turns the status label into the code that is
     * sent.
     */
    private void updateGuestsStatus(String status, DialogInterface dialog, int id) {
        StringBuilder guestsId = new StringBuilder();
        StringBuilder companionId = new StringBuilder();
        if (guestList != null) {
            for (Category2 guest : guestList) {
                if (guest.isExpanded()) {
                    if (!guest.isSelected()) {
                        if (guest.isEnabled()) {
                            companionId.append("\"").append(guest.getId()).append("\",");
                        } else {
                            guestsId.append("\"").append(guest.getId()).append("\",");
                        }
                    }
                }
            }
            // Drops the trailing comma left by the last append. The check skips an empty builder,
            // where deleteCharAt(-1) would throw.
            if (guestsId.length() > 0) {
                guestsId.deleteCharAt(guestsId.length() - 1);
            }
            if (companionId.length() > 0) {
                companionId.deleteCharAt(companionId.length() - 1);
            }
        }

        actionHandler.updateProductWrap(eventInfo.getEventId(), String.valueOf(guestsId), String.valueOf(companionId), statusCodeOf(status));
    }

    /**
     * Fills the counters, the badge, the approve button and the group total from guestListDto,
     * then rebuilds the rows. A null count shows as empty text rather than zero. Nothing happens
     * while guestListDto is null.
     */
    private void bindInvitationData() {
        if (guestListDto != null) {
            // Unchecking fires the select-all listener only if the box was checked; that clears
            // every current row's check before the rows are rebuilt.
            selectAllCheckBox.setChecked(false);
            if (guestListDto.getInvitationage() != null) {
                if (guestListDto.getInvitationage().getInvitationstatisticsgr() != null) {
                    // Remote-config text with the approval count filled in; a null count becomes
                    // "0".
                    String guest = AppSession.getInstance().getRemoteConfig().getString(R.string.invitados_pendientes_por_confirmar,
                            (guestListDto.getInvitationage().getInvitationstatisticsgr().getCompanionseeksapproval() != null ?
                                    guestListDto.getInvitationage().getInvitationstatisticsgr().getCompanionseeksapproval() : "0"));

                    invitedCount.setText(guestListDto.getInvitationage().getInvitationstatisticsgr().getGuestcount() != null ?
                            String.valueOf(guestListDto.getInvitationage().getInvitationstatisticsgr().getGuestcount()) : "");
                    confirmedCount.setText(guestListDto.getInvitationage().getInvitationstatisticsgr().getConfirmedcount() != null ?
                            String.valueOf(guestListDto.getInvitationage().getInvitationstatisticsgr().getConfirmedcount()) : "");
                    notAssistCount.setText(guestListDto.getInvitationage().getInvitationstatisticsgr().getRejectedcount() != null ?
                            String.valueOf(guestListDto.getInvitationage().getInvitationstatisticsgr().getRejectedcount()) : "");
                    pendingCount.setText(guestListDto.getInvitationage().getInvitationstatisticsgr().getPendingcount() != null ?
                            String.valueOf(guestListDto.getInvitationage().getInvitationstatisticsgr().getPendingcount()) : "");

                    // The badge and the arrow appear only when viewnotifications is true; null
                    // counts as false.
                    badge.setVisibility(guestListDto.getInvitationage().getInvitationstatisticsgr().getViewnotifications() != null &&
                            guestListDto.getInvitationage().getInvitationstatisticsgr().getViewnotifications() ? View.VISIBLE : View.GONE);
                    arrowRight.setVisibility(guestListDto.getInvitationage().getInvitationstatisticsgr().getViewnotifications() != null &&
                            guestListDto.getInvitationage().getInvitationstatisticsgr().getViewnotifications() ? View.VISIBLE : View.GONE);

                    guestToApproveButton.setText(guest);

                    // A null approval count is treated as zero, which hides the approve button.
                    int value = guestListDto.getInvitationage().getInvitationstatisticsgr().getCompanionseeksapproval() != null ?
                            guestListDto.getInvitationage().getInvitationstatisticsgr().getCompanionseeksapproval() : 0;

                    guestToApproveButton.setVisibility(value == 0 ? View.GONE : View.VISIBLE);
                }
            }
            // Without guest info in the response, the previous rows stay as they were.
            if (guestListDto.getGuestinfo() != null) {
                loadGuestList();
            }

            if (guestListDto.getGroupinfo() != null) {
                // For example, a group count of 3 gives "Grupos 3", of length 8. Characters 0 to 6
                // are the word and take gray1; 6 to 8 are the space and the number and take black.
                // The split at 6 relies on the word being exactly six characters long.
                String text = "Grupos" + " " + (guestListDto.getGroupinfo().getGroupCount() != null ?
                        String.valueOf(guestListDto.getGroupinfo().getGroupCount()) : "0");
                SpannableString mSpannableText = new SpannableString(text);
                mSpannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.gray1)), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.black)), 6, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                totalGroupButton.setText(mSpannableText);
            }
        }


    }

    /**
     * Rebuilds guestList from guestListDto, adding each main guest and then its companions as
     * Category2 rows with repurposed fields. linkUrl holds the age group, badgeText the attendance
     * status, thumbnailUrl the gender, imageUrl the table, and the attribute value the group name.
     * isSelected holds the owner flag, isEnabled marks a companion, and getName holds the parent
     * guest's id. Each row passes matchesFilters on its own, so a companion can be shown while its
     * parent is filtered out. Callers must ensure getGuestinfo is non-null.
     */
    private void loadGuestList() {
        guestList.clear();
        for (GuestInfo guestInfo : guestListDto.getGuestinfo()) {
            Category2 guest = new Category2();
            guest.setId(guestInfo.getGuestid());
            guest.setDisplayName(guestInfo.getFirstname());
            guest.setDescription(guestInfo.getLastname());
            // false marks a main guest; companion rows set it to true below.
            guest.setEnabled(false);
            if (guestInfo.getGroupname()!= null){
                Attribute2 attribute = new Attribute2();
                attribute.setValue(guestInfo.getGroupname());
                guest.setAttribute(attribute);
            }
            // Null values become empty strings so that matchesFilters can compare them with
            // equalsIgnoreCase.
            guest.setLinkUrl(guestInfo.getAgegroup() != null ? String.valueOf(guestInfo.getAgegroup()) : "");
            guest.setBadgeText(guestInfo.getAttendancestatus() != null ? String.valueOf(guestInfo.getAttendancestatus()) : "");
            guest.setIconUrl("");
            // Owner rows are left out of status changes, reminders and removal. When an owner is
            // the first checked row, it hides the delete icon.
            guest.setSelected(guestInfo.getIsowner() != null ? guestInfo.getIsowner() : false);
            guest.setThumbnailUrl(guestInfo.getGender() != null ? guestInfo.getGender() : "");
            guest.setImageUrl(guestInfo.getTableassigned());
            guest.setName(""); //Parent guest id, empty for a main guest
            if (matchesFilters(guest)) {
                guestList.add(guest);
            }
            if (guestInfo.getCompanioninfo() != null) {
                for (CompanionInfo companionInfo : guestInfo.getCompanioninfo()) {
                    Category2 companion = new Category2();
                    companion.setName(guestInfo.getGuestid()); //Parent guest id of the companion
                    companion.setId(companionInfo.getCompanionId());
                    companion.setDisplayName(companionInfo.getFirstname());
                    companion.setDescription(companionInfo.getLastname());
                    companion.setEnabled(true);
                    if (companionInfo.getGroupname()!= null){
                        Attribute2 attribute = new Attribute2();
                        attribute.setValue(companionInfo.getGroupname());
                        companion.setAttribute(attribute);
                    }
                    companion.setLinkUrl(companionInfo.getAgegroup() != null ? String.valueOf(companionInfo.getAgegroup()) : "");
                    companion.setBadgeText(companionInfo.getAttendancestatus() != null ? String.valueOf(companionInfo.getAttendancestatus()) : "");
                    companion.setIconUrl("");
                    companion.setSelected(false);
                    companion.setThumbnailUrl(companionInfo.getGender() != null ? companionInfo.getGender() : "");
                    companion.setImageUrl(companionInfo.getTableassigned());
                    if (matchesFilters(companion)) {
                        guestList.add(companion);
                    }
                }
            }
        }

        // The rebuilt list is handed to the adapter, and every row is redrawn.
        guestAdapter.setGuests(guestList);

        guestAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation before changing the attendance of checked rows. The status label is
     * inserted into the message and, on Accept, passed on to updateGuestsStatus.
     */
    private void showStatusConfirm(String status) {
        String message = String.format(CommonUtils.getStringSafe(R.string.deseas_status_los_invitados), status);
        AppSession.getInstance().getRemoteConfig().showAlert(false,
                "",
                message,
                "Aceptar",
                (dialog, which) -> updateGuestsStatus(status, dialog, which),
                "Cancelar",
                declineClickListener);
    }


    /**
     * A row passes when no filter is set, or when any non-empty filter equals the row's matching
     * field, ignoring case. For example, ageFilter "2" keeps rows whose linkUrl is "2" and drops
     * the rest. For the group filter, a row without an attribute never matches.
     */
    private boolean matchesFilters(Category2 guest) {

        if (TextUtils.isEmpty(ageFilter) && TextUtils.isEmpty(assistanceFilter) && TextUtils.isEmpty(groupFilter))
            return true;
        else if (!TextUtils.isEmpty(ageFilter) && guest.getLinkUrl().equalsIgnoreCase(ageFilter))
            return true;
        else if (!TextUtils.isEmpty(assistanceFilter) && guest.getBadgeText().equalsIgnoreCase(assistanceFilter))
            return true;
        else if (!TextUtils.isEmpty(groupFilter)
                && guest.getAttribute() != null
                && guest.getAttribute().getValue().equalsIgnoreCase(groupFilter))
            return true;
        else
            return false;
    }

    /**
     * The toolbar shows when any row is checked. The delete icon follows only the first checked
     * row: it is hidden if that row is an owner and shown otherwise. For example, rows [owner
     * checked, guest checked] hide the icon, while [guest checked, owner checked] show it. With no
     * row checked, the icon is hidden along with the toolbar.
     */
    private void refreshBottomBar() {
        if (guestList != null) {
            boolean bottomVisible = false;
            boolean assistVisible = true;
            for (Category2 guest : guestList) {
                if (guest.isExpanded()) {
                    bottomVisible = true;
                    assistVisible = guest.isSelected();
                    break;
                }
            }

            bottomToolbar.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
            deleteImage.setVisibility(assistVisible ? View.GONE : View.VISIBLE);
        } else {
            // With no list, the toolbar is hidden and the delete icon keeps its last visibility.
            bottomToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a status label to the code sent with the update: confirmed gives "0", not attending "1"
     * and pending "2". A label matching none of them also yields "0".
     */
    private String statusCodeOf(String status) {
        if (status.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.attendanceStatusConfirmated))) {
            return "0";
        } else if (status.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.attendanceStatusUnassist))) {
            return "1";
        } else if (status.equalsIgnoreCase(CommonUtils.getStringSafe(R.string.attendanceStatusPending))) {
            return "2";
        }
        return "0";
    }

    @Override
    public void onUpdate() {
        refreshGuests();
    }

    /**
     * Called from onResume, from onUpdate, and after UpdateGuestAttendance or RemoveGuest replies,
     * always with the current event's id.
     */
    private void refreshGuests() {
        actionHandler.unlinkProduct(eventInfo.getEventId());
    }

    /**
     * Accepting the delete dialog removes the checked rows; the cancel handler below takes no
     * action.
     */
    DialogInterface.OnClickListener acceptClickListener1 = (dialog, which) -> {
        removeGuests(dialog, which);
    };
    DialogInterface.OnClickListener declineClickListener1 = (dialog, which) -> {

    };

    /**
     * Builds the same two quoted id strings as updateGuestsStatus, again skipping owner rows, and
     * sends them with the event id through fetchWrapOptions.
     */
    private void removeGuests(DialogInterface dialog, int id) {
        StringBuilder guestsId = new StringBuilder();
        StringBuilder companionId = new StringBuilder();

        if (guestList != null) {
            for (Category2 guest : guestList) {
                if (guest.isExpanded()) {
                    if (!guest.isSelected()) {
                        if (guest.isEnabled()) {
                            companionId.append("\"").append(guest.getId()).append("\",");
                        } else {
                            guestsId.append("\"").append(guest.getId()).append("\",");
                        }
                    }
                }
            }
            if (guestsId.length() > 0) {
                guestsId.deleteCharAt(guestsId.length() - 1);
            }
            if (companionId.length() > 0) {
                companionId.deleteCharAt(companionId.length() - 1);
            }
        }

        actionHandler.fetchWrapOptions(eventInfo.getEventId(), String.valueOf(guestsId), String.valueOf(companionId));
    }

    /**
     * Dispatches each response by its endpoint, and a null endpoint is ignored. Each cast assumes
     * the data type that its endpoint returns.
     */
    private void handleResult(AtgAdapterDto data, ApiClient.Endpoint endpoint) {
        if (endpoint != null) {
            switch (endpoint) {
                // After a status change or a removal, the toolbar and both panels close and the
                // list is requested again, so the rows are rebuilt from the new data.
                case UpdateGuestAttendance:
                case RemoveGuest:
                    bottomToolbar.setVisibility(View.GONE);
                    assistanceLayout.setVisibility(View.GONE);
                    sendInviteLayout.setVisibility(View.GONE);
                    refreshGuests();
                    break;
                // Builds the Category2 that is passed to the edit screen as "guest". The two cases
                // are told apart by selectedGuestId, which onGuestClicked sets.
                case FetchGuestInfo:
                    if (data != null) {
                        FetchGuestInfoDto response = (FetchGuestInfoDto) data;
                        if (response.getGuestinfodetail() != null) {
                            Companioninfodetail selectedCompanion = null;
                            Category2 guest = new Category2();
                            Bundle param = new Bundle();
                            // Companion case: search the parent's companion details for the
                            // clicked companion's id, ignoring case.
                            if (!TextUtils.isEmpty(selectedGuestId)
                                    && response.getGuestinfodetail().getCompanioninfodetail() != null) {
                                //Get Companion Data
                                for (Companioninfodetail associated : response.getGuestinfodetail().getCompanioninfodetail()) {
                                    if (associated.getCompanionid().equalsIgnoreCase(selectedGuestId)) {
                                        selectedCompanion = associated;
                                        break;
                                    }
                                }
                                // When the companion is found, the parent row gets the group name,
                                // group id and email, and is passed as "guest_selected". The
                                // companion row gets the parent's id as its name, its own fields,
                                // and the parent's table. If no companion matches, "guest" stays
                                // an empty Category2.
                                if (selectedCompanion != null) {
                                    Attribute2 groupValue = new Attribute2();
                                    groupValue.setValue(response.getGuestinfodetail().getGroupname() != null ? response.getGuestinfodetail().getGroupname() : "");
                                    groupValue.setName(response.getGuestinfodetail().getGroupid() != null ? response.getGuestinfodetail().getGroupid() : "");
                                    selectedGuest.setAttribute(groupValue);
                                    selectedGuest.setIconUrl(response.getGuestinfodetail().getEmailid() != null ? response.getGuestinfodetail().getEmailid() : "");
                                    param.putParcelable("guest_selected", selectedGuest);
                                    guest.setId(selectedGuestId);
                                    guest.setName(response.getGuestinfodetail().getGuestid());
                                    guest.setDisplayName(selectedCompanion.getFirstname());
                                    guest.setDescription(selectedCompanion.getLastname() != null ? selectedCompanion.getLastname() : "");
                                    guest.setEnabled(true);
                                    Attribute2 groupValue2 = new Attribute2();
                                    groupValue2.setValue(selectedCompanion.getGroupname() != null ? selectedCompanion.getGroupname() : "");
                                    groupValue2.setName(selectedCompanion.getGroupid() != null ? selectedCompanion.getGroupid() : "");
                                    guest.setAttribute(groupValue2);
                                    guest.setLinkUrl(selectedCompanion.getAgegroup() != null ? String.valueOf(selectedCompanion.getAgegroup()) : "");
                                    guest.setBadgeText(selectedCompanion.getAttendancestatus() != null ? String.valueOf(selectedCompanion.getAttendancestatus()) : "");
                                    guest.setIconUrl(selectedCompanion.getEmailid() != null ? selectedCompanion.getEmailid() : "");
                                    guest.setSelected(false);
                                    guest.setThumbnailUrl(selectedCompanion.getGender() != null ? selectedCompanion.getGender() : "");
                                    guest.setImageUrl(selectedGuest != null ? selectedGuest.getImageUrl() : "");

                                }
                            } else {
                                // Main-guest case, also reached for a companion when the response
                                // lists no companions. For a main guest, id and name are both the
                                // guest id and enabled is false. For a companion, id is the
                                // companion id, name is empty and enabled is true.
                                guest.setId(TextUtils.isEmpty(selectedGuestId) ? response.getGuestinfodetail().getGuestid() : selectedGuestId);
                                guest.setName(TextUtils.isEmpty(selectedGuestId) ? response.getGuestinfodetail().getGuestid() : "");
                                guest.setDisplayName(response.getGuestinfodetail().getFirstname());
                                guest.setDescription(response.getGuestinfodetail().getLastname() != null ? response.getGuestinfodetail().getLastname() : "");
                                guest.setEnabled(TextUtils.isEmpty(selectedGuestId) ? false : true);
                                Attribute2 groupValue = new Attribute2();
                                groupValue.setValue(response.getGuestinfodetail().getGroupname() != null ? response.getGuestinfodetail().getGroupname() : "");
                                groupValue.setName(response.getGuestinfodetail().getGroupid() != null ? response.getGuestinfodetail().getGroupid() : "");
                                guest.setAttribute(groupValue);
                                guest.setLinkUrl(response.getGuestinfodetail().getAgegroup() != null ? String.valueOf(response.getGuestinfodetail().getAgegroup()) : "");
                                guest.setBadgeText(response.getGuestinfodetail().getAttendancestatus() != null ? String.valueOf(response.getGuestinfodetail().getAttendancestatus()) : "");
                                guest.setIconUrl(response.getGuestinfodetail().getEmailid() != null ? response.getGuestinfodetail().getEmailid() : "");
                                // selectedGuest is only set by companion clicks, so for a main
                                // guest the owner flag falls back to false and the table to an
                                // empty string.
                                guest.setSelected(selectedGuest != null ? selectedGuest.isSelected() : false);
                                guest.setThumbnailUrl(response.getGuestinfodetail().getGender() != null ? response.getGuestinfodetail().getGender() : "");
                                guest.setImageUrl(selectedGuest != null ? selectedGuest.getImageUrl() : "");

                                // Companions become children whose name is the guest row's id, the
                                // same parent link that loadGuestList uses. No filter is applied
                                // to them here.
                                List<Category2> companionList = new ArrayList<>();
                                if (response.getGuestinfodetail().getCompanioninfodetail() != null) {
                                    for (Companioninfodetail item : response.getGuestinfodetail().getCompanioninfodetail()) {

                                        Category2 companion = new Category2();
                                        companion.setName(guest.getId());
                                        companion.setId(item.getCompanionid());
                                        companion.setDisplayName(item.getFirstname());
                                        companion.setDescription(item.getLastname());
                                        companion.setEnabled(true);
                                        if (item.getGroupname()!= null){
                                            Attribute2 attribute = new Attribute2();
                                            attribute.setValue(item.getGroupname());
                                            attribute.setName(item.getGroupid());
                                            companion.setAttribute(attribute);
                                        }
                                        companion.setLinkUrl(item.getAgegroup() != null ? String.valueOf(item.getAgegroup()) : "");
                                        companion.setBadgeText(item.getAttendancestatus() != null ? String.valueOf(item.getAttendancestatus()) : "");
                                        companion.setIconUrl(item.getEmailid());
                                        companion.setSelected(false);
                                        companion.setThumbnailUrl(item.getGender() != null ? item.getGender() : "");
                                        companion.setImageUrl("");

                                        companionList.add(companion);
                                    }
                                }
                                guest.setChildren(companionList);
                            }

                            param.putParcelable("guest", guest);
                            actionHandler.requestGoTo(param, "guest_edit", "guest_list_principal");
                        }
                    }
                    break;
                // Opens the PDF viewer with the Base64 data from the response and an empty file
                // name. An empty payload, or a non-PDF response, does nothing.
                case AttendantsList:
                    if (data instanceof PDFGiftRegistryDto) {
                        PDFGiftRegistryDto response=  (PDFGiftRegistryDto)data;
                        if (!TextUtils.isEmpty(response.getPdfData())) {
                            Fragment fragment = new ShowPdfFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString(ShowPdfFragment.KEY_BASE64_PDF, response.getPdfData());
                            bundle.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");
                            fragment.setArguments(bundle);
                            ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, fragment);
                        }
                    }
                    break;
                // Stores the response, then redraws the counters and rows from it.
                case GetGuestList:
                    if (data != null) {
                        guestListDto = (GuestListDto) data;
                        bindInvitationData();
                    }
                    break;
                // Passes the not-approved list to the approval screen.
                case GetListNotApproved:
                    if (data != null) {
                        GetListNotApprovedDto response = (GetListNotApprovedDto) data;
                        Bundle params = new Bundle();
                        params.putParcelable("DTOApproved", response);
                        actionHandler.requestGoTo(params, "guest_to_approve", "guest_list_principal");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Sends a reminder to checked non-owner rows. The ids go out as bracketed arrays: for
            // example, two guests and no companions give "guests" as the two quoted ids inside
            // brackets and "companion" as "[]". If no ids were collected, an error alert is shown
            // instead.
            case R.id.textview_send_reminder:
                StringBuilder guestsId = new StringBuilder();
                StringBuilder companionId = new StringBuilder();
                if (guestList != null) {
                    for (Category2 guest : guestList) {
                        if (guest.isExpanded()) {
                            if (!guest.isSelected()) {
                                if (guest.isEnabled()) {
                                    companionId.append("\"").append(guest.getId()).append("\",");
                                } else {
                                    guestsId.append("\"").append(guest.getId()).append("\",");
                                }
                            }
                        }
                    }
                    if (guestsId.length() > 0) {
                        guestsId.deleteCharAt(guestsId.length() - 1);
                    }
                    if (companionId.length() > 0) {
                        companionId.deleteCharAt(companionId.length() - 1);
                    }
                }
                if (guestsId.length() == 0 && companionId.length() == 0) {
                    showErrorAlertNotification("No hay a quien enviar recordatorio");
                } else {
                    Bundle param = new Bundle();
                    param.putString("guests", "[" + guestsId + "]");
                    param.putString("companion", "[" + companionId + "]");
                    param.putString("eventId", eventInfo.getEventId());
                    actionHandler.requestGoTo(param, "send_reminder", "guest_list_principal");
                }
                break;
            // Removal only happens after the user accepts this dialog.
            case R.id.imgDelete:
                AppSession.getInstance().getRemoteConfig().showAlert(false,
                        "",
                        CommonUtils.getStringSafe(R.string.deseas_eliminar_los_invitados),
                        "Aceptar",
                        acceptClickListener1,
                        "Cancelar",
                        declineClickListener1);

                break;
            // Each status option asks for confirmation with its label; statusCodeOf later turns
            // the label into the code that is sent.
            case R.id.textview_accepted:
                showStatusConfirm(CommonUtils.getStringSafe(R.string.attendanceStatusConfirmated));
                break;
            case R.id.textview_pending:
                showStatusConfirm(CommonUtils.getStringSafe(R.string.attendanceStatusPending));
                break;
            case R.id.textview_rejected:
                showStatusConfirm(CommonUtils.getStringSafe(R.string.attendanceStatusUnassist));
                break;
            // The two toggles close each other's panel, so at most one is open at a time.
            case R.id.button_send_invite:
                assistanceLayout.setVisibility(View.GONE);
                if (sendInviteLayout.getVisibility() == View.VISIBLE) {
                    sendInviteLayout.setVisibility(View.GONE);
                } else {
                    sendInviteLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.button_assistance:
                if (assistanceLayout.getVisibility() == View.VISIBLE) {
                    assistanceLayout.setVisibility(View.GONE);
                } else {
                    assistanceLayout.setVisibility(View.VISIBLE);
                }
                sendInviteLayout.setVisibility(View.GONE);
                break;

            // Closes every panel and the toolbar, then opens an external link made of the
            // remote-config base URL followed by the event id.
            case R.id.textview_send_invite:
                assistanceLayout.setVisibility(View.GONE);
                sendInviteLayout.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.GONE);
                String url = FirebaseManager.getInstance().getStringRemoteConfiguration(
                        FirebaseManager.RemoteConfigKey.UrlVirtualInvitationInactive) + eventInfo.getEventId();
                actionHandler.requestGoTo(url, "externalLink", "", "gift", "", "", "", "");
                break;
            case R.id.imageview_close:
                bottomToolbar.setVisibility(View.GONE);
                assistanceLayout.setVisibility(View.GONE);
                sendInviteLayout.setVisibility(View.GONE);
                break;
            // A null bundle opens the edit screen without a guest, unlike a row tap, which passes
            // one.
            case R.id.btn_add_new_guest:
            case R.id.btn_add_new_guest_final:
                actionHandler.requestGoTo(null, "guest_edit", "guest_list_principal");
                break;
            case R.id.btn_import_guests:
                actionHandler.requestGoTo(null, "import_dialog", "guest_list_principal");
                break;

            // Sends the profile id, event id, event date and event type through addWrapAndMessage.
            case R.id.image_download_guest:
                String id = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
                actionHandler.addWrapAndMessage(id, eventInfo.getEventId(), eventInfo.getEventSummaryDto().getEventdate(), eventInfo.getEventType());
                break;

            // Opens notifications only when at least one guest is invited and viewnotifications is
            // true; Boolean.TRUE.equals treats null as false.
            case R.id.linear_guest:
                if (guestListDto != null && guestListDto.getInvitationage() != null &&
                        guestListDto.getInvitationage().getInvitationstatisticsgr() != null &&
                        guestListDto.getInvitationage().getInvitationstatisticsgr().getGuestcount() != null &&
                        guestListDto.getInvitationage().getInvitationstatisticsgr().getGuestcount() > 0) {
                    if (Boolean.TRUE.equals(guestListDto.getInvitationage().getInvitationstatisticsgr().getViewnotifications())) {
                        Bundle params = new Bundle();
                        params.putSerializable("OBJLISTGuest", guestListDto);
                        params.putString("EVENT_ID", AppSession.getCurrentEvent().getEventId());
                        actionHandler.requestGoTo(params, "notification_guest", "guest_list_principal");
                    }
                }
                break;

            // Passes guestListDto as it stands, which is null before the first list reply.
            case R.id.btn_total_group:

                Bundle paramsGroup = new Bundle();
                paramsGroup.putSerializable("OBJLISTGuest", guestListDto);
                actionHandler.requestGoTo(paramsGroup, "lis_guest_groups", "guest_list_principal");
                break;
            // Requests pending approvals only when the count is above zero. Once data is bound,
            // bindInvitationData keeps this button hidden while the count is zero or null.
            case R.id.bnt_guest_to_approve:
                if (guestListDto.getInvitationage().getInvitationstatisticsgr().getCompanionseeksapproval() != null
                        && guestListDto.getInvitationage().getInvitationstatisticsgr().getCompanionseeksapproval() > 0) {
                    actionHandler.fetchProductDetails(eventInfo.getEventId());
                }
                break;

            // Passes only the rows currently shown, so guests removed by the active filter are not
            // included. The cast holds because the field is created as an ArrayList and is never
            // replaced.
            case R.id.btn_search_guest:

                Bundle params = new Bundle();
                params.putParcelableArrayList("OBJLISTGuest", (ArrayList) guestList);
                actionHandler.requestGoTo(params, "search_guest", "guest_list_principal");
                break;
            // Sends the current filter values along with the list data.
            case R.id.btn_filters:
                Bundle paramsFilter = new Bundle();
                paramsFilter.putSerializable("OBJLISTGuest", guestListDto);
                paramsFilter.putString("filter_age", ageFilter);
                paramsFilter.putString("filter_assistance", assistanceFilter);
                paramsFilter.putString("filter_group", groupFilter);
                actionHandler.requestGoTo(paramsFilter, "gift_filter_manager", "guest_list_principal");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets up the custom header and turns off the mega menu each time the screen resumes, then
        // calls refreshGuests.
        interactionListener.initCustomHeader(true, false, true, true, true, "", false, true, getString(R.string.guest_list_principal_title));
        interactionListener.enableMegaMenu(false);
        refreshGuests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered on the activity's
        // LocalBroadcastManager, so no filter broadcast reaches a destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(filterReceiver);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle args) {
        // Returns the inflated root so the tab host can keep this view.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle instanceState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent blocked) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent selection) {

    }
}
