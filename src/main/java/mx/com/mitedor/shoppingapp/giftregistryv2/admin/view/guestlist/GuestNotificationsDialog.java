/*
 * A bottom-sheet dialog that lists guest notifications, each shown as a name with an on/off flag.
 * setupDialog builds everything. It creates the event request with this dialog as callback, reads
 * the guest list from the arguments, inflates the layout and then calls initView. initView starts
 * a fetch by event owner and fills the list right away from the passed guest list. When onResult
 * receives a FetchGuestNotificationDto, the list is rebuilt from its confirmed and rejected
 * guests. On destroy, the guest list screen is resumed again if it is the current screen.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.FetchGuestNotificationDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestData;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestInfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.tabs.TabFragmentHost;
import util.network.ApiClient;
import util.giftregistry2.EventFetchRequest;
import util.guest.NotificationAdapter;
import util.giftregistry4.ToggleSetting;
import util.navigation2.ScreenManager;

public class GuestNotificationsDialog extends BottomSheetDialogFragment implements EventFetchRequest.EventCallback, TabFragmentHost.TabFragmentListener {

    private View contentView;
    private TextView titleView, closeLabel, notificationLabel;
    private ImageView closeIcon;
    private RecyclerView notificationsRecycler;
    private GuestListDto guestList;
    /**
     * Created in setupDialog before initView, which uses it straight away to start the fetch.
     */
    private EventFetchRequest presenter;

    private void initView(View view){
        titleView = view.findViewById(R.id.textview_title);
        notificationLabel = view.findViewById(R.id.textview_notification_label);
        closeLabel = view.findViewById(R.id.textview_close);
        closeIcon = view.findViewById(R.id.image_close);
        notificationsRecycler = view.findViewById(R.id.recycler_notification);

        titleView.setText(CommonUtils.getStringSafe(R.string.notificaciones_de_invitados));
        closeLabel.setOnClickListener(v -> onCloseLabelClick(v));
        closeIcon.setOnClickListener(v -> onCloseIconClick(v));

        notificationsRecycler.setNestedScrollingEnabled(false);

        // Needs arguments holding "EVENT_ID". getArguments() is dereferenced here without a null
        // check. The second argument is the fixed string "sender".
        presenter.fetchEventByOwner((String) getArguments().get("EVENT_ID"), "sender");
        populateGuestList();
    }

    private String fullNameOf(GuestInfo value){
        // Joins the first and last name with a space, skipping empty parts. A null guest gives "",
        // and a guest with only a first name ends with a trailing space.
        StringBuilder name = new StringBuilder();
        if(value != null){
            if(!TextUtils.isEmpty(value.getFirstname())){
                name.append(value.getFirstname());
                name.append(" ");
            }
            if(!TextUtils.isEmpty(value.getLastname())){
                name.append(value.getLastname());
            }
        }

        return name.toString();
    }
    private ToggleSetting toListItem(GuestData value){
        // The name is joined directly, so a null part appears as the text "null". The flag comes
        // from the guest's confirmed-assistance value.
        return new ToggleSetting(value.getFirstName() + " " + value.getLastName(), value.isConfirmedAssistance());
    }
    private void onCloseLabelClick(View view) {
        dismiss();
    }
    private void onCloseIconClick(View view) {
        dismiss();
    }
    private void populateGuestList(){
        List<ToggleSetting> items = new ArrayList<>();

        // Returns before any adapter or count label is set, so in that case the list stays empty
        // until onResult fills it.
        if(guestList == null || guestList.getGuestinfo() == null){
            return;
        }

        for(GuestInfo info : guestList.getGuestinfo()){
            // The row flag is on only when the attendance status equals 0.
            items.add(new ToggleSetting(fullNameOf(info), info.getAttendancestatus() == 0));
        }
        NotificationAdapter adapter = new NotificationAdapter(items);
        notificationsRecycler.setHasFixedSize(true);
        notificationsRecycler.setAdapter(adapter);
        notificationsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // The plural text takes the row count as both its quantity and its format argument, so 2
        // rows selects the plural form with 2 in it.
        String label = AppSession.getInstance().getRemoteConfig().getResources().getQuantityString(R.plurals.number_notifications_invite, items.size(), items.size());
        notificationLabel.setText(label);
    }

    @Override
    public void onResult(AtgAdapterDto atgAdapterDto, ApiClient.Endpoint endpoint) {
        // Any other result type is ignored. When the notification info is null the method returns
        // early and the current rows stay.
        if(atgAdapterDto != null && atgAdapterDto instanceof FetchGuestNotificationDto){
            List<ToggleSetting> items = new ArrayList<>();
            FetchGuestNotificationDto notificationDto = (FetchGuestNotificationDto) atgAdapterDto;
            if(notificationDto.getGuestNotificationInfo() == null){
                return;
            }
            // Confirmed guests are flagged true before they are mapped and come first. Rejected
            // guests keep whatever flag they already hold. The count label set by
            // populateGuestList is not updated here.
            for (GuestData confirmed: notificationDto.getGuestNotificationInfo().getConfirmedGuests()){
                confirmed.setConfirmedAssistance(true);
                items.add(toListItem(confirmed));
            }
            for (GuestData rejected: notificationDto.getGuestNotificationInfo().getRejectedGuests()){
                items.add(toListItem(rejected));
            }
            NotificationAdapter adapter = new NotificationAdapter(items);
            notificationsRecycler.setHasFixedSize(true);
            notificationsRecycler.setAdapter(adapter);
            notificationsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
    }

    @Override
    public void onDestroy() {
        // Calls onResume of the current fragment only when it is a GuestListFragment, so that
        // screen runs its resume logic again after the sheet closes.
        if(ScreenManager.getInstance().getCurrentFragment() instanceof GuestListFragment){
            ScreenManager.getInstance().getCurrentFragment().onResume();
        }
        super.onDestroy();
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return contentView;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        presenter = new EventFetchRequest(GuestNotificationsDialog.this);

        Bundle bundle = getArguments();
        if(bundle != null && bundle.getSerializable("OBJLISTGuest") != null){
            // Read before initView, because populateGuestList depends on it.
            guestList = (GuestListDto) bundle.getSerializable("OBJLISTGuest");
        }

        // The view is inflated with no parent. setContentView gives it layout params, and only
        // then can the height be set to MATCH_PARENT.
        dialog.setContentView(contentView = View.inflate(getContext(), R.layout.dialog_guest_notifications, null));
        contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        initView(contentView);

        // The sheet container is the content view's parent. Its CoordinatorLayout params hold the
        // behavior, which is kept only if it is a BottomSheetBehavior.
        View parrentView = (View) contentView.getParent();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parrentView.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        BottomSheetBehavior bottomSheetBehavior = null;

        if(behavior instanceof BottomSheetBehavior){
            bottomSheetBehavior = (BottomSheetBehavior) behavior;
        }

        // Open the sheet fully expanded
        dialog.setOnShowListener(dialogInterface -> {
            // The design_bottom_sheet view is looked up inside the show listener, that is, once
            // the dialog is showing.
            BottomSheetBehavior.from(((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
    }
    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }


}
