/*
 * A screen that lists the guest groups of a registry, taken from a guest list passed in the
 * arguments, and opens a group dialog to create or edit a group. onCreateView reads the list
 * before building the view because populateGroups needs it. Each row click and the create label
 * both open the same dialog with this fragment as target and request code 1. A result of 1 for
 * that request sends the user to the home tab.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.guestlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.Groupinfo;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.guest_list.GuestListDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.guest.GuestGroupAdapter;
import util.giftregistry4.Attribute2;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

public class GuestGroupsFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private View rootView;
    private LinearLayout groupsLayout;
    private RecyclerView groupsRecycler;
    private TextView createGroupLabel, groupCountView;
    /**
     * Set only in onCreateView from the "OBJLISTGuest" argument. When it is null the list and the
     * count are left empty.
     */
    private GuestListDto guestList;

    private void initView(View view){
        groupsLayout = view.findViewById(R.id.linearlayout_groups);
        groupsRecycler = view.findViewById(R.id.recycler_groups);
        createGroupLabel = view.findViewById(R.id.textview_create_new_groups);
        groupCountView = view.findViewById(R.id.textview_number_groups);

        createGroupLabel.setOnClickListener(this);

        // Called once for each view created, after the views it writes to have been found.
        populateGroups();
    }
    private void showEditGroupDialog(View view){
        // The adapter is handed the clicked row view, and that view's tag must hold the row's
        // Attribute2. It goes to the dialog as the Parcelable "GROUP_MODEL".
        Attribute2 groupData = (Attribute2) view.getTag();
        EditGroupDialogFragment dialog = new EditGroupDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("GROUP_MODEL", groupData);
        dialog.setArguments(arguments);
        // Request code 1 is the value onActivityResult checks for.
        dialog.setTargetFragment(GuestGroupsFragment.this, 1);
        // The dialog is shown through the fragment manager returned by the AppSession
        // remote-config object, not through this fragment's own manager.
        dialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "EditGroupFragment");
    }
    private void populateGroups(){
        GuestListDto guestList = this.guestList;
        // If the list or its group info is missing, the method returns before any adapter is set
        // and the count text is not changed.
        if(guestList == null || guestList.getGroupinfo() == null){
            return;
        }
        List<Attribute2> items = new ArrayList<>();

        for (Groupinfo info: guestList.getGroupinfo().getGroupInfo()){
            // Each group becomes a row holding its id, name and guest count. The count is
            // converted from its boxed value with intValue.
            items.add(new Attribute2(info.getGroupid(),info.getGroupname(), info.getGuestcount().intValue()));
        }
        // The header shows the group count reported by the server, not the number of rows built
        // above.
        groupCountView.setText(String.valueOf(guestList.getGroupinfo().getGroupCount()));
        GuestGroupAdapter adapter = new GuestGroupAdapter(items, v -> showEditGroupDialog(v));

        groupsRecycler.setAdapter(adapter);
        groupsRecycler.setHasFixedSize(true);
        groupsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        groupsRecycler.addItemDecoration(decoration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result sent back by the edit-group dialog
        if(requestCode == 1 && resultCode == 1){
            ScreenManager.getInstance().goToHomeTab();
        }
    }

    @Override
    public void onClick(View v) {
        if(createGroupLabel.getId() == v.getId()){
            // Creating a group opens the same dialog as editing one but with no arguments, so no
            // GROUP_MODEL is passed.
            EditGroupDialogFragment dialog = new EditGroupDialogFragment();
            dialog.setTargetFragment(GuestGroupsFragment.this, 1);
            dialog.show(AppSession.getInstance().getRemoteConfig().getSupportFragmentManager(), "EditGroupFragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setGiftRegistry(true) is called before the layout is inflated.
        setGiftRegistry(true);
        rootView = inflater.inflate(R.layout.fragment_groups_of_guests, container, false);
        Bundle args = getArguments();
        if(args != null && args.getSerializable("OBJLISTGuest") != null){
            guestList = (GuestListDto) args.getSerializable("OBJLISTGuest");
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the "Lista de invitados" header each time the screen resumes, using the
        // interactionListener from the base fragment.
        interactionListener.initCustomHeader(false, false, false, false, false, "Lista de invitados", false, false, "");
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }
}
